package com.belvovio.editor.internal.layout4;

/**
 * What an OfficeMath node is (a whole equation, a fraction, a delimiter...): its math object type,
 * the math properties (keyed by numeric id) and which children the node takes.
 */
abstract class MathObject extends AttributeSet2
{
    /** The values setters report as the default of an id (the third argument false). */
    private static final AttributeSet2 DEFAULTS = new AttributeSet2() { };

    abstract int getMathObjectType();

    @Override
    protected AttributeSet2 getDefaults()
    {
        return DEFAULTS;
    }

    /**
     * The value under the id, else its default (null when neither is known).
     */
    final Object getProperty(int key)
    {
        return fetchAttribute(key);
    }

    /**
     * Stores the value under the id when it differs from the id's default; a default value is not
     * kept on the object (it reads the default).
     */
    final void setProperty(int key, Object value, boolean isNonDefault)
    {
        if (isNonDefault)
        {
            set(key, value);
            return;
        }
        remove(key);
        synchronized (DEFAULTS)
        {
            if (!DEFAULTS.contains(key))
                DEFAULTS.set(key, value);
        }
    }

    /**
     * A copy of this math object holding the same property values.
     */
    AttributeSet2 copy()
    {
        return cloneAttributes();
    }

    /**
     * Whether the math node may hold children at all.
     */
    boolean allowsChildren()
    {
        return true;
    }

    /**
     * Whether the node may stand as a child of a math node of this object: the inline content a
     * paragraph takes, except math nodes, whose accepted object types each math object names itself.
     */
    boolean isValidChild(Node node)
    {
        switch (node.getNodeType())
        {
            case 35:
            case NodeType.DOCUMENT:
            case NodeType.SECTION:
            case NodeType.BODY:
            case NodeType.HEADER_FOOTER:
            case NodeType.TABLE:
            case NodeType.ROW:
            case NodeType.CELL:
            case NodeType.PARAGRAPH:
                return false;
            default:
                return true;
        }
    }
}
