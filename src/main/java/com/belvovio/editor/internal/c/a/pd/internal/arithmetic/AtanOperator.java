/*
 * Pops den, then num, and pushes the angle in degrees whose tangent is num/den, as a real.
 */
package com.belvovio.editor.internal.c.a.pd.internal.arithmetic;

import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsObject;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsOperation;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsStack;

/**
 * PostScript {@code atan}: angle in degrees (0 to 360) whose tangent is num/den.
 */
public class AtanOperator extends PsOperation {

    @Override
    public void execute(PsStack context) {
        PsObject second = context.pop();
        PsObject first = context.pop();
        context.push(PsObject.valueOf(atan(PsObject.asReal(first), PsObject.asReal(second))));
    }

    private static double atan(double num, double den) {
        double angle = Math.toDegrees(Math.atan2(num, den));
        // atan2 gives -180 to 180 degrees, and a negative angle has 360 added: num -1 with den 0
        // gives -90, which becomes 270.
        return angle < 0 ? angle + 360 : angle;
    }

}
