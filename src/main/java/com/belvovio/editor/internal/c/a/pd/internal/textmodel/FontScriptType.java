/*
 * Registers four font script categories, Latin, EastAsian, Symbol and ComplexScript, with EnumBase
 * as int constants 0 to 3, pairing each constant with a display name that holds the same value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textmodel;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FontScriptType extends EnumBase {
    public static final int latin = 0;
    public static final int eastAsian = 1;
    public static final int symbol = 2;
    public static final int complexScript = 3;
    
    private FontScriptType() {
    }
    
    static {
        EnumBase.register(
            new EnumBase.EnumRegistration(FontScriptType.class, Integer.class) {
                {
                    this.add("Latin", 0L);
                    this.add("EastAsian", 1L);
                    this.add("Symbol", 2L);
                    this.add("ComplexScript", 3L);
                }
            }
        );
    }
}
