package game.canvas;

import android.graphics.Bitmap;

import meltera.rt.XAnim;

import game.data.SystemConfig;

import java.util.ArrayList;
import java.util.List;

public class XSCUI extends LDownTaskList {

    public meltera.rt.DrawBitmap currentDraw;
    public meltera.rt.Make_view gameLoadView;
    public Bitmap buttonBitmap;
    public Bitmap pressedBitmap;
    public int spacing;
    public int CMovePic;

    public boolean useButtonImages;
    public int xesValue;

    public int headerX;
    public int headerY;
    public boolean showHeader;
    public meltera.rt.HotPath header;
    public meltera.rt.CLihuiControl ADetailGindex;
    public meltera.rt.DrawBitmap floatButton;

    public XSCUI() {
        SystemConfig downPool = main.rbrs.GameState.gameData.system;
        this.xesValue = downPool.textEffectType;
        this.gameLoadView = downPool.textEffectColor;
        game.data.ButtonStyle src = downPool.buttonStyles[downPool.messageBox.choiceButtonStyle];
        String buttonName = src.normalImage.name;
        this.buttonBitmap = buttonName != null && buttonName.length() > 0
                ? com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/Button/"), src.normalImage.name)
                : meltera.rt.LDownTaskList.DEvent(200, 100);
        String pressedName = src.pressedImage.name;
        this.pressedBitmap = pressedName != null && pressedName.length() > 0
                ? com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/Button/"), src.pressedImage.name)
                : meltera.rt.LDownTaskList.DEvent(200, 100);
        if (this.buttonBitmap != null) {
            // Spacing between stacked buttons is a quarter of the button image height, so a 100px
            // button gives a 25px gap.
            this.spacing = this.buttonBitmap.getHeight() / 4;
        } else {
            // When no button image could be made, a global flag is set and spacing stays 0. The
            // layout methods still read buttonBitmap's height, so they must not run in this state.
            main.box.data.AppGlobals.fontPageMissing = true;
        }
        this.ADetailGindex = null;
    }

    // Expands control characters: 0xC8 is a line break, 0xCA and 0xD0-0xD2 take a bracketed argument.
    public final String formatText(String str) {
        // Slashes become backslashes before the control-code pass, so text written with "/" is
        // treated the same as text written with "\".
        String remaining = XSTitle.DEvent(str.replaceAll("/", "\\\\"));
        String result = "";
        while (remaining.length() > 0) {
            String c = remaining.substring(0, 1);
            remaining = remaining.substring(1, remaining.length());
            switch (c.toCharArray()[0]) {
                case 0xd0: {
                    // The bracketed number after the code is 1-based and is looked up at index
                    // n-1, so "[1]" reads entry 0. The pattern allows digits, spaces and '|' only;
                    // spaces are dropped, and Integer.valueOf throws on a '|'.
                    String[] arrStr = XSTitle.DEvent(remaining, "[", "]", "\\[([0-9| ]+)]");
                    remaining = arrStr[1];
                    int n81 = Integer.valueOf(arrStr[0].replaceAll(" ", ""));
                    result = new StringBuilder(String.valueOf(result)).append(main.rbrs.GameState.session.variables.valueAt(n81 - 1)).toString();
                    break;
                }
                case 0xd1: {
                    String[] arrStr = XSTitle.DEvent(remaining, "[", "]", "\\[([0-9| ]+)]");
                    remaining = arrStr[1];
                    int n82 = Integer.valueOf(arrStr[0].replaceAll(" ", ""));
                    result = new StringBuilder(String.valueOf(result)).append(main.rbrs.GameState.session.extendedVariables.valueAt(n82 - 1)).toString();
                    break;
                }
                case 0xd2: {
                    String[] arrStr = XSTitle.DEvent(remaining, "[", "]", "\\[([0-9| ]+)]");
                    remaining = arrStr[1];
                    int n83 = Integer.valueOf(arrStr[0].replaceAll(" ", ""));
                    // The looked-up text is passed through XSTitle.DEvent with 0 and 210 before it
                    // is appended.
                    result = new StringBuilder(String.valueOf(result)).append(XSTitle.DEvent(main.rbrs.GameState.session.strings.stringAt(n83 - 1), 0, 210)).toString();
                    break;
                }
                case 202: {
                    // Needs three numbers separated by ASCII or full-width commas. The bracket
                    // content is copied into the output unchanged.
                    String[] arrStr = XSTitle.DEvent(remaining, "[", "]", "\\[([0-9| ]+[，,][0-9| ]+[，,][0-9| ]+)]");
                    remaining = arrStr[1];
                    result = new StringBuilder(String.valueOf(result)).append(arrStr[0]).toString();
                    break;
                }
                case 200: {
                    // Code 200 becomes the two-character sequence "|n", not a real newline.
                    result = new StringBuilder(String.valueOf(result)).append("|n").toString();
                    break;
                }
                default: {
                    result = new StringBuilder(String.valueOf(result)).append(c).toString();
                }
            }
        }

        return result;
    }

