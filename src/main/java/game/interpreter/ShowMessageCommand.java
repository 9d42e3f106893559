package game.interpreter;

import android.text.TextUtils;

import java.util.List;

import weldavan.game.data.AnimationTrack;
import weldavan.game.data.AnimationSet;
import game.canvas.MessageWindow;

/**
 * Script command that picks an entry of the messageWindows array by index and prepares it; isFinished
 * reports completion once that entry is idle.
 */
public class ShowMessageCommand extends Command {
    /**
     * Only the context is stored; its record's arguments are read again by start and update.
     */
    public ShowMessageCommand(CommandContext receiver) {
        this.receiver = receiver;
    }

    public final CommandContext receiver;

    @Override
    public boolean isFinished() {
        // Looks up the entry chosen by the most recent start call; index must stay within
        // messageWindows's bounds.
        MessageWindow window = main.rbrs.GameState.stage.messageWindows[windowIndex];
        // Starts false, so a missing entry at windowIndex is reported as not finished.
        boolean isdone = false;
        if (window != null) {
            if (!window.textSprite.visible && !window.nameSprite.visible) {
            }
            // The command counts as done unless messageActive is set or remainingText still holds text.
            isdone = true;
            if (window.messageActive) {
                isdone = false;
            } else if (window.remainingText.length() > 0) {
                isdone = false;
            }
            if (isdone) {
                // The window is hidden only when windowIndex is non-zero and messageOptions has
                // dualWindows set with hideWhenDone equal to 1.
                boolean isBack = window.windowIndex != 0 && window.messageOptions != null && window.messageOptions.dualWindows && window.messageOptions.hideWhenDone == 1;
                if (isBack) {
                    window.hide();
                }
            }
        }
        return isdone;
    }

    /**
     * Set by start and then read by isFinished and update; it stays 0 unless argument 17 picks
     * another entry.
     */
    public int windowIndex = 0;//下标

    /**
     * Called while the command waits. With no text left, it sets delayLimit on matching animation
     * tracks; otherwise it forwards speakerName again.
     */
    @Override
    public void update() {
        // Only the selected entry is handled; the others are skipped.
        for (int i = 0; i < main.rbrs.GameState.stage.messageWindows.length; i++) {
            MessageWindow window = main.rbrs.GameState.stage.messageWindows[i];
            if (windowIndex == i) {
                // Width starts at 20, adds 3 per character of the name and is capped at 60, so a
                // 5-character name gives 35 and any name of 14 or more characters gives 60.
                if (window.remainingText.length() <= 0) {
                    // speakerName has equals called on it, so it must not be null; start sets
                    // every entry to "" before showMessage.
                    String speaker = window.speakerName;
                    //统计可用宽度
                    String bodyText = MessageWindow.toCodeChars(receiver.record.args[2]);
                    // The length counted is that of argument 3 after toCodeChars; a null result
                    // leaves the width at 20.
                    int width = 20;
                    if (bodyText != null) {
                        width += bodyText.length() * 3;
                    }
                    if (width > 60) {
                        width = 60;
                    }
                    //遍历匹配的元素
                    for (int j = 0; j < main.rbrs.GameState.stage.animatedPictures.slots.length; j++) {
                        // Slots with no animationSet, or that are not visible, are skipped.
                        if (main.rbrs.GameState.stage.animatedPictures.slots[j].animationSet != null) {
                            if(main.rbrs.GameState.stage.animatedPictures.slots[j].visible){
                                // The inner loop goes over the same tracks list once per
                                // element, but triggered is cleared on first assignment, so
                                // each line takes the width at most once.
                                for (int k = 0; k < main.rbrs.GameState.stage.animatedPictures.slots[j].animationSet.tracks.size(); k++) {
                                    AnimationSet elementData = main.rbrs.GameState.stage.animatedPictures.slots[j].animationSet;
                                    List<AnimationTrack> drawIconList = elementData.tracks;
                                    for (AnimationTrack line : drawIconList) {
                                        // Matches when the set's triggerName equals this entry's
                                        // speakerName, or is empty and so applies to any entry.
                                        if (speaker.equals(elementData.triggerName) || TextUtils.isEmpty(elementData.triggerName)) {
                                            // Only mode 2 tracks take the width; other modes are
                                            // left alone.
                                            if (line.mode == 2) {

                                                // triggered works as a one-shot flag, so a track
                                                // that already took a width is not changed again
                                                // until something sets triggered once more.
                                                if (line.triggered) {
                                                    line.triggered = false;
                                                    line.delayLimit = width;
                                                }
                                            }
                                        }
                                    }
                                }

                            }

                        }
                    }

                } else {
                    // When remainingText is non-empty, the entry's speakerName is passed to
                    // animatedPictures instead.
                    main.rbrs.GameState.stage.animatedPictures.startTalking(window.speakerName);
                }
            }
        }
    }


