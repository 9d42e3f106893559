package main.rbrs;

import android.media.MediaPlayer;

import meltera.rt.DTitle;

import java.io.FileDescriptor;
import java.io.IOException;

public class SoundPlayer {
	public static MediaPlayer sePlayer = new MediaPlayer();
	public static MediaPlayer bgmPlayer = new MediaPlayer();
	public static String seName = "";
	public static String bgmName = "";
	public static MediaPlayer ambientPlayer = new MediaPlayer();
	public static MediaPlayer voicePlayer = new MediaPlayer();
	private static MediaPlayer.OnCompletionListener releasePlayer = (mp) -> {
		mp.release();
	};
	public static int baseVolume, savedBaseVolume;
	public static boolean baseVolumeChanged;
	public static int voiceBaseVolume, savedVoiceBaseVolume;
	public static boolean voiceChanged;
	public static String suffix = "0";
	public static int seVolume = 0;
	public static int lifeLine = 100, movePic = 100;

	static {
		// touching DEvent forces its class initialization
		DEvent event = DEvent.DEvent;
	}

	/**
	 * Treats origin as a percentage of value, e.g. scale(50, 80) = 40; the fraction is truncated
	 * toward zero.
	 */
	public static int scale(int origin, int value) {
		return (int) ((origin / 100f) * value * 1f);
	}

	public static void startAll() {
		try {
			ambientPlayer.start();
		} catch (Exception e) {

		}
		try {
			sePlayer.start();
		} catch (Exception e) {

		}
		try {
			voicePlayer.start();
		} catch (Exception e) {

		}
		try {
			bgmPlayer.start();
		} catch (Exception e) {

		}
	}

	public static void setBaseVolume(int value) {
		// Both the live and the saved base volume get the same product of value and
		// DTitle.DSystem.
		savedBaseVolume = baseVolume = value * DTitle.DSystem;
		baseVolumeChanged = true;
	}

	public static void playAmbient(String name, int volume) {
		try {
			// In local mode audio files carry the same trailing suffix as images.
			String path = GameState.rootPath + name + suffix;
			ambientPlayer.reset();

			if (!GameState.remote) {
				ambientPlayer.setDataSource(path);
				ambientPlayer.prepare();
				setAmbientVolume(scale(GameState.config.Make_view, volume));
			} else {
				FileDescriptor fd = GameState.resources.openFileDescriptor(name);
				// The descriptor is opened once to test for null and again for playback, so each
				// play writes the bytes to a temp file twice.
				if (fd == null) {
					return;
				}
				ambientPlayer.setDataSource(GameState.resources.openFileDescriptor(name));
				ambientPlayer.prepare();
				setAmbientVolume(scale(GameState.config.Make_view, volume));
			}
			ambientPlayer.start();
		} catch (Exception e) {

		}
	}

	public static boolean releasePlayer(MediaPlayer mp, int what, int extra) {
		mp.release();
		return false;

	}

	public static void stopVoice() {
		voicePlayer.stop();
		voicePlayer.reset();
	}

	public static void setVoiceVolume(int value) {
		float volume = (value * 1f) / 100f;
		if (voicePlayer != null) {
			voicePlayer.setVolume(volume, volume);
		}
	}

	public static void stopBgm() {
		bgmPlayer.stop();
		bgmPlayer.reset();
		voiceChanged = false;
	}

	public static void setSeVolume(int value) {
		float volume = (value * 1f) / 100f;
		if (sePlayer != null) {
			// The raw 0-100 value is kept in seVolume while the player takes a 0.0-1.0 fraction.
			seVolume = value;
			sePlayer.setVolume(volume, volume);
		}
	}

