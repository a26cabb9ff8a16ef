package com.belvovio.editor.internal.c.a.e.internal.xml;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

class ParticleMerger extends Color32 {
    private Color32 first;
    private Color32 second;
    /**
     * Despite the names, these flags are true while that side holds a current item that has not
     * yet been emitted.
     */
    private boolean firstExhausted;
    private boolean secondExhausted;
    private SourceInfo mergedType;

    public ParticleMerger(Color32 main, Color32 first, Color32 second) {
        super(main.getResolver());
        this.first = first;
        this.second = second;
    }

    /**
     * Copies both sides and the snapshot so that the copy advances independently of the original.
     */
    private ParticleMerger(ParticleMerger val) {
        super(val);
        this.first = (Color32)val.first.copy();
        this.second = (Color32)val.second.copy();
        this.firstExhausted = val.firstExhausted;
        this.secondExhausted = val.secondExhausted;
        if (val.mergedType != null)
            this.mergedType = val.mergedType.snapshot();
    }

    @Override
    public NodeIterator copy() {
        return new ParticleMerger(this);
    }

    /**
     * Advances only the sides whose pending item has been emitted, and returns false once both
     * sides are empty. When only one side has an item, that item is taken.
     */
    @Override
    public boolean reduce() {
        if (!this.firstExhausted)
            this.firstExhausted = this.first.moveNext();
        if (!this.secondExhausted)
            this.secondExhausted = this.second.moveNext();
        if (!this.firstExhausted && !this.secondExhausted)
            return false;
        else if (!this.secondExhausted) {
            this.firstExhausted = false;
            this.updateMergedType(this.first);
            return true;
        } else if (!this.firstExhausted) {
            this.secondExhausted = false;
            this.updateMergedType(this.second);
            return true;
        } else {
            // 0 and 3 take the first side, 1 the second, 2 consumes both and takes the second.
            switch (this.first.getType().comparePosition(this.second.getType())) {
                case 0:
                case 3:
                    this.firstExhausted = false;
                    this.updateMergedType(this.first);
                    return true;

                case 1:
                    this.secondExhausted = false;
                    this.updateMergedType(this.second);
                    return true;

                case 2:
                    this.firstExhausted = false;
                    this.secondExhausted = false;
                    this.updateMergedType(this.second);
                    return true;

                default:
                    throw new InvalidOperationException("Should not happen.");
            }
        }
    }

    /**
     * Moves the existing snapshot when possible and takes a fresh one otherwise. Either way, the
     * value stays detached from the inner iterators as they move on.
     */
    private void updateMergedType(NodeIterator particle) {
        if (this.mergedType == null)
            this.mergedType = particle.getType().snapshot();
        else if (!this.mergedType.moveTo(particle.getType()))
            this.mergedType = particle.getType().snapshot();
    }

    @Override
    public SourceInfo getType() {
        return this.getPosition() > 0 ? this.mergedType : null;
    }

    @Override
    public Object deepClone() {
        return this.copy();
    }
}
