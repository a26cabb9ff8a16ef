package com.belvovio.editor.htmlcss.css.specificdeclarations.liststyle;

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
 * <p> Overrides list-style-position of a block element.</p>
 *
 */
public class ListStylePosition extends Struct implements CssDeclaration
{
	/**
	 * The name of the CSS declaration.
	 */
	@Public
	public static final String Name = "list-style-position";
	
	/**
	 * <p> Keyword 'outside'; this is the default value. </p>
	 */
	public static final ListStylePosition Outside = new ListStylePosition((byte)0);
	
	/**
	 * <p> Keyword 'inside'. </p>
	 */
	public static final ListStylePosition Inside = new ListStylePosition((byte)1);
	
	/**
	 * <p> Applies the property value of the parent element to the element it is specified for.</p>
	 */
	public static final ListStylePosition Inherit = new ListStylePosition((byte)2);
	
	/**
	 * <p> Applies default value of the property.</p>
	 */
	public static final ListStylePosition Initial = new ListStylePosition((byte)3);
	
	/**
	 * <p> Equals to inherit if the property is inherited from the parent element, equals to initial if not.</p>
	 */
	public static final ListStylePosition Unset = new ListStylePosition((byte)4);
	
	/**
	 * Keyword code, 0 to 4 in the order of the constants above. A new instance starts at 0
	 * (outside), and only 0 counts as the default.
	 */
	private byte keywordIndex;
	
	/**
	 * Default constructor.
	 */
	public ListStylePosition()
	{
		this.keywordIndex = 0;
	}
	
	/**
	 * Initializes new instance of keyword-style values.
	 */
	private ListStylePosition(byte keyword)
	{
		this.keywordIndex = keyword;
	}
	
	/**
	 * Provides name of the CSS declaration or rule-set.
	 */
	@Override
	public final String getName()
	{
		return ListStylePosition.Name;
	}
	
	/**
	 * Gets a value indicating whether this declaration has !important modifier.
	 */
	@Override
	public final boolean isImportant()
	{
		return true;
	}
	
	/**
	 * Gets value indicating whether the declaration keeps the default value of the specification by default.
	 */
	public final boolean isDefault()
	{
		// The mask reads the byte as unsigned. Only code 0, Outside, is the default.
		return ((int)this.keywordIndex & 0xFF) == 0;
	}
	
	/**
	 * Provides value of the declaration or rule-set that is able to be presented in HTML attribute or inline STYLE.
	 */
	@Override
	public final String getValue()
	{
		// Only codes 0 to 4 have a keyword. Any other code throws instead of producing CSS text.
		switch (this.keywordIndex)
		{
			case 0:
				return "outside";
			case 1:
				return "inside";
			case 2:
				return "inherit";
			case 3:
				return "initial";
			case 4:
				return "unset";
			default:
				throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", this.keywordIndex));
			
		}
	}
	
	/**
	 * Serializes to string the declaration recognized from its own properties (Name and Value).
	 */
	@Override
	public final String setParent(SerializationOptions options)
	{
		return HtmlCssSerializer.serializeDeclaration("list-style-position", this.getValue(), options);
	}
	
	/**
	 * Writes declaration recognized from its own properties (Name and Value) to serializing stream.
	 */
	@Override
	public final void serializeTo(SerializationOptions options, TextWriter stream)
	{
		HtmlCssSerializer.writeDeclaration("list-style-position", this.getValue(), options, stream);
	}
	
	/**
	 * Tells if this object has the same HTML/CSS keyword value as the other one.
	 */
	public final boolean hasSameValue(ListStylePosition other)
	{
		return this.keywordIndex == other.keywordIndex;
	}
	
	@Override
	public boolean equals(Object other)
	{
		if (ObjectExtensions.referenceEquals(null, other))
		{
			return false;
		}
		
		// Another ListStylePosition is equal only when it has the same keyword code. hashCode
		// below hashes that same code, so equals and hashCode stay consistent.
		return Operators.is(other, ListStylePosition.class) && this.hasSameValue(Operators.unboxing(other, ListStylePosition.class).copy());
	}
	
	@Override
	public int hashCode()
	{
		return ByteExtensions.getHashCode(this.keywordIndex);
	}
	
	/**
	 * Tells if two objects have the same HTML/CSS keyword value
	 */
	public static boolean areEqual(ListStylePosition one, ListStylePosition two)
	{
		// Neither argument may be null, since both are dereferenced.
		return one.hasSameValue(two.copy());
	}
	
	/**
	 * Tries to parse the provided HTML/CSS keyword.
	 */
	@Public
	public static ListStylePosition tryFromKeyword(String keyword)
	{
		// Only 'outside' and 'inside' are recognised. Any other text, including 'inherit',
		// 'initial' or 'unset', gives null rather than a keyword constant.
		if (StringExtensions.equals("outside", keyword, (short)5))
		{
			return ListStylePosition.Outside;
		}
		else if (StringExtensions.equals("inside", keyword, (short)5))
		{
			return ListStylePosition.Inside;
		}
		return null;
	}
	
	/**
	 * Overwrites the target's code in place. Never pass one of the shared constants as the target,
	 * or that constant changes for every user.
	 */
	public void copyTo(ListStylePosition target)
	{
		target.keywordIndex = this.keywordIndex;
	}
	
	public ListStylePosition copy()
	{
		// Starts as Outside and then takes this instance's code, giving an independent value with
		// the same keyword.
		ListStylePosition copy_tempVar = new ListStylePosition();
		this.copyTo(copy_tempVar);
		return copy_tempVar;
	}
	
	@Override
	public Object clone()
	{
		return this.copy();
	}
	
	@Override public Object Clone() { return this.copy(); }
	@Override public void CloneTo(Object other) { this.copyTo((ListStylePosition)other); }
}
