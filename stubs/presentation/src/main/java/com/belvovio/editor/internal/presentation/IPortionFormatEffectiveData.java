// Stand-in for the presentation engine's resolved character format of a portion, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IPortionFormatEffectiveData extends IBasePortionFormatEffectiveData
{
    /** The hyperlink on click, or null. */
    IHyperlink getHyperlinkClick();
}
