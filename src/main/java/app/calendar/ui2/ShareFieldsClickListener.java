/*
 * Builds a share text from LunarToSolarFragment's second result block and hands it, with the
 * fragment's context, to ShareUtil's sharer.
 */
package app.calendar.ui2;

import android.view.View;

import listener.ViewClickListener;
import share.ShareUtil;

// 공유버튼 클릭
public final class ShareFieldsClickListener extends ViewClickListener {
    public final LunarToSolarFragment owner;

    public ShareFieldsClickListener(LunarToSolarFragment owner) {
        this.owner = owner;
    }
    @Override
    public final void onViewClick(View v) {
        // Six values are joined in order, the header, four result lines and secondLine5View, with
        // lineSeparator between them and none after the last: header + sep + line1 + … + sep +
        // line5.
        StringBuffer shareText = new StringBuffer();
        LunarToSolarFragment fragment = owner;
        String header = fragment.secondHeaderView.getText().toString();
        String line1 = fragment.inputDateText2.getText().toString();
        String line2 = fragment.convertDateText2.getText().toString();
        String line3 = fragment.ganjaKoreanText2.getText().toString();
        String line4 = fragment.ganjaChineseText2.getText().toString();
        String line5 = fragment.secondLine5View.getText().toString();
        shareText.append(header);
        shareText.append(fragment.lineSeparator);
        shareText.append(line1);
        shareText.append(fragment.lineSeparator);
        shareText.append(line2);
        shareText.append(fragment.lineSeparator);
        shareText.append(line3);
        shareText.append(fragment.lineSeparator);
        shareText.append(line4);
        shareText.append(fragment.lineSeparator);
        shareText.append(line5);
        // requireContext throws if the fragment is no longer attached when the click arrives.
        ShareUtil.Sharer.INSTANCE.shareText(fragment.requireContext(), shareText.toString());
    }
}
