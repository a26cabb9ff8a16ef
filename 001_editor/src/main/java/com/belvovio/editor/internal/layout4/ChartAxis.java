/*
 * Holds the settings of one chart axis and the layout rules that depend on them. Most settings
 * live as numbered option slots in a ChartPropertySet, and the public getters and setters convert
 * between property values and those slots. The layout helpers read the cross axis, which is looked
 * up once by id through chartSpace, to work out the crossing side, label placement and label
 * offsets. Several values are built on first use and then kept: number format, format code, axis
 * scale, cross axis, line spacing, font and text metrics. setContext must be called before any
 * metric is computed. deepCopy starts from a shallow clone and then replaces the references that
 * must not be shared.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.ClusterContext;
import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import java.util.ArrayList;

/** 
 Represents an axis on a chart.
*/

public class ChartAxis implements NumberFormatHolder, Extensible, ChartAxisModel, Cloneable
{
	/**
	 * Set by the constructor and setType; isCategoryAxis treats 0 as a category axis.
	 */
	private int type;

	/** 
	 Gets axis type.
	*/
	public int getType()
	{
		return type;
	}

	/** 
	 Gets axis category type.
	*/
	public int getCategoryType()
	{
		// The category type comes from two boolean slots. A true slot 1 gives 0 whatever slot 2
		// holds; otherwise a true slot 2 gives 2; otherwise the result is 1. For example, slot 1
		// false and slot 2 true returns 2.
		if ((boolean)properties.getOption(1))
		{
			return 0;
		}

		if ((boolean)properties.getOption(2))
		{
			return 2;
		}

		return 1;

	}


	public void setCategoryType(int value)
	{
		// Any value outside 0 to 2 throws IllegalArgumentException before any slot is written.
		switch (value)
		{
			case 0:
				// Slot 2 keeps its earlier value here. getCategoryType still reports 0 because it
				// tests slot 1 first, but isTimeCategory reads slot 2 on its own.
				properties.setOption(1, true);
				break;
			case 1:
				properties.setOption(1, false);
				properties.setOption(2, false);
				break;
			case 2:
				properties.setOption(1, false);
				properties.setOption(2, true);
				break;
			default:
				throw new IllegalArgumentException(StringFormatter.format("Wrong value is specified: {0}.", value));

		}

	}

	/** 
	 Get or sets the position that the perpendicular axis crosses this axis.
	*/

	public int getCrosses()
	{
		// getCrossingPosition compares this mode with 0, 1 and 2.
		return (int)properties.getOption(5);
	}
	public void setCrosses(int value)
	{
		properties.setOption(5, value);
	}

	/** 
	 Gets position where the perpendicular axis crosses this axis at specific value.
	*/
	public double getCrossesAt()
	{
		return (double)properties.getOption(6);
	}
	public void setCrossesAt(double value)
	{
		properties.setOption(6, value);
	}

	/** 
	 Get or sets the option that indicates if the order of axis will be reverse.
	 <c>true</c> if axis displayed values in reversed order.
	*/
	public boolean getReverseOrder()
	{
		// Reverse order has no slot of its own: it is the scaling orientation, where 0 means
		// reversed and 1 means normal. The setter writes 0 for true and 1 for false.
		if (getScaling().getOrientation() == 0)
		{
			return true;
		}

		return false;

	}
	public void setReverseOrder(boolean value)
	{
		getScaling().setOrientation(value ? 0 : 1);
	}

	/** 
	 Gets major tick mark for the axis.
	*/
	public int getMajorTickMark()
	{
		return (int)properties.getOption(16);
	}
	public void setMajorTickMark(int value)
	{
		properties.setOption(16, value);
	}

	/** 
	 Gets minor tick mark for the axis.
	*/
	public int getMinorTickMark()
	{
		return (int)properties.getOption(17);
	}
	public void setMinorTickMark(int value)
	{
		properties.setOption(17, value);
	}

	/** 
	 Specifies the position in which to place the tick labels.
	*/
	public int getTickLabelPosition()
	{
		return (int)properties.getOption(24);
	}
	public void setTickLabelPosition(int value)
	{
		properties.setOption(24, value);
	}

