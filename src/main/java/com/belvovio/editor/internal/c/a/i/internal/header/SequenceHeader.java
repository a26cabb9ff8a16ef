/*
 * Collects the values of a sequence header as public fields: byte codes, feature flags, BitSets,
 * short sizes and arrays, plus links to FrameHeader, ColourInfo, TimingInfo and Timestamps
 * records. It extends DecoderState and is created from an existing state handed to the superclass
 * constructor. No field gets a value here, so every reference starts null and every number and
 * flag zero or false until a caller fills it.
 */
package com.belvovio.editor.internal.c.a.i.internal.header;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.lib.media.core.internal.obu.DecoderState;

import java.util.BitSet;

public class SequenceHeader extends DecoderState {
    public byte profile;
    public byte bitDepthMinus8;
    public byte seqLevel;
    public byte orderHintBits;
    public byte sbSize;
    public byte chromaSubsampling;
    public byte numTiles;
    public byte frameIdBits;
    public byte frameWidthBits;
    public byte[] operatingPointIdc;
    public byte[] tileLens;
    public boolean reducedStillPicture;
    public boolean enableJntComp;
    public boolean filmGrain;
    public boolean monochrome;
    public boolean enableInterIntra;
    public boolean enableMaskedCompound;
    public boolean hasExtension;
    public boolean enableCdef;
    public boolean enableOrderHint;
    public boolean colorRange;
    public boolean enableIntraEdge;
    public boolean timingInfoPresent;
    public boolean enableSuperres;
    public boolean enableDualFilter;
    public boolean decoderModelPresent;
    public boolean enableRestoration;
    public boolean enableFilterIntra;
    public boolean usesLargeScaleTile;
    public boolean enableRefFrameMvs;
    public boolean enableWarpedMotion;
    public boolean separateUvDelta;
    public boolean timestampsPresent;
    public BitSet tileFlags;
    public BitSet refFrameFlags;
    public BitSet segmentationFlags;
    public short deltaFrameId;
    public short orderHintDelta;
    public short[] tileSizes;
    public short maxWidth;
    public short maxHeight;
    public FrameHeader frameHeader;
    public ColourInfo colourInfo;
    public TimingInfo[] timings;
    public Timestamps timestamps;

    public SequenceHeader(DecoderState decoderState) {
        super(decoderState);
    }

    /**
     * Unconditionally throws NotImplementedException, so a call never returns and ends the
     * caller's path there.
     */
    public final void throwNotSupported() {
        throw new NotImplementedException();
    }
}
