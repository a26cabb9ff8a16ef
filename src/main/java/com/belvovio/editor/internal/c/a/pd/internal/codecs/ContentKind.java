/*
 * Defines three integer content kinds and registers them with EnumBase under display names,
 * mapping Empty, Xml and Runtime to 0, 1 and 2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.codecs;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public class ContentKind extends EnumBase {
    public static final int EMPTY = 0;
    public static final int XML = 1;
    public static final int RUNTIME = 2;

    static {
        EnumBase.register(new EnumBase.EnumRegistration(ContentKind.class, Integer.class) {{
            add("Empty", Long.valueOf(EMPTY));
            add("Xml", Long.valueOf(XML));
            add("Runtime", Long.valueOf(RUNTIME));
        }});
    }
}
