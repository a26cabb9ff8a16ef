package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import javax.xml.stream.XMLResolver;

/**
 * Resolves the external resources (external entities, the external DTD subset) that a reader or a
 * document refers to, through the JDK's resolver interface. A null resolver resolves nothing.
 */
public abstract class XmlLoadOptions implements XMLResolver {

    protected XmlLoadOptions() {
    }
}
