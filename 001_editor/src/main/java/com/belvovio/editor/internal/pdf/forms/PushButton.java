package com.belvovio.editor.internal.pdf.forms;

import com.belvovio.editor.internal.c.a.pd.internal.document3.TextElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter;

// Push button field.
public class PushButton extends FieldWidget
{
	/** Define color for stroke. */
	private static final String BLACK_STROKE = "0 G ";
	
	/** The appearance form. */
	private AppearanceForm appearance;
	
	/**
	 * Initializes a new instance of the PushButton class.
	 * @param page The page.
	 * @param element The annotation element.
	 */
	public PushButton(Page2 page, TextElement element)
	{
		super(page, element);
	}

	/**
	 * Draws the cross lines.
	 * @param contentStream Content stream of the appearance.
	 * @param rect Rectangle bounds of the checkbox.
	 */
	private static void drawCrossLines(ContentStream contentStream, Rectangle2 rect)
	{
		// "0 G" sets the stroke colour, which is separate from the fill colour set by drawBorder.
		contentStream.appendText(BLACK_STROKE);
		// Width and height are used as far-corner coordinates, so the two diagonals only match the
		// box when rect starts at the origin.
		contentStream.appendNumber(rect.getX());
		contentStream.appendSpace();
		contentStream.appendNumber(rect.getY());
		contentStream.appendText(MOVE_TO_OP);
		contentStream.appendNumber(rect.getWidth());
		contentStream.appendSpace();
		contentStream.appendNumber(rect.getHeight());
		contentStream.appendText(LINE_STROKE_OP);

		contentStream.appendNumber(rect.getX());
		contentStream.appendSpace();
		contentStream.appendNumber(rect.getHeight());
		contentStream.appendText(MOVE_TO_OP);
		contentStream.appendNumber(rect.getWidth());
		contentStream.appendSpace();
		contentStream.appendNumber(rect.getY());
		contentStream.appendText(LINE_STROKE_OP);
	}

	/**
	 * Gets the field type.
	 * @return The field type.
	 */
	@Override
	protected  int getFieldType()
	{
		return FieldType.BUTTON;
	}

	/**
	 * Writes additional entries of the field.
	 * @param writer The writer.
	 */
	@Override
	protected  void writeFieldEntries(PdfWriter writer)
	{
		// 1 << 16 is 65536, which sets bit 17, the pushbutton flag.
		writer.writeIntEntry("/Ff", 1 << 16);
	}

	/**
	 * Writes the appearance form to the document.
	 * @param writer the writer.
	 */
	@Override
	protected void writeAppearance(PdfWriter writer)
	{
	}

	/**
	 * Builds appearance.
	 */
	private void buildAppearance()
	{
		this.appearance = new AppearanceForm(this.context);
		this.appearance.setBBox(new Rectangle2(0, 0, this.getBounds().getRight(), this.getBounds().getTop()));
		// The stream is set before it is wrapped, so drawing lands in the form's own buffer.
		this.appearance.setStream(new MemoryStream2());
		ContentStream contentStream = new ContentStream(this.appearance.getStream());
		// Drawn on a copy, so the form's stored box is not altered.
		drawBorder(contentStream, this.appearance.getBBox().copy());
	}
}
