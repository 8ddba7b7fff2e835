package com.briravio.jixi.ui.rmedia.fragment;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.ui.home.activity.PaperWeChatActivity;
import com.briravio.jixi.ui.PDFActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import zlc.season.rxdownload2.RxDownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The newspaper grid lists the issues; a tap hands the issue's title and PDF address to PDFActivity, which
 * downloads the PDF the replacement serves and gives it to the PDF viewer. Pdfium's native library is built
 * for Android (bionic, liblog, libandroid) and does not load in this JVM, so the viewer reports its load error.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsPaperFragmentTest {

    @Test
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
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }
}
