package com.belvovio.editor.htmlcss.serialization;

/**
 * Specifies possible tag names case variants for use in {@link SerializationOptions}.
 * 
 */
public final class TagRenderingCase extends com.belvovio.editor.internal.c.a.ms.System.Enum
{
//----------------------------------------------------------------------------------------------------------------------
//	Static Enum
//----------------------------------------------------------------------------------------------------------------------

	/** 
	 Tag name is written in all lower-case (&lt;div&gt;, &lt;br&gt;).
	*/
	public static final int LowerCase = 0;
	/** 
	 Tag name is written in all upper-case (&lt;DIV&gt;, &lt;BR&gt;).
	*/
	public static final int UpperCase = 1;
	/** 
	 Tag name is written in capitalized manner, i.e. first letter is uppercase and rest of name is lowercase (&lt;Div&gt;, &lt;Br&gt;).
	*/
	public static final int FirstLetterUpperCase = 2;

	/**
	 * The class is never instantiated. Its values 0, 1 and 2 are passed as plain ints, e.g.
	 * through SerializationOptions.getHtmlTagCase.
	 */
	private TagRenderingCase()
	{
	}

}
