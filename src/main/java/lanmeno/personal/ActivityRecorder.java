package lanmeno.personal;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.ResourceBundle;

/*
* Class to enable time tracking of user activities. 
* Stores ArrayList of Activity and ActivityNote objects which are serialised.
* The ArrayList is loaded again at runtime from a serialised file.
*/

public class ActivityRecorder{
private ArrayList <RecordableActivity> RecordableActivitiesList; //ArrayList of Recordable Activity objects
private ArrayList <ActivityNote> ActivityNoteList; //ArrayList of Activity Note objects
private ArrayList <TimeSheetLine> TimeSheet; //ArrayList for the Time Sheet data
/**
 * Index 0 of the time sheet is the totals row.
 */
int TSIndex = 0; //Index pointer into the Time Sheet ArrayList
private boolean NewListCreated; //Variable to hold whether a new list is created or not
private boolean NewNotesCreated; //Variable to hold whether a new notes list is created or not
/**
 * Set as a side effect of isAfterEndOfWeek. CloseCurrentActivity reads it straight after that call
 * returns true, so no other isAfterEndOfWeek call may come in between.
 */
private Calendar EndOfWeek; //Variable to hold the END OF WEEK time
private Calendar EndOfWeekString; //Variable to hold the END OF WEEK time string
private Calendar EndOfDay; //Variable to hold the END OF DAY time
private Calendar TimeNow; //Variable to hold the time-of-day now.
private Calendar FileTimeNow; //Variable to hold the time-of-day now for file naming.
private Calendar TestTimeNow; //Variable to hold the test times
/**
 * "./" makes this relative to the working directory, not to the configured report directory.
 */
private String ALFileNamePrefix = "./tbAL"; //Variable to hold the Activity List File prefix
private String NLFileNamePrefix = "./tbNL"; //Variable to hold the Notes List File prefix
/**
 * These report prefixes have no path. They are joined to the configured directory, or used bare
 * when it is missing.
 */
private String BALFileNamePrefix = "tbBAL"; //Variable to hold the Basic Activity Log File prefix
private String SALFileNamePrefix = "tbSAL"; //Variable to hold the Standard Activity Log File prefix
private String TSFileNamePrefix = "tbTS"; //Variable to hold the Time Sheet File prefix
private String FileNameCurrent = "_Current"; //Part of file name to hold the "Current" label
private String serFileNameSuffix = ".ser"; //Variable to hold the .ser file extension
private String csvFileNameSuffix = ".csv"; //Variable to hold the .csv file extension
private String htmFileNameSuffix = ".htm"; //Variable to hold the .htm file extension
private TimeDateStrings myTDS = new TimeDateStrings(); //Instance of internal class to return the day of the week, and time and date strings
private boolean test = false; // Holds whether to use test statements to trace processing
private boolean testTime = false; // Holds whether to use test times to trace processing
/**
 * Values are epoch milliseconds, read in order by returnTestCalendar.
 */
private long [] testTimes ; //Instance of an array to hold the test times - when testing needs to, for example, step over a week end
private int arraySize; //Variable to hold the array size - essential for initialising the long array
private int testTimeIndex = 0; //Variable to hold the pointer into the array
private final int MINUTESINADAY = 1440;
private final int MILLISINAMIN = 60000;
private final int MILLISINADAY = MINUTESINADAY * MILLISINAMIN;
/**
 * 604,800,000 ms fits in an int, whose maximum is 2,147,483,647.
 */
private final int MILLISINAWEEK = 7 * MILLISINADAY;
ApplicationConfiguration prefs;  
private String os; //To hold the operating system name
private String fs; // To hold the file separator
private final String WIN_ID = "Windows";
private boolean isWindows = true; //Holds whether running on Windows or not 
private File directoryPath; //holds the saved-files directory
private String pathHolder; //holds the value of the path
private String cssFile = "timesheet.css"; //Variable to hold the .css file
private File cssFilePath; //Variable to hold the .css path and file name

//Objects to help with internationalisation - language dependent objects
ResourceBundle messages;
String TS1String; // Holds the first timesheet string
String TS2String; // Holds the second timesheet string
String TS3String; // Holds the third timesheet string, the activity column heading
String TS4String; // Holds the fourth timesheet string, the total heading
String TS5String; // Holds the fifth timesheet string
String TS6String; // Holds the sixth timesheet string
String TS7String; // Holds the seventh timesheet string
String TS8String; // Holds the eighth timesheet string
String TS9String; // Holds the ninth timesheet string
String TS10String; // Holds the tenth timesheet string, shown for a missing start or end time
String TS11String; // Holds the eleventh timesheet string
String TS12String; // Holds the twelfth timesheet string, the notes heading

/* @Parameters tst, tt, p
 * Allows the user to request that processing statements are issued (true)
 * or that test times are used to control the processing logic (true)
 * tst is the test variable, tt is the testTime variable, p is the application configuration
 */
ActivityRecorder(boolean tst, boolean tt, ApplicationConfiguration p){
test = tst;
testTime = tt;
prefs = p;
//Read in the Activities ser file, if there isn't one start a new ArrayList
Object one;
    try (FileInputStream fileStream=new FileInputStream(ALFileNamePrefix + FileNameCurrent + serFileNameSuffix);
        ObjectInputStream is = new ObjectInputStream(fileStream)) {
        one=is.readObject();
        // Only the list type is checked. Elements are cast where they are read.
        if (one instanceof ArrayList<?>){
            //OK we're safe to read 
            RecordableActivitiesList = (ArrayList <RecordableActivity>) one; 
            is.close();
            // SerialiseFile never writes an empty list, so a list it saved was non-empty.
            NewListCreated = false;
            if(test)System.out.println("ActivityRecorder constructor: Activity file successfully unserialised.");
        } else {
            is.close();
            CreateNewList();
            if(test)System.out.println("ActivityRecorder constructor: Un-serialised Activities file not an ArrayList, creating a new arraylist.");
        }
    } catch (FileNotFoundException ex) {
        if(test)System.out.println("ActivityRecorder constructor: File not found exception, No Activities to un-serialise, creating a new arraylist.");
        CreateNewList();
        NewListCreated = true;
    } catch (ClassNotFoundException ex) {
        if(test)System.out.println("ActivityRecorder constructor: Class not found exception, creating a new Activities arraylist.");
        CreateNewList();
        NewListCreated = true;
    } catch (IOException ex){
        // Corrupt or incompatible data such as StreamCorruptedException or InvalidClassException
        // also arrives here, since both are IOExceptions. This one prints even when not testing.
        System.out.println("ActivityRecorder constructor: IO Exception, creating a new Activities arraylist."); //Write out to screen - unwanted exception
        CreateNewList();
        NewListCreated = true;
    }

    //Read in the Notes ser file if there isn't one start a new ArrayList
    try (FileInputStream fileStream=new FileInputStream(NLFileNamePrefix + FileNameCurrent + serFileNameSuffix);
        ObjectInputStream is = new ObjectInputStream(fileStream)) {
        one=is.readObject();
        if (one instanceof ArrayList<?>){
            //OK we're safe to read 
            ActivityNoteList = (ArrayList <ActivityNote>) one;
            is.close();
            NewNotesCreated = false;
            if(test)System.out.println("ActivityRecorder constructor: Notes file successfully unserialised.");
        } else {
            is.close();
            CreateNewNotesList();
            if(test)System.out.println("ActivityRecorder constructor: Un-serialised Notes file not an ArrayList, creating a new arraylist.");
        }
    } catch (FileNotFoundException ex) {
        if(test)System.out.println("ActivityRecorder constructor: File not found exception, No Notes to un-serialise, creating a new arraylist.");
        CreateNewNotesList();
        NewNotesCreated = true;
    } catch (ClassNotFoundException ex) {
        if(test)System.out.println("ActivityRecorder constructor: Class not found exception, creating a new Notes arraylist.");
        CreateNewNotesList();
        NewNotesCreated = true;
    } catch (IOException ex){
        System.out.println("ActivityRecorder constructor: IO Exception, creating a new Notes arraylist."); //Write out to screen - unwanted exception
        CreateNewNotesList();
        NewNotesCreated = true;
    }

    //If required read in the test time file and load test time values in an array
    if (testTime){
    //Open the file
    File myTestTimeValues=new File("TestTimes.txt");
    try(FileReader fileReader=new FileReader(myTestTimeValues);
        BufferedReader reader = new BufferedReader(fileReader)){
        String line = null;
    //Step through the file, having read the array size
        line = reader.readLine();
        // The first line holds the count. An empty file, a bad number or a negative count all
        // throw, and are caught below.
        arraySize = Integer.valueOf(line);
        testTimes = new long[arraySize];
        //Read the values into the array
        for (int i=0;(line = reader.readLine()) != null && i<arraySize;i++) {
            // Lines past the count are ignored. Fewer lines than the count leave the last entries
            // at zero.
            testTimes[i] = Long.parseLong(line);
        }
    }catch(Exception ex)
    {
        // Any failure turns test times off, and the clock is used instead.
        testTime = false;
    }  
    }

//Set up the resource bundle and put the language dependant text into local variables    
    messages = ResourceBundle.getBundle("lanmeno.personal.TimeSheetBundle",determineLocale());
    if (test) System.out.println("ActivityRecorder constructor: messages looks like this: "+ messages.toString());  
    // getString throws MissingResourceException when a key is absent, which stops the constructor.
    TS1String = messages.getString("TS1String");
    TS2String = messages.getString("TS2String");
    TS3String = messages.getString("TS3String");
    TS4String = messages.getString("TS4String");
    TS5String = messages.getString("TS5String");
    TS6String = messages.getString("TS6String");
    TS7String = messages.getString("TS7String");
    TS8String = messages.getString("TS8String");
    TS9String = messages.getString("TS9String");
    TS10String = messages.getString("TS10String");
    TS11String = messages.getString("TS11String");
    TS12String = messages.getString("TS12String");
}

/* determineLocale()
 * 
 * Returns the appropriate Locale according to the current
 * default Locale of the system on which the application is
 * running. If the Locale's language is either French or Spanish, 
 * the locale for the corresponding language is returned. 
 * Otherwise the English locale is returned.
 */
private Locale determineLocale() {
	String French = "fr";
	String Spanish = "es";
	String English = "en";
	
	// Only the language is compared, so every country variant of French or Spanish maps to the
	// plain language.
	Locale locale = Locale.getDefault();
	if(French.equals(locale.getLanguage())) {
		return new Locale(French);
	} else if(Spanish.equals(locale.getLanguage())) {
		return new Locale(Spanish);
	}
	return new Locale(English);
}


//Method to create a new Activities ArrayList
private void CreateNewList()
    {
    // Sets NewListCreated itself, so OpenNewActivity adds the next activity without closing one.
    RecordableActivitiesList = new ArrayList <RecordableActivity> ();
    NewListCreated = true;
    }

//Method to create a new Notes ArrayList
private void CreateNewNotesList()
    {
    ActivityNoteList = new ArrayList <ActivityNote> ();
    NewNotesCreated = true;
    }

//Method to delete the old serialised ActivitiesList file
private void DeleteActivityListFile()
    {
    boolean FileIsThere = false;
    boolean FileIsDeleted = false;
    // The same name the constructor loads, so removing it makes the next start begin with an empty
    // list.
    final String SerialisedActivityFileName = ALFileNamePrefix + FileNameCurrent + serFileNameSuffix;
    File ActivityListFile = new File(SerialisedActivityFileName);
    if(test)System.out.println("DeleteActivityListFile: The file name is: " + SerialisedActivityFileName);
    FileIsThere = ActivityListFile.exists();
    // The result is only reported in test mode. A file that fails to delete is loaded again at the
    // next start.
    if (FileIsThere) FileIsDeleted = ActivityListFile.delete();
    if(test)System.out.println("DeleteActivityListFile: The file name is deleted: " + FileIsDeleted);
    }

//Method to delete the old serialised NotesList file
private void DeleteNotesFile()
    {
    boolean FileIsThere = false;
    boolean FileIsDeleted = false;
    final String SerialisedNoteFileName = NLFileNamePrefix + FileNameCurrent + serFileNameSuffix;
    File NotesFile = new File(SerialisedNoteFileName);
    if(test)System.out.println("DeleteNotesFile: The file name is: " + SerialisedNoteFileName);
    FileIsThere = NotesFile.exists();
    if (FileIsThere) FileIsDeleted = NotesFile.delete();
    if(test)System.out.println("DeleteNotesFile: The file name is deleted: " + FileIsDeleted);
    }


/*@parameters 
 * An.Ap (ActivityName, ActivityPath): the activity information
 */
private void AddActivityToList(String an,String ap, Calendar thisTime){
//Instantiate a recordable activity object and add it to the ArrayList
RecordableActivity thisRecordableActivity = new RecordableActivity(an, ap, thisTime);
// Once an activity is added the list no longer counts as new, so the next OpenNewActivity closes
// this one first.
RecordableActivitiesList.add(thisRecordableActivity);
NewListCreated = false;
}

/*@parameters 
 * ant (ActivityNoteText): the note text
 */
private void AddNoteToList(String ant, Calendar noteTime){
//Instantiate an activity note object and add it to the ArrayList
ActivityNote thisActivityNote = new ActivityNote(ant, noteTime);
ActivityNoteList.add(thisActivityNote);
NewNotesCreated = false;
}


/*
 * Checks whether the start time is on a different day to the end time of an Activity
 * Adjusts the duration accordingly, incrementing the correct days duration
 * Loops adding whole-day durations before adding the remaining duration that is shorter than a day.
 * The TimeSheet Duration days are 0 - 6, with 0 Saturday, and 7 holds the weekly total
 * Day of the week 1 is Sunday
 * @Parameters ra = RecordableActivity, tsl = TimeSheetLine
 */
private void CheckAddDuration(RecordableActivity ra, TimeSheetLine tsl){
int dow = 0; //Day of the week from the RecordableActivity
long wd = 0; //Duration created by not crossing days left to add
// Calendar numbers Sunday 1 to Saturday 7. Saturday is moved to bucket 0, so buckets 0 to 6 run
// Saturday to Friday, the same week that isAfterEndOfWeek closes on Friday night.
if (ra.getStartTime().get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
        {dow = 0;} else
            {dow = ra.getStartTime().get(Calendar.DAY_OF_WEEK);}
if(test)System.out.println("CheckAddDuration: The day of week dow variable value is: " + dow);
// An activity that is still open adds nothing to the time sheet.
if (ra.getEndTime() == null) 
    {
    if(test)System.out.println("CheckAddDuration: The getEndTime returns null so the duration is left as null.");
    } else
        {
        // Only the weekday is compared, not the date.
        if (ra.getStartTime().get(Calendar.DAY_OF_WEEK) == ra.getEndTime().get(Calendar.DAY_OF_WEEK)) {
            tsl.addToDuration(dow, ra.getDuration()/MILLISINAMIN);
            if(test)System.out.println("CheckAddDuration: Adding a duration: " + ra.getDuration() + "  and this has been stored: "  +  tsl.getDuration(dow));
        } else { //Crossed a day so adjust
            // Cloned so that setting the clock fields does not change the activity's own start
            // time.
            EndOfDay = (Calendar)ra.getStartTime().clone(); //Set up EndOfDay Calendar instance
            EndOfDay.set(Calendar.HOUR_OF_DAY,23);
            EndOfDay.set(Calendar.MINUTE,59);
            EndOfDay.set(Calendar.SECOND,59);
            if(test)System.out.println("CheckAddDuration: Activity start date time is: " + myTDS.MakeTimeDateString(ra.getStartTime()));
            if(test)System.out.println("CheckAddDuration: EndOfDay is calculated to be: " + myTDS.MakeTimeDateString(EndOfDay));
            if(test)System.out.println("CheckAddDuration: Activity end date time is: " + myTDS.MakeTimeDateString(ra.getEndTime()));
            // The extra 1000 ms turns 23:59:59 into midnight. A start at 22:30:00 gives 5,400,000
            // ms, which is 90 minutes. Integer division drops any part minute.
            tsl.addToDuration(dow, (1000 + EndOfDay.getTimeInMillis() - ra.getStartTime().getTimeInMillis())/MILLISINAMIN); //Add the portion in the first day, includes adjustment adding a second to midnight for conversion purposes
            // Measured from 23:59:59, so this includes the second added above. An end at 01:15:00
            // the next day leaves 4,501,000 ms, which is stored as 75 minutes.
            wd = ra.getEndTime().getTimeInMillis() - EndOfDay.getTimeInMillis(); //How much is left to add
            // Each whole day left moves one bucket forward and adds 1440 minutes. The bucket
            // reached after the loop takes the remainder.
            for (dow++; (wd >= MILLISINADAY); dow++){ //The loop handles activities started and ended more than a day apart, adding a whole day for each
                tsl.addToDuration(dow, MINUTESINADAY);
                wd = wd - MILLISINADAY;
            }
            tsl.addToDuration(dow, wd/MILLISINAMIN); //The small amount left over to add
        }
    }    
}

/*
 * When test times are required, this method returns them in a sequence
 */
private Calendar returnTestCalendar(){

    // Each call uses up one entry with no wrap. More calls than entries throw
    // ArrayIndexOutOfBoundsException.
    TestTimeNow = Calendar.getInstance();
    TestTimeNow.setTimeInMillis(testTimes[testTimeIndex]);
    testTimeIndex = testTimeIndex + 1;
    return TestTimeNow;
}

/*
 * Compares the time now value with the time entered, checking if the end of the week has elapsed
 * @Parameter: eventTime - a time from which the end of week must be determined prior to comparision, tn - the time now
 * Returns: boolean - whether the time now value is after that of EndOfWeek
 */
private boolean isAfterEndOfWeek(Calendar eventTime, Calendar tn){
   
// Milliseconds are not cleared below, so the limit keeps those of eventTime.
EndOfWeek = Calendar.getInstance(); //Set up EndOfWeek Calendar instance and set both calendar instances to the same day of the week
EndOfWeek.setTimeInMillis(eventTime.getTimeInMillis());
int EOWDay = EndOfWeek.get(Calendar.DAY_OF_WEEK); //Get the day of the week: 
// (13 - day) % 7 counts forward to the coming Friday, with DAY_OF_WEEK running from 1 for Sunday
// to 7 for Saturday. Wednesday (4) gives 2 days, Friday (6) gives 0 and Saturday (7) gives 6. So
// the week runs Saturday to Friday, and a Saturday event belongs to the week ending the following
// Friday.
EndOfWeek.add(Calendar.DAY_OF_WEEK, (13-EOWDay)%7); //Calculate the end of the week assuming Sunday is the first day of the week
EndOfWeek.set(Calendar.HOUR_OF_DAY, 23);
EndOfWeek.set(Calendar.MINUTE, 59);
EndOfWeek.set(Calendar.SECOND, 59);
if(test)System.out.println("isAfterEndOfWeek: EndOfWeek is calculated to be: " + myTDS.MakeTimeDateString(EndOfWeek));
if(test)System.out.println("isAfterEndOfWeek: TimeNow is calculated to be: " + myTDS.MakeTimeDateString(tn));
// True only when tn is strictly after the limit. An equal time is still inside the week.
if (EndOfWeek.compareTo(tn) < 0) {
    return true;
} else {
    return false;
}
}

/*
 * Returns the end of the week date as a string
 * @Parameter: tn - a time from which the end of week is determined
 * Returns: String - the date of the end of that week
 */
private String EndOfWeekString(Calendar tn){
   
// Only the date is used, so the time of day is left alone. A Friday input gives the same Friday.
EndOfWeekString = Calendar.getInstance(); //Set up EndOfWeek Calendar instance and set both calendar instances to the same day of the week
EndOfWeekString.setTimeInMillis(tn.getTimeInMillis());
int EOWDay = EndOfWeekString.get(Calendar.DAY_OF_WEEK); //Get the day of the week: 
EndOfWeekString.add(Calendar.DAY_OF_WEEK, (13-EOWDay)%7); //Calculate the end of the week assuming Sunday is the first day of the week
if(test)System.out.println("EndOfWeekString: Day date string is: " + myTDS.MakeDateString(EndOfWeekString));
return myTDS.MakeDateString(EndOfWeekString);
}


/*
 * Serialises the Recordable Activity Array and Activity Notes to a file
 * The cf boolean defines whether to use the current-period file name or a time-date stamped one. 
 * Adds timedate extensions to the file names to maintain history
 * Checks whether each Array is empty or not before writing it.
 * @Parameters cf, ft
 * cf = true to use the current-period file name else false; ft = Calendar instance to use for the file name, the time now if null
 */
public void SerialiseFile(boolean cf, Calendar ft){
    String SerialisedActivityFileName;
    String SerialisedNoteFileName;
    if (cf) { //Use the current-period file name
        SerialisedActivityFileName = ALFileNamePrefix + FileNameCurrent + serFileNameSuffix;
        SerialisedNoteFileName = NLFileNamePrefix + FileNameCurrent + serFileNameSuffix;
    } else
        { //use the date/time stamped file name
        // Null means the clock. Otherwise the given time, usually the end of a week, names the
        // history files.
        if (ft==null) 
            {FileTimeNow = Calendar.getInstance();} //Set up Calendar instance
            else
            {FileTimeNow = ft;} //Set to the passed in Calendar instance
        SerialisedActivityFileName = ALFileNamePrefix + myTDS.MakeTimeDateNumbers(FileTimeNow) + serFileNameSuffix;
        SerialisedNoteFileName = NLFileNamePrefix + myTDS.MakeTimeDateNumbers(FileTimeNow) + serFileNameSuffix;
        }
    if(test)System.out.println("SerialiseFile: The activity file name is: " + SerialisedActivityFileName);
    if(test)System.out.println("SerialiseFile: The note file name is: " + SerialisedNoteFileName);
    // An empty list is not written, so an existing file of the same name stays as it was.
    if (!(IsListEmpty())) //Is the activities ArrayList empty
        {
        //Write the activities serialised file
        // Replaces any file of that name.
        try (FileOutputStream ActivityFileStream=new FileOutputStream(SerialisedActivityFileName);
            ObjectOutputStream afos = new ObjectOutputStream(ActivityFileStream)) {
            afos.writeObject(RecordableActivitiesList);
            afos.close();
            if(test)System.out.println("SerialiseFile: Activities successfully serialised.");
        } catch (IOException ex) {
            //Report only when doing tests
            if(test)System.out.println("SerialiseFile: Activities could not be serialised.");
        }
        }
    if (!(NoNotesInList())) //Is the Notes ArrayList empty
        {
        //Write the notes serialised file
        try (FileOutputStream NotesFileStream=new FileOutputStream(SerialisedNoteFileName);
            ObjectOutputStream nfos = new ObjectOutputStream(NotesFileStream)) {
            nfos.writeObject(ActivityNoteList);
            nfos.close();
            if(test)System.out.println("SerialiseFile: Notes successfully serialised.");
        } catch (IOException ex) {
            //Report only when doing tests
            if(test)System.out.println("SerialiseFile: Notes could not be serialised.");
        }
        }
}

/*
 * Is the ArrayList of Recordable Activities empty
 */
public boolean IsListEmpty()
{
return 	RecordableActivitiesList.isEmpty();
}
    
/*
 * Is the ArrayList of Activity Notes empty
 */
public boolean NoNotesInList()
{
return 	ActivityNoteList.isEmpty();
}
    
/*
 * Was a new ArrayList created when the ser file was not present?
 */
public boolean WasNewListCreated()
{
return NewListCreated;
}
    
/*
 * Was a new Notes ArrayList created?
 */
public boolean WasNewNotesListCreated()
{
return NewNotesCreated;
}
   
/*
 * Is the most recent activity entry closed or open 
 */
public boolean LastActivityOpen(){
//Get the last index value and read the last RecordableActivity object
int LastActivityIndex = RecordableActivitiesList.size()-1;
// An empty list makes this get(-1) and throws IndexOutOfBoundsException. Callers check IsListEmpty
// first.
RecordableActivity LastActivity = RecordableActivitiesList.get(LastActivityIndex);
if (LastActivity.getEndTime() == null) {
return true;
} else {
return false;
}
}


/*
 * returns the latest activity name
 */
public String getLastActivityName(){
//Get the last index value and read the last RecordableActivity object
int LastActivityIndex = RecordableActivitiesList.size()-1;
RecordableActivity LastActivity = RecordableActivitiesList.get(LastActivityIndex);
return LastActivity.getActivityName();
}
    
/*
 * returns the latest activity path
 */
public String getLastActivityPath(){
//Get the last index value and read the last RecordableActivity object
int LastActivityIndex = RecordableActivitiesList.size()-1;
RecordableActivity LastActivity = RecordableActivitiesList.get(LastActivityIndex);
return LastActivity.getActivityPath();
}
    
/*
 * returns the latest activity start time
 */
public Calendar getLastActivityStartTime(){
//Get the last index value and read the last RecordableActivity object
int LastActivityIndex = RecordableActivitiesList.size()-1;
RecordableActivity LastActivity = RecordableActivitiesList.get(LastActivityIndex);
return LastActivity.getStartTime();
}
    
/*
 * This method closes the current activity if open and so adds an end time, but does not open a new activity.
 * Time comparisons are made and serialised files generated and rewritten as required
 * @Parameters: myTN is the time now from a scheduled event or from a process selection: it defaults to getInstance if null is passed
 */
public void CloseCurrentActivity(Calendar myTN){ //If the list is not empty
    // An empty list does nothing here, and that includes no end-of-week rollover.
    if (!(IsListEmpty())) { //Close the current activity if open
        int LastActivityIndex = RecordableActivitiesList.size()-1;
        RecordableActivity LastActivity = RecordableActivitiesList.get(LastActivityIndex); //The last activity, used to extract information from the closed one
        String LastActivityName = LastActivity.getActivityName();
        String LastActivityPath = LastActivity.getActivityPath();
        Calendar myTimeNow = Calendar.getInstance();
        // With no time passed in, the clock is used, or the next test time when test times are on.
        // A passed-in time never uses up a test time.
        if (myTN==null) //Use the local instance if myTN is null, else take its value
        {
            if (testTime) myTimeNow.setTimeInMillis(returnTestCalendar().getTimeInMillis()); //Use the test calendar values if required
        } else myTimeNow.setTimeInMillis(myTN.getTimeInMillis());
        //If LastActivityOpen is TRUE then the Activity object needs to be closed and the Activity arraylist may require processing. If not then closed so any arraylist processing would have been done
        if (LastActivityOpen()){ //If the activity was open we need to test whether the time now is in a later week than the open activity's start
            // This call also sets the EndOfWeek field used on the following lines. The limit comes
            // from the activity's start, while the comparison is with the new time.
            if (isAfterEndOfWeek(LastActivity.getStartTime(), myTimeNow)){ //Check the new time - NOT START TIME with END OF WEEK of existing start time
                // The first part is clipped at Friday 23:59:59. A start on Friday at 17:00:00
                // gives 25,199,000 ms.
                long ActivityDuration = EndOfWeek.getTimeInMillis() - LastActivity.getStartTime().getTimeInMillis(); //Duration up to the end of the week
                LastActivity.setEndTime(EndOfWeek);
                LastActivity.setDuration(ActivityDuration);
                //Save the current activity list to a file for reporting purposes
                if (prefs.getBALState()==true) GenerateBALFile(EndOfWeek);
                if (prefs.getSALState()==true) GenerateSALFile(EndOfWeek);
                if (prefs.getCSVState()==true) GenerateTSCSVFile(EndOfWeek);
                if (prefs.getHTMLState()==true) GenerateTSHTMFile(EndOfWeek);
                // The history copy must be written before the current files are deleted below.
                SerialiseFile(false, EndOfWeek);
                //Start a new ArrayList, ensure the old ser is deleted and add the existing activity starting at the start of the week holding the time now and ending now
                CreateNewList();
                CreateNewNotesList();
                DeleteActivityListFile();
                DeleteNotesFile();
                EndOfWeek.add(Calendar.SECOND, 1); //Saturday 00:00:00, the start of the next week
                ActivityDuration = myTimeNow.getTimeInMillis() - EndOfWeek.getTimeInMillis(); //How much time has passed since the end of the week
                if(test)System.out.println("CloseCurrentActivity: Activity duration before REM is: " + ActivityDuration);
                // Whole weeks skipped move the start on to the Saturday that begins the week
                // holding the time now, and the carried duration becomes less than one week.
                EndOfWeek.add(Calendar.DATE,(int)(ActivityDuration/MILLISINAWEEK) * 7);
                ActivityDuration = myTimeNow.getTimeInMillis() - EndOfWeek.getTimeInMillis();
                if(test)System.out.println("CloseCurrentActivity: Activity duration after REM is: " + ActivityDuration);
                // The remainder becomes a new activity with the same name and path, starting at
                // the start of that week.
                RecordableActivity thisRecordableActivity = new RecordableActivity(LastActivityName, LastActivityPath, EndOfWeek);
                thisRecordableActivity.setEndTime(myTimeNow);
                thisRecordableActivity.setDuration(ActivityDuration);
                RecordableActivitiesList.add(thisRecordableActivity);
                // The new list holds the carried activity, so it is not new. The notes list is
                // empty.
                NewListCreated = false;
                NewNotesCreated = true;
                if(test)System.out.println("CloseCurrentActivity: DO serialise the file, activity duration is: "  +  ActivityDuration);
            } else {
                long ActivityDuration = myTimeNow.getTimeInMillis() - LastActivity.getStartTime().getTimeInMillis();
                LastActivity.setEndTime(myTimeNow);
                LastActivity.setDuration(ActivityDuration);
                if(test)System.out.println("CloseCurrentActivity: Do NOT serialise the file, activity duration is: "  +  ActivityDuration);
            }
        } else { //The last activity was already closed, but check whether the last closing was before the last end of week
            // For an activity that is already closed, its end time sets the week. The week is
            // reported and reset with nothing carried over.
            if (isAfterEndOfWeek(LastActivity.getEndTime(), myTimeNow)){
                if (prefs.getBALState()==true) GenerateBALFile(EndOfWeek);
                if (prefs.getSALState()==true) GenerateSALFile(EndOfWeek);
                if (prefs.getCSVState()==true) GenerateTSCSVFile(EndOfWeek);
                if (prefs.getHTMLState()==true) GenerateTSHTMFile(EndOfWeek);
                SerialiseFile(false, EndOfWeek);
                CreateNewList();
                CreateNewNotesList();
                NewListCreated = true;
                NewNotesCreated = true;
                DeleteActivityListFile();
                DeleteNotesFile();
            }
        }
    } 
}

/*
 * Adds a new record to the activity ArrayList, closing the most recent open one
 * @Parameters An.Ap (ActivityName, ActivityPath): the activity information
 */
public void OpenNewActivity(String an, String ap) { 
        // One time value both closes the previous activity and starts the new one, so the two meet
        // exactly. When test times are on, only one entry is used up.
        TimeNow = Calendar.getInstance(); //Calendar Now
        if (testTime) TimeNow.setTimeInMillis(returnTestCalendar().getTimeInMillis()); //Use the test calendar values if required
        // The non-short-circuit | evaluates both sides. A new or empty list has no open activity
        // to close.
        if (NewListCreated |  (IsListEmpty())) {
            AddActivityToList(an, ap, TimeNow);
        } else
        {
        CloseCurrentActivity(TimeNow); // Close the currently open activity
        AddActivityToList(an, ap, TimeNow); //Now open a new one
        }
        return;
    }
    
/*
 * Adds a new record to the activity Notes ArrayList
 * @Parameters ant: the note text
 */
public void AddANewNote(String ant) { 
        // Adding a note never triggers the end-of-week rollover. Only closing an activity does.
        TimeNow = Calendar.getInstance(); //Calendar Now
        if (testTime) TimeNow.setTimeInMillis(returnTestCalendar().getTimeInMillis()); //Use the test calendar values if required
        AddNoteToList(ant, TimeNow);
        return;
    }

    
/*
 * Get the operating system and determine whether it is Windows
 * Returns: isWindows for whether the OS name shows that it is Windows
 */
public boolean IsRunningWindows() {
    
    try { 
        //Get the operating system name and assess whether it is windows
        os = System.getProperty("os.name");
        // A null or non-matching os.name counts as not Windows.
        if (os != null && os.startsWith(WIN_ID)) {isWindows = true;} else {isWindows = false;}
        if(test)System.out.println("IsRunningWindows: isWindows : " + isWindows);
    } catch (RuntimeException x) { 
        if(test)System.out.println("IsRunningWindows: Runtime exception: Cannot determine operating system - assume Windows");
        isWindows = true;
        if(test)System.out.println("IsRunningWindows: isWindows : " + isWindows);
    }
    return isWindows; //Return the Windows flag boolean
}


//Returns the configured directory with a trailing file separator, or null if the directory does not exist
private String SetDirectoryPath() {
    // The directory is read from prefs again and checked for existence on every call.
    directoryPath = new File(prefs.getDirectoryString());
    if (directoryPath.exists())
     {
     //First find out the file separator, if you fail just assume Windows
     try 
         { //Get the file separator
         fs = System.getProperty("file.separator");
         if(test)System.out.println("SetDirectoryPath: file.separator : " + fs);
         //Now create the path string
         pathHolder = prefs.getDirectoryString().concat(fs);
         return pathHolder;
         } catch (RuntimeException x) { //Fall back to the Windows separator
             if(test)System.out.println("SetDirectoryPath: Runtime exception, cannot determine file.separator - assume Windows");
             if(test)System.out.println("SetDirectoryPath: fs is : " + "\\");
             //Now create the path string
             pathHolder = prefs.getDirectoryString().concat(String.valueOf('\\'));
             return pathHolder;
         } 
     } else
     {
     // Null makes each report write to the working directory under the bare prefix.
     pathHolder = null;
     return pathHolder;
     }
    }

//Writes the Notes to a file 
//Format is "YYYY/MM/DD HH:MM:ss,Note test\n"    
private void WriteNotes(FileWriter fw) throws IOException {
    // Without notes nothing is written, not even the heading.
    if (!(NoNotesInList())) //Check whether the Notes ArrayList has any notes or not
        {
        // The first newline ends the last unterminated row of the caller, and the second leaves a
        // blank line.
        fw.write("\n");
        fw.write("\n");
        fw.write(TS12String);
        fw.write("\n");
        //Add the notes - YYYY/MM/DD HH:MM:ss,Note test
        int LastNoteIndex = ActivityNoteList.size()-1;
        for(int i = 0 ; i <= LastNoteIndex ; i++){
            ActivityNote NoteToWrite = ActivityNoteList.get(i);
            fw.write(myTDS.MakeTimeDateString(NoteToWrite.getNoteTime()) + "," + NoteToWrite.getNoteText() + "\n");
            }
        }
}
  
public void GenerateBALFile(Calendar ft) //Generate a CSV file with basic data
        {
        if (ft==null) 
            {FileTimeNow = Calendar.getInstance();} //Set up Calendar instance
            else
            {FileTimeNow = ft;} //Set to the passed in Calendar instance
        final String CSVFileName;
        if (SetDirectoryPath() != null) 
            {CSVFileName= SetDirectoryPath() + BALFileNamePrefix + myTDS.MakeTimeDateNumbers(FileTimeNow) + csvFileNameSuffix;
            } else {
            CSVFileName = BALFileNamePrefix + myTDS.MakeTimeDateNumbers(FileTimeNow) + csvFileNameSuffix;
            }
        if(test)System.out.println("CSVFileName : "  +  CSVFileName);
        try (FileWriter CSVwriter = new FileWriter(CSVFileName))
            {
            // Taken before sorting, which does not change the size. An empty list skips the loop
            // and leaves only the notes.
            int LastActivityIndex = RecordableActivitiesList.size()-1;
            RACalComparator myRACalComp = new RACalComparator();
            // A sorted copy, so the live list keeps the last activity added as its last element.
            ArrayList <RecordableActivity> RecordableActivitiesList = new ArrayList <RecordableActivity> (this.RecordableActivitiesList);
            Collections.sort(RecordableActivitiesList, myRACalComp);
            for(int i=0; i<=LastActivityIndex; i++)
                {
                RecordableActivity RecordedActivity = RecordableActivitiesList.get(i);
                String StartTimeString;
                // TS10String stands in for a missing start or end time.
                if (RecordedActivity.getStartTime() == null) {StartTimeString = TS10String;} else {StartTimeString = myTDS.MakeTimeDateString(RecordedActivity.getStartTime());}
                String EndTimeString;
                if (RecordedActivity.getEndTime() == null) {EndTimeString = TS10String;} else {EndTimeString = myTDS.MakeTimeDateString(RecordedActivity.getEndTime());}
                // The last row has no newline. WriteNotes ends it, or the file ends without one
                // when there are no notes.
                if (i==LastActivityIndex)
                {
                // Duration is written unconverted. Durations set in this class are milliseconds.
                CSVwriter.write(RecordedActivity.getActivityName() + "," + StartTimeString + ","+ EndTimeString + "," + RecordedActivity.getDuration());
                } else {
                CSVwriter.write(RecordedActivity.getActivityName()+ "," + StartTimeString + ","+ EndTimeString + "," + RecordedActivity.getDuration()+ "\n");
                }
                }
                    //Write out the notes to the file 
                    WriteNotes(CSVwriter);
                    //Close the CSV file 
            CSVwriter.close();
            } catch (IOException ex) {
            if(test)System.out.println("GenerateBALFile : there is a problem creating or writing to the file.");
            }       
        return;
        }

public void GenerateSALFile(Calendar ft) //Generate a CSV file with sorted in activity-name order
        {
        if (ft==null) 
            {FileTimeNow = Calendar.getInstance();} //Set up Calendar instance
            else
            {FileTimeNow = ft;} //Set to the passed in Calendar instance
        final String CSVFileName;
        if (SetDirectoryPath() != null) 
            {CSVFileName= SetDirectoryPath() + SALFileNamePrefix + myTDS.MakeTimeDateNumbers(FileTimeNow) + csvFileNameSuffix;
            } else {
            CSVFileName = SALFileNamePrefix + myTDS.MakeTimeDateNumbers(FileTimeNow) + csvFileNameSuffix;
            }
        if(test)System.out.println("CSVFileName : "  +  CSVFileName);
        try (FileWriter CSVwriter = new FileWriter(CSVFileName))
            {
            int LastActivityIndex = RecordableActivitiesList.size()-1;
            // Natural ordering of RecordableActivity, on a copy as in GenerateBALFile.
            ArrayList <RecordableActivity> RecordableActivitiesList = new ArrayList <RecordableActivity> (this.RecordableActivitiesList);
            Collections.sort(RecordableActivitiesList);
            for(int i=0; i<=LastActivityIndex; i++)
                {
                RecordableActivity RecordedActivity = RecordableActivitiesList.get(i);
                String StartTimeString;
                if (RecordedActivity.getStartTime() == null) {StartTimeString = TS10String;} else {StartTimeString = myTDS.MakeTimeDateString(RecordedActivity.getStartTime());}
                String EndTimeString;
                if (RecordedActivity.getEndTime() == null) {EndTimeString = TS10String;} else {EndTimeString = myTDS.MakeTimeDateString(RecordedActivity.getEndTime());}
                if (i==LastActivityIndex)
                {
                CSVwriter.write(RecordedActivity.getActivityName() + "," + StartTimeString + ","+ EndTimeString + "," + RecordedActivity.getDuration());
                } else {
                CSVwriter.write(RecordedActivity.getActivityName()+ "," + StartTimeString + ","+ EndTimeString + "," + RecordedActivity.getDuration()+ "\n");
                }
                }
                    //Write out the notes to the file 
                    WriteNotes(CSVwriter);
                    //Close the CSV file 
            CSVwriter.close();
            } catch (IOException ex) {
            if(test)System.out.println("GenerateSALFile : there is a problem creating or writing to the file.");
            }       
        return;
        }

/**
 * Needs at least one activity, since get(0) throws IndexOutOfBoundsException on an empty list.
 * Rows are merged only for consecutive equal names, so the sort must keep equal names together.
 */
private void GenerateTSData(){ //Generate the data for the time sheet
            int LastActivityIndex = RecordableActivitiesList.size()-1;
            ArrayList <RecordableActivity> RecordableActivitiesList = new ArrayList <RecordableActivity> (this.RecordableActivitiesList); //Sort a copy, as in GenerateBALFile
            Collections.sort(RecordableActivitiesList);
            //Instantiate the TimeSheet ArrayList
            TimeSheet = new ArrayList <TimeSheetLine> ();
            //Instantiate a TimeSheet object for the totals row and add it to the arraylist
            TimeSheetLine thisTSL = new TimeSheetLine(TS4String);
            // Row 0 is always the totals row, labelled TS4String. Activity rows start at 1.
            TimeSheet.add(thisTSL);
            //Add the first item in the RecordableActivities ArrayList to start things off
            TSIndex = 1;
            // Seeded with the first name so that the loop's first comparison matches and no empty
            // row is made.
            thisTSL  = new TimeSheetLine(RecordableActivitiesList.get(0).getActivityName());
            TimeSheet.add(thisTSL);
            for(int i=0; i<=LastActivityIndex; i++) //Look at each RecordableActivities object and work with its name, times and duration
              {
              //Check if the current RecordableActivitiesList ArrayList object is a different name than the current index one i.e. is part of a different activity
                if (!(RecordableActivitiesList.get(i).getActivityName().compareTo(TimeSheet.get(TSIndex).getActivityName()) == 0)) //new activity name
                    {
                    // A change of name starts a new row, and TSIndex follows it.
                    thisTSL  = new TimeSheetLine(RecordableActivitiesList.get(i).getActivityName()); //A new line for the new activity name
                    TimeSheet.add(thisTSL);
                    TSIndex = TimeSheet.size()-1;
                    }
                CheckAddDuration(RecordableActivitiesList.get(i), TimeSheet.get(TSIndex)); //Add this activity's duration into the current line's day buckets
                }
            //Sum the weekly totals
            TSIndex = TimeSheet.size()-1;
            if(test)System.out.println("GenerateTSFile: TSIndex value is: " + TSIndex);
            // Starts at 1 to skip the totals row. The sheet is rebuilt on every call, so totals do
            // not carry over between reports.
            for(int i=1; i<=TSIndex; i++) //up each line in the timesheet
                {
                // Buckets 0 to 6 hold the days and bucket 7 the row's week total.
                for (int j=0; j<=6; j++)  //Up to the last day before the total week 
                    {
                    //Add the total weekly summary
                    if (!(TimeSheet.get(i).getDuration(j)==0))
                        {
                        TimeSheet.get(i).addToDuration(7, TimeSheet.get(i).getDuration(j));
                        TimeSheet.get(0).addToDuration(j, TimeSheet.get(i).getDuration(j)); //The Totals line where activityNumber=0, across the same days as the total in the line plus [7] for the week
                        }
                    }
                // The grand total sums each row's week total.
                TimeSheet.get(0).addToDuration(7, TimeSheet.get(i).getDuration(7));
                }
}

/**
 * Minutes become H:MM, where 135 gives "2:15" and 65 gives "1:05". Hours do not wrap at 24, so
 * 1500 gives "25:00".
 */
private String ConvertLongToHHMM(Long lmin){
    Long lHours = lmin/60;
    Long lMins = lmin % 60;
    if(test)System.out.println("lHours value is: " + lHours);
    if(test)System.out.println("lMins value is: " + lMins);
    if (lMins < 10) {
        return lHours.toString() + ":0" + lMins.toString();
    } else {return lHours.toString() + ":" + lMins.toString();}
}
    
public void GenerateTSCSVFile(Calendar ft) //Generate a CSV file with timesheet data
        {
         if (ft==null) 
            {FileTimeNow = Calendar.getInstance();} //Set up Calendar instance
            else {
            FileTimeNow = ft;} //Set to the passed in Calendar instance
        final String CSVFileName;
        if (SetDirectoryPath() != null) 
            {CSVFileName = SetDirectoryPath() + TSFileNamePrefix + myTDS.MakeTimeDateNumbers(FileTimeNow) + csvFileNameSuffix;
            } else {
            CSVFileName = TSFileNamePrefix + myTDS.MakeTimeDateNumbers(FileTimeNow) + csvFileNameSuffix;
            }
        if(test)System.out.println("CSVFileName : "  +  CSVFileName);
        // Runs outside the try, so an exception from building the sheet leaves this method instead
        // of being caught below.
        GenerateTSData();
        try (FileWriter CSVwriter = new FileWriter(CSVFileName))
            {
            //Write out the time sheet title to the file
            CSVwriter.write(TS1String + " " + prefs.getNameString() + " " + TS2String + " " + EndOfWeekString(FileTimeNow) + "\n");
            //Write out the column headings
            CSVwriter.write(TS3String+ "," + myTDS.DayOfWeek(7) + "," + myTDS.DayOfWeek(1) + "," + myTDS.DayOfWeek(2) + "," + myTDS.DayOfWeek(3) + "," + myTDS.DayOfWeek(4) + "," + myTDS.DayOfWeek(5) + "," + myTDS.DayOfWeek(6) + "," + TS4String + "\n");
            //Add the daily details                      
            TSIndex = TimeSheet.size()-1;
            // Row cells follow the heading order. DayOfWeek(7) heads bucket 0 and DayOfWeek(1) to
            // (6) head buckets 1 to 6, matching the Calendar numbers in CheckAddDuration.
            if(test)System.out.println("GenerateTSFile: TSIndex value is: " + TSIndex);
            for(int i=1; i<=TSIndex; i++) //Down each line in the timesheet
                {
                StringBuffer TSLineString = new StringBuffer(TimeSheet.get(i).getActivityName() +",");
                for (int j=0; j<=6; j++) //Add up to the last day
                    {
                            // A zero day is left blank in the CSV, while the HTML shows "0".
                            if (TimeSheet.get(i).getDuration(j) == 0)
                                {
                                TSLineString.append(",");
                                } else
                                {
                                Long ld = new Long(TimeSheet.get(i).getDuration(j));
                                TSLineString.append(ConvertLongToHHMM(ld)).append(",");
                                if(test)System.out.println("GenerateTSFile: ld value is: " + ConvertLongToHHMM(ld));
                                if(test)System.out.println("GenerateTSFile: daily durations j - TSLineString value is: " + TSLineString);
                                } 
                    }
                    // The week-total column ends the row with no trailing comma.
                    Long ld = new Long(TimeSheet.get(i).getDuration(7));
                    TSLineString.append(ConvertLongToHHMM(ld));
                    CSVwriter.write(TSLineString.toString() + "\n");
                }
            //Write out the totals for the week, each day and the total of all
            StringBuffer TSLineString = new StringBuffer(TimeSheet.get(0).getActivityName() +","); 
            // The totals row prints every day, including "0:00".
            for (int j=0; j<=6; j++) //Add up to the last day
                    {
                                Long ld = new Long(TimeSheet.get(0).getDuration(j));
                                TSLineString.append(ConvertLongToHHMM(ld)).append(",");
                    }
                    Long ld = new Long(TimeSheet.get(0).getDuration(7));
                    TSLineString.append(ConvertLongToHHMM(ld)).append("\n");
                    CSVwriter.write(TSLineString.toString());
            //Write out the time sheet signature block to the file
            CSVwriter.write(TS11String+ " " + myTDS.MakeTimeDateString(FileTimeNow) + "\n");
            CSVwriter.write(TS5String + "\n");
            CSVwriter.write(TS6String + ":" + "\n");
            CSVwriter.write(TS7String + ":,," + TS8String + ":," + "\n");
            CSVwriter.write(TS9String + ":" + "\n");
            // No newline here. WriteNotes starts with one, so the notes block begins after a blank
            // line.
            CSVwriter.write(TS7String + ":,," + TS8String + ":,");
            //Write out the notes to the file 
            WriteNotes(CSVwriter);
            //Close the CSV file 
            CSVwriter.close();
            } catch (IOException ex) {
            if(test)System.out.println("GenerateTSCSVFile : there is a problem creating or writing to the file.");
            }       
        return;
        }
    
    
public void GenerateTSHTMFile(Calendar ft) //Generate an HTML file with timesheet data
        {
        if (ft==null) 
            {FileTimeNow = Calendar.getInstance();} //Set up Calendar instance
            else {
            FileTimeNow = ft;} //Set to the passed in Calendar instance
        final String HTMFileName;
        if (SetDirectoryPath() != null)
            {HTMFileName = SetDirectoryPath() + TSFileNamePrefix + myTDS.MakeTimeDateNumbers(FileTimeNow) + htmFileNameSuffix;
            } else {
            HTMFileName = TSFileNamePrefix + myTDS.MakeTimeDateNumbers(FileTimeNow) + htmFileNameSuffix;
            }
        if(test)System.out.println("HTMFileName : "  +  HTMFileName);
        //Check the css file exists and if not generate it
        if (SetDirectoryPath() != null)
            {cssFilePath = new File(SetDirectoryPath().concat(cssFile));
            } else
            {
            cssFilePath = new File(cssFile);
            }
        // The stylesheet is made only when absent, so an existing one is kept as it is.
        if (! (cssFilePath.exists())){ //If the css file does not already exist
            GenerateCSSFile(cssFilePath);
        }
        GenerateTSData();
        try (OutputStreamWriter HTMwriter = new OutputStreamWriter(new FileOutputStream(HTMFileName), StandardCharsets.ISO_8859_1))
            {
            //Write the html header and the start of the body
            HTMwriter.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n");
            HTMwriter.write("<html xml:lang=\"en-GB\" xmlns=\"http://www.w3.org/1999/xhtml\" lang=\"en-GB\">\n");
            HTMwriter.write("<head>\n");
            HTMwriter.write("<title>timesheet - lanmeno from big cool blue</title>\n");
            HTMwriter.write("<meta name=\"description\" content=\"timesheet produced by lanmeno, a big cool blue application\" />\n");
            HTMwriter.write("<meta name=\"keywords\" content=\"timesheet, lanmeno, big cool blue\" />\n");
            HTMwriter.write("<meta name=\"PublicationDate\" content=\"2009/02/26 02:09:22\" />\n");
            HTMwriter.write("<meta http-equiv=\"content-type\" content=\"text/html;charset=iso-8859-1\" />\n");
            HTMwriter.write("\n");
            // The relative href finds the stylesheet beside the HTM file, which is where
            // cssFilePath puts it.
            HTMwriter.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"timesheet.css\" />\n");
            HTMwriter.write("\n");
            HTMwriter.write("</head>\n");
            HTMwriter.write("\n");
            HTMwriter.write("<body>\n");
            HTMwriter.write("\n");
            HTMwriter.write("<table class=\"TableMain\" border=0 align=\"center\">\n");
            HTMwriter.write("\n");
            //Write out the time sheet title to the file
            HTMwriter.write("<tr>\n");
            // colspan 9 spans the activity column, seven days and the total.
            HTMwriter.write("<td class=\"TitleCell\" colspan=\"9\">" + TS1String + " ");
            HTMwriter.write(prefs.getNameString());
            HTMwriter.write(" " + TS2String + " ");
            HTMwriter.write(EndOfWeekString(FileTimeNow));
            HTMwriter.write("</td>\n");
            HTMwriter.write("</tr>\n");
            HTMwriter.write("\n");
            //Write out the column headings
            HTMwriter.write("<tr>\n");
            HTMwriter.write("<td class=\"ActivityHeadingCell\" align=\"center\">");
            HTMwriter.write(TS3String + "</td>" + "\n"); //Activity
            HTMwriter.write("<td class=\"DayHeadingCell\" align=\"center\">");
            HTMwriter.write(myTDS.DayOfWeek(7) + "</td>" + "\n");
            HTMwriter.write("<td class=\"DayHeadingCell\" align=\"center\">");
            HTMwriter.write(myTDS.DayOfWeek(1) + "</td>" + "\n");
            HTMwriter.write("<td class=\"DayHeadingCell\" align=\"center\">");
            HTMwriter.write(myTDS.DayOfWeek(2) + "</td>" + "\n");
            HTMwriter.write("<td class=\"DayHeadingCell\" align=\"center\">");
            HTMwriter.write(myTDS.DayOfWeek(3) + "</td>" + "\n");
            HTMwriter.write("<td class=\"DayHeadingCell\" align=\"center\">");
            HTMwriter.write(myTDS.DayOfWeek(4) + "</td>" + "\n");
            HTMwriter.write("<td class=\"DayHeadingCell\" align=\"center\">");
            HTMwriter.write(myTDS.DayOfWeek(5) + "</td>" + "\n");
            HTMwriter.write("<td class=\"DayHeadingCell\" align=\"center\">");
            HTMwriter.write(myTDS.DayOfWeek(6) + "</td>" + "\n");
            HTMwriter.write("<td class=\"TotalHeadingCell\" align=\"center\">");
            HTMwriter.write(TS4String + "</td>" + "\n"); //Total
            HTMwriter.write("</tr>\n");
                                             
            TSIndex = TimeSheet.size()-1;
            if(test)System.out.println("GenerateTSFile: TSIndex value is: " + TSIndex);
            for(int i=1; i<=TSIndex; i++) //Down each line in the timesheet
                {
                HTMwriter.write("<tr>\n");
                HTMwriter.write("<td class=\"ActivityCell\" align=\"center\">" + TimeSheet.get(i).getActivityName() +"</td>" + "\n");
                for (int j=0; j<=6; j++) //Add up to the last day
                    {
                            if (TimeSheet.get(i).getDuration(j) == 0)
                                {
                                // A zero day shows "0" here but is blank in the CSV.
                                HTMwriter.write("<td class=\"ValueCell\" align=\"center\">0</td>"  + "\n");
                                } else
                                {
                                Long ld = new Long(TimeSheet.get(i).getDuration(j));
                                HTMwriter.write("<td class=\"ValueCell\" align=\"center\">" + ConvertLongToHHMM(ld)  + "</td>" + "\n");
                                if(test)System.out.println("GenerateTSFile: ld value is: " + ConvertLongToHHMM(ld));
                                } 
                    }
                    Long ld = new Long(TimeSheet.get(i).getDuration(7));
                    HTMwriter.write("<td class=\"TotalCell\" align=\"center\">" + ConvertLongToHHMM(ld )  + "</td>" + "\n");
                HTMwriter.write("</tr>\n");
                }
            //Write out the totals for the week, each day and the total of all
            HTMwriter.write("<tr>\n");
            HTMwriter.write("<td class=\"TotalHeadingCell\" align=\"center\">" + TimeSheet.get(0).getActivityName() +"</td>" + "\n"); 
            for (int j=0; j<=6; j++) //Add up to the last day
                {
                Long ld = new Long(TimeSheet.get(0).getDuration(j));
                HTMwriter.write("<td class=\"TotalCell\" align=\"center\">" + ConvertLongToHHMM(ld)  + "</td>" + "\n");
                }
            Long ld = new Long(TimeSheet.get(0).getDuration(7));
            HTMwriter.write("<td class=\"TotalHeadingCell\" align=\"center\">" + ConvertLongToHHMM(ld)  + "</td>" + "\n");
                    HTMwriter.write("</tr>\n");
            HTMwriter.write("<tr>\n");
            HTMwriter.write("<td class=\"EndCell\" colspan=\"9\">" + TS11String + " " + myTDS.MakeTimeDateString(FileTimeNow) + "</td>" + "\n");
            HTMwriter.write("</tr>\n");
            HTMwriter.write("\n");
            HTMwriter.write("<tr>\n");
            HTMwriter.write("<td class=\"Spacer\" colspan=\"9\"></td>\n");
            HTMwriter.write("</tr>\n");
            HTMwriter.write("\n");
            //Write out the time sheet signature block to the file
            HTMwriter.write("<tr>\n");
            HTMwriter.write("<td class=\"Approvals\" colspan=\"9\">" + TS5String + "</td>" + "\n");
            HTMwriter.write("</tr>\n");
            HTMwriter.write("\n");
            HTMwriter.write("<tr>\n");
            HTMwriter.write("<td class=\"Approvals\" colspan=\"9\">" + TS6String + "</td>" + "\n");
            HTMwriter.write("</tr>\n");
            HTMwriter.write("<tr>\n");
            HTMwriter.write("<td class=\"ApprovalsBlock\" >" + TS7String + ":</td>" + "\n");
            HTMwriter.write("<td class=\"ApprovalsBlockBlank\" colspan=\"3\"></td>\n");  
            HTMwriter.write("<td class=\"ApprovalsBlock\" colspan=\"2\">" + TS8String + ":</td>" + "\n");
            HTMwriter.write("<td class=\"ApprovalsBlockBlank\" colspan=\"3\"></td>\n");  
            HTMwriter.write("<td class=\"ApprovalsBlock\"></td>\n");
            HTMwriter.write("</tr>\n");
            HTMwriter.write("\n");
            HTMwriter.write("<tr>\n");
            HTMwriter.write("<td class=\"Approvals\" colspan=\"9\">" + TS9String + "</td>" + "\n");
            HTMwriter.write("</tr>\n");
            HTMwriter.write("<tr>\n");
            HTMwriter.write("<td class=\"ApprovalsBlock\" >" + TS7String + ":</td>" + "\n");
            HTMwriter.write("<td class=\"ApprovalsBlockBlank\" colspan=\"3\"></td>\n");  
            HTMwriter.write("<td class=\"ApprovalsBlock\" colspan=\"2\">" + TS8String + ":</td>" + "\n");
            HTMwriter.write("<td class=\"ApprovalsBlockBlank\" colspan=\"3\"></td>\n");  
            HTMwriter.write("<td class=\"ApprovalsBlock\"></td>\n");
            HTMwriter.write("</tr>\n");
            HTMwriter.write("\n");
            //End the table and body of the file
            HTMwriter.write("</table>\n");
            HTMwriter.write("</body>\n");
            HTMwriter.close();
            } catch (IOException ex) {
            if(test)System.out.println("GenerateTSHTMFile : there is a problem creating or writing to the file.");
            }       
        return;
        }

/**
 * Overwrites cfp when called directly. GenerateTSHTMFile only calls it when the file is missing.
 */
public void GenerateCSSFile(File cfp) //Generate a CSS file
        {
        try (FileWriter CSSwriter = new FileWriter(cfp))
            {
            //Write the css file
            CSSwriter.write(".TableMain{width: 835px\n");
            CSSwriter.write("}\n");
            CSSwriter.write(".TitleCell{background: #FFFFFF;\n");
            CSSwriter.write("    font-family: Arial,Helvetica,sans-serif;\n");
            CSSwriter.write("    font-size: 18px;\n");
            CSSwriter.write("    font-weight: bold;\n"); 
            CSSwriter.write("}\n");
            CSSwriter.write(".ActivityHeadingCell{background: #A5D8F6;\n");
            CSSwriter.write("    font-family: Arial,Helvetica,sans-serif;\n");
            CSSwriter.write("    font-size: 14px;\n");
            CSSwriter.write("    font-weight: bold;\n");
            CSSwriter.write("    width: 195px;\n");            
            CSSwriter.write("}\n");
            CSSwriter.write(".ActivityCell{background: #D4ECFB;\n");
            CSSwriter.write("    font-family: Arial,Helvetica,sans-serif;\n");
            CSSwriter.write("    font-size: 14px;\n");
            CSSwriter.write("    font-weight: normal;\n");
            CSSwriter.write("    width: 195px;\n");
            CSSwriter.write("}\n");
            CSSwriter.write(".DayHeadingCell{background: #A5D8F6;\n");
            CSSwriter.write("    font-family: Arial,Helvetica,sans-serif;\n");
            CSSwriter.write("    font-size: 14px;\n");
            CSSwriter.write("    font-weight: bold;\n");
            CSSwriter.write("    width: 85px;\n");
            CSSwriter.write("}\n");
            CSSwriter.write(".DayCell{background: #D4ECFB;\n");
            CSSwriter.write("    font-family: Arial,Helvetica,sans-serif;\n");
            CSSwriter.write("    font-size: 14px;\n");
            CSSwriter.write("    font-weight: normal;\n");
            CSSwriter.write("    width: 85px;\n");
            CSSwriter.write("}\n");
            CSSwriter.write(".TotalHeadingCell{background: #A5D8F6;\n");
            CSSwriter.write("    font-family: Arial,Helvetica,sans-serif;\n");
            CSSwriter.write("    font-size: 14px;\n");
            CSSwriter.write("    font-weight: bold;\n");
            CSSwriter.write("    width: 80px;\n");
            CSSwriter.write("}\n");
            CSSwriter.write(".TotalCell{background: #D4ECFB;\n");
            CSSwriter.write("    font-family: Arial,Helvetica,sans-serif;\n");
            CSSwriter.write("    font-size: 14px;\n");
            CSSwriter.write("    font-weight: normal;\n");
            CSSwriter.write("}\n");
            CSSwriter.write(".ValueCell{background: #FFFFFF;\n");
            CSSwriter.write("    font-family: Arial,Helvetica,sans-serif;\n");
            CSSwriter.write("    font-size: 14px;\n");
            CSSwriter.write("    font-weight: normal;\n");
            CSSwriter.write("}\n");
            CSSwriter.write(".EndCell{background: #FFFFFF;\n");
            CSSwriter.write("    font-family: Arial,Helvetica,sans-serif;\n");
            CSSwriter.write("    font-size: 10px;\n");
            CSSwriter.write("    font-weight: normal;\n");
            CSSwriter.write("    font-color: #A5D8F6;\n");
            CSSwriter.write("}\n");
            CSSwriter.write(".Spacer{background: #FFFFFF;\n");
            CSSwriter.write("    height: 20px;\n");        
            CSSwriter.write("}\n");   
            CSSwriter.write(".Approvals{background: #FFFFFF;\n");
            CSSwriter.write("    font-family: Arial,Helvetica,sans-serif;\n");
            CSSwriter.write("    font-size: 18px;\n");
            CSSwriter.write("    font-weight: bold;\n");
            CSSwriter.write("}\n");
            CSSwriter.write(".ApprovalsBlock{background: #FFFFFF;\n");
            CSSwriter.write("    font-family: Arial,Helvetica,sans-serif;\n");
            CSSwriter.write("    font-size: 14px;\n");
            CSSwriter.write("    font-weight: bold;\n");
            CSSwriter.write("}\n");
            CSSwriter.write(".ApprovalsBlockBlank{background: #FFFFFF;\n");
            CSSwriter.write("    font-family: Arial,Helvetica,sans-serif;\n");
            CSSwriter.write("    font-size: 14px;\n");
            CSSwriter.write("    font-weight: bold;\n");
            CSSwriter.write("    border: bottom;\n");  
            CSSwriter.write("}\n");
            //Close the CSS file 
            CSSwriter.close();
            } catch (IOException ex) {
            if(test)System.out.println("GenerateCSSFile : there is a problem creating or writing to the file.");
            }       
        return;
        }

}
