/*
 * Marker for at-rules; it adds nothing to ICssRule.
 */
package com.belvovio.editor.htmlcss.css.atrules;

public interface IAtRule extends ICssRule {
}
