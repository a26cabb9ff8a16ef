/*
 * Dispatches a fill record to the matching fill reader by its 16-bit fill type, and applies an
 * optional transform matrix to the document. readObject reads the type at once, while
 * readObjectByFlag reads the type under flag 1 and the matrix under flag 2. finishObject adds
 * nothing, since each nested reader adds its own fill style in its own finishObject.
 */
package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cmxstyles;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxFillStyle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cmxrecordbase.CmxReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxrecordbase.CmxRecordReader;

public class FillStyleReader extends CmxRecordReader implements CmxReader<Object> {

    @Override
    public final void readObject(CmxReaderContext context, Object data) {
        readFillType(context);
    }

    @Override
    public final void readObjectByFlag(CmxReaderContext context, Object data, byte flag, int size) {
        switch (flag) {
            case 1:
                readFillType(context);
                break;
            case 2:
                readMatrix(context);
                break;
            // Other flags read no bytes.
            default:
                break;
        }
    }

    @Override
    public final void finishObject(CmxReaderContext context, Object data, int size) {
    }

    /**
     * The file's type code is not the stored fill type: codes 7 and 8 both become 5, 9 becomes 6
     * and 10 becomes 7, which the pattern and image readers later write with setFillType. Codes 6,
     * 11 and any unlisted value throw NotSupportedException; an unlisted 3, for instance, gives
     * "FillType: 3".
     */
    private void readFillType(CmxReaderContext context) {
        final int fillType = context.getReader().readUInt16();

        switch (fillType) {
            case 1:
                readObjectOfClass(CmxFillStyle.class, context, new SolidFillReader(), 0);
                break;
            case 2:
                readObjectOfClass(CmxFillStyle.class, context, new GradientFillReader(), 0);
                break;
            case 6:
                throw new NotSupportedException("FillType: PostScript");
            case 7:
            case 8:
                readObjectOfClass(CmxFillStyle.class, context, new PatternFillReader(5), 0);
                break;
            case 9:
                readObjectOfClass(CmxFillStyle.class, context, new ImageFillReader(6), 0);
                break;
            case 10:
                readObjectOfClass(CmxFillStyle.class, context, new ImageFillReader(7), 0);
                break;
            case 11:
                throw new NotSupportedException("FillType: Texture");
            default:
                throw new NotSupportedException("FillType: " + fillType);
        }
    }

    /**
     * The matrix is applied at once to the document rather than stored on a style.
     */
    private static void readMatrix(CmxReaderContext context) {
        Matrix matrix = context.getReader().readMatrix();
        context.getDocument().applyTransform(matrix);
    }
}
