package com.belvovio.editor.htmlcss.css.component;

import com.belvovio.editor.htmlcss.css.tokens.AtKeywordToken;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/** 
 Represents the at-rule representation. <i>An at-rule is:</i><br/>
 <code>  a construct that starts with an &lt;at-keyword-token&gt; followed by:<br/>
 - none, one, or several &lt;prelude-type-values&gt;, followed by<br/>
 - (optional, otherwise semicolon)<br/>
 - a declarations block represented as &lt;curly-brace-block&gt;</code><br/>
 
*/
public final class AtRule implements CssNode
{
	/** 
	 {@code AtKeywordToken} containing {@code AtRule} keyword itself
	*/
	private final AtKeywordToken atKeywordToken;
	/** 
	 List of {@code ComponentValue}, which forms the prelude of {@code AtRule}
	*/
	private final List<ComponentValue> prelude;

	/** 
	 {@code SimpleBlock}, containing the declarations block of the current {@code AtRule}
	*/
	private SimpleBlock block;

	/** 
	 Initializes a new instance of the {@code AtRule} class
	 
	 @param atKeywordToken The token with at-keyword name
	*/
	public AtRule(AtKeywordToken atKeywordToken)
	{
		if (atKeywordToken == null)
		{
			// The keyword is required because getSpan always starts from its origin.
			throw new NullPointerException("atKeywordToken");
		}

		this.atKeywordToken = atKeywordToken;
		// Starts empty; callers fill it in place through getPrelude.
		this.prelude = new List<ComponentValue>();
	}

	/** 
	 Provides access to the {@code AtRule} constructing {@code AtKeywordToken}, storing AtRule name
	 
	 @return Instance of {@code AtKeywordToken} that stores raw info about current {@code AtRule} name
	*/
	public final AtKeywordToken getKeyword()
	{
		return this.atKeywordToken;
	}

	/** 
	 Provides access to the list of {@code ComponentValue} forming {@code AtRule} prelude
	 
	 @return Prelude list of tokens
	*/
	public final List<ComponentValue> getPrelude()
	{
		return this.prelude;
	}

	/** 
	 Exposes the containing {@code SimpleBlock} instance, if present
	 
	 @return Nullable reference to simple block
	*/
	public final SimpleBlock getBlock()
	{
		return this.block;
	}
	public final void setBlock(SimpleBlock value)
	{
		// Null clears the block. getSpan then takes its end from the last prelude value, or from
		// the keyword.
		if (value != null)
		{
			if (value.getOpeningToken().getType() != 29) // only blocks opened by token type 29 are accepted
			{
				throw new ArgumentException("Invalid SimpleBlock");
			}
		}

		this.block = value;
	}

	/** 
	 Provides access to the original {@code AtRule} symbol position
	*/
	public final TextSpan getSpan()
	{
		// To calculate the real span of an AtRule region we need to find either the last token of the contained declarations block, if any exists, or the last token of the Prelude, if exists
		// If no Prelude and ContainingBlock has been found, we get just the AtKeywordToken range
		final int endPos = this.block != null ? this.block.getSpan().getEndIndex()
			: !CollectionUtils.isEmpty(this.prelude) ? this.prelude.get_Item(this.prelude.size() - 1).getLocation().getEndIndex()
			: this.atKeywordToken.getOrigin().getEndIndex();
		
		// Every index is read against the keyword's base string, so prelude and block must come
		// from that same source. The span always begins at the keyword's start.
		return TextSpan.fromRange(this.atKeywordToken.getOrigin().getBaseString(), this.atKeywordToken.getOrigin().getStartIndex(), endPos);
	}
}
