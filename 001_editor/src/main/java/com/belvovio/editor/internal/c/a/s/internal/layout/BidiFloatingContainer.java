/*
 * Floating container for a BidiOverride element; all layout and rendering behaviour comes
 * unchanged from FloatingContainer.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout;

import com.belvovio.editor.internal.c.a.s.internal.blocks.BidiOverride;

public class BidiFloatingContainer extends FloatingContainer {
    public BidiFloatingContainer(BidiOverride element) {
        super(element);
    }
}
