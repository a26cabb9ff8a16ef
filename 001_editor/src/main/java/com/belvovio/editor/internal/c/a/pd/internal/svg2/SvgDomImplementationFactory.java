package com.belvovio.editor.internal.c.a.pd.internal.svg2;

import com.belvovio.editor.internal.c.a.pd.internal.defaults.DefaultDomImplementationFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IDOMImplementation;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SvgDocumentFactory;

/**
 * Replaces the default factory so that each DOM implementation it creates is an SvgDocumentFactory
 * bound to the given browsing context.
 */
public class SvgDomImplementationFactory extends DefaultDomImplementationFactory {
    @Override
    public IDOMImplementation createDomImplementation(DocumentBrowsingContext context) {
        return new SvgDocumentFactory(context);
    }
}
