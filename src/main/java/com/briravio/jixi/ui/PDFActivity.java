/*
 * Shows a PDF whose address arrives in the launching intent, downloading it first unless
 * RxDownload already records a file for that address. initView reads the address and title, and
 * initData calls create. create either loads the stored file at once or configures the downloader
 * and starts download. On completion, download passes the saved file to loadPdf, which renders it
 * in the PDFView and dismisses the loading dialog when loading succeeds or fails.
 */
package com.briravio.jixi.ui;

import android.os.Bundle;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.FileUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import zlc.season.rxdownload2.RxDownload;

public class PDFActivity extends BaseActivity {


    @BindView(R.id.pdfView)
    PDFView pdfView;
    /**
     * Overwritten in initView; getStringExtra gives null when the intent lacks pdf_url.
     */
    private String pdfUrl = "";
    private String title;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    /**
     * Assigned only in create's download branch, so it stays null when the file already existed.
     */
    private RxDownload mRxDownload;
    /**
     * Kept so onDestroy can cancel an in-flight download; it stays null if no download started.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf;
    }


    @Override
    protected void initView() {
        super.initView();
        pdfUrl = getIntent().getStringExtra("pdf_url");
        title = getIntent().getStringExtra("PDF_TITLE");
        LogUtils.d(pdfUrl);
        mTopBar.setTitle(title).setWhiteModel(true);
    }

    @Override
    protected void initData() {
        super.initData();
        create();
    }

    /**
     * Relies on initView having already set pdfUrl, since it is the key RxDownload uses to look up
     * and store the file.
     */
    private void create() {
        showLoadingDialog("下载中...");
        // getRealFiles returns null when no download is recorded for the URL; otherwise element 0
        // is taken as the saved file.
        if (RxDownload.getInstance(mContext).getRealFiles(pdfUrl) != null) {
            LogUtils.d("文件已存在");
            File file = RxDownload.getInstance(mContext).getRealFiles(pdfUrl)[0];
            loadPdf(file);
        } else {
            // Single thread, one concurrent download and up to five retries, saving under
            // FileUtils' download path.
            mRxDownload = RxDownload.getInstance(mContext)
                    .defaultSavePath(FileUtils.getDownLoadPath(this))
                    .maxDownloadNumber(1)
                    .maxRetryCount(5)
                    .maxThread(1);
            download();
        }
    }

    /**
     * Requires create to have taken its download branch first, because mRxDownload is assigned
     * only there.
     */
    public void download(){
        // Work runs on the io scheduler, but callbacks are observed on the main thread so they can
        // touch the dialog and the view.
        mDisposable = mRxDownload.download(pdfUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(downloadStatus -> {
                            LogUtils.d("下载进度PercentNumber" + downloadStatus.getPercentNumber());
                        },
                        throwable -> {
                            // On failure only the dialog is dismissed; no toast is shown and the
                            // page stays empty.
                            LogUtils.d("下载失败");
                            dismissLoadingDialog();
                        },
                        () -> {
                            // After completion the saved file is looked up again by URL rather
                            // than taken from the status updates.
                            File file = mRxDownload.getRealFiles(pdfUrl)[0];
                            loadPdf(file);
                            LogUtils.d("下载成功");
                        });

    }

    private void loadPdf(File file) {
        showLoadingDialog("加载中...");
        // defaultPage(0) opens the first page, since pages are zero-based.
        pdfView.fromFile(file)
                .defaultPage(0)
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        LogUtils.e(t);
                        ToastUtils.showToast("加载失败");
                        LogUtils.d("加载失败");
                        dismissLoadingDialog();
                    }
                })
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        LogUtils.d("loadComplete"+nbPages);
                        dismissLoadingDialog();
                    }
                })
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        LogUtils.d("onPageChanged-----page"+page+",pageCount:"+pageCount);
                    }
                })
                .load();
    }

    /**
     * Disposing stops download callbacks from reaching a destroyed activity; the null check covers
     * the branch where the file already existed.
     */
    @Override
    protected void onDestroy() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
