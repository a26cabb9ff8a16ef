package com.belvovio.editor.internal.c.a.s.internal.counter;

import com.belvovio.editor.internal.c.a.s.internal.converters2.PrintContext;
import com.belvovio.editor.internal.css.internal.values.Resolver;

/**
 * Represents a link to a resource.
 */
public class ResourceLink implements CssTextProvider {
    private Resolver resource;
    private PrintContext resourceInfo;

    /**
     * Initializes a new instance of the {@link ResourceLink} class.
     *
     * @param resource     The resource.
     * @param resourceInfo The resource info.
     */
    public ResourceLink(Resolver resource, PrintContext resourceInfo) {
        // Delegates to the one-argument constructor, then sets the info.
        this(resource);
        this.resourceInfo = resourceInfo;
    }

    /**
     * Initializes a new instance of the {@link ResourceLink} class.
     *
     * @param resource The resource.
     */
    public ResourceLink(Resolver resource) {
        // Leaves resourceInfo null, so getText on an instance built this way throws
        // NullPointerException.
        this.resource = resource;
    }

    /**
     * Gets the associated resource.
     */
    public final Resolver getResource() {
        return resource;
    }

    /**
     * Gets the resource representation.
     */
    @Override
    public final String getText() {
        return resourceInfo.getText();
    }

    /**
     * Gets the resource information.
     */
    public final PrintContext getResourceInfo() {
        return resourceInfo;
    }
}
