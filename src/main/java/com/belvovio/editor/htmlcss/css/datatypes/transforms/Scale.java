/*
 * Models a CSS scale() transform whose two factors may each be an integer or a float. The form is
 * packed into the kind byte, and each factor sits in either its int or its float field while the
 * other field is zeroed. Every constructor folds a uniform factor of 1 into kind 0, the identity,
 * which the getters report as 1 and serialization writes as scale(1). fromSingle and fromPair
 * choose a constructor from CssNumericValue types, the is/get accessors decode kind, and equality,
 * hashing and copying read all five fields directly.
 */
package com.belvovio.editor.htmlcss.css.datatypes.transforms;

import com.belvovio.editor.htmlcss.css.datatypes.CssMarkerType;
import com.belvovio.editor.htmlcss.css.datatypes.CssNumericValue;
import com.belvovio.editor.htmlcss.symbols.FloatUtil;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.SingleExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

public class Scale extends Struct implements CssMarkerType {

    // Bit flags: 0 = identity, bit 0 = set, bit 1 = Y is float, bit 2 = X is float, bit 3 = uniform
    private byte kind;
    private int intX;
    private float floatX;
    private int intY;
    private float floatY;

    /**
     * Identity scale, equal to anything the constructors build from the factors 1 and 1.
     */
    public static final Scale DEFAULT = new Scale();

    public Scale() {
        kind = 0;
        intX = ( 0 );
        floatX = ( 0.0F );
        intY = ( 0 );
        floatY = ( 0.0F );
    }

    public Scale( int sx, int sy ) {
        boolean isUniform = ( sx == sy );
        // Equal factors of 1 collapse to identity. Otherwise kind is 9 when uniform (set plus
        // uniform bits) or 1, e.g. Scale(2, 2) gives kind 9 and Scale(2, 3) gives kind 1.
        if ( isUniform && ( sx == 1 ) ) {
            kind = 0;
            floatX = ( 0.0F );
            intX = ( 0 );
            floatY = ( 0.0F );
            intY = ( 0 );
        }
        else {
            floatX = ( 0.0F );
            intX = ( sx );
            floatY = ( 0.0F );
            intY = ( sy );
            if ( isUniform ) {
                kind = 9;
            }
            else {
                kind = 1;
            }
        }
    }

    public Scale( float sx, float sy ) {
        // Uses FloatUtil's equality test rather than ==, so the uniform and identity checks follow
        // its comparison rule. Kind becomes 15 when uniform (all four bits) or 7 when the factors
        // differ (both float).
        boolean isUniformF = FloatUtil.isFloatEqual( sx, sy );
        if ( isUniformF && FloatUtil.isFloatEqual( sx, 1F ) ) {
            kind = 0;
            floatX = ( 0.0F );
            intX = ( 0 );
            floatY = ( 0.0F );
            intY = ( 0 );
        }
        else {
            intX = ( 0 );
            intY = ( 0 );
            floatX = sx;
            floatY = sy;
            if ( isUniformF ) {
                kind = 15;
            }
            else {
                kind = 7;
            }
        }
    }

    public Scale( int sx, float sy ) {
        // The int is widened to float for this comparison.
        boolean isUniformF = FloatUtil.isFloatEqual( sx, sy );
        if ( isUniformF && FloatUtil.isFloatEqual( sx, 1F ) ) {
            kind = 0;
            floatX = ( 0.0F );
            intX = ( 0 );
            floatY = ( 0.0F );
            intY = ( 0 );
        }
        else {
            floatX = ( 0.0F );
            intX = ( sx );
            // When the float factor matches the integer, Y is stored as the integer and the result
            // has the same kind 9 as Scale(sx, sx), e.g. Scale(3, 3.0f) holds intX = intY = 3.
            // Otherwise kind 3 marks only Y as float.
            if ( isUniformF ) {
                floatY = ( 0.0F );
                intY = ( sx );
                kind = 9;
            }
            else {
                intY = ( 0 );
                floatY = sy;
                kind = 3;
            }
        }
    }

    public Scale( float sx, int sy ) {
        boolean isUniformF = FloatUtil.isFloatEqual( sx, sy );
        if ( isUniformF && FloatUtil.isFloatEqual( sx, 1F ) ) {
            kind = 0;
            floatX = ( 0.0F );
            intX = ( 0 );
            floatY = ( 0.0F );
            intY = ( 0 );
        }
        else {
            floatY = ( 0.0F );
            intY = ( sy );
            // Mirrors the int-float constructor: a matching factor stores both as the integer sy
            // with kind 9, otherwise kind 5 marks only X as float.
            if ( isUniformF ) {
                floatX = ( 0.0F );
                intX = ( sy );
                kind = 9;
            }
            else {
                intX = ( 0 );
                floatX = sx;
                kind = 5;
            }
        }
    }

    @Override
    public final boolean isDefault() {
        // Masks the signed byte to an unsigned value before testing; kind 0 is the identity the
        // constructors produce.
        return ( ( kind & 0xff ) == 0 );
    }

    public final boolean isUniform() {
        // Shifting out the low three bits leaves only bit 3, so kinds 9 and 15 count as uniform,
        // as does identity.
        return ( isDefault() || ( ( ( kind & 0xff ) >> 3 ) == 1 ) );
    }

