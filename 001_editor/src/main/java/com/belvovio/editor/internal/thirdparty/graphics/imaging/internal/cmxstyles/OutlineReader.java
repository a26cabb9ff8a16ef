/*
 * Builds a CmxOutline from a single 16-bit line style id by following that entry's ids into the
 * document's shared tables: cap and join spec, pen, color, dash array and arrowheads. readObject
 * reads the id directly, and readObjectByFlag reads it only under flag 1. finishObject then adds
 * the outline to the document.
 */
package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cmxstyles;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxArrowSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxColor;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxOutline;
import com.belvovio.editor.internal.cmx.io.MatrixHelper;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cmxrecordbase.CmxReader;
import com.belvovio.editor.internal.cmx.state.ArrowheadRecord;
import com.belvovio.editor.internal.cmx.state.BrushPattern;
import com.belvovio.editor.internal.cmx.state.CapJoinSpec;
import com.belvovio.editor.internal.cmx.state.LineStyleIds;

public class OutlineReader implements CmxReader<CmxOutline> {

    @Override
    public final void readObject(CmxReaderContext context, CmxOutline outline) {
        readOutline(outline, context, context.getReader().readUInt16() & 0xffff);
    }

    @Override
    public final void readObjectByFlag(CmxReaderContext context, CmxOutline outline, byte flag, int size) {
        if (flag == 1) {
            readOutline(outline, context, context.getReader().readUInt16() & 0xffff);
        }
    }

    @Override
    public final void finishObject(CmxReaderContext context, CmxOutline outline, int size) {
        context.getDocument().add(outline);
    }

    /**
     * Every id is looked up in tables held by the context's objects. The pen comes from the
     * transforms table and the arrowheads from the patterns table.
     */
    private static void readOutline(CmxOutline outline, CmxReaderContext context, int lineStyleId) {
        LineStyleIds lineStyleIds = (LineStyleIds) context.getObjects().getLineStyles().itemAt(lineStyleId);
        CapJoinSpec capJoin = (CapJoinSpec) context.getObjects().getCapJoins().itemAt(lineStyleIds.getLineStyleId() & 0xffff);
        BrushPattern pen = (BrushPattern) context.getObjects().getTransforms().itemAt(lineStyleIds.getPenId() & 0xffff);
        CmxColor color = (CmxColor) context.getObjects().getColors().itemAt(lineStyleIds.getColorId() & 0xffff);
        int[] dashArray = (int[]) context.getObjects().getDashArrays().itemAt(lineStyleIds.getDashArrayId() & 0xffff);
        ArrowheadRecord arrowheads = (ArrowheadRecord) context.getObjects().getPatterns().itemAt(lineStyleIds.getArrowHeadsId() & 0xffff);

        outline.setLineType(capJoin.getSpec());
        // low nibble holds the caps type, high nibble the join type
        outline.setCapsType((capJoin.getCapAndJoin() & 0xff) & 0x0f);
        // For a byte of 0x21, the caps type is 1 and the join type is 2.
        outline.setJoinType(((capJoin.getCapAndJoin() & 0xff) & 0xf0) >> 4);
        outline.setColor(color);
        {
            float scaleX = 0.0f, scaleY = 0.0f;
            // One-element arrays act as out parameters, so extractScale can return both scales
            // from the pen's transform.
            float[] scaleXRef = new float[]{scaleX};
            float[] scaleYRef = new float[]{scaleY};
            MatrixHelper.extractScale(pen.getTransform(), scaleXRef, scaleYRef);
            scaleX = scaleXRef[0];
            scaleY = scaleYRef[0];
            // The pen width is multiplied by the mean scale, so width 2 with scales 3 and 1 gives
            // 4.
            outline.setLineWidth(pen.getWidth() * (scaleX + scaleY) / 2.0f);

            if (scaleY != 0.0f) {
                outline.setStretch(scaleX / scaleY);
            } else {
                outline.setStretch(1.0f);
            }
            // The stretch is the scale ratio times the pen aspect, with a ratio of 1 when scaleY
            // is 0. Scales 3 and 1 with aspect 0.5 give 1.5.
            outline.setStretch(outline.getStretch() * pen.getAspect());
            outline.setAngle(pen.getAngle());
        }
        outline.setStroke(dashArray);
        // An arrow id of 0 leaves the arrowhead unset.
        if ((arrowheads.getStartArrow() & 0xffff) > 0) {
            outline.setStartArrowhead((CmxArrowSpec) context.getObjects().getArrows().itemAt(arrowheads.getStartArrow() & 0xffff));
        }
        if ((arrowheads.getEndArrow() & 0xffff) > 0) {
            outline.setEndArrowhead((CmxArrowSpec) context.getObjects().getArrows().itemAt(arrowheads.getEndArrow() & 0xffff));
        }
    }
}
