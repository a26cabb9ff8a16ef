/*
 * Decodes one compressed frame per decodeFrame call from a bit stream into a FrameBuffer,
 * rebuilding each 16x16 macroblock from its prediction plus dequantized transform residuals.
 * decodeFrame first runs readFrameHeader, which builds the header BoolDecoder over the first
 * partition and then reads segmentation, loop filter, partition, quantizer and probability data
 * into shared fields. It then picks a target buffer and the prediction references, and
 * decodeAllRows walks the macroblock rows. For each row, reconstructFrame reads macroblock headers
 * and residuals, predicts and adds the residuals, and filterRows runs when a filter level is set.
 * headerDecoder, probabilityTables[0], the context arrays and the mvMin/mvMax bounds are shared by
 * all of these steps, so the calls must keep this order. dispose dereferences headerDecoder, which
 * is first created by readFrameHeader, so at least one decodeFrame call must come before it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predict;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.DecodeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays3.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitstream.BitStreamReader;
import com.belvovio.editor.internal.codec.vp8.BoolDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitstream.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitstream.WebpHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.CodecTables;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.FrameBuffer;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ArrayLikes;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ByteUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.BytePixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.CancelFlag;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.ThreadCancelFlag;

import java.util.Arrays;

/**
 * VP8 frame decoder - reconstructs video frames from prediction and DCT coefficients.
 */
public class Vp8FrameDecoder implements Disposable {
    /**
     * Residual-data decoders; readPartitions fills the first partitionCount slots (1, 2, 4 or 8),
     * and reconstructFrame picks the slot for a row by masking the row number with partitionCount
     * - 1.
     */
    private final BoolDecoder[] partitions = new BoolDecoder[8];
    private final BlockPredictor reconstructor;
    private final FrameHeader frameHeader = new FrameHeader();
    /**
     * Slot 0 receives the frame being decoded when decodeFrame gets no output buffer; an
     * interframe needs slots 1 to 3 non-null, and findFreeFrame skips any pool buffer held in one
     * of the four slots.
     */
    private final FrameBuffer[] referenceFrames = new FrameBuffer[4];
    /**
     * Pool of five buffers that findFreeFrame searches for one no reference slot holds.
     */
    private final FrameBuffer[] frameBuffers = new FrameBuffer[5];
    /**
     * Four bytes of left-side subblock-mode context; it is reset at the start of each macroblock
     * row and updated by readSubblockModes and the key-frame branch of readMacroblockHeader.
     */
    private final byte[] sideContext = new byte[4];
    private final FilterDeltas loopFilterDeltas = new FilterDeltas();
    /**
     * Rebuilt on every decodeFrame call: slot 0 is the previous current frame, and slots 1 to 3
     * are taken from referenceFrames as steered by refFrameIndex, goldenRefIndex and altRefIndex.
     */
    private final FrameBuffer[] predictionRefs = new FrameBuffer[4];
    /**
     * Index 0 is the table that every header and coefficient read uses; readFrameHeader makes
     * index 1 the same object when copyBufferFlag is zero.
     */
    private final ProbabilityTable[] probabilityTables = new ProbabilityTable[2];
    /**
     * One entry per segment id 0 to 3, each holding DC/AC factor pairs for the Y1, Y2 and UV
     * blocks, filled by readQuantizers.
     */
    private final DequantFactors[] dequantFactors = new DequantFactors[4];
    /**
     * Counts interframe macroblocks per reference 1 to 3 at index ref - 1; copyFrameBlock compares
     * these counts before it touches a reference frame.
     */
    private final int[] modeCounts = new int[3];
    private final SegmentMap segmentParams = new SegmentMap();
    private final byte[] headerBytes = new byte[4];
    /**
     * Upper motion vector bounds for clampMotionVector; like mvMin, the x bound is reset per row
     * and both bounds drop by 64 per macroblock step, so the limits stay relative to the current
     * block.
     */
    private final Node2 mvMax = Node2.zero();
    private final Node2 mvMin = Node2.zero();
    private final MemoryManager context;
    private BlockDecoder blockDecoder;
    private BoolDecoder headerDecoder;
    private BitStreamReader inputStream;
    private WebpHeader imageInfo;
    private byte colorSpace;
    private FrameBuffer currentFrame;
    private FrameBuffer previousFrame;
    private boolean simpleFilter;
    private int height;
    /**
     * Above-context of subblock modes, four bytes per macroblock column, allocated only in the
     * single-layout branch of setDimensions.
     */
    private byte[] rowContext;
    private boolean keyFrame;
    private int yStride;
    private IArrayLike<MacroblockInfo> macroblockInfo;
    private IArrayLike<MacroblockInfo> macroblockInfoAlt;
    private short mbRows;
    private boolean multiPartition;
    private boolean skipEnabled;
    private short mbCols;
    private int partitionCount;
    private byte profile;
    /**
     * mbCols + 1 buffers of 32 bytes; filterRows stores column col in entry col + 1 (16 luma
     * bytes, then 8 U and 8 V bytes).
     */
    private byte[][] coefficientCache;
    /**
     * Per-column above nonzero flags: bytes 0-3 for the luma block columns, 4-7 for the U and V
     * block columns, and 8 for the separate DC block.
     */
    private byte[][] nonzeroContexts;
    /**
     * altRefIndex and goldenRefIndex come from getPredictionMode; -1 means decodeFrame keeps the
     * matching referenceFrames slot for prediction.
     */
    private int altRefIndex;
    private int goldenRefIndex;
    private int refFrameIndex;
    private int copyBufferFlag;
    private int uvStride;
    private int width;
    /**
     * Per-row work state: the cursor (row number shifted left by 16), coefficient blocks, nonzero
     * counts, left-side flags and per-column filter parameters.
     */
    private MacroblockMap mbInfo;

    /**
     * Constructs a new Vp8FrameDecoder.
     *
     * @param inputStream the bit stream reader
     * @param imageInfo the WebP header info
     * @param context the memory manager
     */
    public Vp8FrameDecoder(BitStreamReader inputStream, WebpHeader imageInfo, MemoryManager context) {
        // context must be set before the reconstructor and the frame buffers are created, because
        // initBuffers allocates every FrameBuffer with it.
        this.context = context;
        this.reconstructor = new BlockPredictor(context);
        this.currentFrame = new FrameBuffer(context);
        this.initBuffers(imageInfo, inputStream);
    }

    /**
     * Packs a node into a 32-bit int.
     *
     * @param node the node to pack
     * @return the packed int
     */
    public static int packMotionVector(Node2 node) {
        // Both components are cut down to their first two raw bytes, so two vectors pack to the
        // same int exactly when the 16-bit parts of x and y match, and the zero vector packs to 0;
        // setMotionVector reverses the packing.
        byte[] buffer1 = BitConverter2.getBytesRaw(node.x);
        byte[] buffer2 = BitConverter2.getBytesRaw(node.y);

        buffer1[2] = buffer2[0];
        buffer1[3] = buffer2[1];

        return BitConverter2.toInt32Raw(buffer1, 0);
    }

    /**
     * Disposes resources.
     */
    @Override
    public final void dispose() {
        // The macroblock stores may be wrapped plain arrays or PixelArrayBuffer instances, and
        // only stores that implement Disposable are released.
        if (TypeHelper.isInstance(this.macroblockInfo, Disposable.class)) {
            ((Disposable) this.macroblockInfo).dispose();
        }

        if (TypeHelper.isInstance(this.macroblockInfoAlt, Disposable.class)) {
            ((Disposable) this.macroblockInfoAlt).dispose();
        }

        this.headerDecoder.dispose();

        // Only the first partitionCount decoders were created by readPartitions, so the loop stops
        // there.
        for (int index = 0; index < this.partitionCount; index++) {
            this.partitions[index].dispose();
        }
    }

    /**
     * Decodes a frame of VP8 data.
     *
     * @param frameSize the frame size in bytes
     * @param outputFrame the output frame buffer
     * @return the decoded frame
     */
    public final FrameBuffer decodeFrame(long frameSize, FrameBuffer outputFrame) {
        // A zero frameSize means the frame runs to the end of the stream; otherwise the end is the
        // current position plus frameSize, e.g. position 100 and size 500 give 600.
        // readFrameHeader takes this end offset, not a length.
        long streamEnd = this.inputStream.getStream().getLength();
        if (frameSize != 0) {
            streamEnd = this.inputStream.getStream().getPosition() + frameSize;
        }

        this.readFrameHeader(streamEnd);
        // The slot-0 frame is saved before slot 0 may be replaced, and it becomes previousFrame
        // once the new frame is set up.
        FrameBuffer frameCopy = this.referenceFrames[0];
        // Loop filtering (readQuantIndex and filterRows) runs only when the header's filter level
        // is non-zero.
        this.simpleFilter = (this.frameHeader.getLevel() & 0xFF) != 0;

        FrameBuffer targetFrame;
        if (outputFrame != null) {
            targetFrame = outputFrame;
        } else {
            FrameBuffer freeFrame = this.findFreeFrame();
            this.referenceFrames[0] = freeFrame;
            targetFrame = freeFrame;
        }

        // The strides are read after init because init sizes the planes for the current
        // dimensions.
        targetFrame.init(this.width, this.height, 1);
        this.yStride = targetFrame.getStrides()[0];
        this.uvStride = targetFrame.getStrides()[1];

        // An interframe predicts from slots 1 to 3, so decoding without them would dereference
        // missing frames.
        if (!this.keyFrame &&
                (this.referenceFrames[1] == null || this.referenceFrames[2] == null || this.referenceFrames[3] == null)) {
            throw new DecodeException("Discarding interframe without a prior keyframe!");
        }

        // One segment id byte per macroblock, allocated fresh for each frame and filled by
        // readMacroblockHeader.
        targetFrame.setSegments(new byte[this.mbCols * this.mbRows]);

        if (this.altRefIndex != -1) {
            this.predictionRefs[3] = this.referenceFrames[this.altRefIndex];
        } else {
            this.predictionRefs[3] = this.referenceFrames[3];
        }

        if (this.goldenRefIndex != -1) {
            this.predictionRefs[2] = this.referenceFrames[this.goldenRefIndex];
        } else {
            this.predictionRefs[2] = this.referenceFrames[2];
        }

        // A set refFrameIndex (always the case on key frames) points slot 1 at the frame that was
        // current before this call.
        if (this.refFrameIndex != 0) {
            this.predictionRefs[1] = this.currentFrame;
        } else {
            this.predictionRefs[1] = this.referenceFrames[1];
        }

        this.predictionRefs[0] = this.currentFrame;

        if (!this.multiPartition) {
            ArrayUtils.fillBuffer(this.macroblockInfo, new MacroblockInfo(), true, this.mbRows * 2 - 1, this.mbCols);
        }

        if (!this.multiPartition && this.keyFrame) {
            // On key frames every above subblock mode starts as 2, so the first row reads its
            // subblock modes with a fixed above context.
            Arrays.fill(this.rowContext, (byte) 2);
        }

        // The header pre-pass runs only when segmentation is on without a map update and a
        // previous frame exists; it reads headers into macroblockInfoAlt before any row is
        // rebuilt.
        if (!this.multiPartition && this.previousFrame != null && this.segmentParams.isEnabled() && !this.segmentParams.isUpdateMap()) {
            this.predictMacroblocks(targetFrame, this.previousFrame);
        }

        // currentFrame must point at the target before decodeAllRows, because reconstructFrame and
        // filterRows write into currentFrame.
        this.currentFrame = targetFrame;
        this.previousFrame = frameCopy;
        this.mvMin.y = -64;
        // Because - binds tighter than <<, this is ((mbRows - 1) << 6) + 64; with 3 rows it gives
        // 192, and each decoded row lowers it by 64.
        this.mvMax.y = (this.mbRows - 1 << 6) + 64;
        this.decodeAllRows();

        return this.currentFrame;
    }

