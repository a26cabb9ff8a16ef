package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.DirectoryNotFoundException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class that provides cache functionality for streams.
 */
public final class StreamCache {
    /**
     * Registry of live cache streams, which the memory and disk usage totals are summed from; a
     * stream is removed when it is disposed.
     */
    private static final ObjectList<CacheStream> cacheStreams = new ObjectList<CacheStream>();

    private StreamCache() {
    }

    /**
     * A limit of 0 means unlimited, both here and for diskLimit.
     */
    private static int memoryLimit;
    private static int diskLimit;
    // Allocation modes: 0 - memory first, then disk; 1 - disk only; 2 - memory only.
    private static int allocationMode;
    private static String tempPath = PathUtils.getTempPath();
    private static boolean allowReallocation;

    /**
     * Allowing resize of stream when writing to it.
     */
    public static boolean getAllowReallocation() {
        return allowReallocation;
    }

    /**
     * Allowing resize of stream when writing to it.
     */
    public static void setAllowReallocation(boolean allowReallocation) {
        StreamCache.allowReallocation = allowReallocation;
    }

    /**
     * Temporary path for files saved on disk.
     */
    public static String getTempPath() {
        return tempPath;
    }

    /**
     * Temporary path for files saved on disk.
     */
    public static void setTempPath(String value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        if (!Directory.directoryExists(value)) {
            throw new DirectoryNotFoundException(
                    StringUtils.format("The specified directory '{0}' does not exist.", new Object[]{value}));
        }
        tempPath = value;
    }

    /**
     * Amount of memory consumed by cache streams in bytes.
     */
    public static long getInMemoryLength() {
        long result = 0;
        // Disposed streams are still counted; they only produce a warning.
        for (CacheStream item : cacheStreams) {
            if (item.isDisposed()) {
                Logger.getAnonymousLogger().log(Level.WARNING, "CacheStream is disposed");
            }
            if (item.getStorageMode() == StorageMode.InMemory) {
                result += item.getStoredLength();
            }
        }
        return result;
    }

    /**
     * Amount of disk space consumed by cache streams in bytes.
     */
    public static long getOnDiskLength() {
        long result = 0;
        for (CacheStream item : cacheStreams) {
            if (item.getStorageMode() == StorageMode.OnDisk) {
                result += item.getStoredLength();
            }
        }
        return result;
    }

    /**
     * Maximum amount of memory allowed to be consumed in bytes.
     */
    public static int getMemoryLimit() {
        return memoryLimit;
    }

    /**
     * Maximum amount of memory allowed to be consumed in bytes.
     */
    public static void setMemoryLimit(int value) {
        memoryLimit = value;
    }

    /**
     * Maximum amount of disk space allowed to be consumed in bytes.
     */
    public static int getDiskLimit() {
        return diskLimit;
    }

    /**
     * Maximum amount of disk space allowed to be consumed in bytes.
     */
    public static void setDiskLimit(int value) {
        diskLimit = value;
    }

    /**
     * Preferred alloc location for streams.
     */
    public static int getAllocationMode() {
        return allocationMode;
    }

    /**
     * Preferred alloc location for streams.
     */
    public static void setAllocationMode(int value) {
        allocationMode = value;
    }

    /**
     * Resets all settings to default values.
     */
    public static void reset() {
        memoryLimit = 0;
        diskLimit = 0;
        allocationMode = 0;
        tempPath = PathUtils.getTempPath();
        allowReallocation = false;
    }

    /**
     * Create a new Stream
     *
     * @param length The desired length of the current stream in bytes.
     * @return The new Stream
     */
    public static StreamContainer createStream(long length) {
        return createStreamWithMode(length, allocationMode);
    }

