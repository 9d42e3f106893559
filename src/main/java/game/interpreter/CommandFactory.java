package game.interpreter;

import android.util.Log;

/**
 * Builds the handler object for one command record, keyed on its code. Returns null
 * when there is no handler or the command is skipped.
 */
public class CommandFactory {

    /**
     * One shared holder is reused for every command, so each handler built here sees the fields
     * set by the latest call to createCommand, not a copy of them.
     */
    public CommandContext sharedReceiver = new CommandContext();

    /**
     * The shared holder is set before the skip check, so a skipped command still leaves record and
     * interpreter pointing at it.
     */
    public Command createCommand(game.data.EventCommand control, Interpreter interpreter) {

        // Checked before the holder is touched. A code-107 line with no embedded command therefore
        // leaves the holder on the 107 record.
        if (control == null) {
            return null;
        }

        sharedReceiver.record = control;
        sharedReceiver.interpreter = interpreter;

        // While the skippingBlock flag is set, commands whose indent is above the stored
        // skipIndent are skipped. At an equal indent a code-211 command is also skipped; any other
        // code clears the flag, setting skipIndent to 999.
        if (main.rbrs.GameState.skippingBlock) {
            // A line shallower than skipIndent falls through and is built, but the flag stays set.
            // Only a non-211 line at exactly skipIndent clears it.
            if (main.rbrs.GameState.skipIndent < control.indent) {
                return null;
            } else if (main.rbrs.GameState.skipIndent == control.indent) {

                // 211 maps to ElseCommand below. At the skip level it is dropped and the flag
                // stays set, so the lines under it are skipped as well.
                if (control.code == 211) {
                    return null;
                }

                // 999 is a sentinel. skipIndent is only read while the flag is set.
                main.rbrs.GameState.skipIndent = 999;
                main.rbrs.GameState.skippingBlock = false;
            }
        }

        // Codes with no case below fall through to the end, which sets the flag and stores this
        // command's indent, so that later commands at a deeper indent are skipped.
        switch (control.code) {
            case 100:
                return new ShowMessageCommand(sharedReceiver);
            case 101: {
                return new TextChoiceCommand(sharedReceiver);
            }
            // ChoiceListCommand scans the command list for codes 108 and 102 to find its option
            // blocks and end, so these numbers must stay in step with that scan.
            case 102:
                return new TextChoiceEndCommand(sharedReceiver);
            case 103:
                return new SetTextAutoPlayCommand(sharedReceiver);
            case 108:
                return new TextChoiceBranchCommand(sharedReceiver);
            case 109:
                return new HideMessageWindowsCommand(sharedReceiver);
            case 200:
                return new IfCommand(sharedReceiver);
            case 150:
                return new RefreshCustomSceneCommand(sharedReceiver);
            case 151:
                return new ReturnToGameScreenCommand(sharedReceiver);
            case 203:
                return new LoopEndCommand(sharedReceiver);
            case 104: {
                return new SetTextFastForwardCommand(sharedReceiver);
            }
            case 206: {
                return new JumpToLabelCommand(sharedReceiver);
            }
            case 207: {
                return new VariableOperationCommand(sharedReceiver);
            }
            case 201: {
                return new EndIfCommand(sharedReceiver);
            }
            case 202: {
                return new LoopCommand(sharedReceiver);
            }
            case 204: {
                return new ButtonChoiceCommand(sharedReceiver);
            }
            case 205: {
                return new ButtonChoiceEndCommand(sharedReceiver);
            }
            case 107: {
                // Code 107 reads its first argument as a text command; only index 0 is read, so an
                // empty argument array throws here.
                String str = control.args[0];
                game.data.EventCommand embeddedCommand = null;
                // "call_pay" only acts when the loaded view is a CustomScreenScene: it calls dispose on
                // that view, loads a new FlowerRechargeScene view and sets the interpreter's finished flag.
                if (str.equals("call_pay")) {
                    weldavan.game.scene.Scene view = meltera.rt.EngineGlobals.scene;
                    if (view instanceof game.scene.CustomScreenScene) {
                        // The old scene is disposed before the global is pointed at the new one.
                        view.dispose();
                        meltera.rt.EngineGlobals.scene = new game.scene.FlowerRechargeScene();
                        interpreter.finished = true;
                    }
                } else if (str.equals("call_award")) {
                } else {

                    // 事件控制：@i~事件编号|参数个数|参数...
                    if (str.indexOf("@i~") == 0) {
                        // Any parse failure, such as a non-numeric code or count, is swallowed.
                        // embeddedCommand then stays null and the line yields no command.
                        try {
                            // Form "@i~cmd|count|arg..."; for example "@i~103|2|a|b" gives command
                            // 103 with the arguments a and b.
                            String value = str.substring(3);
                            Log.d("注释转译-详细内容", value + "");
                            // split drops trailing empty strings. "@i~103|2|a|" gives three parts,
                            // so it counts one argument and fails the count check.
                            String[] split = value.split("\\|");
                            Log.d("注释转译-详细内容", split.length + "");
                            if (split.length >= 2) {
                                int argCount = Integer.valueOf(split[1]);
                                // The stated count must equal the number of arguments after the
                                // first two fields, or no command is built and embeddedCommand stays
                                // null.
                                if (argCount == (split.length - 2)) {
                                    int code = Integer.valueOf(split[0]);
                                    Log.d("注释转译-事件编号", code + "");
                                    // Refusing 107 here keeps the re-dispatch below from calling
                                    // itself again.
                                    if (code != 107) {//排除107自身，避免递归
                                        String[] args = new String[split.length - 2];
                                        Log.d("注释转译-时间内容", args + "");
                                        System.arraycopy(split, 2, args, 0, args.length);
                                        // The embedded command takes the 107 line's indent, so the
                                        // skip rules above judge it at that level. On re-dispatch
                                        // the shared record becomes this command.
                                        embeddedCommand = new game.data.EventCommand(code, control.indent, argCount, args);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                // Re-dispatches the built command with the same interpreter, or returns null at once when
                // embeddedCommand is still null; the null return sets no flag.
                return createCommand(embeddedCommand, interpreter);
            }
            case 208: {
                return new GameEndCommand(sharedReceiver);
            }
            case 209: {
                return new BreakLoopCommand(sharedReceiver);
            }
            case 212: {
                return new ButtonChoiceBranchCommand(sharedReceiver);
            }

            case 3001:
                return new SetStringIndirectCommand(sharedReceiver);
            case 213: {
                return new ExtendedVariableOperationCommand(sharedReceiver);
            }
            case 214: {
                return new OpenSceneCommand(sharedReceiver);
            }
            case 307: {
                return new UnlockBgmCommand(sharedReceiver);
            }
            case 215: {
                return new SetStringCommand(sharedReceiver);
            }
            case 210: {
                return new WaitCommand(sharedReceiver);
            }
            case 211: {
                return new ElseCommand(sharedReceiver);
            }
            case 216: {
                return new VariableFormulaCommand(sharedReceiver);
            }
            case 217: {
                return new MultiIfCommand(sharedReceiver);
            }
            case 218: {
                return new SaveLoadCommand(sharedReceiver);
            }
            case 219: {
                return new ChatListModeCommand(sharedReceiver);
            }
            case 1010: {
                return new ChoiceListCommand(sharedReceiver);
            }
            case 1011: {
                return new StyledChoiceCommand(sharedReceiver);
            }
            case 251: {
                return new CallLabelCommand(sharedReceiver);
            }
            case 303: {
                return new ScreenFlashCommand(sharedReceiver);
            }
            case 301: {
                return new ParticleEffectCommand(sharedReceiver);
            }
            case 302: {
                return new ScreenShakeCommand(sharedReceiver);
            }
            case 308: {
                return new UnlockCgCommand(sharedReceiver);
            }
            case 406: {
                return new ShowAnimatedPictureCommand(sharedReceiver);
            }
            case 112: {
                return new ScreenUiVisibilityCommand(sharedReceiver);
            }
            case 502: {
                return new PlaySoundEffectCommand(sharedReceiver);
            }
            case 400: {
                return new ShowPictureCommand(sharedReceiver);
            }
            case 401: {
                return new ErasePictureCommand(sharedReceiver);
            }
            case 402: {
                return new MovePictureCommand(sharedReceiver);
            }
            case 503: {
                return new PlayVoiceCommand(sharedReceiver);
            }
            case 504: {
                return new PlayBackgroundSoundCommand(sharedReceiver);
            }
            case 505: {
                return new StopBgmCommand(sharedReceiver);

            }
            case 506: {
                return new StopSoundEffectCommand(sharedReceiver);

            }
            case 507: {
                return new StopVoiceCommand(sharedReceiver);

            }
            case 508: {
                return new StopBackgroundSoundCommand(sharedReceiver);

            }
            case 501: {
                return new PlayBgmCommand(sharedReceiver);
            }
        }
        // Reached only by codes with no case above.
        main.rbrs.GameState.skippingBlock = true;
        // A later line deeper than this indent returns null until a line at this same indent
        // clears the flag. For example, an unknown code at indent 2 skips the indent-3 lines after
        // it.
        main.rbrs.GameState.skipIndent = control.indent;

        return null;
    }
}
