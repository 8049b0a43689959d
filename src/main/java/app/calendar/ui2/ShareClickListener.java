/*
 * Builds a plain-text summary of the lunar conversion screen and hands it to ShareUtil's sharer
 * with the fragment's context. The lunar type, input date, converted date and the two gapja texts
 * are joined in that order by the system line separator. The description is appended only when its
 * view is visible. The final text is logged through DebugLog before it is shared.
 */
package app.calendar.ui2;

import android.view.View;

import util.DebugLog;
import listener.ViewClickListener;
import share.ShareUtil;

public final class ShareClickListener extends ViewClickListener {
    private final LunarConvertFragment fragment;

    public ShareClickListener(LunarConvertFragment lunarConvertFragment) {
        fragment = lunarConvertFragment;
    }

    @Override
    public final void onClick(View v) {
        String lineSeparator = System.getProperty("line.separator");
        String lunaType = fragment.tvIsLuna.getText().toString();
        String inputDate = fragment.tvInputDate.getText().toString();
        String convertDate = fragment.tvConvertDate.getText().toString();
        String gapjaKorean = fragment.tvGapjaKorean.getText().toString();
        String gapjaChinese = fragment.tvGapjaChinese.getText().toString();
        String lunaDesc = fragment.lunaDescText.getText().toString();
        // No separator follows the last line appended, so the shared text ends without a trailing
        // line break.
        StringBuffer sb = new StringBuffer();

        sb.append(lunaType);
        sb.append(lineSeparator);
        sb.append(inputDate);
        sb.append(lineSeparator);
        sb.append(convertDate);
        sb.append(lineSeparator);
        sb.append(gapjaKorean);
        sb.append(lineSeparator);
        sb.append(gapjaChinese);
        // The description line is added only when it is shown on screen.
        if (fragment.lunaDescText.getVisibility() == View.VISIBLE) {
            sb.append(lineSeparator);
            sb.append(lunaDesc);
        }

        String shareText = sb.toString();
        DebugLog.log(shareText);
        ShareUtil.Sharer.INSTANCE.share(fragment.getContext(), shareText);
    }
}
