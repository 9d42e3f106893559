package main.rbrs;

import android.media.MediaPlayer;

public final class DEvent implements MediaPlayer.OnErrorListener
{
	public static final DEvent DEvent=new DEvent();

	private DEvent() {}

	@Override
	public final boolean onError(MediaPlayer player, int what, int extra)
	{
		// Returning false lets MediaPlayer go on to call its completion listener after an error.
		DrawBitmap.DEvent(player, what, extra);
		return false;
	}
}
