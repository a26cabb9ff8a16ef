package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

/**
 * The span of a line for a field character (field start, separator or end). Its kind is 2 for a
 * start, 1 for a separator and 3 for an end. The three spans of one field are linked to each other
 * as SpanBuilder makes them, and each knows the start span of the field it is nested in.
 */
final class ContainerNode4 extends NumberedStyle
{
    private FieldChar fieldChar;
    private int kind;
    private ContainerNode4 fieldStart;
    private ContainerNode4 fieldSeparator;
    private ContainerNode4 fieldEnd;
    private ContainerNode4 parentField;
    private Field field;

    ContainerNode4(FieldChar fieldChar)
    {
        super(0);
        this.fieldChar = fieldChar;
        switch (fieldChar.getNodeType())
        {
            case 22:
                this.kind = 2;
                this.fieldStart = this;
                break;
            case 23:
                this.kind = 1;
                this.fieldSeparator = this;
                break;
            default:
                this.kind = 3;
                this.fieldEnd = this;
                break;
        }
    }

    /**
     * Makes the span and links it with the fields still open before it: a start opens a field
     * nested in the innermost open one; a separator or an end joins the innermost open start of
     * the same field type, and an end closes it (with any start left open inside it).
     */
    ContainerNode4(FieldChar fieldChar, ArrayList<ContainerNode4> openFields)
    {
        this(fieldChar);
        if (this.kind == 2)
        {
            this.parentField = openFields.isEmpty() ? null : openFields.get(openFields.size() - 1);
            openFields.add(this);
            return;
        }
        int index = openFields.size() - 1;
        while (index >= 0 && openFields.get(index).getFieldType() != this.getFieldType())
        {
            index--;
        }
        if (index < 0)
        {
            return;
        }
        ContainerNode4 start = openFields.get(index);
        this.fieldStart = start;
        this.parentField = start.parentField;
        if (this.kind == 1)
        {
            start.fieldSeparator = this;
            return;
        }
        this.fieldSeparator = start.fieldSeparator;
        start.fieldEnd = this;
        while (openFields.size() > index)
        {
            openFields.remove(openFields.size() - 1);
        }
    }

    @Override
    int getCode()
    {
        // A field character is a marker, not text: it has no span kind of its own.
        return 0;
    }

    /**
     * 2 for a field start, 1 for a separator, 3 for an end.
     */
    int getKind()
    {
        return this.kind;
    }

    @Override
    int getLength()
    {
        // The field character takes one position in the document.
        return 1;
    }

    @Override
    String getText()
    {
        return this.fieldChar.getText();
    }

    @Override
    CharacterInfo copy()
    {
        ContainerNode4 copy = new ContainerNode4(this.fieldChar);
        copy.fieldStart = this.fieldStart == this ? copy : this.fieldStart;
        copy.fieldSeparator = this.fieldSeparator == this ? copy : this.fieldSeparator;
        copy.fieldEnd = this.fieldEnd == this ? copy : this.fieldEnd;
        copy.parentField = this.parentField;
        copy.field = this.field;
        this.copyTo(copy);
        return copy;
    }

    FieldChar getFieldChar()
    {
        return this.fieldChar;
    }

    int getFieldType()
    {
        return this.fieldChar.getFieldType();
    }

    /**
     * The start span of this field, or null when SpanBuilder met no start for it.
     */
    ContainerNode4 getFieldStart()
    {
        return this.fieldStart;
    }

    ContainerNode4 getFieldSeparator()
    {
        return this.fieldStart != null ? this.fieldStart.fieldSeparator : this.fieldSeparator;
    }

    /**
     * The end span of this field, or null while the field is not closed.
     */
    ContainerNode4 getFieldEnd()
    {
        return this.fieldStart != null ? this.fieldStart.fieldEnd : this.fieldEnd;
    }

    /**
     * The start span of the field this field is nested in, or null.
     */
    ContainerNode4 getParentField()
    {
        return this.parentField;
    }

    boolean isNested()
    {
        return this.parentField != null;
    }

    Field getField()
    {
        return this.field;
    }

    void setField(Field value)
    {
        this.field = value;
    }

    /**
     * The page box that holds this span, or null when the span is not laid out.
     */
    LayoutBox2 getFirstBox()
    {
        return findPage(this);
    }

    /**
     * The one-based number of the page that holds the span, or 0 when it is not laid out.
     */
    static int pageOf(CharacterInfo span)
    {
        LayoutBox2 page = span == null ? null : findPage(span);
        return page == null ? 0 : page.getIndex() + 1;
    }

    private static LayoutBox2 findPage(ActionContext node)
    {
        for (ActionContext current = node; current != null; current = current.getParent())
        {
            if (current instanceof LayoutBox2)
            {
                return (LayoutBox2)current;
            }
        }

        return null;
    }
}
