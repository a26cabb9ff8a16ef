/*
 * Decodes binary table formatting modifiers into table, cell and table-style attributes. A
 * SprmReader built in the constructor calls back into matches for each modifier. readStyle drives
 * it for a table style, while initTable and finishTable bracket a table whose modifiers arrive
 * through matches. The inherited attributes field is the current write target: it starts as the
 * properties given to initTable, may be swapped for a copy by copyBaseTable, and is restored from
 * baseTable in finishTable. Cell-definition modifiers go to a TableSprmProcessor before the
 * switch.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/** Parses table formatting records. */
final class TableFormatReader extends StyleReader implements NodeMatcher
{
    /** Table properties restored when table reading ends. */
    private TableProperties baseTable;

    /** Table grid width. */
    private int gridWidth;

    /** Table style parser. */
    private SprmReader styleParser;

    /** Processes cell definition modifiers of the current table. */
    private TableSprmProcessor rowState;

    /** Initializes a new instance of <see cref="TableFormatReader"/>. */
    TableFormatReader(RenderContext2 context) throws Exception
    {
        super(context);
        // The parser is given this reader as its matcher, so parse reports each modifier back
        // through matches.
        this.styleParser = new SprmReader(this, context.source, context.flags);
    }

    /** Reads table style definition from the specified <paramref name="source"/>. */
    final void readStyle(final byte[] source, final TableStyle style) throws Exception
    {
        // tableStyle and attributes must be set before parsing, because matches writes into
        // attributes and readShading falls back to tableStyle.
        this.tableStyle = style;
        this.attributes = style.getTableProperties();
        this.styleParser.parse(source);
        // After parsing, key 4005 is dropped and key 4360 is passed through mergeAttributes. That
        // method copies a single key only when the source holds it, and creates the target when it
        // is null.
        style.getTableProperties().remove(4005);
        style.setTableProperties(mergeAttributes(style.getTableProperties(), style.getTableProperties(), 4360));
        // Each conditional style gets key 4040 copied from its own attribute collection into its
        // table properties, which are created when absent.
        for (final ConditionalStyle conditionalStyle : style.getConditionalStyles().getAll())
            conditionalStyle.setTableProperties(mergeAttributes(conditionalStyle.getAttrs(),
                conditionalStyle.getTableProperties(), 4040));
    }

    /** Initializes table reader. */
    final void initTable(final TableProperties properties)
    {
        this.attributes = properties;
        // baseTable keeps the original properties so finishTable can restore them after
        // copyBaseTable has swapped attributes for a copy.
        this.baseTable = properties;
        this.gridWidth = 0;
        // A fresh row processor is created for each table. While rowState is null, matches skips
        // cell-definition handling, and helpers such as readRowProperties need it set.
        this.rowState = new TableSprmProcessor(getContext().flags);
        ((TableProperties)this.attributes).setAttribute(4140, 1536);
    }

    /** Ends table reading. */
    final void finishTable()
    {
        // Restores the original target so the width check below sees the table's own properties
        // rather than a copy.
        this.attributes = this.baseTable;
        // Width adjustment runs only when at least one cell definition exists. Otherwise only a
        // warning is logged.
        if (((TableProperties)this.attributes).getFloatingAttr() != null
            && ((TableProperties)this.attributes).getFloatingAttr().getCount() != 0)
            // Adjust cell padding and table width
            adjustWidth();
        else
            logWarning("Cell properties is missing.");
    }

