/*
 * Covers the newspaper column hosted by PaperWeChatActivity and its hand-off to PDFActivity. The
 * first test follows a tap on an issue into PDFActivity, checks that the downloaded file starts
 * with a PDF header, and checks that the viewer reports one page and draws a mostly light page
 * with some dark pixels. The second test destroys PDFActivity before its download result can reach
 * the screen, then checks that the loading dialog is not left showing.
 */
package com.briravio.jixi.ui.rmedia.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.ui.home.activity.PaperWeChatActivity;
import com.briravio.jixi.ui.PDFActivity;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import zlc.season.rxdownload2.RxDownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The newspaper grid lists the issues; a tap hands the issue's title and PDF address to PDFActivity, which
 * downloads the PDF the replacement serves and shows its page in the PDF viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsPaperFragmentTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void opensAnIssueAsPdf() throws Exception {
        // Each test starts the server itself, because this class has no @Before method.
        AppTestSupport.startServer();
        // Opened as the home list's column "数字报" opens it.
        PaperWeChatActivity host = Robolectric.buildActivity(PaperWeChatActivity.class, new Intent()
                .putExtra("intent_param", "数字报")
                .putExtra(Constant.INTENT_PARAM1, "apps/index.php?id=newspaper&cate=paper")
                .putExtra(Constant.INTENT_PARAM2, 0)).setup().get();
        AppTestSupport.idle(Duration.ofSeconds(2));
        RecyclerView list = host.findViewById(R.id.rv_data);
        // The column lists two issues after the two-second idle.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // getNextStartedActivity hands back the intent the tap started, so it must be read before
        // any other start.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(title.getText().toString(), next.getStringExtra("PDF_TITLE"));
        String pdfUrl = next.getStringExtra("pdf_url");
        assertTrue(pdfUrl.endsWith(".pdf"));
        // PDFActivity is built from the very intent the grid produced, so it receives the same
        // title and address.
        PDFActivity pdf = Robolectric.buildActivity(PDFActivity.class, next).setup().get();
        AppTestSupport.idle(Duration.ofSeconds(3));

        // getRealFiles maps the URL to the download location, and element 0 is the file itself.
        File file = RxDownload.getInstance(pdf).getRealFiles(pdfUrl)[0];
        // Every PDF file begins with the ASCII bytes "%PDF", so decoding only those bytes as
        // US-ASCII is enough for this check.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "US-ASCII").startsWith("%PDF"));
        // A null latest toast means no message was shown during opening, which would be the case
        // on a failed load.
        assertNull(ShadowToast.getTextOfLatestToast());
        PDFView view = pdf.findViewById(R.id.pdfView);
        assertEquals(1, view.getPageCount());
        // The page's black heading is drawn on white paper: some dark pixels, not a dark page.
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels only come out of draw under GraphicsMode NATIVE, which the annotation on
        // this method turns on.
        view.draw(new Canvas(shown));
        int dark = 0;
        for (int y = 0; y < shown.getHeight(); y++) {
            for (int x = 0; x < shown.getWidth(); x++) {
                // A pixel counts as dark when its luminance, from 0 for black to 1 for white, is
                // below 0.3.
                dark += Color.luminance(shown.getPixel(x, y)) < 0.3f ? 1 : 0;
            }
        }
        // The upper bound uses integer division. For a 1000 by 2000 view, dark must lie between 21
        // and 199999, which rules out both a blank page and a page drawn mostly dark.
        assertTrue(dark > 20 && dark < shown.getWidth() * shown.getHeight() / 10);
    }

    @Test
    public void leavingWhileTheIssueDownloadsLoadsNothing() throws Exception {
        AppTestSupport.startServer();
        String pdfUrl = "http://www.media-portal.example/pdf/paper-191.pdf";
        // the replacement makes its PDF once, so the screen's download below comes in at once
        try (InputStream in = new URL(pdfUrl).openStream()) {
            in.readAllBytes();
        }
        Intent open = new Intent().putExtra("PDF_TITLE", "数字报 第一期").putExtra("pdf_url", pdfUrl);
        // Only create() is run, with no start or resume, so the download begins but nothing after
        // it runs before destroy.
        ActivityController<PDFActivity> pdf = Robolectric.buildActivity(PDFActivity.class, open).create();
        // closed before the download's end has reached the screen
        pdf.destroy();
        AppTestSupport.idle(Duration.ofSeconds(3));
        // The latest dialog is the one the activity showed, and it must be hidden even though its
        // download ended after destroy.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());
    }
}
