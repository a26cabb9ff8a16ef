/*
 * Reads a glossary document, building one BuildingBlock for each docPart and filling it from the
 * part's properties and body. Every reading method follows the same pattern: it loops while the
 * reader stays inside its named element, maps each local name to a position in the shared
 * attributeNames table, handles the positions it knows and skips the rest. The current block lives
 * in the buildingBlock field. readBuildingBlock sets and pushes it before the property readers
 * run, so those readers write into the block of the enclosing docPart.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StyleRegistry;

final class GlossaryReader extends DocumentConverter {
    /**
     * Typed reference to the document passed to the constructor; each new BuildingBlock is created
     * for it and each docPartBody is read into it.
     */
    private GlossaryDocument glossaryDocument;

    /**
     * Block of the docPart being read, replaced at each docPart, so the property readers must only
     * run after readBuildingBlock has set it.
     */
    private BuildingBlock buildingBlock;

    GlossaryReader(StyleRegistry styles, EmbeddedFontPart embeddedFonts, GlossaryDocument document,
                   LoadOptions loadOptions, ComplianceSettings compliance, ResourceResolver3 resolver,
                   BodyElementReader storyPartReader, NumberingReader2 numberingPartReader,
                   SectionPropertiesHandler sectionPropertiesHandler)
            throws Exception {
        super(styles, embeddedFonts, document, loadOptions, compliance, resolver,
                storyPartReader, numberingPartReader, sectionPropertiesHandler);

        this.glossaryDocument = document;
    }

    @Override
    final boolean hasPendingShape() {
        return false;
    }

    @Override
    protected final void initializeDocument() throws Exception {
        // At the top level only background, read as a shape, and docParts are handled; any other
        // child is skipped.
        while (getSpanBuilder().isElement("glossaryDocument")) {
            switch (attributeNames.indexOf(getSpanBuilder().getLocalName())) {
                case 0:
                    ShapeReader2.readShape(this);

                    break;

                case 1:
                    readDocParts();

                    break;

                default:
                    getSpanBuilder().skip();

                    break;
            }
        }
    }

    /**
     * The case labels below are positions in this table, so adding a keyword anywhere but at the
     * end shifts every later number and breaks the switches that use them.
     */
    private static final KeywordTable attributeNames = new KeywordTable(
            "background", // 0

            "docParts", // 1
            "docPart", // 2
            "docPartPr", // 3
            "docPartBody", // 4

            "behaviors", // 5
            "category", // 6
            "description", // 7
            "guid", // 8
            "name", // 9
            "style", // 10
            "types", // 11
            "behavior", // 12
            "gallery", // 13
            "decorated", // 14

            "val", // 15
            "all", // 16
            "type" // 17
    );

    private void readDocParts() throws Exception {
        while (getSpanBuilder().isElement("docParts")) {
            switch (attributeNames.indexOf(getSpanBuilder().getLocalName())) {
                case 2:
                    readBuildingBlock();

                    break;

                default:
                    getSpanBuilder().skip();

                    break;
            }
        }
    }

    /**
     * The block is pushed before its children are read and popped once the docPart element ends,
     * so this push and pop must stay paired around the loop.
     */
    private void readBuildingBlock() throws Exception {
        buildingBlock = new BuildingBlock(this.glossaryDocument);
        pushNode(buildingBlock);

        while (getSpanBuilder().isElement("docPart")) {
            switch (attributeNames.indexOf(getSpanBuilder().getLocalName())) {
                case 3:
                    readDocPartProperties();

                    break;

                case 4:
                    readDocument(this.glossaryDocument);
                    ensureSectionBeforeBody();

                    break;

                default:
                    getSpanBuilder().skip();

                    break;
            }
        }

        // building block node type
        popNode(32);
    }

    private void readDocPartProperties() {
        while (getSpanBuilder().isElement("docPartPr")) {
            switch (attributeNames.indexOf(getSpanBuilder().getLocalName())) {
                case 5:
                    readBehaviors();

                    break;

                case 6:
                    readCategory();

                    break;

                case 7:
                    // Description, guid and style each come from the child's val attribute,
                    // fetched with null as the default argument.
                    buildingBlock.setDescription(getSpanBuilder().getAttribute("val", null));

                    break;

                case 8:
                    buildingBlock.setGuidValue(new Guid2(getSpanBuilder().getAttribute("val", null)));

                    break;

                case 9:
                    readNameElement();

                    break;

                case 10:
                    buildingBlock.setStyle(getSpanBuilder().getAttribute("val", null));

                    break;

                case 11:
                    readTypes();

                    break;

                default:
                    getSpanBuilder().skip();

                    break;
            }
        }
    }

    /**
     * Only behavior children count, and each one sets the block's behavior, so when there are
     * several behavior elements the last one read wins.
     */
    private void readBehaviors() {
        while (getSpanBuilder().isElement("behaviors")) {
            switch (attributeNames.indexOf(getSpanBuilder().getLocalName())) {
                case 12:
                    buildingBlock.setBehavior(
                            BuildingBlockValueParser.parseBehavior(getSpanBuilder().getAttribute("val", null)));

                    break;

                default:
                    getSpanBuilder().skip();

                    break;
            }
        }
    }

    /**
     * Inside category, the name child supplies the category through trySetCategory; position 9 is
     * shared with the name entry that docPartPr uses. Gallery is parsed on its own.
     */
    private void readCategory() {
        while (getSpanBuilder().isElement("category")) {
            switch (attributeNames.indexOf(getSpanBuilder().getLocalName())) {
                case 9:
                    buildingBlock.trySetCategory(getSpanBuilder().getAttribute("val", null));

                    break;

                case 13:
                    buildingBlock.setGallery(
                            BuildingBlockValueParser.parseGallery(getSpanBuilder().getAttribute("val", null)));

                    break;

                default:
                    getSpanBuilder().skip();

                    break;
            }
        }
    }

    private void readNameElement() {
        // Walks the attributes of the name element itself rather than its children: decorated is
        // read as a boolean, and val becomes the block name.
        while (getSpanBuilder().next()) {
            switch (attributeNames.indexOf(getSpanBuilder().getLocalName())) {
                case 14:
                    buildingBlock.setDecorated(getSpanBuilder().readBoolean());

                    break;

                case 15:
                    buildingBlock.trySetName(getSpanBuilder().getValue());

                    break;
            }
        }
    }

    private void readTypes() {
        // Holds the all attribute, which has to be read from the attributes before the loop below
        // moves on to the type children.
        boolean types = false;

        while (getSpanBuilder().next()) {
            switch (attributeNames.indexOf(getSpanBuilder().getLocalName())) {
                case 16:
                    types = getSpanBuilder().readBoolean();

                    break;
            }
        }

        // Each type child calls setType, so with several children the value from the last one is
        // kept unless all replaces it below.
        while (getSpanBuilder().isElement("types")) {
            switch (attributeNames.indexOf(getSpanBuilder().getLocalName())) {
                case 17:
                    buildingBlock.setType(
                            BuildingBlockValueParser.parseType(getSpanBuilder().getAttribute("val", null)));

                    break;

                default:
                    getSpanBuilder().skip();

                    break;
            }
        }

        // "all" attribute overrides the individual types
        if (types) {
            buildingBlock.setType(7);
        }
    }
}
