/*
 * Runs a chain of one-time tutorial overlays over an activity. Each step covers the screen with a
 * bitmap in the primary dark color that has a transparent circle cut out, plus a text box placed
 * by a bottom margin. setTutorialIfNeeded consults LokoPrefs and shows a step only if its flag is
 * not yet set; a tap on the clickable view calls setTutorialAction, which sets the flag and fades
 * the overlay out. When the fade-out ends, the listener in animateTutorial may start the next
 * step, giving the order TOGGLE_MAP_BUTTON, FILTER_SELECTION, NEW_PIN. mCurrentVisibleFilter
 * records which step is on screen, or null between steps.
 */
package co.uk.raldania.loko.controller.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.enumeration.TutorialTypeEnum;

public class TutorialController {

    /**
     * Set when a step is displayed and cleared as soon as it is dismissed, before its fade-out
     * finishes; read through getCurrentVisibleFilter.
     */
    private TutorialTypeEnum mCurrentVisibleFilter;

    private void animateTutorial(
            AnimationTypeEnum animationTypeEnum,
            final View tutorialRoot,
            final TutorialTypeEnum nextTutorialStepType,
            final Activity activity) {
        // Made visible first so a fade-in has something to show; a fade-out hides the root only
        // once its animation ends.
        tutorialRoot.setVisibility(View.VISIBLE);
        Animation animation = null;

        switch (animationTypeEnum) {
            case FADE_IN:
                animation = AnimationUtils.loadAnimation(LokoApplication.getInstance(), R.anim.fade_in);
                break;
            case FADE_OUT:
                animation = AnimationUtils.loadAnimation(LokoApplication.getInstance(), R.anim.fade_out);
                break;
        }

        if (animation == null) {
            return;
        }

        // The resource duration overrides whatever duration the animation XML declares, so both
        // fades run for the same time.
        animation.setDuration(LokoApplication.getInstance().getResources().getInteger(R.integer.general_animation_duration));

        // Remains "as it is" after the animation ends
        animation.setFillAfter(true);

        // Captured as final so the listener, which runs later, knows whether this run was a
        // dismissal.
        final boolean shouldHideLayout = animationTypeEnum == AnimationTypeEnum.FADE_OUT;

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing drops the end state held by setFillAfter, so after a fade-out the view
                // must be set GONE right away or it would show again fully opaque.
                tutorialRoot.clearAnimation();

                View clickableView = getClickableView(tutorialRoot);

                // Makes sure the clickable view accepts taps once the animation has finished.
                clickableView.setClickable(true);

                if (shouldHideLayout) {
                    tutorialRoot.setVisibility(View.GONE);
                }

                // Chaining here, after the old overlay is gone, keeps two steps from using the
                // root at once; setTutorialIfNeeded still skips the next step if its flag is
                // already set, which ends the chain.
                if (nextTutorialStepType != null) {
                    setTutorialIfNeeded(nextTutorialStepType, activity);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        tutorialRoot.startAnimation(animation);
    }

    private static Bitmap createTutorialScreen(
            int screenWidth,
            int screenHeight,
            float circlePositionX,
            float circlePositionY,
            float circleRadius) {

        // ARGB_8888 has an alpha channel, which the CLEAR draw below needs in order to leave fully
        // transparent pixels.
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        final Paint p = new Paint();

        p.setColor(ContextCompat.getColor(LokoApplication.getInstance(), R.color.colorPrimaryDark));

        p.setStrokeWidth(10);

        // Covers the whole bitmap with the overlay color before the hole is cut.
        canvas.drawRect(0,
                0,
                screenWidth,
                screenHeight,
                p
        );

        Paint clearPaint = new Paint();

        clearPaint.setColor(ContextCompat.getColor(LokoApplication.getInstance(), R.color.color_transparent));

        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setAntiAlias(true);
        // CLEAR zeroes every pixel the circle covers, whatever the paint color, so what lies under
        // the overlay shows through. A centre of (540, 1870) with radius 60 on a 1080 by 1920
        // bitmap runs past the bottom edge, and that part is simply clipped.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Cut a transparent circle out of the overlay
        canvas.drawCircle(
                circlePositionX,
                circlePositionY,
                circleRadius,
                clearPaint);

        return bitmap;
    }

    /**
     * Uses the default display's size in pixels, the same metrics prepareTutorialAttributes used,
     * so the bitmap matches the coordinates of the circle.
     */
    private static Bitmap createTutorialScreen(Activity activity, TutorialAttributes tutorialAttributes) {
        DisplayMetrics displayMetrics = new DisplayMetrics();

        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        return createTutorialScreen(
                displayMetrics.widthPixels,
                displayMetrics.heightPixels,
                tutorialAttributes.getCirclePositionX(),
                tutorialAttributes.getCirclePositionY(),
                tutorialAttributes.getCircleRadius()
        );
    }

    /**
     * Displays one step: it wires the tap listener, starts a fade-in with no follow-up step,
     * records the step as visible, then fills in the text, bottom margin and cut-out background.
     * The casts require tutorial_root to be a FrameLayout and tutorial_container a LinearLayout
     * whose params are FrameLayout params.
     */
    private void setTutorial(Activity activity, TutorialTypeEnum tutorialType) {
        TutorialAttributes tutorialAttributes = prepareTutorialAttributes(tutorialType, activity);

        FrameLayout tutorialRoot = (FrameLayout) activity.findViewById(R.id.tutorial_root);

        LinearLayout tutorialContainer = (LinearLayout) activity.findViewById(R.id.tutorial_container);

        FrameLayout.LayoutParams tutorialContainerLayoutParams =
                (FrameLayout.LayoutParams) tutorialContainer.getLayoutParams();

        TextView tutorialText = (TextView) activity.findViewById(R.id.tutorial_text);

        tutorialRoot.requestFocus();

        setTutorialViewListener(tutorialType, tutorialRoot, activity);

        tutorialContainer.setLayoutParams(tutorialContainerLayoutParams);
        animateTutorial(AnimationTypeEnum.FADE_IN, tutorialRoot, null, activity);

        mCurrentVisibleFilter = tutorialType;

        tutorialText.setText(tutorialAttributes.getTutorialText());

        // Keeps the left, top and right margins and replaces only the bottom one with the step's
        // value.
        tutorialContainerLayoutParams.setMargins(
                tutorialContainerLayoutParams.leftMargin,
                tutorialContainerLayoutParams.topMargin,
                tutorialContainerLayoutParams.rightMargin,
                tutorialAttributes.getTutorialContainerBottomMargin());

        // setBackground exists from Jelly Bean on; older versions get the same bitmap through
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tutorialRoot.setBackground(new BitmapDrawable(activity.getResources(),
                    createTutorialScreen(activity, tutorialAttributes)));
        } else {
            tutorialRoot.setBackgroundDrawable(new BitmapDrawable(activity.getResources(),
                    createTutorialScreen(activity, tutorialAttributes)));
        }
    }

