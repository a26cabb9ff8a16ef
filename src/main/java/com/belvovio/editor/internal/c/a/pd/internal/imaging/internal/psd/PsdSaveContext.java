package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;

/**
 * The data of PsdDataWriter's resourcesChanged event: the resources just set on the writer
 * (FillLayer.applyResources takes pattern data from them).
 */
public class PsdSaveContext extends ChangeEvent {
    private final ResourceBlock[] resources;

    public PsdSaveContext(ResourceBlock[] resources) {
        this.resources = resources;
    }

    public ResourceBlock[] getResources() {
        return resources;
    }
}
