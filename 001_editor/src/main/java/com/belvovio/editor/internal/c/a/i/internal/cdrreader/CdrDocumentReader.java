package com.belvovio.editor.internal.c.a.i.internal.cdrreader;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrBbox;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrDictionaryItem;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrDocument;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrFlgs;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrListObjects;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObjectContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrPage;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrPpdt;
import com.belvovio.editor.internal.core.api.imaging.imageloadoptions.CdrLoadOptions;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.archive.ArchiveReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.binary.TempFileStream;
import com.belvovio.editor.internal.c.a.i.internal.cdr.graphics.CdrObjectHandlers;
import com.belvovio.editor.internal.c.a.i.internal.cdr.graphics.CdrObjectTypeRegistry;
import com.belvovio.editor.internal.c.a.i.internal.cdrpaths.GroupObject;
import com.belvovio.editor.internal.c.a.i.internal.cdrrecords.CdrPageReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrrecords.CdrRecordReader;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.colorconversion.BitmapOptions;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.compat.net.runtime.internal.zip.ByteDecoder;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.lists.IntList;
import com.belvovio.editor.internal.c.a.i.internal.maps.CdrEntryMap;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;

public class CdrDocumentReader extends DisposableObject {
    private final BitmapOptions colorProfiles = new BitmapOptions();
    private final List<IDisposable> openStreams = new List<IDisposable>();
    

    private CdrDocument document;
    /**
     * Gets the document loaded from the reader instance.
     *
     * @return The document.
     */
    
    public CdrDocument getDocument() {
        return this.document;
    }
    
    /**
     * Gets the color profiles.
     *
     * @return The color profiles.
     */
    
    public BitmapOptions getColorProfiles() {
        return this.colorProfiles;
    }
    
    private final int formatType;
    private final CdrObjectTypeRegistry objectFactory = new CdrObjectTypeRegistry();
    private final CdrEntryMap<PageInfo> pageTable = new CdrEntryMap<PageInfo>();
    
    /**
     * Gets the object factory.
     *
     * @return The object factory.
     */
    
    public CdrObjectTypeRegistry getObjectFactory() {
        return objectFactory;
    }
    
    private final Stream sourceStream;
    private final List<CdrReader> dataFiles = new List<CdrReader>();
    private Stream lastMemoryStream = null;

    private final CdrLoadOptions loadOptions;
    /**
     * Gets the load options.
     *
     * @return The load options.
     */
    
    public CdrLoadOptions getLoadOptions() {
        return loadOptions;
    }
    
    private final MemoryManager streamFactory;

    private static final long MAX_MEMORY_STREAM_SIZE = 1 << 20;

    /**
     * Initializes a new instance of the <see cref="CdrDocumentReader"/> class.
     *
     * @param input The input.
     * @param manager The manager.
     * @param loadOptions The load options.
     */
    public CdrDocumentReader(Stream input, MemoryManager manager, CdrLoadOptions loadOptions) {
        formatType = detectFormat(input);
        sourceStream = input;
        this.loadOptions = loadOptions;
        streamFactory = manager;
    }

    private int version;
    /**
     * Gets the version.
     *
     * @return The version.
     */
    
    public int getVersion() {
        return this.version;
    }
    
    /**
     * Sets the version.
     *
     * @param value value.
     */
    public void setVersion(int value) {
        this.version = value;
    }
    
    private int recordSize;
    /**
     * Gets the size of the record.
     *
     * @return The size of the record.
     */
    
    public int getRecordSize() {
        return this.recordSize;
    }
    
    /**
     * Sets the size of the record.
     *
     * @param value value.
     */
    public void setRecordSize(int value) {
        this.recordSize = value;
    }
    
    private short unitX;
    /**
     * Gets the unit X.
     *
     * @return The unit X.
     */
    
    public short getUnitX() {
        return this.unitX;
    }
    
    /**
     * Sets the unit X.
     *
     * @param value value.
     */
    public void setUnitX(short value) {
        this.unitX = value;
    }
    
    private short unitY;
    /**
     * Gets the unit Y.
     *
     * @return The unit Y.
     */
    
    public short getUnitY() {
        return this.unitY;
    }
    
    /**
     * Sets the unit Y.
     *
     * @param value value.
     */
    public void setUnitY(short value) {
        this.unitY = value;
    }
    
    private boolean filterObjects;
    /**
     * Gets the filter objects.
     *
     * @return The filter objects.
     */
    
