/*
 * Splits a rectangular pixel area into work rectangles and feeds them, block by block, to an
 * IPaintable, making blocks smaller when memory runs short. The public entry points validate the
 * area and call processRegion, which either keeps the area as one rectangle or, for interlaced
 * data, expands it into single full-width rows ordered in eight-row passes. Processors that are
 * also IFrameWriter go through processWithMemoryControl, which checks the memory manager and a
 * shared allocator before each block. Other processors go through processSimple, which reacts only
 * to memory exceptions. Both loops drive a RectangleIterator, which owns the block size and
 * position, and both check for thread interruption before each block.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.LimitMemoryException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.runtime.ConcurrencyGuard;
import com.belvovio.editor.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.i.multithreading.InterruptMonitor;
import com.belvovio.editor.internal.c.a.i.progressmanagement.EventType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.progress.ProgressCallback;
import com.belvovio.editor.internal.progress.ProgressTracker;
import com.belvovio.editor.internal.progress.ProgressUtils;

/**
 * Provides common algorithms for image processing
 */
final public class RegionProcessor {
    private static final String AREA_TO_PROCESS = "areaToProcess";

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private RegionProcessor() {
    }

    /**
     * The memory limit
     */
    private static int memoryLimit = 0;

    /**
     * Gets memory limit
     *
     * @return memory limit
     */
    public static int getMemoryLimit() {
        return RegionProcessor.memoryLimit;
    }

    /**
     * Sets memory limit
     *
     * @param value memory limit
     */
    public static void setMemoryLimit(int value) {
        // The value is not validated and is static. It applies to every later allocator request in
        // this class, including requests for blocks of loops that are already running.
        RegionProcessor.memoryLimit = value;
    }

    /**
     * Processes interlaced region.
     *
     * @param areaToProcess             The area to process.
     * @param fullWidth                 Full bitmap width.
     * @param fullHeight                Full bitmap height.
     * @param partialRegionProcessorObj Partial pixel processor.
     * @param progressCallback          Callback to handle progress
     */
    public static void processInterlaced(Rectangle areaToProcess, int fullWidth, int fullHeight, IPaintable partialRegionProcessorObj, ProgressCallback progressCallback) {
        // Only the bottom and right edges are checked against the full size here. A non-positive
        // width or height and a negative left or top are rejected later, in processRegion.
        if (areaToProcess.getBottom() > fullHeight)
            throw new ArgumentOutOfRangeException("fullHeight", "The rectangle bottom is more than full height.");

        if (areaToProcess.getRight() > fullWidth)
            throw new ArgumentOutOfRangeException("fullWidth", "The rectangle right is more than full width.");

        // Interlaced rows span the whole bitmap, which is why the full width and height are passed
        // on.
        processRegion(areaToProcess, partialRegionProcessorObj, InterlaceMode.Interlaced8, fullWidth, fullHeight, progressCallback);
    }

    /**
     * Processes the region without progress
     *
     * @param areaToProcess    Image part to process
     * @param rowPixelConsumer Consumer for bitmap data
     */
    public static void process(Rectangle areaToProcess, IPaintable rowPixelConsumer) {
        processWithProgress(areaToProcess, rowPixelConsumer, null);
    }

    /**
     * Processes the region and provides progress to specified callback
     *
     * @param areaToProcess    Image part to process
     * @param rowPixelConsumer Consumer for bitmap data
     * @param progressCallback Progress callback
     */
    public static void processWithProgress(Rectangle areaToProcess, IPaintable rowPixelConsumer, ProgressCallback progressCallback) {
        // Zero full dimensions are passed because default mode uses the area as its single
        // rectangle and never reads them.
        processRegion(areaToProcess, rowPixelConsumer, InterlaceMode.Default, 0, 0, progressCallback);
    }

