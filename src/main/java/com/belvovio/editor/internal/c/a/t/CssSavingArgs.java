package com.belvovio.editor.internal.c.a.t;

/**
 Arguments for saving a CSS resource.

*/
public class CssSavingArgs extends ResourceSavingArgs
{
}
