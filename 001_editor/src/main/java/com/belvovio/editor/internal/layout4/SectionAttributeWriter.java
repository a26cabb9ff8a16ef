/*
 * Serializes section properties as keyed attributes. serializeSection wraps the base serialize
 * result in an AttributeResult. writeContent emits each section property id under its output key
 * in a fixed sequence, and converts some on the way: one-based counts become zero-based, one
 * boolean is negated, and three values are packed into flags. writePendingItem is not supported.
 */
package com.belvovio.editor.internal.layout4;

final class SectionAttributeWriter extends AttributeWriter
{
    SectionAttributeWriter(ConversionContext ctx) throws Exception
    {
        super(ctx);
    }

    final AttributeResult serializeSection(SectionProperties section) throws Exception
    {
        return new AttributeResult(super.serialize(section));
    }

    @Override
    protected final void writeContent() throws Exception
    {
        // The cast requires attributes to hold a SectionProperties.
        SectionProperties sp = (SectionProperties)attributes;
        // Apply the default page starting number if restarting page numbering and no start number was specified
        if (sp.getRestartPageNumbering() && !sp.hasValue(2200))
        {
            // This fill has to come before id 2200 is written further down, otherwise the default
            // never reaches the output.
            sp.setPageStartingNumber((Integer)SectionProperties.getSectionAttrForId(2200));
        }
        writeIntAttr(12297, 2030);
        writeIntAttr(12302, 2010);
        writeIntAttr(12288, 2020);
        writeBooleanAttr(12298, 2040);
        writeBooleanAttr(12305, 2050);
        writeBooleanAttr(12313, 2060);
        writeLongAttr(20487, 2070);
        writeLongAttr(20488, 2080);
        writeLongAttr(20518, 2090);
        // Writes id 2100 with its boolean inverted.
        writeNegatedBooleanAttr(12306, 2100);
        writeIntAttr(12307, 2110);
        writeLongAttr(20501, 2120);
        writeBorderAttr(28715, 2130);
        writeBorderAttr(28716, 2140);
        writeBorderAttr(28717, 2150);
        writeBorderAttr(28718, 2160);
        writeLongAttr(36913, 2170);
        if (attributes.hasAttr(2180))
        {
            // Stored one-based and written zero-based. Example: 3 is written as 2.
            output.writeAttr(20507, (Integer)attributes.getValue(2180) - 1);
        }
        writeIntAttr(12289, 2190);
        writeLongAttr(20508, 2200);
        writeIntAttr(12317, 2210);
        writeSectionFlags();
        // The frame border keys reuse ids 2130 to 2160, which were already written above under the
        // border keys.
        writeFrameBorderAttr(53812, 2130);
        writeFrameBorderAttr(53813, 2140);
        writeFrameBorderAttr(53814, 2150);
        writeFrameBorderAttr(53815, 2160);
        writeDoubleAttr(28730, 2250);
        writeLongAttr(45087, 2260);
        writeLongAttr(45088, 2270);
        writeLongAttr(45089, 2280);
        writeLongAttr(45090, 2290);
        writeLongAttr(36899, 2300);
        writeLongAttr(36900, 2310);
        writeLongAttr(45093, 2312);
        writeStringAttr(45079, 2320);
        writeStringAttr(45080, 2330);
        writeIntAttr(12314, 2340);
        writeColumns();
        writeBooleanAttr(12294, 2390);
        writeStringAttr(36886, 2400);
        writeBooleanAttr(12842, 2410);
        writeDoubleAttr(28720, 2420);
        writeLongAttr(20530, 2430);
        writeLongAttr(20531, 2440);
        writeBooleanAttr(12840, 2450);
        writeIntAttr(12347, 2500);
        writeIntAttr(12348, 2510);
        writeIntAttr(12350, 2610);
        writeLongAttr(20543, 2520);
        writeLongAttr(20544, 2530);
        writeLongAttr(20545, 2620);
        writeLongAttr(20546, 2630);
        writeRevision(53827, 12857);
    }

    @Override
    protected final void writePendingItem(int itemId)
    {
        // Any call throws, so pending items must not be sent to this writer.
        throw new UnsupportedOperationException();
    }

    private void writeColumns() throws Exception
    {
        Object headingCount = attributes.getDirectAttr(2350);
        // A missing or zero count writes nothing; any other value is written minus one, so 2
        // becomes 1.
        if (headingCount != null && (Integer)headingCount != 0)
        {
            output.writeAttr(20491, (Integer)headingCount - 1);
        }
        writeBooleanAttr(12293, 2360);
        writeLongAttr(36876, 2370);
        TextColumnList columns = (TextColumnList)attributes.getDirectAttr(2380);
        if (columns != null)
        {
            // Each column writes its width under key 61955 at its index, and its spacing under
            // 61956 for every column but the last. Example: three columns give 3 widths and 2
            // spacings. Both values are cast to short, which cuts off values outside that range.
            for (int i = 0; i < columns.getCount(); i++)
            {
                output.writeAttrKey(61955, i);
                output.writeShort((short)columns.get(i).getWidth());
                if (i < columns.getCount() - 1)
                {
                    output.writeAttrKey(61956, i);
                    output.writeShort((short)columns.get(i).getSpacing());
                }
            }
        }
    }

    private void writeSectionFlags() throws Exception
    {
        if (attributes.hasAttr(2220) || attributes.hasAttr(2230) || attributes.hasAttr(2240))
        {
            // Once any of the three ids is present, all three are read with getValue and packed:
            // 2220 in the low bits, bit 3 set when 2230 is false, and 2240 shifted left by 5.
            // Example: 2, false and 1 give 2|8|32 = 42.
            int headingCount = (Integer)attributes.getValue(2220);
            headingCount |= (((Boolean)attributes.getValue(2230)) ? 0 : 1) << 3;
            headingCount |= (Integer)attributes.getValue(2240) << 5;
            output.writeAttr(21039, headingCount);
        }
    }
}
