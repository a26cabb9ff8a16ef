/*
 * Lays out and draws the tick marks of one chart axis. A state change clears the children and
 * sizes the renderer as a one-unit-thick strip along the axis. A position change adds a
 * GridLineLayout child for each major and then each minor tick position, shifted to a side chosen
 * from the tick-mark setting. Activation draws the axis line itself. Category-like axes run
 * vertically and the others horizontally.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class AxisTickRenderer extends ItemAction
{
	/**
	 * Axis layout that supplies the tick settings and positions; every tick child is also built
	 * from it.
	 */
	protected LayoutContext chartAxis;

	AxisTickRenderer(LayoutContext chartAxis)
	{
		this.chartAxis = chartAxis;
		// Hidden tick settings hide the renderer from construction on.
		if (!this.chartAxis.getAxisModel().getTickSettings().isVisible())
		{
			this.setVisible(false);
		}
	}

	@Override
	public int getDepthHint()
	{
		return 3;
	}

	@Override
	protected void onStateChanged(TextEvent evt)
	{
		// Children are removed only here, while onPositionChanged only appends ticks.
		this.removeAllChildren();

		// Example: a category-like axis with event length 300 becomes a 1 by 300 strip; otherwise
		// the width is the event value and the height is 1.
		this.setWidth(this.chartAxis.isCategoryLike() ? 1 : evt.getValue());
		this.setHeight(this.chartAxis.isCategoryLike() ? evt.getLength() : 1);
	}

	@Override
	protected void onSizeChanged(TextEvent evt)
	{
	}

	@Override
	protected void onPositionChanged(TextEvent evt)
	{
		if (this.getAxis().getAxisModel().getTickSettings().getMajorTickMark() != 2)
		{
			List<Float> tickParams = this.chartAxis.getTickPositions();
			for (int i = 0; i < tickParams.size(); i++)
			{
				boolean majorTick = true;
				GridLineLayout tick = new GridLineLayout(this.getAxis(), majorTick);
				tick.applyState(evt);
				// The list value places the tick along the axis, and computeTickOffset shifts it
				// across the axis.
				if (this.chartAxis.isCategoryLike())
				{
					tick.setOffsetX(this.computeTickOffset(tick));
					tick.setOffsetY((float)tickParams.get_Item(i));
				}
				else
				{
					tick.setOffsetX((float)tickParams.get_Item(i));
					tick.setOffsetY(this.computeTickOffset(tick));
				}

				this.addChild(tick);
			}
		}

		if (this.getAxis().getAxisModel().getTickSettings().getMinorTickMark() != 2)
		{
			List<Float> tickParams = this.chartAxis.getMinorTickPositions();
			for (int i = 0; i < tickParams.size(); i++)
			{
				boolean majorTick = false;
				GridLineLayout tick = new GridLineLayout(this.getAxis(), majorTick);
				tick.applyState(evt);
				if (this.chartAxis.isCategoryLike())
				{
					tick.setOffsetX(this.computeTickOffset(tick));
					tick.setOffsetY((float)tickParams.get_Item(i));
				}
				else
				{
					tick.setOffsetX((float)tickParams.get_Item(i));
					tick.setOffsetY(this.computeTickOffset(tick));
				}

				this.addChild(tick);
			}
		}

		// Marks every child dirty, including the ticks just added.
		for (ItemAction childItem : this.getChildren())
		{
			childItem.markDirty();
		}
	}

	/**
	 * When tick.clearFlags() is true, the major tick-mark setting is used, otherwise the minor
	 * one. A value of 0 centres the tick on the line: with a size of 6 the offset is -3. A val
	 * side moves a category-like tick back by its full size, and a cat side moves a non-category
	 * tick the same way. Any other case gives 0.
	 */
	protected final float computeTickOffset(GridLineLayout tick)
	{
		float offset = 0;
		int tickMark = tick.clearFlags() ? this.chartAxis.getAxisModel().getTickSettings().getMajorTickMark() : this.chartAxis.getAxisModel().getTickSettings().getMinorTickMark();
		boolean cat = false;
		boolean val = false;
		{
			boolean[] catRef = { cat };
			boolean[] valRef = { val };
			resolveTickSides(tickMark, catRef, valRef);
			cat = catRef[0];
			val = valRef[0];
		}

		// The tick's extent across the axis line.
		float size = this.chartAxis.isCategoryLike() ? tick.getWidth() : tick.getHeight();
		if (tickMark == 0)
		{
			offset -= size / 2;
		}
		else if (val)
		{
			if (this.chartAxis.isCategoryLike())
			{
				offset -= size;
			}
		}
		else if (cat)
		{
			if (!this.chartAxis.isCategoryLike())
			{
				offset -= size;
			}
		}

		return offset;
	}

	// Works out on which side of the axis line a tick is placed, honouring the parent axis's reversed plot order and cross type.
	private void resolveTickSides(int tickMark, boolean[] majorSpot, boolean[] minorSpot)
	{
		// False when there is no parent axis.
		boolean catReverse = this.getAxis().getParentAxis() != null && this.getAxis().getParentAxis().getAxisModel().getTickSettings().isPlotOrderReversed();

		switch (tickMark)
		{
			// Value 1 starts on the first side, and a reversed plot order swaps it. A parent cross
			// type of 1 then flips the result again, so reversed order with cross type 1 ends at
			// majorSpot true, minorSpot false.
			case 1:
				majorSpot[0] = true;
				if (catReverse)
				{
					majorSpot[0] = false;
					minorSpot[0] = true;
				}
	
				if (this.getAxis().getParentAxis() != null && this.getAxis().getParentAxis().getAxisModel().getTickSettings().getCrossType() == 1)
				{
					if (catReverse)
					{
						majorSpot[0] = true;
						minorSpot[0] = false;
					}
					else
					{
						majorSpot[0] = false;
						minorSpot[0] = true;
					}
				} 
	
				break;
	
			// Mirrors case 1, starting from the second side.
			case 3:
				minorSpot[0] = true;
				if (catReverse)
				{
					minorSpot[0] = false;
					majorSpot[0] = true;
				}
	
				if (this.getAxis().getParentAxis() != null && this.getAxis().getParentAxis().getAxisModel().getTickSettings().getCrossType() == 1)
				{
					if (!catReverse)
					{
						majorSpot[0] = true;
						minorSpot[0] = false;
					}
					else
					{
						majorSpot[0] = false;
						minorSpot[0] = true;
					}
				} 
	
				break;
	
			// Other values set neither flag, so the caller keeps both false.
			default:
				break;
		}
	}

	@Override
	protected void activate()
	{
		// Draws a vertical line of the renderer's height on category-like axes, otherwise a
		// horizontal line of its width, from the absolute position.
		if (this.chartAxis.isCategoryLike())
		{
			this.chartAxis.getAxisModel().drawLine(this.getAbsoluteX(), this.getAbsoluteY(), this.getAbsoluteX(), this.getAbsoluteY() + this.getHeight());
		}
		else
		{
			this.chartAxis.getAxisModel().drawLine(this.getAbsoluteX(), this.getAbsoluteY(), this.getAbsoluteX() + this.getWidth(), this.getAbsoluteY());
		}
	}

	public final LayoutContext getAxis()
	{
		return chartAxis;
	}
}
