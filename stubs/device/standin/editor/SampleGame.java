/*
 * STAND-IN FOR THE GAME'S AUTHORING EDITOR. It writes the bundled sample game, following only
 * the reading code of this program (game.data.GameData, GameHeader, SystemConfig and its records,
 * main.box.data.PackIndex for map.oge, main.rbrs.BitmapFont for the font,
 * main.rbrs.ResourcePack/ByteReader for the pack), with the program's own byte appenders.
 *
 * Output: src/main/assets/game/game.oge + map.oge (the pack and its index) and the pictures the
 * program opens straight from the APK, src/main/assets/system/...
 *
 * Run from the project folder (plain JVM, headless java.awt):
 *   mvn -q -B test-compile exec:java -Dexec.mainClass=standin.editor.SampleGame -Dexec.classpathScope=test
 * An optional argument names another assets folder.
 *
 * To grow the story, add commands to events() (cmd(code, indent, args...) or the helpers).
 */
package standin.editor;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import standin.editor.Bin.Cmd;

public final class SampleGame {
    static final int VERSION = 105, W = 960, H = 540;
    static final String FONT = "SampleFont";
    static final int FONT_SIZE = 24, START_EVENT = 1;

    // ======================= the story =======================

    /** Events: id, name (shown in save slots), commands. */
    static List<Event> events() {
        String room = put("Graphics/Background/", "room.png", Art.screen(W, H, new Color(60, 90, 70), "Room", 20, 40));
        String star = put("Graphics/Other/", "star.png", Art.panel(96, 96, new Color(230, 200, 40), "Star", Color.BLACK));
        String blink = put("Graphics/Other/", "blink.ani", animation());
        String tBg = put("Graphics/Other/", "timer_bg.png", Art.panel(200, 16, Color.DARK_GRAY, "", Color.WHITE));
        String tFg = put("Graphics/Other/", "timer_fg.png", Art.panel(200, 16, new Color(240, 160, 40), "", Color.WHITE));
        String bubble = ui("bubble.png", Art.panel(60, 60, new Color(245, 245, 235), "", Color.BLACK));
        String head = ui("chat_head.png", Art.panel(300, 60, new Color(40, 90, 120), "Chat", Color.WHITE));
        put("Audio/BGS/", "rain.wav", Art.silentWav());
        put("Audio/Voice/", "hello.wav", Art.silentWav());
        return List.of(
            event(START_EVENT, "序章",
                cmd(215, 0, "0", "第一章"), // string slot 0 = text of the HUD layer's text item
                cmd(112, 0, "1"), // screen overlay (HUD) on
                cmd(501, 0, "BGM/theme.wav", "80"), cmd(504, 0, "BGS/rain.wav", "60"), // BGM, BGS
                cmd(400, 0, "0", "Background/" + room, "0", "0", "0", "100", "100", "255", "0"), // picture 0
                msg("小橙", "你好！欢迎来到示例游戏。", "face_orange.png"),
                cmd(502, 0, "Voice/hello.wav", "100"), // voice
                window(msg("小橙", "这句话在第三个窗口里。", ""), 2),
                cmd(101, 0, "去花园", "去书房"), // text choice
                cmd(108, 1, "去花园"), cmd(207, 2, "0", "0", "0", "5"), at(2, msg("", "你来到了花园。", "")),
                cmd(108, 1, "去书房"), cmd(207, 2, "0", "0", "0", "1"), at(2, msg("", "你来到了书房。", "")),
                cmd(102, 0),
                cmd(200, 0, "0", "1", "0", "5", "1"), // if v0 >= 5, with else
                at(1, msg("", "花园里开满了花。", "")),
                cmd(211, 0), at(1, msg("", "书房里很安静。", "")),
                cmd(201, 0),
                cmd(503, 0, "SE/click.wav", "80"), // sound effect
                cmd(204, 0, style("hello") + ",180,300", style("pay") + ",580,300"), // picture-button choice
                cmd(212, 1), cmd(207, 2, "1", "1", "0", "10"),
                cmd(212, 1), cmd(207, 2, "1", "1", "0", "20"),
                cmd(205, 0),
                msg("", "你选了按钮，得分\\v[2]。", ""),
                cmd(207, 0, "2", "0", "0", "0"), // loop: v2 counts to 3, then break
                cmd(202, 0),
                cmd(207, 1, "2", "1", "0", "1"),
                cmd(200, 1, "2", "1", "0", "3", "0"), cmd(209, 2, "1"), cmd(201, 1),
                cmd(203, 0),
                cmd(217, 0, "1", "1", "0", "2", "2&0&0&3&0", "1&1&0&10&0"), // v2 == 3 and v1 >= 10
                at(1, msg("", "循环了\\v[3]次，两个条件都成立。", "")),
                cmd(211, 0), at(1, msg("", "条件不成立。", "")),
                cmd(201, 0),
                cmd(213, 0, "0", "0", "2", "1|6"), // extended variable 0 = random 1..5
                cmd(216, 0, "3", "0", "0", "7", "0", "0", "2", "0", "6"), // v3 = 7 * 6
                cmd(216, 0, "EX|1", "0", "1", "3", "0", "0", "-1"), // x1 = v3
                cmd(207, 0, "4", "0", "0", "2"), cmd(3001, 0, "5", "小橙的日记"), // string 1 via v4
                cmd(215, 0, "2", "答案是\\x[2]"), // string 2
                msg("", "骰子\\x[1]点；\\t[2]：\\t[3]。", ""),
                cmd(400, 0, "1", "Other/" + star, "0", "100", "100", "100", "100", "255", "0"),
                cmd(402, 0, "1", "0", "0", "600", "120", "150", "150", "128", "0", "30"), // move, zoom, fade
                cmd(406, 0, "2", "Other/" + blink, "0", "700", "300", "100", "100", "255", "0", "0", "0", "0", "", "", "0,1"),
                cmd(210, 0, "40"), // wait
                msg("", "星星移动了，旁边有一个动画。", ""),
                cmd(401, 0, "1"), // erase
                cmd(301, 0, "2"), cmd(210, 0, "20"), // weather, wait
                cmd(302, 0, "6", "6", "0", "45"), cmd(303, 0, "255,255,255", "20"), // shake, flash
                msg("", "下雪了，屏幕在晃动。", ""),
                cmd(301, 0, "0"),
                cmd(103, 0, "1"), msg("", "这句话会自动播放。", ""), cmd(103, 0, "0"), // auto text
                cmd(104, 0, "1"), msg("", "这句话会被快进。", ""), cmd(104, 0, "0"), // skip text
                cmd(109, 0), // close the windows
                cmd(112, 0, "0"), // screen overlay off
                cmd(1010, 0, "ORGTEXT|3", "1", "0", "0", "4", tBg, tFg, "200", "16", // choice list with a 4 s countdown
                    "留下", "", "隐藏的选项", "0,0,0,99,0", "离开", "1,1,0,10,0"),
                cmd(108, 1), cmd(207, 2, "5", "0", "0", "1"),
                cmd(108, 1), cmd(207, 2, "5", "0", "0", "2"),
                cmd(108, 1), cmd(207, 2, "5", "0", "0", "3"),
                cmd(102, 0),
                cmd(219, 0, "1", "", "10", "40,40,880,440", bubble, "20,20,20,20"), // chat mode on: area, bubble and its insets
                msg("小橙", "（聊天）你选了第\\v[6]项。", ""),
                cmd(1011, 0, "2", "1", "0", "0", "9", tBg, tFg, "200", "16", "1", head, "330", "20", "", "0",
                    "好呀", "", "", "不要", "", ""),
                cmd(108, 1), at(2, msg("小橙", "好呀！", "")),
                cmd(108, 1), at(2, msg("小橙", "不要！", "")),
                cmd(102, 0),
                cmd(219, 0, "0"), // chat mode off
                cmd(307, 0, "1"), cmd(308, 0, "1"), // unlock BGM 1 and CG 1
                cmd(214, 0, "10002"), // built-in scene: the backlog
                cmd(214, 0, "0"), // custom screen 0 (its +1 button runs 150, the refresh)
                cmd(151, 0), // back to the game screen
                cmd(107, 0, "@i~207|4|7|0|0|3"), // comment command with an embedded v7 = 3
                cmd(207, 0, "9", "0", "0", "0"),
                cmd(251, 0, "2"), // sub-script
                msg("", "回到主线，计数\\v[9]。", ""),
                cmd(505, 0, "30"), cmd(508, 0, "30"), cmd(506, 0), cmd(507, 0), // stop BGM, BGS (fades), voice, SE
                cmd(207, 0, "9", "0", "0", "1"),
                cmd(206, 0, "2", "1")), // jump to event 2
            event(2, "支线",
                msg("", "这里是第二个事件。", ""),
                cmd(207, 0, "8", "1", "1", "7"), // v8 += v7
                cmd(200, 0, "9", "0", "0", "1", "0"),
                at(1, msg("小橙", "故事结束，谢谢游玩！", "")),
                cmd(208, 1), // game end
                cmd(201, 0)));
    }

