/*
 * Picks, loads, substitutes and embeds fonts so that text can be encoded for a PDF page. Matching
 * moves outward in stages. Fonts already named in a page's resources are tried by encoding the
 * text. Next, registered fonts are searched in a fixed family order by checking every character
 * against each font's encoding. Finally, configured substitutions in the shared font registry may
 * replace the chosen program. Results come back through one-element arrays that the methods
 * overwrite, and two static settings (the fallback font list and the font mode) shared by all
 * callers change how the family search runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontselection;

import com.belvovio.editor.internal.c.a.pd.Font;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.TextDefaults;
import com.belvovio.editor.internal.c.a.pd.TextEditOptions;
import com.belvovio.editor.internal.c.a.pd.exceptions.FontNotFoundException;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontContext;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontSource;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontFormat;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.LongValue;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphName;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.PdfCatalog;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EmbeddedFontSource;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.CmapEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EmbeddedFontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.caching.FontCache;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.pd.internal.font.loader.SingleFontSearcher;
import com.belvovio.editor.internal.c.a.pd.internal.font.loader.ResourceFontSearcher;
import com.belvovio.editor.internal.c.a.pd.internal.fontloader.FontSearcher;
import com.belvovio.editor.internal.c.a.pd.internal.font.loader.NamedFontLoader;
import com.belvovio.editor.internal.c.a.pd.internal.font.loader.FontTextSearcher;
import com.belvovio.editor.internal.c.a.pd.internal.font.loader.StyledFontLoader;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.EncodingTable;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontProgramFactory;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.CidFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.fonts7.FontCodeReader;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.graphics5.LabeledIntArray;
import com.belvovio.editor.internal.c.a.pd.text.CustomFontSubstitutionBase;
import com.belvovio.editor.internal.c.a.pd.text.FontSubstitution;
import com.belvovio.editor.internal.c.a.pd.text.FontSubstitutionHelper;
import com.belvovio.editor.internal.c.a.pd.text.SimpleFontSubstitution;
import com.belvovio.editor.internal.c.a.pd.text.SystemFontsSubstitution;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * All methods are static and work on the registry singleton and the objects passed in; the only
 * state kept here is the fallback list and the font mode.
 */
public class FontResolver {
	/**
	 * Used only to record a failed load of Arial in the last stage of the family search.
	 */
	private static final Logger LOGGER = DebugUtil.createLogger(FontResolver.class.getName());

	/**
	 * Marks the host as a subset when the first source of its program is not an embedded source
	 * and the program itself is not an embedded program; otherwise the flag is left as it was. The
	 * program's context must have at least one source, since index 0 is read without a check.
	 */
	public static void setSubsetFlag(DocumentHost documentHost)
	{
		if (!(documentHost.getFontProgram().getFontContext().getSources()[0] instanceof EmbeddedFontSource) && !(documentHost.getFontProgram() instanceof EmbeddedFontProgram))
		{
			documentHost.setSubset(true);
		}
	}

	/**
	 * Runs the searchers in array order and stops at the first that reports success, so earlier
	 * entries take priority. The three outputs are cleared first so no stale value from a previous
	 * call survives; if no searcher succeeds they hold whatever the searchers wrote, which may
	 * still be null.
	 */
	public static void applyFallbackChain(FontSearcher[] fallbackChain, String text, ResourceSource resources, TextEditOptions.NoCharacterAction noCharacterAction, boolean useSubstitution, boolean useHtml, PageObject[] operations, DocumentHost[] host, String[] name)
	{
		host[0] = null;
		name[0] = null;
		operations[0] = null;
		for (FontSearcher fallback : fallbackChain)
		{
			if (fallback.search(text, resources, noCharacterAction, useSubstitution, useHtml, operations, host, name))
			{
				break;
			}
		}
	}

	/**
	 * Same first-success loop as applyFallbackChain, except that each searcher also receives the
	 * target encoding table through its flagged search.
	 */
	public static void applyFallbackChainWithEncoding(FontSearcher[] fallbackChain, String text, ResourceSource resources, TextEditOptions.NoCharacterAction noCharacterAction, boolean useSubstitution, boolean useHtml, EncodingTable destinationEncoding, PageObject[] operations, DocumentHost[] host, String[] name)
	{
		host[0] = null;
		name[0] = null;
		operations[0] = null;
		for (FontSearcher fallback : fallbackChain)
		{
			if (fallback.searchWithFlags(text, resources, noCharacterAction, useSubstitution, useHtml, destinationEncoding, operations, host, name))
			{
				break;
			}
		}
	}

	/**
	 * Returns true only when the original font maps every character, in which case font[0] is the
	 * original. On false, font[0] is a replacement found from the original's family style, or
	 * still the original if none was loaded, so callers must read font[0] in both cases.
	 */
	public static boolean resolveFontForText(String text, Font originalFont, Font[] font)
	{
		font[0] = originalFont;
		if (containsAllCharacters(originalFont.getIFont(), text))
		{
			return true;
		}

		FontProgram fontProgram = findFontFor(text, originalFont.getIFont().getFamilyStyle());
		if (fontProgram != null)
		{
			font[0] = InternalHelper.toFont(fontProgram);
		}

		return false;
	}

