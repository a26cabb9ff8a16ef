/*
 * Holds a drawing's plot settings as a set of tags, each created in the private constructor with
 * its own numeric code, this entity and the subclass name "AcDbPlotSettings". Strings, doubles and
 * shorts live in typed tag objects. The getters unbox their values and the setters box them. The
 * paper size and the four two-dimensional points are point objects. The constructor registers them
 * with the entity through writeFields or writeHandles, and their setters go through the base
 * class's setVertexRef or setVertex2d. The public constructor always uses mode 61, while create
 * passes any mode to the same private constructor. copyFrom lets the base class copy its state
 * first and then takes over another PlotSettings' tag and point objects.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PlotSettings extends DwgVertexEntity
{
	private StringTag description;
	
	private StringTag printerName;
	
	private StringTag canonicalMediaName;
	
	private StringTag plotViewName;
	
	private DoubleTag leftMargin;
	
	private DoubleTag bottomMargin;
	
	private DoubleTag rightMargin;
	
	private DoubleTag topMargin;
	
	/**
	 * Paper size is a Point2D2 rather than a DimensionPoint, so its setter goes through
	 * setVertexRef instead of setVertex2d.
	 */
	private Point2D2 paperSize;
	
	/**
	 * The origin and both plot window corners are DimensionPoints built from two codes each and
	 * replaced only through setVertex2d.
	 */
	private DimensionPoint plotOrigin;
	
	private DimensionPoint plotWindowLowerLeft;
	
	private DimensionPoint plotWindowUpperRight;

	
	/**
	 * The scale is kept as a separate numerator and denominator; nothing here divides them, so a
	 * zero denominator is stored as given and any caller forming the ratio must handle it.
	 */
	private DoubleTag scaleNumerator;
	
	private DoubleTag scaleDenominator;

	
	private ShortTag plotFlags;
	
	private ShortTag plotType;
	
	private ShortTag rotation;
	
	private ShortTag paperUnits;
	
	private StringTag styleSheetName;
	
	private ShortTag shadePlotType;
	
	private ShortTag shadePlotMode;
	
	private ShortTag shadePlotResolution;
	
	private ShortTag shadePlotDpi;
	
	private DoubleTag scaleFactor;
	
	private DimensionPoint customPrintScale;
	
	private StringTag plotStyleHandle;
	
	public PlotSettings()
	{
		// Fixes the mode at 61; the only way to pick another mode from outside is create.
		this(61);
	}

	private PlotSettings(int mode1)
	{
		// The mode is set before any tag is created, so every tag below is attached to an entity
		// already in its chosen mode.
		setMode(mode1);
		// Each cast assumes TagFactory returns the typed tag matching its code; a different tag
		// class for a code would throw ClassCastException here.
		this.description = (StringTag) TagFactory.create(1, this, "AcDbPlotSettings");
		this.printerName = (StringTag) TagFactory.create(2, this, "AcDbPlotSettings");
		this.canonicalMediaName = (StringTag) TagFactory.create(4, this, "AcDbPlotSettings");
		this.plotViewName = (StringTag) TagFactory.create(6, this, "AcDbPlotSettings");
		this.leftMargin = (DoubleTag) TagFactory.create(40, this, "AcDbPlotSettings");
		this.bottomMargin = (DoubleTag) TagFactory.create(41, this, "AcDbPlotSettings");
		this.rightMargin = (DoubleTag) TagFactory.create(42, this, "AcDbPlotSettings");
		this.topMargin = (DoubleTag) TagFactory.create(43, this, "AcDbPlotSettings");
		// The paper size is built from its two codes and then passed to writeFields with the
		// subclass name, the same step the DimensionPoints take through writeHandles below.
		this.paperSize = Point2D2.of(44, 45);
		this.paperSize.writeFields("AcDbPlotSettings", this);
		// All three points are built first and then registered in the same order they were
		// created.
		this.plotOrigin = DimensionPoint.ofHandles(46, 47);
		this.plotWindowLowerLeft = DimensionPoint.ofHandles(48, 49);
		this.plotWindowUpperRight = DimensionPoint.ofHandles(140, 141);
		this.plotOrigin.writeHandles("AcDbPlotSettings", this);
		this.plotWindowLowerLeft.writeHandles("AcDbPlotSettings", this);
		this.plotWindowUpperRight.writeHandles("AcDbPlotSettings", this);
		this.scaleNumerator = (DoubleTag) TagFactory.create(142, this, "AcDbPlotSettings");
		this.scaleDenominator = (DoubleTag) TagFactory.create(143, this, "AcDbPlotSettings");
		this.plotFlags = (ShortTag) TagFactory.create(70, this, "AcDbPlotSettings");
		this.plotType = (ShortTag) TagFactory.create(72, this, "AcDbPlotSettings");
		this.rotation = (ShortTag) TagFactory.create(73, this, "AcDbPlotSettings");
		this.paperUnits = (ShortTag) TagFactory.create(74, this, "AcDbPlotSettings");
		this.styleSheetName = (StringTag) TagFactory.create(7, this, "AcDbPlotSettings");
		this.shadePlotType = (ShortTag) TagFactory.create(75, this, "AcDbPlotSettings");
		this.shadePlotMode = (ShortTag) TagFactory.create(76, this, "AcDbPlotSettings");
		this.shadePlotResolution = (ShortTag) TagFactory.create(77, this, "AcDbPlotSettings");
		this.shadePlotDpi = (ShortTag) TagFactory.create(78, this, "AcDbPlotSettings");
		this.scaleFactor = (DoubleTag) TagFactory.create(147, this, "AcDbPlotSettings");
		// The custom print scale follows the same build-then-register pattern as the plot window
		// points.
		this.customPrintScale = DimensionPoint.ofHandles(148, 149);
		this.customPrintScale.writeHandles("AcDbPlotSettings", this);
		// Kept as a string tag, so the handle text passes through the getter and setter unchanged.
		this.plotStyleHandle = (StringTag) TagFactory.create(333, this, "AcDbPlotSettings");
	}
	
	public final String getPlotStyleHandle()
	{
		return this.plotStyleHandle.getValue();
	}
	
	public final void setPlotStyleHandle(String value)
	{
		this.plotStyleHandle.setValue(value);
	}
	
	/**
	 * Returns the held point object itself rather than a copy, so edits made to it act on this
	 * entity's point.
	 */
	public final DimensionPoint getCustomPrintScale()
	{
		return this.customPrintScale;
	}
	
	public final void setCustomPrintScale(DimensionPoint value)
	{
		// the base class may substitute the held point, so it is passed in a one-element holder
		final DimensionPoint[] temp = new DimensionPoint[] { this.customPrintScale };
		// Reading temp[0] back after the call is what keeps the field in step with the point
		// setVertex2d settles on; assigning value directly would bypass it.
		setVertex2d(temp, value, "AcDbPlotSettings");
		this.customPrintScale = temp[0];
	}
	
	public final double getScaleFactor()
	{
		// Unboxes the tag's Double; a tag holding null would throw NullPointerException here, and
		// every other numeric getter in this class behaves the same way.
		return this.scaleFactor.getValue().doubleValue();
	}
	
	public final void setScaleFactor(double value)
	{
		// Any double, including NaN or a negative value, is boxed and stored without a check.
		this.scaleFactor.setValue(Double.valueOf(value));
	}
	
	public final short getShadePlotDpi()
	{
		// Shorts follow the same box and unbox pattern as the doubles; the parameter type alone
		// limits values to the short range.
		return this.shadePlotDpi.getValue().shortValue();
	}
	
	public final void setShadePlotDpi(short value)
	{
		// No range check is made, so any short is stored as given.
		this.shadePlotDpi.setValue(Short.valueOf(value));
	}
	
	public final short getShadePlotResolution()
	{
		return this.shadePlotResolution.getValue().shortValue();
	}
	
	public final void setShadePlotResolution(short value)
	{
		this.shadePlotResolution.setValue(Short.valueOf(value));
	}
	
	public final short getShadePlotMode()
	{
		return this.shadePlotMode.getValue().shortValue();
	}
	
	public final void setShadePlotMode(short value)
	{
		this.shadePlotMode.setValue(Short.valueOf(value));
	}
	
	public final short getShadePlotType()
	{
		return this.shadePlotType.getValue().shortValue();
	}
	
	public final void setShadePlotType(short value)
	{
		this.shadePlotType.setValue(Short.valueOf(value));
	}
	
	public final String getStyleSheetName()
	{
		return this.styleSheetName.getValue();
	}
	
	public final void setStyleSheetName(String value)
	{
		this.styleSheetName.setValue(value);
	}
	
	public final short getPaperUnits()
	{
		return this.paperUnits.getValue().shortValue();
	}
	
	public final void setPaperUnits(short value)
	{
		this.paperUnits.setValue(Short.valueOf(value));
	}
	
	public final short getRotation()
	{
		return this.rotation.getValue().shortValue();
	}
	
	public final void setRotation(short value)
	{
		this.rotation.setValue(Short.valueOf(value));
	}
	
	public final short getPlotType()
	{
		return this.plotType.getValue().shortValue();
	}
	
	public final void setPlotType(short value)
	{
		this.plotType.setValue(Short.valueOf(value));
	}
	
	public final short getPlotFlags()
	{
		return this.plotFlags.getValue().shortValue();
	}
	
	public final void setPlotFlags(short value)
	{
		// Flag bits are stored as one short exactly as passed; nothing here validates or combines
		// them.
		this.plotFlags.setValue(Short.valueOf(value));
	}
	
	public final double getScaleDenominator()
	{
		// Read separately from the numerator; for example a numerator of 1 and a denominator of 0
		// are both returned as stored.
		return this.scaleDenominator.getValue().doubleValue();
	}
	
	public final void setScaleDenominator(double value)
	{
		this.scaleDenominator.setValue(Double.valueOf(value));
	}
	
	public final double getScaleNumerator()
	{
		return this.scaleNumerator.getValue().doubleValue();
	}
	
	public final void setScaleNumerator(double value)
	{
		this.scaleNumerator.setValue(Double.valueOf(value));
	}
	
	
	public final DimensionPoint getPlotWindowUpperRight()
	{
		return this.plotWindowUpperRight;
	}
	
	public final void setPlotWindowUpperRight(DimensionPoint value)
	{
		// Same holder pattern as setCustomPrintScale, so the upper-right corner follows whatever
		// point setVertex2d leaves in the holder.
		final DimensionPoint[] temp = new DimensionPoint[] { this.plotWindowUpperRight };
		setVertex2d(temp, value, "AcDbPlotSettings");
		this.plotWindowUpperRight = temp[0];
	}
	
	public final DimensionPoint getPlotWindowLowerLeft()
	{
		return this.plotWindowLowerLeft;
	}
	
	public final void setPlotWindowLowerLeft(DimensionPoint value)
	{
		// Same holder read-back as the other point setters, for the lower-left corner.
		final DimensionPoint[] temp = new DimensionPoint[] { this.plotWindowLowerLeft };
		setVertex2d(temp, value, "AcDbPlotSettings");
		this.plotWindowLowerLeft = temp[0];
	}
	
	public final DimensionPoint getPlotOrigin()
	{
		return this.plotOrigin;
	}
	
	public final void setPlotOrigin(DimensionPoint value)
	{
		// Same holder read-back, for the plot origin.
		final DimensionPoint[] temp = new DimensionPoint[] { this.plotOrigin };
		setVertex2d(temp, value, "AcDbPlotSettings");
		this.plotOrigin = temp[0];
	}
	
	public final Point2D2 getPaperSize()
	{
		return this.paperSize;
	}
	
	public final void setPaperSize(Point2D2 value)
	{
		final Point2D2[] temp = new Point2D2[] { this.paperSize };
		// Uses setVertexRef because the paper size is a Point2D2, with the same read-back of
		// temp[0] afterwards.
		setVertexRef(temp, value, "AcDbPlotSettings");
		this.paperSize = temp[0];
	}
	
	public final double getTopMargin()
	{
		return this.topMargin.getValue().doubleValue();
	}
	
	public final void setTopMargin(double value)
	{
		this.topMargin.setValue(Double.valueOf(value));
	}
	
	public final double getRightMargin()
	{
		return this.rightMargin.getValue().doubleValue();
	}
	
	public final void setRightMargin(double value)
	{
		this.rightMargin.setValue(Double.valueOf(value));
	}
	
	public final double getBottomMargin()
	{
		return this.bottomMargin.getValue().doubleValue();
	}
	
	public final void setBottomMargin(double value)
	{
		this.bottomMargin.setValue(Double.valueOf(value));
	}
	
	public final double getLeftMargin()
	{
		return this.leftMargin.getValue().doubleValue();
	}	
	
	public final void setLeftMargin(double value)
	{
		this.leftMargin.setValue(Double.valueOf(value));
	}
	
	public final String getPlotViewName()
	{
		return this.plotViewName.getValue();
	}
	
	public final void setPlotViewName(String value)
	{
		this.plotViewName.setValue(value);
	}
	
	public final String getCanonicalMediaName()
	{
		return this.canonicalMediaName.getValue();
	}
	
	public final void setCanonicalMediaName(String value)
	{
		this.canonicalMediaName.setValue(value);
	}
	
	public final String getPrinterName()
	{
		return this.printerName.getValue();
	}
	
	public final void setPrinterName(String value)
	{
		this.printerName.setValue(value);
	}
	
	public final String getDescription()
	{
		return this.description.getValue();
	}
	
	public final void setDescription(String value)
	{
		this.description.setValue(value);
	}
	
	@Override
	public void copyFrom(DwgFieldVisitor source)
	{
		super.copyFrom(source);
		// When the cast result is null, only the state copied by super.copyFrom is kept.
		PlotSettings plotSettings = TypeHelper.cast(source, PlotSettings.class);
		if (plotSettings != null)
		{
			// The source's tag and point objects themselves are taken over, so afterwards a setter
			// on either instance changes values seen through both.
			this.description = plotSettings.description;
			this.printerName = plotSettings.printerName;
			this.canonicalMediaName = plotSettings.canonicalMediaName;
			this.plotViewName = plotSettings.plotViewName;
			this.scaleFactor = plotSettings.scaleFactor;
			this.leftMargin = plotSettings.leftMargin;
			this.rightMargin = plotSettings.rightMargin;
			this.topMargin = plotSettings.topMargin;
			this.paperSize = plotSettings.paperSize;
			this.plotOrigin = plotSettings.plotOrigin;
			this.plotWindowLowerLeft = plotSettings.plotWindowLowerLeft;
			this.plotWindowUpperRight = plotSettings.plotWindowUpperRight;
			this.scaleNumerator = plotSettings.scaleNumerator;
			this.scaleDenominator = plotSettings.scaleDenominator;
			this.plotFlags = plotSettings.plotFlags;
			this.plotType = plotSettings.plotType;
			this.rotation = plotSettings.rotation;
			this.paperUnits = plotSettings.paperUnits;
			this.styleSheetName = plotSettings.styleSheetName;
			this.shadePlotType = plotSettings.shadePlotType;
			this.shadePlotMode = plotSettings.shadePlotMode;
			this.shadePlotResolution = plotSettings.shadePlotResolution;
			this.shadePlotDpi = plotSettings.shadePlotDpi;
			this.bottomMargin = plotSettings.bottomMargin;
			this.customPrintScale = plotSettings.customPrintScale;
			this.plotStyleHandle = plotSettings.plotStyleHandle;
		}
	}
	
	/**
	 * The mode constructor is private, so this is the route for any mode other than 61.
	 */
	public static PlotSettings create(int mode)
	{
		PlotSettings local = new PlotSettings(mode);
		return local;
	}
}
