package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowSink;
import com.belvovio.editor.internal.c.a.e.internal.codec2.TimingCodec;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;

//<summary>
//The RegionTiler processes areas in tiles, splitting them further when memory runs out.
//</summary>
public class RegionTiler {

    //<summary>
    //Processes the area with bounds.
    //</summary>
    //<param name="area">The area.</param>
    //<param name="fullWidth">Full width of the part.</param>
    //<param name="fullHeight">Full height of the part.</param>
    //<param name="rowSink">The row sink.</param>
    //<exception cref="ArgumentOutOfRangeException">The rectangle bottom is more than full height.
    //or
    //The rectangle right is more than full width.</exception>
    public static void processWithBounds(Rectangle2 area, int fullWidth, int fullHeight, RowSink rowSink) {
        if (area.getBottom() > fullHeight) {
            throw new ArgumentOutOfRangeException("fullHeight", "The rectangle bottom is more than full height.");
        }

        if (area.getRight() > fullWidth) {
            throw new ArgumentOutOfRangeException("fullWidth", "The rectangle right is more than full width.");
        }

        processTiles(area.copy(), rowSink, 1, fullWidth, fullHeight);
    }

    //<summary>
    //Processes the area.
    //</summary>
    //<param name="area">The area.</param>
    //<param name="rowSink">The row sink.</param>
    public static void processArea(Rectangle2 area, RowSink rowSink) {
        processTiles(area.copy(), rowSink, 0, 0, 0);
    }

    //<summary>
    //Processes the tiles.
    //</summary>
    //<param name="area">The area to be processed.</param>
    //<param name="rowSink">The row sink.</param>
    //<param name="preferTwoRows">1 to process full-width rows in interlaced order, otherwise the area is processed as is.</param>
    //<param name="fullWidth">Full width of the part.</param>
    //<param name="fullHeight">Full height of the part.</param>
    //<exception cref="ArgumentNullException">partialProcessor</exception>
    //<exception cref="ArgumentOutOfRangeException">The processing area widht must be positive and more than 0.</exception>
    //<exception cref="ArgumentOutOfRangeException">The processing area height must be positive and more than 0.</exception>
    //<exception cref="ArgumentOutOfRangeException">The processing area left must be positive.</exception>
    //<exception cref="ArgumentOutOfRangeException">The processing area top must be positive.</exception>
    private static void processTiles(Rectangle2 area, RowSink rowSink, int preferTwoRows,
                                     int fullWidth, int fullHeight) {
        if (rowSink == null) {
            throw new ArgumentNullException("partialProcessor");
        }

        if (area.getWidth() <= 0) {
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area widht must be positive and more than 0.");
        }

        if (area.getHeight() <= 0) {
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area height must be positive and more than 0.");
        }

        if (area.getLeft() < 0) {
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area left must be positive.");
        }

        if (area.getTop() < 0) {
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area top must be positive.");
        }

        final IGenericList<Rectangle2> rectanglesToProcess = new List<Rectangle2>();
        if (preferTwoRows == 1) {
            int remainder = 0;
            int rightBound = area.getBottom();
            if (area.getHeight() < 8) {
                for (int row = area.getTop(); (row < rightBound); row++) {
                    if (row % 2 == 1) {
                        remainder = 4;
                        break;
                    }

                    if (row % 4 == 2) {
                        remainder = 3;
                    } else {
                        int t = row % 8;
                        if (t == 4) {
                            remainder = MathHelper.max(remainder, 2);
                        } else if (t == 0) {
                            remainder = MathHelper.max(remainder, 1);
                        }
                    }
                }
            } else {
                remainder = 4;
            }

            if (remainder == 4) {
                for (int j = 1; (j < rightBound); j = j + 2) {
                    rectanglesToProcess.addItem(new Rectangle2(0, j, fullWidth, 1));
                }

                rightBound = fullHeight;
            }

            if (remainder >= 3) {
                int index = 0;
                for (int k = 2; (k < rightBound); k = k + 4) {
                    rectanglesToProcess.insertItem(index++, new Rectangle2(0, k, fullWidth, 1));
                }

                rightBound = fullHeight;
            }

            if (remainder >= 2) {
                int index = 0;
                for (int l = 4; (l < rightBound); l = l + 8) {
                    rectanglesToProcess.insertItem(index++, new Rectangle2(0, l, fullWidth, 1));
                }

                rightBound = fullHeight;
            }

            if (remainder >= 1) {
                int index = 0;
                for (int l = 0; (l < rightBound); l = l + 8) {
                    rectanglesToProcess.insertItem(index++, new Rectangle2(0, l, fullWidth, 1));
                }
            }
        } else {
            rectanglesToProcess.addItem(area.copy());
        }

        final TimingCodec encoder = TypeConverter.tryCast(rowSink, TimingCodec.class);
        if (!ObjectExtensions.referenceEquals(encoder, null)) {
            processWithRecovery(encoder, rectanglesToProcess);
        } else {
            processSimple(rowSink, rectanglesToProcess);
        }
    }

