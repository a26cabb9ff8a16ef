package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/*
*
 Represents a PlotSettings object for a model space or layout.
*/
public class PlotSettings extends CadObject
{
	/** 
	 Gets or sets the imageFile name.
	*/
	/** 
	 Gets or sets the imageFile name.
	*/
	public final String getShadePlotFile()
	{
		// Every getter and setter reads or writes through a tag object created in the constructor,
		// so none of these fields is null after construction.
		return shadePlotFile.getValue();
	}
	public final void setShadePlotFile(String value)
	{
		shadePlotFile.setValue(value);
	}

	/** 
	 Gets or sets offset of the paper image origin from the lower-left corner of the paper.
	*/
	/** 
	 Gets or sets offset of the paper image origin from the lower-left corner of the paper.
	*/
	public final Point2D2 getPaperImageOrigin()
	{
		return this.paperImageOrigin;
	}
	public final void setPaperImageOrigin(Point2D2 value)
	{
		// The one-element array lets bindPoint hand back the point to keep, which may be a
		// different instance. The field is then set to whatever bindPoint left in tempVar[0].
		Point2D2[] tempVar = new Point2D2[]{ this.paperImageOrigin };
		this.bindPoint(tempVar, value, "AcDbPlotSettings");
		this.paperImageOrigin = tempVar[0];
	}

	/** 
	 Gets or sets the custom scale factor.
	*/
	/** 
	 Gets or sets the custom scale factor.
	*/
	public final double getCustomScale()
	{
		return this.customScale.getValue();
	}
	public final void setCustomScale(double value)
	{
		this.customScale.setValue(value);
	}

	/** 
	 Gets or sets shade plot resolution level.
	*/
	/** 
	 Gets or sets shade plot resolution level.
	*/
	public final short getShadePlotDpi()
	{
		return this.shadePlotDpi.getValue();
	}
	public final void setShadePlotDpi(short value)
	{
		this.shadePlotDpi.setValue(value);
	}

	/** 
	 Gets or sets shade plot resolution.
	*/
	/** 
	 Gets or sets shade plot resolution.
	*/
	public final short getShadePlotResolution()
	{
		return this.shadePlotResolution.getValue();
	}
	public final void setShadePlotResolution(short value)
	{
		this.shadePlotResolution.setValue(value);
	}

	/** 
	 Gets or sets shade plot mode.
	*/
	/** 
	 Gets or sets shade plot mode.
	*/
	public final short getShadePlotMode()
	{
		return this.shadePlotMode.getValue();
	}
	public final void setShadePlotMode(short value)
	{
		this.shadePlotMode.setValue(value);
	}

	/** 
	 Gets or sets standard scale type.
	*/
	/** 
	 Gets or sets standard scale type.
	*/
	public final short getStandardScaleType()
	{
		return this.standardScaleType.getValue();
	}
	public final void setStandardScaleType(short value)
	{
		this.standardScaleType.setValue(value);
	}

	/** 
	 Gets or sets current style sheet for the plot.
	*/
	/** 
	 Gets or sets current style sheet for the plot.
	*/
	public final String getStyleSheetName()
	{
		return this.styleSheetName.getValue();
	}
	public final void setStyleSheetName(String value)
	{
		this.styleSheetName.setValue(value);
	}

	/** 
	 Gets or sets plot type
	*/
	/** 
	 Gets or sets plot type
	*/
	public final short getPlotType()
	{
		return this.plotType.getValue();
	}
	public final void setPlotType(short value)
	{
		this.plotType.setValue(value);
	}
	/** 
	 Gets or sets plot rotation
	*/
	/** 
	 Gets or sets plot rotation
	*/
	public final short getPlotRotation()
	{
		return this.plotRotation.getValue();
	}
	public final void setPlotRotation(short value)
	{
		this.plotRotation.setValue(value);
	}

