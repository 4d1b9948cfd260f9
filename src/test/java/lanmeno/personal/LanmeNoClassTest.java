/*
 * Drives the main window through its menus, dialogs and panels on the Swing event thread, and
 * checks the recorder, configuration and colours behind them. Each test starts from a new window
 * built without trace output or test times, and menu items are named by their bundle keys. Mouse
 * clicks go to fixed panel coordinates. The expected texts come from the English bundle, which the
 * window picks unless the default locale is French or Spanish.
 */
package lanmeno.personal;

import static lanmeno.personal.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Calendar;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

public class LanmeNoClassTest {

    LanmeNoClass ln;

    @Before
    public void setUp() throws Exception {
        clean();
        // The constructor builds and shows Swing components, so it runs on the event thread.
        onEdt(() -> ln = new LanmeNoClass(false, false));
    }

    /* Start activity through its dialog: fills name and path, then presses the button */
    void startActivity(LanmeNoClass frame, String name, String path, String button) throws Exception {
        // The start dialog lists the name field before the path field, so index 0 is the name and
        // index 1 the path.
        JDialog dialog = clickToDialog(menuItem(frame, "StartString"));
        onEdt(() -> {
            find(dialog, JTextField.class).get(0).setText(name);
            find(dialog, JTextField.class).get(1).setText(path);
        });
        press(dialog, button);
    }

    @Test
    public void startAndStopActivity() throws Exception {
        // The blank name trims to empty, and Cancel starts nothing, so neither call adds an
        // activity.
        startActivity(ln, "   ", "p", "OK");
        startActivity(ln, "Write", "p", "Cancel");
        assertTrue(ln.lnAR.IsListEmpty());

        startActivity(ln, "Write", "docs/report", "OK");
        // A non-empty path is shown in parentheses after the activity name.
        assertEquals("Activity: Write (docs/report)", ln.td.ActivityText()[0]);
        assertTrue(ln.td.ActivityText()[1].startsWith("since "));

        click(menuItem(ln, "StopString"));
        assertFalse(ln.lnAR.LastActivityOpen());
        assertEquals("No activity open", ln.td.ActivityText()[0]);
    }

    @Test
    public void startsWithTestTimesWhenAsked() throws Exception {
        clean();
        writeTestTimes(utc(2026, Calendar.DECEMBER, 16, 9, 0));
        // main queues the construction on the event thread, so the empty task below runs only
        // after the window has been built.
        LanmeNoClass.main(new String[] {"testtime"});
        onEdt(() -> { });
        LanmeNoClass started = null;
        // Both this window and the one from setUp are showing; the loop keeps the last matching
        // frame that getFrames returns.
        for (Frame f : Frame.getFrames()) if (f instanceof LanmeNoClass && f.isShowing()) started = (LanmeNoClass) f;
        startActivity(started, "Read", "", "OK");
        // The start time comes from the test times and not the clock, and an empty path adds no
        // parentheses.
        assertEquals("since Wednesday 16 December 2026 09:00:00", started.td.ActivityText()[1]);
        assertEquals("Activity: Read", started.td.ActivityText()[0]);
    }

    @Test
    public void addNote() throws Exception {
        click(menuItem(ln, "NoteString"));
        assertTrue(ln.lnNP.isShowing());
        onEdt(() -> ln.lnNP.InstructionField.setText("Called the bank"));
        clickAt(ln.lnNP.np, 340, 80); // Save & Close
        assertFalse(ln.lnNP.isShowing());
        assertFalse(ln.lnAR.NoNotesInList());

        NotesPanel first = ln.lnNP;
        // The second request shows the same NotesPanel again instead of building another.
        click(menuItem(ln, "NoteString"));
        assertSame(first, ln.lnNP);
        assertTrue(ln.lnNP.isShowing());
    }

