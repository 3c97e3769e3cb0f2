// Stand-in for the game players client (stubs/; not HUAWEI's code): answers the device account's player.
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.StandInTask;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;

/** Obtained from {@code Games.getPlayersClient}. */
public class PlayersClient {
    /** Status code while JosAppsClient.init has not succeeded in this process. */
    static final int NOT_INITIALISED = 7018;

    private final Activity activity;

    PlayersClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * Later, on the main looper, answers the player of the signed-in device account. Fails with
     * ApiException 7018 while JosAppsClient.init has not succeeded in this process, and with the
     * sign-in's ApiException when there is no network.
     */
    public Task<Player> getGamePlayer() {
        if (!JosAppsClient.hasInitSucceeded()) {
            return StandInTask.failLater(new ApiException(NOT_INITIALISED, "game service not initialised"));
        }
        final StandInTask<Player> task = new StandInTask<>();
        AccountAuthManager.getService(activity, AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
                .silentSignIn()
                .addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
                    @Override
                    public void onSuccess(AuthAccount account) {
                        task.succeed(new Player(account.getOpenId(), account.getDisplayName(),
                                account.getUnionId()));
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        task.fail(e);
                    }
                });
        return task;
    }
}
