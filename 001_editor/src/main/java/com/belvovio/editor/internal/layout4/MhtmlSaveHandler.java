/*
 * Writes a document as a single MIME message. The HTML body is exported into an in-memory stream
 * while external resources are collected in an ElementList2, then headers, the HTML part and one
 * part per resource are written through a TextFileWriter with a Base64Encoder on top of it. save
 * sets the fields that the write helpers use, so those helpers work only when called from within
 * it. Unicode code pages get base64 transfer encoding and others get quoted-printable, and the
 * boundary lines appear only when at least one resource exists.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.layout4.internal.DateFormatter;
import com.belvovio.editor.internal.support.internal.DatePropertyReader;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.TextFileWriter;

import java.util.ArrayList;

/**
 * Saves a document in MHTML format.
 */
final class MhtmlSaveHandler implements SaveOutputHandler {
    /**
     * Set by save and read by the header and part writers.
     */
    private SaveContext saveContext;
    private HtmlSaveOptions options;
    private TextFileWriter writer;
    private Base64Encoder encoder;

    /**
     * Save handler.
     */
    @Override
    public final SaveOutputParameters save(SaveContext context) throws Exception {
        context.saveOptions.getSaveFormat();
        saveContext = context;
        saveContext.reindexWithBase();

        // Base64 font export is turned off on the object returned by copy(), not on the options
        // held by the save context.
        options = ((HtmlSaveOptions)saveContext.saveOptions).copy();
        options.setExportFontsAsBase64(false);

        // Any split criterion other than 0 is rejected, because the output is a single MIME file.
        if (options.getDocumentSplitCriteria() != 0) {
            throw new IllegalStateException(
                    "Document cannot be split when saving in MHTML format.");
        }

        writer = new TextFileWriter(context.renderContext, defaultCodePage);
        // The encoder writes through the same writer, so headers and encoded bodies come out in
        // the order of the calls.
        encoder = new Base64Encoder(writer);

        ByteStream2 output = new ByteStream2();

        ArrayList resources;
        boolean containsResources;

        try {
            ElementList2 elementList = new ElementList2();

            DocumentHtmlExporter serializer = new DocumentHtmlExporter(
                    saveContext.document, output, null, options, saveContext, elementList, null);
            serializer.exportDocument();
            // Rewinds the exported HTML so that the encoder reads it from the start.
            output.setPosition(0L);

            // Can see some external resources in html document
            containsResources = (resources = elementList.getElements()).size() != 0;

            // Write a preamble to identify containing multipleparts
            writeHeaders(containsResources);

            // Code pages 1200, 1201, 12000 and 12001 are sent as base64 through encodeMime; any
            // other code page uses quoted-printable through encode.
            CodePage codePage = options.getEncodingHolder();
            if (isUnicode(codePage.getCodePage())) {
                writePart(containsResources, "text/html", codePage.getCharsetName(),
                        "base64", "document.html");
                encoder.encodeMime(output);
            } else {
                writePart(containsResources, "text/html", codePage.getCharsetName(),
                        "quoted-printable", "document.html");
                encoder.encode(output);
            }
        } finally {
            // The HTML buffer is closed even if export or encoding throws; the resources are
            // written only after it has been closed.
            output.close();
        }

        // Without resources the message has one part and no boundary lines, which matches the
        // headers written earlier.
        if (containsResources) {
            for (Object resource : resources) {
                writeResource((ExternalResource)resource);
            }

            writeBoundaryEnd();
        }

        writer.flush();

        // The reported content type is multipart/related even when no resource parts were written.
        return new SaveOutputParameters("multipart/related");
    }

    /**
     * Writes MIME multipart headers.
     *
     * @param isMultipart Whether HTML content is combined with attachments in single file.
     */
    private void writeHeaders(boolean isMultipart) throws Exception {
        // From, Subject and the optional Date header are skipped when isPreserveWhitespace() is
        // true; MIME-Version is written in every case.
        if (!options.isPreserveWhitespace()) {
            //  Write default source information
            String from = options.getExportGeneratorName() ? "Aspose.Words for Java 23.6.0" : "MHTML Document";
            writer.writeLine("From: <" + from + ">");

            String subject;
            String title = saveContext.document.getBuiltInDocumentProperties().getTitle();

            // A title containing non-ASCII characters becomes an encoded word, while a title
            // without text becomes Untitled.
            if (StringUtils.hasText(title))
                subject = encodeSubject(title);
            else
                subject = "Untitled";

            writer.writeLine("Subject: " + subject);

            if (options.isExportCssClasses()) {
                String now = DateFormatter.toMimeDate(DatePropertyReader.now());
                writer.writeLine("Date: " + now);
            }
        }

        writer.writeLine("MIME-Version: 1.0");

        if (isMultipart) {
            // Write multipart headers
            writer.writeLine("Content-Type: multipart/related;");
            writer.writeLine("\ttype=\"text/html\";");
            // The boundary value must match the delimiter lines written by writePart and
            // writeBoundaryEnd; the closing delimiter adds a trailing double dash.
            writer.writeLine("\tboundary=\"=boundary.Aspose.Words=--\"");
            writer.newLine();
            writer.writeLine("This is a multi-part message in MIME format.");
        }
    }

