/*
 * Runs the welcome screen shown after the splash: a muted, looping background video on a surface,
 * a swipeable pager of title-and-text pages kept in step with a radio-button indicator, and
 * sign-up and login buttons. onCreate binds the views, creates the media player and registers this
 * class as the surface callback. surfaceCreated then loads and starts the video once the surface
 * exists. Either button opens the login screen in the matching mode and closes this one, and
 * onDestroy releases the player.
 */
package co.uk.raldania.loko.gui.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.enumeration.LoginActivityViewType;
import co.uk.raldania.loko.gui.activity.EventBusActivity;
import co.uk.raldania.loko.logger.Logger;

import java.io.IOException;

public class AfterSplashActivity extends EventBusActivity implements SurfaceHolder.Callback {
    private static final String TAG = AfterSplashActivity.class.getName();


    //bundle
    private static final String BUNDLE_TITLE = "titleToSwipe";
    /**
     * Keys under which each page's title and text travel in the fragment's argument bundle.
     */
    private static final String BUNDLE_TEXT = "textToSwipe";

    @Bind(R.id.btnLogin)
    Button mLoginBtn;

    @Bind(R.id.btnSignUp)
    Button mSignUpBtn;

    ViewPager mPager;

    SurfaceView mSurfaceView;
    private MediaPlayer mMediaPlayer = null;


    /**
     * The chosen mode goes in as an extra, so the login screen knows whether to show registration
     * or login.
     */
    void login(boolean shouldSignUp) {
        Logger.logInfo("SplashAfter", "login");
        Intent i = new Intent(this, LoginActivity.class);
        i.putExtra("login_activity_view_type",
                shouldSignUp ? LoginActivityViewType.REGISTRATION : LoginActivityViewType.LOGIN);
        startActivity(i);
        // The player is created in onCreate, so it is non-null here. It is released here and again
        // in onDestroy, where a second release does nothing.
        mMediaPlayer.release();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_options);

        ButterKnife.bind(this);

        // The status and navigation bar colour calls exist only from API level 21. The colours
        // apply only while the window draws the bar backgrounds itself.
        if (Build.VERSION.SDK_INT >= 21) {
            // black system bars drawn by the app
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
            window.setNavigationBarColor(Color.BLACK);
        }


        mSurfaceView = (SurfaceView) findViewById(R.id.surview);
        mMediaPlayer = new MediaPlayer();
        // Playback cannot start until the surface exists, so the video setup waits for
        // surfaceCreated.
        mSurfaceView.getHolder().addCallback(this);


        mSignUpBtn.setOnClickListener(view -> login(true));

        mLoginBtn.setOnClickListener(view -> login(false));


        final String[] titles = getResources().getStringArray(R.array.titles);
        // texts needs at least as many entries as titles, because getItem reads both arrays with
        // the same index and the page count comes from titles alone.
        final String[] texts = getResources().getStringArray(R.array.texts);
        mPager = (ViewPager) findViewById(R.id.viewPager);
        final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroupIndicator);

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                // Radio buttons are matched to pages by child position, so the indicator group
                // needs one button per page, in page order.
                radioGroup.check(radioGroup.getChildAt(i).getId());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public Fragment getItem(int index) {
                // Title and text go through the arguments bundle rather than fields, so a fragment
                // the system recreates still finds them.
                TextFragment f = new TextFragment();
                Bundle b = new Bundle();
                b.putString(BUNDLE_TITLE, titles[index]);
                b.putString(BUNDLE_TEXT, texts[index]);
                f.setArguments(b);
                return f;
            }
        });


        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Turns the checked button's id back into its position. Selecting a page in the pager
            // checks a button, which lands here with the index the pager already shows.
            int index = group.indexOfChild(findViewById(checkedId));
            mPager.setCurrentItem(index);
        });

    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.popup_background_medium);
        // Returns the player to its idle state, so a data source can be set again when the surface
        // is created more than once.
        mMediaPlayer.reset();
        mMediaPlayer.setDisplay(holder);

        try {
            mMediaPlayer.setDataSource(this, uri);
            mMediaPlayer.prepare();
            mMediaPlayer.setLooping(true);
            mMediaPlayer.setVolume(0f, 0f);
            int videoWidth = mMediaPlayer.getVideoWidth();
            int videoHeight = mMediaPlayer.getVideoHeight();
            int screenwidth = getWindowManager().getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams params = mSurfaceView.getLayoutParams();
            params.width = screenwidth;
            // Keeps the video's aspect ratio at full screen width. A 1280×720 video on a
            // 1080-pixel-wide screen gives 720 / 1280 × 1080 = 607.5, which is cast down to 607
            // pixels high.
            params.height = (int) (((float) videoHeight / (float) videoWidth) * (float) screenwidth);
            mSurfaceView.setLayoutParams(params);
            mMediaPlayer.start();
        } catch (IllegalStateException | IOException e) {
            // On failure the error is only printed and the surface stays without video; the
            // buttons and pager still work.
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    protected void onDestroy() {
        mMediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Public and static so the fragment manager can recreate it through its no-argument
     * constructor.
     */
    public static class TextFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_after_splash, container, false);
            Bundle bundle = getArguments();
            ((TextView) view.findViewById(R.id.title)).setText(bundle.getString(BUNDLE_TITLE));
            ((TextView) view.findViewById(R.id.text)).setText(bundle.getString(BUNDLE_TEXT));
            return view;
        }
    }

}
