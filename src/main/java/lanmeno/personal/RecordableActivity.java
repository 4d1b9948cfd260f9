package lanmeno.personal;

import java.io.Serializable;
import java.util.Calendar;

// custom class which is used as a container for a recordable activity
// implements Comparable so we can compare RecordableActivity objects
// with each other
// can be serialized

class RecordableActivity implements Serializable, Comparable<RecordableActivity> {
        /**
         * For serialization to succeed, every field must be serializable, which holds for String
         * and Calendar.
         */
        private String ActivityName;
        private String ActivityPath;
        private Calendar StartTime;
        private Calendar EndTime;
        private long Duration;

        /**
         * EndTime stays null until setEndTime is called. Code that reads it must allow for that.
         */
        RecordableActivity(String an,String ap,Calendar st) // end time is left unset and duration at zero
        {
        ActivityName = an;
        ActivityPath = ap;
        StartTime = st;
        EndTime = null;
        Duration = 0L;
        }

        // compares activities by name
        public int compareTo(RecordableActivity ac)
        {return this.ActivityName.compareTo(ac.getActivityName());}

        public void setActivityName(String an) {ActivityName = an;} //method to set the activity name
        public String getActivityName() {return ActivityName;}

        public void setActivityPath(String ap) {ActivityPath = ap;}
        public String getActivityPath() {return ActivityPath;}

        public void setStartTime (java.util.Calendar st) // manual setting of StartTime so our objects can have custom start times
        {StartTime = st;}

        public Calendar getStartTime() {return StartTime;} // return StartTime

        public void setEndTime (java.util.Calendar et)
        {EndTime = et;} // manual setting of EndTime so our objects can have custom end times

        public Calendar getEndTime() {return EndTime;} // return EndTime

        public void setDuration (long d)
        {Duration = d;} // manual setting of Duration

        public long getDuration() {return Duration;} // return Duration

}
