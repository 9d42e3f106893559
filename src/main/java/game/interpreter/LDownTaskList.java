package game.interpreter;

import android.util.Log;

/**
 * Builds the handler object for one command record, keyed on its DrawBitmap code. Returns null
 * when there is no handler or the command is skipped.
 */
public class LDownTaskList {

    /**
     * One shared holder is reused for every command, so each handler built here sees the fields
     * set by the latest call to DEvent, not a copy of them.
     */
    public MupReceiver DEvent = new MupReceiver();

    public DEvent DEvent(game.data.EventCommand control, APopToastTip tip) {

        if (control == null) {
            return null;
        }

        DEvent.DEvent = control;
        DEvent.LDownTaskList = tip;

        // While the DFloatButtonData flag is set, commands whose DSystem is above the stored
        // UpService are skipped. At an equal DSystem a code-211 command is also skipped; any other
        // code clears the flag, setting UpService to 999.
        if (main.rbrs.OrgPlayerActivity.DFloatButtonData) {
            if (main.rbrs.OrgPlayerActivity.UpService < control.indent) {
                return null;
            } else if (main.rbrs.OrgPlayerActivity.UpService == control.indent) {

                if (control.code == 211) {
                    return null;
                }

                main.rbrs.OrgPlayerActivity.UpService = 999;
                main.rbrs.OrgPlayerActivity.DFloatButtonData = false;
            }
        }

        // Codes with no case below fall through to the end, which sets the flag and stores this
        // command's DSystem, so that later commands at a deeper DSystem are skipped.
        switch (control.code) {
            case 100:
                return new DSetting(DEvent);
            case 101: {
                return new CMessage(DEvent);
            }
            case 102:
                return new DownloadApp(DEvent);
            case 103:
                return new DrawBitmap(DEvent);
            case 108:
                return new XViewport(DEvent);
            case 109:
                return new DFloatButtonData(DEvent);
            case 200:
                return new GetUrl(DEvent);
            case 150:
                return new ProgressWebView(DEvent);
            case 151:
                return new DHeader(DEvent);
            case 203:
                return new CheckApkUpdate(DEvent);
            case 104: {
                return new DDownOverData(DEvent);
            }
            case 206: {
                return new XSTVAutoPlaySpeed(DEvent);
            }
            case 207: {
                return new DMAction(DEvent);
            }
            case 201: {
                return new XInput(DEvent);
            }
            case 202: {
                return new SPUtils(DEvent);
            }
            case 204: {
                return new XSTitle(DEvent);
            }
            case 205: {
                return new HotPath(DEvent);
            }
            case 107: {
                // Code 107 reads its first argument as a text command; only index 0 is read, so an
                // empty argument array throws here.
                String str = control.args[0];
                game.data.EventCommand control1 = null;
                // "call_pay" only acts when the loaded view is an XSCG: it calls LDownTaskList on
                // that view, loads a new DHeader view and sets the tip's DrawBitmap flag.
                if (str.equals("call_pay")) {
                    weldavan.game.scene.DEvent view = meltera.rt.DTitle.GameLoadView;
                    if (view instanceof game.scene.XSCG) {
                        view.LDownTaskList();
                        meltera.rt.DTitle.GameLoadView = new game.scene.DHeader();
                        tip.DrawBitmap = true;
                    }
                } else if (str.equals("call_award")) {
                } else {

                    // 事件控制：@i~事件编号|参数个数|参数...
                    if (str.indexOf("@i~") == 0) {
                        try {
                            // Form "@i~cmd|count|arg..."; for example "@i~103|2|a|b" gives command
                            // 103 with the arguments a and b.
                            String value = str.substring(3);
                            Log.d("注释转译-详细内容", value + "");
                            String[] split = value.split("\\|");
                            Log.d("注释转译-详细内容", split.length + "");
                            if (split.length >= 2) {
                                int cmt_cnt = Integer.valueOf(split[1]);
                                // The stated count must equal the number of arguments after the
                                // first two fields, or no command is built and control1 stays
                                // null.
                                if (cmt_cnt == (split.length - 2)) {
                                    int cmd = Integer.valueOf(split[0]);
                                    Log.d("注释转译-事件编号", cmd + "");
                                    // Refusing 107 here keeps the re-dispatch below from calling
                                    // itself again.
                                    if (cmd != 107) {//排除107自身，避免递归
                                        String[] cmds = new String[split.length - 2];
                                        Log.d("注释转译-时间内容", cmds + "");
                                        System.arraycopy(split, 2, cmds, 0, cmds.length);
                                        control1 = new game.data.EventCommand(cmd, control.indent, cmt_cnt, cmds);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                // Re-dispatches the built command with the same tip, or returns null at once when
                // control1 is still null; the null return sets no flag.
                return DEvent(control1, tip);
            }
            case 208: {
                return new OrgPlayerActivity(DEvent);
            }
            case 209: {
                return new Aplipayinfo(DEvent);
            }
            case 212: {
                return new CLihuiControl(DEvent);
            }

            case 3001:
                return new DownPool(DEvent);
            case 213: {
                return new XFloatButton(DEvent);
            }
            case 214: {
                return new DTitle(DEvent);
            }
            case 307: {
                return new Make_view(DEvent);
            }
            case 215: {
                return new DRemberValue(DEvent);
            }
            case 210: {
                return new XSFile(DEvent);
            }
            case 211: {
                return new XBitmap(DEvent);
            }
            case 216: {
                return new XPlane(DEvent);
            }
            case 217: {
                return new XES(DEvent);
            }
            case 218: {
                return new DSystem(DEvent);
            }
            case 219: {
                return new OGeneralMethod(DEvent);
            }
            case 1010: {
                return new PailyByWebChat(DEvent);
            }
            case 1011: {
                return new RCache(DEvent);
            }
            case 251: {
                return new XAnim(DEvent);
            }
            case 303: {
                return new XSCG(DEvent);
            }
            case 301: {
                return new DMain(DEvent);
            }
            case 302: {
                return new LSign(DEvent);
            }
            case 308: {
                return new XSCUI(DEvent);
            }
            case 406: {
                return new OAudio(DEvent);
            }
            case 112: {
                return new ADetailGindex(DEvent);
            }
            case 502: {
                return new XMesh(DEvent);
            }
            case 400: {
                return new AppInfo(DEvent);
            }
            case 401: {
                return new CLifeLine(DEvent);
            }
            case 402: {
                return new DGameDataRe(DEvent);
            }
            case 503: {
                return new XSprite(DEvent);
            }
            case 504: {
                return new CNewMovePic(DEvent);
            }
            case 505: {
                return new CMovePic(DEvent);

            }
            case 506: {
                return new GameLocalInfor(DEvent);

            }
            case 507: {
                return new OWeb(DEvent);

            }
            case 508: {
                return new UpService(DEvent);

            }
            case 501: {
                return new MainActivity(DEvent);
            }
        }
        // Reached only by codes with no case above.
        main.rbrs.OrgPlayerActivity.DFloatButtonData = true;
        main.rbrs.OrgPlayerActivity.UpService = control.indent;

        return null;
    }
}
