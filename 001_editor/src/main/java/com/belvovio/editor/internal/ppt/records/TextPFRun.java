/*
 * Holds a 32-bit left margin, a 16-bit indent and a TextParagraphProps block, read and written in
 * that order. write refuses a block that carries its own left margin, indent, default tab size or
 * tab stops, so those values must be kept only in this run's fields.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class TextPFRun
{
    private long leftMargin;
    public long getLeftMargin()
    {
        return leftMargin;
    }
    public void setLeftMargin(long value)
    {
        leftMargin = value;
    }

    private int indent = 0;
    public int getIndent()
    {
        return indent;
    }
    public void setIndent(int value)
    {
        indent = value;
        // Only the low 16 bits are checked: 7 becomes 4, but 65536 is kept because its low bits
        // are 0, and write then emits 0. read sets indent without this clamp.
        if ((indent & 65535) > 4)
        {
            indent = 4;
        }
    }

    private TextParagraphProps tabs = new TextParagraphProps();
    public TextParagraphProps getTabs()
    {
        return tabs;
    }

    void read(BinaryReader2 reader)
    {
        leftMargin = reader.readUInt32();
        indent = reader.readUInt16();
        tabs = new TextParagraphProps();
        tabs.read(reader);
    }

    void write(BinaryWriter writer)
    {
        if (tabs.getLeftMargin().hasValue() || tabs.getIndent().hasValue() || tabs.getDefaultTabSize().hasValue() || tabs.getTabStops() != null)
        {
            throw new Exception("Wrong serialized data!!!\nTextPFException within TextPFRun can't have LeftMargin, Indent, DefaultTabSize or TabStops!!!");
        }

        writer.writeUInt32(leftMargin);
        writer.writeUInt16(indent & 0xFFFF);
        tabs.write(writer);
    }

    int getSize()
    {
        // 4 bytes of margin plus 2 of indent, then the block.
        return (int)(6 + tabs.getSize());
    }

    boolean sameAs(TextPFRun other)
    {
        // Compares indent and tabs only; leftMargin takes no part.
        return (TypeHelper.toUnsignedInt(this.indent, 8)
                == TypeHelper.toUnsignedInt(other.indent, 8))
                && (tabs.sameAs(other.tabs));
    }
}
