/*
 * Represents a CSS rotate() transform as a value holding one Angle in a final field that is filled
 * by copying. Because of that, copy, clone and CloneTo produce separate Rotate instances whose
 * Angle contents are written through Angle.copyTo. The default check, serialization, equality and
 * hash all defer to that Angle.
 */
package com.belvovio.editor.htmlcss.css.datatypes.transforms;

import com.belvovio.editor.htmlcss.css.datatypes.Angle;
import com.belvovio.editor.htmlcss.css.datatypes.CssMarkerType;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

public class Rotate extends Struct implements CssMarkerType {

    private final Angle angle = new Angle();

    public Rotate() {

    }

    /**
     * Writes the argument's state into this instance's own Angle rather than keeping a reference
     * to the argument.
     */
    public Rotate( Angle angle ) {
        angle.copyTo( this.angle );
    }

    public final Angle getAngle() {
        return angle;
    }

    @Override
    public final boolean isDefault() {
        return angle.isDefault();
    }

    @Override
    public final String serializeDefault() {
        // Wraps the angle's own text in rotate(...), so even a default angle yields the full
        // function form.
        return StringExtensions.concat( new String[]{"rotate(", angle.serializeDefault(), ")"} );
    }

    public final boolean isEqualTo( Rotate other ) {
        return angle.isEqualTo( other.angle.copy() );
    }

    @Override
    public boolean equals( Object o ) {
        if ( ObjectExtensions.referenceEquals( null, o ) ) {
            return false;
        }
        return Operators.is( o, Rotate.class ) && isEqualTo( Operators.unboxing( o, Rotate.class ).copy() );
    }

    @Override
    public int hashCode() {
        return angle.hashCode();
    }

    public void copyTo( Rotate target ) {
        angle.copyTo( target.angle );
    }

    public Rotate copy() {
        Rotate clone = new Rotate();
        copyTo( clone );
        return clone;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo( Object target ) {
        // A target that is not a Rotate fails the cast with ClassCastException.
        copyTo( (Rotate) target );
    }
}
