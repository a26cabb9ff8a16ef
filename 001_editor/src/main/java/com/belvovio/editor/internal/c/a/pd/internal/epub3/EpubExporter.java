/*
 * Packages rendered pages as an EPUB archive and writes it to the caller's stream. export opens an
 * archive and hands a private ResourceSaver to the renderer that the flow mode picks. That saver
 * stores each page, image, font and stylesheet under the EPUB folder and adds a manifest item for
 * it to one shared PackageDocument. After rendering, export adds an NCX table of contents and an
 * XHTML nav document with their manifest items, then fills the package metadata. It writes the
 * package document last, once every item has been added, and saves the archive.
 */
package com.belvovio.editor.internal.c.a.pd.internal.epub3;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.html2.HtmlWriterOptions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MimeWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.epub2.ArchiveDirectory;
import com.belvovio.editor.internal.c.a.pd.internal.packaging.ArchiveWriter;
import com.belvovio.editor.internal.c.a.pd.internal.epub2.PackageDocument;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.xhtml.dtd.DocumentBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.xhtml.HtmlOptions;
import com.belvovio.editor.internal.xhtml.dtd.ResourcePaths;
import com.belvovio.editor.internal.xhtml.dtd.ResourceSaver;

import java.util.List;

public class EpubExporter {

    public static void export(List<Page2> pages, ExportOptions options, Stream outputStream) {
        // The writer is initialised and opened before its root is handed to the resource saver,
        // and the archive reaches outputStream only through save at the end of this method.
        ArchiveWriter storage = new ArchiveWriter();
        storage.init();
        storage.open();
        // Every resource the renderer emits goes through this saver, which also owns the package
        // document filled in below.
        EpubResourceWriter resourceWriter = new EpubResourceWriter(storage.getRoot());

        HtmlWriterOptions htmlOptions = new HtmlOptions();

        // FLOW and FIXED both call render and differ only in preserveBreaks, while PDF_FLOW calls
        // renderList without HTML options. A mode value matching no case renders nothing, so the
        // archive then holds only the navigation and package files.
        switch (options.getMode()) {
            case ExportOptions.FlowMode.FLOW:
                htmlOptions.setPreserveBreaks(false);
                DocumentBuilder2.render(
                        "d:\\EPUB\\out.htm",
                        htmlOptions,
                        pages,
                        resourceWriter);
                break;

            case ExportOptions.FlowMode.PDF_FLOW:
                DocumentBuilder2.renderList("d:\\EPUB\\out.htm", pages, resourceWriter);
                break;

            case ExportOptions.FlowMode.FIXED:
                htmlOptions.setPreserveBreaks(true);
                DocumentBuilder2.render(
                        "d:\\EPUB\\out.htm",
                        htmlOptions,
                        pages,
                        resourceWriter);
                break;
        }

        // One GUID feeds both the NCX dtb:uid and the urn:uuid package identifier set below, so
        // both name the same book.
        String guid = Guid2.newGuid().toString();
        // The NCX holds one nav point targeting out.xhtml, the name saveStreamAsUri derives for a
        // page whose name is out with any extension; {0} receives the GUID.
        writeText(StringUtil.format("<?xml version='1.0' encoding='utf-8'?>\n" +
                "<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\">\n" +
                "<head>\n" +
                "<meta content=\"urn:uuid:{0}\" name=\"dtb:uid\"/>\n" +
                "<meta content=\"-1\" name=\"dtb:totalPageCount\"/>\n" +
                "<meta content=\"-1\" name=\"dtb:maxPageNumber\"/>\n" +
                "</head>\n" +
                "<docTitle>\n" +
                "<text>Generated</text>\n" +
                "</docTitle>\n" +
                "<docAuthor>\n" +
                "<text>Example Vendor</text>\n" +
                "</docAuthor>\n" +
                "<navMap>\n" +
                "<navPoint playOrder=\"1\" id=\"nav1\">\n" +
                "<navLabel>\n" +
                "<text>Page</text>\n" +
                "</navLabel>\n" +
                "<content src=\"out.xhtml\"/>\n" +
                "</navPoint>\n" +
                "</navMap>\n" +
                "</ncx>", new Object[]{guid}),
                storage.getRoot().resolve("EPUB\\toc.ncx"));

        // Manifest hrefs are relative to the EPUB folder holding content.opf, so the NCX stored at
        // EPUB/toc.ncx is referenced as toc.ncx.
        PackageDocument.ManifestItem tocItem = new PackageDocument.ManifestItem();
        tocItem.setId("ncx");
        tocItem.setHref("toc.ncx");
        tocItem.setMediaType("application/x-dtbncx+xml");
        resourceWriter.getPackage().getManifestItems().add(tocItem);

        // EPUB 3 navigation document carrying the same single entry as the NCX.
        writeText("<?xml version=\"1.0\"?>\n" +
                "<html xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:epub=\"http://www.idpf.org/2007/ops\">" +
                "<head><title>Generated</title></head><body>\n" +
                "<nav id=\"toc\" epub:type=\"toc\"><h1>Table of Contents</h1><ol>\n" +
                "<li id=\"nav1\"><a href=\"out.xhtml\">Page</a></li>" +
                "</ol></nav>\n" +
                "</body></html>",
                storage.getRoot().resolve("EPUB\\toc.xhtml"));

        PackageDocument.ManifestItem htmlNavItem = new PackageDocument.ManifestItem();
        htmlNavItem.setId("toc");
        htmlNavItem.setHref("toc.xhtml");
        htmlNavItem.setMediaType("application/xhtml+xml");
        // The nav property marks this manifest item as the book's navigation document.
        htmlNavItem.setProperties("nav");
        resourceWriter.getPackage().getManifestItems().add(htmlNavItem);

        resourceWriter.getPackage().getContainer().setIdentifier("Example Vendor");
        resourceWriter.getPackage().getContainer().setCreator("Example Vendor");
        resourceWriter.getPackage().getContainer().setDate(DateTime2.now().format("yyyy-MM-ddThh:mm:ssZ"));
        // Uses the same urn:uuid value written into the NCX above.
        resourceWriter.getPackage().getContainer().setIdentifier(StringUtil.format("urn:uuid:{0}", new Object[]{guid}));
        resourceWriter.getPackage().getContainer().setLanguage("en");

        // Called after all manifest, spine and guide entries have been added by the saver and by
        // the steps above.
        resourceWriter.getPackage().writePackage();
        storage.save(outputStream);
    }

