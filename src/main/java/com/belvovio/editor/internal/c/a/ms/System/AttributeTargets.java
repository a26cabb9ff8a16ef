/*
 * Defines attribute target kinds as bit flags in int constants, and registers them by name with
 * the Enum registry as a flagged enum backed by Integer.
 */
package com.belvovio.editor.internal.c.a.ms.System;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;

@FlagsAttribute
public final class AttributeTargets extends Enum {
    /**
     * Each constant is a distinct power of two from 1 to 16384, so targets combine with bitwise
     * OR; for example, Class | Method = 4 | 64 = 68.
     */
    public static final int Assembly = 1;
    public static final int Module = 2;
    public static final int Class = 4;
    public static final int Struct = 8;
    public static final int Enum = 16;
    public static final int Constructor = 32;
    public static final int Method = 64;
    public static final int Property = 128;
    public static final int Field = 256;
    public static final int Event = 512;
    public static final int Interface = 1024;
    public static final int Parameter = 2048;
    public static final int Delegate = 4096;
    public static final int ReturnValue = 8192;
    public static final int GenericParameter = 16384;
    /**
     * All equals 32767 = 2^15 - 1, the OR of all fifteen single flags above.
     */
    public static final int All = 32767;

    /**
     * No instances can be created from outside the class.
     */
    private AttributeTargets() {
    }

    static {
        // Fully qualified because the field named Enum hides the Enum class in expressions
        com.belvovio.editor.internal.c.a.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.ms.System.Enum.FlaggedEnum(AttributeTargets.class, Integer.class) {
            {
                // These calls run in the instance initializer of the anonymous FlaggedEnum
                // subclass, so every name is added during construction, before register receives
                // the object. Each value is widened to long.
                this.addConstant("Assembly", (long) AttributeTargets.Assembly);
                this.addConstant("Module", (long) AttributeTargets.Module);
                this.addConstant("Class", (long) AttributeTargets.Class);
                this.addConstant("Struct", (long) AttributeTargets.Struct);
                this.addConstant("Enum", (long) AttributeTargets.Enum);
                this.addConstant("Constructor", (long) AttributeTargets.Constructor);
                this.addConstant("Method", (long) AttributeTargets.Method);
                this.addConstant("Property", (long) AttributeTargets.Property);
                this.addConstant("Field", (long) AttributeTargets.Field);
                this.addConstant("Event", (long) AttributeTargets.Event);
                this.addConstant("Interface", (long) AttributeTargets.Interface);
                this.addConstant("Parameter", (long) AttributeTargets.Parameter);
                this.addConstant("Delegate", (long) AttributeTargets.Delegate);
                this.addConstant("ReturnValue", (long) AttributeTargets.ReturnValue);
                this.addConstant("GenericParameter", (long) AttributeTargets.GenericParameter);
                this.addConstant("All", (long) AttributeTargets.All);
            }
        });
    }
}
