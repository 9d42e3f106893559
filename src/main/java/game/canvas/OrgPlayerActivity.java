package game.canvas;

import android.text.TextUtils;

import meltera.rt.XAnim;

import java.util.Hashtable;
import java.util.List;
import java.util.Random;

public class OrgPlayerActivity {
    public int OrgPlayerActivity_2;
    public DTitle ADetailGindex;
    public DHeader CLifeLine;
    public CLihuiControl DFloatButtonData;
    public meltera.rt.DrawBitmap DTitle_2;
    public DEvent DEvent;
    public XSCUI CLihuiControl;
    public HotPath UpService;
    public game.scene.HotPath GetUrl;
    public int XSTitle;
    public int Make_view;
    public int DHeader_2;
    public int DSystem_2;
    public int LDownTaskList_3;
    public meltera.rt.DrawBitmap GameLoadView;
    public meltera.rt.HotPath XSCUI;
    public DSystem HotPath;
    public meltera.rt.HotPath[] DrawBitmap_2;
    public Random CMovePic = new Random();
    public XAnim XSCG = new XAnim(0, 0, meltera.rt.DTitle.OrgPlayerActivity, meltera.rt.DTitle.DHeader);
    public XSTitle[] XAnim;

    public OrgPlayerActivity() {
        XSCG.DEvent(1000);

        // Layer 4999 sits just below the 5000-based layers given to the six XSTitle entries.
        XSCUI = new meltera.rt.HotPath(meltera.rt.LDownTaskList.DEvent(1, 1));
        XSCUI.LDownTaskList(4999);

        // Fifty picture slots, layered 0 to 49, so they all draw beneath the title layers.
        DrawBitmap_2 = new meltera.rt.HotPath[50];
        for (int i = 0; i < DrawBitmap_2.length; i++) {
            DrawBitmap_2[i] = new meltera.rt.HotPath(meltera.rt.LDownTaskList.DEvent(1, 1), XSCG);
            DrawBitmap_2[i].HotPath = 1.0f;
            DrawBitmap_2[i].LDownTaskList(i);
            DrawBitmap_2[i].CMovePic = true;
        }
        DFloatButtonData = new CLihuiControl(XSCG);
        CLifeLine = new DHeader();

        XAnim = new XSTitle[6];

        // Each of the six entries takes a band of 20 layers starting at 5000 + 20 * i, e.g. entry
        // 2 uses 5040 to 5061. The +20 and +21 layers overlap the next entry's base band.
        for (int i = 0; i < XAnim.length; i++) {
            try {
                XAnim[i] = new XSTitle(i);
            } catch (Exception e) {
                e.printStackTrace();
                main.test.opalyer.OrgPlayerActivity.exitGame();
            }
            XAnim[i].LSign.LDownTaskList(5000 + 20 * i);
            XAnim[i].XBitmap.DEvent(5000 + 20 * i + 1);
            XAnim[i].DRemberValue.LDownTaskList(5000 + 20 * i + 10);
            XAnim[i].XSTVAutoPlaySpeed.LDownTaskList(5000 + 20 * i + 20);
            XAnim[i].XInput.LDownTaskList(5000 + 20 * i + 21);

            XAnim[i].CLihuiControl.LDownTaskList(5000 + 20 * i + 10);

            if (XAnim[i].HotPath != null) {
                XAnim[i].HotPath.LDownTaskList(5000 + 20 * i + 11);
            }

        }

        DEvent = new game.canvas.DEvent();
        CLihuiControl = new game.canvas.XSCUI();

        // menu button
        DTitle_2 = new meltera.rt.DrawBitmap(meltera.rt.LDownTaskList.DEvent("system/menu_normal.png"),
                meltera.rt.LDownTaskList.DEvent("system/game_menu.png"), "", null,
                false, false, main.rbrs.GameState.gameData.system.textEffectType,
                main.rbrs.GameState.gameData.system.textEffectColor);
        DTitle_2.DrawBitmap(5800);
        if (main.rbrs.GameState.gameData.system.showMenuButton) {
            DTitle_2.DEvent(0.0f);
            // The button starts off screen above the top edge and fully transparent, then moves
            // over 60 frames to 1.3 button widths from the right edge while fading and scaling to
            // 1.
            DTitle_2.DEvent(meltera.rt.DTitle.OrgPlayerActivity - DTitle_2.DEvent.SText);
            DTitle_2.LDownTaskList(0 - DTitle_2.DEvent.SendFlower);
            DTitle_2.DEvent((int) ((meltera.rt.DTitle.OrgPlayerActivity - DTitle_2.DEvent.SText * 1.3d)), (int) (0 + DTitle_2.DEvent.SendFlower * 0.3d), 60);
            DTitle_2.DEvent(1.0f, 60);
            DTitle_2.DEvent(1.0f, 1.0f, 60);
        } else {
            DTitle_2.DEvent(false);
        }

        if (main.box.data.AppGlobals.showFloatingMenuButton) {
            GameLoadView = new meltera.rt.DrawBitmap(meltera.rt.LDownTaskList.DEvent("system/alone/tb1130_r16_c23.png"),
                    meltera.rt.LDownTaskList.DEvent("system/alone/tb1130_r11_c23.png"), "", null,
                    false, false, main.rbrs.GameState.gameData.system.textEffectType,
                    main.rbrs.GameState.gameData.system.textEffectColor);
            GameLoadView.DrawBitmap(5100);
            GameLoadView.DEvent(DTitle_2.DEvent.UpService);
            GameLoadView.LDownTaskList(DTitle_2.DEvent.XSCG);
            // Centres this icon horizontally under the menu button's final position and places it
            // 30 pixels below that button's bottom edge.
            int baseX = (int) (meltera.rt.DTitle.OrgPlayerActivity - DTitle_2.DEvent.SText * 1.3d) + (DTitle_2.DEvent.SText - GameLoadView.DEvent.SText) / 2;
            int baseY = DTitle_2.DEvent.SendFlower + (int) (0 + DTitle_2.DEvent.SendFlower * 0.3d);
            GameLoadView.DEvent(baseX, baseY + 30, 60);
            GameLoadView.DEvent(0.0f);
            GameLoadView.DEvent(1.0f, 60);
            GameLoadView.DEvent(1.0f, 1.0f, 60);
            GameLoadView.DEvent(false);
        }

        LDownTaskList();
        LDownTaskList_3 = 0;

        DrawBitmap();

        UpService = new game.canvas.HotPath();

    }

