/*
 * Supplies a BlockStyle2 whose element-style step does nothing and leaves the target items
 * unchanged.
 */
package com.belvovio.editor.internal.layout4;

final class NoOpVisitor2 extends BlockStyle2
{
    @Override
    protected final void applyElementStyle(StyleFlags currentFlags, NamedStyleList targetItems)
    {
    }
}
