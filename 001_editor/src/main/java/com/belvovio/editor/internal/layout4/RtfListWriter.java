/*
 * Emits a document's list definitions and list overrides as RTF groups. write stores the context
 * in a field that every other method reads, so it must run first; it then writes the list table
 * (optional picture bullets, then one group per definition with its levels) followed by the
 * override table, which gives each list its ls number. listTemplateType is reset for each
 * definition and read by writeListKind, so it holds only for the definition being written.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/// <summary>
/// RTF formatting list writer.
/// </summary>
final class RtfListWriter {
    private RtfWriterContext document;
    private int listTemplateType;

    /// <summary>
    /// Writes list tables for the specified RTF document.
    /// </summary>
    /// <param name="context">The destination RTF document.</param>
    @SuppressWarnings("RedundantThrows")
    final void write(RtfWriterContext context)
            throws Exception {
        document = context;
        // The check uses the count of lists, not of definitions, so with no lists neither table
        // nor any picture bullet is written, even if definitions exist.
        if (document.getDocument().getLists().getCount() == 0) {
            return;
        }
        writeListTable();
        writeListOverrides();
    }

    @SuppressWarnings("RedundantThrows")
    private void writeListTable()
            throws Exception {
        document.getWriter().writeControlStart("\\*\\listtable");
        writeListPictures();
        writeLists();
        document.getWriter().endGroup();
        document.getWriter().newLineIfWrap();
    }

    @SuppressWarnings("RedundantThrows")
    private void writeListPictures()
            throws Exception {
        ListCollection lists = document.getDocument().getLists();

        // Returning here avoids writing an empty listpicture group when there are no picture
        // bullets.
        if (lists.getPictureBulletCount() == 0)
        //empty collection.
        {
            return;
        }

        document.getWriter().writeControlStart("\\*\\listpicture");
        for (int i = 0; i < lists.getPictureBulletCount(); i++) {
            Shape shape = lists.getPictureBullet(i);
            document.getFieldWriter().writeShape(shape);
        }
        document.getWriter().endGroup();
        document.getWriter().newLineIfWrap();
    }

    @SuppressWarnings("RedundantThrows")
    private void writeLists()
            throws Exception {
        ListCollection lists = document.getDocument().getLists();
        for (int i = 0; i < lists.getDefinitionCount(); i++) {
            writeList(lists.getDefinition(i));
        }
    }

    @SuppressWarnings("RedundantThrows")
    private void writeList(ListTemplate listTemplate)
            throws Exception {
        document.getWriter().writeControlStart("\\list");
        document.getWriter().writeControlValue("\\listtemplateid", listTemplate.getUniqueId());

        // Stored before writeListKind runs, because that method reads the type from this field
        // rather than from a parameter.
        listTemplateType = listTemplate.getLevelNumber();

        ListLevelCollection levels = listTemplate.getListLevels();
        writeListKind(levels.getCount());

        for (int i = 0; i < levels.getCount(); i++) {
            writeListLevel(levels.get(i), i, listTemplate.getLevelNumber() == 2);
        }

        String listName = listTemplate.getName();
        document.getWriter().writeFieldInstruction("\\listname", listName);

        int listId = listTemplate.getListId();
        document.getWriter().writeControlValue("\\listid", listId);
        // A style definition writes its style name, a style reference writes the listid of the
        // style's own list, and a template that is neither writes no style keyword.
        if (listTemplate.isListStyleDefinition()) {
            document.getWriter().writeFieldInstruction("\\*\\liststylename", listTemplate.getStyle().getName());
        } else if (listTemplate.isListStyleReference()) {
            document.getWriter().writeControlValue("\\liststyleid", listTemplate.getStyle().getList().getListId());
        }
        document.getWriter().writeIfFlag("\\listrestarthdn", listTemplate.isRestartAtEachSection());
        document.getWriter().endGroup();
        document.getWriter().newLineIfWrap();
    }

    @SuppressWarnings("RedundantThrows")
    private void writeListKind(int levelCount)
            throws Exception {
        // Types 0 and 1 write listsimple only with exactly one level and write nothing otherwise;
        // any other type writes listhybrid whatever the count. For example, type 1 with 9 levels
        // writes no kind, while type 2 with 1 level writes listhybrid.
        switch (listTemplateType) {
            case 0:
            case 1:
                if (levelCount == 1) {
                    document.getWriter().writeText("\\listsimple");
                    return;
                }
                break;

            default:
                document.getWriter().writeText("\\listhybrid");
                break;
        }
    }

    @SuppressWarnings("RedundantThrows")
    private void writeListOverrides()
            throws Exception {
        document.getWriter().writeControlStart("\\*\\listoverridetable");
        ListCollection lists = document.getDocument().getLists();
        for (int i = 0; i < lists.getCount(); i++) {
            document.getWriter().writeControlStart("\\listoverride");

            List list = lists.get(i);
            document.getWriter().writeControlValue("\\listid", list.getDefinitionId());
            document.getWriter().writeControlValue("\\listoverridecount", list.getLevelOverrides().getCount());
            // ls numbers are 1-based positions in the list collection, so the list at index 0 gets
            // ls1, and reordering the collection changes every number.
            document.getWriter().writeControlValue("\\ls", i + 1);

            for (ListNumberingState3 startOverride : list.getLevelOverrides()) {
                document.getWriter().writeControlStart("\\lfolevel");

                if (startOverride.restartsNumbering) {
                    document.getWriter().writeText("\\listoverridestartat");
                    // A continued override skips levelstartat here because it writes a full
                    // listlevel below, and that group carries its own levelstartat.
                    if (!startOverride.isContinued) {
                        document.getWriter().writeControlValue("\\levelstartat",
                            startOverride.startValue);
                    }
                }
                if (startOverride.isContinued) {
                    // The level is written with its own level index, and the mixed flag comes from
                    // the list's template, as in writeList.
                    document.getWriter().writeControlValue("\\listoverrideformat", 9);
                    writeListLevel(startOverride.getListLevel(), startOverride.getListLevel()
                        .getLevelIndex(), list.getTemplate().getLevelNumber() == 2);
                }
                document.getWriter().endGroup();
            }
            document.getWriter().endGroup();
        }
        document.getWriter().endGroup();
        document.getWriter().newLineIfWrap();
    }

    @SuppressWarnings({"DuplicateExpressions", "RedundantThrows"})
    private void writeListLevel(ListLevel level, int levelNumber, boolean mixed)
            throws Exception {
        document.getWriter().writeControlStart("\\listlevel");

        // Number format:
        int numberFormat = level.getNumberStyle();
        // The same number style is written under both the levelnfc and levelnfcn keywords; leveljc
        // and leveljcn below are paired the same way.
        document.getWriter().writeControlValue("\\levelnfc", numberFormat);
        document.getWriter().writeControlValue("\\levelnfcn", numberFormat);

        // Justify:
        int justify = level.getAlignment();
        document.getWriter().writeControlValue("\\leveljc", justify);
        document.getWriter().writeControlValue("\\leveljcn", justify);

        document.getWriter().writeControlValue("\\levelstartat", level.getStartAt());
        // The levelold group of keywords (prev, prevspace, indent, space) is written only for
        // levels marked no-restart.
        if (level.isNoRestart()) {
            document.getWriter().writeBoolProperty("\\levelold", true);
            document.getWriter().writeBoolProperty("\\levelprev", level.isHidden());
            document.getWriter().writeBoolProperty("\\levelprevspace", level.isLocked());
            document.getWriter().writeControlValue("\\levelindent", level.getIndent());
            document.getWriter().writeControlValue("\\levelspace", level.getSpacing());
        }

        document.getWriter().writeControlStart("\\leveltext");

        if (mixed) {
            document.getWriter().writeControlValue("\\leveltemplateid", levelNumber);
        }

        // encodeLevelText writes the leveltext body itself as a side effect, so it must be called
        // inside the open leveltext group and before the closing semicolon.
        StringBuilder nums = encodeLevelText(level.getNumberFormat());
        document.getWriter().writeSemicolon();

        document.getWriter().endGroup();

        document.getWriter().writeControlStart("\\levelnumbers");
        // Each stored position is written as one hex character, and the semicolon then closes the
        // levelnumbers content.
        for (int i = 0; i < nums.length(); i++) {
            document.getWriter().writeHexChar(nums.charAt(i));
        }
        document.getWriter().writeSemicolon();
        document.getWriter().endGroup();

        int followChar = level.getTrailingCharacter();
        document.getWriter().writeControlValue("\\levelfollow", followChar);
        document.getWriter().writeIfFlag("\\levellegal", level.isLegal());
        document.getWriter().writeIfFlag("\\levelnorestart", level.hasCustomRestart());

        document.getParagraphWriter().writeRange(level.getRunAttributes(), false);
        // A style id of 12287 writes no \s keyword; any other id is written as is.
        if (level.getStyleId() != 12287) {
            document.getWriter().writeControlValue("\\s", level.getStyleId());
        }
        document.getRunWriter().writeProperties(level.getParagraphProperties(), false, true);

        if (level.isPictureBullet()) {
            document.getWriter().writeControlValue("\\levelpicture", level.getListIndex());
        }

        document.getWriter().endGroup();
        document.getWriter().newLineIfWrap();
    }

    @SuppressWarnings("RedundantThrows")
    private StringBuilder encodeLevelText(String text)
            throws Exception {
        StringBuilder nums = new StringBuilder();
        StringBuilder levelText = new StringBuilder();

        // The length goes first as a single character, so character i of the text lands at index i
        // + 1 of levelText; this is why the positions below are stored as i + 1.
        int length = text.length();
        levelText.append(MapUtil.toCharString(length));

        for (int i = 0; i < length; i++) {
            char ch = text.charAt(i);

            levelText.append(ch);
            // For example, a 4-character text whose characters 0 and 2 pass the check gives nums
            // containing the characters 1 and 3; an empty text gives only a length of 0 and no
            // positions.
            if (ListLevel.isValidLevelIndex(ch)) {
                nums.append((char) (i + 1));
            }
        }

        // The escaped text is written straight to the writer, while only the positions are
        // returned for the levelnumbers group.
        document.getWriter().writeEscapedText(levelText.toString(), 1);
        return nums;
    }
}
