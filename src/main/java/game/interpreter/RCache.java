package game.interpreter;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a choice menu from the command's string parameters and waits for the player to pick one,
 * then jumps to that branch.
 */
public class RCache extends DEvent {

    public final MupReceiver ADetailGindex;

    public RCache(MupReceiver ADetailGindex){
        this.ADetailGindex=ADetailGindex;
    }

    @Override
    public boolean LDownTaskList() {
        List<Integer> choiceLines = new ArrayList<>();
        int choiceCount= Integer.valueOf(ADetailGindex.DEvent.args[0]);
        int endLine=0;
        // Scans forward from the current line; code 108 one indent deeper marks a branch start,
        // code 102 at the same indent ends the block.
        for (int index=ADetailGindex.LDownTaskList.DSystem;index<ADetailGindex.LDownTaskList.Make_view.length;++index) {
            if(ADetailGindex.LDownTaskList.Make_view[index].code==108 && ADetailGindex.LDownTaskList.Make_view[index].indent==ADetailGindex.LDownTaskList.Make_view[ADetailGindex.LDownTaskList.DSystem].indent+1){
                // Stored one past the match, so each entry is the line where that branch's body
                // begins.
                choiceLines.add(index+1);
            } else if(ADetailGindex.LDownTaskList.Make_view[index].code==102 && ADetailGindex.LDownTaskList.Make_view[index].indent==ADetailGindex.LDownTaskList.Make_view[ADetailGindex.LDownTaskList.DSystem].indent){
                // Also stored one past the match; stays 0 if no 102 line is found before the end.
                endLine=index+1;
                break;
            }
        }
        int[] choiceIndexes= new int[choiceLines.size()];
        for (int k=0;k<choiceLines.size();++k) {
            choiceIndexes[k]=choiceLines.get(k);
        }
        // Last branch index, used by DEvent() when the menu times out; -1 when no branch lines
        // were found.
        LDownTaskList=choiceIndexes.length-1;
        // Pushed before the menu is shown so DEvent() can read it back as the top of the stack.
        ADetailGindex.LDownTaskList.LDownTaskList.add(new SendFlower(ADetailGindex.LDownTaskList,choiceIndexes,endLine));
        ArrayList<String> choiceTexts = new ArrayList<>();
        ArrayList<Integer> choiceIds = new ArrayList<>();
        ArrayList<String> choiceParams = new ArrayList<>();
        // Each choice takes three strings starting at index 15: text, condition, extra parameter.
        // Choice 2 uses indexes 21, 22 and 23.
        for (int choice=0;choice<choiceCount;++choice) {
            if(ADetailGindex.DEvent.args[15+3*choice].length()>0){
                // A text holding this marker ends the list; later choices are not shown.
                if(ADetailGindex.DEvent.args[15+3*choice].indexOf("ORGTIMEOVER|")>-1){
                    break;
                }
                String condition=ADetailGindex.DEvent.args[15+3*choice+1];
                boolean visible;
                // An empty or null condition means the choice is always shown.
                if(condition!=null && condition.length()>0){
                    String[] parts=condition.split(",");
                    int conditionKind=0;
                    GetUrl=conditionKind;
                    // The "EX" tag reads its first variable id from after a "|" in the first
                    // field, as in "EX|12".
                    if(parts[0].indexOf("EX")>-1){
                        conditionKind=1;
                        GetUrl=conditionKind;
                        DTitle_2=Integer.valueOf(parts[0].split("\\|")[1]);
                        CLifeLine=Integer.valueOf(parts[1]);
                        CMovePic=Integer.valueOf(parts[2]);
                        XAnim=Integer.valueOf(parts[3]);
                        condition=parts[4];
                    } else if(parts[0].indexOf("MO")>-1){
                        conditionKind=2;
                        GetUrl=conditionKind;
                        DEvent=parts[1].equals("0");
                        if(DEvent){
                            // parts[2] came from a split on ",", so its fields are "|"-separated.
                            String[] rectParts=parts[2].split("\\|");
                            // The rectangle is given as x|y|width|height and scaled into screen
                            // pixels; the Rect keeps the right and bottom edges.
                            int left=(int)(Integer.valueOf(rectParts[0]) * meltera.rt.DTitle.XSCUI);
                            int top=(int)(Integer.valueOf(rectParts[1]) * meltera.rt.DTitle.XSCUI);
                            XSCG=new Rect(left, top, (int)(Integer.valueOf(rectParts[2]) * meltera.rt.DTitle.XSCUI)+left, (int)(Integer.valueOf(rectParts[3]) * meltera.rt.DTitle.XSCUI)+top);
                        } else {
                            UpService=Integer.valueOf(parts[2]);
                        }
                        XSCUI=Integer.valueOf(parts[3]);
                        condition=parts[4];
                    } else if(parts[0].indexOf("FL")>-1){
                        conditionKind=3;
                        GetUrl=conditionKind;
                        CLifeLine=Integer.valueOf(parts[1]);
                        CMovePic=Integer.valueOf(parts[2]);
                        XAnim=Integer.valueOf(parts[3]);
                        condition=parts[4];
                    } else if(parts[0].indexOf("PT")>-1){
                        conditionKind=4;
                        GetUrl=conditionKind;
                        XAnim=Integer.valueOf(parts[3]);
                        condition=parts[4];
                    } else {
                        DTitle_2=Integer.valueOf(parts[0]);
                        CLifeLine=Integer.valueOf(parts[1]);
                        CMovePic=Integer.valueOf(parts[2]);
                        XAnim=Integer.valueOf(parts[3]);
                        condition=parts[4];
                    }
                    // the last field has to be a number
                    Integer.valueOf(condition);
                    CLihuiControl=false;
                    int kind = GetUrl;
                    // Kinds 0 and 1 differ only in which store the left operand is read from.
                    if(kind <= 1){
                        int leftValue = (kind == 0 ? main.rbrs.OrgPlayerActivity.SPUtils.variables : main.rbrs.OrgPlayerActivity.SPUtils.extendedVariables).valueAt(DTitle_2);
                        int rightValue;
                        // Right operand: 0 is a literal, 1 and 2 read XAnim as an id into the same
                        // two stores.
                        switch (CMovePic) {
                            case 0:
                                rightValue = XAnim;
                                break;
                            case 1:
                                rightValue = main.rbrs.OrgPlayerActivity.SPUtils.variables.valueAt(XAnim);
                                break;
                            case 2:
                                rightValue = main.rbrs.OrgPlayerActivity.SPUtils.extendedVariables.valueAt(XAnim);
                                break;
                            default:
                                rightValue = -1;
                        }
                        // Operators 0 to 5 are ==, >=, <=, >, <, !=; any other value leaves the
                        // choice hidden.
                        switch (CLifeLine) {
                            case 0:
                                CLihuiControl=leftValue==rightValue;
                                break;
                            case 1:
                                CLihuiControl=leftValue>=rightValue;
                                break;
                            case 2:
                                CLihuiControl=leftValue<=rightValue;
                                break;
                            case 3:
                                CLihuiControl=leftValue>rightValue;
                                break;
                            case 4:
                                CLihuiControl=leftValue<rightValue;
                                break;
                            case 5:
                                CLihuiControl=leftValue!=rightValue;
                                break;
                        }
                    } else if(kind==2){
                        if(DEvent){
                            // Strict comparisons, so a touch exactly on an edge counts as outside.
                            CLihuiControl=meltera.rt.OrgPlayerActivity.CLifeLine > XSCG.left && meltera.rt.OrgPlayerActivity.CLifeLine < XSCG.right && meltera.rt.OrgPlayerActivity.CMovePic > XSCG.top && meltera.rt.OrgPlayerActivity.CMovePic < XSCG.bottom && ((XSCUI == 0) ? meltera.rt.OrgPlayerActivity.HotPath : meltera.rt.OrgPlayerActivity.DEvent());
                        } else {
                            // A missing picture hides the choice instead of failing.
                            if(main.rbrs.OrgPlayerActivity.CLihuiControl.DrawBitmap_2[UpService].Make_view!=null){
                                Rect rect=main.rbrs.OrgPlayerActivity.CLihuiControl.DrawBitmap_2[UpService].DrawBitmap();
                                visible=meltera.rt.OrgPlayerActivity.CLifeLine > rect.left && meltera.rt.OrgPlayerActivity.CLifeLine < rect.right && meltera.rt.OrgPlayerActivity.CMovePic > rect.top && meltera.rt.OrgPlayerActivity.CMovePic < rect.bottom && ((XSCUI == 0) ? meltera.rt.OrgPlayerActivity.HotPath : meltera.rt.OrgPlayerActivity.DEvent());
                            } else {
                                visible=false;
                            }
                            CLihuiControl=visible;
                        }
                    } else if(kind==3){
                        // On this path a failed read leaves the left operand at -1.
                        if(main.box.data.DSystem.DTitle){
                            int leftValue=-1;
                            try {
                                leftValue=main.box.data.DSystem.LDownTaskList;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            int rightValue;
                            switch (CMovePic) {
                                case 0:
                                    rightValue = XAnim;
                                    break;
                                case 1:
                                    rightValue = main.rbrs.OrgPlayerActivity.SPUtils.variables.valueAt(XAnim);
                                    break;
                                case 2:
                                    rightValue = main.rbrs.OrgPlayerActivity.SPUtils.extendedVariables.valueAt(XAnim);
                                    break;
                                default:
                                    // Unlike kinds 0 and 1, an unknown operand source falls back
                                    // to the literal.
                                    rightValue = XAnim;
                            }
                            switch (CLifeLine) {
                                case 0:
                                    CLihuiControl=leftValue==rightValue;
                                    break;
                                case 1:
                                    CLihuiControl=leftValue>=rightValue;
                                    break;
                                case 2:
                                    CLihuiControl=leftValue<=rightValue;
                                    break;
                                case 3:
                                    CLihuiControl=leftValue>rightValue;
                                    break;
                                case 4:
                                    CLihuiControl=leftValue<rightValue;
                                    break;
                                case 5:
                                    CLihuiControl=leftValue!=rightValue;
                                    break;
                            }
                        } else {
                            int leftValue=main.box.data.DSystem.LDownTaskList;
                            int rightValue;
                            switch (CMovePic) {
                                case 0:
                                    rightValue = XAnim;
                                    break;
                                case 1:
                                    rightValue = main.rbrs.OrgPlayerActivity.SPUtils.variables.valueAt(XAnim);
                                    break;
                                case 2:
                                    rightValue = main.rbrs.OrgPlayerActivity.SPUtils.extendedVariables.valueAt(XAnim);
                                    break;
                                default:
                                    rightValue = XAnim;
                            }
                            switch (CLifeLine) {
                                case 0:
                                    CLihuiControl=leftValue==rightValue;
                                    break;
                                case 1:
                                    CLihuiControl=leftValue>=rightValue;
                                    break;
                                case 2:
                                    CLihuiControl=leftValue<=rightValue;
                                    break;
                                case 3:
                                    CLihuiControl=leftValue>rightValue;
                                    break;
                                case 4:
                                    CLihuiControl=leftValue<rightValue;
                                    break;
                                case 5:
                                    CLihuiControl=leftValue!=rightValue;
                                    break;
                            }
                        }
                    } else if(kind==4){
                        // Kind 4 parses only parts[3] and parts[4]; shown only when that value is
                        // 3.
                        CLihuiControl=XAnim==3;
                    }
                    visible=CLihuiControl;
                } else {
                    visible=true;
                }
                if(visible){
                    // Slashes in the text become backslashes before display.
                    choiceTexts.add(ADetailGindex.DEvent.args[15+3*choice].replaceAll("/","\\\\"));
                    choiceIds.add(choice);
                    choiceParams.add(ADetailGindex.DEvent.args[15+3*choice+2]);
                }
            }
        }
        boolean defaultPosition=ADetailGindex.DEvent.args[1].equals("1");
        DFloatButtonData = ADetailGindex.DEvent.args[9].equals("1");
        DHeader = ADetailGindex.DEvent.args[10];
        DrawBitmap = Integer.valueOf(ADetailGindex.DEvent.args[11]);
        DSystem_2 = Integer.valueOf(ADetailGindex.DEvent.args[12]);
        Make_view = ADetailGindex.DEvent.args[13];
        HotPath = ADetailGindex.DEvent.args[14].equals("1");
        OrgPlayerActivity_2 = Integer.valueOf(ADetailGindex.DEvent.args[4]);
        // Converts seconds to frames; 0 becomes -200, a non-positive value that keeps the
        // countdown and the timer text from starting.
        OrgPlayerActivity_2 *= meltera.rt.DTitle.DSystem;
        XSTitle = OrgPlayerActivity_2;
        if(XSTitle==0){
            XSTitle=OrgPlayerActivity_2=-200;
        }
        if(main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath != null){
            // -2001 asks the menu to use its default position.
            int posX=defaultPosition ? -2001 : Integer.valueOf(ADetailGindex.DEvent.args[2]);
            int posY=defaultPosition ? -2001 : Integer.valueOf(ADetailGindex.DEvent.args[3]);
            boolean floatButtonData=DFloatButtonData;
            String header=DHeader;
            int drawBitmap=DrawBitmap;
            int system2=DSystem_2;
            String makeView=Make_view;
            boolean hotPath=HotPath;
            game.canvas.DSystem system=main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath;
            // A new entry is appended to the layer; the previous one is told to finish.
            system.Make_view++;
            game.canvas.DrawBitmap bitmap=new game.canvas.DrawBitmap(system,0, system.LDownTaskList, system.XSTitle, system.CLihuiControl, system.HotPath, system.OrgPlayerActivity_2, choiceTexts, choiceIds, choiceParams, posX, posY, floatButtonData, header, drawBitmap, system2, makeView, hotPath, system.XAnim);
            system.XSCUI.add(bitmap);
            if(system.XSCUI.size()>=2){
                ((game.canvas.DrawBitmap) system.XSCUI.get(system.XSCUI.size()-2)).LDownTaskList();
            }
            system.LDownTaskList+=system.DHeader_2+bitmap.DrawBitmap;
            // Scrolls the layer so the newest menu's bottom stays in view once the content is
            // taller than the view.
            if(system.LDownTaskList<=system.DSystem){
                system.XAnim.LDownTaskList(0,0,system.DrawBitmap);
            } else {
                system.XAnim.LDownTaskList(0,system.DSystem-system.LDownTaskList,system.DrawBitmap);
            }
            if(ADetailGindex.DEvent.args[5].length() > 0 || ADetailGindex.DEvent.args[6].length() > 0){
                // The timer text is shown only when a time limit is set.
                if(XSTitle>0){
                    main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath.LDownTaskList().DEvent(ADetailGindex.DEvent.args[5],ADetailGindex.DEvent.args[6],OrgPlayerActivity_2,XSTitle,
                            Integer.valueOf(ADetailGindex.DEvent.args[7]),Integer.valueOf(ADetailGindex.DEvent.args[8]));
                }
            }
        } else {
            main.rbrs.OrgPlayerActivity.CLihuiControl.CLihuiControl.DEvent(choiceTexts,choiceIds,choiceParams,defaultPosition ? -2001 : Integer.valueOf(ADetailGindex.DEvent.args[2]),defaultPosition ? -2001 : Integer.valueOf(ADetailGindex.DEvent.args[3]),DFloatButtonData,DHeader,DrawBitmap,DSystem_2,Make_view,HotPath,-1,-1,null);
            if(ADetailGindex.DEvent.args[5].length() > 0 || ADetailGindex.DEvent.args[6].length() > 0){
                if(XSTitle>0){
                    main.rbrs.OrgPlayerActivity.CLihuiControl.CLihuiControl.DEvent(ADetailGindex.DEvent.args[5],ADetailGindex.DEvent.args[6],OrgPlayerActivity_2,XSTitle,Integer.valueOf(ADetailGindex.DEvent.args[7]),Integer.valueOf(ADetailGindex.DEvent.args[8]));
                }
            }
        }
        // False keeps the interpreter waiting on this command through DEvent().
        return false;
    }

    @Override
    public boolean DEvent() {
        if(main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath!=null){
            game.canvas.XSCUI ui=main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath.LDownTaskList();
            // Time ran out: jumps to the last branch, as set in LDownTaskList().
            if (OrgPlayerActivity_2 == 0) {
                ui.DEvent();
                ui.Make_view();
                ADetailGindex.LDownTaskList.LDownTaskList(((SendFlower) ADetailGindex.LDownTaskList.LDownTaskList.get(ADetailGindex.LDownTaskList.LDownTaskList.size() - 1)).DEvent[LDownTaskList]);
                return true;
            }
            if (ui.DrawBitmap()) {
                ui.Make_view();
                // A negative selection closes the menu without jumping.
                if(ui.DEvent_2>=0){
                    ADetailGindex.LDownTaskList.LDownTaskList(((SendFlower) ADetailGindex.LDownTaskList.LDownTaskList.get(ADetailGindex.LDownTaskList.LDownTaskList.size() - 1)).DEvent[ui.DEvent_2]);
                    return true;
                }
                return true;
           }
        } else {
            game.canvas.XSCUI ui = main.rbrs.OrgPlayerActivity.CLihuiControl.CLihuiControl;
            if (OrgPlayerActivity_2 == 0) {
                ui.DEvent();
                main.rbrs.OrgPlayerActivity.CLihuiControl.CLihuiControl.Make_view();
                ADetailGindex.LDownTaskList.LDownTaskList(((SendFlower) ADetailGindex.LDownTaskList.LDownTaskList.get(ADetailGindex.LDownTaskList.LDownTaskList.size() - 1)).DEvent[LDownTaskList]);
                return true;
            }
            if (ui.DrawBitmap()) {
                main.rbrs.OrgPlayerActivity.CLihuiControl.CLihuiControl.Make_view();
                if(main.rbrs.OrgPlayerActivity.CLihuiControl.CLihuiControl.DEvent_2>=0){
                    ADetailGindex.LDownTaskList.LDownTaskList(((SendFlower) ADetailGindex.LDownTaskList.LDownTaskList.get(ADetailGindex.LDownTaskList.LDownTaskList.size() - 1)).DEvent[main.rbrs.OrgPlayerActivity.CLihuiControl.CLihuiControl.DEvent_2]);
                    return true;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Runs each frame while waiting: sleeps about 65% of one frame and counts the timer down,
     * stopping at zero.
     */
    @Override
    public void DrawBitmap() {
        try {
            // 1000 / DSystem is integer division when DSystem is an int, and it throws
            // ArithmeticException on zero.
            Thread.sleep((long) ((1000 / meltera.rt.DTitle.DSystem) * 0.65));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(OrgPlayerActivity_2>0){
            --OrgPlayerActivity_2;
        }
        game.canvas.DSystem system=main.rbrs.OrgPlayerActivity.CLihuiControl.HotPath;
        game.canvas.XSCUI ui=system==null ? main.rbrs.OrgPlayerActivity.CLihuiControl.CLihuiControl : system.LDownTaskList();
        ui.DEvent(XSTitle,OrgPlayerActivity_2);
    }

    /**
     * Index of the last branch; -1 until the command runs.
     */
    public int LDownTaskList=-1;
    public int OrgPlayerActivity_2;
    public boolean DFloatButtonData=false;
    public boolean CLihuiControl=false;
    public boolean DEvent=false;
    public int XAnim=-1;
    public int CMovePic=-1;
    public int CLifeLine=-1;
    public String DHeader;
    public int DrawBitmap;
    public int DSystem_2;
    public String Make_view;
    public boolean HotPath;
    public int GetUrl=0;
    public Rect XSCG;
    public int DTitle_2=-1;
    public int UpService=-1;
    public int XSCUI=-1;
    public int XSTitle;
}
