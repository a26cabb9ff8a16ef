package com.belvovio.editor.internal.c.a.c;

/**
 * Emf renderer settings.
 */
public final class EmfRenderSetting {
    /**
     * Represents that emf renderer will render EMF only.
     */
    public static final int EMF_ONLY = 0;

    /**
     * Represents that if EMF+ is present it preferred for rendering.
     */
    public static final int EMF_PLUS_PREFER = 1;

    /**
     * Holds int codes only. The private constructor prevents instantiation.
     */
    private EmfRenderSetting() {
    }
}
