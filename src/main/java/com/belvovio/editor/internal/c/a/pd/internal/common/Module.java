package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceCollection;
import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceProvider;

/**
 * A part of the library that adds its services to the application's service collection, and
 * sets itself up once the provider over that collection is built (see ApplicationContext).
 */
public interface Module {
    /**
     * Sets the module up with the built provider.
     */
    void initialize(ServiceProvider serviceProvider);

    /**
     * Adds the module's services to the collection.
     */
    void register(ServiceCollection serviceCollection);
}
