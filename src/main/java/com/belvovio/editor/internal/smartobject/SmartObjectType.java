/*
 * Defines the integer content states the linked-content manager reports for a smart object. A
 * static registrar gives each value its name, so values can be mapped to names.
 */
package com.belvovio.editor.internal.smartobject;

public final class SmartObjectType extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /**
     * SmartObjectLayer.syncPosition returns these values, and its conversion methods switch on the
     * raw numbers 0 to 3.
     */
    public static final int EMBEDDED = 0;
    public static final int AVAILABLE_LINKED = 1;
    public static final int UNAVAILABLE_LINKED = 2;
    public static final int LIBRARY_LINK = 3;

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new ConstantRegistrar());
    }

    private SmartObjectType() {
    }

    private static final class ConstantRegistrar extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        ConstantRegistrar() {
            super(SmartObjectType.class, Integer.class);
            addConstant("Embedded", 0L);
            addConstant("AvailableLinked", 1L);
            addConstant("UnavailableLinked", 2L);
            addConstant("LibraryLink", 3L);
        }
    }
}
