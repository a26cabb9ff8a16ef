/*
 * Holds the shared state of one RTF import: target document, load options, font table and locale,
 * scope stack, writer, name and index tables, and the current style, author, date and text.
 * Readers query and update it as control words arrive. getCodePage combines the innermost scope's
 * font slot, bidi flag and locale to pick the page used to decode text bytes. The constructor
 * builds every collaborator and sets placeholder default run fonts, which resetRunProperties later
 * replaces from the font table.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharMapper;
import com.belvovio.editor.internal.support.internal.ClxReader;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PositionMap;
import com.belvovio.editor.internal.support.internal.ColumnPartRef;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.ArrayList;

class RtfImportContext implements ValueIndexer
{
	/**
	 * Drops the warning without error when no callback is configured.
	 */
	final void warn(int id, String statusCode)
	{
		if (loadOptions != null && loadOptions.getWarningCallback() != null)
		{
			loadOptions.getWarningCallback().warning(new WarningInfo(id, 12, statusCode));
		}
	}

	/**
	 * Wraps the feature name in a fixed message and sends it under warning id 65536.
	 */
	final void reportUnsupported(String feature)
	{
		warn(65536,
			StringFormatter.format("Import of element {0} is not supported in Rtf by Aspose.Words.", feature));
	}

	/**
	 * Emits a warning through the warning callback of the load options.
	 */
	final void warning(String message, Object... details)
	{
		WarningHelper.warn(getWarningCallback(), 12, message, details);
	}

	/**
	 * Clears the list first, so after each call it holds exactly the one border that source filled
	 * for borderPropId.
	 */
	final void addBorder(AttrSource source, int borderPropId)
	{
		borders.clear();
		Border border = new Border();
		source.fillBorder(borderPropId, border);
		ListUtil.add(borders, border);
	}

	/**
	 * Pre-increments, so the first id handed out is 1.
	 */
	final int nextId()
	{
		return ++counter;
	}

	final String fontNameAt(int slot)
	{
		return fontTable.getFontName(slot);
	}

	/**
	 * A nonzero family code from the font table wins and yields a theme font value; only code 0
	 * falls back to the font's name.
	 */
	final FontValue fontValueAt(int slot)
	{
		String name = fontNameAt(slot);
		int familyCode = fontTable.getFontFamily(slot);
		if (familyCode != 0)
			return FontValue.ofThemeCode(familyCode);

		return FontValue.ofName(name);
	}

	/**
	 * Stores the value both in the document-level section properties and in the table properties
	 * of the innermost scope; for ids 2260 and 2270 the value must be an Integer, so 0x12345 is
	 * stored as 0x2345.
	 */
	final void setProperty(int propId, Object value)
	{
		// These two properties keep only the low 16 bits.
		if (propId == 2260 || propId == 2270)
			value = ((Integer)value).intValue() & 0xFFFF;

		sectionProps.setAttr(propId, value);

		(scopeStack.peekScope()).getTableProps().setAttr(propId, value);
	}

	final void setSectionProps(SectionProperties from)
	{
		sectionProps.putAll(from);
	}

	/**
	 * Copies the document-level section properties (e.g. \pgnstarts) into the given set.
	 */
	final void fillSectionProps(SectionProperties to)
	{
		to.putAll(sectionProps);
	}

	final Document getDocument()
	{
		return document;
	}

	final SymbolIndex getSymbolIndex()
	{
		return symbolIndex;
	}

	final AuthorList getAuthorList()
	{
		return authorList;
	}

	final StringTable2 getStringTable()
	{
		return stringTable;
	}

	final FontTable2 getFontTable()
	{
		return fontTable;
	}

	final IntKeyMap<String> getStringsByIndex()
	{
		return stringsByIndex;
	}

	final DocumentWriter getWriter()
	{
		return writer;
	}

	final boolean isInHeader()
	{
		return inHeader;
	}

	final void setInHeader(boolean value)
	{
		inHeader = value;
	}

	final String getCurrentStyleName()
	{
		return currentStyleName;
	}

	final void setCurrentStyleName(String value)
	{
		currentStyleName = value;
	}

	/**
	 * The revision author last named by \srauth (from the author table), or null.
	 */
	final String getAuthor()
	{
		return author;
	}

	final void setAuthor(String value)
	{
		author = value;
	}

	private String author;

	final DateValue getLastDate()
	{
		return lastDate;
	}

	final void setLastDate(DateValue value)
	{
		lastDate = value;
	}

	final NodeScopeStack getScopeStack()
	{
		return scopeStack;
	}

	final ArrayList<Border> getBorderList()
	{
		return borders;
	}

	final FontLocaleInfo getFontLocale()
	{
		return fontLocale;
	}

	final String getLastText()
	{
		return lastText;
	}

	final void setLastText(String value)
	{
		lastText = value;
	}

	final String getPendingLabel()
	{
		return pendingLabel;
	}

	final void setPendingLabel(String value)
	{
		pendingLabel = value;
	}

	final TableCursor getTableCursor()
	{
		return tableCursor;
	}

	final boolean isInTableContext()
	{
		if (scopeStack == null)
			return false;

		// Only scope types 29, 30 and 31 count as table context; any other type gives false, as
		// does a missing scope stack.
		int scopeType = (scopeStack.peekScope()).getType5().getType();
		switch (scopeType)
		{
			case 29:
			case 30:
			case 31:
				return true;
			default:
				return false;
		}
	}

	final IWarningCallback getWarningCallback()
	{
		if (loadOptions != null)
			return loadOptions.getWarningCallback();

		return null;
	}

	@Override
	public final int findIndex(Object namedObject, int fallbackIndex)
	{
		// The position map reports absence with a sentinel rather than null, so an object that was
		// never put yields fallbackIndex.
		int stored = positionMap.getValue(namedObject);
		if (PositionMap.isMissing(stored))
			return fallbackIndex;

		return stored;
	}

	public final void putIndex(Object namedObject, int index)
	{
		positionMap.putValue(namedObject, index);
	}

	final void putName(int slot, String name)
	{
		namesByIndex.set(slot, name);
	}

	/**
	 * Never returns null: a slot with no stored name gives the empty string.
	 */
	final String nameAt(int slot)
	{
		String stored = namesByIndex.get(slot);
		if (stored != null)
			return stored;

		return "";
	}

	/**
	 * Level -1 on the innermost scope means no font slot, so the default page applies; otherwise
	 * the charset of that slot is mapped. Without bidi the mapped page is returned directly. With
	 * bidi, a zero charset is replaced by the list font's charset when that one is bidi, and
	 * bidiCodePage makes the final choice.
	 */
	final int getCodePage()
	{
		RtfParseState current = scopeStack.peekScope();
		if (current.getLevel() == -1)
			return defaultCodePage();

		int charset = fontTable.getCharset(current.getLevel());
		int codePage = codePageFor(charset, current.getLevel());
		if (!current.getTabs().getBidi())
			return codePage;

		if (charset == 0 && current.getListId() != -1)
		{
			int listCharset = fontTable.getCharset(current.getListId());
			if (ClxReader.isBidiCharset(listCharset))
			{
				charset = listCharset;
				codePage = codePageFor(charset, current.getListId());
			}
		}

		return bidiCodePage(codePage, charset != 0);
	}

	private int codePageFor(int charset, int slot)
	{
		// Integer.MIN_VALUE marks a charset the table cannot map.
		int mapped = ClxReader.toCodePage(charset, Integer.MIN_VALUE);
		if (mapped != Integer.MIN_VALUE)
			return mapped;

		// Charset 1 with the system code page enabled and a font CharMapper does not know takes
		// the text info category of ColumnPartRef's current instance; everything else uses the
		// locale's code page.
		if (fontLocale.useSystemCodePage() && charset == 1 && !CharMapper.isKnownFont(fontTable.getFontName(slot)))
			return ColumnPartRef.getCurrent().getTextInfo().getCategory();

		return fontLocale.getCodePage();
	}

	/**
	 * An explicit bidi locale (attribute 340 on the scope) or an unset charset lets the locale's
	 * fallback page win outright. Otherwise, locales where isDrawingCode holds turn bidi pages
	 * into 1252, and non-bidi pages become the fallback or 1256. Example: no explicit locale,
	 * charset set, a locale with fallback 0 that is not a drawing code, and a non-bidi page: the
	 * result is 1256.
	 */
	private int bidiCodePage(int codePage, boolean charsetSet)
	{
		boolean localeExplicit = (scopeStack.peekScope()).openPrimary().hasAttr(340);
		int locale = localeExplicit ? ((scopeStack.peekScope()).openPrimary()).getLocaleIdBi() : fontLocale.getLocaleIdBi();
		int fallback = fallbackCodePageFor(locale);
		if (fallback != 0 && (localeExplicit || !charsetSet))
			return fallback;

		if (RtfControlWords.isDrawingCode(locale))
		{
			if (ClxReader.isBidiCodePage(codePage))
				return 1252;

			return codePage;
		}

		if (!ClxReader.isBidiCodePage(codePage))
		{
			if (fallback != 0)
				return fallback;

			return 1256;
		}

		return codePage;
	}

	/**
	 * Returns 0, read by callers as no fallback, for locale -1 or an unmatched locale; the
	 * isBreakCode check runs before the primary-language check.
	 */
	private static int fallbackCodePageFor(int locale)
	{
		if (locale != -1)
		{
			if (RtfControlWords.isBreakCode(locale))
				return 1255;

			if (MapUtil.isPrimaryLanguage(locale, 1))
				return 1256;
		}

		return 0;
	}

	final RtfLoadOptions getLoadOptions()
	{
		return loadOptions;
	}

	final int getSectionIndex()
	{
		return sectionIndex;
	}

	final void setSectionIndex(int value)
	{
		sectionIndex = value;
	}

	/**
	 * Sets the default run fonts from the font at the locale id slot; the high-ANSI slot is set
	 * only for a non-theme font that the text measurer has, otherwise it stays cleared. Each of
	 * the four document default style fonts then takes its locale font-table index, or a fixed
	 * theme code when that index is -1.
	 */
	final void resetRunProperties() throws Exception
	{
		defaultRunProps.clear();
		FontValue baseFont = fontValueAt(fontLocale.getLocaleId());
		defaultRunProps.setAsciiFont(baseFont);
		defaultRunProps.setFarEastFont(baseFont);
		if (!baseFont.isThemeFont() &&
			CharMapper.containsFont(document.getTextMeasurer(), baseFont.getName()))
			defaultRunProps.setHAnsiFont(baseFont);
		defaultRunProps.setBidiFont(baseFont);

		RunProperties defaultStyle = document.getStyles().getDefaultRunProperties();

		FontValue fontAscii = (fontLocale.asciiFontIndex != -1) ?
			fontValueAt(fontLocale.asciiFontIndex) : FontValue.ofThemeCode(131073);
		defaultStyle.setAsciiFont(fontAscii);

		FontValue fontFarEast = (fontLocale.eastAsiaFontIndex != -1) ?
			fontValueAt(fontLocale.eastAsiaFontIndex) : FontValue.ofThemeCode(131076);
		defaultStyle.setFarEastFont(fontFarEast);

		FontValue fontBidi = (fontLocale.complexFontIndex != -1) ?
			fontValueAt(fontLocale.complexFontIndex) : FontValue.ofThemeCode(131074);
		defaultStyle.setBidiFont(fontBidi);

		FontValue fontHAnsi = (fontLocale.hAnsiFontIndex != -1) ?
			fontValueAt(fontLocale.hAnsiFontIndex) : FontValue.ofThemeCode(131075);
		defaultStyle.setHAnsiFont(fontHAnsi);
	}

	/**
	 * Only ever switches the far-east layout option off; a later call with a font that is present
	 * does not turn it back on.
	 */
	final void checkFontForLayout(String fontName) throws Exception
	{
		if (!CharMapper.containsFont(document.getTextMeasurer(), fontName))
		{
			document.getSettings().compatibilityOptions.setUseFELayout(false);
		}
	}

	final void setFallbackCodePage(int value)
	{
		fallbackCodePage = value;
	}

	final boolean isFlagSet()
	{
		return flagSet;
	}

	final void setFlagSet(boolean value)
	{
		flagSet = true;
	}

	final ListTemplate getDefaultList()
	{
		// Created lazily once per context, so only the first call takes a new list definition id
		// from the document.
		if (defaultList == null)
		{
			defaultList = new ListTemplate(document, document.getLists().nextDefinitionId(), 1, 0);
		}

		return defaultList;
	}

	/**
	 * A page set through setFallbackCodePage overrides the locale's; -1 means none was set.
	 */
	private int defaultCodePage()
	{
		if (fallbackCodePage != -1)
			return fallbackCodePage;

		return fontLocale.getCodePage();
	}

	RtfImportContext(Document document, LoadOptions loadOptions)
	{
		this.document = document;

		// Options of another type are wrapped in new RtfLoadOptions, so loadOptions is never null
		// once the constructor returns.
		this.loadOptions = MapUtil.castOrNull(loadOptions, RtfLoadOptions.class);

		if (this.loadOptions == null)
			this.loadOptions = new RtfLoadOptions(loadOptions);

		this.symbolIndex = new SymbolIndex(false);
		this.authorList = new AuthorList(false);
		this.stringTable = new StringTable2();
		this.writer = new DocumentWriter(this);
		this.scopeStack = new NodeScopeStack(this);
		this.tableCursor = new TableCursor();
		this.fontLocale = new FontLocaleInfo();
		// The font table is built with the locale id of the new locale info, so it must come after
		// that line.
		this.fontTable = new FontTable2(document.getFontInfos(), this.fontLocale.getLocaleId());
		this.currentStyleName = "";
		this.defaultRunProps = new RunProperties();
		this.defaultRunProps.setAsciiFont(FontValue.ofName(RunProperties.getDefaultFontName()));
		this.defaultRunProps.setFarEastFont(FontValue.ofName(RunProperties.getDefaultFontName()));
		this.defaultRunProps.setHAnsiFont(FontValue.ofName(RunProperties.getDefaultFontName()));
		this.defaultRunProps.setBidiFont(FontValue.ofName(RunProperties.getDefaultFontName()));
	}

	private Document document;

	private SymbolIndex symbolIndex;

	private AuthorList authorList;

	private StringTable2 stringTable;

	private DocumentWriter writer;

	private NodeScopeStack scopeStack;

	private TableCursor tableCursor;

	private FontLocaleInfo fontLocale;

	private FontTable2 fontTable;

	private IntKeyMap<String> stringsByIndex = new IntKeyMap<String>();

	private ArrayList<Border> borders = new ArrayList<Border>();

	private String lastText = "";

	private String pendingLabel = "";

	private SectionProperties sectionProps = new SectionProperties();

	private int counter;

	private PositionMap<Object> positionMap = new PositionMap<Object>();

	private IntKeyMap<String> namesByIndex = new IntKeyMap<String>();

	private boolean inHeader;

	private RtfLoadOptions loadOptions;

	private String currentStyleName;

	private DateValue lastDate = DateValue.EMPTY;

	private int sectionIndex = 1;

	private int fallbackCodePage = -1;

	private boolean flagSet;

	private ListTemplate defaultList;

	boolean skipNextText;

	boolean inFieldResult;

	// Set while a field code destination is read: DocumentWriter.insertText escapes its colons (index
	// entries) or quotes (table of contents entries).
	boolean escapeColons;

	boolean escapeQuotes;

	RunProperties defaultRunProps;

}
