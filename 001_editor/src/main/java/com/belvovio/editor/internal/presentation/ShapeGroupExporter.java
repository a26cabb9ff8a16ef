package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.DiagramChoice;
import com.belvovio.editor.internal.markup.elements.DiagramPoint;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Exporter helper that mirrors a {@link DiagramChoice} branch.
 *
 * <p>
 * When a diagram relies on dynamic node selection (choice/if branches), this exporter hosts the child exporters for each branch and
 * selects the correct branch based on the evaluation callback.
 * </p>
 */
class ShapeGroupExporter extends RenderNode {
    /**
     * Conditions paired with each branch.
     */
    private List<IfCondition> conditions = new List<IfCondition>();

    /**
     * Renderers corresponding to each conditional branch.
     */
    private List<ChartNodeCollection> childGroups;

    /**
     * Fallback renderers used when no condition matches.
     */
    private ChartNodeCollection defaultGroup;

    /**
     * Gets the name of the source choice.
     *
     * @return Choice name.
     */
    @Override
    public String getName() {
        // Assumes the source is a DiagramChoice; any other source type makes this cast throw
        // ClassCastException.
        return ((DiagramChoice) this.getSource()).getName();
    }

    /**
     * Creates a shape group exporter for the specified diagram choice.
     * <p>
     * Iterates over all branches defined in the diagram, creating nested exporters for each branch.
     *
     * @param layout Parent layouter.
     * @param choice Diagram choice node.
     */
    public ShapeGroupExporter(SmartArtBuilder layout, DiagramChoice choice) {
        childGroups = new List<ChartNodeCollection>();
        // Each condition and its branch's children are added in the same pass, so index i in
        // conditions always matches index i in childGroups. getChildrenFor depends on that
        // pairing.
        for (DiagramPoint o : choice.getIfs()) {
            this.conditions.addItem(new IfCondition(o, this));
            ChartNodeCollection list = new ChartNodeCollection();
            Iterator iterator = o.getChildren().iterator();
            try {
                while (iterator.hasNext()) {
                    RenderNode child = create(layout, ((NamedObject) iterator.next()).getElement(), this);
                    // Elements for which create returns null are skipped, so a branch may end up
                    // with fewer children than elements, or none at all.
                    if (child != null) {
                        list.add(child);
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            // The list is added even when empty, so later branches keep their indices.
            childGroups.addItem(list);
        }
        // The else branch is always built, so getChildrenFor has a result when no condition
        // matches or the choice has no ifs.
        defaultGroup = new ChartNodeCollection();
        Iterator iterator = choice.getElseBranch().getElements().iterator();
        try {
            while (iterator.hasNext()) {
                RenderNode child = create(layout, ((NamedObject) iterator.next()).getElement(), this);
                if (child != null) {
                    defaultGroup.add(child);
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Updates the export child groups.
     *
     * @param layout Parent layout.
     * @param data   Data snapshot.
     */
    @Override
    public void update(LayoutNode layout, Element2 data) {
        ChartNodeCollection children = this.getChildrenFor(data, layout);
        if (children != null) {
            Iterator iterator = children.iterator();
            try {
                while (iterator.hasNext()) {
                    ((RenderNode) iterator.next()).update(layout, data);
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

    }

    /**
     * Gets the children exporters for the specified data item.
     *
     * <p>
     * Evaluates each conditional branch against the provided data snapshot to determine which child group to use.
     * </p>
     *
     * @param data   Matched model point.
     * @param parent Parent layout node.
     * @return Child exporters to use.
     */
    @Override
    public ChartNodeCollection getChildrenFor(Element2 data, LayoutNode parent) {
        // Conditions are tried in declaration order and the first match wins. Later branches are
        // never evaluated once one matches.
        for (int i = 0; i < this.childGroups.size(); ++i) {
            if (this.conditions.get_Item(i).evaluate(data, parent)) {
                return this.childGroups.get_Item(i);
            }
        }
        // Also reached when the choice declared no ifs.
        return defaultGroup;
    }

    /**
     * Gets a value indicating whether the exporter retains composite semantics.
     *
     * @return true when composite.
     */
    @Override
    protected boolean isComposite() {
        return true;
    }

}
