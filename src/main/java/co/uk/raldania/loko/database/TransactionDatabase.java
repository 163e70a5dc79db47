/*
 * Wraps ActiveAndroid transactions so that closing one also posts a content change for the model
 * class recorded when it was opened. Subclasses call beginTransaction and then endTransaction,
 * usually in a finally block. The notification URI uses ON_CHANGE_END_TRANSACTION as its id.
 */
package co.uk.raldania.loko.database;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.content.ContentProvider;

public abstract class TransactionDatabase {

    public static final long ON_CHANGE_END_TRANSACTION = -1;

    private Class<? extends Model> mModel;

    private void notifyChange() {
        // No change is posted until a model class has been recorded by beginTransaction or
        // setModel.
        if (mModel != null) {
            Context context = Cache.getContext();
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = ContentProvider.createUri(mModel, ON_CHANGE_END_TRANSACTION);

            contentResolver.notifyChange(uri, null);
        }
    }

    protected void beginTransaction(Class<? extends Model> model){
        mModel = model;
        ActiveAndroid.beginTransaction();
    }

    protected void endTransaction(){
        ActiveAndroid.endTransaction();
        notifyChange();
    }

    protected Class getModel() {
        return mModel;
    }

    protected void setModel(Class<? extends Model> model) {
        mModel = model;
    }
}
