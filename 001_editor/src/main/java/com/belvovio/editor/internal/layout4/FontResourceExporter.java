/*
 * Exports the fonts a document uses as web font resources and builds the matching @font-face
 * rules. collectFontResources walks the document with a collector and must run before
 * buildFontResources or addFont, which both use that collector. For each collected face,
 * buildFontResources decides on subsetting and lets an optional font-saving callback cancel or
 * rename the export. It then resolves a URI, writes the font data to a container part, a base64
 * data URI, a callback stream or a file, and records font-face styles for the family's aliases.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.FileDictionarySource;
import com.belvovio.editor.internal.support.internal.FontEntry3;
import com.belvovio.editor.internal.support.internal.FontRunInfo;
import com.belvovio.editor.internal.support.internal.GlyphSource;
import com.belvovio.editor.internal.support.internal.ItemList;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UriHelper;

import java.util.HashMap;
import java.util.Map;

final class FontResourceExporter extends FileLocation
{
	/**
	 * Optional; when set, it supplies every font URI instead of resolving the desired file name
	 * against the output location.
	 */
	private KindleResourceNamer urlResolver;
	private Document document;
	private HtmlSaveOptions saveOptions;
	/**
	 * Created by collectFontResources and null until then, so buildFontResources and addFont
	 * depend on that call coming first.
	 */
	private FontRunCollector resourceCollector;

	FontResourceExporter(String fileName, ElementList2 outputList,
						 String outputFolderName, String outputUriFolderName, String outputPrefix,
						 boolean importImageFromDrawingMLEnabled, boolean browserVersionColorPickerEnabled,
						 KindleResourceNamer urlResolver, Document document, HtmlSaveOptions saveOptions) throws Exception
	{
		super(fileName, outputList, outputFolderName, outputUriFolderName, outputPrefix,
			importImageFromDrawingMLEnabled, browserVersionColorPickerEnabled);

		this.urlResolver = urlResolver;
		this.document = document;
		this.saveOptions = saveOptions;
	}

	final void collectFontResources() throws Exception
	{
		resourceCollector = new FontRunCollector(new FontFamilyResolver(document, saveOptions));
		document.accept(resourceCollector);
	}

	final FontFaceCss[] buildFontResources() throws Exception
	{
		ItemList<CssStyle> fontFaceDeclarations = new ItemList<>();
		HashMap<String, String> urlIndices = new HashMap<String, String>();
		IFontSavingCallback fontSavingCallback = saveOptions.getFontSavingCallback();
		int fontSubsettingSizeThreshold = saveOptions.getFontResourcesSubsettingSizeThreshold();
		// Subsetting is considered only with a callback or a threshold strictly between zero and
		// Integer.MAX_VALUE.
		boolean allowSubsetting = fontSavingCallback != null || (fontSubsettingSizeThreshold > 0 && fontSubsettingSizeThreshold < Integer.MAX_VALUE);

		for (Map.Entry<String, FontRunInfo> pair : resourceCollector.getFontFaces())
		{
			String familyName = pair.getKey();
			FontRunInfo fontRun = pair.getValue();
			FontEntry3 selectedFont = fontRun.getGlyphSource().getFontEntry();
			int fontStyle = selectedFont.getStyle();
			boolean isBold = (fontStyle & 1) != 0;
			boolean isItalic = (fontStyle & 2) != 0;
			String fontFileName = selectedFont.getFileName();

			// URIs are cached by font file name; an entry whose file already has a cached URI is
			// skipped entirely, producing no second file and no further font-face rule.
			String uri = MapUtil.getValue(urlIndices, fontFileName);
			if (uri == null)
			{
				// Without subsetting or a file name the size is taken as 1, so the threshold
				// comparison alone decides; otherwise the real size counts, e.g. 5000 bytes
				// against a threshold of 1000 needs subsetting.
				int fontDataSize = allowSubsetting && StringUtils.hasText(fontFileName)
					? selectedFont.getFontData().length : 1;
				boolean isSubsettingNeeded = fontDataSize > fontSubsettingSizeThreshold;

				// A subset is written under a .ttf name, e.g. a key ending in .ttc becomes the
				// same name ending in .ttf.
				if (isSubsettingNeeded && StringUtils.areEqual(PathHelper.getExtension(familyName), ".ttc"))
					familyName = PathHelper.changeExtension(familyName, ".ttf");

				// A non-empty base URI is joined with a dot, e.g. base doc and family Arial.ttf
				// give doc.Arial.ttf.
				String desiredFontFileName = this.getBaseUri().length() > 0
					? StringFormatter.format("{0}.{1}", this.getBaseUri(), familyName) : familyName;
				FontSavingArgs args = null;
				if (fontSavingCallback != null)
				{
					// The callback sees the computed size, subsetting decision and file name, and
					// may cancel the export or override the last two.
					args = new FontSavingArgs(document, selectedFont.getFamilyName(), isBold, isItalic, fontFileName, fontDataSize, isSubsettingNeeded, desiredFontFileName);
					fontSavingCallback.fontSaving(args);
					if (!args.isExportNeeded())
						continue;

					isSubsettingNeeded = args.isSubsettingNeeded();
					desiredFontFileName = args.getFontFileName();

					if (this.getBaseLocation() != null && args.hasFontStream())
						throw new IllegalStateException("FontStream cannot be specified. When saving to one of the container formats based on HTML (e.g. EPUB or MHTML), all subsidiary parts must be encapsulated into the output package.");
				}

				uri = urlResolver != null
					? urlResolver.getResourceUri() : this.resolvePath(desiredFontFileName);

				// For MHTML with CID URLs enabled, a URI without a scheme becomes a content-id
				// reference, e.g. fonts/a.ttf becomes cid:fonts/a.ttf.
				if (this.saveOptions.getSaveFormat() == SaveFormat.MHTML &&
					this.saveOptions.getExportCidUrlsForMhtmlResources() &&
					!UriHelper.hasScheme(uri))
				{
					uri = new StringBuilder("cid:").append(uri).toString();
				}

				// Only URIs of whole fonts are cached; subset fonts are written again for each
				// face that uses them.
				if (!isSubsettingNeeded)
					MapUtil.putValue(urlIndices, fontFileName, uri);

				OutputHandle outputHandle = null;

				if (args != null && args.hasFontStream())
					outputHandle = args.getOutputHandle();

				// Destinations are tried in order: a container package part, a base64 data URI
				// that replaces the resolved URI, a stream supplied by the callback, and finally a
				// file under the output folder, which is created if needed.
				if (this.getBaseLocation() != null)
				{
					ByteStream2 fontData = new ByteStream2();
					writeFontData(fontRun.getGlyphSource(), isSubsettingNeeded, fontData);
					this.getBaseLocation().add(new ResourcePart("application/octet-stream", desiredFontFileName, fontData));
				}
				else if (this.saveOptions.getExportFontsAsBase64())
				{
					ByteStream2 fontData = new ByteStream2();
					writeFontData(fontRun.getGlyphSource(), isSubsettingNeeded, fontData);
					uri = new StringBuilder("data:application/x-font-ttf;base64,")
						.append(MapUtil.toBase64(fontData.getBuffer(), 0, (int) fontData.getLength())).toString();
				}
				else if (outputHandle != null)
				{
					this.getBaseLocation();
					writeFontData(fontRun.getGlyphSource(), isSubsettingNeeded, outputHandle.getStream());
				}
				else
				{
					this.ensureDirectory();
					FileDictionarySource fontFileStream = MapUtil.createFile(this.combinePath(desiredFontFileName));
					try
					{
						writeFontData(fontRun.getGlyphSource(), isSubsettingNeeded, fontFileStream);
					}
					finally
					{
						// Closed in finally so the file handle is released even when writing
						// fails.
						fontFileStream.close();
					}
				}

				// Finishes the callback's stream whenever one was supplied, whichever branch wrote
				// the data.
				if (outputHandle != null)
					outputHandle.finish();

				addFontFace(fontFaceDeclarations, resourceCollector.getFontNames(),
					selectedFont.getFamilyName(), isBold, isItalic, uri);
			}
		}

		FontFaceCss[] result = new FontFaceCss[fontFaceDeclarations.getCount()];
		for (int i = 0; i < fontFaceDeclarations.getCount(); i++)
		{
			result[i] = new FontFaceCss(fontFaceDeclarations.getAt(i).toRules());
		}

		return result;
	}

	/**
	 * Registers one more font run with the collector; collectFontResources must have run first.
	 */
	final void addFont(String inspectedFont, FontEntry3 fontInfo, boolean substitutionEnabled)
	{
		resourceCollector.addFontRun(fontInfo, inspectedFont, substitutionEnabled);
	}

	/**
	 * Adds one style per alias in fontNames whose value equals fontName, keyed as name++N with N =
	 * 1 for bold plus 2 for italic, e.g. Arial++3 for bold italic; a key already present keeps its
	 * first style.
	 */
	private static void addFontFace(ItemList<CssStyle> fonts, Map<String, String> fontNames,
		String fontName, boolean isBold, boolean isItalic, String uri)
	{
		for (Map.Entry<String, String> pair : fontNames.entrySet())
		{
			if (StringUtils.areEqual(fontName, pair.getValue()))
			{
				String name = pair.getKey();
				CssStyle newFont = new CssStyle();
				newFont.putFontFamily(name);
				if (isBold)
					newFont.putString("font-weight", "bold");
				if (isItalic)
					newFont.putString("font-style", "italic");
				newFont.putKeyword("src", uri);
				String idx = StringFormatter.format("{0}++{1}", name, (isBold ? 1 : 0) + (isItalic ? 2 : 0));
				if (!fonts.containsKey(idx))
					fonts.add(idx, newFont);
			}
		}
	}

	/**
	 * Writes either a subset produced by the glyph source or a copy of the whole font data into
	 * resultStream, which this method leaves open.
	 */
	private static void writeFontData(GlyphSource font, boolean isSubsettingNeeded, DataStream resultStream) throws Exception
	{
		if (isSubsettingNeeded)
			font.writeSubset(resultStream);
		else
		{
			DataStream fontStream = new com.belvovio.editor.internal.c.a.i.system.io.MemoryStream(font.getFontEntry().getFontData());
			try
			{
				MapUtil.copyStream(fontStream, resultStream);
			}
			finally
			{
				if (fontStream != null)
					fontStream.close();
			}
		}
	}
}
