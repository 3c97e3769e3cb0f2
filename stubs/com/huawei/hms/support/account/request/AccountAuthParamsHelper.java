// Stand-in for the HMS sign-in parameter builder (stubs/; not HUAWEI's code): builds AccountAuthParams from a base.
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {
    private boolean authorizationCode;

    public AccountAuthParamsHelper(AccountAuthParams base) {
        this.authorizationCode = base.authorizationCode;
    }

    /** Asks for an authorization code with the sign-in. */
    public AccountAuthParamsHelper setAuthorizationCode() {
        authorizationCode = true;
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams(authorizationCode);
    }
}
