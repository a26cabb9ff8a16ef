/*
 * Lays out a vertical value axis whose labels are stacked along its length and placed from the
 * primary axis's pixel values. layoutAxis clears and prepares the labels, sizes the axis from the
 * measured labels, then calls calculateMargins to record how far labels spill past each end. When
 * the major unit is automatic, adjustScale raises the step count until the labels fit the height,
 * then sets minValue and maxValue from the first and last labels. layoutLabels centres each label
 * on its value.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

class ValueAxisLayout extends ChartAxisScale {
	@Override
	public SizeF2 getTickLayout() {
		return getLabelBounds();
	}

	ValueAxisLayout(AxisRenderer2 parent) {
		super(parent);
	}

	@Override
	float valueToPosition(double value) {
		double a = getPrimaryAxis().toPixels(this.maxValue);
		double b = getPrimaryAxis().toPixels(this.minValue);

		float c;

		if (getPrimaryAxis().getAxisModel().isPlotOrderReversed()) {
			c = (float) (((value - b)/(a - b)) * getLength());
		} else {
			c = getLength() - (float) (((value - b)/(a - b)) * getLength());
		}

		return c;
	}

	@Override
	protected void layoutAxis(TextEvent context) {
		clearLabels();
		prepareLayout(context);

		// The label list is reversed before measuring, so later steps see a different list order
		// for each plot order.
		if (getPrimaryAxis().getAxisModel().isPlotOrderReversed()) {
			this.labels.reverse();
		}

		SizeF2 labelsLayout = measureLabels(context).getSize();
		// The extent is the label block's width plus padding, and the length is its total height;
		// calculateMargins reads that length next.
		this.setExtent(labelsLayout.getWidth() + getPadding());
		this.setStart(context.getHeight());
		this.setLength(labelsLayout.getTotalHeight());
		calculateMargins(context);
	}

	@Override
	protected void layoutLabels(TextEvent context) {
		double maxValuePix = getPrimaryAxis().toPixels(getScaleMaximum());
		double minValuePix = getPrimaryAxis().toPixels(getScaleMinimum());

		for (int i = 0; i < this.labels.size(); i++) {
			TemplateNameField l = this.labels.get_Item(i);

			float y;
			double lPixel = getPrimaryAxis().toPixels(TypeHelper.checkNotNull(l.getValue(), double.class));

			if (getPrimaryAxis().getAxisModel().isPlotOrderReversed()) {
				// Example: max pixel 100, min 0, length 200 and a label at 75 give y = 50, or 150
				// when reversed; alignedY then subtracts half the label extent to centre the label
				// on y.
				y = getLength() - (float) (((maxValuePix - lPixel)/(maxValuePix - minValuePix)) * getLength());
			} else {
				y = (float) (((maxValuePix - lPixel)/(maxValuePix - minValuePix)) * getLength());
			}

			float alignedY = y - l.getExtent()/2f;

			// Label position 1 right-aligns the label inside the span after padding; any other
			// value places it at the left padding.
			l.setOffsetX(this.getLabelPosition() == 1 ? this.getSpan() - this.getPadding() - l.getWidth() : this.getPadding());
			l.setOffsetY(alignedY);
		}

		// Every item is marked dirty after the offsets change.
		for (ItemAction obj : getItems()) {
			obj.markDirty();
		}
	}

	@Override
	protected void adjustScale(TextEvent context) {
		float h = context.getHeight();
		float minHeight = measureLabels(context).getLineHeight() * (this.labels.size() - 1);

		// Recurses, each pass adding a step and widening the range, until the labels fit, fewer
		// than three labels remain, or the major unit isn't automatic. Example: 6 labels with line
		// height 20 need 100 > 90 on a height of 90, so another step is tried.
		if (getPrimaryAxis().isAutoMajorUnit() && this.labels.size() > 2 && minHeight > h) {
			scaleSteps++;
			expandRange();
			adjustScale(context);
		}

		// With fewer than two labels, minValue and maxValue keep their earlier values.
		if (this.labels.size() >= 2) {
			this.minValue = TypeHelper.checkNotNull(this.labels.get_Item(0).getValue(), double.class);
			this.maxValue = TypeHelper.checkNotNull(this.labels.get_Item(this.labels.size() - 1).getValue(), double.class);

			if (getPrimaryAxis().isAutoMinorUnit()) {
				// Example: a major unit of 5 with an automatic minor unit but a fixed major unit
				// gives a minor unit of 0.5.
				getPrimaryAxis().setMinorUnit(getPrimaryAxis().isAutoMajorUnit() ? scaleSteps/10.0 : getPrimaryAxis().getMajorUnit()/10.0);
			}
		}
	}

	@Override
	protected void updateRange() {
		clearLabelBounds();
	}

	@Override
	protected void calculateMargins(TextEvent context) {
		// For each visible label, the range from y minus half its extent to y plus half is checked
		// against 0 and the length, keeping the largest spill past each end. This method only ever
		// raises the overhangs. Example: y 5 and extent 20 start at -5, so leftOverhang becomes at
		// least 5.
		double maxValuePix = getPrimaryAxis().toPixels(this.maxValue);
		double minValuePix = getPrimaryAxis().toPixels(this.minValue);

		for (int i = 0; i < this.labels.size(); i++) {
			if (this.labels.get_Item(i).isVisible() == false) {
				continue;
			}

			double lPixel = getPrimaryAxis().toPixels(TypeHelper.checkNotNull(this.labels.get_Item(i).getValue(), double.class));
			double height = this.labels.get_Item(i).getExtent();
			float y;

			if (getPrimaryAxis().getAxisModel().isPlotOrderReversed()) {
				y = getLength() - (float) (((maxValuePix - lPixel)/(maxValuePix - minValuePix))*getLength());
			} else {
				y = (float) (((maxValuePix - lPixel)/(maxValuePix - minValuePix))*getLength());
			}

			if (y - height/2.0 < 0 && (y - height/2.0)*-1 > this.leftOverhang) {
				this.leftOverhang = (float) (y - height/2.0)*-1;
			}

			if (y + height/2.0 > this.getLength() && y + height/2.0 - this.getLength() > this.rightOverhang) {
				this.rightOverhang = (float)(y + height/2.0 - this.getLength());
			}
		}
	}
}
