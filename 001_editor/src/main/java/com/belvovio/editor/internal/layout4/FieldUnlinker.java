/*
 * Unlinks either one field or all fields FieldVisitor collects under a node, each call using a
 * fresh FieldUnlinker for the owning document. Fields are queued and then unlinked in the order
 * added; just before the first list-type field is unlinked, the document's list labels are
 * refreshed once.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

/**
 * The type that performs fields unlinking.
 */
final class FieldUnlinker
{
    private Document document;
    private ArrayList<Field> fields;
    /**
     * Set after the one refresh; since each static call builds a new unlinker, a later call
     * refreshes again.
     */
    private boolean labelsUpdated;

    private FieldUnlinker(Document document)
    {
        this.document = document;
        fields = new ArrayList<Field>();
    }

    static void unlinkField(Field field) throws Exception
    {
        Document document = field.getStart().getOwnerDocument();
        FieldUnlinker unlinker = new FieldUnlinker(document);
        unlinker.addField(field);
        unlinker.unlinkFields();
    }

    /**
 	 Unlinks Word fields related to document node.

 	 @param node The document node.
 	 */
	static void unlinkNodeFields(Node node) throws Exception
    {
        Document document = node.getOwnerDocument();
        FieldUnlinker unlinker = new FieldUnlinker(document);
        // Collection finishes before any unlinking starts, so unlinking cannot affect which fields
        // are gathered.
        for ( Field field : FieldVisitor.collect(node) )
        {
            unlinker.addField(field);
        }
        unlinker.unlinkFields();
    }

    private void unlinkFields() throws Exception
    {

        for ( Field field : fields )
        {
            updateLabelsIfNeeded(field);
            field.unlink();
        }
    }

    private void updateLabelsIfNeeded(Field field) throws Exception
    {
        if (labelsUpdated)
        {
            return;
        }

        if (!FieldRunBuilder.isListFieldType(field.getType()))
        {
            return;
        }

        document.updateListLabels();
        labelsUpdated = true;
    }

    private void addField(Field field)
    {
        ListUtil.add(fields, field);
    }
}
