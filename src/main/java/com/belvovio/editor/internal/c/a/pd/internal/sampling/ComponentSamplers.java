/*
 * Chooses one downsampling filter per component by comparing the component's two sampling factors
 * against the given maxima. It stores the filter under the component id read as an unsigned byte.
 * Components at full resolution get an identity filter, those at half width get
 * HorizontalDownsampler, and those at half width and height get AverageDownsampler2x2. getSampler
 * looks a filter up by the same id.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sampling;

import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.ComponentInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chroma.ShortMatrixFilter;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;

public class ComponentSamplers {
    private final int maxHorizontal;
    private final int maxVertical;
    private final Dictionary<Integer, ShortMatrixFilter> samplers;

    public ComponentSamplers(ComponentInfo[] components, int maxHorizontal, int maxVertical) {
        this.maxHorizontal = maxHorizontal;
        this.maxVertical = maxVertical;
        this.samplers = new Dictionary();
        int count = components.length;

        for (int index = 0; index < count; ++index) {
            ComponentInfo component = components[index];
            // Factors are masked with 255 so byte values above 127 compare as positive.
            if ((component.getSamplingByte() & 255) == this.maxHorizontal && (component.getLowNibbleValue() & 255) == this.maxVertical) {
                this.samplers.set_Item(component.getComponentId() & 255, new IdentityDownsampler());
            } else if ((component.getSamplingByte() & 255) * 2 == this.maxHorizontal && (component.getLowNibbleValue() & 255) == this.maxVertical) {
                this.samplers.set_Item(component.getComponentId() & 255, new HorizontalDownsampler());
            } else {
                // Any other ratio fails construction with InvalidOperationException2 wrapping
                // NotSupportedException2; examples are a factor of 1 against a maximum of 4, or
                // half height with full width.
                if ((component.getSamplingByte() & 255) * 2 != this.maxHorizontal || (component.getLowNibbleValue() & 255) * 2 != this.maxVertical) {
                    throw new InvalidOperationException2("JpegException: Component configuration", new NotSupportedException2("Jpeg component configuration not supported."));
                }

                int componentId = component.getComponentId() & 255;
                AverageDownsampler2x2 downsampler = new AverageDownsampler2x2();
                this.samplers.set_Item(componentId, downsampler);
            }
        }

    }

    public ShortMatrixFilter getSampler(int componentId) {
        return this.samplers.get_Item(componentId);
    }
}
