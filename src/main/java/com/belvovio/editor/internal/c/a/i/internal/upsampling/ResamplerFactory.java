/*
 * Chooses one ByteResampler per frame component by comparing its getDcTableId and getAcTableId
 * values with hMax and vMax. getResampler is asked with the component's id masked to 0..255.
 */
package com.belvovio.editor.internal.c.a.i.internal.upsampling;

import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegComponentInfo2;

public class ResamplerFactory
{

    private final com.belvovio.editor.internal.support.internal.IntKeyMap<ByteResampler> resamplers;

    public ResamplerFactory(JpegComponentInfo2[] components, int hMax, int vMax)
    {
        this.resamplers = new com.belvovio.editor.internal.support.internal.IntKeyMap<>();

        for (JpegComponentInfo2 component : components)
        {
            if ((component.getDcTableId() & 0xff) == hMax && (component.getAcTableId() & 0xff) == vMax)
            {
                this.resamplers.add(component.getComponentId() & 0xff, new IdentityResampler());
            }
            else if ((component.getDcTableId() & 0xff) * 2 == hMax && (component.getAcTableId() & 0xff) == vMax)
            {
                // Where the component has half the horizontal sampling and full vertical, a
                // getSuccessiveHigh() value below 2 selects NearestUpsampler, otherwise
                // LinearUpsampler. The 2x2 branch below makes the same split.
                if (component.getSuccessiveHigh() < 2)
                {
                    this.resamplers.add(component.getComponentId() & 0xff, new NearestUpsampler());
                }
                else
                {
                    this.resamplers.add(component.getComponentId() & 0xff, new LinearUpsampler());
                }
            }
            else if ((component.getDcTableId() & 0xff) * 2 == hMax && (component.getAcTableId() & 0xff) * 2 == vMax)
            {
                if (component.getSuccessiveHigh() < 2)
                {
                    this.resamplers.add(component.getComponentId() & 0xff, new ComponentUpsampler(component));
                }
                else
                {
                    this.resamplers.add(component.getComponentId() & 0xff, new BilinearUpsampler());
                }
            }
            else if ((component.getDcTableId() & 0xff) != 0 && (component.getAcTableId() & 0xff) != 0 &&
                hMax % (component.getDcTableId() & 0xff) == 0 &&
                vMax % (component.getAcTableId() & 0xff) == 0)
            {
                this.resamplers.add(component.getComponentId() & 0xff,
                    new ReplicatingResampler(component, hMax, vMax));
            }
        }
    }

    public ByteResampler getResampler(JpegComponentInfo2 component)
    {
        return this.resamplers.get(component.getComponentId() & 0xff);
    }
}
