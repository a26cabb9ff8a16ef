/*
 * Holds a bindings array and a nullable observed-index value for a text frame. Each setter stores
 * its value and then notifies the frame, which calls updateRealObject when the frame is a
 * PVIObject.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ppt.records.IntPairLongRecord;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

class TextFrameSettings extends ShapeBase2 {
    private ITextFrameFormat textFrame;

    TextFrameSettings(ITextFrameFormat frame)
    {
        this.textFrame = frame;
    }

    public final IntPairLongRecord[] getBindings()
    {
        return this.bindings;
    }
    private IntPairLongRecord[] bindings;

    public final void setBindings(IntPairLongRecord[] value)
    {
        // The array is stored by reference, so later changes to its elements are not followed by a
        // notification.
        this.bindings = value;
        this.notifyTextFrame();
    }

    public final Nullable<Integer> getObservedIndices()
    {
        return this.observedIndices;
    }
    private Nullable<Integer> observedIndices = new Nullable<Integer>();

    public final void setObservedIndices(Nullable<Integer> value)
    {
        // The value is copied into the existing field object, so the getter returns the same
        // instance for the life of this object, and a null argument throws a NullPointerException.
        value.copyTo(this.observedIndices);
        this.notifyTextFrame();
    }

    // Refreshes the underlying object when the text frame is a PVIObject.
    private void notifyTextFrame()
    {
        // For any other frame type, notification does nothing.
        if (TypeHelper.isInstance2(this.textFrame, PVIObject.class))
        {
            ((PVIObject)this.textFrame).updateRealObject();
        }
    }
}
