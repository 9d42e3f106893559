/*
 * Writes a save file whose story label does not exist in this game and runs load command 218 on
 * it. The test then waits for a toast carrying the update message.
 */
package menus;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.host.Device;

@RunWith(RobolectricTestRunner.class)
public class LoadCommandTest {
    @Test
    public void theLoadCommandSaysSoWhenTheSaveIsNotInThisGame() throws Exception {
        Device d = Menus.title();
        try {
            Menus.newGame(d);
            // slot 3: the two header texts, then a story label this game does not have
            Files.write(new File(main.rbrs.GameState.rootPath + "save2.oge").toPath(),
                ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN).putInt(0).putInt(0).putInt(99999).array());
            // run returns once the child command ends or another scene opens, and the toast may
            // come later, hence the poll below.
            Menus.run(d, 218, "1", "3");
            // String.valueOf turns a missing toast into "null", so the poll keeps waiting instead
            // of throwing.
            assertTrue(d.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("更新一下章节内容"), 5000));
        } finally {
            d.close();
        }
    }
}
