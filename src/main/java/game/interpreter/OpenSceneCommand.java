/*
 * Opens a built-in or script-defined screen chosen by the integer in args[0]. Codes 10001–10010
 * map to fixed scenes or actions, and each first disposes a current CustomScreenScene before
 * replacing EngineGlobals.scene. Any other code is used as an index into
 * gameData.system.customScreens. A custom screen with no frame commands, no open commands and no
 * items is ignored. An existing CustomScreenScene object is reused instead of being replaced.
 * Every path returns false.
 */
package game.interpreter;

import game.scene.SettingsScene;
import game.scene.NewMallScene;
import game.scene.MusicRoomScene;
import game.scene.SaveLoadScene;
import game.scene.BacklogScene;
import game.scene.CgGalleryScene;
import game.scene.GameScene;
import game.scene.MallScene;
import game.scene.CustomScreenScene;
import game.scene.SystemMenuScene;
import game.scene.ShopState;

public class OpenSceneCommand extends Command {
    public OpenSceneCommand(CommandContext receiver) {
        this.receiver = receiver;
    }
    @Override
    public boolean start() {
        // Integer.valueOf throws NumberFormatException if args[0] is not a decimal integer.
        int select = Integer.valueOf(receiver.record.args[0]);
        switch (select) {
            // 10080 returns at once and leaves the current scene in place.
            case 10080:
                return false;
            case 10001:
                // A CustomScreenScene is closed via dispose before another scene replaces it.
                if (meltera.rt.EngineGlobals.scene instanceof CustomScreenScene) {
                    meltera.rt.EngineGlobals.scene.dispose();
                }
                meltera.rt.EngineGlobals.scene = new SystemMenuScene();
                return false;
            case 10002:
                if (meltera.rt.EngineGlobals.scene instanceof CustomScreenScene) {
                    meltera.rt.EngineGlobals.scene.dispose();
                }
                meltera.rt.EngineGlobals.scene = new BacklogScene();
                return false;
            case 10003:
                if (meltera.rt.EngineGlobals.scene instanceof CustomScreenScene) {
                    meltera.rt.EngineGlobals.scene.dispose();
                }
                meltera.rt.EngineGlobals.scene = new CgGalleryScene(false);
                return false;
            case 10004:
                if (meltera.rt.EngineGlobals.scene instanceof CustomScreenScene) {
                    meltera.rt.EngineGlobals.scene.dispose();
                }
                meltera.rt.EngineGlobals.scene = new MusicRoomScene(false);
                return false;
            case 10005:
                if (meltera.rt.EngineGlobals.scene instanceof CustomScreenScene) {
                    meltera.rt.EngineGlobals.scene.dispose();
                }
                // 10005 and 10006 build the same scene type and differ only in the second
                // constructor argument.
                meltera.rt.EngineGlobals.scene = new SaveLoadScene(false, true);
                return false;
            case 10006:
                if (meltera.rt.EngineGlobals.scene instanceof CustomScreenScene) {
                    meltera.rt.EngineGlobals.scene.dispose();
                }
                meltera.rt.EngineGlobals.scene = new SaveLoadScene(false, false);
                return false;
            case 10007:
                if (meltera.rt.EngineGlobals.scene instanceof CustomScreenScene) {
                    meltera.rt.EngineGlobals.scene.dispose();
                }
                meltera.rt.EngineGlobals.scene = new SettingsScene(false);
                return false;
            case 10008:
                if (meltera.rt.EngineGlobals.scene instanceof CustomScreenScene) {
                    meltera.rt.EngineGlobals.scene.dispose();
                }
                // 10008 disposes a custom screen if one is showing and then calls exitGame(),
                // without assigning a new scene.
                main.test.opalyer.OrgPlayerActivity.exitGame();
                return false;
            case 10009://文本自动播放
                if (meltera.rt.EngineGlobals.scene instanceof CustomScreenScene) {
                    meltera.rt.EngineGlobals.scene.dispose();
                }
                // autoPlay is inverted on each run, so running 10009 twice restores it; either way
                // a fresh GameScene replaces the current scene.
                main.rbrs.GameState.session.autoPlay = !main.rbrs.GameState.session.autoPlay;
                meltera.rt.EngineGlobals.scene = new GameScene();
                return false;
            case 10010:
                // Opens only if one of the two static sources exists, preferring NewMallScene.
                if (ShopState.newMall != null
                        || ShopState.mall != null
                        ) {
                    // Disposal happens only when a mall scene is actually going to be set; if both
                    // sources are null, the current scene is untouched.
                    if (meltera.rt.EngineGlobals.scene instanceof CustomScreenScene) {
                        meltera.rt.EngineGlobals.scene.dispose();
                    }
                    meltera.rt.EngineGlobals.scene = ShopState.newMall != null ? new NewMallScene() : new MallScene();
                }
                return false;
        }
        // Any Throwable from this lookup, such as an index past customScreens.length or a null
        // entry, turns the command into a no-op.
        try {
            if (main.rbrs.GameState.gameData.system.customScreens[select].frameCommands.length == 0
                    && main.rbrs.GameState.gameData.system.customScreens[select].openCommands.length == 0
                    && main.rbrs.GameState.gameData.system.customScreens[select].items.length == 0) {
                return false;
            }
        } catch (Throwable e) {
            return false;
        }
        //场景转移
        if (meltera.rt.EngineGlobals.scene instanceof CustomScreenScene) {
            // The same scene object is kept: it is disposed, given the new index with setArgument,
            // and then initialised again.
            meltera.rt.EngineGlobals.scene.dispose();
            meltera.rt.EngineGlobals.scene.setArgument(select);
            meltera.rt.EngineGlobals.scene.init();
        } else {
            // When customScreenActive is set, the jump is queued via customScreenIndex and
            // customScreenRebuildPending and not applied now.
            if (!main.rbrs.GameState.customScreenActive) {
                meltera.rt.EngineGlobals.scene = new CustomScreenScene(select);
            } else {
                main.rbrs.GameState.customScreenIndex = select;
                main.rbrs.GameState.customScreenRebuildPending = true;
            }
        }
        return false;
    }
    public final CommandContext receiver;
}
