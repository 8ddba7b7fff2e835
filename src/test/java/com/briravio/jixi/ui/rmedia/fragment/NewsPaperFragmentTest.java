package com.briravio.jixi.ui.rmedia.fragment;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import zlc.season.rxdownload2.RxDownload;

import static org.junit.Assert.assertEquals;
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
        AppTestSupport.startServer();
        // Opened as the home list's column "数字报" opens it.
        PaperWeChatActivity host = Robolectric.buildActivity(PaperWeChatActivity.class, new Intent()
                .putExtra("intent_param", "数字报")
                .putExtra(Constant.INTENT_PARAM1, "apps/index.php?id=newspaper&cate=paper")
                .putExtra(Constant.INTENT_PARAM2, 0)).setup().get();
        AppTestSupport.idle(Duration.ofSeconds(2));
        RecyclerView list = host.findViewById(R.id.rv_data);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(title.getText().toString(), next.getStringExtra("PDF_TITLE"));
        String pdfUrl = next.getStringExtra("pdf_url");
        assertTrue(pdfUrl.endsWith(".pdf"));
        PDFActivity pdf = Robolectric.buildActivity(PDFActivity.class, next).setup().get();
        AppTestSupport.idle(Duration.ofSeconds(3));

        File file = RxDownload.getInstance(pdf).getRealFiles(pdfUrl)[0];
        assertTrue(new String(Files.readAllBytes(file.toPath()), "US-ASCII").startsWith("%PDF"));
        assertNull(ShadowToast.getTextOfLatestToast());
        PDFView view = pdf.findViewById(R.id.pdfView);
        assertEquals(1, view.getPageCount());
        // The page's black heading is drawn on white paper: some dark pixels, not a dark page.
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        int dark = 0;
        for (int y = 0; y < shown.getHeight(); y++) {
            for (int x = 0; x < shown.getWidth(); x++) {
                dark += Color.luminance(shown.getPixel(x, y)) < 0.3f ? 1 : 0;
            }
        }
        assertTrue(dark > 20 && dark < shown.getWidth() * shown.getHeight() / 10);
    }
}
