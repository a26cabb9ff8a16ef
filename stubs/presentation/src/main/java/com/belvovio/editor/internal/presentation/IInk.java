// Stand-in for the presentation engine's ink, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IInk extends IGraphicalObject
{
}
