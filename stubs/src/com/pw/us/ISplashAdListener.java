/*
 * Stand-in for the PLB ad network's splash listener (com.pw.us), written from its callers in this
 * project. Not the network's code.
 */
package com.pw.us;

import android.view.View;

/** Events of a splash (Setting type 5): the loaded view is for the app to put on screen. */
public interface ISplashAdListener extends IAdListener {

    void onLoaded(View view, Setting setting);

    void onTimeOver();

    void onSkip();
}
