/*
 * Keeps an ordered list of CSS property declarations, each holding a numeric property id, a typed
 * value and an important flag. Alongside the list it keeps a map from property id to list
 * position, so lookups by name, PropertyId or id need no scan. The StyleResolver given at
 * construction turns names and PropertyId values into ids and back, and it parses text.
 * setDeclaration and addDeclarations pass CSS text to it through getChildStyle and copy each
 * parsed declaration in with setPropertyById. Every write and removal must keep the position map
 * in step with the list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.StyleDeclarations;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.DefaultValueMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

public abstract class CssDeclarations implements StyleDeclarations {

    /**
     * Declarations stay in the order their ids were first set, and both toCssText and the iterator
     * walk this order.
     */
    private final ObjectList<Declaration> declarations;
    private final StyleResolver owner;

    /**
     * Built with -1 as its default, so an id that was never stored looks up as -1, which each
     * getter here treats as "not declared".
     */
    private final DefaultValueMap<Integer, /*declaration position*/Integer> indexByKey;

    protected CssDeclarations(StyleResolver schema) {
        this.owner = schema;
        // The list starts with room for one entry per property the resolver knows, since
        // setPropertyById keeps at most one entry per id.
        final int size = schema.getPropertyCount();
        declarations = new ObjectList<Declaration>(size);
        indexByKey = new DefaultValueMap<Integer, Integer>(-1);
    }

    public Iterator2<String> iterator() {
        // Yields each declaration's value as a string in list order, not the property names.
        return new Declaration.DeclarationIterator(declarations);
    }

    public String getValue(final String propertyName) {
        final int propertyId = owner.getIdByName(propertyName);
        final int position = indexByKey.get(propertyId);
        if (position == -1) {
            return null;
        }
        return declarations.get_Item(position).getValue().toText();
    }

    public CssValue getValueByProperty(final PropertyId propertyName) {
        final int propertyId = owner.getIdByProperty(propertyName);
        final int position = indexByKey.get(propertyId);
        if (position == -1) {
            return null;
        }
        return declarations.get_Item(position).getValue();
    }

    public CssValue getTypedValue(final String propertyName) {
        final int propertyId = owner.getIdByName(propertyName);
        final int position = indexByKey.get(propertyId);
        if (position == -1) {
            return null;
        }
        return declarations.get_Item(position).getValue();
    }

    public String removeValue(final String propertyName) {
        final int propertyId = owner.getIdByName(propertyName);
        final int position = indexByKey.get(propertyId);
        if (position == -1) {
            return null;
        }
        final String value = declarations.get_Item(position).getValue().toText();
        // After the id's own entry is dropped, each later entry's position is rewritten; for
        // example, removing position 1 of [a, b, c] maps c from 2 to 1.
        declarations.removeAt(position);
        indexByKey.remove(propertyId);
        // declarations after the removed one moved one position down
        for (int index = position; index < declarations.size(); index++) {
            indexByKey.put(declarations.get_Item(index).getId(), index);
        }
        return value;
    }

    /**
     * Has three outcomes: null when the resolver does not know the name, an empty string when the
     * property is not declared here or is not important, and "important" otherwise.
     */
    public String getPriority(final String propertyName) {
        final int propertyId = owner.getIdByName(propertyName);
        if (propertyId == -1)
            return null;
        final int position = indexByKey.get(propertyId);
        if (position == -1) {
            return StringUtils.EMPTY;
        }

        if (declarations.get_Item(position).isImportant())
            return "important";
        else
            return StringUtils.EMPTY;
    }

    public void setDeclaration(final String name, final String value, String priority) {
        // Unknown property names and null or empty values are ignored silently, and existing
        // declarations stay unchanged.
        if (owner.getIdByName(name) == -1 || StringUtils.isNullOrEmpty(value)) {
            return;
        }

        if (priority == null)
            priority = StringUtils.EMPTY;
        // The parts are joined into one declaration text for the resolver to parse; for name
        // "color", value "red" and a null priority the text is "color: red " with a trailing
        // space. The loop then copies however many declarations the parse yields.
        final CssDeclarations elements = getChildStyle(StringUtils.format("{0}: {1} {2}", new Object[]{name, value, priority}));

        final int count = elements.size();
        if (count == 0)
            return;
        for (int index = 0; index < count; index++) {
            setPropertyById(elements.getIdAt(index), elements.getValueAt(index), elements.isImportantAt(index));
        }
    }

    public int size() {
        return declarations.size();
    }

    public CssValue getValueAt(int index) {
        return declarations.get_Item(index).getValue();
    }

    public int getIdAt(int index) {
        return declarations.get_Item(index).getId();

    }

    public boolean isImportantAt(int index) {
        return declarations.get_Item(index).isImportant();
    }

    public void setProperty(PropertyId id, CssValue value, boolean important) {
        int intId = owner.getIdByProperty(id);
        setPropertyById(intId, value, important);
    }

    /**
     * An id already present is overwritten at its existing position, so order is kept; a new id is
     * appended and mapped to the last index. A fresh Declaration is always created, so references
     * to the old one do not see the change.
     */
    public void setPropertyById(final int propertyId, final CssValue value, final boolean important) {
        Declaration dec = new Declaration();
        dec.setImportant(important);
        dec.setId(propertyId);
        dec.setValue(value);

        if (!indexByKey.containsKey(propertyId)) {
            declarations.addItem(dec);
            indexByKey.put(propertyId, declarations.size() - 1);
        } else {
            final int position = indexByKey.get(propertyId);
            declarations.set_Item(position, dec);
        }
    }

    public void setValueByName(final String name, final CssValue value, final boolean important) {
        final int propertyId = owner.getIdByName(name);
        setPropertyById(propertyId, value, important);
    }

    @Override
    public String getValueById(int id) {
        final int position = indexByKey.get(id);
        if (position == -1) {
            return null;
        }
        return declarations.get_Item(position).getValue().toText();
    }

    @Override
    public CssNode getParent() {
        // Returns whatever getStyle returns, which is null in this class.
        return getStyle();
    }

    protected CssDeclarations getChildStyle(String css) {
        // The resolver's result is cast to CssDeclarations, so any other result type makes the
        // cast throw.
        return (CssDeclarations) owner.resolvePseudoStyle(css, null);
    }

    public CssNode getStyle() {
        return null;
    }

    protected StyleResolver getContext() {
        return owner;
    }

    public String toString() {
        return toCssText();
    }

    public Enumerator getEnumerator() {
        return iterator();
    }

    /**
     * Writes the first declaration without a leading space and each later one with one, each
     * ending in a semicolon and marked " !important" when flagged. For example, color red followed
     * by an important margin 0 gives "color: red; margin: 0 !important;". An empty list gives an
     * empty string.
     */
    public String toCssText() {
        if (size() == 0)
            return StringUtils.EMPTY;

        final Declaration dec = declarations.get_Item(0);
        TextBuilder2 builder = new TextBuilder2();

        builder.appendFormat("{0}: {1}", new Object[]{owner.getNameById(dec.getId()), dec.getValue()});
        if (dec.isImportant())
            builder.append(" !important");
        builder.append(";");
        for (int index = 1, length = size(); index < length; index++) {
            Declaration item = declarations.get_Item(index);
            builder.appendFormat(" {0}: {1}", new Object[]{owner.getNameById(item.getId()), item.getValue()});
            if (item.isImportant())
                builder.append(" !important");
            builder.append(";");
        }
        return builder.toString();
    }

    public void addDeclarations(String text) {
        // The resolver parses the whole text, and each resulting declaration is merged in through
        // setPropertyById, so a repeated property replaces the old one instead of adding a
        // duplicate.
        if (StringUtils.isNullOrEmpty(text)) {
            return;
        }
        CssDeclarations elements = getChildStyle(text);
        final int count = elements.size();
        if (count == 0)
            return;
        for (int index = 0; index < count; index++) {
            setPropertyById(elements.getIdAt(index), elements.getValueAt(index), elements.isImportantAt(index));
        }
    }

    /**
     * One declared property: its resolver id, its typed value and whether it is marked important.
     */
    private static class Declaration {
        private CssValue value;

        private int id;
        private boolean important;

        public CssValue getValue() {
            return value;
        }

        public void setValue(CssValue value) {
            this.value = value;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isImportant() {
            return important;
        }

        public void setImportant(boolean important) {
            this.important = important;
        }

        /**
         * Walks the list through its enumerator and returns each value's toString; dispose and
         * reset pass straight to that enumerator, and removal is not supported.
         */
        public static class DeclarationIterator implements Iterator2 {
            public DeclarationIterator(ItemList<Declaration> list) {
                items = list.iterator();
            }

            private final IGenericEnumerator<Declaration> items;

            public void dispose() {
                items.dispose();
            }

            public boolean hasNext() {
                return items.hasNext();
            }

            public void reset() {
                items.reset();
            }

            public String nextString() {
                return items.next().getValue().toString();
            }

            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Object next() {
                return nextString();
            }
        }
    }
}
