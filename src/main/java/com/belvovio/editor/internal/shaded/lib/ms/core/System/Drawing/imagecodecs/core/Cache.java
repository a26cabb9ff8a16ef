package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.DirectoryNotFoundException;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;

/**
 * Process-wide static registry of every stream handed out by allocate. The byte limits apply to
 * the sum of the tracked lengths, and a limit of 0 means unlimited.
 */
public class Cache {
    /**
     * Holds each live CacheStream from registration until its dispose. The byte counts below are
     * sums over this list.
     */
    private static final List<CacheStream> allocatedStreams = new List<CacheStream>();
    // Maximum allocation in memory
    private static int maxMemoryForCache = 0;
    /**
     * Disk counterpart of maxMemoryForCache; 0 disables the disk check.
     */
    private static int maxDiskMemoryForCache = 0;
    // Cache type
    private static int cacheType = 0;
    // Cache dir
    private static String cacheFolder = Path.getTempPath();

    /**
     * When false, growing a stream by write or setLength is never checked against the limits, and
     * only allocate checks them.
     */
    private static boolean exactReallocateOnly;

    /**
     * Gets the exact reallocate only.
     *
     * @return the exactReallocateOnly
     */
    public static boolean getExactReallocateOnly() {
        return exactReallocateOnly;
    }

    /**
     * Sets the exact reallocate only.
     *
     * @param value the exactReallocateOnly to set
     */
    public static void setExactReallocateOnly(boolean value) {
        exactReallocateOnly = value;
    }

    /**
     * Gets the cache folder.
     *
     * @return the cacheFolder
     */
    public static String getCacheFolder() {
        return cacheFolder;
    }

    /**
     * Sets the cache folder.
     *
     * @param value the cacheFolder to set
     */
    public static void setCacheFolder(String value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // The folder must already exist because it is not created here. A missing folder leaves
        // the previous one in place.
        if (!Directory.exists(value)) {
            throw new DirectoryNotFoundException(StringExtensions.format("The specified directory '{0}' does not exist.",
                    (Object[]) new String[]{value}));
        }

        Cache.cacheFolder = value;
    }

    /**
     * Gets allocated memory space.
     */
    public static long getAllocatedMemoryBytesCount() {
        // Sums the length each stream has recorded, not its live inner length, so the total
        // matches what the limits were checked against.
        long amountSize = 0;
        for (CacheStream cacheStream : allocatedStreams) {
            if (cacheStream.getAllocationType() == AllocationType.InMemory) {
                amountSize += cacheStream.getAllocatedLength();
            }
        }
        return amountSize;
    }

    /**
     * Gets allocated disk space.
     */
    public static long getAllocatedDiskBytesCount() {
        long amountSize = 0;
        for (CacheStream cacheStream : allocatedStreams) {
            if (cacheStream.getAllocationType() == AllocationType.OnDisk) {
                amountSize += cacheStream.getAllocatedLength();
            }
        }
        return amountSize;
    }

    /**
     * Gets maximum buffer size.
     */
    public static int getMaxMemoryForCache() {
        return maxMemoryForCache;
    }

    /**
     * Sets maximum buffer size.
     */
    public static void setMaxMemoryForCache(int value) {
        Cache.maxMemoryForCache = value;
    }

    /**
     * Gets maximum disk buffer size.
     */
    public static int getMaxDiskSpaceForCache() {
        return maxDiskMemoryForCache;
    }

    /**
     * Sets maximum disk buffer size.
     */
    public static void setMaxDiskSpaceForCache(int value) {
        Cache.maxDiskMemoryForCache = value;
    }

    /**
     * Gets cache type.
     */
    public static int getCacheType() {
        return cacheType;
    }

    /**
     * Sets cache type.
     */
    public static void setCacheType(int value) {
        Cache.cacheType = value;
    }

    /**
     * Sets the defaults.
     */
    public static void setDefaults() {
        // Back to Auto with no limits, which is also the starting state of the static fields.
        maxMemoryForCache = 0;
        maxDiskMemoryForCache = 0;
        cacheType = 0;
        cacheFolder = Path.getTempPath();
        exactReallocateOnly = false;
    }

