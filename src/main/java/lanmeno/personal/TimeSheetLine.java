package lanmeno.personal;

import java.io.Serializable;

// custom class which is used as a container for an activity name and 8 long
// integers to record the data
class TimeSheetLine implements Serializable, Comparable<RecordableActivity> {
        /**
         * The natural order compares this line's name with a RecordableActivity's name, not with
         * another TimeSheetLine.
         */
        private String ActivityName;
        private long[] Durations;

        //constructor
        TimeSheetLine(String an)
        {
        this.ActivityName = an;
        // A new long[] already starts at zero, so the assignments below do not change any value.
        this.Durations = new long[8];
        this.Durations[0] = 0L;
        this.Durations[1] = 0L;
        this.Durations[2] = 0L;
        this.Durations[3] = 0L;
        this.Durations[4] = 0L;
        this.Durations[5] = 0L;
        this.Durations[6] = 0L;
        this.Durations[7] = 0L;
        }

        // compares by activity name
        public int compareTo(RecordableActivity ac)
        {return this.ActivityName.compareTo(ac.getActivityName());}

        public String getActivityName() {return this.ActivityName;} // return activity name

        public void setActivityName(String an)
        {this.ActivityName = an;} // set activity name

        /**
         * Valid indices are 0 to 7. Any other index throws an ArrayIndexOutOfBoundsException, here
         * and in the three methods below.
         */
        public long getDuration (int ind) // get the duration stored in the relevant position of the array
        {return this.Durations[ind];}

        public void setDuration (int ind, long dr)
        {
            this.Durations[ind] = dr;

        }

        public void addToDuration (int ind, long dr) // add to the duration in the position indicated
        {
            // There is no overflow check, and subtractFromDuration can take a slot below zero.
            this.Durations[ind] = (this.Durations[ind] + dr);
        }

        public void subtractFromDuration (int ind, long dr) // subtract from the duration in the position indicated
        {
            this.Durations[ind] = (this.Durations[ind] - dr);
        }

} // end of class TimeSheetLine
