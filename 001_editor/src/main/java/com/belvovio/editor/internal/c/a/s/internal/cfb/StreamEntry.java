package com.belvovio.editor.internal.c.a.s.internal.cfb;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Represents a stream entry.
 */
public class StreamEntry extends DirectoryEntry {

    private byte[] data = null;
    private boolean corrupted = false;
    private boolean truncated = false;

    /**
     * Initializes a new instance of the StreamEntry class.
     */
    public StreamEntry() {
        data = new byte[10];
        objectType = 2;
    }

    /**
     * Initializes a new instance of the StreamEntry class.
     *
     * @param name Entry name.
     */
    public StreamEntry(String name) {
        data = new byte[10];
        objectType = 2;
        setName(name);
    }

    /**
     * Initializes a new instance of the StreamEntry class.
     *
     * @param start  Sector start.
     * @param fat    Chains of sectors.
     * @param source Source of sectors.
     */
    public StreamEntry(long start, SectorTable fat, SectorSource source) {
        loadFromChain(start, fat, source);
        objectType = 2;
    }

    /**
     * Initializes a new instance of the StreamEntry class.
     *
     * @param size Size.
     */
    public StreamEntry(int size) {
        data = new byte[size];
        objectType = 2;
    }

    /**
     * Checks if the stream data isn't corrupted.
     */
    private void checkNotCorrupted() {
        if (corrupted) {
            throw new InvalidOperationException("The stream data is corrupted");
        }
    }

    /**
     * Writes bytes.
     *
     * @param bytes Input bytes.
     * @return True if any bytes were written.
     */
    public final boolean write(byte[] bytes) {
        int length = bytes.length;
        checkNotCorrupted();
        ensureCapacity(startSector + length);
        ArrayHelper2.copy(ArrayHelper2.toArray(bytes),
                0,
                ArrayHelper2.toArray(data),
                startSector,
                length);

        startSector += length;
        return length != 0;
    }

    /**
     * Ensures capacity.
     *
     * @param capacity Target capacity.
     */
    private void ensureCapacity(int capacity) {
        int length = data.length;
        if (capacity > length) {
            int newCapacity = length * 3 / 2 + 1;
            if (newCapacity < capacity) {
                newCapacity = capacity;
            }
            byte[] newData = new byte[newCapacity];
            ArrayHelper2.copy(ArrayHelper2.toArray(data), ArrayHelper2.toArray(newData), data.length);
            data = newData;
        }
    }

    /**
     * Splits stream to sectors, Add empty sectors if needed.
     *
     * @param sectorSize Size of sector.
     * @return List of sectors.
     */
    public final List<Sector> splitIntoSectors(int sectorSize) {
        checkNotCorrupted();

        List<Sector> list = new List<Sector>();

        byte[] buf;
        int index = 0;

        do {
            buf = new byte[sectorSize];
            MiscUtils.fillBytes(buf, (byte) 0xff);
            int len = index + sectorSize < startSector ? sectorSize : startSector - index;
            ArrayHelper2.copy(ArrayHelper2.toArray(data),
                    index,
                    ArrayHelper2.toArray(buf),
                    0,
                    len);
            list.addItem(new Sector(buf));
            index += sectorSize;
        } while (index < startSector);

        return list;

    }

    /**
     * Count sectors.
     *
     * @param sectorSize Size of sector.
     * @return Count of sectors.
     */
    public final int countSectors(int sectorSize) {
        return TypeHelper.toInt(MathHelper.ceiling(((double) startSector / sectorSize)), 14);
    }

    /**
     * Loads stream from sector chain.
     *
     * @param sectorIndex   Index of the first sector.
     * @param sectorTable   Sector table.
     * @param sectorsSource Source of sectors.
     */
    public final void loadFromChain(long sectorIndex, SectorTable sectorTable, SectorSource sectorsSource) {
        long[] sectorIndices = sectorTable.getChain(sectorIndex);

        int sectorSize = sectorsSource.getSector(0).getData().length;
        int size = getStartSector();

        if (sectorIndices.length * sectorSize < size) {
            // size of sector chain is less than stated in directory (less than stated in getStartSector);
            size = sectorIndices.length * sectorSize;
            corrupted = true;
        }

        // A declared size of zero means the whole chain is used.
        if (size == 0) {
            size = sectorIndices.length * sectorSize;
        }

        data = new byte[size];

        for (int i = 0; i < sectorIndices.length; i++) {
            Sector sector = sectorsSource.getSector((int) sectorIndices[i]);
            // The chain points past the available sectors; keep what was read so far.
            if (sector == null) {
                truncated = true;
                break;
            }
            if (size <= sectorSize) {
                // Copys last sector - remaining data from it and exit.
                ArrayHelper2.copy(ArrayHelper2.toArray(sector.getData()),
                        0,
                        ArrayHelper2.toArray(data),
                        i * sectorSize,
                        size);
                break;
            }
            ArrayHelper2.copy(ArrayHelper2.toArray(sector.getData()),
                    0,
                    ArrayHelper2.toArray(data),
                    i * sectorSize,
                    sectorSize);
            size -= sectorSize;
        }
    }

    // Loads stream data from sectors.

    /**
     * Load stream from sectors.
     *
     * @param sectorIndex Index of the first sector.
     * @param fat         Chains of sectors.
     * @param sectors     List of sectors.
     */
    public final void loadFromSectors(long sectorIndex, SectorTable fat, List<Sector> sectors) {
        if ((sectorIndex & 0xffFFffFFL) >= 4294967290L) {
            return;
        }

        long[][] outRefParam = {null};
        if (!tryGetChain(sectorIndex, fat, outRefParam)) {
            this.corrupted = true;
            return;
        }
        long[] sectorIndices = outRefParam[0];

        int sectorSize = sectors.get_Item(0).getData().length;
        int size = getStartSector();
        if (sectorIndices.length * sectorSize < size) {
            // size of sector chain is less than stated in directory (less than stated in getStartSector);
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Size of entry less that it is declared!");
        }

        // A declared size of zero means the whole chain is used.
        if (size == 0) {
            size = sectorIndices.length * sectorSize;
        }

        data = new byte[size];

        for (int i = 0; i < sectorIndices.length; i++) {
            Sector sector = sectors.get_Item((int) sectorIndices[i]);
            if (size <= sectorSize) {
                // Copys last sector - remaining data from it and exit.
                ArrayHelper2.copy(ArrayHelper2.toArray(sector.getData()),
                        0,
                        ArrayHelper2.toArray(data),
                        i * sectorSize,
                        size);
                break;
            }
            ArrayHelper2.copy(ArrayHelper2.toArray(sector.getData()),
                    0,
                    ArrayHelper2.toArray(data),
                    i * sectorSize,
                    sectorSize);
            size -= sectorSize;
        }
    }

    private boolean tryGetChain(long sectorIndex, SectorTable fat, long[][] outRefParam) {
        boolean ok = false;
        outRefParam[0] = null;
        try {
            outRefParam[0] = fat.getChain(sectorIndex);
            ok = true;
        } catch (RuntimeException exception) {
            corrupted = true;
        }
        return ok;
    }

    /**
     * Gets stream content.
     */
    public final byte[] getData() {
        checkNotCorrupted();
        return data;
    }

    public final byte[] toByteArray() {
        checkNotCorrupted();
        byte[] buff = new byte[startSector];
        ArrayHelper2.copy(ArrayHelper2.toArray(data),
                ArrayHelper2.toArray(buff),
                startSector);
        return buff;
    }

    public final boolean isTruncated() {
        return truncated;
    }
}
