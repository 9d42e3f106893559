/*
 * Builds a logging URL that carries an operation code and game identifiers and fetches it once
 * when run, so it can be handed to a thread or executor.
 */
package game.scene;

import android.os.Build;

import meltera.rt.EngineUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LogPingTask implements Runnable
{
    public final int opCode;

    public LogPingTask(int op)
    {
        opCode = op;
    }

    @Override
    public void run()
    {
        try
        {
            // Only the title is URL-encoded; the other values are appended to the query string as
            // they are.
            String name = URLEncoder.encode(main.rbrs.GameState.gameData.gameTitle, "UTF-8");
            EngineUtil.fetchUrl(System.getProperty("log.url", "http://log.example/api/oweb_log.php") + "?token=&op=" + opCode + "&mac=" + Build.ID + "&name=" + name + "&guid=" + main.rbrs.GameState.gameData.header.guid + "&version=" + main.rbrs.GameState.gameData.header.gameVersion);
        }
        catch (UnsupportedEncodingException e)
        {
            // If encoding fails, the request is skipped.
            e.printStackTrace();
        }
    }
}