    @Test
    public void countDownSetRunsOutAndResets() throws Exception {
        onEdt(() -> ln.ClockMechanism.stop()); // the test ticks the clock itself
        click(menuItem(ln, "CountDownString"));
        CountDownPanel.CDPanel cdp = ln.lnCDP.cdp;
        // drag the minute slider from 00 to the middle of its arc, 30 minutes
        mouse(cdp, MouseEvent.MOUSE_MOVED, cdp.MinuteArcButtonXCen, cdp.MinuteArcButtonYCen);
        mouse(cdp, MouseEvent.MOUSE_PRESSED, cdp.MinuteArcButtonXCen, cdp.MinuteArcButtonYCen);
        mouse(cdp, MouseEvent.MOUSE_DRAGGED, cdp.MinuteArcButtonXCen, cdp.MinuteArcButtonYCen + 160 - cdp.MinuteArcMinY);
        mouse(cdp, MouseEvent.MOUSE_RELEASED, cdp.MinuteArcButtonXCen, 160);
        assertEquals("30", cdp.MinuteString);
        // Set turns 30 minutes into 1800 seconds, shown as hours, minutes and seconds.
        clickAt(cdp, 145, 160); // Set
        assertEquals("Count down: 00:30:00", ln.td.CountDownText());

        // Each tick takes away one second. The tick that reaches zero also resets the sliders, so
        // MinuteString goes back to "00".
        onEdt(() -> { while (ln.td.CountDownSeconds > 0) ln.td.runClock(); });
        assertEquals("Count down: 00:00:00", ln.td.CountDownText());
        assertEquals("00", cdp.MinuteString);

        clickAt(cdp, 125, 240); // Close
        // Five minutes is 300 seconds. Reopening the window passes 300 / 60 = 5 to the sliders,
        // shown as "05".
        onEdt(() -> ln.td.SetCountDownTime(5));
        click(menuItem(ln, "CountDownString"));
        assertTrue(ln.lnCDP.isShowing());
        assertEquals("05", cdp.MinuteString);
    }

    @Test
    public void reportsNow() throws Exception {
        File dir = new File("reports");
        dir.mkdir();
        // Files from earlier runs are removed so the counts below start at zero.
        for (File f : dir.listFiles()) f.delete();
        ln.lnPrefs.setDirectoryString(dir.getAbsolutePath());
        ln.lnPrefs.setSALState(false);

        // With no activity, the report command only shows the message dialog and writes nothing.
        JDialog message = clickToDialog(menuItem(ln, "ReportsString"));
        assertTrue(TestSupport.find(message, javax.swing.JLabel.class).get(0).getText().startsWith("No activity"));
        press(message, "OK");
        assertEquals(0, dir.listFiles().length);

        onEdt(() -> ln.lnAR.OpenNewActivity("Write", "docs"));
        click(menuItem(ln, "ReportsString"));
        // Sorting puts "tbBAL" before "tbTS" ('B' before 'T') and ".csv" before ".htm", and
        // "timesheet.css" comes last ('b' before 'i'). With SAL off, the basic log, the two time
        // sheets and the stylesheet make four files.
        String[] names = dir.list();
        java.util.Arrays.sort(names);
        assertEquals(4, names.length);
        assertTrue(names[0].startsWith("tbBAL_") && names[0].endsWith(".csv"));
        assertTrue(names[1].startsWith("tbTS_") && names[1].endsWith(".csv"));
        assertTrue(names[2].startsWith("tbTS_") && names[2].endsWith(".htm"));
        assertEquals("timesheet.css", names[3]);
    }

