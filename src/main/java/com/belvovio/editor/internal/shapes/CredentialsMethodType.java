package com.belvovio.editor.internal.shapes;

// Specifies the method used to authenticate the connection to the external data source.
// This class cannot be inherited.
public final class CredentialsMethodType
{	
	// Use integrated Windows permissions
	public static final int INTEGRATED = 0;
	// No method
	public static final int NONE = 1;
	// Prompt for a username and password
	public static final int PROMPT = 2;
	// Use the credentials stored in the connection string
	public static final int STORED = 3;
    
	/**
	 * Private constructor: constants only. NONE is 1, not 0, so an int field left at its default 0
	 * reads as INTEGRATED, not as no method.
	 */
	private CredentialsMethodType() {
	}
}
