/*
 * Integer load modes read by TypeLoader: EMPTY gives an empty type array, XML scans descriptor
 * resources, and RUNTIME makes TypeLoader throw. The static block registers each constant under
 * its name with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metadata;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public class LoadMode extends EnumBase {

    static {
        register(new ConstantEnumBuilder(LoadMode.class, Integer.class) {
            {
                addConstant("Empty", EMPTY);
                addConstant("Xml", XML);
                addConstant("Runtime", RUNTIME);
            }
        });
    }

    public static final int EMPTY = 0;
    public static final int XML = 1;
    public static final int RUNTIME = 2;
}
