/*
 * Keeps one formula as a wrapped byte buffer, together with an optional list of byte-array records
 * and editing and display flags. wrap prefixes the compiled payload with a ten-byte header, and
 * readers take the payload length from offset 4 and the payload itself from offset 10. setFormula
 * compiles text into that form and toText turns it back into text. apply lets a CellFilter2
 * rewrite or delete the formula and records whose first byte is 9. copyFrom copies another
 * record's flags and formula, translating the formula, and copies each record's bytes.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.ShortWriter;
import com.belvovio.editor.internal.codec.ByteConverter2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

class FormulaRecord
{
    private int id;

    private boolean editable;

    private boolean printable;

    private boolean visible = true;

    private boolean enabled = true;

    private boolean dirty = false;

    /**
     * Layout from wrap: tag 4 at byte 0, payload length plus 7 at offset 2, payload length at
     * offset 4, payload from offset 10. Null means no formula.
     */
    byte[] formula;

    /**
     * Holds byte[] entries; apply only rewrites those tagged 9 with a count of at least 1 at
     * offset 4.
     */
    ArrayList records;

    FormulaRecord(int id)
    {
        this.id = id;
        this.editable = true;
        this.printable = true;
    }

    String toText(FormulaStringBuilder builder)
    {
        StringBuilder sb = new StringBuilder(64);
        // tokenFlag is raised only for this parse and lowered afterwards.
        builder.tokenFlag = true;
        builder.parseInto(formula, 10, 10 + ByteConverter2.readInt(formula, 4), sb);
        builder.tokenFlag = false;
        // Drops the first character of the output, e.g. "=A1" becomes "A1"; output of zero or one
        // characters yields null.
        if (sb.length() > 1) return sb.substring(1, 1 + (sb.length() - 1));
        else return null;
    }

    void setFormula(FormulaContext context, String text)
    {
        context.tokenFlag = true;
        byte[] data = context.compile(text, true);
        context.tokenFlag = false;

        // A null compile result leaves the existing formula untouched.
        if (data == null) return;

        formula = wrap(data);
    }

    private static byte[] wrap(byte[] data)
    {
        // Payload of 5 bytes gives a 16-byte array: 12 stored at offset 2, 5 at offset 4, payload
        // in bytes 10 to 14, and byte 15 left 0.
        byte[] tmp = new byte[11 + data.length];
        tmp[0] = 4;
        ShortWriter.write(tmp, 2, (short) (((data.length) + 7)));
        ShortWriter.write(tmp, 4, (short) ((data.length)));
        System.arraycopy(data, 0, tmp, 10, data.length);
        return tmp;
    }

    void apply(CellFilter2 visitor)
    {
        if (formula != null)
        {
            // Only the payload range is offered to the visitor; a null result from getData removes
            // the formula, and anything else is rewrapped.
            if (visitor.matches(formula, 10, 10 + ByteConverter2.readInt(formula, 4)))
            {
                byte[] t = visitor.getData();
                if (t == null)
                {
                    formula = null;
                }
                else
                {
                    formula = wrap(t);
                }
            }
            // A strict visitor stops once a formula exists, so records are not visited.
            if (visitor.isStrict()) return;
        }

        if (records == null || records.size() < 1) return;

        // Walks backwards so remove(i) cannot shift entries still to be visited.
        for (int i = records.size() - 1; i > -1; i--)
        {
            byte[] data = (byte[]) records.get(i);
            // Qualifying records keep their payload length as an unsigned short at offset 6 and
            // the payload from offset 12.
            if (data[0] == 9 && (ByteConverter2.readUnsignedShort(data, 4) & 0xFFFF) >= 1)
            {
                int tsz = ByteConverter2.readUnsignedShort(data, 6) & 0xFFFF;
                if (visitor.matches(data, 12, 12 + tsz))
                {
                    byte[] tmp = visitor.getData();
                    if (tmp == null)
                    {
                        records.remove(i);
                    }
                    else
                    {
                        // New size is old length minus old payload plus new payload. Example:
                        // length 30, tsz 10, new 4 gives 24, and the 8 trailing bytes move from
                        // offset 22 to offset 16.
                        byte[] tres = new byte[data.length + tmp.length - tsz];
                        System.arraycopy(data, 0, tres, 0, 12);
                        ShortWriter.write(tres, 6, (short) tmp.length);
                        System.arraycopy(tmp, 0, tres, 12, tmp.length);
                        if (data.length > (12 + tsz)) System.arraycopy(data, 12 + tsz, tres, 12 + tmp.length, data.length
                            - 12 - tsz);
                        records.set(i, tres);
                    }
                }
                // A strict visitor ends the walk after the last qualifying record, whether or not
                // it matched.
                if (visitor.isStrict()) return;
            }
        }
    }

    /**
     * Copies every flag except id and dirty. The formula payload goes through
     * FormulaTranslator.copyFormula with the options before being rewrapped.
     */
    void copyFrom(FormulaRecord source, CopyOptions options)
    {
        this.editable = source.editable;
        this.printable = source.printable;
        this.visible = source.visible;
        this.enabled = source.enabled;

        if (source.formula != null)
        {
            byte[] origin = new byte[ByteConverter2.readInt(source.formula, 4)];
            System.arraycopy(source.formula, 10, origin, 0, origin.length);
            byte[] tmp = FormulaTranslator.copyFormula(origin, 0, options);
            formula = wrap(tmp);
        }
        else
        {
            formula = null;
        }

        if (source.records != null)
        {
            records = new ArrayList();
            for (byte x[] : (ArrayList<byte[]>) source.records)
            {
                byte[] tmp = new byte[x.length];
                System.arraycopy(x, 0, tmp, 0, x.length);
                ListUtil.add(records, tmp);
            }
        }
        else
        {
            records = null;
        }
    }

    boolean isEditable()
    {
        return editable;
    }

    void setEditable(boolean editable)
    {
        this.editable = editable;
    }

    boolean isPrintable()
    {
        return printable;
    }

    void setPrintable(boolean printable)
    {
        this.printable = printable;
    }

    boolean isVisible()
    {
        return visible;
    }

    void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    boolean isEnabled()
    {
        return enabled;
    }

    void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    boolean isDirty()
    {
        return dirty;
    }

    void setDirty(boolean dirty)
    {
        this.dirty = dirty;
    }

    int getId()
    {
        return id;
    }
}
