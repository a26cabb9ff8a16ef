package com.belvovio.editor.htmlcss.css.component;

import com.belvovio.editor.htmlcss.css.tokens.FixedSingleCharToken;
import com.belvovio.editor.htmlcss.css.tokens.TokenType;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;

/** 
 Provides functionality for parsing "simple blocks", i.e. brace delimited collections of qualified rules like '{ ... }' or round braces delimited collections of component values, like '( ... )'. 
 The simple block contains one or more qualified rules or at-rules, or declaration values (or several of the above)
 
*/
public final class SimpleBlock
{
	private final FixedSingleCharToken openingToken;
	private final List<ComponentValue> values;
	/**
	 * Stays null until setClosingToken is called, which marks a block that was never closed.
	 */
	private FixedSingleCharToken closingToken;

	/** 
	 Initializes a new instance of the {@code SimpleBlock} class
	 
	 @param openingToken The token that opens the block
	*/
	public SimpleBlock(FixedSingleCharToken openingToken)
	{
		if (openingToken == null)
		{
			throw new NullPointerException("openingToken");
		}
		// Rejects as an opening token both any type that CssParser.isPlainTokenType accepts and
		// type 1.
		if (CssParser.isPlainTokenType(openingToken.getType()) || (openingToken.getType() == 1))
		{
			throw new IllegalArgumentException("openingToken");
		}
		this.openingToken = openingToken;

		this.values = new List<ComponentValue>();
	}

	/** 
	 Returns an instance of opening token (i.e. '(', '{' or '[')
	 
	 @return Simple block's opening token
	*/
	public final FixedSingleCharToken getOpeningToken()
	{
		return this.openingToken;
	}

	/** 
	 Returns a list of values, which this simple block contains
	 
	 @return A reference to the list of values contained inside the simple block
	*/
	public final List<ComponentValue> getValues()
	{
		return this.values;
	}

	/** 
	 Gets or sets an instance of closing token
	*/
	public final FixedSingleCharToken getClosingToken()
	{
		return this.closingToken;
	}
	public final void setClosingToken(FixedSingleCharToken value)
	{
		if (value == null)
		{
			throw new NullPointerException("value");
		}
		// Only the mirrored type from CssParser.oppositeTokenType is accepted, so each opening
		// kind has exactly one valid closing kind.
		if (value.getType() != CssParser.oppositeTokenType(this.openingToken.getType()))
		{
			throw new ArgumentException(StringExtensions.format("Specified closing token type '{0}' should mirrored-match the opening token type '{1}', if specified", TokenType.getTypeNames().get(value.getType()), TokenType.getTypeNames().get(this.openingToken.getType())), "value");
		}

		this.closingToken = value;
	}

	/** 
	 Returns a text span occupied by this block in the original source
	*/
	public final TextSpan getSpan()
	{
		// Without a closing token the span ends at the last contained value, so an unclosed block
		// needs at least one value here.
		return this.getClosingToken() != null ? TextSpan.fromRange(this.getOpeningToken().getOrigin().getBaseString(), this.getOpeningToken().getOrigin().getStartIndex(), this.getClosingToken().getOrigin().getEndIndex()) : TextSpan.fromRange(this.getOpeningToken().getOrigin().getBaseString(), this.getOpeningToken().getOrigin().getStartIndex(), this.values.get_Item(this.values.size() - 1).getLocation().getEndIndex());
	}

	/** 
	 Returns a string representation of the current simple block
	 
	 @return String representation of the current simple block
	*/
	@Override
	public String toString()
	{
		msStringBuilder sb = StringBuilderPool.borrow();

		sb.append(this.openingToken.getChar());
		for (ComponentValue x : this.values)
		{
			sb.append(x.toString());
		}
		// An unclosed block prints without a closing character, e.g. "{a".
		if (this.closingToken != null)
		{
			sb.append(this.closingToken.getChar());
		}

		// The pooled builder goes back to the pool here and must not be used after this call.
		return StringBuilderPool.returnAndGetString(sb);
	}
}
