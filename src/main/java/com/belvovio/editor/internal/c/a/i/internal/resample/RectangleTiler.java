package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.i.internal.core.Console;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.processing.BlockProcessor;
import com.belvovio.editor.internal.c.a.i.internal.processing.PartialProcessor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Implements tiling algorithms to process large images.
 */
public class RectangleTiler {
    public static final class InterlaceMode extends Enum {
        /**
         * Plane is not partitioned (processed at once).
         */
        public static final int DEFAULT = 0;

        /**
         * Plane is partitioned by 8 distributed regions.
         */
        public static final int INTERLACED8 = 1;

        private InterlaceMode() {
            // no instancies needed
        }

        static {
            Enum.register(new Enum.SimpleEnum(InterlaceMode.class, Integer.class) {
                {
                    addConstant("Default", 0L);
                    addConstant("Interlaced8", 1L);
                }
            });
        }
    }

    /**
     * Uses interlaced mode. fullWidth and fullHeight set the width of every generated row and the
     * height covered by the coarser passes. Both must contain the rectangle.
     */
    public static void processRectangle(IntRectangle rect, int fullWidth, int fullHeight, PartialProcessor processor) {
        // Rectangle takes in REAL area overall: bottom = top + height
        if (rect.getBottom() > fullHeight) {
            throw new ArgumentOutOfRangeException("fullHeight", "The rectangle bottom is more than full height.");
        }
        if (rect.getRight() > fullWidth) {
            throw new ArgumentOutOfRangeException("fullWidth", "The rectangle right is more than full width.");
        }
        partitionAndProcess(rect.copy(), processor, 1, fullWidth, fullHeight);
    }

    /**
     * Uses default mode. The rectangle is queued whole and split only when memory runs short, so
     * the zero sizes are never read.
     */
    public static void processFullArea(IntRectangle rect, PartialProcessor processor) {
        partitionAndProcess(rect.copy(), processor, 0, 0, 0);
    }

    /**
     * The area must have a positive width and height and a non-negative left and top. The caller's
     * rectangle is copied and never changed.
     */
    private static void partitionAndProcess(IntRectangle areaToProcess, PartialProcessor partialProcessor, int interlaceMode, int fullWidth, int fullHeight) {
        int count;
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

        IGenericList<IntRectangle> lst = new List<IntRectangle>();
        if (interlaceMode == InterlaceMode.INTERLACED8) {
            int interlaceLevels = 0;
            int bottom = areaToProcess.getBottom();
            // Finds the finest pass any row of a short area belongs to. Rows 0 mod 8 are level 1,
            // 4 mod 8 are level 2, 2 mod 4 are level 3, and odd rows are level 4. For example,
            // rows 4..5 give level 4, and row 2 alone gives level 3.
            if (areaToProcess.getHeight() < 8) {
                for (int row = areaToProcess.getTop(); row < bottom; row++) {
                    if (row % 2 == 1) {
                        interlaceLevels = 4;
                        break;
                    }
                    if (row % 4 == 2) {
                        interlaceLevels = 3;
                    } else if (row % 8 == 4) {
                        interlaceLevels = MathUtils.max(interlaceLevels, 2);
                    } else if (row % 8 == 0) {
                        interlaceLevels = MathUtils.max(interlaceLevels, 1);
                    }
                }
            } else {
                // Eight consecutive rows always include an odd row, so every pass is needed.
                interlaceLevels = 4;
            }

            // Only the finest pass stops at the area bottom. After it, bottom becomes fullHeight,
            // so every coarser pass covers the whole plane. Each row spans x = 0 to fullWidth
            // whatever the area's left and width are.
            if (interlaceLevels == 4) {
                int row = 1;
                while (row < bottom) {
                    lst.addItem(new IntRectangle(0, row, fullWidth, 1));
                    row += 2;
                }
                bottom = fullHeight;
            }
            if (interlaceLevels >= 3) {
                count = 0;
                // Each pass is inserted at the front in ascending order, ahead of the finer
                // passes. For example, with area rows 0..3 and fullHeight 16 the order is
                // 0,8,4,12,2,6,10,14,1,3.
                for (int row = 2; row < bottom; row += 4) {
                    lst.insertItem(count++, new IntRectangle(0, row, fullWidth, 1));
                }
                bottom = fullHeight;
            }
            if (interlaceLevels >= 2) {
                count = 0;
                for (int row = 4; row < bottom; row += 8) {
                    lst.insertItem(count++, new IntRectangle(0, row, fullWidth, 1));
                }
                bottom = fullHeight;
            }
            if (interlaceLevels >= 1) {
                count = 0;
                for (int row = 0; row < bottom; row += 8) {
                    lst.insertItem(count++, new IntRectangle(0, row, fullWidth, 1));
                }
            }
        } else {
            // simple full sequential pass
            lst.addItem(areaToProcess.copy());
        }

        // now the list is not empty in any case
        // look for current processor
        BlockProcessor blockProcessor = TypeHelper.asType(partialProcessor, BlockProcessor.class);
        // A block processor is split in advance from its memory estimates. Any other processor is
        // split only after an OutOfMemoryError.
        if (!ReferenceHelper.referenceEquals(blockProcessor, null)) {
            // search areas for block processor
            processInBlocks(blockProcessor, lst);
        } else {
            // search areas in simple mode
            processListWithSplit(partialProcessor, lst);
        }
    }

