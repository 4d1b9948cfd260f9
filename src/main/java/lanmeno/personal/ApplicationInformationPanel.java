/*
 * Shows an about window made of two stacked Swing panels: a 400 by 400 animation panel with
 * centred localized text and four concentric coloured arcs, and a 400 by 75 strip with two
 * hand-drawn buttons. The constructor loads a message bundle for the system language, builds both
 * panels, shows the frame and starts a 20 ms Swing timer. Each tick advances every MovingArc and
 * repaints the animation at once. Colours, fonts and strokes come from the ColoursStrokesFonts
 * passed in, and the button hover and press flags live in the outer frame so hiding it can clear
 * them. The first button runs a browser command chosen by operating system; the second hides the
 * window.
 */
package lanmeno.personal;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Holds the state both inner panels read: the shared style object, the arc movers, the panel sizes
 * and the button flags.
 */
public class ApplicationInformationPanel extends JFrame {

	// Variable declarations:
	AIAnimationPanel aiap;
	AIControlsPanel aicp;

	ColoursStrokesFonts aipCSF;
	DrawGUIComponents aipDGC;
	/**
	 * One MovingArc per drawn arc; index i drives arc i in paintComponent, and all four are
	 * advanced on every timer tick before the repaint.
	 */
	MovingArc[] aipMA;

	/**
	 * The animation panel size; its centre (200, 200) is the point every arc and ball is drawn
	 * around, and text is centred against this width.
	 */
	final int aiapWidth = 400;
	final int aiapHeight = 400;
	final Dimension aiapDimension = new Dimension(aiapWidth, aiapHeight);

	final int aicpWidth = 400;
	final int aicpHeight = 75;
	final Dimension aicpDimension = new Dimension(aicpWidth, aicpHeight);

	/**
	 * A Swing Timer, so ticks run on the event dispatch thread, where painting synchronously is
	 * allowed; 20 ms gives about 50 frames a second.
	 */
	Timer AnimationMechanism;
	final int AnimationFrequency = 20; // msec

