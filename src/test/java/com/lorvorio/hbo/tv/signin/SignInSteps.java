package com.lorvorio.hbo.tv.signin;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.AppDriver;
import com.lorvorio.hbo.tv.activity.SplashActivity;

import java.util.List;

import server.FakeBackend;

/** What a user does on the way in: the operator's app opening this one, typing, OK on a field or button, dialogs. */
final class SignInSteps {

    /** An operator of the server's data whose links open the app (it forces parental control). */
    static final String OPERATOR = "LUMEN_IPTV";
    static final String EMAIL = "viewer@example.com";
    static final String PASSWORD = "orchard42";

    private SignInSteps() {
    }

    /** The launch intent as the operator's own app sends it: its sign-in token and its operator id as extras. */
    static Intent operatorLink(String jwt) {
        return AppDriver.launcherIntent().putExtra("token", jwt).putExtra("operatorId", OPERATOR);
    }

    /**
     * The operator's app opens this one for a subscribed customer the service has no account for yet: the
     * launcher shows the operator's welcome page; returns {splash, welcome page} once its message shows.
     */
    static Activity[] operatorWelcome(FakeBackend server) throws Exception {
        Activity splash = AppDriver.launch(SplashActivity.class, operatorLink(server.issueOperatorJwt(OPERATOR, "", true)));
        Activity welcome = AppDriver.follow(splash);
        AppDriver.waitFor(() -> welcome.findViewById(R.id.welcome_text).getVisibility() == View.VISIBLE);
        return new Activity[]{splash, welcome};
    }

    /** The operator's welcome page, then its Sign in: returns {splash, welcome page, sign-in form}. */
    static Activity[] signInForm(FakeBackend server) throws Exception {
        Activity[] screens = operatorWelcome(server);
        ok(screens[1], R.id.welcome_btn_sign_in);
        return new Activity[]{screens[0], screens[1], AppDriver.follow(screens[1])};
    }

    /** Types the text into the field, as the on-screen keyboard does. */
    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /** Moves the remote's focus onto the view and presses OK. */
    static void ok(Activity activity, int view) throws Exception {
        AppDriver.press(activity.getWindow());
        activity.findViewById(view).requestFocus();
        AppDriver.press(activity.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** Moves the remote's focus onto the dialog's button and presses OK. */
    static void ok(DialogFragment dialog, int button) throws Exception {
        AppDriver.press(dialog.getDialog().getWindow());
        dialog.getDialog().findViewById(button).requestFocus();
        AppDriver.press(dialog.getDialog().getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** Waits for the dialog the activity shows and returns it. */
    static DialogFragment dialog(Activity activity) throws Exception {
        return AppDriver.waitFor(() -> {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    return (DialogFragment) f;
                }
            }
            return null;
        });
    }

    /** The texts the dialog shows. */
    static List<String> texts(DialogFragment dialog) {
        return AppDriver.visibleTexts(dialog.getDialog().getWindow().getDecorView());
    }

    /** How many requests for the path the server has received. */
    static long requests(FakeBackend server, String methodAndPath) {
        return server.requests().stream().filter(r -> r.startsWith(methodAndPath)).count();
    }
}
