package com.belvovio.editor.internal.c.a.s.internal.xmp;

/**
 * Representing a generic xmp packet.
 */
public interface XmpPacket {

    //
    // <summary>
    // Returns the whole packet as a string.
    // </summary>
    //
    String toPacketString();

}