    /** The same command one indent deeper (inside a branch). */
    static Cmd at(int indent, Cmd c) { return new Cmd(c.code(), indent, c.args()); }

    /** A message in window n (arg 16: save|load|new|"1,n-1,0" picks the window). */
    static Cmd window(Cmd m, int n) {
        String[] a = java.util.Arrays.copyOf(m.args(), 17);
        for (int k = 9; k < 16; k++) a[k] = "";
        a[16] = "0|0|0|1," + (n - 1) + ",0";
        return new Cmd(m.code(), m.indent(), a);
    }

    /**
     * A frame-animated picture (code 406) as game.data.AnimatedGraphic reads it: tag, -, three texts,
     * the first picture, groups {name, frames {picture index, delay}}, pictures {size, bytes}.
     */
    static byte[] animation() {
        byte[][] pics = { Art.panel(64, 64, new Color(80, 160, 220), "A", Color.WHITE),
            Art.panel(64, 64, new Color(220, 80, 160), "B", Color.WHITE) };
        Bin b = new Bin().ascii("OGEANI").i(0).s("").s("").s("").i(pics[0].length).raw(pics[0]);
        b.i(1).s("blink").i(2).i(0, 8).i(1, 8);
        b.i(pics.length);
        for (byte[] p : pics) b.i(p.length).raw(p);
        return b.bytes();
    }

