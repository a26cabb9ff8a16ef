/*
 * Reads the styles part of an OOXML document into the document's StyleCollection and style
 * defaults. readStyles walks the children of the styles element and dispatches on each local
 * name's index in styleAttributeNames. A latentStyles child goes to readDocDefaults, which reads
 * its attributes and lsdException entries. A style child goes to readStyleEntries, which builds
 * one Style whose subclass depends on the type attribute. Each added style's StyleHolder keeps the
 * raw basedOn, next and link values in a shared list. applyResolvedValues runs on that list only
 * after every style has been read. Table-only elements go through readStyleProperty and are read
 * only for TableStyle instances.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class StylesReader
{
    /**
     * Style identifiers that get the quick-style flag, both for latent style entries and for every
     * parsed style after its children are read.
     */
    private static ObjectSet<Integer> quickStyleIds;
    /**
     * Style identifiers marked unhidden in latent style entries.
     */
    private static ObjectSet<Integer> unhiddenStyleIds;

    static
    {
        quickStyleIds = new ObjectSet<>();
        // Adds identifiers 0 through 9 inclusive, ten values.
        for (int i = 0; i <= 9; i++)
        {
            quickStyleIds.add(i);
        }
        quickStyleIds.add(34);
        quickStyleIds.add(62);
        quickStyleIds.add(74);
        quickStyleIds.add(87);
        quickStyleIds.add(88);
        quickStyleIds.add(157);
        quickStyleIds.add(179);
        quickStyleIds.add(180);
        quickStyleIds.add(181);
        quickStyleIds.add(260);
        quickStyleIds.add(261);
        quickStyleIds.add(262);
        quickStyleIds.add(263);
        quickStyleIds.add(264);
        quickStyleIds.add(266);

        unhiddenStyleIds = new ObjectSet<>();
        unhiddenStyleIds.add(7);
        unhiddenStyleIds.add(8);
        unhiddenStyleIds.add(9);
        unhiddenStyleIds.add(34);
        unhiddenStyleIds.add(105);
        // Adds identifiers 111 through 152 inclusive, 42 values.
        for (int i = 111; i <= 152; i++)
        {
            unhiddenStyleIds.add(i);
        }
        unhiddenStyleIds.add(155);
        unhiddenStyleIds.add(266);
    }

    private PropertyHandler tableStyleHandler;
    private RunPropertiesReader pageStyleHandler;

    StylesReader(PropertyHandler tableStyleHandler, RunPropertiesReader pageStyleHandler)
    {
        this.tableStyleHandler = tableStyleHandler;
        this.pageStyleHandler = pageStyleHandler;
    }

    final void readStyles(WordMlDocumentReader reader) throws Exception
    {
        OoxmlReader ooxmlReader = reader.getSpanBuilder();
        // When styles are skipped, only a warning is emitted and nothing below runs, so no styles
        // or defaults are read.
        if (reader.getReaderContext().isStylesSkipped())
        {
            ooxmlReader.warnUnsupported();
            return;
        }

        // Shared by every style element of this part, so all holders can be applied together after
        // the loop.
        StyleEntryList inheritedStyles = new StyleEntryList();
        while (ooxmlReader.moveToNextChild("styles"))
        {
            // A name missing from the keyword table falls to the default branch, which skips the
            // element.
            switch (styleAttributeNames.indexOf(ooxmlReader.getLocalName()))
            {
                case 0:
                    // ignored
                    break;

                case 1:
                    readDocDefaults(reader);
                    break;

                case 2:
                    readStyleEntries(reader, inheritedStyles);
                    break;

                default:
                    ooxmlReader.skipElement();
                    break;
            }
        }

        // This runs after the loop, when every style of the part has been added to the collection.
        inheritedStyles.applyResolvedValues(reader);
    }

    private static void readDocDefaults(WordMlDocumentReader reader)
    {
        StyleDefaults defaults;
        (defaults = reader.getDocument().getStyles().getStyleDefaults()).setDefaultUiPriority(0);
        // UI priority, semi-hidden and quick-format defaults are reset here rather than read from
        // the file, so every latent entry starts from priority 0.
        defaults.setDefaultSemiHidden(false);
        defaults.setDefaultQuickFormat(false);
        OoxmlReader ooxmlReader = reader.getSpanBuilder();
        // Only defLockedState and latentStyleCount are read; other attributes are passed over
        // without a warning.
        while (ooxmlReader.moveToNextAttribute())
        {
            switch (styleAttributeNames.indexOf(ooxmlReader.getLocalName()))
            {
                case 3:
                    defaults.setDefaultLockedState(ooxmlReader.readOnOff());
                    break;

                case 4:
                    defaults.setLatentStyleCount(ooxmlReader.getIntValue());
                    break;
            }
        }

        while (ooxmlReader.moveToNextChild("latentStyles"))
        {
            // Only lsdException children, index 5, are handled here.
            switch (styleAttributeNames.indexOf(ooxmlReader.getLocalName()))
            {
                case 5:
                    readLatentStyles(reader);
                    break;
            }
        }
    }

    private static void readLatentStyles(WordMlDocumentReader reader)
    {
        StyleDefaults defaults = reader.getDocument().getStyles().getStyleDefaults();
        OoxmlReader ooxmlReader = reader.getSpanBuilder();

        // Starts from the document-wide locked default, so an entry without its own locked
        // attribute inherits the value read from defLockedState above.
        boolean locked = defaults.getDefaultLockedState();
        // Stays empty when the entry has no name attribute; that empty name is still converted to
        // an identifier.
        String name = "";
        while (ooxmlReader.moveToNextAttribute())
        {
            switch (styleAttributeNames.indexOf(ooxmlReader.getLocalName()))
            {
                case 6:
                    locked = ooxmlReader.readOnOff();
                    break;
                case 7:
                    name = ooxmlReader.getValue();
                    break;
            }
        }

        int id = ValueConverter.styleNameToIdentifier(name);
        int priority = defaults.getDefaultUiPriority();
        boolean isQuick = quickStyleIds.contains(id);
        boolean isUnhidden = unhiddenStyleIds.contains(id);
        // An entry whose name converts to 4094 is not added to the defaults.
        if (id != 4094)
        {
            // The fourth and sixth arguments are both the unhidden-set lookup for the same id, so
            // they always carry the same value.
            defaults.add(new TextFormatFlags(
                    id, locked, isQuick, isUnhidden,
                    priority, unhiddenStyleIds.contains(id)));
        }
    }

    private void readStyleEntries(WordMlDocumentReader reader, StyleEntryList inheritedStyles) throws Exception
    {
        StyleCollection styles = reader.getDocument().getStyles();
        // A style without a type attribute is created with type 1.
        int type = 1;
        String defaultId = null;
        boolean registerDefaultStyle = false;
        OoxmlReader ooxmlReader = reader.getSpanBuilder();
        while (ooxmlReader.moveToNextAttribute())
        {
            switch (styleAttributeNames.indexOf(ooxmlReader.getLocalName()))
            {
                case 8:
                    type = EnumNameMaps.parseStyleType(ooxmlReader.getValue());
                    break;

                case 9:
                    registerDefaultStyle = ooxmlReader.readOnOff();
                    break;

                case 10:
                    defaultId = ooxmlReader.getValue();
                    break;

                default:
                    // Unknown attributes are reported as a warning rather than failing the read.
                    ooxmlReader.emitWarning(65536, 13, ooxmlReader.getLocalName());
                    break;
            }
        }

        // The style is created only after all attributes are read, because the type chooses which
        // Style subclass is made.
        Style style = Style.createByType(type);
        StyleHolder styleHolder = new StyleHolder(style);
        String aliasesAttr = null;
        while (ooxmlReader.moveToNextChild("style"))
        {
            switch (styleAttributeNames.indexOf(ooxmlReader.getLocalName()))
            {
                case 7:
                    String val;
                    if (StringUtils.isNotNullOrEmpty(val = ooxmlReader.getAttribute("val", null)))
                    {
                        // Only a name with a non-empty val is applied to the style and registered
                        // below.
                        StyleResolver2.applyFill(val, styles, false, false, true, style);
                        // A style without a styleId is looked up by its name.
                        if (!StringUtils.isNotNullOrEmpty(defaultId))
                        {
                            defaultId = val;
                        }
                        // Maps the identifier from the file to the id assigned to the style;
                        // example: styleId Heading1 is mapped to style.getStyleId(). A style
                        // without a name element gets no mapping.
                        reader.addStyleIdMapping(defaultId, style.getStyleId());
                    }
                    break;

                case 6:
                    style.setLocked(ooxmlReader.readBoolValue());
                    break;

                case 11:
                    aliasesAttr = ooxmlReader.getAttribute("val", null);
                    break;

                case 12:
                    // basedOn, next and link are stored as raw strings on the holder and resolved
                    // only by applyResolvedValues.
                    styleHolder.cachedValue = ooxmlReader.getAttribute("val", null);
                    break;

                case 22:
                    tableStyleHandler.readParagraphProperties(reader, style.getParagraphProperties(), style.getRunProperties());
                    break;

                case 23:
                    pageStyleHandler.readRunProperties(reader, style.getRunProperties());
                    break;

                case 13:
                    styleHolder.cachedResult = ooxmlReader.getAttribute("val", null);
                    break;

                case 14:
                    styleHolder.cachedExtra = ooxmlReader.getAttribute("val", null);
                    break;

                case 15:
                    style.setAutomaticallyUpdate(ooxmlReader.readBoolValue());
                    break;

                case 16:
                    style.setHidden(ooxmlReader.readBoolValue());
                    break;

                case 17:
                    style.setSemiHidden(ooxmlReader.readBoolValue());
                    break;

                case 18:
                    style.setPersonal(ooxmlReader.readBoolValue());
                    break;

                case 19:
                    style.setPersonalCompose(ooxmlReader.readBoolValue());
                    break;

                case 20:
                    style.setPersonalReply(ooxmlReader.readBoolValue());
                    break;

                case 21:
                    int shCd;
                    // Integer.MIN_VALUE means the hex value could not be parsed, and the rsid is
                    // left unchanged.
                    if ((shCd = RtfValueHelper.parseHex(ooxmlReader.getAttribute("val", null))) != Integer.MIN_VALUE)
                    {
                        style.setRsid(shCd);
                    }
                    break;

                case 24:
                    String uiName;
                    if (StringUtils.isNotNullOrEmpty(uiName = ooxmlReader.getAttribute("val", null)))
                    {
                        style.setUiName(uiName);
                    }
                    break;

                case 25:
                    style.setUiPriority(ooxmlReader.readIntValue());
                    break;

                case 26:
                    // The presence of qFormat alone sets the flag; its val is not read.
                    style.setQuickStyle(true);
                    break;

                default:
                    // Any other child, including the table property elements, goes to
                    // readStyleProperty.
                    readStyleProperty(reader, style);
                    break;
            }
        }

        String[] aliases = null;
        if (aliasesAttr != null)
        {
            // The aliases text is split on commas; with no aliases element, null is passed to
            // addStyle.
            aliases = StringFormatter.split(aliasesAttr, ',');
        }

        if (quickStyleIds.contains(style.getStyleIdentifier()))
        {
            style.setQuickStyle(true);
        }

        // A style with an empty name is neither added to the collection nor kept for resolution,
        // though the block below can still register it as a default.
        if (StringUtils.isNotNullOrEmpty(style.getName()))
        {
            styles.addStyle(style, aliases);
            ListUtil.add(inheritedStyles, styleHolder);
        }

        if (registerDefaultStyle)
        {
            // Registered by type, so a later default style of the same type replaces an earlier
            // one if set overwrites.
            reader.getDefaultStyles().set(style.getType(), style);
        }
    }

    private void readStyleProperty(WordMlDocumentReader reader, Style style) throws Exception
    {
        OoxmlReader ooxmlReader = reader.getSpanBuilder();

        TableStyle tableStyle;
        // Styles other than TableStyle skip every element handled here.
        if ((tableStyle = MapUtil.safeCast(style, TableStyle.class)) == null)
        {
            ooxmlReader.skipElement();
            return;
        }

        switch (styleAttributeNames.indexOf(ooxmlReader.getLocalName()))
        {
            case 27:
                TableReader.readTableStyleProperties(tableStyle.getTableProperties(), reader);

                break;
            case 28:
                TablePropertiesReader.readTableProperties(tableStyle.getRowProperties(), reader);

                break;
            case 29:
                ServiceRegistry.getBookmarkService().readCellProperties(reader, tableStyle.getCellProperties());

                break;
            case 30:
                tableStyle.addConditionalStyle(readConditionalStyle(reader));

                break;
            default:
                ooxmlReader.skipElement();
                break;
        }
    }

    private ConditionalStyle readConditionalStyle(WordMlDocumentReader documentReader) throws Exception
    {
        OoxmlReader ooxmlReader = documentReader.getSpanBuilder();
        // A conditional style without a type attribute gets type 0.
        int type = 0;

        while (ooxmlReader.moveToNextAttribute())
        {
            switch (styleAttributeNames.indexOf(ooxmlReader.getLocalName()))
            {
                case 8:
                    type = ValueConverter.parseConditionalStyleType(ooxmlReader.getValue());
                    break;

                default:
                    break;
            }
        }

        ConditionalStyle conditionalStyle = new ConditionalStyle(type);

        while (ooxmlReader.moveToNextChild("tblStylePr"))
        {
            switch (styleAttributeNames.indexOf(ooxmlReader.getLocalName()))
            {
                case 29:
                    // Each property group gets a fresh object right before it is read into.
                    conditionalStyle.setCellProperties(new CellProperties());
                    ServiceRegistry.getBookmarkService().readCellProperties(documentReader,
                            conditionalStyle.getCellProperties());

                    break;
                case 22:
                    conditionalStyle.setParaAttrs(new ParagraphFormat3());
                    tableStyleHandler.readParagraphProperties(documentReader, conditionalStyle.getParaAttrs(),
                            conditionalStyle.getRunAttrs());

                    break;
                case 23:
                    conditionalStyle.setRunAttrs(new RunProperties());
                    pageStyleHandler.readRunProperties(documentReader, conditionalStyle.getRunAttrs());

                    break;
                case 27:
                    conditionalStyle.setTableProperties(new TableProperties());
                    TableReader.readTableStyleProperties(conditionalStyle.getTableProperties(), documentReader);

                    break;
                case 28:
                    conditionalStyle.setRowProperties(new TableProperties());
                    TablePropertiesReader.readTableProperties(conditionalStyle.getRowProperties(), documentReader);

                    break;
                default:
                    break;
            }
        }

        return conditionalStyle;
    }

    /**
     * The order of names fixes the case numbers used in every switch of this class; inserting a
     * name shifts all later indexes.
     */
    private static final KeywordTable styleAttributeNames;

    static
    {
        styleAttributeNames = new KeywordTable(
                "versionOfBuiltInStylenames", // 0
                "latentStyles", // 1
                "style", // 2
                "defLockedState", // 3
                "latentStyleCount", // 4
                "lsdException", // 5
                "locked", // 6
                "name", // 7
                "type", // 8
                "default", // 9
                "styleId", // 10
                "aliases", // 11
                "basedOn", // 12
                "next", // 13
                "link", // 14
                "autoRedefine", // 15
                "hidden", // 16
                "semiHidden", // 17
                "personal", // 18
                "personalCompose", // 19
                "personalReply", // 20
                "rsid", // 21
                "pPr", // 22
                "rPr", // 23
                "uiName", // 24
                "uiPriority", // 25
                "qFormat", // 26
                "tblPr", // 27
                "trPr", // 28
                "tcPr", // 29
                "tblStylePr"); // 30
    }
}