	/** 
	 Specifies major unit tick mark value for the axis.
	*/
	public double getMajorUnit()
	{
		// The major unit lives in the LengthValue3 held in slot 12. The setter validates the value
		// with MapUtil.validateDouble before storing it.
		return getMajorUnitSettings().getValue();
	}
	public void setMajorUnit(double value)
	{
		MapUtil.validateDouble(value, "value");
		getMajorUnitSettings().setValue(value);
	}

	/** 
	 Gets the flag whether <see cref="MajorUnit"/> property set to automatic mode.
	*/
	public boolean getMajorUnitIsAuto()
	{
		// Both accessors act on the same slot-12 object as getMajorUnit. The getter reports its
		// isSet() and the setter passes the flag to isAuto(value).
		return getMajorUnitSettings().isSet();
	}
	public void setMajorUnitIsAuto(boolean value)
	{
		getMajorUnitSettings().isAuto(value);
	}

	/** 
	 Specifies the units for the major unit tick marks for the axis.
	*/
	public int getMajorUnitScale()
	{
		return (int)properties.getOption(13);
	}
	public void setMajorUnitScale(int value)
	{
		properties.setOption(13, value);
	}

	/** 
	 Specifies minor unit tick mark value for the axis.
	*/
	public double getMinorUnit()
	{
		// Same pattern as the major unit, but on the LengthValue3 in slot 14.
		return getMinorUnitSettings().getValue();
	}
	public void setMinorUnit(double value)
	{
		MapUtil.validateDouble(value, "value");
		getMinorUnitSettings().setValue(value);
	}

	/** 
	 Gets the flag whether <see cref="MinorUnit"/> property set to automatic mode.
	*/
	public boolean getMinorUnitIsAuto()
	{
		return getMinorUnitSettings().isSet();
	}
	public void setMinorUnitIsAuto(boolean value)
	{
		getMinorUnitSettings().isAuto(value);
	}

	/** 
	 Specifies the units for the minor unit tick marks for the axis.
	*/
	public int getMinorUnitScale()
	{
		return (int)properties.getOption(15);
	}
	public void setMinorUnitScale(int value)
	{
		properties.setOption(15, value);
	}

	/** 
	 Specifies the base unit for a time axis.
	*/
	public int getBaseTimeUnit()
	{
		return (int)properties.getOption(4);
	}
	public void setBaseTimeUnit(int value)
	{
		properties.setOption(4, value);
	}

	/** 
	 Specifies the number format for the labels of this axis.
	*/

	private ChartNumberFormat numberFormat;
	public ChartNumberFormat getNumberFormat()
	{
		// The format is built on first use, bound to this axis and the chart model, and reused
		// after that. deepCopy clears it so a copy builds its own.
		if (numberFormat == null)
		{
			numberFormat = new ChartNumberFormat(this, chartModel);
		}

		return numberFormat;
	}

	/** 
	 Gets or sets the distance of the tick labels from the axis, from 0 to 1000.
	*/
	public int getTickLabelOffset()
	{
		return (int)properties.getOption(11);
	}
	public void setTickLabelOffset(int value)
	{
		// Values outside 0 to 1000 are rejected before storing. getLabelOffsetPoints divides this
		// value by 200 and multiplies by the line spacing, so 100 adds half a line.
		MapUtil.validateRange(value, 0, 1000, "value");
		properties.setOption(11, value);
	}

	/** 
	 Gets the object that represents the display units for the categories in this category axis.
	*/
	public AxisDisplayUnit getDisplayUnit()
	{
		AxisDisplayUnit result;
		// The display unit is created on demand, given this axis as parent and stored back in slot
		// 9, so every later call returns the same object.
		if ((result = (AxisDisplayUnit)properties.getOption(9)) == null)
		{
			result = new AxisDisplayUnit();
			result.setParent(this);
			properties.setOption(9, result);
		}

		return result;
	}

	/** 
	 Determines whether this category axis is between categories.
	*/
	public boolean getAxisBetweenCategories()
	{
		// Between-categories means cross-between slot 8 holds 0. The setter writes 0 for true and
		// 1 for false.
		if (getCrossBetween() == 0)
		{
			return true;
		}

		return false;

	}
	public void setAxisBetweenCategories(boolean value)
	{
		setCrossBetween(value ? 0 : 1);
	}

