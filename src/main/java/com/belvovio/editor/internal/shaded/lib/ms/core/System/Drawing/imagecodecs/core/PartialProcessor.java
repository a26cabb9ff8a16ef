/*
 * Splits an image area into rectangles and passes them one at a time to an IPartialProcessor
 * callback. Default mode starts from the whole area. Interlaced8 mode replaces the area with a
 * queue of one-row, full-width rectangles: rows 0, 8, 16… come first, then 4, 12…, then 2, 6, 10…,
 * then the odd rows, using only as many of these passes as the requested rows need. If the
 * callback throws OutOfMemoryError, the failed rectangle is halved and both halves go to the front
 * of the queue, so it is retried in smaller pieces until a 1x1 piece still fails.
 */
package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialProcessor;

public class PartialProcessor {

    /**
     * Process area
     *
     * @param areaToProcess Area to process
     * @param fullWidth Full width of image
     * @param fullHeight Full height of image
     * @param processMethod Follback method to process
     */
    public static void processInterlaced(final Rectangle areaToProcess, final int fullWidth, final int fullHeight, IPartialProcessor processMethod) {
        // Only interlaced mode needs the full size, so only it checks that the area fits inside.
        // The checks in process reject empty or negative-origin areas in both modes.
        if (areaToProcess.getBottom() > fullHeight) {
            throw new ArgumentOutOfRangeException("fullHeight", "The rectangle bottom is more than full height.");
        }

        if (areaToProcess.getRight() > fullWidth) {
            throw new ArgumentOutOfRangeException("fullWidth", "The rectangle right is more than full width.");
        }

        // A clone is passed because process overwrites its rectangle argument with each queued
        // piece, which leaves the caller's rectangle unchanged.
        process(areaToProcess.Clone(), processMethod, ProcessingType.Interlaced8, fullWidth, fullHeight);
    }

    /**
     * Process area
     *
     * @param areaToProcess Area to process
     * @param processMethod Follback method to process
     */
    public static void process(final Rectangle areaToProcess, IPartialProcessor processMethod) {
        process(areaToProcess.Clone(), processMethod, ProcessingType.Default, 0, 0);
    }

