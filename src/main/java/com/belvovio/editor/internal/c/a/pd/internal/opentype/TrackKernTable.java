/*
 * Parses a track-kern block between StartTrackKern and EndTrackKern, accepting CRLF, CR or LF
 * after the end token. accept turns each name read by the TrackKernNameReader child into a type-0
 * KernPairEntry. It appends that entry to the list created by reset, so reset or setTrackKern must
 * run before accept.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

class TrackKernTable
        extends BaseParser {
    private KernPairList trackKern;

    public TrackKernTable(KernParserContext context, BaseParser parent) {
        super(context, parent);

        startTokens = new byte[][]{
                TextEncoding.getDefault().getBytes("StartTrackKern")};
        endTokens = new byte[][]{
                TextEncoding.getDefault().getBytes("EndTrackKern\r\n"),
                TextEncoding.getDefault().getBytes("EndTrackKern\r"),
                TextEncoding.getDefault().getBytes("EndTrackKern\n")
        };

        super.setChildren(new TokenParser[]{new TrackKernNameReader(context, this)});
    }

    /**
     * Returns the list being filled, which is null until reset or setTrackKern has run.
     */
    public KernPairList attachChildren() {
        return this.trackKern;
    }

    public void setTrackKern(KernPairList value) {
        this.trackKern = value;
    }

    @Override
    public void reset() {
        this.trackKern = new KernPairList();
        super.reset();
    }

    @Override
    protected void onToken(int token) {
        super.onToken(token);
    }

    @Override
    public void accept(Object obj) {
        TrackKernNameReader byObj;
        KernPairEntry glyphKey;
        if ((byObj = TypeHelper.<TrackKernNameReader>safeCast(obj,
                TrackKernNameReader.class)) != null) {
            glyphKey = new KernPairEntry();
            glyphKey.setValue((Object) byObj.getName());
            glyphKey.setType(0);

            this.attachChildren().getEntries().add(glyphKey);
        }

        // Objects that are not name readers skip the entry step but still reach the base accept.
        super.accept(obj);
    }
}
