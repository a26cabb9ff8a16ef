package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * The data of an EMF+ bitmap (Margins2): the pixel data (StreamDictionary, bitmap data type 0) or
 * the compressed image data (StreamReference, type 1). Readers and converters test its concrete
 * type.
 */
public abstract class BitmapContent
{
}