    /**
     * A set bit gives 0. Otherwise a 2-bit literal decides: 1 gives 1, 2 gives 3 when
     * referenceIndex is 2 and 2 otherwise, and 0 or 3 give -1, which makes decodeFrame keep the
     * default reference slot.
     */
    private int getPredictionMode(int bit, int referenceIndex) {
        if (bit != 0) {
            return 0;
        }

        switch (this.headerDecoder.readLiteral(2)) {
            case 1:
                return 1;

            case 2:
                return referenceIndex == 2 ? 3 : 2;

            default:
                return -1;
        }
    }

    private void copyEdgePixels(byte[] outputBuffer, int yOffset, int uOffset, int vOffset, boolean yOnly) {
        // Copies row 15 of the luma macroblock into bytes 0-15; the chroma copies take row 7 of U
        // and V into bytes 16-23 and 24-31, filling a 32-byte coefficientCache entry.
        BytePixelBuffer.copyBuffer(this.currentFrame.getPlanes()[0], yOffset + 15L * this.yStride, outputBuffer, 0L, 16L);

        if (yOnly) {
            return;
        }

        BytePixelBuffer.copyBuffer(this.currentFrame.getPlanes()[1], uOffset + 7L * this.uvStride, outputBuffer, 16L, 8L);
        BytePixelBuffer.copyBuffer(this.currentFrame.getPlanes()[2], vOffset + 7L * this.uvStride, outputBuffer, 24L, 8L);
    }

    /**
     * Each component is clamped separately against the bounds kept for the current macroblock
     * position.
     */
    private void clampMotionVector(Node2 outputMv, Node2 sourceMv) {
        outputMv.x = ArrayUtils.clamp(sourceMv.x, this.mvMin.x, this.mvMax.x);
        outputMv.y = ArrayUtils.clamp(sourceMv.y, this.mvMin.y, this.mvMax.y);
    }

    /**
     * type is the starting coefficient position (0, or 1 when a separate DC block exists), and
     * context is the sum of the above and left nonzero flags (0 to 2). An immediate end-of-block
     * bit returns 0; otherwise the result is one past the last position written.
     */
    private static int readCoefficients(BoolDecoder decoder, short[] dcCoefficients,
                                         byte[][][] dcProbs, int type, int context,
                                         short[] quantFactors, byte[] coeffOrder) {
        byte[] probs = dcProbs[type][context];
        int bitType = type;
        byte[] probsArray = probs;

        if (decoder.readBool(probsArray[0] & 0xff) == 0) {
            return 0;
        }

        return readCoefficientRun(decoder, dcCoefficients, dcProbs, bitType, probsArray, quantFactors, coeffOrder);
    }

    private static int readCoefficientRun(BoolDecoder decoder, short[] dcCoefficients,
                                           byte[][][] dcProbs, int type, byte[] probs,
                                           short[] quantFactors, byte[] coeffOrder) {
        // readCoefficients has already read the end-of-block bit before the first coefficient, so
        // only later iterations read it here.
        boolean first = true;
        int typeVal = type;
        byte[] probsArray = probs;

        while (true) {
            if (first) {
                first = false;
                // One-element arrays carry the updated position and probability row back from
                // readCoefficientStep, since Java has no out parameters.
                int[] typeRef = new int[]{typeVal};
                byte[][] probsRef = new byte[][]{probsArray};
                boolean canReadMore = readCoefficientStep(decoder, dcCoefficients, dcProbs, typeRef, probsRef,
                        quantFactors, coeffOrder);
                typeVal = typeRef[0];
                probsArray = probsRef[0];

                if (!canReadMore) {
                    break;
                }
            } else {
                if (decoder.readBool(probsArray[0] & 0xff) == 0) {
                    break;
                }

                int[] typeRef = new int[]{typeVal};
                byte[][] probsRef = new byte[][]{probsArray};
                boolean canReadMore = readCoefficientStep(decoder, dcCoefficients, dcProbs, typeRef, probsRef,
                        quantFactors, coeffOrder);
                typeVal = typeRef[0];
                probsArray = probsRef[0];

                if (!canReadMore) {
                    break;
                }
            }

            // Position moves past the coefficient just written; 16 positions per block end the
            // loop, so the return value is at most 16.
            typeVal++;

            if (typeVal >= 16) {
                break;
            }
        }

        return typeVal;
    }

    private static boolean readCoefficientStep(BoolDecoder decoder, short[] dcCoefficients,
                                                byte[][][] dcProbs, int[] type, byte[][] probs,
                                                short[] quantFactors, byte[] coeffOrder) {
        // Each false bit here is a zero coefficient: the position advances, context 0
        // probabilities of the new position are used, and reaching position 16 returns false with
        // nothing written.
        while (decoder.readBool(probs[0][1] & 0xff) == 0) {
            type[0]++;

            if (type[0] == 16) {
                return false;
            }

            probs[0] = dcProbs[type[0]][0];
        }

        byte[] probData;
        int coefficientValue;

        // A false bit means magnitude 1, and the next position uses context 1; larger magnitudes
        // switch the next position to context 2. The length guard keeps the last position from
        // indexing past the table.
        if (decoder.readBool(probs[0][2] & 0xff) == 0) {
            coefficientValue = 1;

            if (type[0] < dcProbs.length - 1) {
                probData = dcProbs[type[0] + 1][1];
                probs[0] = probData;
            }
        } else {
            // Small magnitudes: with no bit on probs[4] the value is 2; otherwise probs[5] adds 0
            // or 1, giving 3 or 4.
            if (decoder.readBool(probs[0][3] & 0xff) == 0) {
                coefficientValue = decoder.readBool(probs[0][4] & 0xff);

                if (coefficientValue != 0) {
                    coefficientValue += decoder.readBool(probs[0][5] & 0xff) & 0xff;
                }

                coefficientValue += 2;
            } else {
                if (decoder.readBool(probs[0][6] & 0xff) == 0) {
                    if (decoder.readBool(probs[0][7] & 0xff) == 0) {
                        // Fixed-probability extra bits: one bit gives 5 to 6; two bits give 7 to
                        // 10.
                        coefficientValue = 5 + (decoder.readBool(CodecTables.dctExtra1[0] & 0xff) & 0xff);
                    } else {
                        int extra2a = decoder.readBool(CodecTables.dctExtra2[0] & 0xff) & 0xff;
                        int extra2b = decoder.readBool(CodecTables.dctExtra2[1] & 0xff) & 0xff;
                        coefficientValue = 7 + (extra2a << 1) + (extra2b);
                    }
                } else {
                    // The larger ranges start at 3 + (8 << extra4): 11, 19, 35 or 67 for extra4
                    // values 0 to 3, plus the extra bit string read for that range.
                    int extra3 = decoder.readBool(probs[0][8] & 0xff) & 0xff;
                    int extra4 = (extra3 << 1) + (decoder.readBool(probs[0][9 + extra3] & 0xff) & 0xff);
                    coefficientValue = 3 + (8 << extra4) + decoder.readBitString(CodecTables.dctExtra3[extra4]);
                }
            }

            if (type[0] < dcProbs.length - 1) {
                probData = dcProbs[type[0] + 1][2];
                probs[0] = probData;
            }
        }

        // The sign uses an even-probability bit. Factor index 0 (DC) applies only at position 0,
        // and the value lands at coeffOrder[position]; e.g. magnitude 3, sign 1 and factor 20
        // store -60.
        int sign = decoder.readBit() & 0xff;
        short dequantFactor = quantFactors[NumberConverter2.toIndex(Boolean.valueOf(type[0] != 0))];
        int signMultiplier = sign != 0 ? -coefficientValue : coefficientValue;
        dcCoefficients[coeffOrder[type[0]] & 0xff] = (short) (signMultiplier * dequantFactor);
        return true;
    }

