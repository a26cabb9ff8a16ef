/*
 * Decodes the items of an arithmetic-coded image stream into frames and rasters. decodeFrameItem
 * and decodeRasterItem turn a code into a type through validateDictionary, prepare a block, bitmap
 * and cursor as that type needs, and run a type-specific decoder. Unless getInverted() is true,
 * the result is then added as a child and indexed. The decoders share three tables: decodeTable
 * maps a child index to a dictionary entry, tableR maps an entry back to a child index, and
 * primaryStateList holds the bounds of each entry. Placement is tracked in the index fields and a
 * three-slot ring in intScratch, and types 0 and 9 reset this state.
 */
package com.belvovio.editor.internal.vendor.core.imaging.internal.arithmetic;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.vendor.core.imaging.internal.bitmaps.Bounds;
import com.belvovio.editor.internal.c.a.i.internal.graphics2.IntList;
import com.belvovio.editor.internal.vendor.core.imaging.internal.contexts.BitContext;
import com.belvovio.editor.internal.vendor.core.imaging.internal.contexts.IntContext;

public abstract class Bitmap2 extends ArithmeticCodecBase {
    protected Bitmap2(boolean flag) {
        super(flag);
    }

    /**
     * Decodes a signed integer one context bit at a time until processNextStep sets state to 1.
     * The first bit goes to processFirstStep, which may rewrite first, second, third, the sign and
     * the value. Later bits go to processNextStep, which updates the sign, the value, the state
     * and the cell index. The one-element arrays carry values in and out of the DecodeHelper
     * calls.
     */
    protected int decodeSignedValue(int first, int second, IntContext context, int third) {
        boolean negative = false;
        int value = 0;
        int cellIndex = context.getCellIndex();
        // The cell index must be below getLevel(); after resetContexts the level is 1, so only
        // cell 0 passes until the level changes.
        if (cellIndex >= this.getLevel()) {
            throw new IndexOutOfRangeException("Image has invalid BitcellsCount");
        }
        int step = 1;
        int state = -1;
        IntContext[] contextHolder = new IntContext[1];
        int[] firstHolder = new int[]{0};
        int[] secondHolder = new int[]{0};
        int[] thirdHolder = new int[]{0};
        boolean[] negativeHolder = new boolean[]{false};
        int[] valueHolder = new int[]{0};
        int[] stateHolder = new int[]{0};
        int[] cellHolder = new int[]{0};
        while (state != 1) {
            contextHolder[0] = context;
            // decodeContextBit may replace the context through its holder, so the local is
            // reassigned from it.
            boolean bit = DecodeHelper.decodeContextBit(first, second, contextHolder, third, cellIndex, value, this);
            context = contextHolder[0];
            if (step == 1) {
                firstHolder[0] = first;
                secondHolder[0] = second;
                thirdHolder[0] = third;
                negativeHolder[0] = negative;
                valueHolder[0] = value;
                step = DecodeHelper.processFirstStep(firstHolder, secondHolder, thirdHolder, bit, negativeHolder, valueHolder, this);
                first = firstHolder[0];
                second = secondHolder[0];
                third = thirdHolder[0];
                negative = negativeHolder[0];
                value = valueHolder[0];
                // The context may have changed during the first step, so its cell index is read
                // again; the continue skips processNextStep for this bit.
                cellIndex = context.getCellIndex();
                continue;
            }
            negativeHolder[0] = negative;
            valueHolder[0] = value;
            stateHolder[0] = state;
            cellHolder[0] = cellIndex;
            step = DecodeHelper.processNextStep(context, step, bit, negativeHolder, valueHolder, stateHolder, cellHolder);
            negative = negativeHolder[0];
            value = valueHolder[0];
            state = stateHolder[0];
            cellIndex = cellHolder[0];
        }

        // A negative result is offset by one so that it cannot be zero: value 0 gives -1 and value
        // 4 gives -5.
        return negative ? -value - 1 : value;
    }

    /**
     * Decodes a new flagZ with bitContextA, passing the current value in.
     */
    protected void updateFlag() {
        this.flagZ = this.decodeFlag(this.flagZ, this.bitContextA);
    }

