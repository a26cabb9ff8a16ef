/*
 * Declares the drawing target the renderers write to. It covers begin and end calls for documents,
 * pages and elements; path building with fill, stroke and clip by winding rule; text; images; and
 * graphic-context save and restore. The renderers shown read getOptions().getPageSetup() before
 * rendering and call flush() once in a finally block; as an l5f it also carries dispose().
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.l66u.l13h;
import com.belvovio.editor.internal.c.a.pd.internal.l66u.l14p;
import com.belvovio.editor.internal.c.a.pd.internal.l66u.l2t;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l5f;

public interface IDevice extends l5f {
    RenderingOptions getOptions();

    GraphicContext getGraphicContext();

    void saveGraphicContext();

    void restoreGraphicContext();

    void beginDocument(HtmlDocument document);

    void endDocument();

    void beginPage(l14p size);

    void endPage();

    boolean beginElement(Element element, l13h rect);

    void endElement(Element element);

    void closePath();

    void moveTo(l2t point);

    void lineTo(l2t point);

    void addRect(l13h rect);

    void cubicBezierTo(l2t p2, l2t p3, l2t p4);

    void stroke();

    void fill(int windingRule);

    void clip(int windingRule);

    void strokeAndFill(int windingRule);

    void fillText(String text, l2t point);

    void strokeText(String text, l2t point);

    void drawImage(byte[] buffer, int offset, l13h destRect);

    void flush();
}
