/*
 * Reads a group-shape record and its descendants into the slide's shape model, building one
 * context per nested record. Each context takes its nesting depth from the parent context at
 * construction, and only a context without a parent is a root. The root must first create the
 * slide's root group shape through loadLineSpacing. loadFrame then walks the group's child
 * records, recursing into child groups and resetting other child handlers, and finally resets
 * itself.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.ppt.records.Record;
import com.belvovio.editor.internal.ppt.records.ShapeGroupContainer;
import com.belvovio.editor.internal.ppt.records.ShapeRecordBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class GroupShapeContext extends RenderingContext
{
    private boolean isRoot;
    private List<ShapeRecordReader> childContexts;
    private int depth;
    
    GroupShapeContext(final ShapeRecordReader source) {
        super(source);
        this.isRoot = false;
        this.childContexts = new List<ShapeRecordReader>();
        this.depth = 0;
        this.depth = 0;
        // The parent's presentation data is cast to GroupShapeContext, so a parent must be a group
        // context; depth is one more than the parent's, giving 0 for the root, 1 for its children
        // and so on.
        if (this.getPresentationData() != null) {
            this.depth = ((GroupShapeContext)this.getPresentationData()).depth + 1;
        }
        else {
            this.isRoot = true;
        }
    }
    
    final boolean loadLineSpacing() {
        // Already created: returns false so the root shape is built only once.
        if (this.component != null) {
            return false;
        }
        if (!this.isRoot) {
            throw new InvalidDataException("The trying to initialize a non-root group-shape!");
        }
        final BaseSlide owner = this.getSlide().getBaseSlide();
        owner.rootShape = new GroupShape(owner);
        // The component is set before getGroupShape is called below, so that call returns the new
        // shape instead of resolving another one.
        this.component = owner.rootShape;
        this.getGroupShape().setOffset(new LineFormat(this.getGroupShape()));
        this.getGroupShape().setTransform(1L);
        return true;
    }
    
    final void loadFrame() {
        // An invisible group loads no children and also skips the reset at the end.
        if (!this.source.isVisible()) {
            return;
        }
        // the first child record is skipped
        boolean skipped = false;
        final Iterator iterator = this.getChildShapes().iterator();
        try {
            while (iterator.hasNext()) {
                final Record record = (Record)iterator.next();
                if (skipped) {
                    this.applyChild(record);
                }
                skipped = true;
            }
        }
        finally {
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        this.reset();
    }
    
    private void applyChild(final Record childRecord) {
        // Child records that are not shape records are ignored.
        final ShapeRecordBase childShape = TypeHelper.asType(childRecord, ShapeRecordBase.class);
        if (childShape == null) {
            return;
        }
        final ShapeRecordReader childContext = new ShapeRecordReader(childShape, this);
        final GroupShapeContext childGroupContext = TypeHelper.asType(childContext.getHandler(), GroupShapeContext.class);
        // Non-group children only get their handler reset; group children load their own children
        // recursively.
        if (childGroupContext == null) {
            childContext.getHandler().reset();
            return;
        }
        childGroupContext.loadFrame();
    }
    
    final ShapeGroupContainer getContainer() {
        return (ShapeGroupContainer)this.source.getContainer();
    }
    
    final GroupShape getGroupShape() {
        if (this.component == null) {
            this.resolveComponent();
        }
        return (GroupShape)this.component;
    }
    
    final List<Record> getChildShapes() {
        return this.getContainer().getChildren();
    }
    
    final List<ShapeRecordReader> getChildContexts() {
        return this.childContexts;
    }
    
    final ShapeCollection getShapes2() {
        // The shape collection depends on the source state: state 4 reads the component as a
        // Table, state 7 as a LegacyDiagram, any other as a GroupShape.
        if (this.source.getState() == 4) {
            return ((Table)this.component).getCellShapes();
        }
        if (this.source.getState() == 7) {
            return ((LegacyDiagram)this.component).getDiagramShapes();
        }
        return ((GroupShape)this.component).shapes;
    }
}