    /**
     * frameSize is the absolute end offset computed by decodeFrame. The key-frame flag is the
     * inverted low bit of the first byte, and the profile is bits 1-3 of the second byte.
     */
    private void readFrameHeader(long frameSize) {
        this.keyFrame = (this.inputStream.readBitsValue(8, true) & 0x1) == 0;
        this.profile = (byte) (this.inputStream.readBitsValue(8, true) >> 1 & 0x7);
        this.inputStream.readBitsValue(8, true);

        short frameWidth = (short) this.imageInfo.getWidth();
        short frameHeight = (short) this.imageInfo.getHeight();

        // The 24-bit little-endian value's top bits, after dropping five, give the first
        // partition's length in bytes.
        int partition1Size = ByteConverter2.readUInt24LE(this.inputStream.readBytes(3)) >> 5;

        if ((this.profile & 0xFF) > 3) {
            throw new DecodeException(StringUtils.concat(new String[]{"Unknown profile ", ByteUtils.format(this.profile)}));
        }

        // The first partition must fit between the current position and the frame end.
        if (partition1Size > frameSize - this.inputStream.getStream().getPosition()) {
            throw new DecodeException("Header size larger than data provided");
        }

        if (this.keyFrame) {
            int startCode = ByteConverter2.readUInt24LE(this.inputStream.readBytes(3));

            // Key frames must carry a fixed three-byte start code before the two 16-bit
            // little-endian dimensions.
            if (startCode != 2752925) {
                throw new DecodeException(StringUtils.concat(new String[]{"Invalid start code: ", IntUtils.formatInt(startCode)}));
            }

            byte[] dimensionBytes = this.inputStream.readBytes(4);
            int widthVal = ByteConverter2.readUInt16LE(new byte[]{dimensionBytes[0], dimensionBytes[1]});
            frameWidth = (short) (widthVal & 0x3FFFF);
            int heightVal = ByteConverter2.readUInt16LE(new byte[]{dimensionBytes[2], dimensionBytes[3]});
            frameHeight = (short) (heightVal & 0x3FFFF);
            // goldenRefIndex becomes 1 when altRefIndex is 0, otherwise 0.
            this.goldenRefIndex = NumberConverter2.toBit(Boolean.valueOf(this.altRefIndex == 0));
            // Key frames reset all coefficient and mode probabilities from the defaults; clones
            // keep later updates from changing the shared CodecTables arrays.
            loadDefaultProbabilities();

            this.probabilityTables[0].setYProbs(CodecTables.defaultYModeProbs.clone());
            this.probabilityTables[0].setUvProbs(CodecTables.defaultUvModeProbs.clone());

            byte[][] subModeProbs = new byte[CodecTables.defaultBModeProbs.length][];
            this.probabilityTables[0].setMvProbs(subModeProbs);

            int probIndex = 0;

            while (true) {
                // After the last default row is copied, segment map updates, segment deltas and
                // loop filter deltas are switched off for this key frame.
                if (probIndex >= CodecTables.defaultBModeProbs.length) {
                    this.segmentParams.setUpdateMap(false);
                    this.segmentParams.setDelta(false);
                    this.loopFilterDeltas.setEnabled(false);
                    break;
                }

                subModeProbs[probIndex] = CodecTables.defaultBModeProbs[probIndex].clone();
                probIndex++;
            }
        }

        // All later header fields come from headerDecoder; the residual partitions follow the
        // first partition in the stream and are read by readPartitions.
        byte[] partition1Data = this.inputStream.readBytes(partition1Size);
        this.headerDecoder = new BoolDecoder(partition1Data);

        if (this.keyFrame) {
            // The colour space bit must be 0; the bit after it is read and discarded so the
            // following fields stay aligned.
            this.colorSpace = this.headerDecoder.readBit();

            if ((this.colorSpace & 0xFF) != 0) {
                throw new DecodeException("Unspecified colorspace");
            }

            this.headerDecoder.readBit();
            this.segmentParams.setEnabled((this.headerDecoder.readBit() & 0xFF) != 0);
        }

        // On interframes the segmentation-enabled flag carries over from the last key frame.
        if (this.segmentParams.isEnabled()) {
            readSegmentation();
        } else {
            this.segmentParams.setUpdateMap(false);
        }

        this.frameHeader.setSimple((this.headerDecoder.readBit() & 0xFF) != 0);
        this.frameHeader.setLevel((byte) this.headerDecoder.readLiteral(6));
        this.frameHeader.setSharpness((byte) this.headerDecoder.readLiteral(3));
        this.loopFilterDeltas.setEnabled((this.headerDecoder.readBit() & 0xFF) != 0);

        // Delta values are read only when deltas are on and their update bit is set; otherwise
        // earlier values stay.
        if (this.loopFilterDeltas.isEnabled() && (this.headerDecoder.readBit() & 0xFF) != 0) {
            readSegmentQuantizers();
        }

        // Order matters: setDimensions uses partitionCount, and readQuantizers uses the segment
        // quantizers read above.
        readPartitions(frameSize);
        setDimensions(frameWidth, frameHeight);
        readQuantizers();

        // Interframes read reference steering next, then two single bits kept in headerBytes[2]
        // and [3].
        if (!this.keyFrame) {
            readPartitionCounts();
            this.headerBytes[2] = this.headerDecoder.readBit();
            this.headerBytes[3] = this.headerDecoder.readBit();
        }

        this.copyBufferFlag = this.headerDecoder.readBit() & 0xFF;

        if (this.copyBufferFlag == 0) {
            this.probabilityTables[1] = this.probabilityTables[0];
        }

        // Key frames force refFrameIndex to 1 without reading the bit.
        this.refFrameIndex = NumberConverter2.toBit(Boolean.valueOf(this.keyFrame || (this.headerDecoder.readBit() & 0xFF) != 0));
        readCoefficientProbUpdates();
        this.skipEnabled = (this.headerDecoder.readBit() & 0xFF) != 0;

        if (this.skipEnabled) {
            this.probabilityTables[0].setSkipProb((byte) this.headerDecoder.readLiteral(8));
        }

        // Interframes read three 8-bit probabilities for the intra/inter and reference trees, then
        // mode and motion vector probability updates with 19 entries per component.
        if (!this.keyFrame) {
            this.probabilityTables[0].setIntraProb((byte) this.headerDecoder.readLiteral(8));
            this.probabilityTables[0].setLastProb((byte) this.headerDecoder.readLiteral(8));
            this.probabilityTables[0].setGoldenProb((byte) this.headerDecoder.readLiteral(8));
            readProbabilityUpdates(19);
        }

        // The block decoder is rebuilt per frame because the macroblock counts, filter state and
        // edge cache may have changed.
        this.blockDecoder = new BlockDecoder(
                this.mbCols, this.mbRows, this.simpleFilter, this.referenceFrames,
                this.frameHeader, this.profile & 0xFF, this.coefficientCache,
                this.reconstructor, this.mbInfo);
    }

    /**
     * Header-only pre-pass over all macroblocks into macroblockInfoAlt, using probPass 1 so
     * neighbours come from the bordered layout. The cancel flag is checked on every hundredth row.
     */
    private void predictMacroblocks(FrameBuffer outputFrame, FrameBuffer referenceFrame) {
        CancelFlag cancelFlag = ThreadCancelFlag.getCurrent();
        this.mvMin.x = -64;
        this.mvMax.y = (short) ((this.mbRows - 1 << 6) + 64);

        IArrayLike<MacroblockInfo> macroblockAlt = this.macroblockInfoAlt;

        for (int rowIndex = 0; rowIndex < this.mbRows; rowIndex++) {
            if (rowIndex % 100 == 0 && cancelFlag.isCancelled()) {
                throw new OperationInterruptedException("The operation has been interrupted.");
            }

            // Bordered layout index: with 4 columns, row 0 column 0 is (5 * 1) + 1 = 6, and its
            // above neighbour is 6 - 4 - 1 = 1.
            int macroblockOffset = (this.mbCols + 1) * (rowIndex + 1) + 1;
            int rowOffset = rowIndex * this.mbCols;

            // The left subblock-mode context restarts at the start of every row.
            byte[] rawBytes = BitConverter2.getBytesRaw(33686018);
            this.sideContext[0] = rawBytes[0];
            this.sideContext[1] = rawBytes[1];
            this.sideContext[2] = rawBytes[2];
            this.sideContext[3] = rawBytes[3];

            this.mvMin.x = -64;
            this.mvMax.x = (this.mbCols - 1 << 6) + 64;

            for (int colIndex = 0; colIndex < this.mbCols; colIndex++) {
                // Row 0 has no decoded row above, so each above border entry gets fixed packed
                // modes before it is read as context.
                if (rowIndex == 0) {
                    int initOffset = macroblockOffset - this.mbCols - 1;
                    macroblockAlt.getItem(initOffset).setPackedModes(33686018);
                }

                // With a reference frame, segment ids are copied from the previous frame's map at
                // the same macroblock; -1 makes readMacroblockHeader keep the current map value.
                int refRow = referenceFrame != null ? rowOffset : -1;
                readMacroblockHeader(
                        outputFrame, macroblockAlt, macroblockOffset, colIndex,
                        rowOffset, refRow, 1);

                this.mvMin.x = this.mvMin.x - 64;
                this.mvMax.x = this.mvMax.x - 64;
                rowOffset++;
                macroblockOffset++;
            }

            this.mvMin.y = this.mvMin.y - 64;
            this.mvMax.y = this.mvMax.y - 64;
        }
    }

    /**
     * Reads the map update flag, then an optional data block with a delta-or-absolute flag, four
     * signed 7-bit quantizers and four signed 6-bit filter levels.
     */
    private void readSegmentation() {
        this.segmentParams.setUpdateMap((this.headerDecoder.readBit() & 0xFF) != 0);

        if ((this.headerDecoder.readBit() & 0xFF) != 0) {
            this.segmentParams.setDelta((this.headerDecoder.readBit() & 0xFF) != 0);

            for (int param = 0; param < 4; param++) {
                this.segmentParams.getQuantizers()[param] = (byte) this.headerDecoder.readSignedValue(7);
            }

            for (int param = 0; param < 4; param++) {
                this.segmentParams.getFilterLevels()[param] = (byte) this.headerDecoder.readSignedValue(6);
            }
        }

        if (this.segmentParams.isUpdateMap()) {
            for (int param = 0; param < 3; param++) {
                // Each map probability has its own presence bit; an absent one is stored as 255.
                this.probabilityTables[0].getSegmentProbs()[param] = (byte) ((this.headerDecoder.readBit() & 0xFF) != 0 ?
                        this.headerDecoder.readLiteral(8) : 255);
            }
        }
    }

