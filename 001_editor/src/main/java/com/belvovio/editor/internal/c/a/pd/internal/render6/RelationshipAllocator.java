/*
 * Creates the parts of a PresentationML package and the relationships that link them, then writes
 * the package's content types list. Each add method builds a Part with a fixed or numbered name
 * and appends it to the package's part list. It also stores the part in the caller's one-slot
 * array and returns the id from adding a relationship on the package root or on the given source
 * part. The relate methods only add a relationship to an existing path. writeContentTypes reads
 * the part list as it stands, so it belongs after all other calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render6;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.opc.OpenXmlPackage;
import com.belvovio.editor.internal.c.a.pd.internal.opc.Part;
import com.belvovio.editor.internal.c.a.pd.internal.textio.XmlWriter;
import com.belvovio.editor.internal.c.a.e.system.collections.specialized.StringDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

class RelationshipAllocator {
    /**
     * Counters are pre-incremented when a name is built, so the first part of each kind is
     * numbered 1, and numbering runs for the life of the allocator.
     */
    private long themeCount = 0;
    private long slideCount = 0;
    private int layoutCount = 0;
    private int masterCount = 0;
    private int fontCount = 0;
    private final OpenXmlPackage openXmlPackage;

    public RelationshipAllocator(OpenXmlPackage openXmlPackage) {
        this.openXmlPackage = openXmlPackage;
    }


    /**
     * The presentation, core and app properties parts are the ones whose relationship goes on the
     * package root rather than on a source part.
     */
    String addPresentationPart(Part[] part) {
        part[0] = new Part(
                "/ppt/presentation.xml",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation.main+xml"
        );
        openXmlPackage.getParts().add(part[0]);

        return openXmlPackage.getRootRelationships().addRelationship(
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument",
                "/ppt/presentation.xml",
                false
        );
    }

    String addCorePropertiesPart(Part[] part) {
        part[0] = new Part(
                "/docProps/core.xml",
                "application/vnd.openxmlformats-package.core-properties+xml"
        );
        openXmlPackage.getParts().add(part[0]);

        return openXmlPackage.getRootRelationships().addRelationship(
                "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties",
                "/docProps/core.xml",
                false
        );
    }

    String addAppPropertiesPart(Part[] part) {
        part[0] = new Part(
                "/docProps/app.xml",
                "application/vnd.openxmlformats-officedocument.extended-properties+xml"
        );
        openXmlPackage.getParts().add(part[0]);

        return openXmlPackage.getRootRelationships().addRelationship(
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties",
                "/docProps/app.xml",
                false
        );
    }

    /**
     * Parts attached to a source part get the relationship on that source's own list, so the
     * returned id belongs to that list.
     */
    String addPresPropsPart(Part source, Part[] part) {
        part[0] = new Part(
                "/ppt/presProps.xml",
                "application/vnd.openxmlformats-officedocument.presentationml.presProps+xml"
        );
        openXmlPackage.getParts().add(part[0]);

        return source.getRelationships().addRelationship(
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/presProps",
                "/ppt/presProps.xml",
                false
        );
    }

    String addTableStylesPart(Part source, Part[] part) {
        part[0] = new Part(
                "/ppt/tableStyles.xml",
                "application/vnd.openxmlformats-officedocument.presentationml.tableStyles+xml"
        );
        openXmlPackage.getParts().add(part[0]);

        return source.getRelationships().addRelationship(
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableStyles",
                "/ppt/tableStyles.xml",
                false
        );
    }

    String addViewPropsPart(Part source, Part[] part) {
        part[0] = new Part(
                "/ppt/viewProps.xml",
                "application/vnd.openxmlformats-officedocument.presentationml.viewProps+xml"
        );
        openXmlPackage.getParts().add(part[0]);

        return source.getRelationships().addRelationship(
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/viewProps",
                "/ppt/viewProps.xml",
                false
        );
    }

    /**
     * The first call yields /ppt/theme/theme1.xml, and the same path becomes the relationship
     * target.
     */
    String addThemePart(Part source, Part[] part) {
        String path = StringExtensions.format("/ppt/theme/theme{0}.xml",
                new Object[]{TypeHelper.box(Long.valueOf(++this.themeCount))});
        part[0] = new Part(
                path,
                "application/vnd.openxmlformats-officedocument.theme+xml"
        );
        openXmlPackage.getParts().add(part[0]);

        return source.getRelationships().addRelationship(
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme",
                path,
                false
        );
    }

    /**
     * Adds only a relationship to an existing theme path, with no new part, so the master and the
     * presentation can point at one theme file.
     */
    String relateTheme(String path, Part source) {
        return source.getRelationships().addRelationship(
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme",
                path,
                false
        );
    }

    /**
     * Slide names follow slideCount, so the third call makes /ppt/slides/slide3.xml.
     */
    String addSlidePart(Part source, Part[] part) {
        String path = StringExtensions.format("/ppt/slides/slide{0}.xml",
                new Object[]{TypeHelper.box(Long.valueOf(++this.slideCount))});
        part[0] = new Part(
                path,
                "application/vnd.openxmlformats-officedocument.presentationml.slide+xml"
        );
        openXmlPackage.getParts().add(part[0]);

        return source.getRelationships().addRelationship(
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide",
                path,
                false
        );
    }

    /**
     * Besides the source-to-layout relationship whose id is returned, the new layout gets a
     * relationship back to source typed slideMaster, matching its use with the master part.
     */
    String addSlideLayoutPart(Part source, Part[] part) {
        String path = StringExtensions.format("/ppt/slideLayouts/slideLayout{0}.xml",
                new Object[]{TypeHelper.box(Integer.valueOf(++this.layoutCount))});
        part[0] = new Part(
                path,
                "application/vnd.openxmlformats-officedocument.presentationml.slideLayout+xml"
        );
        openXmlPackage.getParts().add(part[0]);

        // The id of this back link is discarded; only the id on the source side is returned.
        part[0].getRelationships().addRelationship(
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster",
                source.getPartName(),
                false
        );

        return source.getRelationships().addRelationship(
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout",
                path,
                false
        );
    }

    String relateSlideLayout(String path, Part source) {
        return source.getRelationships().addRelationship(
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout",
                path,
                false
        );
    }

    /**
     * Used for links between slides: path is the target slide's part name and source is the slide
     * holding the link.
     */
    String relateSlide(String path, Part source) {
        return source.getRelationships().addRelationship(
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide",
                path,
                false
        );
    }

    /**
     * The only method here that passes true as the third addRelationship argument; path is the
     * link target rather than a created part name.
     */
    String relateHyperlink(String path, Part source) {
        return source.getRelationships().addRelationship(
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink",
                path,
                true
        );
    }

    String addSlideMasterPart(Part source, Part[] part) {
        String path = StringExtensions.format("/ppt/slideMasters/slideMaster{0}.xml",
                new Object[]{TypeHelper.box(Integer.valueOf(++this.masterCount))});
        part[0] = new Part(
                path,
                "application/vnd.openxmlformats-officedocument.presentationml.slideMaster+xml"
        );
        openXmlPackage.getParts().add(part[0]);

        return source.getRelationships().addRelationship(
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster",
                path,
                false
        );
    }

    /**
     * Font parts have their own counter, giving /ppt/fonts/font1.fntdata, font2 and so on, with
     * content type application/x-fontdata.
     */
    String addFontPart(Part source, Part[] part) {
        String path = StringExtensions.format("/ppt/fonts/font{0}.fntdata",
                new Object[]{TypeHelper.box(Integer.valueOf(++this.fontCount))});
        part[0] = new Part(
                path,
                "application/x-fontdata"
        );
        openXmlPackage.getParts().add(part[0]);

        return source.getRelationships().addRelationship(
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/font",
                path,
                false
        );
    }

    private int imageCount = 0;

    String addImagePart(int format, Part source, Part[] part) {
        String contentType;
        String extension;

        // JPG selects jpeg naming; any other value, PNG included, falls back to png, so an
        // unrecognised format still produces a part.
        switch (format) {
            case ImageFormat.JPG:
                extension = "jpeg";
                contentType = "image/jpeg";
                break;
            default:
                extension = "png";
                contentType = "image/png";
                break;

        }

        // All images share one counter whatever their format, so a PNG followed by a JPG become
        // image1.png and image2.jpeg.
        String path = StringExtensions.format("/ppt/media/image{0}.{1}",
                new Object[]{TypeHelper.box(Integer.valueOf(++imageCount)), extension});
        part[0] = new Part(
                path,
                contentType
        );
        openXmlPackage.getParts().add(part[0]);

        return source.getRelationships().addRelationship(
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image",
                path,
                false
        );
    }


    /**
     * A part's position in this table decides its entry in writeContentTypes: 0 is skipped, 1 to 8
     * become Default entries, and any other result becomes an Override.
     */
    private static final KeywordTable defaultTypes = new KeywordTable(
            "application/vnd.openxmlformats-package.relationships+xml", //0
            "image/bmp", //1
            "image/x-emf", //2
            "image/gif", //3
            "image/jpeg", //4
            "image/x-pcz", //5
            "image/png", //6
            "image/x-wmf", //7
            "application/vnd.ms-package.obfuscated-opentype" //8
    );

    void writeContentTypes() {
        // Default entries are keyed by part.getFileName() and written as the Extension attribute;
        // Override entries are keyed by the full part name.
        StringDictionary<String> defaultTypeMap = new StringDictionary<String>();
        StringDictionary<String> overrideTypeMap = new StringDictionary<String>();

        for (Part part : openXmlPackage.getParts()) {
            switch (defaultTypes.indexOf(part.getContentType())) {
                case 0: // covered by the "rels" default entry written below
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    defaultTypeMap.set_Item(part.getFileName(), part.getContentType());
                    break;
                default:
                    overrideTypeMap.set_Item(part.getPartName(), part.getContentType());
                    break;
            }
        }

        // The content types part is added only after the loop, so it does not list itself.
        Part source = new Part(
                "/[Content_Types].xml",
                StringExtensions.Empty
        );

        openXmlPackage.getParts().add(source);

        // The list is written straight into the new part's stream.
        XmlWriter writer = new XmlWriter(source.getStream(), false);

        writer.openElement("Types");
        writer.writeEncodedAttribute("xmlns",
                "http://schemas.openxmlformats.org/package/2006/content-types");

        for (KeyValuePair2<String, String> pair : defaultTypeMap) {
            writeDefaultType(pair.getKey(), pair.getValue(), writer);
        }

        // The rels and xml Default entries are always written, after the collected media defaults
        // and before the overrides.
        writeDefaultType(
                "rels",
                "application/vnd.openxmlformats-package.relationships+xml",
                writer);

        writeDefaultType(
                "xml",
                "application/xml",
                writer);

        for (KeyValuePair2<String, String> pair : overrideTypeMap) {
            writeOverrideType(pair.getKey(), pair.getValue(), writer);
        }

        writer.endElement();
    }

    /**
     * Writes one entry: the element name, then the encoded Extension and ContentType attributes,
     * then closeTag.
     */
    private static void writeDefaultType(
            String extension,
            String contentType,
            XmlWriter writer
    ) {
        writer.writeText("Default");
        writer.writeEncodedAttribute("Extension", extension);
        writer.writeEncodedAttribute("ContentType", contentType);
        writer.closeTag();
    }

    private static void writeOverrideType(
            String partName,
            String contentType,
            XmlWriter writer
    ) {
        writer.writeText("Override");
        writer.writeEncodedAttribute("PartName", partName);
        writer.writeEncodedAttribute("ContentType", contentType);
        writer.closeTag();
    }

    /**
     * Int constants matching the registered names Png and Jpg; addImagePart tests only for JPG.
     */
    static final class ImageFormat extends EnumBase {
        public static final int PNG = 0;
        public static final int JPG = 1;

        private ImageFormat() {
        }

        static {
            register(new EnumRegistration(ImageFormat.class, Integer.class) {{
                addValue("Png", 0L);
                addValue("Jpg", 1L);
            }});
        }
    }
}
