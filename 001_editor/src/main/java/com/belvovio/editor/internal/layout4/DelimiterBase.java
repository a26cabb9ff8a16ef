/*
 * Base delimiter node that allows runs from length 1 up to Integer.MAX_VALUE and hands out
 * FieldSegment visitors.
 */
package com.belvovio.editor.internal.layout4;

abstract class DelimiterBase extends DelimiterNode
    {
        protected DelimiterBase(MarkdownInline preceding, int count)
        {
            super(preceding, count, 1);
        }

        @Override
        NodeVisitor createVisitor()
        {
            return new FieldSegment();
        }

        @Override
        final int getPriority()
        {
            // With the maximum length fixed at Integer.MAX_VALUE this evaluates to -2147483646,
            // the lowest priority that can result from this formula.
            return -getMaxLength() + 1;
        }

        @Override
        final int getMaxLength()
        {
            return Integer.MAX_VALUE;
        }

        @Override
        protected final int getMinLength()
        {
            return 1;
        }
    }
