/*
 * Holds the Registry, Ordering and Supplement entries of a CID system info dictionary as an
 * indirect PDF object. It can bind to an object that already exists or build a new dictionary
 * under the next free object number in the document's object table. The getters read entries
 * through getEntry, which resolves a stored reference before the value is converted. The
 * one-argument constructor fills in Adobe, Identity and 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObjectResolver;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfXrefEntry;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

public class CidSystemInfo extends PdfXrefEntry implements CidInfo
{
	/**
	 * Binds to an existing object: the object number, generation and context all come from the
	 * binding and its parent.
	 */
	public CidSystemInfo(DocumentContext ctx, EngineImageRef binding)
	{
		super(binding, binding.getObjectNumber(), binding.getGeneration(), binding.getParent().getContext());
	}

	public CidSystemInfo(DocumentContext context, String registry, String ordering, int supplement)
	{
		// A new object always gets generation 0 and the next number the document's object table
		// hands out.
		super(context, context.getObjectTable().nextObjectNumber(), 0);
		if (registry == null)
		{
			throw new ArgumentNullException2("registry");
		}

		if (ordering == null)
		{
			throw new ArgumentNullException2("ordering");
		}

		// The dictionary must be set as the value before the put calls, because getDictionary
		// casts whatever getValue returns.
		setValue(PdfObjectFactory.createDictionary(context));
		getDictionary().put("Registry", PdfObjectFactory.createString(registry, context));
		getDictionary().put("Ordering", PdfObjectFactory.createString(ordering, context));
		getDictionary().put("Supplement", PdfObjectFactory.createInteger(supplement));
	}

	public CidSystemInfo(DocumentContext context)
	{
		this(context, "Adobe", "Identity", 0);
	}

	private PdfDictionary getDictionary()
	{
		return (PdfDictionary)getValue();
	}

	/**
	 * Gives null when the key is absent. The getters below use the result directly, so the entry
	 * they read must be present.
	 */
	private PdfObject getEntry(String key)
	{
		if (getDictionary().containsKey(key))
		{
			return PdfObjectResolver.unwrap(getDictionary().get(key));
		}
		else
		{
			return null;
		}
	}

	@Override
	public PageObject getRegistry()
	{
		return getEntry("Registry").toPdfString();
	}

	@Override
	public PageObject getOrdering()
	{
		return getEntry("Ordering").toPdfString();
	}

	@Override
	public GlyphProperty getSupplement()
	{
		return getEntry("Supplement").asNumber();
	}
}
