package com.belvovio.editor.internal.thirdparty.lib.imaging.xmp.types.complex;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.StringComparer4;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.vendor.common.base.xmp.types.XmpTypeBase;

import java.util.Iterator;

/**
 * Base for XMP structured values whose fields are kept in a case-insensitive name-to-value map;
 * subclasses may extend or replace how it is written out.
 */
public class ComplexTypeBase extends XmpTypeBase {

    private final String prefix;
    private final String namespaceUri;
    protected final Dictionary<String, Object> values;

    /**
     * Initializes a new instance of the {@link #ComplexTypeBase} class.
     *
     * @param prefix       The prefix.
     * @param namespaceUri The namespace URI.
     * @throws ArgumentNullException Argument is null.
     */
    public ComplexTypeBase(String prefix, String namespaceUri) {
        super();
        // Empty strings are rejected too, and they raise ArgumentNullException rather than a
        // general argument exception.
        if (StringHelper.isNullOrEmpty(prefix))
            throw new ArgumentNullException("prefix");
        if (StringHelper.isNullOrEmpty(namespaceUri))
            throw new ArgumentNullException("namespaceUri");

        this.prefix = prefix;
        this.namespaceUri = namespaceUri;
        // Keys compare ordinal-ignore-case, so "Mode" and "mode" address the same entry.
        values = new Dictionary<String, Object>(StringComparer4.ordinalIgnoreCaseStatic());
    }

    /**
     * Gets the prefix.
     *
     * @return The prefix.
     */
    public String getPrefix() {
        return prefix;
    }

    /**
     * Gets the namespace URI.
     *
     * @return The namespace URI.
     */
    public String getNamespaceUri() {
        return namespaceUri;
    }

    /**
     * Put the specified property to the underlying dictionary.
     *
     * @param name  The name of the property.
     * @param value The value of the property.
     */
    public void putValue(String name, Object value) {
        // Adds a new key or overwrites the existing value, so repeated puts never create duplicate
        // entries.
        if (values.containsKey(name) == false) {
            values.addItem(name, value);
        } else {
            values.set_Item(name, value);
        }
    }

    @Override
    public String getXmpRepresentation() {
        TextBuilder2 result = new TextBuilder2();

        Iterator<KeyValuePair<String, Object>> iterator = values.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<String, Object> pair = iterator.next();
                // Entries with a null value are left out of the output entirely.
                if (pair.getValue() == null)
                    continue;

                // {0} fills both the opening and closing tag; for key "a" and value 5 this writes
                // "<a>5</a>" followed by a newline.
                result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{pair.getKey(), pair.getValue(), '\n'});
            }
        } finally {
            // Release the iterator when it is disposable, even if formatting throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return result.toString();
    }
}
