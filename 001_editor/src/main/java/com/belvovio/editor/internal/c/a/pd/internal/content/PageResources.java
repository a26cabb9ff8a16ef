/*
 * Wraps a page's resource dictionary and registers fonts and images in it under generated names,
 * reusing an existing name when the Font or XObject subdictionary already holds a reference with
 * the same object number. Lookups of ColorSpace, Pattern, Shading, Font and ProcSet return null
 * when the key is absent, while the XObject lookup creates an empty subdictionary on demand.
 * Optional-content Properties are converted to OcGroup entries once and cached, and font names
 * resolved by index are cached in nameCache so repeated calls skip the resource scan.
 */
package com.belvovio.editor.internal.c.a.pd.internal.content;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.CidFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.fonts7.FontCodeReader;
import com.belvovio.editor.internal.c.a.pd.internal.image3.ImageContent;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.optionalcontent.OcGroup;
import com.belvovio.editor.internal.c.a.pd.internal.optionalcontent.OcItem;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;

public class  PageResources extends PageDictionary implements ResourceSource
{
	/**
	 * Volatile so a thread that reads true also sees the properties map built before it was set.
	 */
	private volatile boolean loaded = false;
	private final Object lock = new Object();

	private ObjectDictionary<String, OcGroup> properties = null;
	/**
	 * Maps the code name from FontCodeReader to the resource name string returned by addFont.
	 */
	private final ObjectDictionary<String, String> nameCache = new ObjectDictionary<String, String>();

	public PageResources(DocumentContext documentContext)
	{
		super(documentContext);

		// A new resource dictionary gets a ProcSet array holding the name PDF unless one is
		// already present; the dictionary-wrapping constructor below adds nothing.
		if (!containsKey("ProcSet"))
		{
			PdfArray2 procSetArray = PdfObjectFactory.createArray(this);
			procSetArray.add(PdfObjectFactory.createName("PDF"));
			put("ProcSet", PdfObjectFactory.createEntry(this, getDocument().getObjects(), 0, procSetArray));
		}
	}

	public PageResources(PdfDictionary dictionary)
	{
		super(dictionary);
	}


	@Override
	public PdfDictionary getDefaultColorSpace()
	{
		return containsKey("") ? get("").asDictionary() : null;
	}

	@Override
	public PdfDictionary getColorSpace()
	{
		if (containsKey("ColorSpace"))
		{
			return(get("ColorSpace").asDictionary());
		}
		return null;
	}

	@Override
	public PdfDictionary getPatterns()
	{
		if (containsKey("Pattern"))
		{
			return(get("Pattern").asDictionary());
		}
		return null;
	}

	@Override
	public PdfDictionary getShadings()
	{
		if (containsKey("Shading"))
		{
			return(get("Shading").asDictionary());
		}
		return null;
	}

	@Override
	public PdfDictionary getXObjects()
	{
		// Unlike the other getters this one writes: the first call on a dictionary without XObject
		// inserts an empty one, which findImageResource and addImage then see.
		if (!containsKey("XObject"))
		{
			put("XObject", PdfObjectFactory.createDictionary(this));
		}
		return get("XObject").asDictionary();
	}

	@Override
	public PdfDictionary getFonts()
	{
		if (containsKey("Font"))
		{
			return(get("Font").asDictionary());
		}
		return null;
	}

	@Override
	public PdfArray2 getProcSets()
	{
		if (containsKey("ProcSet"))
		{
			return(get("ProcSet").asArray());
		}

		return null;
	}

	@Override
	public ObjectDictionary<String, OcGroup> getProperties()
	{
		// Only the first call builds the map; later calls return the cached result, which stays
		// null when Properties is missing or is not a dictionary.
		if (!loaded)
		{
			synchronized (lock)
			{
				if (containsKey("Properties"))
				{
					PdfDictionary dictionary = get("Properties").asDictionary();
					if (dictionary != null)
					{
						properties = new ObjectDictionary<String, OcGroup>(dictionary.getKeys().size());
						for (String key : dictionary.getKeys())
						{
							PdfDictionary item = dictionary.get(key).asDictionary();
							if (item != null)
							{
								OcGroup group = TypeHelper.cast(OcItem.toGroup(item), OcGroup.class);
								properties.setValue(key, group);
							}
						}
					}
				}

				// Set even when nothing was found, so a missing Properties entry is not looked up
				// again.
				loaded = true;
			}
		}
		return properties;
	}

