/*
 * Passes both constructors, one for code and one for layout inflation with attributes, straight to
 * the shared round image view.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round head picture: the common CircleImageView.
 */
public class CircleImageView extends com.briravio.common.widget.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
