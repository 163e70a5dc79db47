/*
 * Sends a password reset request for the email given at construction and wraps the server
 * response, or the Retrofit error, in a TaskResult tagged POST_PASSWORD_RESET. All handling of the
 * outcome is left to MainTask's onPostExecute.
 */
package co.uk.raldania.loko.communication.rest.task;

import android.support.annotation.NonNull;

import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.task.result.TaskResult;
import co.uk.raldania.loko.logger.Logger;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ResetPasswordTask extends MainTask { 
	private static final String TAG=ResetPasswordTask.class.getSimpleName();	
    private String mEmail;

	public ResetPasswordTask(String email){
        mEmail=email;
	}
	
    @Override
    @NonNull
    protected TaskResult doInBackground(String... strings) {
        Response response;
        TaskResult taskResult;

        try {
            response = RestRequestHelper.doRequest().postPasswordReset(mEmail);
            Logger.logStatus(TAG, response, "Post reset password");
            taskResult=new TaskResult(response, RerunTaskType.POST_PASSWORD_RESET);
        }catch (RetrofitError error){
            taskResult=new TaskResult(error, RerunTaskType.POST_PASSWORD_RESET);
        }
        return taskResult;
    }

    @Override
    protected void onPostExecute(@NonNull TaskResult taskResult) {
        super.onPostExecute(taskResult);
    }
}
