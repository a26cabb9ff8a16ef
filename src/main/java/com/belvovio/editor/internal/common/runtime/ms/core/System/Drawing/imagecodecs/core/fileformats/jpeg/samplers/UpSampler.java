/*
 * Builds a table from component id to the upsampler that fits its sampling factors relative to
 * hmax and vmax. getUpsampler later looks a component up by the same masked id.
 */
package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.samplers;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegComponentInfo;

public class UpSampler {
    private final Dictionary<Integer, IUpSampler> upSamplers;

    public UpSampler(JpegComponentInfo[] components, int hmax, int vmax) {
        this.upSamplers = new Dictionary<>();
        // The table key is the id, but ci, the component's position in the array, is passed as the
        // channel index.
        for (int ci = 0; ci < components.length; ci++) {
            JpegComponentInfo component = components[ci];
            if (((component.getH() & 0xFF) == hmax) && ((component.getV() & 0xFF) == vmax)) {
                this.upSamplers.addItem(component.getId() & 0xFF, new FullsizeUpsampler());
            } else if (((component.getH() & 0xFF) * 2 == hmax) && ((component.getV() & 0xFF) == vmax)) {
                this.upSamplers.addItem(component.getId() & 0xFF, new H2V1Upsampler(component, ci));
            } else if (((component.getH() & 0xFF) * 2 == hmax) && ((component.getV() & 0xFF) * 2 == vmax)) {
                this.upSamplers.addItem(component.getId() & 0xFF, new H2V2Upsampler(component, ci));
            } else if (((component.getH() & 0xFF) != 0) && ((component.getV() & 0xFF) != 0)
                    && (hmax % (component.getH() & 0xFF) == 0) && (vmax % (component.getV() & 0xFF) == 0)) {
                this.upSamplers.addItem(component.getId() & 0xFF, new IntUpsampler(component, ci, hmax, vmax));
            }
        }
    }

    // Returns the up-sampler registered for the component's id.
    public IUpSampler getUpsampler(JpegComponentInfo component) {
        return this.upSamplers.get_Item(component.getId() & 0xFF);
    }
}
