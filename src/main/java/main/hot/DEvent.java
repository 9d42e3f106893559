package main.hot;

import java.util.ArrayList;
import java.util.List;

public class DEvent
{
	/**
	 * Stays empty: the constructor ignores its data argument and adds nothing.
	 */
	public List DEvent = new ArrayList();

	public DEvent(DrawBitmap data){
		
 	}
}
