/*
 * Holds integers parsed from comma-separated text, in the order they appear, and writes them back
 * as comma-separated text with no trailing comma.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * A list of integers that reads from and writes to comma-separated text.
 */
class IntegerList extends List<Integer>
{
    public IntegerList()
    {
        super();
    }

    public IntegerList(String str)
    {
        // Each token between commas is parsed and appended in turn.
        Tokenizer tokens = new Tokenizer(str, ",");
        while (tokens.hasMoreTokens())
        {
            addItem(IntUtils.parseInt(tokens.nextToken()));
        }
    }

    @Override
    public String toString()
    {
        TextBuilder2 result = new TextBuilder2();
        for (Integer num : this)
        {
            result.appendInt(num).appendChar(',');
        }
        // The loop leaves a comma after every number, and it is cut here: [1, 2] builds "1,2," and
        // returns "1,2". An empty list skips the trim.
        return result.charCount() > 0 ? result.substring(0, result.charCount() - 1) : result.toString();
    }
}
