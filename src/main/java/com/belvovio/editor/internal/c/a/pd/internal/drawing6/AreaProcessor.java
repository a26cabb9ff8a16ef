package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ImageDataException;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineSink;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Helps with complex area reading.
 */
public class AreaProcessor {

    /**
     * Processes partial data depends on interlace and color type. This version additionally
     * checks the size of the input image.
     *
     * @param areaToProcess
     *                          The area to desired pixels.
     * @param fullWidth
     *                          The width of the image pixels stream.
     * @param fullHeight
     *                          The height of the image pixels stream.
     * @param partialProcessor
     *                          The partial processor for defining has read the partial data.
     */
    public static void processPartialWithSize(Rectangle2 areaToProcess, int fullWidth, int fullHeight,
                                              ScanlineSink partialProcessor) {
        // Only this entry point checks the area against the full image size. processPartial passes
        // zero sizes and DEFAULT mode, so no row layout is built there.
        if (areaToProcess.getBottom() > fullHeight) {
            throw new ArgumentOutOfRangeException2("fullHeight",
                    "The rectangle bottom is more than full height.");
        }

        if (areaToProcess.getRight() > fullWidth) {
            throw new ArgumentOutOfRangeException2("fullWidth",
                    "The rectangle right is more than full width.");
        }

        AreaProcessor.processWithRetry(areaToProcess.copy(), partialProcessor, InterlaceMode.INTERLACED8,
                fullWidth, fullHeight);
    }

    /**
     * Processes partial data at interlace mode considers. Performs on required rectangle.
     *
     * @param areaToProcess
     *                          The area to desired pixels.
     * @param partialProcessor
     *                          The partial processor for defining has read the partial data.
     */
    public static void processPartial(Rectangle2 areaToProcess, ScanlineSink partialProcessor) {
        AreaProcessor.processWithRetry(areaToProcess.copy(), partialProcessor, InterlaceMode.DEFAULT, 0, 0);
    }

