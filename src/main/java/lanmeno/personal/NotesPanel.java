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

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

/*
 * A popup panel to input a note/description
 */

public class NotesPanel extends JFrame {
    /**
     * The panel that draws the prompt and both buttons and holds the text field. It is created in
     * the constructor and kept while the window is only hidden.
     */
    NPanel np;
    ColoursStrokesFonts npCSF;
    ActivityRecorder npAR;
    final int npWidth = 500;
    final int npHeight = 100;
    final Dimension npDimension = new Dimension(npWidth, npHeight);
    final float buWidth = 140.0f;
    final float buHeight = 20.0f;
    final float buttonGap = 20.0f;

    /**
     * Hover and press flags for the two buttons. NPanel reads them when painting, and hidenp()
     * clears them so a reopened window shows both buttons in their resting state.
     */
    boolean bu1over = false;
    boolean bu2over = false;
    boolean bu1pressed = false;
    boolean bu2pressed = false;
    ResourceBundle messages;
    boolean test = false;
    /**
     * Both fields are set by the NPanel constructor, so they stay null until np has been built.
     */
    String InitialInstructionText;
    JTextField InstructionField;

    /*
     * Constructor
     */

    public NotesPanel(ColoursStrokesFonts piCSF, ActivityRecorder piAR)
    {
        super("tempoblue - add a note");  // title of window given by our superclass

        // Hides the window when the close button is clicked
         addWindowListener( new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing the window only hides it through hidenp(). The frame and the typed text
                // are kept for the next time it is shown.
                hidenp();
            }
        } );

        npCSF = piCSF;  // our ColoursStrokesFonts object
        npAR = piAR;    // our ActivityRecorder object
        // This must run before new NPanel(), because NPanel's field initialisers read messages and
        // npCSF. If it ran later, they would throw a NullPointerException.
        messages = ResourceBundle.getBundle("lanmeno.personal.NPMessagesBundle", determineLocale());
        // make a new panel for our entire window
        np = new NPanel();
        np.setPreferredSize(npDimension);
        np.setMaximumSize(npDimension);
        np.setLayout(null);

        getContentPane().add(np);  // add the panel to the window

        setResizable(false);  // window won't be resized
        // The frame is not resizable, so pack() sizes it once from np's preferred 500 x 100.
        pack(); 	// pack it up
        // Building the object shows the window straight away.
        setVisible(true); 	// display it

    }

    /*
     * Set Locale
     */

    private Locale determineLocale()
    {
        String French = "fr";
        String Spanish = "es";
        String English = "en";

        Locale locale = Locale.getDefault();

        // Only French and Spanish are matched; any other language falls back to English. The
        // country part is dropped, so fr_CA becomes plain fr.
        if (French.equals(locale.getLanguage())) {return new Locale(French);}
        if (Spanish.equals(locale.getLanguage())) {return new Locale(Spanish);}
        return new Locale(English);
    }

    /*
     * Make the panel repaint itself after there's been a change to some variable which determines appearance
     */

    public void drawAgain()
    {
        np.repaint(); // This repaints the drawing on the window

    }


    /*
     * Set main panel background colour
     */

    public void setNPanelBackground()
    {
        // Only the panel takes the new colour. The text field fills its own background from npCSF
        // each time it paints.
        np.setBackground(npCSF.getBackgroundColor());
    }

    /*
     * Hide the notes panel
     */

    public void hidenp()
    {
        // The note text is not cleared here, so the next time the window opens it still shows the
        // previous text.
        setVisible(false);
        bu1over = false;
        bu1pressed = false;
        bu2over = false;
        bu2pressed = false;
    }
    /*
     *  Main panel that gets painted inside the window here
     */

    class NPanel extends JPanel {  // inner class so it can reach the fields of NotesPanel

        /**
         * These initialisers run before the NPanel constructor body and use the outer fields, so
         * those fields must already be set.
         */
        DrawGUIComponents dgc = new DrawGUIComponents(npCSF);

        String InstructionString = messages.getString("InstructionString");

        String InstructionFieldString = messages.getString("InstructionFieldString");

        String BuTCancelString = messages.getString("BuTCancelString");
        String BuTSCString = messages.getString("BuTSCString");

        // Generate the FontMetrics from our Font in npCSF and convert the info to ints we can work with
        FontMetrics ButtonFontMetrics = getFontMetrics(npCSF.getButtonFont());
        /**
         * Widths and height are measured once, when the panel is built. A later font change in
         * npCSF is not reflected in these numbers.
         */
        int ButtonFontHeight = ButtonFontMetrics.getHeight();
        int InstructionWidth = ButtonFontMetrics.stringWidth(InstructionString);
        int BuTCancelWidth = ButtonFontMetrics.stringWidth(BuTCancelString);
        int BuTSCWidth = ButtonFontMetrics.stringWidth(BuTSCString);

        /**
         * For a 300 px wide string, x = (500 - 300) / 2 = 100. A string wider than 500 px gives a
         * negative x and is clipped on the left.
         */
        final int InstructionStringXPos = ((npWidth - InstructionWidth) / 2); // put InstructionString in centre
        /**
         * drawString takes the baseline, so 25 is where the bottom of the letters sits, not where
         * the text starts at the top.
         */
        final int InstructionStringYPos = 25;
        final int InstructionFieldXPos = 20;
        final int InstructionFieldYPos = 35;
        /**
         * The field gets 10 px more than the font height. It is 500 - 40 = 460 wide and spans x 20
         * to 480, leaving a 20 px margin on each side.
         */
        final int InstructionFieldHeight = ButtonFontHeight + 10;
        final int InstructionFieldWidth = npWidth - 40;


        /**
         * Button 1 spans x 90 to 230 and button 2 spans x 270 to 410. That leaves a 40 px gap
         * between them and 90 px margins, so the pair is centred in the 500 px width.
         */
        WidgetPlaceSize bu1 = new WidgetPlaceSize(90.0f,70.0f,buWidth,buHeight);
        WidgetPlaceSize bu2 = new WidgetPlaceSize(270.0f,70.0f,buWidth,buHeight);

        /*
         * Our panel constructor - runs when the panel is created
         */

        public NPanel()
        {
            // Enabling these masks sends mouse events to the processMouse* overrides below without
            // any listener being registered.
            enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);  // listen for mouse activity
            setBackground(npCSF.getBackgroundColor()); // set background
            InitialInstructionText = InstructionFieldString;
            // With the null layout, the explicit bounds decide the field's size. The 100 columns
            // only set its preferred width.
            InstructionField = new DecoratedTextField(InitialInstructionText,100);
            InstructionField.setFont(npCSF.getButtonFont());
            InstructionField.setBounds(InstructionFieldXPos,InstructionFieldYPos,InstructionFieldWidth,InstructionFieldHeight);
            setLayout(null);
            add(InstructionField);

        }

          /*
         * Move the cursor over the frame
         */

        public void processMouseMotionEvent(MouseEvent e)
        {
            // Only plain moves change hover. During a drag the flags keep whatever value the press
            // gave them.
            if (e.getID() == MouseEvent.MOUSE_MOVED)  // mouse has been moved
            {
                if (IsInsideWidget(e,bu1))       // mouse has been moved inside button 1
                {bu1over = true; bu2over = false;}
                else if (IsInsideWidget(e,bu2))  // mouse has been moved inside button 2
                {bu1over = false; bu2over = true;}
                else                    // mouse has been moved outside of buttons
                {bu1over = false; bu2over = false;}
            }
            repaint();
        }



        /*
         * A mouse button is pressed
         */

        public void processMouseEvent(MouseEvent e)
        {
            // The action fires on MOUSE_CLICKED, which AWT sends only when press and release land
            // at the same spot. A press flag on its own only changes how the button is drawn.
            if (e.getID() == MouseEvent.MOUSE_CLICKED)  // mouse has been clicked
            {
                if (IsInsideWidget(e,bu1))       // mouse has been clicked inside button 1
                {Button1Pressed(); }
                else if (IsInsideWidget(e,bu2))  // mouse has been clicked inside button 2
                {Button2Pressed(); }
            }
            else if (e.getID() == MouseEvent.MOUSE_PRESSED)  // mouse has been pressed down
            {
                if (IsInsideWidget(e, bu1))       // mouse has been pressed down inside button 1
                {
                    bu1over = true;
                    bu1pressed = true;
                    bu2over = false;
                    bu2pressed = false;
                }
                else if (IsInsideWidget(e, bu2))  // mouse has been pressed down inside button 2
                {
                    bu1over = false;
                    bu1pressed = false;
                    bu2over = true;
                    bu2pressed = true;
                }
                else                    // mouse has been pressed down outside of buttons, i.e. clear both
                {
                    bu1over = false;
                    bu1pressed = false;
                    bu2over = false;
                    bu2pressed = false;
                }
            }
            else super.processMouseEvent(e);
            // Repaints after every mouse event so the pressed and hover look follows straight
            // away.
            repaint();  // this repaints the frame after any click action

        }

        /*
         * Check whether a mouse event passed to the swing machinery with parameters setup event e
         * is inside the widget with the dimensions supplied in setup list WidgetPlaceSize xywh
         */

        public boolean IsInsideWidget(MouseEvent eToMe,WidgetPlaceSize xywh)
        {
            int Xnow = eToMe.getX();
            int Ynow = eToMe.getY();

            // The bounds are strict, so edge pixels do not count. For bu1, x must be 91 to 229 and
            // y 71 to 89. A zero or negative width or height never matches.
            if ((Xnow > xywh.getXPosition()) && (Xnow  < (xywh.getXPosition() + (xywh.getWidgetWidth()))) &&
            (Ynow > xywh.getYPosition()) && (Ynow < (xywh.getYPosition() + xywh.getWidgetHeight())))
                return true;
            else return false;
        }

        /*
         * Button 1 (Cancel) pressed
         */

        private void Button1Pressed()
        {
            if (test) {System.out.println("Button 1 Pressed");}
            hidenp(); // Hide the notes panel
        }

        /*
         * Button 2 (Save & Close) pressed
         */

        private void Button2Pressed()
        {
            if (test) {System.out.println("Button 2 Pressed");}
            // The text is passed as it stands. That may be the untouched prompt text or an empty
            // string.
            npAR.AddANewNote(InstructionField.getText()); // Tell ActivityRecorder to add what is in our field
            hidenp(); // And hide the notes panel
        }

        /*
         * The body of it all
         */

        public void paintComponent (Graphics g)
        {
            Graphics2D g2 = (Graphics2D) g;     // This lets us access the 2D graphics in Java

            // The superclass fills the background first. If this came after the drawing below, the
            // fill would paint over it.
            super.paintComponent(g2); // first of all, call up the ancestral line to paint as it would; we'll then paint on top

            // dgc draws with whatever Graphics2D it was given last, so it must get this paint's
            // Graphics2D before the DrawButton2 calls.
            dgc.setGraphics2DPlane(g2);

            g2.setRenderingHint(RenderingHints. KEY_ANTIALIASING,
                            RenderingHints.VALUE_ANTIALIAS_ON); // Set antialias on for smoother drawing

            // redo textfield in case colours have changed
            InstructionField.repaint();

            // Colours are re-read from npCSF on every paint, so a colour change shows up on the
            // next repaint.
            InstructionField.setForeground(npCSF.getTextColor());  // set the font colour as per the CSF
            InstructionField.setCaretColor(npCSF.getTextColor());  // also cursor colour

            // draw instruction string
            g2.setColor(npCSF.getTextColor());
            g2.setFont(npCSF.getButtonFont());
            g2.drawString(InstructionString,InstructionStringXPos,InstructionStringYPos);

            // Call upon the machinery in DGC to lay out the button as per the parameters.
            dgc.DrawButton2(bu1,BuTCancelString,BuTCancelWidth,ButtonFontHeight,bu1over,bu1pressed,false);

            // and button 2...
            dgc.DrawButton2(bu2,BuTSCString,BuTSCWidth,ButtonFontHeight,bu2over, bu2pressed,false);
        }

         /**
         * Editable text field painted over a gradient background
         */
        private class  DecoratedTextField extends JTextField {

            public DecoratedTextField(String text, int columns) {

                super(text,columns);
                // Turning opacity off stops Swing filling the field's background, so the gradient
                // painted below stays visible behind the text.
                setOpaque (false);
            }

            protected void paintComponent (Graphics g) {

                // paint decorated background here
                Graphics2D g2 = (Graphics2D) g;

                int width = getWidth();
                int height = getHeight();

                // The gradient is cyclic. The edge colour sits at the top, the centre colour at
                // half height, and the edge colour returns at the bottom. For a 30 px field the
                // stops are at 0, 15 and 30.
                GradientPaint DecoratedFill = new GradientPaint ((float) width/2, 0, npCSF.getButtonColorEdge(),
                                          (float) width/2, (float) height/2, npCSF.getButtonColorCentre(),true);
                g2.setPaint( DecoratedFill );
                setBackground(npCSF.getBackgroundColor());
                g2.fill (new   Rectangle2D.Float(0, 0, width, height));

                // let superclass paint text
                super.paintComponent(g);
            }
        } // end of private class DecoratedTextField

    } // end of class NPanel
} // end of class NotesPanel
