/*
 * Records a direction keyword or a length for a token: a marker token sets leftwards or
 * rightwards, and any other token is cast to AbstractValue and converted with
 * LengthValue.fromTerm.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.css.internal.types.AbstractValue;
import com.belvovio.editor.internal.c.a.s.internal.units.Length;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class DirectionNode extends BaseNode {
    private Length length;

    private boolean leftwards;

    private boolean rightwards;

    public DirectionNode(Token element) {
        super(element);
        if (isMarker()) {
            // Identity comparison with the CssValues constants; a marker token that matches
            // neither leaves both flags false.
            if (CssValues.Constants.leftwardsKeyword == element) {
                leftwards = true;
            } else if (CssValues.Constants.rightwardsKeyword == element) {
                rightwards = true;
            }

        } else {
            length = LengthValue.fromTerm((AbstractValue) element);
        }
    }

}
