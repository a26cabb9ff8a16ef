/*
 * Holds three per-frame values (a color space object, a bit depth and a color map) and gives them
 * value semantics. copyTo copies the fields, duplicate and Clone build a fresh instance through
 * copyTo, and equals compares all three fields. The copies are shallow, so an instance and its
 * copies share the color space and color map objects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2;

import java.util.Objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ColorMap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

public class FrameSettings extends CloneableBase {
    private Image2 colorSpace;

    public Image2 getColorSpace( ) {
        return this.colorSpace;
    }

    public void setColorSpace( Image2 value ) {
        this.colorSpace = value;
    }

    private int bitDepth;

    public int getBitDepth( ) {
        return this.bitDepth;
    }

    public void setBitDepth( int value ) {
        this.bitDepth = value;
    }

    private ColorMap2 colorMap;

    public ColorMap2 getColorMap( ) {
        return this.colorMap;
    }

    public void setColorMap( ColorMap2 value ) {
        this.colorMap = value;
    }

    /**
     * Assigns references rather than deep copies; target must not be null, and its previous values
     * are overwritten.
     */
    public void copyTo( FrameSettings target ) {
        target.colorSpace = this.colorSpace;
        target.bitDepth = this.bitDepth;
        target.colorMap = this.colorMap;
    }

    public FrameSettings duplicate( ) {
        FrameSettings copy = new FrameSettings();
        copyTo( copy );
        return copy;
    }

    /**
     * The helper lets a null field match a null field; bitDepth is compared by value.
     */
    private boolean fieldsEqual( FrameSettings other ) {
        return (TypeResolver.equalsOrBothNull( other.colorSpace, this.colorSpace )) && other.bitDepth == this.bitDepth && (TypeResolver.equalsOrBothNull( other.colorMap, this.colorMap ));
    }

    @Override
    public boolean equals( Object obj ) {
        if ( TypeResolver.referenceEquals( null, obj ) )
            return false;

        if ( TypeResolver.referenceEquals( this, obj ) )
            return true;

        if ( !(obj instanceof FrameSettings) )
            return false;

        return fieldsEqual( (FrameSettings) obj );
    }

    @Override
    public int hashCode( ) {

        // Combines the three parts with bitwise OR, so objects holding the same fields always
        // produce the same hash.
        return Objects.hashCode( this.colorSpace ) | this.bitDepth | Objects.hashCode( this.colorMap );
    }

    /**
     * Delegates to first.equals, so first must not be null; a null second gives false.
     */
    public static boolean areEqual(FrameSettings first, FrameSettings second)
    {
        return first.equals(second);
    }

    @Override
    public Object Clone() {
        return duplicate( );
    }

    @Override
    public void CloneTo(Object target) {
        // The target must be a FrameSettings, otherwise the cast throws ClassCastException.
        copyTo( (FrameSettings) target );
    }}
