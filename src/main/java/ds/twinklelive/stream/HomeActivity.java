/*
 * Plays a shuffled list of video URLs from a string-array resource in a swipeable pager, one
 * fragment per URL, and sometimes shows an interstitial ad between pages. onCreate shuffles the
 * URLs, fills the static videoViews list with one null slot per URL and gives the pager its
 * adapter. Each VideoFragment later fills its slot with its own VideoView once its view exists.
 * Page selection, onResume, startFirstVid and the ad's close callback all start or pause players
 * by index through that shared list and the static currentVideoIndex. The report button drives a
 * timer that fills a progress bar and then shows a thank-you toast.
 */
package ds.twinklelive.stream;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ds.twinklelive.stream.ads.AdHelper;
import ds.twinklelive.stream.util.Animations;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends HomeTemplate implements View.OnClickListener {
    // Interstitial ad helper
    public AdHelper interstitialAds;
    /**
     * Indexed by pager position, with one slot per URL; a slot stays null until that page's
     * fragment has created its view, so every reader checks for null first. It is static so the
     * static VideoFragment class can register into it.
     */
    public static ArrayList<VideoView> videoViews;
    // Page Changing
    public static int currentVideoIndex = -1;
    // Video pager
    public ViewPager videoPager;
    /**
     * Track the selected page and the one selected before it, so the old page's video can be
     * paused when the page changes.
     */
    public int currentPage, previousPage;
    public Button reportButton;
    public ProgressBar reportProgressBar;
    /**
     * Read before it is incremented, so the third, sixth, ninth and later selections show the ad
     * instead of starting the video: the values 1 and 2 start playback, and 3 gives 3 % 3 == 0.
     * Being static, the count carries over when the activity is recreated.
     */
    public static int pageChangeCount = 1;
    public Timer reportTimer;

    @SuppressLint("ClickableViewAccessibility")

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // A new list per activity instance, filled below with nulls so that fragments can set()
        // their slot by position without an index error.
        videoViews = new ArrayList<>();
        currentPage = previousPage = 0;

        // Report button and its progress bar
        reportButton = findViewById(R.id.reportVideo);
        reportButton.setOnClickListener(this);
        reportProgressBar = findViewById(R.id.progressReport);
        reportProgressBar.setVisibility(View.GONE);

        // Animate the scrolling hint
        Animations.fadeIn(findViewById(R.id.imageSwipe), HomeActivity.this, 800L);
        Animation swipeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_swipe);
        swipeAnimation.setStartOffset(1000);
        findViewById(R.id.imageSwipe).startAnimation(swipeAnimation);

        final String[] videoUrls = getResources().getStringArray(R.array.ig);
        Random rand = new Random();
        // Fisher–Yates shuffle in place, giving a new order on each onCreate. With three URLs, i =
        // 2 swaps a random slot from 0..2 into slot 2, then i = 1 swaps a random slot from 0..1
        // into slot 1.
        for (int i = videoUrls.length - 1; i > 0; i--) {
            int index = rand.nextInt(i + 1);
            String url = videoUrls[index];
            videoUrls[index] = videoUrls[i];
            videoUrls[i] = url;
        }
        Log.d("LIVE", "onCreate: " + videoUrls.length);

        // With an empty array the action bar stays visible and the pager is never given an
        // adapter.
        if (videoUrls.length > 0) {
            Objects.requireNonNull(getSupportActionBar()).hide();
            if (videoViews.size() == 0) {
                for (int i = 0; i < videoUrls.length; i++) videoViews.add(null);
            }
            Log.d("LIVE", "videoViews.size() : "+videoViews.size());

            // Set up pager
            videoPager = findViewById(R.id.viewPager);
            // Stays hidden until startFirstVid reveals it.
            videoPager.setVisibility(View.GONE);

            VideoPagerAdapter pagerAdapter = new VideoPagerAdapter(getSupportFragmentManager(), videoUrls);
            videoPager.setAdapter(pagerAdapter);
            videoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Action when new page being selected
                    previousPage = currentPage;
                    currentPage = position;
                    currentVideoIndex = position;
                    // Pausing the page being left keeps only one video playing; a null slot means
                    // that page's fragment has no view yet.
                    if (videoViews.get(previousPage) != null) {
                        videoViews.get(previousPage).pause();
                    }
                    if (videoViews.get(currentPage) != null) {
                        Log.d("LIVE", "onPageSelected => "+(pageChangeCount % 3));
                        // When the ad is shown the new video is not started here; onAdClosed
                        // starts it once the ad is dismissed.
                        if (pageChangeCount % 3 == 0) {
                            // Show Ad every third page change
                            interstitialAds.showInterstitial();
                        } else {
                            videoViews.get(currentPage).start();
                        }
                    }
                    pageChangeCount++;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // The report button is hidden while the user drags and shown again at idle;
                    // SCROLL_STATE_SETTLING leaves it as it is.
                    switch (state) {
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            reportButton.setVisibility(View.GONE);
                            break;
                        case ViewPager.SCROLL_STATE_IDLE:
                            reportButton.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            });
        }

        // Load Interstitial Ad
        interstitialAds = new AdHelper(HomeActivity.this);
        interstitialAds.loadInterstitial();

        // Only onAdClosed acts: it resumes the video of the page that was selected when the ad
        // appeared.
        interstitialAds.listener = new AdHelper.Listener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdClosed() {
                videoViews.get(currentPage).start();
            }
        };
    }

    @Override
    public void onResume() {
        // Set the chosen menu item when you resume this Activity
        setPageTitle(0, getString(R.string.title_activity_home));
        // currentVideoIndex is -1 until startFirstVid runs or a page is selected, so nothing
        // restarts before then. The VideoView's tag is the fragment's preload bar, which is shown
        // again here and hidden by the fragment's video-size callback.
        if (currentVideoIndex > -1 && videoViews.get(currentVideoIndex) != null) {
            videoViews.get(currentVideoIndex).start();
            ContentLoadingProgressBar preload = (ContentLoadingProgressBar) videoViews.get(currentVideoIndex).getTag();
            if (preload != null) preload.setVisibility(View.VISIBLE);
            Log.d("LIVE", "Start Resume : "+currentVideoIndex);
        }
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // The timer ticks every 200 ms on a background thread, starting at once, and adds a random
        // 0–49 each tick. For example, steps of 30, 45 and 40 pass 99 on the third tick, about 400
        // ms after the click. A step can be zero, so the tick count has no fixed bound. Only the
        // UI changes are posted to the main thread.
        if (view.getId() == R.id.reportVideo) {
            reportButton.setVisibility(View.INVISIBLE);
            reportProgressBar.setVisibility(View.VISIBLE);

            // Advance the report progress with a timer
            reportProgressBar.setProgress(0);
            final Timer timer = new Timer();
            // Each click makes a new Timer; the field holds only the latest one.
            reportTimer = timer;
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    reportProgressBar.incrementProgressBy(new Random().nextInt(50));
                    Log.i("LIVE", "progressReport (" + reportProgressBar.getProgress() + ")");
                    if (reportProgressBar.getProgress() > 99) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                reportProgressBar.setVisibility(View.INVISIBLE);
                                Toast.makeText(getApplicationContext(), "Thank you for reporting inappropriate content.", Toast.LENGTH_LONG).show();
                            }
                        });
                        // Stops further ticks of this click's own timer. The button stays
                        // INVISIBLE until the pager next reports SCROLL_STATE_IDLE.
                        timer.cancel();
                    }
                }
            }, 0, 200);
        }
    }

    /**
     * Called with the tapped view. It removes the swipe notice from its parent, shows the pager
     * and marks page 0 as current. If page 0's fragment has not registered yet, its onPrepared
     * callback starts playback later, because its position now matches currentVideoIndex.
     */
    public void startFirstVid(View view) {
        ConstraintLayout swipeGuide = findViewById(R.id.swipeNotice);
        if (swipeGuide != null) {
            ((ViewManager) swipeGuide.getParent()).removeView(swipeGuide);
        }
        videoPager.setVisibility(View.VISIBLE);
        currentVideoIndex = 0;
        if (videoViews.get(0) != null) {
            videoViews.get(currentVideoIndex).start();
        }
    }

    // Adapter for the viewpager
    public static class VideoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The state adapter may destroy fragments of pages far from the current one and later call
         * getItem again. Each fresh fragment then registers a new VideoView in the same slot.
         */
        public final String[] videoUrls;

        public VideoPagerAdapter(FragmentManager supportFragmentManager, String[] urls) {
            super(supportFragmentManager);
            videoUrls = urls;
        }

        @Override
        public int getCount() {
            return videoUrls.length;
        }

        @Override
        public Fragment getItem(int position) {
            VideoFragment fragment = new VideoFragment();
            Bundle args = new Bundle();
            // Position and URL travel as fragment arguments, which is how the fragment finds its
            // slot in videoViews and its stream.
            args.putInt("position", position);
            args.putString("video", videoUrls[position]);
            fragment.setArguments(args);
            return fragment;
        }
    }

    // Create the fragment that will show up on the viewpager.
    public static class VideoFragment extends Fragment {
        /**
         * Arguments are read in onViewCreated; with no arguments the view stays empty and no slot
         * is registered.
         */
        public Bundle args;
        public ContentLoadingProgressBar preloadBar;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            return inflater.inflate(R.layout.video_view, container, false);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            args = getArguments();
            if (args != null) {
                final VideoView videoView = view.findViewById(R.id.videoView);
                preloadBar = view.findViewById(R.id.videoPreload);

                // Register this page's video view
                videoViews.set(args.getInt("position"), videoView);
                videoView.setVideoURI(Uri.parse(args.getString("video")));
                // The tag lets onResume reach this page's preload bar through videoViews alone.
                videoView.setTag(preloadBar);
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // The pager also prepares neighbouring pages ahead of time, so a player
                        // starts only when its position is the current index; the others stay
                        // paused until selected.
                        if (args.getInt("position") == currentVideoIndex) mediaPlayer.start();
                        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                            @Override
                            public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                                // The first size report means frames are arriving, so the loading
                                // bar is hidden at that point.
                                preloadBar.setVisibility(View.GONE);
                                if (args.getInt("position") == currentVideoIndex) mediaPlayer.start();
                            }
                        });
                    }
                });
            }
        }
    }
}
