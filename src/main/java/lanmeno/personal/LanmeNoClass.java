package lanmeno.personal;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/*
 * The main window: shows the time, the activity now open and the count down,
 * and gives the user the menus that reach every other window
 * Optional arguments: "test" traces the processing, "testtime" takes the times from TestTimes.txt
 */

public class LanmeNoClass extends JFrame {
    TimeDisplay td;
    ColoursStrokesFonts lnCSF;
    ApplicationConfiguration lnPrefs;
    ActivityRecorder lnAR;
    NotesPanel lnNP; // each window is built on first use and shown again later
    CountDownPanel lnCDP;
    PreferencesPanel lnPP;
    ApplicationInformationPanel lnAIP;
    final int tdWidth = 420;
    final int tdHeight = 130;
    final Dimension tdDimension = new Dimension(tdWidth, tdHeight);
    private String ACFileName = "./tbAC_Current.ser"; //The saved configuration, beside the activity and notes files
    final String[] ThemeKeys = {"BlueString", "GreenString", "YellowString", "RedString"}; //Themes 1 to 4
    JCheckBoxMenuItem InvertItem;
    ResourceBundle messages;
    boolean test = false;

    Timer ClockMechanism;
    final int ClockFrequency = 1000; // msec

    // Refreshes the time and counts the count down down, once a second
    ActionListener TimingTaskPerformer = new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            td.runClock();
        }
    };

    // Every menu item carries the key of its text as its action command
    ActionListener MenuTaskPerformer = new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            String key = evt.getActionCommand();
            if (key.equals("StartString")) {StartActivity();}
            else if (key.equals("StopString")) {lnAR.CloseCurrentActivity(null); td.repaint();}
            else if (key.equals("NoteString")) {ShowNotes();}
            else if (key.equals("CountDownString")) {ShowCountDown();}
            else if (key.equals("ReportsString")) {ReportsNow();}
            else if (key.equals("PreferencesString")) {ShowPreferences();}
            else if (key.equals("ExitString")) {ExitApplication();}
            else if (key.equals("InvertString")) {ChangeColours(lnPrefs.getColourSelection());}
            else if (key.equals("AboutString")) {ShowAbout();}
            else { // a theme
                for (int i = 0; i < ThemeKeys.length; i++) {
                    if (key.equals(ThemeKeys[i])) {ChangeColours(i + 1);}
                }
            }
        }
    };

    /*
     * Constructor
     * tst asks for the trace output, tt for the test times
     */

    public LanmeNoClass(boolean tst, boolean tt)
    {
        super("tempoblue - personal time tracker");

        // Closing the main window saves everything and ends the program
        addWindowListener( new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                ExitApplication();
            }
        } );

        test = tst;
        lnPrefs = ReadConfiguration();
        lnCSF = new ColoursStrokesFonts(lnPrefs);
        lnAR = new ActivityRecorder(tst, tt, lnPrefs);
        messages = ResourceBundle.getBundle("lanmeno.personal.LNMessagesBundle", determineLocale());
        setJMenuBar(MakeMenuBar());
        td = new TimeDisplay();
        td.setPreferredSize(tdDimension);
        getContentPane().add(td);
        setResizable(false);
        pack();
        setVisible(true);

        ClockMechanism = new Timer(ClockFrequency, TimingTaskPerformer);
        ClockMechanism.start();
    }

    public static void main(String[] args)
    {
        boolean test = false;
        boolean testTime = false;
        for (String arg : args) {
            if (arg.equals("test")) {test = true;}
            if (arg.equals("testtime")) {testTime = true;}
        }
        final boolean tst = test;
        final boolean tt = testTime;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new LanmeNoClass(tst, tt);
            }
        });
    }

    /*
     * Set Locale
     */

    private Locale determineLocale()
    {
        String French = "fr";
        String Spanish = "es";
        Locale locale = Locale.getDefault();
        if (French.equals(locale.getLanguage())) {return new Locale(French);}
        if (Spanish.equals(locale.getLanguage())) {return new Locale(Spanish);}
        return new Locale("en");
    }

    /*
     * Restore the configuration saved by the last run, or make a new one
     */

    private ApplicationConfiguration ReadConfiguration()
    {
        try {
            ObjectInputStream is = new ObjectInputStream(new FileInputStream(ACFileName));
            Object one = is.readObject();
            is.close();
            if (one instanceof ApplicationConfiguration) {return (ApplicationConfiguration) one;}
        } catch (Exception ex) {
            if (test) {System.out.println("ReadConfiguration: no saved configuration, making a new one.");}
        }
        return new ApplicationConfiguration();
    }

    /*
     * Save the activities, the notes and the configuration for the next run
     */

    void SaveAll()
    {
        lnAR.SerialiseFile(true, null);
        try {
            ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(ACFileName));
            os.writeObject(lnPrefs);
            os.close();
        } catch (IOException ex) {
            if (test) {System.out.println("SaveAll: the configuration could not be saved.");}
        }
    }

    private void ExitApplication()
    {
        SaveAll();
        System.exit(0);
    }

    /*
     * The menus; each item's text comes from the bundle under its key
     */

    private JMenuBar MakeMenuBar()
    {
        JMenuBar mb = new JMenuBar();
        JMenu am = new JMenu(messages.getString("ActivityMenuString"));
        AddMenuItem(am, new JMenuItem(), "StartString");
        AddMenuItem(am, new JMenuItem(), "StopString");
        AddMenuItem(am, new JMenuItem(), "NoteString");
        AddMenuItem(am, new JMenuItem(), "CountDownString");
        JMenu pm = new JMenu(messages.getString("ProgramMenuString"));
        AddMenuItem(pm, new JMenuItem(), "ReportsString");
        AddMenuItem(pm, new JMenuItem(), "PreferencesString");
        AddMenuItem(pm, new JMenuItem(), "ExitString");
        JMenu cm = new JMenu(messages.getString("ColoursMenuString"));
        ButtonGroup themes = new ButtonGroup();
        for (int i = 0; i < ThemeKeys.length; i++) {
            JRadioButtonMenuItem theme = new JRadioButtonMenuItem();
            theme.setSelected(lnPrefs.getColourSelection() == i + 1);
            themes.add(theme);
            AddMenuItem(cm, theme, ThemeKeys[i]);
        }
        InvertItem = new JCheckBoxMenuItem();
        InvertItem.setSelected(lnPrefs.getIsInverted());
        AddMenuItem(cm, InvertItem, "InvertString");
        JMenu hm = new JMenu(messages.getString("HelpMenuString"));
        AddMenuItem(hm, new JMenuItem(), "AboutString");
        mb.add(am);
        mb.add(pm);
        mb.add(cm);
        mb.add(hm);
        return mb;
    }

    private void AddMenuItem(JMenu menu, JMenuItem item, String key)
    {
        item.setText(messages.getString(key));
        item.setActionCommand(key);
        item.addActionListener(MenuTaskPerformer);
        menu.add(item);
    }

    /*
     * Ask for the name and path of a new activity; Cancel or an empty name starts nothing
     */

    private void StartActivity()
    {
        JTextField NameField = new JTextField(20);
        JTextField PathField = new JTextField(20);
        Object[] fields = {messages.getString("ActivityNameString"), NameField,
                messages.getString("ActivityPathString"), PathField};
        int answer = JOptionPane.showConfirmDialog(this, fields, messages.getString("StartTitleString"),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        String name = NameField.getText().trim();
        if (answer == JOptionPane.OK_OPTION && name.length() > 0) {
            lnAR.OpenNewActivity(name, PathField.getText().trim());
        }
        td.repaint();
    }

    private void ShowNotes()
    {
        if (lnNP == null) {lnNP = new NotesPanel(lnCSF, lnAR);}
        else {lnNP.setVisible(true);}
    }

    private void ShowCountDown()
    {
        if (lnCDP == null) {lnCDP = new CountDownPanel(lnCSF, td, td.getCountDownMinutes());}
        else {
            lnCDP.setSBP(td.getCountDownMinutes());
            lnCDP.drawAgain();
            lnCDP.setVisible(true);
        }
    }

    /*
     * Write the reports the preferences switch on; the time sheet needs one activity at least
     */

    private void ReportsNow()
    {
        if (lnAR.IsListEmpty()) {
            JOptionPane.showMessageDialog(this, messages.getString("NoReportString"));
            return;
        }
        if (lnPrefs.getBALState()) {lnAR.GenerateBALFile(null);}
        if (lnPrefs.getSALState()) {lnAR.GenerateSALFile(null);}
        if (lnPrefs.getCSVState()) {lnAR.GenerateTSCSVFile(null);}
        if (lnPrefs.getHTMLState()) {lnAR.GenerateTSHTMFile(null);}
    }

    private void ShowPreferences()
    {
        // getCurrentSettings reads the stored report switches, which the panel does not read itself
        if (lnPP == null) {
            lnPP = new PreferencesPanel(lnCSF, lnPrefs);
            lnPP.getCurrentSettings();
        } else {
            lnPP.getCurrentSettings();
            lnPP.setVisible(true);
        }
    }

    private void ShowAbout()
    {
        if (lnAIP == null) {lnAIP = new ApplicationInformationPanel(lnCSF);}
        else {lnAIP.setVisible(true);}
    }

    /*
     * Store the theme and the Invert choice, then recolour every window already built
     */

    private void ChangeColours(int theme)
    {
        lnPrefs.setColourSelection(theme);
        lnPrefs.setIsInverted(InvertItem.isSelected());
        lnCSF.setColours();
        if (lnNP != null) {lnNP.setNPanelBackground(); lnNP.drawAgain();}
        if (lnCDP != null) {lnCDP.setCDPanelBackground(); lnCDP.drawAgain();}
        if (lnPP != null) {lnPP.setPPanelBackground(); lnPP.drawAgain();}
        if (lnAIP != null) {lnAIP.setAIPanelBackground(); lnAIP.drawAgain();}
        td.setBackground(lnCSF.getBackgroundColor());
        td.repaint();
    }

    /*
     * Main panel: the date and time, the activity now open and the count down time left
     */

    class TimeDisplay extends JPanel {

        TimeDateStrings tdTDS = new TimeDateStrings();
        int CountDownSeconds = 0;
        String OpenString = messages.getString("OpenString");
        String SinceString = messages.getString("SinceString");
        String NoneOpenString = messages.getString("NoneOpenString");
        String CountDownLeftString = messages.getString("CountDownLeftString");

        public TimeDisplay()
        {
            setBackground(lnCSF.getBackgroundColor());
        }

        /*
         * Start the count down, called by the count down window's Set button
         */

        public void SetCountDownTime(int minutes)
        {
            CountDownSeconds = minutes * 60;
            repaint();
        }

        int getCountDownMinutes()
        {
            return CountDownSeconds / 60;
        }

        /*
         * One second has passed; at zero beep and put the count down window's sliders back to 00:00
         */

        public void runClock()
        {
            if (CountDownSeconds > 0) {
                CountDownSeconds = CountDownSeconds - 1;
                if (CountDownSeconds == 0) {
                    Toolkit.getDefaultToolkit().beep();
                    if (lnCDP != null) {lnCDP.resetSBP();}
                }
            }
            repaint();
        }

        /*
         * The activity now open as two lines: name and path, then its start
         */

        String[] ActivityText()
        {
            if (lnAR.IsListEmpty() || !(lnAR.LastActivityOpen())) {return new String[] {NoneOpenString, ""};}
            String path = lnAR.getLastActivityPath();
            if (path.length() > 0) {path = " (" + path + ")";}
            return new String[] {OpenString + " " + lnAR.getLastActivityName() + path,
                    SinceString + " " + tdTDS.MakeTimeDateString(lnAR.getLastActivityStartTime())};
        }

        String CountDownText()
        {
            return CountDownLeftString + " " + String.format("%02d:%02d:%02d",
                    CountDownSeconds / 3600, (CountDownSeconds / 60) % 60, CountDownSeconds % 60);
        }

        public void paintComponent(Graphics g)
        {
            Graphics2D g2 = (Graphics2D) g;
            super.paintComponent(g2);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setColor(lnCSF.getTextColor());
            g2.setFont(lnCSF.getDescFont());
            g2.drawString(tdTDS.MakeTimeDateString(Calendar.getInstance()), 20, 30);
            g2.drawString(CountDownText(), 20, 112);
            g2.setFont(lnCSF.getButtonFont());
            String[] activity = ActivityText();
            g2.drawString(activity[0], 20, 60);
            g2.drawString(activity[1], 20, 80);
        }
    }
}
