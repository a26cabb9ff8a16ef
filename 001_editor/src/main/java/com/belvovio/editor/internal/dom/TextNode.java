/*
 * Text node built on CharacterData that reports kind 3, takes its name from the owner document's
 * textName, and uses its character value as both source and text content. splitText cuts the tail
 * off at an offset into a new node, insertText removes this node and places a new one holding the
 * given text, and setSource routes through insertText. New nodes come from the owner document's
 * createEntityReference.
 */
package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.EntityReference2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TextNode extends CharacterData implements EntityReference2
{
    public TextNode(String value, DomDocument document)
    {
        super(value, document);
    }

    public final EntityReference2 splitText(int offset)
    {
        // second is the tail length: for length 10 and offset 4 it is 6, and the same offset and
        // count go to both substring and remove.
        int second = getLength() - offset;
        String buffer = substring(offset, second);
        remove(offset, second);

        EntityReference2 result = getOwnerDocument().createEntityReference(buffer);
        // The result is cast to XmlNode2 because replaceChildNode takes that type, and it is
        // passed with this node as the second argument.
        getParentNode().replaceChildNode(TypeHelper.<XmlNode2>asType(result, XmlNode2.class), this);
        return result;
    }

    public final boolean isBlank()
    {
        // Empty text counts as blank because the loop never runs and true is returned.
        for (int i = 0; i < getValue().length(); i++)
        {
            if (!CharHelper.isWhitespace(getValue().charAt(i)))
            {
                return false;
            }
        }
        return true;
    }

    public final String getContent()
    {
        return getTextContent();
    }

    public final EntityReference2 insertText(String text)
    {
        // Parent and previous sibling are read before this node is removed, since both links are
        // needed afterwards.
        removeAllChildren();
        XmlNode2 parent = getParentNode();
        XmlNode2 next = getPreviousSibling();
        getParentNode().removeChildNode(this);

        // No value left
        if (StringHelper.isNullOrEmpty(text))
        {
            return null;
        }

        EntityReference2 result = parent.getOwnerDocument().createEntityReference(text);

        // With a previous sibling, the new node is passed to replaceChildNode with that sibling;
        // with none, it is appended at the end of the parent.
        if (next != null)
        {
            parent.replaceChildNode(TypeHelper.<XmlNode2>asType(result, XmlNode2.class), next);
        }
        else
        {
            parent.appendNode(result);
        }

        return result;
    }

    @Override
    public String getName()
    {
        return getOwnerDocument().textName;
    }

    @Override
    public byte getKind()
    {
        return 3;
    }

    @Override
    public ValueNode2 setFlag(boolean deep)
    {
        return getOwnerDocument().createEntityReference(getValue());
    }

    @Override
    public String getSource()
    {
        return getValue();
    }

    public String getTextContent()
    {
        return getSource();
    }

    @Override
    public void setSource(String value)
    {
        // Setting the source places a new node in the tree instead of changing this one's value,
        // so the new text lives in a different node than this one.
        insertText(value);
    }

    @Override
    public String getDisplayText()
    {
        return getName();
    }

    @Override
    public String toString()
    {
        return super.toString();
    }
}
