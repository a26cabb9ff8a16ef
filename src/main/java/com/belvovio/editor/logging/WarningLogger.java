package com.belvovio.editor.logging;

/** 
 Warning logger interface. 
*/
public interface WarningLogger
{
	/** 
	 Warning event. 
	 
	 @param message Message.
	*/
	void warning(String message);
}
