/*
 * Declares the content server's HTTP endpoints as a Retrofit service interface. Each method
 * returns an unexecuted Call whose body type is a fastjson JSONObject, so nothing is sent until
 * the caller executes or enqueues it. Most methods post to apps/index.php, with fixed selectors
 * already written into the path and caller values appended as extra query parameters. The @Url
 * methods instead take the whole address from the caller and add only paging or user parameters.
 */
package com.briravio.jixi.net;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface NewMediaApi {

    /**
     * The caller supplies the full weather address; Retrofit appends city and key, for example
     * base?city=X&key=K.
     */
    @GET
    Call<JSONObject> getWeatherInfo(@Url String url, @Query("city") String city, @Query("key") String appKey);

    /**
     * The account goes in the URL and only the password in the form body, so login("u1", "p")
     * posts to apps/index.php?c=login&mobile=u1 with the body pass=p.
     */
    @FormUrlEncoded
    @POST("apps/index.php?c=login")
    Call<JSONObject> login(@Query("mobile") String account, @Field("pass") String password);

    @FormUrlEncoded
    @POST("apps/index.php?c=comment&f=save")
    Call<JSONObject> sumitComment(@Query("user_id") String userId, @Field("id") String articleId, @Field("comment") String content, @Field("pid") String pId);

    /**
     * Hits f=version without a c selector, unlike getApkVersion, which adds c=index; the two are
     * separate endpoints.
     */
    @POST("apps/index.php?f=version")
    Call<JSONObject> checkVersion();

    @POST("apps/index.php?c=logout")
    Call<JSONObject> logout(@Query("user_id")String userId);

    /**
     * Mixes locations: both password fields are form fields, while mobile, alias and fullname are
     * appended to the URL.
     */
    @FormUrlEncoded
    @POST("apps/index.php?c=register")
    Call<JSONObject> register(@Query("mobile") String accountName, @Field("newpass") String password,
                              @Field("chkpass") String confirmPassword, @Query("alias") String nickName,
                              @Query("fullname") String realName);

    /**
     * Generic GET in which every parameter comes from the map, each entry becoming one query pair
     * on the caller's URL.
     */
    @GET
    Call<JSONObject> baseQuest(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Overload of the same name that posts to apps/index.php, with the map supplying all
     * selectors, including any c or f value.
     */
    @POST("apps/index.php?")
    Call<JSONObject> baseQuest(@QueryMap Map<String, Object> params);

    /**
     * Paired with unFocusMatrix below; both take the same pid and user_id and differ only in the f
     * selector.
     */
    @POST("apps/index.php?c=matrix&f=attentionmatrix")
    Call<JSONObject> focusMatrix(@Query("pid") String pid, @Query("user_id") String userId);

    @POST("apps/index.php?c=matrix&f=deselect_focus")
    Call<JSONObject> unFocusMatrix(@Query("pid") String pid, @Query("user_id") String userId);

    @POST("apps/index.php?c=usercp")
    Call<JSONObject> getUserInfo(@Query("user_id") String userId);

    /**
     * Like register, the mobile number is a query value and the two new passwords are form fields.
     */
    @FormUrlEncoded
    @POST("apps/index.php?c=login&f=getpass")
    Call<JSONObject> findPwd(@Query("mobile") String mobile, @Field("newpass") String newPass, @Field("chkpass") String chkPass);

    /**
     * Paging is by pageid alone, and page size is left to the server.
     */
    @GET
    Call<JSONObject> getList(@Url String url, @Query("pageid") Integer pageId);

    /**
     * Overloaded with the two-argument load below; Java picks the overload by argument count, and
     * this one adds paging.
     */
    @GET
    Call<JSONObject> load(@Url String url, @Query("pageid") Integer pageId, @Query("psize") Integer psize, @Query("user_id") String userId);

    @GET
    Call<JSONObject> load(@Url String url, @Query("user_id") String userId);

    //获取栏目
    @POST("apps/index.php?id=dingyuelanmu&psize=30")
    Call<JSONObject> getChannel();

    //获取全部栏目
    @POST("apps/index.php?c=data&data=paikefenlei")
    Call<JSONObject> getTopicList();

    //获取详情的评论列表接口
    @POST("apps/index.php?c=comment&f=index")
    Call<JSONObject> getCommentList(@Query("id") String fileID, @Query("pageid") Integer pageId);

    //点赞接口
    @POST("apps/index.php?c=plugin&f=exec&id=zhan&exec=plus")
    Call<JSONObject> clickZan(@Query("tid") String id, @Query("user_id") String userID);

    //判断是否点赞
    @POST("apps/index.php?c=index&f=praise_judge")
    Call<JSONObject> isZan(@Query("pid") String id, @Query("user_id") String userID);

    //取消点赞
    @POST("apps/index.php?c=plugin&f=exec&id=zhan&exec=minus")
    Call<JSONObject> cancelZan(@Query("tid") String id, @Query("user_id") String userID);

    //点赞次数接口
    @POST("apps/index.php?c=index&f=praise_nums")
    Call<JSONObject> getZanNum(@Query("tid") String id);

    //关注矩阵
    @POST("apps/index.php?c=matrix&f=allcan_focus")
    Call<JSONObject> getMatrix(@Query("user_id") String userID);

    //获取关注矩阵详情
    @POST("apps/index.php?c=matrix&f=attentionpay_focus")
    Call<JSONObject> getFocusMatrixs(@Query("pageid") Integer pageId, @Query("psize") Integer psize, @Query("user_id") String userID);

    //获取APK最新版本
    @POST("apps/index.php?c=index&f=version")
    Call<JSONObject> getApkVersion();

    //启动页
    @POST("apps/index.php?id=appad")
    Call<JSONObject> getSplash();

    //重新密码
    @FormUrlEncoded
    @POST("apps/index.php?c=usercp&f=passwd")
    Call<JSONObject> resetPassword(@Field("oldpass") String oldPassword, @Field("newpass") String newPassword,
                                   @Field("chkpass") String checkPassword, @Query("user_id") String userID);

    //修改用户信息
    @POST("apps/index.php?c=usercp&f=info")
    Call<JSONObject> modifyUserInfo(@Query("user_id") String userID, @Query("alias") String nickName,
                                    @Query("fullname") String realName, @Query("gender") String sex);

    //我的发布
    @POST("apps/index.php?c=usercp&f=my_paike&status=3")
    Call<JSONObject> getMyRelease(@Query("user_id") String userID, @Query("pageid") Integer pageId);

    //上传爆料
    @POST("apps/index.php?c=usercp&f=paikeid")
    Call<JSONObject> uploadBaoLiao(@Query("user_id") String userID, @Query("cate_id") String cateId,
                                   @Query("tags") String tags, @Body RequestBody params);

    //我的收藏列表
    @POST("apps/index.php?c=usercp&f=user_collectlist")
    Call<JSONObject> getMyStore(@Query("user_id") String userID, @Query("pageid") Integer pageId);

    //取消收藏
    @POST("apps/index.php?c=usercp&f=cancle_collect")
    Call<JSONObject> cancelStore(@Query("tid") String tid, @Query("user_id") String userID);

    //收藏帖子
    @POST("apps/index.php?c=usercp&f=collect_userid")
    Call<JSONObject> store(@Query("tid") String tid, @Query("user_id") String userID);

    //判断是否收藏
    @POST("apps/index.php?c=usercp&f=judge_collect")
    Call<JSONObject> isStore(@Query("tid") String tid, @Query("user_id") String userID);

    //修改头像
    @Multipart
    @POST("apps/index.php?c=usercp&f=avatar")
    Call<JSONObject> updateAvatar(@Query("user_id") String userID, @Part MultipartBody.Part avatarPart);

    //新美羊羊
    @POST("apps/index.php?id=paike")
    Call<JSONObject> getPaikeCategoryList(@Query("cate") String cate, @Query("pageid") Integer pageId, @Query("user_id") String userID);

    //行业推荐
    @POST("apps/index.php?id=paike&sort=l.zannums desc")
    Call<JSONObject> getRecommendList(@Query("cate") String cate, @Query("pageid") Integer pageId, @Query("user_id") String userID);

    /**
     * The id value alone selects what is listed, since the path carries no selector of its own.
     */
    @POST("apps/index.php?")
    Call<JSONObject> getMLYXList(@Query("id") String id);

    /**
     * Overload of getRecommendList with no arguments that targets a different endpoint
     * (f=randomvideo), not the cate-filtered one above.
     */
    @POST("apps/index.php?c=index&f=randomvideo")
    Call<JSONObject> getRecommendList();

    //抖音
    @POST("apps/index.php?id=douyins")
    Call<JSONObject> douYin(@Query("user_id") String userId, @Query("pageid") Integer pageId, @Query("psize") Integer pageSize);

    //问政列表
    @POST("apps/index.php?")
    Call<JSONObject> getZWList(@Query("id") String id, @Query("pageid") Integer pageId);

    //直播接口
    @POST("apps/index.php?id=xianchangzhibo")
    Call<JSONObject> getLiveList(@Query("pageid") Integer page);

    /**
     * Same id as getLiveList but with ot=1 added in the path, so the two return different results.
     */
    @POST("apps/index.php?id=xianchangzhibo&ot=1")
    Call<JSONObject> getZhiBoList(@Query("pageid")Integer page);

    /**
     * Same shape as getZWList; only the caller's id distinguishes the lists.
     */
    @POST("apps/index.php?")
    Call<JSONObject> getZTList(@Query("id") String id, @Query("pageid") Integer pageId);

    /**
     * The address comes from the caller, so Retrofit resolves it against the base URL only when it
     * is relative.
     */
    @GET
    Call<JSONObject> getZTNewsList(@Url String url, @Query("pageid") Integer pageId);

    //热点-旅游
    @POST("apps/index.php?id=yixianlvyou")
    Call<JSONObject> getYXTourismCate();

    //热点-特产
    @GET
    Call<JSONObject> getSpecialtyList(@Url String url);

    /**
     * Paging is added to a caller-supplied URL, as in getZTNewsList.
     */
    @GET
    Call<JSONObject> getScenicList(@Url String url,@Query("pageid") Integer pageId);

    //电眼-农业
    @GET
    Call<JSONObject> weChat(@Url String url, @Query("pageid") Integer pageId, @Query("psize") Integer pageSize);


    /**
     * Both page number and page size are appended to the caller's URL.
     */
    @GET
    Call<JSONObject> newsPaper(@Url String url,  @Query("pageid") Integer pageId,
                            @Query("psize") Integer pageSize);

    //服务
    @POST("apps/index.php?id=fuwuss&ot=1")
    Call<JSONObject> service();

    //岐才教育
    //岐才教育分类
    @POST("apps/index.php?c=data&data=qicaijiaoyufenlei")
    Call<JSONObject> getEducationCategory();

    /**
     * The category and page are query values added after the fixed id selector.
     */
    @POST("apps/index.php?id=qicaijiaoyuxm")
    Call<JSONObject> getEducationList(@Query("cate") String cate,
                                               @Query("pageid") Integer pageId);


    //获取电视台图标
    @GET
    Call<JSONObject> getTVChannel(@Url String url);

    //获取电视台中的电视列表
    @GET
    Call<JSONObject> getTVColumnList(@Url String url,@Query("pageid") Integer pageId);

    //电视台
    @POST("apps/index.php?id=dianshi")
    Call<JSONObject> tv(@Query("pageid")Integer pageId, @Query("psize") Integer size);

    //广播
    @POST("apps/index.php?id=guangbo")
    Call<JSONObject> radio(@Query("pageid")Integer pageId,@Query("psize") Integer size);
}