	/**
	 * Resolves a host and resource name in two stages. Resource fonts are tried first, in key
	 * order. A Type0 or CID font the loader cannot load is looked up in the registry by name and
	 * kept only if it covers all characters. Any other font is accepted as soon as it encodes the
	 * text, which ends the method with host[0] and name[0] set. When no resource font is accepted,
	 * a new host is built from the covering registry program or from a family search, its font
	 * file is embedded, and the text is encoded into operations.
	 */
	public static void findFontForText(String text, ResourceSource resources, PageObject[] operations, DocumentHost[] host, String[] name)
	{
		FontProgram fontProgram = null;
		FontProgramFactory fontLoader = FontProgramFactory.create(resources);

		//find appropriate font in resources
		if (resources.getFonts() != null)
		{
			for (String fontName : resources.getFonts().getKeys())
			{

				PdfObject responseObject = resources.getFonts().get(fontName);
				DocumentHost documentHost;

				if (responseObject.isReference())
				{
					documentHost = PdfObjectFactory.createHost(responseObject.asReference());
				}
				else
				{
					// A direct font dictionary is wrapped in a new reference owned by the
					// resources' context, so both branches yield a host the same way.
					documentHost = PdfObjectFactory.createHost(PdfObjectFactory.createReference(resources, resources.getOwner().getContext(), 0, responseObject));
				}

				//external fonts must be loaded from font registry
				if (((documentHost instanceof Type0Font) || (documentHost instanceof CidFont)) && (!fontLoader.canLoad(documentHost)))
				{
					FontContext context = FontRegistry.getInstance().findFont(documentHost.getFontName());
					if (context == null)
					{
						continue;
					}

					fontProgram = PdfObjectFactory.loadFontProgram(context);
					if (FontResolver.containsAllCharacters(fontProgram, text))
					{
						// Keeping this program skips both the remaining resource fonts and the
						// family search below; the resource name is then written by createHost.
						break;
					}

					// Cleared so that a font lacking some characters does not stop the family
					// search after the loop.
					fontProgram = null;
				}
				else
				{
					if (documentHost.tryEncode(text, operations))
					{
						host[0] = documentHost;
						name[0] = fontName;

						return;
					}
				}
			}
		}

		boolean addFontFile = true;
		//find appropriate system font
		if (fontProgram == null)
		{
			// The style value 1 yields an empty suffix in getStyleSuffix, so unstyled family names
			// are tried.
			fontProgram = findFontForFamily(text, 0 | 1);
		}

		// createHost writes the new resource name into name[0].
		host[0] = fontLoader.createHost(resources, fontProgram, true, name);
		if (addFontFile)
		{
			embedFontFile(resources, fontProgram, host[0]);
		}

		// The encode result is not checked; operations receives whatever the new host produced.
		host[0].tryEncode(text, operations);
	}

	/**
	 * Requires host[0] to hold the current host, since its font name seeds the resource searcher.
	 * Tries, in order, the same host and name, a resource font of that name, a loader keyed by the
	 * host, and a loader matching the host's style, using a standard font when characters are
	 * missing.
	 */
	public static void searchFallbackChain(String text, ResourceSource resources, PageObject[] operations, DocumentHost[] host, String[] name)
	{
		FontSearcher[] fallbackChain = new FontSearcher[] { new SingleFontSearcher(host[0], name[0]), new ResourceFontSearcher(host[0].getFontName()), new NamedFontLoader(host[0]), new StyledFontLoader(host[0]) };

		applyFallbackChain(fallbackChain, text, resources, TextEditOptions.NoCharacterAction.UseStandardFont, true, true, operations, host, name);
	}

	/**
	 * Writes the program's font data into the host's descriptor as FontFile2. Programs whose first
	 * source is embedded, or which are embedded programs, are left alone, and nothing is written
	 * when the data cannot be read.
	 */
	static void embedFontFile(ResourceSource resources, FontProgram fontProgram, DocumentHost documentHost)
	{
		FontSource programData = fontProgram.getFontContext().getSources()[0];

		if (TypeHelper.isInstance(fontProgram.getFontContext().getSources()[0], EmbeddedFontSource.class) || TypeHelper.isInstance(fontProgram, EmbeddedFontProgram.class))
		{
			return; // don't attempt to add embedded fonts.
		}

		ContentStream stream = null;

		// Only these two names on non-standard hosts, excluding catalog programs, go through the
		// shared cache; every other font gets a fresh stream built from its data on each call.
		if ((("Times New Roman".equals(fontProgram.getName())) ||
				("MS Gothic".equals(fontProgram.getName()))) &&
				!(documentHost.isStandard()) && !(TypeHelper.isInstance(fontProgram, PdfCatalog.class)))
		{
			//font files for Times New Roman and MS Gothic are kept in a cache; a copy of the cached stream is used.
			ContentStream[] streamValue = new ContentStream[]{stream};
			// tryGet reports whether the cache holds the name, so this flag is true on a cache
			// miss, which triggers reading the data and storing a new stream under the font name.
			boolean streamHasValue = !FontCache.getInstance().getFontFiles().tryGet(fontProgram.getName(), streamValue);
			stream = streamValue[0];

			if (streamHasValue)
			{
				byte[] dataBytes = DoubleUtil.readBytes(programData);
				if (dataBytes != null)
				{
					stream = PdfObjectFactory.createStream(resources, 2, dataBytes);
					// Length1 records the byte count of the font data, so a 40000-byte program
					// gets Length1 40000.
					stream.put("Length1", PdfObjectFactory.createNumber(dataBytes.length));

					FontCache.getInstance().getFontFiles().put(fontProgram.getName(), stream);
				}
			}

			if (stream != null)
			{
				// A clone is attached rather than the cached stream, so each host gets its own
				// object while the cache keeps the original for later calls.
				stream = stream.cloneObject().asStream();
			}
		}
		else
		{
			byte[] dataBytes = DoubleUtil.readBytes(programData);
			if (dataBytes != null)
			{
				stream = PdfObjectFactory.createStream(resources, 2, dataBytes);
				stream.put("Length1", PdfObjectFactory.createNumber(dataBytes.length));
			}
		}

		if (stream == null)
		{
			return;
		}

		//add embedded font file
		EngineImageRef fontStream = PdfObjectFactory.createReference(resources, resources.getOwner().getContext(), 0, stream);

		// FontFile2 is the descriptor entry PDF uses for TrueType font programs.
		documentHost.getFontObject().getDescriptor().put("FontFile2", fontStream);
	}

	/**
	 * Accepts the host for a labeled character range only if the duplicated range encodes, the
	 * encoded text passes the zero checks, and every character of the range's label lies within
	 * the host's first and last character codes. The first failing check returns false.
	 */
	public static boolean matchesCharacterRange(DocumentHost host, LabeledIntArray characterRange, PageObject[] operations)
	{
		if (!host.tryEncode(characterRange.duplicate(), operations))
		{
			return false;
		}

		if (TypeHelper.isInstance(host, FontEncoding.class) && !TypeHelper.isInstance(host, Type0Font.class))
		{
			if (StringUtil.indexOf(operations[0].getEncodedText(), "") != -1)
			{
				return false;
			}
		}

		// Unlike the check above, this one applies to Type0 hosts as well; two zero characters in
		// a row reject the match.
		if (StringUtil.indexOf(operations[0].getEncodedText(), "\0\0") != -1)
		{
			return false;
		}

		if (!fitsCharacterRange(host, characterRange.getLabel()))
		{
			return false;
		}

		return true;
	}

