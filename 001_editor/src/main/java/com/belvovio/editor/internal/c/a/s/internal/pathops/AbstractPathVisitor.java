/*
 * Converts a poly-Bézier record into a GraphicsPath2. It first copies the record's points, then
 * translates each point's flag byte into a path point type. The path is appended to the context's
 * clip path when one exists. Otherwise it goes to applyPath, but only if a pen is set.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.metafile.records9.EmfPolyBezierRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public abstract class AbstractPathVisitor extends ChoiceHandler {
    protected AbstractPathVisitor(HandlerVisitor handler) {
        super(handler);
    }

    @Override
    public void choose(EmfRecord2 emfRecord, DeviceContext context) {
        EmfPolyBezierRecord instance = (EmfPolyBezierRecord) emfRecord;
        int available = Math.min(instance.getPoints().length, instance.getBits().length);
        // The count is getOffset13 clamped into 0..min(points, bits), using long arithmetic. A
        // negative or oversized value therefore cannot index past either array: with offset 10, 8
        // points and 6 bits, the count is 6.
        int count = (int) Math.max(0L, Math.min((long) instance.getOffset13(), (long) available));
        // The array has one slot per counted point, and each slot is filled from the point's
        // integer form.
        Vector2[] values = (Vector2[]) ArrayHelper2.toArray(ArrayHelper2.createArray(TypeHelper.getTypeInfo(Vector2.class), count));
        for (int i = 0; i < values.length; i++) {
            instance.getPoints()[i].toIntPoint().copyTo(values[i]);
        }

        // map the record's point flags to path point types
        byte[] types = new byte[count];
        for (int i = 0; i < count; i++) {
            byte pointType = 0;
            byte bit = instance.getBits()[i];
            // When both the 2 and 4 bits are set, the type is 0 and the 1 bit is ignored.
            // Otherwise the 2 bit gives type 1, or else the 4 bit gives type 3, and the 1 bit adds
            // the 128 flag. For example, flag 0x05 gives 3|128, and flag 0x07 gives 0.
            if (((bit & 6) == 6)) {
                pointType = 0;
            } else {
                if (((bit & 2) == 2)) {
                    pointType |= (byte) 1;

                } else if (((bit & 4) == 4)) {
                    pointType |= (byte) 3;
                }

                if (((bit & 1) == 1)) {
                    pointType |= (byte) 128;
                }
            }

            types[i] = pointType;
        }

        GraphicsPath2 path = new GraphicsPath2(values, types);
        // The clip-path branch needs no pen. The pen check applies only when drawing.
        if (context.hasClipPath()) {
            context.getClipPath().addPath(path, false);
        } else if (context.getPen() != null) {
            applyPath(path, context);
        }
    }

    @Override
    public boolean isChosen(EmfRecord2 emfRecord, DeviceContext context) {
        // Returns false while a clip path is active, even though choose has a branch for that
        // case.
        return !context.hasClipPath();
    }

    protected abstract void applyPath(GraphicsPath2 path, DeviceContext context);
}
