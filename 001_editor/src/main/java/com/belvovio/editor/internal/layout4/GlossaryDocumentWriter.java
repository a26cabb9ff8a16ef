/*
 * Writes the glossary document of a package as its own OOXML part, taking the glossary document
 * and warning callback from the package saver. createMainPart registers glossary/document.xml with
 * the glossary content type and a relationship from the main part; writeDocumentBody then opens
 * w:glossaryDocument and w:docParts and lets the document visit this writer. Each building block
 * reached by the visitor becomes a w:docPart holding its w:docPartPr properties followed by a
 * w:docPartBody with its content.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

final class GlossaryDocumentWriter extends OoxmlExportBase
{
    GlossaryDocumentWriter(final OoxmlPackageSaver packageWriter) {
        super(packageWriter, packageWriter.getDocument().getGlossaryDocument(), packageWriter.getWarningCallback());
    }
    
    @Override
	protected final EmbeddedFontPart createMainPart() throws Exception {
        // The main document part is looked up or created first so the glossary part can be added
        // from it, using the glossary relationship type from the name provider.
        final EmbeddedFontPart rel = this.getPackage().getOrCreatePart(null, this.getNameProvider().getMainPartName());
        return this.getPackage().addPart(rel, "glossary/document.xml", "application/vnd.openxmlformats-officedocument.wordprocessingml.document.glossary+xml", this.getNameProvider().getGlossaryRelationshipType());
    }
    
    @Override
	protected final void writeDocumentBody() throws Exception {
        final DocumentXmlWriter tv = this.getCurrentWriter();
        tv.writeDocumentStart("w:glossaryDocument");
        tv.startElement("w:docParts");
        // accept drives the visit callbacks, so every docPart is written inside the open
        // w:docParts element before it is closed.
        this.getDocument().accept(this);
        tv.writeEndElement();
        tv.endDocument();
    }
    
    @Override
    public final int visitBuildingBlockStart(final BuildingBlock block) throws Exception {
        this.getCurrentWriter().startElement("w:docPart");
        this.writeBuildingBlockProperties(block);
        // Both elements opened here are closed in reverse order after the content, ending
        // w:docPartBody and then w:docPart.
        this.getCurrentWriter().startElement("w:docPartBody");
        this.writeBlockContent(block);
        this.getCurrentWriter().writeEndElement();
        this.getCurrentWriter().writeEndElement();
        return 1;
    }
    
    private void writeBuildingBlockProperties(final BuildingBlock block) {
        final DocumentXmlWriter tv = this.getCurrentWriter();
        tv.startElement("w:docPartPr");
        tv.startElement("w:name");
        tv.writeBooleanAttribute("w:decorated", block.isDecorated());
        tv.writeAttribute("w:val", block.getName());
        tv.writeEndElement();
        tv.writeValueElement("w:style", block.getStyleName());
        tv.startElement("w:category");
        tv.writeStringValue("w:name", block.getCategory());
        tv.writeValueElement("w:gallery", MathValueParser.galleryToString(block.getGallery()));
        tv.writeEndElement();
        // Type 0 omits w:types altogether; type 7 writes a single "all" flag in place of a w:type
        // value.
        if (block.getType() != 0) {
            tv.startElement("w:types");
            if (block.getType() == 7) {
                tv.writeBooleanValue("all", true);
            }
            else {
                tv.writeValueElement("w:type", MathValueParser.typeToString(block.getType()));
            }
            tv.writeEndElement();
        }
        tv.startElement("w:behaviors");
        tv.writeValueElement("w:behavior", MathValueParser.behaviorToString(block.getBehavior()));
        tv.writeEndElement();
        tv.writeStringValue("w:description", block.getDescription());
        // The GUID is written only when it differs from Guid2.EMPTY, formatted with "B" and
        // upper-cased.
        if (!block.getGuidValue().equals(Guid2.EMPTY)) {
            tv.writeValueElement("w:guid", block.getGuidValue().format("B").toUpperCase());
        }
        tv.writeEndElement();
    }
}
