package com.belvovio.editor.internal.c.a.pd.internal.layout5;

import com.belvovio.editor.internal.c.a.pd.internal.layout4.BoxNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ContainerLayout;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.Position2;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ReferenceTarget;

/**
 * Node that holds an optional primary and secondary reference and the kind of reference.
 */
public class LinkNode extends BoxNode {
    
    /**
     * Both references start null, and the setters accept null, so a cleared reference counts as
     * absent in the has* checks.
     */
    private ReferenceTarget primaryRef = null;
    private ContainerLayout secondaryRef = null;
    /**
     * Set only by the constructor; there is no setter.
     */
    private LineMetrics2 kind = null;
    
    public void setSecondaryRef(ContainerLayout reference) {
        this.secondaryRef = reference;
    }

    public ContainerLayout getSecondaryRef() {
        return this.secondaryRef;
    }
    
    /**
     * Initializes a new instance of the {@link LinkNode} class.
     *
     * @param kind Type of reference.
     */
    public LinkNode(int lineId, LineMetrics2 kind, Position2 position, boolean fast) {
        super(lineId, position, fast);
        this.kind = kind;
    }

    /**
     * Gets the type of reference.
     */
    public LineMetrics2 getKind() {
        return kind;
    }

    public void setPrimaryRef(ReferenceTarget reference) {
        this.primaryRef = reference;
    }
    
    public ReferenceTarget getPrimaryRef() {
        return this.primaryRef;
    }
    
    /**
     * True if either reference is set; neither is required.
     */
    public boolean hasAnyRef() {
        return this.primaryRef != null || this.secondaryRef != null;
    }
    
    public boolean hasPrimaryRef() {
        return this.primaryRef != null;
    }
    
    public boolean hasSecondaryRef() {
        return this.secondaryRef != null;
    }
}
