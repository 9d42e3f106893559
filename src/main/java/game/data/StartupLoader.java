package game.data;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.Display;

import com.orange.alone2020.R;

import java.io.File;
import java.util.HashMap;

/**
 * Sets up shared static state for the game: storage paths, screen size, bundled data files and the
 * first load of game data.
 */
public class StartupLoader
{
	public String gamePackPath;

	/**
	 * Sets the app-specific external data directory and places game.oge inside it.
	 */
	public StartupLoader(final Activity activity)
	{
		main.box.data.DSystem.GetUrl = Environment.getExternalStorageDirectory() + "/Android/data/" + activity.getPackageName() + "/";
		gamePackPath = main.box.data.DSystem.GetUrl + "game.oge";
	}

	/**
	 * Fills the static state in a fixed order; returns false only when the data from the pool
	 * entry cannot be opened or reports failure.
	 */
	public boolean loadGame(Activity activity)
	{
		main.box.data.DSystem.DEvent = activity;
		meltera.rt.DTitle.ADetailGindex = activity;
		main.box.data.DSystem.HotPath = activity.getResources().getString(R.string.app_name);
		main.box.data.DSystem.DSystem = Environment.getExternalStorageDirectory() + "/"
				+ activity.getResources().getString(R.string.root_path) + "/" + main.box.data.DSystem.HotPath + "/";
		main.box.data.DSystem.XSTitle = new HashMap<>();
		main.box.data.DSystem.OrgPlayerActivity = new HashMap<>();
		// This instance is replaced further down by a fresh one that is then initialised.
		main.box.data.DSystem.DHeader = new main.box.data.DEvent(activity);
		File rootDir = new File(main.box.data.DSystem.DSystem);
		// mkdirs is needed because the root and app folders may both be missing; its result is not
		// checked.
		if (!rootDir.exists()) {
			rootDir.mkdirs();
		}
		main.box.data.DSystem.XSCG = new main.box.data.DrawBitmap();
		main.rbrs.OrgPlayerActivity.OrgPlayerActivity = main.box.data.DSystem.DSystem;
		main.box.data.DSystem.CMovePic = true;
		Display display = activity.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		main.box.data.DSystem.DHeader = new main.box.data.DEvent(activity);
		main.box.data.DSystem.DHeader.DEvent();
		main.box.data.DEvent screen = main.box.data.DSystem.DHeader;
		screen.LDownTaskList = height;
		screen.DSystem = width;
		int screenWidth = screen.DSystem;
		// Any positive width, and also zero or negative widths of 320 and up, gives 12; only
		// widths of zero or below leave the value unchanged.
		if (screenWidth >= 1080 || screenWidth >= 720 || screenWidth >= 540 || screenWidth >= 400 || screenWidth >= 320
				|| screenWidth > 0 && screenWidth <= 240) {
			screen.DEvent = 12;
		}
		main.box.data.DSystem.XSCUI = 1;
		// A homeSave.oge in the root folder sets the flag; without it the flag keeps its prior
		// value.
		if (new File(main.box.data.DSystem.DSystem + "homeSave.oge").exists()) {
			main.box.data.DSystem.XAnim = true;
		}
		main.rbrs.OrgPlayerActivity.OrgPlayerActivity = main.box.data.DSystem.DSystem;
		main.rbrs.OrgPlayerActivity.DHeader = main.box.data.DSystem.HotPath;
		main.rbrs.OrgPlayerActivity.Make_view = 0;
		// copy the bundled game and map data out of the assets on first start
		if (!new File(gamePackPath).exists()) {
			main.rbrs.DHeader.DEvent("game/game.oge", gamePackPath);
		}
		String mapPath = main.box.data.DSystem.GetUrl + "map.oge";
		if (!new File(mapPath).exists()) {
			main.rbrs.DHeader.DEvent("game/map.oge", mapPath);
		}
		main.rbrs.OrgPlayerActivity.XBitmap.clear();
		// map.oge is read from its file, not through the index just cleared, also when a launcher
		// runs this again in the same process.
		main.rbrs.OrgPlayerActivity.GetUrl = false;
		main.rbrs.OrgPlayerActivity.OrgPlayerActivity = main.box.data.DSystem.DSystem;
		main.box.data.DSystem.XSCG = new main.box.data.DrawBitmap();
		main.rbrs.OrgPlayerActivity.XBitmap.clear();
		main.rbrs.OrgPlayerActivity.XBitmap = main.box.data.DSystem.XSCG.DrawBitmap;
		main.rbrs.OrgPlayerActivity.XSTVAutoPlaySpeed = new main.rbrs.Make_view();
		main.rbrs.OrgPlayerActivity.GetUrl = true;
		main.rbrs.OrgPlayerActivity.ADetailGindex = false;
		// This block runs only once per process, while the static field is still null; later calls
		// skip the load.
		if (main.rbrs.OrgPlayerActivity.HotPath == null) {
			main.rbrs.OrgPlayerActivity.HotPath = new GameData();
			game.scene.XSTitle.DEvent();
			main.rbrs.OrgPlayerActivity.SPUtils = new PlayerState();
			meltera.rt.LDownTaskList.DEvent();
			main.box.data.DSystem.LDownTaskList = Integer.parseInt(activity.getResources().getString(R.string.flowers));
			String flowerPath = main.rbrs.OrgPlayerActivity.OrgPlayerActivity + "flower.oge";
			try {
				// a saved flower count overrides the default from the resources
				if (new File(flowerPath).exists()) {
					main.rbrs.DHeader flowerReader = new main.rbrs.DHeader(flowerPath, false);
					main.box.data.DSystem.LDownTaskList = flowerReader.DrawBitmap();
					flowerReader.DrawBitmap = null;
				}
			} catch (Exception e) {}
			try {
				String path = main.rbrs.OrgPlayerActivity.HotPath.system.fontName;
				int size = main.rbrs.OrgPlayerActivity.HotPath.system.fontSize;
				main.rbrs.OrgPlayerActivity.XSCUI = new main.rbrs.CLihuiControl(path, size);
			} catch (Exception e) {
				// Any exception while opening the pool data ends setup as a failure.
				return false;
			}
			if (!main.rbrs.OrgPlayerActivity.XSCUI.DEvent) {
				return false;
			}
			main.hot.DrawBitmap hotData = main.rbrs.OrgPlayerActivity.XAnim;
			// Picks the entry with the largest value; the first entry always counts, so on ties
			// the earliest one wins and an empty list changes nothing.
			int maxValue = 0;
			for (int i = 0; i < hotData.DSystem_2.size(); i++) {
				main.hot.LDownTaskList entry = (main.hot.LDownTaskList) hotData.DSystem_2.get(i);
				if (i == 0 || entry.DEvent > maxValue) {
					maxValue = entry.DEvent;
					hotData.LDownTaskList = entry.LDownTaskList;
				}
			}
			main.rbrs.CLihuiControl control = main.rbrs.OrgPlayerActivity.XSCUI;
			Bitmap[] bitmaps = control.LDownTaskList;
			// Bitmaps from the trial load are recycled before the object is rebuilt, so they are
			// not kept in memory twice.
			if (bitmaps != null) {
				for (Bitmap bitmap : bitmaps) {
					if (bitmap != null) {
						bitmap.recycle();
					}
				}
				control.LDownTaskList = null;
			}
			main.rbrs.OrgPlayerActivity.XSCUI = null;
			SystemConfig pool = main.rbrs.OrgPlayerActivity.HotPath.system;
			String poolPath = pool.fontName;
			int poolSize = pool.fontSize;
			main.rbrs.OrgPlayerActivity.XSCUI = new main.rbrs.CLihuiControl(poolPath, poolSize);
			meltera.rt.DTitle.XSTitle = true;
			// Example: a size of 100 times a factor of 0.5 gives 50, truncated to int.
			main.rbrs.OrgPlayerActivity.LDownTaskList = (int) (main.rbrs.OrgPlayerActivity.HotPath.system.fontSize
					* main.rbrs.OrgPlayerActivity.DSystem_2);
			meltera.rt.DTitle.LDownTaskList = main.rbrs.OrgPlayerActivity.HotPath.system.uiTextColor;
			meltera.rt.DTitle.DrawBitmap = main.rbrs.OrgPlayerActivity.HotPath.system.fontSize;
		}
		main.rbrs.OrgPlayerActivity.XSTitle = false;
		main.rbrs.OrgPlayerActivity.XSCG = true;
		main.rbrs.OrgPlayerActivity.DFloatButtonData = true;
		main.rbrs.OrgPlayerActivity.UpService = 999;
		meltera.rt.DTitle.DEvent = false;
		meltera.rt.DTitle.DSystem = 30;
		return true;
	}
}
