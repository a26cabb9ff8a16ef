package com.belvovio.editor.internal.c.a.pd.internal.fontsubset;

import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.NullFontWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.ErrorLog;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.MappingContext;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.PageTextCollector;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericDictionary;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;

/**
 * Picks implementations by font type. Each method returns a new object on every path, with a Null*
 * variant for unsupported fonts, so callers never get null.
 */
public class FontFactory
{
	/// <summary>
	/// Subtype constants for CID font.
	/// </summary>
	private static final KeywordTable CID_FONT_TYPE2 = new KeywordTable("CIDFontType2");

	/// <summary>
	/// Creates an instance.
	/// </summary>
	/// <param name="errorLog">The error log.</param>
	/// <returns>An instance.</returns>
	public static CidWrapper createCidWrapper(ErrorLog errorLog)
	{
		return new CidWrapperImpl(errorLog);
	}

	/// <summary>
	/// Creates the font wrapper.
	/// </summary>
	/// <param name="font">The font.</param>
	/// <returns>An instance.</returns>
	public static FontWrapper createFontWrapper(DocumentHost font)
	{
		// Only an EditableFont can be wrapped; anything else gets a NullFontWrapper rather than
		// null.
		if (TypeHelper.isInstance(font.getFontProgram(), EditableFont.class))
		{
			return new FontWrapperImpl(TypeHelper.cast(font.getFontProgram(), EditableFont.class));
		}
		else
		{
			return new NullFontWrapper();
		}
	}

	/// <summary>
	/// Creates the font wrapper from object.
	/// </summary>
	/// <param name="fontObject">The font object.</param>
	/// <returns>An instance.</returns>
	public static FontWrapper createFontWrapperFromObject(FontProgram fontObject)
	{
		if (TypeHelper.isInstance(fontObject, EditableFont.class))
		{
			return new FontWrapperImpl(TypeHelper.cast(fontObject, EditableFont.class));
		}
		else
		{
			return new NullFontWrapper();
		}
	}

	/// <summary>
	/// Creates an instance.
	/// </summary>
	/// <param name="context">The mapping context.</param>
	/// <param name="resourceName">The resource name.</param>
	/// <returns>An instance.</returns>
	public static TextWriter createTextWriter(MappingContext context, String resourceName)
	{
		// Unlike createFontHandler, any Type0 font gets a Type0TextWriter here, whatever its
		// descendant's subtype and even without a descendant.
		if (TypeHelper.isInstance(context.getSource().getFont(), Type0Font.class))
		{
			return new Type0TextWriter(context, resourceName);
		}
		else if (TypeHelper.isInstance(context.getSource().getFont(), TrueTypeFont.class))
		{
			return new SimpleTextWriter(context, resourceName);
		}
		else
		{
			return new NullTextWriter();
		}
	}

	/// <summary>
	/// Creates a font handler.
	/// </summary>
	/// <param name="context">The mapping context.</param>
	/// <returns>An instance.</returns>
	public static FontHandler createFontHandler(MappingContext context)
	{
		DocumentHost font = context.getSource().getFont();
		if (TypeHelper.isInstance(font, Type0Font.class))
		{
			return createCidHandler(TypeHelper.cast(font, Type0Font.class), context);
		}
		else if (TypeHelper.isInstance(font, TrueTypeFont.class))
		{
			return new SimpleFontHandler(context);
		}
		else
		{
			return new NullFontHandler();
		}
	}

	private static FontHandler createCidHandler(Type0Font source, MappingContext context)
	{
		Type0Font font = TypeHelper.cast(source, Type0Font.class);
		// A Type0 font without a descendant font cannot be handled.
		if (font.getDescendantFont() == null)
		{
			return new NullFontHandler();
		}

		// Only a CIDFontType2 descendant, the TrueType-based CID font kind in PDF, gets a
		// CidFontHandler. Any other subtype, such as CIDFontType0, falls to the default.
		switch (CID_FONT_TYPE2.indexOf(font.getDescendantFont().getSubtype().getName().toString()))
		{
			case 0:
				return new CidFontHandler(font, context);
			default:
				return new NullFontHandler();
		}
	}

	/// <summary>
	/// Creates the subset collector.
	/// </summary>
	/// <param name="document">The document.</param>
	/// <param name="cidFonts">The cid fonts.</param>
	/// <param name="errorLog">The error log.</param>
	/// <returns>An instance.</returns>
	public static SubsetCollector createSubsetCollector(IDocument document,
		GenericDictionary<Integer, PageTextCollector> cidFonts, ErrorLog errorLog)
	{
		return new SubsetCollector(document, cidFonts, errorLog);
	}

	public static ResourceWriter createResourceWriter(MappingContext context)
	{
		return new ResourceWriterImpl(context);
	}

	public static NameWriter createNameWriter(MappingContext context, String resourceName)
	{
		return new NameWriterImpl(context, resourceName);
	}

	public static DefaultCopier createDefaultCopier()
	{
		return new DefaultCopierImpl();
	}
}
