package com.belvovio.editor.internal.opentype;

/** 
 Exception class indicating format errors.
*/
public class FontFormatException3 extends FontParseException4 {
/** 
 Initializes a new instance of the 
 class.
*/
	public FontFormatException3() {
		super();
	}
/** 
 Initializes a new instance of the 
 class.
 
 @param message The message.
*/
	public FontFormatException3(String message) {
		super(message);
	}
/** 
 Initializes a new instance of the 
 class.
 
 @param message The message.
 @param inner The inner.
*/
	public FontFormatException3(String message, RuntimeException inner) {
		// The inner cause must be a RuntimeException, so a checked exception has to be wrapped
		// before it is passed here.
		super(message, inner);
	}
}
