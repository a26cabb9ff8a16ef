/*
 * Abstract base for expression compilers. The protected constructor gives NamespaceContext a fresh
 * NameStore. Subclasses compile expressions into Evaluators and templates into Invokables, and
 * supply the support and acceptance checks.
 */
package com.belvovio.editor.internal.c.a.s.internal.xslt;

import com.belvovio.editor.internal.c.a.s.internal.xpath.UnitConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.NameStore;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.NamespaceContext;

public abstract class XsltCompiler extends NamespaceContext {
    protected XsltCompiler() {
        super(new NameStore());
    }

    public XsltCompiler(boolean builtinExtensions) {
    }

    public abstract Evaluator compile(String expr, String stylesheetUri);

    public abstract Invokable compileTemplate(String name, String expression, int[] contextItem);

    public abstract boolean isSupported();

    public abstract boolean accepts(UnitConverter query);
}
