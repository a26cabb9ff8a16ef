/*
 * Reads a document's main part into a Document. initializeDocument runs a fixed sequence: fills,
 * theme, body, flush, VBA project, keymap, glossary, then a page-size clamp. The body loop walks
 * the children of the document element and dispatches by local name: background goes to the shape
 * reader and body to the body reader. Any other child first ensures a section and body exist, then
 * goes to the body parser's end handling. A related glossary part, when present, is read into its
 * own GlossaryDocument.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StyleRegistry;

import java.util.Iterator;

class DocumentReader extends DocumentConverter
{
    private Document document4;
    private BodyElementReader parser;
    /**
     * The position in this list picks the switch case: 0 for background, 1 for body; any other
     * name falls to the default branch.
     */
    private static final KeywordTable rootNames = new KeywordTable("background", "body");

    DocumentReader(StyleRegistry context, EmbeddedFontPart baseResource, Document document4, LoadOptions loadOptions, ComplianceSettings compliance, ResourceResolver3 resourceResolver, BodyElementReader parser, NumberingReader2 listReader, SectionPropertiesHandler sectionPropertiesHandler) throws Exception
    {
        super(context, baseResource, document4, loadOptions, compliance, resourceResolver, parser, listReader,
            sectionPropertiesHandler);

        this.document4 = document4;
        this.parser = parser;
    }

    @Override
    boolean hasPendingShape()
    {
        return false;
    }

    @Override
    protected void initializeDocument() throws Exception
    {
        // Order matters: the page-size clamp runs last, so it sees every section created while
        // reading the body and the glossary.
        StyleResolver2.applyFill(this, getLoadOptions().getWarningCallback());
        ThemeReader.load(this);
        readBody();
        flushXml();
        VbaProjectReader.readVbaProject(this);
        KeymapParser.load(this);
        readGlossary();
        truncatePageSize();
    }

    private void readBody() throws Exception
    {
        // The flag is true only when the root's "space" attribute equals "preserve"; a missing
        // attribute yields the "" default and therefore false.
        boolean prevSpaceDefault = "preserve".equals(getSpanBuilder().getAttribute("space", ""));
        setSectionOpen(prevSpaceDefault);

        while (getSpanBuilder().moveToNextChild("document"))
        {
            switch (rootNames.indexOf(getSpanBuilder().getLocalName()))
            {
                case 0:// background
                    ShapeReader2.readShape(this);
                    break;
                case 1:// body
                    readDocument(document4);
                    break;
                default:
                    readOtherElement();
                    break;
            }
        }

        ensureSectionBeforeBody();
    }

    private void readOtherElement() throws Exception
    {
        ensureSectionAndBody(document4);
        parser.handleEnd(this);
    }

    private void readGlossary() throws Exception
    {
        EmbeddedFontPart part = getRelatedPart(getBaseResource(), getMetrics().getGlossaryType());
        // No glossary part is related to the base resource, so the document keeps no glossary.
        if (part == null)
        {
            return;
        }
        // The glossary document is attached before reading, so the reader fills the same instance
        // document4 holds.
        document4.setGlossaryDocument(new GlossaryDocument());
        GlossaryReader reader = DocumentServices.createGlossaryReader(getResourceStore(), part,
            document4.getGlossaryDocument(), getLoadOptions(), document4.getComplianceInfo());
        reader.processDocument();
        reader.flushXml();
    }

    private void truncatePageSize()
    {
        DocumentReader documentReader = this;
        Iterator iterator = document4.getSections().iterator();
        while (iterator.hasNext())
        {
            Section section = (Section)iterator.next();
            // Width and height share the 3052.8 cap and are checked separately. For example, a
            // width of 4000 becomes 3052.8 with one warning, and a height of 2000 is left as it
            // is. Values at or below the cap are never changed.
            if (section.getPageSetup().getPageWidth() > 3052.8)
            {
                section.getPageSetup().setPageWidth(3052.8);
                warn(0x10000, 9, "PageWidth has been truncated.");
            }

            if (section.getPageSetup().getPageHeight() > 3052.8)
            {
                section.getPageSetup().setPageHeight(3052.8);
                warn(0x10000, 9, "PageHeight has been truncated.");
            }
        }
    }

    @ReservedForInternalUse
    @Deprecated
    public final Document getDocument()
    {
        return document4;
    }
}
