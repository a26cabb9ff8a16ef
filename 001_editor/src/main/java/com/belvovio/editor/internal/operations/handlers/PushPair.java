/*
 * Sets the device state's current point from a SizeRecord and returns an empty holder;
 * ComputeIntersection reads the state's current point when it forms its rectangle.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.SizeRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;
import com.belvovio.editor.internal.dispatch.Handler;

public class PushPair extends Handler {

    @Override
    public RectangleHolder createSerializer(RecordBase record, RenderContext2 context, DeviceContext state) {
        SizeRecord rect = (SizeRecord) record;
        // Height becomes the Vector2's first component and width its second, so swapping them
        // would change which axis each field feeds.
        state.copyCurrentPoint(new Vector2(rect.getHeight(), rect.getWidth()));
        return RectangleHolder.createEmpty();
    }
}
