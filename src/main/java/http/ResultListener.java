package http;

/**
 * Answer of one ApiClient request, on the main thread: the reply body, or a failure text.
 */
public interface ResultListener {

    void onSuccess(String result);

    void onFailure(String error);
}
