// Stand-in for the HMS sign-in service (stubs/; not HUAWEI's code): silent sign-in, the sign-in screen and sign-out.
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.result.AuthAccount;

/** Obtained from {@code AccountAuthManager.getService}. All answers come later, on the main looper. */
public interface AccountAuthService {

    /** Signs in to the device account without a screen; fails with an ApiException without a network. */
    Task<AuthAccount> silentSignIn();

    /**
     * The Intent of the sign-in screen, for startActivityForResult. Nothing here handles it: the
     * host answers its onActivityResult itself.
     */
    Intent getSignInIntent();

    /** Signs out; always succeeds. */
    Task<Void> signOut();
}
