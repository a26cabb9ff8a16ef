package com.belvovio.editor.htmlcss.css;

import com.belvovio.editor.htmlcss.css.selectors.Selector2;
import com.belvovio.editor.htmlcss.css.selectors.SelectorComparer;
import com.belvovio.editor.htmlcss.css.selectors.SelectorList;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Iterator;

/** 
 Provides functionality for bounding a selector to a declaration block.
*/
public final class Ruleset extends com.belvovio.editor.htmlcss.css.atrules.CssRule implements CssRule, IEquatable<Ruleset>
{
	/** 
	 The selector of the ruleset.
	*/
	private SelectorList selector;
	/** 
	 The declaration block of the ruleset.
	*/
	private CssDeclarationBlock declarations;
	
	/** 
	 Constructor with full set of parameters.
	 
	 @param selector The CSS selector.
	 @param declarations The declaration block.
	*/
	public Ruleset(Selector2 selector, CssDeclarationBlock declarations)
	{
		if (selector == null)
		{
			throw new NullPointerException("selector");
		}
		if (declarations == null)
		{
			throw new NullPointerException("declarationBlock");
		}
		// Any selector is wrapped as a SelectorList, so getSelector always returns a list.
		this.selector = SelectorList.fromSelector(selector);
		this.declarations = declarations;
	}
	
	/** 
	 Gets the selector of the ruleset.
	*/
	public final Selector2 getSelector()
	{
		return this.selector;
	}
	
	/** 
	 Sets the selector of the ruleset.
	*/
	public final void setSelector(Selector2 value)
	{
		if (value == null)
		{
			throw new NullPointerException("value");
		}
		this.selector = SelectorList.fromSelector(value);
	}
	
	/** 
	 Gets the declaration block of the ruleset.
	*/
	public final CssDeclarationBlock getDeclarations()
	{
		return this.declarations;
	}
	
	/** 
	 Sets the declaration block of the ruleset.
	*/
	public final void setDeclarations(CssDeclarationBlock value)
	{
		if (value == null)
		{
			throw new NullPointerException("value");
		}
		this.declarations = value;
	}
	
	/** 
	 Gets CSS text representation of the rule.
	 
	 @return The CSS string representation of the rule.
	*/
	@Override
	public final String setParent(SerializationOptions options)
	{
		// The pooled builder is read back and returned to the pool only after the writer is
		// disposed and all output has been written.
		msStringBuilder html = StringBuilderPool.borrow(); 
		com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter writer = new com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter(html);
		try
		{
			serializeTo(options, writer);
		}
		finally
		{
			if (writer != null)
			{
				writer.dispose();
			}
		}
		return StringBuilderPool.returnAndGetString(html);
	}
	
	/** 
	 Serializes to the specified writer.
	 
	 @param options The serialization options to use.
	 @param writer The destination.
	*/
	@Override
	public final void serializeTo(SerializationOptions options, TextWriter writer)
	{
		// One tab per nesting level below the top: level 1 gives no padding and level 3 gives two
		// tabs. Without visible output nothing is indented.
		String padding = options.isVisible() ? StringExtensions.newString('\t', super.getLevel() - 1) : StringExtensions.Empty;
		writer.write(padding);
		writer.write(getSelector().toString());
		writer.write(" { ");
		// An empty block stays on one line, e.g. "p { }".
		if (this.declarations.isEmpty())
		{
			writer.write('}');
		}
		else
		{
			if (options.isVisible())
			{
				// A line break follows the opening brace only in visible output.
				writer.writeLine();
			}
			Iterator iterator = declarations.iterator();
			try
			{
				while (iterator.hasNext())
				{
					CssDeclaration declItem = (CssDeclaration) iterator.next();
					writer.write(padding);
					declItem.serializeTo(options, writer);
				}
			}
			finally
			{
				if (Operators.is(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}
			writer.write(padding);
			writer.write("}");
		}
	}
	
	// IEquatable
	
	public static boolean areEqual(Ruleset x, Ruleset y)
	{
		// Two nulls are equal through the reference check, but one null against a ruleset is not.
		if (ObjectExtensions.referenceEquals(x, y))
		{
			return true;
		}
		else if (ObjectExtensions.referenceEquals(x, null) || ObjectExtensions.referenceEquals(null, y))
		{
			return false;
		}
		else
		{
			// Equality is by value: selectors go through SelectorComparer and blocks through
			// equalsBlock, so two separate rulesets can be equal.
			if (!SelectorComparer.areEqual(x.getSelector(), y.getSelector()) || !x.getDeclarations().equalsBlock(y.getDeclarations()))
			{
				return false;
			}
			return true;
		}
	}
	
	public final boolean isEqualTo(Ruleset other)
	{
		return Ruleset.areEqual(this, other);
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (ObjectExtensions.referenceEquals(null, obj))
		{
			return false;
		}
		if (ObjectExtensions.referenceEquals(this, obj))
		{
			return true;
		}
		return Operators.is(obj, Ruleset.class) && isEqualTo((Ruleset)obj);
	}
	
	@Override
	public int hashCode()
	{
		// A constant keeps hashCode consistent with the value-based equals, and every Ruleset gets
		// the same hash.
		return 0;
	}
}
