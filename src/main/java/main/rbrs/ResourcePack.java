/*
 * Reads named resources out of the pack file at GameState.rootPath. Each lowercased name is looked
 * up in GameState.packEntries for its byte offset and size, which go to ByteReader.readPackBytes.
 * The bytes are returned as they are, decoded into a Bitmap, wrapped into an AnimatedGraphic
 * stored in GameState.animationPackages, or written to a cache file whose descriptor is returned
 * for playback. Except in getBitmap, a failed lookup or read prints the stack trace and yields
 * null.
 */
package main.rbrs;

import android.graphics.Bitmap;

import meltera.rt.EngineGlobals;

import game.data.AnimatedGraphic;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import main.box.data.PackEntry;

public class ResourcePack {

	// strips the root path and the trailing suffix character before the lookup
	public byte[] readByFullPath(String path) {
		String relative = path.replace(GameState.rootPath, "");
		// This runs outside the try block, so an empty relative path throws
		// StringIndexOutOfBoundsException to the caller.
		String pic = relative.substring(0, relative.length() - 1);
		try {
			// A name missing from packEntries makes get return null; the NullPointerException is
			// caught and the method returns null.
			int start = ((PackEntry) GameState.packEntries.get(pic.toLowerCase())).offset;
			int size = ((PackEntry) GameState.packEntries.get(pic.toLowerCase())).size;

			return ByteReader.readPackBytes(GameState.rootPath, start, size);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void registerAnimation(String[] command) {
		String faceImage = "Graphics/";
		AnimatedGraphic data;

		// With more than twelve parts and part 11 equal to "1", part 12 is a string-table index
		// whose expanded text names the file; otherwise part 1 names it. The map key is the full
		// "Graphics/" path.
		if (command.length > 12 && command[11].equals("1")) {
			faceImage += game.canvas.MessageWindow.expandText(GameState.session.strings.stringAt(Integer.parseInt(command[12])),
					0, 406);
			ByteReader file = new ByteReader(faceImage, true);
			file.data = GameState.resourcePack.readEntry(faceImage);
			data = new AnimatedGraphic(file);
		} else {
			faceImage += command[1];
			ByteReader file = new ByteReader(faceImage, true);
			file.data = GameState.resourcePack.readEntry(faceImage);
			data = new AnimatedGraphic(file);
		}

		GameState.animationPackages.put(faceImage, data);
	}

	public final byte[] getBytes(String pic) {
		try {
			int start = ((PackEntry) GameState.packEntries.get(pic.toLowerCase())).offset;
			int size = ((PackEntry) GameState.packEntries.get(pic.toLowerCase())).size;

			return ByteReader.readPackBytes(GameState.rootPath, start, size);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	public byte[] readEntry(String pic) {
		try {
			int start = ((PackEntry) GameState.packEntries.get(pic.toLowerCase())).offset;
			int size = ((PackEntry) GameState.packEntries.get(pic.toLowerCase())).size;

			return ByteReader.readPackBytes(GameState.rootPath, start, size);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public Bitmap getBitmap(String pic) {

		// With no try block here, a missing entry throws NullPointerException to the caller.
		int start = ((PackEntry) GameState.packEntries.get(pic.toLowerCase())).offset;
		int size = ((PackEntry) GameState.packEntries.get(pic.toLowerCase())).size;

		return meltera.rt.EngineUtil.decodeBitmap(ByteReader.readPackBytes(GameState.rootPath, start, size));
	}

	public FileDescriptor openFileDescriptor(String pic) {
		try {
			// The bytes go to a temp file in the app cache directory, and its input stream is left
			// open so the returned descriptor stays valid.
			File temp = File.createTempFile("temp", "mp3", EngineGlobals.context.getCacheDir());
			temp.deleteOnExit();
			FileOutputStream fos = new FileOutputStream(temp);
			fos.write(getBytes(pic.toLowerCase()));
			fos.close();
			return new FileInputStream(temp).getFD();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return null;
		}

	}
}
