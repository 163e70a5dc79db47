/*
 * Keeps the latest badge counts in a map and turns the general count into a red counter bitmap on
 * the first navigation bar slot. Counts arrive through onEvent, which replaces the map and calls
 * generateBadges; that method hops to the UI thread before generateBadgesNotification touches
 * views. When the counter rises above the value stored in LokoPrefs, the phone vibrates and the
 * badge plays a grow-then-wobble size animation. Paints and sizes are static and built once from
 * application resources, so every instance draws with the same metrics.
 */
package co.uk.raldania.loko.service;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.response.GetBadgesResponse;
import co.uk.raldania.loko.communication.rest.task.DeleteBadgeTask;
import co.uk.raldania.loko.communication.rest.task.GetAllBadgesTask;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.util.Utils;

import java.util.HashMap;

/**
 * Service that manage badges that are displayed in the navigation bar
 */
public class BadgeService {
	private static final String TAG = BadgeService.class.getName();
	/**
	 * Half of badges_chat_activity, so a badge circle spans the full width of the square bitmap.
	 */
	private static final int mCircleRadius;
	/**
	 * Side length in pixels of the square bitmap from getBadgesBitmap, equal to the badge
	 * diameter.
	 */
	private static final int mSizeOfBadges;
	private static final Paint mGroupedEventsCountPaint;
	private static final Paint mTextPaint;
	/**
	 * Counts per badge state from the last response; stays null until the first onEvent, which
	 * generateBadges checks for.
	 */
	private HashMap<GetBadgesResponse.BadgeState, Integer> mBadges;
	private LokoActivity mLokoActivity;

