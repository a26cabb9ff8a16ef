/*
 * Decodes a stream of command codes into symbol bitmaps and their placements on a page. Each call
 * to decodeCommand or executeCommand turns its input into a code with transformValue and makes
 * sure an item, bitmap and marker exist for the codes that need them. It then runs that code's
 * decoding step and, outside horizontal mode, records the result in the group or page. Three
 * tables persist across calls: scanTable maps shape indexes to lookup slots, the lookup table
 * lists registered keys, and pendingSegments holds each registered symbol's bounds at the same
 * index as its lookup slot. The placement state (heightA, widthA, offsetA, offsetB, offsetC and
 * the median history) is reset by code 0, and drawRun throws until restart or restartFrom has set
 * the flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.coding.ContextState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.coding.ContextSymbol;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.Block2;

/**
 * Context-based arithmetic decoder for symbol bitmaps and their placement.
 */
public abstract class ArithmeticCodec extends ContextCoderBase {

    /** The refinement flag of the start record; read, not used further. */
    private boolean ready;
    /** The slot of the three-entry median history that predictMedian writes next. */
    private int position;

    protected ArithmeticCodec(boolean horizontal) {
        super(horizontal);
    }

    /**
     * Decodes a signed value; a negative result is returned as -q - 1.
     */
    protected int decodeSymbol(int left, int right, ContextState state, int removeContext) {
        boolean sign = false;
        int q = 0;

        // The context value must be below the current level; resetState sets the level to 1, so
        // right after a reset only a value of 0 is accepted.
        int L = state.getValue();
        if (L >= getLevel()) {
            throw new IndexOutOfRangeException("Image bad MutableValue<int>");
        }

        // rotateState starts at 1, so the first passes go through normalizeSigns, which returns
        // the next stage; once it returns anything else the loop switches to applyLiftingStep
        // until that step sets toss to 1.
        int rotateState = 1;
        int toss = -1;

        while (toss != 1) {
            // Single-element arrays act as out-parameters: each helper writes its updated values
            // into them and they are copied back into the locals right after the call.
            ContextState[] stateReference = {state};
            boolean bit = LiftingCoder.selectSample(left, right, stateReference, removeContext, L, q, this);
            state = stateReference[0];
            if (rotateState == 1) {
                int[] leftReference = {left};
                int[] rightReference = {right};
                int[] removeContextReference = {removeContext};
                boolean[] signReference = {sign};
                int[] qReference = {q};
                rotateState = LiftingCoder.normalizeSigns(leftReference, rightReference, removeContextReference, bit, signReference, qReference, this);
                left = leftReference[0];
                right = rightReference[0];
                removeContext = removeContextReference[0];
                sign = signReference[0];
                q = qReference[0];
                // L is read again because selectSample may have replaced state through its
                // reference.
                L = state.getValue();
            } else {
                boolean[] signReference = {sign};
                int[] qReference = {q};
                int[] tossReference = {toss};
                int[] LReference = {L};
                rotateState = LiftingCoder.applyLiftingStep(state, rotateState, bit, signReference, qReference, tossReference, LReference);
                sign = signReference[0];
                q = qReference[0];
                toss = tossReference[0];
                L = LReference[0];
            }
        }

        // A set sign maps q to -q - 1, so q = 0 gives -1 and q = 2 gives -3; negative and
        // non-negative results never overlap.
        return sign ? -q - 1 : q;
    }

    protected void refresh() {
        this.ready = codeSymbol(ready, symbolState);
    }

    protected void process(Bitmap2 buffer) {
        writeRun(buffer, 0);
    }

    protected void restart(ImageGroup state) {
        // Starts placement with heightA = 1, all offsets 0 and a history of zeros, then sets the
        // flag that drawRun requires.
        heightA = 1;
        offsetB = 0;
        offsetC = 0;

        offsetA = 0;
        fillHistory(offsetB);

        setFlagged(true);
    }

    /**
     * Restores the line position and history from the current run state.
     */
    protected void restartFrom(PageImage state) {
        // The history is seeded with the run length, so the first median prediction after this
        // returns that length whatever value is passed in.
        heightA = 1 + getRunCount();
        offsetB = getRunLength();
        offsetC = 0;

        offsetA = 0;
        fillHistory(offsetB);

        setFlagged(true);
    }