	/** 
	 Gets the scaling of the axis, such as its type and orientation.
	*/
	public AxisScaling getScaling()
	{
		// No AxisScaling is created here. getReverseOrder, isLogarithmicScale and
		// getCrossingPosition dereference the result directly.
		return (AxisScaling)properties.getOption(22);
	}

	/** 
	 Gets or sets the number of categories between two tick mark labels.
	*/
	public int getTickLabelSpacing()
	{
		return (int)properties.getOption(25);
	}
	public void setTickLabelSpacing(int value)
	{
		MapUtil.validateInt(value, "value");
		properties.setOption(25, value);
		// Setting an explicit spacing also clears the auto flag in slot 26. After
		// setTickLabelSpacing(3), getTickLabelSpacingIsAuto returns false.
		setTickLabelSpacingIsAuto(false);
	}

	/** 
	 Gets whether the tick label spacing is auto.
	*/
	public boolean getTickLabelSpacingIsAuto()
	{
		return (boolean)properties.getOption(26);
	}
	public void setTickLabelSpacingIsAuto(boolean value)
	{
		properties.setOption(26, value);
	}

	/** 
	 Gets the text alignment of the axis labels.
	*/
	public int getTickLabelAlignment()
	{
		// Alignment is read from and written to the paragraph format of the first entry in the
		// slot-31 text properties only.
		return getTextProperties().getFirstEntry().getParagraphFormat().getAlignment();
	}
	public void setTickLabelAlignment(int value)
	{
		getTextProperties().getFirstEntry().getParagraphFormat().setAlignment(value);
	}

	/** 
	 Gets the tick mark spacing for both major and minor ticks.
	*/
	public int getTickMarkSpacing()
	{
		return (int)properties.getOption(28);
	}
	public void setTickMarkSpacing(int value)
	{
		MapUtil.validateInt(value, "value");
		// Once any value is stored in slot 28, isTickMarkSpacingAuto reports false.
		properties.setOption(28, value);
	}

	/** 
	 Gets a value indicating whether the axis is hidden or not.
	*/
	public boolean getHidden()
	{
		return (boolean)properties.getOption(32);
	}
	public void setHidden(boolean value)
	{
		properties.setOption(32, value);
	}

	/** 
	 Determines whether this axis will display a major gridlines.
	*/
	public boolean hasMajorGridlines()
	{
		// Gridlines are shown exactly when slot 18 holds a style set.
		if (getMajorGridlines() != null)
		{
			return true;
		}

		return false;

	}
	public void hasMajorGridlines(boolean value)
	{
		// Returning early when the state already matches keeps a customised gridline format.
		// Without it, calling with true again would replace that format with the default.
		if (hasMajorGridlines() == value)
		{
			return;
		}

		setMajorGridlines(value ? createGridlineFormat(1) : null);
	}

	/** 
	 Determines whether this axis will display a minor gridlines.
	*/
	public boolean hasMinorGridlines()
	{
		if (getMinorGridlines() != null)
		{
			return true;
		}

		return false;

	}
	public void hasMinorGridlines(boolean value)
	{
		if (hasMinorGridlines() == value)
		{
			return;
		}

		// Minor gridlines pass 0, which takes the lighter luminance pair 0.05 and 0.95 instead of
		// the major pair 0.15 and 0.85.
		setMinorGridlines(value ? createGridlineFormat(0) : null);
	}


	ChartAxis(int type, ChartModel2 chartModel)
	{
		this.type = type;
		this.chartModel = chartModel;
		// Each axis gets its own property set bound to the given model. The series list stays
		// empty until setChartModel fills it.
		properties = new ChartPropertySet(this.chartModel);
	}

	final boolean isTimeCategory()
	{
		return isCategoryAxis() && (boolean)properties.getOption(2);
	}

	final boolean isTimeScaled() throws Exception
	{
		// The checks short-circuit, so major ticks are indexed only after hasValues() succeeds.
		// getAxisSettings may build the scale on this call.
		return isTimeCategory() && getAxisSettings().hasValues() && getAxisSettings().getMajorTicks()[0].isTimeScaled();
	}

	final ChartPropertySet getPropertyBag()
	{
		return properties;
	}

