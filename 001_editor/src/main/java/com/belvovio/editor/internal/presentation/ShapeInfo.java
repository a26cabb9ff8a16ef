/*
 * Adds a name, an ItemGroup context and an EffectContext attribute set to MetricsBase, with plain
 * accessors for each.
 */
package com.belvovio.editor.internal.presentation;

class ShapeInfo extends MetricsBase {

    private com.belvovio.editor.internal.markup.elements.ItemGroup nodeContext;

    /**
     * Returns the stored attributes object itself, so changes made through it affect this
     * instance.
     */
    public final com.belvovio.editor.internal.lib.presentation.slides.ms.System.EffectContext getAttributes() {
        return attributes;
    }

    /**
     * The field attributes is passed as the argument to attr.cloneTo, so attr must not be null.
     */
    public final void copyAttributesTo(com.belvovio.editor.internal.lib.presentation.slides.ms.System.EffectContext attr) {
        attr.cloneTo(attributes);
    }

    /**
     * Created eagerly and never reassigned, so getAttributes never returns null.
     */
    private com.belvovio.editor.internal.lib.presentation.slides.ms.System.EffectContext attributes = new com.belvovio.editor.internal.lib.presentation.slides.ms.System.EffectContext();

    public final String getName() {
        return name;
    }
    public final void setName(String value) {
        name = value;
    }
    private String name;

    public final com.belvovio.editor.internal.markup.elements.ItemGroup getContext() {
        return nodeContext;
    }
    public final void setContext(com.belvovio.editor.internal.markup.elements.ItemGroup value) {
        nodeContext = value;
    }

}
