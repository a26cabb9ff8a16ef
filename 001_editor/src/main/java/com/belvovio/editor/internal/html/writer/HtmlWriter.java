/*
 * Builds HTML markup by forwarding each call to a wrapped HtmlTextWriter, returning itself so
 * calls chain. An element is written as openTag, then addAttribute calls, then endSection to begin
 * a style run, setAttribute calls that add style entries, endElement to render them, and finally
 * closeTag or closeElement; writeImageElement and writeAbsoluteImage follow this order. Lengths
 * become text through formatLength, which depends on the shared fontSize and relativeUnits fields
 * and on the en-US culture from HtmlUtil. Images can be given as links, or as byte arrays that
 * become base64 data URIs.
 */
package com.belvovio.editor.internal.html.writer;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.UTF8Encoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.style.HtmlStyle;

public class HtmlWriter {
	private HtmlTextWriter writer;
	private boolean compact = false;
	/**
	 * Points per em; formatLength, formatEm, toEm, fromEm and the SVG size styles divide or
	 * multiply by it, and a value of 0 makes those divisions yield Infinity or NaN.
	 */
	private float fontSize = 12;
	private boolean relativeUnits = false;
	/**
	 * Starts as a copy of SizeF2.EMPTY; while it stays empty writeSvgPosition adds no Style
	 * attribute, and once set its width and height size SVG images whose frame is empty.
	 */
	private SizeF2 defaultColor = SizeF2.EMPTY.copy();

	public HtmlWriter(HtmlTextWriter writer) {
		this.writer = writer;
	}

	/** Gets a value indicating whether html compaction will be used. */
	public boolean isCompact() {
		return this.compact;
	}

	public void setCompact(boolean value) {
		this.compact = value;
	}

	public HtmlWriter addAttribute(int key, String value) {
		this.writer.addAttribute(key, value);
		return this;
	}

	public void setWriter(HtmlTextWriter writer) {
		this.writer = writer;
	}

	public TextEncoding createStyle() {
		return new UTF8Encoding(false);
	}

	public HtmlWriter openTag(int key) {
		this.writer.beginTag(key);
		return this;
	}

	public HtmlWriter openTagWithAttribute(int key, String value) {
		this.writer.beginTag(key, value);
		return this;
	}

	public HtmlWriter closeTag() {
		this.writer.endTag();
		return this;
	}

	public HtmlWriter closeElement() {
		this.writer.endTagWithNewline();
		return this;
	}

	public HtmlWriter endSection() {
		this.writer.beginRenderStyle();
		return this;
	}

	public HtmlWriter setAttribute(int key, String value) {
		this.writer.addStyle(key, value);
		return this;
	}

	public HtmlWriter endElement() {
		this.writer.renderStyles();
		return this;
	}

	/**
	 * The rendered style text is stored in styles[0], so the array needs at least one slot; an
	 * empty array throws ArrayIndexOutOfBoundsException, and only after renderStyles has run.
	 */
	public HtmlWriter captureText(String[] styles) {
		styles[0] = this.writer.renderStyles();
		return this;
	}

	public String render(boolean[] removed) {
		return this.writer.renderStyles(removed);
	}

	public String render(String prefix, boolean[] removed) {
		return this.writer.renderStyles(prefix, removed);
	}

	public HtmlWriter writeLine(String line) {
		return writeEncoded(line, false, true);
	}

	public HtmlWriter writeNonBreakingSpace() {
		this.writer.createStyle().writeText("&nbsp;");
		return this;
	}

	/**
	 * Compact mode only changes how the text is passed, through a single {0} placeholder;
	 * writeTabs and newLine reach writeText in both modes.
	 */
	public HtmlWriter writeEncoded(String val, boolean writeTabs, boolean newLine) {
		if (isCompact()) 
			this.writer.writeText(StringUtil.format("{0}", (Object)val), writeTabs, newLine);
		else 
			this.writer.writeText(val, writeTabs, newLine);
		return this;
	}

	public void writeText(String val) {
		this.writer.addClass(val);
	}

	public HtmlWriter writeStyle(String val, HtmlStyle style) {
		this.writer.writeStyle(val, style);
		return this;
	}

	/**
	 * Tag 14 is the id HtmlTag registers as Title; closeElement ends it with endTagWithNewline
	 * instead of closeTag's endTag.
	 */
	public HtmlWriter writeTitle(String val) {
		openTag(14);
		this.writer.writeFormatted(val);
		closeElement();
		return this;
	}

