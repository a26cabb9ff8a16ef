/*
 * Value pointing at a ContentStream target; the reference is shared, not copied, and starts null.
 */
package com.belvovio.editor.internal.pdf.model;

public final class ResourceReference extends ValueBase {

    private ContentStream target;

    public ContentStream getTarget() {
        return target;
    }

    public void setTarget(ContentStream target) {
        this.target = target;
    }

}
