/*
 * Differs from nth-child only in the name and the second NthSelector flag, which is false.
 */
package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.selectors.NthExpression;

/** 
 The n-th-of-type CSS class.
*/
class NthOfTypeSelector extends NthSelector
{
    public NthOfTypeSelector(NthExpression expression)
    {
        super(expression, "nth-of-type(", true, false);
    }
}
