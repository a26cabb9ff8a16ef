/*
 * Renders the graphic elements of one cluster on a PDF page to SVG and returns it as a string,
 * writes it to a stream or saves it to a file. Each public method builds an engine for the page
 * via renderPage, flattens the cluster into one operator list with collectOperators, renders that
 * list into a single page, and serializes it. Enclosing form placements are replayed outermost
 * first and closed with restore markers, whose resource and reset effects buildPage applies
 * directly to the engine. The render cache is released after every export, and the engine too when
 * it reports being owned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgextraction;

import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Matrix;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.renderparams.RenderParams;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.MovetoReturn;
import com.belvovio.editor.internal.c.a.pd.internal.renderer.RenderCache;
import com.belvovio.editor.internal.c.a.pd.internal.renderer.RenderOutput;
import com.belvovio.editor.internal.c.a.pd.internal.renderer.RenderSettings;
import com.belvovio.editor.internal.c.a.pd.internal.textcache.TextCache;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.context.OutputStreamContext;
import com.belvovio.editor.internal.c.a.pd.internal.context.RenderContext;
import com.belvovio.editor.internal.c.a.pd.internal.markers.BeginMarker;
import com.belvovio.editor.internal.c.a.pd.internal.markers.EndMarker;
import com.belvovio.editor.internal.c.a.pd.internal.device.StreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.device.Dimensions;
import com.belvovio.editor.internal.c.a.pd.internal.commands.CommaWspReturn;
import com.belvovio.editor.internal.c.a.pd.internal.commands.builder.OperatorBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.Encoding2;
import com.belvovio.editor.internal.c.a.pd.internal.fontprogram.FontProgramFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.StreamWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.rendering2.RenderParamsFactory;
import com.belvovio.editor.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.editor.internal.pdf.vector.GraphicElement;
import com.belvovio.editor.internal.pdf.vector.XFormPlacement;

import java.util.Iterator;

/**
 * Built per cluster and page; the fields are final, so one instance can export the same cluster
 * repeatedly, each call rebuilding the engine from scratch.
 */
class SvgPageExtractor implements PageExtractor {
    private final ElementCluster cluster;
    private final ExtractionOptions options;
    private final IDocument document;
    private final Page page;

    /**
     * The document is taken from the page rather than passed separately.
     */
    public SvgPageExtractor(ElementCluster cluster, ExtractionOptions options, Page page) {
        this.cluster = cluster;
        this.options = options;
        document = page.getDocument();
        this.page = page;
    }

    @Override
    public final String toSvg() {
        StreamProvider engineService = null;
        String result = "";
        try {
            // A one-element array acts as an out parameter so buildPage can hand back the engine
            // it created alongside the page.
            StreamProvider[] engineServices = {engineService};
            Page2 doc = buildPage(engineServices);
            engineService = engineServices[0];
            return serialize(doc);
        } catch (RuntimeException e) {
            // Any runtime failure is rethrown as PdfException carrying only the original message
            // text.
            throw new PdfException(e.getMessage());
        } finally {
            // The engine is released only when it reports ownership; the shared render cache is
            // released in every case.
            if (engineService != null && engineService.isOwned()) {
                engineService.release();
            }

            RenderCache.release();
        }

    }

    @Override
    public final void writeSvg(Stream stream) {
        StreamProvider engineService = null;

        try {
            StreamProvider[] engineServices = {engineService};
            Page2 doc = buildPage(engineServices);
            engineService = engineServices[0];
            writeDocument(doc, stream);
        } catch (RuntimeException e) {
            throw new PdfException(e.getMessage());
        } finally {
            if (engineService != null && engineService.isOwned()) {
                engineService.release();
            }

            RenderCache.release();
        }

    }

    @Override
    public final void saveSvg(String path) {
        StreamProvider engineService = null;

        try {
            StreamProvider[] engineServices = {engineService};
            Page2 doc = buildPage(engineServices);
            engineService = engineServices[0];
            saveDocument(doc, path);
        } catch (RuntimeException e) {
            throw new PdfException(e.getMessage());
        } finally {
            if (engineService != null && engineService.isOwned()) {
                engineService.release();
            }

            RenderCache.release();
        }

    }

