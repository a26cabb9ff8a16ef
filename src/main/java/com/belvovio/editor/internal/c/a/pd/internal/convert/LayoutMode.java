/*
 * Defines the three layout modes as plain int constants and, in a static initializer that runs
 * when the class is first initialized, registers each one with EnumBase under a display name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The layout mode.
 * 
 * 
 */

public final class LayoutMode extends EnumBase {
    /**
	 * Automatic layout mode.
	 */
    public static final int AUTO = 0;
    /**
	 * The fragment.
	 */
    public static final int FRAGMENT = 1;
    /**
	 * The document.
	 */
    public static final int DOCUMENT = 2;

    private LayoutMode() {
    }

    static {
        // Adding a mode needs both a new constant and a matching addValue call here.
        register(new EnumRegistration(LayoutMode.class, Integer.class) {
            {
                addValue("Auto", LayoutMode.AUTO);
                addValue("Fragment", LayoutMode.FRAGMENT);
                addValue("Document", LayoutMode.DOCUMENT);
            }
        });
    }
}
