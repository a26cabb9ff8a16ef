/*
 * Keeps a shape's fill, line, effect and 3D format parts, together with a sink for hyperlinks, and
 * tracks how often they change. applyFormat copies each part from a Format, passes any hyperlink
 * value to the sink, and then raises the tracker's own version. getCombinedVersion adds the
 * tracker's own version to the version of each of the four parts, so a change to any one of them
 * changes the total. equals and hashCode look only at the four parts.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

final class FormatVersionTracker {
    private final FillFormat fill;
    private final LineFormat line;
    private final EffectFormat effect;
    private final ThreeDFormat effect3D;
    private final HyperlinkSink linkSink;
    private long version;

    FormatVersionTracker(FillFormat fill, LineFormat line, EffectFormat effect, ThreeDFormat effect3D, HyperlinkSink linkSink) {
        this.linkSink = linkSink;
        this.fill = fill;
        this.line = line;
        this.effect = effect;
        this.effect3D = effect3D;
    }

    final void applyFormat(Format format) {
        // format and its hyperlink data must not be null. The parts are assigned in a fixed order,
        // and the own version rises only after all four are done.
        this.fill.assign(format.getFill());
        this.line.assign(format.getLine());
        this.effect.assign(format.getEffect());
        this.effect3D.assign(format.getEffect3D());
        // The sink is called only when a hyperlink is present. Without one, the sink keeps
        // whatever it held before.
        if (format.getHyperlinkData().getHyperlink() != null) {
            this.linkSink.apply(format.getHyperlinkData().getHyperlink().getValue());
        }

        this.incrementVersion();
    }

    // Sum of the own and the part versions, kept within 32 unsigned bits.
    final long getCombinedVersion() {
        // The + is applied before the &, so each step is (sum + part) masked to 32 bits and any
        // overflow wraps around. For example, an own version of 4294967295 plus a fill version of
        // 1 gives 0. A part version of -1 counts as 4294967295.
        long altered = this.version & 4294967295L;
        altered = altered + (this.fill.getVersion() & 4294967295L) & 4294967295L;
        altered = altered + (this.line.getVersion() & 4294967295L) & 4294967295L;
        altered = altered + (this.effect.getVersion() & 4294967295L) & 4294967295L;
        altered = altered + (this.effect3D.getVersion() & 4294967295L) & 4294967295L;
        return altered;
    }

    private void incrementVersion() {
        ++this.version;
    }

    @Override
    public boolean equals(Object obj) {
        // equality is only ever tested against a Format, never against another tracker. When obj
        // does not cast to Format, the result falls back to Object identity.
        Format that = (Format)TypeHelper.cast(obj, Format.class);
        if (that == null) {
            return super.equals(obj);
        } else {
            // The version counter and the link sink are left out, so two states with different
            // versions compare equal if their parts match.
            return this.fill.equals(that.getFill()) && this.line.equals(that.getLine()) && this.effect.equals(that.getEffect()) && this.effect3D.equals(that.getEffect3D());
        }
    }

    @Override
    public int hashCode() {
        // Combines the same four parts that equals compares, using 17 and 31. A null part adds 0.
        int hash = 17;
        hash = hash * 31 + (this.fill != null ? this.fill.hashCode() : 0);
        hash = hash * 31 + (this.line != null ? this.line.hashCode() : 0);
        hash = hash * 31 + (this.effect != null ? this.effect.hashCode() : 0);
        hash = hash * 31 + (this.effect3D != null ? this.effect3D.hashCode() : 0);
        return hash;
    }
}