    /**
     Applies a table formatting modifier.

     @param op Modifier code
     @param lengthtype Operand length type
     @param length Operand length
     @param source Binary reader over modifier's operand

     @return Returns false if the modifier is unknown.
     */
    @Override
    public final boolean matches(int op, int lengthtype, int length, final BinaryReader2 source) throws Exception
    {
        int value;
        // Operands with any length type other than 5 are reported as handled without being read.
        if (lengthtype != 5)
            return true;
        // Stores the operand reader, which every helper below reads from.
        this.reader = source;
        // When the context is enabled, unsupported codes are consumed as handled and have no
        // effect.
        if (getContext().isEnabled() && !isSupportedOpcode(op))
            return true;

        // Cell definition modifiers are handled by the row processor first
        if (rowState != null && rowState.matches(op, lengthtype, length, source))
            return true;

        switch (op)
        {
            // Codes 0xC5, 0xD605 and 0xD613 read all six border keys, with type masks 1, 2 and 3
            // respectively.
            case 0xC5:
                applyConditionalFlags(1);
                break;
            case 0x3403:
            {
                // The stored value is the negation of the operand. This code applies key 4360 only
                // below format flag 257, whereas 0x3466 sets the same key unconditionally.
                boolean flag = !reader.readBoolean();
                if (getContext().flags < 257)
                    attributes.setAttribute(4360, flag);
                break;
            }
            case 0x3404:
                attributes.setAttribute(4040, reader.readByte() == 1);
                break;
            case 0x3465:
                attributes.setAttribute(4350, reader.readByte() == 0);
                break;
            case 0x3466:
            {
                boolean flag = !reader.readBoolean();
                attributes.setAttribute(4360, flag);
                break;
            }
            case 0x347C:
                // Masking with 0xff keeps the byte unsigned, so stored values range from 0 to 255.
                attributes.setAttribute(3060, reader.readByte() & 0xff);
                break;
            case 0x3488:
                attributes.setAttribute(4500, reader.readByte() & 0xff);
                break;
            case 0x3489:
                attributes.setAttribute(4510, reader.readByte() & 0xff);
                break;
            case 0x360D:
                readPositionCode(4150, 4160);
                break;
            case 0x3615:
                attributes.setAttribute(4240, reader.readByte() == 1);
                break;
            case 0x3668:
                // copyBaseTable may replace attributes with a copy, and later modifiers of this
                // table then write into that copy.
                copyBaseTable();
                break;
            case 0x5400:
                attributes.setAttribute(5101, (int)reader.readShort());
                break;
            case 0x548A:
                // Alignment is skipped when the current target is not a TableProperties.
                if (attributes instanceof TableProperties)
                    ((TableProperties)attributes).setAlignment(reader.readShort());
                break;
            case 0x560B:
                attributes.setAttribute(4380, reader.readShort() != 0);
                break;
            case 0x563A:
                ((TableProperties)attributes).setStyleId(reader.readUnsignedShort() & 0xffff);
                break;
            case 0x5664:
                attributes.setAttribute(5111, reader.readShort() != 0);
                break;
            case 0x740A:
                // The first short is read only to move past it. Only the second short is converted
                // by toggleFlagBits.
                reader.readShort();
                attributes.setAttribute(4140, TableProperties.toggleFlagBits(reader.readShort()));
                break;
            case 0x7469:
                attributes.setAttribute(5015, this.reader.readInt());
                break;
            case 0x7479:
                attributes.setAttribute(4400, reader.readInt());
                break;
            case 0x7621:
                readRowInfo();
                break;
            case 0x9407:
            {
                short offset = reader.readShort();
                int type;
                // The sign of the offset selects the type: zero gives 2, positive gives 0 and
                // negative gives 1, and the magnitude is stored. For example, -240 becomes type 1
                // with value 240. Math.abs works on the int-promoted value, so -32768 yields
                // 32768.
                if (offset == 0)
                    type = 2;
                else if (offset > 0)
                    type = 0;
                else
                    type = 1;
                attributes.setAttribute(4120, new LengthValue2(type, Math.abs(offset)));
                break;
            }
            case 0x940E:
                readHorizontalPosition(4170, 4180, true);
                break;
            case 0x940F:
                readVerticalPosition(4190, 4200, true);
                break;
            case 0x9410:
                attributes.setAttribute(4210, (int)reader.readShort());
                break;
            case 0x9411:
                attributes.setAttribute(4220, (int)reader.readShort());
                break;
            case 0x941E:
                attributes.setAttribute(4270, (int)reader.readShort());
                break;
            case 0x941F:
                attributes.setAttribute(4280, (int)reader.readShort());
                break;
            case 0x9601:
                // gridWidth is kept for adjustWidth, which changes padding only when it is
                // positive.
                gridWidth = reader.readShort();
                attributes.setAttribute(5108, gridWidth);
                break;
            case 0x9602:
            {
                short indent = reader.readShort();
                attributes.setAttribute(5109, (int)indent);
                // The indent is always stored under key 5109. Indent and left indent are also set
                // directly, but only for format flags up to 193.
                if (getContext().flags <= 193)
                {
                    ((TableProperties)attributes).setIndent(indent);
                    ((TableProperties)attributes).setLeftIndent(indent);
                }
                break;
            }
            case 0xD47F:
            case 0xD680:
            case 0xD681:
            case 0xD682:
            case 0xD683:
            case 0xD684:
            case 0xD685:
            case 0xD686:
                // These border codes require an 8-byte operand. Any other length is logged and
                // reported as handled without reading the operand.
                if (length != 8)
                {
                    logWarning("Invalid table formatting modifier 0x{0:x4}, ignored.", op);
                    return true;
                }
                // mapBorderModifier turns the code into its attribute key, and the border is read
                // with type mask 3.
                readBorder(mapBorderModifier(op), 3);
                break;
            case 0xD605:
                applyConditionalFlags(2);
                break;
            case 0xD608:
                readRowProperties(length);
                break;
            case 0xD613:
                applyConditionalFlags(3);
                break;
            case 0xD633:
                readRowColumnWidth();
                break;
            case 0xD634:
                readPadding();
                break;
            case 0xD660:
                readFillShading(4330);
                break;
            case 0xD667:
                readNestedPropertiesOptional(new TableProperties(), false);
                break;
            case 0xD66A:
                readConditionalStyle(this, this.reader, length, 2);
                break;
            case 0xD687:
                readShading();
                break;
            case 0xF614:
                attributes.setAttribute(4230, readPreferredWidth());
                break;
            case 0xF617:
                value = readSpacing(4250);
                // Key 4251 repeats the spacing only when readSpacing returned a non-zero point
                // value.
                if (value != 0)
                    attributes.setAttribute(4251, value);
                break;
            case 0xF618:
                readSpacing(4260);
                break;
            case 0xF661:
                readSpacing(4340);
                break;
            default:
                // Unknown non-zero codes are logged, while code 0 passes silently. Both return
                // false, which reports the modifier as unknown.
                if (op != 0)
                    logWarning(
                        StringFormatter.format("Unknown formatting modifier 0x{0:x4} occurred while reading DOC file.",
                            Integer.valueOf(op)));
                return false;
        }
        return true;
    }

