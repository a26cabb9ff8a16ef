/*
 * Holds the shared state for importing an OpenDocument text package into a Document, and provides
 * the small attribute and element readers that the importers call back into. The constructor opens
 * the package, resets the target document and reads any signature part. prepare then decrypts
 * encrypted entries with the password from LoadOptions and runs four passes over this context in a
 * fixed order. Readers share one ElementCursor2 through setCursor and getCursor. They leave their
 * results in fields here: the style name, shape width and height, link href and target, and the
 * paragraphs that shapes are placed into. Unsupported names and values are reported through the
 * LoadOptions warning callback and otherwise skipped.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefDouble;
import com.belvovio.editor.internal.c.a.w.ref.RefInt;
import com.belvovio.editor.IncorrectPasswordException;
import com.belvovio.editor.internal.support.internal.ByteStringDecoder;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements EncryptedSource but reports itself as not encrypted and opens no stream. Decryption
 * is done in place on package parts by prepare.
 */
final class ImportContext implements EncryptedSource
{
    private Document document;
    private ZipPackage zipPackage;
    /**
     * The one cursor every reader on this context uses. It stays null until setCursor is called,
     * and warnUnsupportedCurrent reads its current prefix and local name when it builds a message.
     */
    private ElementCursor2 cursor;
    private StyleCache styleCache;
    private SectionInfoCollection styles;
    private FontCollection2 fonts;
    /**
     * Normalized value of the last style-name attribute seen by readStyleName. Nothing here resets
     * it between elements, so a caller must take it before the next element overwrites it.
     */
    private String styleName;
    private boolean hasCustomFlag;
    private boolean useAltMap;
    /**
     * Starts at -1, set in initializeFields.
     */
    private int listLevel;
    private boolean continueNumbering;
    private int outlineLevel;
    private String currentName;
    private com.belvovio.editor.internal.c.a.pd.internal.cache2.ObjectCache byteCache;
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<Section> sectionStack;
    private boolean sectionFlag;
    private boolean paragraphFlag;
    private boolean tableFlag;
    /**
     * Paragraphs created to hold drawing elements, filled by addShape and resolveContainer. The
     * last entry is where the next shape read under a Body is placed.
     */
    private ArrayList<Paragraph> paragraphs;
    private TocFieldInfo tocFieldInfo;
    private boolean shapeFlag;
    private boolean inlineFlag;
    private boolean writtenFlag;
    /**
     * Width and height in points from the last width or height attribute read by readSize. Both
     * start as NaN, and applyImageRect uses their ratio.
     */
    private double widthValue;
    private double heightValue;
    /**
     * Link address and target frame of the draw:a element being read. readDrawElement clears them
     * once that element's children are done.
     */
    private String href;
    private String target;
    private AttributeSettings attributeSettings;
    private java.util.Map<String, String> stringMap;
    private boolean groupFlag;
    private int counter;
    private boolean rootFlag;
    private ArrayList<ManifestEntry> manifestEntries;
    private boolean listItemFlag;
    private boolean inTextBox;
    /**
     * Two reference maps; getActiveReferences picks one of them according to useAltMap.
     */
    private HashMap<String, NamedReference> primaryRefs = new HashMap<>();
    private HashMap<String, NamedReference> altRefs = new HashMap<String, NamedReference>();
    private com.belvovio.editor.internal.support.internal.IntKeyMap<NamedReference> referenceIndex;
    /**
     * scaleFactor, the scaled-width and scaled-height flags, the clip edges and appliedScale are
     * all written by applyImageRect. Importers read them through the getters afterwards.
     */
    private double scaleFactor;
    private boolean scaledWidthFlag;
    private boolean scaledHeightFlag;
    private int clipRight;
    private int clipBottom;
    private double appliedScale;
    private LoadOptions loadOptions;
    private com.belvovio.editor.internal.support.internal.ObjectSet<String> stringSet;
    /**
     * Characters that split a transform string into function names and arguments, once
     * readTransform has put a '|' after each length unit.
     */
    private static char[] parenSeparators = new char[] { '(', ')', '|' };

    ImportContext(com.belvovio.editor.internal.support.internal.DataStream stream, LoadOptions loadOptions, Document document) throws Exception {
        // Every other step reads parts through this package, so it is opened before anything else.
        zipPackage = new ZipPackage(stream);
        // The document's own cache of image bytes (not the shared instance).
        byteCache = new com.belvovio.editor.internal.c.a.pd.internal.cache2.ObjectCache() {
            private final com.belvovio.editor.internal.c.a.pd.internal.collections3.Hashtable2 store = new com.belvovio.editor.internal.c.a.pd.internal.collections3.Hashtable2();

            @Override
            protected com.belvovio.editor.internal.c.a.pd.internal.collections3.Hashtable2 getStore() {
                return store;
            }
        };
        sectionStack = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<Section>();
        rootFlag = true;
        referenceIndex = new com.belvovio.editor.internal.support.internal.IntKeyMap<NamedReference>();
        scaleFactor = 1.0;
        appliedScale = 1.0;
        stringSet = new com.belvovio.editor.internal.support.internal.ObjectSet<String>();
        stringMap = new HashMap<String, String>();
        this.loadOptions = loadOptions;
        this.document = document;

        // initializeFields writes into the document, so the document field must be assigned first,
        // as it is just above.
        initializeFields();

        PackagePart vxc;
        // Signatures are read only when the package has this part. They are parsed into the
        // document's own signature collection, and parse warnings go to the load options'
        // callback.
        if ((vxc = zipPackage.getEntry("/META-INF/documentsignatures.xml")) != null)
        {
            com.belvovio.editor.internal.support.internal.ByteStream2 k = vxc.getRelationships();
            FontResolver b = new FontResolver(zipPackage);
            DigitalSignatureReader.parseSignatures(k, b, this.document.getDigitalSignatures(),
                    loadOptions.getWarningCallback());
        }
    }
    
    /**
     * Creates the per-import collections and puts the target document into a known starting state
     * before any part is read.
     */
    private void initializeFields()
    {
        paragraphs = new ArrayList<Paragraph>();
        styleCache = new StyleCache();
        styles = new SectionInfoCollection(this);
        fonts = new FontCollection2();        
        counter = 0;

        // -1 stands for no list level and no outline level being active yet.
        listLevel = -1;
        outlineLevel = -1;

        // NaN until a width or height attribute is read. Every comparison with NaN is false, so
        // applyImageRect then skips its aspect-ratio adjustments.
        widthValue = Double.NaN;
        heightValue = Double.NaN;

        // The document gets a fixed compatibility mode with auto-fit off. Its existing sections
        // are removed so the import fills an empty document.
        document.getCompatibilityOptions().compatibilityMode = 1134;
        document.getCompatibilityOptions().setUseAutoFit(false);
        document.getSections().clear();

        document.getStyles().getDefaultRunProperties().setProperty(1470, Boolean.FALSE);

        styleCache.clear();
        styles.clear();
    }

