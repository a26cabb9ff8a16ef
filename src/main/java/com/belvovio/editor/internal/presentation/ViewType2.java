/*
 * Registers eight named integer constants, MainMaster 0 through MasterHandout 7, with EnumHelper
 * in a static initializer so that names and values can be converted at runtime. The private
 * constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

final class ViewType2 extends EnumHelper {

    static {
        EnumHelper.register(
                new ValueInfo(ViewType2.class, Integer.class) {
                    {
                        addConstant("MainMaster", 0L);
                        addConstant("MasterWithLayouts", 1L);
                        addConstant("CompositeMaster", 2L);
                        addConstant("Layout", 3L);
                        addConstant("Slide", 4L);
                        addConstant("MasterNotes", 5L);
                        addConstant("Notes", 6L);
                        addConstant("MasterHandout", 7L);
                    }
                }
        );
    }

    private ViewType2() {
    }
}
