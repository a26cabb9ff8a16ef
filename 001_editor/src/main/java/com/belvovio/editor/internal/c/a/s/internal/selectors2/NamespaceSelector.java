package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Matches an element by optional namespace prefix and local name. A null prefix means no namespace
 * constraint was written. An empty prefix means "no namespace", and "*" means any namespace.
 */
public class NamespaceSelector extends NamedSelector {
    /**
     * Initializes a new instance of the NamespaceSelector class.
     *
     * @param prefix    The namespace prefix.
     * @param localName The local name.
     */
    public NamespaceSelector(String prefix, String localName) {
        super(prefix, localName);

    }

    /**
     * Gets the kind of the selector.
     */
    @Override
    public int getKind() {
        // Kind code 4.
        return 4;
    }

    /**
     * Converts this selector to its textual CSS representation.
     *
     * @return The textual CSS representation.
     */
    @Override
    public String toCss() {
        if (this.getPrefix() != null) {
            // Written as prefix|local, for example "svg|rect".
            return StringHelper.format("{0}|{1}", new Object[]{this.getPrefix(), this.getLocalName()});
        }

        return this.getLocalName();
    }

    /**
     * Determines whether the selector matches the given element (or
     * optionally to the given pseudo element).
     *
     * @param element       The element to check.
     * @param pseudoElement The pseudo element (or null).
     * @return True if the selector matches, otherwise false.
     */
    @Override
    public boolean matches(Element2 element, String pseudoElement) {
        // A null element never matches, so the checks below may dereference it.
        if (element == null) {
            return false;
        }

        if (this.getPrefix() != null) {
            // An empty prefix matches only elements whose alias is null or empty, whatever their
            // name.
            if (this.getPrefix().length() == 0) {
                return StringHelper.isNullOrEmpty(element.getAlias());
            }

            if ("*".equals(this.getPrefix())) {
                return StringHelper.equalsIgnoreCase(element.getDisplayText(), this.getLocalName(), (short) 3);
            }

            // Other prefixes need the owner's concrete element to resolve them. Without an owner
            // the selector never matches.
            if ((this.getOwner() != null) && (this.getOwner().getConcreteElement() != null)) {
                String namespaceUri = this.getOwner().getConcreteElement().getResolver().resolve(this.getPrefix());

                // An unresolvable prefix, or one resolving to a different URI than the element's
                // alias, falls through to false.
                if ((namespaceUri != null) && StringHelper.areEqual(namespaceUri, element.getAlias())) {
                    return StringHelper.equalsIgnoreCase(element.getDisplayText(), this.getLocalName(), (short) 3);
                }
            }

            return false;
        }

        String name;
        // Without a namespace the plain name is compared. Otherwise the display text is compared.
        if (element.getNamespace() == null) {
            name = element.getName();
        } else {
            name = element.getDisplayText();
        }

        return StringHelper.equalsIgnoreCase(name, this.getLocalName(), (short) 3);
    }

    /**
     * Gets the selector specificity weight.
     */
    @Override
    public int getSpecificity() {
        return 1;
    }
}
