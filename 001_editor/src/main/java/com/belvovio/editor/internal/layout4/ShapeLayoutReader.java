/*
 * Reads shape layout markup into a map from idref keys to indent settings. It descends from the
 * enclosing element through shapelayout and rules to each r rule and its proxy children. Each
 * level loops with isAtElement on its own element name and skips children it doesn't handle. A
 * rule adds a map entry only when its proxies supplied both a label text and a label format.
 */
package com.belvovio.editor.internal.layout4;

import java.util.Map;

final class ShapeLayoutReader
{
    /**
     * The switch cases in readShapeLayout and readProxy use positions in this list: 0 rules, 1
     * idmap, 2 start, 3 end, 4 idref, 5 connectloc.
     */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable keywords = new com.belvovio.editor.internal.support.internal.KeywordTable("rules", "idmap", "start", "end", "idref", "connectloc");

    static void readLayouts(OoxmlReader reader, Map<String, IndentSettings> map)
    {
        // The entry element's name is captured so the loop stops at that element's end.
        String localName = reader.getLocalName();
        while (reader.isAtElement(localName))
        {
            if ("shapelayout".equals(reader.getLocalName()))
                ShapeLayoutReader.readShapeLayout(reader, map);
            else
                reader.skip();
        }
    }

    private static void readShapeLayout(OoxmlReader reader, Map<String, IndentSettings> map)
    {
        while (reader.isAtElement("shapelayout"))
        {
            switch (ShapeLayoutReader.keywords.lookup(reader.getLocalName()))
            {
                case 0:
                    ShapeLayoutReader.readRules(reader, map);
                    break;
                case 1:
                    break;
                default:
                    reader.skip();
                    break;
            }
        }
    }

    private static void readRules(OoxmlReader reader, Map<String, IndentSettings> map)
    {
        while (reader.isAtElement("rules"))
        {
            if ("r".equals(reader.getLocalName()))
                ShapeLayoutReader.readRule(reader, map);
            else
                reader.skip();
        }
    }

    private static void readRule(OoxmlReader reader, Map<String, IndentSettings> map)
    {
        String key = "";
        IndentSettings indentSettings = new IndentSettings();
        // moveNext walks the rule's attributes and only idref is kept; without one, the key stays
        // empty.
        while (reader.moveNext())
        {
            if ("idref".equals(reader.getLocalName()))
                key = reader.getValue();
        }
        while (reader.isAtElement("r"))
        {
            if ("proxy".equals(reader.getLocalName()))
                ShapeLayoutReader.readProxy(reader, indentSettings);
            else
                reader.skip();
        }
        // An existing key is never replaced, so the first complete rule for an idref wins.
        if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(indentSettings.labelText) && com.belvovio.editor.internal.support.internal.StringUtils.hasText(indentSettings.labelFormat) && !map.containsKey(key))
            com.belvovio.editor.internal.support.internal.MapUtil.put(map, key, indentSettings);
    }

    private static void readProxy(OoxmlReader reader, IndentSettings indentSettings)
    {
        // A start attribute sets flag and an end attribute clears it. The idref and connectloc
        // attributes that follow go to the label text and first-line indent when it is set, or to
        // the label format and hanging indent when it is not. flag begins false for each proxy.
        boolean flag = false;
        while (reader.moveNext())
        {
            switch (ShapeLayoutReader.keywords.lookup(reader.getLocalName()))
            {
                case 2:
                    flag = true;
                    break;
                case 3:
                    flag = false;
                    break;
                case 4:
                    if (flag)
                        indentSettings.labelText = reader.getValue();
                    else
                        indentSettings.labelFormat = reader.getValue();
                    break;
                case 5:
                    if (flag)
                        indentSettings.firstLineIndent = reader.readMeasure();
                    else
                        indentSettings.hangingIndent = reader.readMeasure();
                    break;
                default:
                    ShapeLayoutReader.reportUnsupported(reader);
                    break;
            }
        }
    }

    /**
     * Any other proxy attribute is only reported as a warning and otherwise ignored.
     */
    private static void reportUnsupported(OoxmlReader reader)
    {
        reader.emitWarning(65536, 2, com.belvovio.editor.internal.support.internal.StringFormatter.format("Tag with name '{0}' is not supported.", reader.getLocalName()));
    }
}
