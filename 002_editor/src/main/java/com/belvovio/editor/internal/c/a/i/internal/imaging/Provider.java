/*
 * Declares a single method that supplies a ProvidedInstance.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging;

import com.belvovio.editor.internal.shaded.vendor.graphics.internal.providers.ProvidedInstance;

public interface Provider {
    ProvidedInstance get();
}
