/*
 * Common type for every rule a stylesheet holds; it adds nothing beyond text serialization.
 */
package com.belvovio.editor.htmlcss.css;

import com.belvovio.editor.htmlcss.serialization.TextSerializer;

public interface CssRule extends TextSerializer {
}
