package game.scene;

import main.disanfang.ToastHelper;

/**
 * SaveLoadScene posts this through runOnUiThread when loading a slot returns -1.
 */
public class SaveLoadMissingSaveToast implements Runnable{
    public SaveLoadMissingSaveToast(SaveLoadScene saveLoadScene) {

    }
    @Override
    public void run() {
        // Shows a toast with a fixed message telling the player the loaded save is not in the
        // current game data.
        ToastHelper.showToast(meltera.rt.EngineGlobals.context, "您读取的存档并没有包含在您当前的游戏数据中\n您需要更新一下章节内容");
    }
}
