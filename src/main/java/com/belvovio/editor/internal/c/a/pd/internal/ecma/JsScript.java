package com.belvovio.editor.internal.c.a.pd.internal.ecma;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;

/**
 * A script parsed by the engine, kept so that it can be run later (and more than once). Each engine
 * subclasses it to hold its own parsed form; callers only pass it back to the engine's run.
 */
@AbstractMarker
@ApiMember
public abstract class JsScript
{
}
