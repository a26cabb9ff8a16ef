package com.belvovio.editor.internal.pdf.forms;

import com.belvovio.editor.internal.c.a.pd.internal.document3.ArcElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter;

// Check box field.
public class CheckBox extends FieldWidget
{
	/** The default value of the state of the checkbox. */
	private static final boolean CHECKED_DEFAULT = false;

	/** The ON state of the checkbox. */
	private static final String ON_STATE = "/On";

	/** The OFF state of the checkbox. */
	private static final String OFF_STATE = "/Off";

	/** Define color for stroke. */
	private static final String BLACK_STROKE = "0 G ";

	/** The state of the checkbox. */
	private boolean checked = CHECKED_DEFAULT;

	/** The appearance form of checked state. */
	private AppearanceForm onAppearance;

	/** The appearance form of unchecked state. */
	private AppearanceForm offAppearance;

	/**
	 * Initializes a new instance of the CheckBox class.
	 * @param page The page.
	 * @param element The annotation element.
	 */
	public CheckBox(Page2 page, ArcElement element)
	{
		super(page, element);
		// isClosed supplies the initial checked state.
		this.checked = element.isClosed();

		this.buildAppearances();
	}

	/**
	 * Draws the cross lines.
	 * @param contentStream Content stream of the appearance.
	 * @param rect Rectangle bounds of the checkbox.
	 */
	private static void drawCrossLines(ContentStream contentStream, Rectangle2 rect)
	{
		contentStream.appendText(BLACK_STROKE);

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
	 * <seealso cref="FieldType.Button"/>
	 * @return The field type.
	 */
	@Override
	protected  int getFieldType()
	{
		return FieldType.BUTTON;
	}

	/**
	 * Writes additional entries of the checkbox.
	 * @param writer The writer.
	 */
	@Override
	protected  void writeFieldEntries(PdfWriter writer)
	{
		// Only a checked box gets /DV, so the expression always yields /On here.
		if (this.checked)
			writer.writeNameEntry(DV_KEY, this.checked ? ON_STATE : OFF_STATE);

		// Both states are always present under /N. /AS below picks one, so its values must match
		// these key names.
		writer.writeKey(AP_KEY);
		writer.beginDictionary();
		{
			writer.writeKey(N_KEY);
			writer.beginDictionary();
			writer.writeNameKey(OFF_STATE);
			writer.writeReference(this.offAppearance.getReference());
			writer.writeNameKey(ON_STATE);
			writer.writeReference(this.onAppearance.getReference());
			writer.endDictionary();
		}
		writer.endDictionary();
		writer.writeNameEntry(AS_KEY, this.checked ? ON_STATE : OFF_STATE);
	}

	/**
	 * Writes form content to a PDF document, for checked and unchecked states.
	 * @param writer The writer.
	 */
	@Override
	protected  void writeAppearance(PdfWriter writer)
	{
		// Both state streams are emitted after the widget, matching the references written in
		// writeFieldEntries.
		this.onAppearance.writeContent(writer);
		this.offAppearance.writeContent(writer);
	}

	/**
	 * Builds appearance for checked and unchecked states.
	 */
	private void buildAppearances()
	{
		// The box is origin-based, which drawCrossLines needs because it treats width and height
		// as corner coordinates.
		Rectangle2 rect = new Rectangle2(0, 0, this.getBounds().getRight(), this.getBounds().getTop());

		this.offAppearance = new AppearanceForm(this.context);
		// Each form gets its own copy of the box.
		this.offAppearance.setBBox(rect.copy());
		this.offAppearance.setStream(new MemoryStream2());
		ContentStream contentStream = new ContentStream(this.offAppearance.getStream());
		drawBorder(contentStream, this.offAppearance.getBBox().copy());

		this.onAppearance = new AppearanceForm(this.context);
		this.onAppearance.setBBox(rect.copy());
		this.onAppearance.setStream(new MemoryStream2());
		contentStream = new ContentStream(this.onAppearance.getStream());
		// The border is drawn first so the cross lines are painted over it.
		drawBorder(contentStream, rect.copy());
		drawCrossLines(contentStream, rect.copy());
	}
}
