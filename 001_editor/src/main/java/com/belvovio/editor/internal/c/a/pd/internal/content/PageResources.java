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
	private volatile boolean loaded = false;
	private final Object lock = new Object();

	private ObjectDictionary<String, OcGroup> properties = null;
	private final ObjectDictionary<String, String> nameCache = new ObjectDictionary<String, String>();

	public PageResources(DocumentContext documentContext)
	{
		super(documentContext);

		if (!hasEntry("ProcSet"))
		{
			PdfArray2 procSetArray = PdfObjectFactory.createArray(this);
			procSetArray.add(PdfObjectFactory.createName("PDF"));
			putEntry("ProcSet", PdfObjectFactory.createEntry(this, getDocument().getObjects(), 0, procSetArray));
		}
	}

	public PageResources(PdfDictionary dictionary)
	{
		super(dictionary);
	}


	@Override
	public PdfDictionary getDefaultColorSpace()
	{
		return hasEntry("") ? getEntry("").asDictionary() : null;
	}

	@Override
	public PdfDictionary getColorSpace()
	{
		if (hasEntry("ColorSpace"))
		{
			return(getEntry("ColorSpace").asDictionary());
		}
		return null;
	}

	@Override
	public PdfDictionary getPatterns()
	{
		if (hasEntry("Pattern"))
		{
			return(getEntry("Pattern").asDictionary());
		}
		return null;
	}

	@Override
	public PdfDictionary getShadings()
	{
		if (hasEntry("Shading"))
		{
			return(getEntry("Shading").asDictionary());
		}
		return null;
	}

	@Override
	public PdfDictionary getXObjects()
	{
		if (!hasEntry("XObject"))
		{
			putEntry("XObject", PdfObjectFactory.createDictionary(this));
		}
		return getEntry("XObject").asDictionary();
	}

	@Override
	public PdfDictionary getFonts()
	{
		if (hasEntry("Font"))
		{
			return(getEntry("Font").asDictionary());
		}
		return null;
	}

	@Override
	public PdfArray2 getProcSets()
	{
		if (hasEntry("ProcSet"))
		{
			return(getEntry("ProcSet").asArray());
		}

		return null;
	}

	@Override
	public ObjectDictionary<String, OcGroup> getProperties()
	{
		if (!loaded)
		{
			synchronized (lock)
			{
				if (hasEntry("Properties"))
				{
					PdfDictionary dictionary = getEntry("Properties").asDictionary();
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

				loaded = true;
			}
		}
		return properties;
	}

	@Override
	public boolean findFontResource(DocumentHost font, PdfName[] fontName)
	{
		fontName[0] = null;

		if (getFonts() == null)
		{
			return false;
		}

		for (String name : getFonts().getKeys())
		{
			EngineImageRef reference = getFonts().getEntry(name).asReference();
			if (reference != null)
			{
				if (reference.getObjectNumber() == font.getId())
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
			EngineImageRef reference = getXObjects().getEntry(name).asReference();
			if (reference != null)
			{
				if (reference.getObjectNumber() == image.getImageRef().getId())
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
		boolean result = findFontResource(font, fontName);

		PdfName key = fontName[0];
		if (result)
		{
			return key;
		}

		if (getFonts() == null)
		{
			putEntry("Font", PdfObjectFactory.createDictionary(this));
		}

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
			putEntry("XObject", PdfObjectFactory.createDictionary(this));
		}

		key = createXObjectEntry();
		if (getXObjects() != null)
		{
			getXObjects().put(key, image.getImageRef());
		}
		return key;
	}

	@Override
	public PdfName getFontByIndex(int index)
	{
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

		return PdfObjectFactory.createUniqueName(getXObjects(), prefix);
	}
}