    protected void clearBitmap(Bitmap bitmap) {
        this.prepareBitmap(bitmap, 0);
    }

    /**
     * Placement restarts at row 1, column 0, and the median ring is filled with that column.
     */
    protected void initFromFrame(ImageFrame frame) {
        this.indexV = 1;
        this.indexX = this.indexY = this.indexW = 0;
        this.resetRowBuffer(this.indexX);
        this.setFlagM(true);
    }

    /**
     * Same as initFromFrame, but the starting row and column are offset by the N and O counters.
     */
    protected void initFromRaster(RasterImage2 raster) {
        this.indexV = 1 + this.getCounterN();
        this.indexX = this.getCounterO();
        this.indexY = this.indexW = 0;
        this.resetRowBuffer(this.indexX);
        this.setFlagM(true);
    }

    /**
     * Only types 0, 2, 5, 9, 10 and 11 are accepted by dispatchFrameType; any other type throws.
     * Only types 2 and 5 produce a bitmap, and only these are added to the frame and indexed, and
     * only when not inverted.
     */
    protected int decodeFrameItem(int code, ImageFrame frame, ImageBlock block) {
        Bitmap bitmap = null;
        int type = this.validateDictionary(code);
        ImageBlock currentBlock = block;
        if (type == 2 || type == 5) {
            ImageBlock[] blockHolder = new ImageBlock[]{currentBlock};
            Bitmap[] bitmapHolder = new Bitmap[]{null};
            this.prepareImageBlock(blockHolder, bitmapHolder, -1);
            currentBlock = blockHolder[0];
            bitmap = bitmapHolder[0];
        }

        this.dispatchFrameType(frame, type, bitmap, currentBlock);
        if (!this.getInverted() && (type == 2 || type == 5)) {
            if (block != null) {
                // When the caller supplied a block, a copy of the decoded block is stored rather
                // than that instance.
                currentBlock = currentBlock.copy();
            }

            this.addFrameEntry(frame.addChild(currentBlock), currentBlock);
        }

        return type;
    }

    /**
     * The switch prepares the block and cursor each type needs; type 8 asks initBitmap for kind
     * -2, and the other bitmap types ask for -1. Types 0 and 9 to 11 get no preparation, so they
     * run with a null bitmap. The if chain then picks the decoder, and types 4 and above are
     * passed to decodeRasterType, which throws for unknown types.
     */
    protected int decodeRasterItem(int code, RasterImage2 raster, ImageBlock block, ImageCursor cursor) {
        Bitmap bitmap = null;
        ImageBlock currentBlock = block;
        ImageCursor currentCursor = cursor;
        int type = this.validateDictionary(code);
        ImageCursor[] cursorHolder;
        ImageBlock[] blockHolder;
        Bitmap[] bitmapHolder;
        switch (type) {
        case 0:
        default:
            break;
        case 1:
        case 3:
        case 4:
        case 6:
        case 8:
            cursorHolder = new ImageCursor[]{currentCursor};
            prepareCursor(cursorHolder);
            currentCursor = cursorHolder[0];
            blockHolder = new ImageBlock[]{currentBlock};
            bitmapHolder = new Bitmap[]{null};
            this.prepareImageBlock(blockHolder, bitmapHolder, type == 8 ? -2 : -1);
            currentBlock = blockHolder[0];
            bitmap = bitmapHolder[0];
            break;
        case 2:
        case 5:
            blockHolder = new ImageBlock[]{currentBlock};
            bitmapHolder = new Bitmap[]{null};
            this.prepareImageBlock(blockHolder, bitmapHolder, -1);
            currentBlock = blockHolder[0];
            bitmap = bitmapHolder[0];
            break;
        case 7:
            cursorHolder = new ImageCursor[]{currentCursor};
            prepareCursor(cursorHolder);
            currentCursor = cursorHolder[0];
        }

        boolean addEntry = false;
        boolean updateCursor = false;
        if (type == 0) {
            this.fillRasterDefault(raster);
        } else if (type == 1) {
            boolean[] entryFlag = new boolean[]{false};
            updateCursor = this.decodeRegion(bitmap, currentCursor, entryFlag);
            addEntry = entryFlag[0];
        } else if (type == 2) {
            boolean[] entryFlag = new boolean[]{false};
            this.decodeNoCursor(bitmap, entryFlag);
            addEntry = entryFlag[0];
        } else if (type == 3) {
            updateCursor = this.decodeBitmapPair(bitmap, currentCursor);
        } else {
            boolean[] entryFlag = new boolean[]{false};
            updateCursor = this.decodeRasterType(type, raster, false, bitmap, currentCursor, currentBlock, entryFlag);
            addEntry = entryFlag[0];
        }

        // The original block and cursor are passed as well, so that applyRasterResult can tell
        // whether the caller supplied them and copy them before storing.
        this.applyRasterResult(type, raster, block, cursor, currentBlock, addEntry, updateCursor, currentCursor);
        return type;
    }

