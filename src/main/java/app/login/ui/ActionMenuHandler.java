/*
 * Contract for handling action menu items and receiving an access token together with a token.
 */
package app.login.ui;

import com.ralvalor.wenbo.common.ActionMenu;

public interface ActionMenuHandler {

    boolean handleMenuAction(ActionMenu action);

    void onResult(String accessToken, String token);
}
