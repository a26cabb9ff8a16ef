/*
 * A FontTypeface whose getType always returns 3.
 */
package com.belvovio.editor.internal.shapes;

class ThreeCountProvider extends FontTypeface {
    @Override
    int getType() {
        return 3;
    }
}
