package com.belvovio.editor.internal.c.a.s.internal.xmp;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Stores the packet id of the {@code <?xpacket ... ?>} header tag.
 */
public final class XmpHeader implements XmpPacket, IEquatable<XmpHeader> {

    private String packetId;

    public XmpHeader() {
    }

    public XmpHeader(String packetId) {
        setPacketId(packetId);
    }

    //
    // <summary>
    // The packet id.
    // </summary>
    //
    public final String getPacketId() {
        return this.packetId;
    }

    public final void setPacketId(String value) {
        this.packetId = value;
    }

    @Override
    public final String toPacketString() {
        // The begin attribute always holds the byte order mark U+FEFF. Only the id varies.
        return StringHelper.format("<?{0} begin=\"{1}\" id=\"{2}\" ?>",
                new Object[]{"xpacket", "\ufeff", getPacketId()});
    }

    public final boolean isSameHeader(XmpHeader other) {
        if (other == null) {
            return false;
        }

        // The same reference counts as equal, including when both ids are null.
        if (ObjectHelper.areSame(this.getPacketId(), other.getPacketId())) {
            return true;
        }

        // Null and empty ids count as equal, so a header with "" matches one with no id.
        if (StringHelper.isNullOrEmpty(this.getPacketId()) && StringHelper.isNullOrEmpty(other.getPacketId())) {
            return true;
        }

        if (StringHelper.isNullOrEmpty(this.getPacketId()) || StringHelper.isNullOrEmpty(other.getPacketId())) {
            return false;
        }

        // Both ids are non-empty here. Mode 5 is the same mode findByName uses.
        return StringHelper.equalsWithMode(this.getPacketId(), other.getPacketId(), (short) 5);
    }


    /**
     Determines whether the specified object is equal to the current object.

     @param obj The object to compare with the current object.

     @return true if the specified object is equal to the current object; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        // A non-null obj goes through TypeHelper.as. isSameHeader returns false if that yields
        // null.
        return this.isSameHeader(TypeHelper.<XmpHeader>as(obj, XmpHeader.class));
    }


    /**
     Returns a hash code built from the type name and the packet id.

     @return A hash code for the current header.
     */
    @Override
    public int hashCode() {
        // The seed is 13 plus the hash of the type name. A null id adds nothing.
        int tempHashCode = 13 + "XmpHeader".hashCode();
        if (this.getPacketId() != null) {
            tempHashCode += this.getPacketId().hashCode();
        }

        return tempHashCode;
    }


}
