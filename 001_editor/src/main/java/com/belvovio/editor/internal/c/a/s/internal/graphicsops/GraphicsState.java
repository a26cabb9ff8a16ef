package com.belvovio.editor.internal.c.a.s.internal.graphicsops;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.color2.EntryArray;
import com.belvovio.editor.internal.c.a.s.internal.font3.LongPoint;
import com.belvovio.editor.internal.c.a.s.internal.font3.TextMetric;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;

/**
 * Mutable holder with no validation. Setters store whatever is passed, including null, and keep
 * the caller's reference. Numeric fields start at 0. Reference fields without an initializer start
 * null.
 */
public final class GraphicsState
{
	/**
	 * textState and the other settable reference fields stay null until assigned, so readers must
	 * handle null.
	 */
	private GraphicsPath2 textState;

	public final GraphicsPath2 getTextState()
	{
		return textState;
	}

	public final void setTextState(GraphicsPath2 value)
	{
		textState = value;
	}

	private long strokeOpacity;

	public final long getStrokeOpacity()
	{
		return strokeOpacity;
	}

	public final void setStrokeOpacity(long value)
	{
		strokeOpacity = value;
	}

	private long strokeAlpha;

	public final long getStrokeAlpha()
	{
		return strokeAlpha;
	}

	public final void setStrokeAlpha(long value)
	{
		strokeAlpha = value;
	}

	private long depth;

	public final long getDepth()
	{
		return depth;
	}

	public final void setDepth(long value)
	{
		depth = value;
	}

	private long baseline;

	public final long getBaseline()
	{
		return baseline;
	}

	public final void setBaseline(long value)
	{
		baseline = value;
	}

	private long fillAlpha;

	public final long getFillAlpha()
	{
		return fillAlpha;
	}

	public final void setFillAlpha(long value)
	{
		fillAlpha = value;
	}

	private Pen2 clipState;

	public final Pen2 getClipState()
	{
		return clipState;
	}

	public final void setClipState(Pen2 value)
	{
		clipState = value;
	}

	private TransformablePaint filter;

	public final TransformablePaint getFilter()
	{
		return filter;
	}

	public final void setFilter(TransformablePaint value)
	{
		filter = value;
	}

	private EditorFont font;

	public final EditorFont getFont()
	{
		return font;
	}

	public final void setFont(EditorFont value)
	{
		font = value;
	}

	private EntryArray resources;

	public final EntryArray getResources()
	{
		return resources;
	}

	public final void setResources(EntryArray value)
	{
		resources = value;
	}

	/**
	 * userData accepts any object, so readers must cast what they get back.
	 */
	private Object userData;

	public final Object getUserData()
	{
		return userData;
	}

	public final void setUserData(Object value)
	{
		userData = value;
	}

	private ClipRegion pathState;

	public final ClipRegion getPathState()
	{
		return pathState;
	}

	public final void setPathState(ClipRegion value)
	{
		pathState = value;
	}

	/**
	 * fillState is created here and has no getter or setter, so it is never null. Outside code can
	 * read it only through copyFillStateTo.
	 */
	private Rectangle2 fillState = new Rectangle2();

	/**
	 * The caller supplies and owns obj. A null obj throws NullPointerException.
	 */
	public final void copyFillStateTo(Rectangle2 obj)
	{
		obj.copyFrom(fillState);
	}

	private ClipRegion clipMask;

	public final ClipRegion getClipMask()
	{
		return clipMask;
	}

	public final void setClipMask(ClipRegion value)
	{
		clipMask = value;
	}

	private Matrix2 imageState;

	public final Matrix2 getImageState()
	{
		return imageState;
	}

	public final void setImageState(Matrix2 value)
	{
		imageState = value;
	}

	/**
	 * Like the other fields created here, matrixState is never null and has no setter. The getter
	 * hands out this live instance, so changes made through it alter this state.
	 */
	private Color2 matrixState = new Color2();

	public final Color2 getMatrixState()
	{
		return matrixState;
	}

	/**
	 * obj must be non-null. It is filled through obj.copyFrom rather than replaced, so the caller
	 * keeps its own instance.
	 */
	public final void copyMatrixStateTo(Color2 obj)
	{
		obj.copyFrom(matrixState);
	}

	private Color2 textMatrix = new Color2();

	public final Color2 getTextMatrix()
	{
		return textMatrix;
	}