	/** 
	 Gets or sets the units type.
	*/
	/** 
	 Gets or sets the units type.
	*/
	public final short getUnitsType()
	{
		return this.unitsType.getValue();
	}
	public final void setUnitsType(short value)
	{
		this.unitsType.setValue(value);
	}

	/** 
	 Gets or sets the plot settings flags.
	*/
	/** 
	 Gets or sets the plot settings flags.
	*/
	public final short getFlags32()
	{
		return this.flags33.getValue();
	}
	/**
	 * Writes the same property that getFlags32 reads, group code 70.
	 */
	public final void setFlags(short value)
	{
		this.flags33.setValue(value);
	}

	/** 
	 Gets or sets standard scaling denominator.
	*/
	/** 
	 Gets or sets standard scaling denominator.
	*/
	public final double getScaleDenominator()
	{
		// Numerator and denominator are separate values on codes 142 and 143; for example, a 1:100
		// scale keeps 1 and 100 here. A zero is not rejected by this setter.
		return this.scaleDenominator.getValue();
	}
	public final void setScaleDenominator(double value)
	{
		this.scaleDenominator.setValue(value);
	}

	/** 
	 Gets or sets standard scaling numerator.
	*/
	/** 
	 Gets or sets standard scaling numerator.
	*/
	public final double getScaleNumerator()
	{
		return this.scaleNumerator.getValue();
	}
	public final void setScaleNumerator(double value)
	{
		this.scaleNumerator.setValue(value);
	}

	/** 
	 Gets or sets lower left corner (if this is the bottom left window, that is)
	*/
	/** 
	 Gets or sets lower left corner (if this is the bottom left window, that is)
	*/
	public final Point2D2 getLowerLeftWindow()
	{
		return this.lowerLeftWindow;
	}
	public final void setLowerLeftWindow(Point2D2 value)
	{
		Point2D2[] tempVar = new Point2D2[]{ this.lowerLeftWindow };
		// Same hand-back pattern as setPaperImageOrigin.
		this.bindPoint(tempVar, value, "AcDbPlotSettings");
		this.lowerLeftWindow = tempVar[0];
	}

	/** 
	 Gets or sets upper right corner (if this is the upper right postion, that is)
	*/
	/** 
	 Gets or sets upper right corner (if this is the upper right postion, that is)
	*/
	public final Point2D2 getWindowTopRight()
	{
		return this.windowTopRight;
	}
	public final void setWindowTopRight(Point2D2 value)
	{
		Point2D2[] tempVar = new Point2D2[]{ this.windowTopRight };
		// Same hand-back pattern as setPaperImageOrigin.
		this.bindPoint(tempVar, value, "AcDbPlotSettings");
		this.windowTopRight = tempVar[0];
	}

	/** 
	 Gets or sets lower left corner.
	*/
	/** 
	 Gets or sets lower left corner.
	*/
	public final Point2D2 getWindowBottomLeft()
	{
		return this.windowBottomLeft;
	}
	public final void setWindowBottomLeft(Point2D2 value)
	{
		Point2D2[] tempVar = new Point2D2[]{ this.windowBottomLeft };
		// Same hand-back pattern as setPaperImageOrigin.
		this.bindPoint(tempVar, value, "AcDbPlotSettings");
		this.windowBottomLeft = tempVar[0];
	}

	/** 
	 Gets or sets offset from drawing origin.
	*/
	/** 
	 Gets or sets offset from drawing origin.
	*/
	public final Size2D getPlotOrigin()
	{
		return this.plotOrigin;
	}
	public final void setPlotOrigin(Size2D value)
	{
		Size2D[] tempVar = new Size2D[]{ this.plotOrigin };
		// Same hand-back pattern, but through bindItem, because the origin is a Size2D rather than
		// a point.
		this.bindItem(tempVar, value, "AcDbPlotSettings");
		this.plotOrigin = tempVar[0];
	}