    @Override
    public final void prepare() throws Exception {
        StyleResolver2.initialize(this);

        if (hasEncryptedEntries())
        {
            // A missing or blank password fails at once with IncorrectPasswordException, before
            // any part is touched.
            if (!StringUtils.hasText(loadOptions.getPassword()))
                throw new IncorrectPasswordException("The document password is not set.");

            decryptEntries(loadOptions.getPassword());
        }

        // The passes below read package parts, so they run after decryptEntries has replaced the
        // encrypted parts with plain data.
        OdfMetaLoader.readMeta(this);
        SettingsImporter.importSettings(this);
        StylesPartWriter.writeStyles(this);
        MetaPartWriter.write(this);
    }

   

    /**
     * Handles break-before and break-after on a paragraph style, writing both the paragraph format
     * and the entity. It returns true for any value of those two attributes and false for every
     * other attribute name, so the caller can try its next reader.
     */
    static boolean readBreakProperties(ElementCursor2 cursor, Entity2 entity,
            ParagraphFormat3 format) {
        String localName = cursor.getLocalName();
        String value = cursor.getValue();
        if ("break-before".equals(localName)) {
            if ("page".equals(value)) {
                format.setProperty(1060, Boolean.TRUE);
                entity.setBreakBeforePage(true);
                
            }
            
            // For break-before, any value other than 'column' clears the column flag. Only 'page'
            // and 'auto' touch property 1060 and the page flag; any other value leaves them as
            // they were.
            if ("auto".equals(value)) {
                format.setProperty(1060, Boolean.FALSE);
                entity.setBreakBeforePage(false);
            }
            entity.setBreakBeforeColumn("column".equals(value));
            return true;
        }
        if ("break-after".equals(localName)) {
            // Both flags come from the one value. 'page' gives page true and column false; any
            // value other than 'page' or 'column' clears both.
            entity.setBreakAfterPage("page".equals(value));
            entity.setBreakAfterColumn("column".equals(value));
            return true;
        }
        return false;
    }

    /**
     * The case numbers are positions in attributeNames. Case 0 ('border') parses the value into
     * all four sides, and cases 1 to 4 ('border-top' to 'border-right') set one side each. Each
     * side's current border is passed to BorderParser together with the new value.
     */
    static boolean readBorderSide(ElementCursor2 cursor,BorderSet5 borders) {
        String value = cursor.getValue();
        switch (attributeNames.indexOf(cursor.getLocalName())) {
        case 0:
            borders.setTop(BorderParser.parse(borders.getTop(), value));
            borders.setBottom(BorderParser.parse(borders.getBottom(),
                    value));
            borders.setLeft(BorderParser.parse(borders.getLeft(), value));
            borders.setRight(BorderParser
                    .parse(borders.getRight(), value));
            return true;
        case 1:
            borders.setTop(BorderParser.parse(borders.getTop(), value));
            return true;
        case 2:
            borders.setBottom(BorderParser.parse(borders.getBottom(),
                    value));
            return true;
        case 3:
            borders.setLeft(BorderParser.parse(borders.getLeft(), value));
            return true;
        case 4:
            borders.setRight(BorderParser
                    .parse(borders.getRight(), value));
            return true;
        default:
            return false;
        }
    }

    /**
     * Case 5 ('padding') converts the value to centimeters and puts it on all four sides. Cases 6
     * to 9 each set a single side. Any other name returns false.
     */
    static boolean readBounds(ElementCursor2 cursor, Bounds2 bounds) {
        String value = cursor.getValue();
        switch (attributeNames.indexOf(cursor.getLocalName())) {
        case 5:
            bounds.setLeft(CssLength.toCentimeters(value));
            bounds.setTop(CssLength.toCentimeters(value));
            bounds.setRight(CssLength.toCentimeters(value));
            bounds.setBottom(CssLength.toCentimeters(value));
            return true;
        case 6:
            bounds.setLeft(CssLength.toCentimeters(value));
            return true;
        case 7:
            bounds.setTop(CssLength.toCentimeters(value));
            return true;
        case 8:
            bounds.setRight(CssLength.toCentimeters(value));
            return true;
        case 9:
            bounds.setBottom(CssLength.toCentimeters(value));
            return true;
        default:
            return false;
        }
    }

    /**
     * Tries width and height first, then x and y. It returns true if either reader took the
     * attribute.
     */
    private boolean readPosition(ElementCursor2 cursor, ShapeProperties4 props) {
        if (!readSize(cursor, props) && !readPositionXY(cursor, props))
            return false;
        return true;
    }

    /**
     * Writes x and y as points under keys 4129 and 4130. readTransform later reads these same keys
     * as its starting offset, so x and y only count there if they were read before the transform.
     */
    private static boolean readPositionXY(ElementCursor2 cursor, ShapeProperties4 props) {
        if ("x".equals(cursor.getLocalName())) {
            props.setProperty(4129, CssLength.toPoints(cursor.getValue()));
            return true;
        }
        if ("y".equals(cursor.getLocalName())) {
            props.setProperty(4130, CssLength.toPoints(cursor.getValue()));
            return true;
        }
        return false;
    }

