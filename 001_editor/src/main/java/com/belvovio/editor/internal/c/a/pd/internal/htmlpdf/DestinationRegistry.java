/*
 * Collects resource writers and two destination maps, one keyed by name and one by integer index,
 * then hands both maps to every writer in writeAll. Destinations added before writeAll are visible
 * to each writer, and writers run in the order they were added.
 */
package com.belvovio.editor.internal.c.a.pd.internal.htmlpdf;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.DestinationMap;
import com.belvovio.editor.internal.c.a.pd.internal.collectionutils.DestinationMapFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class DestinationRegistry {

    private final GenericList<ResourceWriter> resources = new GenericList<ResourceWriter>();
    private final DestinationMap namedDestinations = DestinationMapFactory.create();
    private final DestinationMap indexedDestinations = DestinationMapFactory.create();

    public void addResource(ResourceWriter resourceWriter) {
        resources.addItem(resourceWriter);
    }

    public void addNamedDestination(String name, XyzDestination destination) {
        namedDestinations.add(name, destination);
    }

    public void addIndexedDestination(int index, XyzDestination destination) {
        indexedDestinations.add(index, destination);
    }

    /**
     * Each writer receives the same two maps, so a writer can resolve links to destinations
     * registered by any other source.
     */
    public void writeAll(PdfWriter writer) {
        for (int index = 0; index < resources.size(); index++) {
            ResourceWriter resource = resources.get_Item(index);
            resource.writeResources(writer, namedDestinations, indexedDestinations);
        }
    }

    public GenericList<ResourceWriter> getResources() {
        return resources;
    }
}
