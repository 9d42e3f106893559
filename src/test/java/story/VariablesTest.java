package story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import main.rbrs.OrgPlayerActivity;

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
            int dice = OrgPlayerActivity.SPUtils.XAnim.DEvent(0);
            assertTrue("random 1..5: " + dice, dice >= 1 && dice <= 5);
            assertEquals(42, OrgPlayerActivity.SPUtils.XAnim.DEvent(1));
            assertEquals("小橙的日记", OrgPlayerActivity.SPUtils.XSCUI.DEvent(1));
            assertEquals("答案是42", OrgPlayerActivity.SPUtils.XSCUI.DEvent(2));
        } finally {
            d.close();
        }
    }
}
