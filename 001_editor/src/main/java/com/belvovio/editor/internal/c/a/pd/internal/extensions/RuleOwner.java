/*
 * Contract for an object that owns rules. It has a name, loads from a stream, can be reset,
 * reports whether it is ready, takes a culture, binds to a tree element, and attaches to or
 * detaches from layout shapes, leaf nodes and nodes. RendererBase matches configuration entries by
 * its name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.extensions;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.environment.RenderingEnvironment;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutShape;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsElement;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsLeafNode;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsNode;

public interface RuleOwner {
    String getName();

    void load(Stream source);

    void reset();

    RenderingEnvironment getContext();

    boolean isReady();

    void setCulture(CultureInfo2 culture);

    void bind(ApsElement element);

    void attach(LayoutShape shape);

    void attachLeaf(ApsLeafNode leaf);

    void attachNode(ApsNode node);

    void detach(LayoutShape shape);
}
