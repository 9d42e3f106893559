package main.hot;

import java.util.ArrayList;
import java.util.List;

public class HotList
{
	/**
	 * Stays empty: the constructor ignores its data argument and adds nothing.
	 */
	public List items = new ArrayList();

	public HotList(HotPathData data){
		
 	}
}
