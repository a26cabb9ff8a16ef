/*
 * Imports an index element from an ODF-style reader as a TOC or INDEX field. insertTocField puts a
 * fresh TocFieldInfo on the ImportContext, which every later step reads and changes. It then calls
 * handleTocKind to pick the field type, applySectionStyle to push a styled section, readTocOptions
 * for the attributes, and readIndexBody for the children. readIndexBody hands the source child to
 * readIndexEntries, which calls readIndexLevels and then readIndexSourceStyles. The reader is a
 * cursor shared by all methods, so the order of these calls follows the order of the element's
 * attributes and children.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * The TOC (Table of Contents) field builder.
 */
final class TocFieldBuilder {
    /**
     * Each position is a case label in the switches below, so inserting or reordering entries
     * changes which branch a name reaches. Entries 0–6 are element names and 7 onward are
     * attribute names.
     */
    private static final KeywordTable KNOWN_ATTRIBUTES = new KeywordTable(
            "table-of-content", // 0
            "alphabetical-index", // 1
            "illustration-index", // 2
            "table-index", // 3
            "object-index", // 4
            "user-index", // 5
            "bibliography", // 6

            "style-name", // 7

            "name", // 8
            "protected", // 9
            "protection-key", // 10
            "display", // 11
            "condition", // 12
            "protection-key-digest-algorithm", // 13
            "id", // 14

            "outline-level", // 15
            "use-outline-level", // 16
            "use-index-marks", // 17
            "use-index-source-styles", // 18
            "index-scope", // 19
            "relative-tab-stop-position" // 20
    );

    /**
     * Inserts the TOC field.
     */
    static boolean insertTocField(ImportContext context, CompositeNode parent, SectionInfo baseForLastSectionProps, String parentStyle) throws Exception {
        // Replaces any earlier field info on the context; every helper below reads the instance
        // stored here rather than a parameter.
        context.setTocFieldInfo(new TocFieldInfo());
        TocFieldInfo tocFieldInfo = context.getTocFieldInfo();
        // Child element names are derived from the element name; for example, "table-of-content"
        // gives "table-of-content-source" and "table-of-content-entry-template".
        tocFieldInfo.setElementName(context.getReader().getLocalName());

        // Tag names
        tocFieldInfo.setSourceElementName(StringFormatter.format("{0}-source", tocFieldInfo.getElementName()));
        tocFieldInfo.setEntryTemplateName(StringFormatter.format("{0}-entry-template", tocFieldInfo.getElementName()));

        // False means the kind is not imported as a field. An unsupported kind has already had its
        // body read; an unknown name is left unread.
        if (!handleTocKind(context, parent, parentStyle))
            return false;

        applySectionStyle(context, baseForLastSectionProps);
        readTocOptions(context);

        readIndexBody(context, parent);

        // Balances the section push made by applySectionStyle when a style name is set.
        if (StringUtils.isNotEmpty(tocFieldInfo.getStyleName())) {
            context.setTocSectionClosed(true);
            context.getSectionStack().pop();
        }

        // Close the TOC field by appending a field end to the last paragraph.
        if (tocFieldInfo.hasFieldStart()) {
            NodeCollection nodes;
            Paragraph para;

            // With no parent given, the field end goes into the body of the document's last
            // section.
            if (parent == null) {
                parent = context.getDocument().getLastSection().getBody();
            }

            // Takes the last child of kind 8 as the paragraph for the field end; if there is none,
            // a new Paragraph is created.
            nodes = parent.getChildNodes(8, false);
            para = (nodes.getCount() == 0) ? new Paragraph(context.getDocument())
                    : (Paragraph) nodes.get(nodes.getCount() - 1);

            para.appendChild(
                    new FieldEnd(context.getDocument(),
                            new RunProperties(),
                            tocFieldInfo.getFieldType(),
                            true));
        } else
            tocFieldInfo.clear();

        return true;
    }

