package com.belvovio.editor.internal.pdf.forms;

import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.Annotation2;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.FieldTypeNames;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.fonts10.PdfFont;
import com.belvovio.editor.internal.c.a.pd.internal.fonts10.ResourceEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.fonts10.TrueTypeFont;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 *  Base class for form fields.
 */
public abstract class FieldWidget extends Annotation2
{
	/** The default value key. */
	protected static final String DV_KEY = "/DV";

	/** The appearance dictionary key. */
	protected static final String AP_KEY = "/AP";

	/** The appearance state key. */
	protected static final String AS_KEY = "/AS";

	/** The normal appearance key. */
	protected static final String N_KEY = "/N";

	/** The rollover appearance key. */
	protected static final String R_KEY = "/R";

	/** The down appearance key. */
	protected static final String D_KEY = "/D";

	/** The default appearance key. */
	protected static final String DA_KEY = "/DA";

	/** The white filling operation. */
	protected static final String WHITE_FILL_OP = "1 g ";

	/** The black filling operation. */
	protected static final String BLACK_FILL_OP = "0 g ";

	/** The filling rectangle operation. */
	protected static final String FILL_RECT_OP = " re f ";

	/** The move to operation. */
	protected static final String MOVE_TO_OP = " m ";

	/** The line stroke operation. */
	protected static final String LINE_STROKE_OP = " l s ";

	/** The value of the default state of the enabled property. */
	private static final boolean ENABLED_DEFAULT = true;

	/** The unique name of the field. */
	private final String uniqueName;
	
	/** The page where the field placed.*/
	protected Page2 page;

	/** The editable property. */
	private boolean editable = ENABLED_DEFAULT;

	/** The bounds of the field. */
	private Rectangle2 bounds = Rectangle2.EMPTY.copy();

	/** The field's flags. */
	private int fieldFlags;

	/**
	 * Initializes a new instance of the FieldWidget class.
	 * @param page The page.
	 * @param element The annotation element.
	 */
	protected FieldWidget(Page2 page, ApsElement element)
	{
		super(page.getContext());

		// The object id makes the name distinct even for elements with the same name, e.g.
		// "email_7".
		this.uniqueName = StringUtil.format("{0}_{1}", element.getName(), this.getObjectId());
		this.editable = element.isEditable();
		// Flips y against the page height to turn top-down coordinates into PDF bottom-up ones. On
		// a 792-high page, y 100 becomes 692.
		Matrix2 invert = new Matrix2(1, 0, 0, -1, 0, page.getHeight());
		PointF2[] points = new PointF2[4];
		// getWidth and getHeight are used here as far-corner coordinates, not sizes.
		points[0] = new PointF2(element.getBounds().getX(), element.getBounds().getY());
		points[1] = new PointF2(element.getBounds().getWidth(), element.getBounds().getY());
		points[2] = new PointF2(element.getBounds().getX(), element.getBounds().getHeight());
		points[3] = new PointF2(element.getBounds().getWidth(), element.getBounds().getHeight());
		invert.transformPoints(points);
		
		// The flip swaps top and bottom, so minimum and maximum are recomputed to get a normalized
		// rectangle.
		float minX = MathUtil.min(MathUtil.min(points[0].getX(), points[1].getX()), MathUtil.min(points[2].getX(), points[3].getX()));
		float minY = MathUtil.min(MathUtil.min(points[0].getY(), points[1].getY()), MathUtil.min(points[2].getY(), points[3].getY()));
		
		float maxX = MathUtil.max(MathUtil.max(points[0].getX(), points[1].getX()), MathUtil.max(points[2].getX(), points[3].getX()));
		float maxY = MathUtil.max(MathUtil.max(points[0].getY(), points[1].getY()), MathUtil.max(points[2].getY(), points[3].getY()));
	    // The result is copied into the existing bounds instance, which getBounds hands out
	    // directly.
	    Rectangle2.fromBounds(minX, minY, maxX, maxY).copyTo(this.bounds);
	    
		this.page = page;
	}