	/** 
	 Gets or sets right margin in paper.
	*/
	/** 
	 Gets or sets right margin in paper.
	*/
	public final double getRightMargin()
	{
		return this.rightMargin.getValue();
	}
	public final void setRightMargin(double value)
	{
		this.rightMargin.setValue(value);
	}

	/** 
	 Gets or sets left margin in paper.
	*/
	/** 
	 Gets or sets left margin in paper.
	*/
	public final double getLeftMargin()
	{
		return this.leftMargin.getValue();
	}
	public final void setLeftMargin(double value)
	{
		this.leftMargin.setValue(value);
	}

	/** 
	 Gets or sets the paper height.
	*/
	/** 
	 Gets or sets the paper height.
	*/
	public final double getPaperHeight()
	{
		return this.paperHeight.getValue();
	}
	public final void setPaperHeight(double value)
	{
		this.paperHeight.setValue(value);
	}

	/** 
	 Gets or sets the paper width.
	*/
	/** 
	 Gets or sets the paper width.
	*/
	public final double getPaperWidth()
	{
		return this.paperWidth.getValue();
	}
	public final void setPaperWidth(double value)
	{
		this.paperWidth.setValue(value);
	}
	/** 
	 Gets or sets the name of the plot view to be restored.
	*/
	/** 
	 Gets or sets the name of the plot view to be restored.
	*/
	public final String getPlotViewName()
	{
		return this.plotViewName.getValue();
	}
	public final void setPlotViewName(String value)
	{
		this.plotViewName.setValue(value);
	}

	/** 
	 Gets or sets the name of the paper size
	*/
	/** 
	 Gets or sets the name of the paper size
	*/
	public final String getPaperSizeName()
	{
		return this.paperSizeName.getValue();
	}
	public final void setPaperSizeName(String value)
	{
		this.paperSizeName.setValue(value);
	}

	/** 
	 Gets or sets name of the configuration
	*/
	/** 
	 Gets or sets name of the configuration
	*/
	public final String getPlotConfigName()
	{
		return this.plotConfigName.getValue();
	}
	public final void setPlotConfigName(String value)
	{
		this.plotConfigName.setValue(value);
	}

	/** 
	 Gets or sets page setup file name.
	*/
	/** 
	 Gets or sets page setup file name.
	*/
	public final String getPageSetupName()
	{
		return this.pageSetupName.getValue();
	}
	public final void setPageSetupName(String value)
	{
		this.pageSetupName.setValue(value);
	}

	/** 
	 Page setup name.
	*/
	private StringTag pageSetupName;
	/** 
	 Name of the configuration
	*/
	private StringTag plotConfigName;
	/** 
	 Name of the paper size
	*/
	private StringTag paperSizeName;
	/** 
	 Name of the plot view to be restored
	*/
	private StringTag plotViewName;
	/** 
	 Paper width
	*/
	private DoubleProperty paperWidth;
	/** 
	 Paper height
	*/
	private DoubleProperty paperHeight;
	/** 
	 Left margin in paper
	*/
	private DoubleProperty leftMargin;
	/** 
	 Right margin in paper
	*/
	private DoubleProperty rightMargin;
	/** 
	 Offset from drawing origin
	*/
	private Size2D plotOrigin;
	/** 
	 Lower left cornet (if this is the bottom left window, that is)
	*/
	private Point2D2 windowBottomLeft;
	/** 
	 Upper right corner (if this is the upper right postion, that is)
	*/
	private Point2D2 windowTopRight;
	/** 
	 Lower left cornet (if this is the bottom left window, that is)
	*/
	private Point2D2 lowerLeftWindow;
	/** 
	 Standard scaling numerator
	*/
	private DoubleProperty scaleNumerator;
	/** 
	 Standard scaling denominator
	*/
	private DoubleProperty scaleDenominator;
	/** 
	 Plot flags.
	*/
	private ShortProperty flags33;
	/** 
	 Units type
	*/
	private ShortProperty unitsType;
	/** 
	 Plot type
	*/
	private ShortProperty plotType;
	/** 
	 Plot rotation
	*/
	private ShortProperty plotRotation;
	/** 
	 Current style sheet for the plot
	*/
	private StringTag styleSheetName;
	/** 
	 Standard scale type
	*/
	private ShortProperty standardScaleType;
	/** 
	 Shade plot mode
	*/
	private ShortProperty shadePlotMode;
	/** 
	 Shade plot resolution
	*/
	private ShortProperty shadePlotResolution;
	/** 
	 Shade plot resolution level
	*/
	private ShortProperty shadePlotDpi;
	/** 
	 Custom scale factor
	*/
	private DoubleProperty customScale;
	/** 
	 Offset of the paper image origin from the lower-left corner of the paper
	*/
	private Point2D2 paperImageOrigin;
	/** 
	 ImageFile name
	*/
	private StringTag shadePlotFile;

