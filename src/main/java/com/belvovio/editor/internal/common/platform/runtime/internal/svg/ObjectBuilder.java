package com.belvovio.editor.internal.common.platform.runtime.internal.svg;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.dotnet.System.Single;

/**
 * Buffered object builder
 */
class ObjectBuilder extends ArrayBuilder {

    /**
     * Create new instance of object builder
     */
    public ObjectBuilder(CultureInfo2 culture) {
        // Starts with four slots. curveTo's six values force growth, and the grown array is kept
        // for later calls.
        super(new Object[4], culture);
    }


    /**
     * Appends object to this builder
     **/
    public ObjectBuilder append2(Object value) {
        // Reserve first, then bump the length, then write the slot at the old length.
        ensureCapacity(1);
        int length = getLength();
        setLength(length + 1);
        ((Object[]) getArray())[length] = value;
        return this;
    }


    /**
     * Appends float to this builder
     **/
    public final ObjectBuilder appendFloat(float value) {
        // Floats are stored as strings formatted with this builder's culture.
        return append2(Single.toText(value, this.culture));
    }


    /**
     * Appends point pair to this builder
     **/
    public final ObjectBuilder appendPoint(PointF2 value) {
        // X goes before Y, taking two consecutive slots.
        appendFloat(value.getX());
        return appendFloat(value.getY());
    }


    @Override
    public ArrayBuilder append(Object value) {
        return this.append2(value);
    }
}