    /**
     * Processes the data with retry until processing all data.
     *
     * @param maximumAreaToRead
     *                              The maximum area to read.
     * @param partialProcessor
     *                              The partial processor for defining has read the partial data.
     * @param interlacing
     *                              The interlacing type.
     * @param fullWidth
     *                              The width of the image pixels stream.
     * @param fullHeight
     *                              The height of the image pixels stream.
     */
    private static void processWithRetry(Rectangle2 maximumAreaToRead, ScanlineSink partialProcessor,
                                         int interlacing, int fullWidth, int fullHeight) {
        if (partialProcessor == null) {
            throw new ArgumentNullException2("partialProcessor");
        }

        if (maximumAreaToRead.getWidth() <= 0) {
            throw new ArgumentOutOfRangeException2("areaToProcess",
                    "The processing area widht must be positive and more than 0.");
        }

        if (maximumAreaToRead.getHeight() <= 0) {
            throw new ArgumentOutOfRangeException2("areaToProcess",
                    "The processing area height must be positive and more than 0.");
        }

        if (maximumAreaToRead.getLeftEdge() < 0) {
            throw new ArgumentOutOfRangeException2("areaToProcess",
                    "The processing area left must be positive.");
        }

        if (maximumAreaToRead.getTopEdge() < 0) {
            throw new ArgumentOutOfRangeException2("areaToProcess", "The processing area top must be positive.");
        }

        final GenericList<Rectangle2> linesToProcess = new GenericList<Rectangle2>();

        // Interlaced rows are queued in four passes: rows 0 mod 8, then 4 mod 8, then 2 mod 4,
        // then odd rows. Each earlier pass is inserted at the head, so passes built later come
        // first. Every row spans columns 0 to fullWidth, whatever the area's left edge and width.
        if ((interlacing == InterlaceMode.INTERLACED8)) {
            int currentInterlacingIndex = 0;
            // The first pass that runs stops at the area's bottom. Each pass then widens the limit
            // to fullHeight for the passes after it.
            int virtualHeight = maximumAreaToRead.getBottom();

            // Special case for images that are interlaced AND have height less than 8! Tricky part
            if (maximumAreaToRead.getHeight() < 8) {
                for (int i = maximumAreaToRead.getTopEdge(); i < virtualHeight; i++) {
                    if (i % 2 == 1) {
                        currentInterlacingIndex = 4;
                        break;
                    }
                    else if (i % 4 == 2) {
                        currentInterlacingIndex = 3;
                    }
                    else if (i % 8 == 4) {
                        currentInterlacingIndex = MathUtil.max(currentInterlacingIndex, 2);
                    }
                    else if (i % 8 == 0) {
                        currentInterlacingIndex = MathUtil.max(currentInterlacingIndex, 1);
                    }
                }
            }
            else {
                // Eight or more consecutive rows always include an odd row, so all passes are
                // needed.
                currentInterlacingIndex = 4;
            }

            // Here we defining what lines we need to take and in what order
            if (currentInterlacingIndex == 4) // Odd lines
            {
                for (int currentLine = 1; currentLine < virtualHeight; currentLine += 2) {
                    linesToProcess.addItem(new Rectangle2(0, currentLine, fullWidth, 1));
                }

                // Example: an area of rows 0 to 9 with fullHeight 16 queues 0,8, 4,12, 2,6,10,14,
                // 1,3,5,7,9.
                virtualHeight = fullHeight;
            }

            if (currentInterlacingIndex >= 3) // Lines, that divides by 4 (Only else conditions)
            {
                int indexWriteAt = 0;

                for (int currentLine = 2; currentLine < virtualHeight; currentLine += 4) {
                    linesToProcess.insertItem(indexWriteAt++, new Rectangle2(0, currentLine, fullWidth, 1));
                }

                virtualHeight = fullHeight;
            }

            if (currentInterlacingIndex >= 2) // Lines, that divides by 8 (Only else conditions)
            {
                int indexWriteAt = 0;

                for (int currentLine = 4; currentLine < virtualHeight; currentLine += 8) {
                    linesToProcess.insertItem(indexWriteAt++, new Rectangle2(0, currentLine, fullWidth, 1));
                }

                virtualHeight = fullHeight;
            }

            if (currentInterlacingIndex >= 1) // Lines, that divides by 8 (Only else conditions)
            {
                int indexWriteAt = 0;

                for (int currentLine = 0; currentLine < virtualHeight; currentLine += 8) {
                    linesToProcess.insertItem(indexWriteAt++, new Rectangle2(0, currentLine, fullWidth, 1));
                }
            }
        }
        else {
            // In non-interlaced mode the whole area is a single piece.
            linesToProcess.addItem(maximumAreaToRead.copy());
        }

        while (linesToProcess.size() > 0) {
            try {
                // The field is reused to hold the piece being written, so the split logic in the
                // catch works on that piece.
                linesToProcess.get_Item(0).copyTo(maximumAreaToRead);
                // The piece is removed before writing, so a failed piece is replaced by its halves
                // rather than retried as it is.
                linesToProcess.removeAt(0);
                try {
                    partialProcessor.write(maximumAreaToRead.copy());
                }
                catch (ImageDataException exLoad) {
                    // An OutOfMemoryError wrapped in ImageDataException is unwrapped so it reaches
                    // the split-and-retry path. Any other ImageDataException stops processing.
                    if (exLoad.getCause() instanceof OutOfMemoryError) {
                        throw (OutOfMemoryError) exLoad.getCause();
                    }
                    else {
                        throw exLoad;
                    }
                }
            }
            catch (OutOfMemoryError e) {
                // Get new area width and height
                int areaWidth = maximumAreaToRead.getWidth();
                // Height is halved until one row remains, then width; a 1×1 piece that still fails
                // rethrows. For example, 10×7 splits into 10×3 on top and 10×4 below, and 5×1
                // splits into 2×1 and 3×1.
                int areaHeight = maximumAreaToRead.getHeight();
                if (areaHeight > 1) {
                    areaHeight /= 2;
                }
                else if (areaWidth == 1) {
                    // We are totally unable to allocate even this small data piece.
                    // Seems it's too small for numbers to be processed at this moment.
                    throw e;
                }
                else {
                    areaWidth /= 2;
                }

                final Rectangle2 the1St = new Rectangle2(maximumAreaToRead.getLeftEdge(),
                        maximumAreaToRead.getTopEdge(), areaWidth, areaHeight);

                Rectangle2 rectangle2 = new Rectangle2();

                if (maximumAreaToRead.getHeight() != areaHeight) {
                    int newTop = maximumAreaToRead.getTopEdge() + areaHeight;
                    rectangle2 = new Rectangle2(maximumAreaToRead.getLeftEdge(), newTop,
                            areaWidth, maximumAreaToRead.getHeight() - areaHeight);
                }
                else {
                    int newLeft = maximumAreaToRead.getLeftEdge() + areaWidth;
                    rectangle2 = new Rectangle2(newLeft, maximumAreaToRead.getTopEdge(),
                            maximumAreaToRead.getWidth() - areaWidth, areaHeight);
                }

                // Both halves go to the head, the top or left half first, so they are written
                // before every remaining row.
                linesToProcess.insertItem(0, the1St.copy());
                linesToProcess.insertItem(1, rectangle2.copy());
            }
        }
    }

    /**
     * Defines what interlace mode needs to be applied for reading data.
     */
    public static final class InterlaceMode extends EnumBase {
        /**
         * Supposes that image will be read as usual: upside down, i.e. row per row.
         */
        public static final int DEFAULT = 0;

        /**
         * Means that image is interlaced or appears to be interlaced (may be a frame of animation, for example),
         * read in non-linear order.
         */
        public static final int INTERLACED8 = 1;

        /**
         * Registration of enum.
         */
        static {
            // Each registered name must carry the same value as its constant above.
            EnumBase.register(new EnumBase.EnumRegistration(InterlaceMode.class, Integer.class) {
                {
                    addConstant("Default", 0L);
                    addConstant("Interlaced8", 1L);
                }
            });
        }

        private InterlaceMode() {
        }
    }
}
