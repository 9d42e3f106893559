package game.canvas;

import android.text.TextUtils;

import meltera.rt.Viewport;

import java.util.Hashtable;
import java.util.List;
import java.util.Random;

public class Stage {
    public int shakePower;
    public WeatherEffect weather;
    public PictureHighlight pictureHighlight;
    public AnimatedPictures animatedPictures;
    public meltera.rt.SpriteButton menuButton;
    public PictureButtonList pictureButtons;
    public ChoiceMenu choiceMenu;
    public FastForwardIndicator fastForwardIndicator;
    public game.scene.ScreenUi screenUi;
    public int shakeSpeed;
    public int shakeDirection;
    public int shakeFrames;
    public int shakeOffset;
    public int overlayFadeFrames;
    public meltera.rt.SpriteButton floatingMenuButton;
    public meltera.rt.Sprite overlaySprite;
    public ChatList chatList;
    public meltera.rt.Sprite[] pictures;
    public Random random = new Random();
    /**
     * The viewport size is read from EngineGlobals once, when the stage is built.
     */
    public Viewport stageViewport = new Viewport(0, 0, meltera.rt.EngineGlobals.gameWidth, meltera.rt.EngineGlobals.gameHeight);
    public MessageWindow[] messageWindows;

    public Stage() {
        stageViewport.setLayer(1000);

        // Layer 4999 sits just below the 5000-based layers given to the six message windows.
        overlaySprite = new meltera.rt.Sprite(meltera.rt.EngineUtil.newBitmap(1, 1));
        overlaySprite.setLayer(4999);

        // Fifty picture slots, layered 0 to 49, so they all draw beneath the message window layers.
        pictures = new meltera.rt.Sprite[50];
        for (int i = 0; i < pictures.length; i++) {
            pictures[i] = new meltera.rt.Sprite(meltera.rt.EngineUtil.newBitmap(1, 1), stageViewport);
            pictures[i].alpha = 1.0f;
            pictures[i].setLayer(i);
            pictures[i].visible = true;
        }
        animatedPictures = new AnimatedPictures(stageViewport);
        pictureHighlight = new PictureHighlight();

        messageWindows = new MessageWindow[6];

        // Each of the six windows takes a band of 20 layers starting at 5000 + 20 * i, e.g. window
        // 2 uses 5040 to 5061. The +20 and +21 layers overlap the next window's base band.
        for (int i = 0; i < messageWindows.length; i++) {
            try {
                messageWindows[i] = new MessageWindow(i);
            } catch (Exception e) {
                e.printStackTrace();
                main.test.opalyer.OrgPlayerActivity.exitGame();
            }
            messageWindows[i].frameSprite.setLayer(5000 + 20 * i);
            messageWindows[i].textViewport.setLayer(5000 + 20 * i + 1);
            messageWindows[i].nextCharSprite.setLayer(5000 + 20 * i + 10);
            messageWindows[i].nameBoxSprite.setLayer(5000 + 20 * i + 20);
            messageWindows[i].nameSprite.setLayer(5000 + 20 * i + 21);

            // The face sprite shares the +10 layer with nextCharSprite.
            messageWindows[i].faceSprite.setLayer(5000 + 20 * i + 10);

            if (messageWindows[i].faceFrameSprite != null) {
                messageWindows[i].faceFrameSprite.setLayer(5000 + 20 * i + 11);
            }

        }

        pictureButtons = new game.canvas.PictureButtonList();
        choiceMenu = new game.canvas.ChoiceMenu();

        // menu button
        menuButton = new meltera.rt.SpriteButton(meltera.rt.EngineUtil.loadAssetBitmap("system/menu_normal.png"),
                meltera.rt.EngineUtil.loadAssetBitmap("system/game_menu.png"), "", null,
                false, false, main.rbrs.GameState.gameData.system.textEffectType,
                main.rbrs.GameState.gameData.system.textEffectColor);
        // 5800 lies above every window band, whose highest layer is 5121 for window 5.
        menuButton.setLayer(5800);
        if (main.rbrs.GameState.gameData.system.showMenuButton) {
            menuButton.setAlpha(0.0f);
            // The button starts off screen above the top edge and fully transparent, then moves
            // over 60 frames to 1.3 button widths from the right edge while fading and scaling to
            // 1.
            menuButton.setX(meltera.rt.EngineGlobals.gameWidth - menuButton.background.width);
            menuButton.setY(0 - menuButton.background.height);
            // For a 1280-wide game and a 100x100 button, x goes from 1180 to 1150 and y from -100
            // to 30.
            menuButton.moveTo((int) ((meltera.rt.EngineGlobals.gameWidth - menuButton.background.width * 1.3d)), (int) (menuButton.background.height * 0.3d), 60);
            menuButton.fadeTo(1.0f, 60);
            menuButton.scaleTo(1.0f, 1.0f, 60);
        } else {
            menuButton.setVisible(false);
        }

        // floatingMenuButton stays null when this flag is off, which is why reset() checks it for
        // null.
        if (main.box.data.AppGlobals.showFloatingMenuButton) {
            floatingMenuButton = new meltera.rt.SpriteButton(meltera.rt.EngineUtil.loadAssetBitmap("system/alone/tb1130_r16_c23.png"),
                    meltera.rt.EngineUtil.loadAssetBitmap("system/alone/tb1130_r11_c23.png"), "", null,
                    false, false, main.rbrs.GameState.gameData.system.textEffectType,
                    main.rbrs.GameState.gameData.system.textEffectColor);
            // Layer 5100 equals the frame layer of window 5.
            floatingMenuButton.setLayer(5100);
            // It starts at the menu button's off-screen start position, not at its final one.
            floatingMenuButton.setX(menuButton.background.posX);
            floatingMenuButton.setY(menuButton.background.posY);
            // Centres this icon horizontally under the menu button's final position and places it
            // 30 pixels below that button's bottom edge.
            int baseX = (int) (meltera.rt.EngineGlobals.gameWidth - menuButton.background.width * 1.3d) + (menuButton.background.width - floatingMenuButton.background.width) / 2;
            int baseY = menuButton.background.height + (int) (menuButton.background.height * 0.3d);
            floatingMenuButton.moveTo(baseX, baseY + 30, 60);
            floatingMenuButton.setAlpha(0.0f);
            floatingMenuButton.fadeTo(1.0f, 60);
            floatingMenuButton.scaleTo(1.0f, 1.0f, 60);
            // The button is created hidden. The move, fade and scale are set up here, but nothing
            // here makes it visible.
            floatingMenuButton.setVisible(false);
        }

        resetShake();
        overlayFadeFrames = 0;

        resetWeather();

        fastForwardIndicator = new game.canvas.FastForwardIndicator();

    }

