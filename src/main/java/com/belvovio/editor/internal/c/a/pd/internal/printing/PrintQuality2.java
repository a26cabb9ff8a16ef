/*
 * Defines print quality as int constants and registers them with EnumBase under matching names, so
 * a name such as "High" maps to its value -4. CUSTOM is zero and the four named quality levels are
 * negative.
 */
package com.belvovio.editor.internal.c.a.pd.internal.printing;

/**
 * Print quality
 **/
@com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute
public final class PrintQuality2 extends com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase {
    /**
     * Specifies the use of a custom resolution for printing.
     **/
    public static final int CUSTOM = 0;

    /**
     * Specifies a printer resolution of -1.
     **/
    public static final int DRAFT = -1;

    /**
     * Specifies a printer resolution of -4.
     **/
    public static final int HIGH = -4;

    /**
     * Specifies a printer resolution of -2.
     **/
    public static final int LOW = -2;

    /**
     * Specifies a printer resolution of -3.
     **/
    public static final int MEDIUM = -3;

    static {
        // Registering in the static initializer makes the name and value mapping available as soon
        // as the class loads; each name pairs with the same value as its constant.
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase.register(new com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase.EnumRegistration(PrintQuality2.class,
                                                                                                                                                  Integer.class) {
                                                                           {
                                                                               addMember("Custom", 0L);
                                                                               addMember("Draft", -1L);
                                                                               addMember("High", -4L);
                                                                               addMember("Low", -2L);
                                                                               addMember("Medium", -3L);
                                                                           }
                                                                       });
    }

    /**
     * The private constructor keeps the class from being instantiated, so it only supplies
     * constants.
     */
    private PrintQuality2() { }
}
