/*
 * A drawing pen that holds a brush, a width, dash, cap and join settings, a miter limit and its
 * own transform matrix, and serves as a java.awt.Stroke. Setters first call checkModifiable and
 * check the integer codes, so a pen whose modifiable flag is false rejects changes. Each stroke
 * request goes through createStrokeInternal, which turns the dash style into a pattern scaled by
 * the pen width and passes it, with the pen and device transforms, to StrokeFactory. The
 * constructor and getBrush copy brushes. deepClone gives the copy its own transform and marks it
 * modifiable again.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.ArrowHead;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PatternPaint;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PatternStyle;
import com.belvovio.editor.internal.c.a.pd.internal.componentmodel.InvalidEnumArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ValueHolder;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.MatrixHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable2;
import com.belvovio.editor.internal.dotnet.System.NullReferenceException2;
import com.belvovio.editor.internal.dotnet.System.OutOfMemoryException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public final class Pen2 implements Disposable, ICloneable2, Stroke, Cloneable {
	/**
	 * Preset dash and gap lengths in units of pen width; createStrokeInternal multiplies each by
	 * the width, so a dash pen of width 2 gets {6, 2}.
	 */
	static float[] dotPattern = { 1.0F, 1.0F };

	static float[] dashPattern = { 3.0F, 1.0F };

	static float[] dashDotPattern = { 3.0F, 1.0F, 1.0F, 1.0F };

	static float[] dashDotDotPattern = { 3.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F };

	/**
	 * Starts empty; setCompoundArray replaces it only with a validated copy.
	 */
	private float[] compoundArray = new float[0];

	/**
	 * Checked by checkModifiable and the custom cap setters; deepClone sets it back to true on
	 * copies.
	 */
	boolean modifiable = true;

	private BasePaint brush;

	private int dashStyle;

	private int dashCap;

	private int startCap;

	private int endCap;

	ArrowHead customStartCap;

	ArrowHead customEndCap;

	private int lineJoin;

	private int alignment;

	private Matrix2 transform;

	private float width;

	private float dashOffset;

	/**
	 * Null until a dash style or pattern is set, so on a new pen getDashPattern throws.
	 */
	private ValueHolder<float[]> dashPatternData;

	/**
	 * Kept at 1 or more by setMiterLimit.
	 */
	private float miterLimit;

	private boolean disposed = false;

	public Pen2(BasePaint brush) {
		this(brush, 1.0F);
	}

	public Pen2(Color2 color) {
		this(color.copy(), 1.0F);
	}

	public Pen2(Color2 color, float width) {
		this(new PositionedTextOptions(color.copy()), width);
	}

	public Pen2(BasePaint brush, float width) {
		if (brush == null) {
			throw new ArgumentNullException2("Value of 'brush' cannot be null");
		} else {
			// Stores the result of cloneBrush, not the caller's object.
			this.brush = cloneBrush(brush);
			this.width = width;
			this.dashStyle = 0;
			this.startCap = 0;
			this.dashCap = 0;
			this.endCap = 0;
			this.alignment = 0;
			this.lineJoin = 0;
			this.miterLimit = 10.0F;
			this.transform = new Matrix2();
		}
	}

	/**
	 * Maps a dash style code to its base pattern; solid (0) and custom (5) give empty arrays, and
	 * any other code outside 0 to 4 throws.
	 */
	private static float[] presetDashPattern(int style) {
		switch (style) {
		case 0:
			return new float[0];
		case 1:
			return dashPattern;
		case 2:
			return dotPattern;
		case 3:
			return dashDotPattern;
		case 4:
			return dashDotDotPattern;
		case 5:
			return new float[0];
		default:
			throw new RuntimeException();
		}
	}

	/**
	 * Wraps the shared static arrays themselves, not copies; getDashPattern clones on read so
	 * callers cannot change the presets through it.
	 */
	private void applyDashStyle(int style) {
		switch (style) {
		case 0:
			this.dashPatternData = new ValueHolder<>(new float[0]);
			break;
		case 1:
			this.dashPatternData = new ValueHolder<>(dashPattern);
			break;
		case 2:
			this.dashPatternData = new ValueHolder<>(dotPattern);
			break;
		case 3:
			this.dashPatternData = new ValueHolder<>(dashDotPattern);
			break;
		case 4:
			this.dashPatternData = new ValueHolder<>(dashDotDotPattern);
			break;
		case 5:
			// custom style keeps the current pattern
			break;
		default:
			throw new RuntimeException();
		}

		// Recorded after the switch, so an unknown code throws before the style changes.
		this.dashStyle = style;
	}

	public int getAlignment() {
		return this.alignment;
	}

	public void setAlignment(int alignment) {
		this.checkModifiable();
		// Accepts codes 0 to 4; the modifiable check runs first and the disposed check runs only
		// for a code in range.
		if (alignment >= 0 && alignment <= 4) {
			if (this.disposed) {
				throw new ArgumentException2("Pen is already disposed");
			} else {
				this.alignment = alignment;
			}
		} else {
			throw new InvalidEnumArgumentException2("alignment value");
		}
	}

	public BasePaint getBrush() {
		// Returns a new deep copy on each call; getPenType may make up to four of them.
		return (BasePaint) this.brush.deepClone();
	}

	public void setBrush(BasePaint brush) {
		this.checkModifiable();
		if (brush == null) {
			throw new ArgumentNullException2("brush");
		} else {
			this.brush = brush;
		}
	}

	/**
	 * Solid brushes are copied through copyBrush and PatternStyle brushes through their own
	 * deepClone; any other brush uses its deepClone.
	 */
	private static BasePaint cloneBrush(BasePaint b) {
		if (b instanceof PositionedTextOptions) {
			return ((PositionedTextOptions) b).copyBrush();
		} else {
			return (BasePaint) (b instanceof PatternStyle ? (BasePaint) ((PatternStyle) b).deepClone()
					: (BasePaint) b.deepClone());
		}
	}

	/**
	 * A solid brush gives its color, a PatternStyle brush its foreground, and any other brush the
	 * empty color.
	 */
	private static Color2 brushColor(BasePaint b) {
		if (b instanceof PositionedTextOptions) {
			return ((PositionedTextOptions) b).getColor();
		} else {
			return b instanceof PatternStyle ? ((PatternStyle) b).getForeground() : Color2.getEmpty();
		}
	}

	public Color2 getColor() {
		return brushColor(this.brush);
	}

	public void setColor(Color2 color) {
		this.checkModifiable();
		// Replaces any brush kind with a solid brush, so a gradient or texture is dropped.
		this.brush = new PositionedTextOptions(color.copy());
	}

	public float[] getCompoundArray() {
		return this.compoundArray;
	}

	/**
	 * Accepts a non-empty array of even length whose values rise from 0 to 1; {0, 0.3, 0.7, 1} is
	 * stored, while {0.2} (odd) and {0.5, 0.2} (falling) throw.
	 */
	public void setCompoundArray(float[] positions) {
		if (positions == null) {
			throw new NullReferenceException2();
		} else if (positions.length != 0 && positions.length % 2 != 1) {
			float previous = 0.0F;
			float[] values = positions;
			int count = positions.length;

			// positions must be ascending and within [0, 1]
			for (int index = 0; index < count; ++index) {
				float value = values[index];
				// previous starts at 0, so a negative first entry is rejected; equal neighbours
				// pass.
				if (value < previous || value > 1.0F) {
					throw new ArgumentException2();
				}

				previous = value;
			}

			this.compoundArray = new float[positions.length];
			Array2.copyElements(Array2.wrap(positions), 0, Array2.wrap(this.compoundArray), 0, positions.length);
		} else {
			throw new ArgumentException2();
		}
	}

	private ArrowHead cloneCustomStartCap() {
		return this.customStartCap != null ? (ArrowHead) this.customStartCap.deepClone() : null;
	}

	private ArrowHead cloneCustomEndCap() {
		return this.customEndCap != null ? (ArrowHead) this.customEndCap.deepClone() : null;
	}

	/**
	 * Throws when no custom end cap is set, while getCustomCaps returns null for the same case.
	 */
	public ArrowHead getCustomEndCap() {
		if (this.customEndCap == null) {
			throw new ArgumentException2("customEndCap member is null");
		} else {
			return this.cloneCustomEndCap();
		}
	}

	public void setCustomEndCap(ArrowHead cap) {
		if (cap == null) {
			throw new ArgumentException2("Parameter \'value\' cannot be null");
		} else if (!this.modifiable) {
			throw new ArgumentException2("Pen object is immutable");
		} else {
			// setEndCap(255) clears customEndCap, so the clone must be assigned after it; the
			// reverse order would lose the new cap.
			this.setEndCap(255);
			this.customEndCap = (ArrowHead) cap.deepClone();
		}
	}

	public ArrowHead getCustomStartCap() {
		if (this.customStartCap == null) {
			throw new ArgumentException2("customStartCap member is null");
		} else {
			return this.cloneCustomStartCap();
		}
	}

	public void setCustomStartCap(ArrowHead cap) {
		if (cap == null) {
			throw new ArgumentException2("Parameter \'value\' cannot be null");
		} else if (!this.modifiable) {
			throw new ArgumentException2("Pen object is immutable");
		} else {
			this.setStartCap(255);
			this.customStartCap = (ArrowHead) cap.deepClone();
		}
	}

	/**
	 * Returns the start cap, then the end cap, as copies, with null entries where no custom cap is
	 * set.
	 */
	public ArrowHead[] getCustomCaps() {
		return new ArrowHead[] { this.cloneCustomStartCap(), this.cloneCustomEndCap() };
	}

	public int getDashCap() {
		return this.dashCap;
	}

	public void setDashCap(int dashCap) {
		// Only codes 0, 2 and 3 are accepted; the code is checked before modifiability.
		if (dashCap != 0 && dashCap != 2 && dashCap != 3) {
			throw new InvalidEnumArgumentException2("DashCap value");
		} else {
			this.checkModifiable();
			this.dashCap = dashCap;
		}
	}

	public float getDashOffset() {
		return this.dashOffset;
	}

	public void setDashOffset(float dashOffset) {
		this.checkModifiable();
		this.dashOffset = dashOffset;
	}

	/**
	 * Returns a copy so the shared preset arrays cannot be altered through it.
	 */
	public float[] getDashPattern() {
		if (this.dashPatternData == null) {
			throw new OutOfMemoryException2("dashPattern");
		} else {
			return (float[]) this.dashPatternData.value.clone();
		}
	}

	/**
	 * Every entry must be above zero, so {2, 0} throws; a valid pattern switches the style to
	 * custom (5) and is stored as the caller's array.
	 */
	public void setDashPattern(float[] pattern) {
		this.checkModifiable();
		if (pattern != null && pattern.length != 0) {
			float[] values = pattern;
			int count = pattern.length;

			for (int index = 0; index < count; ++index) {
				float value = values[index];
				if (value <= 0.0F) {
					throw new ArgumentException2("Parameter is invalid");
				}
			}

			this.dashStyle = 5;
			this.dashPatternData = new ValueHolder<>(pattern);
		} else {
			throw new ArgumentException2("Argument \'value\' is invalid");
		}
	}

	public int getDashStyle() {
		return this.dashStyle;
	}

	public void setDashStyle(int style) {
		if (style >= 0 && style <= 5) {
			this.checkModifiable();
			this.applyDashStyle(style);
			// A custom style with no pattern gets {1}; createStrokeInternal treats a one-entry
			// pattern as a solid line.
			if (style == 5 && (this.dashPatternData == null || this.dashPatternData.value == null
					|| this.dashPatternData.value.length == 0)) {
				this.dashPatternData = new ValueHolder<>(new float[] { 1.0F });
			}

		} else {
			throw new InvalidEnumArgumentException2("DashStyle value");
		}
	}

	public int getStartCap() {
		return this.startCap;
	}

	/**
	 * Accepted codes are 0 to 3, 16 to 20, 240 and 255; setting any of them drops the custom start
	 * cap.
	 */
	public void setStartCap(int cap) {
		switch (cap) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 240:
		case 255:
			this.checkModifiable();
			this.customStartCap = null;
			this.startCap = cap;
			break;
		default:
			throw new InvalidEnumArgumentException2("StartCap value");
		}

	}

	public int getEndCap() {
		return this.endCap;
	}

	public void setEndCap(int cap) {
		switch (cap) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 240:
		case 255:
			this.checkModifiable();
			this.customEndCap = null;
			this.endCap = cap;
			break;
		default:
			throw new InvalidEnumArgumentException2("EndCap value");
		}

	}

	public int getLineJoin() {
		return this.lineJoin;
	}

	public void setLineJoin(int lineJoin) {
		if (lineJoin >= 0 && lineJoin <= 3) {
			this.checkModifiable();
			this.lineJoin = lineJoin;
		} else {
			throw new InvalidEnumArgumentException2("LineJoin");
		}
	}

	public float getMiterLimit() {
		return this.miterLimit;
	}

	public void setMiterLimit(float limit) {
		this.checkModifiable();
		// Values below 1 are raised to 1, so 0.5 is stored as 1.
		this.miterLimit = limit < 1.0F ? 1.0F : limit;
	}

	public int getPenType() {
		// BitmapPaint is tested first, so it wins over the later checks. The codes are 2
		// texture, 1 PatternStyle, 4 LinearGradientBrush2, 3 PatternPaint and 0 otherwise.
		if (this.getBrush() instanceof BitmapPaint) {
			return 2;
		} else if (this.getBrush() instanceof PatternStyle) {
			return 1;
		} else if (this.getBrush() instanceof LinearGradientBrush2) {
			return 4;
		} else {
			return this.getBrush() instanceof PatternPaint ? 3 : 0;
		}
	}

	public Matrix2 getTransform() {
		return this.transform.copy();
	}

	/**
	 * Copies the matrix into the pen's own instance instead of keeping the caller's object; a
	 * matrix that is not invertible is rejected.
	 */
	public void setTransform(Matrix2 matrix) {
		this.checkModifiable();
		if (matrix == null) {
			throw new ArgumentNullException2("Value of \'value\' cannot be null");
		} else if (!matrix.isInvertible()) {
			throw new ArgumentException2("Matrix \'value\' must be invertible");
		} else {
			matrix.copyTo(this.transform);
		}
	}

	public float getWidth() {
		return this.width;
	}

	/**
	 * Scales the preset patterns; a negative width gives 0, so every dash and gap length becomes
	 * zero.
	 */
	public float getNonNegativeWidth() {
		return this.width < 0.0F ? 0.0F : this.width;
	}

	public void setWidth(float width) {
		this.checkModifiable();
		this.width = width;
	}

	@Override
	public Object deepClone() {
		// cloneObject makes a shallow copy, so brush and custom caps stay shared with the source.
		Pen2 copy = (Pen2) this.cloneObject();
		if (copy.transform != null) {
			copy.transform = copy.transform.copy();
		}

		if (copy.dashPatternData != null && copy.dashPatternData.value != null) {
			copy.dashPatternData.value = (float[]) copy.dashPatternData.value.clone();
		}

		// Lets a pen that cannot be modified be cloned into one that can.
		copy.modifiable = true;
		return copy;
	}

	/**
	 * Resets custom caps (code 255) to the flat code 0; setEndCap and setStartCap succeed on the
	 * copy because deepClone made it modifiable.
	 */
	public Pen2 cloneWithoutCaps() {
		Pen2 copy = (Pen2) this.deepClone();
		if (copy.getEndCap() == 255 || copy.customEndCap != null) {
			copy.setEndCap(0);
			copy.customEndCap = null;
		}

		if (copy.getStartCap() == 255 || copy.customStartCap != null) {
			copy.setStartCap(0);
			copy.customStartCap = null;
		}

		return copy;
	}

	@Override
	public void dispose() {
		this.markDisposed(true);
	}

	/**
	 * With disposing true, a pen that cannot be modified throws; with false it is marked disposed
	 * and made modifiable.
	 */
	private void markDisposed(boolean disposing) {
		if (!this.modifiable && disposing) {
			throw new ArgumentException2("You may not change this Pen because it does not belong to you.");
		} else {
			this.disposed = true;
			if (!disposing) {
				this.modifiable = true;
			}

		}
	}

	public void multiplyTransform(Matrix2 matrix) {
		this.multiplyTransform(matrix, 0);
	}

	public void multiplyTransform(Matrix2 matrix, int order) {
		// Any non-zero order becomes 1, so Matrix2.multiply only ever sees 0 or 1.
		if (order != 0) {
			order = 1;
		}

		if (matrix == null) {
			throw new ArgumentNullException2("Value of \'matrix\' cannot be null");
		} else if (!matrix.isInvertible()) {
			throw new ArgumentException2("Parameter is not valid");
		} else {
			this.transform.multiply(matrix, order);
		}
	}

	public void resetTransform() {
		this.transform.reset();
	}

	public void rotateTransform(float angle) {
		this.transform.rotate(angle);
	}

	public void rotateTransform(float angle, int order) {
		this.transform.rotate(angle, order);
	}

	public void scaleTransform(float sx, float sy) {
		this.transform.scale(sx, sy);
	}

	public void scaleTransform(float sx, float sy, int order) {
		this.transform.scale(sx, sy, order);
	}

	public void translateTransform(float dx, float dy) {
		this.transform.translate(dx, dy);
	}

	public void translateTransform(float dx, float dy, int order) {
		this.transform.translate(dx, dy, order);
	}

	/**
	 * Assigns start and end codes directly, so unlike setStartCap and setEndCap it leaves custom
	 * caps in place; a dash cap other than 2 or 3 becomes 0.
	 */
	public void setLineCaps(int startCap, int endCap, int dashCap) {
		if (!this.modifiable) {
			throw new ArgumentException2("Pen is not modifiable");
		} else {
			this.startCap = startCap;
			this.endCap = endCap;
			if (dashCap != 2 && dashCap != 3) {
				this.setDashCap(0);
			} else {
				this.setDashCap(dashCap);
			}

		}
	}

	private void checkModifiable() {
		if (!this.modifiable) {
			throw new ArgumentException2("You may not change this Pen because it does not belong to you.");
		}
	}

	/**
	 * Works out |width² · det(pen) · det(device)|, since penDiagonal·D − penShear·D factors to the
	 * pen determinant times D; width 2, identity pen, device scale 3 gives 4 · 1 · 9 = 36.
	 */
	double computeScale(AffineTransform deviceTransform) {
		AffineTransform penTransform = this.transform.getTransform();
		double penScaleX = penTransform.getScaleX();
		double penShearY = penTransform.getShearY();
		double penShearX = penTransform.getShearX();
		double penScaleY = penTransform.getScaleY();
		double deviceScaleX = deviceTransform.getScaleX();
		double deviceShearY = deviceTransform.getShearY();
		double deviceShearX = deviceTransform.getShearX();
		double deviceScaleY = deviceTransform.getScaleY();
		double penDiagonal = penScaleX * penScaleY;
		double penShear = penShearY * penShearX;
		double deviceDeterminant = deviceScaleX * deviceScaleY - deviceShearY * deviceShearX;
		return Math.abs(this.getWidth() * this.getWidth()
				* (penDiagonal * deviceDeterminant - penShear * deviceDeterminant));
	}

	boolean isTransformIdentity() {
		return this.transform.isIdentity();
	}

	/**
	 * Each createStroke overload passes fixed flags to createStrokeInternal with simpleStroke
	 * false; only the canvas overload passes a canvas.
	 */
	Stroke createStroke(AffineTransform deviceTransform, int mode) {
		return this.createStrokeInternal((AffineTransform) null, deviceTransform, mode, false, false, false,
				(Canvas) null);
	}

	Stroke createStroke(AffineTransform deviceTransform, int mode, Canvas canvas) {
		return this.createStrokeInternal((AffineTransform) null, deviceTransform, mode, false, false, true, canvas);
	}

	Stroke createStroke(AffineTransform sourceTransform, AffineTransform deviceTransform, int mode,
			boolean adjustForWidth) {
		return this.createStrokeInternal(sourceTransform, deviceTransform, mode, adjustForWidth, false, true,
				(Canvas) null);
	}

	Stroke createStrokeFromTransform(AffineTransform sourceTransform, AffineTransform deviceTransform, int mode,
			boolean adjustForWidth) {
		return this.createStrokeInternal(sourceTransform, deviceTransform, mode, adjustForWidth, false, false,
				(Canvas) null);
	}

	/**
	 * Builds the dash pattern and offset, picks the pen transform, then hands all stroke settings
	 * to one of two StrokeFactory overloads.
	 */
	Stroke createStrokeInternal(AffineTransform sourceTransform, AffineTransform deviceTransform, int mode,
			boolean adjustForWidth, boolean simpleStroke, boolean withCanvas, Canvas canvas) {
		int effectiveDashCap = this.getDashCap();
		float[] pattern = null;
		float effectiveDashOffset = this.getDashOffset();
		switch (this.getDashStyle()) {
		case 0:
			// A solid line ignores the stored dash cap.
			effectiveDashCap = 0;
			break;
		case 1:
			pattern = new float[dashPattern.length];

			for (int index = 0; index < pattern.length; ++index) {
				pattern[index] = dashPattern[index] * this.getNonNegativeWidth();
			}
			break;
		case 2:
			pattern = new float[dotPattern.length];

			for (int index = 0; index < pattern.length; ++index) {
				pattern[index] = dotPattern[index] * this.getNonNegativeWidth();
			}
			break;
		case 3:
			pattern = new float[dashDotPattern.length];

			for (int index = 0; index < pattern.length; ++index) {
				pattern[index] = dashDotPattern[index] * this.getNonNegativeWidth();
			}
			break;
		case 4:
			pattern = new float[dashDotDotPattern.length];

			for (int index = 0; index < pattern.length; ++index) {
				pattern[index] = dashDotDotPattern[index] * this.getNonNegativeWidth();
			}
			break;
		case 5:
			// For a custom style with no pattern data, pattern stays null and the line is solid.
			if (this.dashPatternData != null) {
				if (this.dashPatternData.value.length == 1) {
					pattern = null;
				} else if (this.dashPatternData.value.length % 2 != 0) {
					pattern = new float[this.dashPatternData.value.length + 1];
				} else {
					pattern = new float[this.dashPatternData.value.length];
				}

				// Custom patterns and the offset scale by the width, but never by less than 1, so
				// a hairline pen keeps the raw lengths.
				float patternScale = this.getWidth() < 1.0 ? 1.0F : this.getWidth();
				effectiveDashOffset *= patternScale;
				if (pattern != null) {
					int sourceIndex = 0;

					for (int targetIndex = 0; sourceIndex < this.dashPatternData.value.length; ++targetIndex) {
						// With dash cap 2 each entry is raised to at least 1 before scaling; {0.5,
						// 2} at width 3 becomes {3, 6}.
						if (this.getDashCap() == 2) {
							pattern[targetIndex] = Math.max(1.0F, this.dashPatternData.value[sourceIndex])
									* patternScale;
						} else {
							pattern[targetIndex] = this.dashPatternData.value[sourceIndex] * patternScale;
						}

						++sourceIndex;
					}
				}
			}
		}

		int join = this.getLineJoin();
		AffineTransform penTransform = this.transform.getTransform();
		// With adjustForWidth the pen transform is replaced by computeScaledTransform of the
		// stored matrix.
		if (adjustForWidth) {
			penTransform = this.computeScaledTransform(this.transform).getTransform();
		}

		// A zero or negative width is stroked as width 1.
		float strokeWidth = this.getWidth() <= 0.0F ? 1.0F : this.getWidth();
		// The simple form omits the dash cap and canvas; only outlineShape requests it.
		return simpleStroke
				? StrokeFactory.createStroke(strokeWidth, this.getStartCap(), this.getEndCap(), join,
						this.getMiterLimit(), pattern, effectiveDashOffset, penTransform, deviceTransform, mode)
				: StrokeFactory.createStroke(strokeWidth, this.getStartCap(), this.getEndCap(), join,
						this.getMiterLimit(), pattern, effectiveDashOffset, effectiveDashCap, penTransform,
						deviceTransform, mode, canvas);
	}

	/**
	 * Scale factors come from MatrixHelper; one whose size is strictly between 0 and 1 becomes
	 * 1/(width·factor), so width 2 and factor 0.25 give 2. The new matrix takes scaleY as its
	 * first element and scaleX as its fourth, and keeps elements 1, 2, 4 and 5 from the input.
	 */
	public Matrix2 computeScaledTransform(Matrix2 matrix) {
		float[] scaleFactors = MatrixHelper.getScaleFactors(matrix);
		double scaleX = (double) scaleFactors[0];
		double scaleY = (double) scaleFactors[1];
		double absScaleX = Math.abs(scaleX);
		double absScaleY = Math.abs(scaleY);
		if (absScaleX < 1.0 && absScaleX > 0.0) {
			scaleX = 1.0 / ((double) this.getWidth() * scaleX);
		}

		if (absScaleY < 1.0 && absScaleY > 0.0) {
			scaleY = 1.0 / ((double) this.getWidth() * scaleY);
		}

		float[] elements = matrix.getMatrix();
		return new Matrix2((float) scaleY, elements[1], elements[2], (float) scaleX, elements[4], elements[5]);
	}

	@Override
	public Shape createStrokedShape(Shape shape) {
		return this.createStroke((AffineTransform) null, 0).createStrokedShape(shape);
	}

	/**
	 * Uses the simple StrokeFactory path with neither transform.
	 */
	public Shape outlineShape(Shape shape) {
		return this.createStrokeInternal((AffineTransform) null, (AffineTransform) null, 0, false, true, false,
				(Canvas) null).createStrokedShape(shape);
	}

	/**
	 * Object.clone works because the class implements Cloneable; the checked exception is wrapped
	 * so callers need not declare it.
	 */
	protected Object cloneObject() {
		try {
			return this.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
