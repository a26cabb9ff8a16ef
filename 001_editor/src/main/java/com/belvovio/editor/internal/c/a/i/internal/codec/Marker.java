package com.belvovio.editor.internal.c.a.i.internal.codec;

import com.belvovio.editor.internal.c.a.i.internal.constants.MarkerKind;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.resample.HeaderState;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

/// Marker code in a byte stream.
public class Marker {
    /**
     * This instance is created here and is final, so a marker never holds the header object passed
     * to its constructor.
     */
    private final HeaderState header = new HeaderState();

    /// Marker kind.
    private byte kind;

    /// Marker flags.
    private byte flags;

    /// Entry count.
    private int count;

    /**
     * Value constructor.
     *
     * @param kind : Marker kind.
     * @param flags : Marker flags.
     * @param count : Number of entries.
     * @param header : Custom header data.
     */
    private Marker(byte kind, byte flags, int count, final HeaderState header) {
        this.kind = kind;
        this.flags = flags;
        this.count = count;

        header.copyTo(this.header);
    }

    /// Constructs a default marker.
    ///
    /// @return Returns new default marker.
    public static Marker createDefault() {
        // The default marker has kind 12, is structured and has no text.
        HeaderState header = new HeaderState();
        header.structured = true;
        header.text = null;

        return new Marker((byte) 12, (byte) 0, 0, header.copy());
    }

    /**
     * This returns the marker's own mutable header, so changes made through it alter this marker.
     */
    public HeaderState getHeader() {
        return header;
    }

    public byte getKind() {
        return kind;
    }

    public void setKind(byte value) {
        kind = value;
    }

    public byte getFlags() {
        return flags;
    }

    public void setFlags(byte value) {
        flags = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
    }

    /// Creates a text marker.
    ///
    /// @param text : Marker text.
    /// @return Returns a text marker.
    public static Marker fromText(String text) {
        // Text markers have kind 0, are not structured, and have zero flags and count.
        HeaderState header = new HeaderState();
        header.text = text;
        header.structured = false;

        return new Marker((byte) 0, (byte) 0, 0, header.copy());
    }

    /// Initializes marker from array.
    ///
    /// @param data : Marker data array.
    /// @param index : Array index.
    public static Marker fromArray(int[] data, int index) {
        // Markers are stored as three ints each (kind, flags, count). Index 2, for example, reads
        // data[6], data[7] and data[8]. Kind and flags keep only their low 8 bits after the byte
        // casts.
        int pos = index * 3;
        byte kind = (byte) data[pos];
        byte flags = (byte) data[pos + 1];
        int count = data[pos + 2];

        HeaderState header = new HeaderState();
        header.structured = true;

        return new Marker(kind, flags, count, header.copy());
    }

    ///
    /// Returns string representation of marker.
    ///
    /// @return Human-readable representation.
    ///
    @Override
    public String toString() {
        // Produces the kind's name followed by the count.
        return StringHelper.concat(new Object[]{EnumExtensions.toString(MarkerKind.class, kind), Integer.valueOf(count)});
    }
}
