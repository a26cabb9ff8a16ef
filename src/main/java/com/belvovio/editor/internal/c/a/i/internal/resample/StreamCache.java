package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.DirectoryNotFoundException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * A process-wide cache of streams backed by memory or by temporary files. All settings and the
 * list of live streams are static and shared by every caller.
 */
public class StreamCache {

    /**
     * Every live stream stays here until it is disposed. The byte totals are recomputed from this
     * list on each call.
     */
    private static final List<CachedStream> cachedStreams = new List<CachedStream>();

    /**
     * Byte limits, where 0 means unlimited for both.
     */
    private static int memoryLimit;

    private static int diskLimit;

    /**
     * Defaults to 0, which is AUTO.
     */
    private static int cacheMode;

    private static String tempDirectory = PathHelper.getTempPath();

    /**
     * Only the growth checks in ensureCapacity depend on this flag. allocate applies its limits
     * regardless.
     */
    private static boolean cacheEnabled;

    public static boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public static void setCacheEnabled(boolean aCacheEnabled) {
        cacheEnabled = aCacheEnabled;
    }

    public static String getTempDirectory() {
        return tempDirectory;
    }

    public static void setTempDirectory(String value) {
        if (value == null)
            throw new ArgumentNullException("value");

        if (!Directory.exists(value))
            throw new
                    DirectoryNotFoundException(StringHelper.format("The specified directory '{0}' does not exist.", value));

        tempDirectory = value;
    }

    /**
     * Sums the lengths recorded after the last successful write or resize, not the live inner
     * lengths.
     */
    public static long getInMemoryBytes() {
        long result = 0L;
        for (CachedStream cached : cachedStreams) {
            if (cached.getStorageType() == CacheStorageType.IN_MEMORY) {
                result += cached.getCachedLength();
            }
        }

        return result;
    }

    public static long getOnDiskBytes() {
        long result = 0L;
        for (CachedStream cached : cachedStreams) {
            if (cached.getStorageType() == CacheStorageType.ON_DISK) {
                result += cached.getCachedLength();
            }
        }

        return result;
    }

    public static int getMemoryLimit() {
        return memoryLimit;
    }

    public static void setMemoryLimit(int aMemoryLimit) {
        memoryLimit = aMemoryLimit;
    }

    public static int getDiskLimit() {
        return diskLimit;
    }

    public static void setDiskLimit(int aDiskLimit) {
        diskLimit = aDiskLimit;
    }

    public static int getCacheMode() {
        return cacheMode;
    }

    public static void setCacheMode(int aCacheMode) {
        cacheMode = aCacheMode;
    }

    public static void reset() {
        memoryLimit = 0;
        diskLimit = 0;
        cacheMode = 0;
        tempDirectory = PathHelper.getTempPath();
        cacheEnabled = false;
    }

    /**
     * IN_MEMORY_ONLY either succeeds in memory or throws. ON_DISK_ONLY skips memory entirely, and
     * AUTO tries memory first.
     */
    public static OffsetStream allocate(long length) {
        CachedStream result = null;
        if (cacheMode == CacheMode.CACHE_IN_MEMORY_ONLY || cacheMode == CacheMode.AUTO) {
            // The new stream is not in the list yet, so this check alone decides whether its
            // length fits.
            if (memoryLimit == 0 || getInMemoryBytes() + length <= memoryLimit) {
                try {
                    result = new CachedStream(new MemoryStream(), CacheStorageType.IN_MEMORY);
                    result.setLength(length);
                    // The stream is registered only after its length is set, so a failed
                    // allocation never counts toward the totals.
                    cachedStreams.addItem(result);
                } catch (RuntimeException e) {
                    if (result != null) {
                        result.dispose();
                        result = null;
                    }

                    if (cacheMode == CacheMode.CACHE_IN_MEMORY_ONLY)
                        throw e;
                }
            } else if (cacheMode == CacheMode.CACHE_IN_MEMORY_ONLY) {
                throw new
                        OutOfMemoryException(StringHelper.format("Cannot allocate {0} bytes in-memory as upper limit has reached.", length));
            }
        }

        // in auto mode a failed or refused in-memory allocation falls back to disk
        if (result == null && (cacheMode == CacheMode.CACHE_ON_DISK_ONLY || cacheMode == CacheMode.AUTO)) {
            Stream tempStream = createTempStream(length);
            try {
                result = new CachedStream(tempStream, CacheStorageType.ON_DISK);
                cachedStreams.addItem(result);
            } catch (RuntimeException e) {
                if (result != null) {
                    result.dispose();
                }

                tempStream.dispose();
                throw e;
            }
        }

        return new OffsetStream(result, true);
    }

