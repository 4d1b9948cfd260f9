/*
 * Checks the activity recorder against fixed times. Each test writes a list of test times, builds
 * a recorder with the test-time switch on, and asserts on the recorder's state and on the report
 * files it writes. The assertions show the recorder taking the listed times in order, one for each
 * open, and one for each close made with a null time. A call given an explicit time uses that time
 * instead and takes none from the list.
 */
package lanmeno.personal;

import static lanmeno.personal.TestSupport.*;
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class ActivityRecorderTest {

    /**
     * Calendar months count from zero, so DEC stands where the month number 12 would otherwise go.
     */
    static final int DEC = Calendar.DECEMBER;
    /**
     * A fresh configuration shared by every recorder a test builds.
     */
    ApplicationConfiguration prefs = new ApplicationConfiguration();

    @Before
    public void setUp() throws Exception {
        clean();
    }

    @Test
    public void reportKeepsTheActivityStartedLastAsTheLast() throws Exception {
        // Zed opens at 09:00 and Alpha at 10:00, closing Zed. Beta opens at 11:00, closing Alpha,
        // and the close with null takes 12:00. The report at 10:30 carries its own time, so it
        // takes none of these.
        writeTestTimes(utc(2026, DEC, 16, 9, 0), utc(2026, DEC, 16, 10, 0), utc(2026, DEC, 16, 11, 0), utc(2026, DEC, 16, 12, 0));
        ActivityRecorder ar = new ActivityRecorder(false, true, prefs);
        ar.OpenNewActivity("Zed", "p1");
        ar.OpenNewActivity("Alpha", "p2");
        ar.GenerateSALFile(utc(2026, DEC, 16, 10, 30));
        // The report written while Alpha is open leaves Alpha last and still open, even though
        // Alpha sorts before Zed by name.
        assertEquals("Alpha", ar.getLastActivityName());
        assertTrue(ar.LastActivityOpen());

        ar.OpenNewActivity("Beta", "p3");
        ar.CloseCurrentActivity(null);
        ar.GenerateBALFile(utc(2026, DEC, 16, 12, 30));
        List<String> bal = lines(new File("tbBAL_20261216_123000.csv"));
        // Each line holds the name, start, end and duration in milliseconds; one hour is 3600000.
        assertEquals("Zed,Wednesday 16 December 2026 09:00:00,Wednesday 16 December 2026 10:00:00,3600000", bal.get(0));
        assertEquals("Alpha,Wednesday 16 December 2026 10:00:00,Wednesday 16 December 2026 11:00:00,3600000", bal.get(1));
        assertEquals("Beta,Wednesday 16 December 2026 11:00:00,Wednesday 16 December 2026 12:00:00,3600000", bal.get(2));
    }

    @Test
    public void carriedPartStartsOnTheSaturdayOfTheNewWeek() throws Exception {
        // Friday 18 at 17:00 to Sunday 20 at 10:00 crosses the week ending Friday 23:59:59.
        // Opening B therefore writes the old week's sheet, stamped with that end.
        writeTestTimes(utc(2026, DEC, 18, 17, 0), utc(2026, DEC, 20, 10, 0), utc(2026, DEC, 20, 11, 0));
        ActivityRecorder ar = new ActivityRecorder(false, true, prefs);
        ar.OpenNewActivity("A", "p1");
        ar.OpenNewActivity("B", "p2");
        // the old week's sheet, written at the rollover
        assertTrue(lines(new File("tbTS_20261218_235959.csv")).contains("A,,,,,,,6:59,6:59"));
        ar.CloseCurrentActivity(null);
        ar.GenerateTSCSVFile(utc(2026, DEC, 20, 12, 0));
        List<String> ts = lines(new File("tbTS_20261220_120000.csv"));
        assertEquals("Time sheet of Your name for the week ending Friday 25 December 2026", ts.get(0));
        // Columns run Saturday to Friday, then the total. A counts 24:00 on Saturday and 10:00 on
        // Sunday, 34:00 in all, while the Friday 6:59 stays on the old sheet.
        assertEquals("A,24:00,10:00,,,,,,34:00", ts.get(2));
        assertEquals("B,,1:00,,,,,,1:00", ts.get(3));
        assertEquals("Total,24:00,11:00,0:00,0:00,0:00,0:00,0:00,35:00", ts.get(4));
        ar.GenerateBALFile(utc(2026, DEC, 20, 12, 0));
        // 34 hours from Saturday 00:00 to Sunday 10:00 is 34 × 3600000 = 122400000 milliseconds.
        assertEquals("A,Saturday 19 December 2026 00:00:00,Sunday 20 December 2026 10:00:00,122400000",
                lines(new File("tbBAL_20261220_120000.csv")).get(0));
    }

    @Test
    public void gapOfWeeksCarriesOnlyTheWeekHoldingTheNewTime() throws Exception {
        writeTestTimes(utc(2026, DEC, 18, 17, 0));
        ActivityRecorder ar = new ActivityRecorder(false, true, prefs);
        ar.OpenNewActivity("A", "p1");
        // The close comes eleven days after the start. The start moves to Saturday 26 December,
        // which begins the week holding 29 December, and not to the week in between.
        ar.CloseCurrentActivity(utc(2026, DEC, 29, 10, 0));
        assertEquals(utc(2026, DEC, 26, 0, 0).getTimeInMillis(), ar.getLastActivityStartTime().getTimeInMillis());
        assertFalse(ar.LastActivityOpen());
    }

    @Test
    public void closedActivityRollsOverToAnEmptyWeek() throws Exception {
        writeTestTimes(utc(2026, DEC, 16, 9, 0));
        ActivityRecorder ar = new ActivityRecorder(false, true, prefs);
        ar.OpenNewActivity("A", "p1");
        ar.CloseCurrentActivity(utc(2026, DEC, 16, 10, 0));
        ar.SerialiseFile(true, null);
        // A close on Monday 21 with nothing open still moves the recorder to the new week. The old
        // week's files carry its Friday end stamp, and the current list file is gone.
        ar.CloseCurrentActivity(utc(2026, DEC, 21, 8, 0));
        assertTrue(ar.IsListEmpty());
        assertTrue(new File("tbBAL_20261218_235959.csv").exists());
        assertTrue(new File("tbAL_20261218_235959.ser").exists());
        assertFalse(new File("tbAL_Current.ser").exists());
    }

    @Test
    public void unreadableSavedListStartsANewOne() throws Exception {
        // Text that is not a serialised object makes the recorder start an empty list and report
        // that it made a new one.
        FileWriter w = new FileWriter("tbAL_Current.ser");
        w.write("not a serialised list");
        w.close();
        ActivityRecorder ar = new ActivityRecorder(false, false, prefs);
        assertTrue(ar.IsListEmpty());
        assertTrue(ar.WasNewListCreated());
    }
}
