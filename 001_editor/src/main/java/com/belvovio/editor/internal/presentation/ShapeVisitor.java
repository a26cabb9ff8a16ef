/*
 * Abstract callback over SVG nodes: a subclass implements apply, which receives one SvgNode per
 * call.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.svgdom.SvgNode;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

abstract class ShapeVisitor extends DelegateBase {
    /// <summary>Invoked for a node.</summary>
    public abstract void apply(SvgNode shapeNode);
}
