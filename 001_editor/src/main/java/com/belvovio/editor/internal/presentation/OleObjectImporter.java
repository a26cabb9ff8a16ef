/*
 * Turns OLE-object and embedded-object elements of a drawing into OLE-object frames in a shape
 * collection. Each public entry point first parses the drawing element's position into a
 * rectangle, then picks a source: inline base64 data, a package part or folder found among the
 * loader's resource keys, or an external link path. Binary data passes through applyOleData, which
 * stores it and tries content extraction before falling back to a progId registry lookup, while
 * package folders are repacked into a new zip with their own manifest by buildPackageBytes. Class
 * ids become progIds through a fixed table, and a child element named "image", if present, becomes
 * the frame's substitute picture. Bad or missing data is mostly reported as a warning through the
 * loader.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.NameDecoder;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.DrawShape8;
import com.belvovio.editor.internal.markup.elements.HyperlinkElement3;
import com.belvovio.editor.internal.markup.elements.ImageData2;
import com.belvovio.editor.internal.markup.elements.ManifestEntry;
import com.belvovio.editor.internal.markup.elements.ObjectReference;
import com.belvovio.editor.internal.opc.contenttypes.OdpPackage;
import com.belvovio.editor.internal.opc.contenttypes.PartEntry;
import com.belvovio.editor.internal.imaging.util.ImageUtils;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.internal.zip.ZipFormatException;
import com.belvovio.editor.internal.c.a.s.internal.qu.ZipTarget;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.ImageSourceResolver;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;

import java.util.Iterator;

/**
 * Handles OLE-object creation on import from OLE-object or embedded object elements.
 */
class OleObjectImporter {