    /**
     * Gives the entry a fresh memory stream and writes the text into it through a MimeWriter,
     * which is closed before returning.
     */
    private static void writeText(String text, ArchiveDirectory dir) {
        dir.setStream(new MemoryStream2());
        MimeWriter writer = new MimeWriter(dir.getStream());
        writer.write(text);
        writer.close();
    }

    /**
     * ResourceSaver handed to the renderer: each save or write call stores data in the archive
     * under EPUB and records a manifest item in packageDoc.
     */
    private static class EpubResourceWriter implements ResourceSaver {

        private final PackageDocument packageDoc;
        private final ArchiveDirectory storage;
        /**
         * Running numbers for manifest ids; they are pre-incremented, so the first id of each kind
         * ends in 1.
         */
        private int pageCounter;
        private int imageCounter;
        private int cssCounter;

        private static final String ROOT_DIR = "EPUB";
        private static final String IMAGES_DIR = "images";
        private static final String CSS_DIR = "css";

        public PackageDocument getPackage() {
            return packageDoc;
        }

        public EpubResourceWriter(ArchiveDirectory writer) {
            storage = writer;
            // content.opf sits in the EPUB folder, next to the files whose hrefs are recorded
            // relative to it.
            packageDoc = new PackageDocument(writer.resolve("EPUB\\content.opf"));
        }

        public String getStyleSheetPath() {
            return null;
        }

        public ResourcePaths createPaths() {
            ResourcePaths paths = new ResourcePaths("d:\\EPUB\\out.htm");

            paths.setResourceDirectory(ROOT_DIR);
            paths.setRelativeDirectory(IMAGES_DIR);
            paths.setBaseName("css");

            return paths;
        }

        /**
         * Stores image bytes at EPUB/images/name and returns the href relative to EPUB. For
         * example, name a.png with type 1 on the first call gives entry EPUB/images/a.png, id
         * img_1, media type image/png and return value images/a.png.
         */
        public String saveBytes(byte[] data, int type, String name) {
            String path = StringUtil.format("{0}/{1}/{2}", new Object[]{ROOT_DIR, IMAGES_DIR, name});
            storage.resolve(path).setStream(new MemoryStream2(data));

            PackageDocument.ManifestItem item = new PackageDocument.ManifestItem();
            item.setId(StringUtil.format("img_{0}", new Object[]{TypeHelper.box(++imageCounter)}));
            item.setHref(StringUtil.format("{0}/{1}", new Object[]{IMAGES_DIR, name}));

            // Codes 5 and 6 both map to SVG, and a code outside 0 to 6 leaves the media type
            // unset.
            switch (type) {
                case 0:
                    item.setMediaType("image/jpeg");
                    break;

                case 1:
                    item.setMediaType("image/png");
                    break;

                case 2:
                    item.setMediaType("image/bmp");
                    break;

                case 3:
                    item.setMediaType("image/gif");
                    break;

                case 4:
                    item.setMediaType("image/tiff");
                    break;

                case 5:
                case 6:
                    item.setMediaType("image/svg+xml");
                    break;
            }

            packageDoc.getManifestItems().add(item);

            return item.getHref();
        }

        /**
         * Same as saveBytes, with the returned href converted by PathUtil.toUriPath.
         */
        public String saveBytesAsUri(byte[] data, int type, String name) {
            return PathUtil.toUriPath(saveBytes(data, type, name));
        }

        /**
         * Returns false for every url and set of candidates.
         */
        public boolean hasResource(String url, String[] baseUriCandidates) {
            return false;
        }

        public void registerResource(String s, String s1) {

        }

