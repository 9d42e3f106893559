/*
 * Feeds the variable editor's list with rows of four value cells and lets the user edit one cell
 * through a single shared dialog. getView fills a new or reused row view and binds each cell's
 * text, colour and click handler. Clicking a non-placeholder cell stores its TextView in
 * selectedText, loads the cell's value into input and shows editDialog. The dialog's confirm
 * button parses the input, writes it into the cell and into the game's variable array, and
 * recolours the cell.
 */
package main.test.opalyer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.orange.alone2020.R;

import java.util.List;

public class ValueAdapter extends BaseAdapter {
	public EditText input;
	public AlertDialog  editDialog;
	public TextView selectedText;
	public LayoutInflater inflater;
	public List<List<VarEditorActivity.ValueCell>> rows;
	
	public static class ViewHolder {
		public TextView[] cells;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int i, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		// 引入和重用
        if(view == null){
            viewHolder = new ViewHolder();
            // The array is sized by ITEM_WIDTH, but exactly four ids are looked up below, so an
            // ITEM_WIDTH above four would leave cells with no view.
            viewHolder.cells = new TextView[VarEditorActivity.ITEM_WIDTH];
            
            view = inflater.inflate(R.layout.editor_item, null);
            
            viewHolder.cells[0] = view.findViewById(R.id.editor_tv0);
            viewHolder.cells[1] = view.findViewById(R.id.editor_tv1);
            viewHolder.cells[2] = view.findViewById(R.id.editor_tv2);
            viewHolder.cells[3] = view.findViewById(R.id.editor_tv3);
            
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        
        // Every row must hold ITEM_WIDTH cells; VarEditorActivity pads short rows with
        // placeholders, so get(x) stays in range.
        for (int x = 0; x < VarEditorActivity.ITEM_WIDTH; x++) {
        	VarEditorActivity.ValueCell vc = rows.get(i).get(x);	
        	viewHolder.cells[x].setTextColor(vc.color);
        	viewHolder.cells[x].setText(vc.toString());
        	viewHolder.cells[x].setTag(vc);
        	viewHolder.cells[x].setOnClickListener(v->{
        		VarEditorActivity.ValueCell item = (VarEditorActivity.ValueCell) v.getTag();
        		if (item.placeholder) return;
        		selectedText = (TextView) v;
        		editDialog.setTitle(item.label());
        		input.setText(String.valueOf(item.value));
        		editDialog.show();
        	});
        }
        
        return view;
	}
	
	
	public ValueAdapter(Context context, List<List<VarEditorActivity.ValueCell>> vl) {
		rows = vl;
		inflater = LayoutInflater.from(context);

        input = new EditText(context);
        editDialog = new AlertDialog.Builder(context).setTitle("")
        		.setView(input)
            .setPositiveButton("确定", (di,w)->{				
				int newValue;
				try {
					// Text that is not a number, or is outside the int range, shows a toast and
					// leaves both the cell and the variable unchanged.
					newValue = Integer.parseInt(input.getText().toString());
				} catch (Exception ex) {
    	            Toast.makeText(context, "输入无效", Toast.LENGTH_SHORT).show();
					return;
				}
    	        VarEditorActivity.ValueCell vc = (VarEditorActivity.ValueCell) selectedText.getTag();
    	        vc.value = newValue;
    	        vc.color = context.getResources().getColor(R.color.text_commit);

                // Stores the new value in the game's variable array at the cell's index, as well
                // as in the cell itself.
                main.rbrs.GameState.session.variables.values[vc.index] = vc.value;
    	        selectedText.setText(vc.toString());
    	        selectedText.setTextColor(vc.color);            				
			}).setNegativeButton("取消", null).create();        
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int i) {
		return rows.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}
}