    /**
     * Allocates the specified length.
     * In the case of in memory MemoryStream is created. Otherwise creates temporary file in cache directory and opens stream
     * based on it.
     *
     * @param length byte length for the stream.
     * @return the allocated StreamContainer container for future use.
     */
    public static StreamContainer allocate(long length) {
        // In Auto, memory is tried first, and any failure or exceeded memory limit falls back to
        // disk. CacheInMemoryOnly never touches disk, and CacheOnDiskOnly never touches memory.
        // Example: with a memory limit of 1000 and 600 already allocated, a request for 500 gives
        // 1100 > 1000, so Auto goes to disk and memory-only throws.
        CacheStream cacheStream = null;
        if (cacheType == CacheType.CacheInMemoryOnly || cacheType == CacheType.Auto) {
            if (maxMemoryForCache == 0 || getAllocatedMemoryBytesCount() + length <= maxMemoryForCache) {
                try {
                    cacheStream = new CacheStream(new MemoryStream(), AllocationType.InMemory);
                    // Sizing goes through CacheStream.setLength, so with exactReallocateOnly the
                    // growth check runs before this stream is in the list. A length of 0 skips it.
                    cacheStream.setLength(length);
                    // Registered only after sizing succeeded, so a failed allocation is never
                    // counted.
                    allocatedStreams.addItem(cacheStream);
                } catch (RuntimeException e) {
                    if (cacheStream != null) {
                        cacheStream.dispose();
                        cacheStream = null;
                    }
                    if (cacheType == CacheType.CacheInMemoryOnly) {
                        throw e;
                    }
                }
            } else if (cacheType == CacheType.CacheInMemoryOnly) {
                throw new OutOfMemoryException(StringExtensions.format(
                        "Cannot allocate {0} bytes in-memory as upper limit has reached.", length));
            }
        }

        // Reached in Auto after a memory failure or a memory limit overshoot, or directly for
        // CacheOnDiskOnly.
        if ((cacheStream == null) &&
                (cacheType == CacheType.CacheOnDiskOnly || cacheType == CacheType.Auto)) {
            Stream stream = null;
            try {
                stream = allocateOnDiskOnly(length);
                cacheStream = new CacheStream(stream, AllocationType.OnDisk);
                allocatedStreams.addItem(cacheStream);
            } catch (RuntimeException e) {
                if (cacheStream != null) {
                    cacheStream.dispose();
                }
                if (stream != null) {
                    stream.dispose();
                }
                throw e;
            }
        }

        // A cacheType outside the three CacheType values skips both branches, so the container
        // then holds null.
        return new StreamContainer(cacheStream, true);
    }

    /**
     * Creates a temp file in cacheFolder sized to length, or throws OutOfMemoryException when the
     * disk limit would be exceeded. The returned stream is not registered, so the caller wraps and
     * registers it.
     */
    private static Stream allocateOnDiskOnly(long length) {
        Stream stream = null;
        if (maxDiskMemoryForCache == 0 || getAllocatedDiskBytesCount() + length <= maxDiskMemoryForCache) {
            String tempFile = null;
            try {
                do {
                    // A fresh GUID name is drawn until no file of that name exists in the folder.
                    tempFile = Path.combine(cacheFolder, StringExtensions.concat(
                            (String[]) new String[]{Guid2.newGuid().toString(), ".tmp"}));
                } while (File.exists(tempFile));
                stream = File.create(tempFile);
                stream.setLength(length);
            } catch (RuntimeException e) {
                if (stream != null) {
                    stream.dispose();
                }
                throw e;
            }
        } else {
            throw new OutOfMemoryException(StringExtensions.format(
                    "Cannot allocate {0} bytes on disk as upper limit has reached.", length));
        }

        return stream;
    }

    /**
     * Only unregisters the stream. Disposing the inner stream is left to CacheStream.dispose.
     */
    private static void deallocate(CacheStream cacheStream) {
        allocatedStreams.removeItem(cacheStream);
    }

    private final static class AllocationType extends com.belvovio.editor.internal.c.a.ms.System.Enum {
        public static final int InMemory = 0;
        public static final int OnDisk = 1;

        static {
            SimpleEnum e = new SimpleEnum(AllocationType.class,Integer.class) {{
                addConstant("InMemory", InMemory);
                addConstant("OnDisk", OnDisk);
            }};
            com.belvovio.editor.internal.c.a.ms.System.Enum.register(e);
        }
    }

