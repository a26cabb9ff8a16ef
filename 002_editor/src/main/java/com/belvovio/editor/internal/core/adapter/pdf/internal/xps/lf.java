package com.belvovio.editor.internal.core.adapter.pdf.internal.xps;

import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrColor;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.c.a.pd.internal.instances.l13h;
import com.belvovio.editor.internal.c.a.pd.internal.instances.l13j;
import com.belvovio.editor.internal.c.a.pd.internal.instances.l14p;
import com.belvovio.editor.internal.c.a.pd.internal.instances.l14v;
import com.belvovio.editor.internal.c.a.pd.internal.instances.l15k;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l13p;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l9n;
import com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l10h;
import com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l10j;
import com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l10y;
import com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l11k;
import com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l11p;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Converts the pages of an XPS document into rendering page nodes.
 */
class lf extends l1j
        implements com.belvovio.editor.internal.c.a.pd.internal.l25u.lh<com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l1k> {

    /**
     * Zero tolerance.
     */
    private static final float EPSILON = 0.000001f;

    /**
     * The result sink.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.l25u.ly<com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l1k> sink;

    /**
     * The start counter.
     */
    private volatile int state = 0;

    /**
     * The lock object.
     */
    private final Object lock = new Object();

    /**
     * <c>true</c> if the instance operate with path markup, <c>false</c> if
     * not.
     */
    private boolean pathMode;

    /**
     * <c>true</c> if path figures need to be closed, <c>false</c> if not.
     */
    private boolean closeFigures;

    /**
     * <c>true</c> if current operation is the clip path markup, <c>false</c> if
     * not.
     */
    private boolean clipping = false;

    /**
     * Number of items in the geometry.
     */
    private int pointCount;

    /**
     * The fill rule.
     */
    private int fillRule;

    /**
     * The filled path.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2if fillPath;

    /**
     * The geometry of the stroked lines.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2if strokePath;

    /**
     * The next starting point in filling.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t fillPoint;

    /**
     * The next starting point in drawing lines.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t strokePoint;

    /**
     * <c>true</c> if the last segment was stroked, <c>false</c> if not.
     */
    private boolean figureClosed = false;

    /**
     * The options.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.l99v.lb options;

    /**
     * The helper.
     */
    private final l0y helper = new l0y();

    /**
     * The list of pages.
     */
    private List<List<com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l1k>> pageLists;

    /**
     * The node stack.
     */
    private Stack<com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.lv> nodeStack;

    /**
     * The alpha stack.
     */
    private Stack<Float> alphaStack;

    /**
     * The document index.
     */
    private int documentIndex = 0;

    /**
     * The element index (page).
     */
    private int elementIndex = 0;

    /**
     * The page index within document.
     */
    private int pageIndex = 0;

    /**
     * The allowed pages.
     */
    private List<Integer> allowedPages;

    /**
     * The rendered count.
     */
    private int renderedCount = 0;

    /**
     * The font glyphs.
     */
    private final Map<com.belvovio.editor.internal.c.a.pd.internal.l29l.l1j, List<com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l0u>> fontGlyphs = new HashMap<>();

    /**
     * The document metadata cache.
     */
    private Map<String, com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2if> fontCache = new HashMap<>();

    /**
     * The resource cache.
     */
    private Map<String, Map<Integer, com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2if>> resourceCache = new HashMap<>();

    /**
     * The page numbers.
     */
    private final Map<Integer, Integer> pageNumbers = new HashMap<>();

    /**
     * The result name map.
     */
    private Map<lc, Map<String, String>> nameMap = new HashMap<>();

    /**
     * The font index map (name to first absolute page index).
     */
    private final Map<lc, Map<String, Integer>> fontIndexMap = new HashMap<>();

    /**
     * The glyph index map (name to first local page index).
     */
    private final Map<lc, Map<String, Integer>> glyphIndexMap = new HashMap<>();

    /**
     * The absolute page number to local page number map.
     */
    private final Map<Integer, Integer> pageDocIndex = new HashMap<>();

    /**
     * The link targets by page.
     */
    private final Map<Integer, List<l4k>> linkTargets = new HashMap<>();

    /**
     * The named targets.
     */
    private final Map<String, List<l4k>> namedTargets = new HashMap<>();

    /**
     * The link stack.
     */
    private Stack<l3k> clipStack = new Stack<>();

    /**
     * The path groups.
     */
    private final Map<Integer, List<l2u>> pathGroups = new HashMap<>();

    /**
     * The node bounds calculator.
     */
    private final com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.le geometry = new com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.le();

    /** The bounds by page */
    Map<Integer, List<l13h>> lI = new HashMap<>();

    /**
     * Initializes a new instance of the <see cref="lf"/> class.
     *
     * @param document The document.
     * @param context  The context.
     */
    lf(l2l document, com.belvovio.editor.internal.c.a.pd.internal.l93if.l0n context) {
        super(document);
        // context must be an lb; any other type throws ClassCastException here. The stacks are
        // created later in lf().
        this.options = (com.belvovio.editor.internal.c.a.pd.internal.l99v.lb) context;
    }

    /**
     * Initializes a new instance of the <see cref="lf"/> class.
     *
     * @param alpha   The alpha.
     * @param options The options.
     */
    lf(float alpha, com.belvovio.editor.internal.c.a.pd.internal.l99v.lb options) {
        // The alpha stack starts with alpha, so toBrush and createBrush work on this instance
        // without a page start.
        super(null);
        this.options = options;
        this.nodeStack = new Stack<>();
        this.alphaStack = new Stack<>();
        this.alphaStack.push(alpha);
    }

    /**
     * Initializes a new instance of the <see cref="lf"/> class.
     *
     * @param isPath     True if the instance operate with path markup.
     * @param closePaths True if path figures need to be closed.
     */
    lf(boolean isPath, boolean closePaths) {
        // A geometry-only instance used by buildGeometry. Options, stacks and sink stay null, so
        // only the geometry handlers and lj(l5j) may be used on it.
        super(null);
        this.pathMode = isPath;
        this.closeFigures = closePaths;
    }

    /**
     * Gets the result sink.
     *
     * @return The sink.
     */
    public com.belvovio.editor.internal.c.a.pd.internal.l25u.ly<com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l1k> lt() {
        return sink;
    }

    /**
     * Sets the result sink.
     *
     * @param value The sink.
     */
    public void lI(com.belvovio.editor.internal.c.a.pd.internal.l25u.ly<com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l1k> value) {
        sink = value;
    }

    /**
     * Gets priority used by thread scheduler.
     *
     * @return Priority used by thread scheduler.
     */
    public int lj() {
        return 1;
    }

    /**
     * Cancel rendering process.
     *
     * @param timeout The timeout.
     */
    public void lI(long timeout) {
    }

    /**
     * Runs the conversion.
     */
    public void run() {
        // A refused start logs and returns before the try, so the finally block, including
        // sink.l0if(), does not run.
        if (!tryStart()) {
            com.belvovio.editor.internal.c.a.pd.internal.l25u.lv.lI("terminated", this);
            return;
        }

        try {
            com.belvovio.editor.internal.c.a.pd.internal.l25u.lv.lI("started", this);

            if (lh().lI) {
                com.belvovio.editor.internal.c.a.pd.internal.l25u.lv.lI(com.belvovio.editor.internal.c.a.pd.internal.ms.System.l3t.l0l()
                        + " Start saving...", this);
            }

            // lf() collects page numbers, names and link data for all pages before any page is
            // rendered. buildClipRegion depends on pageNumbers and fontIndexMap being complete.
            lf();
            lh().lu();

            // absoluteIndex is 1-based and counts only pages that produced output.
            int absoluteIndex = 1;
            // Both loops also stop when sink.lc() returns true.
            for (int i = 0; i < lf_3.lh() && !sink.lc(); i++) {
                lf_3.lI(i + 1);
                ld();
                // ld() appends one list per document. Removing index 0 from the second document on
                // keeps exactly one list, so lI().get(0) is always the current document.
                if (i > 0) {
                    lI().remove(0);
                }

                for (int j = 0; j < lf_3.lv() && !sink.lc(); j++) {
                    lf_3.lf(j + 1);

                    ((l0if) lh().ly().lf()).lI(this);

                    // An empty list means lI(l5if) skipped the page. The DocumentNumber attribute
                    // gets the 0-based index i, while the message below uses i + 1.
                    if (lI().get(0).size() > 0) {
                        // Mark page with document number
                        lI().get(0).get(0).getAttributes().lI("DocumentNumber",
                                com.belvovio.editor.internal.c.a.pd.internal.ms.System.l6u.lf(i));

                        ((com.belvovio.editor.internal.c.a.pd.internal.l25u.ly) sink).lI(
                                new com.belvovio.editor.internal.c.a.pd.internal.l25u.l0l(absoluteIndex),
                                lI().get(0).get(0),
                                l10l.lI("converted document {0}, page {1}, absolute index {2}",
                                        new Object[]{Integer.valueOf(i + 1), Integer.valueOf(j + 1), Integer.valueOf(absoluteIndex)}),
                                (Object) this);
                        absoluteIndex++;
                    }

                    // Cleared after each page, so the list never holds more than the page just
                    // handed to the sink.
                    lI().get(0).clear();
                    if (lh().lI) {
                        com.belvovio.editor.internal.c.a.pd.internal.l25u.lv.lI(l10l.lI("{0} Document {1}, Page {2}",
                                new Object[]{com.belvovio.editor.internal.c.a.pd.internal.ms.System.l3t.l0l(),
                                        Integer.valueOf(i), Integer.valueOf(j)}), this);
                    }

                    // After each page lh().le() runs and lh().ld() is checked. When it reports
                    // true, the inner loop ends and the outer loop ends right after lu().
                    lh().le();

                    // Timeouted?
                    if (lh().ld()) {
                        break;
                    }
                }

                lu();

                // Timeouted?
                if (lh().ld()) {
                    break;
                }
            }

            // lb() runs only when the loops finish without an exception.
            lb();
        } catch (Exception e) {
            // Exceptions are handed to the sink instead of propagating.
            sink.lI(e);
        } finally {
            // These cleanup calls and sink.l0if() run on success and on failure; sink.l0if() comes
            // last.
            lh().l0if();
            lh().l0l();

            if (lh().lI) {
                com.belvovio.editor.internal.c.a.pd.internal.l25u.lv.lI(com.belvovio.editor.internal.c.a.pd.internal.ms.System.l3t.l0l()
                        + " End saving", this);
            }

            sink.l0if();
            com.belvovio.editor.internal.c.a.pd.internal.l25u.lv.lI("terminated", this);
        }
    }

    /**
     * Tries the start.
     *
     * @return <c>true</c> if started.
     */
    private boolean tryStart() {
        // The unsynchronized test is a fast path, and the test is repeated under the lock so two
        // threads cannot pass on the same value. With lj() returning 1, state values 0 and 1 are
        // accepted: the first two calls succeed and later calls return false.
        if (this.state > this.lj()) {
            return false;
        }

        synchronized (this.lock) {
            if (this.state > this.lj()) {
                return false;
            }

            this.state++;
            return true;
        }
    }

    /**
     * Gets the page list.
     *
     * @return The page list.
     */
    List<List<com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l1k>> lI() {
        return this.pageLists;
    }

    /**
     * Initially.
     */
    @Override
    void lf() {
        // Must run before collectPages, which reads allowedPages. A null page option leaves
        // allowedPages unchanged.
        loadAllowedPages();

        pageNumbers.clear();
        nameMap.clear();
        // Each inner name map is copied, so names generated during the run are not written into
        // lh().l0u().
        for (Map.Entry entry : lh().l0u().entrySet()) {
            if (!nameMap.containsKey(entry.getKey())) {
                ((Map) nameMap).put(entry.getKey(), new HashMap<>((Map) lh().l0u().get(entry.getKey())));
            }
        }
        fontIndexMap.clear();
        glyphIndexMap.clear();
        pageDocIndex.clear();
        linkTargets.clear();
        clipStack.clear();
        pathGroups.clear();

        // collectPages fills pageNumbers, fontIndexMap, glyphIndexMap, pageDocIndex, linkTargets
        // and pathGroups and writes names into nameMap. The clears above keep out entries from an
        // earlier run.
        collectPages();

        // Page lists and stacks start empty; alphaStack gets its first entry when a page starts.
        this.pageLists = new ArrayList<>();
        this.nodeStack = new Stack<>();
        this.alphaStack = new Stack<>();
    }

    /**
     * Finally.
     */
    @Override
    void lb() {
        l0n.lI().lj();
    }

    /**
     * On document loaded.
     */
    @Override
    void ld() {
        // One page list is created per document.
        pageLists.add(new LinkedList<>());
        pageIndex = 0;
        // documentIndex is 1-based after this increment and is the key for the per-document
        // caches.
        ++documentIndex;
        // Named targets are rebuilt for each document.
        namedTargets.clear();
        collectNamedTargets();
    }

    /**
     * Finalize current document.
     */
    @Override
    void lu() {
    }

    /**
     * Starts the page markup.
     *
     * @param element The page.
     * @return <c>true</c> if the page is rendered.
     */
    @Override
    boolean lI(l5if element) {
        // elementIndex counts pages across all documents and never resets; pageIndex restarts for
        // each document in ld(). Both advance before the filter, so skipped pages still use up a
        // number, matching countPages in collectPages.
        ++elementIndex;
        ++pageIndex;

        // Skip page, if it is no allowed
        if (allowedPages != null && !allowedPages.contains(elementIndex)) {
            // A skipped page adds nothing to pageLists. run then sees an empty list and assigns no
            // absolute index.
            return false;
        }

        // renderedCount counts only pages that pass the filter, so the check below covers the
        // first four rendered pages.
        ++renderedCount;
        lh().lI();

        // lh().lI() and lh().lf() bracket this block, and the finally keeps them paired when the
        // inner call throws.
        try {
            if (renderedCount <= 4 && !lh().lI(options)) {
                lf_3.lu();
            }
        } finally {
            lh().lf();
        }

        // Get the size of the page
        float pageWidth = element.lb();
        float pageHeight = element.lj();

        // Get the media size of the page
        l14v textureSize = resolvePageSize(element);

        // The ×72/25400 factor converts micrometres, the unit of psk media sizes, to points (25400
        // µm and 72 points per inch); an A4 width of 210000 µm gives ≈ 595.3 points. Taking the
        // smaller ratio fits the page inside the media while keeping its aspect ratio. Example:
        // page 816 × 1056 and media 612 × 792 points give ratios 0.75 and 0.75, so the scale is
        // 0.75.
        double scale = Math.min((textureSize.lf() * 72.0 / 25400) / pageWidth, (textureSize.lj() * 72.0 / 25400) / pageHeight);

        // The page size is now in output units. The root node below carries the same scale, so
        // content coordinates can stay in page units.
        pageWidth = (float) (element.lb() * scale);
        pageHeight = (float) (element.lj() * scale);

        // Pushed here and popped in lf(l5if). Every toBrush and createBrush call on this page
        // multiplies by this entry.
        this.alphaStack.push(1f);
        com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l1k page = new com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l1k(pageWidth, pageHeight);
        com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.lv node = new com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.lv();
        node.lI(new com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lv((float) scale, 0.0F, 0.0F, (float) scale, 0.0F, 0.0F));
        this.nodeStack.push(node);
        page.lI((ApsNode) node);
        if (options.lj())
        // Vertical mirror
        {
            // The mirror maps y to element.lj() − y in unscaled page units: y = 0 becomes the page
            // height and y = page height becomes 0. It is combined with the scale already on the
            // node.
            node.ld().lf(new com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lv(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, element.lj()));
        }

        // The last list in pageLists belongs to the current document, because ld() appends one
        // list per document.
        pageLists.get(pageLists.size() - 1).add(page);
        // Link targets are added after the root node is on the stack, because addNode drops nodes
        // while the stack is empty.
        addPageLinkTargets();
        addNamedLinkTargets(page, element.lI);

        return true;
    }

    /**
     * End of the page markup.
     *
     * @param element The element being markup.
     */
    @Override
    void lf(l5if element) {
        // These pops match the pushes made in lI(l5if).
        this.nodeStack.pop();
        this.alphaStack.pop();
        Map substFontMap = l0n.lI().lf();

        // fontGlyphs is cleared on both paths, so glyph nodes recorded on one page are never
        // replaced on a later page.
        if (substFontMap == null) {
            this.fontGlyphs.clear();
            return;
        }

        // For each recorded font that has a substitute, each glyph node is swapped in place at the
        // same child index, so the painting order in its container does not change.
        for (Map.Entry<com.belvovio.editor.internal.c.a.pd.internal.l29l.l1j, List<com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l0u>> item : this.fontGlyphs.entrySet()) {
            com.belvovio.editor.internal.c.a.pd.internal.l29l.l1j newProgram = (com.belvovio.editor.internal.c.a.pd.internal.l29l.l1j) substFontMap.get(item.getKey());

            if (newProgram == null) {
                continue;
            }

            for (com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l0u oldNode : item.getValue()) {
                com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l0if container = (com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l0if) oldNode.getParent();
                // The index is read before removal, and the new node goes back into that same
                // slot.
                int index = container.lj(oldNode);

                // Remove the old version of the node from the markup
                container.lt(index);

                // Insert a new version of the node with new font
                com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l0u newNode = new com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l0u(
                        new com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lb(
                                oldNode.lf().ly(),
                                oldNode.lf().lu(), newProgram),
                        oldNode.lt(), oldNode.le(), oldNode.lk(),
                        oldNode.lc(), oldNode.lv(), oldNode.l0t());

                // Four more settings of the old node are carried over to the new node.
                newNode.lI(oldNode.ld());
                newNode.lI(oldNode.lu());
                newNode.lI(oldNode.ly());
                newNode.lI(oldNode.l0p());

                container.lI(index, newNode);
            }
        }

        this.fontGlyphs.clear();
    }

    /**
     * Handles the start of the group
     *
     * @param element The group.
     */
    @Override
    void lI(l1y element) {
        // Group opacity multiplies into the inherited alpha: 0.5 inside a group of 0.6 gives 0.3.
        // The matching pop is in lf(l1y).
        this.alphaStack.push(this.alphaStack.peek().floatValue() * element.le());
        com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.lv groupNode = new com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.lv();

        // Transform from parent coordinate system to a coordinate system of group
        if (element.lb() != null && !element.lb().lh()) {
            groupNode.lI(element.lb().lv().lb());
        }

        // Clip geometry of the group
        groupNode.lI(buildGeometry(element.ld(), true)[0]);

        // Pushed only when the group has its own link, and popped under the same test in lf(l1y),
        // so the stack stays balanced.
        if (element.l0f() != null) {
            this.clipStack.push(element.l0f());
        }

        // A group without its own link inherits the nearest enclosing link from the stack.
        groupNode.lI(this.buildClipRegion(groupNode, element.l0f()));
        addNamedLinkTargets(groupNode, element.lI);

        // Create the group
        addNode(groupNode);
        // Pushed after addNode, so the group is first attached to its parent and then becomes the
        // parent of its children.
        this.nodeStack.push(groupNode);
    }

    /**
     * Handles the end of the group
     *
     * @param element The group.
     */
    @Override
    void lf(l1y element) {
        com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.lv groupNode = this.nodeStack.pop();
        this.alphaStack.pop();

        if (element.l0f() != null) {
            this.clipStack.pop();
        }

        // Determine the brush filling
        com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lj[] brushHolder = {null};
        // The brush is built over the bounds of everything drawn inside the group.
        this.resolveFillBrushes(element, this.geometry.lI(groupNode), brushHolder);

        // Without a brush, the group stays in the tree as built.
        if (brushHolder[0] == null) {
            return;
        }

        // The original group is detached and replaced by two nodes: an image of the group painted
        // with the brush, then a copy of the group with transparent fills. The copy is added last
        // so it lies above the image.
        this.nodeStack.peek().lf(groupNode);

        com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.lv copyNode = this.copyCanvas(groupNode,
                new com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.l0v(DrColor.TRANSPARENT));
        addNode(renderCanvasImage(groupNode, brushHolder[0]));
        addNode(copyNode);
    }

    /**
     * Handles the start of the path markup.
     *
     * @param element The path.
     * @return <c>false</c> if the path has no data.
     */
    @Override
    boolean lI(l5p element) {
        // A path without data returns false. lf(l5p) tests the same condition, so the alpha push
        // and pop stay paired.
        if (element.lj() == null) {
            return false;
        }

        this.alphaStack.push(this.alphaStack.peek().floatValue() * element.le());
        com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lv fillCTM = null;

        if (element.lb() != null && !element.lb().lh()) {
            fillCTM = element.lb().lv().lb();
        }

        // The path is built in non-path mode: stroked segments go to the stroke path, and fill
        // figures appear only for figures marked by l5u.lh(). A non-empty dash array sets the
        // third flag, which stops lf(l5u) from marking a single-figure geometry with lI(true).
        com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2if[] paths = buildGeometry(element.lj(), false,
                element.l0l() != null && element.l0l().length > 0);
        com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2if filled = paths[0];
        com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2if contour = paths[1];

        com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2if clipGeometry = buildGeometry(element.ld())[0];
        // definedTM is true when either path carries a matrix whose lI() is false.
        boolean definedTM = (filled != null && filled.ld() != null && !filled.ld().lI())
                || (contour != null && contour.ld() != null && !contour.ld().lI());

        // Each path then passes its matrix to lj() and clears it, so fillCTM, set below, is the
        // only matrix left on the node.
        if (definedTM) {
            if (filled != null) {
                filled.lj(filled.ld());
                filled.lI((com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lv) null);
            }

            if (contour != null) {
                contour.lj(contour.ld());
                contour.lI((com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lv) null);
            }
        }

        if (clipGeometry != null) {
            // The clip geometry gets the same treatment only when the paths did, so paths and clip
            // stay in the same space.
            if (definedTM && clipGeometry.ld() != null && !clipGeometry.ld().lI()) {
                clipGeometry.lj(clipGeometry.ld());
                clipGeometry.lI((com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lv) null);
            }

            if (filled != null) {
                // Both paths share clipGeometry.le().
                filled.lI(clipGeometry.le());
            }

            if (contour != null) {
                contour.lI(clipGeometry.le());
            }
        }

        com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lj[] fillBrushHolder = {null};
        com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lj[] contourBrushHolder = {null};
        com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lj[] clipBrushHolder = {null};
        this.resolveStrokeBrushes(element, fillBrushHolder, contourBrushHolder, clipBrushHolder);

        // Fill the path
        if (filled != null) {
            filled.lI(fillBrushHolder[0]);
        }

        // Select a pen to draw lines
        if (contourBrushHolder[0] != null && element.l0y() > 0.0F) {
            // The pen is set up only with a stroke brush and a positive thickness element.l0y(); a
            // zero-width line gets no pen.
            contour.lI(new com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.ly(DrColor.EMPTY));

            contour.lI().lf(l7h.l0if(element.l0p().toString()));
            contour.lI().lj(l7h.l0if(element.l0u().toString()));

            // With a Square dash cap, setting lb is left unchanged and 0.5 is added to
            // element.l0v() in the call below.
            if (element.l0t() != XpsDashCap.Square) {
                contour.lI().lb(l7h.l0t(element.l0t().toString()));
            }

            contour.lI().lt(element.l0v() + ((element.l0t() == XpsDashCap.Square) ? 0.5F : 0.0F));
            contour.lI().lt(l7h.l0l(element.l0j().toString()));
            contour.lI().lj(element.l0h());

            float[] dashArray = normalizeDashPattern(element.l0l(), element.l0t());
            // A null result (no pattern, or only zero-length pairs) gives a solid line with the
            // three dash settings at zero.
            if (dashArray != null) {
                contour.lI().lI(dashArray);
            } else {
                contour.lI().ld(0);
                contour.lI().lt(0.0F);
                contour.lI().lb(0);
            }

            contour.lI().lI(element.l0y());
            contour.lI().lI(contourBrushHolder[0]);
        }

        // Draw a fill
        if (filled != null && (filled.lf() != null || element.l0f() != null || clipStack.size() > 0)) {
            // A fill node is emitted when filled.lf() is set, or when a link applies, either its
            // own or one from an enclosing group. fillCTM is set before buildClipRegion measures
            // the node.
            filled.lI(fillCTM);
            addNode(clipBrushHolder[0] != null ? renderPathImage(filled, clipBrushHolder[0]) : filled);
            filled.lI(buildClipRegion(filled, element.l0f()));
            addNamedLinkTargets(filled, element.lI);
        }

        // Draw a stroke
        if (contour != null && ((contourBrushHolder[0] != null && element.l0y() > 0.0F) || element.l0f() != null || clipStack.size() > 0)) {
            // The stroke node follows the same rule: it is emitted when it has a pen (stroke brush
            // and positive thickness) or when a link applies.
            contour.lI(fillCTM);
            addNode(clipBrushHolder[0] != null ? renderPathImage(contour, clipBrushHolder[0]) : contour);
            contour.lI(buildClipRegion(contour, element.l0f()));
            addNamedLinkTargets(contour, element.lI);
        }

        return true;
    }

    /**
     * Handles the end of the path markup.
     *
     * @param element The path.
     */
    @Override
    void lf(l5p element) {
        if (element.lj() == null) {
            return;
        }

        this.alphaStack.pop();
    }

    /**
     * Processes text
     *
     * @param element The glyphs definition.
     */
    @Override
    void lI(l3v element) {
        // lf(l3v) pops unconditionally, so this push happens before any early return.
        this.alphaStack.push(this.alphaStack.peek().floatValue() * element.le());

        // Get the clip geometry of the text
        com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2if clipGeometry = buildGeometry(element.ld())[0];
        // Odd values of element.lf() (1, 3, …) mark right-to-left text.
        boolean rtl = element.lf() % 2 == 1;
        String unicode = element.l0u();

        // Remove the escape prefix of the text
        if (unicode.startsWith("{}")) {
            // "{}" alone becomes an empty string; "{}{abc" becomes "{abc".
            unicode = unicode.length() == 2 ? "" : unicode.substring(2);
        }

        unicode = l7h.lj(unicode);

        int fontStyle = 0;

        switch (element.l0n()) {
            case ItalicSimulation:
                fontStyle = 2; // FontStyle.Italic
                break;
            case BoldSimulation:
                fontStyle = 1; // FontStyle.Bold
                break;
            case BoldItalicSimulation:
                fontStyle = 3; // FontStyle.Italic | FontStyle.Bold
                break;
            default:
                break;
        }

        // Sideways text with rtl is not supported
        if (element.l0p() && rtl) {
            // Sideways text with a right-to-left level is rejected before any node is created.
            throw new IllegalArgumentException("Invalid Glyphs element attributes. IsSideways = \"true\", BidiLevel = \"1\"");
        }

        // Get the font.
        com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lb font = new com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lb(element.l0if(),
                fontStyle, element.ly().ly());

        // Place text
        l3u textPlacer = new l3u(unicode, element.l0h(),
                new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t(element.l0t(), element.l0v()), font, element.l0p(), rtl,
                com.belvovio.editor.internal.c.a.pd.internal.l93if.l0v.lI(options), options.lu());
        textPlacer.lf();
        List placedGlyphs = textPlacer.lI();

        // Nothing is added to the tree when no glyph could be placed.
        if (placedGlyphs.size() == 0) {
            return;
        }

        // Horizontal writing
        if (!element.l0p()) {
            // All glyphs of the run go into one container, so clipping, links and a stroke image
            // apply to the run as a whole.
            com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.lv bidiNode = new com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.lv();
            addNode(bidiNode);

            // Loop through all successfully placed symbols
            for (int i = 0; i < placedGlyphs.size(); ++i) {
                l3j current = (l3j) placedGlyphs.get(i);

                // The glyph box height is current.lf().l0if() plus current.lf().l0l(). The brush
                // bounds below start l0if() above element.l0v().
                l14p size = new l14p(current.l0l(), current.lf().l0if() + current.lf().l0l());
                com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l0u newNode = new com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l0u(current.lf(),
                        DrColor.BLACK, DrColor.BLACK, current.lv(), (current.lI() != null) ? current.lI() : l10l.lI, size, 0.0F);

                newNode.lI(options.lf() == com.belvovio.editor.internal.c.a.pd.internal.l99v.l1h.PDF && current.lk() ? 1 : 0);

                // Determine the text color
                com.belvovio.editor.internal.c.a.pd.internal.l93if.le textBrightness = current.lI(!options.lu()
                        && !com.belvovio.editor.internal.c.a.pd.internal.l93if.l0v.lI(options));
                boolean isDeviceRgb = textBrightness != null ? textBrightness.lb() : false;
                newNode.lI(options.lf() == com.belvovio.editor.internal.c.a.pd.internal.l99v.l1h.PDF && isDeviceRgb ? 1 : 0);

                newNode.lI((com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.ly) null);
                if (textBrightness == null || !textBrightness.ld()) {
                    newNode.lI(textBrightness);
                }

                // Text need to inverse?
                if (rtl) {
                    // For right-to-left text the node is replaced by the result of l0l.lI, so
                    // every setting made afterwards goes on the replacement.
                    newNode = com.belvovio.editor.internal.c.a.pd.internal.l99v.l0l.lI(newNode);
                }

                if (clipGeometry != null) {
                    newNode.lI(clipGeometry.le());
                }

                // Get the brush text
                com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lj[] brushHolder = {null};
                com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lj[] penBrushHolder = {null};
                resolveGlyphBrushes(element, new l13h(element.l0t(), element.l0v() - current.lf().l0if(), size.lf(), size.lj()),
                        brushHolder, penBrushHolder);
                newNode.lI(brushHolder[0]);

                // Create a Render Transform
                newNode.lI(element.lb() != null && !element.lb().lh() ? element.lb().lv().lb() : null);
                // The glyph is attached before the stroke check so that the stroke image includes
                // it.
                bidiNode.lI(newNode);

                // Handle the text stroke
                if (penBrushHolder[0] != null) {
                    // With a stroke brush, the container is detached and replaced by an image
                    // painted with that brush plus a transparent copy. bidiNode then points at the
                    // copy, so later glyphs and the final link region go there.
                    this.nodeStack.peek().lf(bidiNode);
                    com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.lv strokeNode = this.copyCanvas(bidiNode,
                            new com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.l0v(DrColor.TRANSPARENT));

                    addNode(renderCanvasImage(bidiNode, penBrushHolder[0]));
                    addNode(strokeNode);
                    bidiNode = strokeNode;
                }

                // Save the glyphs, in order to then change the font embedding
                List<com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l0u> fontGlyphList = this.fontGlyphs.get(current.lf().ld());

                // Glyph nodes are grouped by font so that lf(l5if) can swap their font at page
                // end.
                if (fontGlyphList == null) {
                    this.fontGlyphs.put(current.lf().ld(), fontGlyphList = new ArrayList<>());
                }

                fontGlyphList.add(newNode);
            }

            // The link region covers the whole run and is measured after every glyph is in place.
            bidiNode.lI(buildClipRegion(bidiNode, element.l0f()));
            addNamedLinkTargets(bidiNode, element.lI);
        } // Vertical writing
        else {
            com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.lv bidiNode = new com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.lv();
            addNode(bidiNode);

            // Move the origin to the text position
            bidiNode.lI(element.lb() == null ? new com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lv()
                    : element.lb().lv().lb());
            // The container's matrix is the render transform, or a fresh matrix, moved to the text
            // origin (l0t, l0v). Glyph positions thus become offsets from that origin.
            bidiNode.ld().lf(element.l0t(), element.l0v());

            if (clipGeometry != null) {
                // The clip geometry is shifted by the negative origin so it stays in place in the
                // moved coordinate system.
                clipGeometry.lj(new com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lv(1.0F, 0.0F, 0.0F, 1.0F,
                        -element.l0t(), -element.l0v()));
            }

            // Customize the geometry text clipping
            bidiNode.lI(clipGeometry);

            // Loop through all successfully placed symbols
            for (int i = 0; i < placedGlyphs.size(); ++i) {
                l3j current = (l3j) placedGlyphs.get(i);

                l14p size = new l14p(current.l0l(), current.lf().l0if() + current.lf().l0l());
                com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l0u newNode = new com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l0u(current.lf(),
                        DrColor.BLACK,
                        DrColor.BLACK,
                        com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t.lI.lt(),
                        (current.lI() != null) ? current.lI() : l10l.lI,
                        size,
                        0.0F);

                // Each glyph is then rotated a quarter turn: the matrix (0, −1, 1, 0) sends (1, 0)
                // to (0, −1) and (0, 1) to (1, 0), offset by the placed position current.lv().
                newNode.lI((com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.ly) null);

                // Rotate the glyphs
                newNode.lI(new com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lv(0.0F, -1.0F, 1.0F, 0.0F,
                        current.lv().lf(), current.lv().lj()));

                // Determine the text color
                com.belvovio.editor.internal.c.a.pd.internal.l93if.le textBrightness = current.l0t();
                boolean isDeviceRgb = textBrightness != null ? textBrightness.lb() : false;
                newNode.lI(options.lf() == com.belvovio.editor.internal.c.a.pd.internal.l99v.l1h.PDF && isDeviceRgb ? 1 : 0);

                newNode.lI((com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.ly) null);
                if (textBrightness == null || !textBrightness.ld()) {
                    newNode.lI(textBrightness);
                }

                // Get the brush text
                com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lj[] brushHolder = {null};
                com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lj[] penBrushHolder = {null};
                resolveGlyphBrushes(element, new l13h(element.l0t(), element.l0v() - current.lf().l0if(), size.lf(), size.lj()),
                        brushHolder, penBrushHolder);
                newNode.lI(brushHolder[0]);
                bidiNode.lI(newNode);

                // Handle the text stroke
                if (penBrushHolder[0] != null) {
                    this.nodeStack.peek().lf(bidiNode);
                    com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.lv strokeNode = this.copyCanvas(bidiNode,
                            new com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.l0v(DrColor.TRANSPARENT));

                    addNode(renderCanvasImage(bidiNode, penBrushHolder[0]));
                    addNode(strokeNode);
                    bidiNode = strokeNode;
                }

                // Save the glyphs, in order to then change the font embedding
                List<com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l0u> fontGlyphList = this.fontGlyphs.get(current.lf().ld());

                if (fontGlyphList == null) {
                    this.fontGlyphs.put(current.lf().ld(), fontGlyphList = new ArrayList<>());
                }

                fontGlyphList.add(newNode);
            }

            bidiNode.lI(buildClipRegion(bidiNode, element.l0f()));
            addNamedLinkTargets(bidiNode, element.lI);
        }
    }

    /**
     * Handles the end of the text markup.
     *
     * @param element The glyphs definition.
     */
    @Override
    void lf(l3v element) {
        this.alphaStack.pop();
    }

    /**
     * Starts markup of path geometry.
     *
     * @param element The geometry.
     */
    @Override
    void lI(l5j element) {
        // Save the fill rule
        this.pointCount = element.ld().size();
        // EvenOdd maps to 0 and every other rule to 1. The value is copied into the fill path only
        // when its first figure is created, so it must be set before any figure. pointCount is the
        // size of element.ld() and is tested in lf(l5u).
        this.fillRule = element.lb() == XpsFillRule.EvenOdd ? 0 : 1;
    }

    /**
     * Ends markup of path geometry.
     *
     * @param element The geometry.
     */
    @Override
    void lf(l5j element) {
        // Apply the transformation
        if (element.lI() != null && !element.lI().lh()) {
            // The geometry transform is applied once, after all figures exist, so it covers every
            // figure.
            if (this.fillPath != null) {
                this.fillPath.lI(element.lI().lv().lb());
            }

            if (this.strokePath != null) {
                this.strokePath.lI(element.lI().lv().lb());
            }
        }
    }

    /**
     * Handles markup of movement.
     *
     * @param element The geometry.
     * @return Always <c>true</c>.
     */
    @Override
    boolean lI(l5u element) {
        // The clipping flag is taken from each figure, so it can differ between figures of one
        // geometry.
        this.clipping = element.lh();

        if (this.clipping || this.pathMode) {
            com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2l figure = this.newFigure(element.le());

            // A figure with element.lj() == 0 still gets its start point, so it is never empty.
            if (element.lj() == 0) {
                figure.lf(new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t[]
                        {
                fillPoint.lt()
                });
            }
        }

        // strokePoint moves to the figure start in every mode. A stroke figure is created only
        // when the first stroked segment arrives.
        this.strokePoint = new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t((float) element.le().getX(), (float) element.le().getY());
        return true;
    }

    /**
     * Handles the end of a figure.
     *
     * @param element The geometry.
     */
    @Override
    void lf(l5u element) {
        com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t sp = new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t((float) element.le().getX(), (float) element.le().getY());

        // When element.ld() holds and l2t.lf(strokePoint, start) holds, the start point is added
        // to the last stroke figure.
        if (element.ld() && this.strokePath != null && com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t.lf(this.strokePoint, sp)) {
            com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2l figure = (com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2l) this.strokePath.lb(this.strokePath.l0if() - 1);
            figure.lf(new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t[]
                    {
                sp
            });

            // For a geometry with exactly one figure and no dash array, that figure is also marked
            // with lI(true).
            if (pointCount == 1 && !closeFigures) {
                figure.lI(true);
            }
        }

        // Reset so that the first stroked segment of the next figure opens a new stroke figure.
        figureClosed = false;
    }

    /**
     * Handles markup of an arc.
     *
     * @param element The geometry.
     */
    @Override
    void lI(l1p element) {
        // Fill and stroke geometry keep separate current points: fillPoint for the fill path and
        // strokePoint for the stroke path.
        if (this.pathMode || this.clipping) {
            com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2l figure = (com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2l) this.fillPath.lb(this.fillPath.l0if() - 1);
            com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t ep = new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t((float) element.lI().getX(), (float) element.lI().getY());
            l14p rs = new l14p((float) element.lf().getWidth(), (float) element.lf().getHeight());

            addArc(this.fillPoint, ep, rs, element.lj(), element.eG_(), element.lb() == XpsSweepDirection.Clockwise, figure);

            this.fillPoint = new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t((float) element.lI().getX(), (float) element.lI().getY());
        }

        if (!this.pathMode && element.lu()) {
            // A stroked segment continues the last stroke figure only when the previous segment
            // was stroked too. Otherwise it opens a new figure at strokePoint, so unstroked
            // segments leave gaps in the outline.
            com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2l figure = this.figureClosed
                    ? (com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2l) this.strokePath.lb(this.strokePath.l0if() - 1)
                    : this.newFigure(this.strokePoint);
            com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t ep = new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t((float) element.lI().getX(), (float) element.lI().getY());
            l14p rs = new l14p((float) element.lf().getWidth(), (float) element.lf().getHeight());

            addArc(this.strokePoint, ep, rs, element.lj(), element.eG_(), element.lb() == XpsSweepDirection.Clockwise, figure);
        }

        // strokePoint advances even for unstroked segments, so the next stroked segment starts at
        // the correct position.
        this.strokePoint = new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t((float) element.lI().getX(), (float) element.lI().getY());
        this.figureClosed = element.lu();
    }

    /**
     * Handles markup of lines.
     *
     * @param element The geometry.
     */
    @Override
    void lI(l5k element) {
        // An empty point list is ignored; the last-point lookup below needs at least one point.
        if (element.lf().length == 0) {
            return;
        }

        if (this.pathMode || this.clipping) {
            com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2l figure = (com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2l) fillPath.lb(fillPath.l0if() - 1);
            List<com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t> points = new ArrayList<>();

            // A figure with no points yet needs its start point before the line points.
            if (figure.l0if() == 0) {
                points.add(fillPoint);
            }

            for (Point2D point : element.lf()) {
                points.add(new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t((float) point.getX(), (float) point.getY()));
            }

            // Delete duplicate points
            removeDuplicatePoints(points);
            // removeDuplicatePoints always keeps the first point, so the list cannot be empty
            // here.
            this.fillPoint = points.get(points.size() - 1);
            figure.lf(points.toArray(new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t[0]));
        }

        if (!this.pathMode && element.lu()) {
            // This follows the same continuation rule as arcs: previous segment stroked means the
            // last figure is extended, otherwise a new figure starts at strokePoint.
            com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2l figure = this.figureClosed
                    ? (com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2l) strokePath.lb(strokePath.l0if() - 1)
                    : this.newFigure(this.strokePoint);
            List<com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t> points = new ArrayList<>();

            if (figure.l0if() == 0) {
                points.add(this.strokePoint);
            }

            for (Point2D point : element.lf()) {
                points.add(new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t((float) point.getX(), (float) point.getY()));
            }

            // Delete duplicate points
            removeDuplicatePoints(points);
            figure.lf(points.toArray(new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t[0]));
        }

        Point2D lastPoint = element.lf()[element.lf().length - 1];
        strokePoint = new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t((float) lastPoint.getX(), (float) lastPoint.getY());
        figureClosed = element.lu();
    }

    /**
     * Handles markup of Bezier curves.
     *
     * @param element The geometry.
     */
    @Override
    void lI(l5n element) {
        if (element.lf().length == 0) {
            return;
        }

        if (this.pathMode || this.clipping) {
            com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2l figure = (com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2l) fillPath.lb(fillPath.l0if() - 1);

            // Points come in (control, control, end) triples, so the point array length must be a
            // multiple of three.
            for (int i = 0; i < element.lf().length; i += 3) {
                com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t p0 = new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t((float) element.lf()[i].getX(), (float) element.lf()[i].getY());
                com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t p1 = new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t((float) element.lf()[i + 1].getX(), (float) element.lf()[i + 1].getY());
                com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t p2 = new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t((float) element.lf()[i + 2].getX(), (float) element.lf()[i + 2].getY());

                // When all four points match, isRealCurve adds a line instead, and fillPoint is
                // left where it was.
                if (isRealCurve(this.fillPoint, p0, p1, p2, figure)) {
                    figure.lj(new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t[]
                            {
                        fillPoint, p0, p1, p2
                    });

                    this.fillPoint = p2;
                }
            }
        }

        if (!this.pathMode && element.lu()) {
            com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2l strokeFigure = this.figureClosed
                    ? (com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2l) strokePath.lb(strokePath.l0if() - 1)
                    : this.newFigure(this.strokePoint);

            for (int i = 0; i < element.lf().length; i += 3) {
                com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t p0 = new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t((float) element.lf()[i].getX(), (float) element.lf()[i].getY());
                com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t p1 = new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t((float) element.lf()[i + 1].getX(), (float) element.lf()[i + 1].getY());
                com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t p2 = new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t((float) element.lf()[i + 2].getX(), (float) element.lf()[i + 2].getY());

                if (isRealCurve(this.strokePoint, p0, p1, p2, strokeFigure)) {
                    strokeFigure.lj(new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t[]
                            {
                        strokePoint, p0, p1, p2
                    });

                    this.strokePoint = p2;
                }
            }
        }

        this.figureClosed = element.lu();
    }

    /**
     * Handles markup of quadratic Bezier curves.
     *
     * @param element The geometry.
     */
    @Override
    void lI(l5f element) {
        if (element.lf().length == 0) {
            return;
        }

        if (this.pathMode || this.clipping) {
            com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2l figure;

            // Points come in (control, end) pairs, so the point array must have an even length.
            for (int i = 0; i < element.lf().length; i += 2) {
                figure = (com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2l) fillPath.lb(fillPath.l0if() - 1);
                com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t p2 = new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t((float) element.lf()[i + 1].getX(), (float) element.lf()[i + 1].getY());
                // The quadratic is turned into a cubic: p0 comes from the current point and the
                // control, p1 from the end point and the control. Example: start (0,0), control
                // (3,3), end (6,0) give p0 (2,2) and p1 (4,2).
                com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t p0 = new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t(controlCoordinate(fillPoint.lf(), (float) element.lf()[i].getX()),
                        controlCoordinate(fillPoint.lj(), (float) element.lf()[i].getY()));
                com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t p1 = new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t(controlCoordinate(p2.lf(), (float) element.lf()[i].getX()),
                        controlCoordinate(p2.lj(), (float) element.lf()[i].getY()));

                if (isRealCurve(this.fillPoint, p0, p1, p2, figure)) {
                    figure.lj(new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t[]
                            {
                        fillPoint, p0, p1, p2
                    });

                    this.fillPoint = p2;
                }
            }
        }

        if (!this.pathMode && element.lu()) {
            com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2l strokeFigure = this.figureClosed
                    ? (com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2l) strokePath.lb(strokePath.l0if() - 1)
                    : this.newFigure(this.strokePoint);

            for (int i = 0; i < element.lf().length; i += 2) {
                com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t p2 = new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t((float) element.lf()[i + 1].getX(), (float) element.lf()[i + 1].getY());
                com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t p0 = new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t(controlCoordinate(this.strokePoint.lf(), (float) element.lf()[i].getX()),
                        controlCoordinate(this.strokePoint.lj(), (float) element.lf()[i].getY()));
                com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t p1 = new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t(controlCoordinate(p2.lf(), (float) element.lf()[i].getX()),
                        controlCoordinate(p2.lj(), (float) element.lf()[i].getY()));

                if (isRealCurve(this.strokePoint, p0, p1, p2, strokeFigure)) {
                    strokeFigure.lj(new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t[]
                            {
                        strokePoint, p0, p1, p2
                    });

                    this.strokePoint = p2;
                }
            }
        }

        this.figureClosed = element.lu();
    }

    /**
     * Visits the specified box.
     *
     * @param box The document element.
     * @return Always <c>false</c>.
     */
    @Override
    <T extends l4n> boolean lI(l6l<T> box) {
        return false;
    }

    /**
     * After visiting.
     *
     * @param box The box.
     */
    @Override
    <T extends l4n> void lf(l6l<T> box) {
    }

    /**
     * Adds a node.
     *
     * @param node A new node.
     */
    private void addNode(ApsNode node) {
        // Nodes added while the stack is empty, such as before the first page starts, are dropped
        // silently.
        if (this.nodeStack.size() > 0) {
            this.nodeStack.peek().lI(node);
        }
    }

    /**
     * Builds the aps node.
     *
     * @param element The geometry.
     * @return Aps node.
     */
    ApsNode lI(l2u element) {
        com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.lv node = new com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.lv();

        // The node stays on the stack after this method returns.
        this.nodeStack.push(node);
        element.lI(this);
        return node;
    }

    /**
     * Get the geometry figure to fill and draw the contour.
     *
     * @param element The geometry.
     * @return The geometry figures.
     */
    com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2if[] lj(l5j element) {
        // Either entry may be null when no figure of that kind was built.
        element.lI(this);
        return new com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2if[]
                {
                    fillPath, strokePath
                };
    }

    /**
     * Loads allowed pages.
     */
    private void loadAllowedPages() {
        if (options.lI() == null) {
            return;
        }

        // Page numbers are 1-based and absolute across all documents, compared with elementIndex
        // and countPages.
        allowedPages = new ArrayList<>();
        for (int page : options.lI()) {
            allowedPages.add(Integer.valueOf(page));
        }
    }

    /**
     * Collects the named targets.
     */
    private void collectNamedTargets() {
        List pageTargets = (List) lh().lk().get(lh().lc().lf());

        if (pageTargets == null) {
            return;
        }

        for (l4k target : (List<l4k>) pageTargets) {
            l2j namedLink = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(target.l0f(), l2j.class);

            if (namedLink == null) {
                continue;
            }

            // An element reference supplies the name directly; otherwise lh().le(namedLink.lf())
            // produces it.
            String name = namedLink.lI() != null ? namedLink.lI().lI : lh().le(namedLink.lf());

            // Targets for which l10l.lf(name) holds are skipped.
            if (l10l.lf(name)) {
                continue;
            }

            List<l4k> namedTargetList = this.namedTargets.get(name);

            if (namedTargetList == null) {
                this.namedTargets.put(name, namedTargetList = new LinkedList<>());
            }

            // Several targets can share one name; all of them are kept in order.
            namedTargetList.add(target);
        }
    }

    /**
     * Resolves name
     *
     * @param oldName The old name.
     * @return New name.
     */
    private String resolveName(String oldName) {
        Map<String, String> unregisteredNames = nameMap.get(lh().lc().lf());

        if (unregisteredNames == null) {
            return null;
        }

        // Returns null when the document has no map, the name is not in it, or it maps to null.
        // Callers then fall back to the raw name.
        return unregisteredNames.containsKey(oldName) ? unregisteredNames.get(oldName) : null;
    }

    /**
     * Retrieves page numbers and collects link data
     */
    private void collectPages() {
        // countPages numbers every page of every document from 1, allowed or not; realPageIndex
        // numbers only allowed pages. With pages {2, 5} allowed, pageNumbers becomes {2 → 1, 5 →
        // 2}.
        int countPages = 1;
        int realPageIndex = 1;

        lh().lu();

        for (int i = 0; i < lf_3.lh(); i++) {
            lf_3.lI(i + 1);

            for (int j = 0; j < lf_3.lv(); j++) {
                lf_3.lf(j + 1);

                // If the page is allowed
                if (allowedPages == null || allowedPages.contains(countPages)) {
                    com.belvovio.editor.internal.c.a.pd.internal.l99v.lh pageDescriptor = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(options,
                            com.belvovio.editor.internal.c.a.pd.internal.l99v.lh.class);
                    if (pageDescriptor != null) {
                        for (com.belvovio.editor.internal.c.a.pd.internal.l99if.lI link : pageDescriptor.l0l()) {
                            link.lI(com.belvovio.editor.internal.c.a.pd.internal.l99if.lb.lI(lf_3, i + 1, j + 1, countPages, realPageIndex));
                        }
                    }

                    pageNumbers.put(countPages, realPageIndex);
                    realPageIndex++;
                }

                // Also called for skipped pages, so links can name elements on pages that are not
                // rendered. The absolute index is passed 0-based.
                setupPageLinks(j, countPages - 1);

                countPages++;

                // Track request for canceling the conversion
                lh().le();

                // If the termination is requested,
                if (lh().ld()) {
                    // The inner break ends the document early, and the outer test below stops the
                    // remaining documents. collectPageLinkTargets still runs for the document that
                    // was cut short.
                    break;
                }
            }

            // Link targets are gathered once per document, after all of its pages.
            collectPageLinkTargets();

            // If the termination is requested,
            if (lh().ld()) {
                break;
            }
        }

        lh().lh();

        com.belvovio.editor.internal.c.a.pd.internal.ms.System.l5p.lI();
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.l5p.lf();
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.l5p.lI();
    }

    /**
     * Collects link targets on the page
     */
    private void collectPageLinkTargets() {
        List pageTargets = (List) lh().lk().get(lf_3.le().lc().lf());

        if (pageTargets == null) {
            return;
        }

        // Only l5t targets are kept, keyed by their target page number. A target is stored once
        // per page even when it is seen again.
        for (l4k target : (List<l4k>) pageTargets) {
            if (!(target.l0f() instanceof l5t)) {
                continue;
            }

            // Get the target page number
            int page = ((l5t) target.l0f()).lI();
            List<l4k> pageLinkTargets = this.linkTargets.get(page);

            if (pageLinkTargets == null) {
                this.linkTargets.put(page, pageLinkTargets = new LinkedList<>());
            }

            // Save the purpose of the link
            if (!pageLinkTargets.contains(target)) {
                pageLinkTargets.add(target);
            }
        }
    }

    /**
     * Determines links on the page and the list of indexed glyphs
     *
     * @param localPageIndex Local page index in XPS.
     * @param absPageIndex   The absolute page index.
     */
    private void setupPageLinks(int localPageIndex, int absPageIndex) {
        // Retrieve the list of links and generate names
        generateNames(2);
        // Types 2 and 4 get their names before indexGlyphs reads them, so the index sees the
        // generated names.
        generateNames(4);

        // Index the named elements
        indexGlyphs(absPageIndex, localPageIndex);

        // addBounds and pageDocIndex use 1-based page numbers, one more than absPageIndex.
        if (lh().lj(absPageIndex + 1)) {
            addBounds(absPageIndex + 1, new l13h(0.0F, 0.0F, 10.0F, 10.0F));
        }

        // A page with type-4 elements also gets the 10 × 10 box; addBounds keeps only the first
        // rectangle for each page.
        if (((l0if) lh().ly().lf()).lu().lf().containsKey(4)) {
            addBounds(absPageIndex + 1, new l13h(0.0F, 0.0F, 10.0F, 10.0F));
        }

        pageDocIndex.put(absPageIndex + 1, localPageIndex + 1);
    }

    /**
     * Collects links and generates names
     *
     * @param elementType The element type.
     */
    private void generateNames(int elementType) {
        // A type with no elements on the current page returns at once.
        List glyphsUses = (List) ((l0if) lh().ly().lf()).lu().lf().get(elementType);

        if (glyphsUses == null) {
            return;
        }

        for (l2u glyphsUse : (List<l2u>) glyphsUses) {
            switch (elementType) {
                case 2: {
                    l2j link = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(((l3n) glyphsUse).l0f(), l2j.class);
                    if (link == null) {
                        continue;
                    }

                    Map<String, String> map;
                    // Type 2: a link without an element reference whose raw name is a key in the
                    // document's map gets a generated name when its value is null. Otherwise, a
                    // link whose element has an empty name gets a new name.
                    if (link.lI() == null && (map = nameMap.get(lh().lc().lf())) != null && map.containsKey(link.lf())) {
                        if (map.get(link.lf()) == null) {
                            map.put(link.lf(), newUniqueName());
                        }
                    } else if (l10l.lf(link.lI().lI)) {
                        link.lI().lI = newUniqueName();
                    }
                    break;
                }
                case 4: {
                    Map<String, String> map;
                    // Type 4: a named element that is a key in the map gets a generated mapped
                    // name when none is stored. An element with an empty name is given a new name
                    // in place.
                    if (!l10l.lf(glyphsUse.lI) && (map = nameMap.get(lh().lc().lf())) != null && map.containsKey(glyphsUse.lI)) {
                        if (map.get(glyphsUse.lI) == null) {
                            map.put(glyphsUse.lI, newUniqueName());
                        }
                    } else if (l10l.lf(glyphsUse.lI)) {
                        glyphsUse.lI = newUniqueName();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Generates a new name
     *
     * @return New name.
     */
    private String newUniqueName() {
        String name;

        // Draws "N" plus the next value of lh().lu("N") until the result is not a key in the
        // current document's name map; "N7" is skipped if it is already a key.
        do {
            name = "N" + lh().lu("N");
        } while (nameMap.containsKey(lh().lc().lf()) && nameMap.get(lh().lc().lf()).containsKey(name));

        return name;
    }

    /**
     * Performs indexing of glyphs
     *
     * @param absPageIndex   The absolute page index.
     * @param localPageIndex Local page index in XPS.
     */
    private void indexGlyphs(int absPageIndex, int localPageIndex) {
        for (Integer elementTypeKey : ((l0if) lh().ly().lf()).lu().lf().keySet()) {
            int elementType = elementTypeKey;
            // pathGroups accumulates elements of each type over all pages without duplicates;
            // isLinkTarget later searches type 4.
            List<l2u> target = this.pathGroups.get(elementType);

            if (target == null) {
                this.pathGroups.put(elementType, target = new LinkedList<>());
            }

            for (l2u glyphsUse : (List<l2u>) (List) ((l0if) lh().ly().lf()).lu().lf().get(elementType)) {
                if (!target.contains(glyphsUse)) {
                    target.add(glyphsUse);
                }

                // If not glyphs, continue
                if (elementType != 4) {
                    continue;
                }

                // The mapped name wins over the element's own name when one exists.
                String resolved = this.resolveName(glyphsUse.lI);

                // If no name, use the name of the element
                String name = resolved != null ? resolved : glyphsUse.lI;

                lc document = (lc) lh().lc().lf();
                Map<String, Integer> fontEntry = this.fontIndexMap.get(document);
                if (fontEntry == null) {
                    this.fontIndexMap.put(document, fontEntry = new HashMap<>());
                }

                // Save an index
                if (!fontEntry.containsKey(name)) {
                    // The first page wins. fontIndexMap keeps the first 0-based absolute page, and
                    // glyphIndexMap the first 0-based page within the document.
                    fontEntry.put(name, absPageIndex);
                }

                Map<String, Integer> glyphIndexEntry;
                if ((glyphIndexEntry = this.glyphIndexMap.get(document)) == null) {
                    this.glyphIndexMap.put(document, glyphIndexEntry = new HashMap<>());
                }

                if (!glyphIndexEntry.containsKey(name)) {
                    glyphIndexEntry.put(name, localPageIndex);
                }
            }
        }
    }

    /**
     * Adds the bounds of the page, if the page has none yet.
     *
     * @param page The page number.
     * @param rect The bounds.
     */
    private void addBounds(int page, l13h rect) {
        // Only the first rectangle per page is kept; later calls for the same page are ignored.
        if (!lI.containsKey(page)) {
            lI.put(page, new ArrayList<>(Arrays.asList(new l13h[]{rect})));
        }
    }

    /**
     * Gets the bounds by page.
     *
     * @return The bounds by page.
     */
    public Map<Integer, List<l13h>> le() {
        return lI;
    }

    /**
     * Gets the page metadata.
     *
     * @param type The type.
     * @return Element metadata.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2if loadPageMetadata(String type) {
        // Returns null when the current page has no markup; callers then move on to the shared and
        // document resources.
        l10y pageMarkup = lf_3.lf(this.documentIndex, this.pageIndex);

        if (pageMarkup == null) {
            return null;
        }

        return com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2j.lf(pageMarkup, type);
    }

    /**
     * Finds the size of the page
     *
     * @param type The type.
     * @return Element description page.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l1v findPageMediaSize(String type) {
        com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l1v pageMediaSize = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(loadPageMetadata(type),
                com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l1v.class);

        // A media size element without children counts as absent, so the next source is tried.
        if (pageMediaSize != null && com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2j.lI(pageMediaSize) != 0) {
            return pageMediaSize;
        }

        return null;
    }

    /**
     * Finds information in the cache.
     *
     * @param type The type.
     * @return Element metadata.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2if findCachedMetadata(String type) {
        // Cache keys are the type first, then documentIndex. Misses are not cached, so a missing
        // type is searched again on every call.
        Map<Integer, com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2if> cache = this.resourceCache.get(type);

        boolean exists = cache != null;
        com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2if cached;
        if (exists && ((cached = cache.get(this.documentIndex)) != null)) {
            return cached;
        }

        // Shared resources of the document
        l10y sharedResources = lf_3.lt(this.documentIndex);

        if (sharedResources == null) {
            return null;
        }

        com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2if found = com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2j.lf(sharedResources,
                type);

        // Resource not found
        if (found == null) {
            return null;
        }

        // Create a new cache entry
        if (!exists) {
            // The inner map is created on the first hit for a type.
            cache = new HashMap<>();
            this.resourceCache.put(type, cache);
        }

        cache.put(this.documentIndex, found);
        return found;
    }

    /**
     * Finds a description of the page size in the cache
     *
     * @param type The type.
     * @return Element description page.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l1v findCachedPageMediaSize(String type) {
        com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l1v pageMediaSize = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(findCachedMetadata(type),
                com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l1v.class);

        if (pageMediaSize != null && com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2j.lI(pageMediaSize) != 0) {
            return pageMediaSize;
        }

        return null;
    }

    /**
     * Gets the document metadata.
     *
     * @param type The type.
     * @return Metadata.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2if loadDocumentMetadata(String type) {
        // fontCache is keyed by type alone, so an entry found once is returned for every later
        // document as well.
        com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2if docMetadata = this.fontCache.get(type);

        if (docMetadata != null) {
            return docMetadata;
        }

        // Get a collection of resources of the document
        l10y documentResourceDictionaries = lf_3.l0t();

        if (documentResourceDictionaries == null) {
            return null;
        }

        com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2if found = com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2j.lf(documentResourceDictionaries,
                type);

        if (found == null) {
            return null;
        }

        // Save the found metadata for subsequent use
        this.fontCache.put(type, found);
        return com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2j.lf(documentResourceDictionaries, type);
    }

    /**
     * Finds a description of the document pages
     *
     * @param type The type.
     * @return Element Page description of the document.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l1v findDocumentMediaSize(String type) {
        com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l1v pageMediaSize = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(loadDocumentMetadata(type),
                com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l1v.class);

        if (pageMediaSize != null && com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2j.lI(pageMediaSize) != 0) {
            return pageMediaSize;
        }

        return null;
    }

    /**
     * Defines the media size of the page
     *
     * @param page The page.
     * @return The media size.
     */
    private l14v resolvePageSize(l5if page) {
        // Get an element describing the size of the page
        com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l1v pageMediaSize = this.findPageMediaSize("psk:PageMediaSize");

        // Lookup order is page metadata, then cached shared document resources, then document-wide
        // resources. The first media size element with at least one child wins.
        if (pageMediaSize == null) {
            pageMediaSize = this.findCachedPageMediaSize("psk:PageMediaSize");

            if (pageMediaSize == null) {
                pageMediaSize = this.findDocumentMediaSize("psk:PageMediaSize");
            }
        }

        int w = 0;
        int h = 0;

        com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l5v mediaSize = pageMediaSize != null ? findMediaSizeElement(pageMediaSize) : null;

        // Without a usable media size, the page's own size is used, multiplied by 0.75 (96 to 72
        // units per inch): 816 × 0.75 = 612.
        if (mediaSize == null || com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2j.lI(mediaSize) == 0) {
            // Convert a size from pixels to points
            w = (int) com.belvovio.editor.internal.c.a.pd.internal.l23n.lc.lj(page.lb() * 0.75F);
            h = (int) com.belvovio.editor.internal.c.a.pd.internal.l23n.lc.lj(page.lj() * 0.75F);

            // Create some description page size
            mediaSize = com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2j.lI(new l14v(w, h));
        }

        if (mediaSize == com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l7u.lj.lI) {
            // Orientation follows the page. The product is positive when page and media are both
            // landscape or both portrait, and the media size is then kept; otherwise width and
            // height are swapped. A square page or square media gives 0 and also swaps.
            return (page.lb() - page.lj()) * (w - h) > 0.0F ? new l14v(w, h) : new l14v(h, w);
        }

        int actualW = this.readMediaSize(mediaSize, "psk:MediaSizeWidth");
        int actualH = this.readMediaSize(mediaSize, "psk:MediaSizeHeight");

        // Width and height are used only when both are found. A single missing value sends the
        // lookup to the predefined media sizes.
        if (actualW != 0 && actualH != 0) {
            // Example: page 816 × 1056 (difference −240) with media 215900 × 279400 (difference
            // −63500) gives a positive product, so the media size is returned unchanged.
            return (page.lb() - page.lj()) * (actualW - actualH) > 0.0F ? new l14v(actualW, actualH) : new l14v(actualH, actualW);
        }

        // Fall back to a predefined media size
        com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l7u.lj fallbackMedia = com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2j.lI(pageMediaSize.lt());

        // When no named size can be recognized, l7u.lj.lk is used as the default.
        if (fallbackMedia == null) {
            fallbackMedia = com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l7u.lj.lk;
        }

        int fallbackW = this.readMediaSize(fallbackMedia, "psk:MediaSizeWidth");
        int fallbackH = this.readMediaSize(fallbackMedia, "psk:MediaSizeHeight");

        return (page.lb() - page.lj()) * (fallbackW - fallbackH) > 0.0F ? new l14v(fallbackW, fallbackH) : new l14v(fallbackH, fallbackW);
    }

    /**
     * Gets size from the description of page size.
     *
     * @param pageMediaSize The page media size.
     * @param type          The type.
     * @return The size of the page.
     */
    private int readMediaSize(com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l5v pageMediaSize, String type) {
        // Returns 0 for every missing or unexpected value, so callers can test width and height
        // against 0 together.
        l11p width = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2j.lI(pageMediaSize,
                type), l11p.class);

        // The size attribute does not exist
        if (width == null || com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2j.lI(width) == 0) {
            return 0;
        }

        // Try getting the element value
        l11k value = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2j.lI(width,
                0), l11k.class);

        if (value != null) {
            // The value must be of the expected type
            if (com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2j.lI(value)
                    != com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2j.lI) {
                return 0;
            }

            // A direct value of the expected kind is converted with l6u.lI.
            return com.belvovio.editor.internal.c.a.pd.internal.ms.System.l6u.lI(value.lj());
        }

        // Retrieve the link to the resource
        l10h reference = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2j.lI(width,
                0), l10h.class);

        // The element value is not a link to the resource
        if (reference == null) {
            return 0;
        }

        // Look for the resource in the page, then in the cache, then in the document
        l10j resourceDictionary = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(this.loadPageMetadata(reference.lt()), l10j.class);

        // A referenced value is searched on the page, then in the per-document cache, then in the
        // document resources, the same order resolvePageSize uses.
        if (resourceDictionary == null) {
            resourceDictionary = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(this.findCachedMetadata(reference.lt()), l10j.class);

            if (resourceDictionary == null) {
                resourceDictionary = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(this.loadDocumentMetadata(reference.lt()), l10j.class);
            }
        }

        if (resourceDictionary == null) {
            return 0;
        }

        // The resource value must be of the expected type
        if (com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2j.lI(com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2j.lI(resourceDictionary))
                != com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2j.lI) {
            return 0;
        }

        return com.belvovio.editor.internal.c.a.pd.internal.ms.System.l6u.lI(com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2j.lI(resourceDictionary)
                .lj());
    }

    /**
     * Retrieves an element describing the size of the page.
     *
     * @param pageMediaSize The page media size.
     * @return Element description size pages.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l5v findMediaSizeElement(com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l1v pageMediaSize) {
        // Returns the first l5v child; any later ones are ignored.
        for (int i = 0; i < com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2j.lI(pageMediaSize); ++i) {
            if (com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2j.lI(pageMediaSize, i) instanceof com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l5v) {
                return (com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l5v) com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2j.lI(pageMediaSize, i);
            }
        }

        return null;
    }

    /**
     * Creates the fill brush of the group.
     *
     * @param element     The group.
     * @param bounds      The bounds.
     * @param brushHolder The brush holder.
     */
    private void resolveFillBrushes(l1y element, l13h bounds, com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lj[] brushHolder) {
        // A group gets a brush only from element.lh(). When it is null, the holder stays null and
        // lf(l1y) keeps the group as built.
        brushHolder[0] = this.toBrush(element.lh());

        // If a simple color brush can not be created - create a complex brush
        if (element.lh() != null && brushHolder[0] == null) {
            brushHolder[0] = createBrush((com.belvovio.editor.internal.c.a.pd.internal.l69k.lj) helper.lI(element.lh(), bounds),
                    element.lh().lf(), bounds);
        }
    }

    /**
     * Creates a brush text.
     *
     * @param element           The element.
     * @param bounds            The bounds.
     * @param fillBrushHolder   The fill brush holder.
     * @param strokeBrushHolder The stroke brush holder.
     */
    private void resolveGlyphBrushes(l3v element, l13h bounds, com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lj[] fillBrushHolder,
            com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lj[] strokeBrushHolder) {
        // At first try to create a simple color brush
        fillBrushHolder[0] = toBrush(element.lj());
        // A null source brush leaves its holder null, which means no fill or no stroke for the
        // glyphs.
        strokeBrushHolder[0] = toBrush(element.lh());

        // If we have not managed to create a simple color brush - try to create a complex brush
        if (element.lj() != null && fillBrushHolder[0] == null) {
            fillBrushHolder[0] = createBrush((com.belvovio.editor.internal.c.a.pd.internal.l69k.lj) helper.lI(element.lj(), bounds),
                    element.lj().lf(), bounds);
        }

        // If we have not managed to create a simple color brush - try to create a complex brush
        if (element.lh() != null && strokeBrushHolder[0] == null) {
            strokeBrushHolder[0] = createBrush((com.belvovio.editor.internal.c.a.pd.internal.l69k.lj) helper.lI(element.lh(), bounds),
                    element.lh().lf(), bounds);
        }
    }

    /**
     * Create all the necessary brushes for the path filling and stroke
     *
     * @param element           The element.
     * @param fillBrushHolder   The fill brush holder.
     * @param strokeBrushHolder The stroke brush holder.
     * @param clipBrushHolder   The clip brush holder.
     */
    private void resolveStrokeBrushes(l5p element, com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lj[] fillBrushHolder,
            com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lj[] strokeBrushHolder,
            com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lj[] clipBrushHolder) {
        // At first try to create a simple color brush
        fillBrushHolder[0] = this.toBrush(element.lf());
        strokeBrushHolder[0] = this.toBrush(element.l0if());
        clipBrushHolder[0] = this.toBrush(element.lh());

        // Bounds are computed lazily, the first time a complex brush is needed.
        // computeStrokeBounds is repeated only while the bounds still equal l13h.lI.
        l13h bounds = l13h.lI.ly();

        // If we have not managed to create a simple color brush - try to create a complex brush
        if (element.lf() != null && fillBrushHolder[0] == null) {
            bounds = computeStrokeBounds(element);

            fillBrushHolder[0] = createBrush((com.belvovio.editor.internal.c.a.pd.internal.l69k.lj) helper.lI(element.lf(), bounds),
                    element.lf().lf(), bounds);
        }

        if (element.l0if() != null && strokeBrushHolder[0] == null) {
            if (l13h.lj(bounds, l13h.lI)) {
                bounds = computeStrokeBounds(element);
            }

            strokeBrushHolder[0] = createBrush((com.belvovio.editor.internal.c.a.pd.internal.l69k.lj) helper.lI(element.l0if(), bounds),
                    element.l0if().lf(), bounds);
        }

        if (element.lh() != null && clipBrushHolder[0] == null) {
            if (l13h.lj(bounds, l13h.lI)) {
                bounds = computeStrokeBounds(element);
            }

            clipBrushHolder[0] = createBrush((com.belvovio.editor.internal.c.a.pd.internal.l69k.lj) helper.lI(element.lh(), bounds),
                    element.lh().lf(), bounds);
        }
    }

    /**
     * Evaluation of the boundaries of the path region
     *
     * @param element The element.
     * @return Border coordinates.
     */
    private l13h computeStrokeBounds(l5p element) {
        // A separate geometry builder walks the path data; a non-empty dash array is passed as its
        // second flag, just as in lI(l5p).
        l0k c = new l0k(false, element.l0l() != null && element.l0l().length > 0);

        try {
            // Pass the path to the calculation of boundaries
            element.lj().lI(c);

            com.belvovio.editor.internal.c.a.pd.internal.l70if.l0k renderingPath = c.lf() == null ? c.lI() : c.lf();

            // With no stroke brush (element.l0if() null), the pen width is 0 and the bounds cover
            // only the geometry. Otherwise they include the thickness element.l0y().
            com.belvovio.editor.internal.c.a.pd.internal.l69k.l1n pen = new com.belvovio.editor.internal.c.a.pd.internal.l69k.l1n(com.belvovio.editor.internal.c.a.pd.internal.l69k.ld.lt,
                    element.l0if() == null ? 0.0F : element.l0y());
            return renderingPath.lI(c.lj(), pen);
        } finally {
            if (c != null) {
                c.dispose();
            }
        }
    }

    /**
     * Returns a simple color brush.
     *
     * @param brush The brush.
     * @return The brush, or <c>null</c> if the brush is not a solid color one.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.l0v toBrush(l1h brush) {
        // Only l7t brushes give a solid brush. Null and every other type return null, so callers
        // fall back to createBrush.
        if (!(brush instanceof l7t)) {
            return null;
        }

        // Get the color
        Color color = ((l7t) brush).lb().lI();

        // The alpha combines the colour alpha, the current alpha stack and the brush opacity, then
        // truncates: 255 × 0.5 × 0.8 = 102. The alpha stack must not be empty, so this works only
        // between page start and page end, or on an instance built with an alpha.
        return new com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.l0v(DrColor.fromArgb((int) (color.getAlpha()
                * alphaStack.peek().floatValue() * brush.lf()), color.getRed(), color.getGreen(), color.getBlue()));
    }

    /**
     * Creates a complex brush.
     *
     * @param brush   The brush.
     * @param opacity The opacity.
     * @param bounds  The bounds.
     * @return The brush.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lj createBrush(com.belvovio.editor.internal.c.a.pd.internal.l69k.lj brush,
            float opacity, l13h bounds) {
        // l15k brushes become image brushes directly. Every other brush is painted into a bitmap
        // the size of bounds.
        if (brush instanceof l15k) {
            return createRadialBrush((l15k) brush, alphaStack.peek().floatValue() * opacity);
        } else {
            // Create a bitmap
            com.belvovio.editor.internal.c.a.pd.internal.l69k.lf result = new com.belvovio.editor.internal.c.a.pd.internal.l69k.lf((int) bounds.lk(),
                    (int) bounds.lj());

            // The bitmap size is the bounds width and height truncated to int: 100.7 × 40.2 gives
            // 100 × 40.
            result.lI(96.0F, 96.0F);

            // Create a graphics object
            com.belvovio.editor.internal.c.a.pd.internal.l69k.l0n g = com.belvovio.editor.internal.c.a.pd.internal.l69k.l0n.lI(result);

            try {
                com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1j imageStream = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1j();

                try {
                    g.lu(2);
                    // Translating by the negative bounds origin paints the bounds rectangle into
                    // the bitmap starting at pixel (0,0). The brush matrix below moves it back by
                    // the same origin.
                    g.lf(new com.belvovio.editor.internal.c.a.pd.internal.l70if.l2t(1.0F, 0.0F, 0.0F, 1.0F, -bounds.lb(), -bounds.lh()));

                    // Draw the fill
                    g.lf(brush, bounds);

                    // Create a new brush containing the bitmap
                    com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.l0p resultBrush = new com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.l0p(result);

                    resultBrush.lI(com.belvovio.editor.internal.c.a.pd.internal.l70l.l1h.lc());
                    // The opacity set below is the current alpha stack value times the brush
                    // opacity, e.g. 0.5 × 0.8 = 0.4.
                    resultBrush.lI(new com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lv(1.0F, 0.0F, 0.0F, 1.0F,
                            bounds.lb(), bounds.lh()));

                    // Set the opacity
                    resultBrush.lI(alphaStack.peek().floatValue() * opacity);
                    return resultBrush;
                } finally {
                    if (imageStream != null) {
                        imageStream.dispose();
                    }
                }
            } finally {
                if (g != null) {
                    g.dispose();
                }
            }
        }
    }

    /**
     * Creates an image brush from the given brush.
     *
     * @param brush   The brush.
     * @param opacity The opacity.
     * @return The brush.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.l0p createRadialBrush(l15k brush, float opacity) {
        // The image from brush.lk() is used as is; only its matrix, two further settings and the
        // opacity are set.
        com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.l0p result = new com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.l0p(brush.lk());

        result.lI(com.belvovio.editor.internal.c.a.pd.internal.l70l.l1h.lc());
        result.lI(com.belvovio.editor.internal.c.a.pd.internal.l25p.ly.lI(brush.lv()));
        result.lI(brush.lc());
        result.lI(opacity);
        return result;
    }

    /**
     * Normalizes the dash array.
     *
     * @param pattern A pattern of dashes and spaces.
     * @param cap     The dash cap.
     * @return The normalized dashes of the pattern.
     */
    private static float[] normalizeDashPattern(float[] pattern, XpsDashCap cap) {
        // Null means a solid line; the caller then resets the three dash settings.
        if (pattern == null) {
            return null;
        }

        // Get the number of compensation
        float offset = cap == XpsDashCap.Flat ? 0.0F : 0.9999F;
        // pattern is read as (dash, gap) pairs, so it must have an even length.
        List<Float> dashes = new ArrayList<>();

        // Loop through all spaces and dashes, simultaneously computing the compensation
        for (int i = 0; i < pattern.length; i += 2) {
            // If the length of the dash or space is zero, skip it
            if (l9n.lf(pattern[i], 0.0F) || l9n.lf(pattern[i + 1], 0.0F)) {
                // A pair with a zero dash or a zero gap is dropped entirely, so [0, 3, 2, 2] keeps
                // only [2, 2].
                continue;
            }

            // For any cap other than Flat, 0.9999 is moved from each gap to its dash: [2, 2]
            // becomes [2.9999, 1.0001].
            dashes.add(Float.valueOf(pattern[i] + offset));
            // A gap never drops below 0.0001; [1, 0.5] with a round cap gets a gap of 0.0001
            // rather than −0.4999.
            dashes.add(Float.valueOf(Math.max(pattern[i + 1] - offset, 0.0001F)));
        }

        // If every pair was dropped, null is returned and the line is drawn solid.
        if (dashes.size() == 0) {
            return null;
        }

        float[] result = new float[dashes.size()];

        for (int i = 0; i < dashes.size(); i++) {
            result[i] = dashes.get(i);
        }

        return result;
    }

    /**
     * Combines the color channels of one image with the alpha channel of another.
     *
     * @param target The image providing the color channels.
     * @param mask   The image providing the alpha channel.
     * @return Combined image.
     */
    private static com.belvovio.editor.internal.c.a.pd.internal.l69k.lf applyMask(com.belvovio.editor.internal.c.a.pd.internal.l69k.lf target,
            com.belvovio.editor.internal.c.a.pd.internal.l69k.lf mask) {
        // Both inputs must have the size of target. Callers create both bitmaps with the same
        // width, height and pixel format, so the result stride fits all three buffers.
        l13j rect = new l13j(0, 0, target.l0u(), target.lh());

        // m1, m2 and resData are each passed back to their own bitmap further down, after the byte
        // copies are finished.
        com.belvovio.editor.internal.c.a.pd.internal.l70l.lI m1 = mask.lI(rect.ly(), 1, 2498570);
        com.belvovio.editor.internal.c.a.pd.internal.l70l.lI m2 = target.lI(rect.ly(), 1, 2498570);

        // The buffers hold stride × height bytes, so any padding at the end of each row is copied
        // too.
        byte[] bm1 = new byte[m1.ld() * target.lh()];
        byte[] bm2 = new byte[m2.ld() * target.lh()];

        com.belvovio.editor.internal.c.a.pd.internal.l71u.lu.lI(m1.lb(), bm1, 0, bm1.length);
        com.belvovio.editor.internal.c.a.pd.internal.l71u.lu.lI(m2.lb(), bm2, 0, bm2.length);

        com.belvovio.editor.internal.c.a.pd.internal.l69k.lf result = new com.belvovio.editor.internal.c.a.pd.internal.l69k.lf(target.l0u(),
                target.lh(), 2498570);
        com.belvovio.editor.internal.c.a.pd.internal.l70l.lI resData = result.lI(rect.ly(), 2, 2498570);
        byte[] rb = new byte[resData.ld() * target.lh()];

        for (int y = 0; y < target.lh(); ++y) {
            // wy is the byte offset of row y; each pixel takes 4 bytes, so x advances by 4.
            int wy = y * resData.ld();

            // Bytes 0 to 2 of each pixel come from target and byte 3 from mask. The meaning of the
            // first three bytes follows the shared pixel format.
            for (int x = 0; x < target.l0u(); ++x) {
                // Copying pixels
                rb[wy + 4 * x] = bm2[wy + 4 * x];
                rb[wy + 4 * x + 1] = bm2[wy + 4 * x + 1];
                rb[wy + 4 * x + 2] = bm2[wy + 4 * x + 2];

                // Copying alpha channel
                rb[wy + 4 * x + 3] = bm1[wy + 4 * x + 3];
            }
        }

        mask.lI(m1);
        target.lI(m2);

        // The combined bytes are written into resData before it is passed to result.
        com.belvovio.editor.internal.c.a.pd.internal.l71u.lu.lI(rb, 0, resData.lb(), rb.length);
        result.lI(resData);

        return result;
    }

    /**
     * Creates an image node of the path.
     *
     * @param path  The path.
     * @param brush The brush.
     * @return Image node.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l1v renderPathImage(com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2if path,
            com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lj brush) {
        // The path is rendered twice, once as a shape and once filled with brush. The two images
        // are merged into one image node placed at the path bounds.
        com.belvovio.editor.internal.c.a.pd.internal.l26f.lf apsPath = new com.belvovio.editor.internal.c.a.pd.internal.l26f.lf();
        path.accept(apsPath);
        l13h bounds = apsPath.lf().lk().ly();
        // 2.0833333 is 200/96, matching the 200 dpi set on both bitmaps below. Bounds 96 units
        // wide give a 200-pixel image.
        float scaleX = 2.0833333F;
        float scaleY = 2.0833333F;
        // Math.ceil keeps a partial pixel at the right and bottom edges: 10.1 × 2.0833333 ≈ 21.04
        // becomes 22.
        int imageWidth = (int) Math.ceil(bounds.lk() * scaleX);
        int imageHeight = (int) Math.ceil(bounds.lj() * scaleY);

        // Create two identical bitmaps
        com.belvovio.editor.internal.c.a.pd.internal.l69k.lf mask = new com.belvovio.editor.internal.c.a.pd.internal.l69k.lf(imageWidth,
                imageHeight, 2498570);
        com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l1v imageNode;
        try {
            mask.lI(200.0F, 200.0F);
            com.belvovio.editor.internal.c.a.pd.internal.l69k.lf result = new com.belvovio.editor.internal.c.a.pd.internal.l69k.lf(imageWidth,
                    imageHeight, 2498570);
            try {
                result.lI(200.0F, 200.0F);

                com.belvovio.editor.internal.c.a.pd.internal.l26f.lj renderer = com.belvovio.editor.internal.c.a.pd.internal.l99v.l0l.lI();

                // Draw the path
                com.belvovio.editor.internal.c.a.pd.internal.l69k.l0n g = com.belvovio.editor.internal.c.a.pd.internal.l69k.l0n.lI(mask);
                try {
                    // The shape pass scales by 0.75 and shifts by the bounds origin scaled the
                    // same way, so the top-left of the bounds lands on the bitmap origin.
                    g.lf(new com.belvovio.editor.internal.c.a.pd.internal.l70if.l2t(0.75F, 0.0F, 0.0F, 0.75F,
                            -bounds.lv() * 0.75F, -bounds.lc() * 0.75F));
                    renderer.lI(path, g);
                } finally {
                    if (g != null) {
                        g.dispose();
                    }
                }

                // Execute a fill
                com.belvovio.editor.internal.c.a.pd.internal.l69k.l0n fillGraphics = com.belvovio.editor.internal.c.a.pd.internal.l69k.l0n.lI(result);
                try {
                    // The fill pass scales by 2.0833333 and then translates by the negative bounds
                    // origin, which again puts the top-left of the bounds on the bitmap origin.
                    fillGraphics.lf(scaleX, scaleY);
                    fillGraphics.lt(-bounds.lv(), -bounds.lc());
                    fillGraphics.lI(com.belvovio.editor.internal.c.a.pd.internal.l25p.lf.lI(brush), apsPath.lf());
                } finally {
                    if (fillGraphics != null) {
                        fillGraphics.dispose();
                    }
                }

                // Combine the path image and the filling
                com.belvovio.editor.internal.c.a.pd.internal.l69k.lf resBmp = applyMask(mask, result);
                // Given applyMask's parameter order, the colour bytes come from the shape
                // rendering in mask and the alpha bytes from the brush rendering in result.
                try {
                    com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1j imageStream = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1j();
                    try {
                        resBmp.lI(imageStream, com.belvovio.editor.internal.c.a.pd.internal.l70l.l1h.lc());

                        // Create a node containing the image
                        imageNode = new com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l1v(bounds.ld().lt(),
                                bounds.le().ld(), imageStream.lt());
                    } finally {
                        if (imageStream != null) {
                            imageStream.dispose();
                        }
                    }
                } finally {
                    if (resBmp != null) {
                        resBmp.dispose();
                    }
                }
            } finally {
                if (result != null) {
                    result.dispose();
                }
            }
        } finally {
            if (mask != null) {
                mask.dispose();
            }
        }
        return imageNode;
    }

    /**
     * Creates an image node of the group.
     *
     * @param canvas The group.
     * @param brush  The brush.
     * @return Image node.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l1v renderCanvasImage(com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.lv canvas,
            com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lj brush) {
        // This uses the same two-pass scheme as renderPathImage. The second pass draws a copy of
        // the group whose fills and pens carry brush, so the brush shows only where the group
        // paints.
        l13h bounds = this.geometry.lI(canvas);

        float scaleX = 2.0833333F;
        float scaleY = 2.0833333F;
        int imageWidth = (int) Math.ceil(bounds.lk() * scaleX);
        int imageHeight = (int) Math.ceil(bounds.lj() * scaleY);

        // Create two identical bitmaps
        com.belvovio.editor.internal.c.a.pd.internal.l69k.lf mask = new com.belvovio.editor.internal.c.a.pd.internal.l69k.lf(imageWidth,
                imageHeight, 2498570);
        com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l1v imageNode;
        try {
            mask.lI(200.0F, 200.0F);
            com.belvovio.editor.internal.c.a.pd.internal.l69k.lf result = new com.belvovio.editor.internal.c.a.pd.internal.l69k.lf(imageWidth,
                    imageHeight, 2498570);
            try {
                result.lI(200.0F, 200.0F);

                com.belvovio.editor.internal.c.a.pd.internal.l26f.lj renderer = com.belvovio.editor.internal.c.a.pd.internal.l99v.l0l.lI();

                // Draw the group
                com.belvovio.editor.internal.c.a.pd.internal.l69k.l0n g = com.belvovio.editor.internal.c.a.pd.internal.l69k.l0n.lI(mask);
                try {
                    g.lf(new com.belvovio.editor.internal.c.a.pd.internal.l70if.l2t(0.75F, 0.0F, 0.0F, 0.75F,
                            -bounds.lv() * 0.75F, -bounds.lc() * 0.75F));
                    renderer.lI(canvas, g);
                } finally {
                    if (g != null) {
                        g.dispose();
                    }
                }

                // Draw the group with the brush
                com.belvovio.editor.internal.c.a.pd.internal.l69k.l0n fillGraphics = com.belvovio.editor.internal.c.a.pd.internal.l69k.l0n.lI(result);
                try {
                    fillGraphics.lf(new com.belvovio.editor.internal.c.a.pd.internal.l70if.l2t(0.75F, 0.0F, 0.0F, 0.75F,
                            -bounds.lv() * 0.75F, -bounds.lc() * 0.75F));
                    // copyCanvas swaps every existing fill and pen brush for brush. Children that
                    // had no brush keep none.
                    renderer.lI(copyCanvas(canvas, brush), fillGraphics);
                } finally {
                    if (fillGraphics != null) {
                        fillGraphics.dispose();
                    }
                }

                // Combine the group image and the filling
                com.belvovio.editor.internal.c.a.pd.internal.l69k.lf resBmp = applyMask(mask, result);
                try {
                    com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1j imageStream = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1j();
                    try {
                        resBmp.lI(imageStream, com.belvovio.editor.internal.c.a.pd.internal.l70l.l1h.lc());

                        // Create a node containing the image
                        imageNode = new com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l1v(bounds.ld(),
                                bounds.le(), imageStream.lt());
                    } finally {
                        if (imageStream != null) {
                            imageStream.dispose();
                        }
                    }
                } finally {
                    if (resBmp != null) {
                        resBmp.dispose();
                    }
                }
            } finally {
                if (result != null) {
                    result.dispose();
                }
            }
        } finally {
            if (mask != null) {
                mask.dispose();
            }
        }
        return imageNode;
    }

    /**
     * Copies the group node, replacing the fills.
     *
     * @param canvas The group.
     * @param brush  The brush.
     * @return The copy.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.lv copyCanvas(com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.lv canvas,
            com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lj brush) {
        // Copies three settings of the group and rebuilds its children; the original group is not
        // modified.
        com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.lv result = new com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.lv();

        result.lI(canvas.ld());
        result.lI(canvas.lu());
        result.lI(canvas.le());

        copyChildren(result, canvas, brush);

        return result;
    }

    /**
     * Copies the children of a group node, replacing the fills.
     *
     * @param resultCanvas The target group.
     * @param canvas       The source group.
     * @param brush        The brush.
     */
    private void copyChildren(com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.lv resultCanvas,
            com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.lv canvas,
            com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lj brush) {
        // Children are tested as glyphs first, then as paths, then as groups. Any other node type
        // is left out of the copy.
        for (int i = 0; i < canvas.l0if(); i++) {
            com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l0u glyphs = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(canvas.lb(i),
                    com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l0u.class);

            if (glyphs != null) {
                // Copy glyphs and replace a filling
                com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l0u copyGlyphs = glyphs.l1v();

                // Only glyphs that already had a fill get the new brush, so unfilled glyphs stay
                // unfilled in the copy.
                if (copyGlyphs.lt() != null) {
                    copyGlyphs.lI(brush);
                }
                resultCanvas.lI(copyGlyphs);
            } else {
                com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2if path = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(canvas.lb(i),
                        com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2if.class);

                if (path != null) {
                    // Copy the path and replace a filling
                    com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2if copyPath = path.le();
                    // The path copy also takes path.lb() explicitly from the source path.
                    copyPath.lI(path.lb());

                    if (copyPath.lf() != null) {
                        copyPath.lI(brush);
                    }
                    // Replaces a filling for stroke
                    if (copyPath.lI() != null) {
                        // The pen keeps its other settings; only its brush is replaced.
                        copyPath.lI().lI(brush);
                    }
                    resultCanvas.lI((ApsNode) copyPath);
                } else {
                    // Copying groups
                    com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.lv copyGroup = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(canvas.lb(i),
                            com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.lv.class);

                    if (copyGroup != null) {
                        com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.lv workGroup = new com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.lv();
                        workGroup.lI(copyGroup.ld());
                        workGroup.lI(copyGroup.lu());
                        workGroup.lI(copyGroup.le());
                        resultCanvas.lI((ApsNode) workGroup);
                        // Recursion rebuilds nested groups to any depth with the same brush.
                        copyChildren(workGroup, copyGroup, brush);
                    }
                }
            }
        }
    }

    /**
     * Get the geometry figure to fill and draw the contour (no transformation
     * matrix values ApsNode).
     *
     * @param element The geometry.
     * @return The geometry figures.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2if[] buildGeometry(l5j element) {
        return buildGeometry(element, true);
    }

    private com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2if[] buildGeometry(l5j element, boolean applyTransform) {
        return buildGeometry(element, applyTransform, false);
    }

    private com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2if[] buildGeometry(l5j element, boolean applyTransform,
            boolean applyContour) {
        // A null geometry, or one with element.lj() == 0, yields two nulls; callers test both
        // entries before use.
        if (element != null && element.lj() != 0) {
            // A fresh instance per call keeps fillPath, strokePath and the current points from
            // leaking between geometries. The second argument becomes the path-mode flag. True
            // builds only fill figures. False builds stroke figures for stroked segments and fill
            // figures only for figures marked as clipping.
            return new lf(applyTransform, applyContour).lj(element);
        }
        return new com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2if[]
                {
                    null, null
                };
    }

    /**
     * Creates a new fill figure.
     *
     * @param sp The starting point.
     * @return The figure.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2l newFigure(Point2D sp) {
        // Create a path
        if (fillPath == null) {
            // The fill path is created lazily and takes the fill rule current at that moment;
            // later changes to fillRule do not reach it.
            fillPath = new com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2if();

            // Set the path filling rule
            fillPath.lI(this.fillRule);
        }

        // Create a new figure
        com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2l figure = new com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2l();

        fillPath.lI((ApsNode) figure);
        this.fillPoint = new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t((float) sp.getX(), (float) sp.getY());
        return figure;
    }

    /**
     * Creates a new stroke figure.
     *
     * @param sp The starting point.
     * @return The figure.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2l newFigure(com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t sp) {
        // The stroke path is created lazily and gets no fill rule.
        if (strokePath == null) {
            strokePath = new com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2if();
        }

        // Create a new figure
        com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2l figure = new com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2l();

        strokePath.lI((ApsNode) figure);
        this.strokePoint = new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t(sp.lf(), sp.lj());
        return figure;
    }

    /**
     * Deletes consecutive duplicate points.
     *
     * @param points The points.
     */
    private static void removeDuplicatePoints(List<com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t> points) {
        // Expects a non-empty list. Each point is compared with the last point kept, not with its
        // original neighbour, so [A, A, B, B, A] becomes [A, B, A].
        com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t be = points.get(0);

        for (int i = 1; i < points.size();) {
            if (com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t.lI(be, points.get(i))) {
                // Remove a duplicate point
                points.remove(i);
            } else {
                // Move to the next point
                be = points.get(i++);
            }
        }
    }

    /**
     * Handles the Bezier curve. Inserts a line into the figure instead of the
     * curve, if all the control points of the curve match.
     *
     * @param sp The starting point.
     * @param q0 A curve control point 1.
     * @param q1 A curve control point 2.
     * @param ep The end point.
     * @param f  The figure.
     * @return True if the curve needs to be added, false if a line was added.
     */
    private static boolean isRealCurve(com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t sp,
            com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t q0,
            com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t q1,
            com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t ep,
            com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2l f) {
        // Each coordinate is compared after l13p.lI(value, 2). When start, both controls and end
        // all match, a line from sp to ep is added in place of the curve and false is returned.
        if (l13p.lI((double) sp.lf(), 2) == l13p.lI((double) q0.lf(), 2)
                && l13p.lI((double) sp.lj(), 2) == l13p.lI((double) q0.lj(), 2)
                && l13p.lI((double) q0.lf(), 2) == l13p.lI((double) q1.lf(), 2)
                && l13p.lI((double) q0.lj(), 2) == l13p.lI((double) q1.lj(), 2)
                && l13p.lI((double) q1.lf(), 2) == l13p.lI((double) ep.lf(), 2)
                && l13p.lI((double) q1.lj(), 2) == l13p.lI((double) ep.lj(), 2)) {
            // Add a line to the figure
            f.lf(sp, ep);
            return false;
        }

        return true;
    }

    /**
     * Finds a coordinate of the cubic control point for a quadratic curve.
     *
     * @param p The coordinate of the end point.
     * @param q The coordinate of the quadratic control point.
     * @return The coordinate of the control point.
     */
    private static float controlCoordinate(float p, float q) {
        // This is degree elevation of a quadratic Bezier to a cubic: each cubic control point lies
        // two thirds of the way from an end point toward the quadratic control point. With end
        // coordinate 0 and control coordinate 3 it gives (0 + 6) / 3 = 2.
        return (p + 2f * q) / 3f;
    }

    /**
     * Adds an elliptic arc to the figure.
     *
     * @param sp             The starting point.
     * @param ep             The end point.
     * @param rs             The dimensions of the ellipse.
     * @param rotationAngle  The angle of rotation ellipse.
     * @param isLargeArc     Parameter indicating how to draw the arc.
     * @param sweepDirection Arc direction.
     * @param figure         The figure.
     */
    private static void addArc(com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t sp,
            com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t ep, l14p rs, float rotationAngle, boolean isLargeArc,
            boolean sweepDirection, com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2l figure) {
        // arcPoints reports through segmentsCount: −1 for coincident end points, 0 for a radius
        // that is zero or too small, and otherwise the number of cubic segments. The returned list
        // holds three points per segment.
        int flattenMarker = 0;
        int[] segmentsCount = new int[]{flattenMarker};
        List<com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t> points = arcPoints(sp.lf(), sp.lj(), rs.lf(), rs.lj(), rotationAngle,
                isLargeArc, sweepDirection, ep.lf(), ep.lj(), segmentsCount);

        flattenMarker = segmentsCount[0];

        // The start point equals the end point
        if (flattenMarker == -1) {
            // A zero-length segment keeps the figure's point sequence intact even though nothing
            // visible is drawn.
            figure.lI(new com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2t(sp.lt(), sp.lt()));
            return;
        }

        // A radius is zero
        if (flattenMarker == 0) {
            // A degenerate ellipse falls back to a straight line from start to end.
            figure.lI(new com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l2t(sp.lt(), ep.lt()));
            return;
        }

        // Add the Bezier segments
        for (int i = 0; i < points.size(); i += 3) {
            // Each segment starts where the previous one ended: at sp for the first, and at the
            // last point of the previous triple afterwards.
            figure.lI(new com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.ld(i == 0 ? sp : points.get(i - 1).lt(),
                    points.get(i).lt(), points.get(i + 1).lt(), points.get(i + 2).lt()));
        }
    }

    /**
     * Determines the Bezier points for the elliptic arc.
     *
     * @param x1         x coordinate of the start point.
     * @param y1         y coordinate of the start point.
     * @param rx         Ellipse axis on ox.
     * @param ry         Axis of the ellipse on oy.
     * @param xRot       Rotation of the ellipse, in degrees.
     * @param largeArc   Flag to set the greater or less arc.
     * @param sweep      Direction of the arc.
     * @param x2         x coordinate end point.
     * @param y2         y coordinate end point.
     * @param flattenOut Receives the number of segments, or -1 / 0 for a degenerate arc.
     * @return The points of the arc.
     */
    private static List<com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t> arcPoints(float x1, float y1, float rx, float ry,
            float xRot, boolean largeArc, boolean sweep, float x2, float y2, int[] flattenOut) {
        float xres = 0.0F;
        float yres = 0.0F;
        float deg2rad = 0.017453292F;
        float thetaEps = 1e-12F;
        boolean transformedPoint = false;

        // −1 is the result for coincident end points and stays set when the early return below is
        // taken. addArc reads this marker before it touches the null list.
        flattenOut[0] = -1;

        float deltax = (x2 - x1) / 2.0F;
        float deltay = (y2 - y1) / 2.0F;
        // d is the squared half distance between the end points; for (0,0) and (10,0) it is 25.
        // Below 1e-12 the arc is treated as having no length.
        float d = deltax * deltax + deltay * deltay;

        // If the squared distance between the points is less than epsilon, the path
        // can be ignored
        if (d < thetaEps) {
            return null;
        }

        float[] rxHolder = new float[]{rx};
        float[] ryHolder = new float[]{ry};

        // A radius whose square does not exceed d × 1e-12 cannot form an arc over this distance.
        // Marker 0 makes addArc draw a straight line instead.
        if (!checkRadius(d, thetaEps, rxHolder) || !checkRadius(d, thetaEps, ryHolder)) {
            flattenOut[0] = 0;
            return null;
        }

        rx = rxHolder[0];
        ry = ryHolder[0];

        // A radius clamped to zero by checkRadius also ends at the straight-line marker at the end
        // of the method.
        if (rx != 0.0F && ry != 0.0F) {
            // The half chord is rotated by −xRot so the ellipse axes line up with x and y.
            // Dividing by the radii then maps the ellipse onto the unit circle.
            float angle = -xRot * deg2rad;
            float cosinus = (float) Math.cos(angle);
            float sinus = (float) Math.sin(angle);

            float point1xUntransformed = deltax * cosinus - deltay * sinus;
            float point1yUntransformed = deltax * sinus + deltay * cosinus;

            float disc = point1xUntransformed / rx;
            float discy = point1yUntransformed / ry;
            // lengthSquared > 1 means the end points are farther apart than an ellipse with these
            // radii can reach.
            float lengthSquared = disc * disc + discy * discy;

            float y1t;
            float x1t;
            // If the point lies outside the unit circle, scale the ellipse up
            if (lengthSquared > 1.0F) {
                // The radii are scaled up by exactly the factor that puts both end points on the
                // unit circle. The center becomes the chord midpoint (x1t = y1t = 0) and the arc
                // is a half ellipse. Example: (0,0) to (10,0) with rx = ry = 2 gives lengthSquared
                // 6.25, factor 2.5 and radii 5.
                float fSC = (float) Math.sqrt(lengthSquared);
                rx *= fSC;
                ry *= fSC;
                y1t = 0.0F;
                x1t = 0.0F;
                transformedPoint = true;
                disc /= fSC;
                discy /= fSC;
            } else {
                // This is the center offset in unit-circle space. It is perpendicular to the
                // chord, with length sqrt((1 − L) / L).
                float fSC = (float) Math.sqrt((1.0F - lengthSquared) / lengthSquared);

                // The sign picks which of the two possible centers yields the requested
                // large/small arc for the given sweep.
                if (largeArc != sweep) {
                    x1t = -fSC * discy;
                    y1t = fSC * disc;
                } else {
                    x1t = fSC * discy;
                    y1t = -fSC * disc;
                }
            }

            // Vectors from the center to the start and end points
            com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t topCenterDeltas = new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t(-disc
                    - x1t, -discy - y1t);
            // topCenterDeltas and center2Deltas are the start and end points relative to the
            // center, still in unit-circle space.
            com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t center2Deltas = new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t(disc
                    - x1t, discy - y1t);

            // This matrix maps unit-circle coordinates back to page space: the rotation is undone,
            // each axis is scaled by its radius, and the origin is placed at the chord midpoint.
            com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lv toTransformCoordSystem = new com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lv(cosinus
                    * rx, -sinus * rx, sinus * ry, cosinus * ry, (x2 + x1) / 2.0F, (y2 + y1) / 2.0F);

            // When the radii were not scaled, the center lies off the midpoint. The offset (x1t,
            // y1t), mapped through the matrix's linear part, is then passed to lf to move the
            // origin onto the real center.
            if (!transformedPoint) {
                toTransformCoordSystem.lf(toTransformCoordSystem.ld() * x1t + toTransformCoordSystem.le() * y1t,
                        toTransformCoordSystem.lu() * x1t + toTransformCoordSystem.lh() * y1t, 1);
            }

            float[] cosHolder = {0.0F};
            float[] sinHolder = {0.0F};
            computeArcSegments(topCenterDeltas.lt(), center2Deltas.lt(), largeArc, sweep, cosHolder, sinHolder, flattenOut);
            float cosStep = cosHolder[0];
            float sinStep = sinHolder[0];

            // The sign follows the sweep so the control arms point along the direction of travel.
            // Each arm is this factor times the perpendicular (−y, x) of the radius vector at that
            // point.
            float tanDeltaEta = bezierFactor(cosStep, 1.0F);

            if (!sweep) {
                tanDeltaEta = -tanDeltaEta;
            }

            // Input point
            float px1 = -tanDeltaEta * topCenterDeltas.lj();
            // This is the outgoing arm at the start point, used by the first segment.
            float py1 = tanDeltaEta * topCenterDeltas.lf();

            List<com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t> pointPDFArr = new LinkedList<>();

            // The loop produces every segment but the last. Each pass emits the outgoing control
            // point of the previous position, the incoming control point of the next position, and
            // that position, all mapped to page space.
            for (int j = 1; j < flattenOut[0]; j++) {
                com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t cp = new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t(topCenterDeltas.lf()
                        * cosStep - topCenterDeltas.lj() * sinStep, topCenterDeltas.lf() * sinStep + topCenterDeltas.lj() * cosStep);

                float px2 = -tanDeltaEta * cp.lj();
                float py2 = tanDeltaEta * cp.lf();

                pointPDFArr.add(toTransformCoordSystem.lI(new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t(topCenterDeltas.lf() + px1,
                        topCenterDeltas.lj() + py1)).lt());
                pointPDFArr.add(toTransformCoordSystem.lI(new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t(cp.lf() - px2,
                        cp.lj() - py2)).lt());
                pointPDFArr.add(toTransformCoordSystem.lI(cp.lt()).lt());

                // Move to the next segment
                cp.lI(topCenterDeltas);
                px1 = px2;
                py1 = py2;
            }

            // Input endpoint
            float px2 = -tanDeltaEta * center2Deltas.lj();
            // The last segment ends on the end vector, so its incoming arm is built from
            // center2Deltas.
            float py2 = tanDeltaEta * center2Deltas.lf();

            pointPDFArr.add(toTransformCoordSystem.lI(new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t(topCenterDeltas.lf() + px1,
                    topCenterDeltas.lj() + py1)).lt());
            pointPDFArr.add(toTransformCoordSystem.lI(new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t(center2Deltas.lf() - px2,
                    center2Deltas.lj() - py2)).lt());
            // The final end point is taken straight from the input rather than through the matrix.
            // Float rounding in the transform therefore cannot leave a gap where the next segment
            // starts.
            pointPDFArr.add(new com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t(x2, y2));

            return pointPDFArr;
        }

        flattenOut[0] = 0;
        return null;
    }

    /**
     * Checks an ellipse radius against the distance between the points.
     *
     * @param d        The squared half distance between the points.
     * @param epsilon  The tolerance.
     * @param rxHolder The holder for the radius.
     * @return <c>true</c> if the radius is big enough.
     */
    private static boolean checkRadius(float d, float epsilon, float[] rxHolder) {
        float rx = rxHolder[0];
        // This compares the squared radius with the squared half distance times the tolerance. For
        // example, d = 25 needs rx² above 2.5e-11.
        boolean result = rx * rx > d * epsilon;

        // A negative radius that passes the size test is clamped to zero. arcPoints then falls
        // through to the straight-line marker.
        if (result && rxHolder[0] < 0.0F) {
            rxHolder[0] = 0.0F;
        }

        return result;
    }

    /**
     * Computes the number of Bezier segments and the rotation step of the arc.
     *
     * @param topCenterDeltas Vector from the center to the start point.
     * @param center2Deltas   Vector from the center to the end point.
     * @param isLargeArc      Parameter indicating how to draw the arc.
     * @param sweepDirection  Arc direction.
     * @param cosOut          Receives the cosine of the step angle.
     * @param sinOut          Receives the sine of the step angle.
     * @param segmentsOut     Receives the number of segments.
     */
    private static void computeArcSegments(com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t topCenterDeltas,
            com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t center2Deltas, boolean isLargeArc, boolean sweepDirection,
            float[] cosOut, float[] sinOut, int[] segmentsOut) {
        // Dot and cross products of the vectors
        cosOut[0] = topCenterDeltas.lf() * center2Deltas.lf() + topCenterDeltas.lj() * center2Deltas.lj();
        // After division by the radii, both vectors lie on the unit circle. The dot product is
        // therefore the cosine, and the cross product the sine, of the angle from start to end.
        sinOut[0] = topCenterDeltas.lf() * center2Deltas.lj() - topCenterDeltas.lj() * center2Deltas.lf();

        // The segment count keeps every Bezier segment at or below 90°. A small arc with
        // non-negative cosine spans at most 90° and uses 1 segment. A small arc with negative
        // cosine spans up to 180° and uses 2. A large arc with negative cosine spans up to 270°
        // and uses 3. A large arc with non-negative cosine spans up to 360° and uses 4. A 270° arc
        // is thus split into three 90° steps.
        if (cosOut[0] >= 0.0F) {
            if (!isLargeArc) {
                segmentsOut[0] = 1;
            } else {
                segmentsOut[0] = 4;
            }
        } else {
            segmentsOut[0] = isLargeArc ? 3 : 2;
        }

        // atan2 returns a value in (−π, π], and the sweep flag then forces the sign. A clockwise
        // sweep becomes positive by adding 2π; the other direction becomes negative by subtracting
        // 2π. Example: −90° with sweep true becomes 270°.
        float deltaEta = (float) Math.atan2(sinOut[0], cosOut[0]);

        if (sweepDirection) {
            if (deltaEta < 0.0F) {
                deltaEta += 6.2831855F;
            }
        } else if (deltaEta > 0.0F) {
            deltaEta -= 6.2831855F;
        }

        // Divide the angle into segments
        deltaEta /= segmentsOut[0];

        // The step's cosine and sine go back through the holders. arcPoints rotates the start
        // vector by this step for each intermediate segment and passes the cosine to bezierFactor.
        cosOut[0] = (float) Math.cos(deltaEta);
        sinOut[0] = (float) Math.sin(deltaEta);
    }

    /**
     * Computes the Bezier control point factor of an arc segment.
     *
     * @param cosine The cosine of the segment angle.
     * @param radius The radius.
     * @return The factor.
     */
    private static float bezierFactor(float cosine, float radius) {
        // Called with radius 1 and the cosine of one segment's angle θ. halfSum is cos²(θ/2) and
        // rNumerator is sin²(θ/2), so the result is 4(1 − cos(θ/2)) / (3 sin(θ/2)), which equals
        // (4/3)·tan(θ/4). That is the control-arm length of a cubic that follows a unit-circle
        // arc. For θ = 90°, halfSum is 0.5, cosHalf and sinHalf are ≈ 0.7071, and the result is ≈
        // 0.5523.
        float radiusSquared = radius * radius;
        float zero = 0.0F;
        float halfSum = (radiusSquared + cosine) / 2.0F;

        // Rounding can push the cosine slightly below −1. A negative half sum would make the
        // square root NaN, so a zero factor is returned instead.
        if (halfSum < 0.0F) {
            return zero;
        }

        float rNumerator = radiusSquared - halfSum;

        // A zero or negative numerator means the segment angle is zero, with cosine 1 or rounding
        // above it. The control points then coincide with the end points.
        if (rNumerator <= 0.0F) {
            return zero;
        }

        float sinHalf = (float) Math.sqrt(rNumerator);
        float cosHalf = (float) Math.sqrt(halfSum);

        float result;

        // When the arm length is negligible next to sinHalf, zero is returned rather than dividing
        // by a tiny sine.
        if (4.0F * (radius - cosHalf) / 3.0F <= sinHalf * EPSILON) {
            result = 0.0F;
        } else {
            result = 4.0F * (radius - cosHalf) / sinHalf / 3.0F;
        }

        return result;
    }

    /**
     * Creates the link region of the node.
     *
     * @param node       The node.
     * @param clipSource The link of the element.
     * @return The link region, or <c>null</c>.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l1l buildClipRegion(ApsNode node, l3k clipSource) {
        // An element without its own link inherits the innermost group link on clipStack.
        l3k clip = clipSource == null && clipStack.size() > 0 ? clipStack.peek() : clipSource;

        // Action not required
        if (clip == null) {
            return null;
        }

        l2n clipGeometry = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(clip, l2n.class);
        if (clipGeometry != null) {
            return new com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l1l(bounds(node), clipGeometry.lI());
        }

        // Link to a page
        l5t linkTarget = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(clip, l5t.class);
        if (linkTarget != null) {
            // pageNumbers holds only allowed pages, so a link to a skipped page yields no region.
            Integer pageNumber = pageNumbers.get(linkTarget.lI());

            // The target page is not rendered
            if (pageNumber == null) {
                return null;
            }

            // options.ld() chooses between a fixed 10 × 10 box with the 1-based output page number
            // and the node bounds with a 0-based number: output page 3 becomes 3 or 2.
            l13h bounds = options.ld() ? new l13h(0.0F, 0.0F, 10.0F, 10.0F) : this.bounds(node);
            return new com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l1l(bounds,
                    options.ld() ? pageNumber.intValue() : pageNumber.intValue() - 1);
        }

        // Link to the element
        l2j clipTarget = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(clip, l2j.class);
        if (clipTarget != null && this.isLinkTarget(clipTarget)) {
            // The value used is the first 0-based absolute page index on which the name appears,
            // recorded by indexGlyphs.
            Map<String, Integer> uses = this.fontIndexMap.get(lh().lc().lf());

            if (uses == null) {
                return null;
            }

            // The name of the element reference wins. Otherwise the name mapped for the link's raw
            // name is used.
            String name = clipTarget.lI() != null ? clipTarget.lI().lI : this.resolveName(clipTarget.lf());

            if (l10l.lf(name)) {
                return null;
            }

            return new com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l1l(this.bounds(node), uses.get(name).intValue());
        }

        return null;
    }

    /**
     * Determines whether a specified element is a link target.
     *
     * @param element The link.
     * @return <c>true</c> if the element is a link target; otherwise
     * <c>false</c>.
     */
    private boolean isLinkTarget(l2j element) {
        if (element.lI() != null) {
            // An element reference must be among the type-4 elements collected by indexGlyphs. A
            // plain name must map to a non-null name for the current document.
            return this.pathGroups.containsKey(4) && this.pathGroups.get(4).contains(element.lI());
        }
        return this.resolveName(element.lf()) != null;
    }

    /**
     * Adds the link targets of the current page.
     */
    private void addPageLinkTargets() {
        // Targets are keyed by elementIndex, the absolute 1-based page counter, and placed at
        // l2t.lI.
        List<l4k> pageLinkTargets = this.linkTargets.get(this.elementIndex);

        // If the current page is not a link target
        if (pageLinkTargets == null) {
            return;
        }

        for (l4k target : pageLinkTargets) {
            addNode(new com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l1n(com.belvovio.editor.internal.c.a.pd.internal.l69k.l2t.lI.lt(),
                    target.lf(), target.lj()));
        }
    }

    /**
     * Adds the link targets named by the element.
     *
     * @param node The node.
     * @param id   The identifier.
     */
    private void addNamedLinkTargets(ApsNode node, String id) {
        // An element without an id contributes no link targets.
        if (l10l.lf(id)) {
            return;
        }

        // Check the allocated name
        String name = resolveName(id);

        // A generated name takes precedence over the raw id when both exist.
        List<l4k> namedLinkTargets = namedTargets.get(name != null ? name : id);

        if (namedLinkTargets == null) {
            return;
        }

        for (l4k target : namedLinkTargets) {
            addNode(new com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l1n(this.bounds(node).ld(),
                    target.lf(), target.lj()));
        }
    }

    /**
     * Bounds of the node without the transformation of the container.
     *
     * @param node The node.
     * @return The bounds.
     */
    private l13h bounds(ApsNode node) {
        // For an l0l node, its own matrix is cleared while measuring, so the bounds leave it out.
        // The finally restores the matrix even when measuring throws.
        com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l0l containerNode = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(node,
                com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l0l.class);

        if (containerNode == null) {
            return geometry.lI(node);
        }

        // Get transformation matrix of the container
        com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lv matrix = containerNode.ld();

        try {
            // Calculate the bounds without transformation
            containerNode.lI((com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.lv) null);
            return this.geometry.lI(node);
        } finally {
            // Restore the transformation matrix
            containerNode.lI(matrix);
        }
    }
}
