/*
 * Reads the WordprocessingML "lists" block into the document's list model: picture bullets,
 * abstract list definitions with their levels, and list instances with level overrides.
 * readNumbering sends each child to readPictureBullets, readAbstractList or readListOverride. All
 * of them share the one OoxmlReader from the WordMlDocumentReader and move it forward element by
 * element. readAbstractList records listDefId-to-template pairs in the reader's list map, and
 * readListOverride looks up its ilst reference there, so a definition must be read before any list
 * that points to it. Paragraph-style links and level style names are only collected while reading;
 * applyPendingLinks later turns them into style ids through findIndex.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.Map;

final class NumberingReader
{
    private RunPropertiesReader runPropertiesReader;
    private PropertyHandler paragraphPropertiesReader;
    /**
     * May be null; readPictureBullets then skips pict elements instead of adding bullet shapes.
     */
    private ShapeProvider2 shapeBulletReader;
    /**
     * Every dispatching switch below uses the position in this table (0 for listPicBullet up to 32
     * for startOverride), so inserting or reordering a name shifts the meaning of every case
     * label.
     */
    private static final KeywordTable ELEMENT_NAMES = new KeywordTable(
        "listPicBullet", "listDef", "list", "pict", "listDefId", "lsid", "plt", "tmpl", "name", "styleLink",
        "listStyleLink", "lvl", "tplc", "tentative", "start", "nfc", "lvlRestart", "pStyle", "isLgl", "suff",
        "lvlText", "lvlPicBulletId", "legacy", "lvlJc", "pPr", "rPr", "val", "null", "legacySpace", "legacyIndent",
        "ilst", "lvlOverride", "startOverride");

    NumberingReader(RunPropertiesReader runPropertiesReader, PropertyHandler paragraphPropertiesReader,
                    ShapeProvider2 shapeBulletReader)
    {
        this.runPropertiesReader = runPropertiesReader;
        this.paragraphPropertiesReader = paragraphPropertiesReader;
        this.shapeBulletReader = shapeBulletReader;
    }

    /**
     * When the load options report skip-unsupported, only warnUnsupported is called and no list is
     * read. Otherwise each listPicBullet, listDef and list child goes to its reader, and any other
     * child is skipped whole.
     */
    final void readNumbering(WordMlDocumentReader x) throws Exception
    {
        OoxmlReader reader = x.getSpanBuilder();
        if (x.getLoadOptions().isSkipUnsupported())
        {
            reader.warnUnsupported();
        }
        else
        {
            while (reader.atElement("lists"))
            {
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        readPictureBullets(x);
                        continue;
                    case 1:
                        readAbstractList(x);
                        continue;
                    case 2:
                        readListOverride(x);
                        continue;
                    default:
                        reader.skipElement();
                        continue;
                }
            }
        }
    }

    private void readPictureBullets(WordMlDocumentReader x) throws Exception
    {
        OoxmlReader reader = x.getSpanBuilder();
        // Picture bullets are stored by position, so the listPicBulletId attribute (default 0)
        // must equal the number already stored. Ids 0, 1, 2 in order pass, while an id of 3
        // arriving when two bullets exist throws.
        if (reader.getIntAttribute("listPicBulletId", 0) != x.getDocument().getLists().getPictureBulletCount())
            throw new IllegalStateException("Picture bullet ids out of sequence are not yet supported.");

        while (reader.atElement("listPicBullet"))
        {
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
            {
                case 3:
                    if (shapeBulletReader == null)
                    {
                        reader.skipElement();
                        continue;
                    }
                    // Each shape returned for the pict element is cast to Shape and appended, so
                    // one pict can add several bullets, and the next listPicBulletId must count
                    // all of them.
                    for (ShapeBase o : shapeBulletReader.getShapes(x))
                    {
                        x.getDocument().getLists().addPictureBullet((Shape)(o));
                    }
                    continue;
                default:
                    reader.skipElement();
                    continue;
            }
        }
    }

    /**
     * Builds one ListTemplate from a listDef element, or reuses a definition already registered
     * with the same lsid, and records it under the element's listDefId in the list map.
     */
    private void readAbstractList(WordMlDocumentReader x) throws Exception
    {
        OoxmlReader reader = x.getSpanBuilder();
        int definitionId = 0;
        int lsidPresent = 0;
        int lsid = 0;
        // Defaults for when plt or tmpl are absent; these values only reach the template if their
        // elements come before the first lvl, because the template is constructed there.
        int multiLevelType = 2;
        int templateCode = 0;
        String name = null;
        String styleLink = null;
        ListTemplate template = null;

        // First pass: only listDefId is taken (through readInt), and every other name reported by
        // hasNextChild is ignored; without it the id stays 0.
        while (reader.hasNextChild())
        {
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
            {
                case 4:
                    definitionId = reader.readInt();
                    continue;
                default:
                    continue;
            }
        }

        int levelCount = 0;
        // Each case breaks to the labelled block whose trailing statements handle it: tmpl, plt,
        // name, styleLink or listStyleLink, lvl, lsid, and skipElement for anything else.
        while (reader.atElement("listDef"))
        {
            label7:
            {
                label6:
                {
                    label10:
                    {
                        label5:
                        {
                            label4:
                            {
                                label3:
                                {
                                    label2:
                                    {
                                        label9:
                                        {
                                            label8:
                                            {
                                                switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
                                                {
                                                    case 5:
                                                        break label10;
                                                    case 6:
                                                        break label9;
                                                    case 7:
                                                        break label8;
                                                    case 8:
                                                        break label2;
                                                    case 9:
                                                        break label3;
                                                    case 10:
                                                        break label4;
                                                    case 11:
                                                        break label5;
                                                    default:
                                                        break label6;
                                                }
                                            }

                                            templateCode = RtfValueHelper.parseLastHex8(reader.getAttribute("val", null));
                                            continue;
                                        }

                                        multiLevelType = EnumMappings.parseNumberingLevel(reader.getAttribute("val", null));
                                        continue;
                                    }

                                    name = reader.getAttribute("val", null);
                                    continue;
                                }

                                // styleLink and listStyleLink fill the same variable, so whichever
                                // element comes later wins.
                                styleLink = reader.getAttribute("val", null);
                                continue;
                            }

                            styleLink = reader.getAttribute("val", null);
                            continue;
                        }

                        // The template is created at the first lvl from the lsid, plt, tmpl and
                        // name values seen so far. Later lsid values still change the lookup
                        // below, but they do not change this template's constructor arguments.
                        if (template == null)
                        {
                            template = new ListTemplate(x.getDocument(), lsid, multiLevelType, templateCode);
                            template.setName(name);
                        }

                        // ilvl defaults to 0. An ilvl of -1 on the first lvl is read as level 0.
                        // On any later lvl it resets level 0 to number style 255 with no restart
                        // level, an empty format and cleared paragraph properties, and the element
                        // body is skipped.
                        int levelIndex = reader.getIntAttribute("ilvl", 0);
                        if (levelIndex == -1 && levelCount > 0)
                        {
                            template.getLevels().get(0).setNumberStyle(255);
                            template.getLevels().get(0).trySetRestartAfterLevel(-1);
                            template.getLevels().get(0).setNumberFormat("");
                            template.getLevels().get(0).getParagraphProperties().clear();
                            x.getSpanBuilder().skipElement();
                        }
                        else
                        {
                            if (levelIndex == -1)
                                levelIndex = 0;
                            readLevel(template.getLevels().get(levelIndex), x);
                        }

                        // Every lvl is counted, including the -1 resets, so only the very first
                        // lvl can take the read-as-level-0 path.
                        levelCount++;
                        continue;
                    }

                    // Marks that an lsid was given, so the template keeps it instead of getting a
                    // fresh id from nextListId.
                    lsidPresent = 1;
                    lsid = RtfValueHelper.parseLastHex8(reader.getAttribute("val", null));
                    continue;
                }

                reader.skipElement();
                continue;
            }

        }

        // A definition already registered under this lsid wins. The template built here is then
        // not registered, and its style link is not recorded; the listDefId maps to the existing
        // definition instead.
        ListTemplate existing = x.getDocument().getLists().findDefinitionById(lsid);
        if (existing != null)
        {
            x.getListMap().put(definitionId, existing);
        }
        else
        {
            // A listDef with no lvl element still produces a registered template, built from the
            // values read.
            if (template == null)
            {
                template = new ListTemplate(x.getDocument(), lsid, multiLevelType, templateCode);
                template.setName(name);
            }

            if (lsidPresent == 0)
            {
                template.setListId(x.getDocument().getLists().nextListId());
            }

            if (((styleLink != null)))
            {
                // Kept for applyPendingLinks, which resolves the name to a style id after reading.
                x.getStyleNames().put(template, styleLink);
            }

            x.getDocument().getLists().registerDefinition(template);
            x.getListMap().put(definitionId, template);
        }
    }

    /**
     * Fills one ListLevel from a lvl element; used for definition levels and for the levels inside
     * lvlOverride.
     */
    private void readLevel(ListLevel level, WordMlDocumentReader x) throws Exception
    {
        OoxmlReader reader = x.getSpanBuilder();
        boolean tentative = false;

        // First pass: reads tentative (default false) and parses tplc; other names are ignored.
        while (reader.hasNextChild())
        {
            label6:
            {
                label5:
                {
                    switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
                    {
                        case 12:
                            break label6;
                        case 13:
                            break label5;
                        default:
                            break;
                    }

                    continue;
                }

                tentative = reader.readOnOff();
                continue;
            }

            RtfValueHelper.parseLastHex8(reader.getValue());
        }

        level.tentative = tentative;
        // The start value is reset to 0 before the children are read, so a level without a start
        // element starts at 0 instead of keeping an earlier value.
        level.setStartAt(0);

        while (reader.atElement("lvl"))
        {
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
            {
                case 14:
                    level.trySetStartAt(reader.readIntValue());
                    continue;
                case 15:
                    level.setNumberStyle(reader.readIntValue());
                    continue;
                case 16:
                    // The stored value is one greater than the index that trySetRestartAfterLevel
                    // takes: lvlRestart 2 becomes 1, and 0 becomes -1.
                    level.trySetRestartAfterLevel(reader.readIntValue() - 1);
                    continue;
                case 17:
                    // Only the style name is kept here; applyPendingLinks resolves it to a style
                    // id.
                    x.getListLevelNames().put(level, reader.getAttribute("val", null));
                    continue;
                case 18:
                    level.isLegal(reader.readBoolValue());
                    continue;
                case 19:
                    level.setTrailingCharacter(EnumMappings.parseLeaderType(reader.getAttribute("val", null)));
                    continue;
                case 20:
                    // lvlText children: val becomes the number format after placeholder
                    // replacement, a true null flag sets an empty format, and any other name only
                    // raises a warning. When both val and null appear, the later one decides.
                    while (reader.hasNextChild())
                    {
                        label36:
                        {
                            label35:
                            {
                                switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
                                {
                                    case 26:
                                        break label36;
                                    case 27:
                                        break label35;
                                    default:
                                        break;
                                }
                                reader.emitWarning(0x00010000, 0xD, reader.getLocalName());
                                continue;
                            }

                            if (reader.readOnOff())
                            {
                                level.trySetNumberFormat("");
                            }
                            continue;
                        }

                        level.trySetNumberFormat(replaceLevelPlaceholders(reader.getValue()));
                    }
                    continue;
                case 21:
                    level.setListIndex(reader.readIntValue());
                    continue;
                case 22:
                    // legacy children: legacySpace sets spacing, legacyIndent sets indent, a
                    // nested legacy flag sets no-restart, and any other name raises a warning.
                    while (reader.hasNextChild())
                    {
                        label0:
                        {
                            label107:
                            {
                                label106:
                                {
                                    label105:
                                    {
                                        switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
                                        {
                                            case 22:
                                                break label0;
                                            case 28:
                                                break label107;
                                            case 29:
                                                break label106;
                                            default:
                                                break label105;
                                        }
                                    }

                                    reader.emitWarning(0x00010000, 0xD, reader.getLocalName());
                                    continue;
                                }

                                level.setIndent(reader.readInt());
                                continue;
                            }

                            level.setSpacing(reader.readInt());
                            continue;
                        }

                        level.setNoRestart(reader.readOnOff());
                    }
                    continue;
                case 23:
                    level.setAlignment(EnumMappings.parseAlignment(reader.getAttribute("val", null)));
                    continue;
                case 24:
                    // pPr fills both the level's paragraph properties and its run attributes,
                    // while rPr fills the run attributes only.
                    paragraphPropertiesReader.handle(x, level.getParagraphProperties(), level.getRunAttributes());
                    continue;
                case 25:
                    runPropertiesReader.readRunProperties(x, level.getRunAttributes());
                    continue;
                default:
                    reader.skipElement();
                    continue;
            }
        }
    }

    /**
     * Builds a List numbered by its ilfo attribute (default 0) and registers it once all children
     * are read.
     */
    private void readListOverride(WordMlDocumentReader x) throws Exception
    {
        OoxmlReader reader = x.getSpanBuilder();
        int overrideIndex = reader.getIntAttribute("ilfo", 0);
        List list = new List(x.getDocument(), overrideIndex);

        while (reader.atElement("list"))
        {
            label11:
            {
                label14:
                {
                    label13:
                    {
                        // ilst links the list to a definition read earlier, lvlOverride adds one
                        // override, and anything else is skipped.
                        switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
                        {
                            case 30:
                                break label14;
                            case 31:
                                break label13;
                            default:
                                break label11;
                        }
                    }

                    // Each lvlOverride becomes its own numbering state for level ilvl (default 0),
                    // starting with both flags cleared.
                    int levelIndex = reader.getIntAttribute("ilvl", 0);
                    ListNumberingState3 numbering = new ListNumberingState3(x.getDocument(), levelIndex);
                    numbering.restartsNumbering = false;
                    numbering.isContinued = false;

                    while (reader.atElement("lvlOverride"))
                    {
                        label12:
                        {
                            // startOverride sets restartsNumbering and the start value. A nested
                            // lvl sets isContinued and reads the override's own level through
                            // readLevel.
                            switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
                            {
                                case 11:
                                    break label12;
                                case 32:
                                    break;
                                default:
                                    reader.skipElement();
                                    continue;
                            }
                            numbering.restartsNumbering = true;
                            numbering.startValue = reader.readIntValue();
                            continue;
                        }

                        numbering.isContinued = true;
                        readLevel(numbering.getListLevel(), x);
                    }

                    list.getOverrides().add(numbering);
                    continue;
                }

                // Looks up the listDefId recorded by readAbstractList. A known id stores the
                // template's list id, not the listDefId, and an unknown id leaves the list's
                // definition id unchanged.
                ListTemplate template = MapUtil.get(x.getListMap(), (Integer) reader.readIntValue());
                if (((template != null)))
                {
                    list.setDefinitionId(template.getListId());
                }
                continue;
            }

            reader.skipElement();
        }

        // The list is registered even when ilst was missing or unknown.
        x.getDocument().getLists().registerList(list);
    }

    // Replaces the level placeholders "%1".."%10" with the characters 0..9.
    private static String replaceLevelPlaceholders(String text)
    {
        for (int i = 0; i < 10; i++)
        {
            // For example, "%1." becomes the character with code 0 followed by '.'.
            text = text.replace("%" + (i + 1), Character.toString((char)(i)));
        }
        return text;
    }

    /**
     * Runs after reading. Each template collected with a style link gets the id that findIndex
     * returns for its name with 12, and each level collected from pStyle gets the id for its name
     * with 12287.
     */
    static void applyPendingLinks(WordMlDocumentReader x)
    {
        for (Map.Entry entry : x.getStyleNames().entrySet())
        {
            Map.Entry pair = entry;
            ListTemplate pt = (ListTemplate) pair.getKey();
            pt.setStyleId(x.findIndex((String)(pair.getValue()), 12));
        }
        for (Map.Entry entry : x.getListLevelNames().entrySet())
        {
            Map.Entry pair = entry;
            ListLevel ll = (ListLevel) pair.getKey();
            ll.setStyleId(x.findIndex((String)(pair.getValue()), 12287));
        }
    }
}
