package game.data;

public class Setting {
    public boolean firstEnabled;
    public boolean secondEnabled;
    public boolean thirdEnabled;
    public boolean fourthEnabled;
    public String firstText;
    public int secondValueA;
    public int secondValueB;
    public int thirdValue;
    public int fourthValue;
    public int fourthValueB;

    /**
     * Expects four "|" sections, each split by ","; with fewer than four, all stay disabled and
     * fourthValue stays 0.
     */
    public Setting(String str) {
        String[] timerParams = str.split("\\|");
        // Any parse failure is printed and leaves the fields set before it.
        try {
            //第一条
            this.firstEnabled = false;
            //第二条
            this.secondEnabled = false;
            //第三条
            this.thirdEnabled = false;
            //第四条
            this.fourthEnabled = false;
            this.fourthValue = 0;
            // -999 marks a disabled value; sections 1, 2 and 4 with too few parts keep their
            // defaults, and firstText then stays null.
            if (timerParams.length >= 4) {

                String[] data1 = timerParams[0].split(",");
                String[] data2 = timerParams[1].split(",");
                String[] data3 = timerParams[2].split(",");
                String[] data4 = timerParams[3].split(",");

                //第一条
                if (data1.length >= 2) {
                    //第一条是否开启
                    this.firstEnabled = data1[0].equals("1");
                    if (this.firstEnabled) {
                        //第一条的文本
                        this.firstText = data1[1];
                    } else {
                        this.firstText = "";
                    }
                }

                //第二条
                if (data2.length >= 3) {
                    //第二条是否开启
                    this.secondEnabled = data2[0].equals("1");
                    if (this.secondEnabled) {
                        //第二条的第一个值
                        this.secondValueA = game.canvas.XSTitle.DrawBitmap(data2[1]);
                        //第二条的第二个值
                        this.secondValueB = game.canvas.XSTitle.DrawBitmap(data2[2]);
                    } else {
                        this.secondValueA = -999;
                        this.secondValueB = -999;
                    }
                }

                //第三条
                if (data3.length >= 2) {
                    //第三条是否开启
                    this.thirdEnabled = data3[0].equals("1");
                    if (this.thirdEnabled) {
                        //第三条的值
                        this.thirdValue = game.canvas.XSTitle.DrawBitmap(data3[1]);
                        // The third part is only checked by parsing; its value is dropped and
                        // errors are printed.
                        try {
                            game.canvas.XSTitle.DrawBitmap(data3[2]);
                        } catch (Exception labelerror) {
                            labelerror.printStackTrace();
                        }
                    } else {
                        this.thirdValue = -999;
                    }
                } else {
                    this.thirdEnabled = false;
                    this.thirdValue = -999;
                }

                //第四条
                if (data4.length >= 3) {
                    //第四条是否开启
                    this.fourthEnabled = data4[0].equals("1");
                    if (this.fourthEnabled) {
                        //第四条的值
                        this.fourthValue = game.canvas.XSTitle.DrawBitmap(data4[1]);
                        // Stored one above the parsed value, so "4" becomes 5.
                        this.fourthValue += 1;
                        //第四条的第二个值
                        this.fourthValueB = game.canvas.XSTitle.DrawBitmap(data4[2]);
                    } else {
                        this.fourthValue = -999;
                        this.fourthValueB = -999;
                    }
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }
}
