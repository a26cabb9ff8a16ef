/*
 * Reads a zipped EPUB container into a tree of ContainerFile entries under rootEntry and indexes
 * each entry by its URL relative to epubRootUrl. It then finds META-INF/container.xml and turns
 * each rootfile full-path it can resolve into an OpfPackage. On the writing side, writeMimetype
 * and writeContainerXml fill entries in the same tree, and writeArchive copies every collected
 * entry into a StreamWriter2. readContainer must see a container.xml entry, or it throws after the
 * whole archive has already been loaded into the tree.
 */
package com.belvovio.editor.internal.c.a.pd.internal.epub;

import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementWriter;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Func5;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.NamedObjectRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.XmlReaderHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.html.rendering.EpubResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.StreamWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.ZipArchiveReader;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.SystemException2;

import java.util.Iterator;

public class EpubContainer {
    /**
     * The positions 0, 1 and 2 of "rootfiles", "rootfile" and "full-path" are the case labels that
     * parseRootFiles switches on.
     */
    private static final KeywordTable containerSchema;
    static {
        containerSchema = new KeywordTable("rootfiles", "rootfile", "full-path");
    }
    /**
     * Top of the entry tree, created with an empty path. Reading resolves archive names below it,
     * and writing collects files from it.
     */
    private final ContainerFile rootEntry;
    /**
     * Gets one OpfPackage for each full-path attribute in container.xml that matches an archive
     * entry.
     */
    private final GenericList<OpfPackage> rootFiles;
    /**
     * Filled only by readContainer and queried by findItem. Entries later created through
     * writeMimetype or writeContainerXml are not added here.
     */
    private Dictionary2<com.belvovio.editor.internal.c.a.pd.internal.html.Url, ContainerFile> itemsByUrl;

    public EpubContainer() {
        this.rootEntry = new ContainerFile(StringUtil.EMPTY, null);
        this.rootFiles = new GenericList<OpfPackage>();
        itemsByUrl = new Dictionary2<com.belvovio.editor.internal.c.a.pd.internal.html.Url, ContainerFile>();
    }

    public ContainerFile getRootEntry() {
        return rootEntry;
    }




    public GenericList<OpfPackage> getRootFiles() {
        return rootFiles;
    }

    public void readFile(String fileName, DocumentBrowsingContext context) {
        FileStream2 fileStream = new FileStream2(fileName, 3, 1);
        try {
            // The file stream is disposed in the finally block whether reading succeeds or throws.
            readContainer(fileStream, context);
        } finally {
            if (fileStream != null) {
                fileStream.dispose();
            }
        }
    }

    public void readContainer(Stream stream, DocumentBrowsingContext context) {
        ZipArchiveReader reader = new ZipArchiveReader(stream);
        while (reader.moveNext()) {
            // Entries for which the tree returns no ContainerFile are skipped and never indexed.
            ContainerFile containerFile = getRootEntry().resolve(reader.getEntryName());
            if (containerFile == null) {
                continue;
            }
            // Keys are built against the same epubRootUrl base that findItem callers use, so
            // lookups for equal relative paths match.
            com.belvovio.editor.internal.c.a.pd.internal.html.Url url = new com.belvovio.editor.internal.c.a.pd.internal.html.Url(StringUtil.trim(StringUtil.trim(containerFile.getPath(), new char[] {}), new char[] {}), EpubResourceHandler.epubRootUrl.getHref());
            // set_Item replaces any earlier mapping, so a repeated entry name leaves the later
            // ContainerFile indexed.
            itemsByUrl.set_Item(url, containerFile);
            // Directory entries end with '/' and carry no content
            if (!StringUtil.endsWith(StringUtil.trimEnd(reader.getEntryName(), new char[] {}), "/")) {
                containerFile.setStream(new MemoryStream2());
                reader.readEntry(containerFile.getStream());
            }
        }
        // container.xml is looked up only after the loop, once every archive entry has been
        // indexed.
        ContainerFile container = findItem(new Url("META-INF/container.xml", EpubResourceHandler.epubRootUrl.getHref()));
        if (container == null) {
            throw new SystemException2("The META-INF/container.xml can't be found");
        }
        // The registered factory yields a handle that stays open while the root files are parsed
        Func5 activator = (Func5)NamedObjectRegistry.getEntry("Func5<Document, BrowsingContext, Stream, Boolean, IDisposable>.System.Int32");
        // Passes the active document, the context, the container.xml stream and true to the
        // registered factory, and keeps the returned handle as the scope.
        Disposable scope = (Disposable)activator.invoke(context.getActiveDocument(), context, container.getStream(), Boolean.valueOf(true));
        try {
            parseRootFiles(container, context);
        } finally {
            if (scope != null) {
                // The scope handle is released even if parsing the root files throws.
                scope.dispose();
            }
        }
    }

