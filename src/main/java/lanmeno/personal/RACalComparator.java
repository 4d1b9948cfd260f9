package lanmeno.personal;

import java.util.Comparator;

// custom comparator class which compares two RecordableActivity objects for start time

class RACalComparator implements Comparator<RecordableActivity> {

    /**
     * Sorts earliest start time first. An activity with a null start time throws a
     * NullPointerException here.
     */
    public int compare(RecordableActivity rc1, RecordableActivity rc2) {
            return rc1.getStartTime().compareTo(rc2.getStartTime());
            }

}