    /**
     * Resets the scene. Existing objects are disposed before their replacements are created.
     * ADetailGindex must already exist here, which the constructor guarantees through
     * DrawBitmap().
     */
    public void DEvent() {
        for (meltera.rt.HotPath path : DrawBitmap_2) {
            path.HotPath = 0.0f;
            path.CMovePic = false;
            path.DSystem(null);
        }
        for (meltera.rt.XSTitle title : DFloatButtonData.DEvent) {
            title.DHeader();
        }
        LDownTaskList();
        LDownTaskList_3 = 0;
        ADetailGindex.LDownTaskList();
        DrawBitmap();

        this.CLihuiControl.LDownTaskList();
        DEvent.LDownTaskList();
        UpService.LDownTaskList();

        CLihuiControl = new XSCUI();
        DEvent = new game.canvas.DEvent();
        DFloatButtonData = new CLihuiControl(XSCG);
        XSCUI.HotPath = 0.0f;

        for (XSTitle title : XAnim) {
            if (title != null) {
                title.LSign.CMovePic = false;
                title.DDownOverData.CMovePic = false;
                title.XSTVAutoPlaySpeed.CMovePic = false;
                title.XInput.CMovePic = false;
                title.CLihuiControl.CMovePic = false;
                if(title.HotPath !=null){
                    title.HotPath.CMovePic = false;
                }
                title.XInput.Make_view();
                title.DDownOverData.Make_view();
            }
        }
        DTitle_2.DEvent(false);
        if (GameLoadView != null) {
            GameLoadView.DEvent(false);
        }
        UpService = new HotPath();
        if (main.rbrs.GameState.stage.GetUrl != null) {
            main.rbrs.GameState.stage.GetUrl.LDownTaskList();
            main.rbrs.GameState.stage.GetUrl = null;
        }

        if (HotPath != null) {
            HotPath.DEvent();
            HotPath = null;
        }
    }

