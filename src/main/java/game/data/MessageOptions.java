/*
 * Parses a text option string into four message-window settings: custom frame image, custom
 * position, dual windows and a highlighted picture. The string is split on "|" into sections, and
 * each section is split on ",". A setting is switched on when the first part of its section equals
 * "1". Numbers go through MessageWindow.toInt. An exception anywhere in the constructor is
 * printed, and fields not yet assigned keep their Java defaults.
 */
package game.data;

public class MessageOptions {
    public boolean useCustomFrame;
    public boolean useCustomPosition;
    public boolean dualWindows;
    public boolean highlightPicture;
    public String frameImage;
    public int positionX;
    public int positionY;
    public int speakerWindowIndex;
    public int highlightedPicture;
    public int hideWhenDone;

    /**
     * Expects four "|" sections, each split by ","; with fewer than four, all stay disabled and
     * highlightedPicture stays 0.
     */
    public MessageOptions(String options) {
        // split takes a regular expression, so the pipe must be escaped; a bare "|" would match
        // the empty string and split between every character.
        String[] sections = options.split("\\|");
        try {
            //第一条
            this.useCustomFrame = false;
            //第二条
            this.useCustomPosition = false;
            //第三条
            this.dualWindows = false;
            //第四条
            this.highlightPicture = false;
            this.highlightedPicture = 0;
            // -999 marks a disabled value; sections 1, 2 and 4 with too few parts keep their
            // defaults, and frameImage then stays null.
            if (sections.length >= 4) {

                // split drops trailing empty strings, so a section such as "1," yields one part
                // and fails the length checks below.
                String[] data1 = sections[0].split(",");
                String[] data2 = sections[1].split(",");
                String[] data3 = sections[2].split(",");
                String[] data4 = sections[3].split(",");

                //第一条
                if (data1.length >= 2) {
                    //第一条是否开启
                    this.useCustomFrame = data1[0].equals("1");
                    if (this.useCustomFrame) {
                        //第一条的文本
                        this.frameImage = data1[1];
                    } else {
                        // With the frame off, frameImage becomes an empty string, not the null it
                        // keeps when the first section is too short.
                        this.frameImage = "";
                    }
                }

                //第二条
                if (data2.length >= 3) {
                    //第二条是否开启
                    this.useCustomPosition = data2[0].equals("1");
                    if (this.useCustomPosition) {
                        //第二条的第一个值
                        this.positionX = game.canvas.MessageWindow.toInt(data2[1]);
                        //第二条的第二个值
                        this.positionY = game.canvas.MessageWindow.toInt(data2[2]);
                    } else {
                        // For example, "0,5,6" gives useCustomPosition false and sets both
                        // coordinates to -999.
                        this.positionX = -999;
                        this.positionY = -999;
                    }
                }

                //第三条
                if (data3.length >= 2) {
                    //第三条是否开启
                    this.dualWindows = data3[0].equals("1");
                    if (this.dualWindows) {
                        //第三条的值
                        this.speakerWindowIndex = game.canvas.MessageWindow.toInt(data3[1]);
                        // The third part is parsed and its result discarded. When the section has
                        // only two parts, the index exception is printed here, and
                        // speakerWindowIndex keeps the value just set.
                        try {
                            game.canvas.MessageWindow.toInt(data3[2]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        this.speakerWindowIndex = -999;
                    }
                } else {
                    // Unlike the other sections, a short third section resets dualWindows and sets
                    // the index to -999.
                    this.dualWindows = false;
                    this.speakerWindowIndex = -999;
                }

                //第四条
                if (data4.length >= 3) {
                    //第四条是否开启
                    this.highlightPicture = data4[0].equals("1");
                    if (this.highlightPicture) {
                        //第四条的值
                        this.highlightedPicture = game.canvas.MessageWindow.toInt(data4[1]);
                        // The stored picture number is one above the parsed value. For example,
                        // "1,4,0" stores 5, with hideWhenDone 0.
                        this.highlightedPicture += 1;
                        //第四条的第二个值
                        this.hideWhenDone = game.canvas.MessageWindow.toInt(data4[2]);
                    } else {
                        this.highlightedPicture = -999;
                        this.hideWhenDone = -999;
                    }
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }
}
