package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

/** Describes a file format that new images can be created in. */
public interface ImageCreatorDescriptor {
    long getSupportedFormat();

    boolean canCreate(ImageOptionsBase2 options);

    ImageCreator createInstance();
}
