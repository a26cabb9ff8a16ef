/*
 * Stores an alignment code and a meet-or-slice code as plain ints. The constructor takes any ints,
 * while each setter first calls checkWritable, then checks its range, then stores and announces
 * the change. Cloning copies both codes into a new writable value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * The value of a preserveAspectRatio attribute: how a viewBox is aligned in the viewport, and
 * whether it is fitted inside it (meet) or covers it (slice).
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGPreserveAspectRatio")
public class SVGPreserveAspectRatio extends SVGValueType {
    /**
     * Alignment codes: 0 is UNKNOWN, 1 is none, and 2 to 10 run the x positions min, mid, max
     * within each y row of min, mid and max.
     */
    public static final int SVG_PRESERVEASPECTRATIO_UNKNOWN = 0;
    public static final int SVG_PRESERVEASPECTRATIO_NONE = 1;
    public static final int SVG_PRESERVEASPECTRATIO_XMINYMIN = 2;
    public static final int SVG_PRESERVEASPECTRATIO_XMIDYMIN = 3;
    public static final int SVG_PRESERVEASPECTRATIO_XMAXYMIN = 4;
    public static final int SVG_PRESERVEASPECTRATIO_XMINYMID = 5;
    public static final int SVG_PRESERVEASPECTRATIO_XMIDYMID = 6;
    public static final int SVG_PRESERVEASPECTRATIO_XMAXYMID = 7;
    public static final int SVG_PRESERVEASPECTRATIO_XMINYMAX = 8;
    public static final int SVG_PRESERVEASPECTRATIO_XMIDYMAX = 9;
    public static final int SVG_PRESERVEASPECTRATIO_XMAXYMAX = 10;
    /**
     * Meet-or-slice codes: 0 is UNKNOWN, 1 is meet and 2 is slice.
     */
    public static final int SVG_MEETORSLICE_UNKNOWN = 0;
    public static final int SVG_MEETORSLICE_MEET = 1;
    public static final int SVG_MEETORSLICE_SLICE = 2;

    private int align;
    private int meetOrSlice;

    /**
     * The constructor checks no range, so a value can hold code 0 or an out-of-range code that the
     * setters would refuse.
     */
    public SVGPreserveAspectRatio(int align, int meetOrSlice) {
        this.align = align;
        this.meetOrSlice = meetOrSlice;
    }

    @DOMNameAttribute(name = "align")
    public int getAlign() {
        return align;
    }

    @DOMNameAttribute(name = "align")
    public void setAlign(int value) {
        checkWritable();
        // Only codes 1 to 10 pass. For example, 6 (XMIDYMID) is stored, while 0 (UNKNOWN) or 11
        // throws NotSupportedError and leaves align as it was.
        if (value < SVG_PRESERVEASPECTRATIO_NONE || value > SVG_PRESERVEASPECTRATIO_XMAXYMAX) {
            throw DOMExceptionFactory.createNotSupportedError();
        }
        align = value;
        // Unlike SVGNumber, this announces "Align" even when the new code equals the old one.
        fireNotifyPropertyChanged("Align");
    }

    @DOMNameAttribute(name = "meetOrSlice")
    public int getMeetOrSlice() {
        return meetOrSlice;
    }

    @DOMNameAttribute(name = "meetOrSlice")
    public void setMeetOrSlice(int value) {
        checkWritable();
        // Only 1 (meet) and 2 (slice) pass, so 0 (UNKNOWN) throws NotSupportedError.
        if (value < SVG_MEETORSLICE_MEET || value > SVG_MEETORSLICE_SLICE) {
            throw DOMExceptionFactory.createNotSupportedError();
        }
        meetOrSlice = value;
        // Announces "MeetOrSlice" whether or not the code changed.
        fireNotifyPropertyChanged("MeetOrSlice");
    }

    @Override
    public Object deepClone() {
        // The clone is writable, and asReadOnly marks it read-only afterwards when it needs a
        // read-only copy.
        return new SVGPreserveAspectRatio(align, meetOrSlice);
    }
}
