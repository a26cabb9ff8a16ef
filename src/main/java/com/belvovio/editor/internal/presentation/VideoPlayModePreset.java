/*
 * Lists the play mode presets as int constants and registers each name with EnumHelper in a static
 * block, so name lookups work once the class is loaded.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class VideoPlayModePreset extends EnumHelper {

    private VideoPlayModePreset() {
    }

    /**
     * Mixed is the only negative value, outside the 0 to 3 range that the other presets use.
     */
    public static final int Mixed = -1;

    public static final int Auto = 0;

    public static final int OnClick = 1;

    public static final int AllSlides = 2;

    public static final int InClickSequence = 3;

    static {
        EnumHelper.register(new EnumHelper.ValueInfo(VideoPlayModePreset.class, Integer.class) {{
            {
                addConstant("Mixed", Mixed);
                addConstant("Auto", Auto);
                addConstant("OnClick", OnClick);
                addConstant("AllSlides", AllSlides);
                addConstant("InClickSequence", InClickSequence);
            }
        }});
    }
}
