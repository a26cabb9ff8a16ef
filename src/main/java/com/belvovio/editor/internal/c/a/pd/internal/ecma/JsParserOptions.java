package com.belvovio.editor.internal.c.a.pd.internal.ecma;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;

/**
 * Options a caller passes to JsEngineProxy.parseWithOptions. An engine reads what it supports from
 * them (the JInt proxy takes only the JSX flag and keeps its own defaults for the rest).
 */
@ApiMember
public class JsParserOptions
{
    private boolean jsx;

    /** Whether JSX syntax is accepted. */
    public boolean isJsx()
    {
        return jsx;
    }

    public void setJsx(boolean value)
    {
        jsx = value;
    }
}
