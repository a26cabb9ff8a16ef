package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.dotnet.system.Disposer;
import com.belvovio.editor.internal.shapes.dotnet.system.FormatSource;

/**
 * Shape options
 */
class DrawingOptions implements FormatSource
{
	/**
	 * Gets or sets autosize text property value
	 */
	public boolean getAutoSize()
	{
		return this.autoSize;
	}

	public void setAutoSize(boolean value)
	{
		this.autoSize = value;
	}

	/**
	 * Gets or sets the hidden property value
	 */
	public boolean isHidden()
	{
		return this.hidden;
	}

	public void setHidden(boolean value)
	{
		this.hidden = value;
	}

	/**
	 * Gets or sets the locked property value
	 */
	public boolean isLocked()
	{
		return this.locked;
	}

	public void setLocked(boolean value)
	{
		this.locked = value;
	}

	/**
	 * Gets or sets printable property value
	 */
	public boolean isPrintable()
	{
		return this.printable;
	}

	public void setPrintable(boolean value)
	{
		this.printable = value;
	}

	/**
	 * Gets or sets readonly property value
	 */
	public boolean isReadOnly()
	{
		return this.readOnly;
	}

	public void setReadOnly(boolean value)
	{
		this.readOnly = value;
	}

	/**
	 * Gets element fill effect
	 */
	public ChartElementFormat getFill()
	{
		// Always null in this class. Fill, line, shadow, effects and geometry all return null, so
		// callers need a null check.
		return null;
	}

	/**
	 * Gets element line
	 */
	public FillSettings getLine()
	{
		return null;
	}

	/**
	 * Gets element shadow effect
	 */
	public ShadowFormat getShadow()
	{
		return null;
	}

	/**
	 * Gets element effects
	 */
	public ItemCollection6 getEffects()
	{
		return null;
	}

	/**
	 * Gets element width and height
	 */
	public ShapeFormatProperties getGeometry()
	{
		return null;
	}

	/**
	 * Gets or sets scale.
	 */
	public double getScale()
	{
		return this.scale;
	}

	public void setScale(double value)
	{
		this.scale = value;
	}

	/**
	 * Gets or sets line style. The default is 0x06.
	 */
	public int getLineStyle()
	{
		return this.lineStyle;
	}

	public void setLineStyle(int value)
	{
		this.lineStyle = value;
	}

	/**
	 * Gets or sets the generic object which contains element value
	 */
	public Object getValue()
	{
		// A null value falls back to scale, boxed as a Double, so this never returns null. Before
		// setScale is called, that value is 0.0.
		if (this.value == null)
			return this.getScale();
		else
		{
			return this.value;
		}
	}

	public void setValue(Object value)
	{
		this.value = value;
		// Set even when value is null, so isValueSet can be true while getValue reports scale.
		this.valueSet = true;
	}

	public boolean isValueSet()
	{
		return this.valueSet;
	}

	/**
	 * Gets or sets element name
	 */
	public String getName()
	{
		return this.name;
	}

	public void setName(String value)
	{
		this.name = value;
	}

	/**
	 * Gets or sets value indicating that element is selected
	 */
	public boolean isSelected()
	{
		return this.selected;
	}

	public void setSelected(boolean value)
	{
		this.selected = value;
	}

	/**
	 * Gets or sets element weight
	 */
	public double getWeight()
	{
		return this.weight;
	}

	public void setWeight(double value)
	{
		this.weight = value;
	}

	/**
	 * Gets or sets the alignment of text. The default is 6.
	 */
	public int getAlignment()
	{
		return this.alignment;
	}

	public void setAlignment(int value)
	{
		this.alignment = value;
	}

	/**
	 * Gets or sets shape data
	 */
	public Object getData()
	{
		return this.data;
	}

	public void setData(Object value)
	{
		this.data = value;
	}

	/**
	 * Gets or sets the label of the element
	 */
	public String getLabel()
	{
		return this.label;
	}

	public void setLabel(String value)
	{
		this.label = value;
	}

	/**
	 * Gets or sets the border of the element
	 */
	public boolean isBordered()
	{
		return this.bordered;
	}

	public void setBordered(boolean value)
	{
		this.bordered = value;
	}

	/**
	 * Gets or sets the margin the element
	 */
	public double getMargin()
	{
		return this.margin;
	}

	public void setMargin(double value)
	{
		this.margin = value;
	}

	/**
	 * Gets or sets element caption
	 */
	public String getCaption()
	{
		return this.caption;
	}

	public void setCaption(String value)
	{
		this.caption = value;
	}

	/**
	 * Gets or sets an value indicating, whether the element is dirty and needs to be recalculated
	 */
	public boolean isDirty()
	{
		return this.dirty;
	}

	public void setDirty(boolean value)
	{
		this.dirty = value;
	}

	/**
	 * Gets or sets the opacity of the element
	 */
	public float getOpacity()
	{
		// Until setOpacity is called, opacity comes from getEffects() rather than the field. The
		// constructor's 0 is not returned on this path.
		if (this.useDefaultOpacity)
			return this.getEffects().getRange().getOpacity();
		else
		{
			return this.opacity;
		}
	}

	public void setOpacity(float value)
	{
		this.opacity = value;
		// From here on the stored value wins, including 0.
		this.useDefaultOpacity = false;
	}

	/**
	 * Gets or sets an value indicating whether the image is flipped
	 */
	public boolean isFlipped()
	{
		return this.flipped;
	}

	public void setFlipped(boolean value)
	{
		this.flipped = value;
	}

	/**
	 * Gets or sets an value indicating whether the image is mirrored
	 */
	public boolean isMirrored()
	{
		return this.mirrored;
	}

	public void setMirrored(boolean value)
	{
		this.mirrored = value;
	}

	/**
	 * The instance initializer below runs before this body. So lineStyle and alignment already
	 * read 6 here, and the boolean flags start false.
	 */
	DrawingOptions()
	{
		this.opacity = 0.0f;
		this.useDefaultOpacity = true;
		this.flipped = false;
		this.mirrored = false;
	}

	protected boolean autoSize;
	protected boolean hidden;
	protected boolean locked;
	protected boolean printable;
	protected boolean readOnly;
	protected double scale;
	protected int lineStyle;
	protected Object value;
	protected boolean valueSet;
	protected String name;
	protected boolean selected;
	protected double weight;
	protected int alignment;
	protected Object data;
	protected String label;
	protected boolean bordered;
	protected double margin;
	protected String caption;
	/**
	 * Private unlike the other fields, so subclasses reach it only through isDirty and setDirty.
	 */
	private boolean dirty;
	protected float opacity;
	protected boolean useDefaultOpacity;
	protected boolean flipped;
	protected boolean mirrored;

	{
		this.autoSize = false;
		this.hidden = false;
		this.locked = false;
		this.printable = false;
		this.readOnly = false;
		this.lineStyle = 6;
		this.valueSet = false;
		this.alignment = 6;
	}

	@Override
	public void dispose() {
		// Release is left to Disposer; this class frees no fields itself.
		Disposer.dispose(this);
	}
}
