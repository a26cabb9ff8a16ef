/*
 * Mutable pair of a Fraction and an int, which DynamicMediaSchema stores through
 * setAudioSampleInfo and setVideoSampleInfo. toXmpString writes them as two sibling XML elements,
 * the Fraction first, each followed by a newline.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dynamicmedia;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.imaging.internal.xmp.XmpDynamicMediaProperties;
import com.belvovio.editor.internal.c.a.pd.internal.core.XmpObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.valuetypes.Fraction;

public final class AudioSampleInfo extends XmpObjectBase {

    private Fraction channelType;
    private int sampleSize;

    /**
     * Neither argument is checked, so a null Fraction is accepted here and only fails later, in
     * toXmpString.
     */
    public AudioSampleInfo(Fraction channelType, int sampleSize) {

        super();
        this.channelType = channelType;
        this.sampleSize = sampleSize;
    }

    public Fraction getChannelType() {
        return channelType;
    }

    public void setChannelType(Fraction channelType) {
        this.channelType = channelType;
    }

    public int getSampleSize() {
        return sampleSize;
    }

    public void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }

    /**
     * Returns the XML representation of the current object.
     *
     * @return The XML representation of the current object.
     */
    @Override
    public String toXmpString() {

        TextBuilder2 builder = new TextBuilder2();

        // {0} appears twice so the opening and closing tags match. The Fraction renders its own
        // XMP text, so a null channelType throws here.
        builder.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{XmpDynamicMediaProperties.scale, this.channelType.toXmpString(), Character.valueOf('\n')});
        // The int is formatted by IntUtils.formatInt, and as a primitive it has no null case.
        builder.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{XmpDynamicMediaProperties.timeValue, IntUtils.formatInt(this.sampleSize), Character.valueOf('\n')});
        return builder.toString();
    }
}
