package com.belvovio.editor.htmlcss.css.component;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/** 
 
 Represents a single Qualified Rule in CSS source, made of a prelude followed by a containing block
 
*/
public final class QualifiedRule implements CssNode
{
	/** 
	 * List of {@code ComponentValue} that precede the containing {@code SimpleBlock} instance
	*/
	private final List<ComponentValue> prelude;
	/** 
	 A {@code SimpleBlock} that contains a set of parsed {@code ComponentValue}
	*/
	private SimpleBlock block;

	/** 
	 Initializes a new instance of the {@code QualifiedRule} class
	*/
	public QualifiedRule()
	{
		// The prelude list is created once and never replaced. getPrelude hands it out, and
		// callers fill it in place.
		this.prelude = new List<ComponentValue>();
	}

	/** 
	 Gets a list of {@code ComponentValue} components that build the prelude of the current Qualified Rule
	 
	 @return A reference to the list of prelude's {@code ComponentValue}
	*/
	public final List<ComponentValue> getPrelude()
	{
		return prelude;
	}

	/** 
	 Gets a {@code SimpleBlock} instance that contains a parsed list of {@code ComponentValue}
	 
	 @return A reference to the {@code SimpleBlock} instance that contains a parsed list of {@code ComponentValue}
	*/
	public final SimpleBlock getBlock()
	{
		return block;
	}
	public final void setBlock(SimpleBlock value)
	{
		// Null is accepted and clears the block; only a non-null block has its opening token type
		// checked.
		if (value != null)
		{
			if (value.getOpeningToken().getType() != 29) // only blocks opened by token type 29 are accepted
			{
				throw new ArgumentException("Invalid SimpleBlock");
			}
		}

		this.block = value;
	}
}