	// Advances the animation on each timer tick
	ActionListener TimingTaskPerformer = new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
			aiap.runAnimation();
		}
	};

	/**
	 * Hover and press flags for the two buttons, written by the mouse handlers and read by
	 * AIControlsPanel.paintComponent; they sit in the frame so hideaip can reset them.
	 */
	boolean bu1over = false;
	boolean bu2over = false;
	boolean bu1Pressed = false;
	boolean bu2Pressed = false;

	ResourceBundle messages;
	/**
	 * Only when true do the browser-launch paths print progress or errors to standard output;
	 * otherwise failures are silent.
	 */
	boolean test = false;

	/**
	 * os and cmd are rewritten on every displayURL call and keep the last values; cmd is printed
	 * in the error messages.
	 */
	private String os;
	private final String WIN_ID = "Windows";
	private final String MAC_ID = "Mac";
	private String cmd;
	private String bcbURI = "http://www.vendor.example";
	private final String WIN_PATH = "rundll32";
	private static final String WIN_FLAG = "url.dll,FileProtocolHandler";
	private static final String MAC_PATH = "open -a Safari";
	private static final String UNIX_PATH = "Firefox";
	private static final String UNIX_FLAG = "-remote openURL";

	// Constructors:
	public ApplicationInformationPanel(ColoursStrokesFonts piCSF) {

		super("tempoblue - application information");

		// Closing the window routes to hideaip, which also clears the button flags so the next
		// showing starts with unhighlighted buttons.
		addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				hideaip();
			}
		});

		aipCSF = piCSF;

		aipMA = new MovingArc[4];

		aipMA[0] = new MovingArc();
		aipMA[1] = new MovingArc();
		aipMA[2] = new MovingArc();
		aipMA[3] = new MovingArc();

		// The bundle must be loaded before the panels below are built, because their field
		// initializers read messages and aipCSF during construction.
		messages = ResourceBundle.getBundle(
				"lanmeno.personal.AIMessagesBundle",
				determineLocale());

		aipDGC = new DrawGUIComponents(aipCSF);

		aiap = new AIAnimationPanel();
		aiap.setPreferredSize(aiapDimension);
		aiap.setLayout(null);

		aicp = new AIControlsPanel();
		aicp.setPreferredSize(aicpDimension);
		aicp.setLayout(null);

		// Adding the widgets
		getContentPane().setLayout(new BoxLayout(getContentPane(),
				BoxLayout.PAGE_AXIS));

		// PAGE_AXIS stacks the animation panel above the controls; with resizing off, pack sizes
		// the frame to the two preferred sizes, 400 by 475 plus decorations.
		getContentPane().add(aiap);
		getContentPane().add(aicp);

		setResizable(false);
		pack();
		setVisible(true);

		// Timer instantiation and initiation
		AnimationMechanism = new Timer(AnimationFrequency, TimingTaskPerformer);
		// Started after the frame is shown, so the first ticks paint a visible panel.
		AnimationMechanism.start();

	} // end ApplicationInformationPanel

	/**
	 * Compares only the default locale's language code and drops any country, so fr_CA maps to
	 * plain French; any language other than French or Spanish falls back to English, and
	 * ResourceBundle then loads the matching bundle.
	 */
	private Locale determineLocale() {

		String French = "fr";
		String Spanish = "es";
		String English = "en";

		Locale locale = Locale.getDefault();
		if (French.equals(locale.getLanguage())) {
			return new Locale(French);
		} else {
			if (Spanish.equals(locale.getLanguage())) {
				return new Locale(Spanish);
			} else {
				// Default to English
				return new Locale(English);
			}
		}

	} // end determineLocale

	/**
	 * Repaints both panels so changes in the shared aipCSF show up; both paintComponent methods
	 * read colours and fonts fresh on every paint.
	 */
	public void drawAgain() {

		aiap.repaint();
		aicp.repaint();

	} // end drawAgain

	/**
	 * Background is copied into each panel only here and in the constructors, so a changed
	 * background colour needs this call, unlike text and arc colours.
	 */
	public void setAIPanelBackground() {

		aiap.setBackground(aipCSF.getBackgroundColor());
		aicp.setBackground(aipCSF.getBackgroundColor());

	} // end setAIPanelBackground

	/**
	 * Hides the frame without disposing it, so it can be shown again, and resets all four button
	 * flags so no hover or press highlight survives to the next showing.
	 */
	public void hideaip() {

		setVisible(false);
		bu1over = false;
		bu2over = false;
		bu1Pressed = false;
		bu2Pressed = false;

	} // end hideaip

	/**
	 * Paints the centred text and four concentric arcs, each carrying a ball at either end.
	 */
	class AIAnimationPanel extends JPanel {

		// Animation part
		double[] AArcXPos = new double[4];
		double[] AArcYPos = new double[4];
		double[] AArcRadius = new double[4];
		/**
		 * Each arc's bounding box is its top-left corner plus a square of side 2 * radius; arc 0
		 * gives 30 + 170 = 200 on both axes, so all four share the centre (200, 200). Inner balls
		 * ride at 130, inside the smallest radius 140, and outer balls at 180, outside the largest
		 * radius 170.
		 */
		double OuterBallOrbit;
		double InnerBallOrbit;
		double OuterBallRadius;
		double InnerBallRadius;

		// Text part
		int Desc1YCoord;
		int Desc2YCoord;
		int Desc3YCoord;
		int tbYCoord;
		int ByYCoord;
		int CopyYCoord;
		int VersionYCoord;
		int TM1YCoord;
		int TM2YCoord;

		int Desc1XCoord;
		int Desc2XCoord;
		int Desc3XCoord;
		int TimeXCoord;
		int BlueXCoord;
		int ByXCoord;
		int CopyXCoord;
		int VersionXCoord;
		int TM1XCoord;
		int TM2XCoord;

		/**
		 * Looked up once when the panel is built; a missing key throws MissingResourceException
		 * and the panel is not created.
		 */
		String Desc1String = messages.getString("Desc1String");
		String Desc2String = messages.getString("Desc2String");
		String Desc3String = messages.getString("Desc3String");
		String TMString = messages.getString("TMString");
		String TimeString = messages.getString("TimeString");
		String BlueString = messages.getString("BlueString");
		String ByString = messages.getString("ByString");
		String CopyString = messages.getString("CopyString");
		String VersionString = messages.getString("VersionString");

		/**
		 * Widths and heights are measured once at construction, so the text layout below stays
		 * fixed for the panel's lifetime.
		 */
		FontMetrics DescFontMetrics = getFontMetrics(aipCSF.getDescFont());
		FontMetrics TMFontMetrics = getFontMetrics(aipCSF.getTMFont());
		FontMetrics tbFontMetrics = getFontMetrics(aipCSF.gettbFont());
		FontMetrics ByFontMetrics = getFontMetrics(aipCSF.getByFont());
		FontMetrics CopyFontMetrics = getFontMetrics(aipCSF.getCopyFont());
		FontMetrics VersionFontMetrics = getFontMetrics(aipCSF
				.getVersionFont());

		int DescFontHeight = DescFontMetrics.getHeight();
		int TMFontHeight = TMFontMetrics.getHeight();
		int tbFontHeight = tbFontMetrics.getHeight();
		int ByFontHeight = ByFontMetrics.getHeight();
		int CopyFontHeight = CopyFontMetrics.getHeight();
		int VersionHeight = VersionFontMetrics.getHeight();

		int Desc1Width = DescFontMetrics.stringWidth(Desc1String);
		int Desc2Width = DescFontMetrics.stringWidth(Desc2String);
		int Desc3Width = DescFontMetrics.stringWidth(Desc3String);
		int TMWidth = TMFontMetrics.stringWidth(TMString);
		int TimeWidth = tbFontMetrics.stringWidth(TimeString);
		int BlueWidth = tbFontMetrics.stringWidth(BlueString);
		int ByWidth = ByFontMetrics.stringWidth(ByString);
		int CopyWidth = CopyFontMetrics.stringWidth(CopyString);
		int VersionWidth = VersionFontMetrics.stringWidth(VersionString);

		// Constructor:
		public AIAnimationPanel() {

			setBackground(aipCSF.getBackgroundColor());

			// Animation part
			AArcXPos[0] = 30.0;
			AArcYPos[0] = 30.0;
			AArcRadius[0] = 170.0;

			AArcXPos[1] = 40.0;
			AArcYPos[1] = 40.0;
			AArcRadius[1] = 160.0;

			AArcXPos[2] = 50.0;
			AArcYPos[2] = 50.0;
			AArcRadius[2] = 150.0;

			AArcXPos[3] = 60.0;
			AArcYPos[3] = 60.0;
			AArcRadius[3] = 140.0;

			OuterBallOrbit = 180.0;
			InnerBallOrbit = 130.0;
			OuterBallRadius = 5.0;
			InnerBallRadius = 5.0;

			// Text part
			Desc1YCoord = 113;
			Desc2YCoord = 138;
			Desc3YCoord = 163;
			tbYCoord = 210;
			ByYCoord = 250;
			CopyYCoord = 273;
			VersionYCoord = 290;
			// The TM marks sit above their words' baselines: 176 against the wordmark's 210, and
			// 230 against the byline's 250.
			TM1YCoord = 176;
			TM2YCoord = 230;

			// Centring: x = (400 - width) / 2, so a 180-pixel line starts at 110 and ends at 290.
			Desc1XCoord = (aiapWidth - Desc1Width) / 2;
			Desc2XCoord = (aiapWidth - Desc2Width) / 2;
			Desc3XCoord = (aiapWidth - Desc3Width) / 2;
			// The two-colour wordmark is centred as one run about x = 200: with widths 100 and 80,
			// TimeXCoord = 200 - 90 = 110 and the second part starts at 210.
			TimeXCoord = 200
					- ((TimeWidth + BlueWidth) / 2);
			BlueXCoord = TimeXCoord + TimeWidth;
			ByXCoord = (aiapWidth - ByWidth) / 2;
			CopyXCoord = (aiapWidth - CopyWidth) / 2;
			VersionXCoord = (aiapWidth - VersionWidth) / 2;
			// The TM marks are tucked back over the end of their words by 17 and 10 pixels.
			TM1XCoord = (BlueXCoord + BlueWidth) - 17;
			TM2XCoord = (ByXCoord + ByWidth) - 10;

		} // end constructor

		/**
		 * Called on each timer tick: advances all four arcs, then paints the whole panel
		 * synchronously instead of queuing a repaint, so each frame is drawn before the next tick.
		 */
		public void runAnimation() {

			for (MovingArc ma: aipMA) {
				ma.calculateNewArcValues();
			}

			paintImmediately(0, 0, aiapWidth, aiapHeight);

		} // end runAnimation

		// Paint part:
		public void paintComponent(Graphics g) {

			// super runs first so the background is cleared before anything is drawn.
			Graphics2D g2 = (Graphics2D) g;
			super.paintComponent(g2);

			// Try to get a smoother look
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);

			// Hands this paint's Graphics2D to the shared drawer, as the controls panel also does.
			aipDGC.setGraphics2DPlane(g2);

			// "Text descriptions"
			g2.setColor(aipCSF.getTextColor());
			g2.setFont(aipCSF.getDescFont());
			g2.drawString(Desc1String, Desc1XCoord, Desc1YCoord);
			g2.drawString(Desc2String, Desc2XCoord, Desc2YCoord);
			g2.drawString(Desc3String, Desc3XCoord, Desc3YCoord);

			// "tempoblue"
			g2.setColor(aipCSF.getTextColor());
			g2.setFont(aipCSF.gettbFont());
			g2.drawString(TimeString, TimeXCoord, tbYCoord);
			g2.setColor(aipCSF.getLanmeNoTextColor());
			g2.setFont(aipCSF.gettbFont());
			g2.drawString(BlueString, BlueXCoord, tbYCoord);

			g2.setColor(aipCSF.getTextColor());
			g2.setFont(aipCSF.getByFont());
			g2.drawString(ByString, ByXCoord, ByYCoord);

			g2.setFont(aipCSF.getCopyFont());
			g2.drawString(CopyString, CopyXCoord, CopyYCoord);

			g2.setFont(aipCSF.getVersionFont());
			g2.drawString(VersionString, VersionXCoord, VersionYCoord);

			// TM Descriptions
			g2.setFont(aipCSF.getTMFont());
			g2.drawString(TMString, TM1XCoord, TM1YCoord);
			g2.drawString(TMString, TM2XCoord, TM2YCoord);

			// "Orbits"
			g2.setStroke(aipCSF.getAnimationArcStroke());

			// Arc A (Blue)
			g2.setColor(aipCSF.getBlueColor());
			// Arc2D angles are in degrees, counter-clockwise from three o'clock; the arc starts at
			// the MovingArc's start angle and spans its extent.
			g2.draw(new Arc2D.Double(
					AArcXPos[0], 
					AArcYPos[0], 
					AArcRadius[0] * 2.0, 
					AArcRadius[0] * 2.0,
					aipMA[0].getArcStartingAngle(), 
					aipMA[0].getArcExtentAngle(), 
					Arc2D.OPEN));

			// The inner ball sits at the start angle on radius 130; y is subtracted because screen
			// y grows downward, which matches Arc2D's counter-clockwise angles. At 90 degrees: x =
			// 200 + 0 - 5 = 195 and y = 200 - 130 - 5 = 65, the top-left of a 10-pixel circle
			// centred at (200, 70).
			g2.fill(new Ellipse2D.Double(
					200.0 + InnerBallOrbit * Math.cos(Math
							.toRadians(aipMA[0].getArcStartingAngle()))
							- InnerBallRadius, 
					200.0 - InnerBallOrbit * Math.sin(Math
							.toRadians(aipMA[0].getArcStartingAngle()))
							- InnerBallRadius, 
					InnerBallRadius * 2.0, 
					InnerBallRadius * 2.0));

			// The outer ball follows the ending angle on radius 180, so each arc has one ball
			// inside it at its start and one outside it at its end.
			g2.fill(new Ellipse2D.Double(200.0 + OuterBallOrbit
					* Math.cos(Math.toRadians(aipMA[0]
							.getArcEndingAngle())) - OuterBallRadius, 
					200.0 - OuterBallOrbit
					* Math.sin(Math.toRadians(aipMA[0]
							.getArcEndingAngle())) - OuterBallRadius, 
					OuterBallRadius * 2.0, 
					OuterBallRadius * 2.0));

			// Arc B (Green)
			g2.setColor(aipCSF.getGreenColor());
			// Same drawing as arc A but with index 1; only the colour and the bounding box differ.
			g2.draw(new Arc2D.Double(
					AArcXPos[1], 
					AArcYPos[1], 
					AArcRadius[1] * 2.0,
					AArcRadius[1] * 2.0,
					aipMA[1].getArcStartingAngle(), 
					aipMA[1].getArcExtentAngle(), 
					Arc2D.OPEN));

			g2.fill(new Ellipse2D.Double(200.0 + InnerBallOrbit
					* Math.cos(Math.toRadians(aipMA[1]
							.getArcStartingAngle()))
							- InnerBallRadius, 
					200.0 - InnerBallOrbit
					* Math.sin(Math.toRadians(aipMA[1]
							.getArcStartingAngle()))
							- InnerBallRadius, 
					InnerBallRadius * 2.0, 
					InnerBallRadius * 2.0));

			g2.fill(new Ellipse2D.Double(200.0 + OuterBallOrbit
					* Math.cos(Math.toRadians(aipMA[1]
							.getArcEndingAngle())) - OuterBallRadius, 
					200.0 - OuterBallOrbit
					* Math.sin(Math.toRadians(aipMA[1]
							.getArcEndingAngle())) - OuterBallRadius, 
					OuterBallRadius * 2.0, 
					OuterBallRadius * 2.0));

			// Arc C (Yellow)
			g2.setColor(aipCSF.getYellowColor());
			// Same pattern with index 2.
			g2.draw(new Arc2D.Double(
					AArcXPos[2], 
					AArcYPos[2], 
					AArcRadius[2] * 2.0,
					AArcRadius[2] * 2.0,
					aipMA[2].getArcStartingAngle(), 
					aipMA[2].getArcExtentAngle(), 
					Arc2D.OPEN));

			g2.fill(new Ellipse2D.Double(200.0 + InnerBallOrbit
					* Math.cos(Math.toRadians(aipMA[2]
							.getArcStartingAngle()))
							- InnerBallRadius, 
					200.0 - InnerBallOrbit
					* Math.sin(Math.toRadians(aipMA[2]
							.getArcStartingAngle()))
							- InnerBallRadius, 
					InnerBallRadius * 2.0,
					InnerBallRadius * 2.0));

			g2.fill(new Ellipse2D.Double(200.0 + OuterBallOrbit
					* Math.cos(Math.toRadians(aipMA[2]
							.getArcEndingAngle())) - OuterBallRadius, 
					200.0 - OuterBallOrbit
					* Math.sin(Math.toRadians(aipMA[2]
							.getArcEndingAngle())) - OuterBallRadius,
							OuterBallRadius * 2.0, 
							OuterBallRadius * 2.0));

			// Arc D (Red)
			g2.setColor(aipCSF.getRedColor());
			// Same pattern with index 3, the innermost arc.
			g2.draw(new Arc2D.Double(
					AArcXPos[3], 
					AArcYPos[3], 
					AArcRadius[3] * 2.0,
					AArcRadius[3] * 2.0,
					aipMA[3].getArcStartingAngle(), 
					aipMA[3].getArcExtentAngle(), 
					Arc2D.OPEN));

			g2.fill(new Ellipse2D.Double(200.0 + InnerBallOrbit
					* Math.cos(Math.toRadians(aipMA[3]
							.getArcStartingAngle()))
							- InnerBallRadius, 
					200.0 - InnerBallOrbit
					* Math.sin(Math.toRadians(aipMA[3]
							.getArcStartingAngle()))
							- InnerBallRadius, InnerBallRadius * 2.0,
							InnerBallRadius * 2.0));

			g2.fill(new Ellipse2D.Double(200.0 + OuterBallOrbit
					* Math.cos(Math.toRadians(aipMA[3]
							.getArcEndingAngle())) - OuterBallRadius, 
					200.0 - OuterBallOrbit
					* Math.sin(Math.toRadians(aipMA[3]
							.getArcEndingAngle())) - OuterBallRadius,
							OuterBallRadius * 2.0, 
							OuterBallRadius * 2.0));

		} // end paintComponent

	} // end class AIAnimationPanel

	/**
	 * Draws two buttons by hand and handles the mouse itself rather than using Swing buttons.
	 */
	class AIControlsPanel extends JPanel {

		String BuTURLString = messages.getString("BuTURLString");
		String BuTCloseString = messages.getString("BuTCloseString");

		FontMetrics ButtonFontMetrics = getFontMetrics(aipCSF.getButtonFont());
		int ButtonFontHeight = ButtonFontMetrics.getHeight();

		int BuTURLWidth = ButtonFontMetrics.stringWidth(BuTURLString);
		int BuTCloseWidth = ButtonFontMetrics.stringWidth(BuTCloseString);

		/**
		 * Button rectangles: x = (400 - textWidth - 20) / 2 and width textWidth + 50, so a
		 * 100-pixel label gives x = 140 and a 150-pixel box. The first sits at y 5 and the second
		 * at y 40 in the 75-pixel strip, each font height + 10 tall.
		 */
		WidgetPlaceSize bu1 = new WidgetPlaceSize(
				(aicpWidth - BuTURLWidth - 20) / 2, 5.0f, 
				BuTURLWidth + 50, ButtonFontHeight + 10);

		WidgetPlaceSize bu2 = new WidgetPlaceSize(
				(aicpWidth - BuTCloseWidth - 20) / 2, 40.0f,
				BuTCloseWidth + 50, ButtonFontHeight + 10);

		// Constructor:
		public AIControlsPanel() {

			// These masks let the process methods below receive mouse events even though no
			// listeners are added.
			enableEvents(AWTEvent.MOUSE_EVENT_MASK
					| AWTEvent.MOUSE_MOTION_EVENT_MASK);
			setBackground(aipCSF.getBackgroundColor());

		} // end constructor

		/**
		 * Only MOUSE_MOVED updates hover, and leaving both buttons also drops any pending press.
		 * Drags leave the flags alone but still repaint. super is not called, so motion listeners
		 * added to this panel would not be notified.
		 */
		public void processMouseMotionEvent(MouseEvent e) {

			if (e.getID() == MouseEvent.MOUSE_MOVED) {
				if (IsInsideWidget(e, bu1)) {
					bu1over = true;
					bu2over = false;
				} else {
					if (IsInsideWidget(e, bu2)) {
						bu1over = false;
						bu2over = true;
					} else {
						bu1over = false;
						bu2over = false;
						bu1Pressed = false;
						bu2Pressed = false;
					}
				}
			}

			repaint();

		} // end processMouseMotionEvent

		/**
		 * A press arms a button and a click fires it; AWT sends MOUSE_CLICKED only when press and
		 * release happen without the mouse moving. Other event ids, such as release, enter and
		 * exit, go to super so listeners still see them.
		 */
		public void processMouseEvent(MouseEvent e) {

			if (e.getID() == MouseEvent.MOUSE_CLICKED) {
				if (IsInsideWidget(e, bu1)) {
					// The highlight is cleared and a repaint requested before the browser command
					// runs, because on the Unix path displayURL blocks while it waits for the
					// process.
					bu1over = false;
					bu1Pressed = false;
					repaint();
					Button1Pressed();
				} else {
					if (IsInsideWidget(e, bu2)) {
						bu2Pressed = false;
						Button2Pressed();
					}
				}
			} else {
				if (e.getID() == MouseEvent.MOUSE_PRESSED) {
					if (IsInsideWidget(e, bu1)) {
						bu1Pressed = true;
					} else {
						if (IsInsideWidget(e, bu2)) {
							bu2Pressed = true;
						}
					}
				} else {
					super.processMouseEvent(e);
				}
			}

			repaint();

		} // end processMouseEvent

		/**
		 * Uses strict comparisons, so points on the rectangle's border count as outside.
		 */
		public boolean IsInsideWidget(MouseEvent eToMe, WidgetPlaceSize xywh) {

			int Xnow = eToMe.getX();
			int Ynow = eToMe.getY();

			if ((Xnow > xywh.getXPosition())
					&& (Xnow < (xywh.getXPosition() + xywh.getWidgetWidth()))
					&& (Ynow > (xywh.getYPosition()))
					&& (Ynow < (xywh.getYPosition() + xywh.getWidgetHeight()))) {
				return true;
			} else {
				return false;
			}

		} // end IsInsideWidget

		private void Button1Pressed() {

			displayURL();

		} // end Button1Pressed

		private void Button2Pressed() {

			hideaip();

		} // end Button2Pressed

		/**
		 * Picks a command by the os.name prefix and runs it with Runtime.exec, which splits the
		 * string on whitespace.
		 */
		public void displayURL() {

			try {
				os = System.getProperty("os.name");

				if ((os != null) && os.startsWith(WIN_ID)) {
					cmd = WIN_PATH + " " + WIN_FLAG + " " + bcbURI;
					Runtime.getRuntime().exec(cmd);
					if (test) {
						System.out.println("Browser called using Windows command.");
					}
				} else {
					if ((os != null) && os.startsWith(MAC_ID)) {
						cmd = MAC_PATH + " " + bcbURI;
						Runtime.getRuntime().exec(cmd);
						if (test) {
							System.out.println("Browser called using Mac command.");
						}
					} else { // Unix/Linux
						// Other systems first try the remote-open form, with the URI in
						// parentheses right after UNIX_FLAG; waitFor blocks until that process
						// ends, and a nonzero exit retries with the URI as a plain argument. The
						// retry's exit code is not checked.
						cmd = UNIX_PATH + " " + UNIX_FLAG + "(" + bcbURI + ")";
						Process p = Runtime.getRuntime().exec(cmd);
						try {
							int exitCode = p.waitFor();
							if (exitCode != 0) {
								cmd = UNIX_PATH + " " + bcbURI;
								p = Runtime.getRuntime().exec(cmd);
							}
							if (test) {
								System.out.println("Browser called using Linux command.");
							}
						} catch (InterruptedException x) {
							if (test) {
								System.out.println("Error bringing up browser, cmd='"
										+ cmd + "'");
							}
							if (test) {
								System.out.println("Caught: " + x);
							}
						}
					}
				}
			} catch (IOException x) {
				// A failure to start any command is swallowed; the user sees nothing unless test
				// is set.
				if (test) {
					System.out.println("Could not invoke browser, command = " + cmd);
				}
				if (test) {
					System.out.println("Caught: " + x);
				}

			}

		} // end displayURL

		// Paint part:

		public void paintComponent(Graphics g) {

			Graphics2D g2 = (Graphics2D) g;
			super.paintComponent(g2);

			aipDGC.setGraphics2DPlane(g2);

			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);

			// Each button's look follows the hover and press flags set by the mouse handlers;
			// labels and widths are the ones measured at construction.
			aipDGC.DrawButton2(bu1, 
					BuTURLString, 
					BuTURLWidth, 
					ButtonFontHeight,
					bu1over, 
					bu1Pressed, 
					false);

			aipDGC.DrawButton2(bu2, 
					BuTCloseString, 
					BuTCloseWidth, 
					ButtonFontHeight,
					bu2over, 
					bu2Pressed, 
					false);

		} // end paintComponent

	} // end class AIControlsPanel

} // end class ApplicationInformationPanel