    //<summary>
    //Processes the with recovery.
    //</summary>
    //<param name="encoder">The timing encoder.</param>
    //<param name="rectanglesToProcess">The rectangles to process.</param>
    @SuppressWarnings("unchecked")
    private static void processWithRecovery(TimingCodec encoder, IGenericList<Rectangle2> rectanglesToProcess) {
        boolean splittedByWidth = false;
        boolean splittedByMemory = false;
        boolean splittedByheight = false;
        while (rectanglesToProcess.size() > 0) {
            Rectangle2 areaToProcess = rectanglesToProcess.get_Item(0).copy();
            rectanglesToProcess.removeAt(0);
            try {
                if (MemoryUtils.canAllocate(encoder.getInputSize(areaToProcess.copy()))) {
                    encoder.writeTo(areaToProcess.copy());
                } else {
                    IGenericList<Rectangle2>[] rectanglesToProcessHolder = new IGenericList[]{rectanglesToProcess};
                    boolean[] splittedByMemoryHolder = {splittedByMemory};
                    boolean[] splittedByWidthHolder = {splittedByWidth};
                    boolean[] splittedByheightHolder = {splittedByheight};
                    splitAreaByMemory(encoder, areaToProcess.copy(), rectanglesToProcessHolder, splittedByMemoryHolder, splittedByWidthHolder, splittedByheightHolder);
                    rectanglesToProcess = rectanglesToProcessHolder[0];
                    splittedByMemory = splittedByMemoryHolder[0];
                    splittedByWidth = splittedByWidthHolder[0];
                    splittedByheight = splittedByheightHolder[0];
                }
            } catch (OutOfMemoryError error) {
                IGenericList<Rectangle2>[] rectanglesToProcessHolder = new IGenericList[]{rectanglesToProcess};
                boolean[] splittedByWidthHolder = {splittedByWidth};
                boolean[] splittedByheightHolder = {splittedByheight};
                splitAreaInHalf(areaToProcess.copy(), rectanglesToProcessHolder, splittedByWidthHolder, splittedByheightHolder);
                rectanglesToProcess = rectanglesToProcessHolder[0];
                splittedByWidth = splittedByWidthHolder[0];
                splittedByheight = splittedByheightHolder[0];
            }
        }
    }

