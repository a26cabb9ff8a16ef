package com.belvovio.editor.internal.c.a.i.internal.imaging4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

/**
 * The category of an encoder parameter, identified by its GUID (the GDI+ encoder categories).
 * Two kinds are equal when their GUIDs are.
 */
public final class EncoderKind {
    public static final EncoderKind COMPRESSION = new EncoderKind(new Guid2("e09d739d-ccd4-44ee-8eba-3fbf8be4fc58"));
    public static final EncoderKind QUALITY = new EncoderKind(new Guid2("1d5be4b5-fa4a-452d-9cdd-5db35105e7eb"));
    public static final EncoderKind SAVE_FLAG = new EncoderKind(new Guid2("292266fc-ac40-47bf-8cfc-a85b89a655de"));

    private final Guid2 guid;

    public EncoderKind(Guid2 guid) {
        this.guid = guid;
    }

    public Guid2 getGuid() {
        return guid;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof EncoderKind && Guid2.areEqual(guid, ((EncoderKind) obj).guid);
    }

    @Override
    public int hashCode() {
        return guid == null ? 0 : guid.hashCode();
    }
}
