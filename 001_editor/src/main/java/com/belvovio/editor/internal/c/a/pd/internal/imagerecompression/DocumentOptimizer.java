/*
 * Runs the selected optimization passes over a document in a fixed order and reports which object
 * ids were merged or dropped. Private-info removal strips PieceInfo from pages and, recursively,
 * from forms. Font unembedding and subsetting go to FontCleaner, and image compression picks one
 * of two compressors and then turns both cleanup passes on. Unused-resource removal, duplicate
 * linking through StreamDeduplicator and unused-object removal through UnusedObjectCollector
 * follow, and their outputs are merged into the returned id map. Everything runs between
 * Document.startOperation and Document.endOperation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imagerecompression;

import com.belvovio.editor.internal.c.a.pd.Document;
import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.Resources;
import com.belvovio.editor.internal.c.a.pd.XForm;
import com.belvovio.editor.internal.c.a.pd.internal.fonts7.FontCleaner;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.optimization.OptimizationOptions;

import java.util.Iterator;

public class DocumentOptimizer {
    private IDocument document;

    public DocumentOptimizer(IDocument document) {
        this.document = document;
    }

    /**
     * Walks the forms in a resource set and, recursively, the forms inside each form's own
     * resources, removing the PieceInfo entry from each form dictionary. usedIds records form
     * object ids already seen, so a form reached again through another page or through a cycle of
     * forms is not descended into a second time.
     */
    private void collectUsedFormIds(Resources resources, Dictionary<Integer, Integer> usedIds) {
        Iterator iterator = resources.getForms().iterator();

        while (iterator.hasNext()) {
            XForm form = (XForm) iterator.next();
            PdfDictionary formHandle = null;
            formHandle = form.getEngineObj().getDictionary();
            formHandle.remove("PieceInfo");
            if (!usedIds.containsKey(form.getEngineObj().getObjectId())) {
                usedIds.set_Item(form.getEngineObj().getObjectId(), 1);
                this.collectUsedFormIds(form.getResources(), usedIds);
            }
        }

    }

    /**
     * Returns a map from object id to the id that now replaces it, with 0 for objects removed
     * outright, or an empty map when neither duplicate linking nor unused-object removal ran. When
     * images are compressed, the options object is changed in place, so the caller sees both
     * remove-unused flags set afterwards.
     */
    public final Dictionary<Integer, Integer> optimize(OptimizationOptions options) {
        Document.startOperation();

        // The finally block makes endOperation run even when a pass throws.
        try {
            Dictionary<Integer, Integer> result = new Dictionary<>();
            Dictionary<Integer, Integer> usedObjectsTable = new Dictionary<>();
            Dictionary<Integer, Integer> duplicates = null;
            ObjectDictionary<Integer, EngineImageRef> duplicateContent = null;
            if (options.getRemovePrivateInfo()) {
                Dictionary<Integer, Integer> usedInForms = new Dictionary<>();
                Iterator pageIterator = this.document.getPages().iterator();

                while (pageIterator.hasNext()) {
                    Page page = (Page) pageIterator.next();
                    TypeHelper.cast(page.getEnginePage(), PdfObject.class).asDictionary().remove("PieceInfo");
                    this.collectUsedFormIds(page.getResources(), usedInForms);
                }
            }

            if (options.getUnembedFonts()) {
                FontCleaner.unembedder(this.document).apply();
            }

            if (options.getSubsetFonts()) {
                FontCleaner.subsetter(this.document).apply((byte) 0);
            }

            if (options.getImageCompressionOptions().isCompressImages()) {
                // ImageRecompressor is used only for a nonzero version without resizing, and
                // version 3 also enables recompression. Resizing or version 0 goes to
                // PageImageCompressor, which also receives the maximum resolution and the
                // encoding.
                if (options.getImageCompressionOptions().getVersion() != 0 && !options.getImageCompressionOptions().getResizeImages()) {
                    ImageRecompressor images = new ImageRecompressor();
                    images.setResolution(options.getImageCompressionOptions().getImageQuality());
                    images.setRecompressImages(options.getImageCompressionOptions().getVersion() == 3);
                    images.compressImages(this.document);
                } else {
                    PageImageCompressor compressor = new PageImageCompressor();
                    compressor.setDownsampleEnabled(options.getImageCompressionOptions().getResizeImages());
                    compressor.setQuality(options.getImageCompressionOptions().getImageQuality());
                    compressor.setMaxDpi(options.getMaxResoultion());
                    compressor.setEncoding(options.getImageCompressionOptions().getEncoding());
                    compressor.compressDocument(this.document);
                    if (compressor.getCompressedImages().size() > 0) {

                    }
                }

                // Setting these makes the unused-stream and unused-object passes below run after
                // every image compression, whatever the caller asked for.
                options.setRemoveUnusedObjects(true);
                options.setRemoveUnusedStreams(true);
            }

            int i;
            if (options.getRemoveUnusedStreams()) {
                PdfDictionary catalog = null;
                // catalogResources stays null when the catalog has no Resources entry, and that
                // null is passed to each page unchanged.
                catalog = TypeHelper.cast(this.document.getEngineDoc().getRootObject(), PdfObject.class).asDictionary();
                PdfDictionary catalogResources = null;
                if (catalog.containsKey("Resources")) {
                    catalogResources = catalog.get("Resources").asDictionary();
                }

                // Two separate passes: every page first adds what it uses to usedObjectsTable, and
                // only then does any page delete resources missing from it, so a resource shared
                // by several pages is not deleted while an early page is processed. Pages are
                // 1-based, hence i + 1, and memory is released after each page.
                for (i = 0; i < this.document.getPages().size(); ++i) {
                    Page page = this.document.getPages().get_Item(i + 1);
                    page.fillUsedObjectsTable(usedObjectsTable, catalogResources);
                    page.freeMemory();
                    this.document.getPages().freeMemory();
                }

                this.document.freeMemory();

                for (i = 0; i < this.document.getPages().size(); ++i) {
                    Page page = this.document.getPages().get_Item(i + 1);
                    page.deleteUnusedResources(usedObjectsTable);
                    page.freeMemory();
                    this.document.getPages().freeMemory();
                }
            }

            if (options.getLinkDuplcateStreams()) {
                StreamDeduplicator streamDeduplicator = new StreamDeduplicator();
                // When reuse of page content is not allowed, the deduplicator skips Contents
                // entries, so page content streams are never merged.
                streamDeduplicator.setAllowContents(options.getAllowReusePageContent());
                i = 0;

                // One deduplicator instance serves all pages, so an object equal to one seen on an
                // earlier page is linked to that earlier object.
                while (i < this.document.getPages().size()) {
                    Page page = this.document.getPages().get_Item(i + 1);
                    streamDeduplicator.processObject(TypeHelper.cast(page.getEnginePage(), PdfObject.class));
                    this.document.getPages().freeMemory();
                    page.freeMemory();
                    ++i;
                }

                duplicateContent = streamDeduplicator.getDeduplicatedStreams();
            }

            if (options.getRemoveUnusedObjects()) {
                UnusedObjectCollector collector = new UnusedObjectCollector();
                collector.collectUnusedObjects(this.document);
                // duplicates receives the object numbers that the collector removed from the
                // cross-reference table.
                duplicates = collector.getRemovedObjects();
            }

            // Map each replaced object id to the id of the object that replaces it (0 when removed)
            int id;
            if (duplicateContent != null) {
                Iterator keyIterator = duplicateContent.getKeys().iterator();

                while (keyIterator.hasNext()) {
                    Object xref = keyIterator.next();
                    id = TypeHelper.convert(xref, Integer.TYPE).intValue();
                    EngineImageRef originalId = TypeHelper.cast(duplicateContent.getValue(id), EngineImageRef.class);
                    result.set_Item(id, originalId.getObjectNumber());
                }
            }

            if (duplicates != null) {
                Iterator keyIterator = duplicates.getKeys().iterator();

                while (keyIterator.hasNext()) {
                    Object xref = keyIterator.next();
                    id = TypeHelper.convert(xref, Integer.TYPE).intValue();
                    // A removed id that was also linked as a duplicate keeps its replacement id
                    // instead of being overwritten with 0. For example, if object 12 was merged
                    // into 7 and then removed as unused, the result maps 12 to 7.
                    if (duplicateContent == null || duplicateContent.getValue(id) == null) {
                        result.set_Item(id, 0);
                    }
                }
            }

            return result;
        } finally {
            Document.endOperation();
        }
    }
}
