/*
 * Robolectric tests for the home feed, its report button, the bottom navigation and the Level,
 * Favorite, Me and Live tab screens. Static values that the screens read, such as the ad unit ids,
 * the feed's page counters, the active tab and the user name, are set before each build so a value
 * left by another test cannot change the outcome. The main looper is driven through
 * OnboardingTest.idle, so AdCallback's delayed answers and the dialogs and posts that follow
 * arrive on the fake clock, and playback is read from ShadowVideoView states.
 */
package ds.twinklelive.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.sdk.AdCallback;

import ds.twinklelive.stream.ads.AdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

/**
 * The home feed, its report button and the tab screens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The application Robolectric creates for the test, used to read the app's strings, arrays and
     * display density.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Opens the feed with the given interstitial unit and taps the swipe notice's button.
     */
    private ActivityController<HomeActivity> openFeed(String interstitialId) {
        // A non-empty id makes the interstitial load after AdCallback.LOAD_MILLIS; null makes
        // AdCallback answer failed, so no ad is ever ready.
        AdHelper.interstitialId = interstitialId;
        // Both counters are static on HomeActivity, so they are reset here for every test that
        // opens the feed.
        HomeActivity.pageChangeCount = 1;
        HomeActivity.currentVideoIndex = -1;
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Waits out the ad's load delay so the interstitial has answered before any page is
        // changed.
        OnboardingTest.idle(AdCallback.LOAD_MILLIS);
        ((ViewGroup) controller.get().findViewById(R.id.swipeNotice)).getChildAt(1).performClick();
        // idle(0) runs what the tap posted without moving the fake clock.
        OnboardingTest.idle(0);
        return controller;
    }

    /**
     * The ShadowVideoView records the last command given to the video, so START or PAUSE here is
     * what the feed last did to that page.
     */
    private static int state(int page) {
        return shadowOf(HomeActivity.videoViews.get(page)).getCurrentVideoState();
    }

    /**
     * Reports page's video as prepared and tells whether its player was started.
     */
    private static boolean startsWhenPrepared(int page) throws Exception {
        // Robolectric does not prepare a VideoView itself, so the test builds its own player for
        // the video's URI and calls the feed's prepared listener by hand.
        ShadowVideoView video = shadowOf(HomeActivity.videoViews.get(page));
        // The shadow player needs media info registered for a data source before setDataSource
        // accepts it: here a 1000 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getVideoURIString()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video.getVideoURIString());
        // Forcing PREPARED lets the listener call start; if it does, the player's state reads
        // STARTED.
        shadowOf(player).setState(ShadowMediaPlayer.State.PREPARED);
        video.getOnPreparedListener().onPrepared(player);
        return shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
    }

    @Test
    public void feedPlaysEachPageAndShowsTheAdEveryThirdChange() throws Exception {
        // A real unit id from the resources, so the interstitial loads.
        ActivityController<HomeActivity> controller = openFeed(app.getString(R.string.ab_inter));
        HomeActivity home = controller.get();
        // One pager page per entry of the ig array; the tapped swipe notice is removed and the
        // pager is visible.
        assertEquals(app.getResources().getStringArray(R.array.ig).length, home.videoPager.getAdapter().getCount());
        assertNull(home.findViewById(R.id.swipeNotice));
        assertEquals(View.VISIBLE, home.videoPager.getVisibility());
        // Only the current page, 0, starts when prepared; page 1 stays still until it is selected.
        assertTrue(startsWhenPrepared(0));
        assertFalse(startsWhenPrepared(1));

        // With smoothScroll false the page changes at once, so the change listener has already
        // paused page 0 and started page 1 when the asserts run.
        home.videoPager.setCurrentItem(1, false);
        assertEquals(ShadowVideoView.PAUSE, state(0));
        assertEquals(ShadowVideoView.START, state(1));
        home.videoPager.setCurrentItem(2, false);
        assertEquals(ShadowVideoView.START, state(2));
        // The third change pauses the new page and shows the loaded interstitial as an
        // AlertDialog; pressing its positive button closes it, and the close callback starts page
        // 1.
        home.videoPager.setCurrentItem(1, false);
        assertEquals(ShadowVideoView.PAUSE, state(1));
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad.isShowing());
        ad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OnboardingTest.idle(0);
        assertEquals(ShadowVideoView.START, state(1));

        // Pausing the video by hand and cycling the activity through pause and resume shows that
        // resuming starts the current page again.
        HomeActivity.videoViews.get(1).pause();
        controller.pause().resume();
        assertEquals(ShadowVideoView.START, state(1));
    }

    @Test
    public void feedWithoutAnAdPlaysTheThirdChangeAtOnce() {
        // With a null id nothing loads, so showInterstitial calls onAdClosed at once: the third
        // change plays page 1 straight away and no dialog is ever shown.
        HomeActivity home = openFeed(null).get();
        home.videoPager.setCurrentItem(1, false);
        home.videoPager.setCurrentItem(2, false);
        home.videoPager.setCurrentItem(1, false);
        assertEquals(ShadowVideoView.START, state(1));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void reportFillsTheBarThenThanks() throws Exception {
        // The report fills its progress bar from a timer, so the test sleeps real time and idles
        // the looper in 50 ms steps, for at most 200 rounds, about 10 seconds, until the thank-you
        // toast appears.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.reportButton.performClick();
        assertEquals(View.VISIBLE, home.reportProgressBar.getVisibility());
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            OnboardingTest.idle(0);
        }
        assertEquals("Thank you for reporting inappropriate content.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, home.reportProgressBar.getVisibility());
        int progress = home.reportProgressBar.getProgress();
        // After the toast the bar is hidden with its progress past 99, and the same value 600 ms
        // later shows that the timer stopped.
        assertTrue(progress > 99);
        Thread.sleep(600);
        assertEquals(progress, home.reportProgressBar.getProgress());

        // A second report tapped before the first one's timer ends: each timer stops after its toast.
        home.reportButton.performClick();
        // Two taps start two timers; with the first report's toast there must be exactly three
        // toasts, still three after a further wait.
        home.reportButton.performClick();
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() < 3; i++) {
            Thread.sleep(50);
            OnboardingTest.idle(0);
        }
        Thread.sleep(600);
        OnboardingTest.idle(0);
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void bottomNavigationOpensTabsAndBackLeavesTheAppRunning() {
        // Set before the build so a tab left active by another test does not decide which item is
        // selected.
        HomeTemplate.activeNavTab = 1;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Drops any start made during setup, so getNextStartedActivity below sees only the taps.
        shadowOf(home).clearNextStartedActivities();
        // 80 dp in pixels, worked as Units.dpToPx does: at density 1.5 that is round(120.0) = 120.
        int icon = Math.round(80 * app.getResources().getDisplayMetrics().density);
        assertEquals(icon, home.bottomNav.getIconAt(2).getLayoutParams().width);

        home.findViewById(R.id.nav_level).performClick();
        assertEquals(LevelActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.nav_live).performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Back moves the task to the back instead of finishing, so the feed stays alive.
        home.onBackPressed();
        assertTrue(shadowOf(home).isTaskMovedToBack());
        assertFalse(home.isFinishing());
    }

    /**
     * Checks that the bottom nav selects the menu item at index, and reads the title from the
     * custom bar's action_title when the screen has one, otherwise from the default action bar.
     */
    private static void assertTab(HomeTemplate screen, int index, CharSequence title) {
        assertEquals(screen.bottomNav.getMenu().getItem(index).getItemId(), screen.bottomNav.getSelectedItemId());
        TextView actionTitle = screen.findViewById(R.id.action_title);
        assertEquals(title, actionTitle == null ? screen.getSupportActionBar().getTitle() : actionTitle.getText());
    }

    @Test
    public void tabScreensShowTheirTitlesAndContent() {
        // The banner loads only with a non-empty id; after LOAD_MILLIS the Level screen's
        // adPromote layout holds exactly one child, the banner.
        AdHelper.bannerId = app.getString(R.string.ab_banner);
        LevelActivity level = Robolectric.buildActivity(LevelActivity.class).setup().get();
        OnboardingTest.idle(AdCallback.LOAD_MILLIS);
        assertTab(level, 1, app.getString(R.string.title_activity_level));
        assertEquals(1, ((LinearLayout) level.findViewById(R.id.adPromote)).getChildCount());

        assertTab(Robolectric.buildActivity(FavoriteActivity.class).setup().get(), 3, app.getString(R.string.title_activity_favorite));

        // userName is static and MeActivity reads it in onCreate, so it must be set before the
        // build.
        IntroActivity.userName = "ann@mail.com";
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        assertTab(me, 4, app.getString(R.string.title_activity_me));
        assertEquals("ann@mail.com", ((TextView) me.findViewById(R.id.profileName)).getText().toString());
    }

    @Test
    public void livePreviewStartsWithItsSurfaceAndReleasesOnPause() {
        // The Live screen keeps the default action bar, so its title comes from the manifest
        // label.
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity live = controller.get();
        assertEquals(app.getString(R.string.title_activity_live), live.getSupportActionBar().getTitle());
        SurfaceView preview = live.findViewById(R.id.cameraPreview);
        // Robolectric never creates the SurfaceView's surface, so the test calls surfaceCreated on
        // every registered callback itself; that is what opens the camera and starts the preview.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        ShadowCamera camera = shadowOf(live.camera);
        assertTrue(camera.isPreviewing());
        // Pausing runs onPause, which stops the preview, releases the camera and clears the field.
        controller.pause();
        assertTrue(camera.isReleased());
        assertNull(live.camera);
    }
}