	/** 
	 Initializes a new instance of the &lt;see cref="PlotSettings"/&gt; class.
	*/
	public PlotSettings()
		
	{
		// The public constructor always uses object type code 61; other codes can only be set
		// through create.
		this(61);
	}

	/** 
	 Initializes a new instance of the &lt;see cref="PlotSettings"/&gt; class.
	 @param cadObjectTypeCode Code of the &lt;see cref="CadObject"/&gt; type.
	*/
	private PlotSettings(int cadObjectTypeCode)
	{
		// Every value below is created with this object and the AcDbPlotSettings marker, so all of
		// them belong to that one subclass.
		this.setObjectType(cadObjectTypeCode);
		String subClassMarker = "AcDbPlotSettings";

		// Codes 1, 2, 4, 6 and 7 hold strings. Codes 40 to 43, 142, 143 and 147 hold doubles.
		// Codes 70 and 72 to 78 hold shorts, and 333 holds the shade plot file name.
		this.pageSetupName = (StringTag)DxfValueFactory.<String>create(1, this, subClassMarker) ;
		this.plotConfigName = (StringTag)DxfValueFactory.<String>create(2, this, subClassMarker) ;
		this.paperSizeName = (StringTag)DxfValueFactory.<String>create(4, this, subClassMarker) ;
		this.plotViewName = (StringTag)DxfValueFactory.<String>create(6, this, subClassMarker) ;
		this.paperWidth = (DoubleProperty)DxfValueFactory.<Double>create(40, this, subClassMarker) ;
		this.paperHeight = (DoubleProperty)DxfValueFactory.<Double>create(41, this, subClassMarker) ;
		this.leftMargin = (DoubleProperty)DxfValueFactory.<Double>create(42, this, subClassMarker) ;
		this.rightMargin = (DoubleProperty)DxfValueFactory.<Double>create(43, this, subClassMarker) ;
		// Each two-dimensional value takes an X code and a Y code. The pairs 44/45, 46/47, 48/49,
		// 140/141 and 148/149 are all distinct from each other and from the single codes.
		this.plotOrigin = Size2D.create(44, 45);
		this.plotOrigin.unlinkAndReset(subClassMarker, this);
		// All three corners are created first and only then attached to the subclass.
		this.windowBottomLeft = Point2D2.create(46, 47);
		this.windowTopRight = Point2D2.create(48, 49);
		// lowerLeftWindow is a separate point from windowBottomLeft, using codes 140/141 instead
		// of 46/47.
		this.lowerLeftWindow = Point2D2.create(140, 141);
		this.windowBottomLeft.resetAndWrite(subClassMarker, this);
		this.windowTopRight.resetAndWrite(subClassMarker, this);
		this.lowerLeftWindow.resetAndWrite(subClassMarker, this);
		this.scaleNumerator = (DoubleProperty)DxfValueFactory.<Double>create(142, this, subClassMarker) ;
		this.scaleDenominator = (DoubleProperty)DxfValueFactory.<Double>create(143, this, subClassMarker) ;
		this.flags33 = (ShortProperty)DxfValueFactory.<Short>create(70, this, subClassMarker) ;
		this.unitsType = (ShortProperty)DxfValueFactory.<Short>create(72, this, subClassMarker) ;
		this.plotRotation = (ShortProperty)DxfValueFactory.<Short>create(73, this, subClassMarker) ;
		this.plotType = (ShortProperty)DxfValueFactory.<Short>create(74, this, subClassMarker) ;
		this.styleSheetName = (StringTag)DxfValueFactory.<String>create(7, this, subClassMarker) ;
		this.standardScaleType = (ShortProperty)DxfValueFactory.<Short>create(75, this, subClassMarker) ;
		this.shadePlotMode = (ShortProperty)DxfValueFactory.<Short>create(76, this, subClassMarker) ;
		this.shadePlotResolution = (ShortProperty)DxfValueFactory.<Short>create(77, this, subClassMarker) ;
		this.shadePlotDpi = (ShortProperty)DxfValueFactory.<Short>create(78, this, subClassMarker) ;
		this.customScale = (DoubleProperty)DxfValueFactory.<Double>create(147, this, subClassMarker) ;
		this.paperImageOrigin = Point2D2.create(148, 149);
		this.paperImageOrigin.resetAndWrite(subClassMarker, this);
		this.shadePlotFile = (StringTag)DxfValueFactory.<String>create(333, this, subClassMarker) ;
	}

