/*
 * Holds one effect format and one color format, each built with this container as its parent, plus
 * a byte state and a long depth. getParent_Immediate returns the parent given at construction, and
 * each setter bumps a private change counter.
 */
package com.belvovio.editor.internal.presentation;

class EffectContainer implements ParentProvider {

    private EffectFormat effectFormat;
    private ColorFormat colorFormat;
    private byte state;
    private long depth;

    private ParentProvider parent;
    private long modificationCount = (long)0;

    public final byte getState() {
        return state;
    }

    public final void setState(byte value) {
        state = value;
        markModified();
    }

    public final IEffectFormat getEffectFormat() {
        return effectFormat;
    }

    public final IColorFormat getColorFormat() {
        return colorFormat;
    }

    public final long getDepth() {
        return depth;
    }

    public final void setDepth(long value) {
        depth = value;
        markModified();
    }

    EffectContainer(ParentProvider parent) {
        this.state = 0;
        this.parent = parent;
        // Both formats receive this instance. They are created only here and no code shown
        // replaces them afterwards.
        this.effectFormat = new EffectFormat(this);
        this.colorFormat = new ColorFormat(this);
    }

    @Override
    public final ParentProvider getParent_Immediate() {
        return parent;
    }

    private void markModified() {
        this.modificationCount++;
    }
}