	public final void copyTextMatrixTo(Color2 obj)
	{
		obj.copyFrom(textMatrix);
	}

	/**
	 * graphicsStack and clipStack are created once and never reassigned. Callers can change them
	 * only through the returned instance, since there is no setter.
	 */
	private Vector2 graphicsStack = new Vector2();

	public final Vector2 getGraphicsStack()
	{
		return graphicsStack;
	}

	public final void copyGraphicsStackTo(Vector2 obj)
	{
		obj.copyFrom(graphicsStack);
	}

	/**
	 * lineWidth, dashPhase, renderMode and wordSpacing are int, while most numeric fields here are
	 * long. All values are stored as given, with no range check.
	 */
	private int lineWidth;

	public final int getLineWidth()
	{
		return lineWidth;
	}

	public final void setLineWidth(int value)
	{
		lineWidth = value;
	}

	private int dashPhase;

	public final int getDashPhase()
	{
		return dashPhase;
	}

	public final void setDashPhase(int value)
	{
		dashPhase = value;
	}

	private long streamOffset;

	public final long getStreamOffset()
	{
		return streamOffset;
	}

	public final void setStreamOffset(long value)
	{
		streamOffset = value;
	}

	private long bufferLength;

	public final long getBufferLength()
	{
		return bufferLength;
	}

	public final void setBufferLength(long value)
	{
		bufferLength = value;
	}

	private float miterLimit;

	public final float getMiterLimit()
	{
		return miterLimit;
	}

	public final void setMiterLimit(float value)
	{
		miterLimit = value;
	}

	private long charSpacing;

	public final long getCharSpacing()
	{
		return charSpacing;
	}

	public final void setCharSpacing(long value)
	{
		charSpacing = value;
	}

	private int renderMode;

	public final int getRenderMode()
	{
		return renderMode;
	}

	public final void setRenderMode(int value)
	{
		renderMode = value;
	}

	private int wordSpacing;

	public final int getWordSpacing()
	{
		return wordSpacing;
	}

	public final void setWordSpacing(int value)
	{
		wordSpacing = value;
	}

	private Rectangle2 fontState = new Rectangle2();

	public final Rectangle2 getFontState()
	{
		return fontState;
	}

	public final void copyFontStateTo(Rectangle2 obj)
	{
		obj.copyFrom(fontState);
	}

	private Rectangle2 strokeStyle = new Rectangle2();

	public final Rectangle2 getStrokeStyle()
	{
		return strokeStyle;
	}

	public final void copyStrokeStyleTo(Rectangle2 obj)
	{
		obj.copyFrom(strokeStyle);
	}

	private long flatness;

	public final long getFlatness()
	{
		return flatness;
	}

	public final void setFlatness(long value)
	{
		flatness = value;
	}

	private long lineJoin;

	public final long getLineJoin()
	{
		return lineJoin;
	}

	public final void setLineJoin(long value)
	{
		lineJoin = value;
	}

	private long dashOffset;

	public final long getDashOffset()
	{
		return dashOffset;
	}

	public final void setDashOffset(long value)
	{
		dashOffset = value;
	}

	private long textLeading;

	public final long getTextLeading()
	{
		return textLeading;
	}

	public final void setTextLeading(long value)
	{
		textLeading = value;
	}

	private Vector2 clipStack = new Vector2();

	public final Vector2 getClipStack()
	{
		return clipStack;
	}

	public final void copyClipStackTo(Vector2 obj)
	{
		obj.copyFrom(clipStack);
	}

	private TextMetric blendMode;

	public final TextMetric getBlendMode()
	{
		return blendMode;
	}

	public final void setBlendMode(TextMetric value)
	{
		blendMode = value;
	}

	private long alpha;

	public final long getAlpha()
	{
		return alpha;
	}

	public final void setAlpha(long value)
	{
		alpha = value;
	}

	private LongPoint softMask;

	public final LongPoint getSoftMask()
	{
		return softMask;
	}

	public final void setSoftMask(LongPoint value)
	{
		softMask = value;
	}

	private ObjectTable pageContent;

	public final ObjectTable getPageContent()
	{
		return pageContent;
	}

	public final void setPageContent(ObjectTable value)
	{
		pageContent = value;
	}

	private GraphicsContext2 pattern;

	public final GraphicsContext2 getPattern()
	{
		return pattern;
	}

	public final void setPattern(GraphicsContext2 value)
	{
		pattern = value;
	}
}
