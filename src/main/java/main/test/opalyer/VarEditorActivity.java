/*
 * Builds a screen that lists every nonzero game variable in rows of four editable cells, plus any
 * variable that changed since this screen was last stopped. onCreate scans indices 0 to 9998 and
 * highlights the changed values. It then pads the last row, adds blank rows up to MIN_ROWS and
 * hands the rows to ValueAdapter. If no variable qualifies, it shows a toast and closes instead.
 * onStop copies all values into the static saved_values array, which the next onCreate compares
 * against.
 */
package main.test.opalyer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import com.orange.alone2020.R;

import meltera.rt.EngineGlobals;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongConstant")
public class VarEditorActivity extends Activity {
	/**
	 * 每行数值个数
	 */
	public final static int ITEM_WIDTH = 4;
	
	/**
	 * 最少显示的行数
	 */
	public final static int MIN_ROWS = 10;

	public class ValueCell {
		/**
		 * 变量ID
		 */
		public int index;
		
		/**
		 * 变量值
		 */
		public int value;
		
		/**
		 * 文字颜色
		 */
		public int color;
			
		/**
		 * 是否空单元格
		 */
		public boolean placeholder = false;
		
		public String label() {
			// Pads the one-based number to four digits: for example, index 6 gives "0007" and the
			// label "[0007]".
			String _index = "000" + (index + 1);
			_index = _index.substring(_index.length() - 4);
			return "["+_index+"]";
		}
		
		@Override
		public String toString() {
			if (placeholder) return "";
			return "  "+label()+"="+value;
		}
	}
	
	/**
	 * Null until the first onStop; while it is null, no value counts as changed.
	 */
	public static int[] saved_values;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        List<List<ValueCell>> values = new ArrayList<List<ValueCell>>();
        List<ValueCell> v_line  = new ArrayList<ValueCell>();
        
        for (int i = 0; i < 9999; i++) {
        	int value = main.rbrs.GameState.session.variables.valueAt(i);
        	// A value that went back to 0 is still listed, in the highlight colour, so a reset
        	// stays visible.
        	boolean changed = (saved_values != null) && (value != saved_values[i]);
        	if (value != 0 || changed)
        	{
            	// A new row is started only when the next cell needs one, so a full row is never
            	// followed by an empty row.
            	if (v_line.size() == ITEM_WIDTH) {
            		values.add(v_line);
            		v_line = new ArrayList<ValueCell>();
            	}
            	
            	ValueCell vc = new ValueCell();
            	vc.index = i;
            	vc.value = value;
            	vc.color = getResources().getColor(changed ? R.color.text_high : R.color.text_normal);
            	v_line.add(vc);
        	}	
        }
        
        if (values.size() == 0 && v_line.size() == 0) {
        	Toast.makeText(EngineGlobals.context, "暂无数值，请先进行游戏", Toast.LENGTH_LONG).show();
        	finish();
        	return;
        }
        
        // For example, 6 cells give one full row and a second row of two real cells plus two
        // placeholders.
        if (v_line.size() > 0) {
        	while (v_line.size() < ITEM_WIDTH) {
        		ValueCell vc = new ValueCell();
        		vc.placeholder = true;
            	v_line.add(vc);
        	}
        	values.add(v_line);        	
        }

        // Adds blank rows until there are at least MIN_ROWS.
        while (values.size() < MIN_ROWS) {
        	List<ValueCell> vl  = new ArrayList<ValueCell>();
        	for (int i = 0; i < ITEM_WIDTH; i++) {
        		ValueCell vc = new ValueCell();
        		vc.placeholder = true;
        		vl.add(vc);
        	}
        	values.add(vl);
        }
        
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);//设置游戏为横屏
        // 屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // Must run before setContentView, or the platform rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.activity_editor);
        ValueAdapter adapter = new ValueAdapter(this, values);
        ListView listview = findViewById(R.id.list_view);
        listview.setAdapter(adapter);
	}
	
	@Override
	  public void onStop() {
	    super.onStop();
        if (saved_values == null) saved_values = new int[9999];
        for (int i = 0; i < 9999; i++) {
	  		saved_values[i] = main.rbrs.GameState.session.variables.valueAt(i);
	  	}
	}
}
