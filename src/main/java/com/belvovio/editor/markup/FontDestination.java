package com.belvovio.editor.markup;

/// Destination to apply font defined in input <see cref="WebFont"/>
/// instance by corresponding selector.
public final class FontDestination extends com.belvovio.editor.internal.c.a.ms.System.Enum {
    /**
     * Not instantiable; WebFontStyler maps destination values 0 to 5 to class names.
     */
    private FontDestination() {}
}