    private void readPartitions(long streamFilterLength) {
        // The 2-bit literal is a power of two: 0 to 3 give 1, 2, 4 or 8 partitions.
        this.partitionCount = 1 << this.headerDecoder.readLiteral(2);
        int partIndex;

        for (partIndex = 0; partIndex < this.partitionCount - 1; partIndex++) {
            // Each partition except the last has its 3-byte little-endian size read just before
            // its bytes and checked against the data left before the frame end.
            int size = ByteConverter2.readUInt24LE(this.inputStream.readBytes(3));

            if (size > streamFilterLength - this.inputStream.getStream().getPosition()) {
                throw new DecodeException("Partition size larger than data provided");
            }

            byte[] partData = this.inputStream.readBytes(size);
            this.partitions[partIndex] = new BoolDecoder(partData);
        }

        // The last partition takes every remaining byte up to the frame end, and that length must
        // fit in a non-negative int.
        long remainingLength = streamFilterLength - this.inputStream.getStream().getPosition();

        if (remainingLength < 0 || remainingLength > Integer.MAX_VALUE) {
            throw new DecodeException("Partition size larger than data provided");
        }

        byte[] remainingData = this.inputStream.readBytes((int) remainingLength);
        this.partitions[partIndex] = new BoolDecoder(remainingData);
    }

    private void setDimensions(int frameWidth, int frameHeight) {
        if (frameWidth != this.width || frameHeight != this.height) {
            this.width = frameWidth;
            this.height = frameHeight;
        }

        // Dimensions round up to whole macroblocks: a width of 100 gives (100 + 15) / 16 = 7
        // columns.
        this.mbCols = (short) ((frameWidth + 15) / 16);
        this.mbRows = (short) ((frameHeight + 15) / 16);

        int minimum = ArrayUtils.min(this.partitionCount, 1);
        this.multiPartition = minimum > 1;

        // The two layouts differ in size: mbCols * (2 * mbRows + 1) entries with a per-column row
        // context, or a bordered (mbCols + 2) * (mbRows + 2) grid.
        if (!this.multiPartition) {
            this.macroblockInfoAlt = createFrameBuffer(this.mbCols * (this.mbRows * 2 + 1), true);
            this.rowContext = new byte[4 * this.mbCols];
        } else {
            this.macroblockInfoAlt = createFrameBuffer((this.mbCols + 2) * (this.mbRows + 2), true);
        }

        this.nonzeroContexts = new byte[this.mbCols][];

        for (int colIndex = 0; colIndex < this.nonzeroContexts.length; colIndex++) {
            this.nonzeroContexts[colIndex] = new byte[9];
        }

        this.coefficientCache = new byte[this.mbCols + 1][];

        for (int colIndex = 0; colIndex < this.coefficientCache.length; colIndex++) {
            this.coefficientCache[colIndex] = new byte[32];
        }

        this.mbInfo = new MacroblockMap();
        this.mbInfo.initModes(new MacroblockModes[this.mbCols]);
        ArrayUtils.fillAll(this.mbInfo.getModes(), null, true);
        // macroblockInfo is the alternate store minus its first entry, so index i here matches
        // index i + 1 there; e.g. 77 entries give 76.
        this.macroblockInfo = createFrameBuffer(this.macroblockInfoAlt.getLength() - 1, false);
        PixelArrayBuffer.copyRange(this.macroblockInfoAlt, 1, this.macroblockInfo, 0, this.macroblockInfoAlt.getLength() - 1);
    }

    private IArrayLike<MacroblockInfo> createFrameBuffer(int length, boolean clear) {
        // Under a memory limit the store is always a PixelArrayBuffer; otherwise a plain array is
        // tried first, and a failed allocation falls back to PixelArrayBuffer.
        if (this.context.isLimited()) {
            return new PixelArrayBuffer(length, this.context);
        }

        try {
            MacroblockInfo[] rawArray = new MacroblockInfo[length];

            if (clear) {
                ArrayUtils.fillAll(rawArray, null, true);
            }

            return ArrayLikes.wrap(rawArray);
        } catch (OutOfMemoryError e) {
            return new PixelArrayBuffer(length, this.context);
        }
    }

    /**
     * Reads loop filter deltas: four reference-frame deltas, then mode deltas stored at indices 4
     * to 7. Each one has an update bit, a 6-bit magnitude and a sign bit; a value of 5 with the
     * sign set is stored as the byte -5.
     */
    private void readSegmentQuantizers() {
        byte[] refDeltas = this.loopFilterDeltas.getRefDeltas();

        for (int index = 0; index < 4; index++) {
            if ((this.headerDecoder.readBit() & 0xFF) != 0) {
                refDeltas[index] = (byte) this.headerDecoder.readLiteral(6);

                if ((this.headerDecoder.readBit() & 0xFF) != 0) {
                    refDeltas[index] = (byte) -(refDeltas[index] & 0xFF);
                }
            }
        }

        byte[] modeDeltas = this.loopFilterDeltas.getModeDeltas();

        for (int index = 4; index <= 7; index++) {
            if ((this.headerDecoder.readBit() & 0xFF) != 0) {
                modeDeltas[index] = (byte) this.headerDecoder.readLiteral(6);

                if ((this.headerDecoder.readBit() & 0xFF) != 0) {
                    modeDeltas[index] = (byte) -(modeDeltas[index] & 0xFF);
                }
            }
        }
    }

    private void readQuantizers() {
        // A 7-bit base index followed by five signed 4-bit deltas for the Y1 DC, Y2 DC, Y2 AC, UV
        // DC and UV AC factors.
        int quantizer = this.headerDecoder.readLiteral(7);
        int y1DcDelta = this.headerDecoder.readSignedValue(4);
        int y2DcDelta = this.headerDecoder.readSignedValue(4);
        int y2AcDelta = this.headerDecoder.readSignedValue(4);
        int uvDcDelta = this.headerDecoder.readSignedValue(4);
        int uvAcDelta = this.headerDecoder.readSignedValue(4);

        for (int segmentId = 0; segmentId < 4; segmentId++) {
            int baseQ;

            // With segmentation off, all four segments share the frame's base index; with it on,
            // the frame index is added unless the segment delta flag is set.
            if (this.segmentParams.isEnabled()) {
                baseQ = this.segmentParams.getQuantizers()[segmentId] & 0xFF;

                if (!this.segmentParams.isDelta()) {
                    baseQ += quantizer;
                }
            } else {
                baseQ = quantizer;
            }

            // Each sum is reduced to a 7-bit table index before lookup; slot 0 of each pair holds
            // the DC factor, slot 1 the AC factor.
            this.dequantFactors[segmentId].getY1()[0] = (short) (CodecTables.quantTableDc[(int) ByteConverter2.toUnsignedBits(baseQ + y1DcDelta, 7)] & 0xFF);
            this.dequantFactors[segmentId].getY1()[1] = CodecTables.quantTableAc[(int) ByteConverter2.toUnsignedBits(baseQ, 7)];
            this.dequantFactors[segmentId].getY2()[0] = (short) ((CodecTables.quantTableDc[(int) ByteConverter2.toUnsignedBits(baseQ + y2DcDelta, 7)] & 0xFF) * 2);
            // The Y2 DC factor is doubled, and the Y2 AC factor is scaled by 101581 / 65536, so a
            // table value of 100 gives 155.
            this.dequantFactors[segmentId].getY2()[1] = (short) (CodecTables.quantTableAc[(int) ByteConverter2.toUnsignedBits(baseQ + y2AcDelta, 7)] * 101581 >> 16);
            this.dequantFactors[segmentId].getUv()[0] = (short) (CodecTables.quantTableDc[(int) ByteConverter2.toUnsignedBits(baseQ + uvDcDelta, 7)] & 0xFF);
            this.dequantFactors[segmentId].getUv()[1] = CodecTables.quantTableAc[(int) ByteConverter2.toUnsignedBits(baseQ + uvAcDelta, 7)];

            // Bounds on the derived factors: the Y2 AC factor is raised to at least 8, and the UV
            // DC factor is capped at 132.
            this.dequantFactors[segmentId].getY2()[1] = (short) ArrayUtils.max(this.dequantFactors[segmentId].getY2()[1], 8);
            this.dequantFactors[segmentId].getUv()[0] = (short) ArrayUtils.min(this.dequantFactors[segmentId].getUv()[0], 132);
        }
    }

    /**
     * probs[0] chooses the long form, built from individual bits, or a short 3-bit tree; a
     * non-zero result then reads a sign with probs[1].
     */
    private int readMotionVectorComponent(int componentIndex) {
        byte[] probs = this.probabilityTables[0].getMvProbs()[componentIndex];
        int delta = 0;

        if (this.headerDecoder.readBool(probs[0] & 0xFF) != 0) {
            int bit;

            for (bit = 0; bit < 3; bit++) {
                delta += (this.headerDecoder.readBool(probs[9 + bit] & 0xFF) & 0xFF) << bit;
            }

            // High bits 9 down to 4 are read after bits 0-2; bit 3 is added without a read when no
            // bit above it is set, and otherwise read with probs[12].
            for (bit = 9; bit > 3; bit--) {
                delta += (this.headerDecoder.readBool(probs[9 + bit] & 0xFF) & 0xFF) << bit;
            }

            if ((delta & 0xFFF0) == 0 || (this.headerDecoder.readBool(probs[12] & 0xFF) & 0xFF) != 0) {
                delta += 8;
            }
        } else {
            // Short form: probs[2] gives the 4s bit, and the next node depends on it. E.g. high 1
            // gives node 6 and partial 4; mid 1 then reads probs[8], giving 6 or 7.
            int type = 2;
            int high = this.headerDecoder.readBool(probs[type] & 0xFF) & 0xFF;
            int next = type + (1 + 3 * high);
            int partial = delta + 4 * high;
            int mid = this.headerDecoder.readBool(probs[next] & 0xFF) & 0xFF;
            delta = partial + 2 * mid + (this.headerDecoder.readBool(probs[next + (1 + mid)] & 0xFF) & 0xFF);
        }

        if (delta != 0 && (this.headerDecoder.readBool(probs[1] & 0xFF) & 0xFF) != 0) {
            delta = -delta;
        }

        return delta;
    }

    /**
     * Copies default probabilities for each plane and coefficient position, mapping position to
     * band through bandMap, so coefProbs is indexed directly by position.
     */
    private void loadDefaultProbabilities() {
        for (int bandIndex = 0; bandIndex < 4; bandIndex++) {
            for (int coeffIndex = 0; coeffIndex < 16; coeffIndex++) {
                for (int itemIndex = 0; itemIndex < 3; itemIndex++) {
                    this.probabilityTables[0].getCoefProbs()[bandIndex][coeffIndex][itemIndex] =
                            CodecTables.coefDefaultProbs[bandIndex][CodecTables.bandMap[coeffIndex] & 0xff][itemIndex].clone();
                }
            }
        }
    }

