/*
 * Pairs a PackedKey made from a long key with a SectorRef made from a reference and sector size,
 * both fixed at construction.
 */
package com.belvovio.editor.internal.mail;

class ChunkEntry {
    private final SectorRef location;

    public final SectorRef getLocation() {
        return this.location;
    }

    private final PackedKey key;

    public final PackedKey getKey() {
        return this.key;
    }

    public ChunkEntry(long key, long reference, int sectorSize) {
        location = SectorRef.of(reference, sectorSize);
        this.key = new PackedKey(key);
    }
}
