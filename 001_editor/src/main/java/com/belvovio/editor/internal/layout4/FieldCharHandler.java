/*
 * Turns the fldChar markers of a run into field nodes of the document being built. Start and
 * separator nodes are appended and pushed on the span builder's node stack, so the stack holds the
 * open fields, possibly nested. An end pops them back into a field group, adds a missing separator
 * for some field types, and then hands certain types to image, form field or equation handling.
 * Child elements other than field data go to the subclass through processFieldInstruction. Field
 * data is either stored on the open start node, inside comments, or kept in the reader's name for
 * later form field parsing.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

abstract class FieldCharHandler
{
    /**
     * The switches below use positions in this table: 0 is the type attribute, 1 dirty, 2 lock, 3
     * to 5 the begin, separate and end values, and 6 the data element.
     */
    private static final KeywordTable fieldCharLookup = new KeywordTable(
        "fldCharType",
        "dirty",
        "fldLock",
        "begin",
        "separate",
        "end",
        "fldData"
    );

    /**
     * Reads the fldChar attributes first, then its child elements, and passes rpAsStart to every
     * node it creates. A begin or separate value creates its node at once. An end only sets a
     * flag, so the end node is built after all attributes have been read.
     */
    final void processFieldCharacters(DocumentBuilderBase builder, RunProperties rpAsStart)
        throws Exception
    {
        OoxmlReader reader = builder.getSpanBuilder();
        boolean endFound = false;
        while (reader.readNext())
        {
            switch (fieldCharLookup.indexOf(reader.getLocalName()))
            {
                case 0:
                {
                    switch (fieldCharLookup.indexOf(reader.getValue()))
                    {
                        case 3:
                        {
                            beginField(builder, rpAsStart);
                            continue;
                        }
                        case 4:
                        {
                            separateField(builder, rpAsStart);
                            continue;
                        }
                        case 5:
                        {
                            endFound = true;
                            continue;
                        }
                    }
                    break;
                }
                case 1:
                {
                    ObjectStack stack = builder.getSpanBuilder().getNodeStack();
                    // Dirty and lock flags go to whatever node is on top of the stack, which is
                    // the start or separator just pushed when they follow the type attribute; with
                    // an empty stack they are ignored.
                    if (stack.size() > 0)
                    {
                        FieldChar fieldChar = (FieldChar) reader.getNodeStack().peek();
                        boolean dirty = reader.readFlagValue();
                        fieldChar.isDirty(dirty);
                        continue;
                    }
                    break;
                }
                case 2:
                {
                    ObjectStack stack = builder.getSpanBuilder().getNodeStack();
                    if (stack.size() > 0)
                    {
                        FieldChar fieldChar = (FieldChar) reader.getNodeStack().peek();
                        boolean locked = reader.readFlagValue();
                        fieldChar.isLocked(locked);
                    }
                    break;
                }
            }
        }
        if (endFound)
        {
            endField(builder, rpAsStart);
        }
        // The second pass reads the child elements: field data, plus anything the subclass
        // recognises.
        while (reader.nextField("fldChar"))
        {
            switch (fieldCharLookup.indexOf(reader.getLocalName()))
            {
                case 6:
                {
                    String text = reader.getText().toString();
                    // Inside a comment the data is converted to bytes and stored on the open node
                    // when it is of type 22, which the cast shows is a FieldStart. Outside a
                    // comment the raw text is kept in reader.name, where createFormField later
                    // parses it.
                    if (builder.isInComment())
                    {
                        FieldChar fieldChar = (FieldChar) reader.getNodeStack().peek();
                        if (fieldChar.getNodeType() == 22)
                        {
                            ((FieldStart) fieldChar).setFieldData(MapUtil.toBytes(text));
                        }
                        continue;
                    }
                    else
                    {
                        reader.name = text;
                        continue;
                    }
                }
                default:
                {
                    // Elements the subclass does not consume are skipped, so reading continues
                    // with the next child.
                    boolean handled = processFieldInstruction(reader.getLocalName(), builder);
                    if (!handled)
                    {
                        reader.skipElement();
                    }
                    continue;
                }
            }
        }
    }

    /**
     * Returns true when the subclass consumed the element; false makes the caller skip it.
     */
    protected abstract boolean processFieldInstruction(String localName, DocumentBuilderBase builder);

    /**
     * Finds the first FieldStart, node type 22, among the current node's children and stores the
     * span builder's collected text on it as field data. Nothing happens when there is no such
     * child.
     */
    static void applyFieldCodeValue(DocumentBuilderBase builder)
    {
        builder.getCurrentNode();
        FieldStart fieldStart = (FieldStart) builder.getCurrentNode().getChild(22, 0, false);
        if (fieldStart != null)
        {
            fieldStart.setFieldData(MapUtil.toBytes(builder.getSpanBuilder().getText().toString()));
        }
    }

    private static void beginField(DocumentBuilderBase builder, RunProperties rpAsStart)
    {
        // The field type is passed as 0 here; the real type is computed and set in endField once
        // the whole field has been read.
        FieldStart fieldStart = new FieldStart(builder.getDocument(), rpAsStart, 0);
        builder.appendNode(fieldStart);
        builder.getSpanBuilder().getNodeStack().push(fieldStart);
    }

    private static void separateField(DocumentBuilderBase builder, RunProperties rpAsStart)
    {
        ObjectStack stack = builder.getSpanBuilder().getNodeStack();
        int fieldCount = stack.size();
        // A second separate for the same field is ignored while a separator is already on top of
        // the stack, so at most one separator is pushed per start.
        if (fieldCount > 0 && builder.getSpanBuilder().getNodeStack().peek() instanceof FieldSeparator)
        {
            return;
        }
        FieldSeparator fieldSep = new FieldSeparator(builder.getDocument(), rpAsStart, 0);
        builder.appendNode(fieldSep);
        builder.getSpanBuilder().getNodeStack().push(fieldSep);
    }

    /**
     * The end node is appended before any check, so an end with no open field still lands in the
     * document. Pops mirror the pushes: an optional separator first, then the start, which closes
     * the innermost open field. Example: a stack of start A, start B, sep B pops sep B, then start
     * B, and leaves start A open.
     */
    private static void endField(DocumentBuilderBase pbuilder, RunProperties rpAsStart)
        throws Exception
    {
        OoxmlReader reader = pbuilder.getSpanBuilder();
        FieldEnd fieldEnd = new FieldEnd(pbuilder.getDocument(), rpAsStart, 0, false);
        pbuilder.appendNode(fieldEnd);
        ObjectStack stack = reader.getNodeStack();
        int fieldCount = stack.size();
        if (fieldCount == 0)
        {
            return;
        }
        FieldCodeGroup field = new FieldCodeGroup();
        field.setEnd(fieldEnd);
        if (reader.getNodeStack().peek() instanceof FieldSeparator)
        {
            field.setSeparator((FieldSeparator) reader.getNodeStack().pop());
        }
        stack = reader.getNodeStack();
        fieldCount = stack.size();
        // A separator with no start beneath it: the group's nodes are removed and nothing is
        // dispatched.
        if (fieldCount == 0)
        {
            field.removeAll();
            return;
        }
        field.setStart((FieldStart) reader.getNodeStack().pop());
        int fieldType = field.computeFieldType();
        field.setFieldType(fieldType);
        // When the field has no separator but BookmarkLookup maps its type to code 2, a separator
        // carrying the field type is created and inserted before the end node.
        if (field.getSeparator() == null)
        {
            int typeCode = BookmarkLookup.typeCode(fieldType);
            switch (typeCode)
            {
                case 2:
                {
                    field.setSeparator(new FieldSeparator(pbuilder.getDocument(), rpAsStart, fieldType));
                    pbuilder.insertNodeBefore(pbuilder.getCurrentNode(), field.getSeparator(), field.getEnd());
                    break;
                }
            }
        }
        // The end records whether a separator exists, including one inserted just above. syncFlags
        // runs only after start, separator and end are all set.
        field.getEnd().setSeparator(field.getSeparator() != null);
        field.syncFlags();
        dispatchFieldByType(pbuilder, field);
    }

    /**
     * Only the listed types get extra work; any other type stays as plain field nodes. Image
     * fields are converted unless the load options ask to keep them.
     */
    private static void dispatchFieldByType(DocumentBuilderBase builder, FieldCodeGroup field)
        throws Exception
    {
        switch (field.getStart().getFieldType())
        {
            case 55:
            case 67:
            {
                if (!builder.getLoadOptions().getPreserveIncludePictureField())
                {
                    insertImageField(builder, field);
                }
                break;
            }
            case 70:
            case 71:
            case 83:
            {
                createFormField(builder, field);
                break;
            }
            case 49:
            {
                FieldEquationBuilder.wrapEquationField(field);
                break;
            }
        }
    }

    private static void createFormField(DocumentBuilderBase builder, FieldCodeGroup field)
        throws Exception
    {
        boolean inComment = builder.isInComment();
        OoxmlReader reader = builder.getSpanBuilder();
        FormFieldProperties formFieldProps = reader.peekField();
        // No form field is built without properties. Inside a comment they come from the reader's
        // pending form field entry, and outside from the field data kept in reader.name.
        if (formFieldProps == null && inComment || reader.name == null && !inComment)
        {
            return;
        }
        // The start's run properties are deep-copied, so the new form field and the start node do
        // not share one properties object.
        RunProperties rp = (RunProperties) field.getStart().getRunProperties().deepCopy();
        // Outside comments the properties are parsed from the stored field data.
        FormFieldProperties fieldProps = inComment ? formFieldProps : BinaryKindResolver.findFormProperties(MapUtil.toBytes(reader.name));
        if (!inComment && field.getFieldType() == 71 && builder.getLoadOptions().getMswVersion() > 5)
        {
            fieldProps.setAutoSize(fieldProps.getAutoSize() & StringFormatter.indexOf(reader.name, "\r\n", StringComparison2.ORDINAL));
        }
        FormField formField = new FormField(builder.getDocument(), fieldProps, rp);
        Node fieldChar = field.getFieldChar();
        CompositeNode parent = fieldChar.getParentNode();
        // The form field goes immediately before the group's field char node, inside that node's
        // own parent.
        builder.insertNodeBefore(parent, formField, fieldChar);
        // The pending entry is popped whenever one was peeked, even when the properties came from
        // reader.name.
        if (formFieldProps != null)
        {
            reader.popField();
        }
    }

    private static void insertImageField(DocumentBuilderBase pbuilder, FieldCodeGroup field)
        throws Exception
    {
        if (field.getStart().getFieldType() != 67)
        {
            field.getStart().getFieldType();
        }
        Node contentNode = field.getSeparator().getNextSibling();
        // A missing next sibling is treated like node type 24, the case with no content after the
        // separator.
        int nodeType = contentNode != null ? contentNode.getNodeType() : 24;
        Shape shape;
        BookmarkStart bookmarkStart;
        // The content after the separator decides where the picture shape comes from. A type 18
        // node is used directly, and a type 17 node is followed by the shape. A bookmark start,
        // type 9, holds the shape and is moved before the field start. With no content, a new 1 by
        // 1 shape is inserted after the separator. Any other node leaves the field untouched.
        switch (nodeType)
        {
            case 18:
            {
                shape = (Shape) contentNode;
                break;
            }
            case 17:
            {
                shape = (Shape) contentNode.getNextSibling();
                break;
            }
            case 9:
            {
                shape = (Shape) contentNode.findByType(18);
                bookmarkStart = (BookmarkStart) contentNode;
                pbuilder.insertNodeBefore(field.getStart().getParentNode(), bookmarkStart, field.getStart());
                break;
            }
            case 24:
            {
                shape = new Shape(pbuilder.getDocument(), 75);
                shape.setWidth(1.0D);
                shape.setHeight(1.0D);
                shape.setWrapType(0);
                pbuilder.insertNodeAfter(field.getSeparator().getParentNode(), shape, field.getSeparator());
                break;
            }
            default:
            {
                return;
            }
        }
        // Shapes that are not behind text get wrap type 0. A shape whose image is not already
        // linked takes its source name from link info read from the field.
        if (!shape.getBehindText())
        {
            shape.setWrapType(0);
        }
        if (!shape.getImageData().isLink())
        {
            LinkedObjectInfo linkedObjInfo = LinkedObjectInfo.fromField(field);
            shape.getImageData().setSourceFullName(linkedObjInfo.getSourceFullName());
        }
        // The field nodes are removed last, once the shape and any bookmark found above are in
        // place.
        removeFieldContent(field);
    }

    /**
     * Walks the siblings from the field start and removes each node except types 17 and 18, so the
     * picture shape and its companion node remain. The next sibling is read before each removal,
     * so the walk does not rely on a removed node's links.
     */
    private static void removeFieldContent(FieldCodeGroup field)
    {
        Node currentNode = field.getStart();
        while (currentNode != field.getEnd().getNextSibling())
        {
            Node nextNode = currentNode.getNextSibling();
            switch (currentNode.getNodeType())
            {
                case 17:
                case 18:
                {
                    break;
                }
                default:
                {
                    currentNode.remove();
                    break;
                }
            }
            currentNode = nextNode;
        }
    }


}
