/*
 * Visibility settings, each with the text sent in requests and an index into
 * R.array.list_visibility_user_settings for display. Static maps built at class load turn a
 * request string or an order number back into a constant, with HIDE_ALL for anything unknown.
 * getDisaplyArrayInCorrectOrder sorts the constants by order and reads their display strings into
 * one array.
 */
package co.uk.raldania.loko.enumeration;

import android.os.Build;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum VisibilityType {
    /**
     * Each order equals its display index, so sorting by order yields display entries 0 to 3 in
     * array order.
     */
    VISIBLE("visible",3,3),
    HIDE_NON_FRIEND("hide_non_followers",1,1),
    HIDE_NON_FOLLOWERS("hide_non_friends",2,2),
    HIDE_ALL("hide_all",0,0);

    private final int mActualOrder;
    private final int mIdForStringArrayToDisplay;
    private final String mStringForRequest;
    private static final Map<Integer,VisibilityType> mVisibilityOrder = new HashMap<>();
    private static final Map<String,VisibilityType> mVisibilityType = new HashMap<>();

    VisibilityType(String stringForRequest,int actualOrder,int idForStringArrayToDisplay){
        mStringForRequest = stringForRequest;
        mActualOrder = actualOrder;
        mIdForStringArrayToDisplay = idForStringArrayToDisplay;
    }

    public String getStringForRequest() {
        return mStringForRequest;
    }

    public int getActualOrder() {
        return mActualOrder;
    }

    /**
     * Unknown orders, such as 7, and unknown or null request strings both fall back to HIDE_ALL.
     */
    public static VisibilityType getVisibilityByOrder(int order){
        return (mVisibilityOrder.get(order)==null) ? HIDE_ALL : mVisibilityOrder.get(order);
    }

    public static VisibilityType getVisibilityByStringRequest(String request){
        return (mVisibilityType.get(request)==null) ? HIDE_ALL : mVisibilityType.get(request);
    }

    /**
     * Indexes the resource array directly, so an array with fewer than four entries throws.
     */
    public String getStringForDisplay() {
        return LokoApplication.getInstance().getResources().getStringArray(R.array.list_visibility_user_settings)[mIdForStringArrayToDisplay];
    }


    static {
        for(VisibilityType typeOfRequest: EnumSet.allOf(VisibilityType.class)){
            mVisibilityType.put(typeOfRequest.getStringForRequest(),typeOfRequest);
            mVisibilityOrder.put(typeOfRequest.getActualOrder(),typeOfRequest);

        }
    }
    /**
     * Sorts the order map's values by order, so the result runs HIDE_ALL, HIDE_NON_FRIEND,
     * HIDE_NON_FOLLOWERS, VISIBLE for orders 0 to 3.
     */
    public static CharSequence[] getDisaplyArrayInCorrectOrder(){
        List<VisibilityType> actualDisplayList = new ArrayList<>(mVisibilityOrder.values());
        Collections.sort(actualDisplayList, new VisibilityTypeComparator());


        CharSequence[] actualDisplayArray = new CharSequence[actualDisplayList.size()];
        for(int i=0;i<actualDisplayArray.length;i++){
            actualDisplayArray[i] = actualDisplayList.get(i).getStringForDisplay();
        }
        return actualDisplayArray;
    }

    public static class VisibilityTypeComparator implements Comparator<VisibilityType>{

        // Integer.compare is only available from API 19
        @Override
        public int compare(VisibilityType o1, VisibilityType o2) {
            // Before KitKat, the nested ternary returns 1, 0 or -1 in the same way as
            // Integer.compare, so the sort is by ascending order on every SDK.
            return (Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT) ? (o2.getActualOrder()<o1.getActualOrder()) ? 1 : (o2.getActualOrder()==o1.getActualOrder()) ? 0 : -1 :
                    Integer.compare(o1.getActualOrder(),o2.getActualOrder());
        }
    }


}
