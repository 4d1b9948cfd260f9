/*
 * Shows a fixed-size window in which the user edits a name, four on/off export choices and a
 * default export directory, and writes them back to ApplicationConfiguration. The outer frame
 * holds the working copies (nameLocal, balset, salset, csvset, htmlset, directoryLocalName) and
 * the two text fields; the inner PPanel builds those fields, paints every other control itself and
 * turns raw mouse events into hover, press and click state. A move sets the bu*over flags, a press
 * copies the hovered flag into bu*Pressed, and a click inside a button's rectangle runs its
 * action, after which paintComponent redraws from the flags. Values reach ApplicationConfiguration
 * only through setCurrentSettings, which the save button calls before hiding the window.
 */
package lanmeno.personal;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Frame that owns the shared state; PPanel, as an inner class, reads and writes these fields
 * directly.
 */
public class PreferencesPanel extends JFrame {
    PPanel pp;
	ColoursStrokesFonts ppCSF;
    ApplicationConfiguration ppPrefs;
	/**
	 * Fixed panel size; pack() sizes the frame around it and setResizable(false) keeps it, since
	 * every control position below is an absolute pixel value within these bounds.
	 */
	final int ppWidth = 350;
	final int ppHeight = 370;
	final Dimension ppDimension = new Dimension(ppWidth, ppHeight);
    /**
     * Hover flags for the seven custom-drawn buttons: bu1 to bu4 toggle BAL, SAL, CSV and HTML,
     * bu5 changes the directory, bu6 cancels and bu7 saves. A mouse move leaves at most one of
     * them true.
     */
    boolean bu1over = false, bu2over = false, bu3over = false,
            bu4over = false, bu5over = false, bu6over = false,
            bu7over = false;
    /**
     * Set on mouse press from the hover flags so the button is drawn pushed; cleared on click, on
     * leaving every button, or by hidepp.
     */
    boolean bu1Pressed = false, bu2Pressed = false, bu3Pressed = false,
            bu4Pressed = false, bu5Pressed = false, bu6Pressed = false,
            bu7Pressed = false;
    ResourceBundle messages; //Localised texts for the panel
    /**
     * Console tracing in the button handlers is printed only when this is true.
     */
    boolean test = false;
    String nameLocal; //obtained from user preferences, name.
    boolean balset, salset, csvset, htmlset; //boolean true means selected
    String directoryLocalName; //obtained from user preferences
    /**
     * Both fields are created in the PPanel constructor, so the settings methods below rely on pp
     * having been built first.
     */
    JTextField NameField; //Could contain a user supplied name
    JTextField DirectoryField; //Could contain a directory name selected by user for export default location

