/*
 * Runs a new game through the script's loop, compound condition, random and arithmetic commands,
 * checks the variables and string slots they leave, then feeds window 0 a message whose text is a
 * string escape and checks the line count.
 */
package story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import main.rbrs.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.Device;

@RunWith(RobolectricTestRunner.class)
public class VariablesTest {
    @Test
    public void loopsConditionsAndVariableAndStringOperationsGiveTheShownValues() throws Exception {
        Device d = Play.newGame();
        try {
            Play.until(d, () -> Play.shows("两个条件都成立"));
            assertEquals("the loop broke at 3", 3, Play.v(2));
            Play.until(d, () -> Play.shows("骰子"));
            assertEquals(42, Play.v(3));
            int dice = GameState.session.extendedVariables.valueAt(0);
            assertTrue("random 1..5: " + dice, dice >= 1 && dice <= 5);
            assertEquals(42, GameState.session.extendedVariables.valueAt(1));
            assertEquals("小橙的日记", GameState.session.strings.stringAt(1));
            assertEquals("答案是42", GameState.session.strings.stringAt(2));
            // The \x index is one-based: \x[ 1] reads valueAt(0), the dice, just as slot 2's
            // "答案是\x[2]" gave valueAt(1) = 42.
            assertEquals("an index with a space", "骰子" + dice + "点", game.canvas.MessageWindow.expand("骰子\\x[ 1]点", 0, 0));

            // a nested text whose string holds a line break breaks the line
            game.canvas.MessageWindow w = Play.stage().messageWindows[0];
            // Cloning leaves the window's own argument array unchanged; index 2 is the message
            // text.
            String[] texts = w.messageArgs.clone();
            texts[2] = "\\t[4]";
            GameState.session.strings.strings[3] = "上\\n下";
            Play.paused(d, () -> w.showMessage(texts, false, false));
            // Done once the source text is used up and the window waits for input.
            assertTrue(d.waitFor(() -> w.sourceText.isEmpty() && w.waitingText, 5000));
            assertEquals(1, w.lineCount);
        } finally {
            d.close();
        }
    }
}