    /** Custom screens (menu scenes); opened by command 214 with the index. */
    static void menuScenes(Bin b) {
        b.i(1);
        menuScene(b, List.of(cmd(207, 0, "10", "0", "0", "1")), List.of(), true, // on open: v10 = 1
            item(3, put("Graphics/Other/", "custom_bg.png", Art.panel(500, 340, new Color(50, 70, 90), "Custom", Color.WHITE)),
                230, 90, 0, List.of()),
            item(0, "", 420, 170, style("back"), List.of(cmd(151, 0))), // back to the game
            item(0, "", 380, 260, style("pay"), List.of(cmd(107, 0, "call_pay"))),
            item(0, "", 380, 350, style("exit"), List.of(cmd(214, 0, "10008"))), // the exit command
            item(2, "", 620, 190, 10, List.of()), // the number in v10
            item(0, "", 610, 260, style("plus"), List.of(cmd(207, 0, "10", "1", "0", "1"), cmd(150, 0))), // v10 += 1, refresh
            item(0, "", 610, 350, style("shop"), List.of(cmd(214, 0, "10010")))); // the flower shop
        b.i(10001); // menu-scene index: 10001 = the default game menu (game.scene.GameScene)
    }

    /** HUD layers (data version >= 104). */
    static void layers(Bin b) {
        b.i(1);
        b.cmds(List.of()).i(20, 20).s("").i(2); // commands run on tap, x, y, (name), items
        hudItem(b, 0, 0, 0, put("Graphics/Other/", "hud_icon.png", Art.panel(48, 48, new Color(230, 80, 80), "HUD", Color.WHITE)), 0);
        hudItem(b, 1, 56, 10, "", 0); // text of string slot 0
    }

    static final String GAME_TITLE = "示例游戏";

    // ======================= script helpers =======================

    static Cmd cmd(int code, int indent, String... args) { return new Cmd(code, indent, args); }

    /**
     * Message (code 100), args as game.canvas.MessageWindow.setMessage reads them: [0] name, [1] name
     * colour ("" = default), [2] text, [3] face (Graphics/Face), [4] face side ("0" left),
     * [5] frame place (0 top, 1 middle, 2 bottom), [6] unused, [7] "1" = show frame, [8] unused.
     * An optional [16] "a|b|c|d" (game.data.MessageOptions) would pick the window and frame options.
     */
    static Cmd msg(String name, String text, String face) {
        return cmd(100, 0, name, "", text, face, "0", "2", "0", "1", "0");
    }

    record Event(int id, String name, List<Cmd> cmds) {}

    static Event event(int id, String name, Cmd... cmds) { return new Event(id, name, List.of(cmds)); }

    // ======================= pictures and styles =======================

    static final Map<String, byte[]> pack = new LinkedHashMap<>();
    static final List<String[]> styles = new ArrayList<>(); // {key, normal, pressed}

    static String put(String dir, String name, byte[] data) { pack.put(dir + name, data); return name; }