    /**
     * Wraps an inner stream and records streamLength, the size counted against the limits. Every
     * growth passes through tryReallocate first, which may swap the inner stream from memory to
     * disk.
     */
    private static final class CacheStream extends Stream {
        private int allocationType;
        private long streamLength;
        private Stream stream;

        public CacheStream(Stream stream, int allocationType) {
            this.stream = stream;
            this.allocationType = allocationType;
            // Starts from the inner stream's current length. A new MemoryStream starts at 0, so
            // allocate's later setLength raises it.
            this.streamLength = this.stream.getLength();
        }

        /**
         * the allocation type. 0 - RAM; 1 - hard drive
         *
         * @return Allocation type
         */
        public int getAllocationType() {
            return allocationType;
        }

        /**
         * allocated stream length
         *
         * @return allocated stream length
         */
        public long getAllocatedLength() {
            return this.streamLength;
        }

        /**
         * Gets the length in bytes of the stream.
         *
         * @return a long value representing the length of the stream in bytes.
         */
        @Override
        public long getLength() {
            return this.stream.getLength();
        }

        /**
         * Gets a value indicating whether the current stream supports reading.
         *
         * @return {@code true} if the stream supports reading; otherwise,
         * {@code false}.
         */
        @Override
        public boolean canRead() {
            return this.stream.canRead();
        }

        /**
         * Gets a value indicating whether the current stream supports seeking.
         *
         * @return {@code true} if the stream supports seeking; otherwise,
         * {@code false}.
         */
        @Override
        public boolean canSeek() {
            return this.stream.canSeek();
        }

        /**
         * Gets a value indicating whether the current stream supports writing.
         *
         * @return {@code true} if the stream supports writing; otherwise,
         * {@code false}.
         */
        @Override
        public boolean canWrite() {
            return this.stream.canWrite();
        }

        /**
         * Gets the position within the current stream.
         *
         * @return the current position within the stream.
         */
        @Override
        public long getPosition() {
            return this.stream.getPosition();
        }

        /**
         * Sets the position within the current stream.
         *
         * @param value the position within the current stream.
         */
        @Override
        public void setPosition(long value) {
            this.stream.setPosition(value);
        }

        /**
         * Disposes the old inner stream before switching, so the caller must already have copied
         * its data into the new one. streamLength is kept.
         */
        public void replaceStream(Stream stream, int allocationType) {
            this.disposeStream();
            this.stream = stream;
            this.allocationType = allocationType;
        }

        /**
         * Writes data to the stream.
         *
         * @param buffer the byte array to write data from.
         * @param offset the offset into the byte array to begin writing data from.
         * @param count  the number of bytes to write to the stream.
         */
        @Override
        public void write(byte[] buffer, int offset, int count) {
            // invalid arguments count as zero bytes for the length estimate; the inner stream still validates them
            int validCount = (buffer != null) && (offset >= 0) && (count >= 0)
                    && (offset + count <= buffer.length) ? count : 0;

            // The new tracked length is the furthest byte written or the current length, whichever
            // is larger. Example: at position 90 with length 100, writing 20 bytes gives 110,
            // while 5 bytes at position 0 keeps 100. The limit check runs before the write so a
            // spill to disk happens first, and streamLength moves only after the write succeeds.
            long newStreamLength = msMath.max(this.getPosition() + validCount, this.getLength());
            tryReallocate(this, newStreamLength);
            this.stream.write(buffer, offset, count);
            this.streamLength = newStreamLength;
        }

        /**
         * Writes one byte from the specified value to the stream.
         *
         * @param data the byte value to write to the stream.
         */
        @Override
        public void writeByte(byte data) {
            // Same as write with a count of one.
            long newStreamLength = msMath.max(this.getPosition() + 1, this.getLength());
            tryReallocate(this, newStreamLength);
            this.stream.writeByte(data);
            this.streamLength = newStreamLength;
        }

        /**
         * Flushes the stream.
         */
        @Override
        public void flush() {
            this.stream.flush();
        }

