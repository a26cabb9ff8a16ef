package com.belvovio.editor.internal.c.a.t;

/**
 * Further settings a LoadOptions may carry for the readers; none is set by default.
 */
class ExtraLoadSettings {
}
