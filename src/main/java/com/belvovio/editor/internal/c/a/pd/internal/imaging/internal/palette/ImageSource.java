package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

/**
 * Where an image's data comes from (the source held by RasterOptions). Each subclass hands out a
 * new Section2 reader over its data.
 */
public abstract class ImageSource {

    public abstract Section2 createReader();
}
