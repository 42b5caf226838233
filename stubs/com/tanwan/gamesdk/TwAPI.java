// Stand-in for the game SDK's sign-in and billing service, which is not rebuilt. Sign-in answers at
// once with a numeric user id; payV2 answers unpaid: no order is ever paid. It keeps what it was
// called with, so that a run can read it.
package com.tanwan.gamesdk;

import android.app.Activity;

import com.tanwan.game.sdk.TWPayParams;
import com.tanwan.game.sdk.TWUserExtraData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class TwAPI {
    private static final TwAPI instance = new TwAPI();

    public final String userId = "10086";
    /** The names of the calls made, in order. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    public TWUserExtraData lastExtraData;
    public TWPayParams lastPayParams;

    public static TwAPI getInstance() {
        return instance;
    }

    public void login(Activity activity, Consumer<String> onLogin) {
        calls.add("login");
        onLogin.accept(userId);
    }

    public void logout(Activity activity) {
        calls.add("logout");
    }

    public void deleteAccount(Activity activity) {
        calls.add("deleteAccount");
    }

    public void showAgreementDialog() {
        calls.add("showAgreementDialog");
    }

    public void submitExtendData(Activity activity, TWUserExtraData data) {
        calls.add("submitExtendData");
        lastExtraData = data;
    }

    public void payV2(Activity activity, TWPayParams params) {
        calls.add("payV2");
        lastPayParams = params;
    }
}
