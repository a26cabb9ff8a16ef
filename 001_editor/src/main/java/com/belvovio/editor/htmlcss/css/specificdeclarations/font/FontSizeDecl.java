package com.belvovio.editor.htmlcss.css.specificdeclarations.font;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.properties.FontSize;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * Font size.
 */
public class FontSizeDecl implements CssDeclaration
{
	
	/**
	 * Name of the 'font-size' declaration.
	 */
	@Public
	public static final String Name = "font-size";
	
	/**
	 * Kind of 'font-size' declaration.
	 */
	private final byte kind;
	
	/**
	 * Font size.
	 */
	private FontSize size = new FontSize();
	
	// global-operations values
	public static final FontSizeDecl INHERIT = new FontSizeDecl((byte)1);
	/**
	 * Kinds 1 to 3 mark the global values. Kind 0 means a concrete size held in size, set by the
	 * public constructor or by fromSize.
	 */
	public static final FontSizeDecl INITIAL = new FontSizeDecl((byte)2);
	public static final FontSizeDecl UNSET = new FontSizeDecl((byte)3);
	
	
	/**
	 * Returns name of the CSS declaration.
	 */
	public final String getName()
	{
		return "font-size";
	}
	
	/**
	 * Gets a value indicating whether this CSS declaration has '!important' modifier.
	 */
	public final boolean isImportant()
	{
		return true;
	}
	
	/**
	 * Gets CSS value of the 'font-size' declaration.
	 */
	public final String getValue()
	{
		// Kind 0 reads the wrapped FontSize, and kinds 1 to 3 emit a global keyword and ignore
		// size. No constructor shown makes any other kind, and one would throw below.
		switch(kind)
		{
			case (byte) 0:
				// a `font-size` declaration, may represent a size human-friendly, specified size or value (ie. `8pt`)
				return size.getValue();
			case (byte) 1:
				// inherit font-size value from the parent element
				return "inherit";
			case (byte) 2:
				// "initial" global value
				return "initial";
			case (byte) 3:
				// "unset" global value
				return "unset";
		}
		throw new InvalidOperationException(StringExtensions.format("Unexpected value \'{0}\' has occurred", kind));
	}
	
	/**
	 * font-size specifies the size of the characters in a text.
	 * <p>
	 * NOTE: Value of this property if of [font-size] type.
	 */
	public final FontSize getSize()
	{
		// Masking with 0xff compares the byte as unsigned. Only kind 0 has a meaningful size, so
		// global instances throw rather than return their Medium placeholder.
		if((kind & 0xff) == (byte)0)
			return size;
		
		throw new InvalidOperationException("This instance of the \'font-size\' declaration is not a font-size defined, but is one of the global values");
	}
	
	/**
	 * Default constructor.
	 */
	public FontSizeDecl()
	{
		this.kind = (byte)0;
	}
	
	/**
	 * Special constructor. Initializes specific invariants.
	 */
	private FontSizeDecl(byte kind)
	{
		this.kind = kind;
		// Global instances get Medium as a placeholder. isSameAs and hashCode still read it.
		size = FontSize.Medium;
	}
	
	/**
	 * Initializes a declaration with given size.
	 */
	private FontSizeDecl(FontSize size)
	{
		this.kind = (byte)0;
		this.size = size;
	}
	
	/**
	 * Gets CSS serialization of this declaration with specified [options].
	 */
	public final String setParent(SerializationOptions options)
	{
		return HtmlCssSerializer.serializeDeclaration("font-size", getValue(), options);
	}
	
	/**
	 * Writes this Css Declaration into [serializer] with specified [options].
	 */
	public final void serializeTo(SerializationOptions options, TextWriter serializer)
	{
		HtmlCssSerializer.writeDeclaration("font-size", getValue(), options, serializer);
	}
	
	/**
	 * Determines whether two CSS declarations have equal CSS values.
	 */
	public final boolean isSameAs(FontSizeDecl other)
	{
		// Both kind and size must match. Global instances all carry Medium, so two of the same
		// kind compare equal.
		return kind == other.kind &&
				FontSize.op_Equality(size, other.size);
	}
	
	/**
	 * Determines whether this instance and a specified object have the same value.
	 */
	public boolean equals(Object o)
	{
		// check if it is null
		if(InputValidator.isNull(o))
			return false;
		// cast to object instance
		return Operators.is(o, FontSizeDecl.class) &&
				isSameAs(Operators.unboxing(o, FontSizeDecl.class));
	}
	
	/**
	 * Returns hash code of the object instance.
	 */
	public int hashCode()
	{
		int result = ByteExtensions.getHashCode(kind);
		// Combines the same two fields that isSameAs compares, so equal declarations hash alike.
		result = (result * 397) ^ (size.hashCode());
		return result;
	}
	
	
	/**
	 * Initializes new instance of `FontSizeDecl` with given `size` value.
	 */
	public static FontSizeDecl fromSize(FontSize size)
	{
		return new FontSizeDecl(size);
	}
	
	/**
	 * Tries to parse a font-size keyword (like `medium`).
	 */
	@Public
	public static FontSizeDecl tryFromKeyword(String keyword)
	{
		FontSize baseValue = new FontSize();
		// tryParse returns its result through this one-element array, which is read back on the
		// next line.
		FontSize[] tempVar = {baseValue};
		boolean returnValue = FontSize.tryParse(keyword, tempVar);
		baseValue = tempVar[0];
		// On failure a default kind-0 declaration is returned, never null, unlike FontStretch and
		// FontVariant.
		if(returnValue)
			return new FontSizeDecl(baseValue);
		// nothing found, ignore
		return new FontSizeDecl();
	}
}