	/**
	 * Accepts the host when the text encodes, a simple (non-Type0) host's output has no zero
	 * character, no host's output has two zeros in a row, and each character lies in the host's
	 * first-to-last range. Checks run in this order; operations[0] holds the encoding even when
	 * the match is rejected.
	 */
	public static boolean matchesText(DocumentHost host, String text, PageObject[] operations)
	{
		if (!host.tryEncode(text, operations))
		{
			return false;
		}

		if (host instanceof FontEncoding && !(host instanceof Type0Font))
		{
			if (StringUtil.indexOfChar(operations[0].getEncodedText(), '\0') != -1)
			{
				return false;
			}
		}

		if ((StringUtil.indexOfWithComparison(operations[0].getEncodedText(), "\0\0", (short)4) != -1))
		{
			return false;
		}

		if (!fitsCharacterRange(host, text))
		{
			return false;
		}

		return true;
	}

	/**
	 * Same checks as matchesText, but the destination encoding reaches only Type0 hosts; for any
	 * other host it is replaced by null before encoding.
	 */
	public static boolean matchesTextWithEncoding(DocumentHost host, String text, EncodingTable destinationEncoding, PageObject[] operations)
	{
		if (!TypeHelper.isInstance(host, Type0Font.class))
		{
			destinationEncoding = null;
		}

		if (!host.tryEncodeWithEncoding(text, operations, destinationEncoding))
		{
			return false;
		}

		if (TypeHelper.isInstance(host, FontEncoding.class) && !TypeHelper.isInstance(host, Type0Font.class))
		{
			if (StringUtil.indexOf(operations[0].getEncodedText(), "") != -1)
			{
				return false;
			}
		}

		if (StringUtil.indexOf(operations[0].getEncodedText(), "\0\0") != -1)
		{
			return false;
		}

		if (!fitsCharacterRange(host, text))
		{
			return false;
		}

		return true;
	}

	/**
	 * Builds a three-step chain: first a resource font named after the given program, then a
	 * searcher built from the program itself, then one matching the original host's style.
	 * Replacement happens even when characters are missing. The result is the chosen host or null,
	 * and its resource name is written to tag[0].
	 */
	public static DocumentHost createFontForReplacement(ResourceSource resources, boolean useSubstitution, boolean useHtml, DocumentHost originalHost, FontProgram font, String text, TextEditOptions.NoCharacterAction noCharacterAction, PageObject[] operations, String[] tag)
	{
		DocumentHost host = null;

		ResourceFontSearcher resourceLoader = new ResourceFontSearcher(PdfObjectFactory.toResourceName(font.getName()));
		FontTextSearcher fontLoader = new FontTextSearcher(font);
		StyledFontLoader fontStyleLoader = new StyledFontLoader(originalHost);

		FontSearcher[] fallbackChain = new FontSearcher[] { resourceLoader, fontLoader, fontStyleLoader };

		DocumentHost[] hostRef = new DocumentHost[] { host };
		applyFallbackChain(fallbackChain, text, resources, TextEditOptions.NoCharacterAction.ReplaceAnyway, useSubstitution, useHtml, operations, hostRef, tag);

		return hostRef[0];
	}

	/**
	 * A standard Type1 program becomes a standard font built from its family value. Any other
	 * program gets a new font dictionary, and when the original host was Type0 its settings are
	 * copied onto the new host, which is then cast to Type0.
	 */
	private static DocumentHost createFontObject(DocumentHost originalHost, FontProgram fontProgram, DocumentContext resources)
	{
		DocumentHost host = null;

		Type0Font originalHost0 = TypeHelper.asType(originalHost, Type0Font.class);

		if (FontCodeReader.isStandardFont(fontProgram.getName()) && (fontProgram.getFormat() == FontFormat.Type1))
		{
			int[] baseCharset = new int[1];
			FontCodeReader.tryGetStandardFamily(fontProgram.getName(), baseCharset);
			host = PdfObjectFactory.createStandardFont(resources, baseCharset[0]);
		}
		else
		{
			host = PdfObjectFactory.createFontHost(PdfObjectFactory.createFontDictionary(resources, fontProgram));

			if (originalHost0 != null)
			{
				((Type0Font) host).copyFrom(originalHost0);
			}
		}

		return host;
	}

	/**
	 * For a standard, non-embedded host with a name, loads the registered font of that name and
	 * keeps it only if each character maps to a real glyph. A single character with no glyph sends
	 * the whole text to the family search using the host program's style. Hosts that do not
	 * qualify, or whose name is not registered, also go to the family search.
	 */
	public static FontProgram findFontFor(String text, DocumentHost documentHost)
	{
		FontProgram fontProgram = null;
		if (documentHost.isStandard() && !documentHost.isEmbedded())
		{
			if (documentHost.getFontName() != null && !StringUtil.areEqual(documentHost.getFontName(), StringUtil.EMPTY))
			{
				FontContext fontPath = FontRegistry.getInstance().findFont(documentHost.getFontName());
				if (fontPath != null)
				{
					fontProgram = PdfObjectFactory.loadFontProgram(fontPath);

					//don't use a standard font that is missing .notdef or space glyphs.
					for (int i = 0; i < text.length(); i++)
					{
						char textChar = text.charAt(i);
						GlyphKey glyphKey = fontProgram.getEncoding().getGlyph(textChar);

						// A glyph equal to .notdef or to the space glyph counts as missing here,
						// the same rule that containsCharacterRange applies.
						if ((glyphKey == null) || ((!GlyphKey.areNotEqual(glyphKey, LongValue.getNotDef()) ||
								(!GlyphKey.areNotEqual(glyphKey, GlyphName.getSpace())))))
						{
							return findFontForFamily(text, documentHost.getFontProgram().getFamilyStyle());
						}
					}
				}
			}
		}

		if (fontProgram == null)
		{
			fontProgram = findFontForFamily(text, documentHost.getFontProgram().getFamilyStyle());
		}

		return fontProgram;
	}

