package game.scene;

import meltera.rt.DrawBitmap;

import weldavan.game.scene.DEvent;

import game.data.SystemConfig;

public class SystemMenuScene extends DEvent
{
  public meltera.rt.HotPath background;
  public boolean closeAfterFade;
  public game.data.GameMenuData menuLayout;
  public DrawBitmap[] menuButtons;
  public int fadeFrames;
  
  // Fades the background and all buttons over fadeFrames frames; the menu closes afterwards if closeAfter is set.
  public void fade(float fromOpacity, float toOpacity, boolean closeAfter)
  {
    // The fade always lasts 5 frames, and DrawBitmap() counts this down once per frame before it
    // handles input again.
    fadeFrames = 5;
    for (int i = 0; i < menuButtons.length; i++)
    {
      if (menuButtons[i] != null)
      {
        // Each button is set to the start opacity first so the fade does not begin from whatever
        // opacity it had before.
        menuButtons[i].DEvent(fromOpacity);
        menuButtons[i].DEvent(toOpacity, fadeFrames);
      }
    }
    // The background starts from fromOpacity, and the fade to toOpacity runs over the same frame
    // count as the buttons.
    background.HotPath = fromOpacity;
    background.DEvent(background.HotPath, toOpacity, fadeFrames);
    // This is read only when the countdown reaches zero, so a later call with closeAfter false
    // cancels a pending close.
    closeAfterFade = closeAfter;
  }
  
  @Override
  public void DrawBitmap()
  {
    // Fade in progress; close the menu once a closing fade ends.
    if (fadeFrames > 0)
    {
      fadeFrames -= 1;
      if ((closeAfterFade) && (fadeFrames == 0)) {
        LDownTaskList();
      }
      return;
    }
    // The flag is cleared before the close runs, so one back request closes the menu once.
    if (meltera.rt.OrgPlayerActivity.DEvent)
    {
      meltera.rt.OrgPlayerActivity.DEvent = false;
      closeMenu();
    }
    try
    {
      // A null slot means that button was never created because an image was missing, so it is
      // skipped here and in every other loop.
      DrawBitmap[] buttons = menuButtons;
      int count = buttons.length;
      int i = 0;
      while (i < count)
      {
        DrawBitmap button = buttons[i];
        if (button != null)
        {
          button.DrawBitmap();
          if (button.LDownTaskList())
          {
            // With main.rbrs.OrgPlayerActivity.selectOnFirstTap set, the first press only marks the button and a second press activates it.
            if ((!main.rbrs.GameState.selectOnFirstTap) || (button.OrgPlayerActivity_2))
            {
              activateButton(button);
            }
            else
            {
              // Only one button stays marked at a time; marking this one clears the mark on all
              // the others.
              button.OrgPlayerActivity_2 = true;
              DrawBitmap[] others = menuButtons;
              int otherCount = others.length;
              int m = 0;
              while (m < otherCount)
              {
                DrawBitmap other = others[m];
                if ((other != null) && (other != button)) {
                  other.OrgPlayerActivity_2 = false;
                }
                m++;
              }
            }
          }
        }
        i++;
      }
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Buttons are matched by the label given in DEvent(), so these strings must match the names
   * array there.
   */
  public final void activateButton(DrawBitmap button)
  {
    if (button.DFloatButtonData.equals("Save"))
    {
      // Each choice starts the closing fade, and the new view is assigned right away while the
      // fade is still running.
      fade(1.0F, 0.0F, true);
      meltera.rt.DTitle.GameLoadView = new SaveLoadScene(false, true);
    }
    else if (button.DFloatButtonData.equals("Load"))
    {
      fade(1.0F, 0.0F, true);
      meltera.rt.DTitle.GameLoadView = new SaveLoadScene(false, false);
    }
    else if (button.DFloatButtonData.equals("Replay"))
    {
      fade(1.0F, 0.0F, true);
      meltera.rt.DTitle.GameLoadView = new BacklogScene();
    }
    else if (button.DFloatButtonData.equals("Auto"))
    {
      fade(1.0F, 0.0F, true);
      // This flips the flag on each press instead of setting it.
      main.rbrs.GameState.session.autoPlay ^= true;
      meltera.rt.DTitle.GameLoadView = new GameScene();
    }
    else if (button.DFloatButtonData.equals("System"))
    {
      fade(1.0F, 0.0F, true);
      meltera.rt.DTitle.GameLoadView = new SettingsScene(false);
    }
    else if (button.DFloatButtonData.equals("Back"))
    {
      // Back calls the same DEvent() on that object as the constructor path and DSystem() do
      // before the fade-out starts.
      main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
      fade(1.0F, 0.0F, true);
    }
  }
  
  @Override
  public void DEvent()
  {
    main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
    menuLayout = main.rbrs.GameState.gameData.system.gameMenu;
    background = new meltera.rt.HotPath("Graphics/UI/" + menuLayout.background);
    background.LDownTaskList(9998);
    // The order matters: index i picks the layout entry and the style at the same position, so
    // that table needs at least six entries.
    String[] names = { "Save", "Load", "Replay", "Auto", "System", "Back" };
    menuButtons = new DrawBitmap[names.length];
    for (int i = 0; i < menuButtons.length; i++)
    {
      game.data.ButtonStyle style = main.rbrs.GameState.gameData.system.buttonStyles[menuLayout.buttons[i].styleIndex];
      // Buttons without both images are left out.
      if ((!style.normalImage.isEmpty()) && (!style.pressedImage.isEmpty()))
      {
        SystemConfig pool = main.rbrs.GameState.gameData.system;
        menuButtons[i] = new DrawBitmap("Graphics/Button/" + style.normalImage.name, "Graphics/Button/" + style.pressedImage.name, "", null, false, false, pool.textEffectType, pool.textEffectColor);
        menuButtons[i].DEvent(menuLayout.buttons[i].x);
        menuButtons[i].LDownTaskList(menuLayout.buttons[i].y);
        // The buttons draw at 9999, just above the background at 9998.
        menuButtons[i].DrawBitmap(9999);
        menuButtons[i].DEvent(true);
        menuButtons[i].DFloatButtonData = names[i];
      }
    }
    // The menu opens with a fade-in and does not close afterwards.
    fade(0.0F, 1.0F, false);
  }
  
  public final void closeMenu()
  {
    main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
    fade(1.0F, 0.0F, true);
  }
  
  @Override
  public void LDownTaskList()
  {
    // Releases the background and every button that was created, then returns to the GameScene view.
    background.DHeader();
    for (DrawBitmap button : menuButtons)
    {
      if (button != null) {
        button.DEvent();
      }
    }
    meltera.rt.DTitle.GameLoadView = new GameScene();
  }
}
