/*
 * Wraps a LineStyleState and forwards each getter and setter to it. After each write, a setter
 * passes a fixed message string to notifyChange, so listeners are told once the new value is
 * stored. A second, typed reference to the wrapped state is re-read in onStateChanged after save
 * or restore, so later calls reach the state the wrapper now points at. deepClone clones the
 * wrapped state and wraps it in a new NotifyingGraphicsState.
 */
package com.belvovio.editor.internal.c.a.pd.internal.image;

import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.LineStyleState;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.BlendMode;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.PathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.StrokeColor;

public final class NotifyingGraphicsState extends GraphicsStateWrapper implements LineStyleState
{
	/**
	 * Same object as the base class's wrapped field, held as LineStyleState; it stays in step only
	 * through onStateChanged.
	 */
	private LineStyleState wrapped;

	/**
	 * Builds a DefaultLineStyleState at the given level and wraps it.
	 */
	public NotifyingGraphicsState(int level)
	{
		this(new DefaultLineStyleState(level));
	}

	public NotifyingGraphicsState(LineStyleState state)
	{
		super(state);
		// The base constructor has already rejected null, so this typed copy is non-null.
		wrapped = state;
	}

	@Override
	public final boolean isStrokeAdjusted()
	{
		return wrapped.isStrokeAdjusted();
	}

	@Override
	public final void setStrokeAdjusted(boolean value)
	{
		// The write comes before the notification, so a listener that reads the state sees the new
		// value.
		wrapped.setStrokeAdjusted(value);
		// Listeners receive this literal string, not the setter name, so code that matches on
		// messages must use the strings written in these setters.
		notifyChange("InsideXForm");
	}

	@Override
	public Matrix2 getColorSpace()
	{
		return wrapped.getColorSpace();
	}

	@Override
	public int getLineCap()
	{
		// Getters forward on every call and cache nothing, so they always reflect the currently
		// wrapped state.
		return wrapped.getLineCap();
	}

	@Override
	public void setLineCap(int value)
	{
		wrapped.setLineCap(value);
		notifyChange("RenderingIntent");
	}

	@Override
	public int getLineJoin()
	{
		return wrapped.getLineJoin();
	}

	@Override
	public void setLineJoin(int value)
	{
		wrapped.setLineJoin(value);
		notifyChange("BlendMode");
	}

	@Override
	public double getMiterLimit()
	{
		return wrapped.getMiterLimit();
	}

	@Override
	public void setMiterLimit(double value)
	{
		wrapped.setMiterLimit(value);
		notifyChange("Flatness");
	}

	@Override
	public int getDashCount()
	{
		return wrapped.getDashCount();
	}

	@Override
	public void setDashCount(int value)
	{
		wrapped.setDashCount(value);
		notifyChange("LineCap");
	}

	@Override
	public int getRenderIntent()
	{
		return wrapped.getRenderIntent();
	}

	@Override
	public void setRenderIntent(int value)
	{
		wrapped.setRenderIntent(value);
		notifyChange("LineJoin");
	}

	@Override
	public float[] getDashArray()
	{
		return wrapped.getDashArray();
	}

	@Override
	public void setDashArray(float[] value)
	{
		wrapped.setDashArray(value);
		// Only the array reference is forwarded; changing its elements later sends no
		// notification.
		notifyChange("LineDashPattern");
	}

	@Override
	public float getLineWidth()
	{
		return wrapped.getLineWidth();
	}

	@Override
	public void setLineWidth(float value)
	{
		wrapped.setLineWidth(value);
		notifyChange("MitterLimit");
	}

	@Override
	public float getFlatness()
	{
		return wrapped.getFlatness();
	}

	@Override
	public void setFlatness(float value)
	{
		wrapped.setFlatness(value);
		notifyChange("LineWidth");
	}

	@Override
	public float getSmoothness()
	{
		return wrapped.getSmoothness();
	}

	@Override
	public void setSmoothness(float value)
	{
		wrapped.setSmoothness(value);
		notifyChange("StrokingAlpha");
	}

	@Override
	public float getAlpha()
	{
		return wrapped.getAlpha();
	}

	@Override
	public void setAlpha(float value)
	{
		wrapped.setAlpha(value);
		notifyChange("NonStrokingAlpha");
	}

	@Override
	public final float getStrokeAlpha()
	{
		return wrapped.getStrokeAlpha();
	}

	@Override
	public final void setStrokeAlpha(float value)
	{
		wrapped.setStrokeAlpha(value);
		notifyChange("GroupStrokingAlpha");
	}

	@Override
	public final float getFillAlpha()
	{
		return wrapped.getFillAlpha();
	}

	@Override
	public final void setFillAlpha(float value)
	{
		wrapped.setFillAlpha(value);
		notifyChange("GroupNonStrokingAlpha");
	}

	@Override
	public BlendMode getBlendMode()
	{
		return wrapped.getBlendMode();
	}

	@Override
	public PathBuilder getSoftMask()
	{
		return wrapped.getSoftMask();
	}

	@Override
	public void setSoftMask(PathBuilder value)
	{
		wrapped.setSoftMask(value);
		notifyChange("TextClippingPath");
	}

	@Override
	public Color2 getFontSettings()
	{
		return wrapped.getFontSettings();
	}

	@Override
	public void setFontSettings(Color2 value)
	{
		wrapped.setFontSettings(value);
		notifyChange("StrokingColor");
	}

	@Override
	public Color2 getPattern()
	{
		return wrapped.getPattern();
	}

	@Override
	public void setPattern(Color2 value)
	{
		wrapped.setPattern(value);
		notifyChange("NonstrokingColor");
	}

	@Override
	public BitReader getTextState()
	{
		return wrapped.getTextState();
	}

	@Override
	public void setTextState(BitReader value)
	{
		wrapped.setTextState(value);
		notifyChange("StrokingColorSpace");
	}

	@Override
	public BitReader getLineStyle()
	{
		return wrapped.getLineStyle();
	}

	@Override
	public void setLineStyle(BitReader value)
	{
		wrapped.setLineStyle(value);
		notifyChange("NonstrokingColorSpace");
	}

	@Override
	public StrokeColor getStrokeColor()
	{
		return wrapped.getStrokeColor();
	}

	@Override
	public void setStrokeColor(StrokeColor value)
	{
		wrapped.setStrokeColor(value);
		notifyChange("SMask");
	}

	@Override
	public void resetGraphicsParams()
	{
		// The only mutator that sends no notification, so listeners are not told about a reset.
		wrapped.resetGraphicsParams();
	}

	@Override
	public Object deepClone()
	{
		// The wrapped clone must be a LineStyleState. The new wrapper gets its own empty listener
		// list, so listeners are not carried over.
		LineStyleState wrappedCopy = (LineStyleState) getWrapped().deepClone();
		return new NotifyingGraphicsState(wrappedCopy);
	}

	@Override
	void onStateChanged()
	{
		// Reads the reference that save or restore just installed; if that state is not a
		// LineStyleState, the cast throws ClassCastException.
		wrapped = (LineStyleState) getWrapped();
	}
}