    /**
     * Create a new Stream
     *
     * @param length The desired length of the current stream in bytes.
     * @param extraAllocSpec An extra (virtual) allocation size. For internal usage only.
     * @return The new Stream
     */
    public static StreamContainer createStream(long length, long extraAllocSpec) {
        // Only modes 0 and 2 ask the allocator first, with extraAllocSpec added to the requested
        // length; any other mode goes straight to the configured allocation.
        int mode = allocationMode;
        if (mode != 0 && mode != 2) {
            return createStream(length);
        }
        // The allocator has room, so the normal path runs, still subject to memoryLimit.
        if (AllocatorFactory.getAllocator(0).canAllocate(length + extraAllocSpec)) {
            return createStream(length);
        }
        // When the allocator cannot fit the request, mode 0 falls back to disk only, while mode 2
        // has no fallback and fails.
        if (mode == 0) {
            mode = 1;
        } else {
            throw new OutOfMemoryError(
                    StringUtils.format("Cannot allocate {0} bytes in-memory as upper limit has reached.",
                            new Object[]{Long.valueOf(length)}));
        }
        return createStreamWithMode(length, mode);
    }

    /**
     * Create a new Stream
     *
     * @param length The desired length of the current stream in bytes.
     * @param mode Allocation mode for new stream.
     * @return The new Stream
     */
    private static StreamContainer createStreamWithMode(long length, int mode) {
        CacheStream cacheStream = null;
        if (mode == 2 || mode == 0) {
            // For example, with memoryLimit 1000 and 800 bytes already in memory, a request for
            // 300 bytes is refused.
            boolean canCreateInMemoryStream = memoryLimit == 0 || getInMemoryLength() + length <= memoryLimit;
            if (!canCreateInMemoryStream) {
                if (mode == 2) {
                    throw new OutOfMemoryError(
                            StringUtils.format("Cannot allocate {0} bytes in-memory as upper limit has reached.",
                                    new Object[]{Long.valueOf(length)}));
                }
            } else {
                try {
                    // The stream is registered only after setLength succeeds, so a failed sizing
                    // is disposed and not left in the totals.
                    cacheStream = new CacheStream(new MemoryStream(), StorageMode.InMemory);
                    cacheStream.setLength(length);
                    cacheStreams.addItem(cacheStream);
                } catch (Throwable e) {
                    if (cacheStream != null) {
                        cacheStream.dispose();
                        cacheStream = null;
                    }
                    // Only memory-only mode rethrows. Mode 0 swallows the failure and leaves
                    // cacheStream null so that the disk branch below runs.
                    if (mode == 2) {
                        if (e instanceof RuntimeException) {
                            throw (RuntimeException) e;
                        }
                        if (e instanceof Error) {
                            throw (Error) e;
                        }
                        // Checked throwables are reported as OutOfMemoryError so that callers see
                        // one failure type.
                        throw new OutOfMemoryError(e.getMessage());
                    }
                }
            }
        }
        // Reached in mode 1, or in mode 0 when the memory limit or the memory allocation failed.
        if (cacheStream == null && (mode == 1 || mode == 0)) {
            // Called outside the try: a limit or file failure here propagates as is, with no
            // partial stream to clean up.
            Stream stream = createDiskStream(length);
            try {
                cacheStream = new CacheStream(stream, StorageMode.OnDisk);
                cacheStreams.addItem(cacheStream);
            } catch (Throwable e) {
                if (cacheStream != null) {
                    cacheStream.dispose();
                }
                stream.dispose();
                if (e instanceof RuntimeException) {
                    throw (RuntimeException) e;
                }
                if (e instanceof Error) {
                    throw (Error) e;
                }
                throw new OutOfMemoryError(e.getMessage());
            }
        }
        // The container is created with true as its second argument.
        return new StreamContainer(cacheStream, true);
    }

