/*
 * Collects text in a StringBuilder alongside several tables and a nesting counter, and writes that
 * text as UTF-16 little-endian bytes. recordElement adds one entry to charOffsets and one to
 * elementIds, pairing each id with the text length at that moment. The other tables and the
 * capacity are only created here and handed out through getters.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class TextRunBuffer
{
    private int capacity;

    private ItemCollection charOffsets;

    private ElementListHolder fontProperties;

    private PlcfList elementIds;

    private BookmarkTable runProperties;

    private EditableRangeManager paragraphProperties;

    private SmartTagTable numberingInfo;

    private DocumentPartList sectionInfo;

    private StringBuilder text;

    private int nestingDepth;

    /**
     * The capacity is only stored and returned by getCapacity; it does not size the text builder.
     */
    TextRunBuffer(int capacity)
    {
        this.charOffsets = new ItemCollection();
        this.fontProperties = new ElementListHolder();
        this.elementIds = new PlcfList(2);
        this.runProperties = new BookmarkTable();
        this.paragraphProperties = new EditableRangeManager();
        this.numberingInfo = new SmartTagTable();
        this.sectionInfo = new DocumentPartList();
        this.text = new StringBuilder();
        this.capacity = capacity;
    }

    final void enterLevel()
    {
        // Pair each call with exitLevel so that getNestingDepth counts the levels still open.
        this.nestingDepth++;
    }

    final void exitLevel()
    {
        this.nestingDepth--;
    }

    /** 
     Records the given id together with the current text length.
    */
    final void recordElement(int fontId)
    {
        // Both lists grow by one here, so entry i of charOffsets is the text position for id i;
        // for example, with 5 characters buffered, recordElement(3) adds 5 and 3.
        this.charOffsets.add(text.length());
        this.elementIds.add(fontId);
    }

    /** 
     Writes the buffer's text as UTF-16 little-endian bytes.


     @param writer The writer receiving the bytes.
     @return The number of characters written.
    */
    final int writeTo(BinaryWriter writer) throws Exception
    {
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            // The low byte is written first, then the high byte: 'A' (0x0041) becomes 0x41, 0x00.
            writer.writeByte((byte)c);
            writer.writeByte((byte)(c >> 8));
        }

        return text.length();
    }

    final int getCapacity()
    {
        return this.capacity;
    }

    final ItemCollection getCharOffsets()
    {
        return this.charOffsets;
    }

    final ElementListHolder getFontProperties()
    {
        return this.fontProperties;
    }

    final PlcfList getElementIds()
    {
        return this.elementIds;
    }

    final BookmarkTable getRunProperties()
    {
        return this.runProperties;
    }

    final EditableRangeManager getParagraphProperties()
    {
        return this.paragraphProperties;
    }

    final SmartTagTable getNumberingInfo()
    {
        return this.numberingInfo;
    }

    final DocumentPartList getSectionInfo()
    {
        return this.sectionInfo;
    }

    final StringBuilder getText()
    {
        return this.text;
    }

    final int getLength()
    {
        return text.length();
    }

    final int getNestingDepth()
    {
        return this.nestingDepth;
    }

}
