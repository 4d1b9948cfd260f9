package lanmeno.personal;

import java.io.Serializable;

/**
 * Serializable, so every option below is saved and restored with the object. Setters store values
 * as given, with no range or null check.
 */
class ApplicationConfiguration implements Serializable {

//////////////////////////////////////////////////////////////
//This class encapsulates all user variable configurable options
//////////////////////////////////////////////////////////////
	private int ColourSelection = 1; //Default colour theme
	private boolean IsInverted = true; //Is the current theme inverted
	private boolean BALSelected; //Is the BAL chart selected, default is true
	private boolean SALSelected; //Is the SAL chart selected, default is true
	private boolean CSVSelected; //Is the CSV output selected, default is true
	private boolean HTMLSelected; //Is the HTML output selected, default is true
	private String userName = "Your name"; //User name (default is "Your name")
	private String directoryName;  //Selected directory

//////////////////////////////////////////////////////////////
// Simple getters and setters
//////////////////////////////////////////////////////////////

	ApplicationConfiguration() {  //Initialise variables on construction
		// A new configuration starts with both charts and both outputs switched on.
		BALSelected = true; //BAL chart is on
		SALSelected = true; //SAL chart is on
		CSVSelected = true; //CSV is on
		HTMLSelected = true; //HTML is on
		// getDirectoryString returns this placeholder text until setDirectoryString is first
		// called.
		directoryName = "Select a directory"; //Placeholder for later value
	}
    public int getColourSelection()
    {
        return ColourSelection;
    }
    /**
     * Any int is accepted and becomes the theme selection unchanged.
     */
    public void setColourSelection(int cs)
    {
     ColourSelection = cs;
    }
	
    public boolean getIsInverted()
    {
    	return IsInverted; //Inverted colour theme?
    }
    public void setIsInverted(boolean is)
    {
    	IsInverted = is;
    }
    public boolean getBALState()
    {
    	return BALSelected; //Getters/setters for chart options
    }
    public void setBALState(boolean bal)
    {
    	BALSelected = bal;
    }
    public boolean getSALState()
    {
    	return SALSelected;
    }
    public void setSALState(boolean sal)
    {
    	SALSelected = sal;
    }
    public boolean getCSVState()
    {
    	return CSVSelected; //Output options
    }
    public void setCSVState(boolean csv)
    {
    	CSVSelected = csv;
    }
    public boolean getHTMLState()
    {
    	return HTMLSelected;
    }
    public void setHTMLState(boolean htmlf)
    {
    	HTMLSelected = htmlf;
    }
    public String getNameString() //Username and directory variables
    {
    	return userName;
    }
    /**
     * Accepts any string, including null; the default name only holds before the first call.
     */
    public void setNameString(String un)
    {
    	userName = un;
    }
    public String getDirectoryString()
    {
    	return directoryName;
    }
    public void setDirectoryString(String dn)
    {
    	directoryName = dn;
    }

}
