package com.belvovio.editor.internal.c.a.pd.internal.imaging;

/**
    Primary interface for image related descriptors.
*/
public interface IImageDescriptor {
    /**
        Gets supported format.
        @return Supported format.
    */
    long getSupportedFormat();
}
