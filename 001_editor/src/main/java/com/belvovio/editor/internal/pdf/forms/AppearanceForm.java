package com.belvovio.editor.internal.pdf.forms;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.TransformMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfStreamObject;

/**
 * Class defines the object to work with the appearance form.
 */
public class AppearanceForm extends PdfStreamObject
{
	/** The memory stream of the form. */
	private MemoryStream2 stream;

	/** The bound box. */
	private Rectangle2 bbox = Rectangle2.EMPTY.copy();

	/** The transform matrix. */
	private TransformMatrix matrix;

	/**
	 * Initializes a new instance of the AppearanceForm class.
	 * @param context the document context.
	 */
	public AppearanceForm(DocumentContext context)
	{
		super(context);
	}

	/**
	 * Writes the dictionary of the form for a PDF document.
	 * @param writer the document writer.
	 */
	@Override
	public void writeDictionary(PdfWriter writer)
	{
		// Base stream entries come first, then the form XObject entries.
		super.writeDictionary(writer);
		writer.writeNameEntry("/Type", "/XObject");
		writer.writeNameEntry("/Subtype", "/Form");
		writer.writeIntEntry("/FormType", 1);
		writer.writeEntry("/BBox", this.bbox.copy());

		// /Matrix is omitted when unset, leaving the PDF identity default.
		if (this.matrix != null)
			writer.writeEntry("/Matrix", this.matrix);

		// Resources come from the document-wide resource manager, so every form lists the same
		// set.
		this.context.getResourceManager().writeResources(writer, "/Resources");
	}

	/**
	 * Writes the form content to a PDF document.
	 * @param writer the document writer.
	 */
	@Override
	public void writeContent(PdfWriter writer)
	{
		// The buffer can be larger than its contents, so only getLength bytes are written. The
		// stream must be set before writing.
		this.writeBytes(this.stream.getBuffer(), 0, (int)this.stream.getLength());
		super.writeContent(writer);
	}

	/**
	 * Gets the bound box.
	 * @return The bound box.
	 */
	public Rectangle2 getBBox()
	{
		return this.bbox;
	}

	/**
	 * Sets the bound box.
	 * @param value The bound box to set.
	 */
	public void setBBox(Rectangle2 value)
	{
		value.copyTo(this.bbox);
	}

	/**
	 * Gets the transform matrix.
	 * @return The transform matrix.
	 */
	public TransformMatrix getMatrix()
	{
		return this.matrix;
	}

	/**
	 * Sets the transform matrix.
	 * @param value the matrix.
	 */
	public void setMatrix(TransformMatrix value)
	{
		this.matrix = value;
	}

	/**
	 * Gets the memory stream of the form.
	 * @return The memory stream.
	 */
	public MemoryStream2 getStream()
	{
		return this.stream;
	}
	
	/**
	 * The stream is kept by reference, so content written later through a ContentStream still ends
	 * up in this form.
	 */
	public void setStream(MemoryStream2 value)
	{
		this.stream = value;
	}
}
