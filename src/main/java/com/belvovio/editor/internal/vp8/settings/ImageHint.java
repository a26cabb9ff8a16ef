package com.belvovio.editor.internal.vp8.settings;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Enumerate some heuristics that can be used for image analysis
 * 
 */
public final class ImageHint extends Enum {
    private static final class ImageHintRegistry extends Enum.SimpleEnum
    {
        ImageHintRegistry()
        {
            super(ImageHint.class, Integer.class);

            this.addConstant("Default", ImageHint.defaultHint);
            this.addConstant("Picture", ImageHint.pictureHint);
            this.addConstant("Photo", ImageHint.photoHint);
            this.addConstant("Graph", ImageHint.graphHint);
            // The end sentinel is registered like the real hints, so lookups by name or value also
            // accept Last.
            this.addConstant("Last", ImageHint.lastHint);
        }
    }

    static
    {
        // Runs once at class load. The constants are compile-time values, so they are set before
        // this block runs despite being declared later.
        Enum.register(new ImageHintRegistry());
    }

    /**
     * default preset
     */
    public static final int defaultHint = 0;

    /**
     * digital picture, like portrait, inner shot
     */
    public static final int pictureHint = 1;

    /**
     * outdoor photo, with natural lighting
     */
    public static final int photoHint = 2;

    /**
     * Discrete tone image (graph, map-tile etc)
     */
    public static final int graphHint = 3;

    /**
     * end sentinel
     */
    public static final int lastHint = 4;

    private ImageHint()
    {
    }
}
