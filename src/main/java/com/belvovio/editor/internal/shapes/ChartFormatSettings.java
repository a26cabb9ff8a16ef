/*
 * Holds formatting and display settings for a chart element as mutable fields with getters and
 * setters; most setters only store the value, and a font is created on first request from the
 * worksheets set earlier.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.WorksheetCollection;

import java.util.HashMap;

class ChartFormatSettings
{
	boolean isCaption()
	{
		// Returns the flag written by setVisible.
		return visible;
	}
	void setVisible(boolean value)
	{
		this.visible = value;
	}
	boolean isBold()
	{
		return bold;
	}
	void setBold(boolean value)
	{
		bold = value;
	}
	boolean isItalic()
	{
		return italic;
	}
	void setItalic(boolean value)
	{
		italic = value;
	}
	String getFormat()
	{
		return format;
	}
	void setFormat(String value)
	{
		format = value;
	}
	int getIndex()
	{
		return index;
	}
	void setIndex(int value)
	{
		this.index = value;
		// This is the only setter that marks the settings as changed through dirty.
		this.dirty = true;
	}
	String getNumberFormat()
	{
		return numberFormat;
	}
	void setNumberFormat(String value)
	{
		numberFormat = value;
	}
	String getText()
	{
		return text;
	}
	void setText(String value)
	{
		text = value;
	}
	int getPrecision()
	{
		return precision;
	}
	void setPrecision(int value)
	{
		precision = value;
	}
	String getPattern()
	{
		return pattern;
	}
	void setPattern(String value)
	{
		pattern = value;
	}
	void setWorksheets(WorksheetCollection value)
	{
		this.worksheets = value;
	}
	Font getFont()
	{
		// Built lazily from whatever worksheets were set by then, so setWorksheets should come
		// first; a later setWorksheets call does not reach a font already built.
		if (this.font == null)
			this.font = new Font(this.worksheets, Integer.valueOf(1), false);
		return this.font;
	}
	boolean isSmooth()
	{
		return smooth;
	}
	void setSmooth(boolean value)
	{
		smooth = value;
	}
	boolean isEnabled()
	{
		return enabled;
	}
	void setEnabled(boolean value)
	{
		this.enabled = value;
	}
	int getCount()
	{
		return count;
	}
	void setCount(int value)
	{
		this.count = value;
	}
	double getScale()
	{
		return scale;
	}
	void setScale(double value)
	{
		scale = value;
	}
	boolean isLocked()
	{
		return this.locked;
	}
	void setLocked(boolean value)
	{
		this.locked = value;
	}
	double getLineWidth()
	{
		return lineWidth;
	}
	void setLineWidth(double value)
	{
		this.lineWidth = value;
	}
	double getOffset()
	{
		return offset;
	}
	void setOffset(double value)
	{
		this.offset = value;
	}
	int getSize()
	{
		return size;
	}
	void setSize(int value)
	{
		size = value;
	}
	String getAlias()
	{
		return alias;
	}
	void setAlias(String value)
	{
		alias = value;
	}
	boolean isWrap()
	{
		return wrap;
	}
	void setWrap(boolean value)
	{
		wrap = value;
	}
	boolean isShadow()
	{
		return shadow;
	}
	void setShadow(boolean value)
	{
		shadow = value;
	}
	String getTooltip()
	{
		return tooltip;
	}
	void setTooltip(String value)
	{
		tooltip = value;
	}
	/**
	 * Defaults: size 8, precision 6, scale -1.0, and enabled, shown and editable on; other fields
	 * start at false, 0 or null.
	 */
	String caption;
	private String text = null;
	String name = null;
	String source = null;
	private boolean visible = false;
	private boolean bold = false;
	private boolean italic = false;
	private String format = null;
	private int index = 0;
	private double lineWidth;
	private String numberFormat = null;
	private int precision = 6;
	private String pattern;
	private WorksheetCollection worksheets;
	/**
	 * Package-visible, so it can be set or replaced without getFont; leaving it null makes getFont
	 * build a new one.
	 */
	Font font;
	private boolean smooth = false;
	private boolean enabled = true;
	private int count;
	private double scale = -1.0;
	boolean shown = true;
	boolean editable = true;
	HashMap attributes = new HashMap();
	String comment;
	/**
	 * Set only by setIndex; nothing in this class clears it.
	 */
	boolean dirty = false;
	private boolean locked;
	private double offset;
	private int size = 8;
	private String alias;
	private boolean wrap;
	private boolean shadow;
	private String tooltip;
}