    protected int decodeCommand(int bit, ImageGroup metadata, ImageItem info) {
        // Only codes 2 and 5 get an item and bitmap here; dispatchCommand accepts 0, 2, 5, 9, 10
        // and 11 and throws ArgumentException for every other code, so the codes handled by
        // executeCommand fail on this path.
        int code = transformValue(bit);

        Bitmap2 payload = null;
        ImageItem output = info;
        if (code == 2 || code == 5) {
            ImageItem[] output1 = {output};
            Bitmap2[] payload1 = {payload};
            ensureItem(output1, payload1, -1);
            output = output1[0];
            payload = payload1[0];
        }
        dispatchCommand(metadata, code, payload, output);
        if (!isHorizontal()) {
            switch (code) {
                case 2:
                case 5: {
                    // When the caller passed an item, its copy rather than the object itself is
                    // stored; the index returned by addShape becomes the key that pushItem
                    // registers.
                    if (info != null) {
                        output = output.copy();
                    }
                    pushItem(metadata.addShape(output), output);
                    break;
                }
                default:
                    break;
            }
        }
        return code;
    }

    protected int executeCommand(int theta, PageImage state, ImageItem info, Marker marker) {
        Bitmap2 payload = null;
        ImageItem output = info;
        Marker mark = marker;
        int code = transformValue(theta);
        // Codes 1, 3, 4, 6 and 8 need both a marker and an item, 2 and 5 only an item, and 7 only
        // a marker; code 8's item is initialized with -2, the others with -1.
        switch (code) {
            case 1:
            case 3:
            case 4:
            case 6:
            case 8: {
                Marker[] mark1 = {mark};
                ensureBuffer(mark1);
                mark = mark1[0];
                ImageItem[] output1 = {output};
                Bitmap2[] payload1 = {payload};
                ensureItem(output1, payload1, code != 8 ? -1 : -2);
                output = output1[0];
                payload = payload1[0];
                break;
            }
            case 2:
            case 5: {
                ImageItem[] output1 = {output};
                Bitmap2[] payload1 = {payload};
                ensureItem(output1, payload1, -1);
                output = output1[0];
                payload = payload1[0];
                break;
            }
            case 7: {
                Marker[] mark1 = {mark};
                ensureBuffer(mark1);
                mark = mark1[0];
                break;
            }
            default:
                break;
        }
        boolean reset = false, deep = false;
        // Codes 0 to 3 are handled inline; every other code goes through dispatchOperation, which
        // throws for codes outside 4 to 11.
        if (code == 0) {
            restartAndFinish(state);
        } else {
            if (code == 1) {
                boolean[] reset1 = new boolean[1];
                deep = decodeChecked(payload, mark, reset1);
                reset = reset1[0];
            } else {
                if (code == 2) {
                    boolean[] reset1 = new boolean[1];
                    decodeFlagged(payload, reset1);
                    reset = reset1[0];
                } else {
                    if (code == 3) {
                        deep = decodeLiteral(payload, mark);
                    } else {
                        boolean[] reset1 = new boolean[1];
                        deep = dispatchOperation(code, state, false, payload, mark, output, reset1);
                        reset = reset1[0];
                    }
                }
            }
        }
        // reset asks applyResult to give the new shape a lookup slot and deep asks it to store the
        // marker; both are ignored in horizontal mode.
        applyResult(code, state, info, marker, output, reset, deep, mark);
        return code;
    }

    protected void drawRunBitmap(Bitmap2 alpha, int left, int right) {
        writeBits(alpha, left, right, 0);
    }

    protected void fillHistory(int index) {
        // All three history slots get the same value and position returns to 0, so the next
        // predictMedian writes slot 1 and still returns index because the other two slots agree.
        counters[2] = index;
        counters[1] = index;
        counters[0] = index;
        position = 0;
    }

    /**
     * Registers a new symbol and the bounds of its bitmap.
     *
     * @return index of the symbol in the lookup table
     */
    protected int pushItem(int key, ImageItem info) {
        // The returned index is the table size before the add, and the bounds are appended to
        // pendingSegments in the same step so both tables keep matching indexes; with three keys
        // registered, key 7 returns 3 and sets scanTable[7] to 3.
        IntSet lut = getLookupTable();
        int value = lut.size();
        lut.add(key);
        appendRun(key, value);
        pendingSegments.addItem(info.getBitmap().getBounds());
        return value;
    }

