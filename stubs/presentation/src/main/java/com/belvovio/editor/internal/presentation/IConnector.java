// Stand-in for the presentation engine's connector, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IConnector extends IGeometryShape
{
}
