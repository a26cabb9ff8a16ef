/*
 * Reads three optional hatch values, codes 463, 63 and 421, into double, short and int Nullable
 * holders. readValues is the only parser. The getters and setters pass every value through
 * copyValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.hatch;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Nullable;

public class HatchValueReader {
    private Nullable<Double> doubles;

    public final Nullable<Double> getDoubles() {
        return doubles.copyValue();
    }

    public final void setDoubles(Nullable<Double> value) {
        doubles = value.copyValue();
    }

    private Nullable<Short> shorts;

    public final Nullable<Short> getShorts() {
        return shorts.copyValue();
    }

    public final void setShorts(Nullable<Short> value) {
        shorts = value.copyValue();
    }

    private Nullable<Integer> ints;

    public final Nullable<Integer> getInts() {
        return ints.copyValue();
    }

    public final void setInts(Nullable<Integer> value) {
        ints = value.copyValue();
    }

    /**
     * All three holders start as no-argument Nullables.
     */
    public HatchValueReader() {
        doubles = new Nullable<Double>();
        shorts = new Nullable<Short>();
        ints = new Nullable<Integer>();
    }

    /**
     * Codes are checked only in the order 463, 63, 421. A match is stored and the following value
     * read, while a value out of that order ends the checks for codes before it and is returned.
     * Example: 63 followed by 463 stores the short and returns the 463 value.
     */
    public final TypedValue readValues(TypedValue tv, DxfReader reader) {
        if (tv.getNumber() == 463) {
            setDoubles(new Nullable<Double>(tv.asDouble()));
            tv = reader.next();
        }
        if (tv.getNumber() == 63) {
            setShorts(new Nullable<Short>(tv.asShort()));
            tv = reader.next();
        }
        if (tv.getNumber() == 421) {
            setInts(new Nullable<Integer>(tv.asInt()));
            tv = reader.next();
        }
        return tv;
    }



}