    protected void resetState() {
        // Every context returns to 0, each candidate list is cleared and re-seeded with a single
        // zero entry rather than left empty, and the level returns to 1, which decodeSymbol treats
        // as the exclusive upper limit for a context value.
        getLeftContext().setValue(0);
        getRightContext().setValue(0);
        getBottomContext().setValue(0);
        getTopContext().setValue(0);
        getCurrentContext().setValue(0);

        getPreviousContext().setValue(0);
        getUpperContext().setValue(0);
        getLowerContext().setValue(0);
        getDiagContext().setValue(0);
        getDiagContextAlt().setValue(0);

        spareContext.setValue(0);
        tempA.setValue(0);
        tempB.setValue(0);
        tempC.setValue(0);
        getFirstContext().setValue(0);
        getSecondContext().setValue(0);

        getSymbolHistory().clear();
        getLeftCandidates().clear();
        getDiagCandidates().clear();

        getSymbolHistory().addItem(new ContextSymbol((byte) 0));
        getLeftCandidates().addItem(new ContextState(0));
        getDiagCandidates().addItem(new ContextState(0));

        setLevel(1);
    }

    /**
     * Stores value at position key of the scan table, filling any gap with -1.
     */
    protected void appendRun(int key, int value) {
        // With size 2 and key 5 the loop adds -1 at indexes 2, 3 and 4 and then value at 5; a key
        // below the size is overwritten in place. -1 marks a shape with no lookup slot, which
        // applyResult writes before pushItem may replace it.
        int i = scanTable.size();

        if (i <= key) {
            while (i++ < key) {
                scanTable.add(-1);
            }
            scanTable.add(value);
        } else {
            scanTable.set(key, value);
        }
    }

    protected void computeContext(Bitmap2 here, Bitmap2 there, int station) {
        int traffic = there.getWidth();
        int car = here.getWidth();
        int gate = here.getHeight();
        Block2 doorway = pendingSegments.get_Item(station);
        // Note that >> binds looser than + and -, so the bounds term is (1 + right - left) >> 1.
        // For car = 4 and bounds left 2, right 6: 1 + 2 - 4 = -1 and (5 >> 1) - 6 = -4, so jam =
        // 3; engine is the same formula on the height and the top and bottom edges.
        int jam = 1 + (car >> 1) - car - ((1 + doorway.getRight() - doorway.getLeft() >> 1) - doorway.getRight());
        int engine = 1 + (gate >> 1) - gate - ((1 + doorway.getBottom() - doorway.getTop() >> 1) - doorway.getBottom());
        here.setMode(2);
        there.setMode(2 - jam);
        there.setMode(2 + car + jam - traffic);
        // lastColumn is the last row index taken from the height, and trip is that row shifted by
        // engine in the reference bitmap; both rectangles pass the row strides around those rows.
        int lastColumn = gate - 1;
        int trip = lastColumn + engine;
        mergeRegions(here, there, new Rectangle2(jam, car, lastColumn, trip), new Rectangle2(here.getRowStride(lastColumn + 1), here.getRowStride(lastColumn),
                there.getRowStride(trip + 1) + jam, there.getRowStride(trip) + jam), there.getRowStride(trip - 1) + jam);
    }

    protected void processTail(Bitmap2 buffer) {
        // Mode 3 is set before sweeping; the sweep starts at the last row i and also receives the
        // strides of rows i + 1 and i + 2.
        buffer.setMode(3);
        int i = buffer.getHeight() - 1;
        sweepRows(buffer, buffer.getWidth(), i, buffer.getRowStride(i + 2), buffer.getRowStride(i + 1), buffer.getRowStride(i));
    }