	/**
	 * Looks for a configured substitution first. Failing that, hosts with an East Asian Type0
	 * descendant get a Gothic-style substitute, and everything else gets the name-based fallback
	 * of substituteFont.
	 */
	public static FontSubstitution getFontSubstitution(DocumentHost documentHost)
	{
		FontSubstitution substitution = findSubstitution(documentHost.getFontName(), documentHost.isStandardSubstitution(), true);
		if (substitution != null)
		{
			return substitution;
		}

		// The cast assumes that the descendant of every FontDescriptor host is a Type0Font.
		if (TypeHelper.isInstance(documentHost, FontDescriptor.class) && (((Type0Font)((FontDescriptor) documentHost).getDescendantFont()).isEastAsian()))
		{
			FontContext value = null;
			String containerName = null;

			FontContext[] valueRef = new FontContext[] { value };
			String[] containerNameRef = new String[] { containerName };

			findGothicSubstitute(StringUtil.normalize(documentHost.getFontName()), valueRef, containerNameRef);

			value = valueRef[0];
			containerName = containerNameRef[0];

			// When the Gothic lookup finds no registered font, the general name-based fallback is
			// used instead.
			if (value == null)
			{
				return substituteFont(documentHost.getFontName());
			}

			SimpleFontSubstitution result = new SimpleFontSubstitution(documentHost.getFontName(), containerName);
			FontSubstitutionHelper.setSubstitutionFontDefinition(result, value);

			return result;
		}

		return substituteFont(documentHost.getFontName());
	}

	/**
	 * Starts from MS Gothic and replaces it with the value of every table entry whose key occurs
	 * in the name, so when several keys match, the last one wins. The chosen name is set even when
	 * the registry has no such font; the boolean tells whether font[0] was found.
	 */
	static boolean findGothicSubstitute(String fontWin, FontContext[] font, String[] finalFontName)
	{
		finalFontName[0] = "MS Gothic";

		for (KeyValuePair2<String, String> entry : FontCodeReader.getEastAsianSubstitutes())
		{
			if (StringUtil.contains(fontWin, entry.getKey()))
			{
				finalFontName[0] = entry.getValue();
			}
		}

		font[0] = FontRegistry.getInstance().lookupFont(finalFontName[0], false, true);

		return font[0] != null;
	}

	/**
	 * Configured substitutions take priority; when none applies, the name-based fallback of
	 * substituteFont is used.
	 */
	public static FontSubstitution getSubstitution(String fontName, boolean useStandardSubstitution)
	{
		FontSubstitution substitution = findSubstitution(fontName, useStandardSubstitution, true);

		if (substitution != null)
		{
			return substitution;
		}

		return substituteFont(fontName);
	}

	/**
	 * Chooses a replacement name and font context in stages. Standard names map through
	 * getBaseFontName, other names go through the pattern table, and a name no pattern matches
	 * becomes TimesNewRoman. The context is then looked up by name, with TimesNewRoman as the next
	 * choice and DejaVu Serif as the last. When the default-font strategy is 1, the configured
	 * default font overrides all of this, whatever was found.
	 */
	public static FontSubstitution substituteFont(String oldName)
	{
		String newName = null;
		FontContext context = null;

		if (FontCodeReader.isStandardFont(oldName))
		{
			// getBaseFontName never returns null, so for standard names the pattern stage below is
			// skipped.
			newName = getBaseFontName(oldName);
		}

		if (newName == null)
		{
			FontContext[] contextRef = new FontContext[] { context };
			String[] newNameRef = new String[] { newName };

			// The call's result is negated, so result is true when no pattern matched.
			boolean result = !findSubstituteByPattern(oldName, contextRef, newNameRef);

			context = contextRef[0];
			newName = newNameRef[0];

			if (result)
			{
				newName = "TimesNewRoman";
			}
		}

		// A pattern match may already have supplied the context; the name is looked up only when
		// it did not.
		if (context == null)
		{
			context = FontRegistry.getInstance().findFont(newName);
		}

		if (context == null)
		{
			newName = "TimesNewRoman";
			context = FontRegistry.getInstance().findFont(newName);
		}

		if (TextDefaults.getDefaultFontStrategy() == 1)
		{
			context = TextDefaults.getDefaultFont().getIFont().getFontContext();
			newName = context.getName();
		}
		else
		{
			if (context == null)
			{
				newName = "DejaVu Serif";
				context = FontRegistry.getInstance().findFont(newName);
			}
		}

		SimpleFontSubstitution substitution = new SimpleFontSubstitution(oldName, newName);
		FontSubstitutionHelper.setSubstitutionFontDefinition(substitution, context);

		return substitution;
	}

	/**
	 * Maps a standard font's family value to TimesNewRoman, Arial or CourierNew, adding a style
	 * suffix for the styled values; for example 4 gives TimesNewRoman-Bold and 13 gives
	 * CourierNew-BoldItalic. A name that is not a standard family, or a value outside 0 to 13,
	 * keeps TimesNewRoman.
	 */
	public static String getBaseFontName(String fontWin)
	{
		String newFontName = "TimesNewRoman";

		int[] familyStyle = new int[1];
		boolean result = FontCodeReader.tryGetStandardFamily(fontWin, familyStyle);
		int family = familyStyle[0];

		if (result)
		{
			switch (family)
			{
				case 0: // Serif
					newFontName = "TimesNewRoman";
					break;
				case 1: // SansSerif
					newFontName = "Arial";
					break;
				case 2: // Monospaced
					newFontName = "CourierNew";
					break;
				case 3:
					newFontName = "TimesNewRoman";
					break;
				case 4: // Serif Bold
					newFontName = StringUtil.format("{0}-{1}", new Object[] { "TimesNewRoman", getStyleSuffix(2) });
					break;
				case 5: // Sansserif Bold
					newFontName = StringUtil.format("{0}-{1}", new Object[] { "Arial", getStyleSuffix(2) });
					break;
				case 6: // Monospaced Bold
					newFontName = StringUtil.format("{0}-{1}", new Object[] { "CourierNew", getStyleSuffix(2) });
					break;
				case 7:
					newFontName = "DjVuDingbats";
					break;
				case 8: // Serif Italic
					newFontName = StringUtil.format("{0}-{1}", new Object[] { "TimesNewRoman", getStyleSuffix(4) });
					break;
				case 9: // Sansserif Italic
					newFontName = StringUtil.format("{0}-{1}", new Object[] { "Arial", getStyleSuffix(4) });
					break;
				case 10: // Monospaced Italic
					newFontName = StringUtil.format("{0}-{1}", new Object[] { "CourierNew", getStyleSuffix(4) });
					break;
				case 11: // Serif Bold Italic
					newFontName = StringUtil.format("{0}-{1}", new Object[] { "TimesNewRoman", getStyleSuffix(6) });
					break;
				case 12: // Sansserif Bold Italic
					newFontName = StringUtil.format("{0}-{1}", new Object[] { "Arial", getStyleSuffix(6) });
					break;
				case 13: // Monospaced Bold Italic
					newFontName = StringUtil.format("{0}-{1}", new Object[] { "CourierNew", getStyleSuffix(6) });
					break;
				default:
					break;
			}
		}

		return newFontName;
	}

