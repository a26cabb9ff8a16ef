/*
 * Models a processing-instruction node. It stores two strings from its constructor, exposes the
 * first as target and name and the second as mutable data, reports kind 7, and copies itself by
 * asking the owner document for a new processing instruction built from both strings.
 */
package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.ProcessingInstructionNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class Attribute2 extends XmlNode2 implements ProcessingInstructionNode
{
    private String value;

    private String name;

    public Attribute2(String piValue, String value, DomDocument owner)
    {
        super(owner);

        // The first constructor argument is kept in value and the second in name, so getName and
        // getTargetAttribute return the first argument while getData returns the second.
        this.value = piValue;
        this.name = value;
    }

    public final String getTargetAttribute()
    {
        return value;
    }

    public final String getData()
    {
        return name;
    }

    public final void setData(String value)
    {
        this.name = value;
    }

    @Override
    public String getName()
    {
        // A null target yields the empty string, so getName and getDisplayText never return null.
        if (value != null)
        {
            return value;
        }

        return StringHelper.Empty;
    }

    @Override
    public String getDisplayText()
    {
        return getName();
    }

    @Override
    public byte getKind()
    {
        return 7;
    }

    @Override
    public ValueNode2 setFlag(boolean deep)
    {
        return getOwnerDocument().createProcessingInstruction(value, name);
    }
}
