package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;

/**
 * Held by ImageCreatorsRegistry, which asks canCreate for given options and then calls
 * createInstance on the chosen entry.
 */
public interface IImageCreatorDescriptor extends IImageDescriptor {
    /**
        Determines whether this instance can create.
        @param options The options.
        @return true if this instance can create; otherwise, false.
    */
    boolean canCreate(ImageOptionsBase options);

    /**
        Creates the instance.
        @return The result.
    */
    IImageCreator createInstance();
}
