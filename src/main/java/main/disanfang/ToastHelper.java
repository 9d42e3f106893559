/*
 * Shows short toasts through one Toast held in static fields: the first call creates it, and later
 * calls put in new text or show an unchanged message again.
 */
package main.disanfang;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper
{
    public static Toast toast = null;
	public static String oldMsg;

	public static long tm = 0 , oneTime = 0;
    public static void showToast(Context context, String s){
		if(toast == null){
            toast = Toast.makeText(context, s, Toast.LENGTH_SHORT);
            toast.show();
			tm = System.currentTimeMillis();
        }else{
			oneTime = System.currentTimeMillis();
			if(s.equals(oldMsg)){
				if(oneTime - tm > 0){
					toast.show();
				}
			}else{
				oldMsg = s;
				toast.setText(s);
				toast.show();
			}
		}
		tm = oneTime;
    }
}
