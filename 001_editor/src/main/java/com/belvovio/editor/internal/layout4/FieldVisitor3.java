/*
 * Tracks field state while a document's fields are walked, sending each field to a hyperlink
 * writer, a text run writer or an in-place update. The constructor builds a map from field-start
 * nodes to their fields once. processFieldStart looks a start node up in that map and hands the
 * field to processField, which switches on the field type. visitFieldEnd undoes what processField
 * began: it clears the hyperlink writer or resets the inFieldResult flag. A field's start must
 * therefore be processed before its end, so that each load is paired with its clear and each flag
 * set with its reset. isUpdatable and isPlaceholderRun read that flag.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.Iterator;
import java.util.Map;

abstract class FieldVisitor3
{
    private TextRunWriter fieldHandler;
    private ResourceLoader hyperlinkWriter;
    private boolean includeNested, keepFieldCodes;
    /**
     * inFieldResult is set by processField and cleared by visitFieldEnd, in both cases for type
     * 0x0D; isUpdatable and isPlaceholderRun depend on it.
     */
    private boolean inFieldResult, insertLinks;
    private Map<Node, Field> fieldMap;

    protected FieldVisitor3
    (
        Document document, boolean includeNested, boolean keepFieldCodes, boolean insertLinks, TextRunWriter fieldWriter,
        ResourceLoader hyperlinkWriter
    )
    {
        this.includeNested = includeNested;
        this.keepFieldCodes = keepFieldCodes;
        this.insertLinks = insertLinks;
        this.fieldHandler = fieldWriter;
        this.hyperlinkWriter = hyperlinkWriter;

        // The map is taken once here, so fields added to the document afterwards are not found by
        // processFieldStart.
        this.fieldMap = FieldVisitor.mapFields(document);
    }

    final void processFieldStart(FieldStart node) throws Exception
    {
        Field field;
        // A start node with no entry in the map is skipped without any effect.
        if ((field = MapUtil.getValue(this.fieldMap, node)) != null)
            this.processField(field);
    }

    abstract void visitSeparator(FieldSeparator node) throws Exception;

    void visitFieldEnd(FieldEnd node) throws Exception
    {
        switch (node.getFieldType())
        {
            case 0x03 /*REF*/:
            case 0x48 /*NOTEREF*/:
                // REF and NOTEREF only loaded a link when insertLinks was set, so they clear under
                // the same condition; HYPERLINK always loads, so it always clears.
                if (this.insertLinks)
                    this.hyperlinkWriter.clear();
                break;

            case 0x0D:
                this.inFieldResult = false;
                break;

            case 0x58 /*HYPERLINK*/:
                this.hyperlinkWriter.clear();
                break;
        }
    }

    abstract int getFormFieldKind(FormField formField) throws Exception;


    final boolean isUpdatable(Field field)
    {
        switch (field.getType())
        {
            case 0x06:
            case 0x26:
            case 0x39:
                return true;

            case 0x25:
                // Type 0x25 counts as updatable only inside a 0x0D result, and only when nested
                // fields are not included.
                return this.inFieldResult && !this.includeNested;

            case 0x46:
                return this.isPlainField(field);

            default:
                return false;
        }
    }

    final boolean isPlaceholderRun(Run run)
    {
        // Returns true only when nested fields are excluded, a 0x0D result is open, and the run is
        // directly followed by a 0x25 field start whose text StringUtils.isPlaceholder accepts.
        if (this.includeNested || !this.inFieldResult)
            return false;

        FieldStart fieldStart;
        if ((fieldStart = MapUtil.castNode(run.getNextSibling(), FieldStart.class)) != null)
        {
            if (fieldStart.getFieldType() == 0x25)
                return StringUtils.isPlaceholder(run.getText());
        }

        return false;
    }

    protected void processField(Field field) throws Exception
    {
        switch (field.getStart().getFieldType())
        {
            case 0x03: // REF
                if (this.insertLinks)
                {
                    String address;
                    // The address is the bookmark name after a '#', so bookmark "Intro" gives
                    // "#Intro".
                    if (((FieldRef)field).getInsertHyperlink())
                        address = StringFormatter.format("#{0}", ((FieldRef)field).getBookmarkName());
                    else
                        address = StringFormatter.format("#{0}", "nowhere");

                    this.hyperlinkWriter.loadFrom(address, false, true);
                }
                break;

            case 0x0D:
                this.inFieldResult = true;
                break;

            case 0x1F:
            case 0x20:
                // Types 0x1F and 0x20 are recalculated in place through the start node's field.
                field.getStart().getField().update();
                break;

            case 0x21:
                // Type 0x21 forces its result to "1", and writes only when the result differs.
                if (!"1".equals(field.getResult()))
                    field.setResult("1");
                break;

            case 0x32:
            case 0x33:
                this.fieldHandler.writeField(field);
                break;

            case 0x39:
                this.fieldHandler.writeFormField(field);
                break;

            case 0x48: // NOTEREF
                if (this.insertLinks)
                {
                    String fn;
                    if (((FieldNoteRef)field).getInsertHyperlink())
                        fn = StringFormatter.format("#{0}", ((FieldNoteRef)field).getBookmarkName());
                    else
                        fn = StringFormatter.format("#{0}", "nowhere");

                    this.hyperlinkWriter.loadFrom(fn, false, true);
                }
                break;

            case 0x58: // HYPERLINK
                FieldHyperlink hyperlink = (FieldHyperlink)field;
                this.hyperlinkWriter.load(hyperlink.getHRef(), hyperlink.getTarget(), hyperlink.getScreenTip(), false, false);
                break;

            default:
                // Any other type is written as runs only when FieldRunBuilder supports it;
                // otherwise it is ignored.
                if (FieldRunBuilder.isSupported(field.getStart().getFieldType()))
                    this.fieldHandler.writeFieldRuns(field);
                break;
        }
    }

    protected final boolean isPlainField(Field field)
    {
        field.getType();
        // With keepFieldCodes set no field is plain, so type 0x46 is then never updatable.
        if (this.keepFieldCodes)
            return false;

        // The field is not plain when it contains nodes of type 5, 6 or 7.
        DocumentRange fieldRange = field.getNodeRange();
        // The scan returns at the first node of a rejected type; a range with no such node,
        // including an empty range, counts as plain.
        for (Iterator iterator = fieldRange.iterator(); iterator.hasNext();)
        {
            Node node = (Node)iterator.next();
            switch (node.getNodeType())
            {
                case 5:
                case 6:
                case 7:
                    return false;
            }
        }

        return true;
    }
}