    /** Button styles (game.data.ButtonStyle), one per kind of button: key, word, w, h, colour. */
    static final Object[][] STYLE_TABLE = {
        { "new_game", "New game", 200, 46, new Color(40, 90, 170) },
        { "load", "Load", 200, 46, new Color(40, 130, 80) },
        { "cg", "CG", 200, 46, new Color(140, 60, 150) },
        { "bgm", "BGM", 200, 46, new Color(170, 100, 30) },
        { "setting", "Setting", 200, 46, new Color(70, 70, 100) },
        { "exit", "Exit", 200, 46, new Color(160, 40, 40) },
        { "save", "Save", 200, 46, new Color(30, 120, 130) },
        { "replay", "Replay", 200, 46, new Color(110, 90, 40) },
        { "auto", "Auto", 200, 46, new Color(60, 110, 160) },
        { "system", "System", 200, 46, new Color(90, 60, 130) },
        { "back", "Back", 120, 44, new Color(100, 100, 100) },
        { "cg_item", "CG", 240, 150, new Color(80, 40, 90) }, // thumbnail drawn at (10,10)
        { "track", "", 300, 56, new Color(50, 60, 90) }, // track title drawn by the program
        { "slot", "", 300, 96, new Color(40, 50, 70) }, // thumbnail + texts drawn by the program
        { "close", "Close", 120, 44, new Color(120, 50, 50) },
        { "title", "Title", 120, 44, new Color(50, 80, 120) },
        { "auto_on", "Auto on", 120, 44, new Color(40, 140, 60) },
        { "auto_off", "Auto off", 120, 44, new Color(140, 60, 40) },
        { "full", "Full", 120, 44, new Color(60, 60, 140) },
        { "window", "Window", 120, 44, new Color(60, 120, 120) },
        { "hello", "Hello", 200, 46, new Color(200, 120, 40) },
        { "pay", "Pay", 200, 46, new Color(150, 130, 20) },
        { "plus", "+1", 100, 46, new Color(40, 120, 160) },
        { "shop", "Shop", 100, 46, new Color(40, 140, 100) },
    };

    static int style(String key) {
        for (int k = 0; k < STYLE_TABLE.length; k++) if (STYLE_TABLE[k][0].equals(key)) return k;
        throw new IllegalArgumentException(key);
    }

    static void makeStyles() {
        for (Object[] s : STYLE_TABLE) {
            byte[][] pics = Art.button((Integer) s[2], (Integer) s[3], (Color) s[4], (String) s[1]);
            styles.add(new String[] { (String) s[0], put("Graphics/Button/", s[0] + ".png", pics[0]),
                put("Graphics/Button/", s[0] + "_pressed.png", pics[1]) });
        }
    }

    static String ui(String name, byte[] data) { return put("Graphics/UI/", name, data); }
    static Color rgba(int r, int g, int b, int a) { return new Color(r, g, b, a); }

    // ======================= Data/Game.bin =======================

    static Bin gameBin() {
        Bin b = new Bin();
        // game.data.GameHeader: tag, version, width, height, -, -, guid, -, game version, -, -
        b.ascii("OGEGAM").i(VERSION, W, H, 0, 0).s("sample-0001").s("").i(1, 0, 0);
        systemData(b);
        b.i(0); // 4 bytes that GameData skips
        b.s(GAME_TITLE);
        List<Event> evs = events();
        b.i(evs.size());
        for (Event e : evs) b.i(0).s(e.name()).i(e.id()).cmds(e.cmds()); // skipped int, StoryEvent
        layers(b);
        return b;
    }

