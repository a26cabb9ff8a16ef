package com.belvovio.editor.internal.vendor.html.engine.internal.cssom;

import com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom.IStyleSheet;

/**
 * The style sheets of a document, in document order.
 */
public interface RuleSetList extends Iterable<IStyleSheet> {
}
