/*
 * Writes a signature form field as a widget annotation on a page, followed by the signature
 * dictionary that the widget creates and owns. The widget points to that dictionary through /V and
 * to its page through /P. write emits both objects in sequence, and writeResources only delegates
 * to write, so it produces the same pair.
 */
package com.belvovio.editor.internal.c.a.pd.internal.signature2;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.DestinationMap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.Annotation2;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.ResourceWriter;

public class SignatureWidget extends Annotation2 implements ResourceWriter
{
	private final SignatureDictionary signatureDictionary;
	public SignatureDictionary getSignatureDictionary()
	{
		return signatureDictionary;
	}

	private final Rectangle2 rect= Rectangle2.EMPTY.copy();
	private final Page2 page;

	public SignatureWidget(DocumentContext documentContext, Rectangle2 rect0, Page2 page)
	{
		super(documentContext);

		// The given rectangle is copied into the widget's own field with copyTo and is used later
		// for /Rect.
		rect0.copyTo(rect);
		this.signatureDictionary = new SignatureDictionary(documentContext);
		this.page = page;
	}

	@Override
	public void writeResources(PdfWriter writer, DestinationMap localDestinations,
									 DestinationMap linkedDestinations)
	{
	write(writer);
	}

	@Override
	public void write(PdfWriter writer)
	{
		writer.startObject(this.getObjectNumber());
		writer.setCurrentObject(this);

		writer.startDictionary();
		writer.writeEntry("/Type", "/Annot");
		writer.writeEntry("/Subtype", "/Widget");
		writer.writeEntry("/FT", "/Sig");
		writer.writeEntry("/DR", "<<>>");
		writer.writeIntEntry("/F", 132);
		writer.writeRectEntry("/Rect", rect.copy());
		writer.writeEntry("/V", signatureDictionary.getReference());
		writer.writeEntry("/P", page.getReference());
		// The field name is fixed, so every widget written by this class carries the same /T.
		writer.writeTextEntry("/T", "ExampleDigitalSignature");
		writer.endDictionary();
		writer.endObject();
		this.signatureDictionary.write(writer);
	}
}