    /** game.data.SystemConfig, in the order it reads. */
    static void systemData(Bin b) {
        b.i(0).s(FONT).i(FONT_SIZE).s("255,255,255").s("255,255,255"); // font, text colour, UI text colour
        b.i(1); // v>=101: text effect 1 = black shadow
        b.b(false); // false: boot into the title screen (true skips it)
        b.i(START_EVENT);
        b.b(false).i(0, 0).s("").b(false).s("").i(0).b(false); // unused
        b.b(true); // in-game menu button shown
        b.sound(put("Audio/SE/", "click.wav", Art.silentWav()), 80); // click sound
        b.i(0).path("").i(0, 0).path("").i(0, 0).path("").i(0); // unused

        // title screen (game.data.TitleScreenData): anim flag, title UI, background, -, BGM, buttons
        b.i(0).b(true).path(ui("title_ui.png", Art.screen(W, H, new Color(20, 20, 50), "示例游戏  Sample Game", 300, 260)));
        b.path(put("Graphics/Background/", "title_bg.png", Art.screen(W, H, new Color(30, 60, 100), "Title", 20, 40)));
        b.b(false).sound(put("Audio/BGM/", "title.wav", Art.silentWav()), 80);
        String[] titleButtons = { "new_game", "load", "cg", "bgm", "setting", "exit" }; // this order
        b.i(titleButtons.length);
        for (int k = 0; k < titleButtons.length; k++) b.sys(style(titleButtons[k]), 380, 200 + 52 * k);

        // game menu (GameMenuData): UI, buttons Save, Load, Replay, Auto, System, Back
        b.i(0).path(ui("menu_ui.png", Art.screen(W, H, rgba(0, 0, 0, 140), "Menu", 440, 90)));
        String[] menuButtons = { "save", "load", "replay", "auto", "system", "back" };
        b.i(menuButtons.length);
        for (int k = 0; k < menuButtons.length; k++) b.sys(style(menuButtons[k]), k == 5 ? 420 : 380, 110 + 56 * k);

        // CG room (game.data.CgRoomData): UI, cols, row step, col step, -, -x3, thumb x, y, locked picture
        b.i(0).path(ui("cg_room.png", Art.screen(W, H, new Color(40, 20, 50), "CG", 20, 40)));
        b.i(3, 170, 260).b(false).i(0, 0, 0).i(10, 10);
        b.path(put("Graphics/System/", "cg_locked.png", Art.panel(220, 130, Color.GRAY, "Locked", Color.WHITE)));
        String[][] cgs = { { "CG 1", "cg1" }, { "CG 2", "cg2" } };
        b.i(cgs.length);
        for (String[] cg : cgs) { // full picture in Graphics/Background, thumbnail NAME_S in Graphics/System
            put("Graphics/System/", cg[1] + "_S.png", Art.panel(220, 130, new Color(150, 90, 170), cg[0], Color.WHITE));
            b.i(0).s(cg[0]).path(put("Graphics/Background/", cg[1] + ".png", Art.screen(W, H, new Color(120, 60, 140), cg[0], 440, 280))).s("");
        }
        b.rect(80, 70, 800, 380).sys(style("cg_item"), 0, 0).sys(style("back"), 820, 480);

        // music room (game.data.MusicRoomData): UI, cols, row step, col step, -x6, text x, y, locked text, -x3
        b.i(0).path(ui("music_room.png", Art.screen(W, H, new Color(20, 50, 40), "BGM", 20, 40)));
        b.i(2, 70, 330).b(false).b(false).i(0, 0, 0, 0).i(20, 16).s("未解锁").i(0, 0).s("");
        String[][] tracks = { { "标题曲", "title.wav" }, { "主题曲", "theme.wav" } };
        b.i(tracks.length);
        for (String[] t : tracks) b.i(0).s(t[0]).path(put("Audio/BGM/", t[1], Art.silentWav())).i(0, 0).s("").s("");
        b.rect(140, 90, 680, 360).sys(style("track"), 0, 0).sys(style("back"), 820, 480);

        // save/load screen (game.data.SaveScreenData)
        b.i(0).b(true).b(true); // show the event name, show the time
        b.path(ui("save_ui.png", Art.screen(W, H, new Color(30, 40, 60), "Save / Load", 20, 36)));
        b.i(12, 3, 104, 310).b(true); // slots (12, all on one page), cols, row step, col step, show the thumbnail
        b.i(110, 80, 110, 40, 8, 8, 25); // name x, y, time x, y, thumbnail x, y, thumbnail zoom %
        b.rect(20, 50, 920, 420).sys(style("slot"), 0, 0).sys(style("back"), 820, 480);

        // message box (game.data.MessageBoxData): face style 0 (in the frame), -
        b.i(0).i(0, 0);
        b.i(0).i(30, 10) // frame: x, distance from the bottom
            .path(ui("msg_frame.png", Art.panel(900, 170, rgba(10, 10, 60, 200), "", Color.WHITE)))
            .path(ui("msg_side.png", Art.panel(140, 170, rgba(60, 30, 80, 200), "Side", Color.WHITE)))
            .i(0, 0, 24, 0, 20, 0).i(0); // side x, y, text x, -, text y, -, no buttons
        b.i(0).i(0, -46).path(ui("name_box.png", Art.panel(200, 44, new Color(90, 40, 110), "", Color.WHITE)))
            .b(true).i(16, 8); // name box: offset, picture, centre the name, name offset
        put("Graphics/Face/", "face_orange.png", Art.panel(120, 120, new Color(240, 140, 30), "橙", Color.WHITE));

        // backlog (game.data.BacklogScreenData): picture, close button, scroll area
        b.i(0).path(ui("backlog.png", Art.screen(W, H, rgba(0, 0, 30, 200), "Log", 20, 36)))
            .sys(style("close"), 820, 480).rect(80, 60, 800, 400);

        // settings (game.data.SettingsScreenData): picture, slider track, slider fill, slider places,
        // 5 flags (auto pair, full/window pair, BGM, SE, Voice sliders), -, 6 buttons
        b.i(0).path(ui("settings_ui.png", Art.screen(W, H, new Color(40, 40, 60), "BGM", 180, 170,
            "SE", 180, 240, "Voice", 180, 310, "Auto", 180, 380, "Screen", 180, 440)));
        b.path(ui("slider_track.png", Art.panel(300, 24, Color.DARK_GRAY, "", Color.WHITE)));
        b.path(ui("slider_fill.png", Art.panel(300, 24, new Color(240, 160, 40), "", Color.WHITE)));
        b.i(330, 150, 330, 220, 330, 290).b(true).b(true).b(true).b(true).b(true).b(false);
        b.sys(style("close"), 820, 480).sys(style("title"), 680, 480)
            .sys(style("auto_on"), 330, 350).sys(style("auto_off"), 470, 350)
            .sys(style("full"), 330, 410).sys(style("window"), 470, 410);

        // button styles: -, name, normal, pressed, -, -
        b.i(styles.size());
        for (String[] s : styles) b.i(0).s(s[0]).path(s[1]).path(s[2]).i(0, 0);
        b.b(false);

        menuScenes(b); // v>=103
        b.i(0).i(0); // v>=105: two empty lists
    }

