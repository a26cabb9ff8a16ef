/*
 * A chart data-label node that holds a source value and reads it back as the ConnectorStart,
 * TimedStep or ThickLine type through TypeHelper.as. It lays out leader or arrow anchor points
 * from its label box or its own size, and measures the distance and angle from the
 * ConnectorStart's center to its own center. It also adjusts the inherited visibility code when
 * the owner hides the legend key, and it keeps a selection flag.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;

class ConnectorShapeNode extends DataLabelLayout3 {
	private final com.belvovio.editor.internal.presentation.RangedValue shapeSource;
	private boolean selected;

	/**
	 * Returns shapeSource viewed as a ConnectorStart. Both getEndpointDistance and
	 * getEndpointAngle dereference this result, so they need shapeSource to be that type.
	 */
	public final com.belvovio.editor.internal.presentation.ConnectorStart clearFlags() {
		return TypeHelper
				.as(this.shapeSource,
						com.belvovio.editor.internal.presentation.ConnectorStart.class);
	}

	public final com.belvovio.editor.internal.presentation.TimedStep hasLegendKey() {
		return TypeHelper
				.as(this.shapeSource,
						com.belvovio.editor.internal.presentation.TimedStep.class);
	}

	public final com.belvovio.editor.internal.presentation.ThickLine getConnectorEnd() {
		return TypeHelper.as(this.shapeSource, ThickLine.class);
	}

	public final com.belvovio.editor.internal.presentation.RangedValue getShapeSource() {
		return this.shapeSource;
	}

	@Override
	public int isEffectivelyVisible() {
		int n = super.isEffectivelyVisible();
		// When the owner's data label hides the legend key, base codes -1 and 1 are replaced by 6.
		// Every other code passes through unchanged.
		if (!this.getOwner().getDataLabel().isLegendKeyVisible()
				&& (n == -1 || n == 1)) {
			n = 6;
		}
		return n;
	}

	/**
	 * Returns 2 or 4 points. With sorted descendants and a non-empty label box, the points span
	 * the first text bound, and the last bound too when there are several. Otherwise two points
	 * span the full width, placed above the center by max(4, height/2). For example, height 6
	 * gives max(4, 3) = 4.
	 */
	public final PointF2[] buildArrowPoints() {
		float n = 4.0f;
		PointF2 location = this.getCenter().getLocation();
		if (this.getDescendantsSorted()) {
			RectangleF2[] bounds = this.getLabelBox().getBounds();
			if (bounds.length > 0) {
				PointF2[] array = (PointF2[]) ArrayHelper2
						.newArray(ArrayHelper2
								.getArrayType(TypeHelper
										.getTypeInfo(PointF2.class)),
								(bounds.length > 1) ? 4 : 2);
				float n2 = this.getLabelBox().getSpacing();
				// The first pair sits 4 units above the bottom of the first bound. Its half-width
				// adds 4 padding: a bound 20 wide gives (20 + 4) / 2 = 12, so the points are at x
				// ± 12.
				float n3 = this.getTop() + n2 + bounds[0].getHeight() - n;
				float n4 = (bounds[0].getWidth() + n) / 2.0f;
				array[0] = new PointF2(location.getX() - n4, n3);
				array[1] = new PointF2(location.getX() + n4, n3);
				if (bounds.length > 1) {
					float n5 = this.getTop() + this.getHeight() - n2 - n;
					// The bottom pair uses the last bound's width plus 2, not plus n, and sits n
					// above the node's bottom less the spacing.
					float n6 = (bounds[bounds.length - 1].getWidth() + 2.0f)
							/ 2.0f;
					array[2] = new PointF2(location.getX() - n6, n5);
					array[3] = new PointF2(location.getX() + n6, n5);
				}
				return array;
			}
		}
		float n7 = MathHelper.maxFloat(n, this.getHeight() / 2.0f);
		return new PointF2[] {
				new PointF2(location.getX() - this.getWidth() / 2.0f,
						location.getY() - n7),
				new PointF2(location.getX() + this.getWidth() / 2.0f, location
						.getY() - n7) };
	}

	/**
	 * The base class gets the data point view plus a DataLabelTextProvider built over that same
	 * view. selected starts out false.
	 */
	public ConnectorShapeNode(
			com.belvovio.editor.internal.presentation.RangedValue rangedValue,
			com.belvovio.editor.internal.presentation.ChartDataPointView chartDataPointView) {
		super(chartDataPointView,
				new com.belvovio.editor.internal.presentation.DataLabelTextProvider(
						chartDataPointView));
		this.shapeSource = rangedValue;
	}

	public final double getEndpointDistance() {
		PointF2 location = this.clearFlags().getCenter().getLocation();
		PointF2 location2 = this.getCenter().getLocation();
		// Euclidean distance between the two centers. For example, (0,0) and (3,4) give 5.
		return MathHelper.sqrt(MathHelper.pow(location.getX()
				- location2.getX(), 2.0)
				+ MathHelper.pow(location.getY() - location2.getY(), 2.0));
	}

	public final double getEndpointAngle() {
		PointF2 location = this.clearFlags().getCenter().getLocation();
		PointF2 location2 = this.getCenter().getLocation();
		// radians to degrees
		double atan2 = MathHelper.atan2(location2.getY() - location.getY(),
				location2.getX() - location.getX())
				* 57.29577951308232;
		// After scaling, atan2 lies in (-180, 180], so a single +360 maps negatives into [0, 360).
		// For example, dx 0 and dy -1 give -90, which becomes 270.
		if (atan2 < 0.0) {
			atan2 += 360.0;
		}
		if (atan2 < 0.0) {
			atan2 += 360.0;
		}
		return atan2;
	}

	public final boolean isSelected() {
		return this.selected;
	}

	public final void setSelected(boolean connectorShapeNodeisSelected) {
		this.selected = connectorShapeNodeisSelected;
	}
}
