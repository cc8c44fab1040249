// Stand-in for Unity's UnityPlayer (Unity is the host engine and is not rebuilt here): what the
// game would receive through UnitySendMessage is written to the Android log under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logged; Unity calls the method.
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