    public ContainerFile findItem(Url url) {
        // A one-element array receives the value that tryGetValue writes back, so an unknown URL
        // yields null.
        ContainerFile[] found = new ContainerFile[]{null};
        boolean hasValue = itemsByUrl.tryGetValue(url, found);
        ContainerFile result = found[0];
        return hasValue ? result : null;
    }

    public void writeArchive(Stream stream) {
        StreamWriter2 writer = new StreamWriter2(stream);
        GenericList<ContainerFile> files = new GenericList<ContainerFile>();
        // Gathers the files of the whole tree into a flat list before any writing starts.
        rootEntry.collectFiles(files);
        Iterator iterator = files.iterator();
        try {
            while (iterator.hasNext()) {
                ContainerFile file = (ContainerFile)iterator.next();
                // Rewinds each stream, because a stream that was just written or read sits at its
                // end and would otherwise copy nothing.
                file.getStream().seek(0L, 0);
                writer.addStream(file.getPath(), file.getStream());
            }
        } finally {
            // The iterator is disposed only when it implements Disposable, including when copying
            // throws.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        // Finish is called after every stream has been added.
        writer.finish();

    }

    public void writeMimetype() {
        // The "mimetype" entry holds the ASCII bytes of the EPUB media type.
        getRootEntry().resolve("mimetype").setStream(new MemoryStream2(TextEncoding.getAscii().getBytes("application/epub+zip")));
    }

    public void writeContainerXml() {
        // Builds a container.xml that declares a single rootfile pointing at EPUB/content.opf.
        ContainerFile containerXml = getRootEntry().resolve("META-INF\\container.xml");
        containerXml.setStream(new MemoryStream2());
        ElementWriter writer = new ElementWriter(containerXml.getStream(), TextEncoding.getUtf8());
        writer.setIndentation(1);
        writer.startDocument();
        writer.startElement("container", "urn:oasis:names:tc:opendocument:xmlns:container");
        writer.writeAttribute("version", "1.0");
        writer.startElement("rootfiles");
        writer.startElement("rootfile");
        writer.writeAttribute("full-path", "EPUB/content.opf");
        writer.writeAttribute("media-type", "application/oebps-package+xml");
        // The three endElement calls close rootfile, then rootfiles, then container.
        writer.endElement();
        writer.endElement();
        writer.endElement();
        writer.endDocument();
        writer.close();
    }

    /**
     * Walks container, then rootfiles, then rootfile, using the containerSchema indices to pick
     * branches and skipping any other child element. Each full-path value is resolved against
     * epubRootUrl and looked up in itemsByUrl, and paths with no matching entry are ignored
     * without an error.
     */
    private void parseRootFiles(ContainerFile containerFile, DocumentBrowsingContext context) {
        XmlReaderHelper reader = new XmlReaderHelper(containerFile.getStream());
        while (reader.moveToElement("container")) {
            switch (containerSchema.indexOf(reader.getLocalName())) {
                case 0:
                    while (reader.moveToElement("rootfiles")) {
                        switch (containerSchema.indexOf(reader.getLocalName())) {
                            case 1:
                                // Attributes other than full-path, such as media-type, match no
                                // case and are passed over.
                                while (reader.moveToNextNonXmlnsAttribute()) {
                                    switch (containerSchema.indexOf(reader.getLocalName())) {
                                        case 2:
                                            ContainerFile rootFile = findItem(new Url(reader.getContent(), EpubResourceHandler.epubRootUrl.getHref()));
                                            if (rootFile != null) {
                                                rootFiles.addItem(new OpfPackage(rootFile, context));
                                            }
                                            break;
                                    }
                                }
                                break;
                            default:
                                reader.skipElement();
                                break;
                        }
                    }
                    break;
                default:
                    reader.skipElement();
                    break;
            }
        }
    }
}