    /**
     * Checks the disk limit against the current on-disk total plus length, then picks an unused
     * name in tempDirectory. Exceeding the disk limit is also reported as OutOfMemoryException.
     */
    private static Stream createTempStream(long length) {
        Stream tempStream = null;
        if (diskLimit == 0 || getOnDiskBytes() + length <= diskLimit) {
            String tempFileName = null;

            try {
                // Ids are drawn until no file with that name exists.
                do {
                    tempFileName = PathHelper.combine(tempDirectory, StringHelper.concat(Guid2.newGuid().toString(),
                            ".tmp"));
                } while (FileHelper.exists(tempFileName));

                tempStream = FileHelper.create(tempFileName);
                tempStream.setLength(length);
                return tempStream;
            } catch (RuntimeException e) {
                if (tempStream != null) {
                    tempStream.dispose();
                }

                throw e;
            }
        } else {
            throw new
                    OutOfMemoryException(StringHelper.format("Cannot allocate {0} bytes on disk as upper limit has reached.", length));
        }
    }

    private static void removeCachedStream(CachedStream stream) {
        cachedStreams.removeItem(stream);
    }

    // moves an in-memory stream to a temporary file when growing it would exceed the memory limit
    private static void ensureCapacity(CachedStream stream, long requiredLength) {
        // A shrinking or equal length gives zero or less, and then nothing is checked.
        long additionalSize = requiredLength - stream.getCachedLength();
        if (cacheEnabled && additionalSize > 0L) {
            if (stream.getStorageType() == CacheStorageType.IN_MEMORY) {
                if (getMemoryLimit() != 0 && getInMemoryBytes() + additionalSize > getMemoryLimit()) {
                    // The temporary file starts at the current length, and the copy below fills it
                    // from offset 0.
                    Stream tempStream = createTempStream(stream.getLength());

                    try {
                        // The caller's position is saved before rewinding for the copy and
                        // restored on the new stream, so the pending write lands where it was
                        // meant to.
                        long prevPosition = stream.getPosition();
                        stream.seek(0L, 0);
                        copyStream(stream, tempStream);
                        tempStream.setPosition(0L);
                        // This disposes the in-memory stream. The recorded length is unchanged, so
                        // those bytes now count toward the on-disk total.
                        stream.replaceStream(tempStream, CacheStorageType.ON_DISK);
                        tempStream.setPosition(prevPosition);
                    } catch (RuntimeException e) {
                        tempStream.dispose();
                        throw e;
                    }
                }
            } else if (diskLimit != 0 && getOnDiskBytes() + additionalSize > diskLimit) {
                throw new
                        OutOfMemoryException(StringHelper.format("Cannot perform reallocate for additional {0} bytes on disk as upper limit has reached.", additionalSize));
            }
        }

    }


    private static void copyStream(Stream source, Stream dest) {
        copyStreamChunked(source, dest, 4096, source.getLength());
    }

