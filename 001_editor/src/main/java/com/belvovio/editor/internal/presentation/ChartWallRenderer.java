/*
 * Draws the 3D border of a chart wall or floor as line segments through the chart's renderer.
 * drawBorder3D returns early when there is no wall or the pen built from the wall's line format is
 * invisible. Otherwise it computes a depth gap when the axes are not right-angled and picks the
 * segment positions by whether the chart type has a horizontal layout.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.globalization.MathHelper;

class ChartWallRenderer extends ChartWallRenderContext
{
	public ChartWallRenderer(ChartLayout chart, IChartWall wall)
	{
		super(chart, wall);
	}
	
	@Override
	void drawBorder3D()
	{
		if (this.wall == null)
		{
			return;
		}
		
		// The floor takes the chart's line color at index 0, and any other wall uses the default
		// color.
		Color2 color = ((this.wall == this.chart.getChart().getFloor()) ? this.chart.getChart().getLineColor((byte)0) : Color2.defaultColor).copy();
		LineFormat line = (LineFormat)this.wall.getFormat().getLine();
		LineStyle2 lineStyle = LinePenFactory.createLinePen(color.copy(), line, this.chart, 1.0F);
		if (!lineStyle.isVisible())
		{
			return;
		}
		
		// depthGap stays 0 unless the non-right-angle branch below sets it, so in right-angle
		// charts every depthGap argument below is 0.
		float depth = -getDepth();
		float depthGap = 0.0F;
		RectangleF2 bounds = this.getBounds().copyRect();
		
		if (!this.chart.getChart().getRotation3D().getRightAngleAxes())
		{
			// Both values are masked to 0..65535. Example: offset 10, depth percents 100 and gap
			// depth 150 give w = 10 and depthGap = 10 + 10 * 1.5 = 25, which is then negated to
			// -25. Series 0 is read here, so this branch needs at least one series, and bounds
			// become the chart's bounds.
			float w = this.chart.getSeriesWall().computeDepthOffset() * ((this.chart.getChart().getRotation3D().getDepthPercents() & 0xFFFF) / 100.0F);
			depthGap = w + w * ((this.chart.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xFFFF) / 100.0F);
			depthGap = -depthGap;
			this.chart.getBounds().copyTo(bounds);
		}
		
		ShapeRenderer7 renderer = this.chart.getRenderer();
		// Held at 1 or more, so the stub segments below have nonzero length even with a thinner
		// pen.
		float lineWidth = (float)MathHelper.max(1.0D, lineStyle.getWidth());
		// Horizontal layouts put stubs at the top-left and bottom-right inner corners and draw
		// along the top edge. Other layouts put both stubs on the left edge and draw down it.
		if (ChartCheck.isHorizontalLayout(this.chart.getChart().getType()))
		{
			GraphicsPath2 p2 = new GraphicsPath2();
			p2.addLine(this.getInnerLeft(), this.getInnerTop(), this.getInnerLeft(), this.getInnerTop() + lineWidth);
			renderer.renderText(bounds.copyRect(), null, lineStyle, p2, depth, depthGap);
			p2 = new GraphicsPath2();
			p2.addLine(this.getInnerRight(), this.getInnerBottom(), this.getInnerRight(), this.getInnerBottom() + lineWidth);
			renderer.renderText(bounds.copyRect(), null, lineStyle, p2, depth, depthGap);
			
			if (this.chart.getChart().getRotation3D().getRightAngleAxes())
			{
				p2 = new GraphicsPath2();
				p2.addLine(this.getInnerLeft(), this.getInnerTop(), this.getInnerRight(), this.getInnerTop());
				renderer.renderText(bounds.copyRect(), null, lineStyle, p2, 0.0F, getDepth());
				renderer.renderText(bounds.copyRect(), null, lineStyle, p2, 0.0F, depthGap);
			}
			else
			{
				p2 = new GraphicsPath2();
				p2.addLine(this.getInnerLeft(), this.getInnerTop(), this.getInnerRight(), this.getInnerTop());
				renderer.renderText(bounds.copyRect(), null, lineStyle, p2, 0.0F, 0.0F);
				renderer.renderText(bounds.copyRect(), null, lineStyle, p2, 0.0F, depthGap);
			}
		}
		else
		{
			GraphicsPath2 p2 = new GraphicsPath2();
			p2.addLine(this.getInnerLeft(), this.getInnerTop(), this.getInnerLeft(), this.getInnerTop() + lineWidth);
			renderer.renderText(bounds.copyRect(), null, lineStyle, p2, depth, depthGap);
			p2 = new GraphicsPath2();
			p2.addLine(this.getInnerLeft(), this.getInnerBottom(), this.getInnerLeft(), this.getInnerBottom() + lineWidth);
			renderer.renderText(bounds.copyRect(), null, lineStyle, p2, depth, depthGap);
			
			if (this.chart.getChart().getRotation3D().getRightAngleAxes())
			{
				p2 = new GraphicsPath2();
				p2.addLine(this.getInnerLeft(), this.getInnerTop(), this.getInnerLeft(), this.getInnerBottom());
				renderer.renderText(bounds.copyRect(), null, lineStyle, p2, 0.0F, depthGap);
				// The second full-depth left-edge line is drawn only when there is no primary axis
				// or its axis is not visible.
				if ((this.chart.getPrimaryAxis() == null) || !this.chart.getPrimaryAxis().getAxis().isVisible())
				{
					renderer.renderText(bounds.copyRect(), null, lineStyle, p2, 0.0F, getDepth());
				}
			}
			else
			{
				p2 = new GraphicsPath2();
				p2.addLine(this.getInnerLeft(), this.getInnerTop(), this.getInnerLeft(), this.getInnerBottom());
				renderer.renderText(bounds.copyRect(), null, lineStyle, p2, 0.0F, depthGap);
				renderer.renderText(bounds.copyRect(), null, lineStyle, p2, 0.0F, 0.0F);
			}
		}
	}
}
