/*
 * Pairs an int flag value with a display name; the int constructor builds that name with
 * describeFlags. describeFlags looks a name up in ChainErrorStatus only for the listed single-bit
 * values. copy, both clone overloads and CloneTo all go through copyTo, which copies both fields,
 * and equals and hashCode use both fields.
 */
package com.belvovio.editor.internal.c.a.i.internal.certificate;

import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.validation.ChainErrorStatus;

public class FlagValue extends CloneableBase {
    private int value;
    private String name;

    /**
     * This leaves the value at 0 and the name null; copy relies on it and then lets copyTo fill
     * both fields.
     */
    public FlagValue() {
    }

    public FlagValue(int flags) {
        value = flags;
        name = describeFlags(flags);
    }

    public int getValue() {
        return value;
    }

    /**
     * The name is left as it was, so callers wanting a matching name must set it too, for example
     * from describeFlags.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    // A single defined flag gets its name; any other value gets an empty string.
    public static String describeFlags(int flags) {
        // The cases cover bits 0 through 19 plus 0x01000000 and 0x02000000. A value of 3 has two
        // bits set, so it falls to default, and 0 does too.
        switch (flags) {
            case 0x00000001:
            case 0x00000002:
            case 0x00000004:
            case 0x00000008:
            case 0x00000010:
            case 0x00000020:
            case 0x00000040:
            case 0x00000080:
            case 0x00000100:
            case 0x00000200:
            case 0x00000400:
            case 0x00000800:
            case 0x00001000:
            case 0x00002000:
            case 0x00004000:
            case 0x00008000:
            case 0x00010000:
            case 0x00020000:
            case 0x00040000:
            case 0x00080000:
            case 0x01000000:
            case 0x02000000:
                return StringHelper.format(EnumBase.getName(ChainErrorStatus.class, flags), new Object[0]);
            default:
                return StringHelper.EMPTY;
        }
    }

    public void copyTo(FlagValue to) {
        to.value = this.value;
        to.name = this.name;
    }

    public FlagValue copy() {
        FlagValue result = new FlagValue();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean valueEquals(FlagValue other) {
        return (other.value == this.value) && (ReferenceHelper.areEqual(other.name, this.name));
    }

    @Override
    public boolean equals(Object other) {
        // The assert runs only when assertions are enabled; otherwise a null argument reaches the
        // next check and returns false.
        assert other != null;

        if (ReferenceHelper.referenceEquals(null, other)) {
            return false;
        }

        if (ReferenceHelper.referenceEquals(this, other)) {
            return true;
        }

        if (!(other instanceof FlagValue)) {
            return false;
        }

        return valueEquals((FlagValue) other);
    }

    public static boolean areEqual(FlagValue lhs, FlagValue rhs) {
        // This calls equals on lhs, so lhs must not be null, while a null rhs gives false.
        return lhs.equals(rhs);
    }

    @Override
    public int hashCode() {
        // For example, value 2 with a null name gives 31 * 2 + 0 = 62.
        int result = value;
        result = (31 * result) + (name != null ? name.hashCode() : 0);
        return result;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((FlagValue) target);
    }

}