    /**
     * Picks the entry, clears every speakerName, shows the message in the chosen entry and
     * forwards each entry's speakerName. It returns false.
     */
    @Override
    public boolean start() {
        //获取指定下标
        windowIndex = 0;
        // Read only when windowChosen is set, so an unused or malformed fourth group leaves index
        // 0.
        int chosenWindow = 0;
        boolean windowChosen = false;
        // Argument 17 is optional and has four pipe-separated groups, each a comma list whose
        // first field "1" enables it.
        if (receiver.record.args.length >= 17) {
            // split takes a regex, so the pipe must be escaped.
            String[] tmpcommand = receiver.record.args[16].split("\\|");
            // A malformed number in any group is caught here, so index falls back to 0.
            try {
                // With fewer than four groups nothing is parsed, and index stays 0.
                if (tmpcommand.length >= 4) {
                    String[] savearr = tmpcommand[0].split(",");
                    String[] loadarr = tmpcommand[1].split(",");
                    String[] newuserarr = tmpcommand[2].split(",");
                    String[] windowArgs = tmpcommand[3].split(",");
                    if (savearr.length >= 2) {
                        if (savearr[0].equals("1")) {
                            String str = savearr[1];
                        }
                    }
                    // A bad number here goes to the outer catch before the fourth group is read,
                    // so index stays 0.
                    if (loadarr.length >= 3) {
                        if (loadarr[0].equals("1")) {
                            MessageWindow.toInt(loadarr[1]);
                            MessageWindow.toInt(loadarr[2]);
                        }
                    }
                    if (newuserarr.length >= 2) {
                        if (newuserarr[0].equals("1")) {
                            MessageWindow.toInt(newuserarr[1]);
                            // This read has its own try, so a group 3 with only two fields does
                            // not stop the fourth group from being read.
                            try {
                                MessageWindow.toInt(newuserarr[2]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    //自选数组
                    if (windowArgs.length >= 3) {
                        if (windowArgs[0].equals("1")) {
                            windowChosen = true;
                            // The parsed value is treated as 0-based and shifted by one, so
                            // "1,2,x" selects index 3.
                            chosenWindow = MessageWindow.toInt(windowArgs[1]) + 1;
                            // windowChosen is already set, so a bad third field here does not undo
                            // the chosen index.
                            try {
                                MessageWindow.toInt(windowArgs[2]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (windowChosen) {
                windowIndex = chosenWindow;
            }
        }
        // Every speakerName is cleared before the selected entry is set up, so only that entry's new
        // value gets forwarded below.
        for (MessageWindow window : main.rbrs.GameState.stage.messageWindows) {
            window.speakerName = "";
        }
        // The whole argument array is passed, so showMessage sees the same fields this command
        // parsed.
        main.rbrs.GameState.stage.messageWindows[windowIndex].showMessage(receiver.record.args, false, false);
        // Entries that were not chosen forward the "" set above.
        for (MessageWindow window : main.rbrs.GameState.stage.messageWindows) {
            main.rbrs.GameState.stage.animatedPictures.startTalking(window.speakerName);
        }
        return false;
    }

}
