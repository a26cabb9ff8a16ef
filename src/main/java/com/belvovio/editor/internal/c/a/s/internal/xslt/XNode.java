/*
 * Abstract node base on DelegateBase that holds its own private list of child nodes.
 */
package com.belvovio.editor.internal.c.a.s.internal.xslt;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

import java.util.ArrayList;
import java.util.List;

public abstract class XNode extends DelegateBase {
    private final List<XNode> children = new ArrayList<>();
}
