/*
 * Tests the two preference stores. SPUtils must be initialised with a real Context before any read
 * or write, and its typed getters return defaults for missing keys. SharedInfoService's two
 * consent flags default to false and are stored apart.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;

import com.braverex.jieya.AppTestBase;
import com.evberio.SharedInfoService;

import org.junit.Test;

public class PreferencesTest extends AppTestBase {
    @Test
    public void spUtilsKeepsTypedValuesOnlyAfterInit() {
        // Any use before init throws IllegalStateException, and init(null) leaves SPUtils just as
        // unusable.
        assertThrows(IllegalStateException.class, () -> SPUtils.getString("s"));
        SPUtils.init(null);
        assertThrows(IllegalStateException.class, () -> SPUtils.putInt("i", 1));
        SPUtils.init(app());
        // The built-in defaults are the empty string, 0, 0, 0.0 and false; the empty string is why
        // the line starts with a space.
        assertEquals(" 0 0 0.0 false", values());
        assertEquals("d 3 4 0.5 true", SPUtils.getString("s", "d") + " " + SPUtils.getInt("i", 3) + " "
                + SPUtils.getLong("l", 4) + " " + SPUtils.getFloat("f", 0.5f) + " " + SPUtils.getBoolean("b", true));
        SPUtils.putString("s", "v");
        SPUtils.putInt("i", 7);
        // 1L << 40 is 1099511627776, which does not fit in an int, so reading it back proves the
        // value is stored as a long.
        SPUtils.putLong("l", 1L << 40);
        SPUtils.putFloat("f", 2.5f);
        SPUtils.putBoolean("b", true);
        assertEquals("v 7 1099511627776 2.5 true", values());
        // The values land in the "app_config" preferences file.
        assertEquals(7, app().getSharedPreferences("app_config", 0).getInt("i", 0));
        SPUtils.removeKey("s");
        // removeKey removes only its own key.
        assertEquals("false true", SPUtils.containsKey("s") + " " + SPUtils.containsKey("i"));
        SPUtils.clearAll();
        assertEquals(" 0 0 0.0 false", values());
    }

    private static String values() {
        return SPUtils.getString("s") + " " + SPUtils.getInt("i") + " " + SPUtils.getLong("l") + " "
                + SPUtils.getFloat("f") + " " + SPUtils.getBoolean("b");
    }

    @Test
    public void consentFlagsDefaultFalseAndAreStoredApart() throws Exception {
        SharedInfoService consent = SharedInfoService.getInstance(app());
        assertFalse(consent.IsDoNotTipAgain() || consent.getIsAgreeProtocol());
        consent.setIsAgreeProtocol(true);
        // Setting one flag leaves the other unchanged.
        assertEquals("false true", consent.IsDoNotTipAgain() + " " + consent.getIsAgreeProtocol());
        consent.SetDoNotTipAgain(true);
        consent.setIsAgreeProtocol(false);
        set(SharedInfoService.class, "instance", null);
        consent = SharedInfoService.getInstance(app());
        assertEquals("true false", consent.IsDoNotTipAgain() + " " + consent.getIsAgreeProtocol());
    }
}
