package com.briravio.jixi.http;

import com.briravio.common.net.RetrofitApi;

/**
 * Addresses of the older screens: every form is posted to Commen_Url (the CMS's apps/index.php, which
 * c= / f= / id= pick the call of); "id=" + an item id appended to it is that item's page. mainphotoUrl
 * is put before an avatar path that is not a full address.
 */
public class AppConfig {

    public static String Commen_Url = RetrofitApi.BASE_URL + "apps/index.php?";

    public static String mainphotoUrl = RetrofitApi.BASE_URL;
}
