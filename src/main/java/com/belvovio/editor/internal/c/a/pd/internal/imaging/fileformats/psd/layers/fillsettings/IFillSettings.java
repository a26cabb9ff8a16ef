/*
 * Common root of fill settings, which report only a numeric fill type code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.fillsettings;

public interface IFillSettings {
    int getFillType();
}
