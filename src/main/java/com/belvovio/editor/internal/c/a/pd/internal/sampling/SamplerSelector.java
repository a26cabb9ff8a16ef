/*
 * Picks one upsampling Resampler per component by comparing its sampling factors with the given
 * maxima, keyed by the component id read as an unsigned byte. Each resampler also gets the
 * component's array position as its plane index. getResampler looks one up by the component's id.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sampling;

import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.ComponentInfo;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public class SamplerSelector {
    private final Dictionary<Integer, Resampler> samplers = new Dictionary();

    public SamplerSelector(ComponentInfo[] components, int maxHorizontal, int maxVertical) {
        int index = 0;

        for (int count = components.length; index < count; ++index) {
            ComponentInfo component = components[index];
            // Branches are checked in order: equal factors, half width only, half in both, then
            // any non-zero factors that divide the maxima evenly. A 1x1 component under 2x2 maxima
            // therefore takes FancyH2V2Upsampler, not BoxUpsampler.
            if ((component.getSamplingByte() & 255) == maxHorizontal && (component.getLowNibbleValue() & 255) == maxVertical) {
                this.samplers.addItem(Integer.valueOf(component.getComponentId() & 255), new IdentityResampler());
            } else if ((component.getSamplingByte() & 255) * 2 == maxHorizontal && (component.getLowNibbleValue() & 255) == maxVertical) {
                this.samplers.addItem(Integer.valueOf(component.getComponentId() & 255), new HorizontalDoubler(component, index));
            } else if ((component.getSamplingByte() & 255) * 2 == maxHorizontal && (component.getLowNibbleValue() & 255) * 2 == maxVertical) {
                this.samplers.addItem(Integer.valueOf(component.getComponentId() & 255), new FancyH2V2Upsampler(component, index));
            } else if ((component.getSamplingByte() & 255) != 0 && (component.getLowNibbleValue() & 255) != 0 && maxHorizontal % (component.getSamplingByte() & 255) == 0 && maxVertical % (component.getLowNibbleValue() & 255) == 0) {
                this.samplers.addItem(Integer.valueOf(component.getComponentId() & 255), new BoxUpsampler(component, index, maxHorizontal, maxVertical));
            }
        }

    }

    public Resampler getResampler(ComponentInfo component) {
        return this.samplers.get_Item(component.getComponentId() & 255);
    }
}