    private void readProbabilityUpdates(int probTotal) {
        // An optional block replaces the four luma and three chroma mode probabilities with 8-bit
        // literals.
        if ((this.headerDecoder.readBit() & 0xFF) != 0) {
            byte[] yProbs = this.probabilityTables[0].getYProbs();

            for (int yIndex = 0; yIndex < 4; yIndex++) {
                yProbs[yIndex] = (byte) this.headerDecoder.readLiteral(8);
            }

            byte[] uvProbs = this.probabilityTables[0].getUvProbs();

            for (int uvIndex = 0; uvIndex < 3; uvIndex++) {
                uvProbs[uvIndex] = (byte) this.headerDecoder.readLiteral(8);
            }
        }

        byte[][] mvProbs = this.probabilityTables[0].getMvProbs();

        // Each motion vector probability of both components is replaced only when its own update
        // bit, read with mvUpdateProbs, is set.
        for (int compIndex = 0; compIndex < 2; compIndex++) {
            for (int probIdx = 0; probIdx < probTotal; probIdx++) {
                if (this.headerDecoder.readBool(CodecTables.mvUpdateProbs[compIndex][probIdx] & 0xff) != 0) {
                    mvProbs[compIndex][probIdx] = (byte) this.headerDecoder.readMvComponent();
                }
            }
        }
    }

    private void readPartitionCounts() {
        // Both selector bits are read before either optional 2-bit literal, so getPredictionMode's
        // reads follow the two bits in this order.
        int intraBit = this.headerDecoder.readBit() & 0xFF;
        int goldenBit = this.headerDecoder.readBit() & 0xFF;
        this.goldenRefIndex = getPredictionMode(intraBit, 2);
        this.altRefIndex = getPredictionMode(goldenBit, 3);
    }

    /**
     * Walks 4 planes x 8 bands x 3 contexts x 11 probabilities. A flagged update writes its 8-bit
     * value to every position listed for the band in coefUpdateOrder, up to the negative end
     * marker.
     */
    private void readCoefficientProbUpdates() {
        for (int planeIndex = 0; planeIndex < 4; planeIndex++) {
            for (int bandIndex = 0; bandIndex < 8; bandIndex++) {
                for (int ctxIndex = 0; ctxIndex < 3; ctxIndex++) {
                    for (int probIdx = 0; probIdx < 11; probIdx++) {
                        if (this.headerDecoder.readBool(CodecTables.coefTreeProbs[planeIndex][bandIndex][ctxIndex][probIdx] & 0xff) != 0) {
                            int newProb = this.headerDecoder.readLiteral(8);
                            int orderIndex = 0;

                            while (CodecTables.coefUpdateOrder[bandIndex][orderIndex] >= 0) {
                                this.probabilityTables[0].getCoefProbs()[planeIndex][CodecTables.coefUpdateOrder[bandIndex][orderIndex]][ctxIndex][probIdx] = (byte) newProb;
                                orderIndex++;
                            }
                        }
                    }
                }
            }
        }
    }

