package com.belvovio.editor.internal.pdf.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.PdfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.xref.XrefTable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Using PdfFontProgram writer to convert font program to the stream
 */

public class FontStreamWriter implements StreamWriter2 {
    /**
     * Close failures are logged here only; the bytes have already been taken.
     */
    private static final Logger logger = DebugUtil.createLogger(FontStreamWriter.class.getName());
    private final XrefTable context;
    /**
     * Stays 0 until writeHeader runs; then holds the size of the last written header.
     */
    private int length = 0;

    /**
     * Ctor with xref table.
     *
     * @param context Table reference.
     */
    public FontStreamWriter(XrefTable context) {
        this.context = context;
    }

    @Override
    public int getLength() {
        return length;
    }

    /**
     * The generic implementation of writing font program into PDF.
     *
     * @param writer Document stream.
     */
    @Override
    public void writeStream(PdfWriter writer) {
        writeStreamOf(writer, writer.getFontProgram());
    }

    /**
     * The generic implementation of writing font program into PDF.
     *
     * @param writer   Document stream.
     * @param fontProg Font program instance.
     */
    @Override
    public void writeStreamOf(PdfWriter writer, FontProgram fontProg) {
        // A null writer or program writes nothing and leaves length unchanged.
        if (writer == null || fontProg == null) {
            return;
        }

        FontProgram oper = fontProg;
        byte[] fontBytes = null;
        ByteArrayOutputStream fontStream = null;
        // The whole program is buffered in memory because Length1 needs its byte count before the
        // stream object is built.
        try {
            fontStream = new ByteArrayOutputStream();
            oper.getProgramWriter().writeTo(fontStream);
            fontBytes = fontStream.toByteArray();
        } finally {
            if (fontStream != null) {
                try {
                    fontStream.close();
                } catch (IOException e) {
                    logger.log(Level.INFO, "Exception occur", e);
                }
            }
        }

        ContentStream stream = PdfObjectFactory.createStream(writer, 2, fontBytes);
        // Length1 is the length of the font program bytes before any stream filter.
        stream.put("Length1", PdfObjectFactory.createInteger(fontBytes.length));
        if (stream != null) {
            // The object number comes from the xref table's current count, with generation 0.
            EngineImageRef header = PdfObjectFactory.createIndirectObject(writer, context.getCount(), 0, stream);
            writeHeader(writer, header);
        }
    }

    /**
     * Create content stream with font program inside.
     *
     * @param host   Document host.
     * @param fontProgram Ready to write font program.
     * @return Stream to write.
     */
    @Override
    public final ContentStream buildStream(DocumentHost host, FontProgram fontProgram) {
        byte[] fontBytes = null;
        MemoryStream2 memoryStream = null;
        try {
            memoryStream = new MemoryStream2();
            fontProgram.getProgramWriter().writeTo(memoryStream.toOutputStream());
            // The cast limits a font program to int range, about 2 GB.
            fontBytes = new byte[(int) memoryStream.getLength()];
            // Rewind after writing; without it the read starts at the end and yields no bytes.
            memoryStream.seek(0, 0);
            memoryStream.read(fontBytes, 0, (int) memoryStream.getLength());
        } finally {
            if (memoryStream != null) {
                memoryStream.dispose();
            }
        }

        ContentStream stream = PdfObjectFactory.createStream(host, 2, fontBytes);
        stream.put("Length1", PdfObjectFactory.createInteger(fontBytes.length));
        return stream;
    }

    /**
     * Write header and changes to document, set size of serialized font.
     *
     * @param writer Document raw writer.
     * @param header Prepared header object.
     */
    @Override
    public final void writeHeader(PdfWriter writer, EngineImageRef header) {
        // Flushed before reading the size so length covers everything written.
        writer.writeObject(header);
        writer.flush();

        length = header.getSize();
    }

    /**
     * Write cached font program stream.
     *
     * @param writer Document raw writer.
     * @param stream Font program content stream.
     */
    @Override
    public final void writeStreamWith(PdfWriter writer, ContentStream stream) {
        // Numbered the same way as writeStreamOf, from the xref count with generation 0.
        EngineImageRef header = PdfObjectFactory.createIndirectObject(writer, context.getCount(), 0, stream);
        writeHeader(writer, header);
    }
}