	final int getOffsetIndex()
	{
		return (int)properties.getOption(10);
	}
	final void setOffsetIndex(int value)
	{
		properties.setOption(10, value);
	}

	final int getAxisId()
	{
		return (int)properties.getOption(0);
	}
	final void setAxisId(int value)
	{
		properties.setOption(0, value);
	}

	final int getAxisPosition()
	{
		return (int)properties.getOption(3);
	}
	final void setAxisPosition(int value)
	{
		properties.setOption(3, value);
	}

	final int getCrossAxisId()
	{
		return (int)properties.getOption(7);
	}
	final void setCrossAxisId(int value)
	{
		properties.setOption(7, value);
	}

	final int getCrossBetween()
	{
		return (int)properties.getOption(8);
	}
	final void setCrossBetween(int value)
	{
		properties.setOption(8, value);
	}

	final CloneableStyleSet getMajorGridlines()
	{
		Object result;
		if ((result = properties.getOption(18)) != null)
		{
			return (CloneableStyleSet)result;
		}

		return null;
	}
	final void setMajorGridlines(CloneableStyleSet value)
	{
		properties.setOption(18, value);
	}

	final CloneableStyleSet getMinorGridlines()
	{
		Object result;
		if ((result = properties.getOption(19)) != null)
		{
			return (CloneableStyleSet)result;
		}

		return null;
	}
	final void setMinorGridlines(CloneableStyleSet value)
	{
		properties.setOption(19, value);
	}

	final boolean isDeleted()
	{
		return (boolean)properties.getOption(20);
	}
	final void setDeleted(boolean value)
	{
		properties.setOption(20, value);
	}

	final ShapeAppearanceImpl getShapeProperties()
	{
		return (ShapeAppearanceImpl)properties.getOption(23);
	}

	final LengthValue3 getMajorUnitSettings()
	{
		return (LengthValue3)properties.getOption(12);
	}
	final LengthValue3 getMinorUnitSettings()
	{
		return (LengthValue3)properties.getOption(14);
	}

	final boolean isTickMarkSpacingAuto()
	{
		// getRawOption is used instead of getOption, so spacing counts as auto only while nothing
		// has been stored in slot 28.
		Object value = properties.getRawOption(28);
		if (value == null)
		{
			return true;
		}

		return false;

	}

	final FormatSpec getNumberFormatSource()
	{
		Object result;
		if ((result = properties.getOption(21)) != null)
		{
			return (FormatSpec)result;
		}

		return null;
	}
	final void setNumberFormatSource(FormatSpec value)
	{
		properties.setOption(21, value);
	}

	private String formatCode;
	final String getFormatCode()
	{
		if (formatCode == null)
		{
			// The code is computed once and becomes an empty string when no source exists. A later
			// setNumberFormatSource does not change the cached code; only setFormatCode replaces
			// it.
			formatCode = getNumberFormatSource() != null ? getNumberFormatSource().getFormatCode() : "";
		}
		return formatCode;
	}

	final void setFormatCode(String value)
	{
		formatCode = value;
	}

	final StyleContainer getTextProperties()
	{
		return (StyleContainer)properties.getOption(31);
	}

	final boolean isTickLabelsShown()
	{
		// Labels count as shown unless the position is 3. Showing them writes 2, which replaces
		// any other earlier position.
		return getTickLabelPosition() != 3;
	}
	final void setTickLabelsShown(boolean value)
	{
		setTickLabelPosition(value ? 2 : 3);
	}

	final ExtensionList<ShapeProperties5> getLinkedExtensions()
	{
		return (ExtensionList<ShapeProperties5>)properties.getOption(27);
	}
	final void setLinkedExtensions(ExtensionList<ShapeProperties5> value)
	{
		properties.setOption(27, value);
	}

	final ExtensionList<ShapeProperties5> getMajorExtensions()
	{
		return (ExtensionList<ShapeProperties5>)properties.getOption(29);
	}
	final ExtensionList<ShapeProperties5> getMinorExtensions()
	{
		return (ExtensionList<ShapeProperties5>)properties.getOption(30);
	}

