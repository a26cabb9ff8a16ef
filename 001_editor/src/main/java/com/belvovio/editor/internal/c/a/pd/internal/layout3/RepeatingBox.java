/*
 * A render node whose child list is repeated size divided by repeatCount times, and whose span is
 * the widest child's span.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class RepeatingBox extends RenderNodeBase {
    private int repeatCount;

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public int getRepeatCount() {
        return this.repeatCount;
    }

    @Override
    public int getSpan() {
        // Stays zero when there are no children or when size is smaller than one repeat.
        int lineLength = 0;
        for (LayoutNode width : this.getChildNodes()) {
            if (lineLength < width.getSpan()) {
                lineLength = width.getSpan();
            }
        }

        return lineLength;
    }

    @Override
    public GenericList<LayoutNode> getChildNodes() {
        // Integer division: size 10 with repeatCount 3 gives three copies of the child list, and a
        // repeatCount of zero throws ArithmeticException.
        int n = this.getSize() / this.repeatCount;
        GenericList<LayoutNode> result = new GenericList<>();
        for (int i = 0; i < n; ++i) {
            result.addRange(childNodes);
        }
        return result;
    }

    @Override
    public boolean rescale(double scale, int padding, int spacing) {
        // Relies on an extent from createExtent, because this override has no null check.
        this.setSize(this.getSize() + this.extent.scaleLength(scale));
        return false;
    }
}
