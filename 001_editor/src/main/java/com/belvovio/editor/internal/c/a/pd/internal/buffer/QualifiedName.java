package com.belvovio.editor.internal.c.a.pd.internal.buffer;

import com.belvovio.editor.internal.c.a.pd.internal.convert.SchemaTypeRef;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/// <summary>
/// Represents prefixed name.
/// </summary>
public class QualifiedName extends SchemaTypeRef{

    /// <summary>
    /// Gets full name.
    /// </summary>
    public String getFullName() {
        return getName();
    }

    /// <summary>
    /// Gets prefix.
    /// </summary>
    public String getPrefix() {
        // The prefix is the text before the first ':'. For example, "xs:string" gives "xs", and a
        // name with no colon gives "".
        if (StringUtil.indexOf(getRawValue(), ":") != -1) {
            return StringUtil.split(getRawValue(), ':')[0];
        }
        return "";
    }

    /// <summary>
    /// Gets local name.
    /// </summary>
    public String getLocalName() {
        // The local name is the second piece split on ':'. "xs:string" gives "string", and a name
        // with no colon is returned whole.
        if (StringUtil.indexOf(getRawValue(), ":") != -1) {
            return StringUtil.split(getRawValue(), ':')[1];
        }
        return getRawValue();
    }

    public String getValue() {
        return getRawValue();
    }

    /// <summary>
    /// Creates resolved name.
    /// </summary>
    public QualifiedName(String ns, String prefix, String name) {
        // Stores "prefix:name" as the raw value. For example, ("ns", "xs", "int") stores "xs:int".
        super(StringUtil.concat(new String[]{prefix, ":", name}), ns);
    }

    public QualifiedName(String ns, String name) {
        super(name, ns);
    }
}
