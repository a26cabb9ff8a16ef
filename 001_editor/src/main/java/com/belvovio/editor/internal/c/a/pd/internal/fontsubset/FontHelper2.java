/*
 * Maps characters to glyph keys for several PDF font kinds, converts font programs into editable
 * TrueType fonts, and embeds them as new Type0/CID fonts on a mapping context's source. Glyph
 * lookups try an EditableFont program's charset first when it has a cmap table, then fall back to
 * the file's cmap and encoding for OpenType programs, and return a LongValue of 0 where nothing
 * maps. The embedding methods take resources from the first page listed by the context's source,
 * build a CidFont wrapped in a Type0Font, embed the program through FontProgramFactory and store
 * the result with setTargetFont. correctGlyphWidths chains embedCidFont with collectGlyphWidths,
 * which reads the font context that applyCidFontResource stores. All members are static.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontsubset;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.LoadOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.BaseFont;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontContext;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontFormat;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.LongValue;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphName;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.NameId;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.PdfBridge;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.OpenTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram3;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.CidFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.CidSystemInfo;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DescendantFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontResource;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type3Font;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.common.LogHelper;
import com.belvovio.editor.internal.pdf.internal.font.FontProgramFactory;
import com.belvovio.editor.internal.pdf.internal.font.FontUtils;
import com.belvovio.editor.internal.c.a.pd.internal.embedding.GlyphRecord;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.mapping.GlyphInfo;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.MappingContext;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.PageTextCollector;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.resources.ResourceDictionary;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FontHelper2
{

	/**
	 * Used only by embedTrueTypeFont, to record a failed post table load without stopping the
	 * embedding.
	 */
	private static final Logger logger = LogHelper.createLogger(FontHelper2.class.getName());

	/**
	 * True for null, for the zero glyph value and for the name returned by GlyphName.getNotdef, so
	 * a lookup result of any of these counts as no real glyph.
	 */
	public static boolean isEmptyOrUndefined(GlyphKey glyph)
	{
		return glyph == null || GlyphKey.areEqual(glyph, LongValue.getZero()) || GlyphKey.areEqual(glyph, GlyphName.getNotdef());
	}

	/**
	 * Same test as isEmptyOrUndefined but without the null guard, so a null glyph goes straight to
	 * GlyphKey.areEqual.
	 */
	public static boolean isEmptyValue(GlyphKey glyph)
	{
		return GlyphKey.areEqual(glyph, LongValue.getZero()) || GlyphKey.areEqual(glyph, GlyphName.getNotdef());
	}

	/**
	 * Cases are tried in order: an editable program with a cmap table answers through its charset;
	 * an editable program without one yields a width or 0; an OpenType program goes through
	 * resolveGlyph; anything else yields 0.
	 */
	public static GlyphKey getGlyphFromChar(Type0Font file, char value)
	{

		EditableFont editable = TypeHelper.getAs(file.getFontProgram(), EditableFont.class);

		if (editable != null)
		{
			if (editable.getTables().getCmap() != null)
				return editable.getCharset().getGlyphKey(value);
			else
			{
				// Without a cmap table in the program, an embedded file with a cmap yields a
				// LongValue holding the descendant font's width for the mapped code, or 0 when the
				// descendant has no widths.
				if (file.getCmap() != null && file.isEmbedded())
				{
					int width = 0;
					long charCode = file.getCmap().getMapping().getCodePoint(value);
					if (file.getDescendantFont().getWidths() != null)
						width = file.getDescendantFont().getWidths().getWidth(TypeHelper.toRadix(charCode, 10));
					return new LongValue(width);
				}

				// A file that is not embedded or has no cmap gives 0 here.
				return new LongValue(0L);
			}
		}

		// Reached only when the program is not an EditableFont, so resolveGlyph can rely on the
		// program being an OpenTypeFont.
		OpenTypeFont openType = TypeHelper.getAs(file.getFontProgram(), OpenTypeFont.class);
		if (openType != null)
			return resolveGlyph(file, value);

		return new LongValue(0L);
	}

	/**
	 * Follows the same case order as getGlyphFromChar, but all checks use the given program
	 * instead of the file's own; the file still supplies the cmap, embedding state, descendant
	 * widths and encoding.
	 */
	public static GlyphKey getGlyphFromCharWithResources(Type0Font file, FontProgram resources, char value)
	{

		EditableFont editable = TypeHelper.getAs(resources, EditableFont.class);

		if (editable != null)
		{
			if (editable.getTables().getCmap() != null)
				return editable.getCharset().getGlyphKey(value);
			else
			{
				if (file.getCmap() != null && file.isEmbedded())
				{
					int width = 0;
					long charCode = file.getCmap().getMapping().getCodePoint(value);
					if (file.getDescendantFont().getWidths() != null)
						width = file.getDescendantFont().getWidths().getWidth((int) charCode);
					return new LongValue(width);
				}

				return new LongValue(0L);
			}
		}

		OpenTypeFont openType = TypeHelper.getAs(resources, OpenTypeFont.class);
		if (openType != null)
			return resolveGlyphByEncoding(file, openType, value);

		return new LongValue(0L);
	}

	/**
	 * For TrueType files a glyph is found only through an EditableFont program with a cmap table;
	 * every other case returns 0.
	 */
	public static GlyphKey getCidGlyphFromChar(TrueTypeFont file, char value)
	{
		EditableFont editable = TypeHelper.getAs(file.getFontProgram(), EditableFont.class);

		if (editable != null && editable.getTables().getCmap() != null)
			return editable.getCharset().getGlyphKey(value);

		return new LongValue(0L);
	}

	/**
	 * Same rule as getCidGlyphFromChar, checked against the given program rather than the file's
	 * own.
	 */
	public static GlyphKey getCidGlyphWithResources(TrueTypeFont file, FontProgram resources, char value)
	{
		EditableFont editable = TypeHelper.getAs(resources, EditableFont.class);

		if (editable != null && editable.getTables().getCmap() != null)
			return editable.getCharset().getGlyphKey(value);

		return new LongValue(0L);
	}

	/**
	 * Without a descriptor the font counts as non-symbolic; otherwise the result is true exactly
	 * when the flag bit with value 4 is set.
	 */
	public static boolean isSymbolicFont(DocumentHost file)
	{
		if (file.getFontDescriptor() == null)
			return false;

		return (file.getFontDescriptor().getFlags() & 0x4) == 0 ? (false) : (true);
	}

	/**
	 * Unlike the other lookups, the fallback for a program that is not a FontProgram3 is the
	 * notdef name, not 0.
	 */
	public static GlyphKey getType3Glyph(Type3Font file, char value)
	{
		FontProgram3 type3 = TypeHelper.getAs(file.getFontProgram(), FontProgram3.class);

		if (type3 != null)
			return type3.getCharset().getGlyphKey(value);

		return GlyphName.getNotdef();
	}

	/**
	 * Converts the source program to an editable TTF, then copies bounds, angle and weight into
	 * the new info and records the same weight and angle as the originals. The source must be a
	 * BaseFont for the cast to succeed. Weight and the angle, converted to radians, are rounded to
	 * 14 places before being written into the trailer table.
	 */
	public static EditableFont createEmbeddedFont(DocumentHost file, FontProgram source)
	{
		EditableFont destination = (EditableFont) PdfBridge.convert(FontFormat.TTF, (BaseFont) source,
				(new LoadOptions2(true)));
		destination.getInfo().setBounds(source.getInfo().getBounds());
		destination.getInfo().setAngle(source.getInfo().getAngle());
		destination.getInfo().setWeight(source.getInfo().getWeight());
		destination.getInfo().setOriginalWeight(source.getInfo().getWeight());
		destination.getInfo().setOriginalAngle(source.getInfo().getAngle());
		PdfBridge.applyWeight(destination.getTables().getTrailer(),
				TypeHelper.roundTo((double) source.getInfo().getWeight(), 14));
		PdfBridge.applyAngle(destination.getTables().getTrailer(),
				TypeHelper.roundTo(MathUtil.toRadians(source.getInfo().getAngle()), 14));
		// The font name comes from the file's name after normalizing, not from the source program.
		PdfBridge.setFontName((BaseFont) destination, FontResource.normalizeName(file.getFontName()));

		// Both the family and the unique font id name entries receive the destination's own unique
		// id; only the description is taken from the file.
		PdfBridge.setNameEntry(destination.getTables().getProperties(), NameId.FontFamily,
				destination.getUniqueId());
		PdfBridge.setNameEntry(destination.getTables().getProperties(), NameId.UniqueFontId,
				destination.getUniqueId());
		PdfBridge.setNameEntry(destination.getTables().getProperties(), NameId.Description,
				file.getDescription());

		return destination;

	}

	/**
	 * Same steps as createEmbeddedFont with the file's own font program as the source; changes to
	 * the metric copying need to be made in both.
	 */
	public static EditableFont createEmbeddedFontFromSource(DocumentHost file)
	{
		EditableFont destination = (EditableFont) PdfBridge.convert(FontFormat.TTF, (BaseFont) file.getFontProgram(),
				(new LoadOptions2(true)));
		destination.getInfo().setBounds(file.getFontProgram().getInfo().getBounds());
		destination.getInfo().setAngle(file.getFontProgram().getInfo().getAngle());
		destination.getInfo().setWeight(file.getFontProgram().getInfo().getWeight());
		destination.getInfo().setOriginalWeight(file.getFontProgram().getInfo().getWeight());
		destination.getInfo().setOriginalAngle(file.getFontProgram().getInfo().getAngle());
		PdfBridge.applyWeight(destination.getTables().getTrailer(),
				TypeHelper.roundTo((double) file.getFontProgram().getInfo().getWeight(), 14));
		PdfBridge.applyAngle(destination.getTables().getTrailer(),
				TypeHelper.roundTo(MathUtil.toRadians(file.getFontProgram().getInfo().getAngle()), 14));
		PdfBridge.setFontName((BaseFont) destination, FontResource.normalizeName(file.getFontName()));

		PdfBridge.setNameEntry(destination.getTables().getProperties(), NameId.FontFamily,
				destination.getUniqueId());
		PdfBridge.setNameEntry(destination.getTables().getProperties(), NameId.UniqueFontId,
				destination.getUniqueId());
		PdfBridge.setNameEntry(destination.getTables().getProperties(), NameId.Description,
				file.getDescription());

		return destination;
	}

	/**
	 * Two zero checks end early: a character whose cmap code is zero, and a code the encoding maps
	 * to glyph index 0. With a glyph table the index is looked up through the charset; otherwise
	 * it is returned as is, so code 65 mapped to index 36 without a glyph table gives
	 * LongValue(36). The program is not null-checked; getGlyphFromChar calls this only after
	 * confirming an OpenTypeFont.
	 */
	private static GlyphKey resolveGlyph(Type0Font file, char value)
	{
		long charCode = file.getCmap().getMapping().getCodePoint(value);
		if (TypeHelper.parseRadix(charCode, 10) == 0)
			return new LongValue(0L);

		int index = file.getEncoding().getMapping().getGlyphIndex(charCode);
		if (index == 0)
			return new LongValue(0L);

		OpenTypeFont type = TypeHelper.getAs(file.getFontProgram(), OpenTypeFont.class);
		GlyphKey idx = null;
		if (type.hasGlyphTable())
			idx = type.getCharset().getGlyphKey((char) index);
		else
			idx = new LongValue(index);

		return idx;
	}

	/**
	 * Same two-step lookup as resolveGlyph, but the OpenType program is passed in instead of being
	 * read from the wrapper.
	 */
	private static GlyphKey resolveGlyphByEncoding(Type0Font wrapper, OpenTypeFont source, char value)
	{
		long charCode = wrapper.getCmap().getMapping().getCodePoint(value);
		// only the low 32 bits carry the character code
		if ((charCode & 0xffffffffL) == 0L)
			return new LongValue(0L);

		int index = wrapper.getEncoding().getMapping().getGlyphIndex(charCode);
		if (index == 0)
			return new LongValue(0L);

		GlyphKey idx = null;
		if (source.hasGlyphTable())
			idx = source.getCharset().getGlyphKey((char) index);
		else
			idx = new LongValue(index);

		return idx;
	}

	/**
	 * Builds a CidFont from the source in the resources of the first page listed by the context's
	 * source, wraps it in a Type0Font, embeds the program and installs it as the target font. The
	 * page number array must not be empty. Each failure is reported and returns without setting a
	 * target font.
	 */
	public static void embedTrueTypeFont(MappingContext context, EditableFont source)
	{
		ResourceDictionary localResources = InternalHelper.getResourceDictionary(context.getFallback().getDocument().getPages()
				.get_Item(context.getSource().getPageNumbers()[0]).getResources());

		try
		{
			// A failed post table load is logged and ignored; the CidFont is still built from the
			// program.
			source.getTables().getPost().load();
		}
		catch (RuntimeException ex1)
		{
			logger.log(Level.INFO, "Exception occur", ex1);
			DebugUtil.logError(ex1);
		}

		DescendantFont descriptor;
		try
		{
			descriptor = new CidFont(localResources, source);
		}
		catch (RuntimeException ex2)
		{
			// Reports the failure under the fixed report code with the original font name, marked
			// with true as the last argument.
			context.getEncoding().reportError("Error", "6.3.5", context.getSource().getFont().getFontName(),
					context.getFontId(),
					StringUtil.format("Creation of new font, based on original \"{0}\" failed",
							new Object[] { context.getSource().getFont().getFontName() }),
					true);
			return;
		}

		Type0Font target = new Type0Font(descriptor);

		// The cache's font entries info is initialized once, with the unique id of the first font
		// embedded while it is uninitialized; later calls leave it unchanged.
		if (!context.getFallback().getDocument().getEngineDoc().getSettings().getCache()
				.getFontEntries().getInfo().isInitialized())
			context.getFallback().getDocument().getEngineDoc().getSettings().getCache()
					.getFontEntries().getInfo().initialize(descriptor.getFontProgram().getUniqueId());

		// Metrics are reset before the program is embedded into the Type0 font.
		target.resetMetrics();

		try
		{
			// After embedding, the descriptor is finished and then closed; it must be a
			// FontResource for these casts. Any runtime failure in this block reports the same
			// error as a failed construction.
			FontProgramFactory.create(context.getFallback().getCache())
					.embed(target, source);

			((FontResource) descriptor).finish();
			((FontResource) descriptor).close();
		}
		catch (RuntimeException ex3)
		{
			context.getEncoding().reportError("Error", "6.3.5", context.getSource().getFont().getFontName(),
					context.getFontId(),
					StringUtil.format("Creation of new font, based on original \"{0}\" failed",
							new Object[] { context.getSource().getFont().getFontName() }),
					true);
			return;
		}

		context.getSource().setTargetFont(target);
	}

	/**
	 * Results come back through single-element arrays. type0Font[0] is cleared first, so a caller
	 * keeps null there if CidFont construction fails. Failures are thrown as
	 * FontEmbeddingException instead of being reported.
	 */
	public static void embedCidFont(MappingContext context, FontProgram source, Type0Font[] type0Font,
			CidFont[] cidFont)
	{
		type0Font[0] = null;
		ResourceDictionary localResources = InternalHelper.getResourceDictionary(context.getFallback().getDocument().getPages()
				.get_Item(context.getSource().getPageNumbers()[0]).getResources());

		DocumentHost ext = context.getSource().getFont();

		try
		{
			cidFont[0] = new CidFont(localResources, source);
		}
		catch (RuntimeException e)
		{
			throw new FontEmbeddingException("Error create CIDFont", e);
		}
		type0Font[0] = new Type0Font(cidFont[0]);

		// The program is embedded only when the source's font was embedded; otherwise the new
		// Type0 font is still set as the target without embedding.
		if (ext.isEmbedded())
		{
			if (!context.getFallback().getDocument().getEngineDoc().getSettings().getCache()
					.getFontEntries().getInfo().isInitialized())
				context.getFallback().getDocument().getEngineDoc().getSettings().getCache()
						.getFontEntries().getInfo().initialize(cidFont[0].getFontProgram().getUniqueId());

			type0Font[0].resetMetrics();
			try
			{
				FontProgramFactory.create(context.getFallback().getCache())
						.embed(type0Font[0], source);

				cidFont[0].finish();
				cidFont[0].close();
			}
			catch (RuntimeException e)
			{
				throw new FontEmbeddingException("Error with font embedding", e);
			}
		}

		context.getSource().setTargetFont(type0Font[0]);
	}

	/**
	 * Creates a CID font through embedCidFont, then writes every collected glyph width into its
	 * width metrics. Any failure during creation is reported under the given report code and ends
	 * the call before widths are touched.
	 */
	public static void correctGlyphWidths(MappingContext context, FontEncoding font, FontProgram source,
			String report_code)
	{
		Type0Font type0Cid = null;
		CidFont cid = null;

		try
		{
			// The arrays carry embedCidFont's out-values back into the local variables.
			Type0Font[] type0Ref = new Type0Font[] { type0Cid };
			CidFont[] cidRef = new CidFont[] { cid };
			embedCidFont(context, source, type0Ref, cidRef);
			type0Cid = type0Ref[0];
			cid = cidRef[0];
		}
		catch (FontEmbeddingException e)
		{
			context.getEncoding().reportError("Error", report_code, font.getSourceName(),
					context.getFontId(),
					StringUtil.format("Unable to correct glyph widths for font \"{0}\"", new Object[] { font.getFontName() }),
					true);
			return;
		}
		catch (RuntimeException e)
		{
			context.getEncoding().reportError("Error", report_code, font.getSourceName(),
					context.getFontId(),
					StringUtil.format("Unable to correct glyph widths for font \"{0}\"", new Object[] { font.getFontName() }),
					true);
			return;
		}

		List<GlyphRecord> widths = collectGlyphWidths(context.getSource());

		// Each record's getStyle value is the key and its getScale value the width passed to
		// setWidth.
		for (GlyphRecord width : widths)
			cid.getWidthMetrics().setWidth(width.getStyle(), width.getScale());
	}

	/**
	 * Reads the font context that applyCidFontResource stores on the collector. A glyph info
	 * without a glyph is filled in from the charset by its code, and setGlyph changes the
	 * collector's own entry; codes with no LongValue glyph or glyph zero are skipped. Widths are
	 * converted to thousandths before a record is built.
	 */
	public static List<GlyphRecord> collectGlyphWidths(PageTextCollector destination)
	{
		FontProgram source = destination.getFontContext();

		List<GlyphRecord> glyphs = new ArrayList<GlyphRecord>();
		for (GlyphInfo info : destination.getGlyphs())
		{
			if (info.getGlyph() == null)
			{
				LongValue num = TypeHelper.getAs(source.getCharset()
						.getGlyphKey((char) info.getCode()), LongValue.class);
				if (num == null || GlyphKey.areEqual(num, LongValue.getZero()))
					continue;

				info.setGlyph(num);
			}

			double width = FontUtils.getGlyphWidth(source, info.getGlyph());
			// Glyphs for which DebugUtil.isWithin(width, -1, 0.1) holds get no record.
			if (DebugUtil.isWithin(width, -1, 0.1))
				continue;

			double milli = FontUtils.toThousandths(width, source);

			// The glyph must be a LongValue here for the cast; entries filled at the step above
			// always are.
			GlyphRecord item = new GlyphRecord((int) info.getCode(), milli, info.getGlyph(),
					(int) (long) ((LongValue) info.getGlyph()).getValue());
			glyphs.add(item);
		}
		return glyphs;
	}

	/**
	 * A Type0Font is returned directly, a CidFont yields its encoding cast to Type0Font, and any
	 * other kind yields null.
	 */
	public static Type0Font getFontFromObject(DocumentHost source)
	{
		Type0Font target = TypeHelper.getAs(source, Type0Font.class);
		if (target == null && TypeHelper.isInstanceOf(source, CidFont.class))
		{
			target = (Type0Font) ((CidFont) source).getEncoding();
		}
		return target;
	}

	/**
	 * True only when the encoding is a name equal to one of the three listed; a missing or
	 * non-name encoding gives false.
	 */
	public static boolean isStandardEncoding(FontEncoding source)
	{
		if (source.getEncodingName() == null)
			return false;
		if (!source.getEncodingName().isNamed())
			return false;

		boolean standard = StringUtil.equals(source.getEncodingName().toString(), "WinAnsiEncoding")
				|| StringUtil.equals(source.getEncodingName().toString(), "MacRomanEncoding")
				|| StringUtil.equals(source.getEncodingName().toString(), "MacExpertEncoding");
		return standard;
	}

	/**
	 * True only for the Adobe registry with one of the four listed orderings; a missing system
	 * info, registry or ordering gives false.
	 */
	public static boolean isAdobeCjkFont(Type0Font source)
	{
		CidSystemInfo info = source.getDescendantFont().getCidSystemInfo();
		if (info == null || info.getRegistry() == null || info.getOrdering() == null)
			return false;

		if (!StringUtil.equals(info.getRegistry().getName(), "Adobe"))
			return false;

		String order = info.getOrdering().getName();

		return StringUtil.equals(order, "GB1") || StringUtil.equals(order, "CNS1")
				|| StringUtil.equals(order, "Japan1") || StringUtil.equals(order, "Korea1");
	}

	/**
	 * Null arguments give false; otherwise compares the object's base font with the name.
	 */
	public static boolean equalsFontName(PageObject source, String fontName)
	{
		if (source == null || fontName == null)
			return false;

		return StringUtil.equals(source.getBaseFont(), fontName);
	}

	/**
	 * Null arguments give false; unlike equalsFontName, this compares the font family.
	 */
	public static boolean matchesBaseName(PageObject source, String fontBaseName)
	{
		if (source == null || fontBaseName == null)
			return false;

		return StringUtil.equals(source.getFontFamily(), fontBaseName);
	}

	/**
	 * True only when the file is a TrueTypeFont whose program format is neither TTF nor OTF.
	 */
	public static boolean isNonTrueTypeCidFont(DocumentHost file, FontContext type)
	{
		if (TypeHelper.isInstanceOf(file, TrueTypeFont.class))
			if (type.getFormat() != FontFormat.TTF && type.getFormat() != FontFormat.OTF)
				return true;

		return false;
	}

	/**
	 * Gets or creates the cached stream for this font and program, sets the dirty flag if it is
	 * not already set, marks the source as used, applies the font to the source's encoded text and
	 * stores the stream on the source.
	 */
	public static void applyFontResource(FontEncoding destination, FontProgram source, MappingContext context)
	{
		ContentStream stream = context.getFallback().getFontCache()
				.getOrCreate((DocumentHost) destination, source);

		if (!context.getFallback().getSettingsFlag().isDirty())
			context.getFallback().getSettingsFlag().setDirty(true);

		context.getSource().getUsageFlag().setUsed(true);
		context.getFallback().getApplier().apply(destination, source,
				context.getSource().getOrCreateEncodedText(), context.getSource());
		context.getSource().setFontResource(stream);
	}

	/**
	 * Same steps as applyFontResource, and it also stores the program as the source's font
	 * context, which collectGlyphWidths later reads.
	 */
	public static void applyCidFontResource(CidFont destination, FontProgram source, MappingContext context)
	{
		ContentStream stream = context.getFallback().getFontCache()
				.getOrCreate((DocumentHost) destination, source);

		if (!context.getFallback().getSettingsFlag().isDirty())
			context.getFallback().getSettingsFlag().setDirty(true);

		context.getSource().getUsageFlag().setUsed(true);
		context.getFallback().getApplier().apply(destination, source,
				context.getSource().getOrCreateEncodedText(), context.getSource());
		context.getSource().setFontResource(stream);
		context.getSource().setFontContext(source);
	}

	/**
	 * Returns null unless the file's program is editable and has tables with head, post, OS/2 and
	 * properties; only then is descriptor creation delegated to PdfObjectFactory.
	 */
	public static FontDescriptor createCidFontDescriptor(TrueTypeFont file, boolean forceNonSymbolic)
	{
		EditableFont font = TypeHelper.getAs(file.getFontProgram(), EditableFont.class);
		if (font == null)
			return null;
		if (font.getTables() == null)
			return null;
		if (font.getTables().getHead() == null)
			return null;
		if (font.getTables().getPost() == null)
			return null;
		if (font.getTables().getOs2() == null)
			return null;
		if (font.getTables().getProperties() == null)
			return null;

		return PdfObjectFactory.createFontDescriptor(font, file, forceNonSymbolic);
	}

	/**
	 * Same checks as createCidFontDescriptor, applied to the given program instead of the file's
	 * own.
	 */
	public static FontDescriptor createFontDescriptor(DocumentHost file, FontProgram source,
			boolean forceNonSymbolic)
	{
		EditableFont font = TypeHelper.getAs(source, EditableFont.class);
		if (font == null)
			return null;
		if (font.getTables() == null)
			return null;
		if (font.getTables().getHead() == null)
			return null;
		if (font.getTables().getPost() == null)
			return null;
		if (font.getTables().getOs2() == null)
			return null;
		if (font.getTables().getProperties() == null)
			return null;

		return PdfObjectFactory.createFontDescriptor(font, file, forceNonSymbolic);
	}
}
