/*
 * Pairs a note's text with its time in a serializable holder, set together on construction and
 * each replaceable by its own setter.
 */
package lanmeno.personal;

import java.io.Serializable;
import java.util.Calendar;

class ActivityNote implements Serializable {

//////////////////////////////////////////////////////////////
    private String NoteText;
    private Calendar NoteTime;
//////////////////////////////////////////////////////////////

    ActivityNote(String ntx, Calendar ntm) {
            NoteText = ntx;
            // The Calendar is stored by reference, so later changes to it by the caller alter this
            // note's time.
            NoteTime = ntm;
    }

    public void setNoteText(String ntx)
    {
        NoteText = ntx;
        return;
    }

    public String getNoteText()
    {
        return NoteText;
    }

    public void setNoteTime(Calendar ntm)
    {
        NoteTime = ntm;
        return;
    }

    public Calendar getNoteTime()
    {
        return NoteTime;
    }

}
