/*
 * Writes a multipart/related web archive: a fixed MIME header, then one part per collected stream,
 * each opened by a boundary line and a Content-Location built from baseUrl and the part's file
 * name. The boundary and base URL share a date-derived suffix computed once in the constructor, so
 * one instance uses the same boundary for every part. writeArchive drives the sequence, and
 * writePart emits each part as quoted-printable text or base64 image data.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.bytestreams.util.DateFormatter;
import com.belvovio.editor.internal.shapes.runtime.system.AdjustValueConverter;
import com.belvovio.editor.internal.shapes.runtime.system.io.ByteArrayOutput;
import com.belvovio.editor.internal.shapes.runtime.system.io.FileNameHelper;
import com.belvovio.editor.internal.shapes.runtime.system.io.IndentedScriptWriter;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import java.util.ArrayList;

class MhtmlWriter {
   
    private String boundary;
    private String boundaryLine;
    String baseUrl;
    private Encoding encoding;
    private String contentTypeHeader;
    private ArrayList items;
    private StreamProviderOptions indexPart;
    private StreamProviderOptions documentPart;
    private IndentedScriptWriter writer;

    public MhtmlWriter(Encoding encoding)
    {
        this.encoding = encoding;
        // A null encoding falls back to UTF-8, and the Content-Type header for text parts is fixed
        // here from the chosen charset.
        if (this.encoding == null)
            this.encoding = Encoding.getUTF8();

        String s = DateFormatter.format(DateTime.getNow(), "yyyymmdd");
        this.boundary = "----=_NextPart_webpart01." + s;
        this.boundaryLine = "--" + this.boundary;
        this.baseUrl = "file:///C:/webpart01/" + s + "/";
        this.contentTypeHeader = "Content-Type: text/html; charset=\"" + this.encoding.getCharsetName() + "\"";
    }

    void writeArchive(InputStreamSource stream, FileStreamProvider provider) throws Exception
    {
        // items is the provider's own list, so removing the last two entries below also changes
        // provider.receivedOptions; the list must hold at least two entries.
        items = provider.receivedOptions;
        
        int index1 = items.size() - 1;
        int index0 = items.size() - 2;

        indexPart = (StreamProviderOptions)items.get(index1);
        documentPart = (StreamProviderOptions)items.get(index0);
        // The last index is removed first so that index0 still points at the second-to-last entry.
        items.remove(index1);
        items.remove(index0);

        writer = new IndentedScriptWriter(stream);
        
        writeHeader();

        // Order: the index part in the chosen encoding, then the remaining parts in list order,
        // then the document part always as UTF-8, then the closing boundary with a trailing --.
        writePart(indexPart, this.encoding);
        
        for (int i = 0; i < items.size(); i++)
            writePart((StreamProviderOptions)items.get(i), this.encoding);
        
        writePart(documentPart, Encoding.getUTF8());

        writer.writeLine(this.boundaryLine + "--");
        writer.flush();
    }

    private void writeHeader() throws Exception
    {
        writer.writeLine("MIME-Version: 1.0");
        writer.writeLine("X-Document-Type: Workbook");
        writer.writeLine("Content-Type: multipart/related; boundary=\"" + this.boundary + "\"");
        writer.newLine();
        writer.writeLine("This document is a Single File Web Page, also known as a Web Archive file.  If you are seeing this message, your browser or editor doesn't support Web Archive files.  Please download a browser that supports Web Archive, such as Windows Internet Explorer.");
        writer.newLine();
        writer.flush();
    }

    private void writePart(StreamProviderOptions part, Encoding encoding) throws Exception
    {
        writer.writeLine(this.boundaryLine);
        writer.writeLine("Content-Location: " + this.baseUrl + part.fileName);
        // Rewinds the stream so the whole part is written even if it was left at its end; the
        // stream is closed afterwards, so each part can be written only once.
        part.stream.seek(0L, 0);
        if (!part.isImage)
        {
            writer.writeLine("Content-Transfer-Encoding: quoted-printable");
            writer.writeLine(this.contentTypeHeader);
            writer.newLine();
            QuotedPrintableCodec.encodeQuotedPrintable(part.stream, this.writer, encoding);
        }
        else
        {
            writer.writeLine("Content-Transfer-Encoding: base64");
            // The subtype is the file extension without its first character; an image stream must
            // be a ByteArrayOutput, whose buffer is encoded up to its reported length.
            writer.writeLine("Content-Type: image/" + FileNameHelper.getExtension(part.fileName).substring(1));
            writer.newLine();
            ByteArrayOutput m = (ByteArrayOutput)part.stream;
            String encoded = AdjustValueConverter.toBase64String(m.getBuffer(), 0, (int)m.getLength());
            writer.writeLine(encoded);
        }
        writer.newLine();
        writer.newLine();
        part.stream.close();
    }
}
