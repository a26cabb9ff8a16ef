package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2;

import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;

/**
 * A last-in first-out stack of untyped items (saved graphics states, transforms, clips, open
 * elements); callers cast what they pop or peek.
 */
public class ContentStack extends Stack<Object>
{
}
