/*
 * Loads an HTML stream into a Workbook. The constructor settles on an HtmlLoadOptions instance,
 * and load optionally sniffs a charset from the head of the stream, stores the encoding on the
 * workbook settings, then runs an HtmlWorkbookReader. The reader's results are copied into the
 * workbook only when it found content. detectCharset rewinds the stream afterwards, so sniffing
 * does not consume bytes the reader parses.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import com.belvovio.editor.internal.shapes.runtime.system.io.LineReader;

class HtmlDocumentLoader {
    private Workbook workbook;
    private HtmlLoadOptions options;

    public HtmlDocumentLoader(Workbook workbook, LoadOptions options) {
        this.workbook = workbook;
        // An HtmlLoadOptions is kept as the same instance, so the encoding chosen in load is also
        // set on the caller's object. Any other LoadOptions is copied into a new one.
        if (options == null) {
            this.options = new HtmlLoadOptions();
        } else if (!(options instanceof HtmlLoadOptions)) {
            this.options = new HtmlLoadOptions();
            this.options.copyFrom(options);
        } else {
            this.options = (HtmlLoadOptions) options;
        }

        workbook.getWorksheets().getStyleList().get(15).setVerticalAlignment(1802);
    }

    public void load(InputStreamSource htmlDocument) throws Exception {
        if (this.options.detectEncoding) {
            String charset = this.detectCharset(htmlDocument);
            if (!StringHelper.isNullOrEmpty(charset)) {
                // An unrecognised name makes getEncoding throw, and UTF-8 is used instead. A null
                // or empty result keeps the configured encoding.
                try {
                    this.options.setEncoding(Encoding.getEncoding(charset));
                } catch (Exception e) {
                    this.options.setEncoding(Encoding.getUTF8());
                }
            }
        }

        this.workbook.getSettings().setEncoding(this.options.getEncoding());
        String sourceName = SizeResolver.resolve(htmlDocument);
        HtmlWorkbookReader reader = new HtmlWorkbookReader(sourceName, htmlDocument, this.workbook, this.options);
        reader.read(sourceName, htmlDocument, null);
        reader.builder.complete();
        boolean hasContent = reader.hasContent();
        if (hasContent) {
            reader.applyTo(this.workbook);
            reader.applySettings(this.workbook, this.workbook.getSettings().getStyleOptions());
        }

        reader.pendingObjects.clear();
    }

    // Looks for a charset declaration in a <meta> tag within the first lines of the document
    private String detectCharset(InputStreamSource htmlDocument) throws Exception {
        String encoding = null;
        LineReader reader = new LineReader(htmlDocument);
        int numOfLines = 0;

        String line;
        for (; (line = reader.readLine()) != null && numOfLines <= 10; ++numOfLines) {
            line = line.toLowerCase();
            int caretLocation;
            if (line.trim().startsWith("<meta") || line.indexOf("<meta") != -1) {
                caretLocation = line.indexOf("charset");
                if (caretLocation > -1) {
                    // Drops the line's last character. Example: content="text/html; charset=utf-8"
                    // /> gives charset=utf-8" /, then utf-8" / after the equals sign. Cutting at
                    // the double quote (34), single quote (39) or slash (47) leaves utf-8.
                    line = line.substring(caretLocation, caretLocation + (line.length() - caretLocation - 1));
                    encoding = line.trim().substring(line.indexOf("=") + 1);
                    caretLocation = encoding.indexOf(34);
                    if (caretLocation != -1) {
                        encoding = encoding.substring(0, caretLocation);
                    }

                    caretLocation = encoding.indexOf(39);
                    if (caretLocation != -1) {
                        encoding = encoding.substring(0, caretLocation);
                    }

                    caretLocation = encoding.indexOf(47);
                    if (caretLocation != -1) {
                        encoding = encoding.substring(0, caretLocation);
                    }
                    break;
                }
            }
        }

        htmlDocument.seek(0L);
        if (!StringHelper.isNullOrEmpty(encoding)) {
            encoding = encoding.trim();
        }

        return encoding;
    }
}
