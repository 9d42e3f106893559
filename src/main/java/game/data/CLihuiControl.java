package game.data;

public class CLihuiControl {
    public int DSystem;
    public int DrawBitmap;
    public int DEvent;
    public String[] LDownTaskList;

    /**
     * Reads type, subtype and count, then count strings; types 100, 215 and 107 keep backslashes,
     * and all others get them turned into slashes.
     */
    public CLihuiControl(main.rbrs.DHeader dh) {
        this.DrawBitmap = dh.DrawBitmap();
        this.DSystem = dh.DrawBitmap();
        this.DEvent = dh.DrawBitmap();
        this.LDownTaskList = new String[this.DEvent];
        int i = 0;
        while (i < this.DEvent) {
            this.LDownTaskList[i] = dh.DSystem();
            if (!(this.DrawBitmap == 100 || this.DrawBitmap == 215 || this.DrawBitmap == 107)) {
                this.LDownTaskList[i] = this.LDownTaskList[i].replace('\\', '/');
            }
            // Runs once, when the ninth line of a type 100 entry arrives, because it needs lines
            // 2, 5 and 7 already read.
            if (this.DrawBitmap == 100 && i == 8) {
                if (this.LDownTaskList[5].equals("2") && this.LDownTaskList[7].equals("1")) {
                    main.hot.DrawBitmap hmv01 = main.rbrs.OrgPlayerActivity.XAnim;
                    if (hmv01 != null) {
                        String text = this.LDownTaskList[2];
                        if (!hmv01.DHeader) {
                            String tags = text;
                            // Drops escape codes so that only visible text is counted per row.
                            tags = tags.replaceAll("\\\\[Ww]\\[([0-9| ]+)]", "");
                            tags = tags.replaceAll("\\\\[Cc]\\[([0-9| ]+[，,][0-9| ]+[，,][0-9| ]+)]", "");
                            tags = tags.replaceAll("\\\\[Ss]\\[([0-9| ]+)]", "");
                            tags = tags.replaceAll("\\\\\\|", "");
                            tags = tags.replaceAll("\\\\\\.", "");
                            tags = tags.replaceAll("\\\\\\>", "");
                            tags = tags.replaceAll("\\\\\\=", "");
                            tags = tags.replaceAll("\\\\[Vv]\\[([0-9| ]+)]", "");
                            tags = tags.replaceAll("\\\\[Xx]\\[([0-9| ]+)]", "");
                            tags = tags.replaceAll("\\\\[Tt]\\[([0-9| ]+)]", "");
                            String[] rowTexts = new String[10];
                            for (int j = 0; j < 10; j++) {
                                rowTexts[j] = "";
                            }
                            String[] hlStrRows = tags.split("\\\\[Nn]");
                            for (int j2 = 0; j2 < hlStrRows.length; j2++) {
                                String rowStr = hlStrRows[j2];
                                String strEx = "";
                                int rowChars = 0;
                                if (!rowStr.equals("")) {
                                    // Each run of two ASCII or symbol characters becomes one box
                                    // and single leftovers are dropped, so "ab字" counts as 2.
                                    strEx = rowStr.replaceAll("[\\s|*!@#$%^&*()_\\-+=~`·,.?/:;\"'<>\\[\\]\\|\\{\\}a-z|A-Z|0-9]{2}", "□");
                                    strEx = strEx.replaceAll("[\\s|*!@#$%^&*()_\\-+=~`·,.?/:;\"'<>\\[\\]\\|\\{\\}a-z|A-Z|0-9]", "");
                                    rowChars = strEx.length();
                                }
                                // Adds row counters as needed and raises the count at each
                                // character position of that row.
                                if (hmv01.Make_view.size() <= j2) {
                                    main.hot.DEvent atm = new main.hot.DEvent(hmv01);
                                    hmv01.Make_view.add(atm);
                                }
                                for (int j3 = 0; j3 < rowChars; j3++) {
                                    if (((main.hot.DEvent) hmv01.Make_view.get(j2)).DEvent.size() <= j3) {
                                        ((main.hot.DEvent) hmv01.Make_view.get(j2)).DEvent.add(1);
                                    } else {
                                        int value = ((Integer) ((main.hot.DEvent) hmv01.Make_view.get(j2)).DEvent.get(j3)).intValue();
                                        ((main.hot.DEvent) hmv01.Make_view.get(j2)).DEvent.set(j3, value + 1);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Passed only after the last line is read, when the array is full; errors are ignored.
            if (this.DrawBitmap == 406 && i == this.DEvent - 1) {
                try {
                    main.rbrs.OrgPlayerActivity.XSTVAutoPlaySpeed.DEvent(this.LDownTaskList);
                } catch (Exception e) {
                }
            }
            i++;
        }
        // For type 217, every line from index 4 on that starts with "ST|" is replaced by a fixed
        // FL command.
        if (this.DrawBitmap == 217) {
            for (int i2 = 4; i2 < this.DEvent; i2++) {
                if (this.LDownTaskList[i2].startsWith("ST|")) {
                    this.LDownTaskList[i2] = "FL|&1&0&0&0&0";
                }
            }
        }
    }

    public CLihuiControl(int type2, int subtype2, int count2, String[] lines2) {
        this.DrawBitmap = type2;
        this.DSystem = subtype2;
        this.DEvent = count2;
        this.LDownTaskList = lines2;
    }
}
