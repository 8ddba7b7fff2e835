package http;

import android.app.ProgressDialog;
import android.content.Context;

import com.briravio.common.net.RetrofitApi;

import org.json.JSONObject;

/**
 * Addresses of the member API (member/*.php under mainUrl) and the web pages the screens open.
 */
public class AppConfig {

    public static String mainUrl = RetrofitApi.BASE_URL;
    /** Base of the picture paths the member API answers with. */
    public static String photomainUrl = mainUrl;

    public static String request_login = mainUrl + "member/login.php";
    public static String request_userinfo = mainUrl + "member/userinfo.php";
    public static String request_quit = mainUrl + "member/quit.php";
    public static String request_register = mainUrl + "member/register.php";
    public static String modify_findpwd = mainUrl + "member/findpwd.php";
    public static String modify_userinfo = mainUrl + "member/modify.php";
    public static String request_theme = mainUrl + "member/theme.php";
    public static String request_shop = mainUrl + "member/shop.php";
    public static String request_giftview = mainUrl + "member/giftview.php";
    public static String request_buygift = mainUrl + "member/buygift.php";
    public static String request_mygift = mainUrl + "member/mygift.php";
    public static String request_mygiftView = mainUrl + "member/mygiftview.php";
    public static String request_jifen = mainUrl + "member/jifen.php";
    public static String shak_set = mainUrl + "member/shake.php";
    public static String request_postCom = mainUrl + "member/postcom.php";
    public static String request_CommentList = mainUrl + "member/commentlist.php";
    public static String request_video = mainUrl + "member/video.php";
    /** Weather page shown in a web view. */
    public static String request_tianqi = mainUrl + "tianqi.html";

    /** The last user info read by the shake screen. */
    public static JSONObject currUser;

    /** A shown progress dialog with the message. */
    public static ProgressDialog showWaiting(String msg, Context ctx) {
        ProgressDialog dialog = new ProgressDialog(ctx);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
