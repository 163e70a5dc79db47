/*
 * Builds Google Maps marker icons and anchors for places, events, clusters of places and users by
 * drawing several images onto one bitmap on a Canvas. The public factory methods read model data
 * and the current filter mode, then configure either Builder (pins, side pins, count badge, fire
 * indicator, target) or BuilderUserOnMap (avatar, target, user-count badge). Each builder's
 * build() first renders the bitmap, or takes it from the shared LruCache, and only then computes
 * the anchor, because the anchor needs the drawable and height set while building. Drawables,
 * paints and pixel margins are static and shared by every builder, loaded once from the
 * application resources when the class is first used.
 */
package co.uk.raldania.loko.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.LruCache;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.enumeration.FilterTypeEvents;
import co.uk.raldania.loko.enumeration.TypeOfFilter;
import co.uk.raldania.loko.model.UserGroupDisplay;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;
import co.uk.raldania.loko.model.placenew.app.PlaceNew;
import co.uk.raldania.loko.model.user.app.UserDisplay;
import co.uk.raldania.loko.service.CategoryService;
import co.uk.raldania.loko.service.EventService;
import co.uk.raldania.loko.service.PlaceService;
import co.uk.raldania.loko.util.ImageUtils;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.common.collect.HashBiMap;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Every static field below is initialised from LokoApplication.getInstance() when the class loads,
 * so this class relies on that instance already holding a usable Context at first use.
 */
public class MarkerOptionsFactory {

    /**
     * Fallback pin used when no pin resource id is set, and returned as the result when no bitmap
     * could be drawn. Builder has a field with the same name that shadows this one, so Builder
     * reaches it by its qualified name.
     */
    public static final BitmapDrawable mGenericPinDrawable =
            ((BitmapDrawable) ContextCompat.getDrawable(LokoApplication.getInstance(), R.drawable.ic_marker_generic));
    /**
     * Reference image for BuilderUserOnMap: an avatar whose pixels match this bitmap counts as the
     * default avatar and is kept out of the cache.
     */
    public static final BitmapDrawable mAvatarDefault =
            ((BitmapDrawable) ContextCompat.getDrawable(LokoApplication.getInstance(), R.drawable.ic_avatar));

    /* Options de desenho */
    static final BitmapDrawable mTargetDrawable =
            ((BitmapDrawable) ContextCompat.getDrawable(LokoApplication.getInstance(), R.drawable.ic_marker_target));
    /**
     * Drawn centred above the main pin, and only when no side pins are shown.
     */
    static final BitmapDrawable mFireHotIndicatorDrawable =
            ((BitmapDrawable) ContextCompat.getDrawable(LokoApplication.getInstance(), R.drawable.ic_marker_fire));

    /**
     * Background paint for the count badge, shared by the event-count badge and the grouped-users
     * badge.
     */
    static final Paint mGroupedEventsCountPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    static {
        Context context = LokoApplication.getInstance();
        mGroupedEventsCountPaint
                .setColor(context.getResources().getColor(R.color.map_grouped_events_count_background));
    }

