/*
 * Holds an XML attribute's name, value, namespace URI and prefix, and compares them for matching.
 * compareTo picks one of two orders depending on whether this instance is a namespace declaration.
 * Declarations compare by name, then value; other names compare by namespace URI, then name.
 * containsMatch reports whether any entry in a collection compares equal.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.XmlReader2;

final class QualifiedName {
    private String name;
    private String value;
    private String namespaceUri;
    private String prefix;

    QualifiedName(XmlReader2 reader) {
        name = reader.getName();
        value = reader.getValue();
        namespaceUri = reader.getNamespaceURI();
        prefix = reader.getPrefix();
    }

    /**
     * Leaves the namespace URI and prefix null, so such an instance counts as a namespace
     * declaration only when its name is xmlns.
     */
    QualifiedName(String name, String value) {
        this.name = name;
        this.value = value;
    }

    final boolean containsMatch(Iterable<QualifiedName> iterable) {
        for (QualifiedName item : iterable) {
            if (matches(item)) {
                return true;
            }
        }
        return false;
    }

    final boolean matches(QualifiedName other) {
        if (compareTo(other) == 0) {
            return true;
        }
        return false;
    }

    final int compareTo(QualifiedName other) {
        // Only this side's kind picks the order; other is not checked, so a declaration and an
        // ordinary attribute can still compare equal by name and value.
        if (isNamespace()) {
            return compareNamespaces(other);
        }
        return compareQualified(other);
    }

    private int compareNamespaces(QualifiedName other) {
        QualifiedName self = this;
        String name = this.name;
        QualifiedName otherCopy = other;
        int result;
        if ((result = StringFormatter.compare(name, other.name)) != 0) {
            return result;
        }
        QualifiedName selfAgain = this;
        String value = this.value;
        QualifiedName otherAgain = other;
        return StringFormatter.compare(value, other.value);
    }

    // Names without a namespace sort after those that have one.
    private int compareQualified(QualifiedName other) {
        QualifiedName self = this;
        String namespaceUri = this.namespaceUri;
        QualifiedName otherCopy = other;
        if (StringFormatter.areEqual(namespaceUri, other.namespaceUri)) {
            QualifiedName selfAgain = this;
            String name = this.name;
            QualifiedName otherAgain = other;
            return StringFormatter.compare(name, other.name);
        }
        QualifiedName selfThird = this;
        if (StringUtils.hasValue(this.namespaceUri)) {
            QualifiedName otherThird = other;
            if (!StringUtils.hasValue(other.namespaceUri)) {
                return 1;
            }
            QualifiedName selfFourth = this;
            String namespaceUriOfThis = this.namespaceUri;
            QualifiedName otherFourth = other;
            return StringFormatter.compare(namespaceUriOfThis, other.namespaceUri);
        }
        QualifiedName otherFifth = other;
        if (StringUtils.hasValue(other.namespaceUri)) {
            return -1;
        }
        // Reached when the URIs differ but neither has a value, so the names are not compared and
        // the result is 0.
        return 0;
    }

    final String getName() {
        return name;
    }

    final String getValue() {
        return value;
    }

    final boolean isNamespace() {
        // True when the prefix is xmlns, as in xmlns:p, or when the name itself is xmlns.
        if (!"xmlns".equals(prefix) && !"xmlns".equals(name)) {
            return false;
        }
        return true;
    }
}
