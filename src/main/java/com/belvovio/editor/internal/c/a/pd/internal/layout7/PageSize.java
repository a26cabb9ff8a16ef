/*
 * Maps a category and variant pair to fixed page dimensions. Only category 0 with variant 0, 1 or
 * 2 has a size. Any other pair is accepted by the constructor, but getPageSize then throws
 * NotSupportedException3.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout7;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

public class PageSize {

    private final int variant;

    private final int category;

    public PageSize(int category, int variant) {
        this.category = category;
        this.variant = variant;
    }

    public SizeF2 getPageSize() {
        switch (this.category) {
            case 0:
                switch (this.variant) {
                    case 0:
                        // Each call returns a new SizeF2, so callers may change the result.
                        return new SizeF2(595, 842);

                    case 1:
                        return new SizeF2(2480, 3508);

                    case 2:
                        return new SizeF2(4960, 7016);

                    default:
                        throw new NotSupportedException3();
                }
            default:
                throw new NotSupportedException3();
        }
    }
}
