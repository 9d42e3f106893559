/*
 * Checks the script interpreter's rules by running small command lists to their end and then
 * reading the session's variables (v) and extended variables (x). Each test gets a fresh
 * PlayerState and a temporary root folder from freshState. run builds an Interpreter, starts it on
 * commands made by c, and steps it with update until it finishes. Commands nest by indent: a block
 * under an if, else or loop sits one level deeper. Codes 207 and 213 write plain and extended
 * variables, 216 works out a two-step formula, 200 and 217 branch, and 202, 203 and 209 loop and
 * break.
 */
package rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.data.EventCommand;
import game.interpreter.Interpreter;

import main.rbrs.GameState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the story commands rest on, run through the interpreter on small scripts. */
@RunWith(RobolectricTestRunner.class)
public class ScriptRulesTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void freshState() {
        GameState.rootPath = dir.getRoot() + "/"; // extended variables are saved here
        // A new session starts every variable at its default, which the tests read as 0, for
        // example v9 as a zero divisor.
        GameState.session = new game.data.PlayerState();
    }

    /**
     * The argument count passed on is always the number of strings given.
     */
    static EventCommand c(int code, int indent, String... args) {
        return new EventCommand(code, indent, args.length, args);
    }

    /**
     * Steps the interpreter up to 500 updates, so a script that never ends fails the test instead
     * of hanging.
     */
    static void run(EventCommand... script) {
        Interpreter tip = new Interpreter();
        tip.keepSceneOnEnd = true; // no scene to reset at the end
        tip.start(script);
        for (int i = 0; i < 500 && !tip.finished; i++)
            tip.update(false);
        assertTrue("script ended", tip.finished);
    }

    static int v(int i) {
        return GameState.session.variables.valueAt(i);
    }

    static int x(int i) {
        return GameState.session.extendedVariables.valueAt(i);
    }

    @Test
    public void variableOperations() {
        // Arguments of 207 as used here: target, operation (0 set, 1 add, 2 subtract, 3 multiply,
        // 4 divide, 5 remainder), operand kind, operand. Trace: v1 = 17, then (17 + 3) * 2 - 4 =
        // 36; v2 = 17 / 5 = 3; v3 = 17 % 5 = 2; v4 = 9 / 0 = 0; v5 = 7, so the indexed form writes
        // v6 = 11; x1 = 36 + 2 = 38; v8 = 7 * 17 = 119.
        run(c(207, 0, "0", "0", "0", "17"), c(207, 0, "1", "0", "1", "0"), // v1 = v0
            c(207, 0, "1", "1", "0", "3"), c(207, 0, "1", "3", "0", "2"), c(207, 0, "1", "2", "0", "4"), // (17+3)*2-4
            c(207, 0, "2", "0", "0", "17"), c(207, 0, "2", "4", "0", "5"), // 17/5
            c(207, 0, "3", "0", "0", "17"), c(207, 0, "3", "5", "0", "5"), // 17%5
            c(207, 0, "4", "0", "0", "9"), c(207, 0, "4", "4", "0", "0"), // /0 gives 0
            c(207, 0, "5", "0", "0", "7"), c(207, 0, "5", "0", "0", "11", "", "1"), // v[v5-1] = 11
            c(207, 0, "7", "0", "2", "3|8"), // random 3..7
            c(213, 0, "0", "0", "2", "1|6"), c(213, 0, "1", "0", "1", "1"), c(213, 0, "1", "1", "0", "2"), // x1 = v1+2
            c(216, 0, "8", "0", "0", "7", "", "0", "2", "1", "0"), // v8 = 7 * v0
            c(216, 0, "EX|2", "0", "3", "1", "", "0", "-1"), // x2 = x1
            c(216, 0, "9", "0", "0", "1", "", "0", "-1"), c(216, 0, "9", "4", "0", "0", "", "0", "-1")); // /0 gives MAX
        assertEquals(36, v(1));
        assertEquals(3, v(2));
        assertEquals(2, v(3));
        assertEquals(0, v(4));
        assertEquals(11, v(6));
        // The random operand "3|8" gives 3 to 7 with the upper bound left out, and "1|6" gives 1
        // to 5.
        assertTrue(v(7) >= 3 && v(7) < 8);
        assertTrue(x(0) >= 1 && x(0) < 6);
        assertEquals(38, x(1));
        assertEquals(119, v(8));
        assertEquals(38, x(2));
        // 216 turns division by zero into Integer.MAX_VALUE, where 207 gave 0 above.
        assertEquals(Integer.MAX_VALUE, v(9));
    }

    @Test
    public void ifTakesItsBlockOrTheElseForEachComparison() {
        // Operation indexes 0 to 5 follow this order, and each expected value is 5 compared with 4
        // by that operation.
        boolean[] expected = {false, true, false, true, false, true}; // 5 against 4: == >= <= > < !=
        for (int op = 0; op < 6; op++) {
            // v1 becomes 1 in the if block or 2 in the else; v2 is set after the end command at
            // indent 0, so it runs either way.
            run(c(207, 0, "0", "0", "0", "5"), c(207, 0, "9", "0", "0", "4"),
                c(200, 0, "0", "" + op, "1", "9", "1"), c(207, 1, "1", "0", "0", "1"),
                c(211, 0), c(207, 1, "1", "0", "0", "2"),
                c(201, 0), c(207, 0, "2", "1", "0", "1"));
            assertEquals("op " + op, expected[op] ? 1 : 2, v(1));
            assertEquals("after the block", 1, v(2));
            // Reset so the next operation starts from zeroed variables.
            GameState.session = new game.data.PlayerState();
        }
        // The last argument 0 marks no else; v0 == 1 is false in the fresh session, so the block
        // is skipped and only v2 is set.
        run(c(200, 0, "0", "0", "0", "1", "0"), c(207, 1, "1", "0", "0", "1"), c(201, 0), c(207, 0, "2", "0", "0", "1"));
        assertEquals("no else: skipped", 0, v(1));
        assertEquals(1, v(2));
        // With v0 = 0 and v2 = 1, the first 217 needs every condition and both hold; the second
        // needs any, and only v0 == 0 holds.
        run(c(217, 0, "1", "1", "0", "2", "0&0&0&0&0", "2&0&0&1&0"), c(207, 1, "3", "0", "0", "1"),
            c(211, 0), c(207, 1, "3", "0", "0", "2"), c(201, 0),
            c(217, 0, "0", "0", "0", "2", "0&0&0&0&0", "2&0&0&5&0"), c(207, 1, "4", "0", "0", "1"), c(201, 0));
        assertEquals("all: v2 is 1, not 1 and 5", 1, v(3)); // v0 == 0 and v2 == 1
        assertEquals("any", 1, v(4));
    }

    @Test
    public void loopsRepeatAndBreakOutToAfterTheirEnd() {
        // 202 opens a loop, 203 closes it at the same indent, and 209 breaks out of that many
        // loops; operation 1 here is >=. Trace: pass 1 leaves the inner loop at v1 = 2, pass 2 at
        // v1 = 3, and pass 3 breaks both at v0 = 3 with v1 = 4; then v2 = v0.
        run(c(202, 0), c(207, 1, "0", "1", "0", "1"),
            c(202, 1), c(207, 2, "1", "1", "0", "1"),
            c(200, 2, "0", "1", "0", "3", "0"), c(209, 3, "2"), c(201, 2), // third pass: leave both loops
            c(200, 2, "1", "1", "0", "2", "0"), c(209, 3, "1"), c(201, 2), // second inner pass: leave the inner
            c(203, 1),
            c(203, 0),
            c(207, 0, "2", "0", "1", "0"));
        assertEquals(3, v(0));
        assertEquals(4, v(1)); // 2 + 1 + 1
        assertEquals(3, v(2));
    }

    @Test
    public void commandsUnderAnUnknownCodeAreSkippedAndCommentsCanCarryACommand() {
        // Unknown code 999 and the indent-1 command under it are skipped. A 107 text starting with
        // @i~ runs the command encoded after it: code, argument count, then arguments.
        // 207|4|2|0|0|7 sets v2 = 7, while 207|3|... gives four arguments for a count of 3 and
        // runs nothing.
        run(c(999, 0), c(207, 1, "0", "0", "0", "1"), c(207, 0, "1", "0", "0", "1"),
            c(107, 0, "@i~207|4|2|0|0|7"), c(107, 0, "@i~207|3|3|0|0|7"), c(107, 0, "call_award"));
        assertEquals(0, v(0));
        assertEquals(1, v(1));
        assertEquals(7, v(2));
        assertEquals("wrong count: nothing", 0, v(3));
    }

    @Test
    public void aDecimalOperandIsCutToItsWholePart() {
        run(c(207, 0, "0", "0", "0", "2.5"));
        assertEquals(2, v(0));
    }

    @Test
    public void anExtendedOperationLeavesTheNextPlainOneOnTheSameHandlerPlain() {
        // Both records go through one VariableFormulaCommand sharing one CommandContext, so the
        // EX| target of the first must not make the second write an extended variable.
        game.interpreter.CommandContext r = new game.interpreter.CommandContext();
        game.interpreter.VariableFormulaCommand op = new game.interpreter.VariableFormulaCommand(r);
        r.record = c(216, 0, "EX|1", "0", "0", "5", "", "0", "-1");
        op.start();
        r.record = c(216, 0, "1", "0", "0", "6", "", "0", "-1");
        op.start();
        assertEquals(5, x(1));
        assertEquals(6, v(1));
    }

    @Test
    public void extendedDivideAndRemainderByZeroGiveZero() {
        // 213 divides 7 by 0 into x3 and takes 7 % v9 into x4; both give 0, unlike 216.
        run(c(213, 0, "3", "0", "0", "7"), c(213, 0, "3", "4", "0", "0"),
            c(213, 0, "4", "0", "0", "7"), c(213, 0, "4", "5", "1", "9")); // v9 is 0
        assertEquals(0, x(3));
        assertEquals(0, x(4));
    }

    @Test
    public void remainderByZeroGivesMaxAsDivisionDoes() {
        // 7 % v9 with v9 = 0 gives MAX, matching 216's division by zero.
        run(c(216, 0, "2", "0", "0", "7", "", "0", "-1"), c(216, 0, "2", "5", "1", "9", "", "0", "-1")); // v9 is 0
        assertEquals(Integer.MAX_VALUE, v(2));
    }

    @Test
    public void aSecondStepRemainderByZeroGivesMax() {
        // The first step sets 5, and the second takes its remainder by 0, giving MAX.
        run(c(216, 0, "3", "0", "0", "5", "", "0", "4", "0", "0"));
        assertEquals(Integer.MAX_VALUE, v(3));
    }

    @Test
    public void aFirstStepRemainderByAZeroTwoStepResultGivesMax() {
        // v4 = 7, then v4 % (3 - 3): the two-step operand is 0, so the result is MAX.
        run(c(216, 0, "4", "0", "0", "7", "", "0", "-1"), c(216, 0, "4", "5", "0", "3", "", "0", "1", "0", "3")); // 3 - 3
        assertEquals(Integer.MAX_VALUE, v(4));
    }
}
