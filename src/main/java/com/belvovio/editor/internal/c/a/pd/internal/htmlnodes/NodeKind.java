/*
 * Holds the integer codes for node kinds and registers their display names with the shared enum
 * registry when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.htmlnodes;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Defines kind of node (element or text).
 *
 */
public final class NodeKind extends EnumBase
{
	private NodeKind()
	{
	}
	
	/**
	 * Element.
	 */
	public static final int ELEMENT = 0;
	
	/**
	 * Text.
	 */
	public static final int TEXT = 1;
	
	
	static
	{
		EnumBase.register(new EnumBase.EnumRegistration(NodeKind.class, Integer.class)
		{
			{
				
				// Values here must stay equal to ELEMENT and TEXT.
				addConstant("Element", 0L);
				
				addConstant("Text", 1L);
				
			}
		});
	}
}
