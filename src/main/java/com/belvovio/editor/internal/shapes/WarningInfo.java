package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;

/**
*   A warning info object contains detailed warning infomation.
*   A warning can be a font substitution, duplicate defined name, ets.
*/
public class WarningInfo {

    /**
     * Only codes 5, 6 and 18 become warnings, of type FORMULA, INVALID_DATA and IO, and keep the
     * exception's message. Any other code rethrows the same exception.
     */
    static WarningInfo fromException(CellsException error) {
	switch (error.getCode())
        {
            case 5:
                return new WarningInfo(WarningType.FORMULA, error.getMessage());
            case 6:
                return new WarningInfo(WarningType.INVALID_DATA, error.getMessage());
            case 18:
                return new WarningInfo(WarningType.IO, error.getMessage());
            default:
                throw error;

        }
    }

    WarningInfo(int wType, String desc)
    {
        this.warningType = wType;
        this.description = desc;
    }

    /**
	 * Gets the warning type about this object.
	 * 
	 * @return	int
	 */
    public int getWarningType(){
	return warningType;
    }
    private int warningType;

   /**
	 * Gets the description about the warning.
	 * 
	 * @return	String
	 */
    public String getDescription(){
	return description;
    }
    private String description;

    /**
	 * The error object refered by the warning object.
	 * 
	 * @return	Object
	 */
    public Object getErrorObject(){
	return errorObject;
    }
    /**
     * No constructor here sets this, so it stays null unless package code assigns it.
     */
    Object errorObject;

    /**
	 * Corrected data when cells encounters invalid data.
	 * 
	 * @return	Object
	 */
    public Object getCorrectedObject(){
	return correctedObject;
    }

    /**
	 * Sets the Corrected object by user.
	 * 
	 * @param	value
	 * New object
	 */
    public void setCorrectedObject(Object value){
	correctedObject = value;
    }
    private Object correctedObject;
}
