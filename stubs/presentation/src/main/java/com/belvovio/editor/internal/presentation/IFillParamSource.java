// Stand-in for the presentation engine's source of fill parameters, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IFillParamSource
{
}