	/** 
	 Clones object to a specified instance.
	 @param source Source instance to clone.
	*/
	@Override
	public void copyFrom(CadDocumentBase source)
	{
		// Base data is copied first. The subclass fields follow only when source casts to
		// PlotSettings; otherwise this object keeps its own values.
		super.copyFrom(source);

		PlotSettings settings = TypeHelper.<PlotSettings>cast(source, PlotSettings.class);
		if (settings != null)
		{
			// References are copied, not values. Afterwards both objects share the same tag and
			// point instances, so a value setter on either one changes both.
			this.pageSetupName = settings.pageSetupName;
			this.plotConfigName = settings.plotConfigName;
			this.paperSizeName = settings.paperSizeName;
			this.plotViewName = settings.plotViewName;
			this.paperWidth = settings.paperWidth;
			this.paperHeight = settings.paperHeight;
			this.leftMargin = settings.leftMargin;
			this.rightMargin = settings.rightMargin;
			this.plotOrigin = settings.plotOrigin;
			this.windowBottomLeft = settings.windowBottomLeft;
			this.windowTopRight = settings.windowTopRight;
			this.lowerLeftWindow = settings.lowerLeftWindow;
			this.scaleNumerator = settings.scaleNumerator;
			this.scaleDenominator = settings.scaleDenominator;
			this.flags33 = settings.flags33;
			this.unitsType = settings.unitsType;
			this.plotType = settings.plotType;
			this.plotRotation = settings.plotRotation;
			this.styleSheetName = settings.styleSheetName;
			this.standardScaleType = settings.standardScaleType;
			this.shadePlotMode = settings.shadePlotMode;
			this.shadePlotResolution = settings.shadePlotResolution;
			this.shadePlotDpi = settings.shadePlotDpi;
			this.customScale = settings.customScale;
			this.paperImageOrigin = settings.paperImageOrigin;
			this.shadePlotFile = settings.shadePlotFile;
		}
	}

	/** 
	 Creates a new instance of the &lt;see cref="PlotSettings"/&gt; class.
	 @param cadObjectTypeCode Code of the &lt;see cref="CadObject"/&gt; type.
	 @return The new instance of the &lt;see cref="PlotSettings"/&gt; class.
	*/
	public static PlotSettings create(int cadObjectTypeCode)
		
	{
		// Unlike the public constructor, this accepts any object type code and passes it on
		// unchecked.
		return new PlotSettings(cadObjectTypeCode);
	}
}
