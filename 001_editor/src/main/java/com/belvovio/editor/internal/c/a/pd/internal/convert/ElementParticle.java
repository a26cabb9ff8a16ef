/*
 * Represents a content-model particle keyed by a runtime type. Its optional prefix and suffix
 * fragments are rendered to text once, at construction, so that equality can compare them as plain
 * strings. Equality checks the type key, then the suffix text, then the prefix text, and finally
 * the base particle's own check.
 */
package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class ElementParticle extends ParticleBase {
    private RuntimeType nameKey;
    private String prefixText;
    private String suffixText;

    public ElementParticle(RuntimeType type, XPathExpression suffix, XmlFragment prefix, String displayType,
                           RuntimeType[] allowedTypes) {
        super(displayType, allowedTypes);
        // A null prefix leaves prefixText null rather than empty, and a null suffix does the same
        // for suffixText.
        if (prefix != null) {
            ManagedStringBuilder sb = new ManagedStringBuilder();
            prefix.writeTo(sb);
            this.prefixText = sb.toString();
        }
        if (suffix != null) {
            ManagedStringBuilder sb = new ManagedStringBuilder();
            XmlSerializer.write(suffix, sb);
            this.suffixText = sb.toString();
        }
        this.nameKey = type;
    }

    @Override
    public boolean equals(Object obj) {
        ElementParticle p = obj instanceof ElementParticle ? (ElementParticle) obj : null;
        if (p == null)
            return false;
        else if (!this.nameKey.isSameType(p.nameKey))
            return false;
        else if (!StringUtil.areEqual(this.suffixText, p.suffixText))
            return false;
        else if (!StringUtil.areEqual(this.prefixText, p.prefixText))
            return false;
        else
            return super.isEqualTo(p);
    }

    @Override
    public int hashCode() {
        // Only the type key feeds the hash, so particles that differ only in prefix, suffix or
        // base state share a hash value and are told apart by equals.
        return this.nameKey.hashCode();
    }
}
