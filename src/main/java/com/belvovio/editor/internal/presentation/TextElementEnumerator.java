/*
 * Walks a string one element at a time. Each element is a single char, or a high surrogate paired
 * with the char after it. hasNext advances and stores the element, while next only returns that
 * stored element, so each next call must follow a hasNext call that returned true.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

class TextElementEnumerator implements IGenericEnumerator
{
    private CharPair current;
    private int index;
    public final String text;

    public TextElementEnumerator(String str)
    {
        // Created before the null check, because reset copies into this object.
        current = new CharPair();
        if (str == null)
        {
            throw new ArgumentNullException("str");
        }
        this.text = str;
        reset();
    }

    public final void dispose()
    {
    }

    public final boolean hasNext()
    {
        // Example: for "a" + high + low, the first call gives 'a' at index 0. The second call
        // reads the high surrogate at index 1 and the low one at index 2. The third call returns
        // false.
        if (index + 1 < text.length())
        {
            index++;
            char high = text.charAt(index);
            if (CharHelper.isHighSurrogate(high))
            {
                if (index + 1 < text.length())
                {
                    char low = text.charAt(++index);
                    current = new CharPair(high, low);
                }
                else
                {
                    // A high surrogate at the end of the string is returned alone.
                    current = new CharPair(high);
                }
            }
            else
            {
                current = new CharPair(high);
            }
            return true;
        }
        return false;
    }

    public final void reset()
    {
        // -1 makes the next hasNext call read position 0.
        index = -1;
        CharPair.EMPTY.copyTo(current);
    }

    public final CharPair getCurrentElement()
    {
        return current;
    }

    public void remove()
    {
        throw new UnsupportedOperationException();
    }

    public Object next()
    {
        return getCurrentElement();
    }
}