    private Page2 buildPage(StreamProvider[] engineService) {
        engineService[0] = renderPage(page);
        OutputStreamContext context = new OutputStreamContext();
        List2<CommaWspReturn> operators = collectOperators();
        // With neither option set, the whole operator list goes to the context in one render call
        // and the marker operators reach it unchanged.
        if (!options.isIncludeImages() && !options.isSkipHidden()) {
            return (Page2) ((RenderOutput) context.render(operators, engineService[0]).getOutput()).getPages().get_Item(0);
        } else {
            // Otherwise operators are fed one by one so form markers can act on the engine instead
            // of being drawn.
            OperatorBuilder builder = context.createBuilder(engineService[0]);

            for (int index = 0; index < operators.size(); ++index) {
                if (TypeHelper.isInstance(operators.get_Item(index), XFormResourcesOperator.class)) {
                    XFormResourcesOperator resourcesOp = (XFormResourcesOperator) operators.get_Item(index);
                    // Points the engine at the enclosing form's resources before that form's
                    // content is added.
                    engineService[0].setContext(resourcesOp.getResources());
                } else if (TypeHelper.isInstance(operators.get_Item(index), RestoreStateMarker.class)) {
                    // Each restore marker resets the engine once; collectOperators emits one per
                    // enclosing placement.
                    engineService[0].reset();
                } else {
                    // Each operator is passed with its successor as lookahead; the last one gets
                    // null.
                    builder.add((CommaWspReturn) operators.get_Item(index),
                            index >= operators.size() - 1 ? null : (CommaWspReturn) operators.get_Item(index + 1));
                }
            }

            // Only the first page of the built output is used.
            return (Page2) ((RenderOutput) builder.build().getOutput()).getPages().get_Item(0);
        }
    }

    // Moves the lower-left corner of the cluster to the origin.
    private Matrix createOffsetMatrix() {
        return InternalHelper.translation(-this.cluster.getBounds().getLLX(), -this.cluster.getBounds().getLLY());
    }

    /**
     * Frames each entry between a BeginMarker and an EndMarker. For an element nested in placement
     * P2 inside P1, the list is P1 state, P1 matrix, P1 resources, P2 state, P2 matrix, P2
     * resources, element state, element operators, two restore markers, EndMarker.
     */
    private List2<CommaWspReturn> collectOperators() {
        List2<CommaWspReturn> list = new List2<CommaWspReturn>();
        Iterator<ClusterItem> iterator = this.cluster.getEntries().iterator();

        try {
            while (iterator.hasNext()) {
                ClusterItem item = iterator.next();
                list.addItem(new BeginMarker());
                // Top-level elements need no placement state and so no restore markers.
                if (Equality.referenceEquals(null, item.getElement().getParent())) {
                    collectElementOperators(list, item.getElement());
                } else {
                    collectPlacementOperators(list, item.getElement().getParent());
                    collectElementOperators(list, item.getElement());

                    // One restore marker for every enclosing form placement.
                    for (GraphicElement node = item.getElement(); !Equality.referenceEquals(null, node.getParent()); node = node.getParent()) {
                        list.addItem(new RestoreStateMarker());
                    }

                }

                list.addItem(new EndMarker());
            }
        } finally {
            // Disposes the iterator when it supports it, even if collecting throws.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        return list;
    }

    // Adds the state of every enclosing placement, outermost first.
    private void collectPlacementOperators(List2<CommaWspReturn> commands, XFormPlacement placement) {
        // Recursing before adding anything puts the outermost placement first; a null placement
        // ends the chain.
        if (!Equality.referenceEquals(null, placement)) {
            collectPlacementOperators(commands, placement.getParent());
            Iterator<Operator> iterator = com.belvovio.editor.internal.c.a.pd.vector.InternalHelper.getAllOperators(com.belvovio.editor.internal.c.a.pd.vector.InternalHelper.getGraphicState(placement))
                .iterator();

            try {
                while (iterator.hasNext()) {
                    Operator operator = iterator.next();
                    commands.addItem(InternalHelper.toCommand(operator));
                }
            } finally {
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }

            }

            // The form's matrix is concatenated after its graphic state, then its resources marker
            // is added so buildPage can switch context for the content that follows.
            commands.addItem(new ConcatenateMatrix(placement.getXForm().getMatrix()).toCommand());
            commands.addItem(new XFormResourcesOperator(placement));
        }
    }