    public final boolean isXInteger() {
        return ( isDefault() || ( ( kind & 0xff & 4 ) == 0 ) );
    }

    public final boolean isYInteger() {
        return ( isDefault() || ( ( kind & 0xff & 2 ) == 0 ) );
    }

    /**
     * Identity reports 1 even though intX is stored as 0; a float X throws instead of being
     * truncated.
     */
    public final int getIntX() {
        if ( isDefault() )
            return 1;
        if ( isXInteger() )
            return ( intX );
        throw new InvalidOperationException( "Abscissa is Float" );
    }

    /**
     * Answers for every kind, widening an integer factor to float.
     */
    public final float getX() {
        if ( isDefault() )
            return 1.0F;
        if ( isXInteger() )
            return intX;
        return floatX;
    }


    public final int getIntY() {
        if ( isDefault() )
            return 1;
        if ( isYInteger() )
            return ( intY );
        throw new InvalidOperationException( "Ordinate is Float" );
    }

    public final float getY() {
        if ( isDefault() )
            return 1.0F;
        if ( isYInteger() )
            return intY;
        return floatY;
    }

    @Override
    public final String serializeDefault() {
        String result = "scale({0})";

        // A uniform scale writes one factor and the others write two, e.g. Scale(4, 4) becomes
        // scale(4) and Scale(2, 3) becomes scale(2, 3). Float factors are formatted with the
        // invariant culture, so the decimal separator does not depend on locale.
        if ( isDefault() ) {
            return StringExtensions.format( result, "1" );
        }

        if ( isUniform() ) {
            final String coordI = isXInteger() ? Int32Extensions.toString( getIntX() )
                    : SingleExtensions.toString( getX(), CultureInfo.getInvariantCulture() );

            return StringExtensions.format( result, coordI );
        }

        final String coordX = isXInteger() ? Int32Extensions.toString( getIntX() )
                : SingleExtensions.toString( getX(), CultureInfo.getInvariantCulture() );
        final String coordY = isYInteger() ? Int32Extensions.toString( getIntY() )
                : SingleExtensions.toString( getY(), CultureInfo.getInvariantCulture() );

        return StringExtensions.format( result, StringExtensions.concat( new String[]{coordX, ", ", coordY} ) );
    }

    private static boolean sameValue( Scale s1, Scale s2 ) {
        // Differing kinds are unequal before any value is compared, so Scale(2, 2) with kind 9
        // does not match Scale(2f, 2f) with kind 15.
        if ( ( s1.kind & 0xff ) != ( s2.kind & 0xff ) )
            return false;
        return s1.intX == s2.intX && s1.intY == s2.intY
                && FloatUtil.isFloatEqual( s1.floatX, s2.floatX ) && FloatUtil.isFloatEqual( s1.floatY, s2.floatY );
    }

    public final boolean isEqualTo( Scale other ) {
        // Compares copies of both sides; sameValue only reads their fields.
        return sameValue( copy(), other.copy() );
    }

    @Override
    public boolean equals( Object o ) {
        if ( ObjectExtensions.referenceEquals( null, o ) ) {
            return false;
        }
        return Operators.is( o, Scale.class ) && isEqualTo( Operators.unboxing( o, Scale.class ).copy() );
    }

    @Override
    public int hashCode() {
        // Mixes kind and all four stored fields with the multiplier 397, so the zeroed unused
        // slots take part too.
        int   result = ByteExtensions.getHashCode( kind );
        result = ( result * 397 ) ^ ( intX );
        result = ( result * 397 ) ^ Float.hashCode( floatX );
        result = ( result * 397 ) ^ ( intY );
        result = ( result * 397 ) ^ Float.hashCode( floatY );
        return result;
    }

    // Numeric type 0 is integer, 1 is float
    public static Scale fromSingle( final CssNumericValue value ) {
        // Any type other than 0 is read as a float. The same value becomes both factors, so the
        // result is always uniform or identity.
        if ( value.getType() == 0 ) {
            return new Scale( value.getInteger(), value.getInteger() );
        }
        return new Scale( value.getFloat(), value.getFloat() );
    }

    public static Scale fromPair( final CssNumericValue sx, final CssNumericValue sy ) {
        // Picks the constructor that matches the two numeric types; any pairing not matched here,
        // including types other than 0 and 1, ends at the float-float constructor.
        if ( sx.getType() == 0 && sy.getType() == 0 ) {
            return new Scale( sx.getInteger(), sy.getInteger() );
        }
        else if ( sx.getType() == 0 && sy.getType() == 1 ) {
            return new Scale( sx.getInteger(), sy.getFloat() );
        }
        else if ( sx.getType() == 1 && sy.getType() == 0 ) {
            return new Scale( sx.getFloat(), sy.getInteger() );
        }
        return new Scale( sx.getFloat(), sy.getFloat() );
    }

    public void copyTo( Scale target ) {
        // Copies kind as well as every stored field, so the target keeps the same form and not
        // just the same values.
        target.kind = kind;
        target.intX = intX;
        target.floatX = floatX;
        target.intY = intY;
        target.floatY = floatY;
    }

    public Scale copy() {
        Scale clone = new Scale();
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
        copyTo( (Scale) target );
    }
}
