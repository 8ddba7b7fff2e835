package entity;

/**
 * Reply to a posted comment: status 8 or 9 = posted.
 */
public class CommentStatus {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
