/*
 * Holds a theme's major and minor fonts, its colors, its format scheme, a script-to-font table and
 * the embedded part that carries the theme XML. Read methods work on the stored data. The color
 * and style getters return copies, so callers cannot change the theme through them. A color change
 * made through ThemeColors calls back into onChange, and that call reapplies colors only while a
 * document is attached. copy and toXml build independent themes. A shared default theme is loaded
 * lazily from an embedded document resource.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ResourceLoader;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.layout4.internal.XmlReader;
import com.belvovio.editor.internal.support.internal.XmlWriter;
import java.util.HashMap;
import java.util.Map;

/*
 * Represents an office theme which can be applied to a document.
 * Office themes control the default fonts and colors used in a document.
 */
public class Theme implements Extensible, ThemeStyleProvider, Cloneable
{
	/**
	 * Part map keyed by string; copy gives every entry its own copied part, so the two themes
	 * never share these parts.
	 */
	private HashMap<String, EmbeddedFontPart> parts = new HashMap<String, EmbeddedFontPart>();

	public ThemeFonts getMajorFonts()  { return majorFonts; } 
	private ThemeFonts majorFonts;

	public ThemeFonts getMinorFonts()  { return minorFonts; } 
	private ThemeFonts minorFonts;

	public ThemeColors getColors()  { return colors; } 
	private ThemeColors colors;

	private String name;
	private EmbeddedFontPart part;
	private String namespaceUri;
	private ExtensionList<ShapeProperties5> extensions;
	private String identifier;
	private ThemeStyleList formatScheme;
	private TileSize scriptFonts;
	private BorderSet settings;
	
	/**
	 * The first caller loads under the lock. The second null check stops a thread that waited on
	 * the lock from loading again. If loading throws or yields null, nothing is cached and the
	 * next call tries again.
	 */
	static Theme getDefaultTheme()
	{
		if (defaultInstance == null)
		{
			synchronized (lock)
			{
				if (defaultInstance == null)
					defaultInstance = loadDefaultTheme();
			}
		}

		return defaultInstance;
	}

	private static Theme defaultInstance;
	private static Object lock = new Object();

	/*
	 * Returns the name of a theme font.
	 */
	@Override
	@ReservedForInternalUse
	@Deprecated
	public String getFontName(int value)
	{
		// Select major or minor fonts by the font type bits.
		ThemeFonts fonts;
		// Bits 16 to 23 select major or minor fonts and the low 16 bits select the slot. For
		// example 0x10001 masks to 0x10000, which means major fonts and slot 1 (Latin). Any other
		// type value, such as 0 or 0x20000, falls to the minor fonts.
		if ((value & 0xFF0000) == 0x10000)
			fonts = majorFonts;
		else
			fonts = minorFonts;

		if (fonts == null)
			return null;

		// Select the script of the font slot and its fallback font.
		String scriptName = null;
		FontInfo font = null;

		// Slots 1 and 4 share the Latin font and the same script field. In the default branch,
		// 1024 & 0xFF is 0, so getScriptCode returns null, font stays null and the method returns
		// null.
		switch (value & 0xFFFF)
		{
		case 1: // ASCII
		case 4: // High Ansi
			scriptName = getScriptCode(scriptFonts.tileWidth);
			font = fonts.latinFont;
			break;

		case 2: // Complex
			scriptName = getScriptCode(scriptFonts.tileDepth);
			font = fonts.complexScriptFont;
			break;

		case 3: // Far East
			scriptName = getScriptCode(scriptFonts.tileHeight);
			font = fonts.eastAsianFont;
			break;

		default:
			scriptName = getScriptCode(1024);
			font = null;
			break;
		}

		StringPair2 fontName = null;

		// A script-specific entry wins only when it has text. An absent or empty entry falls back
		// to the base font of the slot.
		if (StringUtils.hasText(scriptName))
		{
			fontName = MapUtil.get(fonts.getFontEntries(), scriptName);

			if (fontName != null)
			{
				if (StringUtils.hasText(fontName.getValue()))
					return fontName.getValue();
			}
		}

		if (font != null)
			return font.getName();

		return null;
	}

