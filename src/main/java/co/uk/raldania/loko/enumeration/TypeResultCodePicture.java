/*
 * Request codes 1 to 5 for picture actions. A reverse lookup from code to constant is built once
 * in a static block.
 */
package co.uk.raldania.loko.enumeration;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum TypeResultCodePicture {
    CAMERA(1),
    GET_DOCUMENT(2),
    OPEN_DOCUMENT(3),
    CROP(4),
    CANCEL_CROP(5);

    private final int requestCode;
    TypeResultCodePicture(int requestCode){
        this.requestCode = requestCode;
    }

    private static final Map<Integer,TypeResultCodePicture> mTypes = new HashMap<>();
    public int getRequestCode() {
        return requestCode;
    }

    static {
        for(TypeResultCodePicture typeOfRequest: EnumSet.allOf(TypeResultCodePicture.class)){
            mTypes.put(typeOfRequest.getRequestCode(),typeOfRequest);
        }
    }
    /**
     * Returns null for any code outside 1 to 5, such as 0 or a code from an unrelated request.
     */
    public static TypeResultCodePicture getTypeResultByType(int type){
        return mTypes.get(type);
    }
}
