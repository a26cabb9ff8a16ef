/*
 * Flag values for pen record fields, registered by name with EnumBase. Each non-zero constant is a
 * distinct power of two from 1 to 4096, so several can be combined in one int with bitwise OR and
 * tested with a mask.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

@EnumMarker
final class PenFields extends EnumBase {
    /**
     * Zero sets no bit, so a value of Default means none of the other flags is present.
     */
    public static final int Default = 0;
    public static final int Matrix = 1;
    public static final int StartCap = 2;
    public static final int EndCap = 4;
    public static final int LineJoin = 8;
    public static final int MiterLimit = 16;
    public static final int LineStyle = 32;
    public static final int DashCap = 64;
    public static final int DashOffset = 128;
    public static final int DashPattern = 256;
    public static final int Alignment = 512;
    public static final int CompoundArray = 1024;
    public static final int CustomStartCap = 2048;
    public static final int CustomEndCap = 4096;

    private PenFields() {
    }

    static {
        register(new PenFieldsRegistrar());
    }

    /**
     * Registers all fourteen constants with the same names and values as the fields. A new flag
     * needs the next free power of two, 8192, in both places to keep the bits distinct.
     */
    private static final class PenFieldsRegistrar extends EnumDescriptor {
        PenFieldsRegistrar() {
            super(PenFields.class, Integer.class);
            this.addConstant("Default", 0L);
            this.addConstant("Matrix", 1L);
            this.addConstant("StartCap", 2L);
            this.addConstant("EndCap", 4L);
            this.addConstant("LineJoin", 8L);
            this.addConstant("MiterLimit", 16L);
            this.addConstant("LineStyle", 32L);
            this.addConstant("DashCap", 64L);
            this.addConstant("DashOffset", 128L);
            this.addConstant("DashPattern", 256L);
            this.addConstant("Alignment", 512L);
            this.addConstant("CompoundArray", 1024L);
            this.addConstant("CustomStartCap", 2048L);
            this.addConstant("CustomEndCap", 4096L);
        }
    }
}
