package entity;

/**
 * Login and register reply: status 6 = logged in, 9 or 10 = registered; msg for the user.
 */
public class RegisterStatusInfo {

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