	@Override
	public boolean tryGetFontName(DocumentHost font, PdfName[] fontName)
	{
		// Callers pass a one-element array as an out parameter; it is cleared first so a false
		// result always leaves null in it.
		fontName[0] = null;

		if (getFonts() == null)
		{
			return false;
		}

		for (String name : getFonts().getKeys())
		{
			// Direct font entries have no reference and never match; the first reference whose
			// object number equals the font's wins.
			EngineImageRef reference = getFonts().get(name).asReference();
			if (reference != null)
			{
				if (reference.getObjectNumber() == font.getObjectNumber())
				{
					fontName[0] = PdfObjectFactory.createName(name);
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public boolean findXObjectResource(ImageContent image, PdfName[] xObjectName)
	{
		return findImageResource((PdfObject) image, xObjectName);
	}

	private boolean findImageResource(PdfObject image, PdfName[] xObjectName)
	{
		xObjectName[0] = null;

		if (getXObjects() == null)
		{
			return false;
		}

		for (String name : getXObjects().getKeys())
		{
			EngineImageRef reference = getXObjects().get(name).asReference();
			if (reference != null)
			{
				// Matching is by object number only, as with fonts; addImage stores
				// image.asReference(), so an image added there is found here on the next call.
				if (reference.getObjectNumber() == image.asReference().getObjectNumber())
				{
					xObjectName[0] = PdfObjectFactory.createName(name);
					return true;
				}
			}
		}

		return false;
	}


	@Override
	public PdfName addFont(DocumentHost font)
	{
		PdfName[] fontName = new PdfName[1];
		boolean result = tryGetFontName(font, fontName);

		PdfName key = fontName[0];
		if (result)
		{
			return key;
		}

		if (getFonts() == null)
		{
			put("Font", PdfObjectFactory.createDictionary(this));
		}

		// The name is generated only after the Font dictionary is ensured, since createFontEntry
		// passes that dictionary to createUniqueName.
		key = createFontEntry(font);
		if (getFonts() != null)
		{
			// fonts from another document are copied before being registered
			if (font.getDocument() == TypeHelper.cast(this , DocumentContext.class).getDocument())
			{
				getFonts().put(key, font);
			}
			else
			{
				getFonts().put(key, TypeHelper.cast(this ,DocumentContext.class).getDocument().getCopiers().getDefaultCopier().duplicate(font, true));
			}
		}
		return key;
	}


	@Override
	public PdfName addXObject(ImageContent image)
	{
		return addImage((PdfObject) image);
	}

	public PdfName addImage(PdfObject image)
	{
		PdfName key;
		PdfName[] xObjectName = new PdfName[1];
		boolean result = findImageResource(image, xObjectName);
		key = xObjectName[0];
		if (result)
		{
			return key;
		}

		if (getXObjects() == null)
		{
			put("XObject", PdfObjectFactory.createDictionary(this));
		}

		key = createXObjectEntry();
		if (getXObjects() != null)
		{
			getXObjects().put(key, image.asReference());
		}
		return key;
	}

	@Override
	public PdfName getFontName(int index)
	{
		// Example: the first call for an index fetches the font from the document's font cache,
		// registers it through addFont and remembers its name; a second call with the same index
		// rebuilds the PdfName from the cached string without scanning Font.
		String fontKey = FontCodeReader.getCodeName(index);
		PdfName pdfName;

		if (!(nameCache.containsKey(fontKey)))
		{
			DocumentHost font = this.getDocument().getFontCache().getFont(index);
			pdfName = this.addFont(font);
			nameCache.addItem(fontKey, pdfName.toString());
		}
		else
		{
			pdfName = PdfObjectFactory.createName(nameCache.getValue(fontKey));
		}

		return pdfName;
	}

	private PdfName createFontEntry(DocumentHost font)
	{
		String prefix;

		if (!(font instanceof Type0Font) && !(font instanceof CidFont))
		{
			if (!(font instanceof TrueTypeFont))
			{
				prefix = "";
			}
			else
			{
				prefix = "";
			}
		}
		else
		{
			prefix = "";
		}

		return PdfObjectFactory.createUniqueName(getFonts(), prefix);
	}

	private PdfName createXObjectEntry()
	{
		String prefix = "";

		// Like createFontEntry, the name is generated against the current XObject dictionary.
		return PdfObjectFactory.createUniqueName(getXObjects(), prefix);
	}
}
