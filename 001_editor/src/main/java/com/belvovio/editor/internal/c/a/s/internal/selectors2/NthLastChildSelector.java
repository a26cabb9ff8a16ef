/*
 * Same as nth-child except for the name and the first NthSelector flag, which is false.
 */
package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.selectors.NthExpression;

/** 
 The n-th-last-child CSS class.
*/
class NthLastChildSelector extends NthSelector
{
    public NthLastChildSelector(NthExpression expression)
    {
        super(expression, "nth-last-child(", false, true);
    }
}