    private static void splitAndProcess(IntRectangle area,
                                        PartialProcessor partialProcessor, List<IntRectangle> lst) {

        boolean alreadyTried = false;
        while (lst.size() > 0) {
            try {
                // take the next area from the list and process it
                lst.get_Item(0).CloneTo(area);
                lst.removeAt(0);
                partialProcessor.process(area.copy());
            } catch (OutOfMemoryError e) {
                // try to divide the rectangle horizontally or vertically depending on size
                int newWidth = area.getWidth(), newHeight = area.getHeight();
                if (newHeight > 1) {
                    newHeight /= 2;
                } else if (newWidth == 1) {
                    // probably we cannot process the area
                    throw e;
                } else {
                    newWidth /= 2;
                }

                // create first part with lesser size
                IntRectangle newArea = new IntRectangle(area.getLeft(), area.getTop(), newWidth, newHeight);
                IntRectangle newArea2 = new IntRectangle();
                // create second part wigh the rest of area
                if (area.getHeight() != newHeight) {
                    newArea2 = new IntRectangle(area.getLeft(), area.getTop() + newHeight, newWidth, area.getHeight() - newHeight);
                } else {
                    newArea2 = new IntRectangle(area.getLeft() + newWidth, area.getTop(), area.getWidth() - newWidth, newHeight);
                }

                // always place the first part at the top of the list
                lst.insertItem(0, newArea.copy());
                lst.insertItem(1, newArea2.copy());

                // log this only once
                if (!alreadyTried) {
                    String report = StringHelper.format("Splitting area width={0}, height={1} into two new areas: [width={2}, height={3}] and [width={4}, height={5}]. Split can continue without other messages", new Object[]{
                            area.getWidth(), area.getHeight(),
                            newWidth, newHeight,
                            newArea2.getWidth(), newArea2.getHeight()
                    });
                    Console.getOut().writeLine(report);
                    alreadyTried = true;
                }
            }
        }
    }

    /**
     * Runs the estimate only for the first oversized area. It halves the height until rowMemory *
     * height can be allocated, for example 100 -> 50 -> 25 -> 12. Then it cuts every queued area
     * into bands of that height. At height 1 it cuts everything into single rows once, then halves
     * the width against colMemory instead.
     */
    private static void processBlock(BlockProcessor blockProcessor, IntRectangle area, IGenericList<IntRectangle>[] listRef, boolean[] reachAreaLimitRef, boolean[] couldNotSplitHorizontallyRef, boolean[] couldNotSplitVerticallyRef) {
        if (!reachAreaLimitRef[0]) {
            long rowMemory = blockProcessor.getRowMemory(area.copy());
            long colMemory = blockProcessor.getColumnMemory();
            int areaHeight = area.getHeight();
            int areaWidth = area.getWidth();

            // The failing area goes back to the front, so the split covers it along with all areas
            // still queued.
            listRef[0].insertItem(0, area.copy());
            while (true) {
                if (areaHeight > 1) {
                    // could reduce the given area more
                    areaHeight /= 2;
                    if (MemoryAllocator.canAllocate(rowMemory * areaHeight)) {
                        // if there is enough memory to create the view, now split areas
                        listRef[0] = splitAllVertical(listRef[0], areaHeight);
                        break;
                    }
                } else {
                    // cannot reduce rows more, try to reduce areaWidth
                    if (!couldNotSplitVerticallyRef[0]) {
                        // try to split vertically too, but only once
                        listRef[0] = splitAllVertical(listRef[0], 1);
                        couldNotSplitVerticallyRef[0] = true;
                    }
                    if (areaWidth > 1) {
                        areaWidth /= 2;
                    } else {
                        // all options to split area exhausted
                        couldNotSplitHorizontallyRef[0] = true;
                        break;
                    }

                    if (areaWidth >= 1) {
                        if (MemoryAllocator.canAllocate(colMemory * areaWidth)) {
                            // there is enough memory to split areas once more
                            listRef[0] = splitAllHorizontal(listRef[0], areaWidth);
                            break;
                        }
                    } else {
                        // we cannot split areas further
                        couldNotSplitHorizontallyRef[0] = true;
                        break;
                    }
                }

                // Stop once neither dimension can be halved any further.
                if (!(areaHeight > 1 || areaWidth > 1)) {
                    break;
                }
            }
            // Set even when no fitting size was found. Later oversized areas go to fallbackSplit
            // instead.
            reachAreaLimitRef[0] = true;
            return;
        }

        fallbackSplit(area.copy(), listRef, couldNotSplitHorizontallyRef, couldNotSplitVerticallyRef);
    }