    /**
     * Creates disk based stream.
     *
     * @param length Length of stream to allocate.
     * @return Stream.
     */
    private static Stream createDiskStream(long length) {
        Stream result = null;
        // The limit check uses the requested length against the current on-disk total, as in the
        // memory branch.
        boolean canCreateOnDiskStream = diskLimit == 0 || getOnDiskLength() + length <= diskLimit;
        if (!canCreateOnDiskStream) {
            throw new OutOfMemoryError(
                    StringUtils.format("Cannot allocate {0} bytes on disk as upper limit has reached.",
                            new Object[]{Long.valueOf(length)}));
        }
        try {
            String fileName;
            // A new GUID-based name is generated until no file with that name exists in tempPath.
            do {
                fileName = PathUtils.combine(tempPath,
                        StringUtils.concat(new String[]{Guid2.newGuid().toString(), ".tmp"}));
            } while (FileOperations.fileExists(fileName));
            result = com.belvovio.editor.internal.c.a.ms.System.IO.File.create(fileName);
            result.setLength(length);
            return result;
        } catch (RuntimeException e) {
            // A file created but not sized is disposed before the exception is rethrown.
            if (result != null) {
                result.dispose();
            }
            throw e;
        }
    }

    /**
     * Cleans up cache stream list.
     *
     * @param s Stream to remove from list.
     */
    private static void removeStream(CacheStream s) {
        cacheStreams.removeItem(s);
    }

    /**
     * Ensures that destination stream can store desired amount of bytes.
     *
     * @param s Stream to get new capacity to.
     * @param length Desired length of stream.
     */
    private static void ensureCapacity(CacheStream s, long length) {
        // Growth is measured against the accounted length, not the base stream's length.
        long additionalLength = length - s.getStoredLength();
        // Nothing is done unless reallocation is enabled and the stream is growing; shrinking
        // never checks the limits.
        if (allowReallocation && additionalLength > 0) {
            if (s.getStorageMode() == StorageMode.InMemory) {
                // Going over the memory limit moves the stream to disk instead of failing. The
                // copy is made at the stream's current length, and the disk limit is checked in
                // createDiskStream.
                if (memoryLimit != 0 && getInMemoryLength() + additionalLength > memoryLimit) {
                    Stream newStream = createDiskStream(s.getLength());
                    boolean finish = false;
                    try {
                        // The caller's position is saved and rewound for the copy, then restored
                        // on the new disk stream so the pending write lands at the same offset.
                        long position = s.getPosition();
                        s.seek(0, 0);
                        copyStream(s, newStream);
                        newStream.setPosition(0);
                        // replaceStream disposes the old memory stream, so from here on the new
                        // stream belongs to s.
                        s.replaceStream(newStream, StorageMode.OnDisk);
                        newStream.setPosition(position);
                        finish = true;
                    } finally {
                        // If the copy or swap failed, the disk stream is not yet owned by s and
                        // must be disposed here.
                        if (!finish) {
                            newStream.dispose();
                        }
                    }
                }
            } else {
                // A disk stream cannot move anywhere else, so going over the disk limit fails.
                if (diskLimit != 0 && getOnDiskLength() + additionalLength > diskLimit) {
                    throw new OutOfMemoryError(StringUtils.format(
                            "Cannot perform reallocate for additional {0} bytes on disk as upper limit has reached.",
                            new Object[]{Long.valueOf(additionalLength)}));
                }
            }
        }
    }

    /**
     * Writes content of given stream to another stream.
     *
     * @param source Stream to read data from.
     * @param destination Stream to save data.
     */
    private static void copyStream(Stream source, Stream destination) {
        // Copies from the source's current position in 0x2000-byte (8192) chunks; the caller
        // rewinds first.
        copyData(source, destination, 0x2000, source.getLength());
    }

    /**
     * Writes content of given stream to another stream.
     *
     * @param input Stream to read data from.
     * @param output Stream to save data.
     * @param bufSize Size of buffer.
     * @param bytesToCopy Count of bytes to copy.
     */
    private static void copyData(Stream input, Stream output, int bufSize, long bytesToCopy) {
        // The buffer is never larger than the byte count; with 0 bytes to copy it is empty and the
        // loop does not run.
        byte[] buf = new byte[(int) MathUtils.min(bufSize, bytesToCopy)];
        while (bytesToCopy > 0) {
            int n = input.read(buf, 0, MathUtils.min(buf.length, (int) bytesToCopy));
            // A read that returns no bytes ends the copy early and throws no error.
            if (n <= 0) {
                break;
            }
            output.write(buf, 0, n);
            bytesToCopy -= n;
        }
    }

