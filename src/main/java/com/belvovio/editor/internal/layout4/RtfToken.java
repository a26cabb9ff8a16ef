/*
 * Base RTF token tagged with an integer type; matchesChar casts to CharToken when the type is 8,
 * and endMarker is a shared instance of type 24.
 */
package com.belvovio.editor.internal.layout4;

class RtfToken
{
	
	final int getType()
	{
		return this.type;
	}
	
	final boolean matchesChar(char c)
	{
		return getType() == 8 && ((CharToken)this).getValue() == c;
	}
	
	final boolean isEnd()
	{
		return getType() == 24;
	}

	final boolean isGroupStart()
	{
		return getType() == 12;
	}
	

	private int type;

	
	static RtfToken endMarker = new RtfToken(24);
	
	RtfToken(int type)
	{
		this.type = type;
	}
}