    private static void processRegion(Rectangle areaToProcess, IPaintable partialRegionProcessorObj, InterlaceMode mode, int fullWidth, int fullHeight, ProgressCallback progressCallback) {
        // Validation runs before any rectangle is built, so a bad argument throws without the
        // processor ever being called.
        if (partialRegionProcessorObj == null)
            throw new ArgumentNullException("partialProcessor");

        if (areaToProcess.getWidth() <= 0)
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area width must be positive and more than 0.");

        if (areaToProcess.getHeight() <= 0)
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area height must be positive and more than 0.");

        if (areaToProcess.getLeft() < 0)
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area left must be positive.");

        if (areaToProcess.getTop() < 0)
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area top must be positive.");

        List<Rectangle> rectangles = new List<Rectangle>();
        // In interlaced mode each work rectangle is one row spanning x from 0 to fullWidth,
        // whatever the area's left and width are. Rows are ordered coarse to fine: every eighth
        // row from 0, then rows 4, 12, ..., then rows 2, 6, ..., then the odd rows.
        if (mode == InterlaceMode.Interlaced8) {
            int availablePasses = 0;
            int i;
            int bottom = areaToProcess.getBottom();

            // For areas under eight rows, availablePasses becomes the finest pass that any row in
            // the area belongs to. An odd row needs pass 4, a row that is 2 mod 4 needs pass 3, a
            // row that is 4 mod 8 needs pass 2, and a row that is 0 mod 8 needs pass 1. Eight or
            // more rows always include an odd row, so pass 4 is set directly.
            if (areaToProcess.getHeight() < 8) {
                for (i = areaToProcess.getTop(); i < bottom; i++) {
                    if (i % 2 == 1) {
                        availablePasses = 4;
                        break;
                    } else if ((i % 4) == 2) {
                        availablePasses = 3;
                    } else {
                        if ((i % 8) == 4) {
                            availablePasses = MathUtils.max(availablePasses, 2);
                        } else if (i % 8 == 0) {
                            availablePasses = MathUtils.max(availablePasses, 1);
                        }
                    }
                }
            } else {
                availablePasses = 4;
            }

            // The finest pass needed only runs down to the area's bottom. Each coarser pass then
            // covers the full height, because bottom is reset to fullHeight after every pass that
            // runs. Example: an area holding only row 2 of a 16-row image gives 3 passes and the
            // order 0, 8, 4, 12, 2.
            if (availablePasses == 4) {
                for (i = 1; i < bottom; i += 2) {
                    rectangles.addItem(new Rectangle(0, i, fullWidth, 1));
                }

                bottom = fullHeight;
            }

            if (availablePasses >= 3) {
                int j = 0;
                // Inserting at increasing positions from 0 puts this pass ahead of the finer rows
                // already listed, while keeping its own rows in ascending order.
                for (i = 2; i < bottom; i += 4) {
                    rectangles.insertItem(j++, new Rectangle(0, i, fullWidth, 1));
                }

                bottom = fullHeight;
            }

            if (availablePasses >= 2) {
                int j = 0;
                for (i = 4; i < bottom; i += 8) {
                    rectangles.insertItem(j++, new Rectangle(0, i, fullWidth, 1));
                }

                bottom = fullHeight;
            }

            if (availablePasses >= 1) {
                int j = 0;
                for (i = 0; i < bottom; i += 8) {
                    rectangles.insertItem(j++, new Rectangle(0, i, fullWidth, 1));
                }
            }
        } else {
            // Default mode keeps the area as a single rectangle, including its left and width.
            rectangles.addItem(areaToProcess);
        }

        // Only IFrameWriter processors can report memory sizes and a memory manager, so only they
        // get the pre-checked loop; all other processors rely on catching memory errors.
        if (partialRegionProcessorObj instanceof IFrameWriter) {
            IFrameWriter partialIOServiceThenProcessor = (IFrameWriter) partialRegionProcessorObj;
            processWithMemoryControl(partialIOServiceThenProcessor, rectangles, progressCallback);
        } else {
            processSimple(partialRegionProcessorObj, rectangles, progressCallback);
        }
    }

