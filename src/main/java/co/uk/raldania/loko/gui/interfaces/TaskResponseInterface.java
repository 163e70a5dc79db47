/*
 * Reports a task's outcome as one of four types: OK, or a connection, authorization or general
 * exception.
 */
package co.uk.raldania.loko.gui.interfaces;

public interface TaskResponseInterface {
     void getTaskResponse(TaskResponseType taskResponseType);

    enum TaskResponseType {
        OK, CONNECTION_EXCEPTION, AUTHORIZED_EXCEPTION, EXCEPTION
    }
}
