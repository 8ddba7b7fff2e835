/*
 * Composes and posts a community entry made of text, a chosen topic with an optional tag, an
 * optional location and type, and images or a video. Topic state (topicItemClickPosition, the
 * selected flags in topicList, selectedTags) changes on grid and tag clicks. Image paths live in
 * mResults with a trailing null as the add cell, and the video lives in uri and videourlpath; both
 * arrive through onActivityResult from picker, recorder, gallery, location and playback screens.
 * The publish button calls isAllFull() before upload(), which resolves the video file, adds
 * thumbnail and image parts to a multipart form and posts it with user id, topic id and tag.
 */
package com.briravio.jixi.ui.community.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.ashlikun.photo_hander.PhotoHander;
import com.ashlikun.photo_hander.bean.ImageSelectData;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.FileUtils;
import com.briravio.common.utils.GlideEngine;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.community.adapter.GridImgAdapter;
import com.briravio.jixi.ui.community.adapter.GridTopicAdapter;
import com.briravio.jixi.ui.community.bean.DeleteImgMsg;
import com.briravio.jixi.ui.community.bean.TopicListBean;
import com.briravio.jixi.ui.mine.bean.User;
import com.briravio.jixi.utils.BitmapUtil;
import com.briravio.jixi.utils.GlideLoader;
import com.briravio.jixi.view.CustomMarqueeView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import in.xiandan.mmrc.MediaMetadataRetrieverCompat;
import in.xiandan.mmrc.datasource.FileSource;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class UploadPaiKeActivity extends BaseActivity {
    /**
     * Request codes matched in onActivityResult; the PictureSelector video pick uses the literal
     * 188 rather than one of these constants.
     */
    private static final int LOCATION = 1;
    private static final int PICK_PHOTO = 2;
    private static final int DELETE_PHOTO = 3;
    private static final int CHOOSE_VIDEO = 4;
    private static final int WATCHVIDEO = 5;
    private static final int CAMERA_RQ = 6;

    /**
     * Grid adapter bound to the same mResults instance, so edits to mResults appear once
     * notifyDataSetChanged is called.
     */
    private GridImgAdapter adapter;
    @BindView(R.id.gv_topic)
    GridView gvTopic;
    @BindView(R.id.gv_selected_img)
    GridView gvSelectedImg;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.video_selected)
    VideoView videoView;
    @BindView(R.id.ll_upload_type)
    LinearLayout llType;
    @BindView(R.id.ll_video_selected)
    LinearLayout llVedioArea;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_upload_type)
    TextView tvType;
    @BindView(R.id.top_bar)
    TopBar toolBar;
    @BindView(R.id.et_paike)
    EditText etPaiKe;
    @BindView(R.id.marqueeview)
    CustomMarqueeView marqueeView;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout tagFlowLayout;
    /**
     * Image paths shown in the grid; a null entry is the add cell, kept last while there are fewer
     * than nine entries, e.g. two images give [a, b, null] and nine give nine paths with no null.
     */
    private List<String> mResults = new ArrayList<>();
    /**
     * Last image selection returned by PhotoHander; passed back as origin so the picker reopens
     * with these preselected, and pruned in refreshViews when an image is deleted.
     */
    private ArrayList<ImageSelectData> mSelectPath;
    private int mSelected = 0;
    /**
     * Current video, set by the gallery, recorder or PictureSelector results, cleared on delete,
     * and replayed by onResume.
     */
    private Uri uri;
    private List<TopicListBean.ContentBean.SublistBean> topicList = new ArrayList<>();
    /**
     * Index into topicList of the chosen topic, -1 until one is tapped; isAllFull blocks upload at
     * -1 and upload reads the topic id at this index.
     */
    private int topicItemClickPosition = -1;
    /**
     * Address returned by the location screen; stays empty unless one is chosen and is sent as
     * locationuid.
     */
    private String locationAddress = "";
    /**
     * Type picked in showSelectedType, sent as videoclass; empty when never chosen.
     */
    private String uploadType = "";
    /**
     * Video file to send, resolved in getVedioFile at upload time from videourlpath or uri.
     */
    private File vedioFile;
    /**
     * File path from the recorder; when non-null it takes precedence over uri in getVedioFile and
     * getVedioThumb.
     */
    private String videourlpath;
    /**
     * True once starVideo runs and false after the video is deleted; onResume replays only while
     * it is true.
     */
    private boolean isReplayVedio = false;
    private GridTopicAdapter gridTopicAdapter;
    /**
     * Retriever used by getVedioThumb to grab the thumbnail frame.
     */
    private MediaMetadataRetrieverCompat mmrc;
    /**
     * Tags of the chosen topic as an array, so the tag selection listener can index them by
     * position.
     */
    private String[] tags;
    /**
     * Tag sent with the upload; reset to empty whenever a different topic is chosen.
     */
    private String selectedTags = "";

    /**
     * The list is cast to Serializable, so callers must pass a serializable List such as ArrayList
     * or the cast fails; initView reads it back under the same "intent_param" key.
     */
    public static void actionStar(Context context, List<TopicListBean.ContentBean.SublistBean> content) {
        Intent intent = new Intent(context, UploadPaiKeActivity.class);
        intent.putExtra("intent_param", (Serializable) content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_pai_ke;
    }

    @Override
    protected void initView() {
        super.initView();
        mmrc = new MediaMetadataRetrieverCompat();
        // The right-hand "发布" action validates first and uploads only when text and topic are
        // present.
        toolBar.setLeftText("取消").setLeftTxtColor(R.color.black_3)
                .addStatusBarHeight()
                .setTitle("我要拍").setTitleColor(R.color.black_3)
                .addRightText("发布", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isAllFull()) {
                            upload();
                        }
                    }
                })
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        // The topics handed on by the opening feed are used as they are; without them they are
        // fetched. The topic request is asynchronous. Its callback uses gridTopicAdapter, which is
        // assigned a few lines below.
        List<TopicListBean.ContentBean.SublistBean> handed = (List<TopicListBean.ContentBean.SublistBean>) getIntent().getSerializableExtra("intent_param");
        if (handed != null && !handed.isEmpty()) {
            topicList.addAll(handed);
        } else {
            getTopicList();
        }
        // Seeds the add cell so the grid starts with one empty cell at index 0, which opens the
        // media choice dialog.
        mResults.add(null);
        marqueeView.setContent(getString(R.string.warn_notice));

        //选择完成之后的图片网格展示
        adapter = new GridImgAdapter(mContext, mResults);
        gvSelectedImg.setAdapter(adapter);
        //话题选择器
        gridTopicAdapter = new GridTopicAdapter(mContext, topicList);
        gvTopic.setAdapter(gridTopicAdapter);

    }

    /**
     * Fetches topics when none were handed in; only the sublist of the first content group
     * replaces topicList, and an empty content list leaves topicList as it was while the adapter
     * is still refreshed.
     */
    private void getTopicList() {
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).getTopicList();
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // The response is serialized back to a JSON string and parsed into TopicListBean.
                TopicListBean topicListBean = JSON.parseObject(JSON.toJSONString(object), TopicListBean.class);
                if (topicListBean.getContent() !=null && !topicListBean.getContent().isEmpty()) {
                    topicList.clear();
                    topicList.addAll(topicListBean.getContent().get(0).getSublist());
                }
                gridTopicAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }
        });
    }

    /**
     * Checks, in order, that the trimmed text is not blank and that a topic was tapped, showing
     * the toast of the first check that fails; location, type and media are optional.
     */
    private boolean isAllFull() {
        if (StringUtils.isEmpty(etPaiKe.getText().toString().trim())) {
            ToastUtils.showToast("请输入发布内容");
            return false;
        }
        if (topicItemClickPosition == -1) {
            ToastUtils.showToast("请选择话题");
            return false;
        }
        return true;
    }

    @Override
    protected void initClick() {
        super.initClick();
        // A filled cell opens the viewer; an empty cell at index 0 opens the choice of recording,
        // images or gallery video; an empty cell at any other index goes straight to the image
        // picker, e.g. with [a, b, null] tapping index 2 asks for storage and camera permissions
        // then calls toZhihu.
        gvSelectedImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (!StringUtils.isEmpty(mResults.get(i))) {
                    showBigImg(i);
                } else {
                    if (i == 0) {
                        showSelectedWindow();
                    } else {
                        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                            @Override
                            public void permissionGranted(@NonNull String[] permission) {
                                toZhihu();
                            }

                            @Override
                            public void permissionDenied(@NonNull String[] permission) {
                                ToastUtils.showToast("请打开手机相应权限");
                            }
                        }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");

                    }
                }
            }
        });

        // Opens playback with the current uri and a delete button; a delete there comes back under
        // WATCHVIDEO and clears the video.
        llVedioArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent videointent = new Intent(mContext, PlayVideoActivity.class);
                videointent.putExtra("intent_param", uri.toString());
                videointent.putExtra(Constant.INTENT_PARAM2, true);//删除按钮是否显示
                startActivityForResult(videointent, WATCHVIDEO);
            }
        });

        // The location screen returns its address in the "adree" extra, read under LOCATION.
        llLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NearbyLocationActivity.class);
                startActivityForResult(intent, LOCATION);
            }
        });

        llType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectedType();
            }
        });

        // Tapping the chosen topic again returns early so its tag choice is kept; any other tap
        // moves the selected flag to the new topic and rebuilds the tag list.
        gvTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (topicItemClickPosition == position) {
                    return;
                }
                topicItemClickPosition = position;
                setAllTopicUnselected();
                topicList.get(position).setSelected(true);
                gridTopicAdapter.notifyDataSetChanged();
                notifyTag(position);
            }
        });
    }

    /**
     * Resets selectedTags, then shows the tapped topic's tags in the flow layout or hides the
     * layout when the topic has none.
     */
    private void notifyTag(int position) {
        selectedTags = "";
        if (topicList == null || topicList.isEmpty()) return;
        List<String> tagsList = topicList.get(position).getTags();
        if (tagsList != null && !tagsList.isEmpty()) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            tags = tagsList.toArray(new String[tagsList.size()]);
            tagFlowLayout.setAdapter(new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.tv, tagFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            });
            // The loop overwrites selectedTags on each pass, so only one tag is kept, whichever
            // the set yields last; an empty set clears it.
            tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    if (selectPosSet.isEmpty()){
                        selectedTags = "";
                    }else {
                        for(Integer integer:selectPosSet){
                            selectedTags = tags[integer];
                        }
                    }

                }
            });
        }else {
            tagFlowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears every topic's selected flag so only the one set afterwards is highlighted.
     */
    private void setAllTopicUnselected() {
        for (int i = 0; i < topicList.size(); i++) {
            topicList.get(i).setSelected(false);
        }
    }

    /**
     * Bottom dialog with three media choices, each asking for its own permissions first; the
     * dialog is dismissed only when permission is granted, so a denial leaves it open with a
     * toast.
     */
    private void showSelectedWindow() {
        NiceDialog.init().setLayoutId(R.layout.selected_pic_layout).setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(final ViewHolder holder, final BaseNiceDialog dialog) {
                holder.setOnClickListener(R.id.tv_item1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                            @Override
                            public void permissionGranted(@NonNull String[] permission) {
                                dialog.dismiss();
                                startRecordVideo();

                            }

                            @Override
                            public void permissionDenied(@NonNull String[] permission) {
                                ToastUtils.showToast("请打开录音权限");
                            }
                        }, "android.permission.RECORD_AUDIO", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");

                    }
                });
                holder.setOnClickListener(R.id.tv_item2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                            @Override
                            public void permissionGranted(@NonNull String[] permission) {
                                dialog.dismiss();
                                toZhihu();
                            }

                            @Override
                            public void permissionDenied(@NonNull String[] permission) {
                                ToastUtils.showToast("请打开手机相应权限");
                            }
                        }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
                    }
                });
                holder.setOnClickListener(R.id.tv_item3, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                            @Override
                            public void permissionGranted(@NonNull String[] permission) {
                                dialog.dismiss();
                                selectLocalVideo();
                            }

                            @Override
                            public void permissionDenied(@NonNull String[] permission) {
                                ToastUtils.showToast("请打开录音相机权限");
                            }
                        }, "android.permission.CAMERA");
                    }
                });

                holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }).setDimAmount(0.3f)
                .setShowBottom(true)
                .setAnimStyle(R.style.EnterExitAnimation)
                .show(getSupportFragmentManager());
    }

    /**
     * 选择图片
     */

    private void toZhihu() {
        // Picks up to nine images with cropping and compression; the result returns under
        // PICK_PHOTO and addResult stores the compressed paths.
        PhotoHander.create().showCamera(true)      //设置显示照相机
                .count(9)                              //可选图片数量
                .crop(true)                       //开启裁剪
                .multi()                               //可能存在的多选模式
                .compress(true)                               //压缩
                .setImageLoader(new GlideLoader())
                .origin(mSelectPath)
                .start(this, PICK_PHOTO);
    }

    /**
     * 打开图片
     */
    private void showBigImg(int pos) {
        // pos is the grid index, which matches the index in imgs because the placeholder sits
        // last.
        ArrayList<String> imgs = new ArrayList<>();
        // While the add cell is there, the last entry is the placeholder, e.g. three images give
        // size 4 and indices 0 to 2 are passed, eight images give size 9 and indices 0 to 7.
        if (mResults.contains(null)) {
            for (int i = 0; i < mResults.size() - 1; i++) {
                imgs.add(mResults.get(i).toString());
            }
        } else {
            for (int i = 0; i < mResults.size(); i++) {
                imgs.add(mResults.get(i).toString());
            }
        }
        ShowBigImgActivity.actionStar(mContext, imgs, pos, true);
    }


    /**
     * 录制视频
     */
    public void startRecordVideo() {
        Intent intent = new Intent(mContext, VideoRecordActivity.class);
        startActivityForResult(intent, CAMERA_RQ);
    }

    /**
     * 打开相册选视频
     */
    private void selectVideo() {
        // Picks a video from the media store; the result under CHOOSE_VIDEO is checked for length
        // before it is played.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, CHOOSE_VIDEO);
    }

    /**
     * 打开本地相册选择视频，支持预览
     */
    private void selectLocalVideo() {
        // Single video from the gallery between 5 and 180 seconds long, returned under request
        // code 188.
        PictureSelector.create(this)
                .openGallery(2)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(2)// 多选 or 单选
                .previewVideo(true)// 是否可预览视频
                .isCamera(false)// 是否显示拍照按钮
                .compress(true)// 是否压缩
                .videoMaxSecond(3 * 60)
                .videoMinSecond(5)
                .forResult(188);
    }

    /**
     * 将图片更新界面的结果事件传递到GridView上展示
     */
    private void addResult(List<ImageSelectData> list) {

        // Rebuilds mResults from the compressed path of each picked image, then appends the add
        // cell while below nine, e.g. four images give five entries.
        mResults.clear();
        for (int i = 0; i < list.size(); i++) {
            mResults.add(list.get(i).compressPath);
        }
        if (mResults.size() < 9) {
            mResults.add(null);
        }
        for (int i = 0; i < mResults.size() - 1; i++) {
            Log.d("选择图片地址：", mResults.get(i).toString());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This branch needs only non-null data, not RESULT_OK; an empty address puts back the
        // default "所在位置" label.
        if (requestCode == LOCATION && data != null) {
            String address = data.getStringExtra("adree");
            locationAddress = address;
            if (address.length() > 0) {
                tvLocation.setText(address);
            } else {
                tvLocation.setText("所在位置");
            }
        } else if (requestCode == PICK_PHOTO && resultCode == RESULT_OK) {

            // Kept so the next toZhihu call preselects these images and refreshViews can prune
            // them.
            mSelectPath = PhotoHander.getIntentResult(data);
            addResult(mSelectPath);
            LogUtils.d(mSelectPath);
        } else if (resultCode == RESULT_OK && requestCode == CHOOSE_VIDEO) {
            uri = data.getData();// 获得选中视频的媒体的URI

            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(mContext, uri);
                // Duration is read in milliseconds; 120000 is two minutes, so e.g. a 150000 ms
                // clip shows the toast and is not played.
                long time = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                if (time > 120000) {
                    ToastUtils.showToast("请选择小于两分钟的视频！");
                } else {
                    if (uri != null) {
                        // A video replaces the image grid, so images and video are not shown
                        // together. It also replaces an earlier recording, which getVedioFile()
                        // would prefer.
                        videourlpath = null;
                        gvSelectedImg.setVisibility(View.GONE);
                        llVedioArea.setVisibility(View.VISIBLE);
                        starVideo(uri);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // The retriever is released in finally whether reading the metadata succeeded
                    // or threw.
                    mmr.release();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 188) {
            // Only the first item is used, matching the single-selection limit set in
            // selectLocalVideo.
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            if (localMediaList == null || localMediaList.isEmpty()) return;
            LocalMedia localMedia = localMediaList.get(0);
            //优先使用压缩路径，其次真实路径，最后原始路径
            String path = !StringUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getCompressPath()
                    : !StringUtils.isEmpty(localMedia.getRealPath()) ? localMedia.getRealPath()
                    : localMedia.getPath();
            // A plain file path becomes a file: Uri, which getVedioFile() later resolves through
            // FileUtils; any other path is parsed as the Uri it is.
            uri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
            // A gallery video replaces an earlier recording, which getVedioFile() would prefer.
            videourlpath = null;
            if (!StringUtils.isEmpty(uri)) {
                gvSelectedImg.setVisibility(View.GONE);
                llVedioArea.setVisibility(View.VISIBLE);
                starVideo(uri);
            }
        } else if (requestCode == WATCHVIDEO && data != null) {
            // A delete flag of 1 stops playback, clears every piece of video state and brings back
            // the image grid.
            if (data.getIntExtra("delete", 0) == 1) {
                if (videoView != null) {
                    videoView.pause();
                    videoView.stopPlayback();
                }
                isReplayVedio = false;
                uri = null;
                // A deleted recording must not be uploaded either.
                videourlpath = null;
                vedioFile = null;
                llVedioArea.setVisibility(View.GONE);
                gvSelectedImg.setVisibility(View.VISIBLE);
            }
        } else if (resultCode == VideoRecordActivity.RESULT_RECORDED && data != null) {  //录制视频返回
            try {
                uri = Uri.parse(data.getStringExtra("videouri"));
                videourlpath = data.getStringExtra("videouri");
                if (uri != null) {
                    gvSelectedImg.setVisibility(View.GONE);
                    llVedioArea.setVisibility(View.VISIBLE);
                    starVideo(uri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == RESULT_OK && requestCode == 103) {
            Toast.makeText(mContext, "请检查录音权限", Toast.LENGTH_SHORT).show();
        }


    }

    private void starVideo(Uri uri) {
        // Setting the flag lets onResume restart playback after onPause stopped it.
        isReplayVedio = true;
        videoView.setVideoURI(uri);
        videoView.start();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });

        // Restarts the same uri when playback ends, so the preview loops.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.setVideoURI(uri);
                videoView.start();
            }
        });

    }

    /**
     * Reuses the media dialog layout, hides its third item and divider, and relabels the first two
     * as the two types that set uploadType and the label.
     */
    private void showSelectedType() {
        NiceDialog.init().setLayoutId(R.layout.selected_pic_layout).setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(final ViewHolder holder, final BaseNiceDialog dialog) {
                TextView tvItem1 = holder.getView(R.id.tv_item1);
                TextView tvItem2 = holder.getView(R.id.tv_item2);
                TextView tvItem3 = holder.getView(R.id.tv_item3);
                View line3 = holder.getView(R.id.line3);
                tvItem3.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
                tvItem1.setText("互动");
                tvItem2.setText("拍客");
                holder.setOnClickListener(R.id.tv_item1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvType.setText("互动");
                        uploadType = "互动";
                        dialog.dismiss();
                    }
                });
                holder.setOnClickListener(R.id.tv_item2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvType.setText("拍客");
                        uploadType = "拍客";
                        dialog.dismiss();
                    }
                });

                holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }).setDimAmount(0.3f)
                .setShowBottom(true)
                .setAnimStyle(R.style.EnterExitAnimation)
                .show(getSupportFragmentManager());
    }

    /**
     * 获取视频文件
     */
    private void getVedioFile() {
        // Prefers the recorder's path; otherwise resolves uri to a file path, and when that
        // resolution yields null vedioFile keeps whatever it already held.
        if (uri == null && this.videourlpath == null)
            return;
        if (this.videourlpath != null) {
            Log.d("视频地址：", this.videourlpath);
            vedioFile = new File(this.videourlpath);
        } else {
            String videopath = FileUtils.getRealPathFromURI(mContext, uri);//根据Uri返回视频文件的路径
            if (videopath != null)
                vedioFile = new File(videopath);
        }

    }

    private List<File> getImgFiles() {
        // Size above one means at least one real path, e.g. [a, null] yields one file and [null]
        // yields null; null or empty entries are skipped.
        if (mResults.size() > 1) {
            List<File> imgFiles = new ArrayList<>();
            for (int i = 0; i < mResults.size(); i++) {
                if (!StringUtils.isEmpty(mResults.get(i))) {
                    imgFiles.add(new File(mResults.get(i)));
                }
            }
            return imgFiles;
        }
        return null;
    }

    private void upload() {

        // The loading dialog is dismissed in both the success and failure callbacks below.
        showLoadingDialog();

        getVedioFile();
        MultipartBody.Builder requestBody = new MultipartBody.Builder();
        requestBody.setType(MultipartBody.FORM);
        // Title, location and type are sent on every upload, as empty strings when not chosen.
        requestBody
                .addFormDataPart("title", etPaiKe.getText().toString().trim())
                .addFormDataPart("locationuid", locationAddress)
                .addFormDataPart("videoclass", uploadType);

        // The video part and its thumbnail are added only when getVedioFile resolved a file, and
        // the thumbnail only when its file exists.
        if (vedioFile != null) {
            requestBody.addFormDataPart("video", vedioFile.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), vedioFile));
            File thumb = getVedioThumb();
            if (thumb != null && thumb.exists()) {
                requestBody.addFormDataPart("thumb", thumb.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), thumb));
            }
        }

        // Each image is sent as a repeated "picture[]" part; getImgFiles builds a new list on each
        // call in this loop.
        if (getImgFiles() != null) {
            for (int i = 0; i < getImgFiles().size(); i++) {
                Log.i("file", "filename>> " + getImgFiles().get(i).getName());
                requestBody.addFormDataPart("picture[]", getImgFiles().get(i).getName(), RequestBody.create(MediaType.parse("multipart/form-data"), getImgFiles().get(i)));
            }
        }

        final RequestBody build = requestBody.build();
        // A missing stored user sends an empty user id; the topic index is valid here because
        // isAllFull rejected -1.
        User user = SpUtils.getBean("user_info", User.class);

        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).uploadBaoLiao(
                user != null ? user.getUser_id() : "", topicList.get(topicItemClickPosition).getId(),selectedTags, build);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                ToastUtils.showToast(object.getString("content"));
                LogUtils.d(object);
                finish();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 获取视频第一帧作为缩略图
     */
    private File getVedioThumb() {
        // Uses the same source precedence as getVedioFile, takes the closest sync frame at time 0
        // center-cropped to 600 by 300, saves it under the app's "videoThumb" external files
        // directory, and returns null when no path comes back.
        if (vedioFile != null) {
            FileSource dataSource = null;
            if (videourlpath != null) {
                dataSource = new FileSource(videourlpath);
            } else {
                String filePath = FileUtils.getRealPathFromURI(mContext, uri);//根据Uri返回视频文件的路径
                dataSource = new FileSource(filePath);
            }

            mmrc.setDataSource(dataSource);
            mmrc.extractMetadataLong("duration", 0);
            Bitmap bitmap = mmrc.getCenterCropFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, 600, 300);

            //创建目录
            String thumeFilePath = BitmapUtil.saveImageToSD(bitmap, getExternalFilesDir("videoThumb").getAbsolutePath());//返回视频缩略图的文件路径
            if (!StringUtils.isEmpty(thumeFilePath)) {
                return new File(thumeFilePath);
            }
        }
        return null;
    }


    @Override
    protected void onResume() {
        // Restarts the preview because onPause stopped playback; skipped when no video is set or
        // it was deleted.
        super.onResume();
        if (!StringUtils.isEmpty(uri) && isReplayVedio) {
            starVideo(uri);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.stopPlayback();//停止视频播放
        }
    }

    @Override
    protected void refreshViews(Object object) {
        super.refreshViews(object);
        if (object instanceof DeleteImgMsg) {
            mResults.remove(((DeleteImgMsg) object).getUri());
            for (int i = 0; i < mSelectPath.size(); i++) {
                if (mSelectPath.get(i).compressPath.equals(((DeleteImgMsg) object).getUri())) {
                    mSelectPath.remove(i);
                    break;
                }
            }
            if (mResults.size() < 9 && !mResults.contains(null)) {
                mResults.add(null);
            }
            mSelected = mResults.size() - 1;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops video playback and the marquee scrolling when the screen is destroyed.
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();//停止视频播放
        }
        if (marqueeView != null) {
            marqueeView.stopRoll();//停止滚动
        }
    }
}
