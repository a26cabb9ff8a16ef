// Stand-in for the presentation engine's graphic frame, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IGraphicalObject extends IShape
{
}
