package com.belvovio.editor.internal.c.a.i.internal.upsampling;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.JpegException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegComponentInfo2;
import com.belvovio.editor.internal.support.internal.IntKeyMap;

/**
 * Maps each masked component id to a resampler. The choice depends on how the component's
 * getDcTableId and getAcTableId values compare with the vertical and horizontal factors.
 */
public class ComponentSamplers {
    private final int verticalFactor;
    private final int horizontalFactor;
    private final IntKeyMap<ShortResampler> samplers;

    public ComponentSamplers(JpegComponentInfo2[] components, int vertical, int horizontal) {
        this.verticalFactor = vertical;
        this.horizontalFactor = horizontal;
        this.samplers = new IntKeyMap<>();
        for (JpegComponentInfo2 jpegComponentInfo2 : components) {
            // Equal on both axes selects the no-op. Half vertically with equal horizontal selects
            // ShortDownsampler. Half on both axes selects the combined one. Any other ratio throws
            // JpegException.
            if ((jpegComponentInfo2.getDcTableId() & 255) == this.verticalFactor && (jpegComponentInfo2.getAcTableId() & 255) == this.horizontalFactor) {
                // Ids are masked to 0..255, so getSampler must be called with the unsigned id.
                this.samplers.add(jpegComponentInfo2.getComponentId() & 255, new IdentityShortResampler());
            } else if ((jpegComponentInfo2.getDcTableId() & 255) * 2 == this.verticalFactor && (jpegComponentInfo2.getAcTableId() & 255) == this.horizontalFactor) {
                this.samplers.add(jpegComponentInfo2.getComponentId() & 255, new ShortDownsampler());
            } else if ((jpegComponentInfo2.getDcTableId() & 255) * 2 != this.verticalFactor || (jpegComponentInfo2.getAcTableId() & 255) * 2 != this.horizontalFactor) {
                throw new JpegException("Component configuration", new NotSupportedException("Jpeg component configuration not supported."));
            } else {
                this.samplers.add(jpegComponentInfo2.getComponentId() & 255, new AlternatingShortResampler());
            }
        }
    }

    public ShortResampler getSampler(int component) {
        return this.samplers.get(component);
    }
}
