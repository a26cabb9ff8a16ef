package com.belvovio.editor.internal.c.a.pd.internal.layout9;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// Enumeration of text flow modes.
public final class TextFlowType extends EnumBase {
    /// Text - flow via absolutely positioned text box
    public final static int TEXTBOX = 0;

    /// Text - flow in place
    public final static int FLOW = 1;

    static {
        EnumBase.register(new EnumRegistration(TextFlowType.class, Integer.class) {{
            addValue("Textbox", (long)TEXTBOX);
            addValue("Flow", (long)FLOW);
        }});

    }
    private TextFlowType() {
        super();
    }
}
