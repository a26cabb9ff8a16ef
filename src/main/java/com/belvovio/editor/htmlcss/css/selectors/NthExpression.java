/*
 * Holds the step A and offset B of a CSS An+B selector expression as 16-bit values and serializes
 * them in the shortest form. The fixed pairs print as the keywords 0, n, even and odd, and any
 * other pair is built into an An+B string. Instances come from the no-argument constructor (0, 0),
 * the four shared constants, or of(), which range-checks both components. Equality, hashing and
 * copying use only the two fields.
 */
package com.belvovio.editor.htmlcss.css.selectors;

import com.belvovio.editor.htmlcss.css.datatypes.ICssDataType;
import com.belvovio.editor.internal.c.a.ms.System.Int16Extensions;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

public class NthExpression extends Struct implements ICssDataType {
    /**
     * A, the multiplier of n.
     */
    private short step;
    /**
     * B, the constant added.
     */
    private short offset;

    public static final NthExpression ZERO = new NthExpression( ( short ) 0, ( short ) 0 );

    public static final NthExpression N = new NthExpression( ( short ) 1, ( short ) 0 );

    public static final NthExpression EVEN = new NthExpression( ( short ) 2, ( short ) 0 );

    /**
     * EVEN is 2n and ODD is 2n+1.
     */
    public static final NthExpression ODD = new NthExpression( ( short ) 2, ( short ) 1 );

    public NthExpression() {
        step = 0;
        offset = 0;
    }


    private NthExpression( short step, short offset ) {
        this.step = step;
        this.offset = offset;
    }

    @Override
    public final boolean isDefault() {
        return step == 0 && offset == 0;
    }

    public final boolean isN() {
        return step == 1 && offset == 0;
    }


    public final boolean isEven() {
        return step == 2 && offset == 0;
    }

    public final boolean isOdd() {
        return step == 2 && offset == 1;
    }

    @Override
    public final String serializeDefault() {

        // Special pairs are checked first, so 2n+0 prints as even, not 2n.
        if ( isDefault() )
            return "0";
        if ( isN() )
            return "n";
        if ( isEven() )
            return "even";
        if ( isOdd() )
            return "odd";


        String result;
        // Step 0 leaves no n term, and 1 and -1 drop the coefficient. Any other step is prefixed,
        // e.g. 3 gives 3n and -2 gives -2n.
        if ( step == 0 )
            result = "";
        else if ( step == 1 )
            result = "n";
        else if ( step == -1 )
            result = "-n";
        else
            result = StringExtensions.concat( new String[]{Int16Extensions.toString( step ), "n"} );


        // A negative offset carries its own minus sign, e.g. step 3 and offset -2 give 3n-2, and
        // step 0 and offset -5 give -5.
        if ( offset < 0 )
            result = StringExtensions.concat( new String[]{result, Int16Extensions.toString( offset )} );
        else if ( offset > 0 ) {

            // With no n term a positive offset stands alone, e.g. step 0 and offset 4 give 4;
            // otherwise a plus sign joins it, as in -n+3.
            if ( "".equals( result ) ) {
                result = Int16Extensions.toString( offset );
            }
            else {
                result = StringExtensions.concat( new String[]{result, StringExtensions.concat( new String[]{"+", Int16Extensions.toString( offset )} )} );
            }
        }

        return result;
    }

    public final boolean isEqualTo( NthExpression other ) {
        return step == other.step && offset == other.offset;
    }

    @Override
    public boolean equals( Object o ) {
        if ( ObjectExtensions.referenceEquals( null, o ) ) {
            return false;
        }
        return Operators.is( o, NthExpression.class ) && isEqualTo( Operators.unboxing( o, NthExpression.class ).copy() );
    }

    @Override
    public int hashCode() {
        // Multiplication binds before XOR, so this computes (hash(step) * 397) ^ hash(offset).
        return Int16Extensions.getHashCode( step ) * 397 ^ Int16Extensions.getHashCode( offset );
    }

    public static boolean areEqual( final NthExpression nth1, final NthExpression nth2 ) {
        return nth1.isEqualTo( nth2.copy() );
    }

    public static NthExpression of( final int A, final int B ) {

        // Returns the shared ZERO for 0, 0 before any range check. Other pairs, even 2, 0, get a
        // new instance that equals EVEN but is not the same object.
        if ( A == 0 && B == 0 ) return ZERO;

        // Values outside -32768 to 32767, such as 40000, throw instead of being silently truncated
        // by the short cast.
        if ( A < Short.MIN_VALUE || A > Short.MAX_VALUE )
            throw new IllegalArgumentException( "A component (step) exceeds the 2-byte limitations" );

        if ( B < Short.MIN_VALUE || B > Short.MAX_VALUE )
            throw new IllegalArgumentException( "B component (offset) exceeds the 2-byte limitations" );

        return new NthExpression( ( short ) A, ( short ) B );
    }

    public void copyTo( NthExpression target ) {
        target.step = step;
        target.offset = offset;
    }

    public NthExpression copy() {
        NthExpression clone = new NthExpression();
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
        // A target of another type fails the cast with ClassCastException.
        copyTo( (NthExpression) target );
    }


}
