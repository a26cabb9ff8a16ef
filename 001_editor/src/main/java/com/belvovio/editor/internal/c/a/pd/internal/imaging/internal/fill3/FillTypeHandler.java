/*
 * Parses the fill-type part of a record, with the inherited readObject driving the
 * CmxRecordHandler callbacks. A plain or flag-1 record reads a 16-bit fill type that picks the
 * handler for the nested CdrObjectRecord. A flag-2 record reads a matrix and stores it on the
 * preview options. Sized records do nothing. Fill types without a handler stop parsing with a
 * NotSupportedException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.cdr.model.CdrObjectRecord;

public class FillTypeHandler extends CmxRecordReader implements CmxRecordHandler<Object> {

    @Override
    public final void onRecord(LayeredImageSource preview, Object context) {
        applyFillType(preview);
    }

    @Override
    public final void onFlaggedRecord(LayeredImageSource preview, Object context, byte flags, int contentSize) {
        // Only flags 1 and 2 act; any other flag value reads nothing from the stream.
        switch (flags) {
            case 0x1:
                applyFillType(preview);
                break;
            case 0x2:
                applyFillTransform(preview);
                break;
        }
    }

    @Override
    public final void onSizedRecord(LayeredImageSource preview, Object context, int flags) {
    }

    private void applyFillType(LayeredImageSource preview) {
        final DataReader image = preview.getImage();
        // The 16-bit code picks the handler. Types 7 and 8 both go to ObjectFrameHandler(5). Types
        // 9 and 10 reach PatternFillHandler with 6 and 7, and that number later becomes the record
        // index and chooses which cache table the pattern reference is looked up in.
        final int fillType = image.readUInt16();
        switch (fillType) {
            case 1:
                readObject(CdrObjectRecord.class, preview, new ColorIndexHandler(), 0);
                break;

            case 2:
                readObject(CdrObjectRecord.class, preview, new GradientFillHandler(), 0);
                break;

            case 6:
                final String getFillTypePostScriptName = "FillType: PostScript";
                throw new NotSupportedException(getFillTypePostScriptName);

            case 7:
            case 8:
                readObject(CdrObjectRecord.class, preview, new ObjectFrameHandler(5), 0);
                break;

            case 9:
                readObject(CdrObjectRecord.class, preview, new PatternFillHandler(6), 0);
                break;

            case 10:
                readObject(CdrObjectRecord.class, preview, new PatternFillHandler(7), 0);
                break;

            case 11:
                final String getFillTypeTextureName = "FillType: Texture";
                throw new NotSupportedException(getFillTypeTextureName);

            default:
                // Any code not listed, such as 3, aborts with the message "FillType: 3".
                final String getFillTypeName = "FillType: " + fillType;
                throw new NotSupportedException(getFillTypeName);
        }
    }

    private static void applyFillTransform(LayeredImageSource preview) {
        final Matrix2 matrix = preview.getImage().readMatrix();
        // The matrix goes to the preview's shared options, not to any record object.
        preview.getOptions().setMatrix(matrix);
    }

}
