// Replacement for am.widget.multiactiontextview (not served): a clickable span over the characters
// start..end of a TextView's text that tells its listener which span was clicked.
package am.widget.multiactiontextview;

import android.text.style.ClickableSpan;
import android.view.View;

public class MultiActionClickableSpan extends ClickableSpan {
    private final int start;
    private final int end;
    private final OnTextClickedListener listener;

    public MultiActionClickableSpan(int start, int end, OnTextClickedListener listener) {
        this.start = start;
        this.end = end;
        this.listener = listener;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onTextClicked(widget, this);
        }
    }

    public interface OnTextClickedListener {
        void onTextClicked(View v, MultiActionClickableSpan span);
    }
}
