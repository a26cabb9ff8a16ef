package com.belvovio.editor.htmlcss.css.specificdeclarations.liststyle;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.resources.images.IImageResource;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * <p> Creates list-style-image of a block element.</p>
 *
 */
public final class ListStyleImage implements CssDeclaration
{
	/**
	 * The name of the CSS declaration.
	 */
	@Public
	public static final String Name = "list-style-image";
	
	public static final ListStyleImage Inherit = new ListStyleImage((byte)2);
	
	public static final ListStyleImage Initial = new ListStyleImage((byte)3);
	
	public static final ListStyleImage Unset = new ListStyleImage((byte)4);
	
	/*
	 * 0 = default / none
	 * 1 = image
	 * 2 = inherit
	 * 3 = initial
	 * 4 = unset
	 */
	private byte kind;
	
	/**
	 * Set only by the image constructor with a non-null image, together with kind 1. It stays null
	 * for every other kind.
	 */
	private IImageResource image;
	
	/**
	 * Initializes instance of keyword-style values.
	 */
	private ListStyleImage(byte emptyKind)
	{
		this.kind = emptyKind;
	}
	
	/**
	 * Initializes instance from the specified image.
	 * A null image gives the 'none' value.
	 */
	private ListStyleImage(IImageResource img)
	{
		// create(null) therefore yields the same 'none' value as createNone.
		if (img == null)
		{
			this.kind = 0;
		}
		else
		{
			this.kind = 1;
			this.image = img;
		}
	}
	
	/**
	 * Provides name of the CSS declaration or rule-set.
	 */
	@Override
	public final String getName()
	{
		return ListStyleImage.Name;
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
		return ((int)this.kind & 0xFF) == 0;
	}
	
	public final boolean isKeyword()
	{
		// Codes 2 to 4: inherit, initial, unset.
		return ((int)this.kind & 0xFF) >= 2 && ((int)this.kind & 0xFF) <= 4;
	}
	
	/**
	 * A non-null result therefore means kind 1. ListStyle relies on this to choose its url() form.
	 */
	public final IImageResource getImage()
	{
		if (((int)this.kind & 0xFF) == 0)
		{
			return null;
		}
		
		return this.image;
	}
	
	/**
	 * Provides value of the declaration or rule-set that is able to be presented in HTML attribute or inline STYLE.
	 */
	@Override
	public final String getValue()
	{
		switch (this.kind)
		{
			case 0:
				return "none";
			case 1:
				// Example: an image whose file name is "a.png" gives url("a.png"). serializeTo
				// below writes a different form.
				return StringExtensions.format("url(\"{0}\")", this.image.getFilenameWithExtension());
			case 2:
				return "inherit";
			case 3:
				return "initial";
			case 4:
				return "unset";
			default:
				throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", this.kind));
				
		}
	}
	
	/**
	 * Serializes to string the declaration recognized from its own properties (Name and Value).
	 */
	@Override
	public final String setParent(SerializationOptions options)
	{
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
		if (options.isVisible())
		{
			stream.write('\t');
		}
		stream.write("list-style-image");
		stream.write(": ");
		if (this.isDefault() || this.isKeyword())
		{
			stream.write(this.getValue());
			stream.write("; ");
			if (options.isVisible())
			{
				stream.writeLine();
			}
		}
		else
		{
			stream.write("url(");
			// Same url() form as ListStyle: the character from options.getLineHeight() on both
			// sides. With isFontEmbedded it is a data URI with the MIME code and base64 content;
			// otherwise it is the file name, prefixed by a non-blank options.getFontName().
			stream.write((char)options.getLineHeight());
			if (options.isFontEmbedded())
			{
				stream.write("data:");
				stream.write(this.image.getType().getMimeCode());
				stream.write(";base64,");
				stream.write(this.image.getTextContent());
			}
			else
			{
				stream.write(TextUtils.isBlank(options.getFontName()) ? "" : options.getFontName());
				stream.write(this.image.getFilenameWithExtension());
			}
			stream.write((char)options.getLineHeight());
			stream.write(")");
			stream.write("; ");
			if (options.isVisible())
			{
				stream.writeLine();
			}
		}
	}
	
	private static boolean areEquivalent(ListStyleImage firstOne, ListStyleImage anotherOne)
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
		
		// The image is compared by reference, so two instances wrapping different resource objects
		// are unequal even if they describe the same file.
		return (firstOne.kind == anotherOne.kind && ObjectExtensions.referenceEquals(firstOne.image, anotherOne.image));
	}
	
	@Override
	public boolean equals(Object other)
	{
		if (ObjectExtensions.referenceEquals(null, other))
		{
			return false;
		}
		
		return areEquivalent(this, Operators.as(other, ListStyleImage.class));
	}
	
	public static boolean areEqual(ListStyleImage one, ListStyleImage anotherOne)
	{
		return areEquivalent(one, anotherOne);
	}
	
	/**
	 * Kind 0 with no image, so getImage returns null and getValue gives "none".
	 */
	public static ListStyleImage createNone()
	{
		return new ListStyleImage((byte)0);
	}
	
	public static ListStyleImage create(IImageResource img)
	{
		return new ListStyleImage(img);
	}
}
