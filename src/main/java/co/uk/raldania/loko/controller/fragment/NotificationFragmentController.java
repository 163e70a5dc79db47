/*
 * Declares a notification fragment controller that holds no state and has an empty constructor.
 */
package co.uk.raldania.loko.controller.fragment;

public class NotificationFragmentController {

    public NotificationFragmentController(){

    }
}