    /**
     * Adds the translations and rotations of a transform string to the offset and angle already on
     * props, then writes all three back. It does nothing for a null or blank value.
     */
    private void readTransform(ShapeProperties4 props, String value,  String attributeName) {
        if (!StringUtils.hasText(value))
            return;
        // Removes spaces and puts '|' after each unit so that adjacent lengths can be separated.
        // Example: "translate(1cm 2cm) rotate(0.5)" becomes "translate(1cm|2cm|)rotate(0.5)".
        value = value.replace(" ", "");
        value = value.replace("cm", "cm|");
        value = value.replace("mm", "mm|");
        value = value.replace("in", "in|");
        value = value.replace("pt", "pt|");
        value = value.replace("pc", "pc|");
        value = value.replace("px", "px|");
        // Splitting on '(', ')' and '|' turns the example into tokens such as "translate", "1cm",
        // "2cm", "rotate" and "0.5". Any empty tokens are skipped later by the hasText check.
        String[] values = StringFormatter.split(value, parenSeparators);
        Object tempValue;
        // Starts from the values already stored, so a transform adds to an earlier x/y rather than
        // replacing it. A missing key counts as 0.
        tempValue = props.getDirectAttr(4129);
        double left = tempValue == null ? 0 : (double)tempValue;
        tempValue = props.getDirectAttr(4130);
        double top = tempValue == null ? 0 : (double)tempValue;
        tempValue = props.getDirectAttr(4);
        // the angle is stored as a 16.16 fixed-point value
        double angle = tempValue == null ? 0 : (int)tempValue / 65536.0;
        for (int i = 0; i < values.length; ++i) {
            // applyTransformPart moves the index past the arguments it consumes. The loop copies
            // the index back before its own ++i, so argument tokens are not read again as function
            // names.
            RefInt refInt = new RefInt(i);
            RefDouble refLeft = new RefDouble(left);
            RefDouble refTop = new RefDouble(top);
            RefDouble refAngle = new RefDouble(angle);
            applyTransformPart(attributeName, values, refInt, refLeft, refTop,
                    refAngle);
            i = refInt.get();
            left = refLeft.get();
            top = refTop.get();
            angle = refAngle.get();
        }
        // The angle goes back through MapUtil.toFixedPoint, the inverse of the division by 65536
        // above.
        props.setProperty(4129, left);
        props.setProperty(4130, top);
        props.setProperty(4, MapUtil.toFixedPoint(angle));
    }

    /**
     * Handles the one transform function named at values[index], along with its arguments. Results
     * come back through the Ref holders, because Java cannot return the index, offsets and angle
     * together.
     */
    private void applyTransformPart(String attributeName, String[] values, RefInt refNumber, RefDouble left, RefDouble top, RefDouble angle) {
        String name;
        if (!StringUtils.hasText(name = values[refNumber.get()]))
            return;
        switch (attributeNames.indexOf(name)) {
        case 10:
            // 'translate' takes the next two tokens as x and y lengths in points and adds them.
            // Example: index 0 "translate" reads "1cm" at 1 and "2cm" at 2, leaving the index at
            // 2.
            left.set(left.get() + CssLength.toPoints(values[refNumber.set(refNumber.get()+1)]));
            top.set(top.get()+ CssLength.toPoints(values[refNumber.set(refNumber.get()+1)]));
            break;
        case 11:
            // 'rotate' takes radians and adds them as degrees with the sign flipped. Example:
            // "0.5" adds -(180 × 0.5)/π, about -28.65.
            angle.set(angle.get()+ -(180.0 * NumberFormatter.parseDouble(values[refNumber.set(refNumber.get()+1)])) / Math.PI);
            break;
        case 12:
        // matrix, scale, skewX and skewY only raise a warning. Their argument tokens are not
        // consumed, so the loop meets them next and they fall to the default branch.
        case 13:
        case 14:
        case 15:
            reportWarning(
                    256,
                    StringFormatter
                            .format("Import of '{0}' transformation for '{1}' -> 'draw:transform' attribute is not supported for this format by Aspose.Words",
                                    name, attributeName));
            break;
        default:
            return;
        }
    }

    /**
     * Besides setting 4131 or 4132 on props, it keeps the width or height in widthValue or
     * heightValue, which applyImageRect reads later to get the aspect ratio.
     */
    private boolean readSize(ElementCursor2 cursor, ShapeProperties4 props) {
        if ("width".equals(cursor.getLocalName())) {
            widthValue = CssLength.toPoints(cursor.getValue());
            props.setProperty(4131, widthValue);
            return true;
        }
        if ("height".equals(cursor.getLocalName())) {
            heightValue = CssLength.toPoints(cursor.getValue());
            props.setProperty(4132, heightValue);
            return true;
        }
        return false;
    }

    /**
     * Reads the cursor held in context. 'as-char' sets 4097 to 0 and 'page' sets 914 to 1. Any
     * other value is reported as unsupported, but the attribute still counts as handled.
     */
    final boolean readAnchorType(ImportContext context, ShapeProperties4 props, String scope) {
        ElementCursor2 cursor = context.cursor;
        if (!"anchor-type".equals(cursor.getLocalName()))
            return false;
        switch (attributeNames.indexOf(cursor.getValue())) {
        case 16:
            props.setProperty(4097, 0);
            break;
        case 17:
            props.setProperty(914, 1);
            break;
        default:
            warnUnsupportedValue(256, scope, "text:anchor-type",
                    cursor.getValue());
            break;
        }
        return true;
    }

    /**
     * Passes every attribute of the current element to readChildElement and ignores whether each
     * one was handled. It then moves the cursor back to the element so that its children can be
     * read next.
     */
    final void readChildren(ElementCursor2 cursor, ShapeProperties4 props,
            String scope) {
        while (cursor.moveToNextAttribute())
            readChildElement(this, props, scope);
        cursor.moveToElement();
    }

    /**
     * Tries style-name, then the position readers, then anchor-type. The first one that takes the
     * attribute ends the search.
     */
    private boolean readChildElement(ImportContext context, ShapeProperties4 props, String scope) {
        ElementCursor2 cursor = context.cursor;
        if (context.readStyleName(cursor) || context.readPosition(cursor, props)
                || readAnchorType(context, props, scope))
            return true;
        return false;
    }

    /**
     * z-index is stored as an integer under 4154. transform goes to readTransform, with scope used
     * as the attribute name in warnings. Cases 20 to 35, from 'caption-id' to 'id', are reported
     * as unsupported attributes but still count as handled.
     */
    final boolean readFrameProperty(ImportContext context, ShapeProperties4 props, String scope) {
        ElementCursor2 cursor = context.cursor;
        switch (attributeNames.indexOf(cursor.getLocalName())) {
        case 18:
            props.setProperty(4154, cursor.getIntValue());
            return true;
        case 19:
            readTransform(props, cursor.getValue(), scope);
            return true;
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
        case 25:
        case 26:
        case 27:
        case 28:
        case 29:
        case 30:
        case 31:
        case 32:
        case 33:
        case 34:
        case 35:
            context.warnUnsupportedCurrent(256, false, scope);
            return true;
        default:
            return false;
        }
    }