    /**
     * Resets the scene. Existing objects are disposed before their replacements are created.
     * weather must already exist here, which the constructor guarantees through
     * resetWeather().
     */
    public void reset() {
        for (meltera.rt.Sprite picture : pictures) {
            picture.alpha = 0.0f;
            picture.visible = false;
            picture.setBitmap(null);
        }
        // The old slots are released here because animatedPictures is replaced further down and
        // the old instance is dropped.
        for (meltera.rt.AnimatedSprite slot : animatedPictures.slots) {
            slot.release();
        }
        resetShake();
        overlayFadeFrames = 0;
        weather.dispose();
        resetWeather();

        // Items are cleared on the old lists before new lists replace them.
        this.choiceMenu.clearItems();
        pictureButtons.clearItems();
        fastForwardIndicator.dispose();

        choiceMenu = new ChoiceMenu();
        pictureButtons = new game.canvas.PictureButtonList();
        animatedPictures = new AnimatedPictures(stageViewport);
        overlaySprite.alpha = 0.0f;

        for (MessageWindow window : messageWindows) {
            if (window != null) {
                window.frameSprite.visible = false;
                window.textSprite.visible = false;
                window.nameBoxSprite.visible = false;
                window.nameSprite.visible = false;
                window.faceSprite.visible = false;
                if(window.faceFrameSprite !=null){
                    window.faceFrameSprite.visible = false;
                }
                window.nameSprite.clearBitmap();
                window.textSprite.clearBitmap();
            }
        }
        menuButton.setVisible(false);
        if (floatingMenuButton != null) {
            floatingMenuButton.setVisible(false);
        }
        fastForwardIndicator = new FastForwardIndicator();
        // This goes through main.rbrs.GameState.stage rather than this, so it touches this stage's
        // screenUi only when this is that stage.
        if (main.rbrs.GameState.stage.screenUi != null) {
            main.rbrs.GameState.stage.screenUi.dispose();
            main.rbrs.GameState.stage.screenUi = null;
        }

        if (chatList != null) {
            chatList.dispose();
            chatList = null;
        }
    }

