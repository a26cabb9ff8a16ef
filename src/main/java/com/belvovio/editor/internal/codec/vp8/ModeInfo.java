/*
 * Holds sixteen int fields describing one block and gives them value semantics. copyTo, copy and
 * the CloneableBase overrides all copy field by field, while equals and hashCode use exactly those
 * same sixteen fields. Since every field is an int, a copy shares nothing with its source.
 */
package com.belvovio.editor.internal.codec.vp8;

import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

public class ModeInfo extends CloneableBase {
    int modeY;
    int modeUV;
    int ref0;
    int ref1;
    int segmentId;
    int skipFlag;
    int txSize;
    int filterLevel;
    int mvRow0;
    int mvCol0;
    int mvRow1;
    int mvCol1;
    int eobCount;
    int tokenBits;
    int cbpFlags;
    int dcLevel;

    /**
     * Overwrites every field of target. A new field must be added here, in fieldsEqual and in
     * hashCode, or a copy would no longer equal its source.
     */
    public void copyTo(ModeInfo target) {
        target.modeY = this.modeY;
        target.modeUV = this.modeUV;
        target.ref0 = this.ref0;
        target.ref1 = this.ref1;
        target.segmentId = this.segmentId;
        target.skipFlag = this.skipFlag;
        target.txSize = this.txSize;
        target.filterLevel = this.filterLevel;
        target.mvRow0 = this.mvRow0;
        target.mvCol0 = this.mvCol0;
        target.mvRow1 = this.mvRow1;
        target.mvCol1 = this.mvCol1;
        target.eobCount = this.eobCount;
        target.tokenBits = this.tokenBits;
        target.cbpFlags = this.cbpFlags;
        target.dcLevel = this.dcLevel;
    }

    public ModeInfo copy() {
        ModeInfo result = new ModeInfo();
        copyTo(result);
        return result;
    }

    private boolean fieldsEqual(ModeInfo that) {
        return that.modeY == this.modeY &&
                that.modeUV == this.modeUV &&
                that.ref0 == this.ref0 &&
                that.ref1 == this.ref1 &&
                that.segmentId == this.segmentId &&
                that.skipFlag == this.skipFlag &&
                that.txSize == this.txSize &&
                that.filterLevel == this.filterLevel &&
                that.mvRow0 == this.mvRow0 &&
                that.mvCol0 == this.mvCol0 &&
                that.mvRow1 == this.mvRow1 &&
                that.mvCol1 == this.mvCol1 &&
                that.eobCount == this.eobCount &&
                that.tokenBits == this.tokenBits &&
                that.cbpFlags == this.cbpFlags &&
                that.dcLevel == this.dcLevel;
    }

    @Override
    public int hashCode() {
        // XORs all the fields, so equal objects hash alike. Values can cancel: modeY = 2 and
        // modeUV = 2 with the rest 0 give 0, the same hash as an all-zero record.
        int result = modeY;
        result = result ^ modeUV;
        result = result ^ ref0;
        result = result ^ ref1;
        result = result ^ segmentId;
        result = result ^ skipFlag;
        result = result ^ txSize;
        result = result ^ filterLevel;
        result = result ^ mvRow0;
        result = result ^ mvCol0;
        result = result ^ mvRow1;
        result = result ^ mvCol1;
        result = result ^ eobCount;
        result = result ^ tokenBits;
        result = result ^ cbpFlags;
        result = result ^ dcLevel;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument is rejected before the identity check, so equals(null) is false.
        if (ReferenceHelper.referenceEquals(null, obj)) return false;
        if (ReferenceHelper.referenceEquals(this, obj)) return true;
        // instanceof also admits subclasses, which are then compared on these sixteen fields
        // alone.
        if (!(obj instanceof ModeInfo)) return false;

        return fieldsEqual((ModeInfo) obj);
    }

    /**
     * one must be non-null, while a null other yields false.
     */
    static public boolean areEqual(ModeInfo one, ModeInfo other) {
        return one.equals(other);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        // target must be a ModeInfo, or the cast throws ClassCastException.
        copyTo((ModeInfo) target);
    }
}