    //<summary>
    //Splits the area by memory.
    //</summary>
    //<param name="encoder">The timing encoder.</param>
    //<param name="areaToProcess">The area to process.</param>
    //<param name="rectanglesToProcess">The rectangles to process.</param>
    //<param name="splittedByMemory">if set to <c>true</c> [splitted by memory].</param>
    //<param name="splittedByWidth">if set to <c>true</c> [splitted by width].</param>
    //<param name="splittedByheight">if set to <c>true</c> [splitted by height].</param>
    private static void splitAreaByMemory(TimingCodec encoder, Rectangle2 areaToProcess, IGenericList<Rectangle2>[] rectanglesToProcess, boolean[] splittedByMemory, boolean[] splittedByWidth, boolean[] splittedByheight) {
        if (!splittedByMemory[0]) {
            long areaSize = encoder.getOutputSize(areaToProcess.copy());
            long fullWidthRowSize = encoder.getTotal();
            int splitHeight = areaToProcess.getHeight();
            int splitWidth = areaToProcess.getWidth();
            rectanglesToProcess[0].insertItem(0, areaToProcess.copy());
            do {
                if (splitHeight > 1) {
                    splitHeight /= 2;
                    if (MemoryUtils.canAllocate(areaSize * splitHeight)) {
                        rectanglesToProcess[0] = splitListByHeight(rectanglesToProcess[0], splitHeight);
                        break;
                    }
                } else {
                    if (!splittedByheight[0]) {
                        rectanglesToProcess[0] = splitListByHeight(rectanglesToProcess[0], 1);
                        splittedByheight[0] = true;
                    }

                    if (splitWidth <= 1) {
                        splittedByWidth[0] = true;
                        break;
                    }

                    splitWidth /= 2;
                    if (splitWidth < 1) {
                        splittedByWidth[0] = true;
                        break;
                    }

                    if (MemoryUtils.canAllocate(fullWidthRowSize * splitWidth)) {
                        rectanglesToProcess[0] = splitListByWidth(rectanglesToProcess[0], splitWidth);
                        break;
                    }
                }
            }
            while (splitHeight > 1 || splitWidth > 1);

            splittedByMemory[0] = true;
        } else {
            splitAreaInHalf(areaToProcess.copy(), rectanglesToProcess, splittedByWidth, splittedByheight);
        }
    }

    //<summary>
    //Splits the area in half.
    //</summary>
    //<param name="areaToProcess">The area to process.</param>
    //<param name="rectanglesToProcess">The rectangles to process.</param>
    //<param name="splittedByWidth">if set to <c>true</c> [splitted by width].</param>
    //<param name="splittedByheight">if set to <c>true</c> [splitted by height].</param>
    //<exception cref="OutOfMemoryException"></exception>
    private static void splitAreaInHalf(Rectangle2 areaToProcess, IGenericList<Rectangle2>[] rectanglesToProcess, boolean[] splittedByWidth, boolean[] splittedByheight) {
        if (splittedByWidth[0]) {
            throw new OutOfMemoryException();
        }

        if (!splittedByheight[0]) {
            splittedByheight[0] = true;
            rectanglesToProcess[0].insertItem(0, areaToProcess.copy());
            rectanglesToProcess[0] = splitListByHeight(rectanglesToProcess[0], 1);
        } else {
            rectanglesToProcess[0].insertItem(0, areaToProcess.copy());
            if (areaToProcess.getWidth() / 2 >= 1) {
                rectanglesToProcess[0] = splitListByWidth(rectanglesToProcess[0], areaToProcess.getWidth() / 2);
            } else {
                splittedByWidth[0] = true;
            }
        }
    }

    //<summary>
    //Processes the simple.
    //</summary>
    //<param name="rowSink">The row sink.</param>
    //<param name="rectanglesToProcess">The rectangles to process.</param>
    @SuppressWarnings("unchecked")
    private static void processSimple(RowSink rowSink, IGenericList<Rectangle2> rectanglesToProcess) {
        boolean splittedByWidth = false;
        boolean splittedByHeight = false;

        while (rectanglesToProcess.size() > 0) {
            Rectangle2 areaToProcess = rectanglesToProcess.get_Item(0).copy();
            rectanglesToProcess.removeAt(0);
            try {
                rowSink.writeTo(areaToProcess.copy());
            } catch (OutOfMemoryError error) {
                IGenericList<Rectangle2>[] rectanglesToProcessHolder = new IGenericList[]{rectanglesToProcess};
                boolean[] splittedByWidthHolder = {splittedByWidth};
                boolean[] splittedByHeightHolder = {splittedByHeight};

                splitAreaInHalf(areaToProcess.copy(), rectanglesToProcessHolder, splittedByWidthHolder, splittedByHeightHolder);
                rectanglesToProcess = rectanglesToProcessHolder[0];
                splittedByWidth = splittedByWidthHolder[0];
                splittedByHeight = splittedByHeightHolder[0];
            }
        }
    }

