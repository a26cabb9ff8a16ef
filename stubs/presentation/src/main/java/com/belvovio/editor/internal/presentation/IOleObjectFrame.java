// Stand-in for the presentation engine's OLE object frame, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IOleObjectFrame extends IGraphicalObject
{
}
