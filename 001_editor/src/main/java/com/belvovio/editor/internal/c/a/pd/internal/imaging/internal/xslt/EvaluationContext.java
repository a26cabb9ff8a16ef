/*
 * Bundles the lookup tables an XSLT evaluation needs and answers name lookups against them. The
 * constructor stores each argument once, and the getters and resolve methods only read those
 * fields, so which table a lookup hits depends on the constructor parameter its field was filled
 * from, not on the field's name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.GlyphList;

/* package */ class EvaluationContext {
    private CompiledStylesheet functions;

    private AttributeMap variables;

    private AttributeMap keys;

    private NamespaceContext2 documentRoot;

    private AttributeMap sorts;

    private AttributeMap settings;

    private AttributeMap extensions;

    private TransformSettings stylesheet;

    /**
     * Parameter position matters: the functions argument feeds resolveFunction, the extensions
     * argument feeds resolveSort, the keys argument is what getSorts returns, and the sorts
     * argument backs getKeys and resolveKey.
     */
    public EvaluationContext(CompiledStylesheet stylesheet, AttributeMap variables, AttributeMap extensions, NamespaceContext2 documentRoot, AttributeMap sorts, AttributeMap keys, AttributeMap functions, TransformSettings settings) {
        this.functions = stylesheet;
        this.variables = variables;
        this.keys = extensions;
        this.documentRoot = documentRoot;
        this.sorts = sorts;
        this.settings = keys;
        this.extensions = functions;
        this.stylesheet = settings;
    }

    public final AttributeMap getVariables() {
        return variables;
    }

    public final CompiledStylesheet getStylesheet() {
        return functions;
    }

    public final NamespaceContext2 getDocumentRoot() {
        return documentRoot;
    }

    public final AttributeMap getKeys() {
        return sorts;
    }

    public final AttributeMap getSorts() {
        return settings;
    }

    public final TransformSettings getSettings() {
        return stylesheet;
    }

    public final FunctionDefinition resolveFunction(XmlQualifiedName name) {
        Object pair;
        FunctionDefinition function;
        // A stored value that is not a FunctionDefinition is treated as missing; a missing
        // function yields null except for the empty qualified name, which falls back to
        // FunctionDefinition.DEFAULT.
        pair = extensions.get(name);
        function = pair instanceof FunctionDefinition ? (FunctionDefinition) pair : null;
        if (function == null && XmlQualifiedName.areEqual(name, XmlQualifiedName.EMPTY)) {
            return FunctionDefinition.DEFAULT;
        } else {
            return function;
        }
    }

    public final VariableDefinition resolveVariable(XmlQualifiedName name) {
        // Unlike resolveFunction this casts directly, so a stored value of another type throws
        // ClassCastException instead of returning null.
        return (VariableDefinition) variables.get(name);
    }

    public final GlyphList resolveKey(XmlQualifiedName name) {
        return (GlyphList) sorts.get(name);
    }

    public final SortDefinition resolveSort(XmlQualifiedName name) {
        return (SortDefinition) keys.get(name);
    }
}
