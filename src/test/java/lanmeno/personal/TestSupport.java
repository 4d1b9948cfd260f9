package lanmeno.personal;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/*
 * Helpers of the tests: the working directory (target/test-work under Maven), test times,
 * and driving the windows on the event thread as a user would
 */
class TestSupport {

    /* Closes every window and removes what the program wrote in the working directory */
    static void clean() throws Exception {
        onEdt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
        for (File f : new File(".").listFiles()) {
            String n = f.getName();
            if (f.isFile() && (n.startsWith("tb") || n.equals("TestTimes.txt") || n.equals("timesheet.css"))) f.delete();
        }
    }

    static Calendar utc(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(year, month, day, hour, minute, 0);
        return c;
    }

    /* TestTimes.txt: the count, then one epoch-milliseconds value a line */
    static void writeTestTimes(Calendar... times) throws IOException {
        FileWriter w = new FileWriter("TestTimes.txt");
        w.write(times.length + "\n");
        for (Calendar t : times) w.write(t.getTimeInMillis() + "\n");
        w.close();
    }

    static List<String> lines(File f) throws IOException {
        return Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
    }

    static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    static JMenuItem menuItem(JFrame frame, String key) {
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
            JMenu menu = frame.getJMenuBar().getMenu(i);
            for (int j = 0; j < menu.getItemCount(); j++) {
                if (key.equals(menu.getItem(j).getActionCommand())) return menu.getItem(j);
            }
        }
        throw new AssertionError("no menu item " + key);
    }

    static void click(JMenuItem item) throws Exception {
        onEdt(item::doClick);
    }

    /* Clicks an item that opens a modal dialog and returns the dialog once it shows */
    static JDialog clickToDialog(JMenuItem item) throws Exception {
        SwingUtilities.invokeLater(item::doClick);
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) return (JDialog) w;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no dialog");
    }

    /* Presses the dialog's button of that text and waits until the dialog has gone */
    static void press(JDialog dialog, String text) throws Exception {
        for (AbstractButton b : find(dialog, AbstractButton.class)) {
            if (text.equals(b.getText())) onEdt(b::doClick);
        }
        while (dialog.isShowing()) Thread.sleep(10);
        onEdt(() -> { });
    }

    /* A mouse event at x, y of a custom painted panel */
    static void mouse(Component c, int id, double x, double y) throws Exception {
        onEdt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0,
                (int) x, (int) y, 1, false, MouseEvent.BUTTON1)));
    }

    /* Moves onto a button, presses it and clicks it, as the panels see a user's click */
    static void clickAt(Component c, double x, double y) throws Exception {
        mouse(c, MouseEvent.MOUSE_MOVED, x, y);
        mouse(c, MouseEvent.MOUSE_PRESSED, x, y);
        mouse(c, MouseEvent.MOUSE_CLICKED, x, y);
    }

    static <T> List<T> find(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) found.addAll(find((Container) child, type));
        }
        return found;
    }
}
