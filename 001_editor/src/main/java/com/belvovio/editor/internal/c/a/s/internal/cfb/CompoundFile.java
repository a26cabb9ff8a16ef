package com.belvovio.editor.internal.c.a.s.internal.cfb;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Compound File Binary.
 */
public class CompoundFile {
    // CFB internal structures.

    /**
     * Directory of entries.
     */
    private Directory2 directory;

    /**
     * Root entry.
     */
    public final StorageEntry getRootEntry() {
        return directory.getRoot();
    }

    private FileHeader header = null;
    private Fat fat = null;
    private MiniFat miniFat;
    private MiniStream miniStream = null;

    /**
     * Source of sectors, used while file parsing and loading.
     */
    private SectorSource source = null;

    /**
     * Used while loading small streams. Holds mini stream data split into sectors.
     */
    private List<Sector> sectors = null;

    /**
     * Initializes a new instance of the CompoundFile class.
     */
    public CompoundFile() {
        directory = new Directory2();
        directory.setRoot(new StorageEntry("Root Entry"));
    }

    /**
     * Initializes a new instance of the CompoundFile class.
     *
     * @param stream Compound File Binary as a stream.
     */
    public CompoundFile(SeekableStream stream) {
        load(stream);
    }

    /**
     * Loads a Compound File Binary file from specified stream.
     *
     * @param stream Compound File Binary as a stream.
     */
    public final void load(SeekableStream stream) {
        source = new CompoundFileReader(stream);

        header = source.getHeader();

        fat = source.getFat();

        directory = new Directory2();
        long directoryStart = directory.loadDirectory(source);

        if (header.getMiniFatSectorCount() > 0
                && (header.getFirstMiniFatSector() & 0xffFFffFFL) != 4294967295L
                && (header.getFirstMiniFatSector() & 0xffFFffFFL) != 4294967294L
                && (directoryStart & 0xffFFffFFL) != 4294967294L
                && header.getMiniFatSectorCount() > 0) {
            miniStream = new MiniStream(header.getMiniSectorSize());
            miniStream.load(header.getFirstMiniFatSector(), fat, source);

            loadMiniSectors(directoryStart);
        }

        // Now we can populate directories.
        directory.populate(source);

        // Load streams.
        // Sub-storages create only tress in memory.
        List<DirectoryEntry> list = directory.getEntries();
        for (int i = 0; i < list.size(); i++) {
            DirectoryEntry entry = list.get_Item(i);
            if (TypeHelper.isInstance2(entry, StreamEntry.class)) {
                StreamEntry stream1 = (StreamEntry) entry;
                if (stream1.getStartSector() < header.getMiniCutoff()) {
                    stream1.loadFromSectors(stream1.getSize(), miniStream, sectors);
                } else {
                    stream1.loadFromChain(stream1.getSize(), fat, source);
                }
            }
        }

        // Source is no need anymore.
        source = null;
        sectors = null;
    }

    /**
     * Load mini stream.
     *
     * @param startSector Start sector.
     */
    private void loadMiniSectors(long startSector) {
        StreamEntry miniStreamEntry = new StreamEntry(startSector, fat, source);

        byte[] buf;
        sectors = new List<Sector>();
        int sectorSize = header.getMiniSectorSize();

        for (int i = 0; i < miniStreamEntry.getData().length; i += sectorSize) {
            buf = new byte[sectorSize];

            // Reads bytes from current position and put it to the buffer.
            System.arraycopy(miniStreamEntry.getData(), i, buf, 0, sectorSize);

            Sector sector = new Sector(buf);

            sectors.addItem(sector);
        }
    }

