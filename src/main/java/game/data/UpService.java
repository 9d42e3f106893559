package game.data;

import java.util.List;

/**
 * Table of 9999 ints, all starting at zero.
 */
public class UpService
{
	public int DEvent[];


	public UpService() {
		DEvent = new int[9999];
	}


	/**
	 * Out-of-range indexes give 1 rather than throwing.
	 */
	public int DEvent(int i) {
		if (i >= 0 && i < DEvent.length)
			return DEvent[i];
		return 1;
	}


	/**
	 * Always writes 10000 ints: the marker and then every slot.
	 */
	public void DEvent(List byteList) {
		// format marker, followed by all values
		main.rbrs.DHeader.DEvent(2013122016, byteList);


		for (int id = 0; id < DEvent.length; id++)
			main.rbrs.DHeader.DEvent(DEvent[id], byteList);
	}


	public void DEvent(main.rbrs.DHeader fis) {
		int flag = fis.DrawBitmap();
		// data without the marker holds only 999 values; step back so the first int is read as a value
		int count = (flag == 2013122016) ? DEvent.length : 999;
		// Moves the read position back four bytes, one int, so the next read returns the same
		// value again.
		if (flag != 2013122016)
			fis.LDownTaskList -= 4;
		for (int i = 0; i < count; i++)
			DEvent[i] = fis.DrawBitmap();
	}
}