    @Test
    public void preferencesShowAndSaveTheStoredSwitches() throws Exception {
        // The switch is set before the panel opens, so the panel keeps it off on Save & Close only
        // if it reads the stored switches.
        ln.lnPrefs.setBALState(false);
        click(menuItem(ln, "PreferencesString"));
        PreferencesPanel.PPanel pp = ln.lnPP.pp;
        clickAt(pp, 230, 335); // Save & Close
        assertFalse(ln.lnPP.isShowing());
        assertFalse(ln.lnPrefs.getBALState());
        assertTrue(ln.lnPrefs.getSALState() && ln.lnPrefs.getCSVState() && ln.lnPrefs.getHTMLState());

        click(menuItem(ln, "PreferencesString"));
        onEdt(() -> ln.lnPP.NameField.setText("Ann"));
        // As the assertion after Save & Close shows, this click switches the basic activity log
        // back on.
        clickAt(pp, 230, 80); // Turn on the basic activity log
        clickAt(pp, 230, 335);
        assertTrue(ln.lnPrefs.getBALState());
        assertEquals("Ann", ln.lnPrefs.getNameString());
    }

    @Test
    public void coloursRecolourEveryWindow() throws Exception {
        // The notes window is built first so that the colour change has a built window to
        // recolour.
        click(menuItem(ln, "NoteString"));
        click(menuItem(ln, "GreenString"));
        // One click leaves inversion off, so the Invert item starts selected here. Green is theme
        // 2, and its mid shade becomes the button edge.
        click(menuItem(ln, "InvertString"));
        assertEquals(2, ln.lnPrefs.getColourSelection());
        assertFalse(ln.lnPrefs.getIsInverted());
        assertEquals(ln.lnCSF.getGreenColor(), ln.lnCSF.getButtonColorEdge());
        // light background, dark text
        assertTrue(ln.lnCSF.getBackgroundColor().getGreen() > 200 && ln.lnCSF.getTextColor().getGreen() < 100);
        // The main panel and the already built notes panel both take the new background.
        assertEquals(ln.lnCSF.getBackgroundColor(), ln.td.getBackground());
        assertEquals(ln.lnCSF.getBackgroundColor(), ln.lnNP.np.getBackground());
    }

    @Test
    public void aboutWebsiteButtonCallsTheBrowser() throws Exception {
        // The log file is named by an environment variable, and it is deleted first so its first
        // line comes from this click.
        File log = new File(System.getenv("FIREFOX_STUB_LOG"));
        log.delete();
        click(menuItem(ln, "AboutString"));
        assertTrue(ln.lnAIP.isShowing());
        ApplicationInformationPanel.AIControlsPanel aicp = ln.lnAIP.aicp;
        clickAt(aicp, aicp.bu1.getXPosition() + 10, aicp.bu1.getYPosition() + 10);
        assertEquals("-remote openURL(http://www.vendor.example)", lines(log).get(0));
    }

    @Test
    public void savedStateComesBackAtTheNextStart() throws Exception {
        File dir = new File("reports");
        dir.mkdir();
        onEdt(() -> {
            // These changes run on the event thread, like the window's own calls.
            ln.lnAR.OpenNewActivity("Write", "docs");
            ln.lnAR.AddANewNote("Called the bank");
            ln.lnPrefs.setNameString("Ann");
            ln.lnPrefs.setCSVState(false);
            ln.lnPrefs.setDirectoryString(dir.getAbsolutePath());
        });
        // Red is theme 4 in the theme order.
        click(menuItem(ln, "RedString"));
        // SaveAll writes the activities, notes and configuration that the next constructor reads
        // back.
        onEdt(() -> ln.SaveAll());

        onEdt(() -> ln = new LanmeNoClass(false, false));
        assertEquals("Write", ln.lnAR.getLastActivityName());
        assertFalse(ln.lnAR.NoNotesInList());
        assertEquals("Ann", ln.lnPrefs.getNameString());
        assertFalse(ln.lnPrefs.getCSVState());
        assertEquals(dir.getAbsolutePath(), ln.lnPrefs.getDirectoryString());
        assertEquals(4, ln.lnPrefs.getColourSelection());
        assertEquals(ln.lnCSF.getRedColor(), ln.lnCSF.getButtonColorEdge());
        // The menus select the radio item from the stored theme when they are built.
        assertTrue(menuItem(ln, "RedString").isSelected());
    }
}
