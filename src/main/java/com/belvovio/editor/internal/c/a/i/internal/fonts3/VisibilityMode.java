package com.belvovio.editor.internal.c.a.i.internal.fonts3;

/**
 * Describes the visibility mode.
 * 
 * <p><b>Modes:</b></p>
 * <ul>
 * <li><b>None</b> - No explicit visibility setting</li>
 * <li><b>Show</b> - Explicitly visible</li>
 * <li><b>Hide</b> - Explicitly hidden</li>
 * </ul>
 */
public final class VisibilityMode extends com.belvovio.editor.internal.c.a.i.system.Enum {
    /**
     * No explicit visibility setting.
     */
    public static final int NONE = 0;
    
    /**
     * Explicitly visible.
     */
    public static final int SHOW = 1;
    
    /**
     * Explicitly hidden.
     */
    public static final int HIDE = 2;

    static {
		// The registered names must use the same numeric values as the int constants above. A new
		// member needs both a constant and an addConstant entry.
		com.belvovio.editor.internal.c.a.i.system.Enum.register(new com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum(VisibilityMode.class, Integer.class) {
			{
				addConstant("None", 0L);
				addConstant("Show", 1L);
				addConstant("Hide", 2L);
			}
		});
	}
}
