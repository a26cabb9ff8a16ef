package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

/**
 * Where an image is read from or written to (the options' source): hands out a StreamContainer2
 * over its data. streams3.StreamHolder is the stream-backed one.
 */
public abstract class ImageSource {

    public abstract StreamContainer2 getStreamContainer();
}
