/*
 * Callback that receives a start and end position together with an FoElement.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;

public interface RangeHandler {
    void handleRange(int start, int end, FoElement foElement);
}