    /**
     * Loads the localised texts before building PPanel, because the PPanel constructor reads
     * messages for every label and measures them.
     */
    public PreferencesPanel(ColoursStrokesFonts piCSF, ApplicationConfiguration prefs) {
        super("tempoblue - user preferences");
        // Closing the window goes through hidepp so the hover and press flags are cleared as well
        // as the window being hidden.
        addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {hidepp();}
        } );
        ppCSF = piCSF;
        ppPrefs = prefs;
        // The bundle name is fixed; the locale passed in can only be French, Spanish or English.
        messages = ResourceBundle.getBundle("lanmeno.personal.PPMessagesBundle", determineLocale());
        pp = new PPanel();
        pp.setPreferredSize(ppDimension);
        pp.setMaximumSize(ppDimension);
        // Null layout: NameField and DirectoryField keep the setBounds positions given in the
        // PPanel constructor.
        pp.setLayout(null);
        getContentPane().add(pp);
        setResizable(false);
        // Sizes the frame to the panel's preferred size of 350 by 370 before showing it.
        pack();
        setVisible(true);
    }

  /**
   * Keeps only the language of the default locale and drops the country, so fr_CA gives fr, es_MX
   * gives es, and any other language such as de_DE falls back to en.
   */
  private Locale determineLocale() {
        //Find out what the language is and return back a locale so the bundle works.
        String French = "fr", Spanish = "es", English = "en";
        Locale locale = Locale.getDefault();
        //If language is set to French can return locale French.
        if (French.equals(locale.getLanguage())) {
            return new Locale(French);
        }
        //If language is set to Spanish can return locale Spanish.
        else if (Spanish.equals(locale.getLanguage())) {
            return new Locale(Spanish);
        }
        //If language is set to anything else can return locale English.
        else {
            return new Locale(English);
        }
    }

    /**
     * Schedules a repaint, which also picks up any colour change in ppCSF because paintComponent
     * reads its colours on every pass.
     */
    public void drawAgain() {
        pp.repaint();
    }

    /**
     * Only the panel background is changed here; the text fields repaint their own gradient.
     */
    public void setPPanelBackground() {
        pp.setBackground(ppCSF.getBackgroundColor());
    }

    /**
     * Hides rather than disposes, so the same frame and its field contents can be shown again; the
     * flags are reset so no button appears hovered or pushed when it reopens.
     */
    public void hidepp() {
        setVisible(false);
        //Ensure buttons are reset in the Preferences Panel.
        bu1over = false; bu2over = false; bu3over = false; bu4over = false; bu5over = false; bu6over = false; bu7over = false;
        bu1Pressed = false; bu2Pressed = false; bu3Pressed = false; bu4Pressed = false; bu5Pressed = false; bu6Pressed = false; bu7Pressed = false;
    }
    
    /**
     * Reloads the working copies from the stored preferences and puts the stored name into
     * NameField.
     */
    public void getCurrentSettings() {
        //Get any existing settings
        nameLocal = ppPrefs.getNameString();
        NameField.setText(nameLocal);
        balset = ppPrefs.getBALState();
        salset = ppPrefs.getSALState();
        csvset = ppPrefs.getCSVState();
        htmlset = ppPrefs.getHTMLState();
        directoryLocalName = ppPrefs.getDirectoryString();
    }
    
    /**
     * Writes all six values to the preferences, taking the name and directory from whatever text
     * is in the two fields at that moment, including hand-typed text.
     */
    public void setCurrentSettings() {
        //Store the panel settings in the user preferences
        nameLocal = NameField.getText();
        ppPrefs.setNameString(nameLocal);
        ppPrefs.setBALState(balset);
        ppPrefs.setSALState(salset);
        ppPrefs.setCSVState(csvset);
        ppPrefs.setHTMLState(htmlset);
        directoryLocalName = DirectoryField.getText();
        ppPrefs.setDirectoryString(directoryLocalName);
    }

    /**
     * Panel that draws the labels and buttons with DrawGUIComponents and handles the mouse itself
     * instead of using Swing buttons.
     */
    class PPanel extends JPanel {
        DrawGUIComponents dgc;
        String BuTOnString, BuTOffString, // ON - click to turn ON, OFF - click to turn OFF
               BuTChangeString, BuTCancelString, BuTSCString, // Change dir, Cancel, Save Changes
               NameString, BALString, SALString, CSVString, HTMLString,
               DirectoryString, WillString, WillNotString, UserNameString, SelectString;
        /**
         * Metrics of the button font; every text width and height below is measured with it so
         * labels in any language can be centred.
         */
        FontMetrics ButtonFontMetrics; //This is used to allow button text to dynamically fit in the buttons
        int ButtonFontHeight;
        int BuTOnWidth, BuTOffWidth, BuTChangeWidth, BuTCancelWidth, BuTSCWidth,
            NameWidth, BALWidth, SALWidth, CSVWidth, HTMLWidth, DirectoryWidth,
            WillWidth, WillNotWidth;

        //x-position of the Edit Boxes are calculated to allow room for the instruction text.
        final int MidPointXPos = 100; final int Spacer = 1;
        final int NameStringXPos = 30;
        /**
         * Blank finals: each one without an initialiser here is assigned exactly once in the
         * constructor from the measured text sizes.
         */
        final int NameFieldXPos; final int NameFieldYPos = 20;
        final int NameFieldHeight; final int NameFieldWidth = 200;
        final int NameStringYPos;
        final int BALStringXPos; final int BALStringYPos = 76;
        final int BALStringWillXPos, BALStringWillNotXPos; final int BALStringWillYPos;
        /**
         * Button rectangles as x, y, width, height, used both for painting and for hit testing.
         */
        WidgetPlaceSize bu1;
        final int SALStringXPos; final int SALStringYPos = 116;
        final int SALStringWillXPos, SALStringWillNotXPos; final int SALStringWillYPos;
        WidgetPlaceSize bu2;
        final int CSVStringXPos; final int CSVStringYPos = 156;
        final int CSVStringWillXPos, CSVStringWillNotXPos; final int CSVStringWillYPos;
        WidgetPlaceSize bu3;
        final int HTMLStringXPos; final int HTMLStringYPos = 196;
        final int HTMLStringWillXPos, HTMLStringWillNotXPos; final int HTMLStringWillYPos;
        WidgetPlaceSize bu4;
        final int DirectoryStringXPos; final int DirectoryStringYPos = 245;
        final int DirectoryFieldXPos = 20;
        final int DirectoryFieldYPos = 255;
        final int DirectoryFieldHeight; final int DirectoryFieldWidth = 310;
        WidgetPlaceSize bu5;
        WidgetPlaceSize bu6;
        WidgetPlaceSize bu7;

        /**
         * Must run after messages is loaded, because every label is read and measured here.
         */
        public PPanel() {
            // Enabling these event masks makes AWT deliver mouse events to processMouseEvent and
            // processMouseMotionEvent without any registered listener.
            enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
            dgc = new DrawGUIComponents(ppCSF);
            BuTOnString = messages.getString("BuTOnString");
            BuTOffString = messages.getString("BuTOffString");
            BuTChangeString = messages.getString("BuTChangeString");
            BuTCancelString = messages.getString("BuTCancelString");
            BuTSCString = messages.getString("BuTSCString");
            NameString = messages.getString("NameString");
            BALString = messages.getString("BALString");
            SALString = messages.getString("SALString");
            CSVString = messages.getString("CSVString");
            HTMLString = messages.getString("HTMLString");
            DirectoryString = messages.getString("DirectoryString");
            WillString = messages.getString("WillString");
            WillNotString = messages.getString("WillNotString");
            UserNameString = messages.getString("UserNameString");
            SelectString = messages.getString("SelectString");
            // Metrics come from the panel for the button font; the widths below depend on the
            // localised strings loaded just above.
            ButtonFontMetrics = getFontMetrics(ppCSF.getButtonFont());
        	setBackground(ppCSF.getBackgroundColor());
            ButtonFontHeight = ButtonFontMetrics.getHeight();
            // Ten pixels of padding above the font height, so a 16 pixel font gives fields 26
            // pixels high.
            NameFieldHeight = ButtonFontHeight + 10;
            DirectoryFieldHeight = ButtonFontHeight + 10;
            BuTOnWidth = ButtonFontMetrics.stringWidth(BuTOnString);
            BuTOffWidth = ButtonFontMetrics.stringWidth(BuTOffString);
            BuTChangeWidth = ButtonFontMetrics.stringWidth(BuTChangeString);
            BuTCancelWidth = ButtonFontMetrics.stringWidth(BuTCancelString);
            BuTSCWidth = ButtonFontMetrics.stringWidth(BuTSCString);
            NameWidth = ButtonFontMetrics.stringWidth(NameString);
            BALWidth = ButtonFontMetrics.stringWidth(BALString);
            SALWidth = ButtonFontMetrics.stringWidth(SALString);
            CSVWidth = ButtonFontMetrics.stringWidth(CSVString);
            HTMLWidth = ButtonFontMetrics.stringWidth(HTMLString);
            DirectoryWidth = ButtonFontMetrics.stringWidth(DirectoryString);
            WillWidth = ButtonFontMetrics.stringWidth(WillString);
            WillNotWidth = ButtonFontMetrics.stringWidth(WillNotString);
            // Puts the field ten pixels after the label: with a label 40 pixels wide it starts at
            // 30 + 40 + 10 = 80.
            NameFieldXPos = NameStringXPos + NameWidth + 10;
            // drawString takes a baseline, so adding the font height plus 2 to the field's top
            // edge lines the label text up with the field; with a 16 pixel font that is 20 + 16 +
            // 2 = 38.
            NameStringYPos = NameFieldYPos + ButtonFontHeight + 2;
            // Centres each label on x = 100: a label 60 pixels wide starts at 100 - 30 = 70. The
            // Will and WillNot texts use the same centring under each label.
            BALStringXPos = (MidPointXPos - (BALWidth/2));
            BALStringWillXPos = (MidPointXPos - (WillWidth/2));
            BALStringWillNotXPos = (MidPointXPos - (WillNotWidth/2));
            // The Will or WillNot line sits one font height plus the one pixel Spacer below its
            // label's baseline, e.g. 76 + 16 + 1 = 93 for BAL.
            BALStringWillYPos = (BALStringYPos + ButtonFontHeight + Spacer);
            SALStringXPos = (MidPointXPos - (SALWidth/2));
            SALStringWillXPos = (MidPointXPos - (WillWidth/2));
            SALStringWillNotXPos = (MidPointXPos - (WillNotWidth/2));
            SALStringWillYPos = (SALStringYPos + ButtonFontHeight + Spacer);
            CSVStringXPos = (MidPointXPos - (CSVWidth/2));
            CSVStringWillXPos = (MidPointXPos - (WillWidth/2));
            CSVStringWillNotXPos = (MidPointXPos - (WillNotWidth/2));
            CSVStringWillYPos = (CSVStringYPos + ButtonFontHeight + Spacer);
            HTMLStringXPos = (MidPointXPos - (HTMLWidth/2));
            HTMLStringWillXPos = (MidPointXPos - (WillWidth/2));
            HTMLStringWillNotXPos = (MidPointXPos - (WillNotWidth/2));
            HTMLStringWillYPos = (HTMLStringYPos + ButtonFontHeight + Spacer);
            //Want to ensure that the DirectoryString is placed at the centre of the panel, which is 175 (350/2).
            DirectoryStringXPos = (ppWidth - DirectoryWidth) / 2;
            // The four toggles share x = 160 and are spaced 40 pixels apart vertically, each 4 to
            // 6 pixels above its label's baseline; bu6 and bu7 sit side by side at the bottom.
            bu1 = new WidgetPlaceSize(160, 70, 140, 20);
            bu2 = new WidgetPlaceSize(160, 110, 140, 20);
            bu3 = new WidgetPlaceSize(160, 150, 140, 20);
            bu4 = new WidgetPlaceSize(160, 190, 140, 20);
            bu5 = new WidgetPlaceSize(95, 290, 140, 20);
            bu6 = new WidgetPlaceSize(20, 325, 140, 20);
            bu7 = new WidgetPlaceSize(160, 325, 140, 20);
            //The following sets up NameField at the top in the Preferences Panel
            if (ppPrefs.getNameString().compareTo("Your name") == 0) {
                nameLocal = UserNameString;
            } else {
                nameLocal = ppPrefs.getNameString();
            }
            // Forty and one hundred are column hints only; setBounds fixes the actual size because
            // the layout is null.
            NameField = new DecoratedTextField(nameLocal, 40);
            NameField.setFont(ppCSF.getButtonFont());
            NameField.setBounds(NameFieldXPos, NameFieldYPos, NameFieldWidth, NameFieldHeight);
            if (ppPrefs.getDirectoryString().compareTo("Select a directory") == 0) {
                directoryLocalName = SelectString;
            } else {
                directoryLocalName = ppPrefs.getDirectoryString();
            }
            DirectoryField = new DecoratedTextField(directoryLocalName, 100);
            DirectoryField.setFont(ppCSF.getButtonFont());
            DirectoryField.setBounds(DirectoryFieldXPos, DirectoryFieldYPos, DirectoryFieldWidth, DirectoryFieldHeight);
            setLayout(null);
            add(NameField);
            add(DirectoryField);
        }
        
        //This is for getting details of what buttons are over
        public void processMouseMotionEvent(MouseEvent e) {
            // Only plain moves update the hover state; a drag changes no flags and only triggers
            // the repaint below.
            if ( e.getID() == MouseEvent.MOUSE_MOVED ) {
                //Arm over
                if (IsInsideWidget(e, bu1)) {
                   //Button 1 is over
                   bu1over = true; bu2over = false; bu3over = false; bu4over = false;
                   bu5over = false; bu6over = false; bu7over = false;
                } else if (IsInsideWidget(e, bu2)) {
                   //Button 2 is over
                   bu1over = false; bu2over = true; bu3over = false; bu4over = false;
                   bu5over = false; bu6over = false; bu7over = false;
                } else if (IsInsideWidget(e, bu3)) {
                   //Button 3 is over
                   bu1over = false; bu2over = false; bu3over = true; bu4over = false;
                   bu5over = false; bu6over = false; bu7over = false;
                } else if (IsInsideWidget(e, bu4)) {
                   //Button 4 is over
                   bu1over = false; bu2over = false; bu3over = false; bu4over = true;
                   bu5over = false; bu6over = false; bu7over = false;
                } else if (IsInsideWidget(e, bu5)) {
                   //Button 5 is over
                   bu1over = false; bu2over = false; bu3over = false; bu4over = false;
                   bu5over = true; bu6over = false; bu7over = false;
                } else if (IsInsideWidget(e, bu6)) {
                   //Button 6 is over
                   bu1over = false; bu2over = false; bu3over = false; bu4over = false;
                   bu5over = false; bu6over = true; bu7over = false;
                } else if (IsInsideWidget(e, bu7)) {
                   //Button 7 is over
                   bu1over = false; bu2over = false; bu3over = false; bu4over = false;
                   bu5over = false; bu6over = false; bu7over = true;
                } else {
                   // Pointer is over no button: pressed flags are cleared too, so pressing on a
                   // button and moving off it cancels its pushed look.
                   bu1over = false; bu2over = false; bu3over = false; bu4over = false;
                   bu5over = false; bu6over = false; bu7over = false;
                   bu1Pressed = false; bu2Pressed = false; bu3Pressed = false; bu4Pressed = false;
                   bu5Pressed = false; bu6Pressed = false; bu7Pressed = false;
                }
            }
            // Repaints on every motion event so the hover highlight follows the pointer.
            repaint();
        }

        /**
         * A click is judged by position, not by the pressed flag, so a click whose press and
         * release fall inside the same button runs its action.
         */
        public void processMouseEvent(MouseEvent e) {
            // The pressed flag is cleared before each action runs, so the button is drawn unpushed
            // once the action's state change is painted.
            if (e.getID() == MouseEvent.MOUSE_CLICKED) {
                if (IsInsideWidget(e, bu1)) {
                   //Button 1 is pressed.
                   bu1Pressed = false;
                   Button1Pressed();
                } else if (IsInsideWidget(e, bu2)) {
                   //Button 2 is pressed.
                   bu2Pressed = false;
                   Button2Pressed();
                } else if (IsInsideWidget(e, bu3)) {
                   //Button 3 is pressed.
                   bu3Pressed = false;
                   Button3Pressed();
                } else if (IsInsideWidget(e, bu4)) {
                   //Button 4 is pressed.
                   bu4Pressed = false;
                   Button4Pressed();
                } else if (IsInsideWidget(e, bu5)) {
                   //Button 5 is pressed.
                   bu5over = false;
                   bu5Pressed = false;
                   repaint();
                   Button5Pressed();
                } else if (IsInsideWidget(e, bu6)) {
                   //Button 6 is pressed.
                   bu6Pressed = false;
                   Button6Pressed();
                } else if (IsInsideWidget(e, bu7)) {
                   //Button 7 is pressed.
                   bu7Pressed = false;
                   Button7Pressed();
                }
            } else if (e.getID() == MouseEvent.MOUSE_PRESSED) {
                // Pressed state is copied from the hover flag set by the last move, not from the
                // press position.
                if (bu1over) { //Button 1 is about to be pressed
                    bu1Pressed = true;
                } else if (bu2over) { //Button 2 is about to be pressed
                    bu2Pressed = true;
                } else if (bu3over) { //Button 3 is about to be pressed
                    bu3Pressed = true;
                } else if (bu4over) { //Button 4 is about to be pressed
                    bu4Pressed = true;
                } else if (bu5over) { //Button 5 is about to be pressed
                    bu5Pressed = true;
                } else if (bu6over) { //Button 6 is about to be pressed
                    bu6Pressed = true;
                } else if (bu7over) { //Button 7 is about to be pressed
                    bu7Pressed = true;
                }
            }
            else {
               // Events other than click and press, such as release, enter and exit, go to the
               // standard JPanel handling.
               super.processMouseEvent(e);
            }
            // Also runs after the forwarded events, so every mouse event ends in a repaint.
            repaint();
        }


        /**
         * Hit test with strict comparisons, so the border is outside: for bu1 at (160, 70, 140,
         * 20) x must be 161 to 299 and y 71 to 89.
         */
        public boolean IsInsideWidget(MouseEvent eToMe, WidgetPlaceSize xywh) {
            int Xnow = eToMe.getX();
            int Ynow = eToMe.getY();
            if (Xnow > xywh.getXPosition()
            && Xnow < xywh.getXPosition()+xywh.getWidgetWidth()
            && Ynow > xywh.getYPosition()
            && Ynow < xywh.getYPosition()+xywh.getWidgetHeight()) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Flips the BAL choice in the frame's working copy only; nothing is stored until the save
         * button runs setCurrentSettings. Buttons 2 to 4 do the same for SAL, CSV and HTML.
         */
        private void Button1Pressed() {
            if (test) {System.out.println("Button 1 Pressed");}
            if (balset) {//Is on
                balset = false; //turn off
            } else {//Is off
                balset = true; //turn on
            }
            if (test) {System.out.println("BALSelected is: " + balset);}
            repaint();
        }

        private void Button2Pressed() {
            if (test) {System.out.println("Button 2 Pressed");}
            if (salset) {//Is on
                salset = false; //turn off
            } else {//Is off
                salset = true; //turn on
            }
            if (test) {System.out.println("SALSelected is: " + salset);}
            repaint();
        }

        private void Button3Pressed() {
            if (test) {System.out.println("Button 3 Pressed");}
            if (csvset) {//Is on
                csvset = false; //turn off
            } else {//Is off
                csvset = true; //turn on
            }
            if (test) {System.out.println("CSVSelected is: " + csvset);}
            repaint();
        }

        private void Button4Pressed() {
            if (test) {System.out.println("Button 4 Pressed");}
            if (htmlset) {//Is on
                htmlset = false; //turn off
            } else {//Is off
                htmlset = true; //turn on
            }
            if (test) {System.out.println("HTMLSelected is: " + htmlset);}
            repaint();
        }

        /**
         * Opens a directory chooser over this panel; only an approved choice replaces the field
         * text, and a cancelled dialog leaves it unchanged.
         */
        private void Button5Pressed() {
            if (test) {
                System.out.println("Button 5 Pressed");}
            JFileChooser chooser = new JFileChooser();
            // Restricts the chooser to directories, so getSelectedFile returns a folder path.
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            int returnVal = chooser.showOpenDialog(this);
            if(returnVal == JFileChooser.APPROVE_OPTION) {
                if (test) {System.out.println("You chose to open this file: " +
                    chooser.getSelectedFile().toString());}
                directoryLocalName = chooser.getSelectedFile().toString();
                if (test) {System.out.println("You chose to open this file: " +
                    directoryLocalName);}
                DirectoryField.setText(directoryLocalName);
            }
        }

        /**
         * Hides the window without writing anything to ppPrefs.
         */
        private void Button6Pressed() {
            if (test) {System.out.println("Button 6 Pressed");}
            hidepp();
        }

        /**
         * Saving must precede hiding so the field texts and flags are stored before the window
         * goes away.
         */
        private void Button7Pressed() {
            if (test) {System.out.println("Button 7 Pressed");}
            setCurrentSettings();
            hidepp();
        }

        /**
         * Draws every label and custom button from the current flags; the two text fields paint
         * themselves as child components.
         */
        public void paintComponent(Graphics g) {
            Graphics2D g2 = (Graphics2D)g;
            super.paintComponent(g2);
            // DrawGUIComponents paints onto this Graphics2D, so it must be set before any
            // DrawButton2 call in this pass.
            dgc.setGraphics2DPlane(g2);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            //The following reflows the text fields with new text.
            NameField.repaint();
            DirectoryField.repaint();
            //Recolour the user fields
            NameField.setForeground(ppCSF.getTextColor()); //Font colour
            NameField.setCaretColor(ppCSF.getTextColor()); //Caret colour
            DirectoryField.setForeground(ppCSF.getTextColor()); //Font colour
            DirectoryField.setCaretColor(ppCSF.getTextColor()); //Caret colour
            //Set Defaults
            g2.setColor(ppCSF.getTextColor());
            g2.setFont(ppCSF.getButtonFont());

            // Labels are drawn at baseline positions computed in the constructor.
            g2.drawString(NameString, NameStringXPos, NameStringYPos);
            g2.drawString(BALString, BALStringXPos, BALStringYPos);
            // When the choice is on, the button offers to turn it off and the Will text is shown;
            // when off, the button offers On and WillNot is shown. The same pattern repeats for
            // SAL, CSV and HTML.
            if(balset) {
                dgc.DrawButton2(bu1, BuTOffString, BuTOffWidth, ButtonFontHeight,
                                bu1over, bu1Pressed, false);
                // Colour and font are set again after each DrawButton2 so the following caption
                // uses the text colour and button font whatever DrawButton2 left on the shared
                // Graphics2D.
                g2.setColor(ppCSF.getTextColor());
                g2.setFont(ppCSF.getButtonFont());
                g2.drawString(WillString, BALStringWillXPos, BALStringWillYPos);
            } else { //Will not do BALString
                dgc.DrawButton2(bu1, BuTOnString, BuTOnWidth, ButtonFontHeight,
                                bu1over, bu1Pressed, false);
                g2.setColor(ppCSF.getTextColor());
                g2.setFont(ppCSF.getButtonFont());
                g2.drawString(WillNotString, BALStringWillNotXPos, BALStringWillYPos);
            }
            g2.drawString(SALString, SALStringXPos, SALStringYPos);
            if(salset) {
                dgc.DrawButton2(bu2, BuTOffString, BuTOffWidth, ButtonFontHeight,
                                bu2over, bu2Pressed, false);
                g2.setColor(ppCSF.getTextColor());
                g2.setFont(ppCSF.getButtonFont());
                g2.drawString(WillString, SALStringWillXPos, SALStringWillYPos);
            } else { //Will not do SALString
                dgc.DrawButton2(bu2, BuTOnString, BuTOnWidth, ButtonFontHeight,
                                bu2over, bu2Pressed, false);
                g2.setColor(ppCSF.getTextColor());
                g2.setFont(ppCSF.getButtonFont());
                g2.drawString(WillNotString, SALStringWillNotXPos, SALStringWillYPos);
            }
            g2.drawString(CSVString, CSVStringXPos, CSVStringYPos);
            if(csvset) {
                dgc.DrawButton2(bu3, BuTOffString, BuTOffWidth, ButtonFontHeight,
                                bu3over, bu3Pressed, false);
                g2.setColor(ppCSF.getTextColor());
                g2.setFont(ppCSF.getButtonFont());
                g2.drawString(WillString, CSVStringWillXPos, CSVStringWillYPos);
            } else { //Will not do CSVString
                dgc.DrawButton2(bu3, BuTOnString, BuTOnWidth, ButtonFontHeight,
                                bu3over, bu3Pressed, false);
                g2.setColor(ppCSF.getTextColor());
                g2.setFont(ppCSF.getButtonFont());
                g2.drawString(WillNotString, CSVStringWillNotXPos, CSVStringWillYPos);
            }
            g2.drawString(HTMLString, HTMLStringXPos, HTMLStringYPos);
            if(htmlset) {
                dgc.DrawButton2(bu4, BuTOffString, BuTOffWidth, ButtonFontHeight,
                                bu4over, bu4Pressed, false);
                g2.setColor(ppCSF.getTextColor());
                g2.setFont(ppCSF.getButtonFont());
                g2.drawString(WillString, HTMLStringWillXPos, HTMLStringWillYPos);
            } else { //Will not do HTMLString
                dgc.DrawButton2(bu4, BuTOnString, BuTOnWidth, ButtonFontHeight,
                                bu4over, bu4Pressed, false);
                g2.setColor(ppCSF.getTextColor());
                g2.setFont(ppCSF.getButtonFont());
                g2.drawString(WillNotString, HTMLStringWillNotXPos, HTMLStringWillYPos);
            }

            // The directory button's label is fixed; it does not depend on any flag.
            dgc.DrawButton2(bu5, BuTChangeString, BuTChangeWidth, ButtonFontHeight,
                            bu5over, bu5Pressed, false);
            g2.setColor(ppCSF.getTextColor());
            g2.setFont(ppCSF.getButtonFont());
            g2.drawString(DirectoryString, DirectoryStringXPos, DirectoryStringYPos);
            
            // Cancel and Save are drawn last, each with its own hover and pressed flags.
            dgc.DrawButton2(bu6, BuTCancelString, BuTCancelWidth, ButtonFontHeight,
                            bu6over, bu6Pressed, false);
            dgc.DrawButton2(bu7, BuTSCString, BuTSCWidth, ButtonFontHeight,
                            bu7over, bu7Pressed, false);
                    
        }
        
        /**
         * Text field with a gradient background painted under the standard text rendering.
         */
        private class DecoratedTextField extends JTextField {
          public DecoratedTextField(String text, int columns) {
            super(text, columns);
            // Non-opaque, so the standard painting does not clear the area and the gradient drawn
            // first stays visible behind the text.
            setOpaque(false);
          }

          protected void paintComponent(Graphics g) {
            Graphics2D g2 = (Graphics2D)g;
            int width = getWidth();
            int height = getHeight();
            // Cyclic vertical gradient: edge colour at the top, centre colour at half height, and
            // back to the edge colour at the bottom because the cycle mirrors.
            GradientPaint DecoratedFill =
             new GradientPaint(width/2.0f, 0.0f, ppCSF.getButtonColorEdge(), width/2.0f, height/2.0f, 
             ppCSF.getButtonColorCentre(),
             true);
            g2.setPaint(DecoratedFill);
            setBackground(ppCSF.getBackgroundColor());
            
            // Fills the whole field before the super call so the caret and text are drawn over the
            // gradient.
            g2.fill(new Rectangle2D.Float(0, 0, width, height));
            // Runs the normal JTextField painting of text, selection and caret on top of the fill.
            super.paintComponent(g);
          }
        }
    }
}