    /**
     * Walks the children of tagName. desc and title are stored on props, and glue-point,
     * event-listeners, list and p are reported as unsupported elements. Every other child is
     * skipped whole so the cursor stays at the right depth.
     */
    final void readUnknownChildren(ImportContext context, String tagName,
            ShapeProperties4 props) {
        ElementCursor2 cursor = context.cursor;
        while (cursor.moveToNextChild(tagName))
            if (readDescOrTitle(props))
                continue;
            else {
                switch (attributeNames.indexOf(cursor.getLocalName())) {
                case 36:
                case 37:
                case 38:
                case 39:
                    context.warnUnsupportedCurrent(
                            1, true, tagName);
                    continue;
                default:
                    context.cursor.skipElement();
                    continue;
                }
            }
    }

    /**
     * name is normalized like a style name so that it matches style references; display-name is
     * kept exactly as written.
     */
    static boolean readSectionName(ElementCursor2 cursor,
            BaseSectionInfo info) {
        if ("name".equals(cursor.getLocalName())) {
            info.setName(OdfValueUtils.normalizeStyleName(cursor.getValue()));
            return true;
        }
        if ("display-name".equals(cursor.getLocalName())) {
            info.setDisplayName(cursor.getValue());
            return true;
        }
        return false;
    }

    /**
     * A style-name in the 'presentation' namespace is ignored, so only the other namespaces set
     * styleName.
     */
    final boolean readStyleName(ElementCursor2 cursor) {
        if ("style-name".equals(cursor.getLocalName())
                && !"presentation".equals(cursor.getPrefix())) {
            styleName = OdfValueUtils.normalizeStyleName(cursor.getValue());
            return true;
        }
        return false;
    }

    /**
     * Side-specific names are tried first. The 'margin' shorthand is checked only when neither
     * pair took the attribute, and it puts one centimeter value on all four sides.
     */
    static boolean readMargins(ElementCursor2 cursor, MarginHolder margins) {        
        OptionalDoublePair2 vertical = margins.getVerticalMargins();
        OptionalDoublePair horizontal = margins.getHorizontalMargins();
        if (!readVerticalMargins(cursor,vertical) && !readHorizontalMargins(cursor, horizontal)) {
            if ("margin".equals(cursor.getLocalName())) {
                double margin = CssLength.toCentimeters(cursor.getValue());
                vertical.setFirstValue(margin);
                vertical.setSecondValue(margin);
                horizontal.setFirstValue(margin);
                horizontal.setSecondValue(margin);
                return true;
            }
            return false;
        }
        return true;
    }

        private static boolean readHorizontalMargins(ElementCursor2 cursor, OptionalDoublePair horizontal) {
            if ("margin-left".equals(cursor.getLocalName())) {
                horizontal.setFirstValue(CssLength.toCentimeters(cursor.getValue()));
                return true;
            }
            if ("margin-right".equals(cursor.getLocalName())) {
                horizontal.setSecondValue(CssLength.toCentimeters(cursor.getValue()));
                return true;
            }
            return false;
        }
    
        private static boolean readVerticalMargins(ElementCursor2 cursor, OptionalDoublePair2 vertical) {
            if ("margin-top".equals(cursor.getLocalName())) {
                vertical.setFirstValue(CssLength.toCentimeters(cursor.getValue()));
                return true;
            }
            if ("margin-bottom".equals(cursor.getLocalName())) {
                vertical.setSecondValue(CssLength.toCentimeters(cursor.getValue()));
                return true;
            }
            return false;
        }        

    /**
     * Sends a drawing element to its importer by local name. resolveContainer runs first, so an
     * element met under a Body goes into a paragraph. It returns false when the name is not a
     * drawing element, when 'a' is not in the draw namespace, or when a custom shape, polyline or
     * polygon is met while groupFlag is set.
     */
    static boolean readElement(ImportContext context, CompositeNode node, RunProperties runProps,
            Style style, String scope) throws Exception {
        ElementCursor2 cursor = context.cursor;
        String name = cursor.getLocalName();
        node = resolveContainer(context, node);
        switch (attributeNames.indexOf(name)) {
        case 40:
            GroupShapeImporter.importGroupShape(context, node, runProps);
            return true;
        case 41:
            return readDrawElement(context, node);
        case 42:
            ShapeConverter.convertShape(context, node, runProps);
            return true;
        case 43:
            ControlReader2.read(context, node, runProps, style);
            return true;
        case 44:
            StyleResolver2.applyFill(context, node, runProps, name);
            return true;
        case 45:
            ConnectorShapeWriter.write(context, node, runProps); 
            return true;
        case 46:
            ShapeElementReader.read(context, node, runProps);
            return true;
        case 47:
        case 48:
            ShapeConverter7.convertShape(context, node, runProps, name);
            return true;
        case 49:
        case 50:
        case 51:
            // Inside a group, custom shapes, polylines and polygons are left to the caller by
            // returning false.
            if (context.groupFlag)
                return false;
            CustomShapeFormulaParser formulaParser = new CustomShapeFormulaParser(
                    context);
            formulaParser.convertShape(node, runProps, name);
            return true;
        case 52:
            PathConverter pathConverter = new PathConverter(context);
            pathConverter.appendShape(node, runProps);
            return true;
        case 53:
            CaptionShapeParser.insertCaptionShape(context, node, runProps);
            return true;
        case 54:
        case 55:
        case 56:
        case 57:
            context.warnUnsupportedCurrent(1, true, scope);
            return true;
        }
        return false;
    }

    /**
     * Only a Body combined with a drawing element from isContainerElement is redirected; any other
     * node is returned unchanged. Shapes cannot sit directly in a body, so they go into a
     * paragraph.
     */
    private static CompositeNode resolveContainer(ImportContext context, CompositeNode node) {
        ElementCursor2 cursor = context.cursor;
        Body body;
        if (((body = MapUtil.tryCast(node, Body.class)) != null) && isContainerElement(cursor)) {
            ArrayList<Paragraph> paragraphList;
            // With no recorded paragraphs, the body's last paragraph is used. If the body has
            // none, one is created, appended and recorded, and later shapes then go to that
            // recorded paragraph. When paragraphs is not empty, its last entry is used instead.
            if ((paragraphList= context.paragraphs).size() == 0)
            {
                if (body.getLastParagraph() == null)
                {     
                    body.appendChild(new Paragraph(context.document));
                    paragraphList.add(body.getLastParagraph());
                }
                return body.getLastParagraph();
            }
            else
                return paragraphList.get(paragraphList.size() - 1);
        }
        return node;
    }

    /**
     * frame and control are not in this list, so they keep the Body container. 'a' counts only in
     * the draw namespace.
     */
    private static boolean isContainerElement(ElementCursor2 cursor) {
        switch (attributeNames.indexOf(cursor.getLocalName())) {
        case 40:
        case 44:
        case 45:
        case 46:
        case 47:
        case 48:
        case 49:
        case 50:
        case 51:
        case 52:
        case 53:
        case 54:
        case 55:
        case 56:
        case 57:
            return true;
        case 41:
            return "draw".equals(cursor.getPrefix());
        default:
            return false;
        }
    }