    private void setTutorialViewListener(
            final TutorialTypeEnum tutorialType,
            final FrameLayout tutorialRoot,
            final Activity activity) {
        View clickableView = getClickableView(tutorialRoot);

        // The lambda captures the step type, so a tap dismisses the step this listener was set up
        // for.
        clickableView.setOnClickListener(view ->
                setTutorialAction(tutorialType, tutorialRoot, activity));
    }

    /**
     * Searches under the given root rather than the whole activity; both the listener setup and
     * the end of each animation use it.
     */
    final View getClickableView(View tutorialRoot) {
        return tutorialRoot.findViewById(R.id.tutorial_clickable_txt_view);
    }

    public TutorialTypeEnum getCurrentVisibleFilter() {
        return mCurrentVisibleFilter;
    }

    /**
     * Computes the hole's centre and radius, the text and the container margin for one step, all
     * in pixels. Positions built from screenWidth and screenHeight anchor the circle to a screen
     * edge; the others come straight from dimension resources.
     */
    private TutorialAttributes prepareTutorialAttributes(TutorialTypeEnum tutorialTypeEnum, Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();

        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // Stays 0 if the theme does not resolve actionBarSize, which gives FILTER_SELECTION a
        // zero-radius circle at the corner.
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (LokoApplication.getInstance().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
                    LokoApplication.getInstance().getResources().getDisplayMetrics());
        }

        TutorialAttributes tutorialAttributes = new TutorialAttributes();