    /**
     * Reads a saved state from the stream after a full reset. The read order here must match the
     * write order in save(List) exactly: per picture slot a path string, then x, y, opacity,
     * visibility, scale x, scale y; then two string/int pairs; then a flag, an optional count and
     * that many strings.
     */
    public void load(main.rbrs.ByteReader reader) {
        // reset() runs first, so buttons, menus and windows from the current scene are cleared
        // before the saved state is applied.
        reset();
        for (int i = 0; i < pictures.length; i++) {
            String path = reader.readString();
            // An empty path falls back to a 1x1 placeholder image, so every slot always holds some
            // bitmap.
            pictures[i].setBitmap(!TextUtils.equals(path, "") ? main.rbrs.BitmapUtils.loadBitmap(path)
                    : meltera.rt.EngineUtil.newBitmap(1, 1));
            // The path is kept in a fresh table so that save(List) can write it back out;
            // without it the slot would be saved with an empty path.
            pictures[i].tag = new Hashtable<>();
            ((Hashtable) pictures[i].tag).put("path", path);
            int x = reader.nextInt(), y = reader.nextInt();
            // These two fields are set to -999 before the moveTo(x, y, 1) call below; the saved x
            // and y are passed to that call instead of being written here directly.
            pictures[i].posX = -999;
            pictures[i].posY = -999;
            // Opacity is stored as an int from 0 to 255 and scaled to 0..1, so a stored 255 gives
            // 1.0f and 128 gives about 0.502f.
            pictures[i].alpha = (float) reader.nextInt() / 255;
            // Any nonzero value reads as visible.
            pictures[i].visible = reader.nextInt() != 0;
            // Scale is forced to 1 first, so scaleTo below always animates from 1 to the saved
            // scale over 3 frames.
            pictures[i].scaleX = 1.0f;
            pictures[i].scaleY = 1.0f;
            // Scale is stored as a percentage, so a stored 150 becomes 1.5f.
            float scaleX = (float) reader.nextInt() / 100;
            float scaleY = (float) reader.nextInt() / 100;
            // From the -999 position set above, the slot moves to the saved x and y in a single
            // frame.
            pictures[i].moveTo(x, y, 1);
            pictures[i].scaleTo(scaleX, scaleY, 3);
        }

        main.rbrs.GameState.session.bgmPath = reader.readString();
        main.rbrs.GameState.session.bgmVolume = reader.nextInt();
        main.rbrs.GameState.session.bgsPath = reader.readString();
        main.rbrs.GameState.session.bgsVolume = reader.nextInt();
        // Both sound pairs are read before either plays, which keeps the stream positioned at the
        // text block.
        main.rbrs.SoundPlayer.playBgm(main.rbrs.GameState.session.bgmPath,
                main.rbrs.GameState.session.bgmVolume);
        main.rbrs.SoundPlayer.playBgs(main.rbrs.GameState.session.bgsPath,
                main.rbrs.GameState.session.bgsVolume);

        boolean hasText = reader.nextInt() != 0;
        if (hasText) {
            // A negative count would throw NegativeArraySizeException.
            String[] text = new String[reader.nextInt()];
            for (int i = 0; i < text.length; i++) {
                text[i] = reader.readString();
            }
            // Only window 0's text is restored; the other windows stay as reset() left them.
            messageWindows[0].showMessage(text, false, true);
        } else {
            messageWindows[0].showMessage(null, false, true);
        }

    }

    /**
     * Writes the state in the same order load(main.rbrs.ByteReader) reads it; adding or reordering
     * a field on one side only would shift every value that follows in the stream.
     */
    public void save(List list) {
        for (int i = 0; i < pictures.length; i++) {

            String path;
            if (pictures[i].tag != null) {
                path = (String) ((Hashtable) pictures[i].tag).get("path");
            } else {
                path = "";
            }
            // A slot with a table but no "path" entry is still written as an empty string, so
            // reading it back gives the placeholder image.
            if (path == null) {
                path = "";
            }
            main.rbrs.ByteReader.appendString(path, list);
            main.rbrs.ByteReader.appendInt(pictures[i].posX, list);
            main.rbrs.ByteReader.appendInt(pictures[i].posY, list);
            // Opacity is written back in 0..255 and scale in percent, truncating toward zero, so
            // 0.999f saves as 254.
            main.rbrs.ByteReader.appendInt((int) (pictures[i].alpha * 255), list);
            main.rbrs.ByteReader.appendInt(pictures[i].visible ? 1 : 0, list);
            // A scale of 1.5f saves as 150, and 1.005f saves as 100.
            main.rbrs.ByteReader.appendInt((int) (pictures[i].scaleX * 100), list);
            main.rbrs.ByteReader.appendInt((int) (pictures[i].scaleY * 100), list);
        }

        main.rbrs.ByteReader.appendString(main.rbrs.GameState.session.bgmPath, list);
        main.rbrs.ByteReader.appendInt(main.rbrs.GameState.session.bgmVolume, list);
        main.rbrs.ByteReader.appendString(main.rbrs.GameState.session.bgsPath, list);
        main.rbrs.ByteReader.appendInt(main.rbrs.GameState.session.bgsVolume, list);

        // A 1 followed by the count marks present text; a lone 0 means none, and reading it back
        // passes null.
        if (messageWindows[0].messageArgs != null) {
            main.rbrs.ByteReader.appendInt(1, list);
            main.rbrs.ByteReader.appendInt(messageWindows[0].messageArgs.length, list);
            for (int i = 0; i < messageWindows[0].messageArgs.length; i++) {
                main.rbrs.ByteReader.appendString(messageWindows[0].messageArgs[i], list);
            }
        } else {
            main.rbrs.ByteReader.appendInt(0, list);
        }

    }

    /**
     * Disposes any previous instance before creating a new one, so repeated calls never leave two
     * alive.
     */
    public void resetWeather() {
        if (weather != null) {
            weather.dispose();
            weather = null;
        }
        weather = new WeatherEffect(0, 40, 0, 0);
        weather.init();
    }

    /**
     * Resets the counters to their defaults; shakeDirection starts at 1 while the others start at 0.
     */
    public void resetShake() {
        shakePower = 0;
        shakeSpeed = 0;
        shakeFrames = 0;
        shakeDirection = 1;
        shakeOffset = 0;
    }

}
