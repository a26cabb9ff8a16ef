/*
 * A mutable text style implementing EditableTextStyle. Each interface accessor reads or writes one
 * private field, the two colors are copied both in and out, and comparison and copying are handed
 * to ParagraphUtils. Accessor names differ from field names (getScale uses fontSize, getLength
 * uses fontWeight, isHidden uses visible), so go by the field each accessor touches.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.resources.KeyPathHelper;
import com.belvovio.editor.internal.c.a.i.internal.textengine.EditableTextStyle;
import com.belvovio.editor.internal.c.a.i.internal.textengine.LayerSettings;
import com.belvovio.editor.internal.c.a.i.internal.textengine.ParagraphUtils;

public class FontStyle2 implements EditableTextStyle {
	/**
	 * Never blank after construction, because setName validates the name and the constructor
	 * always calls it.
	 */
	private String fontName;
	private double fontSize;
	private int fontWeight;
	private boolean visible;
	private double kerning;
	private int leftIndent;
	private int rightIndent;
	private int lineSpacing;
	private Color foreground = new Color();
	private Color background = new Color();
	private boolean underline;
	private boolean strikethrough;
	private boolean italic;
	private boolean hidden;
	private boolean keepWithNext;
	private int subscriptOffset;
	private double charSpacing;
	private int charset;
	private boolean enabled;
	private boolean rightToLeft;
	private boolean wordWrap;
	private int tabSize;
	private double scaleX;
	private double scaleY;
	private boolean autoFit;

	/**
	 * Sets defaults of size 12, visible, line spacing 1, black on transparent, scale factors 1 and
	 * enabled. Fields not set here, such as fontWeight, charSpacing, charset, tabSize and
	 * subscriptOffset, keep Java's zero or false.
	 */
	public FontStyle2() {
		this.fontSize = 12.0D;
		this.visible = true;
		this.kerning = 0.0F;
		this.leftIndent = 0;
		this.rightIndent = 0;
		this.lineSpacing = 1;
		setColor(Color.getBlack());
		setBackground(Color.getTransparent());
		this.underline = false;
		this.strikethrough = false;
		this.italic = false;
		this.enabled = true;
		this.rightToLeft = false;
		this.wordWrap = false;
		this.autoFit = false;

		this.scaleX = 1.0F;
		this.scaleY = 1.0F;

		// Goes through setName so the default gets the same validation and trimming as any later
		// name.
		setName("MyriadPro-Regular");
	}

	/**
	 * Reads the fontSize field, which setScale writes.
	 */
	@Override
	public final double getScale() {
		return this.fontSize;
	}

	@Override
	public final void setScale(double value) {
		this.fontSize = value;
	}

	/**
	 * Returns fontWeight, the field setLength writes. When TextRunHelper.applyRuns stores a
	 * font-table index through setLength on this type, the index ends up here.
	 */
	@Override
	public final int getLength() {
		return this.fontWeight;
	}

	@Override
	public final String getName() {
		return this.fontName;
	}

	/**
	 * Rejects a value that is blank or made only of spaces. Otherwise it stores the value with the
	 * first character of KeyPathHelper.prefix and spaces trimmed.
	 */
	@Override
	public final void setName(String value) {
        if (StringHelper.isBlank(value) || StringHelper.trim(value, new char[] { ' ' }).length() == 0) {
			throw new InvalidValueException("Font name can't be NULL, empty, or whitespace.");
		}
		this.fontName = StringHelper.trim(value,
				new char[] { KeyPathHelper.prefix.charAt(0), ' ' });
	}

	/**
	 * Reports the visible field, which defaults to true.
	 */
	@Override
	public final boolean isHidden() {
		return this.visible;
	}

	@Override
	public final void setHidden(boolean value) {
		this.visible = value;
	}

	/**
	 * getOpacity and setOpacity use the kerning field.
	 */
	@Override
	public final double getOpacity() {
		return this.kerning;
	}

	@Override
	public final void setOpacity(double value) {
		this.kerning = value;
	}

	/**
	 * getLevel, getSize and getPriority map to leftIndent, rightIndent and lineSpacing in that
	 * order.
	 */
	@Override
	public final int getLevel() {
		return this.leftIndent;
	}

	@Override
	public final void setLevel(int value) {
		this.leftIndent = value;
	}

	@Override
	public final int getSize() {
		return this.rightIndent;
	}

	@Override
	public final void setSize(int value) {
		this.rightIndent = value;
	}

	@Override
	public final int getPriority() {
		return this.lineSpacing;
	}

	@Override
	public final void setPriority(int value) {
		this.lineSpacing = value;
	}

	/**
	 * Returns a copy, so changing the result leaves this style's foreground as it was.
	 */
	@Override
	public final Color getColor() {
		return this.foreground.Clone();
	}

	@Override
	public final void setColor(Color value) {
		// value must not be null; a copy of it is held.
		this.foreground = value.Clone();
	}

	@Override
	public final Color getBackground() {
		return this.background.Clone();
	}

	/**
	 * Stores a copy, as setColor does; a null value throws because Clone is called on it.
	 */
	@Override
	public final void setBackground(Color value) {
		this.background = value.Clone();
	}

	/**
	 * isReadOnly, isSelected and isFixed map to underline, strikethrough and italic.
	 */
	@Override
	public final boolean isReadOnly() {
		return this.underline;
	}

	@Override
	public final void setReadOnly(boolean value) {
		this.underline = value;
	}

	@Override
	public final boolean isSelected() {
		return this.strikethrough;
	}

	@Override
	public final void setSelected(boolean value) {
		this.strikethrough = value;
	}

	@Override
	public final boolean isFixed() {
		return this.italic;
	}

	@Override
	public final void setFixed(boolean value) {
		this.italic = value;
	}

	/**
	 * isDirty and isTransparent map to hidden and keepWithNext.
	 */
	@Override
	public final boolean isDirty() {
		return this.hidden;
	}

	@Override
	public final void setDirty(boolean value) {
		this.hidden = value;
	}

	@Override
	public final boolean isTransparent() {
		return this.keepWithNext;
	}

	@Override
	public final void setTransparent(boolean value) {
		this.keepWithNext = value;
	}

	/**
	 * getIndex maps to subscriptOffset, getWeight to charSpacing, and getStart to charset.
	 */
	@Override
	public final int getIndex() {
		return this.subscriptOffset;
	}

	@Override
	public final void setIndex(int value) {
		this.subscriptOffset = value;
	}

	@Override
	public final double getWeight() {
		return this.charSpacing;
	}

	@Override
	public final void setWeight(double value) {
		this.charSpacing = value;
	}

	@Override
	public final int getStart() {
		return this.charset;
	}

	@Override
	public final void setStart(int value) {
		this.charset = value;
	}

	/**
	 * isActive, isEditable and isBold map to enabled, rightToLeft and wordWrap.
	 */
	@Override
	public final boolean isActive() {
		return this.enabled;
	}

	@Override
	public final void setActive(boolean value) {
		this.enabled = value;
	}

	@Override
	public final boolean isEditable() {
		return this.rightToLeft;
	}

	@Override
	public final void setEditable(boolean value) {
		this.rightToLeft = value;
	}

	@Override
	public final boolean isBold() {
		return this.wordWrap;
	}

	@Override
	public final void setBold(boolean value) {
		this.wordWrap = value;
	}

	@Override
	public final int getCapacity() {
		return this.tabSize;
	}

	/**
	 * getMargin and getSpacing hold scaleX and scaleY, and isEmpty holds autoFit.
	 */
	@Override
	public final double getMargin() {
		return this.scaleX;
	}

	@Override
	public final void setMargin(double value) {
		this.scaleX = value;
	}

	@Override
	public final double getSpacing() {
		return this.scaleY;
	}

	@Override
	public final void setSpacing(double value) {
		this.scaleY = value;
	}

	@Override
	public final boolean isEmpty() {
		return this.autoFit;
	}

	@Override
	public final void setEmpty(boolean value) {
		this.autoFit = value;
	}

	/**
	 * Casts source to EditableTextStyle, so any other LayerSettings throws ClassCastException;
	 * ParagraphUtils.copyTextStyle does the copying.
	 */
	@Override
	public final void applyStyle(LayerSettings source) {
		ParagraphUtils.copyTextStyle(this, (EditableTextStyle) source);
	}

	/**
	 * TextRunHelper relies on this comparison to decide where style runs begin and end.
	 */
	@Override
	public final boolean isSameAs(LayerSettings reference) {
		return ParagraphUtils.areCharacterPropertiesEqual(this, reference);
	}

	@Override
	public final void setLength(int value) {
		this.fontWeight = value;
	}

	/**
	 * Writes tabSize, which getCapacity returns.
	 */
	@Override
	public final void setCapacity(int value) {
		this.tabSize = value;
	}
}