	/**
	 * zIndex is handed to writeImageElement in the pageNumber slot, so when non-null it is written
	 * under style key 50 just as a page number would be.
	 */
	public HtmlWriter writeImage(String key, SizeF2 size, String altText, PointF2 position, Integer zIndex) {
		writeImageElement(key, size.copy(), altText, position.toPointF(), zIndex);
		return this;
	}

	/**
	 * With ie set, writeIeHtmlClass runs before the html tag, id 5, is begun with languageCode as
	 * its value.
	 */
	public HtmlWriter openHtml(String languageCode, boolean ie) {
		if (ie) 
			this.writer.writeIeHtmlClass();
		openTagWithAttribute(5, languageCode);
		return this;
	}

	public HtmlWriter openHead() {
		openTag(4);
		return this;
	}

	public HtmlWriter writePositioned(String text, SizeF2 size, float left, float top) {
		openTag(10).addAttribute(HtmlAttributeKey.Src, text);
		writeSize(size.copy());
		endSection().setAttribute(43, "relative").
			 setAttribute(23, "block").setAttribute(30, 
					formatLength(left)).setAttribute(32, formatLength(top)).endElement();
		return this;
	}

	/// <summary>
	/// Writes an image given as data, as an absolutely positioned base64 data link.
	/// </summary>
	/// <param name="imageData">The image data.</param>
	/// <param name="imageFrame">The image frame.</param>
	/// <param name="embedding">The image format that gives the MIME type.</param>
	public HtmlWriter writeSvgImage(byte[] imageData, Rectangle2 imageFrame, int embedding, String alternateText, Integer pageNumber) {
		// The whole array from offset 0 is base64-encoded and the MIME type comes from embedding
		// read as an image format, unlike writeSvgBytes, where the same int picks the tag mode.
		writeAbsoluteImage(StringUtil.format(
						"data:{0};charset=utf-8;base64,{1}",
						ImageFormat2.getMimeType(embedding), Convert2.toBase64String(imageData, 0)
				), imageFrame.copy(), alternateText, pageNumber);
		return this;
	}

	/// <summary>
	/// Writes the absolute link to an image by its file name.
	/// </summary>
	/// <param name="imageLink">The image link.</param>
	/// <param name="imageFrame">The image frame.</param>
	/// <param name="embeddedTextAltGetter">The alternate text for the image. If null, it is replaced with an empty string.</param>
	/// <param name="pageNumber">The page number, written as a style value when present.</param>
	public HtmlWriter writeAbsoluteImage(String imageLink, Rectangle2 imageFrame, String embeddedTextAltGetter, Integer pageNumber) {
		// A null alt text becomes empty, so the Alt attribute is always written.
		if (embeddedTextAltGetter == null) 
			embeddedTextAltGetter = StringUtil.Empty;
		openTag(10)
					.addAttribute(HtmlAttributeKey.Src, imageLink).addAttribute(HtmlAttributeKey.Alt, embeddedTextAltGetter);
		imageFrame.setCenter(0.5f, 0.5f);
		// The rect() value lists top, right, bottom, left, the order CSS rect() takes; each side
		// goes through formatLength, so at font size 12 a side of 12 is 12pt or 1em.
		endSection().setAttribute(43, "absolute").
				setAttribute(42, "none").setAttribute(10, 
						StringUtil.format("rect({0},{1},{2},{3})", formatLength(imageFrame.getTop()),
								formatLength(imageFrame.getRight()), formatLength(imageFrame.getBottom()),
								formatLength(imageFrame.getLeft()))).setAttribute(18, "100%");

		// Formatted with the invariant culture rather than HtmlUtil's en-US culture.
		if (pageNumber != null) 
			setAttribute(50, Int32Helper.toText(pageNumber, CultureInfo2.getInvariantCulture()));
		endElement();
		closeTag();

		return this;
	}

	/// <summary>
	/// Writes an image given as data, as a base64 data link.
	/// </summary>
	/// <param name="imageData">The image data.</param>
	/// <param name="embedding">The image format that gives the MIME type.</param>
	/// <param name="size">The image size.</param>
	/// <param name="altText">The alternate text.</param>
	/// <param name="location">The location.</param>
	/// <param name="pageNumber">The page number.</param>
	public HtmlWriter writeDataImage(byte[] imageData, int embedding, SizeF2 size, String altText, PointF2 location, Integer pageNumber) {
		writeImageElement(
						StringUtil.format(
								"data:{0};charset=utf-8;base64,{1}",
								ImageFormat2.getMimeType(embedding), Convert2.toBase64String(imageData, 0)), 
						size.copy(), altText, location.toPointF(), pageNumber);
		return this;
	}

