/*
 * Click listener that empties the TextView given at construction, whatever view was actually
 * clicked.
 */
package app.calendar.ui2;

import android.view.View;
import android.widget.TextView;

public final class ClearTextClick implements View.OnClickListener {
   public final TextView textView;

   public ClearTextClick(TextView textView) {
      this.textView = textView;
   }

   @Override
   public final void onClick(View view) {
      this.textView.setText("");
   }
}
