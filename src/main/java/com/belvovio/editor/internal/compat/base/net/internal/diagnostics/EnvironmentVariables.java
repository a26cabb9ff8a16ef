/*
 * StringDictionary subtype with no added members; ProcessStartInfo stores environments in it.
 */
package com.belvovio.editor.internal.compat.base.net.internal.diagnostics;

import com.belvovio.editor.internal.c.a.e.system.collections.specialized.StringDictionary;

public class EnvironmentVariables extends StringDictionary {
}
