/*
 * Hands out scratch streams sized up front, under optional byte limits. A stream is backed by
 * memory, by a temporary file, or by memory with a file fallback, depending on the mode. Each
 * stream is a SwitchableStream kept in a static registry, and usage totals are recomputed from
 * that registry on every check. Writes and length changes call reallocate before the inner stream
 * grows, so with spilling enabled a memory stream that would cross the memory limit is first
 * copied to a new temporary file and swapped in place.
 */
package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

public class StreamAllocator {
    /**
     * Holds every live stream; an entry leaves only when its SwitchableStream is disposed.
     */
    private static final List<SwitchableStream> streams = new List();
    /**
     * For both limits, 0 means no limit.
     */
    private static int memoryLimit;
    private static int diskLimit;
    // 0 = memory with disk fallback, 1 = disk only, 2 = memory only
    private static int mode;
    private static String tempDirectory;
    private static boolean spillEnabled;

    public StreamAllocator() {
    }

    /**
     * Sums cachedLength, not the live length. A stream that has spilled counts toward disk usage
     * from then on, because its storage type changes.
     */
    public static long getMemoryUsage() {
        long val = 0L;
        Iterator iterator = streams.iterator();

        do {
            if (!iterator.hasNext()) {
                return val;
            }

            SwitchableStream item = (SwitchableStream)iterator.next();
            if (item.getStorageType() == 0) {
                val += item.getCachedLength();
            }
        } while(true);
    }

    public static long getDiskUsage() {
        long val = 0L;
        Iterator iterator = streams.iterator();

        do {
            if (!iterator.hasNext()) {
                return val;
            }

            SwitchableStream item = (SwitchableStream)iterator.next();
            if (item.getStorageType() == 1) {
                val += item.getCachedLength();
            }
        } while(true);
    }

    public static int getMemoryLimit() {
        return memoryLimit;
    }

    public static int getMode() {
        return mode;
    }

    public static OffsetStream allocate(long length) {
        SwitchableStream switchedStream = null;
        // On the memory path, mode 2 throws when the limit would be exceeded or creation fails.
        // Mode 0 leaves switchedStream null and falls through to disk. Example: with a limit of
        // 1000, usage of 800 and a request of 300, 1100 > 1000, so mode 0 allocates on disk.
        if (mode == 2 || mode == 0) {
            if (memoryLimit != 0 && getMemoryUsage() + length > (long)memoryLimit) {
                if (mode == 2) {
                    throw new OutOfMemoryException(StringHelper.format("Cannot allocate {0} bytes in-memory as upper limit has reached.", new Object[]{Long.valueOf(length)}));
                }
            } else {
                try {
                    switchedStream = new SwitchableStream(new MemoryStream(), 0);
                    // setLength runs reallocate before the stream is registered, so its own bytes
                    // are not yet counted in the usage it checks. With spilling enabled, it may
                    // already move to disk here.
                    switchedStream.setLength(length);
                    streams.addItem(switchedStream);
                } catch (RuntimeException e) {
                    if (switchedStream != null) {
                        switchedStream.dispose();
                        switchedStream = null;
                    }

                    if (mode == 2) {
                        throw e;
                    }
                }
            }
        }

        // Reached for mode 1, or for mode 0 after the memory attempt was skipped or failed.
        if (switchedStream == null && (mode == 1 || mode == 0)) {
            Stream diskStream = allocateOnDisk(length);

            try {
                switchedStream = new SwitchableStream(diskStream, 1);
                streams.addItem(switchedStream);
            } catch (RuntimeException e) {
                if (switchedStream != null) {
                    switchedStream.dispose();
                }

                diskStream.dispose();
                throw e;
            }
        }

        return new OffsetStream(switchedStream, true);
    }

    private static Stream allocateOnDisk(long length) {
        Stream stream = null;
        if (diskLimit != 0 && getDiskUsage() + length > (long)diskLimit) {
            throw new OutOfMemoryException(StringHelper.format("Cannot allocate {0} bytes on disk as upper limit has reached.", new Object[]{Long.valueOf(length)}));
        } else {
            String path = null;

            try {
                do {
                    // A fresh random name is drawn until no file with that name exists in the temp
                    // directory.
                    path = PathHelper.combine(tempDirectory, StringHelper.concat(new String[]{Guid2.newGuid().toString(), ".tmp"}));
                } while(FileHelper.exists(path));

                stream = FileHelper.create(path);
                stream.setLength(length);
                return stream;
            } catch (RuntimeException e) {
                if (stream != null) {
                    stream.dispose();
                }
                throw e;
            }
        }
    }

    private static void remove(SwitchableStream stream) {
        streams.removeItem(stream);
    }