    /**
     * The three flags persist across areas, so each split stage runs at most once per call.
     */
    private static void processInBlocks(BlockProcessor blockProcessor, IGenericList<IntRectangle> lst) {
        boolean reachAreaLimit = false;
        boolean couldNotSplitHorizontally = false;
        boolean couldNotSplitVertically = false;

        while (lst.size() > 0) {
            IntRectangle area = lst.get_Item(0).copy();
            lst.removeAt(0);
            try {
                if (MemoryAllocator.canAllocate(blockProcessor.getRequiredMemory(area.copy()))) {
                    // there is enough memory for the whole area, so it is processed at once
                    blockProcessor.process(area.copy());
                } else {
                    // try to make dimensions of area less to fit the available memory
                    IGenericList<IntRectangle>[] listRef = new IGenericList[]{lst};
                    boolean[] reachAreaLimitRef = new boolean[]{reachAreaLimit};
                    boolean[] couldNotSplitHorizontallyRef = new boolean[]{couldNotSplitHorizontally};
                    boolean[] couldNotSplitVerticallyRef = new boolean[]{couldNotSplitVertically};
                    processBlock(blockProcessor, area.copy(),
                            listRef, reachAreaLimitRef,
                            couldNotSplitHorizontallyRef,
                            couldNotSplitVerticallyRef);
                    lst = listRef[0];
                    reachAreaLimit = reachAreaLimitRef[0];
                    couldNotSplitHorizontally = couldNotSplitHorizontallyRef[0];
                    couldNotSplitVertically = couldNotSplitVerticallyRef[0];
                }
            } catch (OutOfMemoryError e) {
                IGenericList<IntRectangle>[] listRef = new IGenericList[]{lst};
                boolean[] couldNotSplitHorizontallyRef = new boolean[]{couldNotSplitHorizontally};
                boolean[] couldNotSplitVerticallyRef = new boolean[]{couldNotSplitVertically};

                // try to make dimensions of area less to fit the available memory
                fallbackSplit(area.copy(), listRef, couldNotSplitHorizontallyRef, couldNotSplitVerticallyRef);

                lst = listRef[0];
                couldNotSplitHorizontally = couldNotSplitHorizontallyRef[0];
                couldNotSplitVertically = couldNotSplitVerticallyRef[0];
            }
        }
    }

    /**
     * The first failure cuts every queued area into single rows. Later failures cut all queued
     * areas wider than 1 into columns of half the failing area's width. For example, width 5 gives
     * columns of 2, 2 and 1. A failure after a width-1 area could not be halved throws
     * OutOfMemoryException.
     */
    private static void fallbackSplit(IntRectangle area, IGenericList<IntRectangle>[] listRef, boolean[] couldNotSplitHorizontallyRef, boolean[] couldNotSplitVerticallyRef) {
        if (couldNotSplitHorizontallyRef[0]) {
            throw new OutOfMemoryException();
        }
        if (!couldNotSplitVerticallyRef[0]) {
            // first split area vertically, but do it once
            couldNotSplitVerticallyRef[0] = true;
            listRef[0].insertItem(0, area.copy());

            listRef[0] = splitAllVertical(listRef[0], 1);
            return;
        }

        listRef[0].insertItem(0, area.copy());
        // A width-1 area cannot be halved. It is queued once more, and the next failure throws.
        if (area.getWidth() / 2 >= 1) {
            listRef[0] = splitAllHorizontal(listRef[0], area.getWidth() / 2);
        } else {
            couldNotSplitHorizontallyRef[0] = true;
        }
    }

