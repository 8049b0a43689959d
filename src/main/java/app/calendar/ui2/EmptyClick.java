/*
 * Click action that ignores the view and does nothing.
 */
package app.calendar.ui2;

import android.view.View;

import click.ClickAction;

public final class EmptyClick extends ClickAction {
    @Override
    public final void onClick(View view) {
    }
}
