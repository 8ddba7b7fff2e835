// Stand-in for the SMS SDK's event callback (cn.smssdk, not served here).
package cn.smssdk;

public class EventHandler {

    /** result is SMSSDK.RESULT_COMPLETE on success; on failure data is a Throwable. */
    public void afterEvent(int event, int result, Object data) {
    }
}
