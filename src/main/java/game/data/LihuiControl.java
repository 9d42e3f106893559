package game.data;

public class LihuiControl {
    public int subtype;
    public int type;
    public int count;
    public String[] lines;

    /**
     * Reads type, subtype and count, then count strings; types 100, 215 and 107 keep backslashes,
     * and all others get them turned into slashes.
     */
    public LihuiControl(main.rbrs.DHeader dh) {
        this.type = dh.DrawBitmap();
        this.subtype = dh.DrawBitmap();
        this.count = dh.DrawBitmap();
        this.lines = new String[this.count];
        int i = 0;
        while (i < this.count) {
            this.lines[i] = dh.DSystem();
            if (!(this.type == 100 || this.type == 215 || this.type == 107)) {
                this.lines[i] = this.lines[i].replace('\\', '/');
            }
            // Runs once, when the ninth line of a type 100 entry arrives, because it needs lines
            // 2, 5 and 7 already read.
            if (this.type == 100 && i == 8) {
                if (this.lines[5].equals("2") && this.lines[7].equals("1")) {
                    main.hot.DrawBitmap hmv01 = main.rbrs.OrgPlayerActivity.XAnim;
                    if (hmv01 != null) {
                        String text = this.lines[2];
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
            if (this.type == 406 && i == this.count - 1) {
                try {
                    main.rbrs.OrgPlayerActivity.XSTVAutoPlaySpeed.DEvent(this.lines);
                } catch (Exception e) {
                }
            }
            i++;
        }
        // For type 217, every line from index 4 on that starts with "ST|" is replaced by a fixed
        // FL command.
        if (this.type == 217) {
            for (int i2 = 4; i2 < this.count; i2++) {
                if (this.lines[i2].startsWith("ST|")) {
                    this.lines[i2] = "FL|&1&0&0&0&0";
                }
            }
        }
    }

    public LihuiControl(int type2, int subtype2, int count2, String[] lines2) {
        this.type = type2;
        this.subtype = subtype2;
        this.count = count2;
        this.lines = lines2;
    }
}
