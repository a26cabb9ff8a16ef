package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

/**
 * A pixel-data decoder factory, registered under the pixel format it decodes.
 */
public interface DecoratorFactoryBase {

    public PixelFormatKey getPixelFormat();

}
