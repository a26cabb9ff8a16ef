/*
 * Emits the presentation part's XML through the writer inherited from XsltPartWriter and supplies
 * the path of its XSLT template. writeSlideSize starts the document and opens the slides element.
 * closeSlides ends one element and then the document, so master and slide entries go between those
 * two calls. writeEmbeddedFonts writes an embeddedFonts block and one related part per non-null
 * font stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render6;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.opc.Part;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.LongFormatter;

//  Writes presentation part
class PresentationWriter extends XsltPartWriter {

    public void writeSlideSize(float width, float height)
    {
        writer.startDocument();
        writer.startElement("slides");
        writer.attribute("cx", EmuConverter.toEmu(width));
        writer.attribute("cy", EmuConverter.toEmu(height));
    }

     public void closeSlides() {
        writer.endElement();
        writer.endDocument();
    }

    public void writeMasterEntry(long id, String master) {
        writer.startElement("master");
        writer.attribute("id", LongFormatter.format(id, CultureInfo2.getInvariantCulture()));
        writer.attribute("rId", master);
        writer.endElement();
    }

    public void writeSlideEntry(long id, String slide) {
        writer.startElement("sld");
        writer.attribute("id", LongFormatter.format(id, CultureInfo2.getInvariantCulture()));
        writer.attribute("rId", slide);
        writer.endElement();
    }

    public void writeEmbeddedFonts(FontRegistry fontRegistry, RelationshipAllocator allocator, Part part)
    {
        // A first pass only looks for a non-null stream, so a registry with no streams or only
        // null entries writes no empty embeddedFonts element.
        boolean hasFonts = false;
        for (Object stream : fontRegistry.getStreams())
        {
            if (stream != null)
            {
                hasFonts = true;
                break;
            }
        }

        if (!hasFonts)
            return;

        writer.startElement("embeddedFonts");

        // Streams and font names are read by the same index, so the two lists must stay aligned;
        // null slots are skipped without shifting the index.
        for (int fontId = 0; fontId < fontRegistry.getStreams().size(); fontId++)
        {
            if (fontRegistry.getStreams().get(fontId) != null)
            {
                writer.startElement("font");
                writer.attribute("fName", (String) fontRegistry.getFontNames().get(fontId));
                // One-element array used as an out parameter: the next line but one relies on
                // allocate having stored the new font part in slot 0.
                Part[] fontPart = new Part[] { null };
                String rId = allocator.allocate(part, fontPart);
                fontPart[0].setStream((Stream) fontRegistry.getStreams().get(fontId));
                writer.attribute("rId", rId);
                writer.endElement();
            }
        }

        writer.endElement();
    }

    @Override
    public String getTemplatePath() {
        return "/com/belvovio/editor/internal/c/a/pd/internal/pptx/Xslt/Presentation.xslt";
    }
}
