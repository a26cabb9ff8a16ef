/*
 * Collects hyperlink containers reachable from the stored root object, and can strip their
 * hyperlinks. Each public query passes that root and a filter to one recursive walker. The walker
 * descends from presentation to slides to shapes, then into text frames, group members, table
 * cells, SmartArt node shapes and legacy diagram shapes, and gathers each container the filter
 * accepts. removeAllHyperlinks runs the broadest query first and then clears both link kinds on
 * each result.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 Provides a set of queries to retrieve and manipulate hyperlinks of presentation elements.
 */
public final class HyperlinkQueries implements IHyperlinkQueries, ParentProvider {
    /**
     Gets all the hyperlinks of mouse click.
     */
    @Override
    public final IGenericList<IHyperlinkContainer> getHyperlinkClicks() {
        // The stored parent is the root of the walk; if it is none of the four kinds
        // findHyperlinks handles, the query throws ArgumentException.
        return findHyperlinks(parent, new HyperlinkFilter() {
            @Override
            public boolean matches(IHyperlinkContainer container) {
                return container.getHyperlinkClick() != null;
            }
        });
    }

    /**
     Gets all the hyperlinks of mouse over.
     */
    @Override
    public final IGenericList<IHyperlinkContainer> getHyperlinkMouseOvers() {
        return findHyperlinks(parent, new HyperlinkFilter() {
            @Override
            public boolean matches(IHyperlinkContainer container) {
                return container.getHyperlinkMouseOver() != null;
            }
        });
    }

    /**
     Gets all the hyperlinks, both of mouse over and mouse click types.
     */
    @Override
    public final IGenericList<IHyperlinkContainer> getAnyHyperlinks() {
        return findHyperlinks(parent, new HyperlinkFilter() {
            @Override
            public boolean matches(IHyperlinkContainer container) {
                // A container holding both link kinds passes this test once, so it appears once in
                // the result rather than twice.
                return container.getHyperlinkClick() != null || container.getHyperlinkMouseOver() != null;
            }
        });
    }