	/**
	 * Shared by writeImage and writeDataImage: an img tag with Src, width and height, Alt (empty
	 * when null), absolute position styles from writeLocation, then closeTag.
	 */
	private void writeImageElement(String imageLink, SizeF2 size, String embeddedTextAltGetter, PointF2 location, Integer pageNumber) {

		openTag(10).addAttribute(HtmlAttributeKey.Src, imageLink);

		writeSize(size.copy());

		if (embeddedTextAltGetter == null) 
			embeddedTextAltGetter = StringUtil.Empty;
		addAttribute(HtmlAttributeKey.Alt, embeddedTextAltGetter);

		writeLocation(location.toPointF(), pageNumber);

		closeTag();
	}

	/**
	 * Adds Width and Height as attributes, not styles; its callers run it between openTag and
	 * endSection.
	 */
	public void writeSize(SizeF2 size) {
		addAttribute(HtmlAttributeKey.Width, formatLength(size.getWidth()));
		addAttribute(HtmlAttributeKey.Height, formatLength(size.getHeight()));
	}

	/**
	 * Begins and renders its own style run with endSection and endElement; x and y pass through
	 * formatLength to style keys 26 and 47.
	 */
	private void writeLocation(PointF2 location, Integer pageNumber) {
		endSection().setAttribute(43, "absolute").
				setAttribute(26, formatLength(location.getX())).
				setAttribute(47, formatLength(location.getY()));

		if (pageNumber != null) 
			setAttribute(50,
					Int32Helper.toText(pageNumber, CultureInfo2.getInvariantCulture()));

		endElement();
	}

	public HtmlWriter writeSvgBytes(byte[] imageData, Rectangle2 imageFrame, int embedding) {
		// The prefix fixes the MIME type as image/svg+xml; embedding is passed on to
		// writeSvgByMode as the tag mode.
		writeSvgByMode(StringUtil.concat("data:image/svg+xml;charset=utf-8;base64,",
						Convert2.toBase64String(imageData, 0)), imageFrame.copy(), embedding);
		return this;
	}

	public HtmlWriter writeSvgLink(String imageLink, Rectangle2 imageFrame, int embedding) {
		writeSvgByMode(imageLink, imageFrame.copy(), embedding);
		return this;
	}

	/// <summary>
	/// Writes an SVG image as an object tag, an embed tag, or both, depending on the embedding mode.
	/// </summary>
	/// <param name="imageLink">The image link.</param>
	/// <param name="imageFrame">The image frame.</param>
	/// <param name="embedding">The method of embedding to HTML.</param>
	public void writeSvgByMode(String imageLink, Rectangle2 imageFrame, int embedding) {
		// Any embedding other than 0, 1 or 2 writes nothing.
		switch (embedding) {
			case 0:
				// Object tag with a nested embed tag.
				openTag(26).addAttribute(HtmlAttributeKey.Data, imageLink).
						addAttribute(HtmlAttributeKey.Type, "image/svg+xml");
				writeSvgPosition(imageFrame.copy());

				openTag(25).addAttribute(HtmlAttributeKey.Src, imageLink).
						addAttribute(HtmlAttributeKey.Type, "image/svg+xml");
				// The first closeTag ends the inner embed, the second the outer object.
				closeTag().closeTag();
				break;
			case 1:
				// Object tag only.
				openTag(26).addAttribute(HtmlAttributeKey.Data, imageLink).
						addAttribute(HtmlAttributeKey.Type, "image/svg+xml");
				writeSvgPosition(imageFrame.copy());
				// Writes a single space with a newline as the object's content before it is
				// closed.
				writeLine(" ");
				closeTag();
				break;
			case 2:
				// Embed tag only.
				openTag(25).addAttribute(HtmlAttributeKey.Src, imageLink).
						addAttribute(HtmlAttributeKey.Type, "image/svg+xml");
				writeSvgPosition(imageFrame.copy());
				closeTag();
				break;
			default:
				break;
		}
	}