    /**
     * Saves this Compound File Binary to specified stream.
     *
     * @param stream Output stream.
     */
    public final void save(SeekableStream stream) {
        initHeader();

        initTables();

        assignSectorIndices();

        updateMiniStreamStart();

        List<DirectoryEntry> list = directory.getEntries();

        StreamEntry rootStream = buildRootEntry(list);

        StreamEntry dataEntry = directory.getMiniStreamEntry();

        assignStartSector(dataEntry);

        header.setFirstDirectorySector(fat.getSectorCount(header.getSectorSize()));
        header.setFirstMiniFatSector(miniStream.getSectorCount(header.getSectorSize()));
        header.setFirstMiniFatSector(miniFat.getFirstSector() & 0xffFFffFFL);
        header.setMiniFatSectorCount(miniFat.getSectorCount(header.getSectorSize()));

        header.write(stream);

        SortedList<Long, Sector> sortedSectors = new SortedList<Long, Sector>();

        writeMiniFat(stream, sortedSectors);

        collectFatSectors(sortedSectors);

        collectMiniStreamSectors(sortedSectors);

        collectRootSectors(rootStream, sortedSectors);

        collectEntrySectors(dataEntry, sortedSectors);

        // Write child streams sectors.
        collectChildSectors(list, sortedSectors);

        // Write sorted sectors.
        Iterator<Sector> iterator = sortedSectors.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                Sector sector = iterator.next();
                stream.write(sector.getData(), 0, sector.getData().length);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Collect sectors of child streams.
     *
     * @param list          Directory entries.
     * @param sortedSectors Sorted sectors table.
     */
    private void collectChildSectors(List<DirectoryEntry> list, SortedList<Long, Sector> sortedSectors) {
        for (int i = 0; i < list.size(); i++) {
            if (TypeHelper.isInstance2(list.get_Item(i), StreamEntry.class)) {
                StreamEntry entry = (StreamEntry) list.get_Item(i);
                if (entry.getStartSector() >= header.getMiniCutoff()) {
                    List<Sector> sectorList = entry.splitIntoSectors(header.getSectorSize());
                    long[] chain = fat.getChain(entry.getSize());
                    for (int j = 0; j < sectorList.size(); j++) {
                        sortedSectors.addItem(Long.valueOf(chain[j]), sectorList.get_Item(j));
                    }
                }
            }
        }
    }

    /**
     * Collect sectors of entry stream.
     *
     * @param entry         Entry.
     * @param sortedSectors Sorted sectors table.
     */
    private void collectEntrySectors(StreamEntry entry, SortedList<Long, Sector> sortedSectors) {
        List<Sector> sectorList = entry.splitIntoSectors(header.getSectorSize());
        long[] chain = fat.getChain(entry.getSize());
        for (int i = 0; i < sectorList.size(); i++) {
            sortedSectors.addItem(Long.valueOf(chain[i]), sectorList.get_Item(i));
        }
    }

    /**
     * Collect sectors of root entry stream.
     *
     * @param entry         Entry.
     * @param sortedSectors Sorted sectors table.
     */
    private void collectRootSectors(StreamEntry entry, SortedList<Long, Sector> sortedSectors) {
        List<Sector> sectorList = entry.splitIntoSectors(header.getSectorSize());
        long[] chain = fat.getChain(directory.getRoot().getSize());
        for (int i = 0; i < sectorList.size(); i++) {
            sortedSectors.addItem(Long.valueOf(chain[i]), sectorList.get_Item(i));
        }
    }

    /**
     * Collect sectors of mini stream.
     *
     * @param sortedSectors Sorted sectors table.
     */
    private void collectMiniStreamSectors(SortedList<Long, Sector> sortedSectors) {
        List<Sector> sectorList = miniStream.toSectors(header.getSectorSize());
        long[] chain = fat.getChain(header.getFirstMiniFatSector());
        for (int i = 0; i < chain.length; i++) {
            sortedSectors.addItem(Long.valueOf(chain[i]), sectorList.get_Item(i));
        }
    }

    /**
     * Collect sectors of FAT.
     *
     * @param sortedSectors Sorted sectors table.
     */
    private void collectFatSectors(SortedList<Long, Sector> sortedSectors) {
        long[] chain = miniFat.getSectorNumbers();
        List<Sector> sectorList = fat.toSectors(header.getSectorSize());
        for (int i = 0; i < sectorList.size(); i++) {
            sortedSectors.addItem(Long.valueOf(chain[i]), sectorList.get_Item(i));
        }
    }

    /**
     * Write MiniFat sectors.
     *
     * @param stream        Output stream.
     * @param sortedSectors Sorted sectors table.
     */
    private void writeMiniFat(SeekableStream stream, SortedList<Long, Sector> sortedSectors) {
        stream.write(miniFat.toBytes(), 0, miniFat.toBytes().length);
        List<Sector> sectorList = miniFat.toSectors(this.header.getSectorSize());
        long[] chain = fat.getSectorNumbers();

        Sector sector;

        if (sectorList.size() > 0) {
            sector = sectorList.get_Item(0);
            sortedSectors.addItem(chain[0], sectorList.get_Item(0));
            int sectorSize = this.header.getSectorSize();
            for (int i = 1; i < sectorList.size(); i++) {
                sortedSectors.addItem(chain[i], sectorList.get_Item(i));
                sector = sectorList.get_Item(i);
            }

            sector.getData()[sectorSize - 4] = -2;
            sector.getData()[sectorSize - 3] = -1;
            sector.getData()[sectorSize - 2] = -1;
            sector.getData()[sectorSize - 1] = -1;
        }
    }

    /**
     * Assign start sector.
     *
     * @param entry Entry.
     */
    private void assignStartSector(StreamEntry entry) {
        long start = fat.allocateSectors(entry.countSectors(header.getSectorSize()));
        header.setFirstDirectorySector(start);
        entry.setSize(start);
    }

    /**
     * Build root entry.
     *
     * @param list List of all directory entries.
     * @return Root entry.
     */
    private StreamEntry buildRootEntry(List<DirectoryEntry> list) {
        List<StreamEntry> smallEntries = new List<StreamEntry>();
        for (int i = 0; i < list.size(); i++) {
            if (TypeHelper.isInstance2(list.get_Item(i), StreamEntry.class)) {
                StreamEntry entry = (StreamEntry) list.get_Item(i);
                if (entry.getStartSector() < header.getMiniCutoff()) {
                    smallEntries.addItem(entry);
                }
            }
        }

        StreamEntry result = concatStreams(smallEntries, miniStream, header);

        long start = fat.allocateSectors(result.countSectors(header.getSectorSize()));

        directory.getRoot().setSize(start);
        directory.getRoot().setStartSector(result.getStartSector());

        return result;
    }

    /**
     * Update mini stream start.
     */
    private void updateMiniStreamStart() {
        long start = fat.allocateSectors(miniStream.getSectorCount(header.getSectorSize()));
        header.setMiniStreamStart(start);
    }

    /**
     * Inits tables.
     */
    private void initTables() {
        fat = new Fat(header.getSectorSize());
        miniFat = new MiniFat(header.getSectorSize());
        miniStream = new MiniStream(header.getMiniSectorSize());

        fat.setMiniFat(miniFat);
        miniFat.setFat(fat);
    }

    private void initHeader() {
        header = new FileHeader();
        header.setMinorVersion((short) 0xFFFE);
        header.setMiniCutoff(4096);
        header.setSectorSize((short) 512);
        header.setMiniSectorSize((short) 64);
    }

    /**
     * Concatenates few streams into one stream.
     *
     * @param entries    List of streams to be concatenated.
     * @param table      Table of sector chains.
     * @param headerInfo Header.
     * @return Stream containing concatenated streams.
     */
    private StreamEntry concatStreams(List<StreamEntry> entries, MiniStream table, FileHeader headerInfo) {
        StreamEntry result = new StreamEntry();
        SortedList<Long, Sector> sortedSectors = new SortedList<Long, Sector>();
        for (int i = 0; i < entries.size(); i++) {
            StreamEntry entry = entries.get_Item(i);
            List<Sector> sectorList = entry.splitIntoSectors(headerInfo.getMiniSectorSize());
            long[] chain = table.getChain(entry.getSize());

            for (int j = 0; j < sectorList.size(); j++) {
                sortedSectors.addItem(Long.valueOf(chain[j]), sectorList.get_Item(j));
            }
        }

        Iterator<Sector> iterator = sortedSectors.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                result.write(iterator.next().getData());
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return result;
    }

    /**
     * Assigns sector indices by traverse tree of directories.
     */
    private void assignSectorIndices() {
        List<DirectoryEntry> list = directory.getEntries();
        for (int i = 0; i < list.size(); i++) {
            if (TypeHelper.isInstance2(list.get_Item(i), StreamEntry.class)) {
                StreamEntry entry = (StreamEntry) list.get_Item(i);
                if (entry.getStartSector() < header.getMiniCutoff()) {
                    entry.setSize(miniStream.allocateSectors(entry.countSectors(header.getMiniSectorSize())));
                } else {
                    entry.setSize(fat.allocateSectors(entry.countSectors(header.getSectorSize())));
                }
            }
        }
    }
}