    /**
     * Places a run; in horizontal mode the position is taken from state,
     * otherwise it is decoded and written back to state.
     */
    protected void drawRun(Marker state, int left, int right) {
        // Placement depends on restart or restartFrom having set the flag first.
        if (!isFlagged()) {
            throw new SystemException("Image no start");
        }
        int edge = 0;
        int wall = 0;
        int floor = 0;
        int ceiling = 0;
        if (isHorizontal()) {
            // The caller's zero-based marker becomes one-based here; floor is the last row and
            // ceiling the far column covered by the run, with right added to the row and left
            // added to the column.
            edge = state.getY() + 1;
            wall = state.getX() + 1;
            floor = edge + right - 1;
            ceiling = wall + left - 1;
        }
        // The coded decision picks the references for the offsets: offsetC and offsetB, which this
        // branch then moves to the current run, or offsetA and widthA left by the previous run.
        if (codeSymbol(edge < heightA, scratchState)) {
            int val1 = selectContext(edge - offsetC, tempA);
            int val2 = selectContext(ceiling - offsetB, tempC);
            if (!isHorizontal()) {
                // Outside horizontal mode the returned values are added back to the same
                // references; column is the far column, so wall = column - left + 1 (column 10
                // with left 3 gives 8), the inverse of ceiling = wall + left - 1.
                edge = offsetC + val1;
                int column = offsetB + val2;
                floor = edge + right - 1;
                wall = column - left + 1;
            }
            offsetC = edge;
            heightA = edge;
            offsetA = floor;
            offsetB = wall;
            widthA = wall;
            // The median history restarts at this run's column, so the next prediction on the
            // other branch returns wall.
            fillHistory(wall);
        } else {
            int val1 = selectContext(edge - offsetA, spareContext);
            int val2 = selectContext(wall - widthA, tempB);
            if (!isHorizontal()) {
                edge = offsetA + val1;
                wall = widthA + val2;
                floor = edge + right - 1;
            }
            heightA = edge;
            offsetA = floor;
            // widthA takes the median of the last three columns rather than the column itself, so
            // one outlying column does not move the next reference: a history of 7, 7, 7 followed
            // by 9 still gives 7.
            widthA = predictMedian(wall);
        }
        if (!isHorizontal()) {
            // Decoded positions are written back zero-based, undoing the +1 applied in horizontal
            // mode.
            state.setX(wall - 1);
            state.setY(edge - 1);
        }
    }

    protected void loadTable(ImageGroup mantle) {
        // The group's first getOffset() shapes are registered with an identity mapping (index i to
        // slot i) along with their bounds; an offset of 0 leaves all three tables empty.
        int vassal = mantle.getOffset();
        scanTable.clear();
        getLookupTable().clear();
        pendingSegments.clear();
        for (int i = 0; i < vassal; i++) {
            scanTable.add(i);
            getLookupTable().add(i);
            ImageItem transcription = mantle.getShape(i);
            pendingSegments.addItem(transcription.getBitmap().getBounds());
        }
    }

    /**
     * Stores number in the three-entry history and returns the median of the history.
     */
    protected int predictMedian(int number) {
        position++;
        if (position == 3) {
            position = 0;
        }
        counters[position] = number;
        // position cycles 1, 2, 0 after fillHistory, and the nested comparisons return the middle
        // value: 5, 2, 9 gives 5; 5, 2, 3 gives 3; and 1, 4, 2 gives 2.
        return counters[0] >= counters[1] ? (counters[0] > counters[2] ? Math.max(counters[1], counters[2]) : counters[0])
                : (counters[0] < counters[2] ? Math.min(counters[1], counters[2]) : counters[0]);
    }

    private void dispatchCommand(ImageGroup metadata, int code, Bitmap2 payload, ImageItem output) {
        // Code 0 restarts placement before refresh updates ready and, outside horizontal mode,
        // reloads the tables from the group; 2 decodes a bitmap in mode 4, and 5 decodes one
        // against a stored shape.
        switch (code) {
            case 0:
                restart(metadata);
                refresh();
                if (!isHorizontal()) {
                    loadTable(metadata);
                }
                break;
            case 2:
                writeRun(payload, 4);
                processTail(payload);
                break;
            case 5:
                decodeEntry(metadata, payload, output);
                break;
            case 9:
                startOrReset(metadata);
                break;
            case 10:
                metadata.setName(formatLabel(metadata.getName()));
                break;
            case 11:
                break;
            default:
                throw new ArgumentException("Image bad type");
        }
    }

    private void startOrReset(ImageGroup metadata) {
        // Before the first start applyPass handles the group; once placement has started, the same
        // code only clears the contexts.
        if (!isFlagged()) {
            applyPass(metadata);
        } else {
            resetState();
        }
    }