    private void readResiduals(BoolDecoder decoder, IArrayLike<MacroblockInfo> mbStates,
                                int mbIndex, byte[] upContext, byte[] leftContext) {
        int firstCoeff = 0;
        int planeType = 3;
        int hasNonZero = 0;
        // The segment id selects which dequantFactors entry applies to every block of this
        // macroblock.
        int segId = 0xFF & mbStates.getItem(mbIndex).getSegmentId();
        int dcBase = 0;

        // Modes other than 4 and 7 carry a separate DC block, read with plane 1 probabilities and
        // Y2 factors, with context taken from flag byte 8.
        if (mbStates.getItem(mbIndex).getMode() != 4 && mbStates.getItem(mbIndex).getMode() != 7) {
            int ctx = (upContext[8] & 0xFF) + (leftContext[8] & 0xFF);
            int dcCount = readCoefficients(decoder, this.mbInfo.getDcCoefficients(), this.probabilityTables[0].getCoefProbs()[1],
                    0, ctx, this.dequantFactors[segId].getY2(), CodecTables.defaultInterBProbs);
            byte dcNz = NumberConverter2.toByte(Boolean.valueOf(dcCount != 0));
            upContext[8] = dcNz;
            leftContext[8] = dcNz;

            if (dcCount != 0) {
                hasNonZero += dcCount;
                dcBase = 1;

                // A DC block whose only coefficient is the first takes the filterInnerEdges path;
                // otherwise filterEdges spreads the DC values into the luma coefficient blocks.
                if (dcCount == 1) {
                    FrameHeader.filterInnerEdges(this.mbInfo.getCoefficients(), this.mbInfo.getDcCoefficients());
                } else {
                    FrameHeader.filterEdges(this.mbInfo.getCoefficients(), this.mbInfo.getDcCoefficients());
                }
            }

            // Luma blocks then start at position 1 with plane type 0, and dcBase raises their
            // stored counts so a block with only the DC is still marked non-zero.
            firstCoeff = 1;
            planeType = 0;
        }

        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                // The context is the sum of the left and above nonzero flags (0 to 2), and each
                // block's result updates both flags for its right and lower neighbours.
                int ctx = (leftContext[row] & 0xFF) + (upContext[col] & 0xFF);
                int coeffCount = readCoefficients(decoder, this.mbInfo.getCoefficients()[row][col], this.probabilityTables[0].getCoefProbs()[planeType],
                        firstCoeff, ctx, this.dequantFactors[segId].getY1(), this.probabilityTables[0].getScan());
                this.mbInfo.getNonzero()[row][col] = (byte) (coeffCount + dcBase);
                leftContext[row] = NumberConverter2.toByte(Boolean.valueOf(coeffCount != 0));
                upContext[col] = NumberConverter2.toByte(Boolean.valueOf(coeffCount != 0));
                hasNonZero += coeffCount;
            }
        }

        for (int plane = 4; plane < 6; plane++) {
            for (int row = 0; row < 2; row++) {
                for (int col = 0; col < 2; col++) {
                    // Chroma uses 2x2 blocks per plane with plane type 2 probabilities; U uses
                    // flag bytes 4 and 6, V bytes 5 and 7.
                    int ctx = (leftContext[plane + 2 * row] & 0xFF) + (upContext[plane + 2 * col] & 0xFF);
                    int coeffCount = readCoefficients(decoder, this.mbInfo.getCoefficients()[plane][(row << 1) + col], this.probabilityTables[0].getCoefProbs()[2],
                            0, ctx, this.dequantFactors[segId].getUv(), this.probabilityTables[0].getScan());
                    this.mbInfo.getNonzero()[plane][(row << 1) + col] = (byte) coeffCount;
                    upContext[plane + 2 * col] = NumberConverter2.toByte(Boolean.valueOf(coeffCount != 0));
                    leftContext[plane + 2 * row] = NumberConverter2.toByte(Boolean.valueOf(coeffCount != 0));
                    hasNonZero += coeffCount;
                }
            }
        }

        // A macroblock with no coefficients at all is marked skipped, and reconstructFrame then
        // clears its contexts instead of adding residuals.
        if (hasNonZero == 0) {
            mbStates.getItem(mbIndex).setSkipped(true);
        }
    }

    private void readMacroblockHeader(FrameBuffer frame, IArrayLike<MacroblockInfo> macroblocks,
                                       int mbIndex, int colIndex, int predOffset, int aboveOffset, int probPass) {
        if (this.segmentParams.isUpdateMap()) {
            // The segment id is a two-level tree: the first bit picks the probability of the
            // second and adds 2; bits 1 then 0 give segment 2.
            byte segBit = this.headerDecoder.readBool(this.probabilityTables[0].getSegmentProbs()[0] & 0xff);
            byte segVal = (byte) ((this.headerDecoder.readBool(this.probabilityTables[0].getSegmentProbs()[1 + (segBit & 0xff)] & 0xff) & 0xff) + 2 * (segBit & 0xff));
            frame.getSegments()[predOffset] = segVal;
        } else if (this.segmentParams.isEnabled()) {
            byte val = aboveOffset != -1 && this.previousFrame != null && this.previousFrame.getSegments() != null ?
                    this.previousFrame.getSegments()[aboveOffset] : frame.getSegments()[predOffset];
            frame.getSegments()[predOffset] = val;
        }

        macroblocks.getItem(mbIndex).setSegmentId(frame.getSegments()[predOffset]);
        // Without skip signalling no bit is read, and the macroblock counts as not skipped.
        boolean skip = ((this.skipEnabled ? this.headerDecoder.readBool(this.probabilityTables[0].getSkipProb() & 0xff) : (byte) 0) & 0xff) != 0;
        macroblocks.getItem(mbIndex).setSkipped(skip);

        if (this.keyFrame) {
            macroblocks.getItem(mbIndex).setPredictionMode(this.headerDecoder.readTree(CodecTables.keyYModeTree, CodecTables.keyYModeProbs));

            // Mode 4 reads sixteen subblock modes; any other key-frame mode writes one fixed
            // subblock mode from dctTypeTable into all four above and all four left context bytes.
            if (macroblocks.getItem(mbIndex).getMode() == 4) {
                readSubblockModes(macroblocks, mbIndex, colIndex, probPass);
            } else {
                int modePattern = (CodecTables.dctTypeTable[macroblocks.getItem(mbIndex).getMode()] & 0xff) * 16843009;

                if (this.multiPartition) {
                    macroblocks.getItem(mbIndex).setPackedModes(modePattern);
                } else {
                    ByteConverter2.writeInt32BigEndian(this.rowContext, modePattern, 4 * colIndex);
                }

                ByteConverter2.writeInt32BigEndian(this.sideContext, modePattern, 0);
            }

            macroblocks.getItem(mbIndex).setUvMode((byte) this.headerDecoder.readTree(CodecTables.uvModeTree, CodecTables.keyUvModeProbs));
            macroblocks.getItem(mbIndex).setRefFrame((byte) 0);
        } else if (this.headerDecoder.readBool(this.probabilityTables[0].getIntraProb() & 0xff) != 0) {
            if (this.headerDecoder.readBool(this.probabilityTables[0].getLastProb() & 0xff) != 0) {
                byte refMode = (this.headerDecoder.readBool(this.probabilityTables[0].getGoldenProb() & 0xff) & 0xff) != 0 ?
                        (byte) 3 : (byte) 2;
                macroblocks.getItem(mbIndex).setRefFrame(refMode);
            } else {
                macroblocks.getItem(mbIndex).setRefFrame((byte) 1);
            }

            this.modeCounts[(macroblocks.getItem(mbIndex).getRefFrame() & 0xff) - 1] += 1;
            readMotionVectors(macroblocks, mbIndex, probPass);
        } else {
            // An intra macroblock in an interframe uses the header-updated probabilities, and its
            // split mode and first sub-vector are reset so neighbours read zero motion.
            macroblocks.getItem(mbIndex).setPredictionMode(this.headerDecoder.readTree(CodecTables.yModeTree, this.probabilityTables[0].getYProbs()));

            if (macroblocks.getItem(mbIndex).getMode() == 4) {
                readSubblockModes(macroblocks, mbIndex, colIndex, probPass);
            }

            macroblocks.getItem(mbIndex).setUvMode((byte) this.headerDecoder.readTree(CodecTables.uvModeTree, this.probabilityTables[0].getUvProbs()));
            macroblocks.getItem(mbIndex).setRefFrame((byte) 0);
            macroblocks.getItem(mbIndex).setSplitMode(4);
            macroblocks.getItem(mbIndex).setSubMv(0, Node2.zero());
        }
    }

    private void reconstructFrame() {
        // The row comes from the cursor's upper 16 bits; residuals come from partition row &
        // (count - 1), so with 4 partitions row 6 reads partition 2.
        int mbRow = this.mbInfo.getCursor() >> 16;
        int mbRowOffset = mbRow * this.mbCols;

        BoolDecoder residualDecoder = this.partitions[mbRow & this.partitionCount - 1];
        // Starting byte offsets of the row in the Y, U and V planes; U and V are separate planes,
        // so both start at the same offset.
        int[] positions = new int[]{16 * mbRow * this.yStride, 8 * mbRow * this.uvStride, 8 * mbRow * this.uvStride};
        IArrayLike<MacroblockInfo> macroblocksAlt;
        int index;

        if (this.multiPartition) {
            macroblocksAlt = this.macroblockInfoAlt;
            index = (this.mbCols + 1) * (mbRow + 1) + 1;
        } else {
            macroblocksAlt = this.macroblockInfo;
            // The single layout uses macroblockInfo at (mbRows - row - 1) * 2 and replaces the
            // entry just before it with a fresh one.
            index = (this.mbRows - mbRow - 1) * 2;

            if (index > 0) {
                macroblocksAlt.setItem(index - 1, new MacroblockInfo());
            }

            int sideValue = 33686018;
            this.sideContext[0] = (byte) (sideValue >> 24);
            this.sideContext[1] = (byte) (sideValue >> 16);
            this.sideContext[2] = (byte) (sideValue >> 8);
            this.sideContext[3] = (byte) sideValue;
        }

        // Left-side nonzero flags and the horizontal motion vector bounds restart at each row.
        Arrays.fill(this.mbInfo.getFlags(), (byte) 0);
        this.mvMin.x = -64;
        this.mvMax.y = (this.mbCols - 1 << 6) + 64;

        int col = 0;

        while (col < this.mbCols) {
            ByteRasterBuffer currentY = this.currentFrame.getPlanes()[0];
            int currentYOffset = positions[0] + ((col & 3) * 4 * this.yStride) + 64;
            ColorModel2.copyPixels(currentY, this.yStride, 4, currentYOffset);
            ByteRasterBuffer currentU = this.currentFrame.getPlanes()[1];
            int uOffset = positions[1] + ((col & 7) * this.uvStride) + 64;
            ColorModel2.copyPixels(currentU, positions[2] - positions[1], 2, uOffset);

            // In the single layout, headers are read here interleaved with residuals using
            // probPass 0; otherwise predictMacroblocks read them earlier.
            if (!this.multiPartition) {
                readMacroblockHeader(this.currentFrame, macroblocksAlt, index, col, mbRowOffset, mbRowOffset, 0);
            }

            // The three copyFrameBlock calls, for references 1, 2 and 3, come before residual
            // decoding, after prediction and after filter setup.
            copyFrameBlock(macroblocksAlt, index, col, mbRow, mbRowOffset, 1);

            if (!macroblocksAlt.getItem(index).isSkipped()) {
                readResiduals(residualDecoder, macroblocksAlt, index, this.nonzeroContexts[col], this.mbInfo.getFlags());
            }

            // Modes above 4 use whole-macroblock prediction; mode 4 and below go through the
            // subblock path.
            if (macroblocksAlt.getItem(index).getMode() > 4) {
                this.blockDecoder.decode16x16(this.currentFrame, positions, macroblocksAlt, index, col, mbRow);
            } else {
                this.blockDecoder.decodeSubblocks(this.currentFrame, positions, macroblocksAlt, index, col, mbRow);
            }

            copyFrameBlock(macroblocksAlt, index, col, mbRow, mbRowOffset, 2);
            if (!macroblocksAlt.getItem(index).isSkipped()) {
                applyResiduals(positions, macroblocksAlt, index);
            } else {
                ArrayUtils.fill(this.mbInfo.getFlags(), (byte) 0, false, 0, 8);
                ArrayUtils.fill(this.nonzeroContexts[col], (byte) 0, false, 0, 8);

                if (macroblocksAlt.getItem(index).getMode() != 4 && macroblocksAlt.getItem(index).getMode() != 7) {
                    this.mbInfo.getFlags()[8] = 0;
                    this.nonzeroContexts[col][8] = 0;
                }
            }

            // Filter parameters are derived only when filtering is on, and filterRows reads them
            // after the row is done.
            if (this.simpleFilter) {
                readQuantIndex(macroblocksAlt, index, this.mbInfo.getModes()[col]);
            }

            copyFrameBlock(macroblocksAlt, index, col, mbRow, mbRowOffset, 3);
            // Move to the next macroblock: 16 luma and 8 chroma bytes right, and the horizontal
            // bounds shift by one 64-unit step.
            positions[0] += 16;
            positions[1] += 8;
            positions[2] += 8;
            this.mvMin.x = this.mvMin.x - 64;
            this.mvMax.x = this.mvMax.x - 64;
            col++;
            mbRowOffset++;
            index++;
        }
    }

    private void decodeAllRows() {
        CancelFlag cancelFlag = ThreadCancelFlag.getCurrent();

        for (int rowIndex = 0; rowIndex < this.mbRows; rowIndex++) {
            // The cancel flag is checked on rows 0, 100, 200 and so on; a set flag aborts the
            // frame with an exception.
            if (rowIndex % 100 == 0 && cancelFlag.isCancelled()) {
                throw new OperationInterruptedException("The operation has been interrupted.");
            }
            this.mbInfo.setCursor(rowIndex << 16);
            this.reconstructFrame();

            // Each row is filtered right after it is rebuilt, before the next row is predicted.
            if (this.simpleFilter) {
                this.filterRows();
            }

            this.mvMin.y = this.mvMin.y - 64;
            this.mvMax.y = this.mvMax.y - 64;
        }
    }

    private void readSubblockModes(IArrayLike<MacroblockInfo> macroblocks, int mbIndex, int colIndex, int probPass) {
        int subBlockIndex = 0;

        // In probPass 1 the macroblock first copies the entry above it, so its own sub-mode array
        // serves as the above context.
        if (probPass == 1) {
            int copyFrom = mbIndex - this.mbCols - 1;
            macroblocks.getItem(mbIndex).copyFrom(macroblocks.getItem(copyFrom));
        }

        if (this.keyFrame) {
            byte[] localContext = this.sideContext;
            int contextOffset = 0;
            byte[] contextArray;

            if (probPass == 1) {
                contextArray = macroblocks.getItem(mbIndex).getSubModes();
            } else {
                contextOffset = 4 * colIndex;
                contextArray = this.rowContext;
            }

            for (int row = 0; row < 4; row++) {
                for (int col = 0; col < 4; col++) {
                    // Each subblock's probabilities are chosen by the above mode (column) and the
                    // left mode (row); after decoding, both contexts are overwritten so the next
                    // subblock sees this mode.
                    byte[] probs = CodecTables.subModeProbs[contextArray[contextOffset + col] & 0xff][localContext[row] & 0xff];
                    macroblocks.getItem(mbIndex).setSubMode(subBlockIndex, (byte) this.headerDecoder.readTree(CodecTables.bModeTree, probs));
                    byte newMode = macroblocks.getItem(mbIndex).getLumaModes()[subBlockIndex];
                    contextArray[contextOffset + col] = newMode;
                    localContext[row] = newMode;
                    subBlockIndex++;
                }
            }
        } else {
            // Interframe subblock modes use one fixed probability set without neighbour context.
            for (int index = 0; index < 16; index++) {
                macroblocks.getItem(mbIndex).setSubMode(index, (byte) this.headerDecoder.readTree(CodecTables.bModeTree, CodecTables.defaultSubModeProbs));
            }
        }
    }

    private void readMotionVectors(IArrayLike<MacroblockInfo> macroblocks, int mbIndex, int probPass) {
        MacroblockInfo[] neighbors = new MacroblockInfo[3];
        // Neighbour slots: 1 is the left entry; 0 and 2 are at +2 and +1 in probPass 0, or the
        // above and above-left bordered entries in probPass 1.
        neighbors[1] = macroblocks.getItem(mbIndex - 1);
        int contextBase = 0;
        Node2[] localMvs = (Node2[]) ArrayHelper.copyOf(
                ArrayHelper.allocateArray(TypeHelper.typeOf(Node2.class), 4));
        byte[] counts = new byte[4];

        if (probPass == 0) {
            neighbors[0] = macroblocks.getItem(mbIndex + 2);
            neighbors[2] = macroblocks.getItem(mbIndex + 1);
        } else {
            neighbors[0] = macroblocks.getItem(mbIndex - this.mbCols - 1);
            neighbors[2] = macroblocks.getItem(mbIndex - this.mbCols - 2);
        }

        Node2.zero().copyTo(localMvs[0]);
        Node2.zero().copyTo(localMvs[1]);
        Node2.zero().copyTo(localMvs[2]);

        // Each neighbour adds weight to counts: slot 0 gathers zero-vector neighbours, higher
        // slots gather distinct non-zero candidates.
        addMvContext(0, neighbors, localMvs, contextBase, counts);
        addMvContext(1, neighbors, localMvs, contextBase, counts);
        addMvContext(2, neighbors, localMvs, contextBase, counts);

        macroblocks.getItem(mbIndex).setSplitMode(4);

        // The zero-weight probability decides first; a false bit gives mode 5 with a zero vector.
        if (this.headerDecoder.readBool(CodecTables.mvRefProbs[counts[0] & 0xff][0]) != 0) {
            macroblocks.getItem(mbIndex).setPredictionMode(6);

            // A fourth candidate equal to the first adds one to the first's weight, and the swap
            // below moves the heavier of the first two candidates to slot 1.
            if ((counts[3] & 0xff) != 0 && Node2.isEqual(localMvs[1], localMvs[3])) {
                counts[1] = (byte) ((counts[1] & 0xff) + 1);
            }

            if ((counts[2] & 0xff) > (counts[1] & 0xff)) {
                byte tempByte = counts[1];
                counts[1] = counts[2];
                counts[2] = tempByte;
                Node2 tempNode = localMvs[1];
                localMvs[1] = localMvs[2];
                localMvs[2] = tempNode;
            }

            if (this.headerDecoder.readBool(CodecTables.mvRefProbs[counts[1] & 0xff][1]) != 0) {
                if (this.headerDecoder.readBool(CodecTables.mvRefProbs[counts[1] & 0xff][2]) != 0) {
                    // The best vector is candidate 1 when its weight is at least slot 0's,
                    // otherwise slot 0; the split context is 2 * (left + above split neighbours) +
                    // above-left, giving 0 to 5.
                    clampMotionVector(macroblocks.getItem(mbIndex).getMv(), localMvs[0 + NumberConverter2.toBit(Boolean.valueOf((counts[1] & 0xff) >= (counts[0] & 0xff)))]);
                    counts[3] = (byte) ((NumberConverter2.toBit(Boolean.valueOf(neighbors[1].getMode() == 7)) +
                            NumberConverter2.toBit(Boolean.valueOf(neighbors[0].getMode() == 7))) * 2 +
                            NumberConverter2.toBit(Boolean.valueOf(neighbors[2].getMode() == 7)));

                    if (this.headerDecoder.readBool(CodecTables.mvRefProbs[counts[3] & 0xff][3]) != 0) {
                        macroblocks.getItem(mbIndex).setPredictionMode(7);
                        // A split macroblock takes the last sub-vector written by readSplitModes
                        // as its overall vector.
                        macroblocks.getItem(mbIndex).setMv(macroblocks.getItem(mbIndex).getSplitMvs()[readSplitModes(macroblocks, mbIndex, probPass) - 1]);
                    } else {
                        // A new vector is the clamped best vector plus coded deltas, with y read
                        // before x.
                        int mvY = macroblocks.getItem(mbIndex).getMv().y + readMotionVectorComponent(0);
                        int mvX = macroblocks.getItem(mbIndex).getMv().x + readMotionVectorComponent(1);
                        Node2 newMv = new Node2(mvX, mvY);
                        macroblocks.getItem(mbIndex).setMv(newMv);
                        macroblocks.getItem(mbIndex).setSubMv(0, macroblocks.getItem(mbIndex).getMv());
                    }
                } else {
                    // The near candidate and, in the branch below, the nearest candidate are
                    // clamped and also stored as the first sub-vector.
                    clampMotionVector(macroblocks.getItem(mbIndex).getMv(), localMvs[2]);
                    macroblocks.getItem(mbIndex).setSubMv(0, macroblocks.getItem(mbIndex).getMv());
                }
            } else {
                clampMotionVector(macroblocks.getItem(mbIndex).getMv(), localMvs[1]);
                macroblocks.getItem(mbIndex).setSubMv(0, macroblocks.getItem(mbIndex).getMv());
            }
        } else {
            macroblocks.getItem(mbIndex).setPredictionMode(5);
            macroblocks.getItem(mbIndex).setMv(Node2.zero());
            macroblocks.getItem(mbIndex).setSubMv(0, macroblocks.getItem(mbIndex).getMv());
        }
    }

    private static void addMvContext(int index, MacroblockInfo[] neighbors, Node2[] localMvs, int contextBase, byte[] counts) {
        MacroblockInfo neighbor = neighbors[index];
        byte neighborMode = neighbor.getRefFrame();

        // Intra neighbours (reference 0) add nothing. A non-zero vector takes a new slot when it
        // comes from slot 0 or differs from the current candidate; left and above add 2, the third
        // neighbour adds 1.
        if ((neighborMode & 0xff) != 0) {
            Node2 mv = neighbor.getMv().getValue();

            if (Node2.isDifferent(mv, Node2.zero())) {
                if (index == 0 || Node2.isDifferent(mv, localMvs[contextBase])) {
                    contextBase++;
                    mv.copyTo(localMvs[contextBase]);
                }

                byte inc = NumberConverter2.toByte(Boolean.valueOf(index != 2));
                byte incVal = (byte) ((inc & 0xff) + 1);
                counts[contextBase] = (byte) ((counts[contextBase] & 0xff) + (incVal & 0xff));
            } else {
                byte inc = NumberConverter2.toByte(Boolean.valueOf(index != 2));
                byte incVal = (byte) ((inc & 0xff) + 1);
                counts[0] = (byte) ((counts[0] & 0xff) + (incVal & 0xff));
            }
        }
    }

    private void copyFrameBlock(IArrayLike<MacroblockInfo> macroblocksAlt, int index, int yIndex,
                                 int yOffset, int mbIndex, int refIndex) {
        // Works only when more macroblocks used this reference than mbIndex >> 5; mbIndex receives
        // the row offset passed by reconstructFrame.
        if (this.modeCounts[refIndex - 1] > mbIndex >> 5) {
            int newMbIndex = yIndex << 4;
            int row = yOffset << 4;
            int mvX = macroblocksAlt.getItem(index).getMv().x;
            // The vector is shifted right by 2 before use as a pixel offset; e.g. x 10 at column 3
            // gives 2 + 48 + 8 = 58.
            int xShift = (mvX >> 2) + newMbIndex + 8;
            int mvY = macroblocksAlt.getItem(index).getMv().y;
            int yShift = row + (mvY >> 2);
            ByteRasterBuffer[] referencePlanes = this.referenceFrames[refIndex].getPlanes();
            int srcPos = xShift + (yShift + (yIndex & 3) * 4) * this.yStride + 64;
            ColorModel2.copyPixels(referencePlanes[0], this.yStride, 4, srcPos);
            srcPos = (xShift >> 1) + ((yShift >> 1) + (yIndex & 7)) * this.uvStride + 64;
            ColorModel2.copyPixels(referencePlanes[1], (int) (referencePlanes[2].getLength() - referencePlanes[1].getLength()), 2, srcPos);
        }
    }

    private int readSplitModes(IArrayLike<MacroblockInfo> macroblocks, int mbIndex, int probPass) {
        MacroblockInfo leftNeighbor = macroblocks.getItem(mbIndex - 1);
        byte[] leftCtx = CodecTables.nbrContext[leftNeighbor.getSplitMode()];
        Node2[] leftMvs = leftNeighbor.getSplitMvs();
        Node2[] currentMvs = macroblocks.getItem(mbIndex).getSplitMvs();
        MacroblockInfo topNeighbor = probPass == 0 ? macroblocks.getItem(mbIndex + 2) : macroblocks.getItem(mbIndex - this.mbCols - 1);
        byte[] topCtx = CodecTables.nbrContext[topNeighbor.getSplitMode()];
        Node2[] topMvs = topNeighbor.getSplitMvs();

        int modeBits = 0;

        // Split type from up to three bits: a false first bit gives 3, a false second bit gives 2,
        // otherwise the third bit gives 0 or 1.
        if (this.headerDecoder.readBool(CodecTables.splitProbs[0] & 0xff) != 0) {
            if (this.headerDecoder.readBool(CodecTables.splitProbs[1] & 0xff) != 0) {
                modeBits += (this.headerDecoder.readBool(CodecTables.splitProbs[2] & 0xff) & 0xff);
            } else {
                modeBits = 2;
            }
        } else {
            modeBits = 3;
        }

        int splitCount = CodecTables.splitCounts[modeBits] & 0xff;
        byte[] splitCtxs = CodecTables.nbrContext[modeBits];
        byte[] splitMap = CodecTables.splitMaps[modeBits];
        macroblocks.getItem(mbIndex).setSplitMode(modeBits);

        // For each partition, j is its first subblock; the left vector comes from this macroblock
        // unless j is in column 0, and the top vector unless j is in row 0.
        for (int subIndex = 0; subIndex < splitCount; subIndex++) {
            int j = splitMap[subIndex] & 0xff;
            int leftPacked = (j & 3) != 0 ? packMotionVector(currentMvs[splitCtxs[j - 1] & 0xff]) :
                    packMotionVector(leftMvs[leftCtx[j + 3] & 0xff]);

            int topPacked = j > 3 ? packMotionVector(currentMvs[splitCtxs[j - 4] & 0xff]) :
                    packMotionVector(topMvs[topCtx[j + 12] & 0xff]);

            byte[] ctxProbs = getCoefficientContext(leftPacked, topPacked);

            // Each partition's vector is the left vector, the top vector, zero, or a new vector
            // coded relative to the macroblock's vector, chosen by the context's tree.
            if (this.headerDecoder.readBool(ctxProbs[0] & 0xff) != 0) {
                if (this.headerDecoder.readBool(ctxProbs[1] & 0xff) != 0) {
                    if (this.headerDecoder.readBool(ctxProbs[2] & 0xff) != 0) {
                        int mvYDiff = macroblocks.getItem(mbIndex).getMv().y + readMotionVectorComponent(0);
                        int mvXDiff = macroblocks.getItem(mbIndex).getMv().x + readMotionVectorComponent(1);
                        Node2 newMv = new Node2(mvXDiff, mvYDiff);
                        macroblocks.getItem(mbIndex).setSubMv(subIndex, newMv);
                    } else {
                        Node2 zeroMv = Node2.zero();
                        macroblocks.getItem(mbIndex).setSubMv(subIndex, zeroMv);
                    }
                } else {
                    setMotionVector(macroblocks.getItem(mbIndex).getSplitMvs()[subIndex], topPacked);
                }
            } else {
                setMotionVector(macroblocks.getItem(mbIndex).getSplitMvs()[subIndex], leftPacked);
            }
        }

        // The caller uses this count to pick the last partition's vector.
        return splitCount;
    }

    private static void setMotionVector(Node2 outputMv, int packedValue) {
        // Inverse of packMotionVector: the first two raw bytes become x and the next two become y.
        byte[] bytes = BitConverter2.getBytesRaw(packedValue);
        byte xByte0 = bytes[0];
        byte xByte1 = bytes[1];
        outputMv.x = BitConverter2.toInt32Raw(new byte[]{xByte0, xByte1}, 0);
        byte xByte2 = bytes[2];
        byte xByte3 = bytes[3];
        outputMv.y = BitConverter2.toInt32Raw(new byte[]{xByte2, xByte3}, 0);
    }

    private void readQuantIndex(IArrayLike<MacroblockInfo> macroblocks, int mbIndex, MacroblockModes filterParams) {
        int baseLevel;

        // Base filter level: the segment's level, plus the frame level unless segment values are
        // deltas; without segmentation the frame level alone.
        if (this.segmentParams.isEnabled()) {
            baseLevel = this.segmentParams.getFilterLevels()[macroblocks.getItem(mbIndex).getSegmentId() & 0xff];
            baseLevel &= 0xFF;

            if (!this.segmentParams.isDelta()) {
                baseLevel += this.frameHeader.getLevel() & 0xFF;
            }
        } else {
            baseLevel = (int) this.frameHeader.getLevel();
            baseLevel &= 0xFF;
        }

        // With deltas on, the reference-frame delta and the per-mode delta are added before the
        // sum is reduced to 6 bits.
        if (this.loopFilterDeltas.isEnabled()) {
            baseLevel += this.loopFilterDeltas.getRefDeltas()[macroblocks.getItem(mbIndex).getRefFrame() & 0xff] & 0xFF;
            baseLevel += this.loopFilterDeltas.getModeDeltas()[macroblocks.getItem(mbIndex).getMode()] & 0xFF;
        }

        int filterLevel = (int) ByteConverter2.toUnsignedBits(baseLevel, 6);
        int j = filterLevel;

        // Sharpness lowers the interior limit: level 40 with sharpness 5 gives 40 >> 2 = 10,
        // capped at 9 - 5 = 4, and the limit never drops below 1.
        if ((this.frameHeader.getSharpness() & 0xFF) != 0) {
            j >>= (this.frameHeader.getSharpness() & 0xFF) + 3 >> 2;
            j = ArrayUtils.min(j, 9 - (this.frameHeader.getSharpness() & 0xFF));
        }

        int interiorLevel = ArrayUtils.max(j, 1);

        filterParams.setYMode((byte) filterLevel);
        filterParams.setUvMode((byte) interiorLevel);
        // The flag is set when the macroblock has coefficients or uses mode 4 or 7.
        filterParams.setSkip(NumberConverter2.toByte(Boolean.valueOf(
                !macroblocks.getItem(mbIndex).isSkipped() || macroblocks.getItem(mbIndex).getMode() == 4 ||
                        macroblocks.getItem(mbIndex).getMode() == 7)));
    }

    private void filterRows() {
        int mbRow = this.mbInfo.getCursor() >> 16;

        int[] positions = new int[]{16 * mbRow * this.yStride, 8 * mbRow * this.uvStride, 8 * mbRow * this.uvStride};
        int macroblocksAltIndex;

        if (this.multiPartition) {
            macroblocksAltIndex = (this.mbCols + 1) * (mbRow + 1) + 1;
        } else {
            macroblocksAltIndex = (this.mbRows - mbRow - 1) * 2;
        }

        for (int col = 0; col < this.mbCols; col++) {
            MacroblockModes macroblockModes = this.mbInfo.getModes()[col];

            // Each macroblock's unfiltered bottom edge row is saved into coefficientCache before
            // the filter changes it; the simple filter saves luma only.
            if (this.frameHeader.isSimple()) {
                copyEdgePixels(this.coefficientCache[col + 1], positions[0], -1, -1, true);
            } else {
                copyEdgePixels(this.coefficientCache[col + 1], positions[0], positions[1], positions[2], false);
            }

            if (this.frameHeader.isSimple()) {
                FrameHeader.filterRowSimple(this.currentFrame, positions[0], macroblockModes, col, mbRow);
            } else {
                FrameHeader.filterRow(this.currentFrame, positions, macroblockModes, col, mbRow, this.keyFrame);
            }

            positions[0] += 16;
            positions[1] += 8;
            positions[2] += 8;
            macroblocksAltIndex++;
        }
    }

    private FrameBuffer findFreeFrame() {
        FrameBuffer freeFrame = null;
        int index;

        // Returns the first pool buffer held by none of the four reference slots; if all five are
        // held, decoding stops with an exception.
        for (index = 0; index < 5; index++) {
            if (this.frameBuffers[index] != this.referenceFrames[0] && this.frameBuffers[index] != this.referenceFrames[1] &&
                    this.frameBuffers[index] != this.referenceFrames[2] && this.frameBuffers[index] != this.referenceFrames[3]) {
                freeFrame = this.frameBuffers[index];
                break;
            }
        }

        if (index != 5 && freeFrame != null) {
            return freeFrame;
        }

        throw new DecodeException("Ran out of free frames!");
    }

    private static byte[] getCoefficientContext(int packedLeft, int packedTop) {
        int context;

        // Context from packed neighbour vectors: equal and zero gives 3, equal and non-zero 4,
        // zero top 2, zero left 0, and any other pair 1.
        if (packedLeft == packedTop) {
            context = 4 - NumberConverter2.toBit(Boolean.valueOf(packedLeft == 0));
        } else if (packedTop == 0) {
            context = 2;
        } else {
            context = 1 - NumberConverter2.toBit(Boolean.valueOf(packedLeft == 0));
        }

        return CodecTables.coefContexts[context];
    }

    private void applyResiduals(int[] positions, IArrayLike<MacroblockInfo> macroblocks, int index) {
        // Luma residuals are added here only for modes other than 4.
        if (macroblocks.getItem(index).getMode() != 4) {
            int m = positions[0];

            for (int n = 0; n < 4; n++) {
                // Reads one row's four nonzero counts as a little-endian int, so byte 0 is the
                // leftmost block.
                int i = ByteConverter2.readInt32LE(this.mbInfo.getNonzero()[n]);

                if (i != 0) {
                    // If any count exceeds 1, blocks are handled one by one: counts [1,0,3,0] give
                    // DC-only, skip, full transform, then the loop stops once no counts remain.
                    if ((i & 0xfefefefe) != 0) {
                        for (int i2 = 0; i2 < 4; i2++) {
                            if (((byte) i & 0xff) == 1) {
                                BlockPredictor.dcOnlyAdd(
                                        this.currentFrame.getPlanes()[0], 4 * i2 + m,
                                        this.mbInfo.getCoefficients()[n][i2], this.yStride);
                            } else if (((byte) i & 0xff) > 1) {
                                BlockPredictor.inverseDctAdd(
                                        this.currentFrame.getPlanes()[0], 4 * i2 + m,
                                        this.mbInfo.getCoefficients()[n][i2], this.yStride);
                            }

                            i >>= 8;

                            if (i == 0) {
                                break;
                            }
                        }
                    } else {
                        // When every count is 0 or 1, a single call handles the whole row of four
                        // blocks.
                        BlockPredictor.inverseDctAddRow16(this.currentFrame.getPlanes()[0], m, this.mbInfo.getCoefficients()[n], this.yStride);
                    }
                }

                m += 4 * this.yStride;
            }
        }

        for (int planeIndex = 0; planeIndex < 2; planeIndex++) {
            int blockMask = ByteConverter2.readInt32LE(this.mbInfo.getNonzero()[4 + planeIndex]);

            if (blockMask != 0) {
                int n = positions[1 + planeIndex];

                // Chroma uses the same scheme over a 2x2 grid per plane, stepping 4 * uvStride
                // between block rows, with an 8x8 call when no count exceeds 1.
                if ((blockMask & 0xfefefefe) != 0) {
                    boolean broke = false;

                    for (int row = 0; row < 2; row++) {
                        for (int col = 0; col < 2; col++) {
                            if (((byte) blockMask & 0xff) == 1) {
                                BlockPredictor.dcOnlyAdd(this.currentFrame.getPlanes()[1 + planeIndex], n + 4 * col,
                                        this.mbInfo.getCoefficients()[4 + planeIndex][(row << 1) + col], this.uvStride);
                            } else if (((byte) blockMask & 0xff) > 1) {
                                BlockPredictor.inverseDctAdd(this.currentFrame.getPlanes()[1 + planeIndex], n + 4 * col,
                                        this.mbInfo.getCoefficients()[4 + planeIndex][(row << 1) + col], this.uvStride);
                            }

                            blockMask >>= 8;

                            if (blockMask == 0) {
                                broke = true;
                                break;
                            }
                        }

                        if (broke) {
                            break;
                        }

                        n += 4 * this.uvStride;
                    }
                } else {
                    BlockPredictor.inverseDctAdd8x8(this.currentFrame.getPlanes()[1 + planeIndex], n, this.mbInfo.getCoefficients()[4 + planeIndex], this.uvStride);
                }
            }
        }
    }

    private void initBuffers(WebpHeader imageInfo, BitStreamReader inputStream) {
        this.imageInfo = imageInfo;
        this.inputStream = inputStream;

        // Allocates both probability tables, one dequantizer set per segment, the reference and
        // prediction slots, and the five-buffer pool.
        for (int index = 0; index < this.probabilityTables.length; index++) {
            this.probabilityTables[index] = new ProbabilityTable();
        }

        for (int index = 0; index < this.dequantFactors.length; index++) {
            this.dequantFactors[index] = new DequantFactors();
        }

        for (int index = 0; index < this.referenceFrames.length; index++) {
            this.referenceFrames[index] = new FrameBuffer(this.context);
            this.predictionRefs[index] = new FrameBuffer(this.context);
        }

        for (int index = 0; index < this.frameBuffers.length; index++) {
            this.frameBuffers[index] = new FrameBuffer(this.context);
        }

        // The coefficient scan order starts as a copy of the default table, so the shared constant
        // is never changed.
        this.probabilityTables[0].setScan(CodecTables.defaultInterBProbs.clone());
    }
}
