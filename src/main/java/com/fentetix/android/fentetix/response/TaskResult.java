/*
 * Result of one BaseApiTask run: a result code, a payload, a message and an exception. It also
 * carries the task id, which deliverResult copies from the request id before the listener sees it.
 * Defaults are 0, null and an empty message.
 */
package com.fentetix.android.fentetix.response;

/**
 * 任务结果结构体类
 * 
 */
public class TaskResult {
    private int taskId = 0;
    private int resultCode = 0;
    private Object data = null;
    private String message = "";
    private String detail = "";
    private Exception exception = null;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the id stored by setTaskId.
     */
    public int getTaskCode() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
