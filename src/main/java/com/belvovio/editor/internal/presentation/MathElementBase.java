package com.belvovio.editor.internal.presentation;

/**
 * Base of the math elements.
 */
public abstract class MathElementBase implements IMathElement
{
    /**
     * The children of a leaf element.
     */
    static final IMathElement[] EMPTY_ARRAY = new IMathElement[0];

    /**
     * The children reported by a composite element that has no parts yet; the shared empty array.
     */
    protected final IMathElement[] children = EMPTY_ARRAY;

    /**
     * The given parts in order, skipping absent (null) ones; the shared empty array when none is present.
     */
    protected IMathElement[] getChildren(IMathElement... parts)
    {
        int count = 0;
        for (IMathElement part : parts)
        {
            if (part != null)
            {
                count++;
            }
        }
        if (count == 0)
        {
            return children;
        }
        IMathElement[] result = new IMathElement[count];
        int i = 0;
        for (IMathElement part : parts)
        {
            if (part != null)
            {
                result[i++] = part;
            }
        }
        return result;
    }
}
