/*
 * Converts a serialized page file into a drawing file. The input is deserialized into a Page2 and
 * its stream closed, CadLoader turns the page into a DxfDrawing using the stroke settings, and
 * DwgObjectWriter writes that drawing to the output file.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.StrokeSettings;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodetree.NodeSerializer;

public final class CadConverter {
    private CadConverter() {
        
    }
    
    public static void convert(String inputFileName, String outputFileName, StrokeSettings settings) {
        FileStream2 stream = new FileStream2(inputFileName, 3);
        Page2 page;
        
        try {
            // If loading or the cast fails, the finally block still disposes the input stream, and
            // the exception leaves the method before page is used.
            page = (Page2)new NodeSerializer().load(stream);
        }
        finally {
            stream.dispose();
        }
        CadLoader cadLoader = new CadLoader(new Page2[] { page });
        DxfDrawing drawing = cadLoader.load(settings);

        // The output file is opened only after the drawing has been built, so a failed read or
        // conversion never reaches it.
        Stream2 outputStream = new FileStream2(outputFileName, 2);
        try {
            DwgObjectWriter writer = new DwgObjectWriter(outputStream, drawing);
            writer.write();
        }
        finally {
            outputStream.dispose();
        }

    }
}
