/*
 * Models the CSS list-style shorthand by combining a type, an image and a position declaration,
 * and turns them into one value or declaration text. The keyword constants build all three parts
 * from the same keyword, and createDefault builds a disc, no-image, outside instance. getValue and
 * serializeTo both test isDefault first, then whether an image is present, then whether the type
 * is predefined. When none of these hold, serializeTo writes the type and position as their own
 * declarations. setParent runs serializeTo into an in-memory writer and returns the text.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.liststyle;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * <p> Overrides list-style of a block element.</p>
 *
 */
public final class ListStyle implements CssDeclaration
{
	/**
	 * The name of the CSS declaration.
	 */
	@Public
	public static final String Name = "list-style";
	
	/**
	 * The position is copied here and copied again by the constructor, so these shared constants
	 * never hold a reference to the ListStylePosition keyword instances.
	 */
	public static final ListStyle Inherit = new ListStyle(ListStyleType.Inherit, ListStyleImage.Inherit, ListStylePosition.Inherit.copy());
	
	public static final ListStyle Initial = new ListStyle(ListStyleType.Initial, ListStyleImage.Initial, ListStylePosition.Initial.copy());
	
	public static final ListStyle Unset = new ListStyle(ListStyleType.Unset, ListStyleImage.Unset, ListStylePosition.Unset.copy());
	
	/**
	 * Type and image are kept by reference, while the position is always an instance owned by this
	 * object and filled through copyTo.
	 */
	private ListStyleType typeValue;
	private ListStyleImage imageValue;
	private ListStylePosition positionValue;
	
	/**
	 * Initializes default non-keyword instance of the declaration.
	 */
	private ListStyle()
	{
		// The result satisfies isDefault: the type is predefined disc, the image kind is 0 and
		// position index 0 is outside, so getValue returns "disc".
		this.positionValue = new ListStylePosition();
		this.typeValue = ListStyleType.ofPredefined(ListStyleType.PredefinedListStyleType.Disc.copy());
		this.imageValue = ListStyleImage.createNone();
		ListStylePosition.Outside.copyTo(this.positionValue);
	}
	
	/**
	 * Initializes instance of keyword-style values.
	 */
	private ListStyle(ListStyleType type, ListStyleImage image, ListStylePosition position)
	{
		this.positionValue = new ListStylePosition();
		this.typeValue = type;
		this.imageValue = image;
		position.copyTo(this.positionValue);
	}
	
	/**
	 * Provides name of the CSS declaration or rule-set.
	 */
	@Override
	public final String getName()
	{
		return ListStyle.Name;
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
		// The position needs no null check because both constructors always create it.
		return this.typeValue != null && this.typeValue.isDefault() && this.imageValue != null && this.imageValue.isDefault() && this.positionValue.isDefault();
	}
	
	public final ListStyleType getTypeValue()
	{
		return this.typeValue;
	}
	
	/**
	 * Rejecting null keeps typeValue non-null once set, because getValue and serializeTo
	 * dereference it without checking.
	 */
	public final void setTypeValue(ListStyleType value)
	{
		if (value == null)
		{
			throw new NullPointerException("value");
		}
		this.typeValue = value;
	}
	
	public final ListStyleImage getImageValue()
	{
		return this.imageValue;
	}
	
	/**
	 * Provides value of the declaration or rule-set that is able to be presented in HTML attribute or inline STYLE.
	 */
	@Override
	public final String getValue()
	{
		// The default form prints only the type, leaving out the implied "none" image and
		// "outside" position.
		if (this.isDefault())
		{
			return this.typeValue.getValue();
		}
		else
		{
			// An image's url text takes the place of the type. Example: circle type, no image,
			// inside position gives "circle" from the type, then " inside" appended, so "circle
			// inside".
			String value = this.imageValue.getImage() == null ? this.typeValue.getValue() : this.imageValue.getValue();
			if (!this.positionValue.isDefault())
			{
				value = StringExtensions.plusEqOperator(value, StringExtensions.concat(" ", this.positionValue.getValue()));
			}
			return value;
		}
	}
	
