package game.interpreter;

public class UnlockBgmCommand extends Command {

    public final CommandContext receiver;

    public UnlockBgmCommand(CommandContext context) {
        this.receiver = context;
    }

    @Override
    public boolean start() {

        game.data.UnlockLists unlocks = main.rbrs.GameState.session.unlocks;

        // args[0] must parse as a decimal integer; otherwise Integer.valueOf throws
        // NumberFormatException and nothing is added or saved.
        int bgmId = Integer.valueOf(receiver.record.args[0]);

        // Adds the id only when it is not already in the list, so the list has no duplicates.
        // saveToFile() on unlocks is still called when nothing was added.
        if (unlocks.unlockedBgmIds.indexOf(bgmId) <= -1) {
            unlocks.unlockedBgmIds.add(bgmId);
        }

        main.rbrs.GameState.session.unlocks.saveToFile();

        return false;
    }
}
