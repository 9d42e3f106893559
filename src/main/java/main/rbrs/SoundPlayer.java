/*
 * Plays four audio channels (background music, background sound, sound effects and voice), each on
 * one static MediaPlayer reused by every call. Each play method resets its player and loads either
 * rootPath + name + suffix or, in pack mode, a descriptor from the resource pack. It then scales
 * the requested percentage by the session's channel volume and starts. BGM and BGS loop and are
 * left alone when the same name is already playing. fadeOutBgm and fadeOutBgs only set frame
 * counters and flags, which nothing in this class counts down.
 */
package main.rbrs;

import android.media.MediaPlayer;

import meltera.rt.EngineGlobals;

import java.io.FileDescriptor;
import java.io.IOException;

public class SoundPlayer {
	public static MediaPlayer bgmPlayer = new MediaPlayer();
	public static MediaPlayer bgsPlayer = new MediaPlayer();
	public static String bgmName = "";
	public static String bgsName = "";
	public static MediaPlayer sePlayer = new MediaPlayer();
	public static MediaPlayer voicePlayer = new MediaPlayer();
	private static MediaPlayer.OnCompletionListener releasePlayer = (mp) -> {
		mp.release();
	};
	/**
	 * These hold the fade length and the frames remaining; both are set equal when a fade starts.
	 */
	public static int bgmFadeFramesLeft, bgmFadeFrames;
	public static boolean bgmFading;
	public static int bgsFadeFramesLeft, bgsFadeFrames;
	public static boolean bgsFading;
	/**
	 * Appended to every file path, matching the "0" that BitmapUtils adds to image names.
	 */
	public static String suffix = "0";
	/**
	 * Last value passed to setBgmVolume; when it comes from playBgm it is already scaled by the
	 * session volume.
	 */
	public static int bgmVolume = 0;
	public static int bgmTrackVolume = 100, bgsTrackVolume = 100;

	static {
		// touching MediaErrorListener forces its class initialization
		MediaErrorListener listener = MediaErrorListener.INSTANCE;
	}

	/**
	 * Takes origin percent of value, truncating: scale(80, 50) is 40, and scale(33, 50) is 16.5,
	 * cut to 16.
	 */
	public static int scale(int origin, int value) {
		return (int) ((origin / 100f) * value);
	}

	/**
	 * Each player gets its own try, so one in a state that rejects start does not keep the rest
	 * from resuming.
	 */
	public static void resumeAll() {
		try {
			sePlayer.start();
		} catch (Exception e) {

		}
		try {
			bgmPlayer.start();
		} catch (Exception e) {

		}
		try {
			voicePlayer.start();
		} catch (Exception e) {

		}
		try {
			bgsPlayer.start();
		} catch (Exception e) {

		}
	}

	/**
	 * At a frame rate of 30, fadeOutBgm(3) sets both counters to 90.
	 */
	public static void fadeOutBgm(int seconds) {
		// Both the fade length and the frames left get the same product of seconds and
		// EngineGlobals.frameRate.
		bgmFadeFrames = bgmFadeFramesLeft = seconds * EngineGlobals.frameRate;
		bgmFading = true;
	}

	public static void playSe(String name, int volume) {
		try {
			// The file path is built in both modes but used only outside pack mode; pack lookups
			// use the bare name.
			String path = GameState.rootPath + name + suffix;
			// reset returns the player to its idle state, the only state in which MediaPlayer
			// accepts a new data source.
			sePlayer.reset();

			if (!GameState.usePack) {
				sePlayer.setDataSource(path);
				sePlayer.prepare();
				setSeVolume(scale(GameState.session.seVolume, volume));
			} else {
				FileDescriptor fd = GameState.resourcePack.openFileDescriptor(name);
				if (fd == null) {
					return;
				}
				sePlayer.setDataSource(GameState.resourcePack.openFileDescriptor(name));
				sePlayer.prepare();
				setSeVolume(scale(GameState.session.seVolume, volume));
			}
			// Every exception is swallowed, so an effect that cannot be loaded simply plays
			// nothing.
			sePlayer.start();
		} catch (Exception e) {

		}
	}

	/**
	 * Fits MediaPlayer's error-listener signature; returning false tells MediaPlayer the error was
	 * not handled, so it goes on to call the completion listener.
	 */
	public static boolean releaseOnError(MediaPlayer mp, int what, int extra) {
		mp.release();
		return false;

	}

	/**
	 * stop then reset puts the voice player back in idle, so the next playVoice can load a source.
	 */
	public static void stopVoice() {
		voicePlayer.stop();
		voicePlayer.reset();
	}

	public static void setVoiceVolume(int value) {
		float volume = value / 100f;
		if (voicePlayer != null) {
			voicePlayer.setVolume(volume, volume);
		}
	}

	public static void stopBgs() {
		bgsPlayer.stop();
		bgsPlayer.reset();
		bgsFading = false;
	}