	/**
	 * Uses only the first table entry whose key occurs in the name: the key is replaced by its
	 * value to form the new name, which is then looked up in the registry. Returns true for any
	 * match, even a failed lookup; in that case newName[0] becomes Arial and font[0] stays null,
	 * so substituteFont later looks Arial up by name.
	 */
	static boolean findSubstituteByPattern(String fontWin, FontContext[] font, String[] newName)
	{
		newName[0] = null;
		for (KeyValuePair2<String, String> entry : FontCodeReader.getNamePatterns())
		{
			if (StringUtil.contains(fontWin, entry.getKey()))
			{
				newName[0] = StringUtil.replace(fontWin, entry.getKey(), entry.getValue());

				font[0] = FontRegistry.getInstance().lookupFont(newName[0], false, true);
				if (font[0] == null)
				{
					newName[0] = "Arial";
				}

				return true;
			}
		}

		return false;
	}

	/**
	 * Keeps the registry's substitution list in step with the default font. The first simple
	 * substitution is removed unless it already targets the current default font name. When a
	 * non-empty default font name is set, a new entry from sourceName to that font is appended, so
	 * each such call adds another entry.
	 */
	private static void registerSubstitution(String sourceName)
	{
		SimpleFontSubstitution defaultSubstitution = null;

		for (FontSubstitution substitution : FontRegistry.getInstance().getSubstitutions())
		{
			SimpleFontSubstitution simpleFontSubstitution = TypeHelper.asType(substitution, SimpleFontSubstitution.class);

			// The loop stops at the first entry for which isSimpleSubstitution holds; every other
			// entry resets the candidate to null.
			if ((simpleFontSubstitution != null) && (FontSubstitutionHelper.isSimpleSubstitution(simpleFontSubstitution)))
			{
				defaultSubstitution = simpleFontSubstitution;
			}
			else
			{
				defaultSubstitution = null;
			}

			if (defaultSubstitution != null)
			{
				break;
			}
		}

		if (defaultSubstitution != null && (FontRegistry.getInstance().getDefaultFontName() == null || !defaultSubstitution.
				getSubstitutionFontName().equals(FontRegistry.getInstance().getDefaultFontName())))
		{
			FontRegistry.getInstance().getSubstitutions().delete(defaultSubstitution);
		}

		String defaultFont = FontRegistry.getInstance().getDefaultFontName();
		if (defaultFont != null && !defaultFont.isEmpty())
		{
			FontRegistry.getInstance().getSubstitutions().add(
					new SimpleFontSubstitution(sourceName, FontRegistry.getInstance().getDefaultFontName(), true));
		}
	}

	/**
	 * Walks the registry's substitutions in list order and returns the first that applies, or null
	 * when none does. A custom substitution applies when trySubstitute yields a font with a loaded
	 * program. A simple one applies when its original name matches sourceName. A system-fonts one
	 * applies only when useStandardSubstitution is set and a context is found. Registration runs
	 * first, so entries appended by registerSubstitution are seen in the same pass, after earlier
	 * entries.
	 */
	public static FontSubstitution findSubstitution(String sourceName, boolean useStandardSubstitution, boolean addStandardSubstitutionFont)
	{
		if (addStandardSubstitutionFont)
		{
			registerSubstitution(sourceName);
		}

		if (FontRegistry.getInstance().getSubstitutions().size() > 0)
		{
			for (FontSubstitution substitution : FontRegistry.getInstance().getSubstitutions())
			{

				SimpleFontSubstitution simpleFont = TypeHelper.asType(substitution, SimpleFontSubstitution.class);
				SystemFontsSubstitution systemFonts =
						TypeHelper.asType(substitution, SystemFontsSubstitution.class);
				CustomFontSubstitutionBase customSubstitute =
						TypeHelper.asType(substitution, CustomFontSubstitutionBase.class);

				if (customSubstitute != null)
				{
					CustomFontSubstitutionBase.OriginalFontSpecification originalSpec =
							new CustomFontSubstitutionBase.OriginalFontSpecification(sourceName, useStandardSubstitution, addStandardSubstitutionFont);
					Font[] font = new Font[] { null };

					boolean isSuccess = customSubstitute.trySubstitute(originalSpec, font);
					if (!isSuccess || font[0] == null || font[0].getIFont() == null)
					{
						continue;
					}

					FontSubstitution newSubstitution = new FontSubstitution();
					FontSubstitutionHelper.setSubstitutionFontDefinition(newSubstitution, font[0].getIFont().getFontContext());

					return newSubstitution;
				}

				if (simpleFont != null)
				{
					if (!StringUtil.equalsWithComparison(simpleFont.getOriginalFontName(), sourceName, (short) 1))
					{
						continue;
					}

					// The definition is filled from the registry on first use and stays on the
					// entry for later lookups.
					if (FontSubstitutionHelper.getSubstitutionFontDefinition(simpleFont) == null)
					{
						FontSubstitutionHelper.setSubstitutionFontDefinition(simpleFont,
								FontRegistry.getInstance().findFont(simpleFont.getSubstitutionFontName()));
					}

					// A simple substitution whose target cannot be found throws rather than
					// falling through to later entries.
					if (simpleFont.getSubstitutionFontDefinition() == null && FontSubstitutionHelper.isSimpleSubstitution(simpleFont))
					{
						throw new FontNotFoundException(StringUtil.format("Font '{0}' cannot be found.",
								new Object[] { simpleFont.getSubstitutionFontName() }));
					}

					return simpleFont;
				}

				if (systemFonts != null && useStandardSubstitution)
				{
					FontContext context = null;

					// Category 0 uses only a registered font of the source name, and category 1
					// falls back to the substitution's own default font; any other category gives
					// no context, so the walk moves on.
					switch (systemFonts.getFontCategories())
					{
						case 0:
							context = FontRegistry.getInstance().findFont(sourceName);
							break;
						case 1:
							context = FontRegistry.getInstance().findFont(sourceName);
							if (context == null)
							{
								context = systemFonts.getDefaultFont().getIFont().getFontContext();
							}

							break;
					}

					if (context != null)
					{
						FontSubstitution newSubstitution = new FontSubstitution();
						FontSubstitutionHelper.setSubstitutionFontDefinition(newSubstitution, context);

						return newSubstitution;
					}
				}
			}
		}

		return null;
	}

