/*
 * Serializes hyperlink-like fields to a binary record. Types 3, 37 and 72 are bookmark references
 * and contribute only a bookmark name. Type 88 supplies an address, a sub-address and a target,
 * and every other type is written with empty strings. writeField emits a leading byte and a fixed
 * marker before the three strings, which TypefaceInfo writes.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class FieldWriter
{
    /**
     * Same set of types that isInsertHyperlink and writeField branch on.
     */
    static boolean isHyperlinkType(int type)
    {
        switch (type)
        {
            case 3:
            case 37:
            case 72:
            case 88:
                return true;
            default:
                return false;
        }
    }

    /**
     * A null field yields false; the three reference types report their own flag, while type 88
     * always counts.
     */
    static boolean isInsertHyperlink(Field field)
    {
        if (field == null)
        {
            return false;
        }
        else
        {
            switch (field.getType())
            {
                case 3:
                    return ((FieldRef)field).getInsertHyperlink();
                case 37:
                    return ((FieldPageRef)field).getInsertHyperlink();
                case 72:
                    return ((FieldNoteRef)field).getInsertHyperlink();
                case 88:
                    return true;
                default:
                    return false;
            }
        }
    }

    static void writeField(BinaryWriter writer, Field field) throws Exception
    {
        field.getType();
        isInsertHyperlink(field);
        String address = null;
        String subAddress;
        String format = null;
        // For the reference types, address and format stay null and only subAddress is set; for
        // example a type-37 field with bookmark name B writes (null, B, null).
        switch (field.getType())
        {
            case 3:
                FieldRef fieldRef = (FieldRef)field;
                subAddress = fieldRef.getBookmarkName();
                break;
            case 37:
                FieldPageRef fieldPageRef = (FieldPageRef)field;
                subAddress = fieldPageRef.getBookmarkName();
                break;
            case 72:
                FieldNoteRef fieldNoteRef = (FieldNoteRef)field;
                subAddress = fieldNoteRef.getBookmarkName();
                break;
            case 88:
            {
                FieldHyperlink fieldHyperlink = (FieldHyperlink)field;
                address = fieldHyperlink.getAddress();
                subAddress = fieldHyperlink.getSubAddress();
                format = fieldHyperlink.getTarget();
                break;
            }
            // Unknown types write three empty strings rather than nulls.
            default:
                address = "";
                subAddress = "";
                format = "";
                break;
        }

        // Record layout: the byte 8, then the 16 bytes of fieldMarker, then the string triple.
        writer.writeByte((byte)8);
        writer.writeBytes(fieldMarker);
        TypefaceInfo info = new TypefaceInfo(address, subAddress, format);
        info.writeTo(writer);
    }

    /**
     * Fixed 16-byte sequence written verbatim ahead of every field record.
     */
    private static byte[] fieldMarker = new byte[]
            {
                    (byte)0xd0,
                    (byte)0xc9,
                    (byte)0xea,
                    (byte)0x79,
                    (byte)0xf9,
                    (byte)0xba,
                    (byte)0xce,
                    (byte)0x11,
                    (byte)0x8c,
                    (byte)0x82,
                    (byte)0x00,
                    (byte)0xaa,
                    (byte)0x00,
                    (byte)0x4b,
                    (byte)0xa9,
                    (byte)0x0b
            };
}