    //<summary>
    //Splits the list by width.
    //</summary>
    //<param name="rectangles">The rectangles.</param>
    //<param name="maxWidth">Maximum width.</param>
    //<returns>The list of splitted rectangles.</returns>
    private static IGenericList<Rectangle2> splitListByWidth(IGenericList<Rectangle2> rectangles, int maxWidth) {
        final IGenericList<Rectangle2> output = new List<Rectangle2>(rectangles.size() * 2);
        for (final Rectangle2 rect : rectangles) {
            if (rect.getWidth() > 1) {
                IGenericList<Rectangle2> splittedByColumns = splitByColumns(rect.copy(), maxWidth);
                for (Rectangle2 areaToProcess : splittedByColumns) {
                    if (areaToProcess.getWidth() > 0 && areaToProcess.getHeight() > 0) {
                        output.addItem(areaToProcess.copy());
                    }
                }
            } else {
                output.addItem(rect.copy());
            }
        }

        return output;
    }

    //<summary>
    //Splits the by columns.
    //</summary>
    //<param name="areaToProcess">The area to process.</param>
    //<param name="maxWidth">Maximum width.</param>
    //<returns>The list of splitted rectangles.</returns>
    private static IGenericList<Rectangle2> splitByColumns(Rectangle2 areaToProcess, int maxWidth) {
        final IGenericList<Rectangle2> list = new List<Rectangle2>(areaToProcess.getWidth() / maxWidth);

        for (int i = areaToProcess.getLeft(); i < areaToProcess.getRight(); i += maxWidth) {
            int newWidth = (i + maxWidth) < areaToProcess.getRight() ? maxWidth : areaToProcess.getRight() - i;

            Rectangle2 rect = new Rectangle2(i, areaToProcess.getTop(), newWidth, areaToProcess.getHeight());

            list.addItem(rect.copy());
        }

        return list;
    }

    //<summary>
    //Splits the list by height.
    //</summary>
    //<param name="rectangles">The rectangles.</param>
    //<param name="maxHeight">Maximum height.</param>
    //<returns>The list of splitted rectangles.</returns>
    private static IGenericList<Rectangle2> splitListByHeight(IGenericList<Rectangle2> rectangles, int maxHeight) {
        final IGenericList<Rectangle2> output = new List<Rectangle2>();
        for (final Rectangle2 rect : rectangles) {
            if (rect.getHeight() > 1) {
                IGenericList<Rectangle2> splittedByColumns = splitByRows(rect.copy(), maxHeight);
                for (Rectangle2 areaToProcess : splittedByColumns) {
                    if (areaToProcess.getWidth() > 0 && areaToProcess.getHeight() > 0) {
                        output.addItem(areaToProcess.copy());
                    }
                }
            } else {
                output.addItem(rect.copy());
            }
        }

        return output;
    }

    //<summary>
    //Splits the by rows.
    //</summary>
    //<param name="areaToProcess">The area to process.</param>
    //<param name="maxHeight">Maximum height.</param>
    //<returns>The list of splitted rectangles.</returns>
    private static IGenericList<Rectangle2> splitByRows(Rectangle2 areaToProcess, int maxHeight) {
        final IGenericList<Rectangle2> list = new List<Rectangle2>(areaToProcess.getHeight() / maxHeight);
        if (maxHeight >= areaToProcess.getHeight()) {
            list.addItem(areaToProcess.copy());
        } else {
            int additionalShift = areaToProcess.getHeight() % maxHeight;
            int right = areaToProcess.getBottom();
            if (additionalShift > 0) {
                right = areaToProcess.getTop() + (areaToProcess.getHeight() / maxHeight) * maxHeight;
            }

            for (int i = areaToProcess.getTop(); i < right; i += maxHeight) {
                Rectangle2 rect = new Rectangle2(areaToProcess.getLeft(), i, areaToProcess.getWidth(), maxHeight);
                list.addItem(rect.copy());
            }

            if (additionalShift > 0) {
                list.addItem(new Rectangle2(areaToProcess.getLeft(), right, areaToProcess.getWidth(), additionalShift).copy());
            }
        }

        return list;
    }

}
