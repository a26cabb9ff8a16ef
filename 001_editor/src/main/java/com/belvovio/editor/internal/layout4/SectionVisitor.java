/*
 * Writes the start and end of ODF text:section elements for document sections, driven by the
 * export phase on the shared OdtExportVisitor. The section style goes to the StyleWriter in the
 * notes phase, and elements are written in the shape phase.
 */
package com.belvovio.editor.internal.layout4;

final class SectionVisitor {
    private OdtExportVisitor context;
    private StyleWriter tracker;
    private NameSequencer sectionStyles;

    SectionVisitor(OdtExportVisitor context, StyleWriter tracker, NameSequencer sectionStyles) {
        this.context = context;
        this.tracker = tracker;
        this.sectionStyles = sectionStyles;
    }

    /**
     * Stores the section on the context before any check. Work happens only with more than one
     * section or the no-column-balance option; with numbering active a soft page break is written
     * instead of a section. The protected attribute is written only when the protection type is 2.
     */
    final int visitSectionStart(Section section) {
        Document document = context.getDocument();

        context.setCurrentSection(section);
        boolean shouldProcessSection = (document.getSections().getCount() > 1) ||
                document.getDocumentSettings().compatibilityOptions.getNoColumnBalance();

        if (!shouldProcessSection) {
            return 0;
        }

        if (context.isNotesPhase()) {
            tracker.writeSectionStyle(section);
        }

        if (context.isShapePhase()) {
            OdfXmlWriter writer = context.getXmlWriter();

            if (context.isNumberingActive()) {
                writer.writeEmptyElement("text:soft-page-break");
                return 0;
            }

            writer.startElement("text:section");

            writer.writeAttribute("text:style-name", sectionStyles.nextSectionName());
            writer.writeAttribute("text:name", sectionStyles.nextSectionName());

            if (document.getDocumentSettings().protection.getProtectionType() == 2) {
                writer.writeAttribute("text:protected", section.getSectionProperties().isUnprotected() ? "false" : "true");
            }
        }

        return 0;
    }

    /**
     * Closes the element only in the shape phase, with more than one section and numbering
     * inactive.
     */
    final int endSection() {
        if (!context.isShapePhase()) {
            return 0;
        }

        boolean shouldProcessSection = (context.getDocument().getSections().getCount() > 1);
        if (!shouldProcessSection || context.isNumberingActive()) {
            return 0;
        }

        context.getXmlWriter().endElement("text:section");
        return 0;
    }
}
