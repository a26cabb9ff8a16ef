package com.belvovio.editor.internal.c.a.i.internal.css;

import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.c.a.i.internal.css4.DescriptorLookup;
import com.belvovio.editor.internal.c.a.i.internal.css4.NodeKind;
import com.belvovio.editor.internal.c.a.i.internal.dom.Node2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.lexicalunits.CssErrorHandler;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.vendor.html.engine.internal.cssom.StyleDocument;

/**
 * The style engine of a document (StyleResolver): it loads style sheets and inline styles, and
 * computes the styles of the document's elements and pseudo-elements.
 */
public interface DecodingBuffer {
    StyleDocument getRootNode();

    CssErrorHandler getErrorHandler();

    void setErrorHandler(CssErrorHandler value);

    DescriptorLookup getValueProvider();

    DeclarationBlock createCollector(CssComponent component);

    CounterAccessor createListItemStyle(CssComponent owner);

    CssStyleContext loadStyle(String cssText);

    CssStyleContext loadStyleFor(Node2 element);

    CssStyleContext loadStyleFromStream(Stream stream);

    DeclarationBlock resolveStyleFor(String cssText, Node2 attribute);

    /**
     * Registers the document's counter styles, then styles every element.
     */
    void applyStyles(StyleDocument root);

    Dictionary<NodeKind, PropertySet> getPseudoElementStyles();

    /**
     * The setup the engine was made with.
     */
    ValueAccessor getOwner();

    void setBeforeStyle(String source);

    void setAfterStyle(String source);
}
