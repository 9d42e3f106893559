package game.data;

import java.util.List;

/**
 * Table of 9999 ints, all starting at zero.
 */
public class VariableTable
{
	public int values[];


	public VariableTable() {
		// Valid indexes run from 0 to 9998.
		values = new int[9999];
	}


	/**
	 * Out-of-range indexes give 1 rather than throwing.
	 */
	public int valueAt(int index) {
		if (index >= 0 && index < values.length)
			return values[index];
		return 1;
	}


	/**
	 * Always writes 10000 ints: the marker and then every slot.
	 */
	public void appendTo(List byteList) {
		// format marker, followed by all values
		main.rbrs.ByteReader.appendInt(2013122016, byteList);


		for (int id = 0; id < values.length; id++)
			main.rbrs.ByteReader.appendInt(values[id], byteList);
	}


	public void readFrom(main.rbrs.ByteReader reader) {
		// The first int decides whether the full table or the short 999-value form follows.
		int marker = reader.nextInt();
		// data without the marker holds only 999 values; step back so the first int is read as a value
		int count = (marker == 2013122016) ? values.length : 999;
		// Moves the read position back four bytes, one int, so the next read returns the same
		// value again.
		if (marker != 2013122016)
			reader.position -= 4;
		// Without the marker only slots 0 to 998 are filled; the rest keep their earlier values.
		for (int i = 0; i < count; i++)
			values[i] = reader.nextInt();
	}
}