	/**
	 * Finds a program covering the whole text, then lets a configured substitution for that
	 * program's full name replace it. Empty text gives an end index of -1, so the range check
	 * accepts the first family that loads.
	 */
	public static FontProgram findFontForFamily(String text, int familyStyle)
	{
		FontProgram fd;

		fd = findFontForCharacters(text, familyStyle, 0, text.length() - 1);

		FontSubstitution substitution = findSubstitution(fd.getFullName(), false, true);

		if (substitution != null)
		{
			return PdfObjectFactory.loadFontProgram(substitution.getSubstitutionFontDefinition());
		}

		return fd;
	}

	/**
	 * Fonts tried, in list order, by the mode-2 search. The setter stores the caller's list as
	 * given, and a null value is replaced by an empty list on the next read.
	 */
	private static List<Font> fallbackFonts = new ArrayList<Font>();

	public static void setFallbackFonts(List<Font> value)
	{
		fallbackFonts = value;
	}

	public static List<Font> getFallbackFonts()
	{
		if (fallbackFonts == null)
		{
			fallbackFonts = new ArrayList<Font>();
		}

		return fallbackFonts;
	}

	/**
	 * Search mode shared by all callers: 2 searches only the fallback fonts, 3 searches every
	 * registered font, and any other value uses the fixed family order.
	 */
	private static int fontMode = 0;

	public static int getFontMode()
	{
		return fontMode;
	}

	public static void setFontMode(int value)
	{
		fontMode = value;
	}

	/**
	 * Returns a program covering characters start through end, inclusive. Modes 2 and 3 return the
	 * first covering program from their list, or Helvetica when none covers. Otherwise families
	 * are tried in a fixed order, with the requested style appended to Times New Roman, Arial and
	 * Calibri. If none covers the range, an MS Gothic or Times program that loaded without
	 * covering is preferred, then Arial, then DejaVu Serif.
	 */
	public static FontProgram findFontForCharacters(String text, int familyStyle, int start, int end)
	{
		FontProgram fp = null;

		// mode 2: only the fallback fonts
		if (getFontMode() == 2)
		{
			FontProgram fontProgram = null;
			for (Font font : getFallbackFonts())
			{
				FontProgram usedFontProgram = PdfObjectFactory.loadFontProgram(font.getIFont().getFontContext());
				if ((usedFontProgram) != null && FontResolver.containsCharacterRange(usedFontProgram, text, start, end))
				{
					fontProgram = usedFontProgram;
					break;
				}
			}

			if (fontProgram == null)
			{
				fontProgram = PdfObjectFactory.loadFontProgram(FontRegistry.getInstance().findFont("Helvetica"));
			}

			return fontProgram;
		}
		// mode 3: any registered font
		else if (getFontMode() == 3)
		{
			FontProgram fontProgram = null;

			// Registry iteration order decides which covering font wins in this mode.
			for (FontContext path : FontRegistry.getInstance().getFontContexts().getValues())
			{
				FontProgram usedFontProgram = PdfObjectFactory.loadFontProgram(path);
				if ((usedFontProgram) != null && FontResolver.containsCharacterRange(usedFontProgram, text, start, end))
				{
					fontProgram = usedFontProgram;
					break;
				}
			}

			if (fontProgram == null)
			{
				fontProgram = PdfObjectFactory.loadFontProgram(FontRegistry.getInstance().findFont("Helvetica"));
			}

			return fontProgram;
		}

		FontProgram[] timesRef = new FontProgram[] { null };
		// The suffix is joined with no separator, so style 6 tries the name Times New
		// RomanBoldItalic.
		boolean timesResult = tryFontFamily(StringUtil.concatAll(new String[] { "Times New Roman", getStyleSuffix(familyStyle) }), text, start, end, timesRef);
		// tryFontFamily leaves a loaded program in the array even when it lacks glyphs, so
		// timesProgram can serve as a late fallback below.
		FontProgram timesProgram = timesRef[0];
		if (timesResult)
		{
			return timesProgram;
		}

		FontProgram[] gothicRef = new FontProgram[] { null };
		boolean gothicResult = tryFontFamily("MS Gothic", text, start, end, gothicRef);
		FontProgram gothicProgram = gothicRef[0];
		if (gothicResult)
		{
			return gothicProgram;
		}

		// One array is reused for the remaining families; each tryFontFamily call clears it first.
		FontProgram[] valueRef = new FontProgram[] { null };

		boolean valueRefresult2 = tryFontFamily("Arial Unicode MS", text, start, end, valueRef);
		fp = valueRef[0];
		if (valueRefresult2)
		{
			return fp;
		}

		boolean valueRefresult3 = tryFontFamily(StringUtil.concatAll(new String[] { "Arial", getStyleSuffix(familyStyle) }), text, start, end,
				valueRef);
		fp = valueRef[0];
		if (valueRefresult3)
		{
			return fp;
		}

		boolean valueRefresult4 = tryFontFamily(StringUtil.concatAll(new String[] { "Calibri", getStyleSuffix(familyStyle) }), text, start, end,
				valueRef);
		fp = valueRef[0];
		if (valueRefresult4)
		{
			return fp;
		}

		boolean valueRefresult5 = tryFontFamily("Symbol", text, start, end, valueRef);
		fp = valueRef[0];
		if (valueRefresult5)
		{
			return fp;
		}

		boolean valueRefresult6 = tryFontFamily("Segoe UI Symbol", text, start, end, valueRef);
		fp = valueRef[0];
		if (valueRefresult6)
		{
			return fp;
		}

		boolean valueRefresult7 = tryFontFamily("DjVuDingbats", text, start, end, valueRef);
		fp = valueRef[0];
		if (valueRefresult7)
		{
			return fp;
		}

		boolean valueRefresult8 = tryFontFamily("", text, start, end, valueRef);
		fp = valueRef[0];
		if (valueRefresult8)
		{
			return fp;
		}

		boolean valueRefresult9 = tryFontFamily("Segoe UI Historic", text, start, end, valueRef);
		fp = valueRef[0];
		if (valueRefresult9)
		{
			return fp;
		}

		boolean valueRefresult10 = tryFontFamily("", text, start, end, valueRef);
		fp = valueRef[0];
		if (valueRefresult10)
		{
			return fp;
		}

		// Reached only when no family covers the range; a partly matching MS Gothic is preferred
		// over Times New Roman.
		if (gothicProgram != null)
		{
			return gothicProgram;
		}

		if (timesProgram != null)
		{
			return timesProgram;
		}

		// A failed Arial load is logged, not rethrown, so DejaVu Serif can still be tried.
		try
		{
			fp = PdfObjectFactory.loadFontProgram(FontRegistry.getInstance().findFont("Arial"));
		}
		catch (Exception e)
		{
			LOGGER.log(Level.INFO, "Exception occur, Font Arial was not found", e);
		}

		if (fp == null)
		{
			fp = PdfObjectFactory.loadFontProgram(FontRegistry.getInstance().findFont("DejaVu Serif"));
		}

		return fp;
	}

