package com.belvovio.editor.internal.imaging.internal.packaging;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.runtime.CollectionMarker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.OrderedDictionary;

/**
 * Represents the collection of OPC package parts
 */
public class PartCollection implements Enumerable {

    private final OrderedDictionary items = new OrderedDictionary(false);

    //Number of collection elements
    public int getCount() {
        return this.items.size();
    }

    /**
     * Adds the part to the collection under its part name
     * @param part the part to be added
     */
    public void add(OpcPart part) {
        this.items.set(part.getPartName(), part);
    }

    /**
     * Checks whether the collection contains such part
     * @param partName name of the part as string
     * @return true if there is such an object, false otherwise
     */
    public boolean contains(String partName) {
        return this.items.containsKey(partName);
    }

    /**
     * Gets a part with the provided name.
     * If it does not exist, returns null
     * @param partName name of the part as string
     * @return part with the provided name or null if it does not exist
     */
    public OpcPart get(String partName) {
        return (OpcPart) this.items.get(partName);
    }

    /**
     * Returns an enumerator that iterates through a collection.
     * @return an enumerator over the parts of the collection.
     */
    @Override
    @CollectionMarker
    public Enumerator<Object> iterator() {
        return this.items.values().iterator();
    }
}
