/*
 * Allocates a pixel buffer for an image and fills it one row at a time through a single
 * PixelDataCopier. Each readPixels overload gets a layout from BitmapUtils with 3 as the last
 * argument, allocates the layout's total length, and passes the row count, flag and sources to
 * forEachRow. forEachRow wraps copyPixels in a callback. iterateRows runs that callback over the
 * rows from last to first or from first to last, according to the context's render options.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imagedata;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry3.BitmapUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operatorstate.OperatorState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.context.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.images.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;

/**
 * The reader of image pixel data.
 */
public class PixelDataReader
{

    private final RenderContext2 context;
    private final PixelDataCopier copier;


    public PixelDataReader(RenderContext2 context)
    {
        if (context == null)
        {
            throw new ArgumentNullException("context");
        }
        this.context = context;
        // One copier, built on the same context, is reused for every row and every call.
        copier = new PixelDataCopier(context);
    }


    public final byte[] readPixels(ImageInfo argument)
    {
        if (argument == null)
        {
            throw new ArgumentNullException("arguments");
        }

        PixelLayout pixelDataInfo = BitmapUtils.computePixelLayout(
                argument.getWidth(), argument.getHeight(), 3);
        byte[] pixelData = new byte[pixelDataInfo.getTotalLength()];

        // The single data source is wrapped in a one-element array, because the copier dispatches
        // on the type of element 0.
        forEachRow(argument.getHeight(), pixelDataInfo,
                argument.getMultipleDataSources(), new Object[] { argument.getDataSource() },
                pixelData);

        return pixelData;
    }

    public final byte[] readPixels(OperatorState arguments)
    {
        if (arguments == null)
        {
            throw new ArgumentNullException("arguments");
        }

        // The value passed as the layout's second argument is also used below as the row count,
        // just as the height is in the ImageInfo overload. The operands array is passed on
        // unchanged as the data sources.
        PixelLayout pixelDataInfo = BitmapUtils.computePixelLayout(
                arguments.getOperandCount(), arguments.getStartIndex(), 3);
        byte[] pixelData = new byte[pixelDataInfo.getTotalLength()];

        forEachRow(arguments.getStartIndex(), pixelDataInfo,
                arguments.isFlagged(), arguments.getOperands(),
                pixelData);

        return pixelData;
    }


    /**
     * The row count is not checked, so a count of zero or less makes no calls and leaves the
     * buffer zero-filled.
     */
    private void forEachRow(int height, final PixelLayout pixelDataInfo,
                                    final boolean multipleDataSources,
                                    final Object[] dataSources, final byte[] pixelData)
    {
        iterateRows(height, new TaskAction<Integer>()
        {
            @Override
            public void execute(Integer row)
            {
                copier.copyPixels(row, pixelDataInfo,
                        multipleDataSources, dataSources,
                        pixelData);
            }
        });
    }

    private void iterateRows(int count, TaskAction<Integer> action)
    {
        // Sources are consumed in sequence, so the order decides which row receives the first
        // data. Bottom-up with 3 rows visits 2, 1, 0, which means the first bytes read land in row
        // 2.
        if (context.getRenderOptions().isBottomUp())
        {
            for (int row = count - 1; row >= 0; row--)
            {
                action.execute(row);
            }
        }
        else
        {
            for (int row = 0; row < count; row++)
            {
                action.execute(row);
            }
        }
    }
}
