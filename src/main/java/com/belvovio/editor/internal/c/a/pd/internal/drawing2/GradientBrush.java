/*
 * Holds the geometry and colors of a linear gradient brush. Each of the three constructors passes
 * BrushType.LinearGradient to PathSegments and fills a different subset of fields, leaving the
 * rest at their defaults. Colors are checked for null, and the transform is copied into the
 * brush's own rectangle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

public class GradientBrush extends PathSegments {
		/**
		 * Its own clone, not the shared EMPTY constant, because setTransform copies into this
		 * object.
		 */
		private Rectangle2 transform = Rectangle2.EMPTY.clone();
		private DrawingColor startColor;
		private DrawingColor endColor;
		private boolean scaled;
		private double angle;
		private PointF2 startPoint = PointF2.getEmpty();
		private PointF2 endPoint = PointF2.getEmpty();

		public GradientBrush(Rectangle2 transform, DrawingColor startColor, DrawingColor endColor) {
			super(BrushType.LinearGradient);
			setTransform(transform.clone());
			setStartColor(startColor);
			setEndColor(endColor);
		}

		public GradientBrush(Rectangle2 transform, double angle, boolean scaled) {
			// Colors start as Argb00000000, which passes the null checks; angle and scaled are set
			// after the delegated constructor returns.
			this(transform.clone(), DrawingColor.Argb00000000, DrawingColor.Argb00000000);
			this.angle = angle;
			this.scaled = scaled;
		}

		/**
		 * Transform stays empty, and angle and scaled keep their defaults of 0.0 and false.
		 */
		public GradientBrush(PointF2 startPoint, PointF2 endPoint, DrawingColor startColor, DrawingColor endColor) {
			super(BrushType.LinearGradient);
			setStartColor(startColor);
			setEndColor(endColor);
			startPoint.copyTo(this.startPoint);
			endPoint.copyTo(this.endPoint);
		}

		/**
		 * Returns the brush's own rectangle, not a copy.
		 */
		public Rectangle2 getTransform() {
			return this.transform;
		}

		public void setTransform(Rectangle2 value) {
			value.copyTo(this.transform);
		}

		public DrawingColor getStartColor() {
			return this.startColor;
		}

		public void setStartColor(DrawingColor value) {
			// Every constructor calls this, so startColor is non-null once construction finishes.
			if (value == null) {
				throw new ArgumentNullException2("value");
			}
			this.startColor = value;
		}

		public DrawingColor getEndColor() {
			return this.endColor;
		}

		public void setEndColor(DrawingColor value) {
			if (value == null) {
				throw new ArgumentNullException2("value");
			}
			this.endColor = value;
		}

		public boolean isScaled() {
			return this.scaled;
		}

		public void setScaled(boolean value) {
			this.scaled = value;
		}

		public double getAngle() {
			return this.angle;
		}

		public void setAngle(double value) {
			this.angle = value;
		}

		/**
		 * Returns the field itself. It stays empty unless the point-based constructor filled it,
		 * since no setter exists.
		 */
		public PointF2 getStartPoint() {
			return this.startPoint;
		}

		public PointF2 getEndPoint() {
			return this.endPoint;
		}
	}