	/*
	 * Returns a copy of the value of a theme color, or null if the theme does not define it.
	 */
	@Override
	@ReservedForInternalUse
	@Deprecated
	public ColorValue getThemeColor(int theme)  { 
		// getValue maps Text and Background slots onto Dark and Light slots. Returning a copy
		// keeps edits by the caller out of the theme.
		ColorValue value = getOrCreateColors().getValue(theme);
		if (value == null)
			return null;
		
		return value.copy();
		}

	/*
	 * Returns a copy of the background fill style with the given index.
	 */
	@Override
	@ReservedForInternalUse
	@Deprecated
	public ShapeElement2 getBackgroundFillStyle(int index)  { return getOrCreateFormatScheme().getBackgroundFillStyle(index).copy(); } 

	/*
	 * Returns a copy of the fill style with the given index.
	 */
	@Override
	@ReservedForInternalUse
	@Deprecated
	public ShapeElement2 getFillStyle(int index)  { return getOrCreateFormatScheme().getFillStyle(index).copy(); } 

	/*
	 * Returns a copy of the line style with the given index.
	 */
	@Override
	@ReservedForInternalUse
	@Deprecated
	public LineFormat2 getLineStyle(int index)  { return getOrCreateFormatScheme().getLineStyle(index).clonePropertiesTo(); } 

	/*
	 * Returns a copy of the effect style with the given index.
	 */
	@Override
	@ReservedForInternalUse
	@Deprecated
	public PropertyBundle getEffectStyle(int index)  { return getOrCreateFormatScheme().getEffectStyle(index).copy(); } 

	/**
	 * ThemeColors.setColor calls this after storing a new color, so edits through the color
	 * setters reach the attached document right away.
	 */
	@Override
	@ReservedForInternalUse
	@Deprecated
	public void onChange()  { updateDocument(); } 

	final void setMajorFonts(ThemeFonts value)  { majorFonts = value; } 

	final void setMinorFonts(ThemeFonts value)  { minorFonts = value; } 

	/**
	 * Starts from a shallow clone, then replaces each owned mutable member with a copy. part must
	 * already be set, because it is copied without a null check. name, identifier, settings and
	 * document stay shared by reference.
	 */
	final Theme copy()
	{
		Theme copy = (Theme)memberwiseClone();
		copy.setPart(part.copy(), namespaceUri);

		if (colors != null)
		{
			copy.colors = colors.copy();
			// Repoints the copied colors at the copy, so their change notifications go to the copy
			// and not to the original.
			copy.colors.setOwner(copy);
		}

		if (formatScheme != null)
			copy.formatScheme = formatScheme.copy();

		if (majorFonts != null)
			copy.majorFonts  = majorFonts.deepCopy();

		if (minorFonts != null)
			copy.minorFonts = minorFonts.deepCopy();

		if (parts != null)
		{
			copy.parts = new HashMap<String, EmbeddedFontPart>();
			for (Map.Entry<String, EmbeddedFontPart> de : parts.entrySet())
				MapUtil.put(copy.parts, de.getKey(), de.getValue().copy());
		}

		if (scriptFonts != null)
			copy.scriptFonts =  scriptFonts.copy();

		copy.extensions = ExtensionHolder.cloneExtensions(extensions);

		return copy;
	}
	
	/**
	 * Two null themes count as equal, and one null theme does not. Otherwise the themes are equal
	 * only if every code in THEME_FONT_CODES resolves to an equal font name in both.
	 */
	static boolean fontsEqual(Theme lhs, Theme rhs)
	{
		if (MapUtil.refEquals(lhs, rhs))
			return true;
		if (MapUtil.refEquals(null, lhs)) 
			return false;
		if (MapUtil.refEquals(null, rhs)) 
			return false;

		for (int slot : RunProperties.THEME_FONT_CODES)
			if (!StringFormatter.areEqual(lhs.getFontName(slot), rhs.getFontName(slot)))
				return false;

		return true;
	}


