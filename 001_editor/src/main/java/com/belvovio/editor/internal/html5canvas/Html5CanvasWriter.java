/*
 * Turns one page into HTML text on a stream: CanvasRenderer renders the page to canvas script,
 * which is wrapped in a canvas tag and a script block and may be surrounded by a full HTML
 * document. write checks its inputs, then writeBody emits header, canvas and footer in that order
 * through one StreamWriter.
 */
package com.belvovio.editor.internal.html5canvas;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.imageoptions.Html5CanvasOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.canvasrender.CanvasRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.i.system.io.StreamWriter;

/**
 * Provides method to write a single APS page to a stream as an HTML5 canvas.
 */
public final class Html5CanvasWriter {
    
    /** 
     Writes a single APS page to a stream as an HTML5 canvas.

     @param stream Target stream
     @param apsPage Aps page
     @param options Save options
     @param srcImage Image for raster images.
     */
    public static void write(Stream stream, Page2 apsPage, Html5CanvasOptions options, Image srcImage)
    {
        // All four arguments are required; the image is passed through to the renderer.
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }
        if (apsPage == null)
        {
            throw new ArgumentNullException("apsPage");
        }
        if (options == null)
        {
            throw new ArgumentNullException("options");
        }
        if (srcImage == null)
        {
            throw new ArgumentNullException("srcImage");
        }
        
        // The writer uses the encoding from the options, the same one named in the meta charset,
        // and flush pushes the buffered text to the stream; write closes neither the writer nor
        // the stream.
        StreamWriter sw = new StreamWriter(stream, options.getEncodingHandle());
        writeBody(sw, apsPage, options, srcImage);
        sw.flush();
    }
    
    private static void writeBody(StreamWriter textWriter, Page2 apsPage, Html5CanvasOptions options, Image srcImage)
    {
        // Header and footer are written together or not at all, so without a full page the output
        // is a bare canvas tag plus script fragment.
        if (options.getFullHtmlPage())
        {
            // write HTML header
            textWriter.write(htmlHeader(options.getEncodingHandle()));
        }
        // write canvas
        textWriter.write(canvasScript(apsPage, options.getCanvasTagId(), srcImage));
        if (options.getFullHtmlPage())
        {
            // write HTML footer
            textWriter.write(htmlFooter());
        }
    }
    
    private static String htmlHeader(TextEncodings encoding)
    {
        TextBuilder2 header = new TextBuilder2();
        header.appendLine("<!DOCTYPE html>");
        header.appendLine("<html lang=\"en\" xmlns=\"http://www.w3.org/1999/xhtml\">");
        header.appendLine("<head>");
        header.appendLine(StringHelper.format("    <meta charset=\"{0}\"/>", encoding.getCharsetName()));
        header.appendLine("    <title></title>");
        header.appendLine("</head>");
        header.appendLine("<body>");
        return header.toString();
    }
    
    private static String htmlFooter()
    {
        TextBuilder2 footer = new TextBuilder2();
        footer.appendLine("</body>");
        footer.appendLine("</html>");
        return footer.toString();
    }
    
    private static String canvasScript(Page2 apsPage, String canvasId, Image srcImage)
    {
        // A null or empty id is replaced by a generated one, formatted with "N", so the tag always
        // carries an id.
        if (StringHelper.isNullOrEmpty(canvasId))
        {
            canvasId = Guid2.getInstance().nextId("N");
        }
        
        TextBuilder2 output = new TextBuilder2();
        // The renderer receives the same id that is written into the canvas tag; the script is
        // produced before any tag text is appended.
        CanvasRenderer canvasRenderer = new CanvasRenderer(apsPage, canvasId);
        String canvas = canvasRenderer.render(srcImage);
        output.appendLine(StringHelper.format("<canvas id=\"{0}\"></canvas>", canvasId));
        output.appendLine("<script>");
        output.appendLine(canvas);
        output.appendLine("</script>");
        return output.toString();
    }
    
    /**
     * Private constructor: the class is used only through its static methods.
     */
    private Html5CanvasWriter() {
    }
}