    private static void processWithMemoryControl(IFrameWriter partialIOServiceAndPainter, IGenericList<Rectangle> rectangles, ProgressCallback progressCallback) {
        // The tracker total is the number of rectangles. An event is raised on every loop pass,
        // including passes that only resize the block and retry it.
        RectangleIterator iterator = new RectangleIterator(rectangles);

        // Initialize the progress tracker: total count = number of rectangles and uses
        // the provided ProgressCallback.
        ProgressTracker tracker = ProgressTracker.create(rectangles.size(), progressCallback);

        // Loop while iterator has more blocks.
        while (!iterator.isDone()) {
            // Check if thread interrupted
            if (InterruptMonitor.isThreadInterrupted())
                throw new OperationInterruptedException("The operation has been interrupted");

            // Update the progress tracker with a generic RelativeProgress event.
            ProgressUtils.raiseEvent(tracker, EventType.RelativeProgress);

            Rectangle rectangle = iterator.currentBlock();

            try {
                // The size is requested for the whole current block, not for a single row.
                long memoryPerRow = partialIOServiceAndPainter.getRegionMemorySize(rectangle);
                long availableMemory = partialIOServiceAndPainter.getMemoryManager().getAvailableMemory(partialIOServiceAndPainter);

                boolean isAvailable;
                // A positive available figure below the need counts as a real shortage: fallback
                // is cleared so that computeBlockSize searches for a smaller block anew. When the
                // figure is zero or negative, or large enough, the decision goes to the shared
                // allocator, which is bounded by memoryLimit.
                if (availableMemory > 0) {
                    if (availableMemory < memoryPerRow) {
                        isAvailable = false;
                        iterator.clearFallback();
                    } else {
                        isAvailable = AllocatorFactory.sharedAllocator(memoryLimit).createAllocator(memoryPerRow);
                    }
                } else {
                    isAvailable = AllocatorFactory.sharedAllocator(memoryLimit).createAllocator(memoryPerRow);
                }

                // The iterator advances only after a successful process call. A refused block
                // stays current and is retried on the next pass with the size chosen by
                // computeBlockSize.
                if (isAvailable) {
                    partialIOServiceAndPainter.process(rectangle);
                    iterator.advance();
                } else {
                    iterator.computeBlockSize(partialIOServiceAndPainter);
                }

                // Compaction runs after every pass, whether the block was processed or only
                // resized.
                partialIOServiceAndPainter.getMemoryManager().compact();
            } catch (LimitMemoryException limitMemoryException) {
                // A memory-limit exception shrinks the block by the reduction factor the exception
                // carries.
                iterator.shrinkForMemory((int) limitMemoryException.getReduceMemoryFactor());
            } catch (OutOfMemoryError oom) {
                // An OutOfMemoryError first frees memory, then retries with a quarter of the block
                // height, at least one row.
                ConcurrencyGuard.releaseMemory();
                // Example: a 40-row block is retried with 10 rows, and a 3-row block is retried
                // with 1 row, which switches the iterator to column mode.
                iterator.shrinkBlockBy(MathUtils.max(rectangle.getHeight() / 4, 1));
            }
        }

        // Memory is released only when the loop ends normally; an exception thrown out of the
        // loop, such as an interruption or an exhausted iterator, skips this call.
        partialIOServiceAndPainter.getMemoryManager().release(partialIOServiceAndPainter);
    }


    /**
     * Runs the same loop as processWithMemoryControl but without the pre-checks: each block is
     * tried directly, and only a thrown memory exception or error makes the iterator shrink it.
     */
    private static void processSimple(IPaintable paintable, IGenericList<Rectangle> rectangles, ProgressCallback progressCallback) {
        RectangleIterator iterator = new RectangleIterator(rectangles);

        ProgressTracker tracker = ProgressTracker.create(rectangles.size(), progressCallback);

        while (!iterator.isDone()) {
            if (InterruptMonitor.isThreadInterrupted())
                throw new OperationInterruptedException("The operation has been interrupted.");

            // Update the tracker with the generic RelativeProgress event.
            ProgressUtils.raiseEvent(tracker, EventType.RelativeProgress);

            Rectangle rectangle = iterator.currentBlock();
            try {
                paintable.process(rectangle);
                iterator.advance();
            } catch (LimitMemoryException limitMemoryException) {
                // Shrink block if memory limit exceeded.
                iterator.shrinkForMemory((int) limitMemoryException.getReduceMemoryFactor());
            } catch (OutOfMemoryError outOfMemoryError) {
                // Release memory and retry with a smaller block.
                ConcurrencyGuard.releaseMemory();
                iterator.shrinkBlockBy(MathUtils.max(rectangle.getHeight() / 4, 1));
            }
        }
    }

    /**
     * This type represents an algorithm for rectangle iterating
     */
    private static class RectangleIterator {
        private final Rectangle[] rectangles;
        /**
         * Set once computeBlockSize has searched, so that later refusals shrink the block step by
         * step instead of searching again.
         */
        private boolean useFallback;
        /**
         * When set, blocks are one row high and split that row into pieces blockWidth wide, taken
         * left to right.
         */
        private boolean columnMajor;
        /**
         * Set when the block cannot get any smaller; the next shrink attempt then throws
         * OutOfMemoryException.
         */
        private boolean exhausted;
        /**
         * Upper limits on the block size; the actual block is clipped to what remains of the
         * current rectangle.
         */
        private int blockHeight;
        private int blockWidth;
        /**
         * The index of the current rectangle, and below it the block's offset inside that
         * rectangle.
         */
        private int currentIndex;
        private int offsetY;
        private int offsetX;

