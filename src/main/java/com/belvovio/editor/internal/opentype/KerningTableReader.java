/*
 * Parses a section bounded by a "StartKernData" marker and an "EndKernData" marker. It hands the
 * content to a KernPairsParser child and a TrackKernParser child. When accept receives one of
 * those children, it saves that child's cursor: the pairs parser's becomes the start box returned
 * by getCursor, and the track parser's becomes the end box returned by getMark. reset replaces
 * both boxes with fresh WhBox instances before the base reset.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class KerningTableReader extends ContentParserBase {
    private WhBox endKerning;
    private WhBox startKerning;

    public KerningTableReader(ByteBuffer2 data, ContentParserBase parent) {
        super(data, parent);
        this.inputPatterns = new byte[][]{TextEncodings.getDefault().encode("StartKernData")};
        // The end marker is listed with CRLF, CR and LF endings, so each line-ending style has its
        // own pattern.
        this.patterns = new byte[][]{TextEncodings.getDefault().encode("EndKernData\r\n"), TextEncodings.getDefault().encode("EndKernData\r"), TextEncodings.getDefault().encode("EndKernData\n")};
        super.setChildren(new LookupNode[]{new KernPairsParser(data, this), new TrackKernParser(data, this)});
    }

    public final WhBox getCursor() {
        return this.startKerning;
    }

    public final WhBox getMark() {
        return this.endKerning;
    }

    @Override
    public void reset() {
        // Both boxes are null until reset or a matching accept assigns them. Creating them before
        // super.reset means they already exist if the base reset triggers child callbacks.
        this.startKerning = new WhBox();
        this.endKerning = new WhBox();
        super.reset();
    }

    @Override
    protected void advance(int offset) {
        super.advance(offset);
    }

    @Override
    public void accept(Object data) {
        // Data that is neither child type leaves both boxes unchanged. The base accept runs in
        // every case.
        KernPairsParser pairData = TypeHelper.asType(data, KernPairsParser.class);
        if (pairData != null) {
            this.startKerning = pairData.getCursor();
        } else {
            TrackKernParser trackData = TypeHelper.asType(data, TrackKernParser.class);
            if (trackData != null) {
                this.endKerning = trackData.getCursor();
            }
        }
        super.accept(data);
    }
}
