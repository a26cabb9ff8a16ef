/*
 * Names elements by tag plus a running number held in this instance.
 */
package com.belvovio.editor.internal.naming;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class SequentialNameGenerator implements NameGenerator
{
    
    private int counter = 0;
    
    @Override
    public final String generateName(Element2 element)
    {
        // The counter is incremented before use and shared across tags, so the tags p then div
        // give p_1 then div_2, and each new instance counts from 1.
        return StringHelper.format("{0}_{1}", new Object[]{element.getTagName(), Integer.valueOf(++counter)});
    }
    
}