	public static void setBgmVolume(int value) {
		float volume = value / 100f;
		if (bgmPlayer != null) {
			// The raw 0-100 value is kept in bgmVolume while the player takes a 0.0-1.0 fraction.
			bgmVolume = value;
			bgmPlayer.setVolume(volume, volume);
		}
	}

	public static void playBgs(String name, int volume) {
		try {
			// Only a player that is currently playing counts as a match; a paused or stopped BGS
			// with the same name is reloaded from the start.
			if (bgsName.equals(name)&&bgsPlayer.isPlaying()) {
				setBgsVolume(scale(GameState.session.bgsVolume, volume));
				return;
			}
			bgsName = name;
			bgsPlayer.reset();
			String path = GameState.rootPath + name + suffix;
			if (!GameState.usePack) {
				bgsPlayer.setDataSource(path);
				bgsPlayer.prepare();
				setBgsVolume(scale(GameState.session.bgsVolume, volume));
				bgsPlayer.start();
			} else {
				FileDescriptor fd = GameState.resourcePack.openFileDescriptor(name);
				if (fd == null) {
					return;
				}
				bgsPlayer.setDataSource(GameState.resourcePack.openFileDescriptor(name));
				bgsPlayer.prepare();
				setBgsVolume(scale(GameState.session.bgsVolume, volume));
				bgsPlayer.start();
			}
			// Looping is set after start and is also reached on the pack path only when a
			// descriptor was found.
			bgsPlayer.setLooping(true);
		} catch (IOException e) {

		}
	}

	public static void stopBgm() {
		bgmPlayer.stop();
		bgmPlayer.reset();
		// Stopping the BGM also ends its fade; stopBgs clears bgsFading in the same way.
		bgmFading = false;
	}

	public static void setBgsVolume(int value) {
		// Sets the player's volume only: session.bgsVolume, which playBgs(String, int) reads as the
		// scale origin, is left to the callers that set it.
		float volume = value / 100f;
		if (bgsPlayer != null) {
			bgsPlayer.setVolume(volume, volume);
		}
	}

	public static void playBgm(String name, int volume) {
		try {
			// Replaying the current BGM while it plays only adjusts volume and ends its fade.
			if (bgmName.equals(name)&&bgmPlayer.isPlaying()) {
				bgmFading = false;
				setBgmVolume(scale(GameState.session.bgmVolume, volume));
				return;
			}
			// stopBgm resets the player and clears bgmFading before the new source is loaded.
			stopBgm();
			bgmName = name;
			String path = GameState.rootPath + name + suffix;
			bgmPlayer.reset();
			if (!GameState.usePack) {
				bgmPlayer.setDataSource(path);
				bgmPlayer.prepare();
				setBgmVolume(scale(GameState.session.bgmVolume, volume));
				bgmPlayer.start();
				bgmPlayer.setLooping(true);
			} else {
				FileDescriptor fd = GameState.resourcePack.openFileDescriptor(name);
				if (fd == null) {
					return;
				}
				bgmPlayer.setDataSource(fd);
				bgmPlayer.prepare();
				setBgmVolume(scale(GameState.session.bgmVolume, volume));
				bgmPlayer.start();
				bgmPlayer.setLooping(true);
			}
		} catch (IOException e) {

		}
	}

	public static void pauseAll() {
		try {
			sePlayer.pause();
		} catch (Exception e) {

		}
		try {
			bgmPlayer.pause();
		} catch (Exception e) {

		}
		try {
			voicePlayer.pause();
		} catch (Exception e) {

		}
		try {
			bgsPlayer.pause();
		} catch (Exception e) {

		}
	}

	public static void fadeOutBgs(int seconds) {
		bgsFadeFrames = bgsFadeFramesLeft = seconds * EngineGlobals.frameRate;
		bgsFading = true;

	}

	public static void playVoice(String name, int volume) {
		try {
			String path = GameState.rootPath + name + suffix;
			voicePlayer.reset();
			if (!GameState.usePack) {
				voicePlayer.setDataSource(path);
				voicePlayer.prepare();
				setVoiceVolume(scale(GameState.session.voiceVolume, volume));
			} else {
				FileDescriptor fd = GameState.resourcePack.openFileDescriptor(name);
				if (fd == null) {
					return;
				}
				voicePlayer.setDataSource(GameState.resourcePack.openFileDescriptor(name));
				voicePlayer.prepare();
				setVoiceVolume(scale(GameState.session.voiceVolume, volume));
			}
			voicePlayer.start();
		} catch (IOException e) {

		}
	}

	public static void stopSe() {
		sePlayer.stop();
		sePlayer.reset();
	}

	/**
	 * Like setVoiceVolume and setBgsVolume, this changes only the player; unlike setBgmVolume,
	 * nothing is stored.
	 */
	public static void setSeVolume(int value) {
		float volume = value / 100f;
		if (sePlayer != null) {
			sePlayer.setVolume(volume, volume);
		}
	}
}
