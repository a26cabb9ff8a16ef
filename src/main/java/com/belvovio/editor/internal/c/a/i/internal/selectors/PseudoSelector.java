package com.belvovio.editor.internal.c.a.i.internal.selectors;

/**
 * A pseudo-class condition. The argument is the keyword after the colon; functional keywords end
 * with "(".
 */
public interface PseudoSelector extends SelectorPart
{
    String getArgument();
}
