/*
 * Reads one event command, made of a code, an indent and a counted list of string arguments, and
 * may feed shared state while reading. Code 100 commands with matching flags add per-row character
 * counts to the global heat map, and code 406 commands pass their arguments to the resource pack.
 * Code 217 arguments are rewritten once the loop ends. The second constructor builds a command
 * from given values without reading or touching any shared state.
 */
package game.data;

public class EventCommand {
    public int indent;
    public int code;
    public int argCount;
    public String[] args;

    /**
     * Reads code, indent and count, then count strings; codes 100, 215 and 107 keep backslashes,
     * and all others get them turned into slashes.
     */
    public EventCommand(main.rbrs.ByteReader reader) {
        this.code = reader.nextInt();
        this.indent = reader.nextInt();
        this.argCount = reader.nextInt();
        this.args = new String[this.argCount];
        int i = 0;
        while (i < this.argCount) {
            this.args[i] = reader.readString();
            // The heat-map patterns below match backslash escape codes, and these are still
            // present only because code 100 is left out of this replacement.
            if (!(this.code == 100 || this.code == 215 || this.code == 107)) {
                this.args[i] = this.args[i].replace('\\', '/');
            }
            // This runs once, right after argument 8 is read, so arguments 2, 5 and 7 are already
            // set.
            if (this.code == 100 && i == 8) {
                if (this.args[5].equals("2") && this.args[7].equals("1")) {
                    main.hot.TextHeatMap heatMap = main.rbrs.GameState.heatMap;
                    if (heatMap != null) {
                        if (!heatMap.hasSavedMap) {
                            String plainText = this.args[2];
                            // Escape codes such as \W[n], \C[r,g,b], \S[n], \V[n] and the
                            // single-symbol ones are stripped so that only visible text is
                            // counted; \N or \n then splits the text into rows.
                            plainText = plainText.replaceAll("\\\\[Ww]\\[([0-9| ]+)]", "");
                            plainText = plainText.replaceAll("\\\\[Cc]\\[([0-9| ]+[，,][0-9| ]+[，,][0-9| ]+)]", "");
                            plainText = plainText.replaceAll("\\\\[Ss]\\[([0-9| ]+)]", "");
                            plainText = plainText.replaceAll("\\\\\\|", "");
                            plainText = plainText.replaceAll("\\\\\\.", "");
                            plainText = plainText.replaceAll("\\\\\\>", "");
                            plainText = plainText.replaceAll("\\\\\\=", "");
                            plainText = plainText.replaceAll("\\\\[Vv]\\[([0-9| ]+)]", "");
                            plainText = plainText.replaceAll("\\\\[Xx]\\[([0-9| ]+)]", "");
                            plainText = plainText.replaceAll("\\\\[Tt]\\[([0-9| ]+)]", "");
                            String[] rows = plainText.split("\\\\[Nn]");
                            for (int j2 = 0; j2 < rows.length; j2++) {
                                String rowStr = rows[j2];
                                String boxedRow = "";
                                int rowChars = 0;
                                if (!rowStr.equals("")) {
                                    // Each pair of ASCII letters, digits, spaces or listed
                                    // punctuation becomes one □ and leftover single ones are
                                    // removed, so two such characters count as one cell; for
                                    // example "Hi你好" becomes "□你好", which gives 3.
                                    boxedRow = rowStr.replaceAll("[\\s|*!@#$%^&*()_\\-+=~`·,.?/:;\"'<>\\[\\]\\|\\{\\}a-z|A-Z|0-9]{2}", "□");
                                    boxedRow = boxedRow.replaceAll("[\\s|*!@#$%^&*()_\\-+=~`·,.?/:;\"'<>\\[\\]\\|\\{\\}a-z|A-Z|0-9]", "");
                                    rowChars = boxedRow.length();
                                }
                                // Rows and cells grow on demand: a new cell starts at 1 and an
                                // existing one is incremented, so each row's counts list is as
                                // long as its longest text so far.
                                if (heatMap.rows.size() <= j2) {
                                    main.hot.HeatRow rowCounter = new main.hot.HeatRow(heatMap);
                                    heatMap.rows.add(rowCounter);
                                }
                                for (int j3 = 0; j3 < rowChars; j3++) {
                                    if (((main.hot.HeatRow) heatMap.rows.get(j2)).counts.size() <= j3) {
                                        ((main.hot.HeatRow) heatMap.rows.get(j2)).counts.add(1);
                                    } else {
                                        int value = ((Integer) ((main.hot.HeatRow) heatMap.rows.get(j2)).counts.get(j3)).intValue();
                                        ((main.hot.HeatRow) heatMap.rows.get(j2)).counts.set(j3, value + 1);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This fires once, when the last argument is in place; any exception from registration
            // is dropped so that reading continues.
            if (this.code == 406 && i == this.argCount - 1) {
                try {
                    main.rbrs.GameState.resourcePack.registerAnimation(this.args);
                } catch (Exception e) {
                }
            }
            i++;
        }
        // This runs after every argument has been read and slash-converted, and it only looks at
        // arguments from index 4 on.
        if (this.code == 217) {
            for (int i2 = 4; i2 < this.argCount; i2++) {
                if (this.args[i2].startsWith("ST|")) {
                    this.args[i2] = "FL|&1&0&0&0&0";
                }
            }
        }
    }

    /**
     * The array reference is stored as given, with no parsing and no heat-map update.
     */
    public EventCommand(int code, int indent, int argCount, String[] args) {
        this.code = code;
        this.indent = indent;
        this.argCount = argCount;
        this.args = args;
    }
}