    /** game.data.CustomScreenData: -, init commands, per-frame commands, items, -, -, back key closes. */
    static void menuScene(Bin b, List<Cmd> init, List<Cmd> everyFrame, boolean backCloses, Bin... items) {
        b.i(0).cmds(init).cmds(everyFrame).i(items.length);
        for (Bin it : items) b.raw(it.bytes()).texts.append(it.texts);
        b.i(0).b(false).b(backCloses);
    }

    /**
     * game.data.CustomScreenItem, one item of a custom screen: kind (0 button of a style, 1 text of a
     * string slot, 2 number of a variable, 3 picture in Graphics/Other, 4 slider), picture name,
     * x, y, style (or slot/variable), commands run on tap.
     */
    static Bin item(int kind, String picture, int x, int y, int styleOrSlot, List<Cmd> onTap) {
        return new Bin().i(0).cmds(onTap).i(kind).b(false).s(picture).s("").i(0).b(false).i(x, y)
            .b(false).i(styleOrSlot, 0).s("255,255,255");
    }

    /** game.data.HudItem, one HUD item: kind (0 picture, 1 text slot, 2 variable), x, y, picture, slot. */
    static void hudItem(Bin b, int kind, int x, int y, String picture, int slot) {
        b.i(kind, x, y).s(picture).b(false).i(0, slot, slot).s("255,255,255");
    }

    // ======================= the flower shops =======================

    /** Texts the shops, the recharge scene and the floating menu draw with the bitmap font. */
    static final String SHOP_TEXT = "剩余鲜花 朵总价:充值购买返回数值修改加入我们游戏";

    static String shopPic(String name, int w, int h, Color c, String word) { return ui(name, Art.panel(w, h, c, word, Color.WHITE)); }

    /** game.data.MallData (Data/Mall.bin): two items of game.data.MallItem, each adding 1 to a variable. */
    static Bin mallBin() {
        Bin b = new Bin().path(ui("shop_bg.png", Art.screen(W, H, new Color(60, 30, 50), "花店", 420, 80))).path("");
        b.i(0, 0).i(20, 20).s("").i(24); // -, -, flowers-left label x, y, -, its font size
        b.path(shopPic("flower.png", 32, 32, new Color(230, 80, 140), "")).i(120, 0, 160, 20); // icon, icon x, -, count x, y
        b.sys(style("track"), -400, -100).sys(style("track"), -400, -100); // two scene buttons the shop never uses: off screen
        b.sys(style("back"), 820, 480); // exit
        b.path(ui("shop_panel.png", Art.screen(W, H, rgba(0, 0, 0, 180)))); // detail panel (scaled to the screen)
        b.sys(style("pay"), 300, 450).sys(style("pay"), 560, 450); // text spans these two, the count sits above the first
        b.i(0, 0).s("").i(0, 0).s("");
        b.i(2);
        mallItem(b, 1, 120, "花束", 3, "一束鲜花，好感+1。", true, 11);
        mallItem(b, 2, 540, "王冠", 50, "闪亮的王冠，魅力+1。", false, 12);
        return b.i(0); // no update block
    }

