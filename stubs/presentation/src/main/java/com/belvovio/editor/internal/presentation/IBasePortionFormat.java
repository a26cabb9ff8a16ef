// Stand-in for the presentation engine's character format (base), on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IBasePortionFormat
{
    /** Font size in points; NaN where not set. */
    float getFontHeight();
}
