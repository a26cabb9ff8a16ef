package com.belvovio.editor.internal.c.a.s.internal.cfb;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Compound File reader.
 */
class CompoundFileReader implements SectorSource {
    /**
     * File stream.
     */
    private SeekableStream stream = null;

    /**
     * File header.
     */
    private FileHeader header = null;

    /**
     * File sectors.
     */
    private List<Sector> sectors = null;

    /**
     * Mini FAT.
     */
    private MiniFat miniFat = null;

    /**
     * FAT.
     */
    private Fat fat = null;

    /**
     * Gets the header.
     */
    @Override
    public final FileHeader getHeader() {
        return header;
    }

    @Override
    public final Sector getSector(int index) {
        if (index < sectors.size() - 1) {
            return sectors.get_Item(index);
        }
        if (fat != null && stream.getLength() / fat.getSectorSize() < sectors.size()) {
            throw new CfbFormatException("Chain of sectors corrupted!");
        }

        return null;
    }

    @Override
    public final Fat getFat() {
        return fat;
    }

    /**
     * Initializes a new instance of the CompoundFileReader class.
     *
     * @param stream Input stream.
     */
    public CompoundFileReader(SeekableStream stream) {
        this.stream = stream;
        initialize();
    }

    private void readFat() {
        fat = new Fat(header.getSectorSize());
        fat.load(miniFat, this);
    }

    private void readSectors() {
        int sectorSize = header.getSectorSize();
        byte[] buf;

        boolean isEnd = false;

        sectors = new List<Sector>();
        com.belvovio.editor.internal.io2.BinaryReader2 reader = new BinaryReader2(stream);

        do {
            // Reads bytes from current position and put it to the buffer.
            buf = reader.readBytes(sectorSize);

            if (buf.length < sectorSize) {
                if (buf.length > 0) {
                    byte[] temp = new byte[sectorSize];
                    // Copy temp to buffer.
                    System.arraycopy(buf, 0, temp, 0, buf.length);
                    buf = temp;
                } else {
                    // Create empty sector in case of the file finished abruptly.
                    buf = new byte[sectorSize];
                    isEnd = true;
                }
            }

            Sector sector = new Sector(buf);
            sectors.addItem(sector);
        } while (!isEnd);
    }

    /**
     * Initialize the reader.
     */
    private void initialize() {
        header = readHeader();

        readMiniFat();

        // Reads sectors by directory from file.
        readSectors();

        // Loads DIFAT.
        if (header.getFirstDifatSector() != 4294967294L) {
            // miniFat.LoadFrom populates the table.
            miniFat.loadFrom(this, header.getFirstDifatSector() & 0xffFFffFFL);
        }

        readFat();
    }

    /**
     * Reads whole header.
     *
     * @return Returns header.
     */
    private FileHeader readHeader() {
        header = new FileHeader(stream);
        return header;
    }

    private void readMiniFat() {
        miniFat = new MiniFat((int) header.getFatSectorCount(), header.getSectorSize());
    }
}