	/**
	 * Draws the appearance of the widget border.
	 * @param contentStream The content stream of the appearance form.
	 * @param bounds The bounds of the widget.
	 */
	protected static void drawBorder(ContentStream contentStream, Rectangle2 bounds)
	{
		// A black rectangle is filled, then a white one inset by 1 on every side, leaving a 1-unit
		// black border. Bounds 0,0,50,20 give a white area of 1,1,48,18.
		contentStream.appendText(BLACK_FILL_OP);
		contentStream.appendNumber(bounds.getX());
		contentStream.appendSpace();
		contentStream.appendNumber(bounds.getY());
		contentStream.appendSpace();
		contentStream.appendNumber(bounds.getWidth());
		contentStream.appendSpace();
		contentStream.appendNumber(bounds.getHeight());
		contentStream.appendText(FILL_RECT_OP);
		contentStream.appendText(WHITE_FILL_OP);
		contentStream.appendNumber(bounds.getX() + 1);
		contentStream.appendSpace();
		contentStream.appendNumber(bounds.getY() + 1);
		contentStream.appendSpace();
		contentStream.appendNumber(bounds.getWidth() - 2);
		contentStream.appendSpace();
		contentStream.appendNumber(bounds.getHeight() - 2);
		contentStream.appendText(FILL_RECT_OP);
	}

	/**
	 * Begins marked content.
	 * @param contentStream The content stream.
	 */
	protected static void beginMarkedContent(ContentStream contentStream)
	{
		// Opens marked content, saves graphics state and starts a text object. endMarkedContent
		// must close them in reverse order.
		contentStream.appendText(" /Tx BMC\r\n  q\r\n   BT\r\n    ");
	}

	/**
	 * Ends marked content.
	 * @param contentStream The content stream.
	 */
	protected static void endMarkedContent(ContentStream contentStream)
	{
		contentStream.appendText("\r\n   ET\r\n  Q\r\n EMC");
	}

	/**
	 * Sets text color.
	 * @param contentStream The content stream.
	 * @param color The color to set.
	 */
	protected static void setTextColor(ContentStream contentStream, DrawingColor color)
	{
		contentStream.appendText(ContentStream.formatColor(color));
		contentStream.appendText(" rg ");
	}

	/**
	 * Updates the text matrix to the specified position.
	 * @param contentStream The content stream.
	 * @param y The y coordinate.
	 */
	protected static void setTextMatrix(ContentStream contentStream, float y)
	{
		// Identity text matrix, shifted 2 units right, at the given y.
		contentStream.appendText("1 0 0 1 2 ");
		contentStream.appendNumber(y);
		contentStream.appendText(" Tm ");
	}

	/**
	 * Moves the next line of text.
	 * @param contentStream The content stream.
	 * @param x The x offset.
	 * @param y The y offset.
	 */
	protected static void moveText(ContentStream contentStream, float x, float y)
	{
		contentStream.appendSpace();
		contentStream.appendNumber(x);
		contentStream.appendSpace();
		contentStream.appendNumber(y);
		// Td offsets are relative to the start of the current line, not absolute.
		contentStream.appendText(" Td ");
	}

	/**
	 * Writes the text to the document.
	 * @param contentStream The content stream.
	 * @param text The text to write.
	 * @param font the loaded PdfFont object.
	 */
	protected static void writeText(ContentStream contentStream, String text, PdfFont font)
	{
		// Any font that is not a ResourceEncoder is cast to TrueTypeFont, so other font types
		// throw ClassCastException.
		ResourceEncoder type1Font = TypeHelper.tryCast(font, ResourceEncoder.class);
		if (type1Font != null)
			writeTextEncoded(contentStream, text, type1Font);
		else
			writeTextRaw(contentStream, text, (TrueTypeFont)font);
	}

	/**
	 * Encodes the text using PDF encoding and writes the text to the document.
	 * @param contentStream The content stream.
	 * @param text The text to write.
	 * @param font The resource encoding font.
	 */
	protected static void writeTextEncoded(ContentStream contentStream, String text, ResourceEncoder font)
	{
		contentStream.appendText("(");
		font.encodeText(text, contentStream);
		contentStream.appendText(") Tj ");
	}

	/**
	 * Gets raw text data and writes the text to the document.
	 * @param contentStream The content stream.
	 * @param text The text to write.
	 * @param font The TrueTypeFont font.
	 */
	protected static void writeTextRaw(ContentStream contentStream, String text, TrueTypeFont font)
	{
		contentStream.appendText("(");
		// Records the characters used with the font. The text itself is appended as given, with no
		// escaping in this method.
		font.registerText(text);
		contentStream.appendText(text);
		contentStream.appendText(") Tj ");
	}

