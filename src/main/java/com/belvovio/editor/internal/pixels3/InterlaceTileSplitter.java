/*
 * Drives a partial processor over a rectangle in tiles, making the tiles smaller whenever memory
 * runs short. processArea validates the area and queues it as one tile; a second mode instead
 * queues one-row tiles in interlace pass order. The queue is drained from the front. For a
 * processor that is also a TileSizer, a byte estimate is taken first, and tiles the allocator
 * cannot cover are split before processing. Any processor's tile is split after an
 * XmpLimitException or OutOfMemoryError. Split pieces go back to the front of the queue, and two
 * flags shared across the whole run decide whether the next split cuts rows, cuts columns or gives
 * up.
 */
package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpLimitException;
import com.belvovio.editor.internal.c.a.s.internal.allocation.AllocatorFactory;
import com.belvovio.editor.internal.core.imaging.shared.internal.processing.PartialProcessor;
import com.belvovio.editor.internal.core.imaging.shared.internal.processing.TileSizer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

import java.util.Iterator;

public class InterlaceTileSplitter {
    public static void processArea(Rectangle2 area, PartialProcessor partialProcessor) {
        // Passes a copy of the area with mode 0 and zero stride and width, so from here the
        // single-tile branch runs.
        processAreaInterlaced(area.Clone(), partialProcessor, 0, 0, 0);
    }

    private static void processAreaInterlaced(Rectangle2 areaToProcess, PartialProcessor partialProcessor, int processMode, int surfaceStride, int areaWidth) {
        // All checks run before anything is queued. A zero-size area or a negative origin throws
        // ArgumentOutOfRangeException.
        if (partialProcessor == null)
            throw new ArgumentNullException("partialProcessor");
        if (areaToProcess.getWidth() <= 0)
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area widht must be positive and more than 0.");
        if (areaToProcess.getHeight() <= 0)
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area height must be positive and more than 0.");
        if (areaToProcess.getLeft() < 0)
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area left must be positive.");
        if (areaToProcess.getTop() < 0)
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area top must be positive.");

        IGenericList<Rectangle2> tilesToLoad = new List<Rectangle2>();
        if (processMode == 1) {
            // Interlaced rows are queued pass by pass: every 8th row, rows 4 mod 8, rows 2 mod 4, then odd rows.
            int interlaced = 0;
            int areaToProcessBottom = areaToProcess.getBottom();
            if (areaToProcess.getHeight() < 8) {
                for (int y = areaToProcess.getTop(); y < areaToProcessBottom; y++) {
                    // An odd row needs the last pass, which implies every coarser one, so the scan
                    // can stop.
                    if (y % 2 == 1) {
                        interlaced = 4;
                        break;
                    }
                    if (y % 4 == 2) {
                        interlaced = 3;
                    }
                    else if (y % 8 == 4) {
                        interlaced = MathHelper.max(interlaced, 2);
                    }
                    else if (y % 8 == 0) {
                        interlaced = MathHelper.max(interlaced, 1);
                    }
                }
            }
            else {
                interlaced = 4;
            }
            if (interlaced == 4) {
                for (int y = 1; y < areaToProcessBottom; y += 2)
                    tilesToLoad.addItem(new Rectangle2(0, y, surfaceStride, 1));

                areaToProcessBottom = areaWidth;
            }
            if (interlaced >= 3) {
                int tileIndex = 0;
                // Inserting at an increasing index puts this pass ahead of the rows already queued
                // while keeping its own rows in ascending order.
                for (int y2 = 2; y2 < areaToProcessBottom; y2 += 4)
                    tilesToLoad.insertItem(tileIndex++, new Rectangle2(0, y2, surfaceStride, 1));

                areaToProcessBottom = areaWidth;
            }
            if (interlaced >= 2) {
                int tileIndex = 0;
                for (int y2 = 4; y2 < areaToProcessBottom; y2 += 8)
                    tilesToLoad.insertItem(tileIndex++, new Rectangle2(0, y2, surfaceStride, 1));

                areaToProcessBottom = areaWidth;
            }
            if (interlaced >= 1) {
                int tileIndex = 0;
                for (int y2 = 0; y2 < areaToProcessBottom; y2 += 8)
                    tilesToLoad.insertItem(tileIndex++, new Rectangle2(0, y2, surfaceStride, 1));
            }
        }
        else {
            // In this mode the whole area is one tile; it is split only when needed.
            tilesToLoad.addItem(areaToProcess.Clone());
        }
        // A null result here selects processTilesSimple, which has no up-front estimate.
        TileSizer ts = TypeHelper.asType(partialProcessor, TileSizer.class);
        if (!ObjectHelper.areSame(ts, null))
            processTiles(ts, tilesToLoad);
        else
            processTilesSimple(partialProcessor, tilesToLoad);
    }

