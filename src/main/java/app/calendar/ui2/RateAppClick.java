package app.calendar.ui2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import click.ClickAction;

public final class RateAppClick extends ClickAction {
	public final ConfigFragment screen;
	
	@Override
	public final void onAction(View v) {
		screen.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + screen.getContext().getPackageName())));
    }

	public RateAppClick(ConfigFragment screen) {
		this.screen = screen;
	}

}
