// Stand-in for the presentation engine's hyperlink, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IHyperlink
{
    String getExternalUrl();
}