    /**
     * Reads style-name before readTocOptions walks the attributes. When the normalized name is
     * empty, no section is pushed and the TOC stays in the current section.
     */
    private static void applySectionStyle(ImportContext context, SectionInfo baseForLastSectionProps) {
        TocFieldInfo tocProps = context.getTocFieldInfo();

        tocProps.setStyleName(OdfValueUtils.normalizeStyleName(
                context.getReader().getAttribute("style-name", null)));
        if (!StringUtils.isNotEmpty(tocProps.getStyleName()))
            return;

        Section section;
        SectionProperties sectProps;
        SectionProperties sectionStyleProps;
        LayoutHolder sectionStyle;

        // The TOC content is placed in its own section, built from a copy of the last section
        // and carrying the properties of the TOC section style.
        section = SectionBuilder.cloneSection(baseForLastSectionProps);
        // The cloned section is set to start with value 0.
        section.getSectionProperties().setSectionStart(0);

        // Look up the section style and use its style properties instead.
        sectionStyle = (LayoutHolder) context.getStyles().findStyle(
                tocProps.getStyleName(),
                "section", context.getStyleScope());

        // Without a matching section style that has section properties, the cloned section keeps
        // the properties it was cloned with.
        if (sectionStyle != null && sectionStyle.getSectionProperties() != null) {
            sectProps = (SectionProperties) section.getSectionProperties().deepClone();
            sectionStyleProps = (SectionProperties) sectionStyle.getSectionProperties().deepClone();
            section.setSectionProperties(sectionStyleProps);
            sectProps.setColumnDefinitions(section.getSectionProperties());
        }

        // Pushed together with the in-TOC flag; insertTocField pops the section again after the
        // body has been read.
        context.getSectionStack().push(section);
        context.setInTocSection(true);
    }

    /**
     * Handles the TOC kind.
     */
    private static boolean handleTocKind(ImportContext context, CompositeNode parent, String parentName) throws Exception {
        // Dispatches on the element name's position in KNOWN_ATTRIBUTES. Only positions 0 and 1
        // set a field type and an instruction and return true.
        switch (KNOWN_ATTRIBUTES.indexOf(context.getTocFieldInfo().getElementName())) {
            case 0: // "table-of-content"
                context.getTocFieldInfo().setFieldType(13);
                context.getTocFieldInfo().setInstruction("TOC");
                break;
            case 1: // "alphabetical-index"
                context.getTocFieldInfo().setFieldType(8);
                context.getTocFieldInfo().setInstruction("INDEX");
                break;
            case 5: // "user-index"
            case 4: // "object-index"
            case 3: // "table-index"
            case 2: // "illustration-index"
            // These kinds get a warning and only their body is read. Returning false stops
            // insertTocField before the section and options are processed.
            case 6: // "bibliography"
                // These indexes are not imported as fields; only their body is read.
                context.getTocFieldInfo().setUnsupportedIndex(true);

                context.warnUnsupportedCurrent(1, true, parentName);

                readIndexBody(context, parent);

                return false;
            default:
                return false;
        }

        return true;
    }

    /**
     * Reads the TOC options.
     */
    private static void readTocOptions(ImportContext context) {
        // Walks all remaining attributes of the current element. style-name overwrites the value
        // stored by applySectionStyle with the raw, unnormalized value.
        ElementCursor2 reader = context.getReader();
        while (reader.moveToNextAttribute()) {
            switch (KNOWN_ATTRIBUTES.indexOf(reader.getLocalName())) {
                case 7: // "style-name"
                    context.getTocFieldInfo().setStyleName(reader.getValue());
                    break;

                case 8: // "name"
                case 9: // "protected"
                case 10: // "protection-key"
                case 11: // "display"
                case 12: // "condition"
                case 13: // "protection-key-digest-algorithm"
                case 14: // "id"
                    // Known but unsupported attributes are reported with code 256 and not warned
                    // about as unknown.
                    context.ignoreUnsupported(256, false, context.getTocFieldInfo().getElementName());
                    break;
                default:
                    context.warnUnknownAttribute(context.getTocFieldInfo().getElementName(), reader.getLocalName());
                    break;
            }
        }

    }

