package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asn1;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One DER-encoded ASN.1 element: its tag, its value bytes (for a BIT STRING the unused-bits count
 * is the first value byte) and, for a constructed tag (0x20 set), the child elements read from
 * the value.
 */
public class Asn1Object
{
    private byte tag;
    private byte[] value;
    private List<Asn1Object> items;

    public Asn1Object(byte tag)
    {
        this(tag, null);
    }

    public Asn1Object(byte tag, byte[] data)
    {
        this.tag = tag;
        this.value = data;
    }

    /**
     * Reads one element, tag, length and value, from the start of data.
     */
    public Asn1Object(byte[] data)
    {
        tag = data[0];
        int lengthBytes = 0;
        int length = data[1] & 0xFF;
        if (length > 0x80)
        {
            lengthBytes = length - 0x80;
            length = 0;
            for (int i = 0; i < lengthBytes; i++)
            {
                length = length * 256 + (data[i + 2] & 0xFF);
            }
        }
        else if (length == 0x80)
        {
            throw new NotSupportedException("Undefined length encoding.");
        }
        value = new byte[length];
        System.arraycopy(data, 2 + lengthBytes, value, 0, length);
        if ((tag & 0x20) == 0x20)
        {
            decodeItems(value);
        }
    }

    public byte getTag()
    {
        return tag;
    }

    public byte[] getValue()
    {
        return value;
    }

    public int getCount()
    {
        return items == null ? 0 : items.size();
    }

    public Asn1Object getItem(int index)
    {
        return items.get(index);
    }

    /**
     * Adds a child element and returns it.
     */
    public Asn1Object add(Asn1Object item)
    {
        if (item != null)
        {
            if (items == null)
            {
                items = new ArrayList<Asn1Object>();
            }
            items.add(item);
        }
        return item;
    }

    /**
     * The DER encoding: tag, length (short form below 0x80, else long form) and value; a
     * constructed element with children encodes its children as its value.
     */
    public byte[] getBytes()
    {
        byte[] content = value;
        if (getCount() > 0)
        {
            ByteArrayOutputStream children = new ByteArrayOutputStream();
            for (Asn1Object item : items)
            {
                byte[] bytes = item.getBytes();
                children.write(bytes, 0, bytes.length);
            }
            content = children.toByteArray();
        }
        int length = content == null ? 0 : content.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (length < 0x80)
        {
            out.write(length);
        }
        else
        {
            int lengthBytes = 0;
            for (int n = length; n > 0; n >>>= 8)
            {
                lengthBytes++;
            }
            out.write(0x80 | lengthBytes);
            for (int i = lengthBytes - 1; i >= 0; i--)
            {
                out.write((length >>> (8 * i)) & 0xFF);
            }
        }
        if (length > 0)
        {
            out.write(content, 0, length);
        }
        return out.toByteArray();
    }

    private void decodeItems(byte[] data)
    {
        int pos = 0;
        while (pos < data.length - 1)
        {
            int start = pos;
            pos++;
            int lengthBytes = 0;
            int length = data[pos++] & 0xFF;
            if (length > 0x80)
            {
                lengthBytes = length - 0x80;
                length = 0;
                for (int i = 0; i < lengthBytes; i++)
                {
                    length = length * 256 + (data[pos++] & 0xFF);
                }
            }
            else if (length == 0x80)
            {
                throw new NotSupportedException("Undefined length encoding.");
            }
            byte[] element = new byte[pos - start + length];
            System.arraycopy(data, start, element, 0, element.length);
            add(new Asn1Object(element));
            pos += length;
        }
    }
}