	/**
	 * Builds the suffix from bit flags: 2 adds Bold and 4 adds Italic, in that order. The value 1
	 * gives an empty suffix, 3 gives Bold and 6 gives BoldItalic.
	 */
	private static String getStyleSuffix(int familyStyle)
	{
		String conv = StringUtil.EMPTY;
		if (familyStyle == 1)
		{
			conv = StringUtil.EMPTY;
		}
		else
		{
			if ((familyStyle & 2) != 0)
			{
				conv = StringUtil.concat(conv, "Bold");
			}

			if ((familyStyle & 4) != 0)
			{
				conv = StringUtil.concat(conv, "Italic");
			}
		}
		return conv;
	}

	/**
	 * Loads the registered font of that name and reports whether it covers the range. fp[0] is
	 * null when the name is not registered or the program fails to load, but it keeps the loaded
	 * program when only the coverage check fails.
	 */
	private static boolean tryFontFamily(String familyName, String text, int start, int end, FontProgram[] fp)
	{
		fp[0] = null;
		FontContext path = FontRegistry.getInstance().findFont(familyName);
		if (path != null)
		{
			fp[0] = PdfObjectFactory.loadFontProgram(path);
			if ((fp[0]) != null)
			{
				return containsCharacterRange(fp[0], text, start, end);
			}
		}

		return false;
	}

	/**
	 * Returns true if the font can map all characters in the string
	 * to glyphs described in the font program.
	 */
	public static boolean containsAllCharacters(FontProgram fontProgram, String text)
	{
		// Empty text gives end -1, and the result is then true.
		return containsCharacterRange(fontProgram, text, 0, text.length() - 1);
	}

	/**
	 * Returns if all unicode characters in text between start and end (inclusive) can be mapped to glyphs in font.
	 */
	public static boolean containsCharacterRange(FontProgram fontProgram, String text, int start, int end)
	{
		// standard fonts with a CMap encoding accept non-western text as is, except ZapfDingbats.
		if (TypeHelper.isInstance(fontProgram.getEncoding(), CmapEncoding.class) &&
				(FontCodeReader.isStandardFont(fontProgram.getName())) &&
				!("ZapfDingbats".equals(fontProgram.getName())) &&
				(FontCodeReader.isNonWestern(text)))
		{
			return true;
		}

		// Whitespace characters are skipped and never checked. Every other character needs a glyph
		// that is neither missing, .notdef nor the space glyph, and one failure rejects the whole
		// range.
		for (int index = start; index <= end; index++)
		{
			char textChar = text.charAt(index);
			if (CharHelper.isWhiteSpace(textChar))
			{
				continue;
			}
			// Widened to long so that a combined code point above 0xFFFF fits.
			long textCharLong = textChar;

			// A high surrogate is combined with the next char, and the index moves past the pair;
			// that low surrogate may lie past end as long as it is inside the string.
			if (((textCharLong & 0xffffffffL) >= 0xD800) && ((textCharLong & 0xffffffffL) <= 0xDBFF))
			{
				if (index < (text.length() - 1))//If not the last character
				{
					index++;
				}

				// At the last index there is no partner, so nextChar is the high surrogate itself,
				// which fails the low-surrogate test and returns false.
				char nextChar = text.charAt(index);

				if (((nextChar & 0xffffffffL) < 0xDC00) || ((nextChar & 0xffffffffL) > 0xDFFF))
				{
					return false;
				}

				textCharLong = combineSurrogatePair(textCharLong, nextChar);
			}

			GlyphKey glyphKey = fontProgram.getEncoding().getGlyph(textCharLong);
			if (glyphKey == null || glyphKey.equals(LongValue.getNotDef()) || glyphKey.equals(GlyphName.getSpace()))
			{
				return false;
			}
		}

		return true;
	}