	static {
		Context context = LokoApplication.getInstance();
		mGroupedEventsCountPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mGroupedEventsCountPaint.setColor(ContextCompat.getColor(context, R.color.red_accent));
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.badges_radius_activity_text_size));
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		mCircleRadius = context.getResources().getDimensionPixelOffset(R.dimen.badges_chat_activity) / 2;
		mSizeOfBadges = context.getResources().getDimensionPixelOffset(R.dimen.badges_chat_activity);
	}

	public BadgeService(LokoActivity activity) {
		mLokoActivity = activity;
		try {
			// Any failure to register is swallowed, so the service is still built but onEvent will
			// never be called.
			LokoApplication.getEventBus().register(this, 2147483641);
		} catch (Exception e) {
			/* ignore */
		}
	}

	/**
	 * Grows the view from badges_size to badges_size_max over 120 ms, then schedules ten follow-up
	 * animators that wobble its size around 20 dp. Each step gets a shorter duration and a start
	 * delay that adds up from the earlier steps.
	 */
	public static void createAnimationForChatBadges(final ImageView chat_badges_view) {
		int time = 120;
		ValueAnimator valueAnimator = ValueAnimator.ofInt(
				LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.badges_size),
				LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.badges_size_max));
		valueAnimator.addUpdateListener(valueAnimator1 -> {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chat_badges_view
					.getLayoutParams();
			layoutParams.width = (Integer) valueAnimator1.getAnimatedValue();
			layoutParams.height = (Integer) valueAnimator1.getAnimatedValue();
			chat_badges_view.setLayoutParams(layoutParams);
		});
		valueAnimator.setDuration(time);
		valueAnimator.start();

		// sign flips every step, so the start and end sizes swap sides of 20 dp. i=0 gives 25 to
		// 15 dp, 200 ms, delay 120; i=1 gives 15 to 24 dp, 180 ms, delay 360; i=2 gives 24 to 16
		// dp. The swing shrinks as i grows.
		int sign = -1;
		for (int i = 0; i < 10; i++) {
			Logger.logInfo(TAG, i + " " + Math.ceil(((double) i) / 2) +
					" " + time +
					" " + (20 + (5 - i / 2) * sign * -1) +
					" " + ((int) (20 + ((5 - Math.ceil(((double) i) / 2)) * sign))));
			getValueAnimatorForBadges(chat_badges_view, 200 - i * 20, time, 20 + (5 - i / 2) * sign * -1,
					((int) (20 + ((5 - Math.ceil(((double) i) / 2)) * sign)))).start();
			// Each step's delay is pushed back by 240 - 24*i ms, so the steps start closer and
			// closer together.
			time += 240 - i * 24;
			sign = sign * -1;
		}
	}

	/**
	 * Draws the count in the top strip of the canvas, horizontally centred. Counts above 99 show
	 * "99+" so the label stays short.
	 */
	private static void drawGroupedUserOnMap(@NonNull Canvas canvas, int groupedEventsCount) {
		String text;
		if (groupedEventsCount > 99) {
			text = "99+";
		} else {
			text = String.valueOf(groupedEventsCount);
		}

		// One radius is added as padding, half on each side. With 30 px of text and a radius of
		// 20, the width is 50, which is more than the 40 px diameter, so a pill shape is drawn
		// instead of a circle.
		float textWidth = mTextPaint.measureText(text) + mCircleRadius;

		if (textWidth > (mCircleRadius * 2)) {
			RectF oval = new RectF(0, 0, textWidth, (float) (mCircleRadius * 2));
			oval.offset((canvas.getWidth() / 2.0F) - textWidth / 2, 0);
			canvas.drawRoundRect(oval, mCircleRadius, mCircleRadius, mGroupedEventsCountPaint);
		} else {
			canvas.drawCircle(canvas.getWidth() / 2.0F, mCircleRadius, mCircleRadius, mGroupedEventsCountPaint);
		}

		// Moving the baseline down by half of (ascent + descent) centres the glyphs on y =
		// mCircleRadius, the middle of the shape.
		canvas.drawText(text, canvas.getWidth() / 2.0F,
				mCircleRadius - ((mTextPaint.ascent() + mTextPaint.descent()) / 2), mTextPaint);
	}

	/**
	 * Views are changed here, so it must run on the UI thread. It expects mBadges to be non-null.
	 * While the notification fragment is shown, a nonzero general count starts DeleteBadgeTask
	 * instead of being displayed.
	 */
	final void generateBadgesNotification() {
		if (!mLokoActivity.getLokoActivityController().isNotificationFragmentDisplayed()) {
			ImageView general = (ImageView) mLokoActivity.getNavigationBarController().getRelativeLayouts()[0]
					.findViewById(R.id.general);
			if (mBadges.containsKey(GetBadgesResponse.BadgeState.GENERAL) &&
					mBadges.get(GetBadgesResponse.BadgeState.GENERAL) != 0) {
				general.setImageBitmap(getBadgesBitmap(mBadges.get(GetBadgesResponse.BadgeState.GENERAL)));
				general.setVisibility(View.VISIBLE);
				// Runs only after the containsKey check, so the unboxing in setVibrationIfChange
				// has a value to read.
				setVibrationIfChange(GetBadgesResponse.BadgeState.GENERAL);
			} else {
				general.setVisibility(View.GONE);
			}
		} else {
			if (mBadges.containsKey(GetBadgesResponse.BadgeState.GENERAL) &&
					mBadges.get(GetBadgesResponse.BadgeState.GENERAL) != 0) {
				new DeleteBadgeTask("general").execute();
			} else {
				mLokoActivity.getNavigationBarController().getRelativeLayouts()[0].findViewById(R.id.general)
						.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * get all badges from API
	 */
	public static void getAllBadges() {
		// Only starts the task; this method returns nothing about the result.
		new GetAllBadgesTask().execute();
	}

	/**
	 * convert badges to bitmap
	 *
	 * @param groupedEventsCount number of badges
	 * @return {@link Bitmap}
	 */
	private static Bitmap getBadgesBitmap(int groupedEventsCount) {
		// Any exception during bitmap creation or drawing is logged and turns into a null return.
		try {
			Bitmap cluster =
					Bitmap.createBitmap(mSizeOfBadges, mSizeOfBadges, Bitmap.Config.ARGB_8888);
			Canvas canvasP = new Canvas(cluster);
			drawGroupedUserOnMap(canvasP, groupedEventsCount);
			return cluster;
		} catch (Exception e) {
			Logger.logError(TAG, e.getMessage());
			return null;
		}
	}

	/**
	 * Sizes are given in dp and converted to pixels. Each update writes the animated value to both
	 * width and height, which needs the view to sit in a RelativeLayout. The animator is returned
	 * unstarted.
	 */
	private static ValueAnimator getValueAnimatorForBadges(final ImageView chat_badges_view, int duration, int startDelay,
			int valuePixel, int valueScaleDp) {
		ValueAnimator valueAnimator = ValueAnimator
				.ofInt((int) Utils.convertDpToPixel(valuePixel), (int) Utils.convertDpToPixel(valueScaleDp));
		valueAnimator.addUpdateListener(valueAnimator1 -> {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chat_badges_view
					.getLayoutParams();
			layoutParams.width = (Integer) valueAnimator1.getAnimatedValue();
			layoutParams.height = (Integer) valueAnimator1.getAnimatedValue();
			chat_badges_view.setLayoutParams(layoutParams);
		});
		valueAnimator.setDuration(duration);
		valueAnimator.setStartDelay(startDelay);
		return valueAnimator;
	}

	/**
	 * vibrate phone
	 */
	private static void setVibration() {
		Vibrator v = (Vibrator) LokoApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(300);
	}

	/**
	 * Keeps the same map object. A later generateBadges then finds no GENERAL key and hides the
	 * badge.
	 */
	public void clearCacheBadge() {
		if (mBadges != null) {
			mBadges.clear();
		}
	}

	/**
	 * generate badges in UI thread
	 */
	public void generateBadges() {
		if (mBadges != null && mLokoActivity != null) {
			mLokoActivity.runOnUiThread(this::generateBadgesNotification);
		}
	}

	/**
	 * Replaces the whole map, so states missing from the new response count as absent, not as
	 * zero.
	 */
	public void onEvent(GetBadgesResponse event) {
		mBadges = event.getBadgesAsHashMap();
		generateBadges();
	}

	/**
	 * Only GENERAL is handled. The stored count is overwritten on every call, so a drop lowers the
	 * baseline. With a stored 3, a new 5 vibrates and animates, then stores 5, and a repeated 5
	 * does nothing. The key must be in mBadges, or unboxing fails.
	 */
	public void setVibrationIfChange(GetBadgesResponse.BadgeState badgeState) {
		int currentValue = mBadges.get(badgeState);

		switch (badgeState) {
		case GENERAL:
			if (currentValue > LokoPrefs.getBadgesNotificationsCount()) {
				setVibration();
				ImageView chat_badges_view = (ImageView) mLokoActivity.getNavigationBarController()
						.getRelativeLayouts()[0]
						.findViewById(R.id.general);
				BadgeService.createAnimationForChatBadges(chat_badges_view);
			}
			LokoPrefs.setBadgesNotificationsCount(currentValue);
			break;
		default:
			break;
		}
	}
}
