/*
 * Shows a fixed 320 by 320 window in which a count-down time is picked with two curved sliders and
 * acted on with three round painted buttons. Hours sit on a left arc and minutes on a right arc.
 * The outer frame loads localized labels, builds the inner panel and shares with it the hover and
 * press flags; the panel's raw mouse handlers set those flags and its paint method reads them to
 * draw outlines. Dragging a knob moves it along its arc and turns its height into whole hours (0
 * to 23) or minutes (0 to 59). The set button passes hours times 60 plus minutes to
 * cdpTBC.SetCountDownTime, the clear button slides both knobs back to zero, and the close button
 * hides the window. Callers can also place the knobs from a minute count with setSBP, zero them
 * with resetSBP, and refresh colours or repaint with setCDPanelBackground and drawAgain.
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
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JPanel;

    /**
     * Frame that owns the slider panel and the flags shared with it; hiding keeps the instance and
     * its knob positions for a later setVisible(true).
     */
    public class CountDownPanel extends JFrame {
    
        /**
         * Drawing and input surface; its field initializers read messages and cdpCSF, so it can
         * only be built after both are set.
         */
        CDPanel cdp;
        
        /**
         * Supplies the colours, strokes and fonts used in painting; colours and fonts are fetched
         * on each paint, but label widths are measured once when the panel is built.
         */
        ColoursStrokesFonts cdpCSF;
        
        /**
         * Receives the chosen time, in minutes, when the set button is clicked.
         */
        LanmeNoClass.TimeDisplay cdpTBC;
        
        /**
         * Window content size, also used as the region painted synchronously on each step of the
         * clear animation.
         */
        final int cdpWidth = 320;
        final int cdpHeight = 320;
        final Dimension cdpDimension = new Dimension(cdpWidth,cdpHeight);
        
        /**
         * Hover flags: a mouse move leaves exactly one true or none, and they decide which slider
         * a drag moves and which button a click triggers.
         */
        boolean hourOver = false;
        boolean minuteOver = false;
        /**
         * Press flags only drive the pressed outline in paintComponent; slider ones clear on
         * release, button ones on click, and hidecdp clears them all.
         */
        boolean hourPressed = false;
        boolean minutePressed = false;
        boolean setOver = false;
        boolean clearOver = false;
        boolean closeOver = false;
        boolean setPressed = false;
        boolean clearPressed = false;
        boolean closePressed = false;
        
        /**
         * Localized button and caption text, in the language chosen by determineLocale.
         */
        ResourceBundle messages;
        
        /*
         * Test is a boolean variable used to alter whether certain methods do 
           anything or nothing when running.
         */
        boolean test = false;
        
        /**
         * time is in minutes and places the knobs before the first paint; the window is packed to
         * the panel's preferred size and shown at once.
         */
        public CountDownPanel(ColoursStrokesFonts piCSF, LanmeNoClass.TimeDisplay myTBC,
                int time){
            super("tempoblue - count down");
            // Closing from the window frame goes through hidecdp so the hover and press flags are
            // cleared just as with the close button.
            addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                hidecdp();
                }
            });
            cdpCSF = piCSF;
            cdpTBC = myTBC;
            // Must come before new CDPanel, whose field initializers read their label strings from
            // this bundle.
            messages = ResourceBundle.getBundle("lanmeno.personal.CDMessagesBundle", 
                    determineLocale());
            cdp = new CDPanel(time);
            cdp.setPreferredSize(cdpDimension);
            cdp.setMaximumSize(cdpDimension);
            // No layout manager is needed: the panel holds no child components and paints every
            // control itself.
            cdp.setLayout(null);
            getContentPane().add(cdp);
            // All control coordinates are fixed pixel constants, so the window keeps its packed
            // size.
            setResizable(false);
            pack();
            setVisible(true);
        }
        
        
        /**
         * Maps the default locale to a bare language locale: French and Spanish keep their
         * language, any other language falls back to English, and the country is dropped, so a
         * fr-CA default gives fr.
         */
        private Locale determineLocale(){
            final String French = "fr";
            final String Spanish = "es";
            final String English = "en";
            Locale locale = Locale.getDefault();
            if(French.equals(locale.getLanguage()))   
                return new Locale(French);   
            else if(Spanish.equals(locale.getLanguage()))   
                return new Locale(Spanish);   
            else
                return new Locale(English);   
        }
        
        /**
         * Queues an asynchronous repaint of the panel.
         */
        public void drawAgain(){
            cdp.repaint();
        }
        
        /**
         * Reapplies the current background colour from cdpCSF; the panel constructor applies it
         * only once.
         */
        public void setCDPanelBackground() {
            cdp.setBackground(cdpCSF.getBackgroundColor());
        }
        
        /**
         * Hides rather than disposes, keeping knob positions, and clears every hover and press
         * flag so no stale outline shows the next time the window is made visible.
         */
        public void hidecdp(){
            setVisible(false);
            hourOver = false;
                minuteOver = false;
                setOver = false;
                clearOver = false;
                closeOver = false;
                hourPressed = false;
                minutePressed = false;
                setPressed = false;
                clearPressed = false;
                closePressed = false;
            
        }

        /**
         * cdTime is in minutes; values outside 0 to 1439 are clamped before the knobs are placed.
         */
        public void setSBP(int cdTime){
            cdp.setSliderButtonPositions(cdTime);
        }
        
        /**
         * Runs the clear animation, which blocks the calling thread until both knobs reach zero.
         */
        public void resetSBP(){
            cdp.ClearButtonPressed();
        }
        
        /**
         * Custom-painted panel holding the geometry, knob state and mouse handling; it reads and
         * writes the outer frame's hover and press flags.
         */
        class CDPanel extends JPanel {        
        /**
         * mouseYDelta is the knob centre minus the pointer y at press time; adding it during a
         * drag keeps the knob at the same offset from the pointer instead of jumping to it.
         */
        double mouseX = 0d;
        double mouseY = 0d;
        double mouseYDelta = 0d;
        
        /*
         * All lines drawn are made from arcs. Only the parameters associated
           with them need be determined so that changes in arc values flow
           through the variables down to the graphics calculation level.
         */
        final double HourArcXPos = 20d;
        /**
         * The hour arc's box starts at (20,35) with radius 125, so its centre is (145,160), and
         * from 120 to 240 degrees it is the circle's left side. Both arcs share centre y 160,
         * which setSliderButtonPositions uses directly.
         */
        final double HourArcYPos = 35d;
        final double HourArcRadius = 125d;
        final double HourArcStartAngle = 120d;
        final double HourArcExtent = 120d;
        final double HourArcXOffset = HourArcRadius - HourArcRadius*Math.sin(Math.toRadians(30d));
        /**
         * Drop from the circle's top to the arc's ends: 125 minus 125 cos 30, about 16.75, so the
         * knob travels from y about 51.75 to about 268.25.
         */
        final double HourArcYOffset = HourArcRadius - HourArcRadius*Math.cos(Math.toRadians(30d));
        final double HourArcMinY = HourArcYPos + HourArcYOffset;
        final double HourArcMaxY = HourArcYPos + (2*HourArcRadius - HourArcYOffset);
        /**
         * Angle travelled from the arc's top end, 0 to 120 degrees, which maps onto 0 to 23 hours.
         */
        double HourAngle = 0d;
        /**
         * The top of the range, not a count: 0 degrees maps to 0 and 120 degrees to 23.
         */
        final double HoursRepresented = 23d;
        double HoursSelected = 0d;
        String HourString = "00";
        /**
         * Baselines for the two-digit hour readout and the localized hour caption.
         */
        final int HourStringXPos = 105;
        final int HourStringYPos = 105;
        final int HourTextXPos = 55;
        final int HourTextYPos = 125;
        
        /**
         * The minute arc's box starts at (0,10) with radius 150, centre (150,160); from 300
         * through 420 degrees it is the circle's right side.
         */
        final double MinuteArcXPos = 0d;
        final double MinuteArcYPos = 10d;
        final double MinuteArcRadius = 150d;
        final double MinuteArcStartAngle = 300d;
        final double MinuteArcExtent = 120d;
        final double MinuteArcXOffset = MinuteArcRadius +
                MinuteArcRadius*Math.cos(Math.toRadians(60d));
        /**
         * 150 minus 150 sin 60, about 20.1, so the minute knob travels from y about 30.1 to about
         * 289.9.
         */
        final double MinuteArcYOffset = MinuteArcRadius -
                MinuteArcRadius*Math.sin(Math.toRadians(60d));
        final double MinuteArcMinY = MinuteArcYPos + MinuteArcYOffset;
        final double MinuteArcMaxY = MinuteArcYPos + (2*MinuteArcRadius - MinuteArcYOffset);
        double MinuteAngle = 0d;
        /**
         * 0 degrees maps to 0 minutes and 120 degrees to 59.
         */
        final double MinutesRepresented = 59d;
        double MinutesSelected = 0d;
        String MinuteString = "00";
        final int MinuteStringXPos = 165;
        final int MinuteStringYPos = 105;
        final int MinuteTextXPos = 220;
        final int MinuteTextYPos = 125;
        
        
        /**
         * Knob centre plus the top-left corner of its bounding box; the corner, always centre
         * minus radius, is what IsInsideWidget and the ellipse drawing take.
         */
        double HourArcButtonXCen;
        double HourArcButtonYCen;
        double HourArcButtonXPos;
        double HourArcButtonYPos;
        final double HourArcButtonRadius = 10d;
        GradientPaint HourArcButtonFill;
        
        /**
         * Same layout as the hour knob, for the right-hand arc.
         */
        double MinuteArcButtonXCen;
        double MinuteArcButtonYCen;
        double MinuteArcButtonXPos;
        double MinuteArcButtonYPos;
        final double MinuteArcButtonRadius = 10d;
        GradientPaint MinuteArcButtonFill;
        
        
        //The following parameters are used to aid in giving a sense of depth to
        //the slider buttons that overlay the slider bars.
        final double HourRadiusRatio = 8d/100d;
        /**
         * GPH offsets are HourRadiusRatio times the knob's x and y distances from the arc centre;
         * 0.08 times 125 is 10, the knob radius, so the gradient's edge colour lands one radius
         * from the knob centre.
         */
        double GPHXOffset = 0d;
        double GPHYOffset = 0d;
        /**
         * 8/120 times 150 is also 10, matching the minute knob radius.
         */
        final double MinuteRadiusRatio = 8d/120d;
        double GPMXOffset = 0d;
        double GPMYOffset = 0d;
         
          
        /**
         * Round buttons are given by bounding-box corner and radius: the set button centres at
         * (145,160), clear at (210,220) and close at (125,240).
         */
        final double SetButtonXPos = 105d;
        final double SetButtonYPos = 120d;
        final double SetButtonRadius = 40d;
        GradientPaint SetButtonFill;
        
        final double ClearButtonXPos = 185d;
        final double ClearButtonYPos = 195d;
        final double ClearButtonRadius = 25d;
        GradientPaint ClearButtonFill;
        
        final double CloseButtonXPos = 100d;
        final double CloseButtonYPos = 215d;
        final double CloseButtonRadius = 25d;
        GradientPaint CloseButtonFill;
        
        /**
         * Read during construction, so messages must already be loaded when this panel is created.
         */
        String BuT1String = messages.getString("BuT1String");
        String BuT2String = messages.getString("BuT2String");
        String BuT3String = messages.getString("BuT3String");
        String hourString = messages.getString("hourString");
        String minuteString = messages.getString("minuteString");
        
        /**
         * Metrics for the two button fonts as they are at construction; the cached heights and
         * widths below centre the labels in paintComponent.
         */
        FontMetrics ButtonFontMetrics =
                getFontMetrics(cdpCSF.getButtonFont());
         FontMetrics SetButtonFontMetrics =
                getFontMetrics(cdpCSF.getSetButtonFont());
        
        int ButtonFontHeight = ButtonFontMetrics.getHeight();
        int SetButtonFontHeight = SetButtonFontMetrics.getHeight();
        
        int BuT1Width = SetButtonFontMetrics.stringWidth( BuT1String );
        int BuT2Width = ButtonFontMetrics.stringWidth( BuT2String );
        int BuT3Width = ButtonFontMetrics.stringWidth( BuT3String );
        
        int hourWidth = ButtonFontMetrics.stringWidth( hourString );
        int minuteWidth = ButtonFontMetrics.stringWidth( minuteString );

            
            
            public CDPanel(){
               // Sends mouse and motion events straight to processMouseEvent and
               // processMouseMotionEvent without adding any listeners.
               enableEvents(AWTEvent.MOUSE_EVENT_MASK + AWTEvent.MOUSE_MOTION_EVENT_MASK);
               setBackground(cdpCSF.getBackgroundColor()); 
            }
            
            /*
             * The first thing that must be done is set up each of the slider
               buttons (that actually move along the slider bars).
             */
            public CDPanel(int time){
                // Chains to the no-argument constructor so the event masks and background are set
                // before the knobs are placed.
                this();
                setSliderButtonPositions(time);
            }
            
            /**
             * Turns a minute count into knob positions by inverting the height-to-angle mapping
             * used in moveHourSlider and moveMinuteSlider.
             */
            private void setSliderButtonPositions(int currentCountDownTime){
                int TimeToSet = 0;
                int hours = 0;
                int minutes = 0;
                // Clamps to 0 to 1439, that is 23:59, the most the sliders can show.
                if (currentCountDownTime < 0){
                    TimeToSet = 0;
                }
                else if (currentCountDownTime > 1439){
                    TimeToSet = 1439;
                }
                else {
                    TimeToSet = currentCountDownTime;
                }
                // Zero puts both knobs at their top ends; a negative input takes the other branch
                // but lands there too, since it was clamped to 0.
                if (currentCountDownTime == 0){
                    HourArcButtonYCen = HourArcYPos + HourArcYOffset;
                    moveHourSlider(HourArcButtonYCen);
                    MinuteArcButtonYCen = MinuteArcYPos + MinuteArcYOffset;
                    moveMinuteSlider(MinuteArcButtonYCen);
                }
                else{
                    // Example: 90 gives 1 hour and 30 minutes.
                    hours = TimeToSet/60;
                    minutes = TimeToSet%60;
                    if (test) System.out.println("TimeToSet = " + TimeToSet + " hours = " + hours + " minutes = " + minutes );
                    //Calculating the hour value.
                    double hourTheta = HourArcExtent*(hours/HoursRepresented);
                    // Height above the arc centre for that angle: 125 sin 54.78 degrees is about
                    // 102.1, so NewHYPos is about 57.9; moveHourSlider then gets back 5.22
                    // degrees, and rint(1.0) returns 1.
                    double hourYValue = HourArcRadius*Math.sin(Math.toRadians(60 - hourTheta));
                    double NewHYPos = 160 - hourYValue;
                    System.out.println("hourTheta = " + hourTheta + " hourYValue = " + hourYValue + " NewHYPos = " + NewHYPos);
                    moveHourSlider(NewHYPos);
                    //Calculating the minute value.
                    double minuteTheta = MinuteArcExtent*(minutes/MinutesRepresented);
                    double minuteYValue = MinuteArcRadius*Math.sin(Math.toRadians(60 - minuteTheta));
                    double NewMYPos = 160 - minuteYValue;
                    moveMinuteSlider(NewMYPos);
                }
                
            }
            
            /**
             * Moves and drags are handled here and not passed to super, so any motion listeners on
             * this panel would not receive them.
             */
            public void processMouseMotionEvent(MouseEvent e){
            if(e.getID() == MouseEvent.MOUSE_MOVED){
                // Hit tests run in a fixed order and the first match wins, leaving exactly one
                // hover flag true, or none when the pointer is over no control.
                if (IsInsideWidget(e, HourArcButtonXPos, HourArcButtonYPos, HourArcButtonRadius)){
                    hourOver = true;
                    minuteOver = false;
                    setOver = false;
                    clearOver = false;
                    closeOver = false;
                } else 
                if (IsInsideWidget(e, MinuteArcButtonXPos, MinuteArcButtonYPos, MinuteArcButtonRadius)){
                    hourOver = false;
                    minuteOver = true;
                    setOver = false;
                    clearOver = false;
                    closeOver = false;
                } else 
                if (IsInsideWidget(e, SetButtonXPos, SetButtonYPos, SetButtonRadius)){
                    hourOver = false;
                    minuteOver = false;
                    setOver = true;
                    clearOver = false;
                    closeOver = false;
                } else 
                if (IsInsideWidget(e, ClearButtonXPos, ClearButtonYPos, ClearButtonRadius)){
                    hourOver = false;
                    minuteOver = false;
                    setOver = false;
                    clearOver = true;
                    closeOver = false;
                } else 
                if (IsInsideWidget(e, CloseButtonXPos, CloseButtonYPos, CloseButtonRadius)){
                    hourOver = false;
                    minuteOver = false;
                    setOver = false;
                    clearOver = false;
                    closeOver = true;
                }
                else {
                    hourOver = false;
                    minuteOver = false;
                    setOver = false;
                    clearOver = false;
                    closeOver = false;
                }
            }
            else if(e.getID() == MouseEvent.MOUSE_DRAGGED){
                // Hover flags change only on moves, so a drag keeps steering the slider it began
                // on even after the pointer leaves the knob, and a drag that starts away from both
                // knobs moves nothing.
                mouseY = e.getY();
                if (hourOver){
                    moveHourSlider(mouseY + mouseYDelta);
                } else
                if (minuteOver){
                    moveMinuteSlider(mouseY + mouseYDelta);
                }
            }
            else { super.processMouseMotionEvent(e); }
            
            // Every motion event repaints, so hover outlines and knob moves show at once.
            repaint();
        }       
                       
            private boolean IsInsideWidget (MouseEvent eToMe, double XPos, double YPos, double radius){
            double mX = eToMe.getX();
            double mY = eToMe.getY();
            /*
             * The equation to test whether a point (i,j) is inside a circle
               of radius 'r', whose bounding box has its top left corner at (x,y), is:
               r^2 > (x + r - i)^2 + (y + r - j)^2
             */
            double rSquared = Math.pow(radius,2);
            // Points exactly on the rim count as outside. Example: the set button centre is
            // (145,160), so a pointer at (180,160) is 35 away, and 1225 is below 1600, which
            // counts as inside.
            if (rSquared > (Math.pow((XPos + radius - mX),2) + Math.pow((YPos + radius - mY),2))){ 
                if(test) System.out.println("Is inside the widget");
                return true; }
            else {
                if(test) System.out.println("Is not inside the widget");
                return false; }
        }
        
        /**
         * Takes a wanted knob centre y, clamps it to the arc's vertical travel, then derives the
         * knob's x on the arc, the angle, the hour value and text, and the gradient offsets.
         */
        private void moveHourSlider(double YPos){
            if (YPos < HourArcMinY){
                    HourArcButtonYCen = HourArcMinY;
                    HourArcButtonYPos = HourArcButtonYCen - HourArcButtonRadius;
                }
                else if (YPos > HourArcMaxY){
                    HourArcButtonYCen = HourArcMaxY;
                    HourArcButtonYPos = HourArcButtonYCen - HourArcButtonRadius;
                }
                else {
                    HourArcButtonYCen = YPos;
                    HourArcButtonYPos = HourArcButtonYCen - HourArcButtonRadius;
                }
                //I know that x^2 + y^2 = Radius^2, so:
                double YLength = HourArcYPos + HourArcRadius - HourArcButtonYCen;
                // YLength is the knob's height above the arc centre, negative below it; clamping
                // keeps it within about 108.25 of zero, so the square root never gets a negative.
                double XLength = Math.sqrt(Math.pow(HourArcRadius,2) - Math.pow(YLength,2));
                // Subtracting puts the knob on the left half of the circle, where the hour arc
                // lies.
                HourArcButtonXCen = HourArcXPos + HourArcRadius - XLength;
                HourArcButtonXPos = HourArcButtonXCen - HourArcButtonRadius;
                //Then simple trigonometry:
                HourAngle = 60d - Math.toDegrees(Math.asin(YLength/HourArcRadius));
                // asin gives 60 degrees at the top end and -60 at the bottom, so HourAngle runs
                // from 0 to 120. At centre height, y 160, the angle is 60, and 60/120 times 23 is
                // 11.5, which rint rounds to the even 12.
                HoursSelected = Math.rint(HourAngle / HourArcExtent * HoursRepresented);
                // Pads single digits so the readout always has two characters, for example 7
                // becomes 07.
                if (HoursSelected < 10){ HourString = "0" + Integer.toString((int)HoursSelected);}
                else HourString = Integer.toString((int)HoursSelected);
                if(test) System.out.println("HourAngle = " + HourAngle + ", HoursSelected = " + HoursSelected + ", HourString = " + HourString);
                // paintComponent swaps these two offsets so the gradient runs along the arc's
                // tangent at the knob.
                GPHXOffset = HourRadiusRatio * XLength;
                GPHYOffset = HourRadiusRatio * YLength;
        }
        
        /**
         * Same steps as moveHourSlider, for the minute arc's radius, range and side.
         */
        private void moveMinuteSlider(double YPos){
            if (YPos < MinuteArcMinY){
                    MinuteArcButtonYCen = MinuteArcMinY;
                    MinuteArcButtonYPos = MinuteArcButtonYCen - MinuteArcButtonRadius;
                }
                else if (YPos > MinuteArcMaxY){
                    MinuteArcButtonYCen = MinuteArcMaxY;
                    MinuteArcButtonYPos = MinuteArcButtonYCen - MinuteArcButtonRadius;
                }
                else {
                    MinuteArcButtonYCen = YPos;
                    MinuteArcButtonYPos = MinuteArcButtonYCen - MinuteArcButtonRadius;
                }
                //I know that x^2 + y^2 = Radius^2, so:
                double YLength = MinuteArcYPos + MinuteArcRadius - MinuteArcButtonYCen;
                double XLength = Math.sqrt(Math.pow(MinuteArcRadius,2) - Math.pow(YLength,2));
                // Adding puts the knob on the right half of the circle, where the minute arc lies.
                MinuteArcButtonXCen = MinuteArcXPos + MinuteArcRadius + XLength;
                MinuteArcButtonXPos = MinuteArcButtonXCen - MinuteArcButtonRadius;
                //Then simple trigonometry:
                MinuteAngle = 60d - Math.toDegrees(Math.asin(YLength/MinuteArcRadius));
                // At centre height the angle is 60, and 60/120 times 59 is 29.5, which rint rounds
                // to the even 30.
                MinutesSelected = Math.rint(MinuteAngle / MinuteArcExtent * MinutesRepresented);
                if (MinutesSelected < 10){ MinuteString = "0" + Integer.toString((int)MinutesSelected);}
                else MinuteString = Integer.toString((int)MinutesSelected);
                if(test) System.out.println("MinuteAngle = " + MinuteAngle + ", MinutesSelected = " + MinutesSelected + ", MinuteString = " + MinuteString);
                GPMXOffset = MinuteRadiusRatio * XLength;
                GPMYOffset = MinuteRadiusRatio * YLength;
        }
        
        /**
         * Buttons act on click and sliders on press and release; the target is chosen by the hover
         * flags from the last mouse move, not by this event's position.
         */
        public void processMouseEvent(MouseEvent e){
            if(e.getID() == MouseEvent.MOUSE_CLICKED){
                if (setOver){
                    // The press outline is cleared before the action runs.
                    setPressed = false;
                    SetButtonPressed();                  
                }
                else if(clearOver){
                    clearPressed = false;
                    ClearButtonPressed();                           
                }
                else if(closeOver){
                    closePressed = false;
                    CloseButtonPressed();                           
                }
            }
            else if(e.getID() == MouseEvent.MOUSE_PRESSED){
                if (hourOver){
                    hourPressed = true;
                    mouseY = e.getY();
                    // Stores the pointer's offset from the knob centre for later drags: a press at
                    // y 104 on a knob centred at 100 stores -4, so a drag to 150 then asks for
                    // 146.
                    mouseYDelta = HourArcButtonYCen - mouseY;
                }
                else if (minuteOver){
                    minutePressed = true;
                    mouseY = e.getY();
                    mouseYDelta = MinuteArcButtonYCen - mouseY;
                }
                else if (setOver){
                    setPressed = true;
                }
                else if(clearOver){
                    clearPressed = true;
                }
                else if(closeOver){
                    closePressed = true;
                }
            }
            else if(e.getID() == MouseEvent.MOUSE_RELEASED){
                if (hourOver){
                    // Only the slider press flags are cleared on release.
                    hourPressed = false;
                }
                else if (minuteOver){
                    minutePressed = false;
                }
            }
            else { super.processMouseEvent(e); }
            repaint();
        }
                
        private void SetButtonPressed(){
            if(test) System.out.println("Set Button Pressed");
            if(test) System.out.println("Time sent is " + (int)(HoursSelected * 60d + MinutesSelected) );
            // Sends the whole minute count: 1 hour and 30 minutes gives 90, and the largest is 23
            // times 60 plus 59, which is 1439.
            cdpTBC.SetCountDownTime((int)(HoursSelected * 60d + MinutesSelected));
        }
        
        /**
         * Slides both knobs up to their top ends one pixel per step, each stopping on its own, and
         * returns once both are at zero.
         */
        private void ClearButtonPressed(){
            if(test) System.out.println("Clear Button Pressed");
            boolean hourNotFinished = true;
            boolean minuteNotFinished = true;
            while (hourNotFinished | minuteNotFinished ){
                if(test) System.out.println("MinuteArcButtonYCen is " + MinuteArcButtonYCen);
                if(test) System.out.println("MinuteArcMinY is " + MinuteArcMinY);
                if(test) System.out.println("HourArcButtonYCen is " + HourArcButtonYCen);
                if(test) System.out.println("HourArcMinY is " + HourArcMinY);
                // Moves up one pixel while more than one pixel remains, then snaps exactly to MinY
                // so the readout ends at 00.
                if (MinuteArcButtonYCen > MinuteArcMinY + 1){
                    MinuteArcButtonYCen = MinuteArcButtonYCen - 1;
                }
                else {
                    MinuteArcButtonYCen = MinuteArcMinY;
                    minuteNotFinished = false;
                }
                if (HourArcButtonYCen > HourArcMinY + 1){
                    HourArcButtonYCen = HourArcButtonYCen - 1;
                }
                else {
                    HourArcButtonYCen = HourArcMinY;
                    hourNotFinished = false;
                }
                // Each step goes through the move methods so the knob x, angle and readout text
                // follow the new y.
                moveMinuteSlider(MinuteArcButtonYCen);
                moveHourSlider(HourArcButtonYCen);
                // About 7 ms per step: from its bottom end the minute knob needs about 259 steps,
                // so the slide takes nearly two seconds plus paint time.
                try { Thread.sleep(7); }
                catch(Exception e){}
                // Called from a click, this loop runs on the event dispatch thread, where a queued
                // repaint would wait until it returns; painting immediately shows each step.
                paintImmediately(0,0,cdpWidth,cdpHeight);
            }
        }
        
        private void CloseButtonPressed(){
            if(test) System.out.println("Close Button Pressed");
            hidecdp();
        }
        
        /**
         * Draws in layers: background, both arc paths, knobs, buttons, text, then hover outlines
         * and finally pressed outlines on top.
         */
        public void paintComponent(Graphics g){
            Graphics2D g2 = (Graphics2D)g;
            // super fills the panel with its background colour, which erases the previous frame.
            super.paintComponent(g2);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);               
            g2.setColor(cdpCSF.getSliderPathColor());
            g2.setStroke(cdpCSF.getSliderPathStroke());
            g2.draw(new Arc2D.Double(HourArcXPos,HourArcYPos,2*HourArcRadius,2*HourArcRadius,HourArcStartAngle,HourArcExtent,Arc2D.OPEN));
            g2.draw(new Arc2D.Double(MinuteArcXPos,MinuteArcYPos,2*MinuteArcRadius,2*MinuteArcRadius,MinuteArcStartAngle,MinuteArcExtent,Arc2D.OPEN));
            //The following alters the position of the fill gradient according to changes
            //in the position of the slider button.
            HourArcButtonFill = 
                    new GradientPaint((float)(HourArcButtonXCen - GPHYOffset),
                                    (float)(HourArcButtonYCen + GPHXOffset), cdpCSF.getButtonColorEdge(), 
                                    (float)HourArcButtonXCen, (float)HourArcButtonYCen, 
                                    cdpCSF.getButtonColorCentre(), true);
            // The hour knob's edge-colour point sits at minus GPHYOffset, plus GPHXOffset from its
            // centre, at right angles to the radius, so the shading runs along the arc; because
            // the paint is cyclic, it returns to the edge colour on the far rim.
            g2.setPaint(HourArcButtonFill);
            g2.fill(new Ellipse2D.Double(HourArcButtonXPos,HourArcButtonYPos,2*HourArcButtonRadius,2*HourArcButtonRadius));
            
            MinuteArcButtonFill = 
                    new GradientPaint((float)(MinuteArcButtonXCen + GPMYOffset),
                                    (float)(MinuteArcButtonYCen + GPMXOffset), cdpCSF.getButtonColorEdge(), 
                                    (float)MinuteArcButtonXCen, (float)MinuteArcButtonYCen, 
                                    cdpCSF.getButtonColorCentre(), true);
            // For the minute knob, plus GPMYOffset, plus GPMXOffset is the tangent direction for a
            // point on the right side of its circle.
            g2.setPaint(MinuteArcButtonFill);
            g2.fill(new Ellipse2D.Double(MinuteArcButtonXPos,MinuteArcButtonYPos,2*MinuteArcButtonRadius,2*MinuteArcButtonRadius));

            
            //The following sets the fill gradient from the top edge to the centre
            //of each round button.
            SetButtonFill = 
                    new GradientPaint(   (float)(SetButtonXPos + SetButtonRadius),
                                    (float)(SetButtonYPos),
                                    cdpCSF.getButtonColorEdge(), 
                                    (float)(SetButtonXPos + SetButtonRadius),
                                    (float)(SetButtonYPos + SetButtonRadius), 
                                    cdpCSF.getButtonColorCentre(), 
                                    true);
            // The gradient runs from the top edge to the centre; being cyclic, it returns to the
            // edge colour at the bottom rim.
            g2.setPaint(SetButtonFill);
            g2.fill(new Ellipse2D.Double(SetButtonXPos,SetButtonYPos,2*SetButtonRadius,2*SetButtonRadius));
            
            ClearButtonFill = 
                    new GradientPaint(   (float)(ClearButtonXPos + ClearButtonRadius),
                                    (float)(ClearButtonYPos),
                                    cdpCSF.getButtonColorEdge(), 
                                    (float)(ClearButtonXPos + ClearButtonRadius),
                                    (float)(ClearButtonYPos + ClearButtonRadius), 
                                    cdpCSF.getButtonColorCentre(), 
                                    true);
            g2.setPaint(ClearButtonFill);
            g2.fill(new Ellipse2D.Double(ClearButtonXPos,ClearButtonYPos,2*ClearButtonRadius,2*ClearButtonRadius));
            
            CloseButtonFill = 
                    new GradientPaint(   (float)(CloseButtonXPos + CloseButtonRadius),
                                    (float)(CloseButtonYPos),
                                    cdpCSF.getButtonColorEdge(), 
                                    (float)(CloseButtonXPos + CloseButtonRadius),
                                    (float)(CloseButtonYPos + CloseButtonRadius), 
                                    cdpCSF.getButtonColorCentre(), 
                                    true);
            g2.setPaint(CloseButtonFill);
            g2.fill(new Ellipse2D.Double(CloseButtonXPos,CloseButtonYPos,2*CloseButtonRadius,2*CloseButtonRadius));
            
            g2.setFont(cdpCSF.getSetButtonFont());
            g2.setColor(cdpCSF.getTextColor());
            // Centres the label by subtracting half its cached width; a quarter of the font height
            // below the centre roughly centres the baseline vertically.
            g2.drawString(BuT1String, (int)(SetButtonXPos + SetButtonRadius) - (BuT1Width/2), (int) (SetButtonYPos + SetButtonRadius) + (SetButtonFontHeight/4));
            
            g2.setFont(cdpCSF.getButtonFont());
            g2.drawString(BuT2String, (int)(ClearButtonXPos + ClearButtonRadius) - (BuT2Width/2), (int) (ClearButtonYPos + ClearButtonRadius) + (ButtonFontHeight/4));
            g2.drawString(BuT3String, (int)(CloseButtonXPos + CloseButtonRadius) - (BuT3Width/2), (int) (CloseButtonYPos + CloseButtonRadius) + (ButtonFontHeight/4));
            
            // Localized captions drawn at fixed coordinates below the readouts.
            g2.drawString(hourString,HourTextXPos, HourTextYPos);
            g2.drawString(minuteString,MinuteTextXPos, MinuteTextYPos);
            
            g2.setColor(cdpCSF.getTextColor());
            g2.setFont(cdpCSF.getTimeFont());
            // Two-digit readouts built by the move methods.
            g2.drawString(HourString, HourStringXPos, HourStringYPos);
            g2.setColor(cdpCSF.getTextColor());
            g2.setFont(cdpCSF.getTimeFont());
            g2.drawString(MinuteString, MinuteStringXPos, MinuteStringYPos);
            
            g2.setColor(cdpCSF.getButtonColorEdge());
            g2.setStroke(cdpCSF.getButtonOutlineStroke());
            // Hover outlines use the edge colour, and at most one is drawn because a move leaves
            // only one hover flag set.
            if (hourOver){
                g2.draw(new Ellipse2D.Double(HourArcButtonXPos,HourArcButtonYPos,2*HourArcButtonRadius,2*HourArcButtonRadius));
            }
            if (minuteOver){
                g2.draw(new Ellipse2D.Double(MinuteArcButtonXPos,MinuteArcButtonYPos,2*MinuteArcButtonRadius,2*MinuteArcButtonRadius));
            }
            if (setOver){
                g2.draw(new Ellipse2D.Double(SetButtonXPos,SetButtonYPos,2*SetButtonRadius,2*SetButtonRadius));
            }
            if (clearOver){
                g2.draw(new Ellipse2D.Double(ClearButtonXPos,ClearButtonYPos,2*ClearButtonRadius,2*ClearButtonRadius));
            }
           if (closeOver){
                g2.draw(new Ellipse2D.Double(CloseButtonXPos,CloseButtonYPos,2*CloseButtonRadius,2*CloseButtonRadius));
            }
            // Pressed outlines are drawn last so they cover the hover outline of the same control.
            g2.setColor(cdpCSF.getButtonPressedOutlineColor());
            g2.setStroke(cdpCSF.getButtonPressedOutlineStroke());
            if (hourPressed){
                g2.draw(new Ellipse2D.Double(HourArcButtonXPos,HourArcButtonYPos,2*HourArcButtonRadius,2*HourArcButtonRadius));
            }
            if (minutePressed){
                g2.draw(new Ellipse2D.Double(MinuteArcButtonXPos,MinuteArcButtonYPos,2*MinuteArcButtonRadius,2*MinuteArcButtonRadius));
            }
            if (setPressed){
                g2.draw(new Ellipse2D.Double(SetButtonXPos,SetButtonYPos,2*SetButtonRadius,2*SetButtonRadius));
            }
            if (clearPressed){
                g2.draw(new Ellipse2D.Double(ClearButtonXPos,ClearButtonYPos,2*ClearButtonRadius,2*ClearButtonRadius));
            }
           if (closePressed){
                g2.draw(new Ellipse2D.Double(CloseButtonXPos,CloseButtonYPos,2*CloseButtonRadius,2*CloseButtonRadius));
            }
            
        }
            
        }
    }
