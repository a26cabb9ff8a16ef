/*
 * Writes one PDF link annotation dictionary with its rectangle, an optional structure-parent key,
 * optional contents text, flag and border entries, and the action's own output. setStructParent
 * and setContents only take effect if they are called before the dictionary is written.
 * writeDestinations first points the action at the matching destination table, then writes the
 * dictionary.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdf.writer;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.pdf.destinations.Action;
import com.belvovio.editor.internal.pdf.destinations.NamedDestination2;
import com.belvovio.editor.internal.pdf.destinations.PageNumberDestination;
import com.belvovio.editor.internal.pdf.destinations.ResolvableDestination;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class LinkAnnotation2 extends PdfObject implements PdfDestinationWriter
{
	/**
	 * Starts as a copy of the empty rectangle; the constructor then copies the caller's rectangle
	 * into it.
	 */
	private final RectangleF2 bounds = RectangleF2.empty.copyRect();
	private final Action action;
	/**
	 * -1 means no structure parent, so writeTo emits /StructParent only for keys of 0 or more.
	 */
	private int structParent = -1;
	private String contents;

	public LinkAnnotation2(PdfWriterContext context, RectangleF2 rect, Action action)
	{
		super(context);
		rect.copyTo(bounds);
		this.action = action;
	}

	@Override
	public void writeTo(PdfDictionaryWriter writer)
	{
		writer.beginObject(this);
		writer.beginDictionary();
		writer.writeEntry("/Type", "/Annot");
		writer.writeEntry("/Subtype", "/Link");
		if (structParent > -1)
		{ writer.writeEntry("/StructParent", structParent); }

		if (!StringHelper.isNullOrEmpty(contents))
		{ writer.writeTextEntry("/Contents", contents); }

		// The /F flags entry depends only on document.isTransparent() and is skipped otherwise.
		if (document.isTransparent())
			writer.writeEntry("/F", 28);

		writer.writeEntry("/Rect", bounds.copyRect());
		// The zero-width solid border style is written unless the page settings say borderless.
		if (!document.getPageSettings().isBorderless())
		{ writer.writeEntry("/BS", "<</Type/Border/S/S/W 0>>"); }

		if (action != null)
		{ action.write(writer); }

		writer.endDictionary();
		writer.endObject();
	}

	@Override
	public final void writeDestinations(PdfDictionaryWriter writer,
		IGenericDictionary<String, PdfDestination> namedDestinations,
		IGenericDictionary<String, PdfDestination> externalDestinations)
	{
		if (action != null)
		{
			// A page-number action resolves against the external table and a named one against the
			// named table; any other action is written as is.
			ResolvableDestination pageDestination = TypeHelper.asType(action, PageNumberDestination.class);
			if (pageDestination != null)
			{ pageDestination.resolve(externalDestinations); }

			ResolvableDestination namedDestination = TypeHelper.asType(action, NamedDestination2.class);
			if (namedDestination != null)
			{ namedDestination.resolve(namedDestinations); }
		}

		// Resolution must come before writeTo so the action writes its resolved target.
		this.writeTo(writer);
	}

	public final void setStructParent(int structParent)
	{
		this.structParent = structParent;
	}

	public final void setContents(String contents)
	{
		this.contents = contents;
	}
}