    private void collectElementOperators(List2<CommaWspReturn> commands, GraphicElement element) {
        // The element's graphic state operators come first, so its own drawing operators run under
        // that state.
        Iterator<Operator> iterator = com.belvovio.editor.internal.c.a.pd.vector.InternalHelper.getAllOperators(com.belvovio.editor.internal.c.a.pd.vector.InternalHelper.getGraphicState(element)).iterator();

        try {
            while (iterator.hasNext()) {
                Operator operator = iterator.next();
                commands.addItem(InternalHelper.toCommand(operator));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        iterator = element.getOperators().iterator();

        try {
            while (iterator.hasNext()) {
                Operator operator = iterator.next();
                commands.addItem(InternalHelper.toCommand(operator));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

    }

    private void prepareRenderParams(RenderParams[] params, RenderOutput[] output) {
        Matrix offsetMatrix = this.createOffsetMatrix();
        // E and F carry the offset: for bounds with LLX 100 and LLY 50 they are -100 and -50, so
        // that corner lands at the origin.
        params[0] = RenderParamsFactory.create((float) offsetMatrix.getA(), (float) offsetMatrix.getB(), (float) offsetMatrix.getC(), (float) offsetMatrix.getD(), (float) offsetMatrix.getE(), (float) offsetMatrix.getF(), 1);
        output[0] = new RenderOutput();
        // Output size is the cluster size plus a small margin.
        int mx = TypeHelper.roundTo(MathHelper.convert(MathUtils.scale(1.0D)), 14);
        int width = TypeHelper.roundTo(MathHelper.convert(this.cluster.getBounds().getWidth()), 14) + mx;
        int height = TypeHelper.roundTo(MathHelper.convert(this.cluster.getBounds().getHeight()), 14) + mx;
        output[0].setProperty(6, new Dimensions(width, height));
    }

    private StreamProvider renderPage(Page page) {
        RenderParams[] renderParams = {null};
        RenderOutput[] renderOutput = {null};
        prepareRenderParams(renderParams, renderOutput);
        RenderParams renderParams1 = renderParams[0];
        RenderOutput renderOutput2 = renderOutput[0];
        // The engine is created for the whole document and located by this page's number, with the
        // prepared size and offset.
        StreamProvider engineService = FontProgramFactory.create(this.document.getEngineDoc(), page.getEnginePage().getPageInfo().getNumber(), renderOutput2, renderParams1);
        TextCache textCache = engineService.getEngine().getFontOptions().getTextCache();
        textCache.getBitmapLimit().setMaxSize(10000);
        textCache.getPathLimit().setMaxSize(10000);
        RenderSettings renderSettings = TypeHelper.castTo(engineService.getSettings(), RenderSettings.class);
        // Settings mirror the engine's ownership, which the public methods check again when
        // deciding whether to release it.
        renderSettings.setOwned(engineService.isOwned());
        renderSettings.setCached(true);
        renderSettings.setStrict(true);
        renderSettings.setFlattened(true);
        // The engine is left cached and locked; only owned engines are released afterwards.
        engineService.setCached(true);
        engineService.setLocked(true);
        return engineService;
    }

    private void writeDocument(Page2 doc, Stream writeStream) {
        String svgStrsing = Serializer.serialize(new Page2[]{doc}, true, RectangleF2.Defaults.standard(), true);

        // Encodes with the default encoding, writes all bytes, then seeks to offset 0 so the
        // caller can read the SVG back from the start.
        byte[] buffer = Encoding2.getDefault().getBytes(svgStrsing);
        writeStream.write(buffer, 0, buffer.length);
        writeStream.seek(0, 0);
    }

    private String serialize(Page2 doc) {
        String content = Serializer.serialize(new Page2[]{doc}, true, RectangleF2.Defaults.standard(), true);
        // Round-tripping through the default encoding means any character that encoding cannot
        // hold comes back altered in the returned string.
        byte[] buffer = Encoding2.getDefault().getBytes(content);
        content = Encoding2.getDefault().getString(buffer);
        return content;
    }

    /**
     * Static because it needs no instance state; same serialization and encoding as the other
     * outputs, written to the file opened at path.
     */
    private static void saveDocument(Page2 doc, String path) {
        String content = Serializer.serialize(new Page2[]{doc}, true, RectangleF2.Defaults.standard(), true);
        byte[] bytes = Encoding2.getDefault().getBytes(content);
        StreamWriter.writeAll(MovetoReturn.openFile(path), bytes);
    }

    // Marks the end of one enclosing form placement's state.
    static class RestoreStateMarker extends EndMarker {
    }

    // Carries the resources of a form placement to the render engine.
    static class XFormResourcesOperator extends BeginMarker {
        /**
         * Resolved once when the marker is built, from the placement's form resources, so
         * buildPage can hand it to the engine without touching the placement.
         */
        private RenderContext resources;

        public XFormResourcesOperator(XFormPlacement element) {
            this.resources = InternalHelper.toRenderContext(element.getXForm().getResourcesField());
        }

        public final RenderContext getResources() {
            return this.resources;
        }
    }
}
