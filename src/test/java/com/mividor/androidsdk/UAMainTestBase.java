package com.mividor.androidsdk;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Launches UAMain as Unity does, and reads what the game received. */
@RunWith(RobolectricTestRunner.class)
public abstract class UAMainTestBase {

    protected UAMain main;

    @Before
    public void launch() {
        // setup() creates, starts and resumes the activity, so every SDK's init has run before
        // each test.
        main = Robolectric.buildActivity(UAMain.class).setup().get();
    }

    /** The messages that the game's receiving object got for this method, in order. */
    protected static List<String> unity(String method) {
        // Each call is expected to be logged as AndroidSDK.Ping(pong), from which pong is taken.
        String call = "AndroidSDK." + method + "(";
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith(call)) {
                messages.add(item.msg.substring(call.length(), item.msg.length() - 1));
            }
        }
        return messages;
    }
}
