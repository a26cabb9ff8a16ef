/*
 * Holds CSS declarations in first-set order and gives access to them by name, by PropertyId and by
 * index through a StyleResolver. The resolver turns names and PropertyId keys into integer
 * property indices. indexByKey maps each index to a position in items, and each Declaration stores
 * its index as its order so getCssText can turn it back into a name. setProperty and mergeCssText
 * parse text into a fresh block with parseBlock, then copy each parsed declaration across with
 * setValueAt, which replaces an existing entry in place or appends a new one.
 */
package com.belvovio.editor.internal.c.a.i.internal.css;

import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.markup.html.engine.internal.cssom.CssDeclarations;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom.ICssNode;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.DefaultValueMap;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public abstract class DeclarationBlock implements CssDeclarations {
    /**
     * Declarations in first-set order. Replacing a property keeps its original position.
     */
    private final List<Declaration> items;
    /**
     * Maps a property index to its position in items. The default of -1 marks a property with no
     * declaration.
     */
    private final DefaultValueMap<Integer, Integer> indexByKey;
    private final StyleResolver context;

    protected DeclarationBlock(StyleResolver context) {
        this.context = context;
        // The list is pre-sized to the resolver's count.
        int initialCapacity = context.getCount();
        this.items = new List<>(initialCapacity);
        this.indexByKey = new DefaultValueMap<>(-1);
    }

    @Override
    public IGenericEnumerator<String> iterator() {
        // Yields the string form of each declaration's value in list order, not the property
        // names.
        return new Declaration.DeclarationEnumerator(this.items);
    }

    @Override
    public String getValueText(final String key) {
        // The name becomes a property index, then a list position. The result is null when the
        // property is not declared, and otherwise comes from the value's format method.
        int prop = this.context.getIndexByName(key);
        int index = this.indexByKey.get((Integer) prop);
        if (index == -1) {
            return null;
        }
        return this.items.get_Item(index).getValue().format();
    }

    /**
     * Same lookup as getValue, but keyed by PropertyId instead of a name.
     */
    public CssValue setValueHolder(PropertyId key) {
        int prop = this.context.getIndexByKey(key);
        int index = this.indexByKey.get((Integer) prop);
        if (index == -1) {
            return null;
        }
        return this.items.get_Item(index).getValue();
    }

    @Override
    public CssValue getValue(String key) {
        int prop = this.context.getIndexByName(key);
        int index = this.indexByKey.get((Integer) prop);
        if (index == -1) {
            return null;
        }
        return this.items.get_Item(index).getValue();
    }

    @Override
    public String removeValue(String key) {
        int prop = this.context.getIndexByName(key);
        int index = this.indexByKey.get((Integer) prop);
        if (index == -1) {
            return null;
        }
        // The formatted text is captured before the entry is removed so it can be returned.
        String val = this.items.get_Item(index).getValue().format();
        this.items.removeAt(index);
        this.indexByKey.remove(prop);
        return val;
    }

    @Override
    public String getPriority(String key) {
        // Three outcomes: null for a name the resolver does not know, an empty string for a known
        // property that is undeclared or not important, and "important" otherwise.
        int prop = this.context.getIndexByName(key);
        if (prop == -1) {
            return null;
        }
        int index = this.indexByKey.get((Integer) prop);
        if (index == -1) {
            return StringHelper.EMPTY;
        }
        if (this.items.get_Item(index).isImportant()) {
            return "important";
        }
        return StringHelper.EMPTY;
    }

    @Override
    public void setProperty(String key, String value, final String priority) {
        // Unknown names, and null or empty values, are ignored without error.
        int prop = this.context.getIndexByName(key);
        if (prop == -1) {
            return;
        }
        if (StringHelper.isNullOrEmpty(value)) {
            return;
        }
        String pr = priority;
        if (pr == null) {
            pr = StringHelper.EMPTY;
        }
        // The property is rebuilt as text and parsed. Key "color", value "red" and priority
        // "important" give "color: red important", while a null priority leaves a trailing space.
        String css_text = StringHelper.format("{0}: {1} {2}", new Object[]{key, value, pr});
        DeclarationBlock block = this.parseBlock(css_text);
        int len = block.getCount();
        if (len == 0) {
            return;
        }
        // Every declaration the parser produced is copied, so one call can set several properties.
        // An empty parse changes nothing.
        for (int i = 0; i < len; i++) {
            prop = block.getOrderAt(i);
            this.setValueAt(prop, block.getValueAt(i), block.isImportantAt(i));
        }
    }

    public CssValue getValueAt(int index) {
        return this.items.get_Item(index).getValue();
    }

    public int getOrderAt(int index) {
        return this.items.get_Item(index).getOrder();
    }

    public boolean isImportantAt(int index) {
        return this.items.get_Item(index).isImportant();
    }

    public void setValueByProperty(PropertyId property, CssValue value, boolean important) {
        int index = this.context.getIndexByKey(property);
        this.setValueAt(index, value, important);
    }

    /**
     * The argument is a property index, not a list position. Example: on an empty block,
     * setValueAt(7, v, false) appends at position 0 and maps 7 to 0. A second call for 7 replaces
     * position 0 with a new Declaration.
     */
    public void setValueAt(int index, CssValue value, boolean important) {
        int prop = index;
        Declaration decl = new Declaration();
        decl.setImportant(important);
        decl.setOrder(prop);
        decl.setValue(value);
        if (!this.indexByKey.containsKey(index)) {
            this.items.addItem(decl);
            this.indexByKey.put((Integer) index, (Integer) (this.items.size() - 1));
        } else {
            index = this.indexByKey.get((Integer) index);
            this.items.set_Item(index, decl);
        }
    }

    public void setValue(final String key, CssValue value, boolean important) {
        int prop = this.context.getIndexByName(key);
        this.setValueAt(prop, value, important);
    }

    @Override
    public String toString() {
        return this.getCssText();
    }

    public IEnumerator2 asEnumerable() {
        return this.iterator();
    }

    /**
     * Parses the given declaration text into a new block.
     *
     * @param textOrValue
     *            The text to parse.
     * @return The parsed block.
     */
    protected DeclarationBlock parseBlock(String textOrValue) {
        // The resolver is called with a null second argument and its result is cast to
        // DeclarationBlock. setProperty and mergeCssText both parse through here, so an override
        // changes both.
        return (DeclarationBlock) this.context.resolveStyleFor(textOrValue, null);
    }

    /**
     * The resolver that parses declaration text for this block.
     */
    protected StyleResolver getParser() {
        return this.context;
    }

    @Override
    public String getCssText() {
        // Each entry prints as "name: value;", with " !important" before the semicolon when set
        // and one space between entries, e.g. "color: red !important; margin: 0;". The first entry
        // is written on its own so no leading space appears.
        if (this.getCount() == 0) {
            return StringHelper.EMPTY;
        }
        Declaration entry = this.items.get_Item(0);
        TextBuilder2 value = new TextBuilder2();
        StyleResolver ctx = this.context;
        value.appendFormat("{0}: {1}", new Object[]{ctx.getEntryName(entry.getOrder()), entry.getValue()});
        if (entry.isImportant()) {
            value.append(" !important");
        }
        value.append(";");
        int length = this.getCount();
        for (int i = 1; i < length; i++) {
            entry = this.items.get_Item(i);
            value.appendFormat(" {0}: {1}", new Object[]{ctx.getEntryName(entry.getOrder()), entry.getValue()});
            if (entry.isImportant()) {
                value.append(" !important");
            }
            value.append(";");
        }
        return value.toString();
    }

    @Override
    public void mergeCssText(String css_text) {
        // Parsed declarations overwrite matching properties in place and are appended otherwise.
        // Nothing already present is removed.
        if (StringHelper.isNullOrEmpty(css_text)) {
            return;
        }
        DeclarationBlock text = this.parseBlock(css_text);
        int len = text.getCount();
        if (len == 0) {
            return;
        }
        for (int i = 0; i < len; i++) {
            int prop = text.getOrderAt(i);
            this.setValueAt(prop, text.getValueAt(i), text.isImportantAt(i));
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public String getValueTextAt(final int index) {
        // The argument is looked up in indexByKey as a property index, as FontFaceRule passes it,
        // not as a list position. The result is null when the property is undeclared.
        int key = this.indexByKey.get((Integer) index);
        if (key == -1) {
            return null;
        }
        return this.items.get_Item(key).getValue().format();
    }

    /**
     * Returns null here, and getRule reports whatever this returns.
     */
    public CssNode getEntry() {
        return null;
    }

    protected StyleResolver getContext() {
        return this.context;
    }

    @Override
    public ICssNode getRule() {
        return this.getEntry();
    }

    private static class Declaration {
        private CssValue value;
        /**
         * Holds the resolver's property index, which getCssText uses to recover the property name.
         */
        private int order;
        private boolean important;

        public CssValue getValue() {
            return this.value;
        }

        public void setValue(CssValue value) {
            this.value = value;
        }

        public int getOrder() {
            return this.order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public boolean isImportant() {
            return this.important;
        }

        public void setImportant(boolean important) {
            this.important = important;
        }

        /**
         * Enumerates the declarations.
         */
        public static class DeclarationEnumerator implements IGenericEnumerator {
            /**
             * The enumerator forwards hasNext, reset and dispose to the list's enumerator and
             * turns each Declaration into its value's string form. remove is unsupported.
             */
            private final IGenericEnumerator<Declaration> entries;

            public DeclarationEnumerator(IGenericList<Declaration> items) {
                this.entries = items.iterator();
            }

            @Override
            public void dispose() {
                this.entries.dispose();
            }

            @Override
            public boolean hasNext() {
                return this.entries.hasNext();
            }

            @Override
            public void reset() {
                this.entries.reset();
            }

            public String nextString() {
                Declaration item = this.entries.next();
                return item.getValue().toString();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Object next() {
                return (nextString());

            }
        }
    }
}