    /** game.data.MallItem: a 300x200 item at (x,120) with name, flower icon, price and a buy button. */
    static void mallItem(Bin b, int id, int x, String name, int price, String text, boolean again, int var) {
        b.i(0, id, x, 120, 300, 200).s(name).i(20, 20, 24).s("").s("");
        b.i(2).path("").i(0, 0).path("").i(0, 0, 300, 200); // kind 2: run the variable list; no overlays
        b.i(price, 20, 80, 60, 80, 24).s(text).b(again).i(0).b(false); // price, icon x y, price x y, size
        b.path(shopPic("item" + id + ".png", 300, 200, new Color(90, 60, 110), "")).path("");
        b.sys(style("pay"), 90, 145).path(shopPic("sold_out.png", 200, 46, Color.GRAY, "Sold"));
        b.s("").i(1).i(0, var, 1, 1); // variable var += 1
    }

    /** game.data.NewMallData (Data/MallNew.bin): two items of game.data.NewMallItem with a detail panel. */
    static Bin mallNewBin() {
        Bin b = new Bin().i(0).path(ui("shop2_bg.png", Art.screen(W, H, new Color(30, 50, 60), "杂货店", 410, 80))).path("");
        b.i(0, 0).b(true).i(0).s("").i(0).i(0, 0).s(""); // no extra layer, no records
        b.sys(style("back"), 820, 480).i(0, 24).s("").s("255,255,255"); // exit, label font
        b.path("flower.png").i(120, 0, 20, 20, 160, 0); // icon, icon x, -, label x, y, count x, -
        b.i(0).path(ui("shop2_panel.png", Art.screen(W, H, rgba(0, 0, 0, 180)))).path(""); // detail panel
        b.i(0, 0, 0, 0, 0, 0, 0, 0, 0, 0).i(300, 330, 300, 280, 380, 330); // "总价:" x y, icon x y, total x y
        b.rect(300, 180, 360, 90).i(new int[16]); // name text area
        b.b(false).i(1).path("").i(600, 330).b(false).b(false).b(true).b(false); // quantity 1 at (600,330); wrapped name
        b.path("").i(0, 0, 0, 0).b(false).b(true).b(false); // no title picture; names shown
        b.i(2);
        mallNewItem(b, 1, 120, "糖果", 2, true, 21);
        mallNewItem(b, 2, 540, "宝石", 30, false, 22);
        return b;
    }

    /** game.data.NewMallItem: a 300x200 item at (x,120), like mallItem. */
    static void mallNewItem(Bin b, int id, int x, String name, int price, boolean again, int var) {
        b.i(0, id, x, 120).s("").i(0, 20).s("").s("255,255,255").i(0, 0);
        b.i(2, price).i(0, 24).s("").s("255,220,120").i(60, 90); // kind 2, price, its font, x y
        b.s(name).i(0, 24).s("").s("255,255,255").rect(20, 20, 260, 40); // name, font, place
        b.path(shopPic("item2_" + id + ".png", 300, 200, new Color(40, 90, 110), "")).i(300, 200);
        b.path("").i(0, 0, 0, 0).path("").i(0, 0, 0, 0).i(20, 90); // no border, no grey layer; icon x y
        b.sys(style("pay"), 90, 145).path("sold_out.png").path("").b(again).i(0).b(false).b(false);
        b.s("").i(1).i(0, var, 1, 1); // variable var += 1
    }

    // ======================= the pack =======================

    /**
     * Characters the program itself draws with the bitmap font besides the data: the probes "尚"
     * and "|", the fallback "□", the empty-backlog line (game.scene.BacklogScene), the error texts of
     * game.canvas.MessageWindow and game.data.StringTable. Save times "yy/MM/dd HH:mm" and numbers
     * are in the printable ASCII range, which is always included.
     */
    static final String PROGRAM_TEXT = "尚|□系统：还没有回放内容哦~索引值错误字符串非法索引";

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        File assets = new File(args.length > 0 ? args[0] : "src/main/assets");
        makeStyles();
        Bin game = gameBin();
        pack.put("Data/Game.bin", game.bytes());
        // The two flower shops (code 10010 opens MallNew when the pack has it, else Mall).
        Bin mall = mallBin(), mallNew = mallNewBin();
        pack.put("Data/Mall.bin", mall.bytes());
        pack.put("Data/MallNew.bin", mallNew.bytes());
        game.texts.append(mall.texts).append(mallNew.texts).append(SHOP_TEXT);

