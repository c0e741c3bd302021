package com.jaltatix.patrol2;

/**
 * A row of the submission result view: the item sent (msg, msg_type as in PatrolUpload) for the
 * point name and time, its upload progress in percent, and whether it succeeded or failed.
 */
public class PatrolUploadResult {
    private String name;
    private String time;
    private String msg;
    private int msg_type;
    private int progress;
    private boolean success;
    private boolean failed;
    private String failedInfo;

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public String getFailedInfo() {
        return failedInfo;
    }

    public void setFailedInfo(String failedInfo) {
        this.failedInfo = failedInfo;
    }
}
