/*
 * Turns series data into colored triangles for a three-D surface. Series form the rows of a grid
 * and category points its columns, and each grid cell becomes a four-vertex quad that splitQuad
 * cuts into two triangles. createVertex takes each vertex's height from computeOffset and its x
 * from computeDepth. Every triangle is paired with a gradient color map built from the value axis
 * range.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.globalization.MathHelper;

class SurfaceMeshBuilder
{
	private final ChartLayout chart;

	public SurfaceMeshBuilder(ChartLayout chart)
	{
		this.chart = chart;
	}

	public final List<DocumentContext> buildTriangles(float zeroHeight)
	{
		int depthCats = ChartLayout.getMaxCategoryLevelCount(this.chart.getAllSeries());
		final AxisRenderer2 primaryValueAxis = this.chart.getPrimaryAxis();
		final AxisRenderer2 secondaryValueAxis = this.chart.getPrimaryCrossAxis();
		boolean isBetweenCategories = primaryValueAxis.isBetweenCategories() || this.chart.getChart().hasDataTable();

		final IRotation3D rotation3D = this.chart.getChart().getRotation3D();
		// When values sit between categories every category gets a slot; otherwise vertices sit on
		// slot boundaries and need one slot fewer, but never fewer than one. With 5 categories and
		// wall width 400, width is 80 in the first case and 100 in the second.
		int widthCats = isBetweenCategories ? depthCats : depthCats == 1 ? 1 : depthCats - 1;
		float width = this.chart.getSeriesWall().getWidth() / (float)(widthCats);
		// Percentages are masked to their low 16 bits before scaling the wall depth.
		float depth = this.chart.getSeriesWall().getDepth() * ((float)(rotation3D.getDepthPercents() & 65535) / 100f);
		// The gap depth is read from the first series, so at least one series is required.
		float gapDepth = depth * ((float)(this.chart.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 65535) / 100f);

		double primaryMaximum = secondaryValueAxis.getScaledMaximum();
		double primaryMinimum = secondaryValueAxis.getScaledMinimum();
		double pos = this.chart.getPrimaryCrossAxis().getAxis().isLogarithmic() ? secondaryValueAxis.toLog(this.chart.getPrimaryCrossAxis().getCrossAt()) : this.chart.getPrimaryCrossAxis().getCrossAt();

		final List<ChartSeriesAdapter> context = this.chart.getAllSeries();
		// Rows divide depth plus gap evenly between adjacent series: depth 100, gap 50 and 4
		// series give 50 per row. With one series the loops below never run.
		float rowLength = (depth + gapDepth) / (float)(context.size() - 1);
		final List<DocumentContext> triangles = new List<>();

		Color2[] colorScheme = GradientColorMap.createColorScheme(this.chart.getChart());
		for (int r = 0; r < context.size() - 1; r++)
		{
			for (int c = 0; c < depthCats - 1; c++)
			{
				{
					int cIndex = c;
					int rIndex = r;
					// Rows are taken from the last series backwards unless the series axis is
					// reversed. Columns are mirrored when the primary axis is reversed.
					rIndex = context.size() - 1 - rIndex;

					if (this.chart.getSeriesAxis2().getAxis().isPlotOrderReversed())
					{
						rIndex = r;
					}

					if (primaryValueAxis.getAxis().isPlotOrderReversed())
					{
						cIndex = depthCats - 1 - cIndex;
					}

					float rr0;
					float rr1;
					// With right-angle axes, rows run from 0 to depth plus gap; otherwise the same
					// positions are shifted so that they end at 0.
					if (this.chart.getChart().getRotation3D().getRightAngleAxes())
					{
						rr0 = rowLength * (float)(r);
						rr1 = rowLength * (float)(r + 1);
					}
					else
					{
						rr0 = rowLength * (float)(r) - (depth + gapDepth);
						rr1 = rowLength * (float)(r + 1) - (depth + gapDepth);
					}

					TransformHolder vertex1 = this.createVertex(pos, isBetweenCategories, zeroHeight, width, rIndex, cIndex, rr0);
					TransformHolder vertex2 = this.createVertex(pos, isBetweenCategories, zeroHeight, width, rIndex, cIndex + 1, rr0);
					TransformHolder vertex3 = this.createVertex(pos, isBetweenCategories, zeroHeight, width, rIndex - 1, cIndex, rr1);
					TransformHolder vertex4 = this.createVertex(pos, isBetweenCategories, zeroHeight, width, rIndex - 1, cIndex + 1, rr1);

					List<TriangleGeometry> split = this.splitQuad(vertex1, vertex2, vertex3, vertex4);
					for (final TriangleGeometry tr : split)
					{
						// A new color map is built for each triangle from the shared axis range
						// and color scheme plus that triangle's own extents.
						final GradientColorMap colorMap = new GradientColorMap((float)(primaryMaximum), (float)(primaryMinimum), secondaryValueAxis.entries.size(), tr.getMaxExtent(), tr.getMinExtent(), colorScheme);
						triangles.addItem(new DocumentContext(tr, colorMap));
					}
				}
			}
		}

		return triangles;
	}

	private List<TriangleGeometry> splitQuad(TransformHolder vertex1, TransformHolder vertex2, TransformHolder vertex3, TransformHolder vertex4)
	{
		Vector3 v1 = vertex1.getBounds().copy();
		Vector3 v2 = vertex2.getBounds().copy();
		Vector3 v3 = vertex3.getBounds().copy();
		Vector3 v4 = vertex4.getBounds().copy();

		// Split the squad into two triangles.Determine which diagonal
		// of the squad gives the most regular polygons.

		// Diff between the diagonals.
		float diff1 = MathHelper.difference(v1.getY(), v2.getY()); //TODO: Y is not always UP
		float diff2 = MathHelper.difference(v3.getY(), v4.getY()); //TODO: Y is not always UP

		// Ties choose the first branch. The vertex copies serve only these comparisons; the
		// triangles hold the original vertex holders.
		TriangleGeometry tr1;
		TriangleGeometry tr2;

		// Use the diagonal with the smaller diff.
		if (diff1 <= diff2)
		{
			// Diagonal: v1 v3.
			if (v1.getY() <= v2.getY()) //TODO: Y is not always UP
			{
				// v1 should be at the top.
				tr1 = new TriangleGeometry(vertex4, vertex1, vertex2);
				tr2 = new TriangleGeometry(vertex1, vertex4, vertex3);
			}
			else
			{
				// v2 should be at the top.
				tr1 = new TriangleGeometry(vertex3, vertex1, vertex2);
				tr2 = new TriangleGeometry(vertex2, vertex4, vertex3);
			}
		}
		else
		{
			// Diagonal: v2 v4.
			if (v3.getY() >= v4.getY()) //TODO: Y is not always UP
			{
				// v3 should be at the top.
				tr1 = new TriangleGeometry(vertex1, vertex2, vertex4);
				tr2 = new TriangleGeometry(vertex1, vertex4, vertex3);
			}
			else
			{
				// v4 should be at the top.
				tr1 = new TriangleGeometry(vertex3, vertex1, vertex2);
				tr2 = new TriangleGeometry(vertex2, vertex4, vertex3);
			}
		}

		final List<TriangleGeometry> list = new List<>();
		list.addItem(tr1);
		list.addItem(tr2);

		return list;
	}

	/**
	 * cat selects the series and ser selects the point within it. A point index past the series'
	 * point count leaves the vertex at zeroHeight with color offset 0. A series index at or beyond
	 * the series count throws.
	 */
	private TransformHolder createVertex(double pos, boolean isBetweenCategories, float zeroHeight, float width, int cat, int ser, float rowPos)
	{
		final List<ChartSeriesAdapter> context = this.chart.getAllSeries();
		if (cat >= context.size())
		{
			throw new ArgumentOutOfRangeException("seriesIndex");
		}
		ChartSeriesAdapter serie = context.get_Item(cat);

		float y = 0;
		float colorOffset = 0;
		if (ser < serie.getPoints().size())
		{
			ChartDataPointView point = serie.getPoints().get_Item(ser);
			final AxisRenderer2 secondaryValueAxis = this.chart.getPrimaryCrossAxis();
			double primaryMaximum = secondaryValueAxis.getScaledMaximum();
			double primaryMinimum = secondaryValueAxis.getScaledMinimum();
			final float[] ref_0 = {colorOffset};
			y = this.computeOffset(secondaryValueAxis, pos, point, this.chart.getSeriesWall().getHeight(), primaryMaximum, primaryMinimum, ref_0);
			colorOffset = ref_0[0];
		}

		y += zeroHeight;

		float x = this.computeDepth(this.chart, width, ser, isBetweenCategories);
		Vector3 vertex = new Vector3(x, y, rowPos);
		return new TransformHolder(vertex.copy(), colorOffset);
	}

	private float computeOffset(AxisRenderer2 secondaryValueAxis, double pos, ChartDataPointView currentValue, float height, double primaryMax, double primaryMin, float[] colorOffset)
	{
		// The clamped value is measured from the crossing position as a fraction of the axis
		// range. With crossing 0, value 25 and range 0 to 100, the fraction is -0.25, giving
		// offset -50 for height 200 and a color offset of 0.25 returned through the array.
		float val = (float)(pos - secondaryValueAxis.clampToRange(currentValue.getValue12()));
		colorOffset[0] = val / (float)(primaryMax - primaryMin);
		float offset = colorOffset[0] * height;
		colorOffset[0] = -colorOffset[0];
		if (secondaryValueAxis.getAxis().isPlotOrderReversed())
		{
			offset = -offset;
		}
		return offset;
	}

	private float computeDepth(ChartLayout chart, float dx, int cat, boolean isBetweenCategories)
	{
		// x starts at the wall's x plus cat slots of width dx, with half a slot added when values
		// sit between categories.
		float x = chart.getSeriesWall().getX() + (float)(cat) * dx;
		if (isBetweenCategories)
		{
			x += dx / 2f;
		}

		return x;
	}

} // SurfaceMeshBuilder
