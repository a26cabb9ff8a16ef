// Stand-in for the presentation engine's picture frame, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IPictureFrame extends IGeometryShape
{
    IPictureFillFormat getPictureFormat();
}
