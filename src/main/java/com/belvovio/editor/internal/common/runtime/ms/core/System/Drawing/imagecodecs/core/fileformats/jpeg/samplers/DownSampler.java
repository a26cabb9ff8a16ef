/*
 * Maps each JPEG component id to a downsampler chosen by how its sampling factors compare with the
 * maximum factors hMax and vMax. The constructor builds the whole table at once, so getDownsampler
 * only looks up the id.
 */
package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.samplers;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegComponentInfo;

public class DownSampler {
    private final Dictionary<Integer, IDownsampler> subSamplingMode;

    // The maximum vertical sampling factor.
    private final int vMax;

    // The maximum horizontal sampling factor.
    private final int hMax;

    public DownSampler(JpegComponentInfo[] components, int hMax, int vMax) {
        this.hMax = hMax;
        this.vMax = vMax;
        this.subSamplingMode = new Dictionary<>();
        for (JpegComponentInfo component : components) {
            // Factors keep only their low 8 bits, so they read as 0–255, and are tested in this
            // order: full size, half width only, then half in both axes. For example, with hMax=2
            // and vMax=2, a component with H=1, V=1 fails the first two tests and gets
            // SquareSmoothDownsampler.
            if (((component.getH() & 0xFF) == this.hMax) && ((component.getV() & 0xFF) == this.vMax)) {
                this.subSamplingMode.set_Item(component.getId() & 0xFF, new NoDownsampler());
            } else if (((component.getH() & 0xFF) * 2 == this.hMax) && ((component.getV() & 0xFF) == this.vMax)) {
                this.subSamplingMode.set_Item(component.getId() & 0xFF, new H2V1Downsampler());
            } else if (((component.getH() & 0xFF) * 2 == this.hMax) && ((component.getV() & 0xFF) * 2 == this.vMax)) {
                this.subSamplingMode.set_Item(component.getId() & 0xFF, new SquareSmoothDownsampler());
            } else {
                // Any other ratio, such as a quarter width, stops construction with this
                // exception.
                throw new InvalidOperationException("JpegException: Component configuration", new NotSupportedException("Jpeg component configuration not supported."));
            }
        }
    }

    public IDownsampler getDownsampler(int id) {
        return this.subSamplingMode.get_Item(id);
    }
}
