/*
 * Reads an extension list element into an ExtensionList of ShapeProperties5, one entry per ext
 * child, keyed by its uri attribute. read builds a one-use instance whose xmlReader starts as the
 * converter's span builder. For each ext child the converter opens a nested reader that serves as
 * xmlReader until popReader's result replaces it, so every helper reads the nested reader. The
 * uri's position in EXT_NAMES picks one helper; each helper walks the children of a named element,
 * returns on the first child it expects and passes others to handleUnexpectedTag. Unrecognised
 * uris keep the qualified name and record embedded binary parts.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.w.ref.Ref;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class ExtensionListReader extends ShapeTags
{
    /**
     * Converter that opens and pops nested readers and serves binary parts and the options
     * provider.
     */
    private DocumentConverter reader;
    /**
     * Current XML reader; it is swapped for each ext child, so helpers must read this field rather
     * than a saved copy.
     */
    private OoxmlReader xmlReader;
    /**
     * Positions in this table are the case numbers used below: 0 is the ext element, 1 to 12 are
     * the recognised uri values, and 13 onward are element and attribute names, as the inline tags
     * note.
     */
    private static final KeywordTable EXT_NAMES = new KeywordTable(
            "ext", 
            "{E40237B7-FDA0-4F09-8148-C483321AD2D9}", "{909E8E84-426E-40DD-AFC4-6F175D3DCCD1}", "{28A0092B-C50C-407E-A947-70E740481C1C}", 
            "{CE6537A1-D6FC-4f65-9D91-7224C49458BB}", "{02D57815-91ED-43cb-92C2-25804820EDAC}", "{C3380CC4-5D6E-409C-BE32-E72D297353CC}", 
            "{C809E66F-F1BF-436E-b5F7-EEA9579F0CBA}", "http://schemas.microsoft.com/office/drawing/2008/diagram", 
            "{91240B29-F687-4F45-9708-019B960494DF}", "{6F2FDCE9-48DA-4B69-8628-5D25D57E5C99}", 
            "{96DAC541-7B7A-43D3-8B79-37D633B846F1}", "{C183D7F6-B498-43B3-948B-1728B52AA6E4}", 
            "dataModelExt", "webVideoPr", "embeddedHtml", "w", "h", "hiddenLine", "useLocalDpi", "decorative", "cNvPr", "hiddenFill", 
            "noFill", "grpFill", "pattFill", "blipFill", "gradFill", "solidFill", "invertSolidFillFmt", "spPr", "hlinkClick", "hlinkHover", 
            "svgBlip");

    private ExtensionListReader(DocumentConverter reader)
    {
        this.reader = reader;
        this.xmlReader = reader.getSpanBuilder();
    }

    /**
     * Single entry point; the span builder must already be positioned on the list element.
     */
    public static ExtensionList<ShapeProperties5> read(DocumentConverter reader) throws Exception
    {
        ExtensionListReader instance = new ExtensionListReader(reader);
        return instance.readExtensions();
    }

    private ExtensionList<ShapeProperties5> readExtensions() throws Exception
    {
        ExtensionList<ShapeProperties5> result = new ExtensionList<ShapeProperties5>();
        // The current element's own name marks where the loop stops; if isElement fails for it, an
        // empty list is returned.
        String endName = this.xmlReader.getLocalName();
        if (!this.xmlReader.isElement(endName))
        {
            return result;
        }

        // Each pass handles one child, either an ext entry or a skipped unexpected tag, until the
        // closing tag is reached.
        while (!this.xmlReader.isEndElement(endName))
        {
            readExtension(result);
        }

        return result;
    }

    private void readExtension(ExtensionList<ShapeProperties5> result) throws Exception
    {
        // Only an ext child (position 0) is read; any other child goes to handleUnexpectedTag.
        int token = EXT_NAMES.indexOf(this.xmlReader.getLocalName());
        switch (token)
        {
            case 0:
                // The uri is read before the nested reader opens, while the current reader still
                // sits on the ext element.
                String uri = this.xmlReader.getAttribute("uri", "");
                ShapeProperties5 ext = new ShapeProperties5(uri, null);
                Ref<String> extName = new Ref<String>(null);
                // readNameInto returns the qualified name and fills extName; both go to
                // openReader, whose reader replaces xmlReader for the dispatch below.
                String qualifiedName = this.xmlReader.readNameInto(null, extName);
                this.xmlReader = this.reader.openReader(qualifiedName, extName.get());

                // Dispatch on the extension's uri
                int uriToken = EXT_NAMES.indexOf(uri);
                switch (uriToken)
                {
                    case 1:
                        ext.setTextFrame(readDiagramExtension());
                        break;
                    case 2:
                        ext.setFillFormat(readFillExtension(ext));
                        break;
                    case 3:
                        ext.setLocked(readBooleanVal());
                        break;
                    case 4:
                        ext.setGeometry(ChartXmlHelper.readGeometry(this.reader));
                        break;
                    case 5:
                        applyEffectsOrName(ext, qualifiedName);
                        break;
                    case 7:
                        ext.setParagraphFormat(readWp15Extension());
                        break;
                    case 8:
                        ext.setAltText(readRelationshipId());
                        break;
                    case 9:
                        ext.setShadowFormat(readBlipExtension());
                        break;
                    case 10:
                        ext.setLineFormat(readLineExtension());
                        break;
                    case 11:
                        ext.setTextBody(readShapeExtension());
                        break;
                    case 12:
                        ext.setVisible(readBooleanFlag());
                        break;
                    case 6:
                        applyFillSource(ext, qualifiedName);
                        break;
                    // Uris outside positions 1 to 12 keep the raw qualified name and gather embed
                    // references from all descendants.
                    default:
                        ext.setQualifiedName(qualifiedName);
                        readChildren("ext", ext);
                        break;
                }

                // The entry is stored before popReader's reader replaces the nested one for the
                // outer loop.
                result.set(ext.getUri(), ext);
                this.xmlReader = this.reader.popReader();
                break;
            default:
                handleUnexpectedTag(this.xmlReader);
                break;
        }
    }

    /**
     * Returns the relId attribute of the first dataModelExt child, or an empty string if ext ends
     * without one; the helpers below follow the same first-match pattern.
     */
    private String readRelationshipId() {
        while (this.xmlReader.isElement("ext"))
        {
            int token = EXT_NAMES.indexOf(this.xmlReader.getLocalName());
            switch (token)
            {
                case 13:  // dataModelExt
                    String id = this.xmlReader.getAttribute("relId", "");

                    return id;

                default:
                    handleUnexpectedTag(this.xmlReader);
                    break;
            }
        }
        return "";
    }

    /**
     * Walks the attributes of the current element, which readWp15Extension calls while on
     * webVideoPr, filling embeddedHtml, width and height.
     */
    private FrameSize readAttributes() {
        FrameSize size = new FrameSize();
        while (this.xmlReader.hasNextAttribute())
        {
            int token = EXT_NAMES.indexOf(this.xmlReader.getLocalName());

            switch (token)
            {
                case 15: // embeddedHtml
                    size.setEmbeddedHtml(this.xmlReader.getValue());
                    break;

                case 16: // w
                    size.setWidth(this.xmlReader.getValueAsDouble());
                    break;

                case 17: // h
                    size.setHeight(this.xmlReader.getValueAsDouble());
                    break;

                // Unknown attribute names are reported through emitWarning and skipped, not
                // treated as errors.
                default:
                    this.xmlReader.emitWarning(
                            16777216,
                            14,
                            StringFormatter.format("Unexpected attribute '{0}' is occurred while reading document, ignored.", this.xmlReader.getLocalName()));
                    break;
            }
        }

        return size;
    }

    /**
     * Parses the first spPr child into a fresh ShapeAppearanceImpl after enabling the options
     * provider. Returns null if no spPr occurs.
     */
    private ShapeAppearanceImpl readInvertSolidFill() throws Exception {
        while (this.xmlReader.isElement("invertSolidFillFmt"))
        {
            int token = EXT_NAMES.indexOf(this.xmlReader.getLocalName());

            switch (token)
            {
                case 30: // spPr
                    // The flag is set only once spPr is found; skipped children leave it
                    // untouched.
                    this.reader.getOptionsProvider().requireVersion14(true);
                    // A fresh appearance per call, filled in place by
                    // ShapeReader.readShapeProperties.
                    ShapeAppearanceImpl inverted = new ShapeAppearanceImpl();
                    ShapeReader.readShapeProperties(this.reader, inverted);

                    return inverted;

                default:
                    handleUnexpectedTag(this.xmlReader);
                    break;
            }
        }

        return null;
    }

    private NamedObjectInfo readPictureProperties() throws Exception {
        // Attributes are taken before the child loop moves the reader off cNvPr; a missing id
        // becomes 0 and a missing name null.
        int id = this.xmlReader.getIntAttribute("id", 0);
        String name = this.xmlReader.getAttribute("name", null);
        NamedObjectInfo pictureProps = new NamedObjectInfo(id, name);

        // Both link children may appear; every other child is skipped until cNvPr ends.
        while (this.xmlReader.isElement("cNvPr"))
        {
            int token = EXT_NAMES.indexOf(this.xmlReader.getLocalName());

            switch (token)
            {
                case 31: // hlinkClick
                    pictureProps.setPrimaryLink(HyperlinkReader.parseHyperlink(this.reader));
                    break;

                case 32: // hlinkHover
                    pictureProps.setSecondaryLink(HyperlinkReader.parseHyperlink(this.reader));
                    break;

                default:
                    handleUnexpectedTag(this.xmlReader);
                    break;
            }
        }

        return pictureProps;
    }

    /**
     * Returns the first of the six fill kinds parsed by FillParser, or null if hiddenFill has
     * none.
     */
    private ShapeElement2 readHiddenFill(ShapeProperties5 ext) throws Exception {
        while (this.xmlReader.isElement("hiddenFill"))
        {
            int token = EXT_NAMES.indexOf(this.xmlReader.getLocalName());

            switch (token)
            {
                case 23: // noFill
                case 24: // grpFill
                case 25: // pattFill
                case 26: // blipFill
                case 27: // gradFill
                case 28: // solidFill
                    // If ext already has a fill format, this fill child is skipped and the loop
                    // looks further.
                    if (ext.getFillFormat() != null)
                    {
                        handleUnexpectedTag(this.xmlReader);
                        continue;
                    }

                    return FillParser.parse(this.reader);

                default:
                    handleUnexpectedTag(this.xmlReader);
                    break;
            }
        }

        return null;
    }

    /**
     * Unwraps ext, then invertSolidFillFmt; the result is null unless an inner spPr exists.
     */
    private ShapeAppearanceImpl readLineExtension() throws Exception {
        while (this.xmlReader.isElement("ext"))
        {
            int token = EXT_NAMES.indexOf(this.xmlReader.getLocalName());

            switch (token)
            {
                case 29: // invertSolidFillFmt
                    return readInvertSolidFill();

                default:
                    handleUnexpectedTag(this.xmlReader);
                    break;
            }
        }

        return null;
    }

    /**
     * hiddenFill sets the options flag before parsing, so the flag is set even when hiddenFill
     * holds no fill.
     */
    private ShapeElement2 readFillExtension(ShapeProperties5 ext) throws Exception {
        while (this.xmlReader.isElement("ext"))
        {
            int token = EXT_NAMES.indexOf(this.xmlReader.getLocalName());

            switch (token)
            {
                case 22: // hiddenFill
                    this.reader.getOptionsProvider().requireVersion14(true);
                    return readHiddenFill(ext);

                default:
                    handleUnexpectedTag(this.xmlReader);
                    break;
            }
        }

        return null;
    }

    /**
     * A cNvPr with the dgm14 prefix sets the options flag; a cNvPr with any prefix is still parsed
     * into NamedObjectInfo.
     */
    private NamedObjectInfo readDiagramExtension() throws Exception {
        while (this.xmlReader.isElement("ext"))
        {
            int token = EXT_NAMES.indexOf(this.xmlReader.getLocalName());

            switch (token)
            {
                case 21: // cNvPr
                    if ("dgm14".equals(this.xmlReader.getPrefix()))
                    {
                        this.reader.getOptionsProvider().requireVersion14(true);
                    }

                    return readPictureProperties();

                default:
                    handleUnexpectedTag(this.xmlReader);
                    break;
            }
        }

        return null;
    }

    /**
     * The decorative child's val attribute gives the result; a missing child or attribute yields
     * false.
     */
    private boolean readBooleanFlag() {
        while (this.xmlReader.isElement("ext"))
        {
            int token = EXT_NAMES.indexOf(this.xmlReader.getLocalName());

            switch (token)
            {
                case 20: // decorative
                    return this.xmlReader.getBooleanAttribute("val", false);

                default:
                    handleUnexpectedTag(this.xmlReader);
                    break;
            }
        }

        return false;
    }

    /**
     * Same prefix rule as readDiagramExtension, here for webVideoPr under wp15; the size comes
     * from its attributes.
     */
    private FrameSize readWp15Extension() {
        while (this.xmlReader.isElement("ext"))
        {
            int token = EXT_NAMES.indexOf(this.xmlReader.getLocalName());
            switch (token)
            {
                case 14:// webVideoPr
                    if ("wp15".equals(this.xmlReader.getPrefix()))
                    {
                        this.reader.getOptionsProvider().requireVersion14(true);
                    }

                    return readAttributes();

                default:
                    handleUnexpectedTag(this.xmlReader);
                    break;
            }
        }

        return null;
    }

    /**
     * The useLocalDpi child's val attribute, defaulting to false when absent.
     */
    private boolean readBooleanVal() {
        while (this.xmlReader.isElement("ext"))
        {
            int token = EXT_NAMES.indexOf(this.xmlReader.getLocalName());
            switch (token)
            {
                case 19:// useLocalDpi
                    return this.xmlReader.getBooleanAttribute("val", false);

                default:
                    handleUnexpectedTag(this.xmlReader);
                    break;
            }
        }

        return false;
    }

    /**
     * The hiddenLine child is parsed as a line format; null if it is absent.
     */
    private LineFormat2 readBlipExtension() throws Exception {
        while (this.xmlReader.isElement("ext"))
        {
            int token = EXT_NAMES.indexOf(this.xmlReader.getLocalName());
            switch (token)
            {
                case 18:// hiddenLine
                    return LineFormatParser.parse(this.reader);

                default:
                    handleUnexpectedTag(this.xmlReader);
                    break;
            }
        }

        return null;
    }

    /**
     * The svgBlip child is parsed by FillParser.parseBlip; null if it is absent.
     */
    private EffectList readShapeExtension() throws Exception {
        while (this.xmlReader.isElement("ext"))
        {
            int token = EXT_NAMES.indexOf(this.xmlReader.getLocalName());
            switch (token)
            {
                case 33:// svgBlip
                    return FillParser.parseBlip(this.reader);

                default:
                    handleUnexpectedTag(this.xmlReader);
                    break;
            }
        }

        return null;
    }

    /**
     * Recursively visits every element up to the end of endName and stores each non-empty embed
     * attribute in the binary map; an id with no resource is stored with null data.
     */
    private void readChildren(String endName, ShapeProperties5 validExtensions) throws Exception {
        // Collects all child elements
        while (this.xmlReader.isElement(endName))
        {
            String resourceId = this.xmlReader.getAttribute("embed", "");

            if (StringUtils.isNotEmpty(resourceId))
            {
                // hasResource is checked first, so a missing part yields null instead of a
                // getBinaryPart call.
                byte[] data = this.reader.hasResource(resourceId) ? this.reader.getBinaryPart(resourceId) : null;
                validExtensions.getBinaryData().put(resourceId, data);
            }

            // Descends into the element's children
            if (!this.xmlReader.isEmpty())
            {
                // Non-empty elements recurse with their own local name as the stop name, so nested
                // embeds are found at any depth.
                readChildren(this.xmlReader.getLocalName(), validExtensions);
            }

            // Runs after each element and its subtree have been handled.
            this.xmlReader.warnUnsupported();
        }
    }

    /**
     * Keeps the parsed extended properties when present; otherwise only the qualified name is
     * recorded.
     */
    private void applyEffectsOrName(ShapeProperties5 ext, String qualifiedName) throws Exception
    {
        ExtendedProperties effects = ChartXmlHelper.readExtended(this.reader);

        if (effects != null)
        {
            ext.getEffects().add(effects);
        }
        else
        {
            ext.setQualifiedName(qualifiedName);
        }
    }

    /**
     * Unlike applyEffectsOrName, this sets both the blend mode and the qualified name
     * unconditionally, even when the blend mode reads as null.
     */
    private void applyFillSource(ShapeProperties5 ext, String qualifiedName)
    {
        ext.setBlendMode(ChartXmlHelper.readBlendMode(this.reader));
        ext.setQualifiedName(qualifiedName);
    }
}