    /**
     * Reads the index body.
     */
    private static void readIndexBody(ImportContext context, CompositeNode parent) throws Exception {
        // readNextChild is bounded by the index element's name, so the loop ends at that element's
        // close.
        ElementCursor2 reader = context.getReader();
        String parentElementName = context.getTocFieldInfo().getElementName();

        // The source child is read as options; index-body is imported as content into parent; any
        // other child is skipped whole.
        while (reader.readNextChild(parentElementName))
            if (StringFormatter.areEqual(reader.getLocalName(), context.getTocFieldInfo().getSourceElementName())) {
                if ("alphabetical-index".equals(parentElementName))
                    context.warnUnsupportedCurrent(256, true, parentElementName);
                readIndexEntries(context);
            } else if ("index-body".equals(reader.getLocalName())) {
                IndexBodyReader.readContent(context, "index-body", parent);
            } else
                reader.skip();

        // Sets the context style name from the current element's style-name, falling back to
        // "Standard".
        context.setStyleName(OdfValueUtils.normalizeStyleName(
                context.getReader().getAttribute("style-name", "Standard")));

        // Only when a field start exists: the content read here gets a field end in its last
        // paragraph, or in a new paragraph appended to it.
        if (context.getTocFieldInfo() != null && context.getTocFieldInfo().hasFieldStart()) {
            CompositeNode node =
                    IndexBodyReader.readContent(context, IndexBodyReader.getBodyElementName(context), parent);
            FieldEnd fieldEnd = new FieldEnd(context.getDocument(), new RunProperties(),
                    context.getTocFieldInfo().getFieldType(), true);
            Paragraph para;

            para = (Paragraph) ((node.getLastChild() instanceof Paragraph) ? node.getLastChild()
                    : node.appendChild(new Paragraph(context.getDocument())));
            para.appendChild(fieldEnd);
        }
    }

    /**
     * Reads the index entries.
     */
    private static void readIndexEntries(ImportContext context) {
        // Attributes must be read first, because readIndexSourceStyles moves the cursor into the
        // child elements.
        readIndexLevels(context);
        readIndexSourceStyles(context);
    }

    /**
     * Reads the index levels.
     */
    private static void readIndexLevels(ImportContext context) {
        ElementCursor2 reader = context.getReader();
        while (reader.moveToNextAttribute()) {
            switch (KNOWN_ATTRIBUTES.indexOf(reader.getLocalName())) {
                case 15: // "outline-level"
                    // Adds an outline range switch to the instruction; for example, "TOC" with
                    // outline-level 3 becomes TOC \o "1-3".
                    context.getTocFieldInfo().setInstruction(StringFormatter.format("{0} \\o \"1-{1}\"",
                            context.getTocFieldInfo().getInstruction(),
                            reader.getValue()));
                    break;

                // Optional properties that are ignored.
                case 16: // "use-outline-level"
                case 17: // "use-index-marks"
                case 18: // "use-index-source-styles"
                case 19: // "index-scope"
                case 20: // "relative-tab-stop-position"
                    context.ignoreUnsupported(256,
                            false, context.getTocFieldInfo().getSourceElementName());
                    break;

                default:
                    context.warnUnknownAttribute(context.getTocFieldInfo().getSourceElementName(), reader.getLocalName());
                    break;
            }
        }
    }

    /**
     * Reads index source styles.
     */
    private static void readIndexSourceStyles(ImportContext context) {
        ElementCursor2 reader = context.getReader();
        // Reads child elements until the source element closes. The title template, the entry
        // template and index-source-styles are reported as ignored; any other child is skipped.
        while (reader.readNextChild(context.getTocFieldInfo().getSourceElementName())) {
            String localName = reader.getLocalName();

            if ("index-title-template".equals(localName)
                    || StringFormatter.areEqual(localName, context.getTocFieldInfo().getEntryTemplateName())
                    || "index-source-styles".equals(localName)) {
                context.ignoreUnsupported(256, true, context.getTocFieldInfo().getSourceElementName());
            } else {
                reader.skip();
            }
        }
    }
}
