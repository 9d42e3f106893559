/*
 * Sets up the Android app's storage paths and global engine state, then loads game data once per
 * process. The constructor sets the pack directory under the app's external data folder. loadGame
 * fills AppGlobals and GameState, copies the bundled game and map packs from the assets when
 * absent, and rebuilds the pack index. On the first load it also creates GameData, the player
 * session, the font and the text defaults. The constructor must run first, because loadGame uses
 * packDir and gamePackPath.
 */
package game.data;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.Display;

import com.orange.alone2020.R;

import java.io.File;
import java.util.HashMap;

public class StartupLoader
{
	public String gamePackPath;

	public StartupLoader(final Activity activity)
	{
		main.box.data.AppGlobals.packDir = Environment.getExternalStorageDirectory() + "/Android/data/" + activity.getPackageName() + "/";
		gamePackPath = main.box.data.AppGlobals.packDir + "game.oge";
	}

	/**
	 * Fills the static state in a fixed order; returns false only when the game font cannot be
	 * opened or reports that it did not load.
	 */
	public boolean loadGame(Activity activity)
	{
		main.box.data.AppGlobals.context = activity;
		meltera.rt.EngineGlobals.context = activity;
		main.box.data.AppGlobals.appName = activity.getResources().getString(R.string.app_name);
		// rootPath joins external storage, the root_path string and the app name, each ending with
		// a slash, so file names such as homeSave.oge and flower.oge can be appended directly.
		main.box.data.AppGlobals.rootPath = Environment.getExternalStorageDirectory() + "/"
				+ activity.getResources().getString(R.string.root_path) + "/" + main.box.data.AppGlobals.appName + "/";
		main.box.data.AppGlobals.assetNames = new HashMap<>();
		main.box.data.AppGlobals.assetFolderUrls = new HashMap<>();
		main.box.data.AppGlobals.deviceInfo = new main.box.data.DeviceInfo(activity);
		File rootDir = new File(main.box.data.AppGlobals.rootPath);
		if (!rootDir.exists()) {
			rootDir.mkdirs();
		}
		main.box.data.AppGlobals.packIndex = new main.box.data.PackIndex();
		main.rbrs.GameState.rootPath = main.box.data.AppGlobals.rootPath;
		main.box.data.AppGlobals.showFloatingMenuButton = true;
		Display display = activity.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		// A second DeviceInfo replaces the one made above, and readDeviceInfo runs on it. Only
		// then are the measured display width and height written into it.
		main.box.data.AppGlobals.deviceInfo = new main.box.data.DeviceInfo(activity);
		main.box.data.AppGlobals.deviceInfo.readDeviceInfo();
		main.box.data.DeviceInfo screen = main.box.data.AppGlobals.deviceInfo;
		screen.screenHeight = height;
		screen.screenWidth = width;
		int screenWidth = screen.screenWidth;
		// Widths of 320 and up, and from 1 to 240, give 12; widths of zero or below and from 241
		// to 319 leave the value unchanged.
		if (screenWidth >= 1080 || screenWidth >= 720 || screenWidth >= 540 || screenWidth >= 400 || screenWidth >= 320
				|| screenWidth > 0 && screenWidth <= 240) {
			screen.DEvent = 12;
		}
		main.box.data.AppGlobals.XSCUI = 1;
		if (new File(main.box.data.AppGlobals.rootPath + "homeSave.oge").exists()) {
			main.box.data.AppGlobals.homeSavePending = true;
		}
		main.rbrs.GameState.rootPath = main.box.data.AppGlobals.rootPath;
		main.rbrs.GameState.appName = main.box.data.AppGlobals.appName;
		main.rbrs.GameState.Make_view = 0;
		// copy the bundled game and map data out of the assets on first start
		if (!new File(gamePackPath).exists()) {
			// Each copy happens only when the target file is missing, so a pack already on storage
			// is never replaced by the bundled one.
			main.rbrs.ByteReader.copyAsset("game/game.oge", gamePackPath);
		}
		String mapPath = main.box.data.AppGlobals.packDir + "map.oge";
		if (!new File(mapPath).exists()) {
			main.rbrs.ByteReader.copyAsset("game/map.oge", mapPath);
		}
		main.rbrs.GameState.packEntries.clear();
		// map.oge is read from its file, not through the index just cleared, also when a launcher
		// runs this again in the same process.
		main.rbrs.GameState.usePack = false;
		main.rbrs.GameState.rootPath = main.box.data.AppGlobals.rootPath;
		main.box.data.AppGlobals.packIndex = new main.box.data.PackIndex();
		main.rbrs.GameState.packEntries.clear();
		// packEntries now points at the new PackIndex's own map. usePack goes back to true only
		// after the new ResourcePack exists.
		main.rbrs.GameState.packEntries = main.box.data.AppGlobals.packIndex.entriesByName;
		main.rbrs.GameState.resourcePack = new main.rbrs.ResourcePack();
		main.rbrs.GameState.usePack = true;
		main.rbrs.GameState.ADetailGindex = false;
		// Everything in this block runs only while gameData is null. A later call in the same
		// process only refreshes paths, packs and the flags at the end.
		if (main.rbrs.GameState.gameData == null) {
			main.rbrs.GameState.gameData = new GameData();
			game.scene.ShopState.load();
			main.rbrs.GameState.session = new PlayerState();
			meltera.rt.EngineUtil.loadGlobalVariables();
			// The resource string must hold a decimal integer; otherwise parseInt throws
			// NumberFormatException, which propagates out of loadGame.
			main.box.data.AppGlobals.flowerCount = Integer.parseInt(activity.getResources().getString(R.string.flowers));
			String flowerPath = main.rbrs.GameState.rootPath + "flower.oge";
			try {
				// a saved flower count overrides the default from the resources
				if (new File(flowerPath).exists()) {
					main.rbrs.ByteReader flowerReader = new main.rbrs.ByteReader(flowerPath, false);
					main.box.data.AppGlobals.flowerCount = flowerReader.nextInt();
					flowerReader.data = null;
				}
			} catch (Exception e) {}
			try {
				main.rbrs.GameState.font = new main.rbrs.BitmapFont(main.rbrs.GameState.gameData.system.fontName,
						main.rbrs.GameState.gameData.system.fontSize);
			} catch (Exception e) {
				// Any exception while opening the font ends setup as a failure.
				return false;
			}
			if (!main.rbrs.GameState.font.loaded) {
				return false;
			}
			main.hot.TextHeatMap hotData = main.rbrs.GameState.heatMap;
			int maxValue = 0;
			// Finds the most frequent glyph width. The first entry seeds maxValue, and later
			// entries replace it only with a strictly higher count, so ties keep the earlier
			// width. With counts 5, 9, 9, the second entry's width wins; an empty list leaves
			// commonGlyphWidth as it was.
			for (int i = 0; i < hotData.glyphWidthCounts.size(); i++) {
				main.hot.WidthCount entry = (main.hot.WidthCount) hotData.glyphWidthCounts.get(i);
				if (i == 0 || entry.count > maxValue) {
					maxValue = entry.count;
					hotData.commonGlyphWidth = entry.width;
				}
			}
			// The first font's page bitmaps are recycled and the font is dropped. A second font is
			// then built from the same name and size.
			main.rbrs.BitmapFont trialFont = main.rbrs.GameState.font;
			Bitmap[] bitmaps = trialFont.pages;
			if (bitmaps != null) {
				for (Bitmap bitmap : bitmaps) {
					if (bitmap != null) {
						bitmap.recycle();
					}
				}
				trialFont.pages = null;
			}
			main.rbrs.GameState.font = null;
			SystemConfig system = main.rbrs.GameState.gameData.system;
			main.rbrs.GameState.font = new main.rbrs.BitmapFont(system.fontName, system.fontSize);
			meltera.rt.EngineGlobals.textAsImages = true;
			// The cast truncates toward zero; for example, size 22 with fontScale 1.25 gives 27.5,
			// stored as 27.
			main.rbrs.GameState.scaledFontSize = (int) (main.rbrs.GameState.gameData.system.fontSize
					* main.rbrs.GameState.fontScale);
			meltera.rt.EngineGlobals.defaultTextColor = main.rbrs.GameState.gameData.system.uiTextColor;
			meltera.rt.EngineGlobals.defaultFontSize = main.rbrs.GameState.gameData.system.fontSize;
		}
		// These flags and the frame rate of 30 are set on every successful call, including later
		// ones that skip the loading block.
		main.rbrs.GameState.selectOnFirstTap = false;
		main.rbrs.GameState.XSCG = true;
		main.rbrs.GameState.skippingBlock = true;
		main.rbrs.GameState.skipIndent = 999;
		meltera.rt.EngineGlobals.debug = false;
		meltera.rt.EngineGlobals.frameRate = 30;
		return true;
	}
}