        /**
         * Stores a font at EPUB/fonts/name. The manifest href fonts/name is relative to
         * content.opf, while the returned ../fonts/name is relative to a file one folder below
         * EPUB, such as a stylesheet in EPUB/css.
         */
        public String saveStream(Stream stream, String name) {
            String path = StringUtil.format("{0}/fonts/{1}", new Object[]{ROOT_DIR, name});
            storage.resolve(path).setStream(stream);

            PackageDocument.ManifestItem item = new PackageDocument.ManifestItem();
            item.setId(StringUtil.format("fnt_{0}", new Object[]{TypeHelper.box(++imageCounter)}));
            item.setHref(StringUtil.format("fonts/{0}", new Object[]{name}));

            // The comparison is case-sensitive, so only an exact .woff extension gets the WOFF
            // type; every other name, including .WOFF, is labelled TrueType.
            if (".woff".equals(PathUtil.getExtension(name))) {
                item.setMediaType("application/x-font-woff");
            } else {
                item.setMediaType("application/x-font-ttf");
            }

            packageDoc.getManifestItems().add(item);

            return StringUtil.format("../fonts/{0}", new Object[]{name});
        }

        /**
         * Copies the stylesheet into a new memory stream, so the archive entry holds that copy
         * rather than the caller's stream. For example, the first call with name s.css gives entry
         * EPUB/css/s.css, href css/s.css and id css_1.
         */
        public void writeStream(Stream stream, String name) {
            String path = StringUtil.format("{0}/{1}/{2}", new Object[]{ROOT_DIR, CSS_DIR, name});
            ArchiveDirectory entry = storage.resolve(path);

            MemoryStream2 memStm = new MemoryStream2();
            ConversionUtils2.copy(stream, memStm);
            entry.setStream(memStm);

            PackageDocument.ManifestItem item = new PackageDocument.ManifestItem();
            item.setId(StringUtil.format("css_{0}", new Object[]{TypeHelper.box(++cssCounter)}));
            item.setHref(StringUtil.concat(new String[]{CSS_DIR, "/", PathUtil.toUriPath(name)}));
            item.setMediaType("text/css");

            packageDoc.getManifestItems().add(item);
        }

        /**
         * For example, styleCount 2 and pageIndex 3 give style2_p3.css.
         */
        public String styleFileName(int styleCount, int pageIndex) {
            return StringUtil.format("style{0}_p{1}.css",
                    new Object[]{TypeHelper.box(styleCount), TypeHelper.box(pageIndex)});
        }

        /**
         * Stores one rendered page as XHTML directly under EPUB, adds it to the manifest, spine
         * and guide, and returns its archive path. For example, the first call with name page1.htm
         * gives EPUB/page1.xhtml with id page_1, and any folder in name is dropped.
         */
        public String saveStreamAsUri(Stream stream, String name) {
            String fileName = StringUtil.concat(new String[]{PathUtil.getFileNameWithoutExtension(name), ".xhtml"});
            String fullName = StringUtil.format("{0}/{1}", new Object[]{ROOT_DIR, fileName});

            ArchiveDirectory entry = storage.resolve(fullName);

            // Reading starts from position 0 wherever the stream was left.
            stream.setPosition(0);

            // XHTML is parsed as XML, which has no &nbsp; entity; the numeric reference gives the
            // same character.
            String text = StringUtil.replace(new StreamReader(stream).readToEnd(), "&nbsp;", "&#160;");
            // If no html start tag declares xmlns, the tag is replaced by one that carries only
            // the XHTML namespace.
            if (!RegexUtil.find(text, "<\\s*html.*xmlns\\s*=", 66).isSuccess()) {
                text = RegexUtil.replace(text, "<\\s*html.*>", "<html xmlns=\"http://www.w3.org/1999/xhtml\">");
            }

            // Any DOCTYPE, including one with a bracketed internal subset, becomes the plain HTML
            // form.
            text = RegexUtil.replace(text, "<!DOCTYPE[^>\\[]*(\\[[^]]*\\])?>", "<!DOCTYPE html>");
            if (text == null) {
                text = "";
            }

            entry.setStream(new MemoryStream2(TextEncoding.utf8().getBytes(text)));

            PackageDocument.ManifestItem item = new PackageDocument.ManifestItem();
            item.setId(StringUtil.format("page_{0}", new Object[]{TypeHelper.box(++pageCounter)}));
            item.setHref(fileName);
            item.setMediaType("application/xhtml+xml");
            packageDoc.getManifestItems().add(item);
            // Spine order follows call order, so pages are read in the order the renderer saves
            // them.
            packageDoc.getSpineIds().add(item.getId());

            // Each page also gets a text guide reference titled with its manifest id.
            PackageDocument.GuideReference ref = new PackageDocument.GuideReference();
            ref.setType("text");
            ref.setTitle(item.getId());
            ref.setHref(item.getHref());
            packageDoc.getGuideReferences().add(ref);

            // Unlike the manifest href, the returned path includes the EPUB folder.
            return fullName;
        }
    }
}