    /**
     * desc is stored under 897 and title under 4157, both from the element's text.
     */
    final boolean readDescOrTitle(ShapeProperties4 props) {
        ElementCursor2 cursor = this.cursor;
        if ("desc".equals(cursor.getLocalName())) {
            props.setProperty(897, cursor.getText());
            return true;
        }
        if ("title".equals(cursor.getLocalName())) {
            props.setProperty(4157, cursor.getText());
            return true;
        }
        return false;
    }

    /**
     * Only draw:a is handled. Its attributes are read first so that href and target are set while
     * its children are converted.
     */
    private static boolean readDrawElement(ImportContext context, CompositeNode node) throws Exception {
        if (!"draw".equals(context.cursor.getPrefix()))
            return false;
        readDrawAttributes(context);
        readDrawLinks(context, node);
        // Cleared afterwards, so the link applies only to shapes inside this draw:a.
        context.href = null;
        context.target = null;
        return true;
    }

    /**
     * Inside draw:a, only frames are converted, and they get no run properties. Every other
     * drawing element is reported as unsupported, and other children are skipped.
     */
    private static void readDrawLinks(ImportContext context, CompositeNode node) throws Exception {
        ElementCursor2 cursor = context.cursor;
        while (cursor.moveToNextChild("a")) {
            switch (attributeNames.indexOf(cursor.getLocalName())) {
            case 40:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                context.warnUnsupportedCurrent(1, true, "draw:a");
                break;
            case 42:
                ShapeConverter.convertShape(context, node, null);
                break;
            default:
                cursor.skipElement();
                break;
            }
        }
    }

    /**
     * href and target start as empty strings, so after any draw:a they are non-null even when the
     * attribute is absent. The names 'name', 'id', 'server-map', 'title', 'actuate', 'show' and
     * 'type' are reported as unsupported, and any other name gets a different warning type.
     */
    private static void readDrawAttributes(ImportContext context) {
        ElementCursor2 cursor = context.cursor;
        String href = "";
        String target = "";
        while (cursor.moveToNextAttribute()) {
            switch (attributeNames.indexOf(cursor.getLocalName())) {
            case 23:
            case 35:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
                context.warnUnsupportedCurrent(256, false, "draw:a");
                break;
            case 58:
                href = OdfValueUtils.normalizeUriPath(cursor.getValue());
                break;
            case 59:
                target = cursor.getValue();
                break;
            default:
                context.warnUnsupportedCurrent(16777216, false, "draw:a");
                break;
            }
        }
        context.href = href;
        context.target = target;
    }

    /**
     * Turns a clip rectangle of four integers (left, top, right, bottom) into crop properties on
     * props, and records the scaling it applied for later readers.
     */
    final void applyImageRect(String rect, boolean restrictWidth, boolean restrictHeight, ShapeProperties4 props) {
        // Reset first, so a blank or unparsable rect leaves no scaling from the previous image.
        scaledWidthFlag = false;
        scaledHeightFlag = false;
        appliedScale = 1.0;
        if (!StringUtils.hasText(rect))
            return;
        int[] values;
        if ((values = parseRect(rect)) == null)
            return;
        // Example: "0 0 100 100" with a shape of 150 × 100 points gives scale 1.0 against
        // actualScale 1.5. With restrictWidth set, the width becomes 150, appliedScale 1.5 and
        // scaledWidthFlag true.
        int width = values[2] - values[0];
        int height = values[3] - values[1];
        clipRight = values[2];
        clipBottom = values[3];
        if (height > 0) {
            double scale = (double) width / (double) height;
            // If width or height was never read, this is NaN, both comparisons below are false,
            // and the rect is used as given.
            double actualScale = widthValue / heightValue;
            if (restrictWidth && scale < actualScale) {
                width = (int) (width * actualScale);
                appliedScale = actualScale;
                scaledWidthFlag = true;
            }
            if (restrictHeight && scale > actualScale) {
                height = (int) (height / actualScale);
                appliedScale = actualScale;
                scaledHeightFlag = true;
            }
        }
        // The final width and height are scaled by a factor from OdfValueUtils. The factor is kept
        // in scaleFactor so callers can undo or reuse it.
        scaleFactor = OdfValueUtils.getScaleFactor(width, height);
        width = OdfValueUtils.scaleToInt(width, scaleFactor);
        height = OdfValueUtils.scaleToInt(height, scaleFactor);
        props.setProperty(4125, values[0]);
        props.setProperty(4126, values[1]);
        props.setProperty(4127, width);
        props.setProperty(4128, height);
    }

    /**
     * Splits on single spaces and parses at most four integers. Missing trailing values stay 0.
     * Integer.MIN_VALUE from NumberFormatter.parseInt is taken as a parse failure and makes the
     * whole rect null.
     */
    private static int[] parseRect(String rect) {
        rect = StringFormatter.trim(rect);
        String[] values = StringFormatter.split(rect, ' ');
        int[] numbers = new int[4];
        for (int i = 0; i < values.length && i < 4; ++i)
            if ((numbers[i] = NumberFormatter.parseInt(values[i])) == Integer.MIN_VALUE)
                return null;
        return numbers;
    }

    /**
     * Lets a shape hold text. p goes to ElementConverter and list to ListParser, and any other
     * name returns false.
     */
    static boolean readShapeChild(ImportContext context, Shape shape) throws Exception {
        ElementCursor2 cursor = context.cursor;
        String name = cursor.getLocalName();
        if ("p".equals(name)) {
            ElementConverter.convert(context, name, shape);
            return true;
        }
        if ("list".equals(name)) {
            ListParser.parseList(context, shape, null);
            return true;
        }
        return false;
    }

    /**
     * Only an image child is handled. Its qualified name, for example "draw:image", is passed on
     * for use in messages.
     */
    static boolean readImageChild(ImportContext context, Shape shape) throws Exception {
        ElementCursor2 cursor = context.cursor;
        String name = cursor.getLocalName();
        String prefix = cursor.getPrefix();
        if ("image".equals(name)) {
            ShapeImporter.importShapeAttributes(context, shape,
                    StringFormatter.format("{0}:{1}", prefix, name), true);
            return true;
        }
        return false;
    }
    

