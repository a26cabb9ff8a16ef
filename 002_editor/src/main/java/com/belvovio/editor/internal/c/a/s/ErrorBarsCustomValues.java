/*
 * Exposes the four custom error-bar amounts (X minus, X plus, Y minus, Y plus) of one chart data
 * point and turns each into a double. A getter returns a value only while the parent series'
 * error-bar format for that axis exists and its value type is Custom. That value is created on
 * first use from the collection's custom-value data source and then cached. The resolve methods
 * use a non-NaN literal when the source-type flag is 2, else the point's cell value when the
 * workbook data source kind is not 2, else the converted chart value.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.core.model.presentation.internal.lang.NumberRounder;
import com.belvovio.editor.internal.core.model.presentation.ms.System.DoubleHelper;

/**
 Represents ErrorBar Custom Values

 
*/
public class ErrorBarsCustomValues extends DomObject<ChartDataPoint> implements IErrorBarsCustomValues
{
	/**
	 * Created on the first qualifying get call and then reused; no field is ever reset, so
	 * switching away from Custom and back returns the same object.
	 */
	private DoubleChartValue xMinusValue;
	private DoubleChartValue xPlusValue;
	private DoubleChartValue yMinusValue;
	private DoubleChartValue yPlusValue;
	/**
	 * Captured once from the parent point; every getter goes through it to reach the series format
	 * and the custom-value data source.
	 */
	private final ChartDataPointCollection pointCollection;

	/**
	 Initializes a new instance of the ErrorBarsCustomValues class.

	 @param parent The parent.
	*/
	ErrorBarsCustomValues(ChartDataPoint parent)
	{
		super(parent);
		this.pointCollection = parent.getParentCollection();
	}

	/**
	 Gets the X value minus.

	*/
	@Override
	public final IDoubleChartValue getXMinus()
	{
		// Needs both a format object and the Custom value type; Fixed, Percentage or either
		// deviation type yields null.
		if ((this.pointCollection.getParentSeries().getErrorBarsXFormat() != null) && (this.pointCollection.getParentSeries().getErrorBarsXFormat().getValueType() == ErrorBarValueType.Custom))
		{

			if (this.xMinusValue == null)
			{
				// The cast requires the collection's data source to be this concrete type,
				// otherwise a ClassCastException is thrown here.
				DataSourceTypeForErrorBarsCustomValues dataSourceTypeForErrorBarsCustomValues = (DataSourceTypeForErrorBarsCustomValues)pointCollection.getDataSourceTypeForErrorBarsCustomValues();
				xMinusValue = new DoubleChartValue(this, dataSourceTypeForErrorBarsCustomValues.getXMinusSource(), true);
			}

			return this.xMinusValue;
		}

		// Null means no custom amount applies; any cached value stays in its field.
		return null;
	}

	/**
	 Gets the Y value minus.

	*/
	@Override
	public final IDoubleChartValue getYMinus()
	{
		if ((this.pointCollection.getParentSeries().getErrorBarsYFormat() != null) && (this.pointCollection.getParentSeries().getErrorBarsYFormat().getValueType() == ErrorBarValueType.Custom))
		{

			if (this.yMinusValue == null)
			{
				DataSourceTypeForErrorBarsCustomValues dataSourceTypeForErrorBarsCustomValues = (DataSourceTypeForErrorBarsCustomValues)pointCollection.getDataSourceTypeForErrorBarsCustomValues();
				yMinusValue = new DoubleChartValue(this, dataSourceTypeForErrorBarsCustomValues.getYMinusSource(), true);
			}
			return this.yMinusValue;
		}

		return null;
	}

	/**
	 Gets the X value plus.

	*/
	@Override
	public final IDoubleChartValue getXPlus()
	{
		if ((this.pointCollection.getParentSeries().getErrorBarsXFormat() != null) && (this.pointCollection.getParentSeries().getErrorBarsXFormat().getValueType() == ErrorBarValueType.Custom))
		{

			if (this.xPlusValue == null)
			{
				DataSourceTypeForErrorBarsCustomValues dataSourceTypeForErrorBarsCustomValues = (DataSourceTypeForErrorBarsCustomValues)pointCollection.getDataSourceTypeForErrorBarsCustomValues();
				xPlusValue = new DoubleChartValue(this, dataSourceTypeForErrorBarsCustomValues.getXPlusSource(), true);
			}
			return this.xPlusValue;
		}

		return null;
	}

