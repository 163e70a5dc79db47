/*
 * Four event fragment kinds: info, info while creating, participants and comments.
 */
package co.uk.raldania.loko.enumeration;

public enum TypeFragmentEvent {
    INFO,
    INFO_CREATE,
    PARTICIPANTS,
    COMMENTS;
}
