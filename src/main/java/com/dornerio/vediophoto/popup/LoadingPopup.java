/*
 * A popup window that adds nothing to BasePopupWindow beyond building it from a Context.
 */
package com.dornerio.vediophoto.popup;

import android.content.Context;

import razerdp.basepopup.BasePopupWindow;

public final class LoadingPopup extends BasePopupWindow {
    public LoadingPopup(Context context) {
        super(context);
    }
}
