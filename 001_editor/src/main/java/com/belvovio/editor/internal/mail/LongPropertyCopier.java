/*
 * Copies one compound-storage stream into a MapiPropertyContainer as a MapiProperty carrying the
 * tag given at construction.
 */
package com.belvovio.editor.internal.mail;

class LongPropertyCopier extends PropertyCopier {
    private final long propertyTag;

    public LongPropertyCopier(long propertyID) {
        this.propertyTag = propertyID;
    }

    @Override
    public long getSize() {
        return this.propertyTag;
    }

    @Override
    public void writeProperties(MapiPropertyContainer propertyContainer, StorageEntry entry, CompoundStorage compoundFileStream) {
        // The whole stream named after the entry becomes the property data, and the stored tag
        // doubles as getSize's result.
        byte[] data = compoundFileStream.getStream(entry.getName()).getBuffer();
        MapiProperty p = new MapiProperty(entry.getName(), getSize(), 6L, null);
        p.setData(data);
        propertyContainer.setProperty(p);
    }
}
