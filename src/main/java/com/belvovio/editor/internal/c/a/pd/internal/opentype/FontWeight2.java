/*
 * Defines the named font-weight values as int constants and registers the same name and value
 * pairs with the enum base.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

final class FontWeight2 extends com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase {
    public final static int DONT_CARE = 0;
    public final static int THIN = 100;
    public final static int EXTRA_LIGHT = 200;
    public final static int LIGHT = 300;
    public final static int NORMAL = 400;
    /**
     * REGULAR is an alias of NORMAL at 400; EXTRA_BOLD and ULTRA_BOLD likewise share 800.
     */
    public final static int REGULAR = 400;
    public final static int MEDIUM = 500;
    public final static int SEMIBOLD = 600;
    public final static int BOLD = 700;
    public final static int EXTRA_BOLD = 800;
    public final static int ULTRA_BOLD = 800;
    public final static int HEAVY = 900;

    static {
        // The registered numbers must stay in step with the constants above, since the two are
        // separate literals; two names are registered for both 400 and 800.
        register(new EnumRegistration(FontWeight2.class, Integer.class) {
            {
                addValue("DontCare", 0L);
                addValue("Thin", 100L);
                addValue("ExtraLight", 200L);
                addValue("Light", 300L);
                addValue("Normal", 400L);
                addValue("Regular", 400L);
                addValue("Medium", 500L);
                addValue("Semibold", 600L);
                addValue("Bold", 700L);
                addValue("ExtraBold", 800L);
                addValue("UltraBold", 800L);
                addValue("Heavy", 900L);
            }
        });
    }

    /**
     * Private, so the class is used only through its constants.
     */
    private FontWeight2() {
    }
}
