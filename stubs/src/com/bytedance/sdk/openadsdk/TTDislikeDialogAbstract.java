/*
 * Stand-in for the TT ad network's base of app-made dislike dialogs (com.bytedance.sdk.openadsdk),
 * written from its callers in this project. Not the network's code.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;

/** An app's own dislike dialog; an express ad shows it when its close control is tapped. */
public abstract class TTDislikeDialogAbstract extends Dialog {

    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }
}