    /**
     * Fills in the font size under property 190 for text-box states in the chosen list that have a
     * positive getRotation and content without that property. The size is the resolved size times
     * getRotation divided by 100; for example, 24 and 50 give 12.
     */
    final void applyRelativeFontSizes(boolean flag, boolean masterOnly) {
        for (int i = 0; i < countFor(flag, masterOnly); ++i) {
            BaseSectionInfo item;
            TextBoxState info;
            if ((info = MapUtil.tryCast((item = sectionAt(flag, masterOnly, i)), TextBoxState.class)) != null) {
                RunProperties properties = info.getContent();
                if (!(info.getRotation() <= 0.0)
                        && properties != null
                        && !properties.hasProperty(190))
                    properties.setProperty(190, MapUtil
                            .roundToInt((resolveFontSize(info)
                                    * info.getRotation()) / 100.0));
            }
        }
    }

    /**
     * countFor and sectionAt must pick the same list. flag false selects the secondary list, flag
     * true with masterOnly the primary list, and otherwise the base list.
     */
    private int countFor(boolean flag, boolean masterOnly) {
        int count;
        count = styleCache.getBaseCount();
        if (!flag)
            count = styleCache.getSecondaryCount();
        else if (masterOnly)
            count = styleCache.getPrimaryCount();
        return count;
    }

    private BaseSectionInfo sectionAt(boolean flag, boolean masterOnly, int index) {
        BaseSectionInfo item;
        if (!flag)
            item = styleCache.getSecondaryItem(index);
        else if (masterOnly)
            item = styleCache.getPrimaryItem(index);
        else
            item = styleCache.getBaseItem(index);
        return item;
    }

    /**
     * Climbs the parent chain from info.getFieldThird() until a style has content carrying
     * property 190. It returns 20 when a lookup fails or no size is found.
     */
    private int resolveFontSize(TextBoxState info) {
        int size = -1;
        String name = info.getFieldThird();
        TextBoxState style;
        do {
            if ((style = (TextBoxState) styleCache.findItem(name, info.getFieldFirst())) == null)
                return 20;
            RunProperties props;
            String next;
            if ((props = style.getContent()) != null && props.hasProperty(190)) {
                size = props.getSize();
                next = null;
            } else {
                // The chain stops at "Standard" even if it names a further parent.
                next = "Standard".equals(name) ? null : style.getFieldThird();
            }
            name = next;
        } while (StringUtils.hasText(style.getName()) && size == -1);
        if (size == -1)
            return 20;
        return size;
    }

    /**
     * A null style leaves the inline's font untouched.
     */
    static void applyFontStyle(Inline inline, Style style) {
        if (style != null)
            inline.getFont().setStyleId(style.getStyleId());
    }

    /**
     * Reads a separate stream with its own cursor, so the shared cursor is untouched. It returns
     * true on the first Signature child of document-signatures, skipping other children whole.
     */
    static boolean hasDocumentSignatures(com.belvovio.editor.internal.support.internal.DataStream stream)
            throws Exception {
        ElementCursor2 cursor = new ElementCursor2(stream);
        while (cursor.moveToNextChild("document-signatures")) {
            if ("Signature".equals(cursor.getLocalName()))
                return true;
            cursor.skipElement();
        }
        return false;
    }

    /**
     * Looks inside every file-entry of the manifest for an encryption-data child. The first one
     * found returns true.
     */
    static boolean hasEncryptedEntry(com.belvovio.editor.internal.support.internal.DataStream stream)
            throws Exception {
        ElementCursor2 cursor = new ElementCursor2(stream);
        while (cursor.moveToNextChild("manifest")) {
            if ("file-entry".equals(cursor.getLocalName())) {
                while (cursor.moveToNextChild("file-entry")) {                    
                    if ("encryption-data".equals(cursor.getLocalName()))
                        return true;
                    cursor.skipElement();
                }
                continue;
            } else {
                cursor.skipElement();
                continue;
            }
        }
        return false;
    }

    /**
     * Takes the media-type of the file-entry whose full-path is "/" and maps it with mapMediaType.
     * When there is no such entry, it returns 0xff.
     */
    static int readManifestCode(com.belvovio.editor.internal.support.internal.DataStream stream)
            throws Exception {
        ElementCursor2 cursor = new ElementCursor2(stream);
        while (cursor.moveToNextChild("manifest")) {
            if (!"file-entry".equals(cursor.getLocalName())) {
                cursor.skipElement();
                continue;
            }
            String mediaType = "";
            String fullPath = "";
            while (cursor.moveToNextAttribute()) {
                if ("full-path".equals(cursor.getLocalName()))
                    fullPath = cursor.getValue();
                if ("media-type".equals(cursor.getLocalName()))
                    mediaType = cursor.getValue();
            }
            // Attributes are read in any order, so the path check comes after the loop. A
            // file-entry without a full-path never matches.
            if ("/".equals(fullPath))
                return mapMediaType(mediaType);
        }
        return 0xff;
    }

    /**
     * Maps the first line of the stream through the same table as the manifest media type.
     */
    static int readFirstLineCode(com.belvovio.editor.internal.support.internal.DataStream stream)
            throws Exception {
        ByteStringDecoder decoder = new ByteStringDecoder(stream);
        String value = decoder.readLine();
        return mapMediaType(value);
    }

    /**
     * The text and text-master media types give 60, the text-template type gives 61, and any other
     * value gives 0xff.
     */
    private static int mapMediaType(String value) {
        switch (attributeNames.indexOf(value)) {
        case 65:
        case 66:
            return 60;
        case 67:
            return 61;
        default:
            return 0xff;
        }
    }
    

    /**
     * Places a shape that has no parent yet; a shape that already has one is left where it is.
     */
    final void addShape(CompositeNode node, Shape shape) {
        if (shape.getParentNode() != null)
            return;
        // With recorded paragraphs, the shape is appended to the last one unless that paragraph
        // already ends in a shape. In that case a new paragraph is only recorded here, not
        // appended to node. With none recorded, a null or Body node gets a new paragraph, appended
        // when node is non-null, while any other node takes the shape directly.
        if (paragraphs.size() > 0)
            if (paragraphs.get(paragraphs.size() - 1).getLastChild() instanceof Shape) {
                Paragraph paragraph = new Paragraph(document);
                paragraph.appendChild(shape);
                paragraphs.add(paragraph);
            }
            else
                paragraphs.get(paragraphs.size() - 1).appendChild(shape);
        else if ((node == null) || (node instanceof Body)) {
            Paragraph paragraph = new Paragraph(document);
            paragraph.appendChild(shape);
            paragraphs.add(paragraph);
            if (node != null)
               node.appendChild(paragraphs.get(paragraphs.size() - 1));
        }
        else
            node.appendChild(shape);
    }