    /**
     * Creates an OLE-object frame from an OLE-object element.
     *
     * @param shapes         The target shape collection.
     * @param drawElement    The draw element.
     * @param oleObjectElement The OLE-object element.
     * @param resourceLoader The resource loader.
     * @return The created OLE-object frame, or <c>null</c> if the element has neither embedded data nor a link path.
     */
    public static OleObjectFrame createOleFrame(ShapeCollection shapes, DrawShape8 drawElement, ObjectReference oleObjectElement, MediaResourceLoader resourceLoader) {
        // Both argument checks run before any frame is created, so a null argument leaves the
        // collection untouched.
        if (shapes == null) {
            throw new ArgumentNullException("shapes");
        }
        if (oleObjectElement == null) {
            throw new ArgumentNullException("oleObjectElement");
        }
        // The element's x, y, width and height strings are parsed together into one rectangle,
        // which sizes the frame in either branch below.
        RectangleF rect = CssValues.parseRect(drawElement.getX(), drawElement.getY(), drawElement.getWidth(), drawElement.getHeight()).copyRect();
        OleObjectFrame oleObject = null;
        // Inline embedded data takes precedence: when both it and a link path have text, the link
        // path is never read. When neither has text, no frame is created and the method returns
        // null.
        if (CssValues.hasText(oleObjectElement.getEmbeddedData())) {
            // Embedded data.
            oleObject = shapes.createOleObjectFrame();
            oleObject.setFrame(new ShapeFrame(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), (byte) 0, (byte) 0, 0.0F));
            // Inline data is always embedded in the frame, never linked.
            oleObject.setLinked(false);
            // The class id starts empty and is replaced only when the element carries one, so
            // without a class id no progId is set here.
            Guid2 clsId = Guid2.EMPTY.copy();
            if (oleObjectElement.getClassId() != null) {
                clsId = new Guid2(oleObjectElement.getClassId());
                oleObject.setObjectProgId(getProgIdFromClassId(clsId.copy()));
            }
            try {
                // Apply OLE data.
                byte[] oleData = HexParser.fromBase64String(oleObjectElement.getEmbeddedData());
                applyOleData(oleData, oleObject, resourceLoader);
            } catch (FormatException ex) {
                resourceLoader.reportWarning(StringHelper.format("Embedded OLE-object binary data is not valid.", new Object[]{}), 1);
            }
        } else if (CssValues.hasText(oleObjectElement.getLinkPath())) {
            // External link.
            oleObject = shapes.createOleObjectFrame();
            oleObject.setFrame(new ShapeFrame(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), (byte) 0, (byte) 0, 0.0F));
            // Same class id handling as in the embedded branch.
            Guid2 clsId = Guid2.EMPTY.copy();
            if (oleObjectElement.getClassId() != null) {
                clsId = new Guid2(oleObjectElement.getClassId());
                oleObject.setObjectProgId(getProgIdFromClassId(clsId.copy()));
            }
            // Check whether external vs internal.
            if (StringHelper.startsWith(oleObjectElement.getLinkPath(), "./Object")
                    || StringHelper.startsWith(oleObjectElement.getLinkPath(), "Object")) {
                // Package data.
                loadPackageOleData(oleObjectElement.getLinkPath(), oleObject, clsId.copy(), resourceLoader);
                // A path starting with "./Object" or "Object", such as "./Object 1", names a part
                // inside the loaded package, so its bytes are read from the resources and the
                // frame is marked not linked even though the element supplied a link path.
                oleObject.setLinked(false);
            } else {
                // Link path.
                setLinkPath(oleObjectElement.getLinkPath(), oleObject);
                // Any other path, for example an absolute file path or a URL, is kept as an
                // external link.
                oleObject.setLinked(true);
            }
            // An update mode of 0 hides the frame; this check runs only for link-path elements,
            // not for inline data.
            if (oleObjectElement.getUpdateMode() == 0) {
                oleObject.visible = false;
            }
        }
        // Apply image stub.
        if (oleObject != null) {
            // The substitute picture is taken from the drawing element's child named "image";
            // without one the frame keeps no substitute picture.
            ImageData2 image = CssValues.findNamedObject(ImageData2.class, "image", drawElement.getChildren());
            if (image != null) {
                applyImageSubstitute(oleObject, image, resourceLoader);
            }
        }
        return oleObject;
    }

    /**
     * Creates an OLE-object frame from an embedded object element.
     *
     * @param shapes         The target shape collection.
     * @param drawElement    The draw element.
     * @param objectElement  The embedded object element.
     * @param resourceLoader The resource loader.
     * @return The created OLE-object frame for embedded package data, otherwise <c>null</c>.
     */
    public static OleObjectFrame createOleFrameFromObject(ShapeCollection shapes, DrawShape8 drawElement, HyperlinkElement3 objectElement, MediaResourceLoader resourceLoader) {
        if (shapes == null) {
            throw new ArgumentNullException("shapes");
        }
        if (objectElement == null) {
            throw new ArgumentNullException("objectElement");
        }
        RectangleF rect = CssValues.parseRect(drawElement.getX(), drawElement.getY(), drawElement.getWidth(), drawElement.getHeight()).copyRect();
        // An href without text creates nothing and returns null.
        if (CssValues.hasText(objectElement.getHref())) {
            // A show value of 1 together with an href containing "Object" is treated as a package
            // folder; any other href with text is treated as an external link.
            if (objectElement.getShow() == 1 && StringHelper.contains(objectElement.getHref(), "Object")) {
                // Embedded object stored as a folder of the package.
                Guid2 clsId = new Guid2();
                // The one-element array works as an out-parameter: buildPackageBytes resets it to
                // the empty id, and detectOdfContent may put a new Guid2 into it. Copying the
                // element back into clsId afterwards is what carries the detected id out.
                Guid2[] clsIdHolder = {clsId};
                // Every "./" is removed from the href, so "./Object 2" becomes the folder prefix
                // "Object 2".
                byte[] packageData = buildPackageBytes(StringHelper.replace(objectElement.getHref(), "./", ""), shapes, resourceLoader, clsIdHolder);
                clsIdHolder[0].copyTo(clsId);
                // Null package data means the folder was rejected, so nothing is added and the
                // method ends with null.
                if (packageData != null) {
                    OleObjectFrame oleObject;
                    // A detected class id yields a typed frame: its progId comes from the fixed
                    // table, its OLE data is built by the registry from the package bytes, and the
                    // registry entry, if one exists, supplies the relation id and file extension.
                    // With the empty id, the bytes are instead embedded as a generic "package"
                    // object through addOleObjectFrame.
                    if (!Guid2.areEqual(clsId, Guid2.EMPTY)) {
                        oleObject = shapes.createOleObjectFrame();
                        oleObject.setFrame(new ShapeFrame(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), (byte) 0, (byte) 0, 0.0F));
                        oleObject.setObjectProgId(getProgIdFromClassId(clsId.copy()));
                        oleObject.setOleData(ProgIdRegistry.createData(packageData, oleObject.getObjectProgId(), clsId.copy()));
                        PartDescriptor[] descOut = {null};
                        if (ProgIdRegistry.getRegistry().tryGetValue(oleObject.getObjectProgId(), descOut)) {
                            PartDescriptor progIdDescriptor = descOut[0];
                            oleObject.setRelationId(progIdDescriptor.getRelationId());
                            oleObject.getEmbeddedDataInfo().setEmbeddedFileExtension(progIdDescriptor.getName());
                        }
                    } else {
                        OleEmbeddedDataInfo embeddedDataInfo = new OleEmbeddedDataInfo(packageData, "package");
                        oleObject = (OleObjectFrame) shapes.addOleObjectFrame(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), embeddedDataInfo);
                    }
                    // Both paths then store the raw package bytes as the embedded file data and
                    // mark the frame not linked.
                    oleObject.getEmbeddedDataInfo().setEmbeddedFileData(packageData);
                    oleObject.setLinked(false);
                    ImageData2 image = CssValues.findNamedObject(ImageData2.class, "image", drawElement.getChildren());
                    if (image != null) {
                        applyImageSubstitute(oleObject, image, resourceLoader);
                    }
                    return oleObject;
                }
            } else {
                OleObjectFrame oleObject = shapes.createOleObjectFrame();
                oleObject.setFrame(new ShapeFrame(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), (byte) 0, (byte) 0, 0.0F));
                setLinkPath(objectElement.getHref(), oleObject);
                oleObject.setLinked(true);
            }
        }
        return null;
    }

    /**
     * Loads a package-internal OLE part named by a link path and applies it to the frame. A
     * missing or corrupted part only produces a warning and leaves the frame without OLE data.
     */
    private static void loadPackageOleData(String linkPath, OleObjectFrame oleObject, Guid2 classId, MediaResourceLoader resourceLoader) {
        String normalizedPath = StringHelper.replace(linkPath, "./", "");
        // Example: "./Object 1" becomes "Object 1" and then the suffix "/Object 1".
        String packagePath = StringHelper.concat(new String[]{"/", normalizedPath});
        // Extract data.
        byte[] packageData = null;
        try {
            Iterator<PartEntry> enumerator = resourceLoader.getResourceKeys().iterator();
            try {
                while (enumerator.hasNext()) {
                    PartEntry key = enumerator.next();
                    // The first key whose path ends with that suffix wins; the break stops later
                    // matches from being considered.
                    if (StringHelper.endsWith(key.getPath(), packagePath)) {
                        packageData = key.getBytes();
                        // The embedded path is rebuilt from the same suffix: "/Object 1" loses
                        // "/Object " and gives "/ppt/embeddings/oleObject1.bin".
                        oleObject.setEmbeddedPath(StringHelper.concat(new String[]{"/ppt/embeddings", "/oleObject", StringHelper.replace(packagePath, "/Object ", ""), ".bin"}));
                        break;
                    }
                }
            } finally {
                // The iterator is disposed only when it implements IDisposable; this runs even if
                // reading a key's bytes throws.
                if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class)) {
                    ((IDisposable) enumerator).dispose();
                }
            }
            // When no key matches, the method warns and returns, so applyOleData is never called.
            if (packageData == null) {
                resourceLoader.reportWarning(StringHelper.format("Embedded OLE-object data not found: {0}", new Object[]{ packagePath }), 1);
                return;
            }
        } catch (ZipFormatException ex) {
            // Unlike the not-found case, a ZipFormatException raised while listing or reading keys
            // also marks the frame's error state as corrupted.
            resourceLoader.reportWarning(StringHelper.format("Embedded OLE-object is corrupted: {0}", new Object[]{ packagePath }), 1);
            oleObject.getErrorState().setCorrupted(true);
            return;
        }
        // Apply OLE data.
        applyOleData(packageData, oleObject, resourceLoader);
    }

    /**
     * Stores the raw bytes on the frame before anything else, then lets
     * OleObjectFrameHelper.extractOleContent parse them from a memory stream.
     */
    private static void applyOleData(byte[] oleData, OleObjectFrame oleObject, MediaResourceLoader resourceLoader) {
        oleObject.setOleData(oleData);
        MemoryStream2 stream = new MemoryStream2(oleData);
        try {
            // Extract OLE content data.
            if (!OleObjectFrameHelper.extractOleContent(stream, oleObject, resourceLoader)) {
                // Only when extraction reports failure is the registry consulted, with the progId
                // lower-cased to match the lower-case progIds that getProgIdFromClassId produces.
                String progId = StringHelper.toLower(oleObject.getObjectProgId());
                PartDescriptor[] descOut = {null};
                if (ProgIdRegistry.getRegistry().tryGetValue(progId, descOut)) {
                    PartDescriptor progIdDescriptor = descOut[0];
                    oleObject.setRelationId(progIdDescriptor.getRelationId());
                    oleObject.getEmbeddedDataInfo().setEmbeddedFileExtension(progIdDescriptor.getName());
                }
            }
        } finally {
            // The stream is disposed even when extraction throws.
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    /**
     * Tries to turn the path into a URI and validate it. If either step throws a RuntimeException,
     * the raw path is stored unchanged and the exception is swallowed, so the frame gets a link
     * path in both cases.
     */
    private static void setLinkPath(String linkPath, OleObjectFrame oleObject) {
        try {
            ImageSourceResolver resolver = new ImageSourceResolver(linkPath);
            NameDecoder.validate(resolver.getUri());
            oleObject.setLinkPathLong(resolver.getUri());
        } catch (RuntimeException ex) {
            oleObject.setLinkPathLong(linkPath);
            MiscUtils.ignoreException(ex);
        }
    }

    /**
     * Copies every resource whose folder starts with sourceFolder into a new package, adds a
     * manifest entry for each, writes the manifest and returns the zipped bytes. Returns null as
     * soon as it meets a matching entry while no content.xml has been accepted yet.
     */
    private static byte[] buildPackageBytes(String sourceFolder, ShapeCollection shapes, MediaResourceLoader resourceLoader, Guid2[] clsIdHolder) {
        // Copy folder entries to a new package.
        boolean isKnown;
        byte[] byteArray = null;
        isKnown = false;
        // Resetting the holder first means that a folder without an accepted content.xml, or with
        // no matching entries at all, reports the empty class id.
        Guid2.EMPTY.copyTo(clsIdHolder[0]);
        OdpPackage pkg = new OdpPackage();
        IGenericList<ManifestEntry> manifestEntries = new List<ManifestEntry>();
        Iterator<PartEntry> enumerator = resourceLoader.getResourceKeys().iterator();
        try {
            while (enumerator.hasNext()) {
                PartEntry key = enumerator.next();
                if (StringHelper.startsWith(key.getFolder(), sourceFolder)) {
                    // Verify data.
                    if (StringHelper.equals(key.getPath(), "content.xml")) {
                        // Order matters here: isKnown becomes true only at a content.xml entry
                        // whose root element has children, and it must do so before any other
                        // entry of the folder is reached. For example, entries in the order
                        // content.xml, styles.xml are copied, but styles.xml, content.xml returns
                        // null.
                        isKnown = detectOdfContent(key, clsIdHolder);
                    }
                    if (!isKnown) {
                        return null;
                    }
                    // Write entry.
                    String partPath = StringHelper.substring(key.getPath(), StringHelper.indexOf(key.getPath(), sourceFolder), sourceFolder.length());
                    // The value returned by ensureLoaded serves as the part's media type, and the
                    // same value goes into the manifest entry so the two agree.
                    pkg.createEntry(partPath, key.ensureLoaded(), key.getBytes());
                    // Add manifest entry.
                    ManifestEntry entry = new ManifestEntry();
                    entry.setPath(partPath);
                    entry.setMediaType(key.ensureLoaded());
                    manifestEntries.addItem(entry);
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }
        // Write manifest part.
        PartEntry manifestPart = pkg.createEntry("/META-INF/manifest.xml", "text/xml");
        // The manifest part is created after all copied entries and is written from the collected
        // list, using the presentation reached through the collection's parent group.
        OdpPresentationWriter writer = new OdpPresentationWriter(manifestPart, (OdpSerializationContext) null, manifestEntries);
        writer.saveManifest((Presentation) shapes.getParentGroup().getPresentation(), false);
        // The package is written into a ZipTarget and then opened into a memory stream, which is
        // rewound to 0 before its contents become the result. Target and stream are disposed in
        // nested finally blocks even if writing fails.
        ZipTarget target = new ZipTarget();
        try {
            pkg.writeTo(target);
            MemoryStream2 stream = new MemoryStream2();
            try {
                target.open(stream);
                stream.setPosition(0);
                byteArray = stream.toArray();
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        } finally {
            if (target != null) {
                target.dispose();
            }
        }
        return byteArray;
    }

    /**
     * Parses a content.xml part and picks the class id from the first body element found, checking
     * office:text, then office:spreadsheet, then office:presentation. These are the same ids that
     * getProgIdFromClassId maps to OpenDocument progIds. Returns true only if the root element has
     * child nodes.
     */
    private static boolean detectOdfContent(PartEntry key, Guid2[] clsIdHolder) {
        try {
            SeekableStream stream = key.openStream();
            try {
                XmlDocument document = new XmlDocument();
                document.setXmlResolver(null);
                document.load(stream);
                // Detect ODF document type by body element.
                if (document.getElementsByTagName("office:text").getLength() > 0) {
                    clsIdHolder[0] = new Guid2("1B261B22-AC6A-4E68-A870-AB5080E8687B"); // ODT document
                } else if (document.getElementsByTagName("office:spreadsheet").getLength() > 0) {
                    clsIdHolder[0] = new Guid2("EABCECDB-CC1C-4A6F-B4E3-7F888A5ADFC8"); // ODS document
                } else if (document.getElementsByTagName("office:presentation").getLength() > 0) {
                    clsIdHolder[0] = new Guid2("C282417B-2662-44B8-8A94-3BFF61C50900"); // ODP document
                } else {
                    // With no known body element the class id is empty, yet the result can still
                    // be true, in which case the folder is packaged as a generic package object.
                    Guid2.EMPTY.copyTo(clsIdHolder[0]);
                }
                return document.getDocumentElement().hasChildNodes();
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        } catch (RuntimeException ex) {
            // Any RuntimeException, such as malformed XML, empties the class id and returns false,
            // which makes buildPackageBytes return null.
            MiscUtils.ignoreException(ex);
            Guid2.EMPTY.copyTo(clsIdHolder[0]);
            return false;
        }
    }

    /**
     * Takes the substitute picture from inline base64 data first and falls back to the href only
     * when that yields nothing; it then reads an icon label for icon-style objects.
     */
    private static void applyImageSubstitute(OleObjectFrame oleObject, ImageData2 image, MediaResourceLoader resourceLoader) {
        IPPImage substitute = null;
        if (CssValues.hasText(image.getBinaryData())) {
            try {
                byte[] imageData = HexParser.fromBase64String(image.getBinaryData());
                // A decode error or an empty result is ignored and leaves substitute null, so the
                // href fallback below is tried.
                if (imageData != null && imageData.length > 0) {
                    substitute = resourceLoader.getPresentation().getImages().addImage(imageData);
                }
            } catch (RuntimeException ex) {
                MiscUtils.ignoreException(ex);
            }
        }
        if (substitute == null && CssValues.hasText(image.getHref())) {
            // Every "./" becomes "/", so "./Pictures/a.png" is looked up as "/Pictures/a.png".
            substitute = resourceLoader.findImage(StringHelper.replace(image.getHref(), "./", "/"));
        }
        if (substitute != null) {
            oleObject.getSubstitutePictureFormat().getPicture().setImage(substitute);
            PPImage srcImage = (PPImage) substitute;
            // Read icon label for object icons.
            if (oleObject.isObjectIcon()) {
                if (srcImage != null && srcImage.isValid()) {
                    // A label is read only when the frame shows an icon and the image is valid.
                    // WMF data goes through applyFilters and EMF through applyFilterOptions, each
                    // returning the label through a one-element array; any other content type
                    // gives an empty label.
                    String label = "";
                    if ("image/x-wmf".equals(srcImage.getContentType())) {
                        String[] labelOut = {label};
                        ImageUtils.applyFilters(srcImage.getBinaryData(), labelOut);
                        label = labelOut[0];
                    } else if ("image/x-emf".equals(srcImage.getContentType())) {
                        String[] labelOut = {label};
                        ImageUtils.applyFilterOptions(srcImage.getBinaryData(), labelOut);
                        label = labelOut[0];
                    }
                    oleObject.iconLabel = label;
                    // The format name is recorded whenever this block runs, even when the label
                    // stays empty.
                    oleObject.iconFormat = srcImage.getFormatName();
                }
            }
        }
    }

    /**
     * Maps a class id to a lower-case progId: the empty id gives an empty string, each id in the
     * fixed list gives its own progId, and any other id falls back to "package".
     */
    private static String getProgIdFromClassId(Guid2 clsId) {
        if (Guid2.areEqual(Guid2.EMPTY, clsId)) {
            return StringHelper.EMPTY;
        }
        String progId = "package";
        if (Guid2.areEqual(clsId, new Guid2("D3E34B21-9D75-101A-8c3d-00aa001a1652"))) {
            // Paint picture
            progId = "paint.picture";
        } else if (Guid2.areEqual(clsId, new Guid2("00020820-0000-0000-C000-000000000046"))) {
            // Excel 97-2003 worksheet
            progId = "excel.sheet.8";
        } else if (Guid2.areEqual(clsId, new Guid2("00020821-0000-0000-C000-000000000046"))) {
            // Excel 97-2003 chart
            progId = "excel.chart.8";
        } else if (Guid2.areEqual(clsId, new Guid2("00020830-0000-0000-C000-000000000046"))) {
            // Excel 2007 worksheet
            progId = "excel.sheet.12";
        } else if (Guid2.areEqual(clsId, new Guid2("00020832-0000-0000-C000-000000000046"))) {
            // Excel 2007 macro-enabled worksheet
            progId = "excel.sheetmacroenabled.12";
        } else if (Guid2.areEqual(clsId, new Guid2("00020833-0000-0000-C000-000000000046"))) {
            // Excel 2007 binary macro-enabled worksheet
            progId = "excel.sheetbinarymacroenabled.12";
        } else if (Guid2.areEqual(clsId, new Guid2("00020906-0000-0000-C000-000000000046"))) {
            // Word 97-2003
            progId = "word.document.8";
        } else if (Guid2.areEqual(clsId, new Guid2("F4754C9B-64F5-4B40-8AF4-679732AC0607"))) {
            // Word 2007
            progId = "word.document.12";
        } else if (Guid2.areEqual(clsId, new Guid2("CF4F55F4-8F87-4D47-80BB-5808164BB3F8"))) {
            // PowerPoint 2007
            progId = "powerpoint.show.12";
        } else if (Guid2.areEqual(clsId, new Guid2("64818D10-4F9B-11CF-86EA-00AA00B929E8"))) {
            // PowerPoint 97-2003
            progId = "powerpoint.show.8";
        } else if (Guid2.areEqual(clsId, new Guid2("048EB43E-2059-422F-95E0-557DA96038AF"))) {
            // PowerPoint 2007 slide
            progId = "powerpoint.slide.12";
        } else if (Guid2.areEqual(clsId, new Guid2("1B261B22-AC6A-4E68-A870-AB5080E8687B"))) {
            // OpenDocument text
            progId = "word.opendocumenttext.12";
        } else if (Guid2.areEqual(clsId, new Guid2("EABCECDB-CC1C-4A6F-B4E3-7F888A5ADFC8"))) {
            // OpenDocument spreadsheet
            progId = "excel.opendocumentspreadsheet.12";
        } else if (Guid2.areEqual(clsId, new Guid2("C282417B-2662-44B8-8A94-3BFF61C50900"))) {
            // OpenDocument presentation
            progId = "powerpoint.opendocumentpresentation.12";
        } else if (Guid2.areEqual(clsId, new Guid2("11943940-36DE-11CF-953E-00C0A84029E9"))) {
            // Photo Editor Picture
            progId = "msphotoed.3";
        }
        return progId;
    }
}
