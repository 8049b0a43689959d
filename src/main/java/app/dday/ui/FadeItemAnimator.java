package app.dday.ui;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.k_2;

public final class FadeItemAnimator extends k_2 {

    @Override
    public final void h(final RecyclerView.ViewHolder holder) {
        o(holder);
        // The view is made fully transparent before the holder is added to i.
        holder.itemView.setAlpha(0.0f);
        i.add(holder);
    }

    @Override
    public final void j(RecyclerView.ViewHolder holder) {
        // Fades the view from opaque to transparent over 100 ms, slowing toward the end. The
        // animator is started and not kept.
        ObjectAnimator animator = ObjectAnimator.ofFloat(holder.itemView, View.ALPHA, 1, 0);
        animator.setDuration(100).setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    @Override
    public final boolean i(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        // Passes every argument unchanged to the superclass.
        return super.i(holder, fromX, fromY, toX, toY);
    }
}
