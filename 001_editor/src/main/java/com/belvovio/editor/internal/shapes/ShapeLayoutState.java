/*
 * Derives layout sizes for a chart element made of a content label and two shape collections,
 * measuring text through the chart's render context. Padding, row level and offsets scale with the
 * largest text bounds among the label and shapes, and chart type 77 adds extra room in several of
 * them. The in-layout flag and layout pass are only stored here for callers to drive. dispose
 * releases the label and every shape in both collections once.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import java.util.Iterator;
import com.belvovio.editor.internal.shapes.base.runtime.GcUtils;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;

class ShapeLayoutState extends ChartElement {

	ArrayList items = new ArrayList();
	boolean marked = false;
	protected ShapeCollection2 groupShapes;
	private ChartLabel content;
	private boolean inLayout = false;
	private int layoutPass = 0;
	private ShapeCollection2 shapes;
	ArrayList otherItems = new ArrayList();
	private boolean disposed = false;

	ShapeLayoutState(ChartModel chartModel, Object owner, int option) {
		this.content = new ChartLabel(chartModel, owner, 10, 12);
		this.kind = 4;
		this.groupShapes = new ShapeCollection2(chartModel);
		this.shapes = new ShapeCollection2(chartModel);
	}

	ChartLabel getContent() {
		return this.content;
	}

	@Override
	public DrawingElement getLineFormat() {
		return this.content;
	}

	ShapeCollection2 getShapes() {
		return this.shapes;
	}

	@Override
	public ShapeContainer getContainer() {
		return this.groupShapes;
	}

	ShapeCollection2 getGroupShapes() {
		return this.groupShapes;
	}

	/**
	 * Any position except 0, 5 and a non-overlaid 3 returns true at once. Otherwise chart width
	 * less twice the minimum padding is divided by the rounded available plus label width: 396 /
	 * 200 = 1.98 gives true, 396 / 150 = 2.64 gives false.
	 */
	boolean isLayoutPossible() throws Exception {
		if (this.getPosition() != 5 && this.getPosition() != 0 && (this.getPosition() != 3 || this.isOverlay())) {
			return true;
		} else {
			SizeF2 availableSize = ChartLayoutUtils.getAvailableSize(this.getContent().getChartModel().getRenderContext(), this);
			Size2 chartSize = new Size2(this.getContent().getChartModel().getWidth(),
					this.getContent().getChartModel().getHeight());
			SizeF2 chartSizeF = new SizeF2(chartSize.getWidth(), chartSize.getHeight());
			SizeF2 labelSize = ChartLayoutUtils.measureLabels(this.getContent().getChartModel().getRenderContext(), this, chartSizeF);
			int totalWidth = MathUtils.round((double) (availableSize.getWidth() + labelSize.getWidth()));
			float ratio = (float) (chartSize.getWidth() - 2 * this.getMinPadding()) / (float) totalWidth;

			return ratio < 2.1D;
		}
	}

	boolean isInLayout() {
		return this.inLayout;
	}

	void setInLayout(boolean inLayout) {
		this.inLayout = inLayout;
	}

	/**
	 * A fifth of getMaxWidth rounded up, at least 3, plus 5 for chart type 77: 20 gives 4, or 9
	 * for type 77.
	 */
	int getPadding() {
		int padding = 0;

		if (this.getLargestBounds() != null) {
			int value = MathUtils.ceiling((double) (this.getMaxWidth() * 0.2F));

			if (value < 3) {
				value = 3;
			}

			if (this.getContent().getChartModel().getChartType() == 77) {
				value += 5;
			}

			padding = value;
		}

		return padding;
	}

	int getDefaultSpacing() {
		return this.getContent().getChartModel().getChartType() == 77 ? 12 : 7;
	}

	/**
	 * Same rule as getPadding with a floor of 2 and no chart-type increase.
	 */
	int getMinPadding() {
		int padding = 0;

		if (this.getLargestBounds() != null) {
			int value = MathUtils.ceiling((double) (this.getMaxWidth() * 0.2F));

			if (value < 2) {
				value = 2;
			}

			padding = value;
		}

		return padding;
	}

	/**
	 * Sizes up to 8 map to fixed levels; larger ones take 0.465 of the rounded measured text
	 * height, rounded up, so 20 gives 10. The early return of 3 skips the type 77 increase.
	 */
	int getRowLevel() {
		int unusedLevel = 0;
		float unusedScale = 0.0F;
		Border2 bounds = this.getLargestBounds();
		float size = bounds.getSize();
		int level;

		if (size <= 1.0F) {
			level = 1;
		} else if (size <= 3.0F) {
			level = 2;
		} else if (size <= 4.0F) {
			level = 3;
		} else if (size <= 6.0F) {
			level = 4;
		} else if (size <= 7.0F) {
			level = 5;
		} else if (size <= 8.0F) {
			level = 6;
		} else {
			float factor = 0.465F;

			if (bounds != null) {
				float height = (float) MathUtils
						.round((double) this.getContent().getChartModel().getRenderContext().getTextMeasurer().measureHeight(bounds));

				level = MathUtils.ceiling((double) (height * factor));
				if (level < 3) {
					return 3;
				}
			} else {
				return 0;
			}
		}

		if (this.getContent().getChartModel().getChartType() == 77) {
			level += 2;
		}

		return level;
	}

	int getDefaultHeight() {
		return this.hasTextContent() ? 36 : 27;
	}

	SizeF2 getDefaultSize() {
		return new SizeF2(this.getDefaultHeight(), this.getMaxWidth());
	}

	/**
	 * Returns the largest rounded measured text height among the shapes' base formats, never below
	 * the label's minimum height, which is the result when there are no shapes.
	 */
	float getMaxWidth() {
		int maxHeight = 0;
		Iterator iterator = this.shapes.iterator();

		while (iterator.hasNext()) {
			ElementFormat format = (ElementFormat) iterator.next();
			int height = MathUtils.round((double) this.getContent().getChartModel().getRenderContext().getTextMeasurer()
					.measureHeight(format.getBaseFormat()));

			if (height > maxHeight) {
				maxHeight = height;
			}
		}

		float minimum = this.content.getMinimumHeight();

		return (float) maxHeight > minimum ? (float) maxHeight : minimum;
	}

	/**
	 * Starts from the label's border and switches only on a strictly larger size, so ties keep the
	 * earlier candidate.
	 */
	Border2 getLargestBounds() {
		Border2 largest = this.content.getBorder();
		Iterator iterator = this.shapes.iterator();

		while (iterator.hasNext()) {
			Border2 bounds = ((ElementFormat) iterator.next()).getBaseFormat();

			if (bounds.getSize() > largest.getSize()) {
				largest = bounds;
			}
		}

		return largest;
	}

	/**
	 * A quarter of getMaxWidth, at least 2, negated: 12 gives -3, 6 gives -2.
	 */
	float getOffsetX() {
		if (this.getLargestBounds() != null) {
			float offset = this.getMaxWidth() * 0.25F;

			if (offset < 2.0F) {
				offset = 2.0F;
			}

			return -offset;
		} else {
			return 0.0F;
		}
	}

	/**
	 * The factor is 0 up to size 6, else 0.01 plus 0.02 per unit; the offset is capped at 10 and
	 * zero without a label value. Size 10 and max width 20 give -4.2.
	 */
	float getOffsetY() {
		float unusedOffset = 0.0F;
		float factor;

		if (this.getLargestBounds().getSize() <= 6.0F) {
			factor = 0.0F;
		} else {
			factor = 0.01F + this.getLargestBounds().getSize() * 0.02F;
		}

		if (this.content.getValue() != null) {
			float offset = this.getMaxWidth() * factor;

			if (offset > 10.0F) {
				offset = 10.0F;
			}

			return -offset;
		} else {
			return 0.0F;
		}
	}

	int getLayoutPass() {
		return this.layoutPass;
	}

	void setLayoutPass(int layoutPass) {
		this.layoutPass = layoutPass;
	}

	/**
	 * Source type 1 shapes count through their visible border view's text, others through their
	 * shadow's text; hidden shapes and text format type 6 never count.
	 */
	boolean hasTextContent() {
		Iterator iterator = this.getShapes().iterator();

		while (iterator.hasNext()) {
			ElementFormat format = (ElementFormat) iterator.next();

			if (format.getSourceType() == 1) {
				ChartView view = format.getBorder();
				if (view != null && !format.isHidden() && view.isTextVisible()
						&& view.getTextFormat().getProperties().getType() != 6) {
					return true;
				}
			} else {
				ShadowFormat shadow = format.getShadow();
				if (shadow != null && !format.isHidden()
						&& shadow.getTextFormat().getProperties().getType() != 6) {
					return true;
				}
			}
		}

		return false;
	}

	void reset() throws Exception {
		this.getContent().resetLayout();
		this.getShapes().finishAll();
	}

	/**
	 * Passing false only marks the object disposed, leaving children alone.
	 */
	@Override
	protected void finalize() throws Exception {
		this.release(false);
	}

	@Override
	public void dispose() {
		this.release(true);
		GcUtils.suppressFinalize(this);
	}

	/**
	 * The disposed flag turns every call after the first into a no-op.
	 */
	protected void release(boolean disposing) {
		if (!this.disposed) {
			if (disposing) {
				if (this.content != null) {
					this.content.dispose();
				}

				if (this.shapes != null) {
					Iterator shapeIterator = this.shapes.iterator();

					while (shapeIterator.hasNext()) {
						ElementFormat format = (ElementFormat) shapeIterator.next();
						format.dispose();
					}
				}

				if (this.groupShapes != null) {
					Iterator groupIterator = this.groupShapes.iterator();

					while (groupIterator.hasNext()) {
						ElementFormat format = (ElementFormat) groupIterator.next();
						format.dispose();
					}
				}
			}

			this.disposed = true;
		}

	}
}
