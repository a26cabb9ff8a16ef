// Stand-in for the presentation engine's shape adjustment value, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IAdjustValue
{
    String getName();

    long getRawValue();

    /** The value as a fraction (the raw value over 100000). */
    float getAngleValue();
}
