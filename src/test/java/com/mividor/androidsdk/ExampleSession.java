/*
 * Runs one game session as a single Robolectric test and prints it as a transcript, asserting
 * nothing. It launches UAMain, reports an AppsFlyer event, then signs in with Google and Facebook
 * by answering the screens the activity started. It then queries a price, makes an unpaid
 * recharge, runs a restore and shows ads. After each step, step prints the new logs tagged Unity,
 * UAMain or AppsFlyer, so each action is followed by what it caused.
 */
package com.mividor.androidsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.mividor.androidsdk.AD.ADManager;
import com.mividor.androidsdk.Facebook.FacebookLogin;
import com.mividor.androidsdk.Google.GoogleLogin;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/**
 * The example: plays Unity's part in one session of the game, answers the stand-in screens as a
 * player would, and prints what the game receives (Unity), the toasts and logs (UAMain) and what
 * AppsFlyer is told. Not part of the test run; start it with
 * mvn -B -q test -Dtest=ExampleSession -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleSession {

    /**
     * Logs under any other tag are skipped in the printout.
     */
    private static final List<String> SHOWN = Arrays.asList("Unity", "UAMain", "AppsFlyer");
    private UAMain main;
    /**
     * Index in ShadowLog.getLogs() of the first log not yet printed; step moves it to the end, so
     * each log is printed at most once.
     */
    private int printed;

    private void step(String call) {
        System.out.println("> " + call);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; printed < logs.size(); printed++) {
            if (SHOWN.contains(logs.get(printed).tag)) {
                System.out.println("    " + logs.get(printed).tag + ": " + logs.get(printed).msg);
            }
        }
    }

    /** The player answers the screen that the game opened last. */
    private void answerScreen(int resultCode, Intent answer) {
        // The preceding login call must have started an activity for result; otherwise screen is
        // null and the next line throws.
        ShadowActivity.IntentForResult screen = shadowOf(main).getNextStartedActivityForResult();
        // putExtras copies the started intent's extras into the answer, as GoogleLoginTest does
        // with new Intent(screen.intent); a null answer is passed on as null, as for a cancelled
        // screen.
        shadowOf(main).receiveResult(screen.intent, resultCode, answer == null ? null : answer.putExtras(screen.intent));
    }

    @Test
    public void session() throws Exception {
        // The product must be in the catalogue before getPrice or recharge, because a query only
        // returns catalogue entries.
        BillingClient.addProduct("gem_60", "US$0.99", "USD");
        main = Robolectric.buildActivity(UAMain.class).setup().get();
        step("Unity launches UAMain");
        main.appsFlyer.SetAdditionalData("channel", "google");
        main.appsFlyer.ReportEvent("level_up", "level:5|class:mage");
        step("appsFlyer.ReportEvent(\"level_up\", \"level:5|class:mage\")");
        System.out.println("    GetAppsFlayerUID() = " + main.appsFlyer.GetAppsFlayerUID());

        // The result is answered before step runs, so the printout for this step already holds the
        // login's messages.
        GoogleLogin.googleLogin();
        answerScreen(Activity.RESULT_OK, new Intent().putExtra("id", "10442").putExtra("name", "Li Lei")
                .putExtra("photo", "https://example.com/li.png"));
        step("GoogleLogin.googleLogin(), the player picks Li Lei");

        FacebookLogin.facebookleLogin();
        answerScreen(Activity.RESULT_OK, new Intent().putExtra("id", "2001").putExtra("name", "Han Meimei")
                .putExtra("gender", "female").putExtra("picture", "https://example.com/han.png"));
        step("FacebookLogin.facebookleLogin(), Han Meimei logs in");
        FacebookLogin.facebookFastLogin();
        step("FacebookLogin.facebookFastLogin()");

        main.googlePlay.getPrice("gem_60");
        step("googlePlay.getPrice(\"gem_60\")");
        // payNextFlow is never called here, so the billing flow ends as cancelled and nothing is
        // bought.
        main.googlePlay.recharge("gem_60");
        main.appsFlyer.jilufushouru("0.99", "gem", "gem_60", "USD", "", "", "1");
        step("googlePlay.recharge(\"gem_60\"), the store answers unpaid; appsFlyer.jilufushouru(...)");
        // The history holds no purchase at this point, so the restore has nothing to report.
        main.googlePlay.addOrder();
        step("googlePlay.addOrder()");

        ADManager ad = ADManager.getInstance();
        // The singleton is given adEnum "1" before any ad is shown, as ADManagerTest does.
        ad.init(new JSONObject().put("adEnum", "1"));
        ad.showBannerAD();
        ad.loadRewardVideoAD();
        ad.showRewardVideoAD();
        step("ADManager: init, showBannerAD, loadRewardVideoAD, showRewardVideoAD");
    }
}
