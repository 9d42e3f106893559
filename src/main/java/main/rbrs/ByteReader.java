/*
 * Loads a whole file or stream into `data` and reads it front to back, moving `position`, as
 * little-endian 32-bit ints, length-prefixed strings and raw byte runs. The static append helpers
 * build that same layout in a List of Byte, and writeFile writes such a list to disk. With
 * GameState.usePack false the path constructor reads from the file system, otherwise from
 * GameState.resourcePack. If loading fails, `data` stays null, which callers such as BitmapFont
 * test before reading. Further helpers copy assets, delete folders, slice the game.oge pack and
 * map resource paths to asset names.
 */
package main.rbrs;

import android.util.Log;

import meltera.rt.EngineGlobals;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ByteReader
{
	public byte[] data;
	public FileInputStream fis = null;
	public int position = 0;

	/**
	 * `file` is a full path in both branches; the pack is looked up by that same full path.
	 */
	public ByteReader(String file)
	{
		try
		{
			if (!GameState.usePack)
			{
				fis = new FileInputStream(file);
				// available() is taken as the file length, and a single read is expected to fill
				// the array.
				data = new byte[fis.available()];
				fis.read(data);
			}
			else
			{
				data = GameState.resourcePack.readByFullPath(file);
			}

			position = 0;
		}
		catch (IOException e)
		{
			if (fis != null)
			{
				try
				{
					fis.close();
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
				}
			}
		}
		finally
		{
			// Runs on success too, so the stream is closed whether or not loading worked.
			if (fis != null)
			{
				try
				{
					fis.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	public ByteReader(InputStream fis)
	{
		try
		{
			data = new byte[fis.available()];
			fis.read(data);
			position = 0;
		}
		catch (IOException e)
		{
			if (fis != null)
			{
				try
				{
					fis.close();
				}
				catch (IOException e1)
				{}
			}
		}
		finally
		{
			if (fis != null)
			{
				try
				{
					fis.close();
				}
				catch (IOException e)
				{}
			}
		}
	}

	/**
	 * Always reads from the file system, whatever GameState.usePack says; the boolean only picks
	 * this overload.
	 */
	public ByteReader(String file, boolean plainFile)
	{
		try
		{
			fis = new FileInputStream(file);
			data = new byte[fis.available()];
			fis.read(data);
			position = 0;
		}
		catch (IOException e)
		{
			if (fis != null)
			{
				try
				{
					fis.close();
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
				}
			}
		}
		finally
		{
			if (fis != null)
			{
				try
				{
					fis.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	public String readTag()
	{
		// A tag is six bytes decoded with the platform charset, with no length prefix.
		return new String(readBytes(6));
	}

	public byte[] readBytes(int count)
	{
		byte[] bytes;

		// Counts over 20 MiB return a one-byte array and leave `position` where it was. A read
		// past the end returns zeros and also leaves `position` alone, so readInt there yields 0.
		if (count <= 1024 * 1024 * 20)
			bytes = new byte[count];
		else
		{
			bytes = new byte[1];
			return bytes;
		}
		try
		{
			//当前位置越界，直接赋值并返回空字节数组，不至于出现崩溃
			if (position + count > data.length)
				for (int i=0;i < bytes.length;i++)
				{
					bytes[i] = 0;
				}
			else
			{
				System.arraycopy(data, position, bytes, 0, count);
				position += count;
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return bytes;
	}
	public String readString()
	{
		// The layout is a four-byte length and then that many bytes, as appendString and
		// appendBytes write it.
		return new String(readBytes(readInt()));
	}

	public int readInt()
	{
		return bytesToInt(readBytes(4));
	}

	public Boolean readBoolean()
	{
		return (readInt() != 0);
	}

	public int nextInt()
	{
		return readInt();
	}

	public byte[] nextBytes(int count)
	{
		return readBytes(count);
	}

	/**
	 * Little-endian, so buf needs at least four bytes: 02 01 00 00 gives 2 + (1 << 8) = 258.
	 */
	public static int bytesToInt(byte[] buf)
	{
		int num = 0;
		for (int i=0;i < 4;i++)
		{
			num += (buf[i] & 0xff) << (8 * i);
		}
		return num;
	}

	public static String toAssetPath(String path)
	{

		String folder, url;
		try
		{
			// Lower-cases the path and uses backslashes, then splits off folder and name:
			// "Graphics/Pic/A.png" gives folder "graphics\pic" and name "a.png". A path with no
			// slash makes substring throw, and the method returns "".
			path = path.replace('/', '\\').toLowerCase();
			folder = path.substring(0, path.lastIndexOf('\\'));
			url = (String)main.box.data.AppGlobals.assetFolderUrls.get(folder) + '/';
			String name = path.substring(path.lastIndexOf('\\') + 1);
			InputStream is = null;
			// Looks for an entry whose value is the name and whose key opens as an asset under
			// "game/" plus the folder URL; that key becomes the file name. With no match the
			// lower-cased name is kept.
			for (Iterator it=main.box.data.AppGlobals.assetNames.entrySet().iterator();it.hasNext();)
			{
				Map.Entry entry=(Map.Entry)it.next();
				String k=entry.getKey().toString();
				if (name.equals(entry.getValue().toString()))
				{
					try
					{
						is = EngineGlobals.context.getResources().getAssets().open("game/" + url + k);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					if (is == null)
						continue;
					try
					{
						is.close();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					name = k;
					break;
				}
			}
			url += name;
			Log.e("WEB", "str:" + url);
			return url;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.e("WEB", "文件排列:" + e.toString());
		}
		return "";
	}

	/**
	 * temp[3] gets the top byte, and each shift moves the next byte up, but temp[0] is added
	 * first. So 258 is stored as 02 01 00 00, which bytesToInt reads back.
	 */
	public static void appendInt(int v, List buf)
	{
		byte[] temp= new byte[4];
		temp[3] = (byte) (v >> ((4 - 1) * 8));
		v <<= 8;
		temp[2] = (byte) (v >> ((4 - 1) * 8));
		v <<= 8;
		temp[1] = (byte) (v >> ((4 - 1) * 8));
		v <<= 8;
		temp[0] = (byte) (v >> ((4 - 1) * 8));
		buf.add(temp[0]);
		buf.add(temp[1]);
		buf.add(temp[2]);
		buf.add(temp[3]);
	}

	public static void copyAsset(String assets, String path)
	{
		try
		{
			OutputStream myOutput;
			InputStream myInput;
			String[] parts=path.split("/");
			// The folder is the path without its last segment.
			File f=new File(path.substring(0, path.length() - parts[parts.length - 1].length()));
			if (!f.exists())f.mkdirs();

			myOutput = new FileOutputStream(path);
			myInput = main.box.data.AppGlobals.context.getAssets().open(assets);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0)
			{
				myOutput.write(buffer, 0, length);
			}

			myOutput.flush();

			myInput.close();
			myOutput.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void writeFile(String path, List data)
	{
		FileOutputStream fos = null;
		DataOutputStream dos = null;
		File file = new File(path);
		try
		{
			// Deleting first makes sure the new contents replace the old file rather than leaving
			// any of its bytes behind.
			if (file.exists())file.delete();
			file.createNewFile();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			Log.e("WEB", "ERROR:" + e.toString());
		}
		try
		{
			fos = new FileOutputStream(file);
			dos = new DataOutputStream(fos);
			byte[] ls= new byte[data.size()];
			for (int i=0;i < data.size();i++)
			{
				// Every element must be a Byte, as the append helpers add them; any other type
				// throws a ClassCastException that the catches here do not handle.
				ls[i] = (Byte)data.get(i);
			}
			dos.write(ls);
			fos.close();
			dos.close();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			Log.e("WEB", "ERROR:" + e.toString());
		}
		catch (IOException e)
		{}
	}

	public static void appendBytes(byte[] bytes, List buf)
	{
		try
		{
			appendInt(bytes.length, buf);
			for (int i=0;i < bytes.length;i++)
			{
				buf.add(bytes[i]);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public static boolean deleteRecursive(File root)
	{
		if (root.isDirectory())
		{
			String[] xfiles=root.list();

			// Contents are deleted first, since a folder that still has entries cannot be deleted;
			// the first failure stops the walk and returns false.
			for (int t = 0; t < xfiles.length; t++)
			{
				if (!deleteRecursive(new File(root, xfiles[t])))
					return false;
			}
		}
		return root.delete();
	}

	public static byte[] readPackBytes(String file, int start, int size)
	{
		byte[] bytes;
		try
		{
			// If this allocation fails, the path given in `file` is deleted and null is returned.
			// Otherwise `file` is not used, and the bytes come from game.oge.
			bytes = new byte[size];
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();
			try
			{
				deleteRecursive(new File(file));
			}
			catch (Exception f)
			{
				f.printStackTrace();
			}
			return null;
		}
		try
		{

			FileInputStream fin=new FileInputStream(main.box.data.AppGlobals.packDir + "game.oge");
			// Jumps to `start` in the pack, then reads up to `size` bytes into the buffer.
			fin.skip(start);
			fin.read(bytes);
			fin.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return bytes;
	}

	public static byte[] copyRange(byte[] resource, int start, int size)
	{
		byte[] b=new byte[size];
		try
		{
			// arraycopy checks bounds before copying, so a range past the end returns all zeros.
			System.arraycopy(resource, start, b, 0, b.length);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return b;
	}

	public static void appendString(String v, List buf)
	{
		try
		{
			// Writes the UTF-8 length and then the bytes, the layout that readString reads back.
			byte[] utf = v.getBytes("UTF-8");
			ByteReader.appendInt(utf.length, buf);
			for (int i =0;i < utf.length;++i)
			{
				buf.add(utf[i]);
			}
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}
}