    /**
     Removes all hyperlinks, both mouse over and mouse click types.
     */
    @Override
    public final void removeAllHyperlinks() {
        // The whole result list is built before any link is removed, so the removals never change
        // the collections the walk is iterating.
        Iterator iterator = getAnyHyperlinks().iterator();
        try {
            while (iterator.hasNext()) {
                IHyperlinkContainer container = (IHyperlinkContainer) iterator.next();
                // Both removals run on every matched container, even one that held only one kind
                // of link.
                container.getHyperlinkManager().removeHyperlinkClick();
                container.getHyperlinkManager().removeHyperlinkMouseOver();
            }
        } finally {
            // Disposal sits in finally so the iterator is released even when a removal throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
    /**
     * Set only by the constructor; every query searches from it and getParent_Immediate returns
     * it.
     */
    private ParentProvider parent;


    /**
     Predicate that selects hyperlink containers.
     */
    private abstract static class HyperlinkFilter extends DelegateBase {
        /**
         * The three queries supply anonymous subclasses that differ only in which link getters
         * they test for null.
         */
        public abstract boolean matches(IHyperlinkContainer container);
    }

    HyperlinkQueries(ParentProvider parent) {
        this.parent = parent;
    }

    /**
     Finds all hyperlinks within the specified object.
     */
    private List<IHyperlinkContainer> findHyperlinks(Object rootObject, HyperlinkFilter filter) {
        List<IHyperlinkContainer> hyperlinks = new List<IHyperlinkContainer>();

        // The type checks run in order: text frame, shape, slide, presentation. The first match
        // decides the branch, and anything else falls through to the exception.
        if (TypeHelper.isInstance2(rootObject, TextFrame.class)) {
            Iterator paragraphIterator = ((TextFrame) rootObject).getParagraphs().iterator();
            try {
                while (paragraphIterator.hasNext()) {
                    IParagraph paragraph = (IParagraph) paragraphIterator.next();
                    // The paragraph's default portion format is tested and added before its
                    // portions. One paragraph can therefore contribute its default format plus one
                    // entry for each matching portion.
                    if (filter.matches(paragraph.getParagraphFormat().getDefaultPortionFormat())) {
                        hyperlinks.addItem(paragraph.getParagraphFormat().getDefaultPortionFormat());
                    }

                    Iterator portionIterator = paragraph.getPortions().iterator();
                    try {
                        while (portionIterator.hasNext()) {
                            IPortion portion = (IPortion) portionIterator.next();
                            // The filter tests the portion's hyperlink container, but the item
                            // added is the portion format. The cast requires every portion to be a
                            // Portion.
                            if (filter.matches(((Portion) portion).getHyperlinkContainer())) {
                                hyperlinks.addItem(portion.getPortionFormat());
                            }
                        }
                    } finally {
                        if (TypeHelper.isInstance(portionIterator, IDisposable.class)) {
                            ((IDisposable) portionIterator).dispose();
                        }
                    }
                }
            } finally {
                if (TypeHelper.isInstance(paragraphIterator, IDisposable.class)) {
                    ((IDisposable) paragraphIterator).dispose();
                }
            }
        } else if (TypeHelper.isInstance2(rootObject, IShape.class)) {
            IShape shape = (IShape) rootObject;

            // The shape itself is tested before its contents, so a shape's own link comes ahead of
            // any links found inside it.
            if (filter.matches(shape)) {
                hyperlinks.addItem(shape);
            }

            // Only one branch of this chain runs for a shape. A shape matching none of them
            // contributes at most itself.
            if (TypeHelper.isInstance2(shape, AutoShape.class)) {
                if (((AutoShape) shape).getTextFrame() != null) {
                    hyperlinks.addRange(findHyperlinks(((AutoShape) shape).getTextFrame(), filter));
                }
            } else if (TypeHelper.isInstance2(shape, GroupShape.class)) {
                Iterator shapeIterator = ((GroupShape) shape).getShapes().iterator();
                try {
                    while (shapeIterator.hasNext()) {
                        hyperlinks.addRange(findHyperlinks((IShape) shapeIterator.next(), filter));
                    }
                } finally {
                    if (TypeHelper.isInstance(shapeIterator, IDisposable.class)) {
                        ((IDisposable) shapeIterator).dispose();
                    }
                }
            } else if (TypeHelper.isInstance2(shape, ITable.class)) {
                // The check is against ITable, but the cast needs the concrete Table because
                // getCell is called on it.
                Table table = (Table) shape;

                // Columns form the outer loop and getCell takes the column index first. For 2
                // columns and 3 rows the visit order is (0,0), (0,1), (0,2), (1,0), (1,1), (1,2).
                // Cells whose text frame is null are skipped.
                for (int colIndex = 0; colIndex < table.getColumns().size(); colIndex++) {
                    for (int rowIndex = 0; rowIndex < table.getRows().size(); rowIndex++) {
                        if (table.getCell(colIndex, rowIndex).getTextFrame() != null) {
                            hyperlinks.addRange(findHyperlinks(table.getCell(colIndex, rowIndex).getTextFrame(), filter));
                        }
                    }
                }
            } else if (TypeHelper.isInstance2(shape, ISmartArt.class)) {
                Iterator nodeIterator = ((ISmartArt) shape).getAllNodes().iterator();
                try {
                    while (nodeIterator.hasNext()) {
                        // Each node gets its own shape iterator, and it is disposed before the
                        // next node is read.
                        Iterator shapeIterator = ((SmartArtNode) nodeIterator.next()).getShapes().iterator();
                        try {
                            while (shapeIterator.hasNext()) {
                                hyperlinks.addRange(findHyperlinks((IShape) shapeIterator.next(), filter));
                            }
                        } finally {
                            if (TypeHelper.isInstance(shapeIterator, IDisposable.class)) {
                                ((IDisposable) shapeIterator).dispose();
                            }
                        }
                    }
                } finally {
                    if (TypeHelper.isInstance(nodeIterator, IDisposable.class)) {
                        ((IDisposable) nodeIterator).dispose();
                    }
                }
            } else if (TypeHelper.isInstance2(shape, ILegacyDiagram.class)) {
                // Legacy diagram shapes are reached through their shape container, and each is
                // walked like any other shape.
                Iterator shapeIterator = ((LegacyDiagram) shape).getShapeContainer().getShapes().iterator();
                try {
                    while (shapeIterator.hasNext()) {
                        hyperlinks.addRange(findHyperlinks((IShape) shapeIterator.next(), filter));
                    }
                } finally {
                    if (TypeHelper.isInstance(shapeIterator, IDisposable.class)) {
                        ((IDisposable) shapeIterator).dispose();
                    }
                }
            }
        } else if (TypeHelper.isInstance2(rootObject, BaseSlide.class)) {
            // Each slide shape is walked recursively, so groups and tables nested on the slide are
            // searched too.
            Iterator shapeIterator = ((BaseSlide) rootObject).getShapes().iterator();
            try {
                while (shapeIterator.hasNext()) {
                    hyperlinks.addRange(findHyperlinks((IShape) shapeIterator.next(), filter));
                }
            } finally {
                if (TypeHelper.isInstance(shapeIterator, IDisposable.class)) {
                    ((IDisposable) shapeIterator).dispose();
                }
            }
        } else if (TypeHelper.isInstance2(rootObject, Presentation.class)) {
            Iterator slideIterator = ((Presentation) rootObject).getSlides().iterator();
            try {
                while (slideIterator.hasNext()) {
                    // Each slide re-enters the walker and is dispatched by its runtime type, which
                    // normally selects the slide branch.
                    hyperlinks.addRange(findHyperlinks((ISlide) slideIterator.next(), filter));
                }
            } finally {
                if (TypeHelper.isInstance(slideIterator, IDisposable.class)) {
                    ((IDisposable) slideIterator).dispose();
                }
            }
        } else {
            throw new ArgumentException();
        }

        // Every call returns a new list in traversal order: slides in order, then shapes, and
        // within each shape its own match before its contents.
        return hyperlinks;
    }


    @Override
    public final ParentProvider getParent_Immediate() {
        // This is the same object the three queries use as the root of their search.
        return this.parent;
    }
}
