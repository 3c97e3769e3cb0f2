// Stand-in for the HMS sign-in parameters (stubs/; not HUAWEI's code): which sign-in is asked for.
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    /** The parameters for signing in to a game. */
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams(false);

    final boolean authorizationCode;

    AccountAuthParams(boolean authorizationCode) {
        this.authorizationCode = authorizationCode;
    }
}
