package main.rbrs;

import android.media.MediaPlayer;

import meltera.rt.DTitle;

import java.io.FileDescriptor;
import java.io.IOException;

public class DrawBitmap {
	public static MediaPlayer DEvent_2 = new MediaPlayer();
	public static MediaPlayer Make_view = new MediaPlayer();
	public static String seName = "";
	public static String bgmName = "";
	public static MediaPlayer ambientPlayer = new MediaPlayer();
	public static MediaPlayer voicePlayer = new MediaPlayer();
	private static MediaPlayer.OnCompletionListener releasePlayer = (mp) -> {
		mp.release();
	};
	public static int DrawBitmap, DSystem;
	public static boolean LDownTaskList;
	public static int OrgPlayerActivity_2, XSTitle;
	public static boolean DHeader;
	public static String suffix = "0";
	public static int DFloatButtonData = 0;
	public static int CLifeLine = 100, CMovePic = 100;

	static {
		// touching DEvent forces its class initialization
		DEvent event = DEvent.DEvent;
	}

	/**
	 * Treats origin as a percentage of value, e.g. scale(50, 80) = 40; the fraction is truncated
	 * toward zero.
	 */
	public static int DEvent(int origin, int value) {
		return (int) ((origin / 100f) * value * 1f);
	}

	public static void DEvent() {
		try {
			ambientPlayer.start();
		} catch (Exception e) {

		}
		try {
			DEvent_2.start();
		} catch (Exception e) {

		}
		try {
			voicePlayer.start();
		} catch (Exception e) {

		}
		try {
			Make_view.start();
		} catch (Exception e) {

		}
	}

	public static void DEvent(int value) {
		// Both the live and the saved base volume get the same product of value and
		// DTitle.DSystem.
		DSystem = DrawBitmap = value * DTitle.DSystem;
		LDownTaskList = true;
	}

	public static void DEvent(String name, int volume) {
		try {
			// In local mode audio files carry the same trailing suffix as images.
			String path = OrgPlayerActivity.OrgPlayerActivity + name + suffix;
			ambientPlayer.reset();

			if (!OrgPlayerActivity.GetUrl) {
				ambientPlayer.setDataSource(path);
				ambientPlayer.prepare();
				Make_view(DEvent(OrgPlayerActivity.SPUtils.seVolume, volume));
			} else {
				FileDescriptor fd = OrgPlayerActivity.XSTVAutoPlaySpeed.openFileDescriptor(name);
				// The descriptor is opened once to test for null and again for playback, so each
				// play writes the bytes to a temp file twice.
				if (fd == null) {
					return;
				}
				ambientPlayer.setDataSource(OrgPlayerActivity.XSTVAutoPlaySpeed.openFileDescriptor(name));
				ambientPlayer.prepare();
				Make_view(DEvent(OrgPlayerActivity.SPUtils.seVolume, volume));
			}
			ambientPlayer.start();
		} catch (Exception e) {

		}
	}

	public static boolean DEvent(MediaPlayer mp, int what, int extra) {
		mp.release();
		return false;

	}

	public static void DHeader() {
		voicePlayer.stop();
		voicePlayer.reset();
	}

	public static void DHeader(int value) {
		float volume = (value * 1f) / 100f;
		if (voicePlayer != null) {
			voicePlayer.setVolume(volume, volume);
		}
	}

	public static void DSystem() {
		Make_view.stop();
		Make_view.reset();
		DHeader = false;
	}

	public static void DSystem(int value) {
		float volume = (value * 1f) / 100f;
		if (DEvent_2 != null) {
			// The raw 0-100 value is kept in seVolume while the player takes a 0.0-1.0 fraction.
			DFloatButtonData = value;
			DEvent_2.setVolume(volume, volume);
		}
	}

