/*
 * Tour of the story (the user's part): from the title screen, New game, then the bundled story to
 * its end, tapping through messages and taking each choice by a tap, pressing back on the custom
 * screen and closing the backlog; it ends when the program is back at the title. The game's log
 * ping goes to the log stand-in on this machine (standin.log.LogServer). Prints each step.
 */
package standin.host;

import android.view.KeyEvent;

import game.scene.TitleScene;

import java.util.List;

import standin.log.LogServer;

public class StoryTour {
    /** Pre: the title screen with its buttons. Post: back at the title after the story's end. */
    public static void run(Device d) {
        LogServer log;
        try {
            log = LogServer.install();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("--- story: title screen, log server at " + log.url());
        System.out.println(d.screen());
        d.tap(((TitleScene) d.scene()).buttons[0]);
        System.out.println("tapped New game");
        play(d, "BGM/theme.wav");
        System.out.println("log server got: " + log.requests);
        log.stop();
    }

    /** Plays until the title screen is back; returns the number of steps. */
    static int play(Device d, String firstBgm) {
        String last = "";
        int steps = 0;
        for (; steps < 400; steps++) {
            d.waitFor(() -> !(d.scene() instanceof TitleScene) || ((TitleScene) d.scene()).buttons != null, 5000);
            d.frames(2);
            String now = Story.state(d);
            if (!now.equals(last))
                System.out.println(now);
            last = now;
            if (d.scene() instanceof TitleScene && steps > 0) {
                d.waitFor(() -> d.screen().contains("Exit"), 20000);
                System.out.println("back at the title:\n" + d.screen());
                return steps;
            }
            if (!Story.act(d))
                d.frames(10);
        }
        throw new IllegalStateException("story did not end: " + last);
    }

    /** What the tour reads and does; kept apart so tests can use the same steps. */
    public static final class Story {
        /** Whether the next custom screen is left through its Shop button (the start does that). */
        public static boolean visitShop;

        /** The screen plus the stage's other choices and the sound now playing. */
        public static String state(Device d) {
            StringBuilder out = new StringBuilder(d.screen());
            game.canvas.Stage stage = main.rbrs.GameState.stage;
            if (stage != null) {
                for (game.canvas.MessageWindow w : stage.messageWindows) // the text as drawn, codes expanded
                    if (w.textSprite.visible && w.messageArgs != null && w.messageArgs.length > 2 && w.messageArgs[2].contains("\\"))
                        out.append("\n    shows: ").append(game.canvas.MessageWindow.expand(w.messageArgs[2], 0, 0).replace("|n", " "));
                for (meltera.rt.SpriteButton b : buttons(stage.pictureButtons))
                    out.append("\n  picture choice ").append(Device.button(b));
                if (stage.chatList != null) {
                    out.append("\n  chat mode, ").append(stage.chatList.entries.size()).append(" bubbles");
                    for (meltera.rt.SpriteButton b : buttons(stage.chatList.getLastChoiceMenu()))
                        out.append("\n  chat choice ").append(Device.button(b));
                }
                if (stage.weather != null && stage.weather.effectMode != 0)
                    out.append("\n  weather ").append(stage.weather.effectMode);
                if (stage.shakeFrames != 0)
                    out.append("\n  shaking, power ").append(stage.shakePower);
                if (stage.overlayFadeFrames > 0)
                    out.append("\n  flash fading");
                if (stage.screenUi != null && stage.screenUi.visible)
                    out.append("\n  screen overlay");
                for (int i = 0; i < stage.animatedPictures.slots.length; i++)
                    if (stage.animatedPictures.slots[i].visible && stage.animatedPictures.slots[i].animationSet != null)
                        out.append("\n  animated picture ").append(i).append(' ').append(stage.animatedPictures.slots[i].animationSet.resourceName);
                for (int i = 0; i < stage.pictures.length; i++)
                    if (stage.pictures[i].visible && stage.pictures[i].tag != null)
                        out.append("\n  picture ").append(i).append(' ').append(((java.util.Map<?, ?>) stage.pictures[i].tag).get("path"));
            }
            out.append("\n  sound:").append(playing(main.rbrs.SoundPlayer.bgmPlayer, " BGM " + main.rbrs.SoundPlayer.bgmName))
                .append(playing(main.rbrs.SoundPlayer.bgsPlayer, " BGS " + main.rbrs.SoundPlayer.bgsName))
                .append(playing(main.rbrs.SoundPlayer.sePlayer, " voice")).append(playing(main.rbrs.SoundPlayer.voicePlayer, " SE"));
            return out.toString();
        }

        static String playing(android.media.MediaPlayer p, String what) {
            try {
                return p.isPlaying() ? what : "";
            } catch (IllegalStateException e) {
                return "";
            }
        }

        static List<meltera.rt.SpriteButton> buttons(game.canvas.ButtonList list) {
            if (list == null || !list.active)
                return List.of();
            return (List<meltera.rt.SpriteButton>) list.items;
        }

        /** One user action for what is shown; false when there was nothing to do. */
        public static boolean act(Device d) {
            game.canvas.Stage stage = main.rbrs.GameState.stage;
            if (d.scene() instanceof game.scene.CustomScreenScene && visitShop) {
                visitShop = false;
                game.scene.CustomScreenScene screen = (game.scene.CustomScreenScene) d.scene();
                d.frames(15); // the screen takes taps from its 15th frame on
                d.tap((meltera.rt.SpriteButton) screen.buttons.get(3));
                d.frames(5);
                System.out.println("custom screen: tapped +1 (v10 += 1, then 150 refreshes): number shows "
                        + ((java.util.Map<?, ?>) ((meltera.rt.Sprite) screen.itemSprites.get(1)).tag).get("text"));
                d.tap((meltera.rt.SpriteButton) screen.buttons.get(4));
                ShopTour.shop(d);
                ShopTour.run(d);
                return true;
            }
            if (d.scene() instanceof game.scene.CustomScreenScene) {
                System.out.println("custom screen: pressing back");
                d.key(KeyEvent.KEYCODE_BACK);
                return true;
            }
            if (d.scene() instanceof game.scene.BacklogScene) {
                System.out.println("backlog: tapping its close button");
                d.tap(((game.scene.BacklogScene) d.scene()).closeButton);
                return true;
            }
            if (stage == null)
                return false;
            for (game.canvas.ButtonList l : new game.canvas.ButtonList[]{stage.choiceMenu, stage.pictureButtons,
                    stage.chatList == null ? null : stage.chatList.getLastChoiceMenu()}) {
                List<meltera.rt.SpriteButton> bs = buttons(l);
                if (!bs.isEmpty()) {
                    meltera.rt.SpriteButton pick = bs.get(0);
                    for (meltera.rt.SpriteButton b : bs)
                        if (b.index == 0)
                            pick = b;
                    System.out.println("tapping choice " + Device.button(pick));
                    d.frames(15);
                    d.tap(pick);
                    return true;
                }
            }
            for (game.canvas.MessageWindow w : stage.messageWindows)
                if (w.textSprite.visible && w.messageArgs != null) {
                    d.tap(480, 200);
                    return true;
                }
            return false;
        }
    }
}