    private static void processTiles(TileSizer ts, IGenericList<Rectangle2> tilesToLoad) {
        // flag and processed carry the width-exhausted and row-split states into every split
        // helper. tileSizeDefined marks that the size search in splitTile has run. All three
        // persist across tiles.
        boolean flag = false;
        boolean processed = false;
        boolean tileSizeDefined = false;
        while (tilesToLoad.size() > 0) {
            Rectangle2 current2 = tilesToLoad.get_Item(0).Clone();
            tilesToLoad.removeAt(0);
            try {
                long estimated = ts.estimateBytes(current2.Clone());
                // A tile whose estimate fits is processed as is. Otherwise it is only split in
                // this iteration, and its pieces are processed later from the front of the queue.
                if (AllocatorFactory.getAllocator(0).canAllocate(estimated)) {
                    ts.process(current2.Clone());
                    continue;
                }
                // One-element arrays act as by-reference parameters: a helper may replace the list
                // or flip a flag, and the results are copied back.
                IGenericList<Rectangle2>[] tempList = new IGenericList[] { tilesToLoad };
                boolean[] tmpDone = new boolean[] { tileSizeDefined };
                boolean[] tmpStop = new boolean[] { flag };
                boolean[] tmpNext = new boolean[] { processed };
                splitTile(ts, current2.Clone(), tempList, tmpDone, tmpStop, tmpNext);
                tilesToLoad = tempList[0];
                tileSizeDefined = tmpDone[0];
                flag = tmpStop[0];
                processed = tmpNext[0];
                continue;
            }
            catch (XmpLimitException ex) {
                IGenericList<Rectangle2>[] tempList = new IGenericList[] { tilesToLoad };
                boolean[] tmpStop = new boolean[] { flag };
                boolean[] tmpNext = new boolean[] { processed };
                // The exception's limit becomes the number of row bands. For example, a limit of 4
                // on a 100-row tile gives bands of 25 rows.
                splitTileByFactor(current2.Clone(), tempList, tmpStop, tmpNext, (int)ex.getLimit());
                tilesToLoad = tempList[0];
                flag = tmpStop[0];
                processed = tmpNext[0];
            }
            catch (OutOfMemoryError ex2) {
                IGenericList<Rectangle2>[] tempList = new IGenericList[] { tilesToLoad };
                boolean[] tmpStop = new boolean[] { flag };
                boolean[] tmpNext = new boolean[] { processed };
                // Out of memory falls back to cutting single rows, then halving the width.
                splitTileDefault(current2.Clone(), tempList, tmpStop, tmpNext);
                tilesToLoad = tempList[0];
                flag = tmpStop[0];
                processed = tmpNext[0];
            }
        }
    }

    private static void splitTile(TileSizer ts, Rectangle2 current, IGenericList<Rectangle2>[] tilesToLoad, boolean[] registeredTileSize, boolean[] tileWidthWasEstimated, boolean[] tileRowWasEstimated) {
        // Only the first estimate-driven split searches for a fitting size; later ones go to
        // splitTileDefault.
        if (!registeredTileSize[0]) {
            // realTileSize is multiplied by a row count and estimatedUnit by a column count below,
            // so they act as the per-row and per-column costs.
            long realTileSize = ts.estimateTileUnits(current.Clone());
            long estimatedUnit = ts.getUnitBytes();
            int tileHeight = current.getHeight();
            int tileWidth = current.getWidth();
            // current goes back to the front so that the splits below, which rewrite the whole
            // queue, cut it along with every other queued tile.
            tilesToLoad[0].insertItem(0, current.Clone());
            while (true) {
                if (tileHeight > 1) {
                    // Height halves until a band fits. For example, 100 rows tries 50, 25, 12, 6,
                    // 3 and 1.
                    tileHeight /= 2;
                    long processChunkEstimatedSize = realTileSize * TypeHelper.toLongChecked(tileHeight, 9);
                    if (AllocatorFactory.getAllocator(0).canAllocate(processChunkEstimatedSize)) {
                        tilesToLoad[0] = splitListVertically(tilesToLoad[0], tileHeight);
                        break;
                    }
                }
                else {
                    // At height 1 the queue is cut into single rows once. After that the width
                    // halves the same way, so 640 tries 320, 160, 80 and so on.
                    if (!tileRowWasEstimated[0]) {
                        tilesToLoad[0] = splitListVertically(tilesToLoad[0], 1);
                        tileRowWasEstimated[0] = true;
                    }
                    if (tileWidth <= 1) {
                        // If nothing fits even at width 1, the width flag is set, and the next
                        // split of any tile throws.
                        tileWidthWasEstimated[0] = true;
                        break;
                    }
                    tileWidth /= 2;
                    if (tileWidth < 1) {
                        tileWidthWasEstimated[0] = true;
                        break;
                    }
                    long processChunkEstimatedSize = estimatedUnit * TypeHelper.toLongChecked(tileWidth, 9);
                    if (AllocatorFactory.getAllocator(0).canAllocate(processChunkEstimatedSize)) {
                        tilesToLoad[0] = splitListHorizontally(tilesToLoad[0], tileWidth);
                        break;
                    }
                }
                if (tileHeight <= 1 && tileWidth <= 1)
                    break;
            }
            // This is set even when no size fit, so the search runs at most once per queue.
            registeredTileSize[0] = true;
        }
        else {
            splitTileDefault(current.Clone(), tilesToLoad, tileWidthWasEstimated, tileRowWasEstimated);
        }
    }