    /**
     * Reads a saved state from the stream after a full reset. The read order here must match the
     * write order in DEvent(List) exactly: per picture slot a path string, then x, y, opacity,
     * visibility, scale x, scale y; then two string/int pairs; then a flag, an optional count and
     * that many strings.
     */
    public void DEvent(main.rbrs.ByteReader stream) {
        DEvent();
        for (int i = 0; i < DrawBitmap_2.length; i++) {
            String temp = stream.readString();
            // An empty path falls back to a 1x1 placeholder image, so every slot always holds some
            // bitmap.
            DrawBitmap_2[i].DSystem(!TextUtils.equals(temp, "") ? main.rbrs.BitmapUtils.loadBitmap(temp)
                    : meltera.rt.LDownTaskList.DEvent(1, 1));
            // The path is kept in a fresh table so that DEvent(List) can write it back out;
            // without it the slot would be saved with an empty path.
            DrawBitmap_2[i].APopToastTip = new Hashtable<>();
            ((Hashtable) DrawBitmap_2[i].APopToastTip).put("path", temp);
            int x = stream.nextInt(), y = stream.nextInt();
            // These two fields are set to -999 before the DEvent(x, y, 1) call below; the saved x
            // and y are passed to that call instead of being written here directly.
            DrawBitmap_2[i].UpService = -999;
            DrawBitmap_2[i].XSCG = -999;
            // Opacity is stored as an int from 0 to 255 and scaled to 0..1, so a stored 255 gives
            // 1.0f and 128 gives about 0.502f.
            DrawBitmap_2[i].HotPath = (float) stream.nextInt() / 255;
            DrawBitmap_2[i].CMovePic = stream.nextInt() != 0;
            DrawBitmap_2[i].GetUrl = 1.0f;
            DrawBitmap_2[i].GameLoadView = 1.0f;
            // Scale is stored as a percentage, so a stored 150 becomes 1.5f.
            float ScaleX = (float) stream.nextInt() / 100;
            float ScaleY = (float) stream.nextInt() / 100;
            DrawBitmap_2[i].DEvent(x, y, 1);
            DrawBitmap_2[i].LDownTaskList(ScaleX, ScaleY, 3);
        }

        main.rbrs.GameState.session.bgmPath = stream.readString();
        main.rbrs.GameState.session.bgmVolume = stream.nextInt();
        main.rbrs.GameState.session.bgsPath = stream.readString();
        main.rbrs.GameState.session.bgsVolume = stream.nextInt();
        main.rbrs.SoundPlayer.playBgm(main.rbrs.GameState.session.bgmPath,
                main.rbrs.GameState.session.bgmVolume);
        main.rbrs.SoundPlayer.playBgs(main.rbrs.GameState.session.bgsPath,
                main.rbrs.GameState.session.bgsVolume);

        boolean b = stream.nextInt() != 0;
        if (b) {
            String[] text = new String[stream.nextInt()];
            for (int i = 0; i < text.length; i++) {
                text[i] = stream.readString();
            }
            XAnim[0].DEvent(text, false, true);
        } else {
            XAnim[0].DEvent(null, false, true);
        }

    }

    /**
     * Writes the state in the same order DEvent(main.rbrs.DHeader) reads it; adding or reordering
     * a field on one side only would shift every value that follows in the stream.
     */
    public void DEvent(List list) {
        for (int i = 0; i < DrawBitmap_2.length; i++) {

            String texture;
            if (DrawBitmap_2[i].APopToastTip != null) {
                texture = (String) ((Hashtable) DrawBitmap_2[i].APopToastTip).get("path");
            } else {
                texture = "";
            }
            // A slot with a table but no "path" entry is still written as an empty string, so
            // reading it back gives the placeholder image.
            if (texture == null) {
                texture = "";
            }
            main.rbrs.ByteReader.appendString(texture, list);
            main.rbrs.ByteReader.appendInt(DrawBitmap_2[i].UpService, list);
            main.rbrs.ByteReader.appendInt(DrawBitmap_2[i].XSCG, list);
            // Opacity is written back in 0..255 and scale in percent, truncating toward zero, so
            // 0.999f saves as 254.
            main.rbrs.ByteReader.appendInt((int) (DrawBitmap_2[i].HotPath * 255), list);
            main.rbrs.ByteReader.appendInt(DrawBitmap_2[i].CMovePic ? 1 : 0, list);
            main.rbrs.ByteReader.appendInt((int) (DrawBitmap_2[i].GetUrl * 100), list);
            main.rbrs.ByteReader.appendInt((int) (DrawBitmap_2[i].GameLoadView * 100), list);
        }

        main.rbrs.ByteReader.appendString(main.rbrs.GameState.session.bgmPath, list);
        main.rbrs.ByteReader.appendInt(main.rbrs.GameState.session.bgmVolume, list);
        main.rbrs.ByteReader.appendString(main.rbrs.GameState.session.bgsPath, list);
        main.rbrs.ByteReader.appendInt(main.rbrs.GameState.session.bgsVolume, list);

        // A 1 followed by the count marks present text; a lone 0 means none, and reading it back
        // passes null.
        if (XAnim[0].DEvent_2 != null) {
            main.rbrs.ByteReader.appendInt(1, list);
            main.rbrs.ByteReader.appendInt(XAnim[0].DEvent_2.length, list);
            for (int i = 0; i < XAnim[0].DEvent_2.length; i++) {
                main.rbrs.ByteReader.appendString(XAnim[0].DEvent_2[i], list);
            }
        } else {
            main.rbrs.ByteReader.appendInt(0, list);
        }

    }

    /**
     * Disposes any previous instance before creating a new one, so repeated calls never leave two
     * alive.
     */
    public void DrawBitmap() {
        if (ADetailGindex != null) {
            ADetailGindex.LDownTaskList();
            ADetailGindex = null;
        }
        ADetailGindex = new DTitle(0, 40, 0, 0);
        ADetailGindex.DEvent();
    }

    /**
     * Resets the counters to their defaults; Make_view starts at 1 while the others start at 0.
     */
    public void LDownTaskList() {
        OrgPlayerActivity_2 = 0;
        XSTitle = 0;
        DHeader_2 = 0;
        Make_view = 1;
        DSystem_2 = 0;
    }

}