        /**
         * Creates new instance with rectangle
         *
         * @param rectangles list of rectangles
         */
        public RectangleIterator(IGenericList<Rectangle> rectangles) {
            // The iterator works on its own array, so later additions to or removals from the list
            // do not change what it iterates.
            this.rectangles = new Rectangle[rectangles.size()];
            rectangles.copyToTArray(this.rectangles, 0);
            this.initialize();
        }

        /**
         * Gets the number of rectangles to iterate
         *
         * @return rectangle count
         */
        public final int getCount() {
            return rectangles.length;
        }

        /**
         * Gets value indicates if iteration finished
         *
         * @return true iff current position is after finish
         */
        public final boolean isDone() {
            return currentIndex >= this.getCount();
        }

        /**
         * Gets current block region
         *
         * @return current block
         */
        public final Rectangle currentBlock() {
            // Example: a 100x10 rectangle with blockHeight 4 and offsetY 8 gives a block at row 8
            // that is only 2 rows high, since just 2 rows remain.
            Rectangle rectangle = rectangles[currentIndex];

            // Shift left and top by the offsets and limit the size by the remaining dimensions.
            Rectangle block = new Rectangle(
                    rectangle.getLeft() + offsetX,
                    rectangle.getTop() + offsetY,
                    MathUtils.min(rectangle.getWidth() - offsetX, blockWidth),
                    MathUtils.min(rectangle.getHeight() - offsetY, blockHeight));

            // A block with no pixels throws here instead of reaching a processor.
            if (block.getWidth() > 0 && block.getHeight() > 0) {
                return block;
            } else {
                throw new IllegalArgumentException("Rectangle has wrong width or height: " + block);
            }
        }

        /**
         * Advances the iterator.
         */
        public final void advance() {
            // Calling advance after the end does nothing.
            if (this.isDone())
                return;

            Rectangle rectangle = rectangles[currentIndex];

            // In column mode the block steps right by blockWidth. After the end of the row it
            // moves down one row, which is correct because blockHeight is 1 whenever this mode is
            // set. After the last row it moves to the next rectangle with both offsets reset.
            if (columnMajor) {
                offsetX += blockWidth;
                if (offsetX >= rectangle.getWidth()) {
                    offsetY++;
                    offsetX = 0;
                    if (offsetY >= rectangle.getHeight()) {
                        currentIndex++;
                        offsetY = 0;
                    }
                }
            } else {
                // Row mode steps down by blockHeight. Example: 10 rows with blockHeight 4 give
                // blocks at rows 0, 4 and 8, the last clipped to 2 rows.
                offsetY += blockHeight;
                offsetX = 0;
                if (offsetY >= rectangle.getHeight()) {
                    currentIndex++;
                    offsetY = 0;
                }
            }
        }

        /**
         * Shrinks block to 1 row
         */
        public final void shrinkBlock() {
            this.shrinkBlockBy(1);
        }

        /**
         * Shrinks the block using the specified height.
         *
         * @param delta New block height in rows
         */
        public final void shrinkBlockBy(int delta) {
            // The delta becomes the new block height; it is not subtracted. In row mode a delta of
            // 1 switches to column mode. In column mode the delta is ignored and the width is
            // halved instead. Example: a 1000-pixel row goes 500, 250, ..., 3, 1; reaching 1 marks
            // the iterator exhausted, so one more shrink throws.
            if (exhausted)
                throw new OutOfMemoryException();

            if (!columnMajor) {
                columnMajor = delta == 1;
                blockHeight = delta;
            } else {
                blockWidth = blockWidth / 2;
                if (blockWidth == 0)
                    throw new OutOfMemoryException();
                else if (blockWidth == 1)
                    exhausted = true;
            }
        }

