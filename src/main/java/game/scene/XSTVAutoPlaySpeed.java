package game.scene;

import meltera.rt.DrawBitmap;

import weldavan.game.scene.DEvent;

import game.data.SystemConfig;

public class XSTVAutoPlaySpeed extends DEvent
{
  public meltera.rt.HotPath DEvent_2;
  public boolean DSystem;
  public game.data.GameMenuData DrawBitmap;
  public DrawBitmap[] LDownTaskList;
  public int Make_view;
  
  // Fades the background and all buttons over Make_view frames; the menu closes afterwards if closeAfter is set.
  public void DEvent(float fromOpacity, float toOpacity, boolean closeAfter)
  {
    // The fade always lasts 5 frames, and DrawBitmap() counts this down once per frame before it
    // handles input again.
    Make_view = 5;
    for (int i = 0; i < LDownTaskList.length; i++)
    {
      if (LDownTaskList[i] != null)
      {
        // Each button is set to the start opacity first so the fade does not begin from whatever
        // opacity it had before.
        LDownTaskList[i].DEvent(fromOpacity);
        LDownTaskList[i].DEvent(toOpacity, Make_view);
      }
    }
    // The background starts from fromOpacity, and the fade to toOpacity runs over the same frame
    // count as the buttons.
    DEvent_2.HotPath = fromOpacity;
    DEvent_2.DEvent(DEvent_2.HotPath, toOpacity, Make_view);
    // This is read only when the countdown reaches zero, so a later call with closeAfter false
    // cancels a pending close.
    DSystem = closeAfter;
  }
  
  @Override
  public void DrawBitmap()
  {
    // Fade in progress; close the menu once a closing fade ends.
    if (Make_view > 0)
    {
      Make_view -= 1;
      if ((DSystem) && (Make_view == 0)) {
        LDownTaskList();
      }
      return;
    }
    // The flag is cleared before the close runs, so one back request closes the menu once.
    if (meltera.rt.OrgPlayerActivity.DEvent)
    {
      meltera.rt.OrgPlayerActivity.DEvent = false;
      DSystem();
    }
    try
    {
      // A null slot means that button was never created because an image was missing, so it is
      // skipped here and in every other loop.
      DrawBitmap[] buttons = LDownTaskList;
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
              DEvent(button);
            }
            else
            {
              // Only one button stays marked at a time; marking this one clears the mark on all
              // the others.
              button.OrgPlayerActivity_2 = true;
              DrawBitmap[] others = LDownTaskList;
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
  public final void DEvent(DrawBitmap button)
  {
    if (button.DFloatButtonData.equals("Save"))
    {
      // Each choice starts the closing fade, and the new view is assigned right away while the
      // fade is still running.
      DEvent(1.0F, 0.0F, true);
      meltera.rt.DTitle.GameLoadView = new GameLoadView(false, true);
    }
    else if (button.DFloatButtonData.equals("Load"))
    {
      DEvent(1.0F, 0.0F, true);
      meltera.rt.DTitle.GameLoadView = new GameLoadView(false, false);
    }
    else if (button.DFloatButtonData.equals("Replay"))
    {
      DEvent(1.0F, 0.0F, true);
      meltera.rt.DTitle.GameLoadView = new SPUtils();
    }
    else if (button.DFloatButtonData.equals("Auto"))
    {
      DEvent(1.0F, 0.0F, true);
      // This flips the flag on each press instead of setting it.
      main.rbrs.GameState.session.autoPlay ^= true;
      meltera.rt.DTitle.GameLoadView = new XBitmap();
    }
    else if (button.DFloatButtonData.equals("System"))
    {
      DEvent(1.0F, 0.0F, true);
      meltera.rt.DTitle.GameLoadView = new Aplipayinfo(false);
    }
    else if (button.DFloatButtonData.equals("Back"))
    {
      // Back calls the same DEvent() on that object as the constructor path and DSystem() do
      // before the fade-out starts.
      main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
      DEvent(1.0F, 0.0F, true);
    }
  }
  
  @Override
  public void DEvent()
  {
    main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
    DrawBitmap = main.rbrs.GameState.gameData.system.gameMenu;
    DEvent_2 = new meltera.rt.HotPath("Graphics/UI/" + DrawBitmap.background);
    DEvent_2.LDownTaskList(9998);
    // The order matters: index i picks the layout entry and the style at the same position, so
    // that table needs at least six entries.
    String[] names = { "Save", "Load", "Replay", "Auto", "System", "Back" };
    LDownTaskList = new DrawBitmap[names.length];
    for (int i = 0; i < LDownTaskList.length; i++)
    {
      game.data.ButtonStyle style = main.rbrs.GameState.gameData.system.buttonStyles[DrawBitmap.buttons[i].styleIndex];
      // Buttons without both images are left out.
      if ((!style.normalImage.isEmpty()) && (!style.pressedImage.isEmpty()))
      {
        SystemConfig pool = main.rbrs.GameState.gameData.system;
        LDownTaskList[i] = new DrawBitmap("Graphics/Button/" + style.normalImage.name, "Graphics/Button/" + style.pressedImage.name, "", null, false, false, pool.textEffectType, pool.textEffectColor);
        LDownTaskList[i].DEvent(DrawBitmap.buttons[i].x);
        LDownTaskList[i].LDownTaskList(DrawBitmap.buttons[i].y);
        // The buttons draw at 9999, just above the background at 9998.
        LDownTaskList[i].DrawBitmap(9999);
        LDownTaskList[i].DEvent(true);
        LDownTaskList[i].DFloatButtonData = names[i];
      }
    }
    // The menu opens with a fade-in and does not close afterwards.
    DEvent(0.0F, 1.0F, false);
  }
  
  public final void DSystem()
  {
    main.rbrs.GameState.gameData.system.clickSound.playSoundEffect();
    DEvent(1.0F, 0.0F, true);
  }
  
  @Override
  public void LDownTaskList()
  {
    // Releases the background and every button that was created, then returns to the XBitmap view.
    DEvent_2.DHeader();
    for (DrawBitmap button : LDownTaskList)
    {
      if (button != null) {
        button.DEvent();
      }
    }
    meltera.rt.DTitle.GameLoadView = new XBitmap();
  }
}
