/*
 * Drives a FrameWriter over a rectangular area, either as one tile or as full-width single rows in
 * four-pass interlaced order, and keeps writing when memory runs short by splitting pending tiles
 * into smaller ones. processTiles validates the area, builds the tile list and picks a path: a
 * TileWriter gets its size estimated before each write and is split ahead of time, while any other
 * writer is simply retried after an OutOfMemoryError. Both paths escalate through
 * splitOnOutOfMemory, first to one-row strips, then to narrower columns, and finally to
 * OutOfMemoryException. Single-element arrays carry the tile list and flags into helpers that may
 * replace them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.FrameWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.TileWriter;
import com.belvovio.editor.internal.c.a.i.internal.core.Console;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class RegionProcessor
{
    /**
     * Rejects regions reaching past the full image, then always uses interlaced mode, in which
     * totalWidth and totalHeight bound the generated rows.
     */
    public static void processRegion(Rectangle2 region, int totalWidth, int totalHeight, FrameWriter partialProcessor)
    {
        if (region.getBottom() > totalHeight)
        {
            throw new ArgumentOutOfRangeException("fullHeight", "The rectangle bottom is more than full height.");
        }

        if (region.getRight() > totalWidth)
        {
            throw new ArgumentOutOfRangeException("fullWidth", "The rectangle right is more than full width.");
        }

        processTiles(region.copy(), partialProcessor, InterlacingMode.INTERLACED_8, totalWidth, totalHeight);
    }

    /**
     * Writes the region as a single tile; the zero totals are passed because only interlaced mode
     * reads them.
     */
    public static void processWholeArea(Rectangle2 region, FrameWriter partialProcessor)
    {
        processTiles(region.copy(), partialProcessor, InterlacingMode.DEFAULT, 0, 0);
    }

    /**
     * Width and height must be at least 1 and left and top must not be negative; a null writer is
     * rejected before any of these checks.
     */
    private static void processTiles(Rectangle2 region, FrameWriter partialProcessor, int tileMode, int totalWidth, int totalHeight)
    {
        if (partialProcessor == null)
        {
            throw new ArgumentNullException("partialProcessor");
        }

        if (region.getWidth() <= 0)
        {
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area widht must be positive and more than 0.");
        }

        if (region.getHeight() <= 0)
        {
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area height must be positive and more than 0.");
        }

        if (region.getLeft() < 0)
        {
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area left must be positive.");
        }

        if (region.getTop() < 0)
        {
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area top must be positive.");
        }

        ObjectList<Rectangle2> tilesList = new ObjectList<Rectangle2>();
        if (tileMode == InterlacingMode.INTERLACED_8)
        {
            // yPeriodSize ends up as the deepest interlace pass, 1 to 4, that any row of the
            // region belongs to: pass 1 holds rows 0 mod 8, pass 2 rows 4 mod 8, pass 3 rows 2 mod
            // 4 and pass 4 odd rows. Every row falls into one of these, so a non-empty region
            // always yields at least 1.
            int yPeriodSize = 0;
            int bottom = region.getBottom();
            // Eight or more consecutive rows always contain an odd row, so taller regions skip the
            // scan and go straight to pass 4.
            if (region.getHeight() < 8)
            {
                for (int y = region.getTop(); y < bottom; y++)
                {
                    // An odd row needs the last pass, so nothing can raise the result further and
                    // the scan stops.
                    if (y % 2 == 1)
                    {
                        yPeriodSize = 4;
                        break;
                    }
                    else if (y % 4 == 2)
                    {
                        yPeriodSize = 3;
                    }
                    else
                    {
                        int pos = y % 8;
                        if (pos == 4)
                        {
                            yPeriodSize = ExtendedMath.max(yPeriodSize, 2);
                        }
                        else if (pos == 0)
                        {
                            yPeriodSize = ExtendedMath.max(yPeriodSize, 1);
                        }
                    }
                }
            }
            else
            {
                yPeriodSize = 4;
            }

            // The deepest needed pass lists rows only up to the region bottom; each shallower pass
            // then resets bottom to the full height and lists all of its rows from row 0 across
            // the full width. For a one-row region at row 2, pass 3 yields row 2 only, then pass 2
            // yields rows 4, 12, … and pass 1 rows 0, 8, … up to totalHeight.
            if (yPeriodSize == 4)
            {
                for (int y = 1; y < bottom; y += 2)
                {
                    tilesList.addItem(new Rectangle2(0, y, totalWidth, 1));
                }

                bottom = totalHeight;
            }

            if (yPeriodSize >= 3)
            {
                int offset = 0;
                for (int y = 2; y < bottom; y += 4)
                {
                    // Inserting at the front with a running offset puts this pass ahead of rows
                    // already listed while keeping its own rows ascending, so the final order is
                    // pass 1, 2, 3, then 4.
                    tilesList.insertItem(offset++, new Rectangle2(0, y, totalWidth, 1));
                }

                bottom = totalHeight;
            }

            if (yPeriodSize >= 2)
            {
                int offset = 0;
                for (int y = 4; y < bottom; y += 8)
                {
                    tilesList.insertItem(offset++, new Rectangle2(0, y, totalWidth, 1));
                }

                bottom = totalHeight;
            }

            if (yPeriodSize >= 1)
            {
                int offset = 0;
                for (int y = 0; y < bottom; y += 8)
                {
                    tilesList.insertItem(offset++, new Rectangle2(0, y, totalWidth, 1));
                }
            }
        }
        else
        {
            tilesList.addItem(region.copy());
        }

        // Writers that can also estimate memory go through processAreaList; all others fall back
        // to plain write-and-retry.
        TileWriter tilePartialProcessor = TypeHelper.cast(partialProcessor, TileWriter.class);
        if (!(TypeResolver.referenceEquals(tilePartialProcessor, null)))
        {
            processAreaList(tilePartialProcessor, tilesList);
        }
        else
        {
            processAreasWithRetry(partialProcessor, tilesList);
        }
    }

    private static void processAreaQueue(Rectangle2 mainArea, FrameWriter partialProcessor, ObjectList<Rectangle2> areaQueue)
    {
        boolean areaSplitted = false;
        while (areaQueue.size() > 0)
        {
            try
            {
                areaQueue.get_Item(0).intersect(mainArea);
                areaQueue.removeAt(0);
                partialProcessor.writeArea(mainArea.copy());
            }
            catch (OutOfMemoryError ex)
            {
                int width = mainArea.getWidth();
                int height = mainArea.getHeight();
                if (height > 1)
                {
                    height /= 2;
                }
                else if (width == 1)
                {
                    throw ex; // re-throw, area cannot be split
                }
                else
                {
                    width /= 2;
                }

                Rectangle2 first = new Rectangle2(mainArea.getLeft(), mainArea.getTop(), width, height);
                Rectangle2 second = new Rectangle2();
                if (mainArea.getHeight() != height)
                {
                    int top = mainArea.getTop() + height;
                    second = new Rectangle2(mainArea.getLeft(), top, width, mainArea.getHeight() - height);
                }
                else
                {
                    int left = mainArea.getLeft() + width;
                    second = new Rectangle2(left, mainArea.getTop(), mainArea.getWidth() - width, height);
                }

                areaQueue.insertItem(0, first.copy());
                areaQueue.insertItem(1, second.copy());
                if (!areaSplitted)
                {
                    String splitMsg = StringUtils.format("Splitting area " +
                            "width={0}, height={1} into two new areas: [width={2}, height={3}] " +
                            "and [width={4}, height={5}]. Split can continue without other messages",
                            new Object[] { mainArea.getWidth(), mainArea.getHeight(), width, height, second.getWidth(),
                            second.getHeight() });
                    Console.getOut().writeLine(splitMsg);
                    areaSplitted = true;
                }
            }
        }
    }

    private static void processAreaList(TileWriter tilePartialProcessor, ItemList<Rectangle2> tilesList)
    {
        boolean heightDecisionProcessed = false;
        boolean widthDecisionProcessed = false;
        boolean firstOOMHandled = false;

        // Single-element arrays let the helpers replace the tile list and update the flags; the
        // locals are copied into them before each call and read back afterwards.
        ItemList<Rectangle2>[] tilesListBox = new ItemList[] { null };
        boolean[] heightDecisionProcessedBox = new boolean[] { false };
        boolean[] widthDecisionProcessedBox = new boolean[] { false };
        boolean[] firstOOMHandledBox = new boolean[] { false };

        while (tilesList.size() > 0)
        {
            // The head tile is copied and removed before writing, so a tile that fails must be
            // reinserted by the split helpers to be tried again.
            Rectangle2 area = tilesList.get_Item(0).copy();
            tilesList.removeAt(0);
            try
            {
                long estimatedSize = tilePartialProcessor.estimateBytes(area.copy());
                // Writes directly when the estimated byte count fits; otherwise the tile is split
                // up front instead of waiting for an allocation failure.
                if (MemoryHelper.canAllocate(estimatedSize))
                {
                    tilePartialProcessor.writeArea(area.copy());
                }
                else
                {
                    tilesListBox[0] = tilesList;
                    heightDecisionProcessedBox[0] = heightDecisionProcessed;
                    widthDecisionProcessedBox[0] = widthDecisionProcessed;
                    firstOOMHandledBox[0] = firstOOMHandled;
                    processAreaWithFlags(tilePartialProcessor, area.copy(), tilesListBox, heightDecisionProcessedBox, widthDecisionProcessedBox, firstOOMHandledBox);
                    tilesList = tilesListBox[0];
                    heightDecisionProcessed = heightDecisionProcessedBox[0];
                    widthDecisionProcessed = widthDecisionProcessedBox[0];
                    firstOOMHandled = firstOOMHandledBox[0];
                }
            }
            catch (OutOfMemoryError e)
            {
                // An allocation failure during estimating or writing escalates through
                // splitOnOutOfMemory, with firstOOMHandled serving as its one-row-split flag.
                tilesListBox[0] = tilesList;
                widthDecisionProcessedBox[0] = widthDecisionProcessed;
                firstOOMHandledBox[0] = firstOOMHandled;
                splitOnOutOfMemory(area.copy(), tilesListBox, widthDecisionProcessedBox, firstOOMHandledBox);
                tilesList = tilesListBox[0];
                widthDecisionProcessed = widthDecisionProcessedBox[0];
                firstOOMHandled = firstOOMHandledBox[0];
            }
        }
    }

    /**
     * On the first call only, puts the tile back at the head, searches for a tile size that fits
     * and applies it to every queued tile; later calls go straight to splitOnOutOfMemory.
     */
    private static void processAreaWithFlags(TileWriter tilePartialProcessor, Rectangle2 area, ItemList<Rectangle2>[] tilesListBox, boolean[] heightDecisionProcessedBox, boolean[] widthDecisionProcessedBox, boolean[] firstOOMHandledBox)
    {
        if (!heightDecisionProcessedBox[0])
        {
            // Height halves while above 1 until estimateRowBytes times the height fits, e.g. 100
            // rows at 1 MB each with room for 30 MB: 50 fails, 25 fits, so each queued tile is cut
            // into 25-row strips and a 100-row tile becomes four.
            long rowMemoryConsumption = tilePartialProcessor.estimateRowBytes(area.copy());
            long minFrameTileSize = tilePartialProcessor.maxBlockSize();
            int tileHeight = area.getHeight();
            int tileWidth = area.getWidth();
            tilesListBox[0].insertItem(0, area.copy());
            do
            {
                if (tileHeight > 1)
                {
                    tileHeight /= 2;
                    if (MemoryHelper.canAllocate(rowMemoryConsumption * tileHeight))
                    {
                        tilesListBox[0] = splitAreasByHeight(tilesListBox[0], tileHeight);
                        break;
                    }
                }
                else
                {
                    // Once height is down to 1, all queued tiles are cut into single rows, at most
                    // once per run, and width then halves until maxBlockSize times the width fits.
                    if (!firstOOMHandledBox[0])
                    {
                        tilesListBox[0] = splitAreasByHeight(tilesListBox[0], 1);
                        firstOOMHandledBox[0] = true;
                    }

                    // check if we can split by width. Splitting by width is performed only if there is no more available
                    // height to split
                    if (tileWidth > 1)
                    {
                        tileWidth /= 2;
                        if (tileWidth >= 1)
                        {
                            if (MemoryHelper.canAllocate(minFrameTileSize * tileWidth))
                            {
                                tilesListBox[0] = splitAreasByWidth(tilesListBox[0], tileWidth);
                                break;
                            }
                        }
                        else
                        {
                            widthDecisionProcessedBox[0] = true;
                            break;
                        }
                    }
                    else
                    {
                        widthDecisionProcessedBox[0] = true;
                        break;
                    }
                }
            } while (tileHeight > 1 || tileWidth > 1);
            // Set even when no size fitted, so the next oversized tile goes to splitOnOutOfMemory
            // rather than repeating this search.
            heightDecisionProcessedBox[0] = true;
        }
        else
        {
            splitOnOutOfMemory(area.copy(), tilesListBox, widthDecisionProcessedBox, firstOOMHandledBox);
        }
    }

    /**
     * Each failure moves one step further: the first cuts the failed tile and every queued tile
     * into one-row strips, later ones cut queued tiles into narrower columns, and a failed
     * one-pixel-wide tile sets the width flag so the next failure throws.
     */
    private static void splitOnOutOfMemory(Rectangle2 area, ItemList<Rectangle2>[] tilesListBox, boolean[] widthDecisionProcessedBox, boolean[] heightDecisionProcessedBox)
    {
        if (widthDecisionProcessedBox[0])
        {
            // Reached only after a one-pixel-wide tile has already failed, when no split is left
            // to try.
            throw new OutOfMemoryException();
        }

        if (!heightDecisionProcessedBox[0])
        {
            heightDecisionProcessedBox[0] = true;
            tilesListBox[0].insertItem(0, area.copy());
            tilesListBox[0] = splitAreasByHeight(tilesListBox[0], 1);
        }
        else
        {
            tilesListBox[0].insertItem(0, area.copy());
            if (area.getWidth() / 2 >= 1)
            {
                // Every queued tile wider than one pixel is cut into columns half as wide as the
                // failed tile; a 5-wide failure gives a column width of 2, so a 5-wide tile
                // becomes columns of 2, 2 and 1.
                tilesListBox[0] = splitAreasByWidth(tilesListBox[0], area.getWidth() / 2);
            }
            else
            {
                widthDecisionProcessedBox[0] = true;
            }
        }
    }

    /**
     * Writes tiles head first without any estimate; after each OutOfMemoryError the failed tile is
     * requeued and split further until it succeeds or splitOnOutOfMemory throws.
     */
    private static void processAreasWithRetry(FrameWriter partialProcessor, ItemList<Rectangle2> areaQueue)
    {
        boolean heightDecisionProcessed = false;
        boolean widthDecisionProcessed = false;
        ItemList<Rectangle2>[] areaQueueBox = new ItemList[] { null };
        boolean[] heightDecisionProcessedBox = new boolean[] { false };
        boolean[] widthDecisionProcessedBox = new boolean[] { false };

        while (areaQueue.size() > 0)
        {
            Rectangle2 currentProcessingRect = areaQueue.get_Item(0).copy();
            areaQueue.removeAt(0);

            try
            {
                partialProcessor.writeArea(currentProcessingRect.copy());
            }
            catch (OutOfMemoryError ex)
            {
                areaQueueBox[0] = areaQueue;
                widthDecisionProcessedBox[0] = widthDecisionProcessed;
                heightDecisionProcessedBox[0] = heightDecisionProcessed;
                splitOnOutOfMemory(currentProcessingRect.copy(), areaQueueBox, widthDecisionProcessedBox, heightDecisionProcessedBox);
                areaQueue = areaQueueBox[0];
                heightDecisionProcessed = heightDecisionProcessedBox[0];
                widthDecisionProcessed = widthDecisionProcessedBox[0];
            }
        }
    }

    private static ItemList<Rectangle2> splitAreasByWidth(ItemList<Rectangle2> areas, int processingTileWidth)
    {
        // One-pixel-wide tiles are kept as they are; wider ones are cut into columns and any empty
        // piece is dropped.
        ItemList<Rectangle2> splittedAreas = new ObjectList<Rectangle2>(areas.size() * 2);
        for (Rectangle2 area : areas)
        {
            if (area.getWidth() > 1)
            {
                ItemList<Rectangle2> splittedByWidth = splitAreaByWidth(area.copy(), processingTileWidth);
                for (Rectangle2 subArea : splittedByWidth)
                {
                    if (subArea.getWidth() > 0 && subArea.getHeight() > 0)
                    {
                        splittedAreas.addItem(subArea.copy());
                    }
                }
            }
            else
            {
                splittedAreas.addItem(area.copy());
            }
        }

        return splittedAreas;
    }

    private static ItemList<Rectangle2> splitAreaByWidth(Rectangle2 area, int processingTileWidth)
    {
        // Callers always pass a width of at least 1, which keeps this capacity division defined.
        ItemList<Rectangle2> splittredByWidth = new ObjectList<Rectangle2>(area.getWidth() / processingTileWidth);
        int right = area.getRight();
        for (int x = area.getLeft(); x < right; x += processingTileWidth)
        {
            // The last column takes whatever width is left, e.g. left 0, width 5 and tile width 2
            // give columns at x=0, 2 and 4 with widths 2, 2 and 1.
            int width = x + processingTileWidth < right ? processingTileWidth : right - x;
            splittredByWidth.addItem(new Rectangle2(x, area.getTop(), width, area.getHeight()));
        }

        return splittredByWidth;
    }

    /**
     * One-row tiles pass through unchanged; taller ones are cut into strips of splitHeight and any
     * empty piece is dropped.
     */
    private static ItemList<Rectangle2> splitAreasByHeight(ItemList<Rectangle2> areas, int splitHeight)
    {
        ItemList<Rectangle2> splitted = new ObjectList<Rectangle2>();
        for (Rectangle2 area : areas)
        {
            if (area.getHeight() > 1)
            {
                ItemList<Rectangle2> splittedWithHeight = splitAreaByHeight(area.copy(), splitHeight);
                for (Rectangle2 subArea : splittedWithHeight)
                {
                    if (subArea.getWidth() > 0 && subArea.getHeight() > 0)
                    {
                        splitted.addItem(subArea.copy());
                    }
                }
            }
            else
            {
                splitted.addItem(area.copy());
            }
        }

        return splitted;
    }

    private static ItemList<Rectangle2> splitAreaByHeight(Rectangle2 area, int splitHeight)
    {
        ItemList<Rectangle2> toProcessList = new ObjectList<Rectangle2>(area.getHeight() / splitHeight);
        // A split height at least as tall as the tile leaves the tile whole.
        if (splitHeight >= area.getHeight())
        {
            toProcessList.addItem(area.copy());
        }
        else
        {
            // Full strips stop at the last multiple of splitHeight and the rest becomes one
            // shorter strip, e.g. top 10, height 7, split 3 gives strips at y=10 and y=13 of
            // height 3, then y=16 of height 1.
            int remainedHeight = area.getHeight() % splitHeight;
            int bottom = area.getBottom();
            if (remainedHeight > 0)
            {
                bottom = area.getTop() + (area.getHeight() / splitHeight) * splitHeight;
            }

            int left = area.getLeft();
            int width = area.getWidth();
            for (int y = area.getTop(); y < bottom; y += splitHeight)
            {
                toProcessList.addItem(new Rectangle2(left, y, width, splitHeight));
            }

            if (remainedHeight > 0)
            {
                toProcessList.addItem(new Rectangle2(left, bottom, width, remainedHeight));
            }
        }

        return toProcessList;
    }

    /**
     * Tile modes read by processTiles: DEFAULT writes the region as one tile, INTERLACED_8 writes
     * full-width single rows in four-pass order; the registered values match the int constants.
     */
    public static final class InterlacingMode extends EnumBase
    {
        static
        {
            EnumBase.register(new EnumBase.EnumDescriptor(InterlacingMode.class, Integer.class)
                    {
                        {
                            addConstant("Default", 0L);

                            addConstant("Interlaced8", 1L);
                        }
                    });
        }

        public final static int DEFAULT = 0;

        public final static int INTERLACED_8 = 1;

        private InterlacingMode()
        {
        }

    }
}