	public static void DSystem(String name, int volume) {
		try {
			// When the same track is already playing, only the volume is updated so playback is
			// not restarted.
			if (bgmName.equals(name)&&Make_view.isPlaying()) {
				DrawBitmap(DEvent(OrgPlayerActivity.SPUtils.bgsVolume, volume));
				return;
			}
			bgmName = name;
			Make_view.reset();
			String path = OrgPlayerActivity.OrgPlayerActivity + name + suffix;
			if (!OrgPlayerActivity.GetUrl) {
				Make_view.setDataSource(path);
				Make_view.prepare();
				DrawBitmap(DEvent(OrgPlayerActivity.SPUtils.bgsVolume, volume));
				Make_view.start();
			} else {
				FileDescriptor fd = OrgPlayerActivity.XSTVAutoPlaySpeed.openFileDescriptor(name);
				if (fd == null) {
					return;
				}
				Make_view.setDataSource(OrgPlayerActivity.XSTVAutoPlaySpeed.openFileDescriptor(name));
				Make_view.prepare();
				DrawBitmap(DEvent(OrgPlayerActivity.SPUtils.bgsVolume, volume));
				Make_view.start();
			}
			// Looping is set after start and is also reached on the remote path only when a
			// descriptor was found.
			Make_view.setLooping(true);
		} catch (IOException e) {

		}
	}

	public static void DrawBitmap() {
		DEvent_2.stop();
		DEvent_2.reset();
		// Stopping the sound effect also clears the base-volume change flag; stopBgm clears
		// voiceChanged in the same way.
		LDownTaskList = false;
	}

	public static void DrawBitmap(int value) {
		// Sets the player's volume only: SPUtils.DSystem, which DSystem(String, int) reads as the
		// scale origin, is left to the callers that set it.
		float volume = (value * 1f) / 100f;
		if (Make_view != null) {
			Make_view.setVolume(volume, volume);
		}
	}

	public static void DrawBitmap(String name, int volume) {
		try {
			// Replaying the current sound effect while it plays only adjusts volume and clears the
			// base-volume change flag.
			if (seName.equals(name)&&DEvent_2.isPlaying()) {
				if (LDownTaskList) {
					LDownTaskList = false;
				}
				DSystem(DEvent(OrgPlayerActivity.SPUtils.bgmVolume, volume));
				return;
			}
			// stopSe resets the player and clears baseVolumeChanged before the new source is
			// loaded.
			DrawBitmap();
			seName = name;
			String path = OrgPlayerActivity.OrgPlayerActivity + name + suffix;
			DEvent_2.reset();
			if (!OrgPlayerActivity.GetUrl) {
				DEvent_2.setDataSource(path);
				DEvent_2.prepare();
				DSystem(DEvent(OrgPlayerActivity.SPUtils.bgmVolume, volume));
				DEvent_2.start();
				DEvent_2.setLooping(true);
			} else {
				FileDescriptor fd = OrgPlayerActivity.XSTVAutoPlaySpeed.openFileDescriptor(name);
				if (fd == null) {
					return;
				}
				DEvent_2.setDataSource(fd);
				DEvent_2.prepare();
				DSystem(DEvent(OrgPlayerActivity.SPUtils.bgmVolume, volume));
				DEvent_2.start();
				DEvent_2.setLooping(true);
			}
		} catch (IOException e) {

		}
	}

	public static void LDownTaskList() {
		try {
			ambientPlayer.pause();
		} catch (Exception e) {

		}
		try {
			DEvent_2.pause();
		} catch (Exception e) {

		}
		try {
			voicePlayer.pause();
		} catch (Exception e) {

		}
		try {
			Make_view.pause();
		} catch (Exception e) {

		}
	}

	public static void LDownTaskList(int value) {
		XSTitle = OrgPlayerActivity_2 = value * DTitle.DSystem;
		DHeader = true;

	}

	public static void LDownTaskList(String name, int volume) {
		try {
			String path = OrgPlayerActivity.OrgPlayerActivity + name + suffix;
			voicePlayer.reset();
			if (!OrgPlayerActivity.GetUrl) {
				voicePlayer.setDataSource(path);
				voicePlayer.prepare();
				DHeader(DEvent(OrgPlayerActivity.SPUtils.voiceVolume, volume));
			} else {
				FileDescriptor fd = OrgPlayerActivity.XSTVAutoPlaySpeed.openFileDescriptor(name);
				if (fd == null) {
					return;
				}
				voicePlayer.setDataSource(OrgPlayerActivity.XSTVAutoPlaySpeed.openFileDescriptor(name));
				voicePlayer.prepare();
				DHeader(DEvent(OrgPlayerActivity.SPUtils.voiceVolume, volume));
			}
			voicePlayer.start();
		} catch (IOException e) {

		}
	}

	public static void Make_view() {
		ambientPlayer.stop();
		ambientPlayer.reset();
	}

	public static void Make_view(int value) {
		float volume = (value * 1f) / 100f;
		if (ambientPlayer != null) {
			ambientPlayer.setVolume(volume, volume);
		}
	}
}
