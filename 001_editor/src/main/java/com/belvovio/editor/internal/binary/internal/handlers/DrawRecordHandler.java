/*
 * Replaces the first record in the array with a style-properties record built from it. Spacing and
 * indent are read from the stream, then a tab-stop array whose element count is the indent value
 * just read. The locked flag picks whether those elements are single-precision or integer
 * rectangles.
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.StyleProperties;
import com.belvovio.editor.internal.c.a.i.internal.records2.RectangleFReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.RectangleReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class DrawRecordHandler extends RecordHandler {

    @Override
    public boolean parse(PropertyRecord[] records, Stream stream) {
        final StyleProperties opts = new StyleProperties(records[0]);
        final BinaryReader2 reader = new BinaryReader2(stream);

        opts.setSpacing(reader.readInt32());
        opts.setIndent(reader.readInt32());

        // A locked record reads float rectangles, otherwise integer ones; an indent of 3 makes
        // either reader consume three rectangles.
        if (opts.isLocked()) {
            opts.setTabStops(ArrayHelper2.boxing((Object) RectangleFReader.readRectangleFArray(opts.getIndent(), reader)));
        } else {
            opts.setTabStops(ArrayHelper2.boxing((Object) RectangleReader.readRectangleArray(opts.getIndent(), reader)));
        }

        records[0] = opts;
        return true;
    }
}
