package com.belvovio.editor.internal.opentype;

/*
	  Exception signalling a font parsing error.
	*/
	public class FontParseException2 extends FontParseException
	{
		/*
		  Initializes a new instance of the {@link FontParseException2} class.
		*/
		public FontParseException2()
		{
			// Both constructors only pass their arguments to the parent.
			super();
		}

		public FontParseException2(String message)
		{
			super(message);
		}

		/*
		  Initializes a new instance of the {@link FontParseException2} class with a specified error message.

		 @param message The message that describes the error.
		 @param innerException The exception that caused this one.
		*/
		public FontParseException2(String message, RuntimeException innerException)
		{
			// The cause is passed up, so the original failure stays attached.
			super(message, innerException);
		}
	}
