/*
 * Holds page- and shape-level layout settings with plain getters and setters that do no
 * validation: margins, header and footer distances, gutter and width as floats, plus name, alt
 * text, fill, line style and left and right border markers. Until they are set, the numeric fields
 * read as 0 and the object fields read as null.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColumnCollection;
import com.belvovio.editor.internal.support.internal.Matrix3;

final class RtfShapeProperties
{
    RtfShapeProperties()
    {}

    /**
     * All distance values are stored as given, and negative values are not rejected.
     */
    final float getMarginTop()
    {
        return mMarginTop;
    }

    final void setMarginTop(float margin)
    {
        mMarginTop = margin;
    }

    private float mMarginTop;

    final float getMarginBottom()
    {
        return mMarginBottom;
    }

    final void setMarginBottom(float margin)
    {
        mMarginBottom = margin;
    }

    private float mMarginBottom;

    final float getMarginLeft()
    {
        return mMarginLeft;
    }

    final void setMarginLeft(float margin)
    {
        mMarginLeft = margin;
    }

    private float mMarginLeft;

    final float getMarginRight()
    {
        return mMarginRight;
    }

    final void setMarginRight(float margin)
    {
        mMarginRight = margin;
    }

    private float mMarginRight;

    final float getHeaderDistance()
    {
        return mHeaderDistance;
    }

    final void setHeaderDistance(float distance)
    {
        mHeaderDistance = distance;
    }

    private float mHeaderDistance;

    final float getFooterDistance()
    {
        return mFooterDistance;
    }

    final void setFooterDistance(float distance)
    {
        mFooterDistance = distance;
    }

    private float mFooterDistance;

    final float getGutter()
    {
        return mGutter;
    }

    final void setGutter(float gutter)
    {
        mGutter = gutter;
    }

    private float mGutter;

    final float getWidth()
    {
        return mWidth;
    }

    final void setWidth(float width)
    {
        mWidth = width;
    }

    private float mWidth;

    /**
     * Name and alt text are null until set, so callers must handle null rather than an empty
     * string.
     */
    final String getName()
    {
        return mName;
    }

    final void setName(String name)
    {
        mName = name;
    }

    private String mName;

    final String getAltText()
    {
        return mAltText;
    }

    final void setAltText(String text)
    {
        mAltText = text;
    }

    private String mAltText;

    /**
     * The fill and line style are kept by reference, so changes a caller makes to the passed
     * object afterwards will be visible through these getters.
     */
    final Matrix3 getFill()
    {
        return mFill;
    }

    final void setFill(Matrix3 fill)
    {
        mFill = fill;
    }

    private Matrix3 mFill;

    final ColumnCollection getLineStyle()
    {
        return mLineStyle;
    }

    final void setLineStyle(ColumnCollection style)
    {
        mLineStyle = style;
    }

    private ColumnCollection mLineStyle;

    /**
     * The left and right borders are stored separately as Marker values, and there are no top or
     * bottom counterparts here.
     */
    final Marker getLeftBorder()
    {
        return mLeftBorder;
    }

    final void setLeftBorder(Marker border)
    {
        mLeftBorder = border;
    }

    private Marker mLeftBorder;

    final Marker getRightBorder()
    {
        return mRightBorder;
    }

    final void setRightBorder(Marker border)
    {
        mRightBorder = border;
    }

    private Marker mRightBorder;
}