	/**
	 * Only the resolved Accent 3 color is compared. A theme without colors gets an empty
	 * collection here, and its getter then yields ColorConstants.DEFAULT_COLOR.
	 */
	static boolean colorsEqual(Theme lhs, Theme rhs)
	{
		if (MapUtil.refEquals(lhs, rhs))
			return true;
		if (MapUtil.eitherNull(lhs, rhs)) 
			return false;

		if (!lhs.getOrCreateColors().getAccent3().equals(rhs.getOrCreateColors().getAccent3()))
			return false;

		return true;
	}
	
	/**
	 * Keys 230, 235, 240 and 270 have their font values resolved against the theme into
	 * tempProperties. Key 500 only raises a flag, and key 500 is removed from the input once the
	 * loop ends.
	 */
	static void replaceColorReferences(Theme theme, RunProperties tempRunProperties)
	{
		boolean fontReplaced = false;
		RunProperties tempProperties = new RunProperties();
		for (int i = 0; i < tempRunProperties.getCount(); i++)
		{
			int id = tempRunProperties.keyAt(i);
			Object value = tempRunProperties.valueAt(i);
			 switch (id)
                {
                    case 230:
                    case 235:
                    case 240:
                    case 270:
                    tempProperties.put(id, FontValue.ofName(FontValue.resolveName(value, theme)));
                    break;
                case 500:
                    fontReplaced = true;
                    break;
                }
		}

		tempRunProperties.copyTo(tempProperties);

		if (fontReplaced == true)
			tempRunProperties.remove(500);

	}

