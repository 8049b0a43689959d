/*
 * Posts an empty task to the clicked view's queue 100 ms after each click; nothing else happens.
 */
package app.calendar.ui2;

import android.view.View;

import click.ClickAction;

public final class DelayedClick extends ClickAction {
    @Override
    public final void onClick(View view) {
        view.postDelayed(new Runnable() {
            @Override
            public final void run() {
            }
        }, 100L);
    }

}
