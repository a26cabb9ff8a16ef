/*
 * Wraps a char in a MathCharValue and back; unboxing null yields the zero char rather than
 * failing.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.MathCharValue;

class CharBoxing {
    public static MathCharValue boxChar(char c) {
        MathCharValue boxed = new MathCharValue();
        boxed.setValue(c);
        return boxed;
    }
    
    public static char unboxChar(MathCharValue obj) {
        if (obj == null) {
            return 0;
        } else {
            return obj.getValue();
        }
    }
}