	/**
	 * Writes the name of the widget for PDF document.
	 * @param writer The writer.
	 */
	protected void writeName(PdfWriter writer)
	{
		writer.writeStringEntry("/T", this.uniqueName);
	}

	/**
	 * Writes the annotation to a PDF document.
	 * @param writer The writer.
	 */
	@Override
	public void writeAnnotation(PdfWriter writer)
	{
		// Order matters: the widget dictionary is opened and closed first, and the appearance
		// objects follow it.
		writer.writeObjectStart(this.getObjectNumber());
		writer.writeValue(this);
		writer.beginDictionary();
		writer.writeNameEntry("/Type", "/Annot");
		writer.writeNameEntry("/Subtype", "/Widget");
		writer.writeNameEntry("/P", this.page.getReference());
		writer.writeNameEntry("/FT", FieldTypeNames.nameOf(getFieldType()));
		// 4 is the Print annotation flag.
		writer.writeIntEntry("/F", 4);
		// Written as left, bottom, right, top.
		writer.writeEntry("/Rect", new Rectangle2(this.bounds.getLeft(), this.bounds.getBottom(), this.bounds.getRight(), this.bounds.getTop()).copy());
		// OR'ed into the stored flags, so repeated writes accumulate bits.
		this.fieldFlags |= this.getFlags();

		// /Ff is left out when no flag bit is set.
		if (this.hasFlags())
		{
			writer.writeIntEntry("/Ff", this.fieldFlags);
		}

		this.writeName(writer);
		this.writeFieldEntries(writer);

		writer.endDictionary();
		writer.endObject();

		writeAppearance(writer);
	}

	/**
	 * Gets the field type.
	 * @return The field type.
	 */
	protected abstract int getFieldType();

	/**
	 * Gets the flags of the field.
	 * @return The flags set.
	 */
	protected int getFlags()
	{
		// Bit 1 (value 1) is read-only, set when the field is not editable.
		return this.editable ? 0 : 1;
	}

	/**
	 * Writes additional entries of the field.
	 * @param writer The document writer.
	 */
	protected abstract void writeFieldEntries(PdfWriter writer);

	/**
	 * Writes the appearance form to the document.
	 * @param writer The document writer.
	 */
	protected abstract void writeAppearance(PdfWriter writer);

	/**
	 * Builds default appearance of the widget.
	 * @param font The font.
	 * @param color The color.
	 * @return A default appearance string.
	 */
	protected String buildDefaultAppearance(FontInfo2 font, DrawingColor color)
	{
		PdfFont pdfFont = this.context.getResourceManager().getPdfFont(font);
		// Produces e.g. "<color> rg /<resource> 12 Tf ". Fetches the same resource-manager font
		// that writeFontRef uses.
		return StringUtil.format("{0} rg /{1} {2} Tf ", ContentStream.formatColor(color), pdfFont.getResourceName(), ContentStream.formatNumber(font.getSize()));
	}

	/**
	 * Writes font and size of the font.
	 * @param contentStream The content stream.
	 * @param font The font.
	 * @return loaded PdfFont object.
	 */
	protected PdfFont writeFontRef(ContentStream contentStream, FontInfo2 font)
	{
		contentStream.appendText("/");
		PdfFont pdfFont = this.context.getResourceManager().getPdfFont(font);
		contentStream.appendText(pdfFont.getResourceName());
		contentStream.appendSpace();
		contentStream.appendNumber(font.getSize());
		contentStream.appendText(" Tf ");
		return pdfFont;
	}

	/**
	 * Checks flags.
	 * @return True - if flags set; otherwise, false.
	 */
	private boolean hasFlags()
	{
		return this.fieldFlags != 0;
	}

	/**
	 * Gets unique name of the field.
	 * @return A new unique name.
	 */
	public String getUniqueName()
	{
		return this.uniqueName;
	}

	/**
	 * Gets the bounds of the field.
	 * @return The bounds.
	 */
	public Rectangle2 getBounds()
	{
		return this.bounds;
	}

	/**
	 * Sets the bounds of the field.
	 * @param value the bounds to set.
	 */
	public void setBounds(Rectangle2 value)
	{
		value.copyTo(this.bounds);
	}

	/**
	 * Gets the page where the field placed.
	 * @return The page.
	 */
	public Page2 getPage()
	{
		return this.page;
	}
}
