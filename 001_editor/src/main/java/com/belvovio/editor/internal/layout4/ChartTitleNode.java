/*
 * Chart title node that passes its document and title to the base class and reports element type
 * 3.
 */
package com.belvovio.editor.internal.layout4;

final class ChartTitleNode extends ChartTitleNodeBase {
    ChartTitleNode(Document document, ChartTitle title) {
        super(document, title);
    }

    @Override
    final int getElementType() {
        return 3;
    }
}
