/*
 * Checks the start of a stream against binary and interchange EPS signatures and remembers which
 * one matched. createInstance passes that choice to a new EpsImageLoader, so canLoad must be
 * called on the same instance first.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageloaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoaderDescriptor;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;

public class EpsLoaderDescriptor implements IImageLoaderDescriptor
{
    /**
     * This field is shared state written by each canLoad call and read by createInstance. A failed
     * match stores -1.
     */
    private short variant;
 
    @Override
    public long getSupportedFormat()
    {
        return 262144L;
    }
 
    @Override
    public boolean canLoad(StreamContainer streamContainer, LoadOptions options)
    {
        if(matchesSignature(streamContainer, com.belvovio.editor.internal.c.a.i.internal.ey.a.w))
        {
            // input is a binary EPS
            variant = 0;
        }
        else if(matchesSignature(streamContainer, com.belvovio.editor.internal.c.a.i.internal.ey.a.x))
        {
            // input is an interchange EPS
            variant = 1;
        }
        else
        {
            variant = -1;
            return false;
        }
 
        return true;
    }
 
    @Override
    public IImageLoader createInstance()
    {
        return new EpsImageLoader(variant);
    }
 
    private static boolean matchesSignature(StreamContainer streamContainer, byte[] signature)
    {
        // The stream is rewound to 0 for each check and left just after the last byte compared. A
        // stream shorter than the signature, or an empty signature, gives false.
        streamContainer.setPosition(0L);
        boolean result = false;
        if(streamContainer.getLength() >= signature.length)
        {
            for (final byte aByte : signature)
            {
                result = streamContainer.readByte() == (aByte & 0xFF);
                if(!result) break;
            }
        }
 
        return result;
    }
}