    public boolean isFilterObjects() {
        return this.filterObjects;
    }
    
    /**
     * Sets the filter objects.
     *
     * @param value value.
     */
    public void setFilterObjects(boolean value) {
        this.filterObjects = value;
    }

    /**
     * Loads the page.
     *
     * @param pageId The page id.
     * @return true if the page is loaded, false if the page table entry has no page.
     */
    public boolean loadPage(int pageId) {
        if (!pageTable.containsKey(pageId))
            throw new ArgumentException(StringHelper.format("PageId={0} not existing", new Object[]{Integer.valueOf(pageId)}));
        PageInfo info = pageTable.get(pageId);
        CdrPage page = info.getPage();
        if (page == null)
            return false;

        if (version >= 400) {
            // clear the children before the page is read again
            page.getChildObjects().clear();
            page.setLastChild(null);

            // page 1 also receives the objects of page 0
            if (pageId == 1) {
                page.getChildObjects().addRange(pageTable.get(0).getPage().getChildObjects());
            }
        } else {
            if (!page.getChildObjects().isEmpty())
                return true;
        }

        info.getStream().getStream().setPosition(info.getPosition());
        document.setLastChild(page);
        readChildren(page, info.getStream(), info.getOffsets());

        return true;
    }

    /**
     * Determines whether the specified stream is cdr stream.
     *
     * @param input The file stream.
     * @return <c>True</c> if cdr stream otherwise, returns <c>False</c>.
     */
    public static boolean isCdrStream(Stream input) {
        try {
            int formatType = detectFormat(input);
            if (formatType < 0)
                return false;

            CdrReader reader = openDataSource(formatType, MemoryManager.root, input, true);
            if (reader == null)
                return false;

            try {
                int[] version = {0};
                if (!readHeader(reader, version)) {
                    return false;
                }

                return version[0] > 0;
            }
            finally {
                reader.dispose();
            }
        }
        catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Loads this instance.
     *
     * @return true if this instance has load , false otherwise.
     */
    public boolean load() {
        if (formatType == 0) {
            readDataFileList();
        }

        CdrReader reader = openDataSource(formatType, streamFactory, sourceStream, false);
        if (reader == null)
            return false;
        try {
            int[] version = {0};
            if (!readHeader(reader, version)) {
                return false;
            }
            this.version = version[0];
            boolean r = readDocument(reader);
            if (sourceStream != reader.getStream()) {
                openStreams.addItem(reader.getStream());
            }
            return r;
        }
        finally {
            reader.dispose();
        }
    }

    /**
     * Reads the document.
     *
     * @param reader The reader.
     * @return true if this instance has document , false otherwise.
     */
    public boolean readDocument(CdrReader reader) {
        // version was not detected
        if (version == 0) {
            return false;
        }
        reader.getStream().seek(0, 0);

        document = CdrDocument.create(loadOptions, colorProfiles);
        return readObjects(reader, document, null);
    }

    /**
     * Reads the objects.
     *
     * @param input  The input.
     * @param parent The parent.
     * @param offsetsPtr The offsets ptr.
     * @return true if this instance has objects , false otherwise.
     */
    public boolean readObjects(CdrReader input, CdrObjectContainer parent, int[] offsetsPtr) {
        while (!input.isEndOfStream()) {
            if (!readObject(input, parent, offsetsPtr))
                return false;
        }

        return true;
    }

    private static final int TAG_RIFF = 1179011410;     // "RIFF"
    private static final int TAG_LIST = 1414744396;     // "LIST"
    private static final int TAG_STLT = 1953264755;     // "stlt"
    private static final int TAG_CMPR = 1919970659;     // "cmpr"
    private static final int TAG_CPNG = 1735282755;     // "CPng"
    private static final int TAG_PAGE = 1701273968;     // "page"
    private static final int TAG_OBJ = 543842927;       // "obj "
    private static final int TAG_GRP = 544240231;       // "grp "
    private static final int TAG_LNKG = 1735093868;     // "lnkg"
    private static final int TAG_VECT = 1952671094;     // "vect"
    private static final int TAG_CLPT = 1953524835;     // "clpt"
    private static final int TAG_CDR = 5391427;         // "CDR"
    private static final int TAG_CDR_LOWER = 7496803;   // "cdr"
    private static final int TAG_CDR_MIXED = 7488579;   // "CDr"

    /**
     * Reads the object.
     *
     * @param input  The input.
     * @param parent The parent.
     * @param offsetPtr The offset pointer.
     * @return false if the chunk data is invalid, true otherwise.
     */
    public boolean readObject(CdrReader input, CdrObject parent, int[] offsetPtr) {
        CdrObjectContainer container = (CdrObjectContainer)((TypeHelper.isInstanceOf(parent, CdrObjectContainer.class)) ? parent : parent.getParent());
        // skip zero padding bytes
        while (!input.isEndOfStream() && (input.readByte() & 0xFF) == 0) ;

        if (input.isEndOfStream()) {
            // all data processed at end of stream
            return true;
        }
        input.getStream().seek(-1, 1);
        int tag = input.readInt32();

        int size = input.readInt32();
        if (offsetPtr != null && offsetPtr.length > 0) {
            // the size is an index into the offsets table
            if (size < 0 || size >= offsetPtr.length) {
                return false;
            }
            size = offsetPtr[size];
        }

        long end = input.getStream().getPosition();

        int subTag = 0;
        if (tag == TAG_RIFF || tag == TAG_LIST) {
            subTag = input.readInt32();
            // from version 700 on the stlt list is read as a plain record
            if (subTag == TAG_STLT && version >= 700) {
                tag = subTag;
            }
        }

        if (tag == TAG_RIFF || tag == TAG_LIST) {
            CdrObjectContainer newContainer = container.getLastChild();
            if (newContainer == null)
                newContainer = container;

            // we are reading new chunk; its body follows the sub-tag
            int chunkSize = size - 4;
            if (subTag == TAG_CMPR) {
                chunkSize = input.readInt32();
                input.getStream().seek(12, 1);
                if (input.readInt32() != TAG_CPNG) {
                    return false;
                }
                if (input.readInt16() != 1) {
                    return false;
                }

                if (input.readInt16() != 4) {
                    return false;
                }
            }
            else if (subTag == TAG_PAGE) {
                CdrPage page = new CdrPage();
                new CdrPageReader().read(input, this, page, 0);
                document.addChildObject(page);

                // save page into page table for later lazy loading
                PageInfo info = new PageInfo();
                info.setStream(input);
                info.setPageId(chunkSize);
                info.setPosition(input.getStream().getPosition());
                info.setPage(page);
                info.setOffsets(offsetPtr);
                pageTable.put(page.getId(), info.copy());

                document.setDocumentCount(document.getDocumentCount() + 1);
                if (page.getId() > 0) {
                    input.getStream().seek(end + size, 0);
                    return true;
                }
            }
            else if (subTag == TAG_OBJ) {
                // return to last inserted object
                newContainer = document.getLastChild();
            }
            else if (subTag == TAG_GRP || subTag == TAG_LNKG) {
                Trace.writeTraceLine("group");
            }
            else if ((subTag & 0xffffff) == TAG_CDR || (subTag & 0xffffff) == TAG_CDR_LOWER || (subTag & 0xffffff) == TAG_CDR_MIXED) {
                // the highest tag byte holds the version character
                byte b0 = (byte)(((subTag & 0xff000000L) & 0xffffffffL) >> 24);
                version = parseVersionDigit(b0);
                recordSize = (version < 600) ? 16 : 32;
            }
            else if (subTag == TAG_VECT || subTag == TAG_CLPT) {
                Trace.writeTraceLine("Vector");
            }

            // open stream at sub-field position
            boolean needCopy = subTag == TAG_CMPR;
            Stream sub = openRecordStream(input, chunkSize, needCopy);
            openStreams.addItem(sub);
            if (TypeHelper.isInstanceOf(sub, MemoryStream.class)) {
                if (lastMemoryStream != null)
                    lastMemoryStream.dispose();
                lastMemoryStream = sub;
            }

            CdrReader reader = new CdrReader(sub, streamFactory);
            try
            {
            if (!needCopy) {
                // read children
                readChildren(newContainer, reader, offsetPtr);
            }
            else {
                // compressed list: the rest of the chunk holds the offsets table
                int[] offsets;
                long offsetPos = end + size - input.getStream().getPosition();

                IntList offsetsPtr = new IntList();
                // open offsets stream
                Stream offsetStream = openRecordStream(input, (int)offsetPos, true);
                try
                {
                    // offset stream is a uint32 array
                    byte[] buf = new byte[4];
                    while (offsetStream.read(buf, 0, buf.length) == buf.length) {
                        offsetsPtr.add(ByteConverter2.readInt32Raw(buf, 0));
                    }

                    offsets = offsetsPtr.toArray();

                    if (sourceStream instanceof FileStream) {
                        sourceStream.close();
                        FileHelper.delete(((FileStream)sourceStream).getName());
                    }
                }
                finally
                {
                offsetStream.dispose();
                }

                // read children
                readChildren(newContainer, reader, offsets);
            }
            }
            finally
            {
                reader.close();
            }
        }
        else {
            CdrObject newObject = createObject(input, tag, size);
            if (isLoadable(newObject)) {
                // add object to document structure
                if (TypeHelper.isInstanceOf(newObject, CdrBbox.class)) {
                    // BBox is inserted into the nearest container that is not a list
                    CdrObjectContainer listContainer = unwrapListContainer(container);
                    listContainer.insertObject(newObject);
                }
                else if (TypeHelper.isInstanceOf(newObject, CdrPpdt.class) || TypeHelper.isInstanceOf(newObject, GroupObject.class)) {
                    if (!addToPendingContainer(container, newObject)) {
                        container.addChildObject(newObject);
                    }
                }
                else {
                    // add object to current active container
                    container.addChildObject(newObject);
                }
            }
        }
        // seek to end of object
        input.getStream().seek(end + size, 0);
        return true;
    }

    private static CdrObjectContainer unwrapListContainer(CdrObjectContainer container) {
        if (container instanceof CdrListObjects) {
            return unwrapListContainer(container.getParent());
        }
        return container;
    }

    /**
     * Releases the managed resources.
     */
    @Override
    protected void releaseManagedResources() {

        for (KeyValuePair<String, StreamContainer> pair : colorProfiles) {
            pair.getValue().getStream().dispose();
            pair.getValue().dispose();
        }

        colorProfiles.clear();

        for (CdrReader reader : dataFiles) {
            reader.getStream().dispose();
            reader.dispose();
        }
        dataFiles.clear();

        for (CdrEntryMap.ElementEntry<PageInfo> page : pageTable) {
            page.getValue().getStream().getStream().dispose();
            page.getValue().getStream().dispose();
        }
        pageTable.clear();

        for (IDisposable openStream : openStreams) {
            if (openStream != null) {
                FileStream fileStream = TypeHelper.safeCast(openStream, FileStream.class);
                if (fileStream != null) {
                    fileStream.close();
                    FileHelper.delete(fileStream.getName());
                }
                openStream.dispose();
            }
        }
        openStreams.clear();
        lastMemoryStream = null;

        if (document != null) {
            document.dispose();
            document = null;
        }
        super.releaseManagedResources();
    }

    private static boolean readHeader(CdrReader reader, int[] version) {
        version[0] = -1;
        int tag = reader.readInt32();
        if (tag != TAG_RIFF)
            return false;

        reader.readInt32();
        // format signature
        tag = reader.readInt24();
        if (tag != TAG_CDR && tag != TAG_CDR_MIXED)
            return false;

        // version character
        byte b0 = reader.readByte();
        version[0] = parseVersionDigit(b0);
        return true;
    }

    private static int parseVersionDigit(byte ver) {
        // a space stands for version 300
        if ((ver & 0xff) == (byte)' ')
            return 300;

        // recognize 1~9 A~Z
        if ((ver & 0xff) < (byte)'1')
            return 0;

        if ((ver & 0xff) < (byte)':')
            return 100 * ((ver & 0xff) - (byte)'0');

        if ((ver & 0xff) < (byte)'A')
            return 0;

        return 100 * ((ver & 0xff) - (byte)'7');

    }

    private static String findDataFileName(ArchiveReader reader) {
        // lookup for the data file, trying both known names
        String fileName = "content\\root.dat";
        if (!reader.hasEntry(fileName)) {
            fileName = "content\\riffdata.cdr";
        }
        return !reader.hasEntry(fileName) ? StringHelper.EMPTY : fileName;
    }

    /**
     * Opens a stream over the next record bytes of the reader. When forceOpen
     * is set, the bytes are copied into a memory or temporary file buffer.
     */
    private static Stream openRecordStream(CdrReader reader, int size, boolean forceOpen) {
        Stream baseStream = reader.getStream();
        long position = baseStream.getPosition();
        StreamSlice stream = new StreamSlice(baseStream, position, size);

        // shall we return a stream window?
        if (!forceOpen)
            return stream;

        // use a memory buffer when small enough, a temporary file otherwise
        long pos = stream.getPosition();
        Stream result = createBuffer(stream.getLength(), false);
        if (TypeHelper.isInstanceOf(result, MemoryStream.class)) {
            // copy it to memory stream
            try {
                copyStream(stream, result);

                stream.dispose();
                reader.getStream().setPosition(position + size);
                result.setPosition(0);

                // return a memory stream
                return result;
            }
            catch (RuntimeException e) {
                result.dispose();

                result = createBuffer(stream.getLength(), true);
            }
        }

        stream.setPosition(pos);
        String tmpFile;
        try
        {
            try
            {
                tmpFile = ((TempFileStream) result).getFileName();
                // copy it to temporary file
                try {
                    copyStream(stream, result);
                }
                // if exception occurs then remove temp file anyway
                catch (RuntimeException e) {
                    result.dispose();
                    try {
                        FileHelper.delete(tmpFile);
                    }
                    catch (RuntimeException ex) {
                        // ignore cleanup failure
                    }
                    throw e;
                }
            }
            finally
            {
                stream.dispose();
            }
        }
        finally
        {
            result.dispose();
        }

        reader.getStream().setPosition(position + size);
        return new TempFileStream(tmpFile, FileAccess.Read, true);
    }

    private static void copyStream(Stream source, Stream destination) {
        byte[] buffer = new byte[8192];
        ByteDecoder decode = new ByteDecoder(source, 1);
        try
        {
        int n;
        while ((n = decode.read(buffer, 0, buffer.length)) > 0) {
            destination.write(buffer, 0, n);
        }
        }
        finally
        {
            decode.dispose();
        }
    }

    private static Stream createBuffer(long length, boolean forceTemp) {
        if (forceTemp || length > MAX_MEMORY_STREAM_SIZE)
            return new TempFileStream(FileAccess.Write, false);
        return new MemoryStream((int)length);
    }

    private static int detectFormat(Stream input) {
        byte[] buf = new byte[4];
        input.read(buf, 0, 4);
        input.setPosition(input.getPosition() - 4);

        // little-endian tag of the first four bytes
        int tag = ((buf[3] & 0xff) << 24) | ((buf[2] & 0xff) << 16) | ((buf[1] & 0xff) << 8) | (buf[0] & 0xff);
        if (tag == 0x4034B50)
            // zip archive
            return 0;

        if (tag == TAG_RIFF)
            return 1;

        return -1;
    }

    private static CdrReader openDataSource(int type, MemoryManager factory, Stream input, boolean needSeekable) {
        if (type < 0)
            return null;

        if (type == 0) {
            // CDR stream is zip file
            ArchiveReader arc = new ArchiveReader(input);
            try
            {
                String fileName = findDataFileName(arc);
                if (fileName.length() == 0 || !arc.hasEntry(fileName))
                    return null;

                Stream dataStream = arc.openEntry(fileName);

                return new CdrReader(dataStream, factory, needSeekable);
            }
            finally
            {
                arc.dispose();
            }
        }
        else if (type == 1)
            // plain RIFF stream
            return new CdrReader(input, factory);

        return null;
    }

    /**
     * get next object from record stream
     */
    private CdrObject createObject(CdrReader input, int tag, int size) {
        long start = input.getStream().getPosition();
        CdrObject obj = objectFactory.create(tag);
        if (obj != null) {
            // set reference to the Document Class
            obj.setDocument(document);

            // does this object need to be loaded ?
            boolean cancel = filterObjects && !obj.isRequired();

            if (!cancel) {
                // create an object reader instance
                CdrRecordReader r = CdrObjectHandlers.getHandler(obj);
                if (r != null) {
                    int[] offsets = {size};
                    r.read(resolveDataSource(input, offsets), this, obj, offsets[0]);
                }
            }
            else
                obj = null;
        }

        // resume stream
        input.getStream().seek(start + size, 0);
        return obj;
    }

    private CdrReader resolveDataSource(CdrReader input, int[] offsetPtr) {
        CdrReader result = input;
        // from version 1600 on, records of size 16 may reference data in an external data file
        if (version >= 1600 && offsetPtr[0] == 16) {
            int dataFileIndex = input.readInt32();
            offsetPtr[0] = input.readInt32();

            if ((dataFileIndex >= 0) && (dataFileIndex < dataFiles.size())) {
                // offset of the object data inside the data file
                int size = input.readInt32();

                // find external chunk and seek to the object data
                result = dataFiles.get_Item(dataFileIndex);
                result.getStream().seek(size, 0);
            }
            else if (dataFileIndex == -1) {
                // just use internal stream
            }
        }
        return result;
    }

    /**
     * process the child objects
     */
    private void readChildren(CdrObjectContainer parent, CdrReader input, int[] offsetPtr) {
        readObjects(input, parent, offsetPtr);
    }

    private static boolean addToPendingContainer(CdrObjectContainer parent, CdrObject obj) {
        List<CdrObject> children = parent.getChildObjects();
        int n = children.size();
        for (int i = 0; i < n; i++) {
            final CdrObjectContainer container = TypeHelper.safeCast(children.get_Item(i), CdrObjectContainer.class);
            if (container != null && container.getLoadToLastChild()) {
                container.addChildObject(obj);
                container.setLoadToLastChild(false);
                return true;
            }
        }

        return false;
    }

    private static boolean isLoadable(CdrObject obj) {
        if (obj == null)
            return false;

        if (TypeHelper.isInstanceOf(obj, CdrDictionaryItem.class))
            return false;

        if (TypeHelper.isInstanceOf(obj, CdrFlgs.class))
            return false;

        return true;
    }

    /**
     * Loads the data file list and the color profiles from the zip container.
     */
    private void readDataFileList() {
        long pos = sourceStream.getPosition();
        ArchiveReader reader = new ArchiveReader(sourceStream);
        
        try
        {
        
        String entryName = "content\\dataFileList.dat";
        if (reader.hasEntry(entryName)) {
            Stream temp = reader.openEntry(entryName);
            try
            {
            StreamReader sr = new StreamReader(temp);
            try
            {
            // read file list
            String path = "content\\data\\";
            while (!sr.getEndOfStream())
                dataFiles.addItem(new CdrReader(reader.openEntry(StringHelper.concat(new String[]{path, sr.readLine()})), streamFactory));
            }
            finally
            {
            sr.dispose();
            }
            }
            finally
            {
            temp.dispose();
            }
        }
        // load color profiles
        String colorPath = "color/profiles/";
        List<String> colorFiles = reader.listEntries(colorPath, true);
        for (String file : colorFiles) {
            List<String> profileNames = reader.listEntries(StringHelper.concat(new String[]{colorPath, file, "/"}), false);
            if (!profileNames.isEmpty() && !colorProfiles.containsKey(file)) {
                colorProfiles.addItem(file, new StreamContainer(reader.openEntry(StringHelper.concat(new String[]{colorPath, file, "/", profileNames.get_Item(0)}))));
            }
        }
        }
        finally
        {
            reader.close();
        }
        sourceStream.setPosition(pos);
    }

	/**
     * Defines the information about page object.
     */
    public static class PageInfo extends CloneableBase {
        private CdrReader stream;
        public CdrReader getStream() {
            return this.stream;
        }
        
        public void setStream(CdrReader value) {
            this.stream = value;
        }
        
        private int pageId;
        public int getPageId() {
            return this.pageId;
        }
        
        public void setPageId(int value) {
            this.pageId = value;
        }
        
        private long position;
        public long getPosition() {
            return this.position;
        }
        
        public void setPosition(long value) {
            this.position = value;
        }
        
        private CdrPage page;
        public CdrPage getPage() {
            return this.page;
        }
        
        public void setPage(CdrPage value) {
            this.page = value;
        }
        
        private int[] offsets;
        public int[] getOffsets() {
            return this.offsets;
        }
        
        public void setOffsets(int[] value) {
            this.offsets = value;
        }
        
        public void copyTo(PageInfo target) {
            target.stream = this.stream;
            target.pageId = this.pageId;
            target.position = this.position;
            target.page = this.page;
            target.offsets = this.offsets;
        }

        public PageInfo copy() {
            PageInfo dest = new PageInfo();
            this.copyTo(dest);
            return dest;
        }

        private boolean matches(PageInfo obj) {
            return obj.stream == this.stream && obj.pageId == this.pageId && obj.position == this.position && obj.page == this.page && obj.offsets == this.offsets;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (!(obj instanceof PageInfo))
                return false;
            return this.matches((PageInfo)obj);
        }

        @Override
        public int hashCode() {
            return this.pageId ^ (int)this.position;
        }

        public static boolean areEqual(PageInfo objA, PageInfo objB) {
            return objA.equals(objB);
        }

        public PageInfo() {
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object t) {
            this.copyTo((PageInfo)t);
        }
    }
}
