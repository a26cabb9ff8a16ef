/*
 * Reads /settings.xml from the package and applies the config items it understands to the
 * document's settings, compatibility options, view options and import context. Parsing descends
 * through document-settings, settings and config-item-set, which may nest, and for a map-indexed
 * set named Views through its map entries, until importConfigItem reads a named value. One flag,
 * addAutoSpacing, is threaded through every level in a RefBoolean and is changed only by the
 * UseFormerTextWrapping item. After parsing, a true value flags the compliance info and adds a
 * compatibilityMode setting. Unsupported element kinds and names are reported as warnings.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.w.ref.RefBoolean;

final class SettingsImporter
{

    /**
     * Indices 0-3 are element names used by the set and map-entry readers; 4-11 are config:name
     * values matched in importConfigItem, so reordering the entries changes which case handles
     * each.
     */
    private final static KeywordTable configItemNames = new KeywordTable("config-item",
            "config-item-map-indexed", "config-item-map-named", "config-item-set",
            "UseFormerTextWrapping", "AddParaSpacingToTableCells", "ShowRedlineChanges",
            "AddParaTableSpacing", "AddExternalLeading", "ZoomType", "ZoomFactor",
            "UseFormerLineSpacing");

    /**
     * A name attribute only raises a warning; config-item children are imported, nested maps are
     * warned about, and any other child is skipped.
     */
    private static void importConfigItemMapEntry(ImportContext importContext, RefBoolean addAutoSpacing)
    {
        ElementCursor2 elementCursor2 = importContext.getReader();

        while (elementCursor2.moveToNextAttribute())
        {
            if ("name".equals(elementCursor2.getLocalName()))
            {
                importContext.warnUnsupportedCurrent(65536, false,
                        "config:config-item-map-entry");
            }
        }

        while (elementCursor2.readChild("config-item-map-entry"))
        {
            switch (configItemNames.indexOf(elementCursor2.getLocalName()))
            {
                case 0:
                    importConfigItem(importContext, addAutoSpacing);
                    break;

                case 1:
                case 2:
                    importContext.warnUnsupportedCurrent(65536, true,
                            "config:config-item-map-entry");
                    break;
                default:
                    importContext.getReader().skip();
                    break;
            }
        }
    }

    static void importSettings(ImportContext context) throws Exception
    {
        // Always overwrite.
        context.getDocument().getSettings().compatibilityOptions.setDoNotUseHTMLParagraphAutoSpacing(true);
        PackagePart settingsXml;
        // Without settings.xml the method returns here, so the default set above is kept and the
        // compliance and compatibilityMode changes below never happen.
        if ((settingsXml = context.getZipPackage().getEntry("/settings.xml")) == null)
        {
            return;
        }

        ElementCursor2 xrInput = new ElementCursor2(settingsXml.getRelationships());
        context.setCursor(xrInput);
        // Starts true, so a settings file with no UseFormerTextWrapping item still triggers the
        // block after the loop.
        boolean addAutoSpacing = true;
        ImportContext.warnVersionAttributes(context, "document-settings");
        while (xrInput.readChild("document-settings"))
        {
            if ("settings".equals(xrInput.getLocalName()))
            {
                // Wrapped for each settings element and read back, so a second settings element
                // starts from the value the first one left.
                RefBoolean ref = new RefBoolean(addAutoSpacing);
                importSettingsItems(context, ref);
                addAutoSpacing = ref.get();
            }
            else
            {
                xrInput.skip();
            }
        }

        // Example: UseFormerTextWrapping read as false sets addAutoSpacing to false and none of
        // this runs; compliance info is created first when the document has none.
        if (addAutoSpacing)
        {
            Document document = context.getDocument();
            CompatibilityOptions compatibilityOptions = context.getDocument().getSettings().compatibilityOptions;

            if (document.getComplianceInfo() == null)
            {
                document.setComplianceInfo(new ComplianceSettings());
            }

            document.getComplianceInfo().setFlagged(true);
            document.getComplianceInfo().normalizeLevel();
            compatibilityOptions.getCompatSettings().add(new XmlAttribute3("compatibilityMode",
                    "http://schemas.microsoft.com/office/word", "15"));
        }
    }

    private static void importSettingsItems(ImportContext context, RefBoolean addAutoSpacing)
    {
        ElementCursor2 elementCursor2 = context.getReader();
        while (elementCursor2.readChild("settings"))
        {
            if ("config-item-set".equals(elementCursor2.getLocalName()))
            {
                importConfigItemSet(context, addAutoSpacing);
            }
            else
            {
                elementCursor2.skip();
            }
        }
    }

    /**
     * Recursive: a nested config-item-set calls this method again, config-item-map-named only
     * warns, and unknown children are skipped whole.
     */
    private static void importConfigItemSet(ImportContext context, RefBoolean addAutoSpacing)
    {
        ElementCursor2 elementCursor2 = context.getReader();

        while (elementCursor2.moveToNextAttribute())
        {
            if ("name".equals(elementCursor2.getLocalName()))
            {
                context.warnUnsupportedCurrent(65536, false, "config:config-item-set");
            }

        }

        while (elementCursor2.readChild("config-item-set"))
        {
            switch (configItemNames.indexOf(elementCursor2.getLocalName()))
            {
                case 0:
                    importConfigItem(context, addAutoSpacing);
                    break;

                case 1:
                    importConfigItemMapIndexed(context, addAutoSpacing);
                    break;

                case 2:
                    context.warnUnsupportedCurrent(65536, true, "config:config-item-set");
                    break;

                case 3:
                    importConfigItemSet(context, addAutoSpacing);
                    break;

                default:
                    context.getReader().skip();
                    break;
            }
        }
    }

    private static void importConfigItemMapIndexed(ImportContext context, RefBoolean addAutoSpacing)
    {
        ElementCursor2 elementCursor2 = context.getReader();
        // Only a map named Views is read; any other name, including a missing one that defaults to
        // the empty string, produces a warning, and its children are not read here.
        if ("Views".equals(elementCursor2.getAttribute("name", "")))
        {
            importViews(context, addAutoSpacing);
        }
        else
        {
            context.reportWarning(65536,
                    ImportContext.unsupportedMessage(StringFormatter.format("'config:config-item-map-indexed' element whose" +
                            " 'config:name' attribute is '{0}'", elementCursor2.getValue())) +
                    ". Import of 'config:config-item-map-indexed' elements is supported for elements whose " +
                    "'config:name' attribute is 'Views' only");
        }
    }

    private static void importViews(ImportContext context, RefBoolean addAutoSpacing)
    {
        ElementCursor2 elementCursor2 = context.getReader();
        while (elementCursor2.readChild("config-item-map-indexed"))
        {
            if ("config-item-map-entry".equals(elementCursor2.getLocalName()))
            {
                importConfigItemMapEntry(context, addAutoSpacing);
            }
            else
            {
                elementCursor2.skip();
            }
        }
    }

    private static void importConfigItem(ImportContext context, RefBoolean addAutoSpacing)
    {
        ElementCursor2 elementCursor2 = context.getReader();
        CompatibilityOptions compatibilityOptions = context.getDocument().getSettings().compatibilityOptions;
        String name;

        // An item without a name attribute is ignored, and its value is not read.
        if ((name = elementCursor2.getAttribute("name", null)) == null)
        {
            return;
        }

        switch (configItemNames.indexOf(name))
        {
            case 4:
                addAutoSpacing.set(elementCursor2.readBoolean());
                break;
            case 5:
                context.setAddParaSpacingToTableCells(elementCursor2.readBoolean());
                break;
            case 6:
                context.getDocument().getSettings().setShowRedlineChanges(elementCursor2.readBoolean());
                break;
            case 7:
                // The same option is forced to true in importSettings before parsing, so this item
                // replaces that default with the value read.
                compatibilityOptions.setDoNotUseHTMLParagraphAutoSpacing(elementCursor2.readBoolean());
                break;
            case 8:
                // Inverted: AddExternalLeading true clears NoLeading, and false sets it.
                compatibilityOptions.setNoLeading(!elementCursor2.readBoolean());
                break;
            case 9:
                context.getDocument().getViewOptions().setZoomType(elementCursor2.readInt());
                break;
            case 10:
                context.getDocument().getViewOptions().setZoomPercent(elementCursor2.readInt());
                break;
            case 11:
                compatibilityOptions.setApplyBreakingRules(elementCursor2.readBoolean());
                break;
            // Names outside indices 4-11, including the element names at 0-3, land here and only
            // produce a warning.
            default:
                context.reportWarning(65536,
                        ImportContext.unsupportedMessage(StringFormatter.format("'config:config-item' element whose" +
                                " 'config:name' attribute is '{0}'", name)) +
                                ". Import of 'config:config-item' elements is supported for elements whose " +
                                "'config:name' attribute is one of following values only: " +
                                "'AddParaSpacingToTableCells', 'ShowRedlineChanges', 'AddParaTableSpacing', 'AddExternalLeading', 'ZoomType', 'ZoomFactor', 'UseFormerLineSpacing'");
                break;
        }
    }
}
