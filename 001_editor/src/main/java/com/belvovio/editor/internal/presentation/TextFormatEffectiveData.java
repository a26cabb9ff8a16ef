/*
 * Holds chart text-format state, a byte kind and an optional array of named label entries, for an
 * ITextFrameFormat parent. setKind and copyFrom each raise the version counter and, when the
 * parent is a PVIObject, ask it to update.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class TextFormatEffectiveData implements ParentProvider
{
    
    /**
     * equals compares these pairwise, and copyFrom rebuilds them; null and an empty array count as
     * different.
     */
    LabelInfo[] items;
    Dictionary<String, Integer> indexByName;
    private byte kind;
    private long version;
    private ITextFrameFormat frameFormat;

    TextFormatEffectiveData(ITextFrameFormat parent)
    {
        this.frameFormat = parent;
        // Kind stays -1 until setKind or copyFrom sets it.
        kind = -1;
    }


    public final byte getKind()
    {
        return kind;
    }

    public final void setKind(byte value)
    {
        kind = value;
        notifyChanged();
    }

    /**
     * Kinds 9 to 12 are unsupported; every other value, -1 included, is supported.
     */
    public final boolean isSupported()
        {
        return kind != 9 && kind != 10 && kind != 11 && kind != 12;
    }


    @Override
    public boolean equals(Object obj) {
        TextFormatEffectiveData fet = TypeHelper.<TextFormatEffectiveData>asType(obj, TextFormatEffectiveData.class);
        if (fet == null)
            return false;

        if (items == null && fet.items != null || items != null && fet.items == null)
            return false;

        if (items != null && fet.items != null) {
            if (items.length != fet.items.length) return false;

            for (int i=0; i<items.length; i++) {
                if (items[i].getValue() != fet.items[i].getValue() ||
                    !StringHelper.areEqual(items[i].getName(), fet.items[i].getName())) {
                    return false;
                }
            }
        }

        if (kind != fet.kind) return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        // A constant hash means equal objects always share a hash, whatever their items and kind.
        return 23454;
    }

    /**
     * A new array filled with new LabelInfo entries means the two objects never share an array;
     * indexByName is not copied, and the change is reported once at the end.
     */
    final void copyFrom(TextFormatEffectiveData value) {
        if (value.items != null) {
            this.items = new LabelInfo[value.items.length];
            for (int i=0; i<items.length; i++) {
                items[i] = new LabelInfo(value.items[i]);
            }
        } else this.items = null;

        this.kind = value.kind;
        notifyChanged();
    }


    @Override
    public final ParentProvider getParent_Immediate() {
        return (ParentProvider)frameFormat;
    }

    private void notifyChanged() {
        version++;
        if (TypeHelper.<PVIObject>isInstance2(frameFormat, PVIObject.class)) {
            ((PVIObject)frameFormat).updateRealObject();
        }
    }

    /**
     * Rises by one for each change, so callers can compare two readings to see whether anything
     * changed.
     */
    final long getVersion() {
        return version;
    }

    
}