    private static void processListWithSplit(PartialProcessor partialProcessor, IGenericList<IntRectangle> lst) {
        IGenericList<IntRectangle> lst2;
        boolean reachAreaLimit = false;
        boolean couldNotSplitVertically = false;

        while (lst.size() > 0) {
            IntRectangle area = lst.get_Item(0).copy();
            lst.removeAt(0);
            try {
                partialProcessor.process(area.copy());
            } catch (OutOfMemoryError e) {
                // try to split the given area into two areas
                IGenericList<IntRectangle>[] listRef = new IGenericList[]{lst};
                // In this method reachAreaLimit carries the couldNotSplitHorizontally flag between
                // failures.
                boolean[] couldNotSplitHorizontallyRef = new boolean[]{reachAreaLimit};
                boolean[] couldNotSplitVerticallyRef = new boolean[]{couldNotSplitVertically};
                fallbackSplit(area.copy(), listRef, couldNotSplitHorizontallyRef, couldNotSplitVerticallyRef);
                lst2 = listRef[0];
                reachAreaLimit = couldNotSplitHorizontallyRef[0];
                couldNotSplitVertically = couldNotSplitVerticallyRef[0];
                lst = lst2;
            }
        }
    }

    /**
     * Areas of width 1 are kept as they are, and pieces of zero size are dropped.
     */
    private static IGenericList<IntRectangle> splitAllHorizontal(IGenericList<IntRectangle> lst, int areaWidth) {
        IGenericList<IntRectangle> newList = new List<IntRectangle>(lst.size() * 2);
        for (IntRectangle area : lst) {
            if (area.getWidth() > 1) {
                for (IntRectangle it : splitHorizontal(area.copy(), areaWidth)) {
                    if (it.getWidth() > 0 && it.getHeight() > 0) {
                        newList.addItem(it.copy());
                    }
                }
            } else {
                newList.addItem(area.copy());
            }
        }
        return newList;
    }

    /**
     * areaWidth must be at least 1, or the capacity division throws. For example, left 0, width 10
     * and areaWidth 4 give widths 4, 4 and 2, with the last piece ending at the original right.
     */
    private static IGenericList<IntRectangle> splitHorizontal(IntRectangle area, int areaWidth) {
        IGenericList<IntRectangle> lst = new List<IntRectangle>(area.getWidth() / areaWidth);
        int areaRight = area.getRight();
        int areaLeft = area.getLeft();
        while (areaLeft < areaRight) {
            int currWidth = areaWidth;
            if (areaLeft + areaWidth >= areaRight) {
                currWidth = areaRight - areaLeft;
            }
            lst.addItem(new IntRectangle(areaLeft, area.getTop(), currWidth, area.getHeight()));
            areaLeft += areaWidth;
        }
        return lst;
    }

    private static IGenericList<IntRectangle> splitAllVertical(IGenericList<IntRectangle> lst, int areaHeight) {
        IGenericList<IntRectangle> newList = new List<IntRectangle>();
        for (IntRectangle area : lst) {
            if (area.getHeight() > 1) {
                for (IntRectangle it : splitVertical(area.copy(), areaHeight)) {
                    if (it.getWidth() > 0 && it.getHeight() > 0) {
                        newList.addItem(it.copy());
                    }
                }
            } else {
                newList.addItem(area.copy());
            }
        }
        return newList;
    }

    /**
     * areaHeight must be at least 1. A height not below the area's keeps the area whole. For
     * example, height 10 with areaHeight 4 gives bands 4, 4 and 2, with the remainder last.
     */
    private static IGenericList<IntRectangle> splitVertical(IntRectangle area, int areaHeight) {
        int lastRectBottom;
        IGenericList<IntRectangle> lst = new List<IntRectangle>(area.getHeight() / areaHeight);
        if (areaHeight >= area.getHeight()) {
            lst.addItem(area.copy());
        } else {
            int modulus = area.getHeight() % areaHeight;
            lastRectBottom = area.getBottom();
            if (modulus > 0) {
                lastRectBottom = area.getTop() + ((area.getHeight() / areaHeight) * areaHeight);
            }
            int rectLeft = area.getLeft();
            int rectWidth = area.getWidth();
            int rectTop = area.getTop();
            while (rectTop < lastRectBottom) {
                lst.addItem(new IntRectangle(rectLeft, rectTop, rectWidth, areaHeight));
                rectTop += areaHeight;
            }
            if (modulus > 0) {
                lst.addItem(new IntRectangle(rectLeft, lastRectBottom, rectWidth, modulus));
            }
        }
        return lst;
    }
}
