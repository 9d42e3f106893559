package shops;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.RuntimeEnvironment;

import standin.host.Device;

/** Shared steps of the shop tests: into the main game, and what the program keeps. */
final class Play {
    static Device newGame() {
        return new Device().open(true).toTitle().newGame();
    }

    static int flowers() {
        return main.box.data.AppGlobals.flowerCount;
    }

    static int variable(int id) {
        return main.rbrs.GameState.session.variables.valueAt(id);
    }

    /** The flower count kept in flower.oge. */
    static int keptFlowers() throws IOException {
        byte[] b = Files.readAllBytes(Paths.get(main.rbrs.GameState.rootPath + "flower.oge"));
        // The first four bytes of the file, read as a little-endian int; a file shorter than four
        // bytes throws.
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    /** Has the main game's interpreter run one script command, as a nested command list. */
    static void command(int code, String... args) {
        // Only one command is given, with its argument count taken from the array.
        game.interpreter.Interpreter nested = new game.interpreter.Interpreter();
        nested.start(new game.data.EventCommand[]{new game.data.EventCommand(code, 0, args.length, args)});
        // Set after start so the command list ends without changing the scene.
        nested.keepSceneOnEnd = true;
        // The command is handed to the main game's interpreter, and callers wait for its effect
        // after this returns.
        main.rbrs.GameState.interpreter.child = nested;
    }

    static boolean shows(Bitmap shown, String asset) throws IOException {
        // The asset is decoded again on each call; sameAs compares size, config and pixels.
        return shown.sameAs(BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(asset)));
    }

    private Play() {
    }
}
