/*
 * Pairs any value with a tree level and label so it can sit in a LevelNode tree; of gives an empty
 * label, ofLabeled a chosen one.
 */
package com.belvovio.editor.html.tree;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public final class LabeledNode<T>
		extends LevelNode
{
	final T value;

	private LabeledNode( T value, byte level, String label )
	{
		super( level, label );
		this.value = value;
	}

	public static <T> LabeledNode<T> of( T value, byte level )
	{
		return new LabeledNode<T>( value, level, StringExtensions.Empty );
	}
	
	public static <T> LabeledNode<T> ofLabeled( T value, byte level, String label )
	{
		return new LabeledNode<T>( value, level, label );
	}
}
