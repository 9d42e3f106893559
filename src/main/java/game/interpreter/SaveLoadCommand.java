/*
 * Saves or loads the game slot named by the command's arguments. On save it writes the slot, then
 * renders a thumbnail, stores it as a JPEG and recycles it. On load it reads the slot and then,
 * depending on the result code, either deletes that slot's files when asked to or shows a toast on
 * the UI thread.
 */
package game.interpreter;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 游戏存档和读档
 */
public class SaveLoadCommand extends Command {
    public SaveLoadCommand(CommandContext receiver) {
        this.receiver = receiver;
    }

    public int mode, slot; //0:保存 1读取
    public boolean deleteAfterLoad; //读取后删除存档

    @Override
    public boolean start() {
        mode = Integer.valueOf(receiver.record.args[0]);
        // Arguments number slots from 1, so "3" becomes slot 2, and that value names both the save
        // and its picture file.
        slot = Integer.valueOf(receiver.record.args[1]) - 1;
        // The delete flag is optional; with only two arguments it keeps its current value, which
        // is false unless an earlier start set it.
        if (receiver.record.args.length >= 3) {
            deleteAfterLoad = receiver.record.args[2].equals("1");
        }
        if (mode == 0) {
            meltera.rt.EngineUtil.writeSave(slot);
            //将顶层UI截屏存档
            main.rbrs.GameState.saveThumbnail = main.rbrs.GameState.renderThumbnail();
            if (main.rbrs.GameState.saveThumbnail != null) {
                main.rbrs.BitmapUtils.saveBitmap("save_pic" + slot + ".jpg0", main.rbrs.GameState.saveThumbnail, Bitmap.CompressFormat.JPEG);
            }
            // The thumbnail is recycled once written and the static is cleared, so the bitmap is
            // not held between saves.
            if (main.rbrs.GameState.saveThumbnail != null && !main.rbrs.GameState.saveThumbnail.isRecycled()) {
                main.rbrs.GameState.saveThumbnail.recycle();
            }
            main.rbrs.GameState.saveThumbnail = null;
        } else {
            int loadResult = meltera.rt.EngineUtil.loadSave(slot);
            // A result of 0 means the slot loaded, -1 shows the toast, and any other result does
            // nothing.
            if (loadResult == 0) {
                if (deleteAfterLoad) {
                    // Both files are built from rootPath with the same slot number, and each is
                    // deleted only if it exists.
                    File f = new File(main.rbrs.GameState.rootPath + "save" + slot + ".oge");
                    if (f.exists()) {
                        f.delete();
                    }
                    File fPic = new File(main.rbrs.GameState.rootPath + "save_pic" + slot + ".jpg0");
                    if (fPic.exists()) {
                        fPic.delete();
                    }
                }
            } else if (loadResult == -1) {
                // The toast has to run on the UI thread, so the engine context is cast to the
                // activity in order to post it.
                main.test.opalyer.OrgPlayerActivity playerActivity = (main.test.opalyer.OrgPlayerActivity) meltera.rt.EngineGlobals.context;
                playerActivity.runOnUiThread(new game.scene.MissingSaveToast());
            }
        }
        return false;
    }

    public final CommandContext receiver;
}
