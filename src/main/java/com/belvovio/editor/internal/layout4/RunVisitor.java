/*
 * Declares one callback that receives a ColorValue2 value.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;

interface RunVisitor {
    void visit(ColorValue2 color);
}
