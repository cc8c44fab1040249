// Stand-in for Unity's player activity (Unity is the host engine and is not rebuilt here): a plain
// Activity that makes itself the current activity, as Unity does for the game's Java calls.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike Unity's, no player view is made.
        UnityPlayer.currentActivity = this;
    }
}
