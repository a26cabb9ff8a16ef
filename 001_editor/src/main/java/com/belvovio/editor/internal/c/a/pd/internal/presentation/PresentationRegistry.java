package com.belvovio.editor.internal.c.a.pd.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.threading2.Assert;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

/**
 * Registry for presentation interpretations.
 */
public class PresentationRegistry {
    /**
     * The handlers by attribute name.
     */
    private static final Dictionary2<String, PresentationHandler> handlers;

    static {
        // Filled once during class initialization; no lookup can happen before this block
        // finishes.
        handlers = new Dictionary2<String, PresentationHandler>();
        // Horizontal-axis attributes use HorizontalHandler and vertical ones use VerticalHandler;
        // each call registers its own instance.
        register("width", new HorizontalHandler());
        register("height", new VerticalHandler());
        register("x", new HorizontalHandler());
        register("y", new VerticalHandler());
        register("cx", new HorizontalHandler());
        register("cy", new VerticalHandler());
        // These have no single axis, so their percentages are taken against the diagonal.
        register("stroke-width", new DiagonalLengthHandler());
        register("r", new DiagonalLengthHandler());
    }

    /**
     * Gets the presentation handler for the given attribute name.
     *
     * @param name The attribute name.
     * @return The presentation handler.
     */
    public static PresentationHandler getHandler(String name) {
        // A name not registered above fails this assertion instead of producing a null handler.
        Assert.isTrue(handlers.containsKey(name));
        return handlers.get_Item(name);
    }

    /**
     * Registers the given presentation handler for the given attribute name.
     *
     * @param name       The attribute name.
     * @param handler The handler to register.
     */
    public static void register(String name, PresentationHandler handler) {
        handlers.addItem(name, handler);
    }
}
