/*
 * Describes one image codec: class and format identifiers, name, MIME type, filename extensions,
 * version, description, manufacturer, signature and mask byte arrays, and flags. Two static
 * methods turn the maps held by ImageCodec2 into arrays of copies: getInstalledCodecs clones each
 * decoder, while getCodecCopies copies each encoder field by field. Setters store references as
 * given, and copyClassId and copyFormatId write through the Guid2 objects already held rather than
 * replacing them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imageformat;

import com.belvovio.editor.internal.c.a.pd.internal.codecs.ImageCodec2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

import java.util.Collection;
import java.util.HashMap;

public final class CodecInfo implements Cloneable {
    
    /**
     * Created non-null so copyClassId always has a target object; getCodecCopies replaces it with
     * the registered entry's own Guid2.
     */
    private Guid2 classId = new Guid2();
    
    private String name;
    
    private String mimeType;
    
    private String filenameExtensions;
    
    private int version;
    
    private String formatDescription;
    
    private Guid2 formatId = new Guid2();
    
    private String manufacturer;
    
    private byte[][] signatures;
    
    private byte[][] signatureMasks;
    
    private int flags;

    /**
     * Returns one clone per registered decoder, in HashMap iteration order, which is unspecified.
     * Object.clone is shallow, so each clone shares its Guid2 fields and signature arrays with the
     * registered entry.
     */
    public static CodecInfo[] getInstalledCodecs() {
        HashMap decoders = ImageCodec2.getDecoders();
        CodecInfo[] result = new CodecInfo[decoders.size()];
        int i = 0;
        // The unchecked cast means a map value that is not a CodecInfo fails with
        // ClassCastException inside this loop.
        for (CodecInfo ci : (Collection<CodecInfo>) decoders.values()) {
            try {
                result[i++] = (CodecInfo) ci.clone();
            } catch (CloneNotSupportedException e) {
                // CodecInfo implements Cloneable, so Object.clone does not throw here; the catch
                // is there because clone declares the checked exception.
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * Reads the encoder map, not the decoder map, and assigns every one of the eleven fields by
     * hand, so a new field must be added here too or copies will hold its default.
     */
    public static CodecInfo[] getCodecCopies() {
        HashMap encoders = ImageCodec2.getEncoders();
        CodecInfo[] result = new CodecInfo[encoders.size()];
        int i = 0;
        for (CodecInfo ci : (Collection<CodecInfo>) encoders.values()) {
            result[i] = new CodecInfo();
            // Assigns the registered Guid2 itself, replacing the fresh one from the constructor,
            // so copyClassId or copyFormatId on a copy writes into the registered entry's object.
            result[i].classId = ci.classId;
            result[i].formatId = ci.formatId;
            result[i].name = ci.name;
            result[i].mimeType = ci.mimeType;
            result[i].version = ci.version;
            result[i].filenameExtensions = ci.filenameExtensions;
            result[i].formatDescription = ci.formatDescription;
            result[i].manufacturer = ci.manufacturer;
            result[i].signatures = ci.signatures;
            result[i].signatureMasks = ci.signatureMasks;
            // i advances only on this last assignment, so all fields of one entry land in the same
            // slot.
            result[i++].flags = ci.flags;
        }
        return result;
    }

    public Guid2 getClassId() {
        return classId;
    }

    /**
     * Writes into the existing classId object instead of replacing it, so a Guid2 obtained earlier
     * from getClassId is the same object this call writes into.
     */
    public void copyClassId(Guid2 classID) {
        classID.copyTo(this.classId);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilenameExtensions() {
        return filenameExtensions;
    }

    public void setFilenameExtensions(String extensions) {
        this.filenameExtensions = extensions;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getFormatDescription() {
        return formatDescription;
    }

    public void setFormatDescription(String formatDescription) {
        this.formatDescription = formatDescription;
    }

    public Guid2 getFormatId() {
        return formatId;
    }

    public void copyFormatId(Guid2 formatID) {
        formatID.copyTo(this.formatId);
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String m) {
        this.manufacturer = m;
    }

    /**
     * Returns the stored array itself, so changing its rows changes this entry and any copy
     * sharing it.
     */
    public byte[][] getSignatures() {
        return signatures;
    }

    public void setSignatures(byte[][] signatures) {
        this.signatures = signatures;
    }

    public byte[][] getSignatureMasks() {
        return signatureMasks;
    }

    public void setSignatureMasks(byte[][] signatureMasks) {
        this.signatureMasks = signatureMasks;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String m) {
        this.mimeType = m;
    }
}