        switch (tutorialTypeEnum) {
            case TOGGLE_MAP_BUTTON:
                tutorialAttributes.setTutorialContainerBottomMargin(LokoApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.tutorial_pin_toggle_button_container_bottom_margin));
                tutorialAttributes.setCircleRadius(LokoApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.tutorial_generic_circle_radius));
                // Centred horizontally and half a toggle button height above the bottom; a 1080 by
                // 1920 screen with a 100 px button gives (540, 1870).
                tutorialAttributes.setCirclePosition(screenWidth / 2,
                        screenHeight - (LokoApplication.getInstance().getResources().getDimension(R.dimen.map_pin_toggle_button_height) / 2));
                tutorialAttributes.setTutorialText(LokoApplication.getInstance().getString(R.string.tutorial_map_toggle));
                break;

            case FILTER_SELECTION:
                tutorialAttributes.setTutorialContainerBottomMargin(LokoApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.tutorial_toggle_filter_container_bottom_margin));
                // A radius of half the action bar height h, centred at (h/2, h/2), fits the circle
                // into the top-left square of height h; h = 168 px gives radius 84 at (84, 84).
                tutorialAttributes.setCircleRadius(actionBarHeight / 2);
                tutorialAttributes.setCirclePosition(actionBarHeight / 2, actionBarHeight / 2);
                tutorialAttributes.setTutorialText(LokoApplication.getInstance().getString(R.string.tutorial_filter_toggle));
                break;

            case CATEGORY_SELECTION:
                tutorialAttributes.setTutorialContainerBottomMargin(LokoApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.tutorial_category_circle_container_bottom_margin));
                tutorialAttributes.setCircleRadius(LokoApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.tutorial_generic_circle_radius));
                tutorialAttributes.setCirclePositionByResourceId(R.dimen.tutorial_category_light_push_x, R.dimen.tutorial_category_light_push_y);
                tutorialAttributes.setTutorialText(LokoApplication.getInstance().getString(R.string.tutorial_change_category));
                break;

            case ASSIGN_TO_MAPS:
                tutorialAttributes.setTutorialContainerBottomMargin(LokoApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.tutorial_heart_button_container_bottom_margin));
                tutorialAttributes.setCircleRadius(LokoApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.tutorial_specific_circle_radius));
                // Placed in from the right edge by popup_margin_top and down from the top by half
                // the heart diameter.
                tutorialAttributes.setCirclePosition(screenWidth - LokoApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.popup_margin_top),
                        LokoApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.heart_diameter_half));
                tutorialAttributes.setTutorialText(LokoApplication.getInstance().getString(R.string.tutorial_heart_button));
                break;

            case NEW_PIN:
                tutorialAttributes.setTutorialContainerBottomMargin(LokoApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.tutorial_add_pin_container_bottom_margin));
                tutorialAttributes.setCircleRadius(LokoApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.tutorial_generic_circle_radius));
                // Offset in from the bottom-right corner of the screen by half the add-pin width
                // and half its height.
                tutorialAttributes.setCirclePosition(screenWidth - LokoApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.tutorial_add_pin_width_half),
                        screenHeight - LokoApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.tutorial_add_pin_height_half));
                tutorialAttributes.setTutorialText(LokoApplication.getInstance().getString(R.string.tutorial_add_pin));
                break;
        }

        return tutorialAttributes;
    }

    /**
     * Dismisses a visible step: its flag is stored first so setTutorialIfNeeded will not show it
     * again, then the overlay fades out and, for the first two steps, the next step type is passed
     * on.
     */
    public void setTutorialAction(
            TutorialTypeEnum tutorialType,
            FrameLayout tutorialRoot,
            Activity activity) {
        // Cleared at once, before the fade-out ends, so callers see no visible step during the
        // dismissal.
        mCurrentVisibleFilter = null;

        switch (tutorialType) {
            case TOGGLE_MAP_BUTTON:
                LokoPrefs.setTutorialToggleShown(true);
                animateTutorial(AnimationTypeEnum.FADE_OUT, tutorialRoot, TutorialTypeEnum.FILTER_SELECTION, activity);
                break;

            case FILTER_SELECTION:
                LokoPrefs.setTutorialFilterShown(true);
                animateTutorial(AnimationTypeEnum.FADE_OUT, tutorialRoot, TutorialTypeEnum.NEW_PIN, activity);
                break;

            case CATEGORY_SELECTION:
                LokoPrefs.setTutorialChangeCategoryShown(true);
                animateTutorial(AnimationTypeEnum.FADE_OUT, tutorialRoot, null, activity);
                break;

            case ASSIGN_TO_MAPS:
                LokoPrefs.setTutorialFavouritesShown(true);
                animateTutorial(AnimationTypeEnum.FADE_OUT, tutorialRoot, null, activity);
                break;

            case NEW_PIN:
                LokoPrefs.setTutorialNewPinShown(true);
                animateTutorial(AnimationTypeEnum.FADE_OUT, tutorialRoot, null, activity);
                break;
        }
    }

    /**
     * Returns true when the step's flag was unset and the step has just been displayed;
     * wasTutorialShown holds that outcome, and false means nothing was shown.
     */
    public boolean setTutorialIfNeeded(TutorialTypeEnum tutorialTypeEnum, Activity activity) {
        boolean wasTutorialShown = false;

        switch (tutorialTypeEnum) {
            case TOGGLE_MAP_BUTTON:
                wasTutorialShown = !LokoPrefs.wasTutorialToggleShown();
                break;

            case FILTER_SELECTION:
                wasTutorialShown = !LokoPrefs.wasTutorialFilterShown();
                break;

            case CATEGORY_SELECTION:
                wasTutorialShown = !LokoPrefs.wasTutorialChangeCategoryShown();
                break;

            case ASSIGN_TO_MAPS:
                wasTutorialShown = !LokoPrefs.wasTutorialFavouritesShown();
                break;

            case NEW_PIN:
                wasTutorialShown = !LokoPrefs.wasTutorialNewPinShown();
                break;
        }

        if (wasTutorialShown) {
            setTutorial(activity, tutorialTypeEnum);
        }

        return wasTutorialShown;
    }

    /**
     * FADE_IN is used when a step appears and FADE_OUT when it is dismissed.
     */
    enum AnimationTypeEnum {
        FADE_IN,
        FADE_OUT
    }

    /**
     * Holder filled by prepareTutorialAttributes and read by setTutorial and createTutorialScreen;
     * as an inner class, each instance is tied to a TutorialController.
     */
    public class TutorialAttributes {
        private float mCirclePositionX;
        private float mCirclePositionY;
        private float mCircleRadius;
        private int mTutorialContainerBottomMargin;
        private String mTutorialText;

        /**
         * Numeric fields start at 0 and the text stays null until a step sets it, so a step type
         * not handled by the switch yields a zero-radius hole and no text.
         */
        public TutorialAttributes() {
            mCirclePositionX = 0;
            mCirclePositionY = 0;
            mCircleRadius = 0;
            mTutorialContainerBottomMargin = 0;
        }

        public float getCirclePositionX() {
            return mCirclePositionX;
        }

        public float getCirclePositionY() {
            return mCirclePositionY;
        }

        public float getCircleRadius() {
            return mCircleRadius;
        }

        public int getTutorialContainerBottomMargin() {
            return mTutorialContainerBottomMargin;
        }

        public String getTutorialText() {
            return mTutorialText;
        }

        public void setCirclePosition(float screenX, float screenY) {
            setCirclePositionX(screenX);
            setCirclePositionY(screenY);
        }

        /**
         * Takes dimension resource ids, not coordinates, and converts each to whole pixels before
         * storing them.
         */
        public void setCirclePositionByResourceId(int x, int y) {
            setCirclePosition(
                    LokoApplication.getInstance().getResources().getDimensionPixelSize(x),
                    LokoApplication.getInstance().getResources().getDimensionPixelSize(y)
            );
        }

        public void setCirclePositionX(float circlePositionX) {
            this.mCirclePositionX = circlePositionX;
        }

        public void setCirclePositionY(float circlePositionY) {
            this.mCirclePositionY = circlePositionY;
        }

        public void setCircleRadius(float circleRadius) {
            this.mCircleRadius = circleRadius;
        }

        public void setTutorialContainerBottomMargin(int tutorialContainerBottomMargin) {
            this.mTutorialContainerBottomMargin = tutorialContainerBottomMargin;
        }

        public void setTutorialText(String tutorialText) {
            this.mTutorialText = tutorialText;
        }
    }
}