    protected void decodeOffsetRange(Bitmap bitmap, int first, int second) {
        this.decodeOffset(bitmap, first, second, 0);
    }

    /**
     * Filling all three slots with one value makes pushRowValue return that value until newer
     * values displace it.
     */
    protected void resetRowBuffer(int value) {
        this.intScratch[2] = value;
        this.intScratch[1] = value;
        this.intScratch[0] = value;
        this.indexAa = 0;
    }

    /**
     * Appends the child index to tableR and maps the child index to its new entry in decodeTable.
     * It also appends the block's bounds, so primaryStateList stays aligned with tableR. For
     * example, with three entries already present, child 7 becomes entry 3 and decodeTable[7]
     * becomes 3.
     */
    protected int addFrameEntry(int index, ImageBlock block) {
        IntList table = this.getTableR();
        int entry = table.getCount();
        table.add(index);
        this.setTableEntry(index, entry);
        this.primaryStateList.addItem(block.getBitmap().getBounds());
        return entry;
    }

    /**
     * Zeroes every context state and leaves each context list holding one fresh context. The level
     * drops to 1.
     */
    protected void resetContexts() {
        this.getContextI().setState(0);
        this.getContextJ().setState(0);
        this.getContextL().setState(0);
        this.getContextK().setState(0);
        this.getContextC().setState(0);
        this.getContextD().setState(0);
        this.getContextE().setState(0);
        this.getContextF().setState(0);
        this.getContextP().setState(0);
        this.getContextQ().setState(0);
        this.contextB.setState(0);
        this.firstContext.setState(0);
        this.secondContext.setState(0);
        this.thirdContext.setState(0);
        this.getContextS().setState(0);
        this.getContextT().setState(0);
        this.getBitContextList().clear();
        this.getPrimaryContextList().clear();
        this.getSecondaryContextList().clear();
        this.getBitContextList().addItem(new BitContext((byte) 0));
        this.getPrimaryContextList().addItem(new IntContext(0));
        this.getSecondaryContextList().addItem(new IntContext(0));
        this.setLevel(1);
    }

    // Sets the table entry at the given index, padding missing entries with -1.
    protected void setTableEntry(int index, int value) {
        int count = this.decodeTable.getCount();
        // Example: with count 2 and index 5, the loop adds -1 at positions 2, 3 and 4, and the
        // value then lands at position 5.
        if (count <= index) {
            while (count++ < index) {
                this.decodeTable.add(-1);
            }

            this.decodeTable.add(value);
        } else {
            this.decodeTable.set(index, value);
        }

    }