	private ChartTitle title;
	/** 
	 Generates auto title text element.
	 @param context Rendering context.
	 @return Return axis title's text element.
	*/
	/*Exclude from public usage*/	@Override
	@ReservedForInternalUse
	@Deprecated
	public TextElement generateAutoTitle(DrawingContext context)
	{
		TextElement titleTextElement = null;

		// Returns null when there is no title. A title without a text element gets placeholder
		// "Axis Title" text.
		if (getTitle() != null)
		{
			titleTextElement = getTitle().getTextElement() == null ? ChartRenderHelper.parseLinesToText("Axis Title") : getTitle().getTextElement();
		}

		return titleTextElement;
	}

	/*Exclude from public usage*/	@Override
	@ReservedForInternalUse
	@Deprecated
	public ChartTitle getTitle()
	{
		return title;
	}
	/*Exclude from public usage*/	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setTitle(ChartTitle value)
	{
		title = value;
	}

	/*Exclude from public usage*/	@Override
	@ReservedForInternalUse
	@Deprecated
	public int getTitlePosition()
	{
		// Maps crossing position 0 to 1, 1 to 2, 2 to 3 and 3 to 0; any other value gives 0.
		switch (getCrossingPosition())
		{
			case 0:
				return 1;
			case 1:
				return 2;
			case 2:
				return 3;
			case 3:
				return 0;
		}

		return 0;
	}

	/** 
	 Gets current document.
	 @return The document.
	*/
	@Override
	public com.belvovio.editor.internal.layout4.DocumentBase getDocument()
	{
		// The document is reached through the chart model, its chart space and the chart context,
		// so chartModel must be set.
		return getChartModel().getChartSpace().getChartContext().getDocument();
	}

	/*Exclude from public usage*/	@Override
	@ReservedForInternalUse
	@Deprecated
	public boolean getTitleDeleted()
	{
		return false;
	}
	/*Exclude from public usage*/	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setTitleDeleted(boolean value)
	{
	}

	/*Exclude from public usage*/	@Override
	@ReservedForInternalUse
	@Deprecated
	public boolean isVisible()
	{
		// The title counts as visible exactly when a title object is present.
		if (getTitle() != null)
		{
			return true;
		}

		return false;

	}

	/*Exclude from public usage*/	@Override
	@ReservedForInternalUse
	@Deprecated
	public FormatSpec getNumFmt_INumberFormatProvider()
	{
		return getNumberFormatSource();
	}
	/*Exclude from public usage*/	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setNumFmt_INumberFormatProvider(FormatSpec value)
	{
		setNumberFormatSource(value);
	}

	/*Exclude from public usage*/	@Override
	@ReservedForInternalUse
	@Deprecated
	public boolean isInherited()
	{
		return false;
	}

	final ChartAxis deepCopy()
	{
		// memberwiseClone copies every field as a reference. The lines below replace the ones the
		// copy must own; the rest, such as the series list, chartSpace and cached metrics, stay
		// shared or copied as they are.
		ChartAxis axis = (ChartAxis)memberwiseClone();
		// Clearing the copy's scale makes axis.getAxisSettings() build a fresh one through
		// AxisScale2.forAxis. That scale is then passed to addAllFrom on this axis's own scale.
		axis.axisSettings = null;
		getAxisSettings().addAllFrom(axis.getAxisSettings());

		if (properties != null)
		{
			// The copy gets its own property set, so option edits on it leave the original alone.
			// A display unit found in the copied set is re-parented to the copy.
			axis.properties = properties.copy();

			AxisDisplayUnit displayUnit;
			if ((displayUnit = (AxisDisplayUnit)axis.properties.getRawOption(9)) != null)
			{
				displayUnit.setParent(axis);
			}
		}

		if (title != null)
		{
			// The cloned title is re-owned by the copy so it does not point back at this axis.
			axis.title = title.deepClone();
			axis.title.setOwner(axis);
		}

		// Change links
		axis.crossAxis = null;
		axis.numberFormat = null;

		if (extensions != null)
		{
			// Extensions are cloned only when present; a null stays null.
			axis.extensions = ExtensionHolder.cloneExtensions(extensions);
		}

		return axis;
	}

	final void setType(int value)
	{
		type = value;
	}

