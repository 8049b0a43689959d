/*
 * Shares LunarToSolarFragment's first result block as plain text through ShareUtil's sharer, using
 * the fragment's context.
 */
package app.calendar.ui2;

import android.view.View;

import listener.ViewClickListener;
import share.ShareUtil;

// 공유버튼 클릭
public final class ShareTextClickListener extends ViewClickListener {
    public final LunarToSolarFragment owner;

    public ShareTextClickListener(LunarToSolarFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onViewClick(View view) {
        LunarToSolarFragment fragment = owner;
        String header = fragment.firstHeaderView.getText().toString();
        String line1 = fragment.inputDateText1.getText().toString();
        String line2 = fragment.convertDateText1.getText().toString();
        String line3 = fragment.ganjaKoreanText1.getText().toString();
        String line4 = fragment.ganjaChineseText1.getText().toString();
        // Five values, the header then four result lines, are joined by lineSeparator with none
        // trailing; unlike the second block, no fifth line is added.
        StringBuffer shareText = new StringBuffer();
        shareText.append(header);
        shareText.append(fragment.lineSeparator);
        shareText.append(line1);
        shareText.append(fragment.lineSeparator);
        shareText.append(line2);
        shareText.append(fragment.lineSeparator);
        shareText.append(line3);
        shareText.append(fragment.lineSeparator);
        shareText.append(line4);
        // The text is read at click time, so it reflects whatever the views show at that moment.
        ShareUtil.Sharer.INSTANCE.shareText(fragment.requireContext(), shareText.toString());
    }
}
