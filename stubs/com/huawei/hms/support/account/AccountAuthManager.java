// Stand-in for the HMS sign-in entry point (stubs/; not HUAWEI's code): sign-in services for ONE device account.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.StandInTask;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.standin.StandIn;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

import java.util.UUID;

/**
 * Hands out sign-in services. The device has one account, made once per process; silent sign-in
 * succeeds with it whenever there is a network.
 */
public final class AccountAuthManager {
    /** Status code of a sign-in that cannot reach the server: there is no network. */
    static final int NO_NETWORK = 7002;

    /** Action of the sign-in screen Intent (no activity in the app handles it). */
    static final String ACTION_SIGN_IN = "com.huawei.hms.support.account.standin.SIGN_IN";

    private static final AuthAccount DEVICE_ACCOUNT = newDeviceAccount();

    private AccountAuthManager() {
    }

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new Service(activity);
    }

    public static AccountAuthService getService(Context context, AccountAuthParams params) {
        return new Service(context);
    }

    private static AuthAccount newDeviceAccount() {
        String openId = UUID.randomUUID().toString();
        String unionId = UUID.randomUUID().toString();
        return new AuthAccount(openId, "Player " + openId.substring(0, 8), unionId);
    }

    private static final class Service implements AccountAuthService {
        private final Context context;

        Service(Context context) {
            this.context = context;
        }

        @Override
        public Task<AuthAccount> silentSignIn() {
            if (!StandIn.online(context)) {
                return StandInTask.failLater(new ApiException(NO_NETWORK, "no network"));
            }
            return StandInTask.succeedLater(DEVICE_ACCOUNT);
        }

        @Override
        public Intent getSignInIntent() {
            return new Intent(ACTION_SIGN_IN);
        }

        @Override
        public Task<Void> signOut() {
            return StandInTask.succeedLater(null);
        }
    }
}
