package com.belvovio.editor.internal.layout4;

/** 
 Token matcher whose surrounding and inner parts are all empty.
*/
class EmptyTokenMatcher extends NodeVisitor
{
	/**
	 * The replacement is run through the base matching once at offset 0; the result is not kept.
	 */
	EmptyTokenMatcher(String emptyReplacement)
	{
		matchText(emptyReplacement, 0);
	}

	/** 
	 Delegates to the base matching
	 
	 @param text String to analyze
	 @param offset Position to analyze
	 @return Result of the base matching.
	*/
	@Override
	final boolean matchesAt(String text, int offset)
	{
		// Matching is left entirely to the base class; this class only fixes the text parts and
		// the settings below.
		return matchText(text, offset);
	}
	
	/** 
	 Never accepts other matchers
	 
	 @param state Matcher to accept
	 @return <c>false</c>
	*/
	@Override
	final boolean canContain(NodeVisitor state)
	{
		// Returning false for every matcher means no other matcher is ever accepted.
		return false;
	}

	/** 
	 No content for prefix.
	 
	 @param text String to prefix
	 @param offset Position of first matching character
	 @return Empty string.
	*/
	@Override
	protected final String leading(String text, int offset)
	{
		// leading, trailing, middle and between all return "" whatever the text or offsets, so
		// these parts never carry content.
		return "";
	}

	/** 
	 No content for postfix.
	 
	 @param text String to postfix
	 @param offset Position of first character after matching string
	 @return Empty string.
	*/
	@Override
	protected final String trailing(String text, int offset)
	{
		return "";
	}

	/** 
	 No inner content.
	 
	 @param text String to process
	 @param offset Position of first character after matching string
	 @return Empty string.
	*/
	@Override
	protected final String readToken(String text, int offset)
	{
		return "";
	}

	/** 
	 No content between.
	 
	 @param text String to process
	 @param firstMatch Position of first character after first match
	 @param secondMatch Position of first character of second match
	 @return Empty string.
	*/
	@Override
	protected final String between(String text, int firstMatch, int secondMatch)
	{
		return "";
	}
	
	/** 
	 One match for token.
	*/
	@Override
	final int getNodeKind()
	{
		return 1;
	}
	
	/** 
	 Priority of the matcher.
	*/
	@Override
	final byte getKind()
	{
		return 1;
	}

}
