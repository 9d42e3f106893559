/*
 * Singleton that passes each MediaPlayer error to SoundPlayer.releaseOnError and returns false, so
 * Android then calls the completion listener.
 */
package main.rbrs;

import android.media.MediaPlayer;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener
{
	public static final MediaErrorListener INSTANCE=new MediaErrorListener();

	private MediaErrorListener() {}

	@Override
	public final boolean onError(MediaPlayer player, int what, int extra)
	{
		SoundPlayer.releaseOnError(player, what, extra);
		return false;
	}
}