    private void decodeEntry(ImageGroup metadata, Bitmap2 payload, ImageItem output) {
        // lookupCode yields an index into the lookup table and pendingSegments; outside horizontal
        // mode the item's layer becomes the key stored at that index, which then selects the
        // reference bitmap.
        int mass = lookupCode(output.getLayer(), metadata);
        if (!isHorizontal()) {
            output.setLayer(getLookupTable().get(mass));
        }
        Bitmap2 scratch = metadata.getShape(output.getLayer()).getBitmap();
        Block2 board = pendingSegments.get_Item(mass);
        // The payload size is the referenced bounds' extent counted inclusively: 1 + right - left
        // by 1 + bottom - top.
        writeBits(payload, 1 + board.getRight() - board.getLeft(), 1 + board.getBottom() - board.getTop(), 4);
        computeContext(payload, scratch, output.getLayer());
    }

    private void ensureItem(ImageItem[] output2, Bitmap2[] payload, int code) {
        // Outside horizontal mode a new item initialized with code is always made and any passed
        // item is ignored; in horizontal mode the caller's item is kept and only a null one is
        // replaced.
        if (!isHorizontal()) {
            output2[0] = new ImageItem().initialize(code);
        } else if (output2[0] == null) {
            output2[0] = new ImageItem();
        }
        payload[0] = output2[0].getBitmap();
    }

    private static void ensureBuffer(Marker[] buffer) {
        if (buffer[0] == null) {
            buffer[0] = new Marker();
        }
    }

