package game.scene;

import meltera.rt.SpriteButton;

import weldavan.game.scene.Scene;

import game.data.SystemConfig;

public class SystemMenuScene extends Scene
{
  public meltera.rt.Sprite background;
  public boolean closeAfterFade;
  public game.data.GameMenuData menuLayout;
  public SpriteButton[] menuButtons;
  /**
   * Frames left in the current fade; while above zero, update() only counts down.
   */
  public int fadeFrames;
  
  // Fades the background and all buttons over fadeFrames frames; the menu closes afterwards if closeAfter is set.
  public void fade(float fromOpacity, float toOpacity, boolean closeAfter)
  {
    // The fade always lasts 5 frames, and update() counts this down once per frame before it
    // handles input again.
    fadeFrames = 5;
    // fade() uses menuButtons and background, so init() calls it only after both are built.
    for (int i = 0; i < menuButtons.length; i++)
    {
      if (menuButtons[i] != null)
      {
        // Each button is set to the start opacity first so the fade does not begin from whatever
        // opacity it had before.
        menuButtons[i].setAlpha(fromOpacity);
        menuButtons[i].fadeTo(toOpacity, fadeFrames);
      }
    }
    // The background starts from fromOpacity, and the fade to toOpacity runs over the same frame
    // count as the buttons.
    background.alpha = fromOpacity;
    background.fade(background.alpha, toOpacity, fadeFrames);
    // This is read only when the countdown reaches zero, so a later call with closeAfter false
    // cancels a pending close.
    closeAfterFade = closeAfter;
  }
  
  @Override
  public void update()
  {
    // Fade in progress; close the menu once a closing fade ends.
    if (fadeFrames > 0)
    {
      // Example: a fade of 5 frames is counted down over five update() calls; dispose() runs on
      // the fifth if closing, and input is read again from the sixth.
      fadeFrames -= 1;
      if (closeAfterFade && (fadeFrames == 0)) {
        dispose();
      }
      return;
    }
    // The flag is cleared before the close runs, so one back request closes the menu once.
    if (meltera.rt.InputState.backPressed)
    {
      meltera.rt.InputState.backPressed = false;
      closeMenu();
    }
    // An exception in button handling is printed and ends only this frame's input loop.
    try
    {
      // A null slot means that button was never created because an image was missing, so it is
      // skipped here and in every other loop.
      SpriteButton[] buttons = menuButtons;
      int count = buttons.length;
      int i = 0;
      while (i < count)
      {
        SpriteButton button = buttons[i];
        if (button != null)
        {
          // updateSelected() runs on each non-null button every frame, before the click check.
          button.updateSelected();
          if (button.isClicked())
          {
            // With main.rbrs.GameState.selectOnFirstTap set, the first press only marks the button and a second press activates it.
            if ((!main.rbrs.GameState.selectOnFirstTap) || (button.forceSelected))
            {
              activateButton(button);
            }
            else
            {
              // Only one button stays marked at a time; marking this one clears the mark on all
              // the others.
              button.forceSelected = true;
              SpriteButton[] others = menuButtons;
              int otherCount = others.length;
              int m = 0;
              while (m < otherCount)
              {
                SpriteButton other = others[m];
                if ((other != null) && (other != button)) {
                  other.forceSelected = false;
                }
                m++;
              }
            }
          }
        }
        i++;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Buttons are matched by the label given in init(), so these strings must match the names
   * array there.
   */
  public final void activateButton(SpriteButton button)
  {
    if (button.tag.equals("Save"))
    {
      // Each choice starts the closing fade, and the new view is assigned right away while the
      // fade is still running.
      fade(1.0F, 0.0F, true);
      meltera.rt.EngineGlobals.scene = new SaveLoadScene(false, true);
    }
    else if (button.tag.equals("Load"))
    {
      fade(1.0F, 0.0F, true);
      meltera.rt.EngineGlobals.scene = new SaveLoadScene(false, false);
    }
    else if (button.tag.equals("Replay"))
    {
      fade(1.0F, 0.0F, true);
      meltera.rt.EngineGlobals.scene = new BacklogScene();
    }
    else if (button.tag.equals("Auto"))
    {
      fade(1.0F, 0.0F, true);
      // This flips the flag on each press instead of setting it.
      main.rbrs.GameState.session.autoPlay ^= true;
      meltera.rt.EngineGlobals.scene = new GameScene();
    }
    else if (button.tag.equals("System"))
    {
      fade(1.0F, 0.0F, true);
      meltera.rt.EngineGlobals.scene = new SettingsScene(false);
    }
    else if (button.tag.equals("Back"))
    {
      // Back plays the same click sound as init() and closeMenu() do before the fade-out
      // starts.
      main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
      // After the fade, dispose() sets the scene to GameScene, so Back returns to the game.
      fade(1.0F, 0.0F, true);
    }
  }
  
  @Override
  public void init()
  {
    main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
    menuLayout = main.rbrs.GameState.gameData.system.gameMenu;
    background = new meltera.rt.Sprite("Graphics/UI/" + menuLayout.background);
    background.setLayer(9998);
    // The order matters: index i picks the layout entry and the style at the same position, so
    // that table needs at least six entries.
    String[] names = { "Save", "Load", "Replay", "Auto", "System", "Back" };
    menuButtons = new SpriteButton[names.length];
    for (int i = 0; i < menuButtons.length; i++)
    {
      // A styleIndex outside buttonStyles throws here and stops the remaining buttons from being
      // built.
      game.data.ButtonStyle style = main.rbrs.GameState.gameData.system.buttonStyles[menuLayout.buttons[i].styleIndex];
      // Buttons without both images are left out.
      if ((!style.normalImage.isEmpty()) && (!style.pressedImage.isEmpty()))
      {
        SystemConfig system = main.rbrs.GameState.gameData.system;
        menuButtons[i] = new SpriteButton("Graphics/Button/" + style.normalImage.name, "Graphics/Button/" + style.pressedImage.name, "", null, false, false, system.textEffectType, system.textEffectColor);
        menuButtons[i].setX(menuLayout.buttons[i].x);
        menuButtons[i].setY(menuLayout.buttons[i].y);
        // The buttons draw at 9999, just above the background at 9998.
        menuButtons[i].setLayer(9999);
        menuButtons[i].setVisible(true);
        menuButtons[i].tag = names[i];
      }
    }
    // The menu opens with a fade-in and does not close afterwards.
    fade(0.0F, 1.0F, false);
  }
  
  /**
   * Same closing fade as Back, so the menu returns to GameScene through dispose() once the fade
   * ends.
   */
  public final void closeMenu()
  {
    main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
    fade(1.0F, 0.0F, true);
  }
  
  @Override
  public void dispose()
  {
    // Releases the background and every button that was created, then returns to the GameScene.
    background.release();
    for (SpriteButton button : menuButtons)
    {
      if (button != null) {
        button.release();
      }
    }
    meltera.rt.EngineGlobals.scene = new GameScene();
  }
}
