/*
 * Image frame built only from a name, passed straight to its superclass.
 */
package com.belvovio.editor.internal.shaded.vendor.platform.internal.codec;

public class NamedImageFrame extends ImageFrame {
    public NamedImageFrame(final String name) {
        super(name);
    }
}