    /**
     * Because the text is centre-aligned, passing canvas width / 2 as x to drawText centres the
     * number horizontally in its badge.
     */
    static final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    static {
        Context context = LokoApplication.getInstance();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint
                .setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.map_grouped_events_text_size));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /* Margens e dimensões dos markers */
    static final int mSideMargin = LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.map_marker_side_margin);
    /**
     * Extra height below the pin row when side pins are shown. Side pins end this many pixels
     * above the bitmap bottom, while the main pin is shifted down by the same amount.
     */
    static final int mBottomMargin = LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.map_marker_bottom_margin);
    /**
     * Space reserved above the main pin whenever the count badge or the fire indicator is shown.
     */
    static final int mTopMargin = LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.map_marker_top_margin);
    /**
     * Extra top space added only when both the badge and the fire indicator are shown. The fire
     * image is drawn at this offset so that the badge sits above it.
     */
    static final int mTopFireMargin = LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.map_marker_fire_top_margin);
    /**
     * Space above the avatar that makes room for the grouped-users badge when the count is above
     * 1.
     */
    static final int mTopMarginAvatar = LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.map_marker_top_margin_avatar);
    /**
     * Badge radius. The badge is always 2 * radius tall, and it is a circle unless the text makes
     * it wider.
     */
    static final int mCircleRadius = LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.map_marker_grouped_event_count_circle_radius);

    /* Cache de bitmaps */
    static final LruCache<String, Bitmap> mBitmapCache = new LruCache<>(100);

    /**
     * Produces only the bitmap, without MarkerOptions or an anchor. The bitmap is still cached
     * under the same key scheme as full markers, so a later marker with the same options reuses
     * it.
     */
    public static Bitmap createBitmapWithBullsEye(@NonNull String pinResourceId, boolean showBullseye) {

        Builder builder = (Builder) new Builder(LokoApplication.getInstance()).setPinResourceId(pinResourceId)
                .setShowTarget(showBullseye);

        return builder.buildBitmap();
    }

    /**
     * Cluster marker while in events mode. Every current event of every place is counted per
     * subcategory, skipping events whose subcategory symbol name is in the given set. The most
     * frequent subcategory becomes the centre pin, the next ones become side pins, and the badge
     * shows the total number of counted events.
     */
    private static MarkerOptions createMarkerClusterOptionsForEvents(@NonNull Collection<? extends PlaceDisplay> featuredPlaces,
                                                                     @NonNull Set<String> filtersCategoryPlace) {

        Builder builder = (Builder) new Builder(LokoApplication.getInstance());

        // Conta as ocorrências de cada subcategoria, ignorando as filtradas
        HashBiMap<Integer, AtomicInteger> typesCount = HashBiMap.create();
        // Counts only the events that pass the symbol-name filter. For example, events with
        // subcategories A, A, B, C, where C's symbol is in the set, give 3 here and a map of {A:2,
        // B:1}.
        int groupedEventsCount = 0;
        for (PlaceDisplay place : featuredPlaces) {
            List<EventBasic> events = PlaceService.getEventsByFilter(place, FilterTypeEvents.getActualEventsFilter());
            for (EventBasic e : events) {
                // Membership in the set excludes the event, so the set lists the subcategory
                // symbols to hide.
                if (filtersCategoryPlace.contains(EventService.getSubcategoryFromEvent(e).getSymbolName())) continue;
                groupedEventsCount++;

                // AtomicInteger acts as a mutable counter inside the map. AtomicInteger does not
                // override equals, so two subcategories with the same count remain distinct BiMap
                // values, and inverse() finds each key by object identity.
                AtomicInteger count = typesCount.get(e.getSubcategoryId());
                if (count == null) {
                    count = new AtomicInteger();
                    count.incrementAndGet();
                    typesCount.put(e.getSubcategoryId(), count);
                } else {
                    count.incrementAndGet();
                }
            }
        }

        // With more than two places, both side pins are set. Otherwise only the left pin is set.
        // Either way, the fire indicator is suppressed because a side pin is shown.
        builder = setPinsFromTypesMap(builder, typesCount, featuredPlaces.size() > 2, false);
        // The badge appears only if at least one event survived the filter. An empty cluster gets
        // no badge and just the generic pin when nothing was counted.
        builder.setGroupedEventsCount(groupedEventsCount)
                .setShowGroupedEventsCount(groupedEventsCount > 0);

        return builder.build();
    }

    /**
     * Cluster marker while in places mode. Places are counted per category to choose the category
     * pins. The badge totals every current event of every place, with no subcategory filtering,
     * and the marker is drawn half-transparent when that total is 0.
     */
    private static MarkerOptions createMarkerClusterOptionsForPlaces(@NonNull Collection<? extends PlaceDisplay> places, @NonNull Set<String> subcategories) {

        Builder builder = (Builder) new Builder(LokoApplication.getInstance());

        // Conta as ocorrências de cada categoria
        HashBiMap<Integer, AtomicInteger> categoriesCount = HashBiMap.create();
        int groupedEventsCount = 0;
        for (PlaceDisplay place : places) {
            // Adds all events that the current events filter returns for the place, whatever their
            // category.
            groupedEventsCount += PlaceService.getEventsByFilter(place, FilterTypeEvents.getActualEventsFilter()).size();

            AtomicInteger count = categoriesCount.get(place.getCategoryId());
            if (count == null) {
                count = new AtomicInteger();
                count.incrementAndGet();
                categoriesCount.put(place.getCategoryId(), count);
            } else {
                count.incrementAndGet();
            }
        }

        // The last argument true makes setPinsFromTypesMap resolve the counted ids as categories
        // rather than subcategories.
        builder = setPinsFromTypesMap(builder, categoriesCount, places.size() > 2, true);
        builder.setGroupedEventsCount(groupedEventsCount)
                .setShowGroupedEventsCount(groupedEventsCount > 0);

        MarkerOptions options = builder.build();
        // A cluster with zero current events is dimmed to 50% opacity; otherwise it is fully
        // opaque.
        options.alpha(groupedEventsCount == 0 ? 0.5f : 1f);

        return options;
    }

    /**
     * Marker for a group of users. With no URL, every group with the same count and target flag
     * shares a cache key. A badge is drawn only if the group count is above 1.
     */
    public static MarkerOptions createMarkerOptions(@NonNull UserGroupDisplay userGroup) {

        BuilderUserOnMap builder = new BuilderUserOnMap(LokoApplication.getInstance())
                .setAvatarURL(null)
                .setGroupedUserOnMap(userGroup.getCount());

        return builder.build();
    }

    public static MarkerOptions createMarkerOptions(@NonNull EventBasic event) {

        // The event's own subcategory picks the pin. The count is stored but the show flag stays
        // false, so no badge is drawn; the count still changes the cache key.
        Builder builder = (Builder) new Builder(LokoApplication.getInstance())
                .setPinResourceId(EventService.getSubcategoryFromEvent(event).getPinUri())
                .setGroupedEventsCount(event.getPlace().getEventsList().size());

        MarkerOptions options = builder.build();
        // Events whose place is in the future or in the past are drawn at half opacity.
        options.alpha(PlaceService.isPlaceFuture(event.getPlace()) || PlaceService.isPlacePast(event.getPlace()) ? 0.5f : 1);

        return options;
    }

    /**
     * A PlaceNew always gets its resolved pin with the target and full opacity. Any other place is
     * drawn by filter mode. In events mode the badge needs showCount and more than one current
     * event, and the opacity follows future/past. In places mode the pin comes from the category,
     * the badge needs showCount and at least one event, and places without events are dimmed.
     */
    public static MarkerOptions createMarkerOptions(@NonNull PlaceDisplay place, boolean showCount) {

        if (place instanceof PlaceNew) {
            Builder builder = (Builder) new Builder(LokoApplication.getInstance())
                    .setPinResourceId(PlaceService.getPinResourceUri(place, FilterTypeEvents.getActualEventsFilter())).setShowTarget(true);

            MarkerOptions options = builder.build();
            options.alpha(1);

            return options;
        } else {
            // Computed once and reused both for the badge text and for the opacity in the places
            // branch.
            int groupedEventsCount = PlaceService.getEventsByFilter(place, FilterTypeEvents.getActualEventsFilter()).size();

            // Events mode shows a count only from 2 events upward, because a single event is
            // already represented by its pin.
            if (TypeOfFilter.getActualTypeOfFilter() == TypeOfFilter.FILTER_EVENTS) {

                Builder builder = (Builder) new Builder(LokoApplication.getInstance())
                        .setPinResourceId(PlaceService.getPinResourceUri(place, FilterTypeEvents.getActualEventsFilter()))
                        .setGroupedEventsCount(groupedEventsCount)
                        .setShowGroupedEventsCount(showCount && groupedEventsCount > 1)
                        .setShowTarget(place.isShowBullseye())
                        .setShowFireHotIndicator(place.isInsideHotEvent());

                MarkerOptions options = builder.build();
                options.alpha(PlaceService.isPlaceFuture(place) || PlaceService.isPlacePast(place) ? 0.5f : 1f);

                return options;

            } else {

                // Places mode uses the category pin instead of the event-based pin.
                Builder builder = (Builder) new Builder(LokoApplication.getInstance())
                        .setPinResourceId(PlaceService.getCategoryFromPlace(place).getPinUri())
                        .setGroupedEventsCount(groupedEventsCount)
                        .setShowGroupedEventsCount(showCount && groupedEventsCount > 0)
                        .setShowTarget(place.isShowBullseye())
                        .setShowFireHotIndicator(place.isInsideHotEvent());

                MarkerOptions options = builder.build();
                // For example, a place with 0 current events gets alpha 0.5, and one with 3 gets
                // alpha 1.
                options.alpha(groupedEventsCount != 0 ? 1f : 0.5f);

                return options;
            }
        }

    }

    /**
     * A single user gets their own avatar. The count is 1, so no badge is drawn and no top margin
     * is added, and the target is drawn only if the user asks for it.
     */
    public static MarkerOptions createMarkerOptions(@NonNull UserDisplay user) {
        BuilderUserOnMap builder = new BuilderUserOnMap(LokoApplication.getInstance())
                .setAvatarURL(user.getAvatarUrl())
                .setGroupedUserOnMap(1)
                .setShowTarget(user.isShowBullseye());

        return builder.build();
    }

    /**
     * Dispatches to the event-cluster or place-cluster variant based on the current filter mode.
     * Each variant receives the matching preference set.
     */
    public static MarkerOptions createMarkerOptions(@NonNull Collection<? extends PlaceDisplay> featuredPlaces) {

        if (TypeOfFilter.getActualTypeOfFilter() == TypeOfFilter.FILTER_EVENTS) {
            return createMarkerClusterOptionsForEvents(featuredPlaces, LokoPrefs.getFiltersCategoryPlace());
        } else {
            return createMarkerClusterOptionsForPlaces(featuredPlaces, LokoPrefs.getFilters());
        }

    }

    /**
     * Only the size of the collection is used, so its element type does not matter. The selection
     * flag decides whether the target is drawn under the avatar.
     */
    public static MarkerOptions createMarkerOptions(@NonNull Collection<?> users, boolean isGroupedUsersOnMapSelected) {
        BuilderUserOnMap builder = new BuilderUserOnMap(LokoApplication.getInstance())
                .setAvatarURL(null)
                .setGroupedUserOnMap(users.size())
                .setShowTarget(isGroupedUsersOnMapSelected);

        return builder.build();
    }

    /**
     * Retorna um builder com os pins setados com base no map ordenado de ocorrências de tipos de evento.
     *
     * @param builder        Builder externo
     * @param typesCount     Hash com contagem de ocorrências de cada tipo
     * @param removeLeftPin  Se true, seta os pins da esquerda e da direita; senão, só o da esquerda
     * @param setCategoryPin If should set category or subcategory pin. Default is subcategory.
     * @return Builder com os pins setados
     */

    private static Builder setPinsFromTypesMap(Builder builder, HashBiMap<Integer, AtomicInteger> typesCount, boolean removeLeftPin, boolean setCategoryPin) {
        // Ordena as contagens da maior para a menor
        List<AtomicInteger> values = new ArrayList<AtomicInteger>(typesCount.values());
        // Sorts the counts in descending order. For example, {A:5, B:3, C:1} gives [5, 3, 1], and
        // values[0] is the most frequent type.
        Collections.sort(values, (atomicInteger, t1) -> Integer.valueOf(t1.intValue()).compareTo(atomicInteger.intValue()));
        // With an empty map no pin is set and no side-pin flag is raised, so the builder falls
        // back to the generic pin.
        if (typesCount.size() != 0) {

            // Despite its name, a true flag sets both side pins, as the Javadoc describes. The
            // index choices below fall back to earlier entries when there are fewer types.
            if (removeLeftPin) {

                if (setCategoryPin) {
                    // The left pin uses the second-ranked type only when there are at least three
                    // types; otherwise it repeats the top type. For example, with [A, B] both the
                    // left and the centre pins show A.
                    builder.setLeftPinResourceId(CategoryService.getCategoryByServerId(typesCount.inverse().get(values.get(values.size() > 2 ? 1 : 0))).getPinUri());
                } else {
                    builder.setLeftPinResourceId(CategoryService.getSubcategoryByServerId(typesCount.inverse().get(values.get(values.size() > 2 ? 1 : 0))).getPinUri());
                }


                if (setCategoryPin) {
                    // The right pin uses the third type when there are three or more, the second
                    // when there are two, and the only one otherwise. For example, [A, B, C] gives
                    // left B, centre A and right C.
                    builder.setRightPinResourceId(CategoryService.getCategoryByServerId(typesCount.inverse().get(values.get(values.size() > 2 ? 2 : values.size() > 1 ? 1 : 0))).getPinUri());
                } else {
                    builder.setRightPinResourceId(CategoryService.getSubcategoryByServerId(typesCount.inverse().get(values.get(values.size() > 2 ? 2 : values.size() > 1 ? 1 : 0))).getPinUri());
                }

            } else {

                if (setCategoryPin) {
                    // With only the left pin, the second-ranked type is used as soon as there are
                    // two types. For example, [A, B] gives left B and centre A.
                    builder.setLeftPinResourceId(CategoryService.getCategoryByServerId(typesCount.inverse().get(values.get(values.size() > 1 ? 1 : 0))).getPinUri());
                } else {
                    builder.setLeftPinResourceId(CategoryService.getSubcategoryByServerId(typesCount.inverse().get(values.get(values.size() > 1 ? 1 : 0))).getPinUri());
                }
            }

            // Seta o pin do centro com o tipo de maior número de ocorrências
            if (setCategoryPin) {
                // The centre pin is always the top count. With ties, the order of equal values
                // follows their iteration order in the map, because the sort is stable.
                builder.setPinResourceId(CategoryService.getCategoryByServerId(typesCount.inverse().get(values.get(0))).getPinUri());
            } else {
                builder.setPinResourceId(CategoryService.getSubcategoryByServerId(typesCount.inverse().get(values.get(0))).getPinUri());
            }
        }

        // Returns the same builder instance it received, now with the pins set.
        return builder;
    }


    /**
     * Constrói bitmap baseado nas opções de desenho
     */
    static class Builder {

        /* Resources */
        private BitmapDrawable mGenericPinDrawable;
        /**
         * Supplies Resources for wrapping loaded bitmaps in BitmapDrawable.
         */
        private final Context mContext;

        /* Configuração de desenho */
        private int mBitmapWidth;
        /**
         * Either computed by adjustBitmapSize or copied from a cached bitmap. It is the
         * denominator of the vertical anchor fraction.
         */
        private int mBitmapHeight;
        /**
         * Anchor row in pixels from the top of the bitmap, set by adjustAnchorLength after the
         * bitmap exists.
         */
        private int mAnchorY;
        /**
         * URI passed to ImageLoader for the main pin. When it is null, the static generic pin is
         * used.
         */
        private String mPinResourceId;
        private String mLeftPinResourceId;
        private String mRightPinResourceId;
        /**
         * Badge number. It is part of the cache key even when the badge is hidden.
         */
        private int mGroupedEventsCount = 0;

        /**
         * Becomes true only through setLeftPinResourceId. No setter ever clears it.
         */
        private boolean mShowLeftPin = false;
        private boolean mShowRightPin = false;
        private boolean mShowGroupedEventsCount = false;
        private boolean mShowTarget = false;
        /**
         * Raw flag. The effective value comes from doShowFireHotIndicator, which is false whenever
         * a side pin is shown.
         */
        private boolean mShowFireHotIndicator = false;


        /**
         * A builder holds per-marker state, so each factory call creates a new one.
         */
        Builder(@NonNull Context context) {
            this.mContext = context;
        }

        /**
         * Ajusta a distância do anchor.
         */
        private void adjustAnchorLength() {
            // The anchor sits at this fixed fraction of the pin's height, e.g. a 100 px pin gives
            // mAnchorY 93. It is then shifted by the top margin when the count or the fire icon
            // is shown, by the fire margin too when both are, and by the bottom margin when side pins
            // are shown.
            double anchor = 0.9320987654320988;
            // mGenericPinDrawable is assigned only in buildBitmap, which is why build calls
            // buildBitmap before this method.
            mAnchorY = (int) (anchor * mGenericPinDrawable.getIntrinsicHeight());
            if (doShowGroupedEventsCount() || doShowFireHotIndicator()) {
                mAnchorY += mTopMargin;
            }
            if (doShowGroupedEventsCount() && doShowFireHotIndicator()) {
                mAnchorY += mTopFireMargin;
            }
            if (doShowLeftPin() || doShowRightPin()) {
                mAnchorY += mBottomMargin;
            }
        }

        /**
         * Ajusta o tamanho do bitmap
         */
        private void adjustBitmapSize() {

            // Starts from the main pin's intrinsic size, then grows the canvas for each optional
            // decoration.
            mBitmapWidth = mGenericPinDrawable.getIntrinsicWidth();
            mBitmapHeight = mGenericPinDrawable.getIntrinsicHeight();

            // Side pins take precedence over the target when sizing. For example, a 60x80 pin with
            // a side margin of 20 and a bottom margin of 10 becomes 100x90. The target is still
            // drawn if its flag is set, just without extra height.
            if (doShowLeftPin() || doShowRightPin()) {
                mBitmapWidth += (mSideMargin * 2);
                mBitmapHeight += mBottomMargin;
            } else if (doShowTarget()) {
                mBitmapWidth = Math.max(mBitmapWidth, mTargetDrawable.getIntrinsicWidth());
                // Adds a third of the target height below the pin. For example, a 48 px target
                // adds 16 px, so the target's upper part overlaps the pin's foot.
                mBitmapHeight += (mTargetDrawable.getIntrinsicHeight()/3);
            }

            // Forces an odd width, for example 100 becomes 101. Integer width / 2 then lands on
            // the single middle column, with equal space on each side.
            if (mBitmapWidth % 2 == 0) {
                mBitmapWidth++;
            }

            // These top additions mirror the offsets in drawPin and adjustAnchorLength, so all
            // three must change together.
            if (doShowGroupedEventsCount() || doShowFireHotIndicator()) {
                mBitmapHeight += mTopMargin;
                if (doShowGroupedEventsCount() && doShowFireHotIndicator()) {
                    mBitmapHeight += mTopFireMargin;
                }
            }
        }

        /**
         * ImageLoader.loadImageSync loads synchronously, so this blocks the calling thread until
         * the pin image is available.
         */
        @NonNull
        private BitmapDrawable createGenericPin() {

            return getPinResourceId() != null ? new BitmapDrawable(mContext.getResources(), ImageLoader.getInstance().loadImageSync(getPinResourceId())) :
                    MarkerOptionsFactory.mGenericPinDrawable;
        }

        /**
         * Centres the fire image horizontally. For example, a canvas width of 101 and an image
         * width of 30 give left = 50 - 15 = 35.
         */
        private void drawFireHotIndicator(@NonNull Canvas canvas) {
            int left = (canvas.getWidth() / 2) - (mFireHotIndicatorDrawable.getIntrinsicWidth() / 2);
            // When the badge is also shown, the fire image starts at mTopFireMargin so the badge,
            // drawn from y 0, stays above it.
            int top = doShowGroupedEventsCount() ? mTopFireMargin : 0;
            int right = left + mFireHotIndicatorDrawable.getIntrinsicWidth();
            int bottom = top + mFireHotIndicatorDrawable.getIntrinsicHeight();

            mFireHotIndicatorDrawable.setBounds(left, top, right, bottom);
            mFireHotIndicatorDrawable.draw(canvas);
        }

        /**
         * Draws a badge of height 2 * radius at the top centre, then the number inside it.
         */
        private void drawGroupedEventsCount(@NonNull Canvas canvas) {

            String countText = String.valueOf(getGroupedEventsCount());
            // For example, with radius 12, "5" measuring 8 px gives width 20, which is at most 24,
            // so a circle is drawn. "128" measuring 26 px gives 38, which is more than 24, so a 38
            // px wide pill is drawn.
            float width = mTextPaint.measureText(countText) + mCircleRadius;
            if (width > mCircleRadius * 2) {
                RectF textRect = new RectF(0, 0, width, mCircleRadius * 2);
                textRect.offset((canvas.getWidth() / 2.0f) - width / 2, 0);
                canvas.drawRoundRect(textRect, mCircleRadius, mCircleRadius, mGroupedEventsCountPaint);

            } else {
                canvas.drawCircle(canvas.getWidth() / 2.0f, mCircleRadius, mCircleRadius, mGroupedEventsCountPaint);
            }

            // Ascent is negative, so subtracting (ascent + descent) / 2 from the radius puts the
            // baseline where the text appears vertically centred in the badge.
            canvas.drawText(countText, canvas.getWidth() / 2.0f,
                    mCircleRadius - ((mTextPaint.ascent() + mTextPaint.descent()) / 2), mTextPaint);

        }

        /**
         * The left pin is drawn flush with the left edge, its bottom mBottomMargin above the
         * canvas bottom. It is loaded synchronously, like the main pin.
         */
        private void drawLeftPin(@NonNull Canvas canvas) {
            BitmapDrawable leftPin = new BitmapDrawable(mContext.getResources(),
                    ImageLoader.getInstance().loadImageSync(getLeftPinResourceId()));
            int bottom = mBitmapHeight - mBottomMargin;
            int left = 0;
            int right = left + leftPin.getIntrinsicWidth();
            leftPin.setBounds(left, bottom - leftPin.getIntrinsicHeight(), right, bottom);
            leftPin.draw(canvas);
        }

        /**
         * Every top offset here matches the height added in adjustBitmapSize.
         */
        private void drawPin(@NonNull Canvas canvas) {
            int left = (canvas.getWidth() / 2) - (mGenericPinDrawable.getIntrinsicWidth() / 2);
            int top = (doShowGroupedEventsCount() || doShowFireHotIndicator()) ? mTopMargin : 0;
            top += (doShowGroupedEventsCount() && doShowFireHotIndicator()) ? mTopFireMargin : 0;
            // With side pins, the main pin moves down by the bottom margin, so its bottom reaches
            // the canvas bottom while the side pins end mBottomMargin higher.
            top += (doShowLeftPin() || doShowRightPin()) ? mBottomMargin : 0;
            int right = left + mGenericPinDrawable.getIntrinsicWidth();
            int bottom = top + mGenericPinDrawable.getIntrinsicHeight();
            mGenericPinDrawable.setBounds(left, top, right, bottom);
            mGenericPinDrawable.draw(canvas);
        }

        /**
         * Mirrors drawLeftPin: the right pin's right edge is the bitmap's right edge.
         */
        private void drawRightPin(@NonNull Canvas canvas) {
            BitmapDrawable rightPin = new BitmapDrawable(mContext.getResources(),
                    ImageLoader.getInstance().loadImageSync(getRightPinResourceId()));
            int bottom = mBitmapHeight - mBottomMargin;
            int left = mBitmapWidth - rightPin.getIntrinsicWidth();
            int right = mBitmapWidth;
            rightPin.setBounds(left, bottom - rightPin.getIntrinsicHeight(), right, bottom);
            rightPin.draw(canvas);
        }

        /**
         * The target is centred and bottom-aligned with the canvas. With its extra third of
         * height, its upper two thirds or so overlap the pin's base.
         */
        private void drawTarget(@NonNull Canvas canvas) {
            int left = (canvas.getWidth() / 2) - (mTargetDrawable.getIntrinsicWidth() / 2);
            int top = canvas.getHeight() - mTargetDrawable.getIntrinsicHeight();
            int right = left + mTargetDrawable.getIntrinsicWidth();
            int bottom = top + mTargetDrawable.getIntrinsicHeight();

            mTargetDrawable.setBounds(left, top, right, bottom);
            mTargetDrawable.draw(canvas);
        }

        /**
         * The key combines every option that changes the drawing. Null ids appear as the text
         * "null", for example "null_null_null_0_false_false_false_true_false" for a bare generic
         * pin with a target.
         */
        @NonNull
        private String generateBitmapKey() {
            String key = mPinResourceId + "_" + mLeftPinResourceId + "_" + mRightPinResourceId + "_" + mGroupedEventsCount + "_" + mShowLeftPin
                    + "_" + mShowRightPin + "_" + mShowGroupedEventsCount + "_" + mShowTarget + "_" + mShowFireHotIndicator;

            return key;
        }

        /**
         * The bitmap must be built first, because adjustAnchorLength reads mGenericPinDrawable and
         * build divides by mBitmapHeight. Both are set only in buildBitmap.
         */
        public MarkerOptions build() {
            Bitmap bitmap = buildBitmap();
            adjustAnchorLength();

            // An x of 0.5 anchors at the horizontal centre. For example, mAnchorY 93 over a height
            // of 121 gives a y fraction of about 0.769.
            return new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .anchor(0.5f, (float) ((double) mAnchorY / mBitmapHeight));
        }

        public Bitmap buildBitmap() {
            Bitmap bitmap;

            // Looks up the cache before any drawing. The cache holds at most 100 bitmaps and
            // evicts the least recently used.
            String key = generateBitmapKey();
            bitmap = mBitmapCache.get(key);

            // The pin is loaded even on a cache hit, because adjustAnchorLength and the fallback
            // return both depend on it.
            mGenericPinDrawable = createGenericPin();

            if (bitmap != null) {
                // On a hit, the dimensions come from the cached bitmap, so the anchor fraction
                // uses the real height.
                mBitmapWidth = bitmap.getWidth();
                mBitmapHeight = bitmap.getHeight();
            } else {
                adjustBitmapSize();

                // A non-positive size skips drawing and resets the stored category-update time to
                // 0. bitmap stays null, so the generic pin's bitmap is returned.
                if (mBitmapWidth <= 0 || mBitmapHeight <= 0) {
                    LokoPrefs.setLastUpdateCategories(0l);
                }else {
                    if (mBitmapWidth > 0 && mBitmapHeight > 0) {
                        bitmap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);

                        Canvas canvas = new Canvas(bitmap);

                        // Drawing order matters: side pins and the target go first, the main pin
                        // is painted over them, and the badge is drawn last so it stays on top.
                        if (doShowLeftPin()) {
                            drawLeftPin(canvas);
                        }

                        if (doShowRightPin()) {
                            drawRightPin(canvas);
                        }

                        if (doShowTarget()) {
                            drawTarget(canvas);
                        }

                        if (doShowFireHotIndicator()) {
                            drawFireHotIndicator(canvas);
                        }

                        drawPin(canvas);

                        if (doShowGroupedEventsCount()) {
                            drawGroupedEventsCount(canvas);
                        }

                        // Only newly drawn bitmaps are stored. A hit is returned without being
                        // modified.
                        mBitmapCache.put(key, bitmap);
                    }
                }
            }

            // Falls back to the pin drawable's own bitmap when nothing was drawn.
            return bitmap == null ? mGenericPinDrawable.getBitmap() : bitmap;
        }

        /**
         * Side pins and the fire indicator never appear together. The fire image is hidden
         * whenever either side pin is set.
         */
        public boolean doShowFireHotIndicator() {
            return !doShowLeftPin() && !doShowRightPin() && mShowFireHotIndicator;
        }

        /**
         * These predicates, not the raw fields, drive sizing, anchoring and drawing.
         */
        public boolean doShowGroupedEventsCount() {
            return mShowGroupedEventsCount;
        }

        public boolean doShowLeftPin() {
            return mShowLeftPin;
        }

        public boolean doShowRightPin() {
            return mShowRightPin;
        }

        public boolean doShowTarget() {
            return mShowTarget;
        }

        public int getGroupedEventsCount() {
            return mGroupedEventsCount;
        }

        public String getLeftPinResourceId() {
            return mLeftPinResourceId;
        }

        public String getPinResourceId() {
            return mPinResourceId;
        }

        public String getRightPinResourceId() {
            return mRightPinResourceId;
        }

        /**
         * Only sets the number. The badge also needs setShowGroupedEventsCount(true).
         */
        @NonNull
        public Builder setGroupedEventsCount(int groupedEventsCount) {
            this.mGroupedEventsCount = groupedEventsCount;
            return this;
        }

        /**
         * Setting a left pin also turns on its display, which widens the bitmap and hides the fire
         * indicator.
         */
        @NonNull
        public Builder setLeftPinResourceId(String leftPinResourceId) {
            this.mLeftPinResourceId = leftPinResourceId;
            this.mShowLeftPin = true;
            return this;
        }


        @NonNull
        public Builder setPinResourceId(String drawableRes) {
            this.mPinResourceId = drawableRes;
            return this;
        }

        /**
         * Setting a right pin enables it the same way, even if no left pin is set.
         */
        @NonNull
        public Builder setRightPinResourceId(String rightPinResourceId) {
            this.mRightPinResourceId = rightPinResourceId;
            this.mShowRightPin = true;
            return this;
        }

        @NonNull
        public Builder setShowFireHotIndicator(boolean show) {
            this.mShowFireHotIndicator = show;
            return this;
        }

        @NonNull
        public Builder setShowGroupedEventsCount(boolean show) {
            this.mShowGroupedEventsCount = show;
            return this;
        }

        @NonNull
        public Builder setShowTarget(boolean show) {
            this.mShowTarget = show;
            return this;
        }

    }

    /**
     * Renders user markers: an avatar, an optional target below it and a count badge above it when
     * more than one user is grouped. It shares mBitmapCache with Builder but uses its own key
     * format.
     */
    static class BuilderUserOnMap {
        /* Resources */
        private BitmapDrawable mAvatarDrawable;
        /**
         * Supplies Resources for wrapping the avatar bitmap.
         */
        private final Context mContext;

        /* Configuração de desenho */
        private int mBitmapWidth;
        private int mBitmapHeight;
        private int mAnchorY;
        /**
         * Null for grouped markers, which then share one key per count and target flag.
         */
        private URL mAvatarURL;
        /**
         * The badge and the top margin apply only when this is above 1.
         */
        private int mGroupedUserOnMap = 0;


        private boolean mShowTarget;
        /**
         * Set by createAvatar on every build and read when deciding whether to cache.
         */
        private boolean isDefaultAvatar = false;

        BuilderUserOnMap(@NonNull Context context) {
            this.mContext = context;
        }

        /**
         * Ajusta a distância do anchor.
         */
        private void adjustAnchorLength() {
            // Uses the same fraction of the avatar height as Builder uses for pins, shifted only
            // by the avatar top margin.
            double anchor = 0.9320987654320988;
            mAnchorY = (int) (anchor * mAvatarDrawable.getIntrinsicHeight());
            // Only the badge shifts the avatar down; the target adds height below the avatar and
            // does not move the anchor row.
            if (mGroupedUserOnMap > 1) {
                mAnchorY += mTopMarginAvatar;
            }
        }

        /**
         * Ajusta o tamanho do bitmap
         */
        private void adjustBitmapSize() {

            // Starts from the avatar size, then adds room for the target and the badge.
            mBitmapWidth = mAvatarDrawable.getIntrinsicWidth();
            mBitmapHeight = mAvatarDrawable.getIntrinsicHeight();


            // For example, a 48 px target adds 16 px of height and can widen the bitmap if the
            // target is wider than the avatar.
            if (mShowTarget) {
                mBitmapWidth = Math.max(mBitmapWidth, mTargetDrawable.getIntrinsicWidth());
                mBitmapHeight += (mTargetDrawable.getIntrinsicHeight() /3);
            }

            // Must stay in step with the top offset in drawAvatar and the shift in
            // adjustAnchorLength.
            if (mGroupedUserOnMap > 1) {
                mBitmapHeight += mTopMarginAvatar;

            }
        }

        @NonNull
        private BitmapDrawable createAvatar() {
            // The avatar is looked up by URL through ImageUtils, which may be called with null for
            // grouped markers.
            Bitmap avatarBitmap = ImageUtils.getUserAvatarFromInternalByURL(mAvatarURL);
            // Bitmap.sameAs compares configuration, dimensions and pixels, so only an avatar
            // identical to the default image is flagged.
            isDefaultAvatar = avatarBitmap.sameAs(mAvatarDefault.getBitmap());
            return new BitmapDrawable(mContext.getResources(), avatarBitmap);
        }


        private void drawAvatar(@NonNull Canvas canvas) {

            // Centres the avatar horizontally, and drops it below the badge when the count is
            // above 1.
            int left = (canvas.getWidth() / 2) - (mAvatarDrawable.getIntrinsicWidth() / 2);

            int top = (mGroupedUserOnMap > 1) ? mTopMarginAvatar : 0;
            int right = left + mAvatarDrawable.getIntrinsicWidth();
            int bottom = top + mAvatarDrawable.getIntrinsicHeight();
            mAvatarDrawable.setBounds(left, top, right, bottom);
            mAvatarDrawable.draw(canvas);
        }

        /**
         * Same badge geometry as the event count, except the pill starts at y 1.
         */
        private void drawGroupedUserOnMap(@NonNull Canvas canvas) {


            String countText = String.valueOf(mGroupedUserOnMap);
            // For example, with radius 12, "3" measuring 8 px gives 20 and a circle, while "42"
            // measuring 16 px gives 28 and a pill.
            float width = mTextPaint.measureText(countText) + mCircleRadius;


            if (width > mCircleRadius * 2) {
                RectF textRect = new RectF(0, 1, width, mCircleRadius * 2);
                textRect.offset((canvas.getWidth() / 2.0f) - width / 2, 0);
                canvas.drawRoundRect(textRect, mCircleRadius, mCircleRadius, mGroupedEventsCountPaint);

            } else {
                canvas.drawCircle(canvas.getWidth() / 2.0f, mCircleRadius, mCircleRadius, mGroupedEventsCountPaint);
            }

            // Centres the number vertically in the badge using the font metrics, as in the event
            // badge.
            canvas.drawText(countText, canvas.getWidth() / 2.0f,
                    mCircleRadius - ((mTextPaint.ascent() + mTextPaint.descent()) / 2), mTextPaint);
        }


        /**
         * Bottom-aligned and centred, like the pin target.
         */
        private void drawTarget(@NonNull Canvas canvas) {
            int left = (canvas.getWidth() / 2) - (mTargetDrawable.getIntrinsicWidth() / 2);
            int top = canvas.getHeight() - mTargetDrawable.getIntrinsicHeight();
            int right = left + mTargetDrawable.getIntrinsicWidth();
            int bottom = top + mTargetDrawable.getIntrinsicHeight();

            mTargetDrawable.setBounds(left, top, right, bottom);
            mTargetDrawable.draw(canvas);
        }

        @NonNull
        private String generateBitmapKey() {
            // A null URL becomes an empty string, for example "_5_true" for five grouped users
            // with the target shown.
            String avatarUrl = mAvatarURL != null ? mAvatarURL.toString() : "";
            String key = avatarUrl + "_" + mGroupedUserOnMap + "_" + mShowTarget;

            return key;
        }

        /**
         * The same order rule as Builder applies: buildBitmap sets mAvatarDrawable and
         * mBitmapHeight before adjustAnchorLength uses them.
         */
        public MarkerOptions build() {
            Bitmap bitmap = buildBitmap();
            adjustAnchorLength();

            return new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .anchor(0.5f, (float) ((double) mAnchorY / mBitmapHeight));
        }

        public Bitmap buildBitmap() {
            Bitmap bitmap;

            String key = generateBitmapKey();
            bitmap = mBitmapCache.get(key);

            // The avatar is loaded on every call, even on a cache hit, because the anchor needs
            // its height.
            mAvatarDrawable = createAvatar();
            if (bitmap != null) {
                mBitmapWidth = bitmap.getWidth();
                mBitmapHeight = bitmap.getHeight();
            } else {
                // Unlike Builder, no check for a non-positive size is made before createBitmap.
                adjustBitmapSize();

                bitmap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);

                // The target is drawn first so that the avatar, drawn last, covers the overlapping
                // part.
                if (mShowTarget) {
                    drawTarget(canvas);
                }

                if (mGroupedUserOnMap > 1) {
                    drawGroupedUserOnMap(canvas);
                }

                // O avatar padrão não entra no cache
                if (!isDefaultAvatar)
                    mBitmapCache.put(key, bitmap);

                // The avatar is drawn after the put, but the cache holds this same Bitmap object,
                // so the cached entry still ends up with the avatar.
                drawAvatar(canvas);

            }

            return bitmap;
        }

        /**
         * A null URL marks a grouped marker and changes the cache key.
         */
        @NonNull
        public BuilderUserOnMap setAvatarURL(URL avatarURL) {
            this.mAvatarURL = avatarURL;
            return this;
        }

        /**
         * Values of 1 or less draw no badge and add no top margin.
         */
        @NonNull
        public BuilderUserOnMap setGroupedUserOnMap(int groupedUserOnMap) {
            this.mGroupedUserOnMap = groupedUserOnMap;
            return this;
        }

        /**
         * Enables the target below the avatar, adding a third of its height to the bitmap.
         */
        @NonNull
        public BuilderUserOnMap setShowTarget(boolean show) {
            this.mShowTarget = show;
            return this;
        }

    }
}
