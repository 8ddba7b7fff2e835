package com.briravio.common.net;

import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads the CMS reply envelope. The CMS marks its outcome in "status": "ok" is a success and any
 * other value a refusal, whose message is in "content". The amap web API, also called through
 * this class, marks success with status "1" and puts its message in "info". A reply without
 * "status" carries plain data and counts as a success.
 * A success goes to onSuccessful with the whole body; a refusal, an HTTP error or a network
 * failure goes to onFail with a message.
 */
public abstract class BaseCallBack<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful() || body == null) {
            onFail("请求失败(" + response.code() + ")");
            return;
        }
        if (body instanceof JSONObject) {
            JSONObject object = (JSONObject) body;
            String status = object.getString("status");
            if (status != null && !"ok".equalsIgnoreCase(status) && !"1".equals(status)) {
                onFail(failMessage(object));
                return;
            }
        }
        onSuccessful(call, body);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        LogUtils.e(t);
        onFail("网络连接失败，请稍后重试");
    }

    private static String failMessage(JSONObject object) {
        Object content = object.get("content");
        if (content instanceof String && ((String) content).length() > 0) {
            return (String) content;
        }
        String info = object.getString("info");
        if (info != null && info.length() > 0) {
            return info;
        }
        return "请求失败";
    }

    public abstract void onSuccessful(Call<T> call, T body);

    /**
     * Shows the message. Subclasses that override this call super to keep the toast.
     */
    protected void onFail(String errorMsg) {
        LogUtils.e(errorMsg);
        ToastUtils.showToast(errorMsg);
    }
}
