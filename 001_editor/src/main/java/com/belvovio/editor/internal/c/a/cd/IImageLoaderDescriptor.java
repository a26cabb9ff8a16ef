/*
 * A kind of image descriptor that also reports whether it can load a given stream container.
 */
package com.belvovio.editor.internal.c.a.cd;

public interface IImageLoaderDescriptor extends IImageDescriptor
{
    boolean canLoad(StreamContainer streamContainer, LoadOptions loadOptions);
}