	final void setDisplayUnit(AxisDisplayUnit value)
	{
		// A null value clears slot 9, and the next getDisplayUnit call then creates a new unit.
		if (value != null)
		{
			value.setParent(this);
		}

		properties.setOption(9, value);
	}

	private ChartModel2 chartModel;
	final void setChartModel(ChartModel2 value)
	{
		chartModel = value;

		// Every series of the model is appended and the list is not cleared first, so a second
		// call adds the same series again. The property set stays bound to the model given to the
		// constructor.
		for (ChartSeries series : chartModel.getSeries())
		{
			getSeries().add(series);
		}
	}

	private ExtensionList<ShapeProperties5> extensions;
	/*Exclude from public usage*/	@Override
	@ReservedForInternalUse
	@Deprecated
	public ExtensionList<ShapeProperties5> getExtensions()
	{
		return extensions;
	}
	/*Exclude from public usage*/	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setExtensions(ExtensionList<ShapeProperties5> value)
	{
		extensions = value;
	}

	private ChartAxis crossAxis;

	/**
	 * Builds the default outline for a gridline: a theme-colour fill with luminance modifiers.
	 * Type 1 uses lum-mod 0.15 with offset 0.85; any other type uses 0.05 with 0.95.
	 */
	private static CloneableStyleSet createGridlineFormat(int type)
	{
		LineFormat2 fmt = new LineFormat2();
		fmt.setRawWeight(9525);
		fmt.setEndCap(2);
		fmt.setCompoundType(0);
		fmt.setCentered(false);

		ArrayList modifiers = new ArrayList<>();
		LumModTransform lm = new LumModTransform();
		lm.setValue(type == 1 ? 0.15 : 0.05);
		ListUtil.add(modifiers, lm);

		LuminanceOffsetEffect lo = new LuminanceOffsetEffect();
		lo.setValue(type == 1 ? 0.85 : 0.95);
		ListUtil.add(modifiers, lo);

		ThemeColorValue tc = new ThemeColorValue();
		tc.setThemeIndex(12);
		tc.setModifiers(modifiers);
		ShadingReference ref = new ShadingReference();
		ref.setColor(tc);
		fmt.setFill(ref);

		CloneableStyleSet styleSet = new CloneableStyleSet();
		styleSet.getProperties().setOutline(fmt);
		return styleSet;
	}

	/**
	 * Needed by getCrossAxis to look up the cross axis by id.
	 */
	private ChartGroupCollection chartSpace;
	final ChartGroupCollection getChartSpace()
	{
		return chartSpace;
	}
	final void setChartSpace(ChartGroupCollection value)
	{
		chartSpace = value;
	}

	/**
	 * Filled by setChartModel; getSeries returns this same list, not a copy.
	 */
	private ArrayList<ChartSeries> series = new ArrayList<ChartSeries>();

	private RectF cacheSource;

	/**
	 * Must be set before getFontMetrics, getTextMetrics or measureFontHeight run.
	 */
	private DrawingContext context;

	private AxisScale2 axisSettings;

	final RectF getCacheSource()
	{
		return cacheSource;
	}

	final void setCacheSource(RectF value)
	{
		cacheSource = value;
	}

	final DrawingContext getContext()
	{
		return context;
	}

	final void setContext(DrawingContext value)
	{
		context = value;
	}

	final float measureFontHeight() throws Exception
	{
		// Measures with a new, empty StyleContainer, not this axis's own text properties.
		return ChartRenderHelper.measureExternalLeading(new StyleContainer(), getContext());
	}

	final AxisScale2 getAxisSettings()
	{
		if (axisSettings == null)
		{
			// The scale is built on first use and kept until setAxisSettings replaces it.
			axisSettings = AxisScale2.forAxis(this);
		}
		return axisSettings;
	}

	final void setAxisSettings(AxisScale2 value)
	{
		axisSettings = value;
	}

	final boolean isNumericAxis()
	{
		// Axis positions 1 and 2 count as numeric; every other position does not.
		if (getAxisPosition() != 1 && getAxisPosition() != 2)
		{
			return false;
		}

		return true;

	}

	final boolean isCategoryAxis()
	{
		if (getType() == 0)
		{
			return true;
		}

		return false;

	}

