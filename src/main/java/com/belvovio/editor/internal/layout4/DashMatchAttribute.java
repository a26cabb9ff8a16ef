/*
 * Implements the attribute selector for the "|=" operator. The selector matches when the attribute
 * equals the value or starts with the value followed by a hyphen.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class DashMatchAttribute extends AttributeSelector {
   DashMatchAttribute(AttributeMatcher matcher, String name, String value) {
      super(matcher, name, "|=", value);
   }

   @Override
   final boolean matches(XmlNode2 node, int index) {
      // Any namespace that is specified and not empty rejects the node at once.
      if (this.getNamespace().isSpecified() && !this.getNamespace().isEmpty()) {
         return false;
      } else {
         String attribute = node.getAttribute(this.getAttributeName());
         if (attribute == null) {
            return false;
         } else {
            // When isCaseInsensitive reports true, comparison ignores case; otherwise it is exact.
            if (this.isCaseInsensitive(this.getAttributeName())) {
               if (StringUtils.equalsIgnoreCase(attribute, this.getValue())) {
                  return true;
               }
            } else if (StringFormatter.equalsOrdinal(attribute, this.getValue())) {
               return true;
            }

            // With value "en", the attribute values "en" and "en-US" match but "english" does not.
            // The prefix test uses the same case rule as the exact test.
            String prefix = this.getValue() + '-';
            // An attribute shorter than the prefix cannot start with it, and this check also keeps
            // substring within range.
            if (attribute.length() < prefix.length()) {
               return false;
            } else {
               int start = 0;
               String head = attribute.substring(start, start + prefix.length());
               return this.isCaseInsensitive(this.getAttributeName()) ? StringUtils.equalsIgnoreCase(head, prefix) : StringFormatter.equalsOrdinal(head, prefix);
            }
         }
      }
   }
}
