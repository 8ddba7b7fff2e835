// Stand-in for the SMS verification SDK (cn.smssdk, not served here; no SMS is sent): the code round
// trip is answered on the device. getVerificationCode issues a random 4-digit code for the phone number
// (read it with getIssuedCode), delivers it as the SMS would arrive, one line "SMS to <phone>: <code>" on
// standard output, and reports success to the registered handlers; submitVerificationCode
// reports success when the code is the one issued for that number (it is then used up), else failure
// with a Throwable whose message is JSON with "detail". Handlers are called on the calling thread.
package cn.smssdk;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final int RESULT_ERROR = 0;
    private static final List<EventHandler> HANDLERS = new ArrayList<>();
    private static final Map<String, String> ISSUED = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** No contacts are read here. */
    public static void setAskPermisionOnReadContact(boolean ask) {
    }

    public static synchronized void registerEventHandler(EventHandler handler) {
        if (handler != null && !HANDLERS.contains(handler)) {
            HANDLERS.add(handler);
        }
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    public static synchronized void unregisterAllEventHandler() {
        HANDLERS.clear();
    }

    public static void getVerificationCode(String country, String phone) {
        if (phone == null || !phone.matches("\\d{5,15}")) {
            fire(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error(603, "请填写正确的手机号码"));
            return;
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        synchronized (SMSSDK.class) {
            ISSUED.put(key(country, phone), code);
        }
        System.out.println("SMS to " + phone + ": " + code);
        fire(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        boolean ok;
        synchronized (SMSSDK.class) {
            String issued = ISSUED.get(key(country, phone));
            ok = issued != null && issued.equals(code);
            if (ok) {
                ISSUED.remove(key(country, phone));
            }
        }
        if (ok) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("country", country);
            data.put("phone", phone);
            fire(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        } else {
            fire(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error(468, "需要校验的验证码错误"));
        }
    }

    /** The code last issued for this number and not yet used, or null. */
    public static synchronized String getIssuedCode(String country, String phone) {
        return ISSUED.get(key(country, phone));
    }

    private static void fire(int event, int result, Object data) {
        List<EventHandler> handlers;
        synchronized (SMSSDK.class) {
            handlers = new ArrayList<>(HANDLERS);
        }
        for (EventHandler handler : handlers) {
            handler.afterEvent(event, result, data);
        }
    }

    private static Throwable error(int status, String detail) {
        return new Throwable("{\"status\":" + status + ",\"detail\":\"" + detail + "\"}");
    }

    private static String key(String country, String phone) {
        return country + "-" + phone;
    }
}
