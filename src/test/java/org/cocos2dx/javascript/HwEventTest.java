/*
 * Tests for HwEvent's event uploads. The first test sends real HTTPS posts through a loopback
 * proxy that stands in for the tracking host and checks the JSON bodies. The second test checks
 * the event codes recorded in the uploads list, including per-event counts kept in the "hwevent"
 * preferences. Counts survive a simulated new process, so the second test can place stored counts
 * near the cap of 100 and check that uploads stop there.
 */
package org.cocos2dx.javascript;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;

import com.braverex.jieya.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.ConscryptMode;

import java.io.*;
import java.net.*;
import java.security.KeyStore;
import java.util.*;

import javax.net.ssl.*;

/**
 * With Conscrypt off, the JDK's own TLS classes handle the uploads, and these read the
 * javax.net.ssl properties that posted sets.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HwEventTest extends AppTestBase {
    /**
     * Built but never set up; it is only used as a Context for preferences and for initOCPX.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    @Test
    public void postsQueuedCodesAndPaymentsAsJsonToTheTrackingUrl() throws Exception {
        List<String> bodies = posted(4, () -> {
            HwEvent ev = HwEvent.getInstance();
            // Before init an upload returns false, while the splash event is queued and sent once
            // init runs; four posts are expected in all.
            assertFalse(ev.ocpxUpload(2));
            ev.splashEve(5);
            ev.initOCPX(activity);
            ev.ocpxUpload(4);
            ev.ocpxUploadPay("T1", "gem", "Gems", 600);
        });
        String oaid = app().getSharedPreferences("device_oaid", 0).getString("oaid", "");
        // Drops the proxy CONNECT line and the request line, which have to match exactly to be
        // removed. It then swaps the random OAID for ID, turns escaped quotes into single quotes,
        // and masks the ten-digit pay time.
        bodies.replaceAll(p -> p.replace("CONNECT tracking.example:443 HTTP/1.1|POST /adms/huawei/track HTTP/1.1|", "")
                .replace(oaid, "ID").replace("\\\"", "'").replaceAll("'pay_time':\\d{10}}", "'pay_time':S}"));
        // The uploads run on separate threads, so the order they arrive in varies; sorting makes
        // the comparison stable.
        Collections.sort(bodies);
        String json = "{\"pkg_name\":\"com.braverex.jieya\",\"oaid\":\"ID\",\"pf_os\":\"HUAWEI_APP\",\"dataType\":";
        assertEquals(asList(json + "1,\"customType\":1}", json + "20,\"customType\":5}", json + "3,\"customType\":0,\"pay_data\":"
                + "\"{'trade_no':'T1','product_id':'gem','product_name':'Gems','total_fee':600,'pay_time':S}\"}",
                json + "4,\"customType\":4}"), bodies);
    }

    @Test
    public void countsLaunchesAndEventsUpToAHundred() throws Exception {
        HwEvent ev = HwEvent.getInstance();
        ev.splashEve(11000);
        ev.initOCPX(activity);
        ev.appEve(21000);
        ev.appEve(21000);
        // A repeated event adds its count so far to its code: the first 21000 is sent as 21000 and
        // the second as 21001.
        assertEquals(asList("1", "11000", "21000", "21001"), uploads);

        // Preset counts: 12000 is already at 100 and is never sent, while 21000 at 99 is sent once
        // more, as 21099, and then reaches the cap.
        activity.getSharedPreferences("hwevent", 0).edit().putInt("E12000", 100).putInt("E21000", 99).commit();
        uploads.clear();
        freshProcess();
        ev = HwEvent.getInstance();
        ev.splashEve(11000);
        ev.splashEve(12000);
        ev.initOCPX(activity);
        ev.appEve(21000);
        ev.appEve(21000);
        // The launch code 1 is not sent again, because this is the second launch, which EActive
        // records as 2.
        assertEquals(asList("11001", "21099"), uploads);
        assertEquals(2, activity.getSharedPreferences("hwevent", 0).getInt("EActive", 0));
        uploads.clear();
        ev.initOCPX(activity);
        // A second init in the same process sends only the splash code again, now with count 2.
        assertEquals(asList("11002"), uploads);
    }

    /**
     * Minimal 200 reply, used both to open the proxy tunnel and to answer the post.
     */
    private static final byte[] OK = "HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes();

    // a loopback proxy plays the tracking host
    private List<String> posted(int count, Runnable action) throws Exception {
        // The same PKCS12 file is the proxy's server key and, through the system properties, the
        // client's trust store.
        String store = getClass().getResource("/tracking.p12").getPath();
        char[] pass = "changeit".toCharArray();
        String[] props = {"trustStore", store, "trustStorePassword", "changeit", "trustStoreType", "PKCS12"};
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("PKIX");
        kmf.init(KeyStore.getInstance(new File(store), pass), pass);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        List<String> got = new Vector<>();
        ProxySelector before = ProxySelector.getDefault();
        // Port 0 takes any free loopback port; the 15 s accept timeout ends the host loop if a
        // post never comes.
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(15000);
            Thread host = new Thread(() -> {
                try {
                    while (got.size() < count) got.add(exchange(server.accept(), tls));
                } catch (IOException e) {
                    // Errors such as a timeout or an early EOF are recorded as text, so the
                    // assertion shows them instead of hanging.
                    got.add(e.toString());
                }
            });
            host.start();
            // Every proxied connection now goes to the loopback server, which sees a CONNECT
            // request before the TLS handshake.
            ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress(InetAddress.getLoopbackAddress(), server.getLocalPort())));
            for (int i = 0; i < props.length; i += 2) System.setProperty("javax.net.ssl." + props[i], props[i + 1]);
            // load the test trust store before the app's upload threads race to read it
            TrustManagerFactory.getInstance("PKIX").init((KeyStore) null);
            action.run();
            // Bounded wait, so a missing post cannot block the test forever.
            host.join(20000);
        } finally {
            // Restores the proxy and clears the TLS properties so that later tests see the
            // defaults.
            ProxySelector.setDefault(before);
            for (int i = 0; i < props.length; i += 2) System.clearProperty("javax.net.ssl." + props[i]);
        }
        return got;
    }

    private static String exchange(Socket raw, SSLContext tls) throws IOException {
        try (raw) {
            String connect = head(raw.getInputStream());
            raw.getOutputStream().write(OK);
            // Wraps the already-open tunnel socket in TLS as the server side; autoClose is false
            // because the try block closes the raw socket.
            SSLSocket s = (SSLSocket) tls.getSocketFactory().createSocket(raw, null, 0, false);
            s.setUseClientMode(false);
            String head = head(s.getInputStream());
            // (?s) lets the dot cross line breaks, so the header is found anywhere in the
            // lower-cased head.
            int length = Integer.parseInt(head.toLowerCase().replaceAll("(?s).*content-length: *(\\d+).*", "$1"));
            String body = new String(s.getInputStream().readNBytes(length), "UTF-8");
            s.getOutputStream().write(OK);
            // The result joins the CONNECT line, the request line and the body with "|".
            return connect.split("\r\n")[0] + "|" + head.split("\r\n")[0] + "|" + body;
        }
    }

    private static String head(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        // Reads one byte at a time and stops at the blank line, so none of the body is consumed;
        // an early end of stream raises EOFException.
        while (b.indexOf("\r\n\r\n") < 0) {
            int c = in.read();
            if (c < 0) throw new EOFException();
            b.append((char) c);
        }
        return b.toString();
    }
}
