/*
 * Walks the array in the first operand in order. Each number shifts the inherited output's
 * transform horizontally, and each string has its bytes passed to the inherited showText. Other
 * entry types are skipped, and a first operand that is not an array does nothing.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfString;
import com.belvovio.editor.internal.embedded.rendering.core.internal.output.RenderTarget;
import com.belvovio.editor.internal.graphicsstate.ColorState;
import com.belvovio.editor.internal.embedded.rendering.core.internal.state.TextTransform;
import com.belvovio.editor.internal.graphicsstate.ValueSource;

public class ShowTextArrayOperator extends TextShowOperator2 {

    public ShowTextArrayOperator(ColorState context, ValueSource valueSource, RenderTarget textGroupGraphicsState) {
        super(context, valueSource, textGroupGraphicsState);
    }

    @Override
    public void process(OperatorName operator, List<PdfNull> operands) {

        // An empty operand list returns without touching the output.
        if (operands.size() < 1) {
            return;
        }

        if(TypeHelper.isInstance2(operands.get_Item(0), PdfArray2.class)) {

            PdfArray2 arrays = TypeHelper.asType(operands.get_Item(0), PdfArray2.class);

            for (int i = 0; i < arrays.size(); i++) {

                PdfNull obj = arrays.getRaw(i);

                if(TypeHelper.isInstance2(obj, PdfNumber.class)) {
                    PdfNumber number = TypeHelper.asType(obj, PdfNumber.class);

                    // The transform is copied before its entries are read; only M11 and M12 feed
                    // the offset.
                    TextTransform transformF = context.getFillColor().getTransform().copy();

                    // Numbers in the array shift the position horizontally
                    float offset = (-(number.getFloat() / 1000f)) * transformF.getM12() * transformF.getM11();
                    // The offset is minus the number in thousandths times M12 and M11, so 500 with
                    // M12 = 12 and M11 = 1 gives -0.5 * 12 * 1 = -6, a shift of -6 along x.
                    Matrix2 matrix = new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, offset, 0.0F);

                    // The shift is combined with the output's current transform and then pushed
                    // onto the output.
                    matrix.multiply(output.getTransform(), 1);

                    output.push(matrix);
                }
                else if(TypeHelper.isInstance2(obj, PdfString.class)) {
                    showText(TypeHelper.asType(obj, PdfString.class).getBytes());
                }
            }
        }
    }
}