	private void writeSvgPosition(Rectangle2 imageFrame) {
		writeLocation(imageFrame.getLocation().toPointF(), null);
		// The style string is built only when defaultColor is non-empty, and is added as a Style
		// attribute after writeLocation has already rendered its position styles.
		if (!this.defaultColor.isEmpty()) {
			ManagedStringBuilder style = new ManagedStringBuilder();
			style.append("position:absolute; ");
			// Sizes are in em with up to four decimals: at font size 12, a width of 30 gives
			// width:2.5em; .
			if (imageFrame.isEmpty()) {
				// An empty frame takes the default size.
				style.appendFormat("width:{0}em; ", new Object[]{Single.toText(this.defaultColor.getWidth() / getFontSize(), "0.####", HtmlUtil.getCulture())})
						.appendFormat("height:{0}em;", new Object[]{Single.toText(this.defaultColor.getHeight() / getFontSize(), "0.####", HtmlUtil.getCulture())});
			} else {
				style.appendFormat("width:{0}em; ", new Object[]{Single.toText(imageFrame.getWidth() / getFontSize(), "0.####", HtmlUtil.getCulture())})
						.appendFormat("height:{0}em;", new Object[]{Single.toText(imageFrame.getHeight() / getFontSize(), "0.####", HtmlUtil.getCulture())});
			}
			addAttribute(HtmlAttributeKey.Style, style.toString());
		}
	}

	public HtmlWriter openBody() {
		openTag(1);
		return this;
	}

	public HtmlWriter openUl() {
		openTag(20);
		return this;
	}

	public HtmlWriter openOl() {
		openTag(22);
		return this;
	}

	public HtmlWriter openLi() {
		openTag(21);
		return this;
	}

	public HtmlWriter openParagraph() {
		openTag(6);
		return this;
	}

	public HtmlWriter openBold() {
		openTag(7);
		return this;
	}

	public HtmlWriter openItalic() {
		openTag(2);
		return this;
	}

	public HtmlWriter openSpan() {
		openTag(11);
		return this;
	}

	public HtmlWriter openTable() {
		openTag(15);
		return this;
	}

	public HtmlWriter openRow() {
		openTag(19);
		return this;
	}

	public HtmlWriter openCell() {
		openTag(18);
		return this;
	}

	public HtmlWriter setCellBorder(String first, String second, String third, String fourth) {
		this.writer.createStyle().setBorder(first, second, third, fourth);
		return this;
	}

	public boolean hasCellBorder() {
		return this.writer.createStyle().getBorderFlag() == 1;
	}

	public HtmlWriter openLink(String id) {
		openTag(0).addAttribute(HtmlAttributeKey.Href, id);
		return this;
	}

	public HtmlWriter lineBreak() {
		openTag(8);
		return this;
	}

	public HtmlWriter openSup() {
		openTag(17);
		return this;
	}

	public HtmlWriter openSub() {
		openTag(16);
		return this;
	}

	public HtmlWriter openDiv() {
		openTag(23);
		return this;
	}

	/**
	 * Writes the same border flag that hasCellBorder reads, so setRelative(true) makes
	 * hasCellBorder return true and setRelative(false) makes it return false.
	 */
	public void setRelative(boolean val) {
		this.writer.createStyle().setBorderFlag(val ? 1 : 0);
	}

	/**
	 * Keeps up to two decimals, so 10 at font size 12 gives 0.83em; it ignores relativeUnits,
	 * unlike formatLength.
	 */
	public String formatEm(float val) {
		return StringUtil.concat(Single.toText(val / this.fontSize, "0.##", HtmlUtil.getCulture()), "em");
	}

	/**
	 * With relativeUnits, 18 at font size 12 gives 1.5em, otherwise 18pt; up to six decimals are
	 * kept.
	 */
	public String formatLength(float val) {
		return isRelativeUnits() ? StringUtil.concat(Single.toText(val / this.fontSize, "0.######", HtmlUtil.getCulture()), "em")
						: StringUtil.concat(Single.toText(val, "0.######", HtmlUtil.getCulture()), "pt");
	}

	/**
	 * toEm and fromEm undo each other for a non-zero font size: at 12, toEm(18) is 1.5 and
	 * fromEm(1.5) is 18.
	 */
	public float toEm(float val) {
		return val / this.fontSize;
	}

	public float fromEm(float val) {
		return val * this.fontSize;
	}

	/** Gets or sets the font size. */
	public float getFontSize() {
		return this.fontSize;
	}

	public void setFontSize(float value) {
		this.fontSize = value;
	}

	/// Gets or sets the value indicating whether the writer should use relative units (em)
	/// or absolute units (pt).
	public boolean isRelativeUnits() {
		return this.relativeUnits;
	}

	public void setRelativeUnits(boolean value) {
		this.relativeUnits = value;
	}

	/**
	 * Returns the field itself, so changes made through the result alter what writeSvgPosition
	 * sees.
	 */
	public SizeF2 getDefaultColor() {
		return this.defaultColor;
	}

	public void applyColor(SizeF2 color) {
		color.setFrom(this.defaultColor);
	}
}
