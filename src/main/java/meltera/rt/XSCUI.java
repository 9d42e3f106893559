package meltera.rt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 根显示列表，按层级从低到高排列
 */
public class XSCUI {

    /**
     * 精灵列表（meltera.root.shape.LDownTaskList）
     */
    public List DEvent = new ArrayList();

    /**
     * 按层级 ADetailGindex 升序重排，层级相同时保持加入的顺序
     */
    public void DEvent() {
        Collections.sort((List<meltera.root.shape.LDownTaskList>) DEvent, new Comparator<meltera.root.shape.LDownTaskList>() {
            public int compare(meltera.root.shape.LDownTaskList a, meltera.root.shape.LDownTaskList b) {
                return Integer.compare(a.ADetailGindex, b.ADetailGindex);
            }
        });
    }
}