	final ChartAxis getCrossAxis()
	{
		// Looked up once by cross-axis id and then cached, so chartSpace must be set first. A
		// later setCrossAxisId has no effect until setCrossAxis(null) clears the cache.
		if (crossAxis == null)
		{
			crossAxis = chartSpace.getAxis(getCrossAxisId());
		}

		return crossAxis;
	}
	final void setCrossAxis(ChartAxis value)
	{
		crossAxis = value;
	}

	final boolean isCrossBetweenCategories()
	{
		// True only when the cross axis sits between categories and this axis is a category axis.
		if (getCrossAxis().getAxisBetweenCategories() && isCategoryAxis())
		{
			return true;
		}

		return false;

	}

	final boolean isLabelPositionLow()
	{
		return getTickLabelPosition() == 3;
	}

	final boolean isLabelOnCrossingSide()
	{
		// Crossing positions 0 and 1 count as the low end. When the cross axis is reversed, the
		// meanings of label positions 0 and 1 swap. The result is true when labels are high, or
		// when the axis crosses at the low end and labels are not low. For example, crossing
		// position 0, a normal cross axis and label position 2 give true; label position 0 gives
		// false.
		boolean crossesAtLowEnd = getCrossingPosition() == 1 || getCrossingPosition() == 0;
		boolean isLabelPositionLowLocal = getCrossAxis().getReverseOrder() ? getTickLabelPosition() == 1 : getTickLabelPosition() == 0;
		boolean isLabelPositionHighLocal = getCrossAxis().getReverseOrder() ? getTickLabelPosition() == 0 : getTickLabelPosition() == 1;
		if ((crossesAtLowEnd && !isLabelPositionLowLocal) || isLabelPositionHighLocal)
		{
			return true;
		}

		return false;

	}

	final boolean isCrossingAtEdge() throws Exception
	{
		// The cross axis is at an edge when its crossing value equals its maximum with orientation
		// 1, or its minimum with orientation 0. The doubles are compared exactly, and the result
		// counts only when this axis's crossing position is 0.
		boolean crossAxisAtMax = getCrossAxis().getAxisSettings().getCrossingValue() == getCrossAxis().getAxisSettings().getMaxValue() && getCrossAxis().getScaling().getOrientation() == 1;
		boolean crossAxisAtMin = getCrossAxis().getAxisSettings().getCrossingValue() == getCrossAxis().getAxisSettings().getMinValue() && getCrossAxis().getScaling().getOrientation() == 0;
		if (getCrossingPosition() == 0 && (crossAxisAtMax || crossAxisAtMin))
		{
			return true;
		}

		return false;

	}

	// Resolves the side the axis is drawn on from the crossing mode and the cross axis orientation.
	final int getCrossingPosition()
	{
		// Crossing mode 1 with orientation 1, or mode 2 with orientation 0, maps position 1 to 2
		// and position 0 to 3. Any other position falls through to the later checks.
		if ((getCrosses() == 1 && getCrossAxis().getScaling().getOrientation() == 1) || (getCrosses() == 2 && getCrossAxis().getScaling().getOrientation() == 0))
		{
			if (getAxisPosition() == 1)
			{
				return 2;
			}

			if (getAxisPosition() == 0)
			{
				return 3;
			}
		}

		// The opposite pairings map position 2 to 1 and position 3 to 0. For example, mode 2 with
		// orientation 1 and position 3 returns 0.
		if ((getCrosses() == 2 && getCrossAxis().getScaling().getOrientation() == 1) || (getCrosses() == 1 && getCrossAxis().getScaling().getOrientation() == 0))
		{
			if (getAxisPosition() == 2)
			{
				return 1;
			}

			if (getAxisPosition() == 3)
			{
				return 0;
			}
		}

		// Crossing mode 0 with position 2 on a normally oriented cross axis also resolves to 1;
		// every remaining case keeps the stored position.
		if (getCrosses() == 0 && getAxisPosition() == 2 && getCrossAxis().getScaling().getOrientation() == 1)
		{
			return 1;
		}

		return (int)getAxisPosition();
	}
	final boolean isLabelPositionHigh()
	{
		// Reads the raw slot, so an unset position counts as not high; only a stored 2 returns
		// true.
		Object value = properties.getRawOption(24);
		if (value != null && (int)value == 2)
		{
			return true;
		}

		return false;

	}

