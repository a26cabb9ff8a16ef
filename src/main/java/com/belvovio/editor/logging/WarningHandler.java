package com.belvovio.editor.logging;

/**
 * This interface should be implemented if you want to handle warnings produced by the library
 */
public interface WarningHandler {

    /**
     * This method is called when warning occurs and receives the text of the warning
     * 
     * @param message the text of the warning
     */
    public void warning(String message);

}
