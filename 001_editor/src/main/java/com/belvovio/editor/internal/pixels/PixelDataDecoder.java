/*
 * Decodes one image's samples into a new row-padded byte buffer. decode builds a PixelDataInfo
 * from the sample state and the current color space name, and allocates its buffer at the padded
 * image size. processRows then drives a PixelDataWriter once per row. Row order comes from the
 * reverseOrder field, which processRows must set before forEachRow reads it.
 */
package com.belvovio.editor.internal.pixels;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.thirdparty.imaging.eps.internal.execution.ExecutionContext;
import com.belvovio.editor.internal.converters.postscript.engine.internal.imagesamples.ImageSampleState;

/// <summary>
/// Decodes pixel data
/// </summary>
public class PixelDataDecoder {

    private final ExecutionContext context;
    private final PixelDataWriter writer;
    private boolean reverseOrder;


    public PixelDataDecoder(ExecutionContext context) {

        if (context == null)
            throw new ArgumentNullException("context");

        this.context = context;
        this.writer = new PixelDataWriter(context);
    }

    public final PixelDataInfo decode(ImageSampleState arguments) {
        if (arguments == null)
            throw new ArgumentNullException("arguments");

        final int rows = arguments.getHeight();
        final String colorSpace = context.getApsContext().getColorSpace().getName();
        final PixelDataInfo pixelInfo = new PixelDataInfo(arguments,colorSpace);
        // Padding bytes past each row's unpadded length are never written, so they keep the zero
        // value of a new array.
        pixelInfo.setPixelData(new byte[pixelInfo.getPaddedImageSize()]);
        Object[] datasources = arguments.getDataSources();

        processRows(rows, pixelInfo, arguments.isMultipleDataSources(), datasources);

        return pixelInfo;
    }

    private void processRows(int rows, final PixelDataInfo pixelInfo,final boolean multipleDataSource,final Object[] sources) {
        // Rows run bottom-up only when the context is reversed and the info reports alpha. Each
        // row is still written at its own offset, so the order does not change where bytes land.
        reverseOrder = context.getApsContext().isReversed() && pixelInfo.isAlphaPresent();
        forEachRow(rows, new TypedDelegate<Integer>() {
             @Override
             public void invoke(Integer row) {
                 writer.writePixels(row, pixelInfo, multipleDataSource, sources);
             }
         }
        );
    }

    private void forEachRow(int rows, TypedDelegate<Integer> processor) {
        if (reverseOrder) {
            // With a height of 0 neither loop runs and the buffer stays empty.
            for (int row = rows-1; row >=0; row--) {
                processor.invoke(row);
            }
        } else {
            for (int row = 0; row < rows; row++) {
                processor.invoke(row);
            }
        }
    }
}