    /**
     * Aligns the target bitmap with a reference bitmap by the centre of the bounds stored at the
     * given index. It sets padding from that offset, then decodes the target rows against the
     * reference lines.
     */
    protected void combineRows(Bitmap target, Bitmap reference, int index) {
        int referenceHeight = reference.getHeight();
        int height = target.getHeight();
        int width = target.getWidth();
        Bounds bounds = this.primaryStateList.get_Item(index);
        // Example: with height 4 and bounds rows 0..3, the offset is 1 + 2 - 4 - (2 - 3) = 0. With
        // bounds rows 0..5 it is -1 - (3 - 5) = 1. The shift applies after the additions.
        int offsetY = 1 + (height >> 1) - height - ((1 + bounds.getMaxY() - bounds.getMinY() >> 1) - bounds.getMaxY());
        int offsetX = 1 + (width >> 1) - width - ((1 + bounds.getMaxX() - bounds.getMinX() >> 1) - bounds.getMaxX());
        target.setPadding(2);
        // The reference padding is derived from offsetY and from the difference between the two
        // heights.
        reference.setPadding(2 - offsetY);
        reference.setPadding(2 + height + offsetY - referenceHeight);
        int lastLine = width - 1;
        int referenceLine = lastLine + offsetX;
        this.decodeRows(target, reference, new Rectangle(offsetY, height, lastLine, referenceLine),
                new Rectangle(target.getLine(lastLine + 1), target.getLine(lastLine), reference.getLine(referenceLine + 1) + offsetY, reference.getLine(referenceLine) + offsetY),
                reference.getLine(referenceLine - 1) + offsetY);
    }

    /**
     * Pads the bitmap by 3, then passes decodeRowBlock the height, the last line index, and the
     * line values at lastLine + 2, lastLine + 1 and lastLine.
     */
    protected void fillRowBlock(Bitmap bitmap) {
        bitmap.setPadding(3);
        int lastLine = bitmap.getWidth() - 1;
        this.decodeRowBlock(bitmap, bitmap.getHeight(), lastLine, bitmap.getLine(lastLine + 2), bitmap.getLine(lastLine + 1), bitmap.getLine(lastLine));
    }

    /**
     * Places a decoded item of the given size. A decoded bit chooses between starting a new row
     * band, with deltas from indexY and indexX, and continuing the current band, with deltas from
     * indexW and indexU. When inverted, the position comes from the cursor instead of from the
     * deltas. Requires isEmptyStart() to be true.
     */
    protected void advanceCursor(ImageCursor cursor, int width, int height) {
        if (!this.isEmptyStart()) {
            throw new SystemException("Image start is undefined.");
        }
        int startX = 0;
        int startY = 0;
        int endX = 0;
        int endY = 0;
        if (this.getInverted()) {
            startY = cursor.getSecond() + 1;
            startX = cursor.getFirst() + 1;
            endY = startY + height - 1;
            endX = startX + width - 1;
        }

        // Unless inverted, startY is still 0 here, and only the returned bit decides the branch.
        if (this.decodeBit(startY < this.indexV, this.zeroBitContext)) {
            int deltaY = this.buildSimpleContext(startY - this.indexY, this.firstContext);
            int deltaX = this.buildSimpleContext(endX - this.indexX, this.thirdContext);
            // Example: with indexY 10, deltaY 2 and height 5, the rows run 12..16. With indexX 20,
            // deltaX 4 and width 3, the end column is 24 and the start column is 22, because this
            // X delta measures the end column.
            if (!this.getInverted()) {
                startY = this.indexY + deltaY;
                int lineEndX = this.indexX + deltaX;
                endY = startY + height - 1;
                startX = lineEndX - width + 1;
            }

            this.indexY = startY;
            this.indexV = startY;
            this.indexW = endY;
            this.indexX = startX;
            this.indexU = startX;
            // A new band resets the median ring to its start column.
            this.resetRowBuffer(startX);
        } else {
            int deltaY = this.buildSimpleContext(startY - this.indexW, this.contextB);
            int deltaX = this.buildSimpleContext(startX - this.indexU, this.secondContext);
            if (!this.getInverted()) {
                startY = this.indexW + deltaY;
                startX = this.indexU + deltaX;
                endY = startY + height - 1;
            }

            this.indexV = startY;
            this.indexW = endY;
            // Within a band the next X reference is the median of the last three start columns,
            // not the last one.
            this.indexU = this.pushRowValue(startX);
        }

        // The cursor holds coordinates one less than the start; ImageCursor reads them back as
        // unsigned 16-bit, so a start of 0 is stored as -1 and read as 65535.
        if (!this.getInverted()) {
            cursor.setFirst(startX - 1);
            cursor.setSecond(startY - 1);
        }

    }