    /**
     * A Stream wrapper that tracks its storage mode and accounted length and can swap its backing
     * stream between memory and disk.
     */
    private static final class CacheStream extends Stream {

        private int storageMode;
        /**
         * This is the length counted in the cache totals. It is updated only after a write or
         * resize succeeds.
         */
        private long storedLength;
        private Stream baseStream;
        private boolean disposed;

        CacheStream(Stream baseStream, int storageMode) {
            this.baseStream = baseStream;
            this.storageMode = storageMode;
            this.storedLength = this.baseStream.getLength();
        }

        int getStorageMode() {
            return this.storageMode;
        }

        long getStoredLength() {
            return this.storedLength;
        }

        @Override
        public long getLength() {
            return this.baseStream.getLength();
        }

        @Override
        public boolean canRead() {
            return this.baseStream.canRead();
        }

        @Override
        public boolean canSeek() {
            return this.baseStream.canSeek();
        }

        @Override
        public boolean canWrite() {
            return this.baseStream.canWrite();
        }

        @Override
        public long getPosition() {
            return this.baseStream.getPosition();
        }

        @Override
        public void setPosition(long value) {
            this.baseStream.setPosition(value);
        }

        public final boolean isDisposed() {
            return disposed;
        }

        /**
         * Disposes the current backing stream, which also sets the disposed flag.
         */
        void replaceStream(Stream newStream, int newStorageMode) {
            disposeBaseStream();
            this.baseStream = newStream;
            this.storageMode = newStorageMode;
        }

        @Override
        public void write(byte[] buf, int offset, int count) {
            // Invalid arguments do not grow the stream; the base stream reports them.
            int validCount = 0;
            // Only valid arguments count toward growth, so a rejected write never inflates the
            // accounting.
            if (buf != null && offset >= 0 && count >= 0 && offset + count <= buf.length) {
                validCount = count;
            }
            long requestedLength = MathUtils.max(this.getPosition() + validCount, getLength());
            // Must come before the write, because ensureCapacity may replace baseStream with a
            // disk stream.
            ensureCapacity(this, requestedLength);
            this.baseStream.write(buf, offset, count);
            this.storedLength = requestedLength;
        }

        @Override
        public void writeByte(byte value) {
            long requestedLength = MathUtils.max(this.getPosition() + 1, getLength());
            ensureCapacity(this, requestedLength);
            this.baseStream.writeByte(value);
            this.storedLength = requestedLength;
        }

        @Override
        public void flush() {
            this.baseStream.flush();
        }

        @Override
        public int read(byte[] buf, int offset, int count) {
            return this.baseStream.read(buf, offset, count);
        }

        @Override
        public long seek(long offset, int origin) {
            return this.baseStream.seek(offset, origin);
        }

        @Override
        public void setLength(long value) {
            // Resizing to the current length is a no-op and skips the limit checks.
            if (value != this.baseStream.getLength()) {
                ensureCapacity(this, value);
                this.baseStream.setLength(value);
                this.storedLength = value;
            }
        }

        @Override
        protected void dispose(boolean disposing) {
            if (disposing) {
                try {
                    disposeBaseStream();
                } finally {
                    // In finally so that the stream leaves the registry even if disposing the base
                    // stream throws.
                    removeStream(this);
                }
            }
            super.dispose(disposing);
        }

        private void disposeBaseStream() {
            this.baseStream.dispose();
            this.disposed = true;
        }

    }

    /**
     * Storage location of a cache stream.
     */
    private static final class StorageMode extends EnumBase {

        static {
            EnumBase.register(new StorageModeRegistrar());
        }

        /**
         * These values must match the constants registered in StorageModeRegistrar.
         */
        static final int InMemory = 0;
        static final int OnDisk = 1;
    }

    private static final class StorageModeRegistrar extends EnumBase.ConstantEnumBuilder {

        private StorageModeRegistrar() {
            super(StorageMode.class, Integer.class);
            addConstant("InMemory", 0L);
            addConstant("OnDisk", 1L);
        }

    }

}
