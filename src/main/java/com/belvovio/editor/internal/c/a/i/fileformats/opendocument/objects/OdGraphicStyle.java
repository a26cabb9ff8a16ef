/*
 * Holds the drawing settings of a styled object: the fill brush, the outline pen, the font, text
 * color and alignment, line height, the transform, the start and end markers, and a set of float
 * spacing and measure values. The constructor always creates the pen, font and transform info, so
 * their getters never return null. The brush and markers stay null until a setter supplies them.
 * copy() builds a fresh style and moves values over field by field, deep-cloning the brush
 * objects. copyWithOptionalAlign() calls copy() and then decides whether the text alignment
 * carries over.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.opendocument.objects;

import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.brush.OdBrush;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.brush.OdSolidBrush;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.font.OdFont;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdMarker;
import com.belvovio.editor.internal.fileformats.opendocument.objects.pen.OdPen;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 Represents a graphic style for any object.
*/
public class OdGraphicStyle
{
	/**
	 * Returns the stored reference itself, so callers that change it change this style. It is null
	 * until setBrush is called, because the constructor never sets a brush.
	 */
	public final OdBrush getBrush()
	{
		return (OdBrush)this.fieldbrush;
	}
	public final void setBrush(OdBrush value)
	{
		this.fieldbrush = value;
	}

	private OdBrush fieldbrush;

	/**
	 * The pen field is final and filled in the constructor, so every call returns the same
	 * instance. Callers change the outline through that object's setters, not by replacing it.
	 */
	public OdPen getPen()
	{
		return (OdPen)this.fieldpen;
	}

	private final OdPen fieldpen;

	/**
	 * The font is fixed in the same way as the pen: one instance for the life of the style,
	 * changed only through its own setters.
	 */
	public OdFont getFont()
	{
		return (OdFont)this.fieldfont;
	}

	private final OdFont fieldfont;

	public int getTextColor()
	{
		return (int)this.fieldtextColor;
	}
	public void setTextColor(int value)
	{
		this.fieldtextColor = value;
	}

	private int fieldtextColor;

	/**
	 * copy() leaves this at the int default of 0. Only copyWithOptionalAlign can carry the source
	 * value into a copy.
	 */
	public final int getTextAlign()
	{
		return (int)this.fieldtextAlign;
	}
	public final void setTextAlign(int value)
	{
		this.fieldtextAlign = value;
	}

	private int fieldtextAlign;

	public int getLineHeight()
	{
		return (int)this.fieldlineHeight;
	}
	public void setLineHeight(int value)
	{
		this.fieldlineHeight = value;
	}

	private int fieldlineHeight;

	/**
	 * There is no setter for this value. The constructor creates the instance and copy() assigns
	 * the field directly on the new style, so outside code edits it through the returned object.
	 */
	public OdTransformInfo getTransformInfo()
	{
		return (OdTransformInfo)this.fieldtransformInfo;
	}

	private OdTransformInfo fieldtransformInfo;

	public OdMarker getStartMarker()
	{
		return (OdMarker)this.fieldstartMarker;
	}
	public void setStartMarker(OdMarker value)
	{
		this.fieldstartMarker = value;
	}

	private OdMarker fieldstartMarker;

	public OdMarker getEndMarker()
	{
		return (OdMarker)this.fieldendMarker;
	}
	public void setEndMarker(OdMarker value)
	{
		this.fieldendMarker = value;
	}

	private OdMarker fieldendMarker;

	public float getStartMarkerWidth()
	{
		return (float)this.fieldstartMarkerWidth;
	}
	public void setStartMarkerWidth(float value)
	{
		this.fieldstartMarkerWidth = value;
	}

	private float fieldstartMarkerWidth;

	public float getEndMarkerWidth()
	{
		return (float)this.fieldendMarkerWidth;
	}
	public void setEndMarkerWidth(float value)
	{
		this.fieldendMarkerWidth = value;
	}

	private float fieldendMarkerWidth;

	public int getOpacity()
	{
		return (int)this.fieldopacity;
	}
	public void setOpacity(int value)
	{
		this.fieldopacity = value;
	}

	private int fieldopacity;

	public float getSpaceBefore()
	{
		return (float)this.fieldspaceBefore;
	}
	public void setSpaceBefore(float value)
	{
		this.fieldspaceBefore = value;
	}

	private float fieldspaceBefore;

	public float getPaddingTop()
	{
		return (float)this.fieldpaddingTop;
	}
	public void setPaddingTop(float value)
	{
		this.fieldpaddingTop = value;
	}

	private float fieldpaddingTop;

	public float getPaddingLeft()
	{
		return (float)this.fieldpaddingLeft;
	}
	public void setPaddingLeft(float value)
	{
		this.fieldpaddingLeft = value;
	}

	private float fieldpaddingLeft;

	public float getPaddingRight()
	{
		return (float)this.fieldpaddingRight;
	}
	public void setPaddingRight(float value)
	{
		this.fieldpaddingRight = value;
	}

	private float fieldpaddingRight;

	public float getPaddingBottom()
	{
		return (float)this.fieldpaddingBottom;
	}
	public void setPaddingBottom(float value)
	{
		this.fieldpaddingBottom = value;
	}

