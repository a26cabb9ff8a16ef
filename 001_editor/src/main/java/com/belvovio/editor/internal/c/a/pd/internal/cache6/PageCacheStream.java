/*
 * Wraps a base stream, forwarding every I/O call to it while keeping its own position and
 * high-water mark (maxLength) of bytes read or written. saveCheckpoint copies that mark into
 * checkpointLength, and reportMemoryUsage measures growth since then against memoryThreshold,
 * recording it and moving the checkpoint once the threshold is passed. A 16-slot cache array,
 * created by allocateCache, exposes slot 5 as an entry that flush and close also act on.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cache6;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.licensing3.DeviceUtil;

public class PageCacheStream extends Stream implements Disposable
{

    private Stream baseStream;

    /**
     * Raised by read, write and writeByte, or set by setLength; it is kept apart from
     * baseStream.getLength.
     */
    private long maxLength;
    private long position;
    /**
     * The maxLength value at the last saveCheckpoint, used as the baseline for measuring growth.
     */
    private long checkpointLength;

    private CacheEntry[] cache;
    
    /**
     * Identity check only: true when stream is the wrapper itself or its base stream.
     */
    public static boolean referencesStream(PageCacheStream stream1, Stream stream)
    {
        return RuntimeTypes.referenceEquals(stream1, stream) ||
                RuntimeTypes.referenceEquals(stream1.baseStream, stream);
    }

    public static boolean notReferencesStream(PageCacheStream stream1, Stream stream)
    {
        return !referencesStream(stream1, stream);
    }

    @Override
    public  boolean equals(Object o)
    {
        // A wrapper counts as equal to its own base stream, while hashCode keeps Object's identity
        // hash.
        if (TypeHelper.isInstanceOf(o, Stream.class))
        {
            return RuntimeTypes.referenceEquals(o, this) ||
                    RuntimeTypes.referenceEquals(o, baseStream);
        }

        // Comparing against a cache entry registers it in slot 5 of a freshly allocated cache.
        if (TypeHelper.isInstanceOf(o, CacheEntry.class))
        {
            allocateCache(this)[5] = (CacheEntry) o;
            return true;
        }
        return false;
    }

    public int hashCode()
    {
        return super.hashCode();
    }

    /**
     * Replaces any existing array with 16 empty slots, dropping entries stored earlier.
     */
    public static CacheEntry[] allocateCache(PageCacheStream stream1) {
        stream1.cache = new CacheEntry[16];

        return stream1.cache;
    }

    /**
     * Byte count; growth beyond it, converted to megabytes, triggers recording.
     */
    private long memoryThreshold;

    public PageCacheStream(Stream stream, long l)
    {
        maxLength = 0;
        position = 0;
        checkpointLength = 0;
        cache = null;

        initialize(stream, l);
    }
    

    private void initialize(Stream baseStream1, long memoryThreshold)
    {
        this.baseStream = baseStream1;

        this.memoryThreshold = memoryThreshold;
    }

    /**
     * Null until allocateCache has run; slot 5 is the only slot read.
     */
    CacheEntry getEntry()
    {
        if (cache == null)
        {
            return null;
        }

        return cache[5];
    }
    
    int flushCount = 0;
    public void flush()
    {
        baseStream.flush();
        if (getEntry() != null)
        {
            getEntry().flush();
        }
    }

    /**
     * The tracked position moves only when the result stays non-negative, e.g. position 10 with
     * seek(-4, 1) gives 6, but seek(-20, 1) leaves 10; the base stream always receives the call,
     * and its result is returned.
     */
    public long seek(long offset, int origin)
    {
        switch (origin)
        {
        case 0:
            if (offset >= 0)
            {
                position = (long) offset;
            }
            break;

        case 1:
            if (position + offset >= 0)
            {
                position += (long) offset;
            }
            break;

        case 2:
            // Measured from maxLength, e.g. maxLength 100 and offset 30 give position 70.
            if (maxLength - offset >= 0)
            {
                position = maxLength - offset;
            }
            break;
        default:
            break;
        }

        return baseStream.seek(offset, origin);
    }

    public void setLength(long length)
    {
        this.maxLength = length;
        baseStream.setLength(length);
    }

    public int read(byte[] buffer, int offset, int count)
    {
        final int bytesRead = baseStream.read(buffer, offset, count);        

        // Advances by bytes actually read, so a read returning 0 leaves position unchanged.
        position += (long) bytesRead;
        if (position > maxLength)
        {
            maxLength = position;
        }
        return bytesRead;
    }

    public void write(byte[] buffer, int offset, int count) {
        // Advances by the requested count before forwarding.
        position += (long) count;
        if (position > maxLength) {
            maxLength = position;
        }
        baseStream.write(buffer, offset, count);
    }


    public boolean canRead()
    {
        return baseStream.canRead();
    }

    public boolean canSeek() {
        return baseStream.canSeek();
    }

    public boolean canWrite()
    {
        return baseStream.canWrite();
    }

    public long getLength()
    {
        return baseStream.getLength();
    }

    public int readByte()
    {
        return baseStream.readByte();
    }

    public void writeByte(byte value)
    {
        ++position;
        ++maxLength;
        baseStream.writeByte(value);
    }

    /**
     * Reports the base stream's position, not the tracked field.
     */
    public long getPosition()
    {
        return baseStream.getPosition();
    }

    public void setPosition(long position)
    {
        baseStream.setPosition(position);
    }


    public long getMaxLength()
    {
        return maxLength;
    }

    public long getCheckpointLength()
    {
        return checkpointLength;
    }

    public void saveCheckpoint()
    {
        checkpointLength = maxLength;
    }

    // Records growth since the last checkpoint once it exceeds the threshold (sizes in megabytes).
    public void reportMemoryUsage()
    {
        // Example: maxLength 3 MiB and checkpoint 1 MiB give 2.0; with a 1 MiB threshold (1.0) the
        // comparison is positive and recording runs.
        double sizeMb = ((getMaxLength() - getCheckpointLength()) / (1024.0 * 1024.0));

        if (MathUtil.compare(sizeMb, (memoryThreshold / (1024.0 * 1024.0))) > 0)
        {
            ResizableList.getInstance().record(sizeMb);            

            final int megabytes = DeviceUtil.sizeOf(getMaxLength());
            if (megabytes > 0)
            {
                ResizableList.getInstance().record(megabytes, true);
            }
            // Moves the baseline so the next report counts only new growth.
            saveCheckpoint();
        }
    }

    @Override
    public void close()
    {
        // Checkpoints the entry before the base stream is closed.
        if (getEntry() != null)
        {
            getEntry().saveCheckpoint();
        }
        baseStream.close();
    }

    @Override
    public void dispose()
    {
        baseStream.dispose();
        // The reference is dropped, so later forwarding calls have no base stream.
        baseStream = null;
    }
}
