/*
 * Finds the paragraph tied to a field's start node and returns null when none qualifies. The
 * static entry builds a finder that holds the field and the section. locate picks a start node by
 * field type. If that node sits under an ancestor of kind 4, it searches the section body;
 * otherwise it searches around the node with the inherited findParagraph helpers. The
 * handleParagraph override accepts only paragraphs that pass every check in matchesList.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Finds the paragraph related to a document field.
 */
final class FieldParagraphFinder extends FieldParagraphFinder2
{
    private Field field;
    private Section section;

    static Paragraph findFieldParagraph(Field field, Section section) throws Exception
    {
        field.zzW1B();

        final FieldParagraphFinder visitor = new FieldParagraphFinder(field, section);
        return visitor.locate();
    }

    private FieldParagraphFinder(Field field, Section section)
    {
        this.field = field;
        this.section = section;
    }

    private Paragraph locate() throws Exception
    {
        final Node fieldStart = findFieldStart();
        if (fieldStart == null) {
            return null;
        }

        // Fields inside a header or footer are resolved against the section body.
        if (fieldStart.getAncestor(4) != null) {
            return findInBody();
        }

        return findNodeParagraph(fieldStart);
    }

    private Node findFieldStart() throws Exception
    {
        // Only types 33 and 37 yield a start node; any other type makes locate return null.
        switch (this.field.getType()) {
            case 33:
                return this.field.getStart();

            case 37:
                return ((FieldPageRef) this.field).zzZPt();

            default:
                return null;
        }
    }

    private Paragraph findInBody() throws Exception
    {
        // Type 37 never resolves through the body path.
        if (this.field.getType() == 37) {
            return null;
        }

        // Below compatibility version 15, the field-based lookup replaces the section scan.
        if (this.field.getStart().zzWzc().getCompatibilityOptions().getMswVersion() < 15) {
            return findParagraphForField(this.field);
        }

        Paragraph paragraph = null;
        final Body body = section.getBody();
        if (body != null && body.hasChildNodes()) {
            // Takes the first descendant of kind 8 in the body, searching deep, and maps it to its
            // paragraph.
            paragraph = paragraphOf(body.getChild(8, 0, true));
        }

        // Fallback order: the body's first kind-8 node, then findParagraph(section, false, false),
        // then findParagraph(section, true, true); the middle lookup may run twice.
        if ((paragraph != null ? paragraph : findParagraph(section, false, false)) != null) {
            if (paragraph != null) {
                return paragraph;
            }
            return findParagraph(section, false, false);
        }

        return findParagraph(section, true, true);
    }

    private Paragraph findNodeParagraph(Node startNode) throws Exception
    {
        // Tries the flags (false, true) first and falls back to (true, false); on success the
        // first lookup runs a second time to produce the result.
        if (findParagraph(startNode, false, true) != null) {
            return findParagraph(startNode, false, true);
        } else {
            return findParagraph(startNode, true, false);
        }
    }

    @Override
    final Paragraph handleParagraph(Paragraph paragraph)
    {
        if (paragraph == null) {
            return null;
        }

        if (matchesList(paragraph)) {
            return paragraph;
        } else {
            return null;
        }
    }

    @Override
    final boolean shouldContinue()
    {
        return false;
    }

    private boolean matchesList(Paragraph para)
    {
        // The first failing check returns false. The paragraph must share the section's kind-1
        // ancestor, and a null ancestor fails too.
        final CompositeNode ancestor = para.getAncestor(1);
        if (ancestor == null || ancestor != this.section.getAncestor(1)) {
            return false;
        }

        if (para.zzX50(3) == null) {
            return false;
        }

        // Examine para style.
        final int styleId = para.zzWQN().getStyleId();
        // The style must be a heading level and must equal the section's outline style id. The
        // list label's level must also point back to the same style id.
        if (!StyleHelper.isHeadingLevel(styleId)) {
            return false;
        }

        if (section.zzWRH().getOutlineStyleId() != styleId) {
            return false;
        }

        if (!para.zz1C()) {
            return false;
        }

        // Examine list label.
        if (para.getListLabel().zzZMP().zzYNP() != styleId) {
            return false;
        }

        // Examine list label.
        if (para.getListLabel().zzZX8() == null) {
            return false;
        }

        // Examine list label.
        return hasNumericFormat(para);
    }

    private static boolean hasNumericFormat(Paragraph para)
    {
        // Returns true at the first character that ListLevel.zzX6z accepts; an empty format
        // returns false.
        final String numFmt = para.getListLabel().zzZMP().getNumberFormat();
        for (int i = 0; i < numFmt.length(); i++) {
            if (ListLevel.zzX6z(numFmt.charAt(i))) {
                return true;
            }
        }

        return false;
    }
}
