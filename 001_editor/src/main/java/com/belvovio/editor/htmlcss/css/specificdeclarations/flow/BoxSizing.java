package com.belvovio.editor.htmlcss.css.specificdeclarations.flow;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

/**
 * The box-sizing CSS for regarding flow.
*/
public class BoxSizing extends Struct implements CssDeclaration, IEquatable<BoxSizing>
{
	@Public
	public final static String Name = "box-sizing";

	// 0 - content-box, 1 - border-box, 2 - inherit, 3 - initial, 4 - unset
	private byte kind;


	/**
	 * Yields kind 0, which is content-box. The result equals CONTENT_BOX but is a separate
	 * instance.
	 */
	public BoxSizing()
	{
		this.kind = 0;
	}

	private BoxSizing(byte kind)
	{
		this.kind = kind;
	}

	/**
	 * 	Represents 'content-box' value.
	 * 	Default: content-box.
	 *
	 *	@return	The content-box.
*/
	public final static BoxSizing CONTENT_BOX = new BoxSizing((byte) 0);

	/**
	 * 	Represents 'border-box' value.
	 *
	 *	@return	The border-box.
*/
	public final static BoxSizing BORDER_BOX = new BoxSizing((byte) 1);

	/**
	 * 	Represents 'inherit' value.
	 *
	 *	@return	The inherit.
*/
	public final static BoxSizing INHERIT = new BoxSizing((byte) 2);

	/**
	 * 	Represents 'initial' value.
	 *
	 *	@return	The initial.
*/
	public final static BoxSizing INITIAL = new BoxSizing((byte) 3);

	/**
	 * 	Represents 'unset' value.
	 *
	 *	@return	The unset.
*/
	public final static BoxSizing UNSET = new BoxSizing((byte) 4);

	/**
	 * 	Gets the name of the declaration.
	 *
	 *	@return	The name.
*/
	@Override
	public final String getName()
	{
		return BoxSizing.Name;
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
		// The shown constructors only ever set kind to 0–4, so they never reach the default
		// branch.
		switch(kind)
		{
			case 0:
				return "content-box";
			case 1:
				return "border-box";
			case 4:
				return "unset";
			case 2:
				return "inherit";
			case 3:
				return "initial";
			default:
				throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", kind));
		}
	}

	@Override
	public final String setParent(SerializationOptions options)
	{
		return HtmlCssSerializer.serializeDeclaration(BoxSizing.Name, getValue(), options);
	}

	@Override
	public final void serializeTo(SerializationOptions options, TextWriter writer)
	{
		HtmlCssSerializer.writeDeclaration(BoxSizing.Name, getValue(), options, writer);
	}


	/**
	 * node must not be null, since its kind is read directly.
	 */
	public final boolean isSameAs(BoxSizing node)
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

		// The Operators.is check guards the unboxing, so objects of other types return false
		// instead of throwing.
		return Operators.is(obj, BoxSizing.class) && isSameAs(Operators.unboxing(obj, BoxSizing.class).copy());
	}

	/** {@inheritDoc} */
	@Override
	public int hashCode()
	{
		// Hashes kind only, matching equals, which also compares only kind.
		return ByteExtensions.getHashCode(kind);
	}

	/**
	 * 	Creates a new instance of <see cref="BoxSizing"/> by specified string literal.
	 *
	 *	@param value	The literal to use.
	 *	@return	New instance of <see cref="BoxSizing"/> if <paramref name="value"/> is not null and a valid keyword; otherwise NULL.
*/
	@Public
	public static BoxSizing tryFromKeyword(String value)
	{
		// compare with content-box (ordinal, ignoring case)
		if(StringExtensions.equals("content-box", value, (short) 5))
		{
			return CONTENT_BOX;
		}

		// compare with border-box
		if(StringExtensions.equals("border-box", value, (short) 5))
		{
			return BORDER_BOX;
		}

		// nothing is valid
		return null;
	}

	/**
	 * Overwrites the target's kind. The target must not be one of the shared constants, or every
	 * user of that constant would see the change.
	 */
	public void copyTo(BoxSizing other)
	{
		other.kind = this.kind;
	}

	public BoxSizing copy()
	{
		BoxSizing other = new BoxSizing();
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
		// Throws ClassCastException when other is not a BoxSizing.
		copyTo((BoxSizing)other);
	}
}