	public static void playBgm(String name, int volume) {
		try {
			// When the same track is already playing, only the volume is updated so playback is
			// not restarted.
			if (bgmName.equals(name)&&bgmPlayer.isPlaying()) {
				setBgmVolume(scale(GameState.config.DSystem, volume));
				return;
			}
			bgmName = name;
			bgmPlayer.reset();
			String path = GameState.rootPath + name + suffix;
			if (!GameState.remote) {
				bgmPlayer.setDataSource(path);
				bgmPlayer.prepare();
				setBgmVolume(scale(GameState.config.DSystem, volume));
				bgmPlayer.start();
			} else {
				FileDescriptor fd = GameState.resources.openFileDescriptor(name);
				if (fd == null) {
					return;
				}
				bgmPlayer.setDataSource(GameState.resources.openFileDescriptor(name));
				bgmPlayer.prepare();
				setBgmVolume(scale(GameState.config.DSystem, volume));
				bgmPlayer.start();
			}
			// Looping is set after start and is also reached on the remote path only when a
			// descriptor was found.
			bgmPlayer.setLooping(true);
		} catch (IOException e) {

		}
	}

	public static void stopSe() {
		sePlayer.stop();
		sePlayer.reset();
		// Stopping the sound effect also clears the base-volume change flag; stopBgm clears
		// voiceChanged in the same way.
		baseVolumeChanged = false;
	}

	public static void setBgmVolume(int value) {
		// Setting the BGM volume also overwrites GameState.config.DSystem, which playBgm reads as
		// the scale origin on the next call.
		GameState.config.DSystem = value;
		float volume = (value * 1f) / 100f;
		if (bgmPlayer != null) {
			bgmPlayer.setVolume(volume, volume);
		}
	}

	public static void playSe(String name, int volume) {
		try {
			// Replaying the current sound effect while it plays only adjusts volume and clears the
			// base-volume change flag.
			if (seName.equals(name)&&sePlayer.isPlaying()) {
				if (baseVolumeChanged) {
					baseVolumeChanged = false;
				}
				setSeVolume(scale(GameState.config.LDownTaskList, volume));
				return;
			}
			// stopSe resets the player and clears baseVolumeChanged before the new source is
			// loaded.
			stopSe();
			seName = name;
			String path = GameState.rootPath + name + suffix;
			sePlayer.reset();
			if (!GameState.remote) {
				sePlayer.setDataSource(path);
				sePlayer.prepare();
				setSeVolume(scale(GameState.config.LDownTaskList, volume));
				sePlayer.start();
				sePlayer.setLooping(true);
			} else {
				FileDescriptor fd = GameState.resources.openFileDescriptor(name);
				if (fd == null) {
					return;
				}
				sePlayer.setDataSource(fd);
				sePlayer.prepare();
				setSeVolume(scale(GameState.config.LDownTaskList, volume));
				sePlayer.start();
				sePlayer.setLooping(true);
			}
		} catch (IOException e) {

		}
	}

	public static void pauseAll() {
		try {
			ambientPlayer.pause();
		} catch (Exception e) {

		}
		try {
			sePlayer.pause();
		} catch (Exception e) {

		}
		try {
			voicePlayer.pause();
		} catch (Exception e) {

		}
		try {
			bgmPlayer.pause();
		} catch (Exception e) {

		}
	}

	public static void setVoiceBase(int value) {
		savedVoiceBaseVolume = voiceBaseVolume = value * DTitle.DSystem;
		voiceChanged = true;

	}

	public static void playVoice(String name, int volume) {
		try {
			String path = GameState.rootPath + name + suffix;
			voicePlayer.reset();
			if (!GameState.remote) {
				voicePlayer.setDataSource(path);
				voicePlayer.prepare();
				setVoiceVolume(scale(GameState.config.DHeader, volume));
			} else {
				FileDescriptor fd = GameState.resources.openFileDescriptor(name);
				if (fd == null) {
					return;
				}
				voicePlayer.setDataSource(GameState.resources.openFileDescriptor(name));
				voicePlayer.prepare();
				setVoiceVolume(scale(GameState.config.DHeader, volume));
			}
			voicePlayer.start();
		} catch (IOException e) {

		}
	}

	public static void stopAmbient() {
		ambientPlayer.stop();
		ambientPlayer.reset();
	}

	public static void setAmbientVolume(int value) {
		float volume = (value * 1f) / 100f;
		if (ambientPlayer != null) {
			ambientPlayer.setVolume(volume, volume);
		}
	}
}
