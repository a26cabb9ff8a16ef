package com.belvovio.editor.htmlcss.css.specificdeclarations.flow;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

/**
 * The clear CSS for regarding flow.
*/
public class Clear extends Struct implements CssDeclaration
{
	@Public
	public final static String Name = "clear";

	// 0 - none, 1 - left, 2 - right, 3 - both, 4 - inline-start, 5 - inline-end, 6 - inherit, 7 - initial, 8 - unset
	private byte kind;


	/**
	 * Yields kind 0, which is none. The result equals NONE but is a distinct instance.
	 */
	public Clear()
	{
		this.kind = 0;
	}

	/**
	 * Kinds run 0–8, with the global keywords at 6–8. Numbers are not shared across declaration
	 * types: in BoxSizing, 2 means inherit, but here 2 means right.
	 */
	private Clear(byte kind)
	{
		this.kind = kind;
	}

	/**
	 * 	Represents 'none' value. Default.
	 *
	 *	@return	The none.
*/
	public final static Clear NONE = new Clear((byte) 0);

	/**
	 * 	Represents 'left' value.
	 *
	 *	@return	The left.
*/
	public final static Clear LEFT = new Clear((byte) 1);

	/**
	 * 	Represents 'right' value.
	 *
	 *	@return	The right.
*/
	public final static Clear RIGHT = new Clear((byte) 2);

	/**
	 * 	Represents 'both' value.
	 *
	 *	@return	The both.
*/
	public final static Clear BOTH = new Clear((byte) 3);

	/**
	 * 	Represents 'inline-start' value.
	 *
	 *	@return	The inline start.
*/
	public final static Clear INLINE_START = new Clear((byte) 4);

	/**
	 * 	Represents 'inline-end' value.
	 *
	 *	@return	The inline end.
*/
	public final static Clear INLINE_END = new Clear((byte) 5);

	/**
	 * 	Represents 'inherit' value.
	 *
	 *	@return	The inherit.
*/
	public final static Clear INHERIT = new Clear((byte) 6);

	/**
	 * 	Represents 'initial' value.
	 *
	 *	@return	The initial.
*/
	public final static Clear INITIAL = new Clear((byte) 7);

	/**
	 * 	Represents 'unset' value.
	 *
	 *	@return	The unset.
*/
	public final static Clear UNSET = new Clear((byte) 8);

	/**
	 * 	Gets the name of the declaration.
	 *
	 *	@return	The name.
*/
	@Override
	public final String getName()
	{
		return Clear.Name;
	}

	@Override
	public final boolean isImportant()
	{
		return false;
	}

	/**
	 * 	Gets the value represented as string.
	 *
	 *	@return	String presentation.
*/
	@Override
	public final String getValue()
	{
		// The default branch is reached only when kind falls outside 0–8, and the shown
		// constructors never produce that.
		switch(kind)
		{
			case 0:
				return "none";
			case 1:
				return "left";
			case 2:
				return "right";
			case 3:
				return "both";
			case 4:
				return "inline-start";
			case 5:
				return "inline-end";
			case 8:
				return "unset";
			case 6:
				return "inherit";
			case 7:
				return "initial";
			default:
				throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", kind));
		}
	}

	@Override
	public final String setParent(SerializationOptions options)
	{
		return HtmlCssSerializer.serializeDeclaration(Clear.Name, getValue(), options);
	}

	@Override
	public final void serializeTo(SerializationOptions options, TextWriter writer)
	{
		HtmlCssSerializer.writeDeclaration(Clear.Name, getValue(), options, writer);
	}


	/**
	 * node must be non-null, since its kind is read without a check.
	 */
	public final boolean isSameAs(Clear node)
	{
		return kind == node.kind;
	}

	/** {@inheritDoc} */
	@Override
	public boolean equals(Object obj)
	{
		if(ObjectExtensions.referenceEquals(null, obj))
		{
			return false;
		}

		// Only Clear instances are unboxed; any other type returns false without throwing.
		return Operators.is(obj, Clear.class) && isSameAs(Operators.unboxing(obj, Clear.class));
	}

	/** {@inheritDoc} */
	@Override
	public int hashCode()
	{
		// Depends on kind alone, consistent with equals.
		return ByteExtensions.getHashCode(kind);
	}

	/**
	 * 	Creates a new instance of <see cref="Clear"/> by specified string literal.
	 *
	 *	@param value	The literal to use.
	 *	@return	New instance of <see cref="Clear"/> if <paramref name="value"/> is not null and a valid keyword; otherwise NULL.
*/
	@Public
	public static Clear tryFromKeyword(String value)
	{
		// process values (ordinal, ignoring case)
		if(StringExtensions.equals("none", value, (short) 5))
		{
			return NONE;
		}

		if(StringExtensions.equals("left", value, (short) 5))
		{
			return LEFT;
		}

		if(StringExtensions.equals("right", value, (short) 5))
		{
			return RIGHT;
		}

		if(StringExtensions.equals("both", value, (short) 5))
		{
			return BOTH;
		}

		if(StringExtensions.equals("inline-start", value, (short) 5))
		{
			return INLINE_START;
		}

		if(StringExtensions.equals("inline-end", value, (short) 5))
		{
			return INLINE_END;
		}

		// nothing is valid
		return null;
	}

	/**
	 * Replaces the target's kind. Passing a shared constant as the target would change it for all
	 * its users.
	 */
	public void copyTo(Clear other)
	{
		other.kind = this.kind;
	}

	public Clear copy()
	{
		Clear other = new Clear();
		copyTo(other);
		return other;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	@Override
	public Object Clone()
	{
		return copy();
	}

	@Override
	public void CloneTo(Object other)
	{
		// Casts without a check, so a non-Clear argument throws ClassCastException.
		copyTo((Clear)other);
	}
}
