/*
 * Turns Calendar values into display strings: localized month and weekday names from a resource
 * bundle, a spoken date, that date with a zero-padded 24-hour time, and a compact numeric stamp.
 * The bundle is chosen once per instance from the default locale's language. Each Make method
 * first copies calendar fields into the shared instance fields below and then formats from them,
 * so calls on one instance overwrite each other's intermediate values.
 */
package lanmeno.personal;

import java.util.Calendar;
import java.util.Locale;
import java.util.ResourceBundle;

// Custom class used to take integers and return strings

// The strings are multilingual as this is displayed to the user

// Also enables construction of summary text and filename description text

public class TimeDateStrings {

    /**
     * Loaded during field initialization, so determineLocale runs before any constructor body; the
     * bundle lookup uses only a language code and no country.
     */
    ResourceBundle messages = ResourceBundle.getBundle("lanmeno.personal.TimeDateBundle",determineLocale());

    /**
     * Scratch fields with no meaning between calls; each Make method overwrites the ones it uses.
     */
    private int DayNow;
    private int DateNow;
    private int MonthNow;
    private int YearNow;
    private int HourNow;
    private int MinuteNow;
    private int SecondNow;
    private String DateString;
    private String MonthString;
    private String DayString;
    private String HourNowString;
    private String MinuteNowString;
    private String SecondNowString;

    /*
     * Set Locale
     * Returns current Locale after detection.
     */

    private Locale determineLocale()
    {
        String French = "fr";
        String Spanish = "es";
        String English = "en";

        Locale locale = Locale.getDefault();

        // Only French and Spanish are matched; any other default language, German for example,
        // falls back to English.
        if (French.equals(locale.getLanguage())) {return new Locale(French);}
        if (Spanish.equals(locale.getLanguage())) {return new Locale(Spanish);}
        return new Locale(English);
    }

    /*
     * Convert integer for month of year to month name string from resource bundle
     */

    public String MonthOfYear(int intMONTH)
    { switch (intMONTH)
    {
        // Cases follow Calendar.MONTH, which counts from 0, so 0 maps to Month01String; any value
        // outside 0 to 11 returns a fixed English text that does not come from the bundle.
        case 0: return messages.getString("Month01String");
        case 1: return messages.getString("Month02String");
        case 2: return messages.getString("Month03String");
        case 3: return messages.getString("Month04String");
        case 4: return messages.getString("Month05String");
        case 5: return messages.getString("Month06String");
        case 6: return messages.getString("Month07String");
        case 7: return messages.getString("Month08String");
        case 8: return messages.getString("Month09String");
        case 9: return messages.getString("Month10String");
        case 10: return messages.getString("Month11String");
        case 11: return messages.getString("Month12String");
        default: return "Unknown month";
    }
    }

    /*
     * Returns the day of the week string
     */

    public String DayOfWeek(int intDAYOFWEEK)
    { switch (intDAYOFWEEK)
    {
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Day1String is looked
        // up for Sunday; other values get a fixed English text.
        case 1: return messages.getString("Day1String");
        case 2: return messages.getString("Day2String");
        case 3: return messages.getString("Day3String");
        case 4: return messages.getString("Day4String");
        case 5: return messages.getString("Day5String");
        case 6: return messages.getString("Day6String");
        case 7: return messages.getString("Day7String");
        default: return "Unknown day";
    }
    }

    /*
     * Builds the date string: day of week, date, month and year
     */

    public String MakeDateString(Calendar cal)
    {
        DayNow = cal.get(Calendar.DAY_OF_WEEK);
        DateNow =  cal.get(Calendar.DATE);
        MonthNow =  cal.get(Calendar.MONTH);
        YearNow = cal.get(Calendar.YEAR);

        // The day of the month is not padded, so DATE 5 appears as "5" between the weekday name
        // and the month name.
        DateString = DayOfWeek(DayNow) + " " + Integer.toString(DateNow) + " "
                        + MonthOfYear(MonthNow) + " " + Integer.toString(YearNow);

        return DateString;

    }

    /*
     * Everything to do with the time and the date in one function
     */

    public String MakeTimeDateString(Calendar cal)
    {
        DayNow = cal.get(Calendar.DAY_OF_WEEK);
        DateNow =  cal.get(Calendar.DATE);
        MonthNow =  cal.get(Calendar.MONTH);
        YearNow = cal.get(Calendar.YEAR);
        HourNow = cal.get(Calendar.HOUR_OF_DAY);
        MinuteNow = cal.get(Calendar.MINUTE);
        SecondNow = cal.get(Calendar.SECOND);

        DateString = DayOfWeek(DayNow) + " " + Integer.toString(DateNow) + " "
                        + MonthOfYear(MonthNow) + " " + Integer.toString(YearNow);

        // Pads to two digits: HOUR_OF_DAY 7, MINUTE 5, SECOND 30 give "07:05:30", with hours on a
        // 24-hour clock.
        if (HourNow<10) {HourNowString = "0" + Integer.toString(HourNow);}
            else {HourNowString = Integer.toString(HourNow);}

        if (MinuteNow<10) {MinuteNowString = "0" + Integer.toString(MinuteNow);}
            else {MinuteNowString = Integer.toString(MinuteNow);}

        if (SecondNow<10) {SecondNowString = "0" + Integer.toString(SecondNow);}
            else {SecondNowString = Integer.toString(SecondNow);}

        return DateString + " " + HourNowString + ":" + MinuteNowString + ":" + SecondNowString;

    }

    /*
     * Do the same but use numbers
     */

    public String MakeTimeDateNumbers(Calendar cal)
    {
        YearNow = cal.get(Calendar.YEAR);
        MonthNow =  cal.get(Calendar.MONTH);
        // Unlike the other two builders, DayNow here holds the day of the month rather than the
        // weekday.
        DayNow =  cal.get(Calendar.DATE);
        HourNow = cal.get(Calendar.HOUR_OF_DAY);
        MinuteNow = cal.get(Calendar.MINUTE);
        SecondNow = cal.get(Calendar.SECOND);

        // Calendar months start at 0, so MONTH 0 becomes 1 and then "01".
        MonthNow = MonthNow + 1; // January is 0

        if (MonthNow<10) {MonthString = "0" + MonthNow;} // leading zero if single digit
            else {MonthString = Integer.toString(MonthNow);}

        if (DayNow<10) {DayString = "0" + DayNow;}
            else {DayString = Integer.toString(DayNow);}

        if (HourNow<10) {HourNowString = "0" + Integer.toString(HourNow);}
            else {HourNowString = Integer.toString(HourNow);}

        if (MinuteNow<10) {MinuteNowString = "0" + Integer.toString(MinuteNow);}
            else {MinuteNowString = Integer.toString(MinuteNow);}

        if (SecondNow<10) {SecondNowString = "0" + Integer.toString(SecondNow);}
            else {SecondNowString = Integer.toString(SecondNow);}

        // Result has the form "_" + year + MMDD + "_" + HHMMSS, for example MONTH 0, DATE 5 and
        // 07:05:30 give "_" + year + "0105_070530". It uses digits only, so it can form part of a
        // filename; the year is not padded.
        return "_" + YearNow + MonthString + DayString + "_" + HourNowString + MinuteNowString + SecondNowString;

    }

}
