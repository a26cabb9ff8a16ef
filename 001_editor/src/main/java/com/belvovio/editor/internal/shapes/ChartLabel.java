/*
 * Represents a chart text element whose behaviour is chosen by an integer kind and whose source is
 * a series or a category item. The font is built lazily from the chart's page font, and the colour
 * follows the chart theme until setColor fixes it. initialize turns defaultRect into defaultBounds
 * using scaled offsets clamped inside the chart, and positionLabel places the auto-positioned
 * sides around a point. The computeScaled methods map bounds into the available-width span,
 * applyLayout pushes defaultBounds to the fill and format helpers, and dispose releases the font
 * and fill once.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.engine.spreadsheet.shapes.runtime.system.GarbageCollector;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.c.Color;

class ChartLabel extends DrawingElement
{

	private ChartRenderer chart;
	private ShapeFill dataRef;
	private ShapeFormat2 layout;

	/**
	 * This stays true until setColor is called. While it is true, getColor derives the colour from
	 * the chart instead of returning the stored field.
	 */
	private boolean autoColor;
	/**
	 * Unscaled rectangle that initialize copies into defaultBounds before applying offsets.
	 */
	Bounds defaultRect = Bounds.empty();
	@Override
	public CollectionItem getLineFormat()
	{
		return chart;
	}
	private Object source = null;
	/**
	 * Read by initialize for type 6 data labels: when false, the scaled left offset is subtracted
	 * instead of added.
	 */
	private boolean clampToBounds = true;
	
	private boolean disposed = false;
	
	ChartLabel(ChartRenderer chartModel, Object source, int kind, int posAttribute)
	{
		this.chart = chartModel;
		this.dataRef = new ShapeFill(chartModel, source, kind);
		this.layout = new ShapeFormat2(chartModel, posAttribute);
		this.autoColor = true;
		// Assigns the field directly rather than through setColor, so autoColor stays true.
		this.color = chartModel.getRenderer().getTheme().getColor("dk1");
		super.defaultBounds = Bounds.empty();
		defaultRect = Bounds.empty();
		this.source = source;
		super.kind = kind;
		super.owner = new FontEffects(); 
	}
	
	ChartRenderer getChartModel()
	{
		return chart;
	}
	
	Object getSource()
	{
		return source;
	}
	
	ShapeFill getDataRef()
	{
		return dataRef;
	}

	@Override
	public ChartElementFormat getFillFormat()
	{ 
		return dataRef;
	}
	
	ShapeFormat2 getLayout()
	{
		return layout;
	}

	@Override
	public FillSettings getShadowFormat()
	{
		return this.layout;
	}
	
	@Override
	public Border2 getStyle()
	{
		// Builds the font once. Kind 0 uses a fixed family at 10 points. Kinds 8 and 9 take the
		// page font with style bit 1 set, kind 8 at 1.2 times its size (10 pt becomes 12 pt).
		// Other kinds copy the page font.
		if (super.style == null)
		{
			switch (super.kind)
			{
				case 0: 
				{
					super.style = MathUtils.createFont("Calibri", 10f, 0);
					break;
				}
				default:
				{
					Border2 pageBounds = this.getChartModel().getPageBounds();

					switch (super.kind)
					{
						case 8: 
						{
							super.style = MathUtils.createFont(pageBounds.getName(), pageBounds.getSize() * 1.2f, (int)(pageBounds.getStyle() | 1));
							break;
						}
						case 9: 
						{
							super.style = MathUtils.createFont(pageBounds.getName(), pageBounds.getSize() * 1.0f, (int)(pageBounds.getStyle() | 1));
							break;
						}
						default: 
						{
							super.style = MathUtils.createFont(pageBounds.getName(), pageBounds.getSize(), pageBounds.getStyle());
							break;
						}
					}
					// Unless the chart is a bubble type, this also fixes the colour from the text
					// settings, which turns autoColor off.
					if (!chart.isBubbleType())
					{
						setColor(getChartModel().getTextSettings().getColor());
					}
					break;
				}
			}
		}

		// superscript and subscript text is drawn smaller
		if (getOwner().isSuperscript() || getOwner().isSubscript())
		{
			// A new font at 70% size is returned but not stored, so a 10 pt font reads as 7 pt
			// here while the stored style is unchanged.
			Border2 font = super.style;
			return new Border2(font.getFamily(), font.getSize() * 0.7f, font.getStyle());
		}
		return super.style;
	}
	@Override
	public void setStyle(Border2 value)
	{
		super.style = value;
	}
	
	@Override
	Border2 resolveStyle()
	{
		// Same lazy construction as getStyle, but it never applies the superscript or subscript
		// reduction, so it yields the stored base font.
		if (super.style == null)
		{
			switch (super.kind)
			{
				case 0: 
				{
					super.style = MathUtils.createFont("Calibri", 10f, 0);
					break;
				}
				default:
				{
					Border2 pageBounds = this.getChartModel().getPageBounds();

					switch (super.kind)
					{
						case 8: 
						{
							super.style = MathUtils.createFont(pageBounds.getName(), pageBounds.getSize() * 1.2f, (int)(pageBounds.getStyle() | 1));
							break;
						}
						case 9: 
						{
							super.style = MathUtils.createFont(pageBounds.getName(), pageBounds.getSize() * 1.0f, (int)(pageBounds.getStyle() | 1));
							break;
						}
						default: 
						{
							super.style = MathUtils.createFont(pageBounds.getName(), pageBounds.getSize(), pageBounds.getStyle());
							break;
						}
					}
					if (!chart.isBubbleType())
					{
						setColor(getChartModel().getTextSettings().getColor());
					}
					break;
				}
			}
		}
		return super.style;
	}
	void setFontDirect(Border2 value)
	{
		super.style = value;
	}
	
	@Override
	public Color getColor()
	{
		// Bubble charts first try the layouter's automatic colour and fall back when it is empty.
		// Chart style indexes above 40, such as 41, then use the theme's lt1 colour, and the rest
		// use dk1.
		if (autoColor)
		{
			if (chart.isBubbleType())
			{
				Color autoColor = LabelLayouter.getAutoColor(chart, this);
				if (!autoColor.isEmpty())
				{
					return autoColor;
				}
			}

			if (getChartModel().getStyleIndex() > 40)
			{
				return getChartModel().getRenderer().getTheme().getColor("lt1");
			}
			return getChartModel().getRenderer().getTheme().getColor("dk1");
		}

		return color;
	}
	@Override
	public void setColor(Color value)
	{
		autoColor = false;
		super.color = value;
	}
	
	int getChartType()
	{
		// Defaults to 14. Only kind 12 reads a series type, taking it from the source directly or,
		// for a category item, from its owner collection's series. Any other source type fails the
		// cast.
		int chartType = 14;
		if (kind == 12)
		{
			if (source instanceof ChartSeries2)
			{
				chartType = ((ChartSeries2)source).getType();
			}
			else
			{
				chartType = ((CategoryItem)source).getOwnerCollection().getSeries().getType();
			}
		}
		return chartType;
	}
	
	@Override
	void initialize() throws Exception
	{
		// Starts from defaultRect on every call, so repeated calls do not accumulate offsets.
		defaultBounds.setX(defaultRect.getX());
		defaultBounds.setY(defaultRect.getY());
		defaultBounds.setWidth(defaultRect.getWidth());
		defaultBounds.setHeight(defaultRect.getHeight());
		int t = getChartType();

		if (!widthAuto)
		{
			if (kind == 10)
			{
				// With a fixed width, kinds 10 and 12 take their size from the scaled size. Kind
				// 12 shrinks it to 72% for marker type 2 (50x20 becomes 36x14) and writes the
				// result back to the marker.
				Size2 size = getScaledSize();
				defaultBounds.setWidth(size.getWidth());
				defaultBounds.setHeight(size.getHeight());
			}
			else if (kind == 12)
			{
				Size2 size = getScaledSize();
				defaultBounds.setWidth(size.getWidth());
				defaultBounds.setHeight(size.getHeight());
				MarkerStyle marker = ((CategoryItem)getSource()).getMarker();
				if (marker.getMarkerType() == 2)
				{
					defaultBounds.setWidth((int)(defaultBounds.getWidth() * 0.72));
					defaultBounds.setHeight((int)(defaultBounds.getHeight() * 0.72));
				}
				marker.size.setWidth(defaultBounds.getWidth());
				marker.size.setHeight(defaultBounds.getHeight());
			}
		}

		if (!leftAuto)
		{

			// Kinds 12, 16, 8 and 9 with a fixed height are placed relative to defaultRect. For
			// kind 12 on chart types 6, 7 and 9 this happens only when data labels exist and their
			// format version is not 2007.
			if ((kind == 12 && !isHeightAuto()) || (kind == 16 && !isHeightAuto()) || (kind == 8 && !isHeightAuto()) || (kind == 9 && !isHeightAuto()))
			{
				boolean wrapped = true;
				DataLabels labels = null;
				if (kind == 12)
				{
					labels = ((CategoryItem)getSource()).getMarker().getDataLabels();

					if (t == 6 || t == 7 || t == 9)
					{
						wrapped = (labels != null && labels.getFormatVersion() != 2007);
					}
				}

				if (wrapped)
				{

					int left = defaultBounds.getX();
					int labelLeft;
					// A custom left is taken as an absolute scaled position. Otherwise the scaled
					// left is an offset from defaultRect, subtracted for unclamped type 6 labels,
					// and shape type 2 without resize-to-fit moves right by 16% of the width.
					if (labels != null && labels.hasCustomLeft())
					{
						labelLeft = getScaledLeft();
					}
					else
					{
						if (t == 6 && kind == 12 && !isClampToBounds())
						{
							labelLeft = left - getScaledLeft();
						}
						else
						{
							labelLeft = left + getScaledLeft();
						}

						if (labels != null && !labels.isResizeShapeToFitText() && labels.getShapeType() == 2)
						{
							labelLeft += (int)(defaultBounds.getWidth() * 0.16);
						}
					}

					// Negative positions clamp to 0, and a label overflowing the chart is shifted
					// back so its right edge meets the chart width: width 100 at x 350 in a
					// 400-wide chart moves to 300.
					defaultBounds.setX(labelLeft >= 0 ? labelLeft : 0);
					if (defaultBounds.getRight() > chart.getWidth())
					{
						defaultBounds.setX(chart.getWidth() - defaultBounds.getWidth());
					}

					widthAuto = true;
				}
			}
			else if (kind != 1)
			{
				// Other kinds except 1 use the scaled left as an absolute position with the same
				// clamping; kind 1 keeps the defaultRect position.
				int left = getScaledLeft();
				defaultBounds.setX(left >= 0 ? left : 0);
				if (defaultBounds.getRight() > chart.getWidth())
				{
					defaultBounds.setX(chart.getWidth() - defaultBounds.getWidth());
				}
			}
		}

		if (!topAuto)
		{
			if ((kind == 12 && !isHeightAuto()) || (kind == 16 && !isHeightAuto()) || (kind == 8 && !isHeightAuto()) || (kind == 9 && !isHeightAuto()))
			{
				boolean wrapped = true;
				DataLabels labels = null;
				if (kind == 12)
				{
					labels = ((CategoryItem)getSource()).getMarker().getDataLabels();

					if (t == 6 || t == 7 || t == 9)
					{
						wrapped = (labels != null && labels.getFormatVersion() != 2007);
					}
				}

				if (wrapped)
				{

					int top = defaultBounds.getY();
					int labelTop;
					if (labels != null && labels.hasCustomTop())
					{
						labelTop = getScaledTop();
					}
					else
					{
						labelTop = top + getScaledTop();

						// Shape type 2 without resize-to-fit moves up by 38% of the height.
						if (labels != null && !labels.isResizeShapeToFitText() && labels.getShapeType() == 2)
						{
							labelTop -= (int)(defaultBounds.getHeight() * 0.38);
						}
					}

					defaultBounds.setY(labelTop >= 0 ? labelTop : 0);
					// For chart type code 40, labels wider than 300 drop below the layout info
					// height plus 4.
					if (chart.getTypeCode() == 40 && defaultBounds.getWidth() > 300)
					{
						defaultBounds.setY(defaultBounds.getY() + ((ChartLayoutInfo)chart.getLayoutInfo()).size.getHeight() + 4);
					}

					// Bottom clamp mirrors the right-edge clamp, pulling the label back inside the
					// chart height.
					if (defaultBounds.getBottom() > chart.getHeight())
					{
						defaultBounds.setY(chart.getHeight() - defaultBounds.getHeight());
					}
				}
			}
			else if (kind != 1)
			{
				int top = getScaledTop();
				defaultBounds.setY(top >= 0 ? top : 0);
				if (defaultBounds.getBottom() > chart.getHeight())
				{
					defaultBounds.setY(chart.getHeight() - defaultBounds.getHeight());
				}
			}
		}
	}
	
	void positionLabel(PointF2 position, int alignment, float textOffset, boolean stackedElement)
	{
		float left;
		float top;
		float width = defaultBounds.getWidth();
		float height = defaultBounds.getHeight();
		// Alignment 6 centres the label below the point, 5 above it, 7 to its left, 1 on it, and
		// anything else to its right; textOffset and labelGap separate it from the point. For
		// point (100, 50), size 40x10 and alignment 1, the result is (80, 45).
		switch (alignment)
		{
			case 6:
			{
				left = position.getX() - width / 2f;
				top = position.getY() + textOffset + LabelFormatter.labelGap;
				break;
			}
			case 7:
			{
				left = position.getX() - width - textOffset;
				top = position.getY() - height / 2f;

				// Stacked elements get an extra labelGap horizontally, away from the point.
				if (stackedElement)
				{
					left -= (float) LabelFormatter.labelGap;
				}
				break;
			}
			case 5:
			{
				left = position.getX() - width / 2f;
				top = position.getY() - height - textOffset - LabelFormatter.labelGap;
				break;
			}
			case 1:
			{
				left = position.getX() - width / 2f;
				top = position.getY() - height / 2f;
				break;
			}
			default:
			{
				left = position.getX() + textOffset;
				top = position.getY() - height / 2f;

				if (stackedElement)
				{
					left += (float) LabelFormatter.labelGap;
				}
				break;
			}
		}

		// Only sides marked automatic are moved, so fixed positions computed by initialize are
		// kept.
		if (leftAuto)
		{

			defaultBounds.setX(MathUtils.round(left));
		}
		if (topAuto)
		{

			defaultBounds.setY(MathUtils.round(top));
		}
	}
	
	@Override
	protected int getContainerWidth() throws Exception
	{
		// Kinds 12, 1, 8, 9, 13, 10 and 16 measure against the chart bounds; other kinds use the
		// inherited container size.
		switch (kind)
		{
			case 12:
			case 1:
			case 8:
			case 9:
			case 13:
			case 10:
			case 16:
			{
				return chart.getChartBounds().getWidth();
			}
		}

		return super.containerWidth;
	}
	
	@Override
	protected int getContainerHeight() throws Exception
    {
            switch (kind)
            {
                case 12:
                case 1:
                case 8:
                case 9:
                case 13:
                case 10:
                case 16:
                {
                    return chart.getChartBounds().getHeight();
                }
            }

            return super.containerHeight;
    }
	
	@Override
	protected int getAvailableWidth()
	{
		switch (kind)
		{
			case 12:
			case 1:
			case 8:
			case 9:
			case 13:
			case 10:
			case 16:
			{
				// The same kinds are scaled into a fixed 4000-unit span; other kinds use the
				// inherited minimum width.
				return 4000;
			}
		}

		return super.minWidth;
	}
	
	Bounds computeScaledBounds() throws Exception
	{
		// Non-printable labels other than kind 1 return their plain bounds without running
		// initialize.
		if (!isPrintable() && kind != 1)
		{
			return toBounds();
		}

		// Runs initialize first, which rewrites defaultBounds, then scales a copy. Each value
		// becomes the value times getAvailableWidth over the container size: x 100 in a 500-wide
		// container gives 100 × 4000 / 500 = 800.
		initialize();
		Bounds scaledBounds = new Bounds(defaultBounds.getX(), defaultBounds.getY(), defaultBounds.getWidth(), defaultBounds.getHeight());
		int t = 14;
		if (kind == 12)
		{
			if (source instanceof ChartSeries2)
			{
				t = ((ChartSeries2)source).getType();
			}
			else
			{
				t = ((CategoryItem)source).getOwnerCollection().getSeries().getType();
			}
		}

		// type 6 swaps the axes of data labels
		if (kind == 12)
		{
			if (t == 6)
			{
				scaledBounds.setX(MathUtils.round((double) getAvailableWidth() * scaledBounds.getY() / getContainerHeight()));
			}
			else
			{
				scaledBounds.setX(MathUtils.round((double) getAvailableWidth() * scaledBounds.getX() / getContainerWidth()));
			}
		}
		else
		{
			scaledBounds.setX(MathUtils.round((double) getAvailableWidth() * scaledBounds.getX() / getContainerWidth()));
		}

		if (kind == 12)
		{
			if (t == 6)
			{
				scaledBounds.setY(MathUtils.round((double) getAvailableWidth() * scaledBounds.getX() / getContainerWidth()));
			}
			else
			{
				scaledBounds.setY(MathUtils.round((double) getAvailableWidth() * scaledBounds.getY() / getContainerHeight()));

			}
		}
		else
		{
			scaledBounds.setY(MathUtils.round((double) getAvailableWidth() * scaledBounds.getY() / getContainerHeight()));
		}

		scaledBounds.setWidth(MathUtils.round((double) getAvailableWidth() * scaledBounds.getWidth() / getContainerWidth()));
		scaledBounds.setHeight(MathUtils.round((double) getAvailableWidth() * scaledBounds.getHeight() / getContainerHeight()));
		return scaledBounds;
	}
	
	Bounds computeScaledDefaultBounds() throws Exception
	{
		// Scales defaultRect the same way, but without initialize or the printable check, so it
		// reflects the unadjusted rectangle.
		Bounds scaledBounds = new Bounds(defaultRect.getX(), defaultRect.getY(), defaultRect.getWidth(), defaultRect.getHeight());

		scaledBounds.setX(MathUtils.round((double) getAvailableWidth() * scaledBounds.getX() / getContainerWidth()));

		scaledBounds.setY(MathUtils.round((double) getAvailableWidth() * scaledBounds.getY() / getContainerHeight()));

		scaledBounds.setWidth(MathUtils.round((double) getAvailableWidth() * scaledBounds.getWidth() / getContainerWidth()));
		scaledBounds.setHeight(MathUtils.round((double) getAvailableWidth() * scaledBounds.getHeight() / getContainerHeight()));
		return scaledBounds;
	}
	
	int getKind()
	{
		return kind;
	}
	
	boolean isClampToBounds()
	{
		return clampToBounds;
	}
	void setClampToBounds(boolean value)
	{
		clampToBounds = value;
	}
	
	void applyLayout() throws Exception
	{
		// Empty labels push nothing. Otherwise both helpers receive the current defaultBounds, so
		// the result depends on whether initialize or positionLabel ran beforehand.
		if (isEmpty())
		{
			return;
		}

		getDataRef().applyBounds(defaultBounds);
		getLayout().applyBounds(defaultBounds);
	}
	
	@Override
	protected void finalize() throws Exception
	{
		releaseResources(false);
	}
	
	@Override
	public void dispose()
	{
		// Suppressing finalization after disposal keeps the finalizer from running.
		releaseResources(true);
		GarbageCollector.suppressFinalize(this);
	}
	
	protected void releaseResources(boolean disposing)
	{
		// The disposed flag makes the release run only once. Only an explicit dispose (disposing
		// true) disposes the font and fill; the finalizer path just sets the flag.
		if (!disposed)
		{
			if (disposing)
			{
				if (this.style!=null)
				{
					this.style.dispose();
				}
				if (this.dataRef!=null)
				{
					this.dataRef.dispose();
				}				
			}
			disposed = true;
		}
	}
}