    /**
     * Partial processing of the image
     *
     * @param areaToProcess Area to process
     * @param partialProcessor Follback method to process
     * @param processingType Processing type
     * @param fullWidth Full image width
     * @param fullHeight Full image height
     */
    private static void process(final Rectangle areaToProcess, IPartialProcessor partialProcessor,
                                final int processingType, final int fullWidth, final int fullHeight) {
        if (partialProcessor == null) {
            throw new ArgumentNullException("partialProcessor");
        }

        if (areaToProcess.getWidth() <= 0) {
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area widht must be positive and more than 0.");
        }

        if (areaToProcess.getHeight() <= 0) {
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area height must be positive and more than 0.");
        }

        if (areaToProcess.getLeft() < 0) {
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area left must be positive.");
        }

        if (areaToProcess.getTop() < 0) {
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area top must be positive.");
        }

        List<Rectangle> areasToProcess = new List<Rectangle>();

        if (processingType == ProcessingType.Interlaced8) {
            int passesCount = 0;
            int bottomToProcess = areaToProcess.getBottom();
            // Eight or more consecutive rows always include an odd row, so all four passes are
            // needed and no scan is done.
            if (areaToProcess.getHeight() < 8) {
                // Find how many interlace passes touch the requested rows
                for (int y = areaToProcess.getTop(); y < bottomToProcess; y++) {
                    // An odd row needs the last pass, which forces all four. Otherwise the highest
                    // pass seen wins: row 4 alone gives 2, row 6 alone gives 3, row 0 alone gives
                    // 1, and rows 4 to 5 give 4.
                    if (y % 2 == 1) {
                        passesCount = 4;
                        break;
                    }

                    if ((y % 4 == 2)) {
                        passesCount = 3;
                        continue;
                    }

                    switch (y % 8) {
                        case 4:
                            passesCount = msMath.max(passesCount, 2);
                            break;
                        case 0:
                            passesCount = msMath.max(passesCount, 1);
                            break;
                    }
                }
            } else {
                passesCount = 4;
            }

            // The highest pass needed stops at the area's bottom. Each earlier pass runs to
            // fullHeight, because bottomToProcess is reset after each pass. For row 4 alone in a
            // 20-row image, pass 2 yields only row 4 and pass 1 yields rows 0, 8 and 16, so the
            // queue becomes 0, 8, 16, 4.
            if (passesCount == 4) {
                for (int i = 1; i < bottomToProcess; i += 2) {
                    Rectangle interlaceRectangle = new Rectangle(0, i, fullWidth, 1);
                    areasToProcess.addItem(interlaceRectangle);
                }

                bottomToProcess = fullHeight;
            }

            if (passesCount >= 3) {
                int index = 0;
                for (int i = 2; i < bottomToProcess; i += 4) {
                    Rectangle interlaceRectangle = new Rectangle(0, i, fullWidth, 1);
                    // Inserting at a running index puts this pass's rows ahead of the rows already
                    // queued and keeps them in ascending order.
                    areasToProcess.insertItem(index++, interlaceRectangle);
                }

                bottomToProcess = fullHeight;
            }

            if (passesCount >= 2) {
                int index = 0;
                for (int i = 4; i < bottomToProcess; i += 8) {
                    Rectangle interlaceRectangle = new Rectangle(0, i, fullWidth, 1);
                    areasToProcess.insertItem(index++, interlaceRectangle);
                }

                bottomToProcess = fullHeight;
            }

            if (passesCount >= 1) {
                int index = 0;
                for (int i = 0; i < bottomToProcess; i += 8) {
                    Rectangle interlaceRectangle = new Rectangle(0, i, fullWidth, 1);
                    areasToProcess.insertItem(index++, interlaceRectangle);
                }
            }
        } else {
            areasToProcess.addItem(areaToProcess.Clone());
        }

        while (areasToProcess.size() > 0) {
            try {
                // areaToProcess holds the current piece: the head of the queue is copied into it
                // before being removed, so the catch block below splits the piece that just
                // failed.
                areasToProcess.get_Item(0).CloneTo(areaToProcess);
                areasToProcess.removeAt(0);

                partialProcessor.process(areaToProcess.Clone());
            } catch (OutOfMemoryError e) {
                // reduce size
                int newWidth = areaToProcess.getWidth();
                int newHeight = areaToProcess.getHeight();
                // Height is halved first, and width only once the piece is one row high; a 1x1
                // piece is rethrown. A 10x7 piece becomes 10x3 on top and 10x4 below. A 5x1 row
                // becomes 2x1 on the left and 3x1 on the right.
                if (newHeight > 1) {
                    newHeight = newHeight / 2;
                } else {
                    if (newWidth == 1) {
                        // cannot reduce img size
                        throw e;
                    }

                    newWidth = newWidth / 2;
                }

                // left top part
                Rectangle leftTopRectangle = new Rectangle(areaToProcess.getLeft(), areaToProcess.getTop(), newWidth, newHeight);

                // right or bottom part
                Rectangle newRectangle = new Rectangle();
                // The remainder takes the extra row or column left by integer division, so the two
                // pieces always cover the failed piece exactly.
                if (areaToProcess.getHeight() != newHeight) {
                    newRectangle = new Rectangle(areaToProcess.getLeft(), areaToProcess.getTop() + newHeight,
                            newWidth, areaToProcess.getHeight() - newHeight);
                } else {
                    newRectangle = new Rectangle(areaToProcess.getLeft() + newWidth, areaToProcess.getTop(),
                            areaToProcess.getWidth() - newWidth, newHeight);
                }

                // Both pieces go to the front, top or left piece first, so they are retried before
                // any other queued rectangle.
                areasToProcess.insertItem(0, leftTopRectangle.Clone());
                areasToProcess.insertItem(1, newRectangle.Clone());
            }
        }
    }

    /**
     * Type of image processing
     */
    public static final class ProcessingType extends com.belvovio.editor.internal.c.a.ms.System.Enum {
        private ProcessingType() {
        }

        /**
         * Process through all rows
         */
        public static final int Default = 0;
        /**
         * Interlace mode. Use for partial processing
         * interlaced image
         */
        public static final int Interlaced8 = 1;

        static {
            com.belvovio.editor.internal.c.a.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.ms.System.Enum.SimpleEnum(ProcessingType.class, Integer.class) {
                {
                    addConstant("Default", 0L);
                    addConstant("Interlaced8", 1L);
                }
            });
        }
    }
}
