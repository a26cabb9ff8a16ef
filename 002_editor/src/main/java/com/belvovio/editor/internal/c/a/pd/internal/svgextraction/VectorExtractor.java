/*
 * Turns graphic elements into SVG, either as one group the caller chooses or as clusters found
 * across a whole page. The single-group methods collect elements into one ElementCluster with
 * union bounds and render it. The page methods absorb the page, filter elements against the view
 * bounds, expand accepted form placements, and split the result into clusters as the options
 * direct. They then render each non-empty cluster through SvgPageExtractor to a string or a
 * numbered file. One options object is shared by all calls, and the single-group methods turn on
 * its skip-hidden flag, which then stays on. Item ids come from one counter that keeps rising
 * across calls on the same instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgextraction;

import com.belvovio.editor.internal.c.a.pd.Matrix;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.FloatEquality;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.pdf.vector.GraphicElement;
import com.belvovio.editor.internal.pdf.vector.GraphicsAbsorber;
import com.belvovio.editor.internal.pdf.vector.XFormPlacement;

import java.util.Iterator;
import java.util.List;

public class VectorExtractor {
    private final ExtractionOptions options;
    private final ClusterExtractor clusterExtractor;
    /**
     * Lives as long as the extractor, so ids never restart between calls; the first id handed out
     * is 0.
     */
    private final IdCounter idCounter = new IdCounter();

    public VectorExtractor() {
        options = new ExtractionOptions();
        clusterExtractor = new ClusterExtractor();
    }

    public VectorExtractor(ExtractionOptions options) {
        this.options = options;
        clusterExtractor = new ClusterExtractor();
    }

    public final String toSvg(GraphicsAbsorber absorber, Predicate<GraphicElement> searchCriteria, Page page) {
        // Changes the shared options, so the flag stays on for every later call on this instance,
        // page exports included.
        options.setSkipHidden(true);

        ElementCluster selectedElements = collectElements(absorber, searchCriteria);
        return renderSvg(selectedElements, page);
    }

    public final void exportSvg(GraphicsAbsorber absorber, Predicate<GraphicElement> searchCriteria, Page page, String filePath) {
        options.setSkipHidden(true);

        ElementCluster selectedElements = collectElements(absorber, searchCriteria);
        writeSvg(selectedElements, filePath, page);
    }

    public final String toSvgFromElements(Enumerable<GraphicElement> elements, Page page) {
        options.setSkipHidden(true);

        ElementCluster clusterItems = collectCluster(elements);
        return renderSvg(clusterItems, page);
    }

    public final void exportSvgFromElements(Enumerable<GraphicElement> elements, Page page, String filePath) {
        options.setSkipHidden(true);

        ElementCluster clusterItems = collectCluster(elements);
        writeSvg(clusterItems, filePath, page);
    }

    public final List<String> toSvgList(Page page) {
        return List2.toJava(collectSvgs(page));
    }

    List2<String> collectSvgs(Page page) {
        List2<ElementCluster> clusterItems = clusterPage(page);
        return renderSvgs(clusterItems, page);
    }

    /**
     * output is a one-element out array that receives the clusters. Empty clusters are skipped
     * during rendering, so the returned list can be shorter than output[0].
     */
    public final List2<String> toSvgListWithClusters(Page page, List2<ElementCluster>[] output) {
        output[0] = clusterPage(page);
        return renderSvgs(output[0], page);
    }

    public final void exportPage(Page page, String directoryPath) {
        List2<ElementCluster> clusterItems = clusterPage(page);

        writeSvgs(clusterItems, directoryPath, page);
    }

    /**
     * Elements the classifier rejects are skipped, and accepted ones keep their own untransformed
     * rectangles as bounds.
     */
    private ElementCluster collectElements(GraphicsAbsorber absorber, Predicate<GraphicElement> classifier) {
        List2<ClusterItem> items = new List2<ClusterItem>();

        int i = 0;
        Iterator iterator = absorber.getElements().iterator();
        try {
            while (iterator.hasNext()) {
                GraphicElement element = (GraphicElement) iterator.next();
                if (!classifier.invoke(element)) {
                    continue;
                }

                items.addItem(new ClusterItem(i, element));
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        Rectangle bounds = ClusterExtractor.unionBounds(items);

        return new ElementCluster(bounds, items);
    }

    /**
     * Walks up the parent chain, multiplying each ancestor's matrix onto the accumulated one,
     * starting with the nearest parent, and then transforms the rectangle once. An element with no
     * parent keeps its rectangle unchanged.
     */
    private Rectangle getTransformedBounds(GraphicElement element) {
        GraphicElement current = element;
        Rectangle bounds = current.getRectangle();
        Matrix matrix = null;

        while (!Equality.areEqual(null, current.getParent())) {
            Matrix currentMatrix = current.getParent().getMatrix();

            if (Equality.areEqual(null, matrix)) {
                matrix = currentMatrix;
            } else {
                matrix = matrix.multiply(currentMatrix);
            }
            current = current.getParent();
        }

        if (!Equality.areEqual(null, matrix)) {
            bounds = matrix.transform(bounds);
        }
        return bounds;
    }

    /**
     * Unlike collectElements, this applies no filter, includes ancestor transforms in the bounds
     * and takes ids from the shared counter.
     */
    private ElementCluster collectCluster(Enumerable<GraphicElement> elements) {
        List2<ClusterItem> items = new List2<ClusterItem>();

        Iterator iterator = elements.iterator();
        try {
            while (iterator.hasNext()) {
                GraphicElement element = (GraphicElement) iterator.next();
                Rectangle bounds = getTransformedBounds(element);
                items.addItem(new ClusterItem(idCounter.nextId(), element, bounds));
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        Rectangle bounds = ClusterExtractor.unionBounds(items);

        return new ElementCluster(bounds, items);
    }

    /**
     * With no view bounds every element passes. In flatten mode an element must lie fully inside
     * the view bounds, otherwise any intersection is enough.
     */
    private boolean matchesFilter(GraphicElement element) {
        if (Equality.areEqual(null, options.getViewBounds())) {
            return true;
        }

        if (options.isFlatten()) {
            return options.getViewBounds().isInclude(element.getRectangle(), 0);
        } else {
            return options.getViewBounds().isIntersect(element.getRectangle());
        }
    }

    private List2<ElementCluster> clusterPage(Page page) {
        GraphicsAbsorber absorber = new GraphicsAbsorber();
        absorber.visit(page);

        Iterable elements = absorber.getElements();
        List2<ClusterItem> unclustered = new List2<ClusterItem>();

        Iterator iterator = elements.iterator();
        try {
            while (iterator.hasNext()) {
                GraphicElement element = (GraphicElement) iterator.next();
                // A form placement is replaced by its filtered children only when images are
                // included and the predicate accepts it; the placement itself is then not added.
                // Any other placement falls through to matchesFilter like an ordinary element.
                if (Operators.is(element, XFormPlacement.class) && options.isIncludeImages() && options.getPredicate().invoke((XFormPlacement) element)) {
                    addPlacementElements(unclustered, (XFormPlacement) element);
                    continue;
                }

                if (matchesFilter(element)) {
                    unclustered.addItem(new ClusterItem(idCounter.nextId(), element));
                }
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        List2<ElementCluster> clusterItems = null;

        // Keeping transparency, or having neither keep-text nor a non-zero zoom, yields one
        // cluster per element. Keep-text uses automatic level selection, zoom 1 puts everything in
        // a single cluster, and any other zoom picks a level by fraction. For example, zoom 0.5
        // over 11 levels selects level 5.
        if (!options.isKeepTransparency() && (options.isKeepText() || !FloatEquality.areEqual(options.getZoom(), 0))) {
            if (options.isKeepText()) {
                clusterItems = clusterExtractor.extract(unclustered);
            } else if (FloatEquality.areEqual(options.getZoom(), 1)) {
                clusterItems = new List2<ElementCluster>();

                clusterItems.addItem(new ElementCluster(ClusterExtractor.unionBounds(unclustered), unclustered));
            } else {
                clusterItems = clusterExtractor.extractByDistance(unclustered, options.getZoom());
            }
        } else {
            clusterItems = new List2<ElementCluster>();

            Iterator itemIterator = unclustered.iterator();
            try {
                while (itemIterator.hasNext()) {
                    ClusterItem cluster = (ClusterItem) itemIterator.next();
                    clusterItems.addItem(new ElementCluster(cluster));
                }
            } finally {
                if (Operators.is(itemIterator, Disposable.class)) {
                    ((Disposable) itemIterator).dispose();
                }
            }
        }
        return clusterItems;
    }

    private void addPlacementElements(List2<ClusterItem> unclustered, XFormPlacement placement) {
        Iterator iterator = placement.getElements().iterator();
        try {
            while (iterator.hasNext()) {
                GraphicElement element = (GraphicElement) iterator.next();
                if (matchesFilter(element)) {
                    // Child rectangles are mapped through this placement's matrix only, and no
                    // outer transform is applied.
                    Rectangle bounds = placement.getMatrix().transform(element.getRectangle());

                    unclustered.addItem(new ClusterItem(idCounter.nextId(), element, bounds));
                }
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    private void writeSvg(ElementCluster cluster, String filePath, Page page) {
        SvgPageExtractor extractor = new SvgPageExtractor(cluster, options, page);

        extractor.saveSvg(filePath);
    }

    /**
     * Numbering counts only written files, since empty clusters are skipped without using a
     * number. For example, clusters of sizes 3, 0 and 2 produce 1.svg and 2.svg.
     */
    private void writeSvgs(List2<ElementCluster> clusterItems, String directoryPath, Page page) {
        int i = 1;
        Iterator iterator = clusterItems.iterator();
        try {
            while (iterator.hasNext()) {
                ElementCluster cluster = (ElementCluster) iterator.next();
                if (cluster.getEntries().size() == 0) {
                    continue;
                }

                String fileName = Strings.format("{0}.svg", new Object[]{Integer.valueOf(i)});
                String filePath = Path.combine(directoryPath, fileName);

                SvgPageExtractor extractor = new SvgPageExtractor(cluster, options, page);
                extractor.saveSvg(filePath);
                i++;
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    private List2<String> renderSvgs(List2<ElementCluster> clusterItems, Page page) {
        List2<String> result = new List2<String>();

        Iterator iterator = clusterItems.iterator();
        try {
            while (iterator.hasNext()) {
                ElementCluster cluster = (ElementCluster) iterator.next();
                if (cluster.getEntries().size() == 0) {
                    continue;
                }

                SvgPageExtractor extractor = new SvgPageExtractor(cluster, options, page);
                result.addItem(extractor.getSvg());
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return result;
    }

    private String renderSvg(ElementCluster selectedElements, Page page) {
        SvgPageExtractor extractor = new SvgPageExtractor(selectedElements, options, page);
        return extractor.getSvg();
    }

    private static class IdCounter {
        /**
         * Starts at -1 so the first nextId call returns 0.
         */
        private int value = -1;

        public IdCounter() {
        }

        public final int nextId() {
            this.value++;

            return this.value;
        }
    }
}