    private static void splitTileByFactor(Rectangle2 currentBounds, IGenericList<Rectangle2>[] tilesToLoad, boolean[] tileWidthWasEstimated, boolean[] tileRowWasEstimated, int XmpLimitFactor) {
        // max keeps each band at least one row tall. For example, a limit of 8 on a 5-row tile
        // gives 1.
        int tileHeight = MathHelper.max(1, currentBounds.getHeight() / XmpLimitFactor);
        subdivideTile(currentBounds.Clone(), tilesToLoad, tileWidthWasEstimated, tileRowWasEstimated, tileHeight);
    }

    private static void splitTileDefault(Rectangle2 currentBounds, IGenericList<Rectangle2>[] tilesToLoad, boolean[] tileWidthWasEstimated, boolean[] tileRowWasEstimated) {
        subdivideTile(currentBounds.Clone(), tilesToLoad, tileWidthWasEstimated, tileRowWasEstimated, 1);
    }

    private static void subdivideTile(Rectangle2 currentBounds, IGenericList<Rectangle2>[] tilesToLoad, boolean[] tileWidthWasEstimated, boolean[] tileRowWasEstimated, int chunkStep)
    {
        // Once no narrower cut remains, a further failure cannot be handled, so this throws
        // OutOfMemoryException.
        if (tileWidthWasEstimated[0])
            throw new OutOfMemoryException();
        if (!tileRowWasEstimated[0]) {
            // Bands taller than one row leave the row flag clear, so a later failure can still cut
            // rows before it turns to columns.
            tileRowWasEstimated[0] = chunkStep == 1;
            tilesToLoad[0].insertItem(0, currentBounds.Clone());
            tilesToLoad[0] = splitListVertically(tilesToLoad[0], chunkStep);
        }
        else {
            tilesToLoad[0].insertItem(0, currentBounds.Clone());
            // The column width is half of this tile's width, applied to every queued tile; width 7
            // gives columns of 3, 3 and 1. A 1-pixel-wide tile instead marks the width as
            // exhausted.
            if (currentBounds.getWidth() / 2 >= 1) {
                tilesToLoad[0] = splitListHorizontally(tilesToLoad[0], currentBounds.getWidth() / 2);
            }
            else {
                tileWidthWasEstimated[0] = true;
            }
        }
    }

    /**
     Processes the queued tiles one by one, splitting a tile further when processing it runs out of memory.
     */
    private static void processTilesSimple(PartialProcessor partialProcessor, IGenericList<Rectangle2> tilesToLoad)
    {
        // Uses the same queue discipline without an estimate, so a tile is split only after
        // processing it throws. Here tileSizeDefined is passed as the width-exhausted flag.
        boolean tileSizeDefined = false;
        boolean processed = false;
        while (tilesToLoad.size() > 0)
        {
            Rectangle2 current = tilesToLoad.get_Item(0).Clone();
            tilesToLoad.removeAt(0);
            try
            {
                // A tile that throws is not retried whole; its pieces, placed at the front of the
                // queue, are processed instead.
                partialProcessor.process(current.Clone());
            }
            catch (XmpLimitException ex)
            {
                IGenericList<Rectangle2>[] tempList = new IGenericList[] { tilesToLoad };
                boolean[] tmpDone = new boolean[] { tileSizeDefined };
                boolean[] tmpNext = new boolean[] { processed };
                splitTileByFactor(current.Clone(), tempList, tmpDone, tmpNext, (int)ex.getLimit());
                tilesToLoad = tempList[0];
                tileSizeDefined = tmpDone[0];
                processed = tmpNext[0];
            }
            catch (OutOfMemoryError ex2)
            {
                IGenericList<Rectangle2>[] tempList = new IGenericList[] { tilesToLoad };
                boolean[] tmpDone = new boolean[] { tileSizeDefined };
                boolean[] tmpNext = new boolean[] { processed };
                splitTileDefault(current.Clone(), tempList, tmpDone, tmpNext);
                tilesToLoad = tempList[0];
                tileSizeDefined = tmpDone[0];
                processed = tmpNext[0];
            }
        }
    }

