/*
 * Emits PDF marked-content operators into a page content stream through that stream's writer, and
 * keeps no state of its own. Each begin method writes a tag name and then either BDC with an /MCID
 * property dictionary or, for artifacts, a bare BMC. Each begin must later be closed by
 * endMarkedContent, which writes EMC; the caller is responsible for that pairing.
 */
package com.belvovio.editor.internal.c.a.s.internal.tagging;

import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfStream;

public class MarkedContentWriter
{
    public final void beginFigure(int mcid, PdfStream pdfStream)
    {
        beginMarkedContent("/Figure", mcid, pdfStream);
    }

    public final void beginLink(int mcid, PdfStream pdfStream)
    {
        beginMarkedContent("/Link", mcid, pdfStream);
    }

    public final void beginSpan(int mcid, PdfStream pdfStream)
    {
        beginMarkedContent("/Span", mcid, pdfStream);
    }

    /**
     * Artifacts carry no MCID, so no property dictionary is written and BMC is used instead of
     * BDC.
     */
    public final void beginArtifact(PdfStream pdfStream)
    {
        pdfStream.getWriter().writeString("/Artifact");
        pdfStream.getWriter().writeSpace();
        pdfStream.getWriter().writeStringLine("BMC");
    }

    /**
     * The mcid placed in /MCID is the number that ties this content sequence to a structure
     * element through the parent tree.
     */
    public final void beginMarkedContent(String mcType, int mcid, PdfStream pdfStream)
    {
        pdfStream.getWriter().writeString(mcType);
        pdfStream.getWriter().writeSpace();

        pdfStream.getWriter().beginDictionary();
        pdfStream.getWriter().writeNameInt("/MCID", mcid);
        pdfStream.getWriter().endDictionary();

        pdfStream.getWriter().writeSpace();
        pdfStream.getWriter().writeStringLine("BDC");
    }

    public final void endMarkedContent(PdfStream pdfStream)
    {
        pdfStream.getWriter().writeStringLine("EMC");
    }
}
