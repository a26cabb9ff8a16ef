/*
 * Label node contract: insert sized leaves, add spacing children, report paragraphs and
 * first/last/empty state.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

public interface Layoutable extends LabelInfo
{
    int insertAt(int position, SizedItem leaf);

    void addChild(LayoutSpacing child);

    BreakOption getParagraphs();

    boolean isFirst();

    boolean isLast();

    boolean isEmpty();
}