    private void applyResult(int code, PageImage state, ImageItem info, Marker marker, ImageItem output,
                             boolean reset, boolean deep, Marker mark) {
        if (!isHorizontal()) {
            switch (code) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 8: {
                    if (info != null) {
                        output = output.copy();
                    }
                    // The new shape index is first marked -1 in scanTable and gets a lookup slot
                    // only when reset is set, which decodeChecked, decodeFlagged, decodeMatch and
                    // decodeRelative do.
                    int value = state.addShape(output);
                    appendRun(value, -1);
                    if (reset) {
                        pushItem(value, output);
                    }
                    if (deep) {
                        // When a marker was passed, mark is that same object, so the depth set
                        // here carries into the copy and the page receives its own marker;
                        // otherwise the marker made by ensureBuffer is stored directly.
                        mark.setDepth(value);
                        if (marker != null) {
                            mark = marker.copy();
                        }
                        state.addItem(mark);
                    }
                    break;
                }
                case 7: {
                    if (marker != null) {
                        mark = marker.copy();
                    }
                    state.addItem(mark);
                    break;
                }
                default:
                    break;
            }
        }
    }

    private boolean dispatchOperation(int code, PageImage state, boolean deep, Bitmap2 payload, Marker mark, ImageItem output,
                                      boolean[] reset) {
        // deep arrives as false and only codes 4, 6 and 8 set it; codes 0 to 3 and codes above 11
        // throw.
        switch (code) {
            case 4:
                deep = decodeMatch(state, payload, mark, output, reset);
                break;
            case 5:
                decodeRelative(state, payload, output, reset);
                break;
            case 6:
                deep = decodeCopy(state, payload, mark, output);
                break;
            case 7:
                copyOffset(state, mark);
                break;
            case 8:
                deep = decodeAlternate(payload, mark);
                break;
            case 9:
                beginFrame(state);
                break;
            case 10:
                state.setName(formatLabel(state.getName()));
                break;
            case 11:
                break;
            default:
                throw new ArgumentException("Image unknown type");
        }
        return deep;
    }

    private boolean decodeLiteral(Bitmap2 payload, Marker mark) {
        if (payload == null) {
            throw new ArgumentNullException("bmp");
        }
        // Mode 3 is used and reset stays false, so the shape is stored without a lookup slot; deep
        // is always true, so the placement is recorded.
        boolean deep = true;
        writeRun(payload, 3);
        processTail(payload);
        drawRun(mark, payload.getHeight(), payload.getWidth());
        return deep;
    }

    private void decodeFlagged(Bitmap2 payload, boolean[] reset) {
        // Gives the shape a lookup slot but places no run, so no marker is recorded.
        reset[0] = true;
        writeRun(payload, 4);
        processTail(payload);
    }

    private boolean decodeChecked(Bitmap2 payload, Marker mark, boolean[] reset) {
        if (payload == null) {
            throw new ArgumentNullException("bmp");
        }
        // Same as decodeLiteral but in mode 4 and with the shape given a lookup slot.
        reset[0] = true;
        boolean deep = true;
        writeRun(payload, 4);
        processTail(payload);
        drawRun(mark, payload.getHeight(), payload.getWidth());
        return deep;
    }

    private boolean decodeAlternate(Bitmap2 payload, Marker mark) {
        boolean deep = true;
        writeRun(payload, 3);
        processTail(payload);
        // Unlike decodeLiteral, the position comes from predictRegion rather than drawRun.
        predictRegion(mark, payload.getHeight(), payload.getWidth());
        return deep;
    }

    private boolean decodeMatch(PageImage state, Bitmap2 payload, Marker mark, ImageItem output, boolean[] reset) {
        boolean deep = true;
        reset[0] = true;
        // Same reference lookup as decodeEntry, but computeContext receives the lookup index mass
        // rather than the layer; the run is then placed and the shape registered.
        int mass = lookupCode(output.getLayer(), state);
        if (!isHorizontal()) {
            output.setLayer(getLookupTable().get(mass));
        }
        Bitmap2 scratch = state.getShape(output.getLayer()).getBitmap();
        Block2 board = pendingSegments.get_Item(mass);
        writeBits(payload, 1 + board.getRight() - board.getLeft(), 1 + board.getBottom() - board.getTop(), 4);
        computeContext(payload, scratch, mass);
        drawRun(mark, payload.getHeight(), payload.getWidth());
        return deep;
    }

    private void restartAndFinish(PageImage state) {
        restartFrom(state);
        refresh();
        if (!isHorizontal()) {
            // The cast throws ClassCastException unless the page state is an ImageGroup.
            loadTable((ImageGroup) state);
        }
    }

    private void beginFrame(PageImage state) {
        if (!isFlagged()) {
            // Same choice as startOrReset; the cast also needs an ImageGroup.
            applyPass((ImageGroup) state);
        } else {
            resetState();
        }
    }

    private boolean decodeCopy(PageImage state, Bitmap2 payload, Marker mark, ImageItem output) {
        boolean deep = true;
        // Identical to decodeMatch except that reset stays false, so the shape is stored without a
        // lookup slot.
        int mass = lookupCode(output.getLayer(), state);
        if (!isHorizontal()) {
            output.setLayer(getLookupTable().get(mass));
        }
        Bitmap2 scratch = state.getShape(output.getLayer()).getBitmap();
        Block2 board = pendingSegments.get_Item(mass);
        writeBits(payload, 1 + board.getRight() - board.getLeft(), 1 + board.getBottom() - board.getTop(), 4);
        computeContext(payload, scratch, mass);
        drawRun(mark, payload.getHeight(), payload.getWidth());
        return deep;
    }

    /**
     * Places a run at the marker shifted by the referenced symbol's origin, then restores the marker.
     */
    private void copyOffset(PageImage state, Marker mark) {
        int mass = lookupCode(mark.getDepth(), state);
        if (!isHorizontal()) {
            mark.setDepth(getLookupTable().get(mass));
        }
        Block2 board = pendingSegments.get_Item(mass);
        // The bounds' left edge is added to Y and the top to X, and the run size is passed height
        // first, then width, the same order the other callers use.
        mark.setY(mark.getY() + board.getLeft());
        mark.setX(mark.getX() + board.getTop());
        drawRun(mark, 1 + board.getBottom() - board.getTop(), 1 + board.getRight() - board.getLeft());
        // In horizontal mode this returns the marker to its input; otherwise drawRun has already
        // written the decoded position, so the result is that position minus the same shift.
        mark.setY(mark.getY() - board.getLeft());
        mark.setX(mark.getX() - board.getTop());
    }

    private void decodeRelative(PageImage state, Bitmap2 payload, ImageItem output, boolean[] reset) {
        // Registers the shape and sizes the payload from the referenced bounds, but neither
        // computes context nor places a run.
        reset[0] = true;
        int mass = lookupCode(output.getLayer(), state);
        if (!isHorizontal()) {
            output.setLayer(getLookupTable().get(mass));
        }
        Block2 board = pendingSegments.get_Item(mass);
        writeBits(payload, 1 + board.getRight() - board.getLeft(), 1 + board.getBottom() - board.getTop(), 4);
    }
}
