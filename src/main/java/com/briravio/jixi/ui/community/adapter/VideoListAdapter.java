/*
 * Binds a list of video rows, each with an author avatar, title, like count, three action icons
 * and an embedded NiceVideoPlayer. onBindViewHolder resets the row's player, points it at the
 * item's video source and installs a new TxVideoPlayerController. The three icons report taps to
 * an optional VedioItemClick with the position, a type code and the tapped view. getData returns
 * the same list the adapter reads from.
 */
package com.briravio.jixi.ui.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.RCImageView;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.widget.CircleImageView;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.community.bean.BaoLiaoListBean;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.List;

/**
 * 视频播放list
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private List<BaoLiaoListBean.ContentBean.RslistBeanX> list;
    private boolean isPlayFirst = false;

    private GlideImageLoader imageLoader;
    public VideoListAdapter(Context context, List<BaoLiaoListBean.ContentBean.RslistBeanX> list) {
        this.mContext = context;
        this.list = list;
        imageLoader = new GlideImageLoader();
    }
    public  List<BaoLiaoListBean.ContentBean.RslistBeanX> getData(){
        return list;
    }
    public void setVedioItemClick(VedioItemClick vedioItemClick){
        this.vedioItemClick = vedioItemClick;
    }
    /**
     * item 显示类型
     *
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getView(R.layout.item_douying_layout, parent);
        VedioHolder vedioHolder = new VedioHolder(view);
        return vedioHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A null entry skips all content and player binding, but the click listeners below are
        // still installed for its position.
        BaoLiaoListBean.ContentBean.RslistBeanX itemBean = list.get(position);
        final VedioHolder smallHolder = (VedioHolder) holder;
        if(itemBean!=null){

            imageLoader.displayImage(itemBean.getAvatar(),smallHolder.ivUserHead);
            smallHolder.tvVideoTitle.setText(itemBean.getTitle());
            smallHolder.tvUserName.setText(itemBean.getWriter());
            //点赞
            smallHolder.tvZanNum.setText(""+itemBean.getZan());
            // A praiseid of 0 shows the white heart; any other value shows the red one.
            if(itemBean.getPraiseid()==0){
                smallHolder.ivXinZan.setImageResource(R.mipmap.icon_white_xin);
            }else{
                smallHolder.ivXinZan.setImageResource(R.mipmap.icon_red_xin);
            }
            //视频播放
            smallHolder.player.setPlayerType(NiceVideoPlayer.TYPE_IJK);
            // A recycled row may still hold a player from its previous item, so it is released
            // before setUp points it at the new source.
            smallHolder.player.releasePlayer();
            // Playback for the new item starts from the beginning instead of from a saved
            // position.
            smallHolder.player.continueFromLastPosition(false);
            smallHolder.player.setUp(itemBean.getVideo(), null);
            // A new controller on each bind keeps no title or state from the row's previous item.
            TxVideoPlayerController controller = new TxVideoPlayerController(mContext);
            controller.setTitle("");
            controller.setFullIconVisible(false);
            smallHolder.player.setController(controller);
        }
        // The type codes are 0 for like, 1 for comment and 2 for share, and each callback also
        // receives the tapped ImageView. The position is the one captured at this bind.
        smallHolder.ivXinZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(vedioItemClick!=null){
                    vedioItemClick.vedioClick(position,0,smallHolder.ivXinZan);
                }
            }
        });
        smallHolder.ivComment.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(vedioItemClick!=null){
                    vedioItemClick.vedioClick(position,1,smallHolder.ivComment);
                }
            }
        });
        smallHolder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(vedioItemClick!=null){
                    vedioItemClick.vedioClick(position,2,smallHolder.ivShare);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    private View getView(int layoutId,ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutId,parent,false);
    }

    public class VedioHolder extends RecyclerView.ViewHolder {
        private RCImageView ivCover;
        private CircleImageView ivUserHead;
        private TextView tvVideoTitle;
        private TextView tvUserName;
        private TextView tvZanNum;
        private ImageView ivXinZan;//点赞
        private ImageView ivComment;//评论
        private ImageView ivShare;//分享
        private NiceVideoPlayer player;

        public VedioHolder(View itemView) {
            super(itemView);
            ivCover = (RCImageView) itemView.findViewById(R.id.iv_cover_img);
            ivUserHead = (CircleImageView) itemView.findViewById(R.id.iv_user_header);
            tvVideoTitle = (TextView) itemView.findViewById(R.id.tv_video_title);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            tvZanNum = (TextView) itemView.findViewById(R.id.tv_zan_num);
            ivXinZan = (ImageView) itemView.findViewById(R.id.iv_xin_zan);
            ivComment = (ImageView) itemView.findViewById(R.id.iv_comment);
            ivShare = (ImageView) itemView.findViewById(R.id.iv_share);

            player = (NiceVideoPlayer) itemView.findViewById(R.id.video_player);
        }

    }
    private VedioItemClick vedioItemClick;
    public interface VedioItemClick{
        void vedioClick(int position, int type, ImageView view);
    }
}
