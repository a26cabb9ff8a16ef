/*
 * Keeps a drawing object's entries grouped by a string key, each group being a HashDictionary
 * indexed by the entry's own key, alongside header, settings, extension dictionary, rule lists and
 * modification flags. The constructor seeds the map with two StringTag entries in one group, and
 * the second of these also stores the label that getLabel and setLabel use. addEntry is the single
 * insertion path, and addProperty, addTag, registerProperty and addValue all end there. copyFrom
 * merges another instance's groups into this one and then points the shared fields at the source's
 * objects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagOwner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Nullable;

import java.util.Iterator;

public abstract class CadDocumentBase implements HandledObject, TagOwner {

    /// <summary>
    /// Entries grouped by name, each group keyed by the entry key.
    /// </summary>
    public Dictionary2<String, HashDictionary<BlockEntry>> entityMap;

    public StringTag defaultStyle;

    private ReactorDictionary settings;
    private ObjectList<DxfTag> ruleList;
    private Color2 header;
    private ExtensionDictionary2 extensionDictionary;
    /**
     * Backs the label, so this tag is both an entry in entityMap and the storage behind getLabel
     * and setLabel.
     */
    private StringTag secondaryStyle;
    private Nullable<Integer> flags = new Nullable<Integer>();
    private final ObjectList<TypedValue> lateRuleList;
    private final Nullable<Integer> lateFlags = new Nullable<Integer>();

    /**
     * Gets or sets the header.
     */
    public final Color2 getHeader() {
        return header;
    }
    public final void setHeader(Color2 value) {
        header = value;
    }
    public CadDocumentBase() {
        entityMap = new Dictionary2<String, HashDictionary<BlockEntry>>();
        defaultStyle = new StringTag(0, 0);
        secondaryStyle = new StringTag(0x05, 0);
        // addEntry creates the group on the first call and reuses it on the second, so both tags
        // sit in one HashDictionary under their own keys.
        addEntry("", defaultStyle);
        addEntry("", secondaryStyle);

        setSettings(new ReactorDictionary());
        header = new Color2();
        extensionDictionary = new ExtensionDictionary2();

        setRuleList(new ObjectList<DxfTag>());
        lateRuleList = new ObjectList<TypedValue>();

    }

    /**
     * Gets or sets an object label.
     */
    @Override
    public final String getLabel() {
        // The label has no field of its own; it lives in secondaryStyle, so replacing that tag, as
        // copyFrom does, changes what this returns.
        return secondaryStyle.getValue();
    }
    @Override
    public final void setLabel(String value) {
        secondaryStyle.setValue(value);
    }

    /**
     * Gets or sets the extension dictionary.
     */
    @Override
    public final ExtensionDictionary2 getExtensionDictionary() {
        return extensionDictionary;
    }
    @Override
    public final void setExtensionDictionary(ExtensionDictionary2 value) {
        extensionDictionary = value;
    }

    /**
     * Gets or sets the list of rule object.
     */
    public final ObjectList<DxfTag> getRuleList() {
        return ruleList;
    }
    public final void setRuleList(ObjectList<DxfTag> value) {
        ruleList = value;
    }

    /**
     * Gets or sets the settings.
     */
    public final ReactorDictionary getSettings() {
        return settings;
    }
    public final void setSettings(ReactorDictionary value) {
        settings = value;
    }

    /**
     * Gets or sets the modification flags.
     */
    public final Nullable<Integer> getModificationFlags() {
        // Both accessors go through copyValue rather than handing out or storing the caller's
        // object directly.
        return flags.copyValue();
    }
    public final void setModificationFlags(Nullable<Integer> value) {
        flags = value.copyValue();
    }

    /**
     * Gets the list of rules with a value.
     */
    public final ObjectList<TypedValue> getLateRuleList() {
        return lateRuleList;
    }

    /**
     * Gets modified flags.
     */
    public final Nullable<Integer> getLateFlags() {
        return lateFlags.copyValue();
    }

    /**
     * Copies all entries and the shared objects from another instance of {@link CadDocumentBase}.
     */
    public void copyFrom(CadDocumentBase source) {
        // Entries are merged first, then the five fields below are reassigned to the source's
        // objects. After the call, both instances refer to the same style tags, extension
        // dictionary, header and settings, while ruleList, flags and the late lists keep their own
        // values.
        copyEntries(source);
        CadDocumentBase document = TypeHelper.as(source, CadDocumentBase.class);
        if (document != null) {
            defaultStyle = document.defaultStyle;
            secondaryStyle = document.secondaryStyle;
            extensionDictionary = document.extensionDictionary;
            header = document.header;
            settings = document.settings;
        }
    }

    /**
     * Creates the group on first use, then stores the entry under its own getKey(), so the layer
     * string chooses the group and the entry chooses its slot. Behaviour on a key already present
     * is left to HashDictionary.add, and copyEntries sidesteps that case by checking containsKey
     * first.
     */
    public final void addEntry(String layer, BlockEntry entry) {
        if (!entityMap.containsKey(layer)) {
            entityMap.addItem(layer, new HashDictionary<BlockEntry>());
        }
        entityMap.get_Item(layer).add(entry.getKey(), entry);
    }

    /**
     * The tags that DxfValueFactory creates for this object are entries of this model.
     */
    @Override
    public final void addProperty(String layer, DbEntity tag) {
        // The tag must be a BlockEntry; any other DbEntity fails the cast with a
        // ClassCastException before anything is stored.
        addEntry(layer, (BlockEntry) tag);
    }

    public final void addTag(String layer, BlockEntry entry) {
        addEntry(layer, entry);
    }

    public final void registerProperty(String layer, DbEntity tag) {
        addProperty(layer, tag);
    }

    public final void addValue(String layer, DbEntity tag) {
        addProperty(layer, tag);
    }

    /**
     * A missing group is a no-op, and removing the last entry leaves an empty group in the map.
     */
    public final void removeEntry(String layer, BlockEntry entry) {
        if (!entityMap.containsKey(layer)) {
            return;
        }
        entityMap.get_Item(layer).remove(entry.getKey());
    }

    /**
     * When overridden, this method allows to accept a {@link DxfEntityVisitor} instance.
     *
     * @param visitor The {@link DxfEntityVisitor} instance.
     */
    public void accept(DxfEntityVisitor visitor) {
        // Pairs with acceptExit, which sends visitExit; the visitor sees this object on exit only
        // if the caller invokes both.
        visitor.visitEntry(this);
    }

    /**
     * Exits from visitor.
     *
     * @param visitor The {@link DxfEntityVisitor} instance.
     */
    public void acceptExit(DxfEntityVisitor visitor) {
        visitor.visitExit(this);
    }

    /**
     * Merges group by group: a group missing here is created, keys absent here are added, and keys
     * present in both take the source's entry. For example, if this holds group "A" with keys 1
     * and 2 and the source holds "A" with keys 2 and 3, the result has keys 1, 2 and 3, and key 2
     * holds the source's entry.
     */
    private void copyEntries(CadDocumentBase source) {
        Iterator iterator = source.entityMap.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                String layer = (String) iterator.next();
                if (!entityMap.containsKey(layer)) {
                    entityMap.addItem(layer, new HashDictionary<BlockEntry>());
                }
                IntSet keys = source.entityMap.get_Item(layer).toMap();
                try {
                    for (int index = 0; index < keys.size(); index++) {
                        int key = keys.get(index);
                        if (!entityMap.get_Item(layer).containsKey(key)) {
                            entityMap.get_Item(layer).add(key, source.entityMap.get_Item(layer).get(key));
                        }
                        else {
                            entityMap.get_Item(layer).set(key, source.entityMap.get_Item(layer).get(key));
                        }
                    }
                } finally {
                    // The key set and the iterator are disposed in finally blocks, only when they
                    // implement Disposable, so an exception partway through still releases them.
                    if (TypeHelper.isInstance(keys, Disposable.class)) {
                        ((Disposable) keys).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
