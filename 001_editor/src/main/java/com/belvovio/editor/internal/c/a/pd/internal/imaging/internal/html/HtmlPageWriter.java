/*
 * Turns a page into HTML text on a stream. CanvasRenderer renders the page into a script that
 * draws on a canvas element, and that markup is written either alone or wrapped in a minimal HTML
 * document. The encoding from the options sets both the writer's output encoding and the meta
 * charset, and the options' value becomes the canvas id when it is not empty.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.html;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.canvas2.CanvasRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.EncodedTextOptions;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.io.streams.StreamWriter2;

/**
 * Writes APS pages to HTML page.
 */
public final class HtmlPageWriter {
    private HtmlPageWriter() {
    }

    /**
     * Writes the APS page to stream.
     *
     * @param stream   The stream.
     * @param apsPage  The APS page.
     * @param encodedTextOptions The text output options.
     */
    public static void writePage(Stream2 stream, Page2 apsPage, EncodedTextOptions encodedTextOptions) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        if (apsPage == null) {
            throw new ArgumentNullException("apsPage");
        }

        if (encodedTextOptions == null) {
            throw new ArgumentNullException("options");
        }

        StreamWriter2 writer = new StreamWriter2(stream, encodedTextOptions.getEncoding());
        writeBody(writer, apsPage, encodedTextOptions);
        // The writer is flushed but not closed, so closing the stream is left to the caller.
        writer.flush();
    }

    private static void writeBody(StreamWriter2 writer, Page2 apsPage, EncodedTextOptions encodedTextOptions) {
        // The byte order mark flag decides whether head and foot are written: when set the output
        // is a full HTML document, otherwise only the canvas and script fragment.
        if (encodedTextOptions.isByteOrderMark()) {
            writer.write(createHead(encodedTextOptions.getEncoding()));
        }

        writer.write(createCanvasMarkup(apsPage, encodedTextOptions.getValue()));

        if (encodedTextOptions.isByteOrderMark()) {
            writer.write(createFoot());
        }
    }

    private static String createHead(TextEncoding encoding) {
        TextBuilder2 headBuilder = new TextBuilder2();
        headBuilder.appendLine("<!DOCTYPE html>");
        headBuilder.appendLine("<html lang=\"en\" xmlns=\"http://www.w3.org/1999/xhtml\">");
        headBuilder.appendLine("<head>");
        headBuilder.appendLine(StringUtils.format("    <meta charset=\"{0}\"/>", encoding.getCharsetName()));
        headBuilder.appendLine("    <title></title>");
        headBuilder.appendLine("</head>");
        headBuilder.appendLine("<body>");
        return headBuilder.toString();
    }

    private static String createFoot() {
        TextBuilder2 footBuilder = new TextBuilder2();
        footBuilder.appendLine("</body>");
        footBuilder.appendLine("</html>");
        return footBuilder.toString();
    }

    private static String createCanvasMarkup(Page2 apsPage, String divId) {

        if (StringUtils.isNullOrEmpty(divId)) {
            // A null or empty id is replaced by a new GUID, so each such page gets a distinct id.
            divId = Guid2.newGuid().format("N");
        }

        TextBuilder2 markupBuilder = new TextBuilder2();

        // The renderer receives the same id that is written on the canvas element below, so the
        // two must stay in step.
        CanvasRenderer canvasRenderer =
                new CanvasRenderer(apsPage, divId);

        markupBuilder.appendLine(StringUtils.format("<canvas id=\"{0}\"></canvas>", divId));
        markupBuilder.appendLine("<script>");
        markupBuilder.appendLine(canvasRenderer.render());
        markupBuilder.appendLine("</script>");

        return markupBuilder.toString();
    }

}