	/**
	 Gets the Y value plus.

	*/
	@Override
	public final IDoubleChartValue getYPlus()
	{
		if ((this.pointCollection.getParentSeries().getErrorBarsYFormat() != null) && (this.pointCollection.getParentSeries().getErrorBarsYFormat().getValueType() == ErrorBarValueType.Custom))
		{

			if (this.yPlusValue == null)
			{
				DataSourceTypeForErrorBarsCustomValues dataSourceTypeForErrorBarsCustomValues = (DataSourceTypeForErrorBarsCustomValues)pointCollection.getDataSourceTypeForErrorBarsCustomValues();
				yPlusValue = new DoubleChartValue(this, dataSourceTypeForErrorBarsCustomValues.getYPlusSource(), true);
			}
			return this.yPlusValue;
		}

		return null;
	}

	/**
	 * Example: with the X-minus flag at 2 and a literal of 1.5, this returns 1.5; a NaN literal
	 * falls through to the cell or chart-value path.
	 */
	final double resolveXMinus()
	{

		if ((parent.getParentCollection().getDataSourceTypeForErrorBarsCustomValues()).getDataSourceTypeForXMinusValues() == 2)
		{
			// Each call to getXMinus reruns the Custom guard, and a null result skips the literal
			// branch.
			if ((getXMinus() != null) && !DoubleHelper.isNaN(getXMinus().getAsLiteralDouble()))
			{
				return getXMinus().getAsLiteralDouble();
			}

		}

		if ((((ChartData)parent.getParentCollection().getParentSeries().getChart().getChartData()).getDataWorkbook().getDataSourceKind()) != 2)
		{
			// A cell holding null yields 0.0 rather than NaN; a non-null value is unboxed to
			// double.
			return (parent.getXMinusValueCell().getValue() == null ? 0 : (NumberRounder.unbox(parent.getXMinusValueCell().getValue(), double.class)).doubleValue());
		}

		// Reached only when the workbook data source kind equals 2 and no usable literal was
		// returned above.
		return DoubleChartValue.toDouble(getXMinus());
	}

	/**
	 * Same three-step order as resolveXMinus, using the X-plus flag, literal and cell.
	 */
	final double resolveXPlus()
	{

		if ((parent.getParentCollection().getDataSourceTypeForErrorBarsCustomValues()).getDataSourceTypeForXPlusValues() == 2)
		{
			if ((getXPlus() != null) && !DoubleHelper.isNaN(getXPlus().getAsLiteralDouble()))
			{
				return getXPlus().getAsLiteralDouble();
			}

		}

		if ((((ChartData)parent.getParentCollection().getParentSeries().getChart().getChartData()).getDataWorkbook().getDataSourceKind()) != 2)
		{
			return (parent.getXPlusValueCell().getValue() == null ? 0 : (NumberRounder.unbox(parent.getXPlusValueCell().getValue(), double.class)).doubleValue());
		}

		return DoubleChartValue.toDouble(getXPlus());
	}

	/**
	 * Same order for Y minus; the Y getters check the series' Y error-bar format instead of the X
	 * one.
	 */
	final double resolveYMinus()
	{

		if ((parent.getParentCollection().getDataSourceTypeForErrorBarsCustomValues()).getDataSourceTypeForYMinusValues() == 2)
		{
			if ((getYMinus() != null) && !DoubleHelper.isNaN(getYMinus().getAsLiteralDouble()))
			{
				return getYMinus().getAsLiteralDouble();
			}
		}

		if ((((ChartData)parent.getParentCollection().getParentSeries().getChart().getChartData()).getDataWorkbook().getDataSourceKind()) != 2)
		{
			return (parent.getYMinusValueCell().getValue() == null ? 0 : (NumberRounder.unbox(parent.getYMinusValueCell().getValue(), double.class)).doubleValue());
		}

		return DoubleChartValue.toDouble(getYMinus());
	}

	/**
	 * Same order for Y plus; with a null cell value and a data source kind other than 2, the
	 * result is 0.0.
	 */
	final double resolveYPlus()
	{

		if ((parent.getParentCollection().getDataSourceTypeForErrorBarsCustomValues()).getDataSourceTypeForYPlusValues() == 2)
		{
			if ((getYPlus() != null) && !DoubleHelper.isNaN(getYPlus().getAsLiteralDouble()))
			{
				return getYPlus().getAsLiteralDouble();
			}

		}

		if ((((ChartData)parent.getParentCollection().getParentSeries().getChart().getChartData()).getDataWorkbook().getDataSourceKind()) != 2)
		{
			return (parent.getYPlusValueCell().getValue() == null ? 0 : (NumberRounder.unbox(parent.getYPlusValueCell().getValue(), double.class)).doubleValue());
		}

		return DoubleChartValue.toDouble(getYPlus());
	}
}
