package com.belvovio.editor.internal.c.a.pd.internal.html.services;

import com.belvovio.editor.internal.c.a.pd.internal.devices.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.devices.MediaTypeValue;
import com.belvovio.editor.internal.c.a.pd.internal.devices.Orientation;
import com.belvovio.editor.internal.c.a.pd.internal.devices.ScanType;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Resolution;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Size;

/**
 * What the output device reports to media queries and to length resolution: screen and window
 * size, resolution, orientation, media type, color depth, scan and grid.
 */
public interface IDeviceInformationService extends IService {
    Size getScreenSize();

    Size getWindowSize();

    Resolution getHorizontalResolution();

    Resolution getVerticalResolution();

    Orientation getOrientation();

    MediaTypeValue getMediaType();

    ColorSettings getColorInfo();

    ScanType getScan();

    boolean isGrid();
}
