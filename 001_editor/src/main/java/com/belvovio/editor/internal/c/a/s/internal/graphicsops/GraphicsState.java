/*
 * Holds one snapshot of drawing settings as a plain mutable object: clip paths and regions, text
 * spacing and alignment, and colors. It also holds pen, brush, font and palette objects next to
 * numeric handles, plus modes, origins, a transform, an object table and a graphics context. Each
 * property is a private field whose getter and setter store and return values as given, with no
 * checks and no effect on other fields, so callers may set properties in any order. Fields created
 * at construction also offer copy...To methods that write the current value into an object the
 * caller owns.
 */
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

public final class GraphicsState
{
	/**
	 * clipRegion and the other settable reference fields stay null until assigned, so readers must
	 * handle null.
	 */
	private GraphicsPath2 clipRegion;

	public final GraphicsPath2 getClipRegion()
	{
		return clipRegion;
	}

	public final void setClipRegion(GraphicsPath2 value)
	{
		clipRegion = value;
	}

	/**
	 * charExtra and the other long fields start at zero until set, and the class never derives one
	 * field from another.
	 */
	private long charExtra;

	public final long getCharExtra()
	{
		return charExtra;
	}

	public final void setCharExtra(long value)
	{
		charExtra = value;
	}

	/**
	 * bkColorRef is kept apart from the backgroundColor object further down. Setting either one
	 * leaves the other unchanged, so callers that use both must keep them in step themselves.
	 */
	private long bkColorRef;

	public final long getBkColorRef()
	{
		return bkColorRef;
	}

	public final void setBkColorRef(long value)
	{
		bkColorRef = value;
	}

	private long layout;

	public final long getLayout()
	{
		return layout;
	}

	public final void setLayout(long value)
	{
		layout = value;
	}

	private long textJustification;

	public final long getTextJustification()
	{
		return textJustification;
	}

	public final void setTextJustification(long value)
	{
		textJustification = value;
	}

	private long textSpacing;

	public final long getTextSpacing()
	{
		return textSpacing;
	}

	public final void setTextSpacing(long value)
	{
		textSpacing = value;
	}

	/**
	 * pen, brush, font and palette are stored separately from penHandle, brushHandle, fontHandle
	 * and paletteHandle further down. No setter updates its partner field.
	 */
	private Pen2 pen;

	public final Pen2 getPen()
	{
		return pen;
	}

	public final void setPen(Pen2 value)
	{
		pen = value;
	}

	private TransformablePaint brush;

	public final TransformablePaint getBrush()
	{
		return brush;
	}

