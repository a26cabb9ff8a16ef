package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class IndexHeader
{
    private final IndexEntry2[] entries; 
    private AllocationMap allocationMap; 
    private final byte version;
    private final int[] reserved = new int[4];
    private final long fileSize;
    
    /**
     * init the header.
     *
     * @param version The version.
     * @param pageSize Size of the page.
     * @param fileSize Size of the file.
     */
    public IndexHeader(final byte version, final long fileSize, final long pageSize) {
        this.version = version;
        this.fileSize = fileSize;
        this.allocationMap = new AllocationMap(pageSize);
        this.entries = new IndexEntry2[0xFF & this.version];
    }
    
    /**
     * Gets the entries.
     *
     * @return The entries.
     */
    public final IndexEntry2[] getEntries() {
        return this.entries;
    }
    
    /**
     * Gets the allocation map.
     *
     * @return The allocation map.
     */
    public final AllocationMap getAllocationMap() {
        return this.allocationMap;
    }
    
    /**
     * Gets the size of the file.
     *
     * @return The size of the file.
     */
    public final long getFileSize() {
        return this.fileSize;
    }
    
    /**
     * Gets the reserved.
     *
     * @return The reserved.
     */
    public final int[] getReserved() {
        return this.reserved;
    }
    
    /**
     * Gets the version.
     *
     * @return The version.
     */
    public final byte getVersion() {
        return this.version;
    }
    
    public final byte[] toBytes() {
        final MemoryStream memoryStream = new MemoryStream();
        try {
            final BinaryWriter binaryWriter = new BinaryWriter(memoryStream);
            binaryWriter.write((byte) 124);
            binaryWriter.write(this.getVersion());
            final int[] reserved = this.getReserved();
            for (int length = reserved.length, i = 0; i < length; ++i) {
                binaryWriter.write(reserved[i]);
            }
            binaryWriter.write(this.fileSize);
            binaryWriter.write(this.allocationMap.getSize());
            binaryWriter.write(0L);
            final IndexEntry2[] entries = this.getEntries();
            for (int length2 = entries.length, j = 0; j < length2; ++j) {
                final IndexEntry2 indexEntry2 = entries[j];
                binaryWriter.write(indexEntry2.getOffset());
                binaryWriter.write(indexEntry2.getLength());
                binaryWriter.write(indexEntry2.getFlags());
                binaryWriter.write(indexEntry2.getKind());
            }
            binaryWriter.flush();
            return memoryStream.toArray();
        }
        finally {
            if (memoryStream != null) {
                memoryStream.dispose();
            }
        }
    }
    
    /**
     * Re-creates allocation map.
     *
     * @param newSize New size of the Allocation Map.
     */
    public final void resetAllocationMap(final long newSize) {
        this.allocationMap = new AllocationMap(newSize);
    }
}