    /**
     * Indicates, whether this codePage needs in base64 encoding.
     */
    private static boolean isUnicode(int codePage) {
        return codePage == 1200
                || codePage == 1201
                || codePage == 12000
                || codePage == 12001;
    }

    /**
     * Writes a single part header of MIME message.
     *
     * @param isMultipart Whether HTML content is combined with attachments in single file.
     * @param contentType MIME content type of part.
     * @param charset     Character encoding of part.
     * @param encodingName    MIME content transfer encoding.
     * @param partName  A file name to identify the part (as Content-ID or Content-Location).
     */
    private void writePart(boolean isMultipart, String contentType, String charset, String encodingName,
            String partName) throws Exception {
        if (isMultipart) {
            writer.newLine();
            writer.writeLine("--=boundary.Aspose.Words=--");
        }

        writer.writeLine("Content-Disposition: inline;");
        writer.writeLine("\tfilename=\"" + partName + "\"");
        // Written without a line end so that a charset, when one is given, continues the header
        // after a semicolon on the next line.
        writer.write("Content-Type: " + contentType);

        if (StringUtils.hasText(charset)) {
            writer.writeLine(";");
            writer.write("\tcharset=\"" + charset + "\"");
        }

        writer.newLine();
        writer.writeLine("Content-Transfer-Encoding: " + encodingName);
        // The part is identified either by Content-ID or by Content-Location, using the same part
        // name in both cases.
        if (options.getExportCidUrlsForMhtmlResources())
            writer.writeLine("Content-ID: <" + partName + ">");
        else
            writer.writeLine("Content-Location: " + partName);
        writer.newLine();
    }

    private void writeBoundaryEnd() throws Exception {
        writer.newLine();
        writer.writeLine("--=boundary.Aspose.Words=----");
    }

    /**
     * Writes a single resource part.
     */
    private void writeResource(ExternalResource resource) throws Exception {
        DataStream data = resource.loadData();
        try {
            // A resource whose data uses a non-Unicode code page is sent quoted-printable with its
            // charset; every other resource, including one without data, is sent as base64 with no
            // charset.
            if (resource.hasData() && !isUnicode(resource.getData().getCodePage())) {
                writePart(true, resource.getContentType(), resource.getData().getCharsetName(),
                        "quoted-printable", resource.getUri());

                encoder.encode(data);
            } else {
                writePart(true, resource.getContentType(), null, "base64", resource.getUri());

                encoder.encodeMime(data);
            }
        } finally {
            data.close();
        }
    }

    /**
     * Encodes subject string to "utf-8" encoding and wrap it end escaped.
     */
    private static String encodeSubject(String subject) throws Exception {
        boolean containsOnlyAsciiChars = true;
        // The scan stops at the first character above 127. Example: "Report" is returned
        // unchanged, while "Café" is encoded.
        for (int i = 0, length = subject.length(); i < length; i++)
            if (subject.charAt(i) > 127) {
                containsOnlyAsciiChars = false;
                break;
            }

        // A subject does not contain unicode chars.
        if (containsOnlyAsciiChars)
            return subject;

        return encodeWord(subject);
    }

    /**
     * Encodes text as an RFC 2047 encoded word.
     */
    private static String encodeWord(String text) throws Exception {
        // The text is written through a TextFileWriter into a memory buffer to get its bytes,
        // which are then base64-encoded and wrapped as =?utf-8?B?...?=.
        ByteStream2 buffer = new ByteStream2();
        try {
            TextFileWriter writer = new TextFileWriter(buffer);
            try {
                writer.write(text);
                writer.flush();

                byte[] bytes;
                buffer.setPosition(0L);
                int r, offset = 0, missing = (int)buffer.getLength();
                bytes = new byte[missing];

                // Keeps reading until read returns 0, filling an array sized from the buffer
                // length.
                while ((r = buffer.read(bytes, offset, missing)) != 0) {
                    offset += r;
                    missing -= r;
                }

                String base64 = Convert2.toBase64String(bytes);
                return StringFormatter.format("=?utf-8?B?{0}?=", base64);
            } finally {
                writer.close();
            }
        } finally {
            buffer.close();
        }
    }

    /**
     * Shared by every instance and used only for the main writer created in save.
     */
    private static CodePage defaultCodePage = CodePage.fromDefault();
}
