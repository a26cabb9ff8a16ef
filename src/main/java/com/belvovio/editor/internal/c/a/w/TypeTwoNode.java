/*
 * A TypedNode variant whose getType always returns 2.
 */
package com.belvovio.editor.internal.c.a.w;

final class TypeTwoNode extends TypedNode
{
    @Override
    final int getType() {
        return 2;
    }
}