    private static TableProperties mergeAttributes(final WordAttrCollection from,
        final TableProperties to, final int id)
    {
        // When the source is absent or lacks the key, the target is returned unchanged, which may
        // be null.
        if (from == null)
            return to;
        if (!from.contains(id))
            return to;
        TableProperties target = to;
        if (target == null)
            target = new TableProperties();
        target.set(id, from.get(id));
        return target;
    }

    private void readRowProperties(int operandLength) throws Exception
    {
        // A new cell-definition list becomes key 5100 and is pushed onto the row processor before
        // the processor reads the operand.
        ComplexAttributeList rowAttributes = new ComplexAttributeList();
        ((TableProperties)attributes).setAttribute(5100, rowAttributes);
        rowState.addFirst(rowAttributes);

        // The value derived by the row processor from the operand length is stored as key 5102.
        int itemValue = rowState.getItem(operandLength);
        ((TableProperties)attributes).setAttribute(5102, itemValue);
        // Indents are reset to 0 only when neither key 4020 nor 4320 is set. readPadding writes
        // those keys for flag bits 2 and 8 when not in progress.
        if (!((TableProperties)attributes).hasAttr(4020))
            if (!((TableProperties)attributes).hasAttr(4320))
            {
                ((TableProperties)attributes).setIndent(0);
                ((TableProperties)attributes).setLeftIndent(0);
            }
    }

    private void readRowInfo() throws Exception
    {
        // A new list is created only when the row processor has none, so existing definitions are
        // kept.
        if (rowState.getFloatingAttr() == null)
        {
            ComplexAttributeList complexList = new ComplexAttributeList();
            ((TableProperties)attributes).setAttribute(5100, complexList);
            rowState.addFirst(complexList);
        }
        rowState.readEmptyCellDefinitions();
    }

    private void readShading() throws Exception
    {
        Shading fillBrush = AltFontReader.parseShading(this.reader, null);
        // While isInProgress holds, shading goes to the current attributes. Otherwise it goes to
        // the style's cell properties, and a warning is logged when no style is being read.
        if (this.isInProgress())
            this.attributes.setAttribute(3170, fillBrush);
        else if (this.tableStyle == null)
            this.logWarning(
                "Unexpected shading information occurred outside table style definition while reading DOC file.");
        else
            this.tableStyle.getCellProperties().setAttribute(3170, fillBrush);
    }

    private void applyConditionalFlags(int typeMask) throws Exception
    {
        // The six border keys are read in this fixed order, all with the same type mask.
        readBorder(4050, typeMask);
        readBorder(4060, typeMask);
        readBorder(4070, typeMask);
        readBorder(4080, typeMask);
        readBorder(4090, typeMask);
        readBorder(4100, typeMask);
    }

    private void copyBaseTable() throws Exception
    {
        boolean baseStyle = reader.readBoolean();
        // A false operand leaves attributes unchanged.
        if (baseStyle)
        {
            TableProperties newProps = (TableProperties)((TableProperties)attributes).getRevisionContext().copy();
            if (!newProps.hasAttr(5100))
            {
                // The copy gets one empty CellAttrCollection for each cell definition of the current
                // attributes.
                ComplexAttributeList cellAttributes = new ComplexAttributeList();
                newProps.setAttribute(5100, cellAttributes);
                for (int i = 0; i < ((TableProperties)attributes).getFloatingAttr().getCount(); i++)
                    cellAttributes.add(new CellAttrCollection());
                // The new list is pushed onto the row processor, in the same way readRowProperties
                // handles a fresh list.
                rowState.addFirst(cellAttributes);
            }
            // From here on attributes points at the copy, until finishTable restores baseTable.
            this.attributes = newProps;
        }
    }