    @Override
    public void LDownTaskList() {
        super.LDownTaskList();
        // Resources are released only when LDownTaskList_3 is false. The layout methods set it
        // true whenever an explicit Y base (>= 0) was given, so those menus keep their bitmaps
        // here.
        if (!LDownTaskList_3) {
            if (this.buttonBitmap != null && !this.buttonBitmap.isRecycled()) {
                this.buttonBitmap.recycle();
                this.buttonBitmap = null;
            }
            if (this.pressedBitmap != null && !this.pressedBitmap.isRecycled()) {
                this.pressedBitmap.recycle();
                this.pressedBitmap = null;
            }
            if (this.ADetailGindex != null) {
                this.ADetailGindex.DEvent();
            }
            // Header teardown errors are logged and swallowed so that release always completes.
            try {
                if (this.header != null) {
                    this.header.DHeader();
                    this.header = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void DEvent(int x, int y) {
        setPosition(x, y);
    }

    public void DEvent(String graph1, String graph2, int x, int y, int zorder, int angle) {
        setGraphics(graph1, graph2, x, y, zorder, angle);
    }

    public void Make_view() {
        refreshView();
    }

    public void DEvent(String[] items, int n41, int n42, XAnim xAnim) {
        layoutStrings(items, n41, n42, xAnim);
    }

    public void DEvent(List<String> list, List<Integer> list1, int n, int n1, int n2, int n3, XAnim xAnim) {
        layoutList(list, list1, n, n1, n2, n3, xAnim);
    }

    public void DEvent(List<String> list, List<Integer> list1, List<String> list2, int n, int n1, boolean bl, String string, int n2, int n3, String string2, boolean bl2, int n4, int n5, XAnim xAnim) {
        layoutWithHeader(list, list1, list2, n, n1, bl, string, n2, n3, string2, bl2, n4, n5, xAnim);
    }

    public void setPosition(int x, int y) {
        // Does nothing until setGraphics has created ADetailGindex.
        if (null == this.ADetailGindex) return;
        try {
            this.ADetailGindex.OrgPlayerActivity = y;
            this.ADetailGindex.DrawBitmap = x;
            this.ADetailGindex.LDownTaskList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setGraphics(String graph1, String graph2, int x, int y, int zorder, int angle) {
        // Slashes are stripped from both names so they always resolve directly under
        // Graphics/Other/.
        graph1 = graph1.replaceAll("/", "");
        graph2 = graph2.replaceAll("/", "");
        this.ADetailGindex = new meltera.rt.CLihuiControl(main.rbrs.BitmapUtils.loadBitmap("Graphics/Other/" + graph1), main.rbrs.BitmapUtils.loadBitmap("Graphics/Other/" + graph2), x, y);
        if (this.ADetailGindex.DEvent != null) {
            this.ADetailGindex.DEvent.UpService = zorder;
        }
        if (this.ADetailGindex.XSTitle != null) {
            this.ADetailGindex.XSTitle.UpService = zorder;
        }
        if (this.ADetailGindex.DEvent != null) {
            this.ADetailGindex.DEvent.XSCG = angle;
        }
        if (this.ADetailGindex.XSTitle != null) {
            this.ADetailGindex.XSTitle.XSCG = angle;
        }
        // 5500 is the same base value the menu buttons pass to DrawBitmap.
        this.ADetailGindex.DrawBitmap(5500);
    }

    public void refreshView() {
        try {
            if (this.ADetailGindex == null) return;
            this.ADetailGindex.DEvent();
            this.ADetailGindex.DEvent(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * n41 and n42 are explicit X and Y bases. A negative value means centred. A null or empty
     * array leaves everything unchanged.
     */
    public void layoutStrings(String[] items, int n41, int n42, XAnim xAnim) {
        int i;
        if (null != items) {
            if (items.length <= 0) {
                return;
            }
            // Height of the whole stack: N buttons plus N-1 gaps. With 3 items, a 100px button and
            // spacing 25 this is 3*100 + 2*25 = 350. buttonBitmap must be non-null here or this
            // throws.
            this.CMovePic = items.length * this.buttonBitmap.getHeight() + (items.length - 1) * this.spacing;
            int n43 = meltera.rt.DTitle.DHeader;
            // When the first XAnim entry reports true, its SendFlower value is taken off the
            // available height before centring.
            if (main.rbrs.GameState.stage.XAnim[0].LDownTaskList()) {
                n43 -= main.rbrs.GameState.stage.XAnim[0].LSign.SendFlower;
            }
            // Top offset that centres the stack vertically. With an available height of 1000 and
            // CMovePic 350 it is (1000-350)/2 = 325. It goes negative when the stack is taller
            // than the space.
            int n44 = (n43 - this.CMovePic) / 2;
            int n = 0;
            for (i = 0; i < items.length; ++i) {
                ArrayList lst = new ArrayList<>();
                String str3 = this.formatText(items[i]);
                for (int m = 0; m < str3.length(); ++m) {
                    // Each character of the formatted text is converted separately and kept in
                    // order.
                    lst.add(main.rbrs.GameState.font.getGlyphBitmap(str3.substring(m, m + 1)));
                }
                floatButton = new meltera.rt.DrawBitmap(this.buttonBitmap, this.pressedBitmap, str3,
                        xAnim, false, lst, false, this.xesValue, this.gameLoadView);
                // DHeader stores the zero-based position of the button.
                floatButton.DHeader = n;
                if (n41 >= 0) {
                    floatButton.DEvent(n41);
                } else {
                    // Horizontally centred, then shifted 20px left. This shift applies only in
                    // this method.
                    floatButton.DEvent((meltera.rt.DTitle.OrgPlayerActivity - this.buttonBitmap.getWidth()) / 2 - 20);
                }
                if (n42 >= 0) {
                    this.LDownTaskList_3 = true;
                    // Buttons step down by height+spacing from the given Y base. With height 100,
                    // spacing 25 and base 40, the third button is at 2*125+40 = 290.
                    floatButton.LDownTaskList((this.buttonBitmap.getHeight() + this.spacing) * n + n42);
                } else {
                    this.LDownTaskList_3 = false;
                    floatButton.LDownTaskList((this.buttonBitmap.getHeight() + this.spacing) * n + n44);
                }
                // Each button's DrawBitmap value is 10 more than the previous one (5500, 5510, …),
                // so later buttons get higher values.
                floatButton.DrawBitmap(5500 + i * 10);
                floatButton.DEvent(true);
                if (n42 < 0) {
                    // The extra DEvent call with a centred position and the 10+i value is made
                    // only for the centred layout.
                    floatButton.DEvent((meltera.rt.DTitle.OrgPlayerActivity - this.buttonBitmap.getWidth()) / 2, (this.buttonBitmap.getHeight() + this.spacing) * n + n44, 10 + i);
                }
                floatButton.DEvent(0.0f);
                floatButton.DEvent(1.0f, 10 + i);

                this.DSystem_2.add(floatButton);
                ++n;
            }

            // Make_view is set only after at least one button has been added. DEvent clears it
            // again.
            this.Make_view = true;
        }
    }

    /**
     * n and n1 are fallback X and Y used when n2 or n3 is negative. The value -2001 means centre
     * on that axis. list1 must hold at least as many ids as list holds entries.
     */
    public void layoutList(List<String> list, List<Integer> list1, int n, int n1, int n2, int n3, XAnim xAnim) {
        int i;
        if (list != null && list.size() > 0) {
            this.CMovePic = list.size() * this.buttonBitmap.getHeight() + (list.size() - 1) * this.spacing;
            int n6 = meltera.rt.DTitle.DHeader;
            if (main.rbrs.GameState.stage.XAnim[0].LDownTaskList()) {
                n6 -= main.rbrs.GameState.stage.XAnim[0].LSign.SendFlower;
            }
            int n7 = (n6 - this.CMovePic) / 2;
            int n8 = list.size();

            int n9 = 0;
            for (i = 0; i < n8; ++i) {
                String str3 = list.get(i);
                str3 = this.formatText(str3);
                ArrayList lst = new ArrayList<>();
                int m = 0;
                while (m < str3.length()) {
                    String string2 = str3.substring(m, m + 1);
                    lst.add(main.rbrs.GameState.font.getGlyphBitmap(string2));
                    ++m;
                }
                this.currentDraw = new meltera.rt.DrawBitmap(this.buttonBitmap, this.pressedBitmap, str3, xAnim, false, lst, false, this.xesValue, this.gameLoadView);
                // The button id comes from list1 rather than the loop index.
                this.currentDraw.DHeader = list1.get(i);
                if (n2 >= 0) {
                    this.currentDraw.DEvent(n2);
                } else {
                    int n10 = n == -2001 ? (meltera.rt.DTitle.OrgPlayerActivity - this.buttonBitmap.getWidth()) / 2 : n;
                    this.currentDraw.DEvent(n10);
                }
                if (n3 >= 0) {
                    this.LDownTaskList_3 = true;
                    this.currentDraw.LDownTaskList((this.buttonBitmap.getHeight() + this.spacing) * n9 + n3);
                } else {
                    this.LDownTaskList_3 = false;
                    int n11 = n1 == -2001 ? n7 : n1;
                    this.currentDraw.LDownTaskList((this.buttonBitmap.getHeight() + this.spacing) * n9 + n11);
                }
                this.currentDraw.DrawBitmap(5500 + i * 10);
                this.currentDraw.DEvent(true);
                this.currentDraw.DEvent(0.0f);
                this.currentDraw.DEvent(1.0f, 10);
                this.DSystem_2.add(this.currentDraw);
                ++n9;
            }

            this.Make_view = true;
        }
    }

    /**
     * When bl is true, an existing header is disposed and a new one is created in its place.
     */
    public void layoutWithHeader(List<String> list, List<Integer> list1, List<String> list2, int n, int n1, boolean bl, String string, int n2, int n3, String string2, boolean bl2, int n4, int n5, XAnim xAnim) {
        this.showHeader = bl;
        if (this.showHeader) {
            if (this.header != null) {
                this.header.DHeader();
                this.header = null;
            }
            this.header = new meltera.rt.HotPath(main.rbrs.BitmapUtils.loadBitmap("Graphics/UI/" + string), xAnim);
            this.headerX = n2;
            this.headerY = n3;
            this.header.UpService = this.headerX;
            this.header.XSCG = this.headerY;
            // The header's ADetailGindex of 5000 is below the 5500 base used by the buttons.
            this.header.ADetailGindex = 5000;
            this.header.CMovePic = true;
            this.header.HotPath = 1.0f;
        }
        this.useButtonImages = bl2;
        if (!this.useButtonImages) {
            int n6;
            if (list != null && list.size() > 0) {
                this.CMovePic = list.size() * this.buttonBitmap.getHeight() + (list.size() - 1) * this.spacing;
                int n7 = meltera.rt.DTitle.DHeader;
                if (main.rbrs.GameState.stage.XAnim[0].LDownTaskList()) {
                    n7 -= main.rbrs.GameState.stage.XAnim[0].LSign.SendFlower;
                }
                int n8 = (n7 - this.CMovePic) / 2;
                int n9 = list.size();

                for (n6 = 0; n6 < n9; ++n6) {
                    String string3 = list.get(n6);
                    string3 = this.formatText(string3);
                    ArrayList lst = new ArrayList<>();
                    int n10 = 0;
                    while (n10 < string3.length()) {
                        String string4 = string3.substring(n10, n10 + 1);
                        lst.add(main.rbrs.GameState.font.getGlyphBitmap(string4));
                        ++n10;
                    }
                    this.currentDraw = new meltera.rt.DrawBitmap(this.buttonBitmap, this.pressedBitmap, string3, xAnim, false, lst, false, this.xesValue, this.gameLoadView);
                    this.currentDraw.DHeader = list1.get(n6);
                    if (n4 >= 0) {
                        this.currentDraw.DEvent(n4);
                    } else {
                        this.currentDraw.DEvent(n == -2001 ? (meltera.rt.DTitle.OrgPlayerActivity - this.buttonBitmap.getWidth()) / 2 : n);
                    }
                    if (n5 >= 0) {
                        this.LDownTaskList_3 = true;
                        this.currentDraw.LDownTaskList((this.buttonBitmap.getHeight() + this.spacing) * n6 + n5);
                    } else {
                        this.LDownTaskList_3 = false;
                        this.currentDraw.LDownTaskList((this.buttonBitmap.getHeight() + this.spacing) * n6 + (n1 == -2001 ? n8 : n1));
                    }
                    // This path steps DrawBitmap values by 20 per button, where the other paths
                    // step by 10.
                    this.currentDraw.DrawBitmap(5500 + n6 * 20);
                    this.currentDraw.DEvent(true);
                    this.currentDraw.DEvent(0.0f);
                    this.currentDraw.DEvent(1.0f, 10);
                    this.DSystem_2.add(this.currentDraw);
                }

                this.Make_view = true;
            }
        } else if (list != null && list.size() > 0) {
            this.CMovePic = list.size() * this.buttonBitmap.getHeight() + (list.size() - 1) * this.spacing;
            int n11 = list.size();
            for (int k = 0; k < n11; ++k) {
                String str4 = list.get(k);
                String str5 = list2.get(k);
                str4 = formatText(str4);
                // Entry format: buttonIndex,x,y,flag[,extra1,extra2]
                String[] arrStr = str5.split(",");
                int i = Integer.valueOf(arrStr[0]);
                // Each entry picks its own button pair by index i. Sizes and the optional Y base
                // still use the default buttonBitmap.
                Bitmap buttonBMP = com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/Button/"),
                        main.rbrs.GameState.gameData.system.buttonStyles[i].normalImage.name);
                Bitmap pressedBMP = com.android.tools.r8.PathBitmaps.loadBitmap(new StringBuilder("Graphics/Button/"),
                        main.rbrs.GameState.gameData.system.buttonStyles[i].pressedImage.name);
                int x = Integer.valueOf(arrStr[1]);
                int y = Integer.valueOf(arrStr[2]);
                boolean bl6 = arrStr[3].equals("1");
                ArrayList lst = new ArrayList<>();
                int n15 = 0;
                while (n15 < str4.length()) {
                    String string5 = str4.substring(n15, n15 + 1);
                    lst.add(main.rbrs.GameState.font.getGlyphBitmap(string5));
                    ++n15;
                }
                if (bl6) {
                    this.currentDraw = new meltera.rt.DrawBitmap(buttonBMP, pressedBMP, str4, xAnim, false, lst, false, this.xesValue, this.gameLoadView);
                } else {
                    int n17 = Integer.valueOf(arrStr[4]);
                    int n18 = Integer.valueOf(arrStr[5]);
                    this.currentDraw = new meltera.rt.DrawBitmap(buttonBMP, pressedBMP, str4, xAnim, false, lst, false, this.xesValue, this.gameLoadView, n17, n18, false);
                }
                this.currentDraw.DHeader = list1.get(k);
                this.currentDraw.DEvent(x);
                if (n5 >= 0) {
                    this.LDownTaskList_3 = true;
                    // With an explicit Y base, rows step by height+spacing as in the other
                    // layouts. With height 100, spacing 25 and base 40, row 2 is at 250+40 = 290.
                    this.currentDraw.LDownTaskList((this.buttonBitmap.getHeight() + this.spacing) * k + n5);
                } else {
                    this.LDownTaskList_3 = false;
                    this.currentDraw.LDownTaskList(y);
                }
                this.currentDraw.DrawBitmap(5500 + k * 10);
                this.currentDraw.DEvent(true);
                this.currentDraw.DEvent(0.0f);
                this.currentDraw.DEvent(1.0f, 10);
                this.DSystem_2.add(this.currentDraw);
            }

            this.Make_view = true;
        }
    }

    @Override
    public void DEvent() {
        try {
            this.Make_view = false;
            // As in the release method, the list is kept when LDownTaskList_3 is true. Otherwise
            // every button is hidden and its three parts are disposed before the list is cleared.
            if (!LDownTaskList_3) {
                for (meltera.rt.DrawBitmap o : (List<meltera.rt.DrawBitmap>) DSystem_2) {
                    o.DEvent(false);
                    if (o.LDownTaskList_3 != null) {
                        o.LDownTaskList_3.XSTitle();
                    }
                    if (o.DrawBitmap != null) {
                        o.DrawBitmap.XSTitle();
                    }
                    if (o.DEvent == null) continue;
                    o.DEvent.XSTitle();
                }
                if (this.ADetailGindex != null) {
                    this.ADetailGindex.DEvent();
                }
                try {
                    if (this.header != null) {
                        this.header.DHeader();
                        this.header = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DSystem_2.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
