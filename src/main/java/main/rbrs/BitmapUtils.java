/*
 * Loads game images either from the resource pack or from files under GameState.rootPath whose
 * names carry an extra "0", and also saves, PNG-encodes and rescales bitmaps. loadBitmap builds
 * the path, takes the extension and passes it to getDecodeOptions to pick the pixel format.
 * loadBitmapFromPath instead takes a full path and the caller's options. loadBitmap and saveBitmap
 * read GameState.usePack, rootPath and resourcePack, so those must be set first.
 */
package main.rbrs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import meltera.rt.EngineUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

	public static Bitmap loadBitmap(String pic) {
		try {
			Log.d("WEB","fileName:"+pic);
			// In pack mode every name except "hotPath.png" goes through the resource pack with
			// backslashes turned into forward slashes; "hotPath.png" falls through to the local
			// file path.
			if (GameState.usePack) {
				if (!pic.equals("hotPath.png")) {
					pic = pic.replace('\\', '/');
					return GameState.resourcePack.getBitmap(pic);
				}

			}
			String shortExtension = "";
			File tmpFile = new File(GameState.rootPath + pic + "0");

			// The extension runs from the last dot, so "bg/sky.png" gives ".png"; a name without a
			// dot leaves it empty, and getDecodeOptions then sets no preferred config.
			if (pic != null && pic.lastIndexOf(".") >= 0) {
				shortExtension = pic.substring(pic.lastIndexOf("."), pic.length());
			}
			
			if (tmpFile.exists()) {
				return BitmapFactory.decodeFile(GameState.rootPath + pic + "0",
						getDecodeOptions(shortExtension));
			} 
			return null;
				
		} catch (Exception e) {
			// Any exception yields a 1x1 bitmap, while a missing file yields null above, so
			// callers see two different failure results.
			Log.e("WEB","fileName:"+pic);
			return EngineUtil.newBitmap(1,1);
		} 
	}

	public static Bitmap loadBitmapFromPath(String pic, BitmapFactory.Options options) {
		try {
			// The path is used as given with only "0" appended; a missing file, an exception and
			// running out of memory all return null.
			File tmpFile = new File(pic + "0");
			if (tmpFile.exists()) {
				Bitmap bitmap;
				if (options == null) {
					bitmap = BitmapFactory.decodeFile(pic + "0");
				} else {
					bitmap = BitmapFactory.decodeFile(pic + "0", options);
				}
				return bitmap;
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	public static void saveBitmap(String name, Bitmap bmp, Bitmap.CompressFormat ext) {
		try {
			String temp = GameState.rootPath + name;
			// Colons and question marks are stripped from the whole path, rootPath included, so
			// "slot:1?.png" is written as "slot1.png".
			temp = temp.replaceAll(":", "");
			temp = temp.replaceAll("\\?", "");
			File dstFile = new File(temp);
			if (!dstFile.exists()) {
				dstFile.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(dstFile);
			bmp.compress(ext, 100, fos);
			fos.close();
		} catch (IOException e) {
			Log.d(null, e.getLocalizedMessage());
			Log.d(null, e.getMessage());

		}
	}

	public static byte[] toPngBytes(Bitmap bitmap) {
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
			return output.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
	}

	public static BitmapFactory.Options getDecodeOptions(String name) {
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		// The match must lie past index 0, which the leading dot from loadBitmap provides: ".png"
		// gives ARGB_8888, ".jpg" gives RGB_565, and any other extension keeps the decoder
		// default.
		if (name.indexOf("png") > 0 || name.indexOf("PNG") > 0) {
			decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		} else if (name.indexOf("jpg") > 0 || name.indexOf("JPG") > 0 || name.indexOf("JPGE") > 0) {
			decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		}
		decodeOptions.inPurgeable = true;
		decodeOptions.inInputShareable = true;
		return decodeOptions;
	}

	public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
		int height = origin.getHeight();
		int width = origin.getWidth();
		// Each scale factor is target size over source size, so 200x100 to 100x100 gives 0.5 and
		// 1.0; filtering is on.
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
	}
}
