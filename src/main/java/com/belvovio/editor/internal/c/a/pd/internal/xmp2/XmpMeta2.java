package com.belvovio.editor.internal.c.a.pd.internal.xmp2;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ValueComparable;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * XmpMeta2 represents the x:xmpmeta element and its properties.
 * Its serialized form contains a {0} placeholder for the enclosed content:
 * <x:xmpmeta xmlns:x="adobe:ns:meta/" x:xmptk="...">
 * {0}
 * </x:xmpmeta>
 */

public final class XmpMeta2 extends XmpElementBase implements ValueComparable<XmpElementBase>, XmpSerializable {
    /**
     * Written as the x:xmptk attribute by serialize. It may be null.
     */
    private String toolkit;

    /**
     * Initializes a new instance of XmpMeta type
     *
     * @param toolkit toolkit value for XMP meta data
     */
    public XmpMeta2(String toolkit) {
        super();
        this.setToolkit(toolkit);
    }

    /**
     * Initializes a new instance of XmpMeta type
     */
    public XmpMeta2() {
        this(null);
    }

    /**
     * Gets a value specifying underlying XMP engine version and build
     *
     * @return Engine version string value
     */
    public String getToolkit() {
        return this.toolkit;
    }

    /**
     * Sets a value specifying underlying XMP engine version and build
     *
     * @param value Engine version string value
     */
    public void setToolkit(String value) {
        this.toolkit = value;
    }

    /**
     * Sets a meta property; the x namespace declaration and the toolkit attribute are ignored.
     *
     * @param key   property key
     * @param value property value
     */
    @Override
    public void setProperty(String key, String value) {
        // Handled in serialization
        if ("xmlns:x".equals(key) || "adobe:ns:meta/".equals(value)) {
            // serialize always writes xmlns:x itself, so storing it again would duplicate the
            // attribute. Any entry whose value is the meta namespace URI is dropped, whatever its
            // key.
            return;
        }

        // Handled in serialization
        if ("x:xmptk".equals(key)) {
            // x:xmptk comes only from the toolkit field, so set it with setToolkit.
            return;
        }

        super.setProperty(key, value);
    }

    /**
     * Returns serialized meta properties.
     */
    
    /* <x:xmpmeta xmlns:x="adobe:ns:meta/" [Toolkit] [AdditionalProperties] >
                 {0}
     </x:xmpmeta>
     {0} - string expected for formating
     */
    @Override
    public String serialize() {
        TextBuilder2 builder = new TextBuilder2();
        builder.appendFormat("<{0} ", new Object[]{"x:xmpmeta"});
        builder.appendFormat("xmlns:x=\"{0}\" ", new Object[]{"adobe:ns:meta/"});
        builder.appendFormat("{0}=\"{1}\"", new Object[]{"x:xmptk", this.toolkit});

        Iterator iterator = this.properties.iterator();
        try {
            while (iterator.hasNext()) {
                DictionaryEntry2 entry = (DictionaryEntry2) iterator.next();
                // Extra properties come after x:xmptk, each padded with spaces. Values are written
                // as stored, so they must already be valid attribute text.
                builder.appendFormat(" {0}=\"{1}\" ", new Object[]{entry.getKey(), entry.getValue()});
            }
        } finally {
            if (TypeHelper.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        builder.append(">");
        // The literal {0} is left for XmpPacket.buildXml to fill with the enclosed content. The
        // result looks like <x:xmpmeta xmlns:x="adobe:ns:meta/" x:xmptk="T">{0}, then a newline
        // and </x:xmpmeta>.
        builder.appendLine("{0}");
        builder.appendFormat("</{0}>", new Object[]{"x:xmpmeta"});
        return builder.toString();
    }

    /**
     * Returns a value indicating whether this instance is equal to a specified another instance.
     * <p>
     * * @param other An another instance to compare with this instance.
     *
     * @return true if value parameter equals the value of this instance; otherwise, false
     */

    public boolean isSameAs(XmpMeta2 other) {
        if (other == null) {
            return false;
        }
        boolean isToolkitEqual = false;
        // Null and empty toolkits count as equal. Two non-empty toolkits are compared with mode 5
        // of StringUtils.equals, and a mixed pair never matches.
        if (StringUtils.isNullOrEmpty(this.toolkit) && StringUtils.isNullOrEmpty(other.toolkit)) {
            isToolkitEqual = true;
        } else if (StringUtils.isNullOrEmpty(this.toolkit) == false && StringUtils.isNullOrEmpty(other.toolkit) == false) {
            isToolkitEqual = StringUtils.equals(this.toolkit, other.toolkit, (short) 5);
        }
        if (!isToolkitEqual) {
            return false;
        }
        // When the toolkits match, the result depends only on the base-class content comparison.
        return this.isSameAs((XmpElementBase) other);
    }

    /**
     * Returns a value indicating whether this instance is equal to a specified object.
     * * @param obj An object to compare with this instance.
     *
     * @return true if obj is a XmpMeta2 and its value is the same as this instance; otherwise, false
     */

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if ((obj instanceof XmpMeta2) == false) {
            return false;
        }
        return this.isSameAs((XmpMeta2) obj);
    }

    @Override
    public int hashCode() {
        // The result is five times the base hash, plus the toolkit hash when the toolkit is
        // non-null.
        int _tmp = 5 * super.hashCode();
        _tmp += (this.toolkit != null) ? this.toolkit.hashCode() : 0;
        return _tmp;
    }

    @Override
    public void copyFrom(XmpElementBase source) 
    {
        super.copyFrom(source);
        // The base properties are copied from any source, but the toolkit only from another
        // XmpMeta2. Otherwise the current toolkit is kept.
        if (!TypeHelper.isInstanceOf(source, XmpMeta2.class)) 
        {
            return;
        }
        this.toolkit = ((XmpMeta2) source).getToolkit();
    }
}