	/**
	 * Returns a copy whose part holds only the children of themeElements, wrapped in an
	 * a:themeOverride root that carries this theme's namespace. The original part is only read.
	 * Checked failures are rethrown unchecked.
	 */
	final Theme toXml()
	{
		try
		{
			final Theme theme = copy();

			// Rewrite the part of the copy as a theme override that holds only the theme elements.
			part.getStream().setPosition(0);

			XmlReader xmlReader = new XmlReader(part.getStream());
			ByteStream2 outStream = new ByteStream2();

			XmlWriter xmlWriter = new XmlWriter(outStream, false);
			xmlWriter.writeStartElement("a:themeOverride");
			xmlWriter.writeAttribute("xmlns:a", theme.namespaceUri);
			xmlReader.skipTo("theme");
			xmlReader.skipTo("themeElements");
			while (!xmlReader.atEnd("themeElements"))
			{
				xmlWriter.writeNode(xmlReader.readNode());
			}

			xmlWriter.endDocument();
			// Rewinds the new stream so later readers of the copied part start at its first byte.
			outStream.setPosition(0);
			theme.part.setStream(outStream);
			return theme;
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
	}

	final void setPart(EmbeddedFontPart part, String namespaceUri)
	{
		this.part = part;
		this.namespaceUri = namespaceUri;
	}

	final EmbeddedFontPart getPart()  { return part; } 
	final String getNamespaceUri() { return namespaceUri; }

	final HashMap<String, EmbeddedFontPart> getParts()  { return parts; } 

	final String getName()  { return name; } 
	final void setName(String value)  { name = value; } 

	final String getIdentifier()  { return identifier; } 
	final void setIdentifier(String value)  { identifier = value; } 

	final TileSize getScriptFonts()  { return scriptFonts; } 
	final void setScriptFonts(TileSize value)  { scriptFonts = value; } 

	/**
	 * Creates the collection lazily with this theme as owner, so later setter calls on it notify
	 * this theme.
	 */
	final ThemeColors getOrCreateColors()
	{
		if (colors == null) 
			colors = new ThemeColors(this);
		return colors;
	}

	/**
	 * Creates an empty style list on first use, so the style getters never see a null scheme.
	 */
	final ThemeStyleList getOrCreateFormatScheme()
	{
		if (formatScheme == null)
			formatScheme = new ThemeStyleList();

		return formatScheme;
	}

	final BorderSet getSettings()  { return settings; } 
	final void setSettings(BorderSet value)  { settings = value; }

	/*
	 * Returns the collection of extensions of the theme.
	 */
	@Override
	@ReservedForInternalUse
	@Deprecated
	public ExtensionList<ShapeProperties5> getExtensions() { return extensions; }

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setExtensions(ExtensionList<ShapeProperties5>value) { extensions = value; }

	/**
	 * Only font modifications and color changes count. Changes to the format scheme are not
	 * tracked here.
	 */
	final boolean hasChanges()
	{
		return (majorFonts != null && majorFonts.isModified()) ||
			(minorFonts != null && minorFonts.isModified()) ||
			(colors != null && colors.hasChanges());
	}

	private Document document;
	
	/**
	 * Colors edited before any document was attached are applied as soon as one is set.
	 */
	final void setDocument(Document value)
	{
		document = value;

		if (colors != null && colors.hasChanges())
			updateDocument();
	}

	// Maps the primary language of a language id to a script code.
	private static String getScriptCode(int scriptTag)
	{
		// Only the low byte is used. For example 1028 (0x404) and 2052 (0x804) both reach case 4,
		// where isTraditionalChinese chooses "Hant" for 1028 and "Hans" for 2052.
		switch (scriptTag & 0xFF)
		{
			case 1: return "Arab";
			case 4: return isTraditionalChinese(scriptTag) ? "Hant" : "Hans";
			case 13: return "Hebr";
			case 17: return "Jpan";
			case 18: return "Hang";
			case 30: return "Thai";
			case 42: return "Viet";
			case 57: return "Deva";
			case 69: return "Beng";
			case 70: return "Guru";
			case 71: return "Gujr";
			case 72: return "Orya";
			case 73: return "Taml";
			case 74: return "Telu";
			case 75: return "Knda";
			case 76: return "Mlym";
			case 80: return "Mong";
			case 81: return "Tibt";
			case 83: return "Khmr";
			case 84: return "Laoo";
			case 89: return "Deva";
			case 90: return "Syrc";
			case 91: return "Sing";
			case 92: return "Cher";
			case 93: return "Cans";
			case 101: return "Thaa";
			case 115: return "Ethi";
			case 120: return "Yiii";
			default: return null;
		}
	}

	/**
	 * Compares full ids rather than the low byte, because ids that share low byte 4 need to be
	 * told apart.
	 */
	private static boolean isTraditionalChinese(int scriptTag)
	{
		return (scriptTag == 3076 ||
			scriptTag == 1028 ||
			scriptTag == 5124);
	}

	private void updateDocument()
	{
		if (document != null)
			ThemeColorResolver.applyToDocument(document);
	}

	/**
	 * Opens the bundled document, parses it and takes its theme, which may be null. The stream is
	 * closed in every case, and any failure becomes an IllegalStateException.
	 */
	private static Theme loadDefaultTheme()
	{
		try
		{
			String resourceName = "Aspose.Words.Resources.AllStyles2007.docx";
			
			DataStream stream = ResourceLoader.openResource(resourceName, Document.class);
			try
			{
				Document doc = new Document(stream, null, false);
				return doc.getThemeOrNull();
			}
			finally
			{
				if (stream != null)
					stream.close();
			}
		}
		catch (Exception ex)
		{
			throw new IllegalStateException("Cannot load built in theme from an embedded resource.", ex);
		}
	}
	
	
	/**
	 * Theme implements Cloneable, so clone succeeds. The catch only turns the checked exception
	 * into an unchecked one.
	 */
	protected Object memberwiseClone()
	{
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException e)
		{
            throw new IllegalStateException(e);
		}
	}

}
