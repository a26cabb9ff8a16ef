/*
 * Renders the pages of a multi-document XPS package onto an output device, tracking link anchors,
 * named elements and page sizes along the way. run drives the whole pass. beginRendering first
 * walks every page once to remap element ids and record which absolute page each named element
 * falls on, then the main loop walks documents and pages, reports each page buffer to the
 * listener, and finishes with endRendering. During drawing, the overridden callbacks
 * startPage/endPage, beginGroup/endGroup, drawPath/endPath and drawGlyphs push and pop paired
 * entries on the device-layer stack and the opacity stack, so each begin must be matched by its
 * end. Link targets are then resolved through the id remapping and the index maps that the
 * pre-pass filled.
 */
package com.belvovio.editor.internal.core.adapter.pdf.internal.xps;

import com.belvovio.editor.internal.core.adapter.pdf.internal.converters.MatrixConverter;
import com.belvovio.editor.internal.core.adapter.pdf.internal.devices.LinkTarget;
import com.belvovio.editor.internal.core.adapter.pdf.internal.devices.PageLifecycle;
import com.belvovio.editor.internal.core.adapter.pdf.internal.devices.RenderSettings;
import com.belvovio.editor.internal.core.adapter.pdf.internal.devices.RenderTarget;
import com.belvovio.editor.internal.core.adapter.pdf.internal.devices.SettingsUtil;
import com.belvovio.editor.internal.core.adapter.pdf.internal.devices.ViewportTarget;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.core.adapter.pdf.internal.foundation.drawing.Font2;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.instances.SharedInstance;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Size3;
import com.belvovio.editor.internal.c.a.pd.internal.instances.ValueWrapper;
import com.belvovio.editor.internal.core.adapter.pdf.internal.listeners.ListenerHolder;
import com.belvovio.editor.internal.core.adapter.pdf.internal.listeners.Logger;
import com.belvovio.editor.internal.core.adapter.pdf.internal.listeners.PageEvent;
import com.belvovio.editor.internal.core.adapter.pdf.internal.listeners.RenderListener;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.core.adapter.pdf.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.core.adapter.pdf.internal.ms.System.FloatComparer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.GC;
import com.belvovio.editor.internal.core.adapter.pdf.internal.ms.System.Integers;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.core.adapter.pdf.internal.output.ElementPainter;
import com.belvovio.editor.internal.core.adapter.pdf.internal.output.OptionsProvider;
import com.belvovio.editor.internal.core.adapter.pdf.internal.output.PageBufferSource;
import com.belvovio.editor.internal.core.adapter.pdf.internal.output.TransformSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.metadata.DimensionList;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.metadata.DimensionReference;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.metadata.DimensionValue;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.metadata.ElementList;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.metadata.MediaSize;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.metadata.MediaSizeRegistry.MediaSizeEntry;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.metadata.MetadataNode;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.metadata.MetadataSource;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.metadata.MetadataUtils;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.metadata.ResourceElement;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Inherits the document, the shared state (getState) and the begin/end page callbacks from
 * MemoryStream2, and holds one RenderListener that receives page, error and completion events.
 */
