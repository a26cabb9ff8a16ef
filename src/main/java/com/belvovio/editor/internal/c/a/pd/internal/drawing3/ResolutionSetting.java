package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

/**
 * Horizontal and vertical resolution, in dots per inch, of an image to save.
 */
public class ResolutionSetting {
    private final double horizontalResolution;
    private final double verticalResolution;

    public ResolutionSetting(double horizontalResolution, double verticalResolution) {
        this.horizontalResolution = horizontalResolution;
        this.verticalResolution = verticalResolution;
    }

    public double getHorizontalResolution() {
        return horizontalResolution;
    }

    public double getVerticalResolution() {
        return verticalResolution;
    }
}
