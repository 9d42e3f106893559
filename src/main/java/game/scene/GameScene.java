package game.scene;

import weldavan.game.scene.Scene;

import main.box.data.AppGlobals;

/**
 * Per-frame game scene. It polls the menu buttons, runs the interpreter, prunes chat entries,
 * steps screen shake and overlay fade, and fades the background sounds.
 */
public class GameScene extends Scene
{

    @Override
    public void update()
    {
        // The flag is consumed once. It is cleared before the call, so dispose() runs only on
        // the frame that saw it set.
        if (AppGlobals.DFloatButtonData)
        {
            AppGlobals.DFloatButtonData = false;
            // This disposes whatever EngineGlobals.scene currently is. That frame skips the menu
            // checks, but the rest of update() still runs.
            meltera.rt.EngineGlobals.scene.dispose();
        }
        else
        {
            if (main.rbrs.GameState.stage.menuButton != null)
            {
                main.rbrs.GameState.stage.menuButton.updateSelected();
            }
            if ((meltera.rt.InputState.menuPressed || main.rbrs.GameState.stage.menuButton.isClicked() || meltera.rt.InputState.DHeader)
                    && main.rbrs.GameState.gameData.system.showMenuButton)
            {
                meltera.rt.InputState.resetFlags();
                main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
                if (main.rbrs.GameState.saveThumbnail != null)
                {
                    // The old bitmap is recycled and then nulled, so later frames cannot draw or
                    // recycle it again.
                    main.rbrs.GameState.saveThumbnail.recycle();
                    main.rbrs.GameState.saveThumbnail = null;
                }
                // A zero menuScreenIndex with a null or empty customScreens array, and the value
                // 10001, both fall back to SystemMenuScene. Any other menuScreenIndex value is passed
                // to CustomScreenScene.
                if (main.rbrs.GameState.gameData.system.menuScreenIndex == 0 && (main.rbrs.GameState.gameData.system.customScreens == null || main.rbrs.GameState.gameData.system.customScreens.length <= 0))
                {
                    meltera.rt.EngineGlobals.scene = new SystemMenuScene();
                }
                else if (main.rbrs.GameState.gameData.system.menuScreenIndex != 10001)
                {
                    meltera.rt.EngineGlobals.scene = new CustomScreenScene(main.rbrs.GameState.gameData.system.menuScreenIndex);
                }
                else
                {
                    meltera.rt.EngineGlobals.scene = new SystemMenuScene();
                }
            }
            // A click changes scene only while the floating button is visible. If the menu and the
            // floating button both fire in one frame, this later assignment wins.
            if (main.rbrs.GameState.stage.floatingMenuButton != null)
            {
                main.rbrs.GameState.stage.floatingMenuButton.updateSelected();
                if (main.rbrs.GameState.stage.floatingMenuButton.isClicked())
                {
                    if (main.rbrs.GameState.stage.floatingMenuButton.background.visible)
                    {
                        meltera.rt.EngineGlobals.scene = new FloatingMenuScene();
                    }
                }
            }
            if (meltera.rt.InputState.backPressed)
            {
                // The flag is cleared before the call, so showExitDialog() runs once per time the
                // flag is set.
                meltera.rt.InputState.backPressed = false;
                ((main.test.opalyer.OrgPlayerActivity) meltera.rt.EngineGlobals.context).showExitDialog();
            }
        }

        // Runs every frame, even on a frame that has just assigned a menu scene.
        if (main.rbrs.GameState.interpreter != null)
        {
            main.rbrs.GameState.interpreter.update();
        }


        if (main.rbrs.GameState.stage != null)
        {
            if (main.rbrs.GameState.stage.chatList != null)
            {
                // When the last item has mode == 1, its choiceMenu.update() runs.
                // Each other item gets dispose() only if the running total is still under the
                // threshold, the next item is not flagged, its own released is false, and it is
                // not the last. The threshold is contentHeight - viewHeight * 2, so a contentHeight
                // of 100 with viewHeight 10 gives 80.
                int underLimit = 1;
                int totalHeight = 0;
                for (int i = 0; i < main.rbrs.GameState.stage.chatList.entries.size(); i++)
                {
                    if (((game.canvas.ChatEntry) main.rbrs.GameState.stage.chatList.entries.get(i)).mode == 1)
                    {
                        if (i == main.rbrs.GameState.stage.chatList.entries.size() - 1)
                        {
                            ((game.canvas.ChatEntry) main.rbrs.GameState.stage.chatList.entries.get(i)).choiceMenu.update();
                        }
                    }
                    totalHeight += ((game.canvas.ChatEntry) main.rbrs.GameState.stage.chatList.entries.get(i)).height;
                    // once the running total reaches the limit, the remaining items are skipped
                    if (totalHeight >= main.rbrs.GameState.stage.chatList.contentHeight - main.rbrs.GameState.stage.chatList.viewHeight * 2)
                    {
                        underLimit = 0;
                    }
                    if (underLimit != 0)
                    {
                        if ((i + 1 < main.rbrs.GameState.stage.chatList.entries.size()
                                && ((game.canvas.ChatEntry) main.rbrs.GameState.stage.chatList.entries.get(i + 1)).mode == 1)
                                || ((game.canvas.ChatEntry) main.rbrs.GameState.stage.chatList.entries.get(i)).released
                                || i == main.rbrs.GameState.stage.chatList.entries.size() - 1)
                        {

                        }
                        else
                        {
                            ((game.canvas.ChatEntry) main.rbrs.GameState.stage.chatList.entries.get(i)).dispose();
                        }
                    }
                }
            }
            // Null slots in messageWindows are skipped.
            for (game.canvas.MessageWindow window : main.rbrs.GameState.stage.messageWindows)
            {
                if (window != null)
                {
                    window.updateText(window.autoTextMode, false);
                }
            }

            main.rbrs.GameState.stage.pictureButtons.update();
            main.rbrs.GameState.stage.choiceMenu.update();
            if (main.rbrs.GameState.stage.shakeFrames >= 1
                    || main.rbrs.GameState.stage.shakeOffset != 0
                    || main.rbrs.GameState.stage.shakeFrames == -1)
            {
                // The step per frame is the product of three fields. shakeDirection is stepped below,
                // which changes this product on later frames.
                int change = main.rbrs.GameState.stage.shakePower * main.rbrs.GameState.stage.shakeSpeed * main.rbrs.GameState.stage.shakeDirection;
                // With shakeFrames at 0 or 1, a step that would flip the sign of shakeOffset clamps
                // it to 0 instead. For example, shakeOffset = 3 and change = -5 gives (-2) * 3 < 0,
                // so shakeOffset becomes 0.
                if (main.rbrs.GameState.stage.shakeFrames != -1 && main.rbrs.GameState.stage.shakeFrames <= 1 && (change + main.rbrs.GameState.stage.shakeOffset) * main.rbrs.GameState.stage.shakeOffset < 0)
                {
                    main.rbrs.GameState.stage.shakeOffset = 0;
                }
                else
                {
                    main.rbrs.GameState.stage.shakeOffset += change;
                }
                // Past +2 * shakePower, shakeDirection is decremented. Below -2 * shakePower, it
                // is incremented. Either way the value is pushed back
                // toward zero on following frames.
                if (main.rbrs.GameState.stage.shakeOffset >= main.rbrs.GameState.stage.shakePower * 2)
                {
                    main.rbrs.GameState.stage.shakeDirection--;
                }
                if (main.rbrs.GameState.stage.shakeOffset < -main.rbrs.GameState.stage.shakePower * 2)
                {
                    main.rbrs.GameState.stage.shakeDirection++;
                }

                // A positive shakeFrames counts down one per frame. -1 resets shakeOffset to
                // shakePower * shakeSpeed every frame. Only at 0 does resetShake() run.
                if (main.rbrs.GameState.stage.shakeFrames >= 1)
                {
                    main.rbrs.GameState.stage.shakeFrames--;
                }
                else if (main.rbrs.GameState.stage.shakeFrames == -1)
                {
                    main.rbrs.GameState.stage.shakeOffset = main.rbrs.GameState.stage.shakePower * main.rbrs.GameState.stage.shakeSpeed;
                }
                else
                {
                    main.rbrs.GameState.stage.resetShake();
                }
            }
            if (main.rbrs.GameState.stage.overlayFadeFrames >= 1)
            {
                // Multiplying by (n-1)/n and then decrementing n reaches 0 after n frames. With n
                // = 4 the factors are 3/4, 2/3, 1/2 and finally 0. The multiply comes before the
                // divide.
                main.rbrs.GameState.stage.overlaySprite.alpha *= (main.rbrs.GameState.stage.overlayFadeFrames - 1);
                main.rbrs.GameState.stage.overlaySprite.alpha /= main.rbrs.GameState.stage.overlayFadeFrames;
                main.rbrs.GameState.stage.overlayFadeFrames--;
            }
            main.rbrs.GameState.stage.weather.update();
            int random = main.rbrs.GameState.stage.random.nextInt(10);
            // shakeOffset = 25 gives x = 10. A negative shakeOffset makes sqrt return NaN, and the
            // int cast turns that into 0.
            int x = (int) (2 * Math.sqrt(main.rbrs.GameState.stage.shakeOffset));
            // nextInt(10) gives an even number in 5 of 10 cases, so each axis gets either sign
            // with equal chance.
            x = random % 2 == 0 ? x : -x;
            // Both axes share the same magnitude but draw their signs independently.
            main.rbrs.GameState.stage.stageViewport.offsetX = x;
            random = main.rbrs.GameState.stage.random.nextInt(10);
            x = (int) (2 * Math.sqrt(main.rbrs.GameState.stage.shakeOffset));
            x = random % 2 == 0 ? x : -x;
            main.rbrs.GameState.stage.stageViewport.offsetY = x;

            if (main.rbrs.GameState.stage.fastForwardIndicator != null)
            {
                main.rbrs.GameState.stage.fastForwardIndicator.update();
            }
        }
        // The else branch above has already cleared backPressed, so this fires only when the
        // DFloatButtonData branch ran or the flag was set again during this frame. The flag is not
        // cleared here.
        if (meltera.rt.InputState.backPressed && !main.rbrs.GameState.customScreenActive)
        {
            main.test.opalyer.OrgPlayerActivity.showExitDialog();
        }
        //音乐音量过度
        if (main.rbrs.SoundPlayer.bgmFading)
        {
            // The counter is decremented before the ratio is taken, so the last audible frame has
            // a counter of 1. With bgmFadeFrames 30 and a counter of 15, the base volume is 0.5.
            main.rbrs.SoundPlayer.bgmFadeFramesLeft--;
            float volume = (float) main.rbrs.SoundPlayer.bgmFadeFramesLeft / main.rbrs.SoundPlayer.bgmFadeFrames;
            // A positive bgmVolume overrides the stored setting. Otherwise the setting is
            // read as a percentage and divided by 100.
            volume *= 0 < main.rbrs.SoundPlayer.bgmVolume
                    ? main.rbrs.SoundPlayer.bgmVolume : (main.rbrs.GameState.session.bgmVolume / 100f);
            // The volume is computed every frame but applied only while frames remain.
            if (main.rbrs.SoundPlayer.bgmFadeFramesLeft > 0)
            {
                main.rbrs.SoundPlayer.bgmPlayer.setVolume(volume, volume);
            }
            else
            {
                // At zero the player is stopped, and every field of this transition is reset so
                // the next one starts clean.
                main.rbrs.SoundPlayer.bgmPlayer.stop();
                main.rbrs.SoundPlayer.bgmVolume = 0;
                main.rbrs.SoundPlayer.bgmFadeFramesLeft = 0;
                main.rbrs.SoundPlayer.bgmFading = false;
            }
        }
        //音乐音量淡出
        if (main.rbrs.SoundPlayer.bgsFading)
        {
            main.rbrs.SoundPlayer.bgsFadeFramesLeft--;
            // This follows the same countdown as above, scaled by session.bgsVolume / 100. A
            // counter of 20 with bgsFadeFrames 40 and a setting of 50 gives 0.25.
            float fadeVolume = (float) main.rbrs.SoundPlayer.bgsFadeFramesLeft / main.rbrs.SoundPlayer.bgsFadeFrames;
            fadeVolume *= main.rbrs.GameState.session.bgsVolume / 100f;
            // The counter is clamped to 0 so it cannot go negative before the fade ends.
            if (main.rbrs.SoundPlayer.bgsFadeFramesLeft <= 0)
            {
                main.rbrs.SoundPlayer.bgsFadeFramesLeft = 0;
                main.rbrs.SoundPlayer.bgsFading = false;
                main.rbrs.SoundPlayer.bgsPlayer.stop();
            }
            else
            {
                main.rbrs.SoundPlayer.bgsPlayer.setVolume(fadeVolume, fadeVolume);
            }
        }

        // Memory display runs only in debug mode.
        if (meltera.rt.EngineGlobals.debug)
        {
            main.test.opalyer.OrgPlayerActivity.displayBriefMemory(meltera.rt.EngineGlobals.context);
        }
        // screenUi is drawn only when dataVersion is at least 104, the same condition under which
        // init() creates it.
        if (main.rbrs.GameState.stage.screenUi != null && main.rbrs.GameState.dataVersion >= 104)
        {
            main.rbrs.GameState.stage.screenUi.update();
        }
    }

    @Override
    public void dispose()
    {

    }

    @Override
    public void init()
    {

        // customScreenIndex is set to -1 before the menu buttons receive the showMenuButton value.
        main.rbrs.GameState.customScreenIndex = -1;

        main.rbrs.GameState.stage.menuButton.setVisible(main.rbrs.GameState.gameData.system.showMenuButton);
        if (main.rbrs.GameState.stage.floatingMenuButton != null)
        {
            main.rbrs.GameState.stage.floatingMenuButton.setVisible(main.rbrs.GameState.gameData.system.showMenuButton);
        }
        // screenUi is created lazily and only once. It is never created while dataVersion is below
        // 104.
        if (main.rbrs.GameState.stage.screenUi == null && main.rbrs.GameState.dataVersion >= 104)
        {
            main.rbrs.GameState.stage.screenUi = new ScreenUi();
        }
        // Cleared on entry so a long press recorded before this scene does not carry into it.
        meltera.rt.InputState.longPress = false;
    }
}
