package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

/**
 * Works in two phases: during visiting some paragraphs and fields are removed at once and others
 * are collected, and applyChanges handles the collected ones.
 */
class ParagraphFieldRemover implements ParagraphVisitor {
    private ArrayList<Paragraph> paragraphs = new ArrayList<Paragraph>();
    private ArrayList<Field> fields = new ArrayList<Field>();

    @Override
    public final boolean visitParagraph(Paragraph para) {
        // Removable paragraphs are deferred to applyChanges; all others are removed immediately.
        if (isRemovable(para)) {
            paragraphs.add(para);
            return false;
        } else {
            para.remove();
            return true;
        }
    }

    @Override
    public final boolean visitField(FieldContext fieldContext) throws Exception {
        return processField(fieldContext);
    }

    @Override
    public final void applyChanges() throws Exception {
        // Collected fields are unlinked before collected paragraphs are removed.
        for (Field field : fields) {
            FieldUnlinker.unlinkField(field);
        }

        for (Paragraph para : paragraphs) {
            // Skips paragraphs already detached, such as those removed while unlinking fields.
            if (para.getParentNode() != null) {
                para.remove();
            }
        }
    }

    /**
     * By default removes all fields from document.
     */
    protected boolean processField(FieldContext fieldContext) throws Exception {
        // Kept fields are collected and unlinked later in applyChanges; others are unlinked now.
        if (shouldKeepField(fieldContext)) {
            addField(fieldContext.getField());
            return false;
        } else {
            FieldUnlinker.unlinkField(fieldContext.getField());
            return true;
        }
    }

    /**
     * By default identifies paragraph as removable if it contains a child node of node type 9 or 10.
     *
     * @param para Word document paragraph to identify.
     * @return True if paragraph is removable, otherwise false.
     */
    protected boolean isRemovable(Paragraph para) {
        if (para.getChild(9, 0, true) != null) {
            return true;
        }

        if (para.getChild(10, 0, true) != null) {
            return true;
        }

        return false;
    }

    /**
     * Called when each field is visited to determine if the passed field should be kept in the document.
     *
     * @param fieldContext Word document visitor field.
     * @return True if the passed field should be kept in the document, otherwise false.
     */
    protected boolean shouldKeepField(FieldContext fieldContext) {
        return false;
    }

    /**
     * Queues a field for unlinking in applyChanges; subclasses may add fields directly.
     */
    protected final void addField(Field field) {
        fields.add(field);
    }
}