    /**
     * True only for glue-point and event-listeners.
     */
    static boolean isGluePointOrListeners(String name) {
        if (!"glue-point".equals(name) && !"event-listeners".equals(name))
            return false;
        return true;
    }

    /**
     * Every version or transformation attribute on the current element raises a warning naming
     * tagName. The loop leaves the cursor on the attributes.
     */
    static void warnVersionAttributes(ImportContext context, String tagName) {
        ElementCursor2 cursor = context.cursor;
        while (cursor.moveToNextAttribute())
            if ("version".equals(cursor.getLocalName())
                    || "transformation".equals(cursor.getLocalName()))
                context.warnUnsupportedCurrent(
                        65536, false, tagName);
    }

    /**
     * Builds the general unsupported-import message around value.
     */
    static String unsupportedMessage(String value) {
        return StringFormatter.format(
                "Import of {0} is not supported for this format by Aspose.Words",
                value);
    }


    /**
     * Replaces each encrypted part's data with its decrypted bytes, in manifest order.
     */
    private void decryptEntries(String password)
            throws Exception {
        for (ManifestEntry entry : manifestEntries) {
            if (entry.isDirectory() && entry.isEncrypted()) {
                PackagePart parta = zipPackage.getEntry(entry.getDecodedFullPath());
                com.belvovio.editor.internal.support.internal.ByteStream2 part = StyleResolver2.decryptStream(
                        parta.getRelationships().getRawData(), password,
                        entry.getEncryptionData());
                byte[] buffer;
                // Any failure while decrypting or unpacking the part is reported as a wrong
                // password, not as the underlying exception.
                try {
                    buffer = MapUtil.decrypt(part, entry.getSize(), 0);
                } catch (Exception ex) {
                    throw new IncorrectPasswordException("The document password is incorrect.");
                }
                // Later readers get the plain bytes from the same PackagePart.
                parta.setRelationships(new com.belvovio.editor.internal.support.internal.ByteStream2(buffer));
            }
        }
    }

    final Document getDocument() {
        return this.document;
    }

    final ZipPackage getZipPackage() {
        return this.zipPackage;
    }

    final ElementCursor2 getCursor() {
        return this.cursor;
    }

    // The element readers call the cursor and the two warnings below under these names too.
    final ElementCursor2 getReader() {
        return this.cursor;
    }

    final void setCursor(ElementCursor2 value) {
        this.cursor = value;
    }

    final StyleCache getStyleCache() {
        return this.styleCache;
    }

    final SectionInfoCollection getStyles() {
        return this.styles;
    }

    final FontCollection2 getFonts() {
        return this.fonts;
    }

    final String getStyleName() {
        return this.styleName;
    }

    final void setStyleName(String value) {
        this.styleName = value;
    }

    final boolean hasCustomFlag() {
        return this.hasCustomFlag;
    }

    final void setHasCustomFlag(boolean value) {
        this.hasCustomFlag = value;
    }

    final boolean isUseAltMap() {
        return this.useAltMap;
    }

    final void setUseAltMap(boolean value) {
        this.useAltMap = value;
    }

    final int getListLevel() {
        return this.listLevel;
    }

    final void setListLevel(int value) {
        this.listLevel = value;
    }

    /**
     * Whether the list being read continues the numbering of the list before it
     * (text:continue-numbering); nested lists always do.
     */
    final void setContinueNumbering(boolean value) {
        this.continueNumbering = value;
    }

    final int getOutlineLevel() {
        return this.outlineLevel;
    }

    final void setOutlineLevel(int value) {
        this.outlineLevel = value;
    }

    final String getCurrentName() {
        return this.currentName;
    }

    final void setCurrentName(String value) {
        this.currentName = value;
    }

    final com.belvovio.editor.internal.c.a.pd.internal.cache2.ObjectCache getByteCache() {
        return this.byteCache;
    }

    final com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<Section> getSectionStack() {
        return this.sectionStack;
    }

    final boolean isSectionFlag() {
        return this.sectionFlag;
    }

    final void setSectionFlag(boolean value) {
        this.sectionFlag = value;
    }

    final boolean isParagraphFlag() {
        return this.paragraphFlag;
    }

    final void setParagraphFlag(boolean value) {
        this.paragraphFlag = value;
    }

    final boolean isTableFlag() {
        return this.tableFlag;
    }

    final void setTableFlag(boolean value) {
        this.tableFlag = value;
    }

    final ArrayList<Paragraph> getParagraphs() {
        return this.paragraphs;
    }

    final TocFieldInfo getTocFieldInfo() {
        return this.tocFieldInfo;
    }

    final void setTocFieldInfo(TocFieldInfo value) {
        this.tocFieldInfo = value;
    }

    final boolean isShapeFlag() {
        return this.shapeFlag;
    }

    final void setShapeFlag(boolean value) {
        this.shapeFlag = value;
    }

    final boolean isInlineFlag() {
        return this.inlineFlag;
    }

    final void setInlineFlag(boolean value) {
        this.inlineFlag = value;
    }

    final boolean isWrittenFlag() {
        return this.writtenFlag;
    }

    final void setWrittenFlag(boolean value) {
        this.writtenFlag = true;
    }

    final String getHRef() {
        return this.href;
    }

    final void setHRef(String value) {
        this.href = value;
    }

    final String getTarget() {
        return this.target;
    }

    final void setTarget(String value) {
        this.target = value;
    }

    final AttributeSettings getAttributeSettings() {
        return this.attributeSettings;
    }

    final void setAttributeSettings(AttributeSettings value) {
        this.attributeSettings = value;
    }

    final java.util.Map<String, String> getStringMap() {
        return this.stringMap;
    }


    final boolean isGroupFlag() {
        return this.groupFlag;
    }

    final void setGroupFlag(boolean value) {
        this.groupFlag = value;
    }

    final int getCounter() {
        return this.counter;
    }

    final void setCounter(int value) {
        this.counter = value;
    }

    final boolean isRootFlag() {
        return this.rootFlag;
    }

    final void setRootFlag(boolean value) {
        this.rootFlag = value;
    }

    final ArrayList<ManifestEntry> getManifestEntries() {
        return this.manifestEntries;
    }

    final void setManifestEntries(ArrayList<ManifestEntry> value) {
        this.manifestEntries = value;
    }

    final boolean isListItem() {
        return this.listItemFlag;
    }

