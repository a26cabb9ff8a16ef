/*
 * Load options that carry one integer preview export format, stored and returned as given with no
 * range check.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.eps;

import com.belvovio.editor.internal.c.a.i.LoadOptions;

public class EpsLoadOptions extends LoadOptions {
    private int previewExportFormat;

    public int getPreviewExportFormat() {
        return previewExportFormat;
    }

    public void setPreviewExportFormat(int value) {
        previewExportFormat = value;
    }
}