    /**
     Returns a new list in which every tile wider than 1px is split into columns of the given width.
     */
    private static IGenericList<Rectangle2> splitListHorizontally(IGenericList<Rectangle2> cur, int chunkStep)
    {
        // Tiles keep their queue order, and each tile's columns stay in order from left to right.
        // Pieces with zero area are dropped.
        IGenericList list = new List<Rectangle2>(cur.size() * 2);
        Iterator iterator = cur.iterator();
        try
        {
            while (iterator.hasNext())
            {
                Rectangle2 rectangle2 = (Rectangle2) iterator.next();
                if (rectangle2.getWidth() > 1)
                {
                    Iterator columns = splitRectangleColumns(rectangle2.Clone(), chunkStep).iterator();
                    try
                    {
                        while (columns.hasNext())
                        {
                            Rectangle2 rectangle22_result = (Rectangle2) columns.next();
                            if (rectangle22_result.getWidth() > 0 && rectangle22_result.getHeight() > 0)
                                list.addItem(rectangle22_result.Clone());
                        }
                    }
                    finally
                    {
                        // Iterators that implement IDisposable are disposed even when a split
                        // throws.
                        if (TypeHelper.isInstanceOf(columns, IDisposable.class))
                            ((IDisposable) columns).dispose();
                    }
                }
                else
                {
                    list.addItem(rectangle2.Clone());
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
        return list;
    }

    private static IGenericList<Rectangle2> splitRectangleColumns(Rectangle2 cur, int chunkStep)
    {
        IGenericList list = new List<Rectangle2>(cur.getWidth() / chunkStep);
        // Columns start at the left edge and the last one takes what remains. For example, left 0,
        // width 10 and step 4 give widths 4, 4 and 2.
        for (int i = cur.getLeft(); i < cur.getRight(); i += chunkStep)
        {
            int columnWidth = (i + chunkStep < cur.getRight()) ? chunkStep : cur.getRight() - i;
            list.addItem(new Rectangle2(i, cur.getTop(), columnWidth, cur.getHeight()).Clone());
        }
        return list;
    }

    /**
     Returns a new list in which every tile higher than 1px is split into rows of the given height.
     */
    private static IGenericList<Rectangle2> splitListVertically(IGenericList<Rectangle2> cur, int chunkStep)
    {
        IGenericList list = new List<Rectangle2>();
        Iterator iterator = cur.iterator();
        try
        {
            while (iterator.hasNext())
            {
                Rectangle2 rectangle2 = (Rectangle2) iterator.next();
                // Tiles only one row high cannot be cut further and are copied over unchanged.
                if (rectangle2.getHeight() > 1)
                {
                    Iterator rows = splitRectangleRows(rectangle2.Clone(), chunkStep).iterator();
                    try
                    {
                        while (rows.hasNext())
                        {
                            Rectangle2 rectangle22_result = (Rectangle2) rows.next();
                            if (rectangle22_result.getWidth() > 0 && rectangle22_result.getHeight() > 0)
                                list.addItem(rectangle22_result.Clone());
                        }
                    }
                    finally
                    {
                        if (TypeHelper.isInstanceOf(rows, IDisposable.class))
                            ((IDisposable) rows).dispose();
                    }
                }
                else
                {
                    list.addItem(rectangle2.Clone());
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
        return list;
    }

    private static IGenericList<Rectangle2> splitRectangleRows(Rectangle2 cur, int chunkStep)
    {
        IGenericList list = new List<Rectangle2>(cur.getHeight() / chunkStep);
        // A step at least as tall as the tile returns the tile whole.
        if (chunkStep >= cur.getHeight())
        {
            list.addItem(cur.Clone());
        }
        else
        {
            // Full bands end at fullHeight, and the remainder becomes one shorter band. For
            // example, top 0, height 10 and step 4 give rows 0 and 4 of height 4, then row 8 of
            // height 2.
            int mod = cur.getHeight() % chunkStep;
            int fullHeight = cur.getBottom();
            if (mod > 0)
            {
                fullHeight = cur.getTop() + cur.getHeight() / chunkStep * chunkStep;
            }
            for (int i = cur.getTop(); i < fullHeight; i += chunkStep)
            {
                list.addItem(new Rectangle2(cur.getLeft(), i, cur.getWidth(), chunkStep).Clone());
            }
            if (mod > 0)
            {
                Rectangle2 rectangle22 = new Rectangle2(cur.getLeft(), fullHeight, cur.getWidth(), mod);
                list.addItem(rectangle22.Clone());
            }
        }
        return list;
    }
}
