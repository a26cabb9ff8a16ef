package com.belvovio.editor.internal.dotnet.System2;

public class ImageCache extends Object {

    /**
     * The class holds no state, so this single shared instance serves every caller.
     */
    public static final ImageCache instance = new ImageCache();

}
