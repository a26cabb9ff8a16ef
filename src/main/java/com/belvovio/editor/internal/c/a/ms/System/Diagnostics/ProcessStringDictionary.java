/*
 * A subtype of StringDictionary that holds a start request's environment variables.
 */
package com.belvovio.editor.internal.c.a.ms.System.Diagnostics;

import com.belvovio.editor.internal.c.a.e.system.collections.specialized.StringDictionary;

public class ProcessStringDictionary extends StringDictionary
{
}