    /** Reads a preferred width with side flags; it is applied only when all four flags are set. */
    private void readRowColumnWidth() throws Exception
    {
        // Two bytes are skipped. The third byte holds the side flags, and the preferred width
        // follows.
        reader.readByte();
        reader.readByte();
        int flags = reader.readByte() & 0xff;
        PreferredWidth preferredWidth = readPreferredWidth();
        // For example, flags 0x0B lack bit 4, so even a valid width is not stored.
        if (flags == 15 && preferredWidth.isValid())
            attributes.setAttribute(4290, preferredWidth);
    }

    /** Reads table cell padding values. */
    private void readPadding() throws Exception
    {
        reader.readByte();
        reader.readByte();
        int flags = reader.readByte() & 0xff;
        PreferredWidth width = readPreferredWidth();
        int points;
        // A width that is not in points is replaced by 0, and the flags are masked to 0x0A,
        // keeping only bits 2 and 8. For example, flags 0x0F become 0x0A: two sides are set to 0
        // and the other two are left alone.
        if (width.isPoints())
            points = width.getPointsValue();
        else
        {
            points = 0;
            logWarning("Invalid table padding spacing read, replaced with defaults.");
            flags = flags & 0x0A;
        }
        // Each flag bit selects one side. While in progress the cell keys 3070 to 3100 are used,
        // otherwise the table keys 4020, 4300, 4310 and 4320.
        if ((flags & 2) != 0)
            attributes.setAttribute(isInProgress() ? 3090 : 4020, points);
        if ((flags & 1) != 0)
            attributes.setAttribute(isInProgress() ? 3070 : 4300, points);
        if ((flags & 4) != 0)
            attributes.setAttribute(isInProgress() ? 3080 : 4310, points);
        if ((flags & 8) != 0)
            attributes.setAttribute(isInProgress() ? 3100 : 4320, points);
    }

    /** Maps a border modifier to its attribute key. */
    private static int mapBorderModifier(int op)
    {
        switch (op)
        {
            case 0xD47F:
                return 3110;
            case 0xD680:
                return 3130;
            case 0xD681:
                return 3120;
            case 0xD682:
                return 3140;
            case 0xD683:
                return 3200;
            case 0xD684:
                return 3210;
            case 0xD685:
                return 3150;
            case 0xD686:
                return 3160;
            default:
                // Only the eight listed codes are passed in by matches. Any other code maps to 0.
                return 0;
        }
    }

    private PreferredWidth readPreferredWidth() throws Exception
    {
        // The type is read as an unsigned byte, with 19 rewritten to 3 before
        // PreferredWidth.create. The value follows as a signed short.
        int type = reader.readByte() & 0xff;
        if (type == 19)
            type = 3;
        return PreferredWidth.create(type, reader.readShort());
    }

    /** Reads cell spacing value. */
    private int readSpacing(final int p) throws Exception
    {
        PreferredWidth width = readPreferredWidth();
        // The attribute is written only for point widths. The return value is that point value or
        // 0, which the 0xF617 case uses to decide on key 4251.
        if (width.isPoints())
            attributes.setAttribute(p, width.getPointsValue());
        return width.isPoints() ? width.getPointsValue() : 0;
    }

    /**
     Applies the part of the preferred table width that exceeds the sum of the paddings and cell widths.
     */
    private void adjustWidth()
    {
        // No adjustment is made when revision attributes exist or the preferred width is not in
        // points.
        if (((TableProperties)attributes).hasRevisionAttrs())
            return;

        if (!((TableProperties)attributes).getPreferredWidth().isPoints())
            return;

        // cumulated is the sum of both paddings and the width of every cell definition.
        int cumulated = ((TableProperties)attributes).getLeftPaddingAttr() +
                        ((TableProperties)attributes).getRightPaddingValue();
        for (int i = 0; i < ((TableProperties)attributes).getFloatingAttr().getCount(); i++)
            cumulated += ((TableProperties)attributes).getFloatingAttr().getItem(i).getWidthValue();
        // For example, a preferred width of 5000 with paddings of 100 and 100 and two cells of
        // 2000 gives cumulated 4200, so the left padding becomes 800. Nothing changes when
        // gridWidth is 0.
        if (((TableProperties)attributes).getPreferredWidth().getPointsValue() > cumulated && gridWidth > 0)
            ((TableProperties)attributes)
                .setLeftPaddingAttr(
                    ((TableProperties)attributes).getPreferredWidth().getPointsValue() - cumulated);
    }
}
