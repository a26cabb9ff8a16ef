/*
 * Reports one size measurement per registered context and thread to the shared UsageTracker.
 * recordEntry stores a context id under the calling thread's id. Each record…Usage method reports
 * a size, in units of 1024 × 1024, only when tryRemoveEntry finds that same id stored for the
 * calling thread and removes it, so every report needs a fresh recordEntry first. The thread id is
 * read outside the lock, and the dictionary is touched only inside it.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.threading.ManagedThread;
import com.belvovio.editor.internal.imaging.util.SeekableStreams;
import com.belvovio.editor.internal.imaging.util.UsageTracker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

class MemoryUsageTracker {

    private static final Object lock = new Object();

    private static final Dictionary<Long, Guid2> usageRecords = new Dictionary<Long, Guid2>();

    public static void recordEntry(Guid2 context) {
        long currentThreadId = ManagedThread.getCurrent().getId();
        synchronized (lock) {
            // A second recordEntry on the same thread before removal keeps the first context and
            // drops the new one.
            if (!usageRecords.containsKey(currentThreadId)) {
                usageRecords.addItem(currentThreadId, context.Clone());
            }
        }
    }

    public static double recordStreamUsage(Guid2 context, SeekableStream stream) {
        // The stream is measured before the match check, so the size is returned even when nothing
        // is reported.
        double size = measureStreamSize(stream);
        if (tryRemoveEntry(context.Clone())) {
            UsageTracker.getInstance().report(size);
        }

        return size;
    }

    public static void recordStringUsage(Guid2 context, String data) {
        if (tryRemoveEntry(context.Clone())) {
            UsageTracker.getInstance().report(measureStringSize(data));
        }
    }

    public static void recordBitmapUsage(Guid2 context, RasterBitmap bitmap) {
        if (tryRemoveEntry(context.Clone())) {
            UsageTracker.getInstance().report(measureBitmapSize(bitmap));
        }
    }

    public static void recordTextureUsage(Guid2 context, SizeF2 texture) {
        if (tryRemoveEntry(context.Clone())) {
            UsageTracker.getInstance().report(measureTextureSize(texture.getSize()));
        }
    }

    // Removes the current thread's entry when it matches the given context.
    public static boolean tryRemoveEntry(Guid2 context) {
        long currentThreadId = ManagedThread.getCurrent().getId();
        synchronized (lock) {
            Guid2 record = new Guid2();
            Guid2[] outVar = new Guid2[] { record };
            boolean removed = usageRecords.tryGetValue(currentThreadId, outVar) && Guid2.areEqual(outVar[0], context);
            outVar[0].copyFrom(record);
            if (removed) {
                usageRecords.removeItemByKey(currentThreadId);
                return true;
            }
        }

        return false;
    }

    private static double measureStreamSize(SeekableStream data) {
        if (data == null) return 0.0;

        SeekableStream seekableStream = SeekableStreams.ensureSeekable(data);

        // Get stream size in bytes, then convert to megabytes
        double size = seekableStream.getLength() / (1024.0 * 1024.0);
        // Only a stream substituted by ensureSeekable is disposed; the caller's own stream is
        // never disposed here.
        if (seekableStream != data) {
            seekableStream.dispose();
        }

        // Example: a 2,097,152-byte stream gives 2.0.
        return size;
    }

    private static double measureStringSize(String data) {
        // Counts characters, not encoded bytes: a 524,288-character string gives 0.5.
        return data != null ? data.length() / (1024.0 * 1024.0) : 0.0;
    }

    private static double measureBitmapSize(RasterBitmap data) {
        // Counts 32 per pixel: a 1024 by 1024 bitmap gives 1,048,576 × 32 / 1,048,576 = 32.0.
        return data != null ? (data.getWidth32() * data.getHeight20() * 32) / (1024.0 * 1024.0) : 0.0;
    }

    private static double measureTextureSize(SizeF2 data) {
        // Float math: a 512 by 256 size gives 131,072 × 32 / 1,048,576 = 4.0.
        return (data.getWidth() * data.getHeight() * 32.0F) / (1024.0 * 1024.0);
    }
}