	private boolean formatLinked;
	final boolean isFormatLinked()
	{
		return formatLinked;
	}
	final void setFormatLinked(boolean value)
	{
		formatLinked = value;
	}

	private boolean multiLevel;
	final boolean isMultiLevel()
	{
		return multiLevel;
	}
	final void setMultiLevel(boolean value)
	{
		multiLevel = value;
	}

	private boolean autoZeroDisplay;
	final boolean isAutoZeroDisplay()
	{
		return autoZeroDisplay;
	}
	final void setAutoZeroDisplay(boolean value)
	{
		autoZeroDisplay = value;
	}

	private float lineSpacing = Float.NaN;
	final float getLineSpacing() throws Exception
	{
		// NaN marks the value as not yet computed; it is taken from the text metrics once and then
		// kept.
		if (Float.isNaN(lineSpacing))
		{
			lineSpacing = getTextMetrics().getLineSpacingPoints();
		}

		return lineSpacing;
	}

	final float getLabelSpacingOffset() throws Exception
	{
		// (line spacing − descent) / 3; for example, 15 and 3 give 4.
		return (getTextMetrics().getLineSpacingPoints() - getTextMetrics().getDescentPoints()) / 3;
	}
	final float getLabelOffsetPoints() throws Exception
	{
		// The base offset applies to numeric axes, to multi-level chart models and to labels that
		// are not on the crossing side.
		boolean hasLabelOffset = isNumericAxis() || (getChartModel() != null && getChartModel().isMultiLevel()) || !isLabelOnCrossingSide();

		float labelOffset = hasLabelOffset ? getLabelSpacingOffset() : 0;

		// The float cast prevents integer division. With line spacing 15, tick label offset 100
		// and base offset 4, the result is 4 + 15 × 0.5 = 11.5.
		labelOffset += getLineSpacing() * ((float)getTickLabelOffset() / 200);

		return labelOffset;
	}

	private CharacterProperties fontMetrics;
	final CharacterProperties getFontMetrics() throws Exception
	{
		if (fontMetrics == null)
		{
			// Built from the shape properties, not the text properties, using the context's font
			// scale, so context must be set. The result is cached after the first call.
			float fontScale = context.getMetrics().getFontScale();
			fontMetrics = ChartRenderHelper.buildOutlineLayout(getShapeProperties(), fontScale, 0);
		}

		return fontMetrics;
	}

	final double getOffsetInMinutes()
	{
		FontData2 fontData = getTextProperties().getActiveStyle().getRotation();
		return fontData.getValue() / 60000.0;
	}

	final boolean isDateAxisAuto()
	{
		// True only when the active text style is auto, the axis is a category axis and it is not
		// a time category.
		return getTextProperties().getActiveStyle().isAuto() && isCategoryAxis() && !isTimeCategory();
	}

	private ClusterContext textMetrics;

	final ClusterContext getTextMetrics() throws Exception
	{
		if (textMetrics == null)
		{
			// Cached after the first call and not refreshed by a later setContext.
			// getLabelSpacingOffset reads these metrics on every call, while lineSpacing keeps its
			// own cached copy.
			textMetrics = ChartRenderHelper.resolveFontMetrics(getTextProperties(), context);
		}

		return textMetrics;
	}

	final boolean isLogarithmicScale()
	{
		// Scaling type 1 means logarithmic.
		if (getScaling().getType() == 1)
		{
			return true;
		}

		return false;

	}

	private boolean autoLayout;
	final boolean isAutoLayout()
	{
		return autoLayout;
	}
	final void setAutoLayout(boolean value)
	{
		autoLayout = value;
	}

	final ChartModel2 getChartModel()
	{
		return chartModel;
	}

	final ArrayList<ChartSeries> getSeries()
	{
		return series;
	}

	/**
	 * Most accessors cast the stored Object directly. A slot holding another type throws
	 * ClassCastException, and a null slot read as int, boolean or double throws
	 * NullPointerException on unboxing.
	 */
	private ChartPropertySet properties;

	protected Object memberwiseClone()
	{
		try
		{
			// The class implements Cloneable, so clone() succeeds; the checked exception is
			// rethrown unchecked only to satisfy the compiler.
			return clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

}
