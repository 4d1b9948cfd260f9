package lanmeno.personal;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;

/*
 * Custom class which holds the colours, strokes and fonts every window paints with
 * The colours follow the theme (1 blue, 2 green, 3 yellow, 4 red) and the inverted flag
 * held in the ApplicationConfiguration; inverted means light text on a dark background
 */

public class ColoursStrokesFonts {

    ApplicationConfiguration csfPrefs;

    /*
     * One dark, mid and light shade for each theme, in theme order blue, green, yellow, red
     */
    private final Color[] DarkColors = {new Color(10,25,60), new Color(10,50,20), new Color(60,55,5), new Color(65,10,10)};
    private final Color[] MidColors = {new Color(40,110,200), new Color(50,160,70), new Color(220,190,40), new Color(200,50,50)};
    private final Color[] LightColors = {new Color(200,225,250), new Color(210,240,215), new Color(250,245,200), new Color(250,215,215)};

    private Color BackgroundColor;
    private Color TextColor;
    private Color ButtonColorEdge;
    private Color ButtonColorCentre;
    private Color ButtonPressedOutlineColor;

    private final BasicStroke SliderPathStroke = new BasicStroke(6.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
    private final BasicStroke ButtonOutlineStroke = new BasicStroke(1.5f);
    private final BasicStroke ButtonPressedOutlineStroke = new BasicStroke(2.5f);
    private final BasicStroke AnimationArcStroke = new BasicStroke(4.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

    private final Font ButtonFont = new Font("SansSerif", Font.PLAIN, 12);
    private final Font SetButtonFont = new Font("SansSerif", Font.BOLD, 16);
    private final Font TimeFont = new Font("SansSerif", Font.BOLD, 28);
    private final Font DescFont = new Font("SansSerif", Font.PLAIN, 14);
    private final Font TMFont = new Font("SansSerif", Font.PLAIN, 8);
    private final Font tbFont = new Font("SansSerif", Font.BOLD, 40);
    private final Font ByFont = new Font("SansSerif", Font.PLAIN, 18);
    private final Font CopyFont = new Font("SansSerif", Font.PLAIN, 11);
    private final Font VersionFont = new Font("SansSerif", Font.PLAIN, 10);

    /*
     * Constructor - takes the theme from the user preferences
     */

    public ColoursStrokesFonts(ApplicationConfiguration prefs)
    {
        csfPrefs = prefs;
        setColours();
    }

    /*
     * Set the theme colours again from the preferences, after a colour choice
     */

    public void setColours()
    {
        int theme = csfPrefs.getColourSelection() - 1; // themes count from 1
        ButtonColorEdge = MidColors[theme];
        if (csfPrefs.getIsInverted()) { // light on dark
            BackgroundColor = DarkColors[theme];
            TextColor = LightColors[theme];
            ButtonColorCentre = DarkColors[theme];
            ButtonPressedOutlineColor = LightColors[theme];
        } else { // dark on light
            BackgroundColor = LightColors[theme];
            TextColor = DarkColors[theme];
            ButtonColorCentre = LightColors[theme];
            ButtonPressedOutlineColor = DarkColors[theme];
        }
    }

    /*
     * Colours
     */

    public Color getBackgroundColor() {return BackgroundColor;}
    public Color getTextColor() {return TextColor;}
    public Color getButtonColorEdge() {return ButtonColorEdge;}
    public Color getButtonColorCentre() {return ButtonColorCentre;}
    public Color getSliderPathColor() {return ButtonColorEdge;}
    public Color getButtonPressedOutlineColor() {return ButtonPressedOutlineColor;}
    public Color getLanmeNoTextColor() {return ButtonColorEdge;}
    public Color getBlueColor() {return MidColors[0];}
    public Color getGreenColor() {return MidColors[1];}
    public Color getYellowColor() {return MidColors[2];}
    public Color getRedColor() {return MidColors[3];}

    /*
     * Strokes
     */

    public BasicStroke getSliderPathStroke() {return SliderPathStroke;}
    public BasicStroke getButtonOutlineStroke() {return ButtonOutlineStroke;}
    public BasicStroke getButtonPressedOutlineStroke() {return ButtonPressedOutlineStroke;}
    public BasicStroke getAnimationArcStroke() {return AnimationArcStroke;}

    /*
     * Fonts
     */

    public Font getButtonFont() {return ButtonFont;}
    public Font getSetButtonFont() {return SetButtonFont;}
    public Font getTimeFont() {return TimeFont;}
    public Font getDescFont() {return DescFont;}
    public Font getTMFont() {return TMFont;}
    public Font gettbFont() {return tbFont;}
    public Font getByFont() {return ByFont;}
    public Font getCopyFont() {return CopyFont;}
    public Font getVersionFont() {return VersionFont;}

}
