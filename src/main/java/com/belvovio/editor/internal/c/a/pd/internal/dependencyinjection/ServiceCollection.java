/*
 * Stores service registrations in an ArrayList in the order they are added; add appends duplicates
 * too and returns this same collection, so calls can be chained.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list of service registrations.
 */
public class ServiceCollection implements IServiceCollection {
    private final List<ServiceDescriptor> descriptors = new ArrayList<ServiceDescriptor>();

    @Override
    public IServiceCollection add(ServiceDescriptor descriptor) {
        descriptors.add(descriptor);
        return this;
    }

    @Override
    public Iterator<ServiceDescriptor> iterator() {
        // Iterates the live list, so calling add while iterating makes the iterator throw
        // ConcurrentModificationException.
        return descriptors.iterator();
    }
}
