// Stand-in for HtmlTextView (org.sufficientlysecure:html-textview, not served): a TextView that shows
// the HTML the app renders into it.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HtmlTextView extends AppCompatTextView {
    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