    /**
     * Copies at most maxCount bytes and stops early when read returns 0. For 10000 bytes and a
     * 4096 buffer, the chunks are 4096, 4096 and 1808.
     */
    private static void copyStreamChunked(Stream source, Stream dest, int bufferSize, long maxCount) {
        byte[] buffer = new byte[(int) Math.min(bufferSize, maxCount)];

        int read;
        for (long remaining = maxCount; remaining > 0L && (read = source.read(buffer, 0,
                (int) MathUtils.min(buffer.length, remaining))) > 0; remaining -= (long) read) {
            dest.write(buffer, 0, read);
        }

    }

    /**
     * A wrapper whose inner stream may be swapped from memory to disk while callers keep the same
     * object.
     */
    private static final class CachedStream extends Stream {
        private int storageType;
        /**
         * Updated only after the inner operation succeeds, so the limit sums never count bytes
         * that were not written.
         */
        private long cachedLength;
        private Stream innerStream;

        public CachedStream(Stream innerStream, int storageType) {
            this.innerStream = innerStream;
            this.storageType = storageType;
            this.cachedLength = innerStream.getLength();
        }

        public int getStorageType() {
            return this.storageType;
        }

        public long getCachedLength() {
            return this.cachedLength;
        }

        @Override
        public long getLength() {
            return this.innerStream.getLength();
        }

        @Override
        public boolean canRead() {
            return this.innerStream.canRead();
        }

        @Override
        public boolean canSeek() {
            return this.innerStream.canSeek();
        }

        @Override
        public boolean canWrite() {
            return this.innerStream.canWrite();
        }

        @Override
        public long getPosition() {
            return this.innerStream.getPosition();
        }

        @Override
        public void setPosition(long value) {
            this.innerStream.setPosition(value);
        }

        public void replaceStream(Stream newStream, int newStorageType) {
            disposeInner();
            this.innerStream = newStream;
            this.storageType = newStorageType;
        }

        @Override
        public void write(byte[] buffer, int offset, int count) {
            int writeBytes = 0;
            // Invalid arguments count as zero bytes, so no growth is requested for a write the
            // inner stream will reject.
            if (buffer != null && offset >= 0 && count >= 0 && offset + count <= buffer.length) {
                writeBytes = count;
            }

            // Writing inside existing data does not grow the stream. Length 100, position 90 and
            // count 20 give 110, while position 50 gives 100.
            long newLength = MathUtils.max(getPosition() + writeBytes, getLength());
            ensureCapacity(this, newLength);
            this.innerStream.write(buffer, offset, count);
            this.cachedLength = newLength;
        }

        @Override
        public void writeByte(byte value) {
            long newLength = MathUtils.max(getPosition() + 1L, getLength());
            ensureCapacity(this, newLength);
            this.innerStream.writeByte(value);
            this.cachedLength = newLength;
        }

        @Override
        public void flush() {
            this.innerStream.flush();
        }

        @Override
        public int read(byte[] buffer, int offset, int count) {
            return this.innerStream.read(buffer, offset, count);
        }

        @Override
        public long seek(long offset, int origin) {
            return this.innerStream.seek(offset, origin);
        }

        @Override
        public void setLength(long value) {
            // Skips the capacity check and the recorded-length update when the length would not
            // change.
            if (value != this.innerStream.getLength()) {
                ensureCapacity(this, value);
                this.innerStream.setLength(value);
                this.cachedLength = value;
            }
        }

        @Override
        protected void dispose(boolean disposing) {
            if (disposing) {
                try {
                    disposeInner();
                } finally {
                    removeCachedStream(this);
                }
            }

            super.dispose(disposing);
        }

        private void disposeInner() {
            this.innerStream.dispose();
        }
    }

    private static final class CacheStorageType extends Enum {
        public static final int IN_MEMORY = 0;
        public static final int ON_DISK = 1;

        static {
            Enum.register(new SimpleEnum(CacheStorageType.class, Integer.class) {
                {
                    this.addConstant("InMemory", 0L);
                    this.addConstant("OnDisk", 1L);
                }
            });
        }
    }
}