    /**
     * Rebuilds all three tables as an identity mapping over the frame's first getOffset()
     * children, each entry taking that child's bounds. An offset of 0 leaves them empty.
     */
    protected void loadFrameTable(ImageFrame frame) {
        int count = frame.getOffset();
        this.decodeTable.clear();
        this.getTableR().clear();
        this.primaryStateList.clear();

        for(int index = 0; index < count; ++index) {
            this.decodeTable.add(index);
            this.getTableR().add(index);
            ImageBlock child = frame.getChild(index);
            this.primaryStateList.addItem(child.getBitmap().getBounds());
        }

    }

    // Stores the value in a ring of three and returns the median of the ring.
    protected int pushRowValue(int value) {
        // The slot advances before the write, so the newest value sits at indexAa.
        if (++this.indexAa == 3) {
            this.indexAa = 0;
        }

        this.intScratch[this.indexAa] = value;
        // Example: with slots 5, 9 and 7, the test 5 >= 9 fails and 5 < 7 holds, so min(9, 7) = 7
        // is returned.
        return this.intScratch[0] >= this.intScratch[1] ? (this.intScratch[0] > this.intScratch[2] ? Math.max(this.intScratch[1], this.intScratch[2]) : this.intScratch[0]) : (this.intScratch[0] < this.intScratch[2] ? Math.min(this.intScratch[1], this.intScratch[2]) : this.intScratch[0]);
    }

    /**
     * Every type not listed explicitly throws, including 1, 3, 4 and 6 to 8, which only rasters
     * accept. Type 11 does nothing.
     */
    private void dispatchFrameType(ImageFrame frame, int type, Bitmap bitmap, ImageBlock block) {
        switch (type) {
        case 0:
            this.initFromFrame(frame);
            this.updateFlag();
            if (!this.getInverted()) {
                this.loadFrameTable(frame);
            }
            break;
        case 1:
        case 3:
        case 4:
        case 6:
        case 7:
        case 8:
        default:
            throw new ArgumentException("Image is bad type");
        case 2:
            this.prepareBitmap(bitmap, 4);
            this.fillRowBlock(bitmap);
            break;
        case 5:
            this.decodeFrameBlock(frame, bitmap, block);
            break;
        case 9:
            this.handleEmptyFrame(frame);
            break;
        case 10:
            frame.setContent(this.refineContent(frame.getContent()));
            break;
        case 11:
            break;
        }

    }

    /**
     * Loads the dictionary from the frame when isEmptyStart() is false; otherwise it resets all
     * contexts.
     */
    private void handleEmptyFrame(ImageFrame frame) {
        if (!this.isEmptyStart()) {
            this.loadDictionary(frame);
        } else {
            this.resetContexts();
        }

    }

    /**
     * Maps the block's index to a dictionary entry and, when not inverted, replaces that index
     * with the child index from tableR. The reference is that child's bitmap. The entry's bounds
     * give the height and width passed to decodeOffset before the rows are combined.
     */
    private void decodeFrameBlock(ImageFrame frame, Bitmap bitmap, ImageBlock block) {
        int entry = this.validateDictionaryBlock(block.getIndex(), frame);
        if (!this.getInverted()) {
            block.setIndex(this.getTableR().get(entry));
        }

        Bitmap reference = frame.getChild(block.getIndex()).getBitmap();
        Bounds bounds = this.primaryStateList.get_Item(entry);
        this.decodeOffset(bitmap, 1 + bounds.getMaxY() - bounds.getMinY(), 1 + bounds.getMaxX() - bounds.getMinX(), 4);
        this.combineRows(bitmap, reference, block.getIndex());
    }

    /**
     * When not inverted, a fresh block is always created and any passed block is discarded. When
     * inverted, the passed block is reused, and a new one is created only for null.
     */
    private void prepareImageBlock(ImageBlock[] blockHolder, Bitmap[] bitmapHolder, int kind) {
        if (!this.getInverted()) {
            blockHolder[0] = (new ImageBlock()).initBitmap(kind);
        } else if (blockHolder[0] == null) {
            blockHolder[0] = new ImageBlock();
        }

        bitmapHolder[0] = blockHolder[0].getBitmap();
    }

    private static void prepareCursor(ImageCursor[] cursorHolder) {
        if (cursorHolder[0] == null) {
            cursorHolder[0] = new ImageCursor();
        }

    }

