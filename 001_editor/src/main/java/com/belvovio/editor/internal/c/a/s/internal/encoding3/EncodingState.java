/*
 * Holds mutable state as plain fields behind final getter and setter pairs, with no validation,
 * defaults or links between fields. Each setter stores the given value as is, so object fields
 * stay null and int fields stay zero until a caller sets them. Callers share whatever references
 * they pass in.
 */
package com.belvovio.editor.internal.c.a.s.internal.encoding3;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.codec.JfifHeader;
import com.belvovio.editor.internal.c.a.s.internal.jpeg2.ImageRenderer;
import com.belvovio.editor.internal.tiff5.TiffWriter;
import com.belvovio.editor.internal.c.a.s.internal.scope.ValueHolder;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpDocument;

public class EncodingState {

    /**
     * No range check ties position to length, so either can be set negative or past the other.
     */
    private int position;
    private int length;
    /**
     * Flags is an opaque int stored bit for bit, and no bits are read or tested here.
     */
    private int flags;
    private ImageRenderer source;
    private ValueHolder leftBound;
    private ValueHolder rightBound;
    private JfifHeader context;
    private TiffWriter resources;
    private XmpDocument renderer;
    private String name;
    /**
     * Each byte key maps to a list of integers. The setter keeps the caller's dictionary rather
     * than a copy, so later changes by either side are seen by both.
     */
    private Dictionary<Byte, List<Integer>> byteIndexMap;

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int value) {
        position = value;
    }

    public final int getLength() {
        return length;
    }

    public final void setLength(int value) {
        length = value;
    }

    public final int getFlags() {
        return flags;
    }

    public final void setFlags(int value) {
        flags = value;
    }

    public final ImageRenderer getSource() {
        return source;
    }

    public final void setSource(ImageRenderer value) {
        source = value;
    }

    public final ValueHolder getLeftBound() {
        return leftBound;
    }

    public final void setLeftBound(ValueHolder value) {
        leftBound = value;
    }

    public final ValueHolder getRightBound() {
        return rightBound;
    }

    public final void setRightBound(ValueHolder value) {
        rightBound = value;
    }

    public final JfifHeader getContext() {
        return context;
    }

    public final void setContext(JfifHeader value) {
        context = value;
    }

    public final TiffWriter getResources() {
        return resources;
    }

    public final void setResources(TiffWriter value) {
        resources = value;
    }

    public final XmpDocument getRenderer() {
        return renderer;
    }

    public final void setRenderer(XmpDocument value) {
        renderer = value;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final Dictionary<Byte, List<Integer>> getByteIndexMap() {
        return byteIndexMap;
    }

    /**
     * Null is accepted here, and getByteIndexMap then returns null.
     */
    public final void setByteIndexMap(Dictionary<Byte, List<Integer>> value) {
        byteIndexMap = value;
    }
}
