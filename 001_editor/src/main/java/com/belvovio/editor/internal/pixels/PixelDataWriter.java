/*
 * Fills one row of a PixelDataInfo buffer from interpreter data sources. writePixels moves the
 * info's queue to the row start and keeps asking writeSource for the bytes still missing.
 * writeSource picks a path from the first source's type: a file stream reader, a block or
 * multi-procedure reader, or a single procedure run through the interpreter. The loop ends when
 * the unpadded row is full or a source yields nothing, and a partly converted pixel left after
 * that is an error.
 */
package com.belvovio.editor.internal.pixels;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.thirdparty.imaging.eps.internal.execution.ExecutionContext;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.FileObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.StringObject;
import com.belvovio.editor.internal.rendering.core.imaging.internal.imagedata.ChannelCounter;
import com.belvovio.editor.internal.rendering.core.imaging.internal.imagedata.ImageDataReader;
import com.belvovio.editor.internal.rendering.core.imaging.internal.imagedata.SampleCounter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.drawing.support.TypeConverter;

public class PixelDataWriter {

    private final ExecutionContext context;

    public PixelDataWriter(ExecutionContext context) {
        if (context == null)
            throw new ArgumentNullException("context");

        this.context = context;
    }

    public final void writePixels(int row, PixelDataInfo pixelDataInfo, boolean extractSources, Object[] dataSources) {
        if (pixelDataInfo == null)
            throw new ArgumentNullException("pixelDataInfo");
        if (dataSources == null)
            throw new ArgumentNullException("dataSources");
        if (pixelDataInfo.getPixelData() == null)
            throw new ArgumentNullException("pixelData");

        // Each row starts at row × paddedRowBytes, so row 2 with 32 padded bytes begins at 64,
        // whatever order rows are written in.
        int writtenBytes = row * pixelDataInfo.getPaddedRowBytes();
        int fillCount = 0;

        pixelDataInfo.setQueuePosition(writtenBytes);

        while (fillCount < pixelDataInfo.getUnpaddedRowBytes()) {
            // Only the remaining byte count is passed, so each source knows how much of the row is
            // still unfilled.
            int delta = writeSource(dataSources, extractSources, pixelDataInfo, pixelDataInfo.getUnpaddedRowBytes() - fillCount);

            // A zero return means the source produced nothing; breaking here keeps an exhausted
            // source from looping forever.
            if (delta == 0)
                break;

            fillCount += delta;
            writtenBytes += delta;
        }

        // Checked once per row, so a row whose bytes end partway through a pixel throws
        // ArgumentException.
        if (!pixelDataInfo.isFinished())
            throw new ArgumentException("Wrong byte queue! Last pixel is not stored in output.");

    }

    private int writeSource(Object[] dataSources, boolean extractSources, PixelDataInfo pixelDataInfo, int fillCount) {
        // A file source takes this path whatever extractSources says; only element 0 decides.
        if (TypeHelper.isInstance(dataSources[0], FileObject.class)) {
            return writeFromStream(dataSources, pixelDataInfo, fillCount);
        }

        return extractSources ?
            writeSourceByType(dataSources, pixelDataInfo, fillCount) :
            writeFromSource(dataSources, pixelDataInfo, fillCount);
    }

    private int writeSourceByType(Object[] dataSources, PixelDataInfo pixelDataInfo, int fillCount)
    {
        // With several sources, strings are treated as ready-made blocks and arrays as procedures.
        // Any other type throws NotSupportedException naming its class.
        if (TypeHelper.isInstance(dataSources[0], StringObject.class))
        {
            return writeFromBlocks(dataSources, pixelDataInfo, fillCount);
        }
        if (TypeHelper.isInstance(dataSources[0], ArrayObject.class)) {
            return writeFromSources(dataSources, pixelDataInfo, fillCount);
        } else
            throw new NotSupportedException(StringHelper.format("Data source '{0}' is not supported", new Object[]{ReferenceHelper.getType(dataSources[0]).getName()}));
    }

    private int writeFromSource(Object[] dataSources, PixelDataInfo pixelDataInfo, int fillCount) {
        // A single string source is not handled on this path and throws.
        if (TypeHelper.isInstance(dataSources[0], StringObject.class))
            throw new NotImplementedException();
        ArrayObject arr = (ArrayObject) dataSources[0];
        // Executes the procedure, then pops one string from the top of the operand stack as its
        // output.
        context.getInterpreter().execute(arr);
        StringObject resultStr = context.getOperandStack().pop(StringObject.class);

        // Converts only as many bytes as the row still needs; with 100 remaining and a 150-byte
        // string, 100 are written.
        int writeCount = MathUtils.min(fillCount, resultStr.length());

        pixelDataInfo.writeBytes(resultStr.getBytes().getData(), writeCount);

        return resultStr.length();
    }

    private static int writeFromStream(Object[] dataSources, PixelDataInfo pixelInfo, int count)
    {
            FileObject pixelsStream = (FileObject)dataSources[0];
            return SampleCounter.countSamples(pixelsStream, pixelInfo, count);
    }

    private static int writeFromBlocks(Object[] dataSources, PixelDataInfo pixelInfo, int count)
    {
        StringObject[] blocks = TypeConverter.convertWholeArray(StringObject.class, dataSources);

        ChannelCounter counter = new ChannelCounter();
            return counter.countSourceSamples(blocks, pixelInfo, count);
    }

    private int writeFromSources(Object[] dataSources, PixelDataInfo pixelDataInfo, int count) {
        ArrayObject[] sourceArrays = TypeConverter.convertWholeArray(ArrayObject.class, dataSources);

        // A new ImageDataReader is made on each call, sharing this writer's execution context.
        ImageDataReader reader = new ImageDataReader(context);
        return reader.countSamples(sourceArrays, pixelDataInfo, count);
    }


}
