/*
 * Parses and writes a binary header record. The record holds a 16-bit version and revision, a
 * 32-bit document offset, a 16-byte token and a 32-bit encryption type. When the type is non-zero
 * it continues with an editor GUID, a main property-set offset and, for types 1 and 2, a key GUID
 * and another 32-bit field. The constructor reads this layout from a SeekableStream and loads the
 * main PropertySet, plus the encrypted one for type 2, from the offsets read. serialize rebuilds
 * the bytes with offsets recomputed so the property sets follow the header directly.
 * getOrCreateEncryptedStream switches the record to type 2, so call it before serialize for the
 * encrypted section to be written.
 */
package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.presentation.PptReadException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

/// <summary>
/// Header record holding the document offset, the encryption type and the property set streams.
/// </summary>
public class CurrentUser {
    private int version;
    private int revision;
    private long documentOffset;
    private Guid2 headerToken;
    /**
     * Stored 0 becomes 1, a failed encrypted-stream read drops 2 to 1, and
     * getOrCreateEncryptedStream sets 2.
     */
    private long encryptionType;
    private Guid2 lastEditor;
    private Guid2 encryptionKey;
    private PropertySet mainStream;
    private PropertySet encryptedStream;
    public final static Guid2 ppt97Guid = new Guid2("F29F85E0-4FF9-1068-AB91-08002B27B3D9");

    public final static Guid2 encryptedPptGuid = new Guid2("D5CDD502-2E9C-101B-9397-08002B2CF9AE");

    public CurrentUser(SeekableStream stream){
        this.version = 65534;
        this.headerToken = new Guid2();
        this.lastEditor = new Guid2();
        this.encryptionKey = new Guid2();

        BinaryReader2 br = new BinaryReader2(stream);
        this.version = br.readUInt16();
        this.revision = br.readUInt16();
        this.documentOffset = br.readUInt32();
        this.headerToken = new Guid2(br.readBytes(16));
        this.encryptionType = br.readUInt32();

        // Type 0 ends the record here: nothing more is read, and an empty main PropertySet stands
        // in.
        if (TypeHelper.toUnsignedLong(this.encryptionType, 10) == 0) {
            this.encryptionType = 1;
            this.mainStream = new PropertySet();
            return;
        }
        this.lastEditor = new Guid2(br.readBytes(16));
        long mainStreamOffset = br.readUInt32();
        long encryptedStreamOffset = 0;

        if (TypeHelper.toUnsignedLong(this.encryptionType, 10) == 1){
            this.encryptionKey = new Guid2(br.readBytes(16));
            // This field is read only to advance past it; its value is discarded.
            br.readUInt32();
            this.mainStream = new PropertySet(stream, mainStreamOffset, 0);
        }
        else {
            if (TypeHelper.toUnsignedLong(this.encryptionType, 10) == 2) {
                this.encryptionKey = new Guid2(br.readBytes(16));
                encryptedStreamOffset = br.readUInt32();
            }

            this.mainStream = new PropertySet(stream, mainStreamOffset, 0);
            if (TypeHelper.toUnsignedLong(this.encryptionType, 10) == 2){
                try
                {
                    // If the encrypted set can't be read, the catch clears it and downgrades the
                    // type to 1, so serialize never writes an encrypted section for a null stream.
                    this.encryptedStream = new PropertySet(stream, encryptedStreamOffset, 1);
                }
                catch (PptReadException ex)
                {
                    // No Encrypted Stream exists
                    MiscUtils.ignoreException(ex);
                    this.encryptedStream = null;
                    this.encryptionType = 1;
                }
            }
        }
     }

     public final byte[] serialize(){
         MemoryStream2 ms = new MemoryStream2();
         BinaryWriter bw = new BinaryWriter(ms);
         bw.writeShort(this.version);
         bw.writeShort(this.revision);
         bw.writeInt(this.documentOffset);
         bw.writeBytes(this.headerToken.toByteArray());
         bw.writeInt(this.encryptionType);
         bw.writeBytes(this.lastEditor.toByteArray());
         // The main offset points just past its own 4-byte field: the header is 2+2+4+16+4+16 = 44
         // bytes, so this gives 48.
         long mainStreamOffset = TypeHelper.toUnsignedLong(TypeHelper.toUnsignedLong(TypeHelper.toUnsignedLong(ms.getPosition(), 11), 10) + 4, 10);

         if (TypeHelper.toUnsignedLong(encryptionType, 10) == 2){
             // Type 2 also writes a 16-byte key and a 4-byte encrypted offset before the main set,
             // so 48 becomes 68.
             mainStreamOffset = TypeHelper.toUnsignedLong(TypeHelper.toUnsignedLong(mainStreamOffset, 10) + 20, 10);
         }

         bw.writeInt(mainStreamOffset);
         // The main set is serialized first so its length is known for the encrypted offset below.
         byte[] bMainStream = this.mainStream.toByteArray();
         if (TypeHelper.toUnsignedLong(encryptionType, 10) == 2){
             bw.writeBytes(this.encryptionKey.toByteArray());
             // The encrypted set starts right after the main set, e.g. 68 + a 100-byte main set =
             // 168.
             bw.writeInt(TypeHelper.toUnsignedLong(TypeHelper.toUnsignedLong(mainStreamOffset, 10) + TypeHelper.toUnsignedLong(TypeHelper.toUnsignedLong(bMainStream.length, 9), 10), 10));
         }
         bw.writeBytes(bMainStream);
         if (TypeHelper.toUnsignedLong(encryptionType, 10) == 2){
             bw.writeBytes(this.encryptedStream.toByteArray());
         }
         bw.close();
         return ms.toArray();
     }

    /**
     * Builds a fresh type-1 record with the given GUID as last editor, an empty token and a
     * default PropertySet stripped of two entries.
     */
    public static byte[] serializeNew(Guid2 guid){
        MemoryStream2 ms = new MemoryStream2();
        BinaryWriter bw = new BinaryWriter(ms);
        bw.writeShort(TypeHelper.toUnsignedInt(65534, 9));
        bw.writeShort(TypeHelper.toUnsignedInt(0, 9));
        bw.writeInt(TypeHelper.toUnsignedLong(131334, 9));
        bw.writeBytes(Guid2.EMPTY.toByteArray());
        bw.writeInt(TypeHelper.toUnsignedLong(1, 9));
        bw.writeBytes(guid.toByteArray());
        bw.writeInt(TypeHelper.toUnsignedLong(ms.getPosition() + 4, 11));

        PropertySet propertySet = new PropertySet();
        // Index 2 is removed before index 0 so the earlier removal doesn't shift the later target.
        propertySet.getProperties().removeAt(2);
        propertySet.getProperties().removeAt(0);
        bw.writeBytes(propertySet.toByteArray());
        bw.close();
        return ms.toArray();
    }

    /**
     * If no encrypted set exists, the record becomes type 2 with a fixed key and an empty set, so
     * a later serialize emits both.
     */
    public final PropertySet getOrCreateEncryptedStream(){
        if (this.encryptedStream != null) {
            return this.encryptedStream;
        } else {
            this.encryptionType = 2;
            this.encryptionKey = new Guid2("{d5cdd505-2e9c-101b-9397-08002b2cf9ae}");
            this.encryptedStream = new PropertySet();
            return this.encryptedStream;
        }
    }

    public final long getEncryptionType(){
        return this.encryptionType;
    }

    public final PropertySet getMainStream(){
        return this.mainStream;
    }

    public final PropertySet getEncryptedStream(){
        return this.encryptedStream;
    }
}