public class XpsPageRenderer
        extends MemoryStream2
        implements ListenerHolder<Page2> {

    /**
     * Used by run without a null check, so it must be set through setListener before run is
     * called.
     */
    private RenderListener<Page2> listener;
    /**
     * Number of runs admitted by tryAcquireRun; volatile so that the unlocked first check sees
     * increments made under the lock.
     */
    private volatile int runCount = 0;
    /**
     * Guards the recheck and increment of runCount in tryAcquireRun.
     */
    private Object lock = new Object();
    /**
     * The device all drawing goes to; pushDevice replaces it with a new layer and popDevice
     * restores the saved one, so it is always the innermost open layer.
     */
    private RenderTarget outputDevice;
    /**
     * Settings applied to the device in the constructor and consulted later for glyph outlines,
     * fallback metrics and text-style matching.
     */
    private final RenderSettings context;
    /**
     * Maps an element's brush, fill or stroke transform onto the bounds of what is being drawn.
     */
    private final RectTransformer transformer;
    /**
     * Devices saved by pushDevice, popped in reverse order by popDevice.
     */
    private final Stack<RenderTarget> deviceStack = new Stack<RenderTarget>();
    /**
     * Saved opacity values: each page, group, path or glyph run pushes the current opacity before
     * changing it, and its end pops the value back.
     */
    private final Stack<Float> stateStack = new Stack<Float>();
    /**
     * Resource references of the open groups; applyContextElement falls back to the top entry when
     * an element has no reference of its own.
     */
    private Stack<ResourceRef> contextStack = new Stack<ResourceRef>();
    /**
     * Incremented in beginDocument, so it is 1 for the first document; used as the document key in
     * metadata lookups.
     */
    private int documentIndex = 0;
    /**
     * Counts pages started across all documents, 1-based after startPage; it is the key used to
     * look up linkedElementsByIndex.
     */
    private int absolutePageIndex = 0;
    /**
     * Page number within the current document; reset to 0 per document and 1-based after
     * startPage.
     */
    private int pageIndex = 0;
    /**
     * Document-wide metadata nodes stored by path once found.
     */
    private Map<String, MetadataNode> namedResources = new HashMap<String, MetadataNode>();
    /**
     * Per path, metadata nodes keyed by document index.
     */
    private Map<String, Map<Integer, MetadataNode>> indexedResources = new HashMap<String, Map<Integer, MetadataNode>>();
    /**
     * Per page key, original element id mapped to a generated id (or to null until one is
     * assigned); copied from the state in beginRendering and filled in by remapElementIds.
     */
    private Map<PageKey, Map<String, String>> idRemapping = new HashMap<PageKey, Map<String, String>>();
    /**
     * Per page key, element id mapped to the zero-based absolute page index where it first
     * appears, as recorded by the pre-pass.
     */
    private final HashMap<PageKey, HashMap<String, Integer>> documentIndexByKey = new HashMap<PageKey, HashMap<String, Integer>>();
    /**
     * Per page key, element id mapped to the zero-based page within its document where it first
     * appears.
     */
    private final HashMap<PageKey, HashMap<String, Integer>> pageIndexByKey = new HashMap<PageKey, HashMap<String, Integer>>();
    /**
     * 1-based absolute page number mapped to the 1-based page number within its document.
     */
    private final HashMap<Integer, Integer> pageNumberMap = new HashMap<Integer, Integer>();
    /**
     * Target index of IndexReference links mapped to the link anchors pointing at it, without
     * duplicates.
     */
    private final HashMap<Integer, List<LinkAnchor>> linkedElementsByIndex = new HashMap<Integer, List<LinkAnchor>>();
    /**
     * Link target name mapped to its anchors; rebuilt for each document by indexNamedElements.
     */
    private final HashMap<String, List<LinkAnchor>> elementsByName = new HashMap<String, List<LinkAnchor>>();
    /**
     * Element type code mapped to the distinct elements seen over all pages in the pre-pass; the
     * type 4 list is what isRemapped checks entry-based links against.
     */
    private final Map<Integer, List<ElementEntry>> elementsByType = new HashMap<Integer, List<ElementEntry>>();

    /**
     * Applies the settings to the target device before anything else uses it, then binds the
     * device and settings to the document so later rendering reaches this target.
     */
    public XpsPageRenderer(XpsDocument document, RenderTarget target, RenderSettings context) {
        super(document);

        this.outputDevice = target;
        this.context = context;

        outputDevice.apply(this.context);
        this.transformer = new RectTransformer();

        // A base transform is taken only when the settings also supply one; otherwise the
        // transformer keeps its own default.
        if (context instanceof TransformSource)
            this.transformer.setBaseTransform(((TransformSource) context).getBaseTransform());

        document.bindRenderer(outputDevice, context);
    }

    public RenderListener<Page2> getListener() {
        return listener;
    }

    public void setListener(RenderListener<Page2> listener) {
        this.listener = listener;
    }

    /**
     * Upper bound that tryAcquireRun compares runCount against.
     */
    public int getMaxRunCount() {
        return 1;
    }

    /**
     * Delay notifications are ignored.
     */
    public void onDelay(long duration) {
    }

    /**
     * Runs the whole conversion: indexing pre-pass, then per document and page it attaches the
     * output context and reports the page buffer, stopping early when the listener is cancelled or
     * the state reports a stop.
     */
    public void run() {
        // A refused run only logs and returns, so neither onComplete nor any state release happens
        // for it.
        if (!tryAcquireRun()) {
            Logger.log("terminated", this);
            return;
        }

        try {
            Logger.log("started", this);
            if (this.getState().verbose)
                Logger.log(DateTime2.getTimestamp() + " Start saving...", this);

            this.beginRendering();
            this.getState().begin();

            // 1-based page counter across all documents, reported in each PageEvent and message.
            int absoluteIndex = 1;
            // The device must also be a PageBufferSource; its list holds one buffer list per
            // document, with the current document's buffer at the head.
            List<List<Page2>> pageBuffers = ((PageBufferSource) this.outputDevice).getPageBuffers();
            for (int documentNumber = 0; documentNumber < this.document.getDocumentCount() && !this.listener.isCancelled(); ++documentNumber) {
                this.document.setDocumentNumber(documentNumber + 1);
                this.beginDocument();

                // From the second document on, the previous document's buffer is dropped so that
                // index 0 always refers to the current document.
                if (documentNumber > 0)
                    pageBuffers.remove(0);

                for (int pageInDocument = 0; pageInDocument < this.document.getCurrentPageCount() && !this.listener.isCancelled(); ++pageInDocument) {
                    this.document.setPageNumber(pageInDocument + 1);

                    ((OutputStreamContext) this.getState().getCurrentOutput().getContext()).attach(this);

                    // Only the first entry of the head buffer is reported, and the buffer is
                    // cleared afterwards so the next page starts empty; an empty buffer produces
                    // no page event.
                    if (pageBuffers.get(0).size() > 0) {
                        listener.onPageConverted(
                                new PageEvent(absoluteIndex),
                                pageBuffers.get(0).get(0),
                                Strings.format("converted document {0}, page {1}, absolute index {2}",
                                        new Object[] {documentNumber + 1, pageInDocument + 1, absoluteIndex}),
                                this);
                    }
                    pageBuffers.get(0).clear();
                    if (this.getState().verbose)
                        Logger.log(DateTime2.getTimestamp() + " Document " + documentNumber + ", Page " + pageInDocument, this);

                    ++absoluteIndex;
                    this.getState().next();

                    // A stop from the state breaks out of the page loop here and out of the
                    // document loop after endDocument.
                    if (this.getState().isStopped())
                        break;
                }

                this.endDocument();
                if (this.getState().isStopped())
                    break;
            }

            // Reached only when no exception occurred, so the device is finished only on normal
            // completion.
            this.endRendering();
        } catch (Exception e) {
            // Errors are passed to the listener instead of being rethrown.
            listener.onError(e);
        } finally {
            // Runs after success, cancellation or error alike: the state is released and reset and
            // the listener always receives onComplete.
            this.getState().release();
            this.getState().reset();

            if (this.getState().verbose)
                Logger.log(DateTime2.getTimestamp() + " End saving", this);

            listener.onComplete();
            Logger.log("terminated", this);
        }
    }

    /**
     * Double-checked admission: the unlocked read refuses quickly once the count is over the
     * limit, and the recheck under the lock decides and increments so two threads cannot both pass
     * on the same count.
     */
    private boolean tryAcquireRun() {
        if (runCount > getMaxRunCount()) {
            return false;
        } else {
            synchronized (lock) {
                if (runCount > getMaxRunCount()) {
                    return false;
                } else {
                    runCount += 1;
                    return true;
                }
            }
        }
    }

    /**
     * Prepares per-run indexes before any output: copies the state's id remapping, clears all link
     * and element indexes, runs the indexing pre-pass, and only then starts device output.
     */
    @Override
    void beginRendering() {
        if (outputDevice instanceof PageLifecycle)
            ((PageLifecycle) outputDevice).onRenderStart();

        // Each page's remapping is copied into a new map, so ids generated later by
        // remapElementIds go into this copy and not into the state's map.
        this.idRemapping.clear();
        for (Map.Entry<PageKey, Map<String, String>> remapping : this.getState().getIdRemapping().entrySet()) {
            if (!this.idRemapping.containsKey(remapping.getKey())) {
                this.idRemapping.put(remapping.getKey(), new HashMap<String, String>(this.getState().getIdRemapping().get(remapping.getKey())));
            }
        }

        this.documentIndexByKey.clear();
        this.pageIndexByKey.clear();
        this.pageNumberMap.clear();
        this.linkedElementsByIndex.clear();
        this.contextStack.clear();
        this.elementsByType.clear();

        // Must follow the clears above and precede beginOutput, because startPage and
        // applyContextElement read the maps this fills.
        this.indexAllPages();

        this.outputDevice.beginOutput();
    }

    /**
     * Finishes the device output and resets the process-wide XpsSharedState singleton, so no
     * shared state carries over to a later conversion.
     */
    @Override
    void endRendering() {
        this.outputDevice.finish();
        XpsSharedState.getInstance().reset();
    }

    /**
     * Counts the document before resetting page data, so documentIndex is already correct when the
     * named-link index is rebuilt.
     */
    @Override
    void beginDocument() {
        if (this.outputDevice instanceof PageLifecycle)
            ((PageLifecycle) this.outputDevice).onDocumentStart();

        ++this.documentIndex;

        this.resetPageElements();
        this.indexNamedElements();
    }

    /**
     * Page numbering and named anchors are per document; without this, names from an earlier
     * document would still receive links.
     */
    private void resetPageElements() {
        this.pageIndex = 0;
        this.elementsByName.clear();
    }

    /**
     * Groups the current page's MovetoReturn links by target name, taking the entry name when
     * present and otherwise the remapped id of the link's key; this only happens when the device
     * accepts links.
     */
    private void indexNamedElements() {
        if (this.outputDevice instanceof LinkTarget) {
            List<LinkAnchor> links = this.getState().getLinks().get(this.getState().getCurrentPage().getKey());
            if (links != null) {
                for (LinkAnchor link : links) {
                    MovetoReturn moveTo = TypeHelper.cast(link.getElement(), MovetoReturn.class);
                    if (moveTo == null)
                        continue;

                    String name;
                    if (moveTo.getEntry() != null)
                        name = moveTo.getEntry().name;
                    else
                        name = this.lookupRemappedId(moveTo.getKey());

                    // Links whose name is empty or whose key has no remapping are left out, so
                    // drawNamedLinks never attaches them.
                    if (Strings.isNullOrEmpty(name))
                        continue;

                    List<LinkAnchor> elements = this.elementsByName.get(name);
                    if (elements == null)
                        this.elementsByName.put(name, elements = new ArrayList<LinkAnchor>());
                    elements.add(link);
                }
            }
        }
    }

    /**
     * Only devices implementing PageLifecycle are told that the document ended.
     */
    @Override
    void endDocument() {
        if (this.outputDevice instanceof PageLifecycle)
            ((PageLifecycle) this.outputDevice).onDocumentEnd();
    }

    /**
     * Pre-pass over every document and page: collects IndexReference links per document and runs
     * beginPage for each page so ids are remapped and indexed before drawing starts.
     */
    private void indexAllPages() {
        int absoluteIndex = 1;

        this.getState().begin();
        for (int documentNumber = 0; documentNumber < this.document.getDocumentCount(); ++documentNumber) {
            this.document.setDocumentNumber(documentNumber + 1);
            this.collectLinkedElements();

            for (int pageInDocument = 0; pageInDocument < this.document.getCurrentPageCount(); ++pageInDocument) {
                this.document.setPageNumber(pageInDocument + 1);

                // absoluteIndex - 1 passes a zero-based absolute index; for the third page overall
                // beginPage receives 2.
                this.beginPage(pageInDocument, absoluteIndex - 1);

                ++absoluteIndex;
                this.getState().next();
                if (this.getState().isStopped())
                    break;
            }

            if (this.getState().isStopped())
                break;
        }

        // The state is flushed once all pages have been visited, followed by a forced garbage
        // collection with finalizers to release what the pass allocated.
        this.getState().flush();

        GC.collect();
        GC.waitForPendingFinalizers();
        GC.collect();
    }

    /**
     * Adds the current page's IndexReference links to linkedElementsByIndex under their target
     * index; contains() keeps a link from being added twice.
     */
    void collectLinkedElements() {
        if (this.outputDevice instanceof LinkTarget) {
            List<LinkAnchor> links = this.getState().getLinks().get(this.document.getContext().getCurrentPage().getKey());
            if (links != null) {
                for (LinkAnchor link : links) {
                    if (!(link.getElement() instanceof IndexReference))
                        continue;

                    int index = ((IndexReference) link.getElement()).getIndex();
                    List<LinkAnchor> linkedElements = this.linkedElementsByIndex.get(index);
                    if (linkedElements == null)
                        this.linkedElementsByIndex.put(index, linkedElements = new ArrayList<LinkAnchor>());
                    if (!linkedElements.contains(link))
                        linkedElements.add(link);
                }
            }
        }
    }

    /**
     * Index step for one page, called with a zero-based absolute index: element ids are remapped
     * first, so the index built next sees the final names.
     */
    void beginPage(int pageInDocument, int absoluteIndex) {
        // Type 2 entries wrap MovetoReturn links and type 4 entries are named elements; both
        // receive generated ids where needed.
        this.remapElementIds(2);
        this.remapElementIds(4);
        this.indexElementsByPage(absoluteIndex, pageInDocument);

        // For a page-buffer device, a placeholder 10x10 box is registered at the 1-based page
        // number when the state has that page, or when the page's output context contains type 4
        // elements.
        if (this.outputDevice instanceof PageBufferSource) {
            if (this.getState().hasPage(absoluteIndex + 1))
                ((PageBufferSource) this.outputDevice).setPageBox(absoluteIndex + 1, new RectangleF2(0, 0, 10, 10));
            if (((OutputStreamContext) this.getState().getCurrentOutput().getContext()).getElements().asMap().containsKey(4))
                ((PageBufferSource) this.outputDevice).setPageBox(absoluteIndex + 1, new RectangleF2(0, 0, 10, 10));
        }

        // Converts both indexes to 1-based; with three pages before it, the first page of the
        // second document is stored as 4 -> 1.
        this.pageNumberMap.put(absoluteIndex + 1, pageInDocument + 1);
    }

    /**
     * Gives ids to elements of one type on the current page: an id present in the remapping with a
     * null value receives a generated id, and an element with an empty name is named directly;
     * non-empty names absent from the remapping stay unchanged.
     */
    private void remapElementIds(int type) {
        if (!((OutputStreamContext) this.getState().getCurrentOutput().getContext()).getElements().asMap().containsKey(type))
            return;

        for (ElementEntry element : ((OutputStreamContext) this.getState().getCurrentOutput().getContext()).getElements().asMap().get(type)) {
            switch (type) {
                case 2:
                    // Elements that do not wrap a MovetoReturn are skipped.
                    MovetoReturn moveTo = TypeHelper.cast(((TypedElement) element).getElement(), MovetoReturn.class);
                    if (moveTo == null)
                        continue;

                    // Key-based links that are in the remapping get a generated target the first
                    // time; an existing mapping is kept.
                    if (moveTo.getEntry() == null && this.idRemapping.containsKey(getState().getCurrentPage().getKey()) &&
                            this.idRemapping.get(getState().getCurrentPage().getKey()).containsKey(moveTo.getKey())) {
                        if (this.idRemapping.get(getState().getCurrentPage().getKey()).get(moveTo.getKey()) == null)
                            this.idRemapping.get(getState().getCurrentPage().getKey()).put(moveTo.getKey(), this.generateUniqueId());
                        continue;
                    } else if (moveTo.getEntry() != null) {
                        // Links that carry an entry are named on the entry itself rather than
                        // through the remapping.
                        if (Strings.isNullOrEmpty(moveTo.getEntry().name))
                            moveTo.getEntry().name = this.generateUniqueId();
                    }
                    break;
                case 4:
                    // The same rule as for type 2, applied to the element's own name.
                    if (!Strings.isNullOrEmpty(element.name) && this.idRemapping.containsKey(getState().getCurrentPage().getKey()) &&
                            this.idRemapping.get(getState().getCurrentPage().getKey()).containsKey(element.name)) {
                        if (this.idRemapping.get(getState().getCurrentPage().getKey()).get(element.name) == null)
                            this.idRemapping.get(getState().getCurrentPage().getKey()).put(element.name, this.generateUniqueId());
                        continue;
                    } else if (Strings.isNullOrEmpty(element.name)) {
                        element.name = this.generateUniqueId();
                    }
                    break;
                default:
            }
        }
    }

    /**
     * Builds "N" plus a number from the state's counter and repeats until the name is not already
     * a key in the current page's remapping, so a generated id never overwrites an original id.
     */
    private String generateUniqueId() {
        String name;
        do {
            name = "N" + this.getState().nextId("N");
        } while (this.idRemapping.containsKey(getState().getCurrentPage().getKey()) &&
                this.idRemapping.get(getState().getCurrentPage().getKey()).containsKey(name));
        return name;
    }

    /**
     * Records every element of the current page by type without duplicates, and for type 4
     * elements stores the first absolute and first in-document page where each id occurs under the
     * page key.
     */
    private void indexElementsByPage(int absoluteIndex, int pageInDocument) {
        for (int elementType : ((OutputStreamContext) this.document.getContext().getCurrentOutput().getContext()).getElements().asMap().keySet()) {
            List<ElementEntry> localElements = this.elementsByType.get(elementType);
            if (localElements == null)
                this.elementsByType.put(elementType, localElements = new ArrayList<ElementEntry>());

            for (ElementEntry element : ((OutputStreamContext) this.document.getContext().getCurrentOutput().getContext()).getElements().asMap().get(elementType)) {
                if (!localElements.contains(element))
                    localElements.add(element);

                if (elementType != 4)
                    continue;

                // The remapped id is preferred, so the index uses the same names that link
                // resolution later looks up.
                String id = this.lookupRemappedId(element.name);
                if (id == null)
                    id = element.name;

                PageKey key = (PageKey) this.getState().getCurrentPage().getKey();

                HashMap<String, Integer> indexByName = this.documentIndexByKey.get(key);
                if (indexByName == null)
                    this.documentIndexByKey.put(key, indexByName = new HashMap<String, Integer>());
                // Only the first occurrence is kept; an id that appears again on a later page
                // still points at its first page.
                if (!indexByName.containsKey(id))
                    indexByName.put(id, absoluteIndex);

                HashMap<String, Integer> pageIndexByName = this.pageIndexByKey.get(key);
                if (pageIndexByName == null)
                    this.pageIndexByKey.put(key, pageIndexByName = new HashMap<String, Integer>());
                if (!pageIndexByName.containsKey(id))
                    pageIndexByName.put(id, pageInDocument);
            }
        }
    }

    /**
     * Returns null when the current page has no remapping, when the id is absent, or when it is
     * mapped to null; callers treat all three the same way.
     */
    private String lookupRemappedId(String id) {
        if (!this.idRemapping.containsKey(getState().getCurrentPage().getKey()))
            return null;

        return this.idRemapping.get(getState().getCurrentPage().getKey()).containsKey(id) ? this.idRemapping.get(getState().getCurrentPage().getKey()).get(id) : null;
    }

    /**
     * Opens a new drawing layer from the current device and makes it current; each call must be
     * paired with popDevice.
     */
    private void pushDevice() {
        this.deviceStack.push(this.outputDevice);
        this.outputDevice = this.outputDevice.createLayer();
    }

    /**
     * Closes the innermost layer before restoring its parent, so the layer's content is committed
     * to the parent.
     */
    private void popDevice() {
        this.outputDevice.closeLayer();
        this.outputDevice = this.deviceStack.pop();
    }

    /**
     * Sets up a page on a viewport device, scaling the page to its media size; returns false
     * without pushing anything when the device has no viewport or the size cannot be fitted.
     */
    @Override
    boolean startPage(PageBox page) {
        ViewportTarget viewportTarget = TypeHelper.cast(this.outputDevice, ViewportTarget.class);
        if (viewportTarget == null)
            return false;

        // The document's text style is re-established only when the state no longer matches these
        // settings.
        if (!this.getState().matches(this.context))
            this.document.ensureTextStyle();

        // Both counters must advance before resolvePageSize, because findPageResource looks up
        // metadata at the current document and page index.
        ++this.absolutePageIndex;
        ++this.pageIndex;

        float pageWidth = page.getWidth();
        float pageHeight = page.getHeight();

        Size3 pageSize = this.resolvePageSize(page);
        // media size is in micrometres: 25400 per inch, 72 points per inch
        double downsampleRatio = Math.min(pageSize.getWidth() * 72.0 / 25400.0 / pageWidth, pageSize.getHeight() * 72.0 / 25400.0 / pageHeight);

        // Example: with a media width of 215900 the width ratio is 215900 x 72 / 25400 / 816 = 612
        // / 816 = 0.75 for an 816-wide page; taking the smaller of the two ratios keeps both sides
        // within the media.
        if (!viewportTarget.tryFitSize((float) (page.getWidth() * downsampleRatio), (float) (page.getHeight() * downsampleRatio)))
            return false;

        // Link anchors are added at page level, after scaling and before the page layer is pushed.
        this.outputDevice.scale(downsampleRatio, downsampleRatio);
        this.drawLinkedElements();
        this.drawNamedLinks(page.name);

        // The opacity saved here and the layer pushed after it are undone by endPage in reverse
        // order.
        this.stateStack.push(this.outputDevice.getOpacity());
        this.pushDevice();

        return true;
    }

    /**
     * Page-level metadata for the current document and page, or null when that page has none.
     */
    private MetadataNode findPageResource(String path) {
        MetadataSource source = this.document.getPageMetadataAt(this.documentIndex, this.pageIndex);
        if (source == null)
            return null;

        return MetadataUtils.getEntry(source, path);
    }

    /**
     * Returns the node at path only if it is an ElementList with at least one item; the other two
     * element lookups follow the same rule.
     */
    private ElementList findPageElement(String path) {
        ElementList element = TypeHelper.cast(findPageResource(path), ElementList.class);
        if (element == null || MetadataUtils.getCount(element) == 0)
            return null;

        return element;
    }

    /**
     * Document-level lookup: checks the per-path map for a node under the current document index
     * and otherwise reads the document's raw page metadata.
     */
    private MetadataNode findIndexedResource(String path) {
        Map<Integer, MetadataNode> indexedResource = this.indexedResources.get(path);

        boolean containsResource = indexedResource != null;
        if (containsResource) {
            MetadataNode existing = indexedResource.get(this.documentIndex);
            if (existing != null)
                return existing;
        }

        MetadataSource source = this.document.getRawPageMetadata(this.documentIndex);
        if (source == null)
            return null;

        MetadataNode resource = MetadataUtils.getEntry(source, path);

        if (resource == null)
            return null;

        if (!containsResource)
            indexedResource = new HashMap<Integer, MetadataNode>();
        indexedResource.put(this.documentIndex, resource);

        return resource;
    }

    private ElementList findIndexedElement(String path) {
        ElementList element = TypeHelper.cast(findIndexedResource(path), ElementList.class);
        if (element == null || MetadataUtils.getCount(element) == 0)
            return null;

        return element;
    }

    /**
     * Package-wide lookup in the raw document metadata, storing each node found by path so later
     * calls return it from namedResources.
     */
    private MetadataNode findNamedResource(String path) {
        MetadataNode resource = this.namedResources.get(path);
        if (resource != null)
            return resource;

        MetadataSource source = this.document.getRawDocumentMetadata();
        if (source == null)
            return null;

        resource = MetadataUtils.getEntry(source, path);
        if (resource == null)
            return null;

        this.namedResources.put(path, resource);

        return MetadataUtils.getEntry(source, path);
    }

    private ElementList findNamedElement(String path) {
        ElementList element = TypeHelper.cast(findNamedResource(path), ElementList.class);
        if (element == null || MetadataUtils.getCount(element) == 0)
            return null;

        return element;
    }

    /**
     * Finds the media size for a page from page, then document, then package metadata, falling
     * back to a size derived from the page itself, and orients the result to match the page.
     */
    private Size3 resolvePageSize(PageBox page) {
        // The narrowest scope wins: page metadata first, then per-document, then package-wide.
        ElementList element = findPageElement("psk:PageMediaSize");
        if (element == null) {
            element = findIndexedElement("psk:PageMediaSize");
            if (element == null)
                element = findNamedElement("psk:PageMediaSize");
        }

        int defaultX, defaultY;
        MediaSize size = element != null ? findMediaSizeElement(element) : null;
        // Without a usable media size the fallback is 0.75 of the page size; an 816 x 1056 page
        // gives 612 x 792.
        if (size == null || MetadataUtils.getCount(size) == 0) {
            defaultX = (int) MathUtils.round(page.getWidth() * 0.75F);
            defaultY = (int) MathUtils.round(page.getHeight() * 0.75F);
            size = MetadataUtils.getSizeKind(new Size3(defaultX, defaultY));
        } else {
            defaultX = defaultY = 0;
        }

        // Orientation is chosen by sign: the pair is kept when page and size are both wider than
        // tall or both taller than wide, otherwise it is swapped; a product of zero also swaps.
        if (size == MediaSizeEntry.NONE)
            return (page.getWidth() - page.getHeight()) * (defaultX - defaultY) > 0 ? new Size3(defaultX, defaultY) : new Size3(defaultY, defaultX);

        // A zero from either dimension means it could not be read, and the code moves on to the
        // size kind named by the element.
        int x = readMediaSizeDimension(size, "psk:MediaSizeWidth");
        int y = readMediaSizeDimension(size, "psk:MediaSizeHeight");
        if (x != 0 && y != 0)
            return (page.getWidth() - page.getHeight()) * (x - y) > 0 ? new Size3(x, y) : new Size3(y, x);

        // As a last resort the element's name selects a known media size, with DEFAULT when the
        // name is not recognised.
        MediaSizeEntry defaultSize = MetadataUtils.getSizeKind(element.getName());
        if (defaultSize == null)
            defaultSize = MediaSizeEntry.DEFAULT;
        x = readMediaSizeDimension(defaultSize, "psk:MediaSizeWidth");
        y = readMediaSizeDimension(defaultSize, "psk:MediaSizeHeight");
        return (page.getWidth() - page.getHeight()) * (x - y) > 0 ? new Size3(x, y) : new Size3(y, x);
    }

    /**
     * Reads the first item of a dimension list, either a direct value or a reference resolved page
     * -> document -> package; returns 0 for a missing item, an unresolved reference or a unit
     * other than EXPECTED_UNIT.
     */
    private int readMediaSizeDimension(MediaSize size, String key) {
        DimensionList dimensionList = TypeHelper.cast(MetadataUtils.getAttribute(size, key), DimensionList.class);
        if (dimensionList == null || MetadataUtils.getCount(dimensionList) == 0)
            return 0;

        DimensionValue value = TypeHelper.cast(MetadataUtils.getItem(dimensionList, 0), DimensionValue.class);
        if (value != null) {
            if (MetadataUtils.getUnit(value) != MetadataUtils.EXPECTED_UNIT)
                return 0;
            return Integers.parseInt(value.getValue());
        } else {
            DimensionReference reference = TypeHelper.cast(MetadataUtils.getItem(dimensionList, 0), DimensionReference.class);
            if (reference == null)
                return 0;

            // References use the same three-scope order as resolvePageSize.
            ResourceElement element = TypeHelper.cast(findPageResource(reference.getReference()), ResourceElement.class);
            if (element == null) {
                element = TypeHelper.cast(findIndexedResource(reference.getReference()), ResourceElement.class);
                if (element == null)
                    element = TypeHelper.cast(findNamedResource(reference.getReference()), ResourceElement.class);
            }

            if (element == null)
                return 0;

            if (MetadataUtils.getUnit(MetadataUtils.getValueNode(element)) != MetadataUtils.EXPECTED_UNIT)
                return 0;
            return Integers.parseInt(MetadataUtils.getValueNode(element).getValue());
        }
    }

    /**
     * Returns the first MediaSize item in the list, or null when there is none.
     */
    private MediaSize findMediaSizeElement(ElementList element) {
        for (int i = 0; i < MetadataUtils.getCount(element); ++i)
            if (MetadataUtils.getItem(element, i) instanceof MediaSize)
                return (MediaSize) MetadataUtils.getItem(element, i);
        return null;
    }

    /**
     * Undoes startPage in reverse order: viewport, then layer, then opacity; returns early for
     * non-viewport devices, matching the case where startPage pushed nothing.
     */
    @Override
    void endPage(PageBox page) {
        if (!(this.outputDevice instanceof ViewportTarget))
            return;

        ((ViewportTarget) this.outputDevice).restoreViewport();
        this.popDevice();
        this.outputDevice.setOpacity(this.stateStack.pop());
    }

    /**
     * Applies the group's transform and clip to the current device, saves opacity, opens a layer
     * only when there is a transform or clip, and records the group's resource reference for
     * descendants.
     */
    @Override
    void beginGroup(GroupElement group) {
        // The transform and clip go onto the parent device before the layer is pushed, so the new
        // layer inherits them.
        if (group.getTransform() != null)
            this.outputDevice.apply(RectTransformer.toMatrix(group.getTransform()));

        if (group.getClip() != null) {
            RenderContext context = new RenderContext();

            try {
                group.getClip().visit(context);
                // Only the primary path of the visited clip geometry is used; the context is
                // disposed even if visiting fails.
                this.outputDevice.setClip(context.getPrimaryPath());
            } finally {
                if(context != null) {
                    context.dispose();
                }
            }
        }

        this.stateStack.push(this.outputDevice.getOpacity());
        // endGroup pops under the same condition, so the two checks must stay identical or the
        // layer stack goes out of balance.
        if (group.getTransform() != null || group.getClip() != null)
            this.pushDevice();
        // Opacity multiplies down the tree: a parent at 0.5 and a group at 0.8 give 0.4.
        this.outputDevice.setOpacity(this.stateStack.peek() * group.getOpacity());

        // Pushed only when the group has a reference, and endGroup pops under the same condition.
        if (group.getResourceRef() != null)
            this.contextStack.push(group.getResourceRef());
    }

    /**
     * Closes a group: pops its reference first, applies the group's own reference (or the
     * enclosing one when it has none), attaches named links, then closes the layer and restores
     * opacity.
     */
    @Override
    void endGroup(GroupElement group) {
        if (group.getResourceRef() != null)
            this.contextStack.pop();

        this.applyContextElement(group.getResourceRef());

        this.drawNamedLinks(group.name);

        if (group.getTransform() != null || group.getClip() != null)
            this.popDevice();
        this.outputDevice.setOpacity(this.stateStack.pop());
    }

    /**
     * Fills and strokes one path with its own clip, opacity and pen; returns false without pushing
     * anything when there is no geometry, while a true return leaves one opacity entry for endPath
     * to pop.
     */
    @Override
    boolean drawPath(PathElement path) {
        if (path.getGeometry() == null)
            return false;

        GraphicsPath2 clipPath = null;
        // The clip is built in a separate context and deep-cloned, because the context is disposed
        // in the finally block.
        if (path.getClip() != null) {
            RenderContext regionContext = new RenderContext();

            try {
                path.getClip().visit(regionContext);
                if (regionContext.getClipState() != null && !regionContext.getClipState().isEmpty())
                    regionContext.getPrimaryPath().applyClip(regionContext.getClipState());
                clipPath = (GraphicsPath2) regionContext.getPrimaryPath().deepClone();
            } finally {
                if(regionContext != null) {
                    regionContext.dispose();
                }
            }
        }

        // A non-empty dash array makes the geometry context build outlines.
        boolean forceOutlines = path.getDashArray() != null && path.getDashArray().length > 0;

        RenderContext regionContext = new RenderContext(false, forceOutlines);

        try {
            path.getGeometry().visit(regionContext);

            // The clip state is applied to the primary path and to the clip path when there is
            // one, so fill and stroke are both clipped.
            if (regionContext.getClipState() != null && !regionContext.getClipState().isEmpty()) {
                regionContext.getPrimaryPath().applyClip(regionContext.getClipState());
                if (regionContext.getClipPath() != null)
                    regionContext.getClipPath().applyClip(regionContext.getClipState());
            }

            this.stateStack.push(this.outputDevice.getOpacity());
            this.outputDevice.setOpacity(this.stateStack.peek() * path.getOpacity());

            // The pen starts with a default colour and only receives caps, dashes, joins and a
            // thickness when the path has a stroke.
            SharedInstance pen = new SharedInstance(new ValueWrapper(Color2.DEFAULT));
            if (path.getStroke() != null) {
                pen.setStartCap(XpsConverters.toLineCap(path.getStartCap().toString()));
                pen.setEndCap(XpsConverters.toLineCap(path.getEndCap().toString()));

                pen.setDashCap(XpsConverters.toDashCap(path.getDashCap().toString()));
                // Square dash caps shift the dash offset by 0.5.
                pen.setDashOffset(path.getDashOffset() + (path.getDashCap() == XpsDashCap.Square ? 0.5f : 0));

                pen.setLineJoin(XpsConverters.toLineJoin(path.getLineJoin().toString()));
                pen.setMiterLimit(path.getMiterLimit());
                // When no dash pair survives adjustDashArray, dashing is switched off entirely and
                // the line draws solid.
                float[] dashArray = adjustDashArray(path.getDashArray(), path.getDashCap());
                if (dashArray != null) {
                    pen.setDashArray(dashArray);
                } else {
                    pen.setDashCount(0);
                    pen.setDashOffset(0.0f);
                    pen.setDashArray(0);
                }
            }

            // The stroke follows the clip path when the geometry produced one; otherwise it
            // follows the primary path.
            GraphicsPath2 computedPath = regionContext.getClipPath() == null ? regionContext.getPrimaryPath() : regionContext.getClipPath();
            // Thickness is part of the bounds, so the brush transform covers the stroked area;
            // without a stroke it counts as 0.
            pen.setStrokeThickness(path.getStroke() == null ? 0.0f : path.getStrokeThickness());
            RectangleF2 bounds = computedPath.getBounds(regionContext.getClipState(), pen);
            this.outputDevice.setBrushTransform(path.getBrushTransform() == null ? null : this.transformer.transformRect(path.getBrushTransform(), bounds));

            // The fill always uses the primary path and the stroke uses computedPath; both are
            // painted with the same fill matrix and element clip.
            if (path.getFillPattern() != null) {
                this.outputDevice.applyMatrix(this.transformer.transformRect(path.getFillPattern(), bounds));
                this.outputDevice.applyPath(regionContext.getPrimaryPath());
                ElementPainter.paint(this.outputDevice, path.getFill() == null ? null : MatrixConverter.toMatrix(path.getFill().getValue()), clipPath);
            }

            // A stroke with zero thickness is not painted even when a stroke brush is set.
            if (path.getStroke() != null && path.getStrokeThickness() > 0) {
                this.outputDevice.apply(pen);

                this.outputDevice.applyMatrix(this.transformer.transformRect(path.getStroke(), bounds));
                this.outputDevice.apply(computedPath);
                ElementPainter.paint(this.outputDevice, path.getFill() == null ? null : MatrixConverter.toMatrix(path.getFill().getValue()), clipPath);
            }

            // Link grouping and named anchors are applied after painting, on the current device.
            this.applyContextElement(path.getResourceRef());

            this.drawNamedLinks(path.name);
        } finally {
            if(regionContext != null) {
                regionContext.dispose();
            }
        }
        return true;
    }

    /**
     * Restores the opacity that drawPath saved.
     */
    @Override
    void endPath(PathElement path) {
        this.outputDevice.setOpacity(this.stateStack.pop());
    }

    /**
     * Lays out and paints one glyph run, either upright or sideways, inside its own layer and
     * opacity; an empty layout returns before anything is pushed.
     */
    @Override
    void drawGlyphs(QuadraticBezierCurvetoReturn glyphs) {

        GraphicsPath2 clipPath = null;
        if (glyphs.getClipPath() != null) {
            RenderContext regionContext = new RenderContext();

            try {
                glyphs.getClipPath().visit(regionContext);
                if (regionContext.getClipState() != null && !regionContext.getClipState().isEmpty())
                    regionContext.getPrimaryPath().applyClip(regionContext.getClipState());

                clipPath = (GraphicsPath2) regionContext.getPrimaryPath().deepClone();
            } finally {
                if(regionContext != null) {
                    regionContext.dispose();
                }
            }
        }

        // An odd bidi level means right-to-left: level 1 is RTL and level 2 is LTR.
        boolean rtl = glyphs.getBidiLevel() % 2 == 1;

        String unicodeString = glyphs.getCodeUnits();
        // A leading "{}" escape is removed: "{}" alone becomes empty and "{}abc" becomes "abc".
        if (unicodeString.startsWith("{}"))
            unicodeString = unicodeString.length() == 2 ? "" : unicodeString.substring(2);

        unicodeString = XpsConverters.normalizeText(unicodeString);

        // Style bits: 1 for bold, 2 for italic, 3 for both; no simulation leaves 0.
        int fontStyle = 0;
        switch (glyphs.getStyle()) {
            case ItalicSimulation:
                fontStyle = 2;
                break;
            case BoldSimulation:
                fontStyle = 1;
                break;
            case BoldItalicSimulation:
                fontStyle = 3;
                break;
            default:
                break;
        }

        // Sideways text with right-to-left direction is rejected before any device state is
        // changed.
        if (glyphs.isSideways() && rtl)
            throw new IllegalArgumentException("Invalid Glyphs element attributes. IsSideways = \"true\", BidiLevel = \"1\"");

        Font2 font = new Font2(glyphs.getEmSize(), fontStyle, glyphs.getFontResource().getSize());

        this.outputDevice.apply(new FontOperation(font));

        // Fallback metrics are used only when the settings implement OptionsProvider.
        boolean wysiwyg = context instanceof OptionsProvider ? ((OptionsProvider) context).isFallbackMetrics() : false;

        GlyphLayout glyphLayout =
                new GlyphLayout(
                        unicodeString,
                        glyphs.getIndices(),
                        new PointF2( glyphs.getOriginX(), glyphs.getOriginY()),
                        font,
                        glyphs.isSideways(),
                        rtl,
                        SettingsUtil.usesGlyphOutlines(this.context),
                        wysiwyg);

        glyphLayout.layout();
        List<GlyphInfo> glyphList = glyphLayout.getGlyphs();

        // Returning here before pushing keeps the opacity and layer stacks balanced for a run with
        // no glyphs.
        if (glyphList.size() == 0)
            return;

        // Upright runs map each glyph's transform to its own bounds: from originX, top at originY
        // minus ascent, width the advance, height ascent plus height.
        if (!glyphs.isSideways()) {
            this.stateStack.push(this.outputDevice.getOpacity());
            this.pushDevice();
            this.outputDevice.setOpacity(this.stateStack.peek() * glyphs.getOpacity());

            for (int i = 0; i < glyphList.size(); ++i) {
                Matrix2 backgroundMatrix = null;
                if (glyphs.getFill() != null)
                    backgroundMatrix = MatrixConverter.toMatrix(glyphs.getFill().getValue());

                GlyphInfo glyph = glyphList.get(i);

                RectangleF2 geometricalBounds = new RectangleF2(
                        glyphs.getOriginX(),
                        glyphs.getOriginY() - glyph.getMetrics().getAscent(),
                        glyph.getAdvance(),
                        glyph.getMetrics().getAscent() + glyph.getMetrics().getHeight());
                this.outputDevice.applyMatrix(this.transformer.transformRect(glyphs.getTransform(), geometricalBounds));
                ElementPainter.paint(this.outputDevice,
                        glyph.getFillKey() != null ? glyph.getFillKey() : Strings.DEFAULT,
                        glyph.getOrigin().getX(),
                        glyph.getOrigin().getY(),
                        glyph.getAdvance(),
                        glyph.getUseOutline(!wysiwyg && !SettingsUtil.usesGlyphOutlines(this.context)),
                        rtl);
                ElementPainter.paint(this.outputDevice, backgroundMatrix, clipPath);
            }

            this.popDevice();
            this.outputDevice.setOpacity(this.stateStack.pop());

            this.applyContextElement(glyphs.getResourceRef());

            this.drawNamedLinks(glyphs.name);
        } else {
            // Sideways runs move the device to the run origin through the fill matrix, so the clip
            // is shifted back by the negative origin to stay in place.
            Matrix2 fillMatrix = glyphs.getFill() == null ? new Matrix2() : MatrixConverter.toMatrix(glyphs.getFill().getValue());
            fillMatrix.translate(glyphs.getOriginX(), glyphs.getOriginY());
            this.outputDevice.apply(RectTransformer.toMatrix(fillMatrix));
            if (clipPath != null) {
                clipPath.transform(new Matrix2(1, 0, 0, 1, -glyphs.getOriginX(), -glyphs.getOriginY()));
            }
            this.outputDevice.setClip(clipPath);

            this.stateStack.push(this.outputDevice.getOpacity());
            this.pushDevice();
            this.outputDevice.setOpacity(this.stateStack.peek() * glyphs.getOpacity());

            for (int i = 0; i < glyphList.size(); ++i) {
                GlyphInfo glyph = glyphList.get(i);
                // A quarter-turn rotation placed at the glyph origin; the glyph is painted at 0,0
                // and then positioned by this matrix.
                Matrix2 backgroundMatrix = new Matrix2(0, -1, 1, 0, glyph.getOrigin().getX(), glyph.getOrigin().getY());

                // Unlike the upright case, the top of the bounds sits one em above the origin.
                RectangleF2 geometricalBounds = new RectangleF2(
                        glyphs.getOriginX(),
                        glyphs.getOriginY() - glyphs.getEmSize(),
                        glyph.getAdvance(),
                        glyph.getMetrics().getAscent() + glyph.getMetrics().getHeight());
                this.outputDevice.applyMatrix(this.transformer.transformRect(glyphs.getTransform(), geometricalBounds));
                ElementPainter.paint(this.outputDevice,
                        glyph.getFillKey() != null ? glyph.getFillKey() : Strings.DEFAULT,
                        0f,
                        0f,
                        glyph.getAdvance(),
                        glyph.isStrokeOnly());
                ElementPainter.paint(this.outputDevice, backgroundMatrix, (GraphicsPath2) null);
            }

            this.popDevice();
            this.outputDevice.setOpacity(this.stateStack.pop());

            this.applyContextElement(glyphs.getResourceRef());

            this.drawNamedLinks(glyphs.name);
        }
    }

    @Override
    void endGlyphs(QuadraticBezierCurvetoReturn glyphs) {
    }

    /**
     * No node handler is taken over here; false is returned for each one.
     */
    @Override
    <T extends RenderNode> boolean beginNode(NodeHandler<T> node) {
        return false;
    }

    @Override
    <T extends RenderNode> void endNode(NodeHandler<T> node) {
    }

    /**
     * Entry-based links count as remapped when their entry is among the indexed type 4 elements;
     * key-based links count when the current page's remapping holds a non-null id for the key.
     */
    private boolean isRemapped(MovetoReturn link) {
        if (link.getEntry() != null) {
            return this.elementsByType.containsKey(4) && this.elementsByType.get(4).contains(link.getEntry());
        }

        return this.lookupRemappedId(link.getKey()) != null;
    }

    /**
     * Tells a link-capable device which group the following content belongs to, using the
     * element's reference or, when it has none, the innermost open group's reference.
     */
    private void applyContextElement(ResourceRef element) {
        if (element == null && this.contextStack.size() > 0) {
            element = this.contextStack.peek();
        }

        if (element == null || !(this.outputDevice instanceof LinkTarget))
            return;

        // Stream writers give a group id; an IndexReference gives a zero-based index, so 3 becomes
        // 2, which matches the zero-based page indexes the pre-pass stored.
        if (element instanceof StreamWriter2) {
            ((LinkTarget) this.outputDevice).setGroupId(((StreamWriter2) element).getId());
        } else if (element instanceof IndexReference) {
            ((LinkTarget) this.outputDevice).setGroupIndex(((IndexReference) element).getIndex() - 1);
        } else {
            // Other references are resolved as links through the remapping to the absolute page
            // where the target first appeared; unresolved links leave the device unchanged.
            MovetoReturn link = TypeHelper.cast(element, MovetoReturn.class);

            if (!isRemapped(link))
                return;

            HashMap<String, Integer> indexByName = this.documentIndexByKey.get(this.getState().getCurrentPage().getKey());
            if (indexByName == null)
                return;

            String id = link.getEntry() != null ? link.getEntry().name : this.lookupRemappedId(link.getKey());

            if (!Strings.isNullOrEmpty(id) && indexByName.containsKey(id)) {
                ((LinkTarget) this.outputDevice).setGroupIndex(indexByName.get(id));
            }
        }
    }

    /**
     * Adds every IndexReference anchor whose target index equals the page just started, each with
     * a zero origin point.
     */
    private void drawLinkedElements() {
        if (!(this.outputDevice instanceof LinkTarget))
            return;

        List<LinkAnchor> links = this.linkedElementsByIndex.get(this.absolutePageIndex);
        if (links == null)
            return;

        for (LinkAnchor link : links) {
            ((LinkTarget) this.outputDevice).addLink(new Point2D.Float(), link.getX(), link.getY());
        }
    }

    /**
     * Adds anchors for links aimed at this element name, looking up the remapped id first and
     * falling back to the raw name.
     */
    private void drawNamedLinks(String id) {
        if (!(this.outputDevice instanceof LinkTarget))
            return;

        if (!Strings.isNullOrEmpty(id)) {
            String remappedId = this.lookupRemappedId(id);
            if (remappedId == null)
                remappedId = id;

            List<LinkAnchor> elements = this.elementsByName.get(remappedId);
            if (elements == null)
                return;

            for (LinkAnchor element : elements) {
                ((LinkTarget) this.outputDevice).addLinkAnchor(element.getX(), element.getY());
            }
        }
    }

    /**
     * Rewrites dash pairs for the pen: pairs with a zero dash or gap are dropped, and for non-flat
     * caps the dash grows by 0.9999 and the gap shrinks by the same amount, with 0.0001 as the
     * smallest gap.
     */
    private static float[] adjustDashArray(float[] dashArray, XpsDashCap dashCap) {
        if (dashArray == null)
            return null;

        // Round or square caps extend each dash; the adjustment makes up for that so the visible
        // pattern keeps its length.
        float adjustment = dashCap == XpsDashCap.Flat ? 0.0f : 0.9999f;
        List<Float> result = new ArrayList<Float>();

        for (int i = 0; i < dashArray.length; i += 2) {
            // Example with a round cap: [3, 2] becomes [3.9999, 1.0001], and [1, 0.5] becomes
            // [1.9999, 0.0001].
            if (FloatComparer.areEqual(dashArray[i], 0) || FloatComparer.areEqual(dashArray[i + 1], 0))
                continue;

            result.add(dashArray[i] + adjustment);
            result.add(Math.max(dashArray[i + 1] - adjustment, 0.0001f));
        }

        // An empty result returns null, which drawPath treats as no dashing.
        if (result.size() == 0)
            return null;

        float[] data = new float[result.size()];
        for (int i = 0; i < result.size(); ++i)
            data[i] = result.get(i);
        return data;
    }

    /**
     * Empties every stack and index; inner maps and lists are cleared before their outer map, so
     * any other holder of those inner objects also sees them empty.
     */
    void clearState() {
        this.deviceStack.clear();
        this.stateStack.clear();
        this.contextStack.clear();

        for (Map<String, String> mapping : this.idRemapping.values())
            mapping.clear();
        this.idRemapping.clear();

        for (HashMap<String, Integer> index : this.documentIndexByKey.values())
            index.clear();
        this.documentIndexByKey.clear();
        for (HashMap<String, Integer> index : this.pageIndexByKey.values())
            index.clear();
        this.pageIndexByKey.clear();
        this.pageNumberMap.clear();

        for (List<LinkAnchor> link : this.linkedElementsByIndex.values())
            link.clear();
        this.linkedElementsByIndex.clear();
        for (List<LinkAnchor> link : this.elementsByName.values())
            link.clear();
        this.elementsByName.clear();

        for (List<ElementEntry> element : this.elementsByType.values())
            element.clear();
        this.elementsByType.clear();
    }
}
