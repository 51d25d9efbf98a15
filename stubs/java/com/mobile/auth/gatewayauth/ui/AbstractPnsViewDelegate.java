// Stand-in for the one-key-login SDK's AbstractPnsViewDelegate (the SDK is not served): the app's part of the login page.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);

    /** The login page's view of this id; the stand-in never builds the page (every token request fails first), so none. */
    public View findViewById(int id) {
        return null;
    }
}
