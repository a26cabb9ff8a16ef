/*
 * Configures NthSelector for nth-child: the name keeps its opening parenthesis and both flags are
 * true.
 */
package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.selectors.NthExpression;

/** 
 The n-th-child CSS class.
*/
class NthChildSelector extends NthSelector
{
    public NthChildSelector(NthExpression expression)
    {
        super(expression, "nth-child(", true, true);
    }
}