        /**
         * Reads a byte block from the stream and writes the data to an array of type
         * byte.
         *
         * @param buffer the array of bytes.
         * @param offset the index in the array at which writing data begins.
         * @param count  the maximum number of bytes to be written into the array.
         * @return the total number of bytes read into the buffer. This may be less
         * than the number of bytes requested if that many bytes are not
         * currently available, or zero (0) if the end of the stream has
         * been reached.
         */
        @Override
        public int read(byte[] buffer, int offset, int count) {
            return this.stream.read(buffer, offset, count);
        }

        /**
         * Sets the current position within the stream to the specified value.
         *
         * @param offset the byte offset relative to the origin parameter.
         * @param origin the reference point used to obtain the new position.
         * @return the new position within the current stream.
         */
        @Override
        public long seek(long offset, int origin) {
            return this.stream.seek(offset, origin);
        }

        /**
         * Sets the length of the stream.
         *
         * @param value the length of the stream.
         */
        @Override
        public void setLength(long value) {
            // Setting the current length again is a no-op with no limit check.
            if (value != this.stream.getLength()) {
                tryReallocate(this, value);
                this.stream.setLength(value);
                this.streamLength = value;
            }
        }

        @Override
        protected void dispose(boolean disposing) {
            if (disposing) {
                // Unregistering sits in finally so the stream leaves the registry even when
                // disposing the inner stream throws.
                try {
                    disposeStream();
                } finally {
                    Cache.deallocate(this);
                }
            }

            super.dispose(disposing);
        }

        private void disposeStream() {
            this.stream.dispose();
        }
    }

    /**
     * Acts only when exactReallocateOnly is set and the stream grows. An in-memory stream that
     * would exceed the memory limit is moved to a new disk file, and a disk stream that would
     * exceed the disk limit throws. The totals already include the sender's current size, so only
     * the growth is added. Example: with a memory limit of 1000, 900 allocated including this
     * stream and growth of 150, the sum is 1050 > 1000, so the data moves to disk.
     */
    private static void tryReallocate(CacheStream sender, long afterReallocateSize) {
        long requiredAdditionalSize = afterReallocateSize - sender.getAllocatedLength();
        if (exactReallocateOnly && requiredAdditionalSize > 0) {
            if (sender.getAllocationType() == AllocationType.InMemory) {
                if ((getMaxMemoryForCache() != 0) &&
                        (getAllocatedMemoryBytesCount() + requiredAdditionalSize > getMaxMemoryForCache())) {
                    // The file is sized to the current length, not the target, and the caller's
                    // following write or setLength does the growth. allocateOnDiskOnly applies the
                    // disk limit here.
                    Stream newStream = allocateOnDiskOnly(sender.getLength());
                    try {
                        long position = sender.getPosition();
                        // The copy starts from the beginning, so the caller's position is saved
                        // above and restored on the new stream after the swap.
                        sender.seek(0, 0);
                        save(sender, newStream);
                        newStream.setPosition(0);
                        sender.replaceStream(newStream, AllocationType.OnDisk);
                        newStream.setPosition(position);
                    } catch (RuntimeException e) {
                        newStream.dispose();
                        throw e;
                    }
                }
            } else {
                if (maxDiskMemoryForCache != 0 &&
                        getAllocatedDiskBytesCount() + requiredAdditionalSize > maxDiskMemoryForCache) {
                    throw new OutOfMemoryException(StringExtensions.format(
                            "Cannot perform reallocate for additional {0} bytes on disk as upper limit has reached.",
                            requiredAdditionalSize));
                }
            }
        }
    }

    @SuppressWarnings("SameParameterValue")
    private static void save(Stream source, Stream destination, int bufferSize, long count) {
        // The buffer never exceeds count, and with a count of 0 it is empty and the loop does not
        // run. Copying stops after count bytes or when read returns 0.
        byte[] bytes = new byte[(int) Math.min(bufferSize, count)];

        int read;
        while ((count > 0) && ((read = source.read(bytes, 0, (int) msMath.min(bytes.length, count))) > 0)) {
            destination.write(bytes, 0, read);
            count -= read;
        }
    }

    /**
     * Copies getLength bytes from the source's current position, so the caller rewinds the source
     * first.
     */
    private static void save(Stream source, Stream destination) {
        save(source, destination, 4096, source.getLength());
    }
}
