/*
 * Holds a major and minor version pair for encryption headers, read as two integers and written as
 * two unsigned values in the same order. copy, both clone methods and CloneTo all route through
 * copyTo. equals and hashCode both use exactly the two numbers, so equal versions hash alike.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.imaging.util.BinaryConverter;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class EncryptionVersion extends PropertyBase {
    /**
     * Major version.
     */
    public int majorVersion;
    /**
     * Minor version.
     */
    public int minorVersion;

    static EncryptionVersion read(SeekableStream stream) {
        EncryptionVersion version = new EncryptionVersion();

        version.majorVersion = BinaryConverter.readInt(stream);
        // Major comes before minor, and write must keep this order.
        version.minorVersion = BinaryConverter.readInt(stream);

        return version;
    }

    public void write(BinaryWriter writer) {
        writer.write(MiscUtils.unsignedInt(this.majorVersion));
        writer.write(MiscUtils.unsignedInt(this.minorVersion));
    }

    public void copyTo(EncryptionVersion target) {
        target.majorVersion = this.majorVersion;
        target.minorVersion = this.minorVersion;
    }

    public EncryptionVersion copy() {
        EncryptionVersion result = new EncryptionVersion();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean isSameVersion(EncryptionVersion other) {
        return (other.majorVersion == this.majorVersion) && (other.minorVersion == this.minorVersion);
    }

    @Override
    public int hashCode() {
       return HashUtil.combineHash(this.majorVersion, this.minorVersion);
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument returns false before the identity check.
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (!(obj instanceof EncryptionVersion)) {
            return false;
        }
        // Uses instanceof, so a subclass instance with the same numbers also counts as equal.
        return this.isSameVersion((EncryptionVersion) obj);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object obj) {
        // Throws ClassCastException if obj is not an EncryptionVersion.
        this.copyTo((EncryptionVersion) obj);
    }
}
