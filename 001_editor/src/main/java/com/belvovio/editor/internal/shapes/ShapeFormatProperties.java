/*
 * Extends FormatSource with mostly write-only access to font, text layout, protection and chart
 * attributes. Only a handful of getters read values back, and size, label and note are the only
 * read-write pairs.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.common.util.FormatSource;

/***
 * Represents collection of formatting attributes.
 */
interface ShapeFormatProperties extends FormatSource
{
    DrawingElement getBorder();
    void setBold( boolean value );
    void setItalic( boolean value );
    void setUnderline( boolean value );
    void setStrikethrough( boolean value );
    void setShadow( boolean value );
    void setOutline( boolean value );
    /**
     * This is the only boolean read accessor, and nothing in this interface sets it.
     */
    boolean isEnabled();
    int getSize();
    void setSize(int value);
    void setColorIndex( int value );
    void setFontName( String value );
    void setWeight( int value );
    void setAlignment( int value );
    void setSpacing( int value );
    void setHidden( boolean value );
    void setLocked( boolean value );
    void setWrap( boolean value );
    void setAngle(int value);
    String getLabel();
    void setLabel( String value );
    void setAutoScale( boolean value );
    String getNote();
    void setNote( String value );
    RunList getLegend();
    void setSmooth( boolean value );
    void setLevel( int value );
    ShapeGuideCollection getGuides();
    void setDataLabels(DataLabels value);
}