	/**
	 * Returns the codepoint value for the surrogate pair.
	 */
	public static long combineSurrogatePair(long highSurrogate, long lowSurrogate)
	{
		// Standard UTF-16 decoding, 0x10000 plus (high - 0xD800) * 0x400 plus (low - 0xDC00). For
		// example, 0xD83D and 0xDE00 give 0x10000 + 0x3D * 0x400 + 0x200 = 0x1F600. The masks hold
		// each step to unsigned 32 bits.
		long rez = (0x10000 + ((((highSurrogate & 0xffffffffL) - 0xD800) & 0xffffffffL) * 0x400 & 0xffffffffL) & 0xffffffffL)
				+ (((lowSurrogate & 0xffffffffL) - 0xDC00) & 0xffffffffL) & 0xffffffffL;

		return rez;
	}

	/**
	 * Returns the codepoint value for the surrogate pair.
	 */
	static long combineSurrogateChars(char highSurrogate, char lowSurrogate)
	{
		return combineSurrogatePair((long)highSurrogate,(long) lowSurrogate);
	}

	public static FontSubstitution createSubstitution(String name, boolean defaultSubstitution, FontContext definition)
	{
		return (null);
	}


	/**
	 * Splits the text into runs, each using a font that has glyphs for its characters.
	 */
	public static GenericList<FontRun> splitRunsByFont(FontProgram preferredFont, String run)
	{
		// Whitespace belongs to no run, though a preferred-font run's end can move past it.
		// Example: the preferred font has a and b but not X, and the search returns a font F that
		// has X. Then "aXXb" yields a preferred run 0 to 0, an F run 1 to 2 (the second X extends
		// the first), and a preferred run 3 to 3.
		GenericList<FontRun> results = new GenericList<FontRun>();
		// Fallback fonts already used in this call, keyed by program name; they are checked before
		// a new search is made.
		Dictionary2<String, FontProgram> fonts = new Dictionary2<String, FontProgram>();
		FontRun currentRun = null;

		for (int i = 0; i < run.length(); i++)
		{
			char textChar = run.charAt(i);

			if (CharHelper.isWhiteSpace(textChar))
			{
				continue;
			}

			boolean hasGlyph = hasGlyph(preferredFont, textChar);
			if (!hasGlyph)
			{
				boolean done = false;
				FontProgram font = null;
				// Extension needs the run to end at the previous index, so whitespace between two
				// fallback characters starts a new run, which can reuse a remembered font.
				if (currentRun != null && currentRun.getFont() != preferredFont && currentRun.getEnd() == i - 1
						&& hasGlyph(currentRun.getFont(), textChar))
				{
					//the same font will be used for this character, no need to restart the run
					currentRun.setEnd(i);
					done = true;
				}

				if (!done)
				{
					//Try using a font from previously used font, since not all font can contain all glyph.
					//we have to iterate with all fonts to find a font able to render the textChar.
					for (String fontName :  fonts.getKeys())
					{
						font = fonts.get_Item(fontName);

						if (hasGlyph(font, textChar))
						{
							currentRun = new FontRun(run, font);
							results.addItem(currentRun);

							currentRun.setStart(i);
							currentRun.setEnd(i);
							done = true;
							break;
						}
					}
				}

				//We have to create a new 'currentRun', because we need to use new font
				if (!done)
				{
					//Check whether there is a font to be used with this character, and get it
					font = findFontForCharacters(run, 1, i, i);
					currentRun = new FontRun(run, font);
					results.addItem(currentRun);

					currentRun.setStart(i);
					currentRun.setEnd(i);
				}

				//remember the fonts
				if (font != null && !fonts.containsKey(font.getName()))
				{
					fonts.addItem(font.getName(), font);
				}
			}
			else
			{
				//The preferredFont will be used for this character
				if (currentRun == null || currentRun.getFont() != preferredFont)
				{
					currentRun = new FontRun(run, preferredFont);
					results.addItem(currentRun);

					//Set the start index of the run to the current character
					currentRun.setStart(i);
				}

				//Update the end index of the run
				currentRun.setEnd(i);
			}
		}

		return results;
	}

	/**
	 * Same glyph rule as containsCharacterRange, applied to one UTF-16 unit with no surrogate
	 * pairing, so splitRunsByFont judges each half of a supplementary character separately.
	 */
	private static boolean hasGlyph(FontProgram fontProgram, char glyph)
	{
		GlyphKey glyphKey = fontProgram.getEncoding().getGlyph(glyph);

		return (glyphKey != null) && (GlyphKey.areNotEqual(glyphKey, LongValue.getNotDef())) &&
				(GlyphKey.areNotEqual(glyphKey, GlyphName.getSpace()));
	}

	/**
	 * Only FontEncoding hosts with a widths array are checked. Each character of value must lie
	 * between the host's first and last character codes, inclusive, and any other host passes. For
	 * a host with first 32 and last 126, text containing é (233) fails.
	 */
	private static boolean fitsCharacterRange(DocumentHost host, String value)
	{
		FontEncoding source = TypeHelper.asType(host, FontEncoding.class);
		if ((source != null) && (source.getWidths() != null))
		{
			if (source.getWidths().size() < (source.getFirstChar() - source.getLastChar() + 1))
			{
				return false;
			}

			for (char ch : value.toCharArray())
			{
				if ((ch < source.getFirstChar()) || (ch > source.getLastChar()))
				{
					return false;
				}
			}

			return true;
		}

		return true;
	}

	/**
	 * One span of the input that shares a font. text holds the whole input string, not just the
	 * span, and start and end are inclusive indices into it.
	 */
	public static class FontRun
	{
		private String text;
		private int start;
		private int end;
		private FontProgram font;

		/**
		 * start and end stay 0 until the caller sets them.
		 */
		public FontRun(String text, FontProgram font)
		{
			setText(text);

			setFont(font);
		}

		/**
		 * The text for this run.
		 *
		 */
		public String getText()
		{
			return text;
		}

		public void setText(String value)
		{
			text = value;
		}

		/**
		 * The string index of the start of the run, inclusive.
		 *
		 */
		public int getStart()
		{
			return start;
		}

		public void setStart(int value)
		{
			start = value;
		}

		/**
		 * The string index of the end of the run, inclusive.
		 *
		 */
		public int getEnd()
		{
			return end;
		}

		public void setEnd(int value)
		{
			end = value;
		}

		/**
		 * The font used for this run.
		 *
		 */
		public FontProgram getFont()
		{
			return font;
		}

		public void setFont(FontProgram value)
		{
			font = value;
		}
	}
}
