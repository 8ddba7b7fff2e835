package entity;

/**
 * Member API reply: the status code, its message and, for a profile change, the new value (res).
 */
public class StatusInfo {

    private int status;
    private String msg;
    private String res;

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

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }
}