        /**
         * Shrinks the block using the specified reduction factor.
         *
         * @param reduceMemoryFactor Reduction factor
         */
        public final void shrinkForMemory(int reduceMemoryFactor) {
            // Example: a 64-row block with factor 4 becomes 16 rows, and a 3-row block becomes 1
            // row, which switches to column mode.
            shrinkBlockBy(MathUtils.max(1, currentBlock().getHeight() / reduceMemoryFactor));
        }

        /**
         * Computes optimal block size based on available memory
         *
         * @param pixelLoader Pixel data loader
         */
        public final void computeBlockSize(IFrameWriter pixelLoader) {
            // After one search, further refusals step down with shrinkBlock instead of searching
            // again.
            if (useFallback) {
                this.shrinkBlock();
                return;
            }

            Rectangle rectangle = this.currentBlock();
            long memoryForRow = pixelLoader.getRowMemorySize(rectangle);
            long memoryForPixel = pixelLoader.getPixelMemorySize();

            int height = rectangle.getHeight();
            int width = rectangle.getWidth();

            // Halves the height until a block of that many rows passes the memory-manager and
            // allocator checks. Once the height is 1, it switches to one-row column mode and
            // halves the width instead, sizing the request from per-pixel memory. Example: a
            // 64-row block tries 32, 16 and 8 rows and keeps the first size that passes.
            do {
                if (height > 1) {
                    height = height / 2;
                    long blockMemory = memoryForRow * height;
                    long available = pixelLoader.getMemoryManager().getAvailableMemory(pixelLoader);
                    boolean isAvailable;
                    if (available > 0) {
                        if (available < blockMemory) {
                            isAvailable = false;
                        } else {
                            isAvailable = AllocatorFactory.sharedAllocator(memoryLimit).createAllocator(available);
                        }
                    } else {
                        isAvailable = AllocatorFactory.sharedAllocator(memoryLimit).createAllocator(blockMemory);
                    }

                    if (isAvailable) {
                        blockHeight = height;
                        break;
                    }
                } else {
                    // Reaching one row fixes blockHeight at 1 before any width is tried, which
                    // matches what advance expects in column mode.
                    if (!columnMajor) {
                        blockHeight = 1;
                        columnMajor = true;
                    }

                    // A width of 1 cannot be split, so the iterator is marked exhausted and the
                    // next shrink throws.
                    if (width <= 1) {
                        exhausted = true;
                        break;
                    }

                    width = width / 2;
                    long blockMemory = memoryForPixel * width;
                    boolean isAvailable;
                    if (AllocatorFactory.sharedAllocator(memoryLimit).createAllocator(blockMemory)) {
                        long available = pixelLoader.getMemoryManager().getAvailableMemory(pixelLoader);
                        if (available > 0 && available < blockMemory) {
                            isAvailable = false;
                        } else {
                            isAvailable = true;
                        }
                    } else {
                        isAvailable = false;
                    }

                    if (isAvailable) {
                        blockWidth = width;
                        break;
                    }
                }
            } while (height > 1 || width > 1);

            // Fallback is set however the search ended: a size was found, the iterator became
            // exhausted, or the halvings ran out.
            useFallback = true;
        }

        /**
         * Clears fallback mode
         */
        public final void clearFallback() {
            // Called when the memory manager reports a shortage, so the next refusal searches
            // again instead of stepping down.
            useFallback = false;
        }

        /**
         * Initialize iterator
         */
        private void initialize() {
            this.useFallback = false;
            this.columnMajor = false;
            this.exhausted = false;
            this.blockHeight = 0;
            this.blockWidth = 0;

            // Starting from the largest height and width among all rectangles makes the first
            // block of each rectangle the whole rectangle.
            for (Rectangle rectangle : rectangles) {
                if (rectangle.getHeight() > blockHeight) {
                    blockHeight = rectangle.getHeight();
                }

                if (rectangle.getWidth() > blockWidth) {
                    blockWidth = rectangle.getWidth();
                }
            }

            // A single pixel, or no rectangles at all, leaves nothing to shrink, so such an
            // iterator starts exhausted; with no rectangles, isDone is already true.
            this.exhausted = ((long) blockWidth * (long) blockHeight) <= 1L;

            this.currentIndex = 0;
            this.offsetY = 0;
            this.offsetX = 0;
        }
    }


    /**
     * Defines modes to read image data
     */
    private enum InterlaceMode {
        /**
         * Read the whole area as one region
         */
        Default,

        /**
         * Read rows in interlaced order
         */
        Interlaced8
    }
}
