/*
 * Converts between SVG and the rendered page model in both directions. Saving renders the document
 * into pages and rewrites the link targets inside them to the per-page SVG names. It then prepares
 * the pages, renders each one to a UTF-8 SVG entry and writes the entries to disk or to a stream,
 * optionally zipped. Loading reads a whole stream as UTF-8 and turns it into a single page, using
 * a base URI built from the current directory and the options' base path. The page is then either
 * kept on the document or converted into PDF content. The nested EmbeddedImageSaver writes images
 * beside the output or hands them to a caller-supplied naming strategy.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.ApsConverter;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.CompositeNode;
import com.belvovio.editor.internal.foundation.rendering.GlyphsNode;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

import java.io.File;
import java.util.Iterator;

class SvgToPdfConverter
        extends ApsConverter {
    private static EmbeddedImageSaver createImageSaver(String baseFileName, SvgSaveOptions o) {
        // Images go to the directory of the resolved output path, and the options' custom naming
        // strategy is copied onto the saver.
        String directory = com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.Path2.getDirectoryName(com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.Path2.getFullPath(baseFileName));
        EmbeddedImageSaver saver = new EmbeddedImageSaver(directory);
        saver.customStrategy = o.getCustomStrategyOfEmbeddedImagesSaving();
        return saver;
    }

    /**
     * Only one target is used: a non-null stream receives everything; otherwise fileName is
     * resolved to a full path and files are written.
     */
    static void save(ADocument document, String fileName, Stream stream, SvgSaveOptions o) {
        int pageCount;
        String fullPath = null;
        if (stream == null) {
            fullPath = com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.Path2.getFullPath(fileName);
            // With this option the target name becomes a folder: an existing file of that name is
            // deleted, the folder is created, and the output file inside it reuses the name, so
            // out/report.svg turns into out/report.svg/report.svg.
            if (o.isTreatTargetFileNameAsDirectory()) {
                if (com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.File2.exists(fullPath)) {
                    com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.File2.delete(fullPath);
                }
                if (!com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.Directory2.exists(fullPath)) {
                    com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.Directory2.createDirectory(fullPath);
                }
                fullPath = com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.concat(new String[]{fullPath, File.separator, com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.Path2.getFileName(fullPath)});
            }
        }
        com.belvovio.editor.internal.c.a.pd.internal.resources.RenderingResource formatPreservationResource = null;
        try {
            // These one-element arrays act as out-parameters: renderPages stores the
            // format-preservation resource in resources[0] and the page count in counts[0], and it
            // is told whether the document has a save context.
            com.belvovio.editor.internal.c.a.pd.internal.resources.RenderingResource[] resources = new com.belvovio.editor.internal.c.a.pd.internal.resources.RenderingResource[]{formatPreservationResource};
            int[] counts = new int[]{0};
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Queue2 renderedPages = SvgToPdfConverter.renderPages(document, resources, o, counts, document.getSaveContext() != null);
            // The resource is copied out right away so that the finally block can dispose of it
            // even if a later step fails.
            formatPreservationResource = resources[0];
            pageCount = counts[0];
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<Page2> pages = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<Page2>();
            Iterator iterator = SvgToPdfConverter.toList(renderedPages).iterator();
            while (iterator.hasNext()) {
                Page2 page = (Page2)iterator.next();
                // Links get the bare output name, without directory or extension, so each
                // rewritten link names a sibling SVG file.
                SvgToPdfConverter.updateImageLinks(page, com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.Path2.getFileNameWithoutExtension(fullPath));
                pages.addItem(page);
            }
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Queue2 pageQueue = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Queue2<Page2>(pages);
            // createSvgPages drains pageQueue by dequeuing, so preparePages has to see the pages
            // first.
            ApsConverter.preparePages(SvgToPdfConverter.toList(pageQueue), o, false);
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Queue2 svgFiles = SvgToPdfConverter.createSvgPages(pageQueue, fullPath, o);
            if (stream == null) {
                ApsConverter.saveToFiles(svgFiles, fullPath, o.isCompressOutputToZipArchive());
            } else {
                ApsConverter.saveToStream(svgFiles, stream, o.isCompressOutputToZipArchive());
            }
        } catch (RuntimeException runtimeException) {
            throw new PdfException(runtimeException.getMessage());
        } finally {
            // This runs on success and on failure: the resource is disposed of only when it
            // reports that it needs to be, and the shared cache is always cleared.
            if (formatPreservationResource != null && formatPreservationResource.needsDisposal()) {
                formatPreservationResource.dispose();
            }
            com.belvovio.editor.internal.c.a.pd.internal.caching.CacheManager.clear();
        }
    }

    // The first page is written as <name><ext>, later pages as <name>_<n><ext>; zip output always uses ".svg".
    private static com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Queue2<ApsConverter.OutputFile> createSvgPages(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Queue2<Page2> pages, String fileName, SvgSaveOptions o) {
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Queue2 outputFiles = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Queue2();
        // Outside zip output the extension comes from fileName, so every page file shares the
        // target's extension.
        String extension = o.isCompressOutputToZipArchive() ? ".svg" : com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.Path2.getExtension(fileName);
        int pageNumber = 0;
        String outputName = com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.concat(new String[]{com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.Path2.getDirectoryName(fileName), File.separator, com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.Path2.getFileNameWithoutExtension(fileName), extension});
        while (pages.size() > 0) {
            // pageNumber is incremented before the test, so page 1 keeps the base name and the
            // number is added from page 2 on: three pages for /out/doc.svg give doc.svg, doc_2.svg
            // and doc_3.svg in /out.
            if (++pageNumber >= 2) {
                outputName = com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.concat(new String[]{com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.Path2.getDirectoryName(fileName), File.separator, com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.Path2.getFileNameWithoutExtension(fileName), "_", com.belvovio.editor.internal.c.a.pd.internal.ms.System.Integers.toText(pageNumber), extension});
            }
            Page2 page = pages.dequeue();
            // The page is passed in a one-element array so that renderSvg can hand back a
            // replacement, which is read back afterwards.
            Page2[] pageArray = new Page2[]{page};
            String svgText = SvgToPdfConverter.renderSvg(pageArray, fileName, o);
            page = pageArray[0];
            // Each page's SVG text is stored as UTF-8 bytes under the name computed above.
            byte[] bytes = com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getUtf8().getBytes(svgText);
            outputFiles.enqueue(new ApsConverter.OutputFile(outputName, bytes));
        }
        return outputFiles;
    }

    private static String renderSvg(Page2[] pageArray, String fileName, SvgSaveOptions o) {
        String svgText = com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.EMPTY;
        // With a custom strategy, the renderer receives an EmbeddedImageSaver rooted at the output
        // directory, so the strategy can name each image.
        if (SvgToPdfConverter.hasCustomImageStrategy(o)) {
            EmbeddedImageSaver saver = SvgToPdfConverter.createImageSaver(fileName, o);
            com.belvovio.editor.internal.c.a.pd.internal.svgwriter.SvgRenderer.renderWithImageStorage(pageArray[0], true, saver);
        } else {
            // A copy of the empty rectangle is passed rather than the shared constant, and pixel
            // scaling follows the options.
            svgText = com.belvovio.editor.internal.c.a.pd.internal.svgwriter.SvgRenderer.renderToString(pageArray, true, RectangleF2.EMPTY.copy(), o.isScaleToPixels());
        }
        return svgText;
    }

    // Points kind-7 references of glyph and image nodes at "<fileName>[_<index>].svg".
    private static void updateImageLinks(CompositeNode container, String fileName) {
        // Walks the node tree depth-first, recursing into every composite child; nodes of other
        // types are left untouched.
        for (int i = 0; i < container.getChildCount(); ++i) {
            ApsNode node = container.getChild(i);
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstanceOf(node, CompositeNode.class)) {
                SvgToPdfConverter.updateImageLinks((CompositeNode)com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castTo(node, CompositeNode.class), fileName);
                continue;
            }
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstanceOf(node, GlyphsNode.class)) {
                GlyphsNode glyphsNode = (GlyphsNode)com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castTo(node, GlyphsNode.class);
                if (glyphsNode.getLineDecoration() == null || glyphsNode.getLineDecoration().getKind() != 7 || com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.isNullOrEmpty(glyphsNode.getLineDecoration().getTarget())) continue;
                // Index 0 or 1 adds no suffix and index 2 or more adds _index, matching the page
                // file names from createSvgPages: with fileName doc, index 1 gives doc.svg and
                // index 3 gives doc_3.svg.
                String suffix = glyphsNode.getLineDecoration().getIndex() >= 2 ? com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.concat(new String[]{"_", com.belvovio.editor.internal.c.a.pd.internal.ms.System.Integers.toText(glyphsNode.getLineDecoration().getIndex())}) : "";
                glyphsNode.getLineDecoration().setTarget(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.format("{0}{1}.svg", new Object[]{fileName, suffix}));
                continue;
            }
            if (!com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstanceOf(node, ImageNode.class)) continue;
            ImageNode imageNode = (ImageNode)com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castTo(node, ImageNode.class);
            if (imageNode.getPixelInfo() == null || imageNode.getPixelInfo().getKind() != 7 || com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.isNullOrEmpty(imageNode.getPixelInfo().getTarget())) continue;
            // Image references follow the same naming rule as the glyph decorations above.
            String suffix = imageNode.getPixelInfo().getIndex() >= 2 ? com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.concat(new String[]{"_", com.belvovio.editor.internal.c.a.pd.internal.ms.System.Integers.toText(imageNode.getPixelInfo().getIndex())}) : "";
            imageNode.getPixelInfo().setTarget(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.format("{0}{1}.svg", new Object[]{fileName, suffix}));
        }
    }

    private static boolean hasCustomImageStrategy(SvgSaveOptions o) {
        return o.getCustomStrategyOfEmbeddedImagesSaving() != null;
    }

    static void convertToPdf(Stream stream, ADocument document, SvgLoadOptions o) {
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<Page2> pages = SvgToPdfConverter.loadPages(stream, o);
        // In APS-only load mode the pages are attached as they are, and neither PDF conversion nor
        // creator info takes place.
        if (ApsConverter.isApsOnly(document.getLoadMode())) {
            document.setApsPages(pages);
            return;
        }
        ApsConverter.convertApsPagesToPdfDocument(pages, document, o);
        // Creator info records this converter's identifier and the current time as a display
        // string.
        ApsConverter.setCreatorInfo(document, "Aspose.PDF.SvgToPdfConverter", DateTime2.getNow().toDisplayString());
    }

    static com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<Page2> loadPages(Stream stream, SvgLoadOptions o) {
        // The entire stream is read as UTF-8 text before parsing, and the base path for relative
        // references comes from the options.
        String svgText = ApsConverter.readToEnd(stream, TextEncoding.getUtf8());
        return SvgToPdfConverter.loadPagesFromSource(o, svgText, o.getBasePath());
    }

    static com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<Page2> loadPagesFromSource(SvgLoadOptions o, String apsFileNameXml, String basePath) {
        // A new loader is built for every call, and the returned list holds exactly one page.
        return SvgToPdfConverter.loadPage(apsFileNameXml, SvgToPdfConverter.createLoader(o, null), basePath);
    }

    private static com.belvovio.editor.internal.c.a.pd.internal.svgmarker.SvgLoader createLoader(SvgLoadOptions o, Stream stream) {
        String sourceName = com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.EMPTY;
        if (!com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.isNullOrEmpty(o.getBasePath())) {
            sourceName = o.getBasePath();
        } else if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstanceOf(stream, FileStream2.class)) {
            sourceName = ((FileStream2)com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castTo(stream, FileStream2.class)).getName();
        }
        // Each loader gets its own new ResourceLoader.
        ApsConverter.ResourceLoader resourceLoader = new ApsConverter.ResourceLoader();
        return new com.belvovio.editor.internal.c.a.pd.internal.svgmarker.SvgLoader(resourceLoader);
    }

    private static com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<Page2> loadPage(String svgText, com.belvovio.editor.internal.c.a.pd.internal.svgmarker.SvgLoader loader, String basePath) {
        // The trailing slash makes the current directory itself the base for resolving basePath,
        // so basePath images/ under /work gives /work/images/.
        String baseDirectory = com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.concat(new String[]{com.belvovio.editor.internal.dotnet.System.Environment2.getCurrentDirectory(), "/"});
        Uri baseUri = new Uri(new Uri(baseDirectory), basePath);
        // The whole SVG text becomes a single page.
        Page2 page = loader.load(svgText, baseUri);
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<Page2> pages = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<Page2>();
        pages.addItem(page);
        return pages;
    }

    private static boolean isSupportedOptions(SvgLoadOptions o) {
        return true;
    }

    /**
     * Stores the images met while rendering SVG. By default each image is written as baseName
     * combined with shortFileName, and that short name is returned. For typed images, a custom
     * strategy may pick the name instead.
     */
    static class EmbeddedImageSaver
            extends ApsConverter.ImageStore
            implements com.belvovio.editor.internal.c.a.pd.internal.svgwriter.ImageStorage {
        /**
         * The directory that images are written to; createImageSaver sets it to the output file's
         * directory.
         */
        private String baseName;
        /**
         * When this is null, typed images are written directly; otherwise the strategy names them.
         */
        SvgSaveOptions.EmbeddedImagesSavingStrategy customStrategy;

        private EmbeddedImageSaver() {
            this.baseName = com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.EMPTY;
            this.customStrategy = null;
        }

        EmbeddedImageSaver(String baseName) {
            this.baseName = com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.EMPTY;
            this.customStrategy = null;
            this.baseName = baseName;
        }

        @Override
        public String storeImage(byte[] imageData, String shortFileName) {
            return this.storeImageFile(imageData, shortFileName);
        }

        @Override
        public String storeImageWithType(byte[] imageData, int imageType, String shortFileName) {
            return this.storeTypedImage(imageData, imageType, shortFileName);
        }

        @Override
        public String storeImageBytes(byte[] imageData, String shortFileName) {
            return this.storeImageContent(imageData, shortFileName);
        }

        @Override
        public final String storeImageFromText(String text, String shortFileName) {
            // The text is encoded as UTF-8 and then stored like any other image bytes.
            return this.storeImageContent(TextEncoding.getUtf8().getBytes(text), shortFileName);
        }

        public String storeImageContent(byte[] imageData, String shortFileName) {
            this.writeImage(imageData, shortFileName, this.baseName);
            return shortFileName;
        }

        public String storeImageFile(byte[] imageData, String shortFileName) {
            this.writeImage(imageData, shortFileName, this.baseName);
            return shortFileName;
        }

        // Lets the custom strategy name the image; falls back to writing the file itself when processing is cancelled.
        public String storeTypedImage(byte[] imageData, int imageType, String shortFileName) {
            if (this.customStrategy == null) {
                this.writeImage(imageData, shortFileName, this.baseName);
                return shortFileName;
            }
            // The strategy receives the image bytes, the mapped external type and the suggested
            // short name.
            SvgSaveOptions.SvgImageSavingInfo savingInfo = this.createSavingInfo(imageData, imageType, shortFileName);
            String[] fileName = new String[]{null};
            int code = this.invokeCustomStrategy(savingInfo, fileName);
            String customFileName = fileName[0];
            // A code of 0 means the strategy completed, so its file name is returned and nothing
            // is written here; a cancelled strategy falls through to the default write below.
            if (!(code != 0)) {
                return customFileName;
            }
            this.writeImage(imageData, shortFileName, this.baseName);
            return shortFileName;
        }

        private void writeImage(byte[] imageData, String shortFileName, String baseName) {
            // The file path is built by combining baseName and shortFileName.
            this.saveFile(imageData, com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.Path2.combine(baseName, shortFileName));
        }

        private SvgSaveOptions.SvgImageSavingInfo createSavingInfo(byte[] imageData, int imageType, String shortFileName) {
            SvgSaveOptions.SvgImageSavingInfo savingInfo = new SvgSaveOptions.SvgImageSavingInfo();
            savingInfo.setImageBytes(imageData);
            savingInfo.setImageType(this.toExternalImageType(imageType));
            savingInfo.setFileName(shortFileName);
            return savingInfo;
        }

        /**
         * fileName[0] serves as an out-parameter; the returned name is registered only when
         * processing was not cancelled, and the result is 1 for cancelled and 0 otherwise.
         */
        private int invokeCustomStrategy(SvgSaveOptions.SvgImageSavingInfo savingInfo, String[] fileName) {
            fileName[0] = this.customStrategy.invoke(savingInfo);
            if (savingInfo.isCustomProcessingCancelled()) {
                return 1;
            }
            this.registerFileName(fileName);
            return 0;
        }

        /**
         * Internal types 0 to 5 map in order to Jpeg, Png, Bmp, Gif, Tiff and Unknown; any other
         * value throws a PdfException, which also ends storeTypedImage.
         */
        private SvgSaveOptions.SvgExternalImageType toExternalImageType(int imageType) {
            switch (imageType) {
                case 0: {
                    return SvgSaveOptions.SvgExternalImageType.Jpeg;
                }
                case 1: {
                    return SvgSaveOptions.SvgExternalImageType.Png;
                }
                case 2: {
                    return SvgSaveOptions.SvgExternalImageType.Bmp;
                }
                case 3: {
                    return SvgSaveOptions.SvgExternalImageType.Gif;
                }
                case 4: {
                    return SvgSaveOptions.SvgExternalImageType.Tiff;
                }
                case 5: {
                    return SvgSaveOptions.SvgExternalImageType.Unknown;
                }
            }
            throw new PdfException("Unexpected SVG external image type detected!");
        }
    }
}
