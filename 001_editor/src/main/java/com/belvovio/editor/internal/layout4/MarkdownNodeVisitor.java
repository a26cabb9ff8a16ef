/*
 * Adds no behaviour; it only passes the style cache to ChartBase.
 */
package com.belvovio.editor.internal.layout4;

final class MarkdownNodeVisitor extends ChartBase
{
    public MarkdownNodeVisitor(final StyleCache styleCache) {
        super(styleCache);
    }
}