	private float fieldpaddingBottom;

	public float getMarginBottom()
	{
		return (float)this.fieldmarginBottom;
	}
	public void setMarginBottom(float value)
	{
		this.fieldmarginBottom = value;
	}

	private float fieldmarginBottom;

	public float getMarginTop()
	{
		return (float)this.fieldmarginTop;
	}
	public void setMarginTop(float value)
	{
		this.fieldmarginTop = value;
	}

	private float fieldmarginTop;

	public float getStartGuide()
	{
		return (float)this.fieldstartGuide;
	}
	public void setStartGuide(float value)
	{
		this.fieldstartGuide = value;
	}

	private float fieldstartGuide;

	public float getEndGuide()
	{
		return (float)this.fieldendGuide;
	}
	public void setEndGuide(float value)
	{
		this.fieldendGuide = value;
	}

	private float fieldendGuide;

	public float getMeasureLineDistance()
	{
		return (float)this.fieldmeasureLineDistance;
	}
	public void setMeasureLineDistance(float value)
	{
		this.fieldmeasureLineDistance = value;
	}

	private float fieldmeasureLineDistance;

	public float getStylePosition()
	{
		return (float)this.fieldstylePosition;
	}
	public void setStylePosition(float value)
	{
		this.fieldstylePosition = value;
	}

	private float fieldstylePosition;

	/** Creates a copy of this style; the text align is not copied.
	 @return Returns new OdGraphicStyle object which is a clone of the original.*/
	public OdGraphicStyle copy()
	{
		// The new style starts with the constructor's defaults. Each value copied below overwrites
		// one of them, and anything not copied keeps its default.
		OdGraphicStyle style = new OdGraphicStyle();
		// With no brush here, the copy keeps a null brush, because the constructor never assigns
		// one.
		if( fieldbrush != null )
		{
			// deepClone returns Object, so the result is cast back to OdBrush. Cloning keeps the
			// two styles from sharing one brush object.
			style.setBrush((OdBrush)fieldbrush.deepClone());
		}
		if (fieldpen != null)
		{
			// The new style's pen is final and was made by its constructor, so it is filled in
			// place: the brush is deep-cloned, and the style and width are set from this pen.
			style.getPen().setBrush((OdBrush)fieldpen.getBrush().deepClone());
			style.getPen().setPenStyle(fieldpen.getPenStyle());
			style.getPen().setWidth(fieldpen.getWidth());
		}
		// The font is copied the same way, one setter per value, for all five font values.
		style.getFont().setFacename(fieldfont.getFacename());
		style.getFont().setHeight(fieldfont.getHeight());
		style.getFont().setStrikeout(fieldfont.getStrikeout());
		style.getFont().setBold(fieldfont.getBold());
		style.getFont().setItalic(fieldfont.getItalic());
		style.setTextColor(fieldtextColor);
		style.setLineHeight(fieldlineHeight);
		// This is a direct field write because the class offers no setter for the transform info.
		style.fieldtransformInfo = fieldtransformInfo.copy();
		style.setOpacity(fieldopacity);
		style.setSpaceBefore(fieldspaceBefore);
		style.setStartMarkerWidth(fieldstartMarkerWidth);
		style.setEndMarkerWidth(fieldendMarkerWidth);
		style.fieldpaddingLeft = fieldpaddingLeft;
		style.fieldpaddingTop = fieldpaddingTop;
		style.setStartGuide(fieldstartGuide);
		style.setEndGuide(fieldendGuide);
		style.setMeasureLineDistance(fieldmeasureLineDistance);
		style.setStylePosition(fieldstylePosition);
		return style;
	}

	/** Creates a copy of this style.
	 @param align Whether to copy the text align.
	 @return Returns new OdGraphicStyle object which is a clone of the original.*/
	public final OdGraphicStyle copyWithOptionalAlign( boolean align)
	{
		OdGraphicStyle nodeCopy = copy();
		// For example, align=false with a source alignment of 3 gives a copy with alignment 0.
		// align=true gives 3.
		nodeCopy.fieldtextAlign = align ? fieldtextAlign : 0;
		return nodeCopy;
	}

	public OdGraphicStyle()
	{
		// Creating these three objects here is what lets copy() and the getters use the transform,
		// font and pen without null checks.
		this.fieldtransformInfo = new OdTransformInfo();
		this.fieldlineHeight = 100;
		this.fieldtextColor = 0xFF000000;

		this.fieldfont= new OdFont();
		this.getFont().setFacename("Arial");
		// default font height
		this.fieldfont.setHeight (TypeHelper.castToInt (MathUtils.round (18.661998748779297), 14));

		// This solid brush becomes the default pen's brush, and copy() later deep-clones it into
		// each copy. Its color is the same value given to the text color above.
		OdSolidBrush solidBrush = new OdSolidBrush();
		solidBrush.setArgb32Color(0xFF000000);

		this.fieldpen = new OdPen();
		this.fieldpen.setBrush(solidBrush);
		// The pen style and width are raw ints stored as given.
		this.fieldpen.setPenStyle(1);
		this.fieldpen.setWidth(1);
	}

}