    final void setListItemFlag(boolean value) {
        this.listItemFlag = value;
    }

    /**
     * True while a text box's content is read: text boxes do not nest, so an inner one is skipped.
     */
    final boolean isInTextBox() {
        return this.inTextBox;
    }

    final void setInTextBox(boolean value) {
        this.inTextBox = value;
    }

    /**
     * When useAltMap is true this returns primaryRefs, and otherwise altRefs.
     */
    final java.util.Map<String, NamedReference> getActiveReferences() {
        if (useAltMap)
            return this.primaryRefs;
        else
            return this.altRefs;
    }

    final com.belvovio.editor.internal.support.internal.IntKeyMap<NamedReference> getReferenceIndex() {
        return this.referenceIndex;
    }

    final double getScaleFactor() {
        return this.scaleFactor;
    }

    final void setScaleFactor(double value) {
        this.scaleFactor = value;
    }

    final boolean isScaledWidthFlag() {
        return this.scaledWidthFlag;
    }

    final boolean isScaledHeightFlag() {
        return this.scaledHeightFlag;
    }

    final int getClipRight() {
        return this.clipRight;
    }

    final int getClipBottom() {
        return this.clipBottom;
    }

    final double getAppliedScale() {
        return this.appliedScale;
    }

    final LoadOptions getLoadOptions() {
        return this.loadOptions;
    }

    /**
     * Uses the same test as decryptEntries, so prepare asks for a password exactly when
     * decryptEntries has parts to process.
     */
    private boolean hasEncryptedEntries() {
        for (ManifestEntry entry : manifestEntries) {
            if (entry.isDirectory() && entry.isEncrypted())
                return true;
        }
        return false;
    }

    final com.belvovio.editor.internal.support.internal.ObjectSet<String> getStringSet() {
        return this.stringSet;
    }

    @Override
    public final boolean isEncrypted()
    {
        return false;
    }
    
    @Override
    public final com.belvovio.editor.internal.support.internal.DataStream openStream()
    {
        return null;
    }

    /**
     * The message lists the value first, then the element, then the attribute.
     */
    final void warnUnsupportedValue(int warningType, String elementName,
            String attrName, String attrValue) {
        reportWarning(256, StringFormatter.format(
                        "Import of '{0}' value for '{1}' -> '{2}' attribute is not supported for this format by Aspose.Words",
                        attrValue, elementName, attrName));
    }

    /**
     * isElement only picks the word "element" or "attribute" at the end of the message. For
     * example, ('draw:a', 'draw:id', false) names draw:a -> draw:id as an attribute.
     */
    final void warnUnsupported(int warningType, boolean isElement, String elementName, String elementValue) {
        reportWarning(
                warningType,
                StringFormatter
                        .format("Import of '{0}'->'{1}' {2} is not supported for this format by Aspose.Words",
                                elementName,
                                elementValue,
                                isElement ? "element" : "attribute"));
    }

    /**
     * The second name comes from the cursor as prefix:localName, so this must be called while the
     * cursor is still on the node being reported.
     */
    final void warnUnsupportedCurrent(int warningType, boolean isElement, String elementName) {
        this.warnUnsupported(warningType,isElement,elementName,StringFormatter
                .format("{0}:{1}", cursor.getPrefix(),
                        cursor.getLocalName()));
    }

    /**
     * Does nothing when there are no load options or no callback, so warnings never stop the
     * import.
     */
    final void reportWarning(int warningType, String message) {
        IWarningCallback callback = loadOptions != null ? loadOptions
                .getWarningCallback() : null;
        if (callback != null)
            callback.warning(new WarningInfo(warningType, 15, message));
    }

    final void warnUnexpectedName(String tagName, String name) {
        reportWarning(16777216, StringFormatter
                .format("Tag or attribute with name '{0}' is unexpected for '{1}' element.", name, tagName));
    }

    /**
     * The next three methods all produce the same unexpected-name warning.
     */
    final void warnUnknownAttribute(String tagName, String name) {
        warnUnexpectedName(tagName, name);
    }

    final void reportUnexpectedAttribute(String tagName, String name) {
        warnUnexpectedName(tagName, name);
    }

    final void reportUnknown(String tagName, String name) {
        warnUnexpectedName(tagName, name);
    }

    /**
     * These aliases all report the cursor's current node through warnUnsupportedCurrent.
     */
    final void report(int warningType, boolean isElement, String elementName) {
        warnUnsupportedCurrent(warningType, isElement, elementName);
    }

    final void warnIgnored(int warningType, boolean isElement, String elementName) {
        warnUnsupportedCurrent(warningType, isElement, elementName);
    }

    final void reportUnsupported(int warningType, boolean isElement, String elementName) {
        warnUnsupportedCurrent(warningType, isElement, elementName);
    }

    final void reportIgnored(int warningType, boolean isElement, String elementName) {
        warnUnsupportedCurrent(warningType, isElement, elementName);
    }

    final void warn(int warningType, boolean isElement, String elementName) {
        warnUnsupportedCurrent(warningType, isElement, elementName);
    }
    
    /**
     * Every name the switches test. A case number is taken as the position of its name here,
     * starting at 0 with "border", so inserting or reordering an entry shifts every case number
     * after it.
     */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable attributeNames = new com.belvovio.editor.internal.support.internal.KeywordTable("border",
            "border-top",
            "border-bottom",
            "border-left",
            "border-right",
            "padding",
            "padding-top",
            "padding-bottom",
            "padding-left",
            "padding-right",
            "translate",
            "rotate",
            "matrix",
            "scale",
            "skewX",
            "skewY",
            "as-char",
            "page",
            "z-index",
            "transform",
            "caption-id",
            "class-names",
            "layer",
            "name",
            "style-name",
            "text-style-name",
            "height",
            "width",
            "x",
            "y",
            "end-cell-address",
            "end-x",
            "end-y",
            "table-background",
            "anchor-page-number",
            "id",
            "glue-point",
            "event-listeners",
            "list",
            "p",
            "g",
            "a",
            "frame",
            "control",
            "line",
            "connector",
            "rect",
            "circle",
            "ellipse",
            "custom-shape",
            "polyline",
            "polygon",
            "path",
            "caption",
            "regular-polygon",
            "page-thumbnail",
            "measure",
            "scene",
            "href",
            "target-frame-name",
            "server-map",
            "title",
            "actuate",
            "show",
            "type",
            "application/vnd.oasis.opendocument.text",
            "application/vnd.oasis.opendocument.text-master",
            "application/vnd.oasis.opendocument.text-template");
}
