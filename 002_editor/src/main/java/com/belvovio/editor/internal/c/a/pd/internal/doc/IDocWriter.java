/*
 * Declares the output operations a document writer provides for a rendered HTML document: starting
 * the document and each page, placing text with a font, position and size, emitting figures from a
 * path string with stroke and fill brushes, drawing encoded image bytes into a rectangle,
 * embedding fonts, ending pages and flushing. The interface holds no state and no behaviour of its
 * own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.doc;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IBrush;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Page;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.FontDescription;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.TextureOptions;

@ApiType
@DocReference(name = "T:Aspose.Html.Rendering.Doc.IDocWriter")
public interface IDocWriter {
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.IDocWriter.AddText(string,FontDescription,PointF,float)")
    void addText(String text, FontDescription font, PointF2 position, float size);

    @DocReference(name = "M:Aspose.Html.Rendering.Doc.IDocWriter.BeginDocument(Document)")
    void beginDocument(HtmlDocument document);

    @DocReference(name = "M:Aspose.Html.Rendering.Doc.IDocWriter.BeginPage(Page)")
    void beginPage(Page page);

    @DocReference(name = "M:Aspose.Html.Rendering.Doc.IDocWriter.CreateFigure(string,IBrush,IBrush)")
    void createFigure(String path, IBrush strokeBrush, IBrush fillBrush);

    /**
     * The image type arrives as a plain int, so nothing at this boundary limits which values can
     * be passed.
     */
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.IDocWriter.DrawImage(byte[],ImageType,RectangleF,TextureOptions)")
    void drawImage(byte[] data, int imageType, RectangleF2 rect, TextureOptions options);

    @DocReference(name = "M:Aspose.Html.Rendering.Doc.IDocWriter.EmbedFont(FontDescription)")
    void embedFont(FontDescription font);

    @DocReference(name = "M:Aspose.Html.Rendering.Doc.IDocWriter.EndPage()")
    void endPage();

    @DocReference(name = "M:Aspose.Html.Rendering.Doc.IDocWriter.Flush()")
    void flush();
}
