/*
 * Robolectric tests that walk the app from launch to the home feed: the splash and its
 * interstitial, routing by saved sign-in data, e-mail sign-in, skip, the failing loginFacebook
 * button, then the features, interest, permission and connect screens. The helpers idle the main
 * looper on Robolectric's fake clock and build whichever activity a screen last started, so each
 * test steps through the real intents screen by screen. Saved state is read from the shared
 * preferences file named by R.string.save, under the keys TheName and TheType.
 */
package ds.twinklelive.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.sdk.AdCallback;

import ds.twinklelive.stream.ads.AdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * From the splash through sign-in and the onboarding screens to the home feed.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * The application Robolectric creates, used for the launch intent, strings and shared
     * preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Moves the paused main looper's clock on by millis and runs every task due by then; with 0 it
     * runs only what is already due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Builds the activity that from started last.
     */
    static Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each call consumes one start
        // and a second call sees the next one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class is loaded from the intent's component name; asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The new activity is built with the started intent, so its extras reach it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private IntroActivity launch() {
        // Uses the manifest's launcher intent, so the test also checks that IntroActivity is the
        // launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(IntroActivity.class.getName(), launch.getComponent().getClassName());
        // Only create runs at first, so the start button can be seen invisible before the ad
        // answers; the rest of the lifecycle follows.
        ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class, launch).create();
        assertEquals(View.INVISIBLE, controller.get().startButton.getVisibility());
        return controller.start().postCreate(null).resume().visible().get();
    }

    /**
     * Taps the splash's start button once it shows and closes the ad.
     */
    private Activity startAndCloseAd(IntroActivity intro) throws Exception {
        // After LOAD_MILLIS the interstitial has answered and the start button shows.
        idle(AdCallback.LOAD_MILLIS);
        assertEquals(View.VISIBLE, intro.startButton.getVisibility());
        intro.startButton.performClick();
        // The tap hides the button and shows the ad as an AlertDialog; its positive button closes
        // it.
        assertEquals(View.GONE, intro.startButton.getVisibility());
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad.isShowing());
        ad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) lets the close callback start the next screen, which next then builds.
        idle(0);
        return next(intro);
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getString(R.string.save), Context.MODE_PRIVATE);
    }

    private static boolean untouchable(Activity activity) {
        // FLAG_NOT_TOUCHABLE on the window means the screen ignores taps while a sign-in is
        // running.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0;
    }

    @Test
    public void splashShowsTheAdThenSignIn() throws Exception {
        // Empty preferences mean no saved user, so the splash leads to sign-in.
        prefs().edit().clear().commit();
        IntroActivity intro = launch();
        TextView copyright = intro.findViewById(R.id.copyright);
        assertEquals(app.getString(R.string.copyright, app.getString(R.string.app_name)), copyright.getText().toString());
        assertEquals(MainActivity.class, startAndCloseAd(intro).getClass());
    }

    @Test
    public void splashRoutesSavedUsers() throws Exception {
        // A saved name with TheType 2 skips sign-in for ConnectActivity; TheType 1 reopens sign-in
        // with the FacebookExtra extra set to 50.
        prefs().edit().putString("TheName", "ann@mail.com").putInt("TheType", 2).commit();
        assertEquals(ConnectActivity.class, startAndCloseAd(launch()).getClass());

        prefs().edit().putInt("TheType", 1).commit();
        Activity signIn = startAndCloseAd(launch());
        assertEquals(MainActivity.class, signIn.getClass());
        assertEquals(50, signIn.getIntent().getIntExtra("FacebookExtra", 0));
    }

    @Test
    public void emailSignInSavesTheTrimmedAddressAndRejectsBadOnes() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A blank entry, one with no @ and one with nothing after @ each show the invalid toast;
        // idling 4000 ms, as long as the good path's wait, proves no screen starts.
        for (String bad : new String[]{"  ", "ann.mail.com", "ann@"}) {
            main.usernameInput.setText(bad);
            main.findViewById(R.id.login).performClick();
            assertEquals(app.getString(R.string.invalid_username), ShadowToast.getTextOfLatestToast());
            idle(4000);
            assertNull(shadowOf(main).getNextStartedActivity());
        }

        // The address is saved trimmed at once and the window blocks touches; the next screen
        // starts exactly 4000 ms later, so nothing has started at 3900 ms and FeaturesActivity has
        // at 4000.
        main.usernameInput.setText("  ann@mail.com ");
        main.findViewById(R.id.login).performClick();
        assertEquals("ann@mail.com", prefs().getString("TheName", null));
        assertTrue(untouchable(main));
        idle(3900);
        assertNull(shadowOf(main).getNextStartedActivity());
        idle(100);
        assertEquals(FeaturesActivity.class, next(main).getClass());
        // Once the wait ends TheType reads 2 and the window takes touches again.
        assertEquals(2, prefs().getInt("TheType", 0));
        assertEquals(false, untouchable(main));
    }

    @Test
    public void skipOpensFeatures() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Skip starts FeaturesActivity without a wait and also stores TheType 2.
        main.findViewById(R.id.skip_login).performClick();
        assertEquals(FeaturesActivity.class, next(main).getClass());
        assertEquals(2, prefs().getInt("TheType", 0));
    }

    @Test
    public void facebookSignInFailsWithADialog() {
        // recreate destroys the first instance while its 1000 ms wait runs; no failure dialog may
        // then come from it.
        ActivityController<MainActivity> rotated = Robolectric.buildActivity(MainActivity.class).setup();
        rotated.get().findViewById(R.id.loginFacebook).performClick();
        rotated.recreate();
        idle(1000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.loginFacebook).performClick();
        // On a normal run the loading layout shows and touches are blocked until the failure
        // dialog appears after 1000 ms; its positive button hides the layout, unblocks the window
        // and opens no screen.
        assertEquals(View.VISIBLE, main.loadingLayout.getVisibility());
        assertTrue(untouchable(main));
        idle(1000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sign up failed!", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(View.GONE, main.loadingLayout.getVisibility());
        assertEquals(false, untouchable(main));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void featuresInterestsPermissionAndConnectLeadToTheFeed() throws Exception {
        // The banner loads only with a non-empty unit id, and then fills adContainer.
        AdHelper.bannerId = app.getString(R.string.ab_banner);
        Activity features = Robolectric.buildActivity(FeaturesActivity.class).setup().get();
        features.findViewById(R.id.featuresContinue).performClick();

        Interest interest = (Interest) next(features);
        idle(AdCallback.LOAD_MILLIS);
        RecyclerView list = interest.findViewById(R.id.interetList);
        // A two-column grid with one check box per entry of the interest array, labelled in order.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        String[] items = app.getResources().getStringArray(R.array.interest);
        assertEquals(items.length, list.getAdapter().getItemCount());
        Interest.InterestAdapter.InterestViewHolder first = (Interest.InterestAdapter.InterestViewHolder) list.findViewHolderForAdapterPosition(0);
        Interest.InterestAdapter.InterestViewHolder second = (Interest.InterestAdapter.InterestViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(items[1], second.checkBox.getText().toString());
        // Check, check, uncheck: InterestCheckListener adds 1, adds 1 and takes 1, leaving
        // selectedCount at 1.
        first.checkBox.performClick();
        second.checkBox.performClick();
        first.checkBox.performClick();
        assertEquals(1, Interest.selectedCount);
        assertEquals(1, ((LinearLayout) interest.findViewById(R.id.adContainer)).getChildCount());
        interest.continueButton.performClick();

        Activity permission = next(interest);
        assertEquals(PermissionAct.class, permission.getClass());
        permission.findViewById(R.id.permissionButton).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(permission).getLastRequestedPermission().requestedPermissions[0]);
        // The result is delivered by hand as a denial; PermissionAct still goes on to
        // ConnectActivity.
        permission.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});

        Activity connect = next(permission);
        assertEquals(ConnectActivity.class, connect.getClass());
        // ConnectActivity's 3000 ms delay; the started intent is only read, as HomeActivity is not
        // built here.
        idle(3000);
        assertEquals(HomeActivity.class.getName(), shadowOf(connect).getNextStartedActivity().getComponent().getClassName());
    }
}