	/**
	 * Serializes to string the declaration recognized from its own properties (Name and Value).
	 */
	@Override
	public final String setParent(SerializationOptions options)
	{
		// The writer is disposed in finally even if serializeTo throws; the builder's text is read
		// only after that.
		msStringBuilder cssText = new msStringBuilder();
		
		StringWriter baseWriter = new StringWriter(cssText);
		try
		{
			this.serializeTo(options, baseWriter);
		}
		finally
		{
			if (baseWriter != null)
			{
				baseWriter.dispose();
			}
		}
		return cssText.toString();
	}
	
	/**
	 * Writes declaration recognized from its own properties (Name and Value) to serializing stream.
	 */
	@Override
	public final void serializeTo(SerializationOptions options, TextWriter stream)
	{
		// The branches are tried in a fixed order: default, then image, then predefined type, then
		// delegation. Checking the image before the type means an image always wins over any type.
		if (this.isDefault())
		{
			if (options.isVisible())
			{
				stream.write('\t');
			}
			stream.write("list-style");
			stream.write(": ");
			stream.write(this.getValue());
			stream.write("; ");
			if (options.isVisible())
			{
				stream.writeLine();
			}
		}
		else if (this.imageValue.getImage() != null)
		{
			if (options.isVisible())
			{
				stream.write('\t');
			}
			stream.write("list-style");
			stream.write(": ");
			stream.write("url(");
			// The char taken from options.getLineHeight() is written before and after the URL as
			// its quote, the same way ListStyleType quotes custom values.
			stream.write((char)options.getLineHeight());
			// Embedding writes a data URI from the image's MIME code and base64 text content.
			// Otherwise the file name is written, prefixed by getFontName when that is not blank.
			if (options.isFontEmbedded())
			{
				stream.write("data:");
				stream.write(this.imageValue.getImage().getType().getMimeCode());
				stream.write(";base64,");
				stream.write(this.imageValue.getImage().getTextContent());
			}
			else
			{
				stream.write(TextUtils.isBlank(options.getFontName()) ? "" : options.getFontName());
				stream.write(this.imageValue.getImage().getFilenameWithExtension());
			}
			stream.write((char)options.getLineHeight());
			stream.write(")");
			if (!this.positionValue.isDefault())
			{
				stream.write(StringExtensions.concat(" ", this.positionValue.getValue()));
			}
			stream.write("; ");
			if (options.isVisible())
			{
				stream.writeLine();
			}
		}
		else if (this.typeValue.isPredefined())
		{
			if (options.isVisible())
			{
				stream.write('\t');
			}
			stream.write("list-style");
			stream.write(": ");
			stream.write(this.typeValue.getValue());
			// The position is appended only when it differs from outside, matching getValue.
			if (!this.positionValue.isDefault())
			{
				stream.write(StringExtensions.concat(" ", this.positionValue.getValue()));
			}
			stream.write("; ");
			if (options.isVisible())
			{
				stream.writeLine();
			}
		}
		else
		{
			// Custom, none and keyword types fall through to here and come out as separate
			// list-style-type and list-style-position declarations rather than one list-style
			// shorthand.
			this.typeValue.serializeTo(options, stream);
			if (!this.positionValue.isDefault())
			{
				this.positionValue.serializeTo(options, stream);
			}
		}
	}
	
	/**
	 * Reference identity short-circuits first, then a null on either side gives false. After that
	 * all three parts must match, and images are compared by reference through
	 * ListStyleImage.areEqual.
	 */
	private static boolean areEquivalent(ListStyle firstOne, ListStyle anotherOne)
	{
		if (ObjectExtensions.referenceEquals(firstOne, anotherOne))
		{
			return true;
		}
		if (ObjectExtensions.referenceEquals(null, anotherOne))
		{
			return false;
		}
		if (ObjectExtensions.referenceEquals(firstOne, null))
		{
			return false;
		}
		
		return (ListStyleType.areEqual(firstOne.typeValue, anotherOne.typeValue) && ListStyleImage.areEqual(firstOne.imageValue, anotherOne.imageValue) && ListStylePosition.areEqual(firstOne.positionValue, anotherOne.positionValue));
	}
	
	@Override
	public boolean equals(Object other)
	{
		if (ObjectExtensions.referenceEquals(null, other))
		{
			return false;
		}
		
		return areEquivalent(this, Operators.as(other, ListStyle.class));
	}
	
	/**
	 * Each call returns a new, separately mutable instance, unlike the shared keyword constants.
	 */
	public static ListStyle createDefault()
	{
		return new ListStyle();
	}
}
