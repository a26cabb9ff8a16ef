/*
 * Page options whose only change is a default resolution of 96 by 96. The protected copy
 * constructor serves memberwiseClone.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ResolutionSetting;

public class CmxRasterizationOptions2 extends PageOptions {
    public CmxRasterizationOptions2() {
        setResolutionSettings(new ResolutionSetting(96.0, 96.0));
    }

    protected CmxRasterizationOptions2(CmxRasterizationOptions2 tmp) {
        super(tmp);
    }

    @Override
    protected Object memberwiseClone() {
        return new CmxRasterizationOptions2(this);
    }
}
