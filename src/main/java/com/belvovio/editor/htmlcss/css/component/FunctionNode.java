package com.belvovio.editor.htmlcss.css.component;

import com.belvovio.editor.htmlcss.css.tokens.FixedSingleCharToken;
import com.belvovio.editor.htmlcss.css.tokens.FunctionToken;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Iterator;

/**
 * Designates functional block
 */
public final class FunctionNode
{
	private final FunctionToken functionToken;

	/**
	 * The same list is returned by getComponents, and the parser appends to it while reading the
	 * function body.
	 */
	private final List<ComponentValue> components;

	/**
	 * This stays null for a function cut off by end of input. Once set, it cannot be reset to
	 * null, because the setter rejects null.
	 */
	private FixedSingleCharToken closingToken;

	/**
	 * Initializes new instance of CSS functional block, using the
	 * provided <code>&lt;function-token&gt;</code> as the start token of the
	 * <code>&lt;function&gt;</code>
	 * 
	 * @param functionToken The value of <code>&lt;function-token&gt;</code>
	 */
	public FunctionNode(FunctionToken functionToken)
	{
		this.functionToken = functionToken;
		this.components = new List<ComponentValue>();
	}

	/**
	 * Gets the <code>&lt;function-token&gt;</code>
	 */
	public final FunctionToken getFunctionToken()
	{
		return functionToken;
	}

	/**
	 * Collection of elements, bounded by the
	 * <code>&lt;function-token&gt;</code> and closing
	 * <code>&lt;)-token&gt;</code>
	 */
	public final List<ComponentValue> getComponents()
	{
		return components;
	}

	/**
	 * <code>&lt;)-token&gt;</code> closing token
	 */
	public final FixedSingleCharToken getClosingToken()
	{
		return closingToken;
	}

	public final void setClosingToken(FixedSingleCharToken value)
	{
		if (value == null)
				throw new NullPointerException("value");
		// Only the closing parenthesis token type is accepted
		if (value.getType() != 28)
				throw new IllegalArgumentException("value");

		closingToken = value;
	}

	/**
	 * Gets the total scope of the function block, ending at the closing token,
	 * or, for &quot;unclosed&quot; function blocks, at the last component
	 * or the function token itself
	 */
	public final TextSpan getSourceSpan()
	{
		// All three spans use the function token's base string and start index; only the end
		// differs. For an unclosed "rgb(1,2", the span ends after the last component, "2".
		if (getClosingToken() != null)
		{
			return TextSpan.fromRange
			(
				getFunctionToken().getOrigin().getBaseString(),
				getFunctionToken().getOrigin().getStartIndex(),
				getClosingToken().getOrigin().getEndIndex()
			);
		}
		else if (!CollectionUtils.isEmpty(components))
		{
			return TextSpan.fromRange
			(
				getFunctionToken().getOrigin().getBaseString(),
				getFunctionToken().getOrigin().getStartIndex(),
				components.get_Item(components.size() -1).getLocation().getEndIndex()
			);
		}

		return TextSpan.fromRange
		(
			getFunctionToken().getOrigin().getBaseString(),
			getFunctionToken().getOrigin().getStartIndex(),
			getFunctionToken().getOrigin().getEndIndex()
		);
	}

	/**
	 * Converts function instance to its string representation, formatting it
	 * with the source tokens.
	 */
	@Override
	public String toString()
	{
		msStringBuilder sb = StringBuilderPool.borrow();

		// The token value is written followed by '(', so a value of "rgb" gives "rgb(".
		sb.append(StringExtensions.format("{0}(",functionToken.getValue()));

		Iterator iterator = components.iterator();
		try
		{
			while (iterator.hasNext())
			{
				sb.append(((ComponentValue) iterator.next()).toString());
			}
		}
		finally
		{
			// Disposal runs even if a component's toString throws.
			if (Operators.is(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		// The ')' is appended whether or not closingToken is set, so an unclosed function prints
		// as closed.
		sb.append(')');

		return StringBuilderPool.returnAndGetString(sb);
	}
}
