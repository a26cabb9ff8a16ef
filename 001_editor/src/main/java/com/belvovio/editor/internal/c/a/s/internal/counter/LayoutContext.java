/*
 * Declares the services a style resolver offers. It supplies a CSS text provider and a font
 * resolver. It returns style stores looked up by element name, by node or by pseudo-class, and
 * declaration sets for pseudo-classes and containers. It registers and removes containers and
 * gives each container's counter scope. It creates styles from source or for a node, loads style
 * sheets by URL, and adds author and user sheets from strings. It exposes a table of style
 * declarations keyed by integer and resolves weights or reports whether a weight is available.
 */
package com.belvovio.editor.internal.c.a.s.internal.counter;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.font2.IFontResolver;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.css.internal.values.Comparer2;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.c.a.s.internal.values.DeclarationSet;
import com.belvovio.editor.internal.css.internal.values.PropertyContainer;
import com.belvovio.editor.internal.css.internal.values.StoreAccess;

public interface LayoutContext {
    CssTextProvider getTextProvider();

    StoreAccess getStoreForName(String elementName);

    StoreAccess getStoreForNode(ValueNode2 node);

    StoreAccess getPseudoStore(String pseudoClass, ValueNode2 node);

    DeclarationSet getPseudoDeclarations(String pseudoClassName, ValueNode2 node);

    DeclarationSet getDeclarations(ContainerAccess containerAccess);

    void addContainer(PropertyContainer store);

    void removeContainer(ContainerAccess containerAccess);

    Comparer2 getCounterScope(ContainerAccess containerAccess);

    IFontResolver getFontResolver();

    StoreAccess createStyle(String source);

    StoreAccess createStyleFor(ValueNode2 owner);

    StoreAccess loadStyleSheet(String url, ValueNode2 owner);

    void addStyleSheet(String cssString);

    void addUserStyleSheet(String cssString);

    Dictionary<Integer, StyleDeclarations> getStyleDeclarations();

    int resolveWeight(int weight);

    boolean isWeightAvailable(int weight);
}