        TreeSet<Character> set = new TreeSet<>();
        for (char c = ' '; c <= '~'; c++) set.add(c);
        for (char c : (game.texts + PROGRAM_TEXT).toCharArray()) if (c >= ' ') set.add(c);
        StringBuilder chars = new StringBuilder();
        set.forEach(chars::append);
        List<byte[]> font = Art.font(chars.toString(), FONT_SIZE, 30, 16);
        pack.put("Font/" + FONT + "$" + FONT_SIZE + ".xfi", font.get(0));
        for (int p = 1; p < font.size(); p++) pack.put("Font/" + FONT + "$" + FONT_SIZE + "$" + p + ".png", font.get(p));

        writePack(new File(assets, "game"));
        writeSystem(new File(assets, "system"));
        System.out.println("wrote " + pack.size() + " packed files, " + chars.length() + " glyphs, to " + assets);
    }

    /** game.oge = the files one after another; map.oge = tag, -, n x {name, md5, size, start}. */
    static void writePack(File dir) throws Exception {
        dir.mkdirs();
        Bin blob = new Bin(), map = new Bin().ascii("OGEMAP").i(0, pack.size());
        for (Map.Entry<String, byte[]> f : pack.entrySet()) {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(f.getValue());
            StringBuilder hex = new StringBuilder();
            for (byte x : md5) hex.append(String.format("%02x", x));
            map.s(f.getKey()).s(hex.toString()).i(f.getValue().length, blob.buf.size());
            blob.raw(f.getValue());
        }
        blob.write(new File(dir, "game.oge").getPath());
        map.write(new File(dir, "map.oge").getPath());
    }

    /** Pictures the program opens straight from the APK assets (system/...). */
    static void writeSystem(File dir) throws IOException {
        Map<String, byte[]> sys = new LinkedHashMap<>();
        Color menu = new Color(200, 100, 30), more = new Color(60, 90, 150);
        sys.put("menu_normal.png", Art.panel(64, 64, menu, "Menu", Color.WHITE)); // in-game menu button
        sys.put("game_menu.png", Art.panel(64, 64, Art.lighter(menu), "Menu", Color.BLACK)); // pressed
        sys.put("alone/tb1130_r11_c23.png", Art.panel(64, 64, more, "More", Color.WHITE)); // floating menu button
        sys.put("alone/tb1130_r16_c23.png", Art.panel(64, 64, Art.lighter(more), "More", Color.BLACK)); // pressed
        sys.put("talking_back.png", Art.panel(60, 60, new Color(245, 245, 235), "", Color.BLACK)); // chat bubble
        String[][] items = { { "1", "Log" }, { "flower_1", "Flower" }, { "2", "Share" }, { "3", "Values" }, { "4", "Join" }, { "5", "Exit" } };
        Color[] hues = { new Color(60, 120, 170), new Color(200, 60, 110), new Color(60, 150, 90),
            new Color(150, 110, 40), new Color(110, 70, 160), new Color(160, 50, 50) };
        for (int k = 0; k < items.length; k++) { // floating menu icons, normal 1..5 and pressed 01..05
            String pressed = items[k][0].equals("flower_1") ? "flower_2" : "0" + items[k][0];
            sys.put("newalone/" + items[k][0] + ".png", Art.panel(64, 64, hues[k], items[k][1], Color.WHITE));
            sys.put("newalone/" + pressed + ".png", Art.panel(64, 64, Art.lighter(hues[k]), items[k][1], Color.BLACK));
        }
        sys.put("newalone/right.png", Art.panel(24, 24, Color.GRAY, ">", Color.WHITE));
        for (int k = 0; k <= 8; k++) // fast-forward sign, 9 frames growing lighter
            sys.put("speedfast/fast" + k + ".png", Art.panel(96, 32, new Color(40 + 20 * k, 40 + 20 * k, 80 + 15 * k), "Fast", Color.WHITE));
        sys.put("other/buysuess.png", Art.panel(300, 120, new Color(40, 140, 60), "Success", Color.WHITE));
        sys.put("other/buyfail.png", Art.panel(300, 120, new Color(160, 40, 40), "Failed", Color.WHITE));
        for (Map.Entry<String, byte[]> f : sys.entrySet()) {
            File out = new File(dir, f.getKey());
            out.getParentFile().mkdirs();
            Files.write(out.toPath(), f.getValue());
        }
    }
}
