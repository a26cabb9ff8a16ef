package com.belvovio.editor.internal.pdf.forms;

import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsLabel;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.fonts10.PdfFont;

// Text input field.
public class TextField extends FieldWidget
{
	/** Default Flags. */
	private static final int DEFAULT_FLAGS = 0;
	/** The default font size for form fields. */
	private static final byte FONT_SIZE = 12;
	/** The rich text bit. */
	private static final byte RICH_TEXT_BIT = 25;
	/** The symbols for line separators. */
	private static final char[] LINE_SEPARATORS = new char[] { '\n', '\r' };
	
	/** The text is rich text. */
	private final boolean richText;
	/** The default text. */
	private final String defaultValue;
	/** The font information of the text. */
	private final FontInfo2 font;
	/** The text color. */
	private final DrawingColor textColor;
	/** The max length of the text. */
	private final int maxLength;
	/** The text value. */
	private final String text;
	
	/** The appearance form. */
	private AppearanceForm appearance;
	
	/**
	 * Initializes a new instance of the TextField class.
	 * @param page The page.
	 * @param label The label.
	 */
	public TextField(Page2 page, ApsLabel label)
	{
		super(page, label);
		this.richText = label.isRichText();
		this.defaultValue = label.getDefaultValue();
		this.font = label.getFont();
		this.textColor = label.getTextColor();
		this.maxLength = label.getMaxLength();
		this.text = label.getText();
		
		// Runs last because buildContent reads text, font and textColor, which must already be
		// set.
		this.buildAppearance();
	}
	
	/**
	 * Gets the field type.
	 * @return A field type.
	 */
	@Override
	protected int getFieldType()
	{
		return FieldType.TEXT;
	}

	/**
	 * Gets the flags of the text field.
	 * @return The flags value.
	 */
	@Override
	protected  int getFlags()
	{
		int flags = DEFAULT_FLAGS;
		// PDF numbers field flag bits from 1, so shifting by 25 sets bit 26, the rich-text flag
		// (value 33554432). The base flags are then OR'ed in.
		flags |= (richText ? 1 : 0) << RICH_TEXT_BIT;
		flags |= super.getFlags();
		return flags;
	}

	/**
	 * Writes additional entries of the text field.
	 * @param writer the writer.
	 */
	@Override
	protected  void writeFieldEntries(PdfWriter writer)
	{
		// Zero means no length limit, so /MaxLen is left out.
		if (maxLength != 0)
			writer.writeIntEntry("/MaxLen", maxLength);

		// Rich-text fields carry /RV and /DS in place of /DA and /DV. Either pair is written only
		// when the default value is non-empty.
		if (richText)
		{
			if (defaultValue.length() != 0)
			{
				writer.writeStringEntry("/RV", defaultValue);
				writer.writeStringEntry("/DS", "font: 12pt Arial");
			}
		}
		else
		{
			writer.writeStringEntry("/DA", buildDefaultAppearance(font, textColor), false);
			if (defaultValue.length() != 0)
				writer.writeStringEntry("/DV", defaultValue);
		}
		// For rich text this is the field text; otherwise it is the default value.
		writer.writeStringEntry("/V", getValue());
		
		// Only the reference goes here. The form's content is emitted separately by
		// writeAppearance.
		writer.writeKey("/AP");
		writer.beginDictionary();
		writer.writeNameKey("/N");
		writer.writeValue(appearance.getReference());
		writer.endDictionary();
	}

	/**
	 * Writes the appearance form content.
	 * @param writer the writer.
	 */
	@Override
	protected  void writeAppearance(PdfWriter writer)
	{
		appearance.writeContent(writer);
	}

	/**
	 * Builds appearance.
	 */
	private void buildAppearance()
	{
		this.appearance = new AppearanceForm(this.context);
		// The box starts at the origin and reaches the bounds' right and top, in the form's own
		// coordinates.
		this.appearance.setBBox(new Rectangle2(0, 0, this.getBounds().getRight(), this.getBounds().getTop()));
		this.appearance.setStream(this.buildContent());
	}

	/**
	 * Builds the appearance stream binary.
	 * @return A memory stream.
	 */
	private MemoryStream2 buildContent()
	{
		MemoryStream2 stream = new MemoryStream2();
		ContentStream contentStream = new ContentStream(stream);
		
		beginMarkedContent(contentStream);
		
		setTextColor(contentStream, this.textColor);
		PdfFont pdfFont = writeFontRef(contentStream, this.font);
		// The first baseline sits one font size plus one unit below the top. For example, top 100
		// and size 12 give 87.
		setTextMatrix(contentStream, this.getBounds().getTop() - this.font.getSize() - 1);
		
		String[] lines = StringUtil.split(this.text, LINE_SEPARATORS);
		float y = 0;
		// y drops by one font size after every line, including skipped ones.
		for (int i = 0; i < lines.length && !(y > this.getBounds().getTop()); i++, y -= this.font.getSize())
		{
			// Lines that fail this check are not drawn, but they still use up their vertical step.
			if (HexUtil.isValid(lines[i]))
			{
				moveText(contentStream, 0, y);
				writeText(contentStream, lines[i], pdfFont);
			}
		}
		
		endMarkedContent(contentStream);
		
		return stream;
	}

	/**
	 * Gets the value of the text entry field.
	 * @return A value.
	 */
	public String getValue()
	{
		return this.richText ? this.text : this.defaultValue;
	}
}
