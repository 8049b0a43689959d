package app.dday.ui;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

public final class FadeItemAnimator extends DefaultItemAnimator {

    @Override
    public final boolean animateAdd(final RecyclerView.ViewHolder holder) {
        // DefaultItemAnimator's animateAdd resets the holder's animation, makes the view fully
        // transparent and adds the holder to its pending additions (members it keeps private).
        return super.animateAdd(holder);
    }

    @Override
    public final boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Fades the view from opaque to transparent over 100 ms, slowing toward the end. The
        // animator is started and not kept.
        ObjectAnimator animator = ObjectAnimator.ofFloat(holder.itemView, View.ALPHA, 1, 0);
        animator.setDuration(100).setInterpolator(new DecelerateInterpolator());
        animator.start();
        // Nothing is left pending for runPendingAnimations.
        return false;
    }

    @Override
    public final boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        // Passes every argument unchanged to the superclass.
        return super.animateMove(holder, fromX, fromY, toX, toY);
    }
}
