/*
 * Request body that names the user to invite by id, sent under invitee_id.
 */
package co.uk.raldania.loko.communication.rest.post;

import com.google.gson.annotations.SerializedName;

public class SendInvitationPost {


  @SerializedName("invitee_id")
  private Long mInvitee_id;

  public SendInvitationPost(Long invitee_id){
    mInvitee_id=invitee_id;
  }
}
