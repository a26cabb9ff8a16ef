package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Holds the text of a node. Null text reads as an empty string with length 0.
 */
public abstract class CharacterData extends XmlNode2 implements ValueNode {
    private String text;

    protected CharacterData(String text, DomDocument doc) {
        super(doc);
        this.text = text;
    }

    @Override
    public String getValue() {
        if (text != null) {
            return text;
        }

        return StringHelper.EMPTY;
    }

    public String getValueText() {
        return getValue();
    }

    public void setValueText(String value) {
        setValue(value);
    }

    /**
     Sets the character data of the node.
     @param val
     */
    public void setData(String val) {
        text = val;
    }

    public final int getLength() {
        int count = 0;
        if (text != null) {
            count = text.length();
        }

        return count;
    }

    /**
     Returns a region of the data contained by this {@link CharacterData} object,
     starting at the specified offset and continuing for the specified length.
     @param start
     @param length
     @return
     */
    public String substring(int start, int length) {
        getLength();

        // Null or empty text returns an empty string whatever start and length are given.
        // Otherwise the range handling is left to StringHelper.substring.
        if (getLength() == 0) {
            return StringHelper.EMPTY;
        }

        return StringHelper.substring(text, start, length);
    }

    @Override
    public void setValue(String value) {
        TextBuilder2 builder = new TextBuilder2(text);
        builder.remove(0, builder.length()).append(value);
        text = builder.toString();
    }

    /**
     Inserts the specified string at the specified offset.
     @param position
     @param value
     */
    public void insert(int position, String value) {
        TextBuilder2 builder = new TextBuilder2(text);
        builder.insert(position, value);
        text = builder.toString();
    }

    /**
     Removes a range of characters from this node.
     @param position
     @param length
     */
    public void remove(int position, int length) {
        TextBuilder2 builder = new TextBuilder2(text);
        builder.remove(position, length);
        text = builder.toString();
    }

    /**
     Replaces the range of characters with the specified string.
     @param position
     @param length
     @param value
     */
    public void replace(int position, int length, String value) {
        TextBuilder2 builder = new TextBuilder2(text);
        // The range is deleted and the new value is then inserted at the same position, e.g.
        // "abcdef" with replace(1, 2, "XY") gives "aXYdef".
        builder.remove(position, length).insert(position, value);
        text = builder.toString();
    }
}
