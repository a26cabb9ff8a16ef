package com.belvovio.editor.internal.compat.base.net.internal.diagnostics;

import com.belvovio.editor.internal.compat.base.net.Collections.Specialized.StringDictionary;

/**
 * Dictionary type built by ProcessStartInfo; it adds nothing to StringDictionary.
 */
public class EnvironmentVariables extends StringDictionary {
}
