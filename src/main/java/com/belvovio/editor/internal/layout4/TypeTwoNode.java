/*
 * A CloneableNode2 whose getType always reports 2.
 */
package com.belvovio.editor.internal.layout4;

final class TypeTwoNode extends CloneableNode2
{
    @Override
    final int getType()
    {
        return 2;
    }
}
