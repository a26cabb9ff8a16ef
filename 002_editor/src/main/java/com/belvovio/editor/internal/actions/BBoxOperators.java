/*
 * Supplies one action that pushes seven fixed integers onto the reader's stack, alternating zero
 * and Integer.MAX_VALUE and ending with two maximums.
 */
package com.belvovio.editor.internal.actions;

import java.util.Arrays;

public class BBoxOperators extends OperatorBase {
    // Pushes a fixed list of bound values.
    public final Runnable setBBox() {
        return new Runnable() {
            @Override
            public void run() {
                getReader().pushAll(Arrays.asList(new Integer[]{0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE,0, Integer.MAX_VALUE, Integer.MAX_VALUE}));
            }
        };
    }
}
