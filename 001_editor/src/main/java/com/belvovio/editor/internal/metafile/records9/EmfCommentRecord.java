/*
 * Holds a metafile comment record: the base record state from EmfRecord2 plus a data size, with
 * value equality, hashing and a text form built on the base class's versions. Equality runs
 * through equalsFields, which EmfSizedRecord chains into for its own fields. The nested
 * EmfCommentType registers three named Long identifier constants with EnumHelper.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class EmfCommentRecord extends EmfRecord2 {
    /**
     * Held as a long, but hashCode keeps only its low 32 bits.
     */
    private long dataSize;

    public EmfCommentRecord() {
    }

    /**
     * Copies base state through the EmfRecord2 copy constructor; dataSize stays zero until set,
     * which is why EmfSizedRecord copies it by hand.
     */
    public EmfCommentRecord(EmfRecord2 baseRecord) {
        super(baseRecord);
    }

    public final long getDataSize() {
        return dataSize;
    }

    public final void setDataSize(long value) {
        dataSize = value;
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}, DataSize: {1}", new Object[]{super.toString(), dataSize});
    }

    protected final boolean equalsFields(EmfCommentRecord other) {
        return super.matchesFields(other) && dataSize == other.dataSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame (null, obj))
        {
            return false;
        }

        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }

        // An exact runtime type match is required, so a subclass such as EmfSizedRecord never
        // equals a plain EmfCommentRecord; the check also makes the cast below succeed.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
        {
            return false;
        }

        return equalsFields((EmfCommentRecord)obj);
    }

    @Override
    public int hashCode() {
        // Example: a dataSize of 0x100000005 becomes 5 after the int cast, so sizes differing only
        // above bit 31 hash alike.
        return (super.hashCode() * 397) ^ (int)dataSize;
    }

    /**
     * The static block fills the constants; the private constructor means no instances exist.
     */
    public static final class EmfCommentType extends EnumHelper {
        // Registers the named comment identifier values of this enumeration.
        static {
            register(new ValueInfo(EmfCommentType.class, Long.class) {{
                addConstant("EMR_COMMENT_EMFSPOOL", 0x00000000L);
                addConstant("EMR_COMMENT_EMFPLUS", 0x2B464D45L);
                addConstant("EMR_COMMENT_PUBLIC", 0x43494447L);
            }});
        }

        private EmfCommentType()
        {
        }
    }
}
