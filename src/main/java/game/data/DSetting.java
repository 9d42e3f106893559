package game.data;

public class DSetting {
    public boolean LDownTaskList;
    public boolean DrawBitmap;
    public boolean DSystem;
    public boolean OrgPlayerActivity;
    public String DEvent;
    public int CLihuiControl;
    public int HotPath;
    public int Make_view;
    public int DHeader;
    public int XSTitle_2;

    /**
     * Expects four "|" sections, each split by ","; with fewer than four, all stay disabled and
     * fourthValue stays 0.
     */
    public DSetting(String str) {
        String[] timerParams = str.split("\\|");
        // Any parse failure is printed and leaves the fields set before it.
        try {
            //第一条
            this.LDownTaskList = false;
            //第二条
            this.DrawBitmap = false;
            //第三条
            this.DSystem = false;
            //第四条
            this.OrgPlayerActivity = false;
            this.DHeader = 0;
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
                    this.LDownTaskList = data1[0].equals("1");
                    if (this.LDownTaskList) {
                        //第一条的文本
                        this.DEvent = data1[1];
                    } else {
                        this.DEvent = "";
                    }
                }

                //第二条
                if (data2.length >= 3) {
                    //第二条是否开启
                    this.DrawBitmap = data2[0].equals("1");
                    if (this.DrawBitmap) {
                        //第二条的第一个值
                        this.CLihuiControl = game.canvas.XSTitle.DrawBitmap(data2[1]);
                        //第二条的第二个值
                        this.HotPath = game.canvas.XSTitle.DrawBitmap(data2[2]);
                    } else {
                        this.CLihuiControl = -999;
                        this.HotPath = -999;
                    }
                }

                //第三条
                if (data3.length >= 2) {
                    //第三条是否开启
                    this.DSystem = data3[0].equals("1");
                    if (this.DSystem) {
                        //第三条的值
                        this.Make_view = game.canvas.XSTitle.DrawBitmap(data3[1]);
                        // The third part is only checked by parsing; its value is dropped and
                        // errors are printed.
                        try {
                            game.canvas.XSTitle.DrawBitmap(data3[2]);
                        } catch (Exception labelerror) {
                            labelerror.printStackTrace();
                        }
                    } else {
                        this.Make_view = -999;
                    }
                } else {
                    this.DSystem = false;
                    this.Make_view = -999;
                }

                //第四条
                if (data4.length >= 3) {
                    //第四条是否开启
                    this.OrgPlayerActivity = data4[0].equals("1");
                    if (this.OrgPlayerActivity) {
                        //第四条的值
                        this.DHeader = game.canvas.XSTitle.DrawBitmap(data4[1]);
                        // Stored one above the parsed value, so "4" becomes 5.
                        this.DHeader += 1;
                        //第四条的第二个值
                        this.XSTitle_2 = game.canvas.XSTitle.DrawBitmap(data4[2]);
                    } else {
                        this.DHeader = -999;
                        this.XSTitle_2 = -999;
                    }
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }
}
