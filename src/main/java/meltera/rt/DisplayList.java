/*
 * Holds the sprites that have no Viewport; Sprite.attach adds them and Sprite.setLayer re-sorts
 * them through sortByLayer.
 */
package meltera.rt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 根显示列表，按层级从低到高排列
 */
public class DisplayList {

    /**
     * 精灵列表（meltera.root.shape.SpriteBase）
     */
    public List sprites = new ArrayList();

    /**
     * 按层级 layer 升序重排，层级相同时保持加入的顺序
     */
    public void sortByLayer() {
        // The raw list is cast unchecked, so any element that is not a SpriteBase throws
        // ClassCastException during the sort.
        Collections.sort((List<meltera.root.shape.SpriteBase>) sprites, new Comparator<meltera.root.shape.SpriteBase>() {
            public int compare(meltera.root.shape.SpriteBase a, meltera.root.shape.SpriteBase b) {
                return Integer.compare(a.layer, b.layer);
            }
        });
    }
}
