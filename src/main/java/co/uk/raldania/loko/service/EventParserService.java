/*
 * Maps JSON event models to app models one element at a time, with the app model constructors
 * doing the field conversion. Output lists are presized and follow the input's iteration order;
 * the id helper collapses events into a set of their ids.
 */
package co.uk.raldania.loko.service;

import co.uk.raldania.loko.model.eventnew.app.Comment;
import co.uk.raldania.loko.model.eventnew.app.Participant;
import co.uk.raldania.loko.model.eventnew.app.Photo;
import co.uk.raldania.loko.model.eventnew.json.CommentJson;
import co.uk.raldania.loko.model.eventnew.json.EventBasicDisplayJson;
import co.uk.raldania.loko.model.eventnew.json.ParticipantJson;
import co.uk.raldania.loko.model.eventnew.json.PhotoJson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Parser service to convert event json models to app models
 */
public class EventParserService {

	/**
	 * Takes any Collection, so the output order follows that collection's iterator; for an
	 * unordered set, the comment order is not fixed.
	 */
	public static ArrayList<Comment> convertCommentsJsonToComment(Collection<CommentJson> mCommentJsonSet) {
		ArrayList<Comment> commentArray = new ArrayList<>(mCommentJsonSet.size());
		for (CommentJson commentJson : mCommentJsonSet) {
			commentArray.add(new Comment(commentJson));
		}
		return commentArray;
	}

	/**
	 * Same conversion as convertCommentsJsonToComment, but limited to an ArrayList, which keeps
	 * the input order.
	 */
	public static ArrayList<Comment> convertCommentsJsonToComments(ArrayList<CommentJson> commentJsons) {
		ArrayList<Comment> commentArray = new ArrayList<>(commentJsons.size());
		for (CommentJson commentJson : commentJsons) {
			commentArray.add(new Comment(commentJson));
		}
		return commentArray;
	}

	public static ArrayList<Participant> convertParticipantJsonToParticipant(ArrayList<ParticipantJson> participantJsonArrayList) {
		ArrayList<Participant> participantArrayList = new ArrayList<>(participantJsonArrayList.size());
		for (ParticipantJson participantJson : participantJsonArrayList) {
			participantArrayList.add(new Participant(participantJson));
		}
		return participantArrayList;
	}

	public static ArrayList<Photo> convertPhotoJsonToPhoto(ArrayList<PhotoJson> photoJsonArrayList) {
		ArrayList<Photo> photoArray = new ArrayList<>(photoJsonArrayList.size());
		for (PhotoJson photoJson : photoJsonArrayList) {
			photoArray.add(new Photo(photoJson));
		}
		return photoArray;
	}

	/**
	 * convert collection {@link EventBasicDisplayJson} to set of ids
	 *
	 * @param events Collection {@link EventBasicDisplayJson}
	 * @return {@link Set<Long>}
	 */
	public static Set<Long> getIdsFromEventBasicDisplayJson(Collection<EventBasicDisplayJson> events) {
		// A HashSet drops repeated ids, so two events with the same id give one entry, and the
		// result has no order.
		Set<Long> eventIds = new HashSet<>(events.size());
		for (EventBasicDisplayJson event : events) {
			eventIds.add(event.getId());
		}
		return eventIds;
	}
}
