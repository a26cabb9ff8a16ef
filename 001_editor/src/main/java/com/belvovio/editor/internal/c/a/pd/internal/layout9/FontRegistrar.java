/*
 * Turns parsed font runs into numbered list definitions on the page and stamps each run with the
 * list-table reference it should use. registerFont keys its memory on the run's base name: fontIds
 * holds the last number seen for that name and fontRefs holds the reference handed out.
 * Consecutive numbers for one name share a list, while a gap or a new name starts another. The
 * section table and the list table on the page are each created on first use, and each new list
 * adds one entry to both of them in step.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout9;

import com.belvovio.editor.internal.c.a.pd.internal.document2.FontNameParser;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.records2.BlockHeader;
import com.belvovio.editor.internal.c.a.pd.internal.records2.EntryGroup;
import com.belvovio.editor.internal.c.a.pd.internal.records2.ItemEntry;
import com.belvovio.editor.internal.c.a.pd.internal.records2.ListDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.records2.ListTable;
import com.belvovio.editor.internal.c.a.pd.internal.records2.SectionTable;
import com.belvovio.editor.internal.c.a.pd.internal.records2.SprmOperand;
import com.belvovio.editor.internal.c.a.pd.internal.records2.SprmTable;
import com.belvovio.editor.internal.c.a.pd.internal.records2.WordBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FontRegistrar {

    /**
     * Last size12 value seen per base name; the next call compares against it to decide whether
     * the run continues the same sequence.
     */
    private Map<String, Integer> fontIds = new HashMap<>();
    /**
     * Reference assigned per base name, which is a one-based list-table position; it is reused
     * while a sequence continues.
     */
    private Map<String, Short> fontRefs = new HashMap<>();
    /**
     * Number of lists created so far; it feeds the generated list and template ids.
     */
    private long fontCount = 0;

    public FontRegistrar() {
    }

    public void registerFont(FontNameParser parsedFont, RenderContext2 context, CharacterWriter charBase, boolean isHyperlinkWriter)
    {
        boolean notNested = !fontIds.containsKey(parsedFont.getBaseName());

        // A known name continues only when its number is exactly one more than the last. For
        // example, last 1 and now 2 continues and records 2, while last 1 and now 5 starts a new
        // list whose start value is 5.
        if (!notNested) {
            int prevId = fontIds.get(parsedFont.getBaseName());
            if (parsedFont.getSize12() != prevId + 1) {
                notNested = true;
            } else {
                fontIds.put(parsedFont.getBaseName(), parsedFont.getSize12());
            }
        }

        if (notNested)
        {

            // Position of the '\0' placeholder within the name
            int nameSize = StringUtil.indexOf(parsedFont.getBaseName(), '\0');

            ListDefinition bookmarkTable = new ListDefinition();
            // Ids grow with fontCount: the first list gets 1309000000 with template 1608000000,
            // and the second gets 1309000001 with 1608000001. The mask keeps only the low 32 bits
            // of the count.
            bookmarkTable.setListId(1309000000 + (int) (fontCount & 0xffffffffL));
            bookmarkTable.setTemplateCode(1608000000 + (fontCount & 0xffffffffL));

            bookmarkTable.setSimpleList(true);
            bookmarkTable.setAutoNumbered(false);
            bookmarkTable.setHybrid(true);
            bookmarkTable.setStyleIds(new short[] { 0xfff, 0xfff, 0xfff, 0xfff, 0xfff, 0xfff, 0xfff, 0xfff, 0xfff });
            bookmarkTable.setLevels(new SprmTable[1]);
            bookmarkTable.getLevels()[0] = new SprmTable();
            bookmarkTable.getLevels()[0].getInfo().setStartAt(parsedFont.getSize12());
            bookmarkTable.getLevels()[0].getInfo().setNumberFormat((byte) 0);
            bookmarkTable.getLevels()[0].getInfo().setAlignment((byte) 0);
            bookmarkTable.getLevels()[0].getInfo().setLegal(false);
            bookmarkTable.getLevels()[0].getInfo().setNoRestart(false);
            bookmarkTable.getLevels()[0].getInfo().setKeepIndent(false);
            bookmarkTable.getLevels()[0].getInfo().setConverted(false);
            bookmarkTable.getLevels()[0].getInfo().setTentative(false);
            // The first number position is one past the placeholder index found above.
            bookmarkTable.getLevels()[0].getInfo().setNumberPositions(new byte[] { (byte) (nameSize + 1), 0, 0, 0, 0, 0, 0, 0, 0 });
            bookmarkTable.getLevels()[0].getInfo().setFollowCharacter((byte) 2);
            bookmarkTable.getLevels()[0].getInfo().setSpace(0);
            bookmarkTable.getLevels()[0].getInfo().setRestartLimit((byte) 0);
            bookmarkTable.getLevels()[0].getInfo().setHintFlags((byte) 0);

            bookmarkTable.getLevels()[0].setFirstProperties(new ArrayList<SprmOperand>());
            EntryGroup[] privateItems1 = { null};
            // buildRunProperties hands back its group through slot 0 of this array; the code reads
            // that slot afterwards and relies on it having been filled.
            charBase.buildRunProperties(parsedFont, context, isHyperlinkWriter, privateItems1);
            EntryGroup privateItems = privateItems1[0];
            bookmarkTable.getLevels()[0].setSecondProperties(privateItems.getItems());
            bookmarkTable.getLevels()[0].setTrailer(new WordBuffer());
            String name = parsedFont.getBaseName();
            // The trailer holds the base name encoded with the Unicode encoding, while its length
            // is set to the name's character count, not its byte count.
            bookmarkTable.getLevels()[0].getTrailer().setBytes(TextEncoding.getUnicode().getBytes(name));
            bookmarkTable.getLevels()[0].getTrailer().setLength(name.length());

            if (context.getPage().getSectionTable() == null) {
                context.getPage().setSectionTable(new SectionTable());
            }

            context.getPage().getSectionTable().getLists().add(bookmarkTable);

            BlockHeader blockHeader = new BlockHeader();
            // The list-table entry carries the new list's id, which ties it to the definition just
            // added to the section table.
            blockHeader.setSize(bookmarkTable.getListId());
            blockHeader.setItemCount((byte) 0);
            blockHeader.setStyleByte((byte) 0);
            blockHeader.setFlagByte((byte) 0);
            blockHeader.setItems(new ItemEntry[0]);

            if (context.getPage().getListTable() == null) {
                context.getPage().setListTable(new ListTable());
            }

            context.getPage().getListTable().getEntries().add(blockHeader);

            fontIds.put(parsedFont.getBaseName(), parsedFont.getSize12());

            // The run's weight becomes the list-table size after the add, which is a one-based
            // position: the first list registered on a page gives 1.
            parsedFont.setWeight((short) context.getPage().getListTable().getEntries().size());
            fontRefs.put(parsedFont.getBaseName(), parsedFont.getWeight());

            fontCount++;
        }
        else {
            // For a continuing sequence, reuse the reference stored when the sequence began;
            // fontRefs has the name because both maps are filled together.
            parsedFont.setWeight(fontRefs.get(parsedFont.getBaseName()).shortValue());

        }

    }

}
