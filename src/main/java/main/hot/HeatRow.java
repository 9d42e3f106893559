/*
 * Holds a list of counts; the constructor ignores its argument and fills nothing.
 */
package main.hot;

import java.util.ArrayList;
import java.util.List;

public class HeatRow
{
	public List counts = new ArrayList();

	public HeatRow(TextHeatMap data){
		
 	}
}
