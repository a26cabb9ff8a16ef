/*
 * Gives typed access to a form XObject's dictionary entries. It either wraps an existing stream,
 * whose subtype must be Form, or builds a new form with a bounding box and a resources entry.
 * Optional entries return null when absent. The bounding box, resources and modification date are
 * built once and kept in fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xobject;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.BoundingBox;
import com.belvovio.editor.internal.c.a.pd.internal.dictionary.PdfDate;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

public class FormXObject extends AbstractXObject implements MarkupRule
{
	private BoundingBox boundingBox;
	private ResourceSource resources;
	private ResourceSource defaultResources;
	private PdfDate modDate;

	public FormXObject(ContentStream stream, ResourceSource resources)
	{
		super(stream);
		// Kept as a fallback for getResources when the stream has no Resources entry of its own.
		this.defaultResources = resources;

		if (getSubtype() == null || !"Form".equals(getSubtype().getName()))
			throw new ArgumentException2("Invalid subtype of XObject");
	}

	public FormXObject(DocumentContext context, int width, int height)
	{
		super(context);

		setEntry("Subtype", PdfObjectFactory.createName("Form"));

		// The box runs from the origin to the given size, so a 200 by 100 form gets [0 0 200 100].
		setEntry("BBox", PdfObjectFactory.createArray(this, 0.0, 0.0, width, height));
		setEntry("Resources", PdfObjectFactory.createResources((PdfDictionary) this));
	}

	@Override
	public GlyphProperty getFormType()
	{
		// Falls back to the integer 1 when no FormType entry is present.
		return getEntry("FormType", PdfObjectFactory.createInteger(1), false).asNumber();
	}

	@Override
	public BoundingBox getBoundingBox()
	{
		if (boundingBox == null)
		{
			// Converted on the first call and reused afterwards.
			boundingBox = PdfObjectFactory.createBoundingBox(getEntry("BBox", null, true).asArray());
		}

		return boundingBox;
	}

	@Override
	public PdfArray2 getMatrix()
	{
		// Without a Matrix entry, an empty number array is returned.
		return getEntry("Matrix", PdfObjectFactory.createArray(this, new double[]{}), false).asArray();
	}

	@Override
	public ResourceSource getResources()
	{
		// The object's own Resources entry wins over the constructor's fallback; if neither
		// exists, null is returned and the lookup repeats on the next call.
		if (resources == null)
		{
			if (hasEntry("Resources"))
				resources = PdfObjectFactory.createResourceSource(getEntry("Resources").asDictionary());
			else if (defaultResources != null)
				resources = defaultResources;
		}

		return resources;
	}

	@Override
	public PdfDictionary getGroup()
	{
		// Group, Ref, PieceInfo and the other optional getters below share one pattern: null when
		// the entry is absent, otherwise the entry converted to the expected type.
		PdfObject entry = getEntry("Group", null, false);
		if (entry == null)
			return null;
		return entry.asDictionary();
	}

	@Override
	public PdfDictionary getReference()
	{
		PdfObject entry = getEntry("Ref", null, false);
		if (entry == null)
			return null;
		return entry.asDictionary();
	}

	@Override
	public PdfDictionary getPieceInfo()
	{
		PdfObject entry = getEntry("PieceInfo", null, false);
		if (entry == null)
			return null;
		return entry.asDictionary();
	}

	@Override
	public PdfDate getModificationDate()
	{
		// The last argument to getEntry is true only when a PieceInfo dictionary is present. The
		// date is built on the first call that finds an entry and is then kept.
		PdfObject entry = getEntry("ModDate", null, getPieceInfo() != null);
		if (entry != null && modDate == null)
			modDate = PdfObjectFactory.createDate(entry.asDate());

		return modDate;
	}

	@Override
	public GlyphProperty getStructParent()
	{
		PdfObject entry = getEntry("StructParent", null, false);
		if (entry == null)
			return null;
		return entry.asNumber();
	}

	@Override
	public GlyphProperty getStructParents()
	{
		PdfObject entry = getEntry("StructParents", null, false);
		if (entry == null)
			return null;
		return entry.asNumber();
	}

	@Override
	public PdfDictionary getOptionalContent()
	{
		PdfObject entry = getEntry("", null, false);
		if (entry == null)
			return null;
		return entry.asDictionary();
	}

	@Override
	public PdfDictionary getMetadataDictionary()
	{
		PdfObject entry = getEntry("", null, false);
		if (entry == null)
			return null;
		return entry.asDictionary();
	}

	@Override
	public PdfName getName()
	{
		PdfObject entry = getEntry("Name", null, false);
		if (entry == null)
			return null;
		return entry.asName();
	}
}