	public final void setBrush(TransformablePaint value)
	{
		brush = value;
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

	private EntryArray palette;

	public final EntryArray getPalette()
	{
		return palette;
	}

	public final void setPalette(EntryArray value)
	{
		palette = value;
	}

	/**
	 * colorSpace accepts any object, so readers must cast what they get back.
	 */
	private Object colorSpace;

	public final Object getColorSpace()
	{
		return colorSpace;
	}

	public final void setColorSpace(Object value)
	{
		colorSpace = value;
	}

	private ClipRegion sourceClip;

	public final ClipRegion getSourceClip()
	{
		return sourceClip;
	}

	public final void setSourceClip(ClipRegion value)
	{
		sourceClip = value;
	}

	/**
	 * sourceOrigin is created here and has no getter, so outside code can read it only through
	 * copySourceOriginTo. The setter keeps the caller's reference, like the others.
	 */
	private Rectangle2 sourceOrigin = new Rectangle2();

	/**
	 * Copies the rectangle into obj through CloneTo instead of returning the field, so later edits
	 * to the caller's copy do not reach this state. If setSourceOrigin was given null, this call
	 * throws NullPointerException.
	 */
	public final void copySourceOriginTo(Rectangle2 obj)
	{
		sourceOrigin.CloneTo(obj);
	}

	public final void setSourceOrigin(Rectangle2 value)
	{
		sourceOrigin = value;
	}

	private ClipRegion region;

	public final ClipRegion getRegion()
	{
		return region;
	}

	public final void setRegion(ClipRegion value)
	{
		region = value;
	}

	private Matrix2 transform;

	public final Matrix2 getTransform()
	{
		return transform;
	}

	public final void setTransform(Matrix2 value)
	{
		transform = value;
	}

	/**
	 * Like the other fields created here, backgroundColor starts non-null; the setter keeps the given reference. The getter
	 * hands out this live instance, so changes made through it alter this state.
	 */
	private Color2 backgroundColor = new Color2();

	public final Color2 getBackgroundColor()
	{
		return backgroundColor;
	}

	/**
	 * Here the copy runs the other way from copySourceOriginTo: obj pulls the values through its
	 * own copyFrom, so obj must be non-null. The stored field is neither replaced nor handed out.
	 */
	public final void copyBackgroundColorTo(Color2 obj)
	{
		obj.copyFrom(backgroundColor);
	}

	public final void setBackgroundColor(Color2 value)
	{
		backgroundColor = value;
	}

	private Color2 textColor = new Color2();

	public final Color2 getTextColor()
	{
		return textColor;
	}

	public final void copyTextColorTo(Color2 obj)
	{
		obj.copyFrom(textColor);
	}

	public final void setTextColor(Color2 value)
	{
		textColor = value;
	}

	/**
	 * worldOrigin and windowOrigin are created here; the getters hand out the live instance and the
	 * setters keep the given reference.
	 */
	private Vector2 worldOrigin = new Vector2();

	public final Vector2 getWorldOrigin()
	{
		return worldOrigin;
	}

	public final void copyWorldOriginTo(Vector2 obj)
	{
		worldOrigin.copyTo(obj);
	}

	public final void setWorldOrigin(Vector2 value)
	{
		worldOrigin = value;
	}

	/**
	 * graphicsMode, bkMode, textAlign and polyFill are int, while most numeric fields here are
	 * long. All values are stored as given, with no range check.
	 */
	private int graphicsMode;

	public final int getGraphicsMode()
	{
		return graphicsMode;
	}

	public final void setGraphicsMode(int value)
	{
		graphicsMode = value;
	}

	private int bkMode;

	public final int getBkMode()
	{
		return bkMode;
	}

	public final void setBkMode(int value)
	{
		bkMode = value;
	}

	/**
	 * mapMode and ropMode are stored as raw long values, and this class never reads or interprets
	 * them.
	 */
	private long mapMode;

	public final long getMapMode()
	{
		return mapMode;
	}

	public final void setMapMode(long value)
	{
		mapMode = value;
	}

	private long ropMode;

	public final long getRopMode()
	{
		return ropMode;
	}

	public final void setRopMode(long value)
	{
		ropMode = value;
	}

	/**
	 * miterLimit starts at 0.0f, because nothing here assigns a default.
	 */
	private float miterLimit;

	public final float getMiterLimit()
	{
		return miterLimit;
	}

	public final void setMiterLimit(float value)
	{
		miterLimit = value;
	}

	/**
	 * colorSpaceHandle is a number kept apart from the colorSpace object, and setting one does not
	 * touch the other.
	 */
	private long colorSpaceHandle;

	public final long getColorSpaceHandle()
	{
		return colorSpaceHandle;
	}

	public final void setColorSpaceHandle(long value)
	{
		colorSpaceHandle = value;
	}

	private int textAlign;

	public final int getTextAlign()
	{
		return textAlign;
	}

	public final void setTextAlign(int value)
	{
		textAlign = value;
	}

	/**
	 * polyFill is an int, while polyFillMode further down is a long. They are two separate fields,
	 * and writing one leaves the other as it was.
	 */
	private int polyFill;

	public final int getPolyFill()
	{
		return polyFill;
	}

	public final void setPolyFill(int value)
	{
		polyFill = value;
	}

	/**
	 * windowOrg is a Rectangle2 and is separate from windowOrigin, which is a Vector2. Code that
	 * moves the window must choose which of the two it updates, since neither setter changes the
	 * other.
	 */
	private Rectangle2 windowOrg = new Rectangle2();

	public final Rectangle2 getWindowOrg()
	{
		return windowOrg;
	}

	public final void copyWindowOrgTo(Rectangle2 obj)
	{
		windowOrg.CloneTo(obj);
	}

	public final void setWindowOrg(Rectangle2 value)
	{
		windowOrg = value;
	}

	/**
	 * viewportOrg starts as a fresh Rectangle2. getViewportOrg shares the live instance, while
	 * copyViewportOrgTo writes its values into the caller's rectangle.
	 */
	private Rectangle2 viewportOrg = new Rectangle2();

	public final Rectangle2 getViewportOrg()
	{
		return viewportOrg;
	}

	public final void copyViewportOrgTo(Rectangle2 obj)
	{
		viewportOrg.CloneTo(obj);
	}

	public final void setViewportOrg(Rectangle2 value)
	{
		viewportOrg = value;
	}

	private long paletteHandle;

	public final long getPaletteHandle()
	{
		return paletteHandle;
	}

	public final void setPaletteHandle(long value)
	{
		paletteHandle = value;
	}

	private long penHandle;

	public final long getPenHandle()
	{
		return penHandle;
	}

	public final void setPenHandle(long value)
	{
		penHandle = value;
	}

	private long brushHandle;

	public final long getBrushHandle()
	{
		return brushHandle;
	}

	public final void setBrushHandle(long value)
	{
		brushHandle = value;
	}

	private long fontHandle;

	public final long getFontHandle()
	{
		return fontHandle;
	}

	public final void setFontHandle(long value)
	{
		fontHandle = value;
	}

	private Vector2 windowOrigin = new Vector2();

	public final Vector2 getWindowOrigin()
	{
		return windowOrigin;
	}

	public final void copyWindowOriginTo(Vector2 obj)
	{
		windowOrigin.copyTo(obj);
	}

	public final void setWindowOrigin(Vector2 value)
	{
		windowOrigin = value;
	}

	/**
	 * stateDevice holds a TextMetric, starts null and is stored and returned as given.
	 */
	private TextMetric stateDevice;

	public final TextMetric getStateDevice()
	{
		return stateDevice;
	}

	public final void setStateDevice(TextMetric value)
	{
		stateDevice = value;
	}

	private long polyFillMode;

	public final long getPolyFillMode()
	{
		return polyFillMode;
	}

	public final void setPolyFillMode(long value)
	{
		polyFillMode = value;
	}

	private LongPoint colorMap;

	public final LongPoint getColorMap()
	{
		return colorMap;
	}

	public final void setColorMap(LongPoint value)
	{
		colorMap = value;
	}

	/**
	 * objectTable starts null. The setter stores the reference itself, so several states given the
	 * same table share it, and changes made through one are seen through the others.
	 */
	private ObjectTable objectTable;

	public final ObjectTable getObjectTable()
	{
		return objectTable;
	}

	public final void setObjectTable(ObjectTable value)
	{
		objectTable = value;
	}

	/**
	 * transformator, like objectTable, is stored by reference and starts null. Readers must check
	 * it before use.
	 */
	private GraphicsContext2 transformator;

	public final GraphicsContext2 getTransformator()
	{
		return transformator;
	}

	public final void setTransformator(GraphicsContext2 value)
	{
		transformator = value;
	}
}