    private static void reallocate(SwitchableStream stream, long newSize) {
        // Only growth beyond the length the allocator last recorded is checked. Shrinking or
        // unchanged sizes pass, and nothing is checked unless spilling is enabled.
        long delta = newSize - stream.getCachedLength();
        if (spillEnabled && delta > 0L) {
            if (stream.getStorageType() == 0) {
                if (getMemoryLimit() != 0 && getMemoryUsage() + delta > (long)getMemoryLimit()) {
                    // The temporary file is created at the current length. The caller then applies
                    // the new size to the swapped-in disk stream, and this call itself throws if
                    // the disk limit would be exceeded.
                    Stream diskStream = allocateOnDisk(stream.getLength());

                    try {
                        // The position is saved because the copy reads from the start.
                        // replaceInner disposes the memory stream before the disk stream takes its
                        // place, and cachedLength stays as it was until the caller's write or
                        // setLength updates it.
                        long pos = stream.getPosition();
                        stream.seek(0L, 0);
                        copyStream(stream, diskStream);
                        diskStream.setPosition(0L);
                        stream.replaceInner(diskStream, 1);
                        diskStream.setPosition(pos);
                    } catch (RuntimeException e) {
                        diskStream.dispose();
                        throw e;
                    }
                }
            } else if (diskLimit != 0 && getDiskUsage() + delta > (long)diskLimit) {
                // A disk-backed stream has nowhere to spill, so exceeding the disk limit throws.
                throw new OutOfMemoryException(StringHelper.format("Cannot perform reallocate for additional {0} bytes on disk as upper limit has reached.", new Object[]{Long.valueOf(delta)}));
            }
        }

    }

    private static void copyStream(Stream source, Stream dest) {
        copyStream(source, dest, 4096, source.getLength());
    }

    private static void copyStream(Stream source, Stream dest, int bufferSize, long size) {
        // The buffer is never larger than the data. For a size of 10000, the loop reads 4096, 4096
        // and 1808 bytes, and it stops early if read returns 0. For a size of 0, the buffer is
        // empty and nothing is copied.
        byte[] buffer = new byte[(int) Math.min((long)bufferSize, size)];

        for(int readed = 0; size > 0L && (readed = source.read(buffer, 0, (int)MathHelper.min((long)buffer.length, size))) > 0; size -= (long)readed) {
            dest.write(buffer, 0, readed);
        }

    }

    static {
        // Resolved once at class load; every temporary file is created under this directory.
        tempDirectory = PathHelper.getTempPath();
    }

    // Stream whose backing storage can move from memory (0) to disk (1)
    private static final class SwitchableStream extends Stream {
        private int storageType;
        /**
         * Length as last reported to the allocator. It is updated only after reallocate succeeds
         * and the inner operation runs, so usage totals do not include a write that throws.
         */
        private long cachedLength;
        private Stream innerStream;

        public SwitchableStream(Stream stream, int type) {
            this.innerStream = stream;
            this.storageType = type;
            this.cachedLength = this.innerStream.getLength();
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

        public void replaceInner(Stream stream, int type) {
            // The old inner stream is disposed before the new one is installed, so the replacement
            // must already hold the data.
            this.closeInner();
            this.innerStream = stream;
            this.storageType = type;
        }

        @Override
        public void write(byte[] bytes, int offset, int count) {
            int buffLength = 0;
            // Invalid arguments add no growth, so reallocate sees only the current length, and the
            // inner stream's own write deals with the bad arguments.
            if (bytes != null && offset >= 0 && count >= 0 && offset + count <= bytes.length) {
                buffLength = count;
            }

            // Example: with length 100, position 90 and count 20, the expected size is 110, and
            // reallocate checks the 10 new bytes before any are written.
            long expectedSize = MathHelper.max(this.getPosition() + (long)buffLength, this.getLength());
            StreamAllocator.reallocate(this, expectedSize);
            this.innerStream.write(bytes, offset, count);
            this.cachedLength = expectedSize;
        }

        @Override
        public void writeByte(byte val) {
            long expectedSize = MathHelper.max(this.getPosition() + 1L, this.getLength());
            StreamAllocator.reallocate(this, expectedSize);
            this.innerStream.writeByte(val);
            this.cachedLength = expectedSize;
        }

        @Override
        public void flush() {
            this.innerStream.flush();
        }

        @Override
        public int read(byte[] bytes, int offset, int count) {
            return this.innerStream.read(bytes, offset, count);
        }

        @Override
        public long seek(long offset, int origin) {
            return this.innerStream.seek(offset, origin);
        }

        @Override
        public void setLength(long value) {
            // Does nothing when the length is unchanged; a shrink passes through reallocate as a
            // negative delta.
            if (value != this.innerStream.getLength()) {
                StreamAllocator.reallocate(this, value);
                this.innerStream.setLength(value);
                this.cachedLength = value;
            }
        }

        @Override
        protected void dispose(boolean disposing) {
            if (disposing) {
                // Removal from the registry sits in finally, so a failing inner dispose still
                // drops the stream from the usage totals.
                try {
                    this.closeInner();
                } finally {
                    StreamAllocator.remove(this);
                }
            }

            super.dispose(disposing);
        }

        private void closeInner() {
            this.innerStream.dispose();
        }
    }
}
