/*
 * Holds the settings screen layout. It covers the background, a slider image and its background,
 * and the BGM, SE and voice slider positions. It also holds flags for which control groups and
 * sliders to show, and the close, title, auto on, auto off, full screen and window buttons.
 */
package game.data;

public class SettingsScreenData {
    public ResourceName background;

    public ResourceName sliderImage;
    public ResourceName sliderBackground;
    public int bgmSliderX;
    public int bgmSliderY;
    public int seSliderX;
    public int seSliderY;
    public int voiceSliderX;
    public int voiceSliderY;
    public boolean showAutoButtons;
    public boolean showScreenModeButtons;
    public boolean showBgmSlider;
    public boolean showSeSlider;
    public boolean showVoiceSlider;
    public ButtonPlacement closeButton;
    public ButtonPlacement titleButton;
    public ButtonPlacement autoOnButton;
    public ButtonPlacement autoOffButton;
    public ButtonPlacement fullScreenButton;
    public ButtonPlacement windowButton;

    /**
     * Field order follows the stream: a skipped int, three ResourceNames, six ints, five booleans,
     * one skipped boolean, then six ButtonPlacement records.
     */
    public SettingsScreenData(main.rbrs.ByteReader reader) {
        reader.nextInt();
        this.background = new ResourceName(reader);
        this.sliderImage = new ResourceName(reader);
        this.sliderBackground = new ResourceName(reader);
        // Only BGM, SE and voice have slider positions here; the BGS volume kept in PlayerState
        // has none on this screen.
        this.bgmSliderX = reader.nextInt();
        this.bgmSliderY = reader.nextInt();
        this.seSliderX = reader.nextInt();
        this.seSliderY = reader.nextInt();
        this.voiceSliderX = reader.nextInt();
        this.voiceSliderY = reader.nextInt();
        this.showAutoButtons = reader.readBoolean();
        this.showScreenModeButtons = reader.readBoolean();
        this.showBgmSlider = reader.readBoolean();
        this.showSeSlider = reader.readBoolean();
        this.showVoiceSlider = reader.readBoolean();
        // Without this read, closeButton would begin one flag early and all six button records
        // would be misread.
        reader.readBoolean();
        this.closeButton = new ButtonPlacement(reader);
        this.titleButton = new ButtonPlacement(reader);
        this.autoOnButton = new ButtonPlacement(reader);
        this.autoOffButton = new ButtonPlacement(reader);
        this.fullScreenButton = new ButtonPlacement(reader);
        this.windowButton = new ButtonPlacement(reader);
    }
}