    /**
     * Has an effect only when not inverted. Types 1 to 6 and 8 add the block as a child and mark
     * it -1 in decodeTable. addFrameEntry then overwrites that -1 for items that enter the
     * dictionary. Type 7 only attaches the cursor.
     */
    private void applyRasterResult(int type, RasterImage2 raster, ImageBlock originalBlock, ImageCursor originalCursor, ImageBlock block, boolean addEntry, boolean updateCursor, ImageCursor cursor) {
        if (!this.getInverted()) {
            switch (type) {
            case 0:
            default:
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
                if (originalBlock != null) {
                    block = block.copy();
                }

                int childIndex = raster.addChild(block);
                this.setTableEntry(childIndex, -1);
                if (addEntry) {
                    this.addFrameEntry(childIndex, block);
                }

                if (updateCursor) {
                    // The child index is set before the copy is taken, so the attached cursor
                    // carries it.
                    cursor.setThird(childIndex);
                    if (originalCursor != null) {
                        cursor = originalCursor.copy();
                    }

                    raster.attachStream(cursor);
                }
                break;
            case 7:
                if (originalCursor != null) {
                    cursor = originalCursor.copy();
                }

                raster.attachStream(cursor);
            }
        }

    }

    /**
     * Handles types 4 to 11 for decodeRasterItem. The incoming result, false from the caller, is
     * returned unchanged for types that set no cursor.
     */
    private boolean decodeRasterType(int type, RasterImage2 raster, boolean result, Bitmap bitmap, ImageCursor cursor, ImageBlock block, boolean[] addEntry) {
        switch (type) {
        case 4:
            result = this.decodeRasterNoCursor(raster, bitmap, cursor, block, addEntry);
            break;
        case 5:
            this.decodeRasterStep(raster, bitmap, block, addEntry);
            break;
        case 6:
            result = this.decodeRasterCursor(raster, bitmap, cursor, block);
            break;
        case 7:
            this.decodeRasterStep(raster, cursor);
            break;
        case 8:
            result = this.decodeBitmapCursor(bitmap, cursor);
            break;
        case 9:
            this.handleEmptyRaster(raster);
            break;
        case 10:
            raster.setContent(this.refineContent(raster.getContent()));
            break;
        case 11:
            break;
        default:
            throw new ArgumentException("Image type is unknown.");
        }

        return result;
    }

    /**
     * Type 3: decodes a bitmap with kind 3 and places it, but adds no dictionary entry.
     */
    private boolean decodeBitmapPair(Bitmap bitmap, ImageCursor cursor) {
        if (bitmap == null) {
            throw new ArgumentNullException("bmp");
        } else {
            this.prepareBitmap(bitmap, 3);
            this.fillRowBlock(bitmap);
            this.advanceCursor(cursor, bitmap.getWidth(), bitmap.getHeight());
            return true;
        }
    }

    /**
     * Type 2: decodes a bitmap with kind 4 for the dictionary without placing it.
     */
    private void decodeNoCursor(Bitmap bitmap, boolean[] addEntry) {
        addEntry[0] = true;
        this.prepareBitmap(bitmap, 4);
        this.fillRowBlock(bitmap);
    }

    /**
     * Type 1: like type 2, but also places the bitmap through advanceCursor.
     */
    private boolean decodeRegion(Bitmap bitmap, ImageCursor cursor, boolean[] addEntry) {
        if (bitmap == null) {
            throw new ArgumentNullException("bmp");
        } else {
            addEntry[0] = true;
            this.prepareBitmap(bitmap, 4);
            this.fillRowBlock(bitmap);
            this.advanceCursor(cursor, bitmap.getWidth(), bitmap.getHeight());
            return true;
        }
    }

    /**
     * Type 8: decodes with kind 3 and moves the cursor with shiftCursor instead of advanceCursor.
     */
    private boolean decodeBitmapCursor(Bitmap bitmap, ImageCursor cursor) {
        this.prepareBitmap(bitmap, 3);
        this.fillRowBlock(bitmap);
        this.shiftCursor(cursor, bitmap.getWidth(), bitmap.getHeight());
        return true;
    }

