/*
 * Fill settings that carry a single color, read and replaced through one property pair.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.fillsettings;

import com.belvovio.editor.internal.c.a.c.Color;

public interface IColorFillSettings extends IFillSettings {
    Color getColor();

    void setColor(Color value);
}
