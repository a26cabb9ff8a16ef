package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/** 
 Literal token that is written with a colon prefix.
*/
final class LiteralPrefix extends VersionedBase
{
	/** 
	 Text of literal prefix.
	*/
	private String value;
	
	@Override
	protected final String getKey()
	{
		return value;
	}

	LiteralPrefix(String literal)
	{
		// A null literal is rejected here, so value is never null for getValue and prefixed.
		MapUtil.checkNotNull(literal, "literal");
	
		value = literal;
	}

	/** 
	 Literal prefixes never match a node
	 
	 @param node Node to check
	 @param offset Position to check
	 @return False. Always
	*/
	@Override
	final boolean matches(XmlNode2 node, int offset)
	{
		return false;
	}

	/** 
	 Add colon prefix to literal
	 
	 @return Colon-prefixed literal
	*/
	@Override
	final String toCssString()
	{
		// For the literal "abc" the result is ":abc"; an empty literal gives ":".
		return new StringBuilder(":").append(getKey()).toString();
	}

	
}