    /**
     * Type 4: refines a bitmap against a dictionary child, places it, and adds it to the
     * dictionary.
     */
    private boolean decodeRasterNoCursor(RasterImage2 raster, Bitmap bitmap, ImageCursor cursor, ImageBlock block, boolean[] addEntry) {
        addEntry[0] = true;
        int entry = this.validateDictionaryBlock(block.getIndex(), raster);
        if (!this.getInverted()) {
            block.setIndex(this.getTableR().get(entry));
        }

        Bitmap reference = raster.getChild(block.getIndex()).getBitmap();
        Bounds bounds = this.primaryStateList.get_Item(entry);
        this.decodeOffset(bitmap, 1 + bounds.getMaxY() - bounds.getMinY(), 1 + bounds.getMaxX() - bounds.getMinX(), 4);
        this.combineRows(bitmap, reference, entry);
        this.advanceCursor(cursor, bitmap.getWidth(), bitmap.getHeight());
        return true;
    }

    /**
     * Type 0: resets placement from the raster counters and, when not inverted, reloads the tables
     * from the raster's children.
     */
    private void fillRasterDefault(RasterImage2 raster) {
        this.initFromRaster(raster);
        this.updateFlag();
        if (!this.getInverted()) {
            this.loadFrameTable((ImageFrame) raster);
        }

    }

    private void handleEmptyRaster(RasterImage2 raster) {
        if (!this.isEmptyStart()) {
            this.loadDictionary((ImageFrame) raster);
        } else {
            this.resetContexts();
        }

    }

    /**
     * Type 6: the same refinement and placement as type 4, but without a new dictionary entry.
     */
    private boolean decodeRasterCursor(RasterImage2 raster, Bitmap bitmap, ImageCursor cursor, ImageBlock block) {
        int entry = this.validateDictionaryBlock(block.getIndex(), raster);
        if (!this.getInverted()) {
            block.setIndex(this.getTableR().get(entry));
        }

        Bitmap reference = raster.getChild(block.getIndex()).getBitmap();
        Bounds bounds = this.primaryStateList.get_Item(entry);
        this.decodeOffset(bitmap, 1 + bounds.getMaxY() - bounds.getMinY(), 1 + bounds.getMaxX() - bounds.getMinX(), 4);
        this.combineRows(bitmap, reference, entry);
        this.advanceCursor(cursor, bitmap.getWidth(), bitmap.getHeight());
        return true;
    }

    /**
     * Type 7: places an existing dictionary entry by its bounds alone. The cursor is shifted by
     * the bounds' minimum corner for advanceCursor and shifted back afterwards.
     */
    private void decodeRasterStep(RasterImage2 raster, ImageCursor cursor) {
        int entry = this.validateDictionaryBlock(cursor.getThird(), raster);
        if (!this.getInverted()) {
            cursor.setThird(this.getTableR().get(entry));
        }

        Bounds bounds = this.primaryStateList.get_Item(entry);
        cursor.setSecond(cursor.getSecond() + bounds.getMinY());
        cursor.setFirst(cursor.getFirst() + bounds.getMinX());
        this.advanceCursor(cursor, 1 + bounds.getMaxX() - bounds.getMinX(), 1 + bounds.getMaxY() - bounds.getMinY());
        cursor.setSecond(cursor.getSecond() - bounds.getMinY());
        cursor.setFirst(cursor.getFirst() - bounds.getMinX());
    }

    /**
     * Type 5: decodes only the offset for a dictionary entry; unlike frame type 5, it does not
     * combine rows with the reference.
     */
    private void decodeRasterStep(RasterImage2 raster, Bitmap bitmap, ImageBlock block, boolean[] addEntry) {
        addEntry[0] = true;
        int entry = this.validateDictionaryBlock(block.getIndex(), raster);
        if (!this.getInverted()) {
            block.setIndex(this.getTableR().get(entry));
        }

        Bounds bounds = this.primaryStateList.get_Item(entry);
        this.decodeOffset(bitmap, 1 + bounds.getMaxY() - bounds.getMinY(), 1 + bounds.getMaxX() - bounds.getMinX(), 4);
    }
}
