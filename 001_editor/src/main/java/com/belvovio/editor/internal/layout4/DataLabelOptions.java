/*
 * Holds the options of a chart data label as numbered keys in a chained property collection. The
 * collection's parent is either a template object or one of three shared default sets, chosen from
 * the chart type and the document version. A second override layer is created on demand inside the
 * extension list at key 19 and linked as the collection's inherited layer. Label text is built
 * from the boolean show flags as field runs joined by the separator. hasChanges compares local
 * values, the override layer, the text and the extensions against the parent.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.EdgeList;
import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.RandomBytes;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class DataLabelOptions implements Cloneable
{
    /**
     * Local values, a parent link to a template or default set, and an optional inherited override
     * layer; deepCopy replaces this reference in the copy.
     */
    private PropertyCollection4 properties;
    /**
     * Shared default sets built once in the static block: full turns on flags 7 to 12, minimal
     * only flag 12, and empty none of them.
     */
    private static DataLabelOptions fullDefaults;
    private static DataLabelOptions minimalDefaults;
    private static DataLabelOptions emptyDefaults;
    /**
     * Keys on which override layers are compared in hasChanges; it holds only key 20.
     */
    private static int[] compareKeys;
    
    /**
     * Passes null to the ChartModel2 constructor, so the parent becomes emptyDefaults; while
     * emptyDefaults itself is being built that field is still null, so the link gets a null owner.
     */
    private DataLabelOptions() {
        this(null);
    }
    
    DataLabelOptions(final ChartModel2 chartModel2) {
        this(null, chartModel2);
    }
    
    DataLabelOptions(final DataLabelOptions dataLabelOptions, final ChartModel2 chartModel2) {
        // Chart type 16 selects the minimal defaults; a null model gives no document and no type
        // flag, hence the empty defaults.
        this(dataLabelOptions, (chartModel2 == null) ? null : chartModel2.getDocument(), chartModel2 != null && chartModel2.getChartType() == 16);
    }
    
    /**
     * A given template becomes the parent, otherwise selectDefaults picks a shared default set;
     * the parent link is set in both cases.
     */
    DataLabelOptions(final DataLabelOptions dataLabelOptions, final DocumentBase documentBase, final boolean b) {
        this.properties = new ChainedPropertyMap();
        DataLabelOptions setReference = dataLabelOptions;
        if (setReference == null) {
            setReference = selectDefaults(documentBase, b);
        }
        this.properties.setParent(new ParentPropertyLink(setReference));
    }
    
    /**
     * The copy gets its own property collection before any setOption call, because setOption
     * writes into the copy's collection, which until then is the one it shares with this instance.
     * Each object-valued local option is then replaced with its copy. Setting key 19 this way also
     * relinks the copy's override layer to the geometry inside its own cloned extension list.
     */
    final DataLabelOptions deepCopy() {
        final DataLabelOptions dataLabelOptions = (DataLabelOptions)this.shallowCopy();
        dataLabelOptions.properties = this.properties.copy();
        final BoxGeometry localOption = (BoxGeometry)this.getLocalOption(4);
        if (localOption != null) {
            dataLabelOptions.setOption(4, localOption.copy());
        }
        final FormatSpec localOption2 = (FormatSpec)this.getLocalOption(5);
        if (localOption2 != null) {
            dataLabelOptions.setOption(5, localOption2.copy());
        }
        final ShapeAppearanceImpl localOption3 = (ShapeAppearanceImpl)this.getLocalOption(15);
        if (localOption3 != null) {
            dataLabelOptions.setOption(15, localOption3.copy());
        }
        final TextElement localOption4 = (TextElement)this.getLocalOption(16);
        if (localOption4 != null) {
            dataLabelOptions.setOption(16, localOption4.copy());
        }
        final StyleContainer localOption5 = (StyleContainer)this.getLocalOption(17);
        if (localOption5 != null) {
            dataLabelOptions.setOption(17, localOption5.copy());
        }
        final ShapeAppearanceImpl localOption6 = (ShapeAppearanceImpl)this.getLocalOption(18);
        if (localOption6 != null) {
            dataLabelOptions.setOption(18, localOption6.copy());
        }
        final ExtensionList list = (ExtensionList)this.getLocalOption(19);
        if (list != null) {
            dataLabelOptions.setOption(19, ExtensionHolder.cloneExtensions(list));
        }
        return dataLabelOptions;
    }
    
    /**
     * Drops all local values and detaches the override layer; the parent link is left in place.
     */
    final void clear() {
        this.properties.clear();
        this.properties.setInherited((PropertyCollection4)null);
    }
    
    /**
     * A true flag wins over the document check. Otherwise the upper 16 bits of the version decide:
     * for 0x000E0000 the shift gives 14, above 12, so the full defaults are used. Twelve or below,
     * or no document, gives the empty defaults. A non-null documentBase must be a Document or the
     * cast throws.
     */
    private static DataLabelOptions selectDefaults(final DocumentBase documentBase, final boolean b) {
        if (b) {
            return DataLabelOptions.minimalDefaults;
        }
        final Document document = (Document)documentBase;
        if (document == null) {
            return DataLabelOptions.emptyDefaults;
        }
        final int n = document.getBuiltInDocumentProperties().getVersion() >> 16;
        if (n <= 12) {
            return DataLabelOptions.emptyDefaults;
        }
        return DataLabelOptions.fullDefaults;
    }
    
    /**
     * Suppose b is set, flags 8 and 10 are on, flags 7, 11 and 12 are off, and key 6 is set
     * neither locally nor on the parent's own values. Then a line break replaces the separator. In
     * every other case the effective key 6 value is returned, which is "," from the base defaults.
     */
    final String getSeparator(final boolean b) {
        if (b && this.isPercentOnlyLabel() && !this.hasOption(6) && !this.hasInheritedOption(6)) {
            return ControlChar.CR_LF;
        }
        return (String)this.getOption(6);
    }
    
    /**
     * Writing key 19 with a list whose first-GUID entry has a geometry rebinds the inherited layer
     * to that geometry's properties; null or any other list keeps the current layer.
     */
    final void setOption(final int n, final Object variable) {
        this.properties.setValue(n, variable);
        if (n == 19 && variable != null) {
            final ExtensionList list = (ExtensionList)variable;
            final ShapeProperties5 shapeProperties5 = (ShapeProperties5)list.get("{CE6537A1-D6FC-4f65-9D91-7224C49458BB}");
            if (shapeProperties5 != null && shapeProperties5.getGeometry() != null) {
                this.properties.setInherited(shapeProperties5.getGeometry().properties);
            }
        }
    }
    
    final Object getOption(final int n) {
        return this.properties.getValue(n);
    }
    
    final Object getLocalOption(final int n) {
        return this.properties.getLocalValue(n);
    }
    
    /**
     * Reads only the override layer's own value; null when no layer has been created yet.
     */
    final Object getOverrideOption(final int n) {
        if (this.properties.getInherited() != null) {
            return this.properties.getInherited().getLocalValue(n);
        }
        return null;
    }
    
    /**
     * The first override write creates the layer, which also adds its extension entry at key 19.
     */
    final void setOverrideOption(final int n, final Object variable) {
        this.ensureOverrideOptions();
        this.properties.getInherited().setValue(n, variable);
    }
    
    final void removeOption(final int n) {
        this.properties.remove(5);
    }
    
    /**
     * Does nothing when no override layer exists and does not create one.
     */
    final void removeOverrideOption(final int n) {
        if (this.properties.getInherited() != null) {
            this.properties.getInherited().remove(n);
        }
    }
    
    /**
     * Finds or creates the extension under the second GUID key. Its blend-mode GUID is set only
     * while still empty, so later calls keep the first value. The seed is 52731 plus option 3, or
     * plus 0 when option 3 is null; for option 3 equal to 2 the seed is 52733.
     */
    final void updateVersionTag() {
        final ExtensionList list = this.getOrCreateExtensions();
        final ShapeProperties5 getOrCreate = ShapeProperties5.getOrCreate(list, "{C3380CC4-5D6E-409C-BE32-E72D297353CC}");
        if (Guid2.areEqual(getOrCreate.getBlendMode(), Guid2.EMPTY)) {
            final Object option = this.getOption(3);
            int invokeEqualsMethod = 0;
            if (option != null) {
                invokeEqualsMethod = (int)option;
            }
            getOrCreate.setBlendMode(RandomBytes.toGuid(52731 + invokeEqualsMethod));
        }
    }
    
    final boolean hasOption(final int n) {
        return this.properties.hasLocalValue(n);
    }
    
    /**
     * True when key 6 is set locally or among the parent's own values; false without a parent
     * link.
     */
    private boolean hasInheritedOption(final int n) {
        if (this.properties.getParent() == null) {
            return false;
        }
        return this.hasOption(6) || this.properties.getParent().getStyle().hasLocalValue(6);
    }
    
    /**
     * Copies each listed key's effective value into its local slot when the local slot is null;
     * keys already holding a local value keep it.
     */
    final void fillLocalOptions(final int[] array) {
        final int[] array2 = array;
        for (int n = array.length, i = 0; i < n; ++i) {
            final int n2 = array2[i];
            if (this.getLocalOption(n2) == null) {
                this.setOption(n2, this.getOption(n2));
            }
        }
    }
    
    // Only the first key of the array is taken.
    final void fillOverrideOptions(final int[] array) {
        final int[] array2 = array;
        for (int i = 0; i <= 0; ++i) {
            // An empty array throws here, so callers must pass at least one key.
            final int n3 = array2[0];
            if (this.getOverrideOption(n3) == null) {
                final Object option = this.getOption(n3);
                // Null effective values are skipped, so no override layer is created just for
                // them.
                if (option != null) {
                    this.setOverrideOption(n3, option);
                }
            }
        }
    }
    
    /**
     * Removes each local value that equals the parent's effective value for the same key, e.g. a
     * local separator "," over a parent whose separator is ","; the parent link must have an
     * owner.
     */
    final void removeDefaultedOptions(final int[] array) {
        final int[] array2 = array;
        for (int n = array.length, i = 0; i < n; ++i) {
            final int n2 = array2[i];
            final Object localOption = this.getLocalOption(n2);
            if (localOption != null) {
                final Object value = this.properties.getParent().getStyle().getValue(n2);
                if (value != null && value.equals(localOption)) {
                    this.properties.remove(n2);
                }
            }
        }
    }
    
    /**
     * An existing local text is left untouched. Otherwise a new text element is stored first and
     * then filled: one content item holding a sequence of field runs. The order is cell range,
     * series name, category name or X value (b picks category), value, bubble size, percentage.
     * With flags 11 and 12 on and separator ",", the children are SERIESNAME, ", ", VALUE.
     */
    final void buildDataLabelText(final boolean b) {
        if (this.getLocalOption(16) != null) {
            return;
        }
        final TextElement textElement = new TextElement();
        this.setOption(16, textElement);
        final ContentCollection content = new ContentCollection();
        textElement.setContent(content);
        final ElementSequence elementSequence = new ElementSequence();
        ListUtil.add(content.getItems(), elementSequence);
        final String string = (String)this.getOption(6) + " ";
        if ((boolean)this.getOption(14)) {
            appendDataLabel(elementSequence, "CELLRANGE", "[CELLRANGE]", string);
        }
        if ((boolean)this.getOption(11)) {
            appendDataLabel(elementSequence, "SERIESNAME", "[SERIES NAME]", string);
        }
        if ((boolean)this.getOption(8)) {
            if (b) {
                appendDataLabel(elementSequence, "CATEGORYNAME", "[CATEGORY NAME]", string);
            }
            else {
                appendDataLabel(elementSequence, "XVALUE", "[X VALUE]", string);
            }
        }
        if ((boolean)this.getOption(12)) {
            appendDataLabel(elementSequence, "VALUE", "[VALUE]", string);
        }
        if ((boolean)this.getOption(7)) {
            appendDataLabel(elementSequence, "BUBBLESIZE", "[BUBBLESIZE]", string);
        }
        if ((boolean)this.getOption(10)) {
            appendDataLabel(elementSequence, "PERCENTAGE", "[PERCENTAGE]", string);
        }
    }
    
    /**
     * A separator run is added only when the sequence already has children. The field's kind GUID
     * comes from the child count after adding it, so successive fields get 1, 3, 5 and so on.
     */
    private static void appendDataLabel(final ElementSequence elementSequence, final String s, final String s2, final String text) {
        if (elementSequence.getChildren().size() > 0) {
            final TextContainer textContainer = new TextContainer();
            textContainer.setParent(elementSequence);
            elementSequence.getChildren().add(textContainer);
            textContainer.setText(text);
        }
        final TextElement2 textElement2 = new TextElement2();
        textElement2.setParent(elementSequence);
        elementSequence.getChildren().add(textElement2);
        textElement2.setName(s);
        textElement2.setText(s2);
        textElement2.setKind(RandomBytes.toGuid(elementSequence.getChildren().size()));
    }
    
    /**
     * Builds the override layer once: a ShapeProperties5 under the first GUID key whose geometry
     * is a fresh DataLabelOptions over the empty defaults. That geometry's properties become the
     * inherited layer.
     */
    private void ensureOverrideOptions() {
        if (this.properties.getInherited() != null) {
            return;
        }
        final ExtensionList orCreateExtensions = this.getOrCreateExtensions();
        final ShapeProperties5 shapeProperties5 = new ShapeProperties5("{CE6537A1-D6FC-4f65-9D91-7224C49458BB}", null);
        orCreateExtensions.set("{CE6537A1-D6FC-4f65-9D91-7224C49458BB}", shapeProperties5);
        shapeProperties5.setGeometry(new DataLabelOptions());
        this.properties.setInherited(shapeProperties5.getGeometry().properties);
    }
    
    /**
     * Writes through properties.setValue rather than setOption, so the override layer is not
     * relinked here.
     */
    private ExtensionList<ShapeProperties5> getOrCreateExtensions() {
        ExtensionList set = (ExtensionList)this.getLocalOption(19);
        if (set == null) {
            set = new ExtensionList();
            this.properties.setValue(19, set);
        }
        return set;
    }
    
    /**
     * Checks that the text is the plain form buildDataLabelText produces for the current flags:
     * kind 1, no field result or format, no layout or style entries, one item. n tracks the next
     * child: the first field takes one slot and each later one two. With flags 11 and 12 on,
     * SERIESNAME sits at 0, the separator at 1 and VALUE at 2, giving n = 3. The child count must
     * equal n, so extra runs fail.
     */
    private boolean matchesSimpleLabel(final TextElement textElement) {
        final ContentCollection content = textElement.getContent();
        if (textElement.getKind() != 1 || textElement.getFieldResult() != null || textElement.getFormat() != null || !content.getLayoutInfo().isEmpty() || !content.getStyleMap().isEmpty() || content.getItems().size() != 1) {
            return false;
        }
        final String string = (String)this.getOption(6) + " ";
        final ElementSequence elementSequence = (ElementSequence)content.getItems().get(0);
        int n = 0;
        if ((boolean)this.getOption(14)) {
            if (!matchDataLabel(elementSequence.getChildren(), 0, "CELLRANGE", "[CELLRANGE]", string)) {
                return false;
            }
            n = 1;
        }
        if ((boolean)this.getOption(11)) {
            if (!matchDataLabel(elementSequence.getChildren(), n, "SERIESNAME", "[SERIES NAME]", string)) {
                return false;
            }
            n += ((n == 0) ? 1 : 2);
        }
        if ((boolean)this.getOption(8)) {
            // Both field names are accepted, since the flag that chose between them in
            // buildDataLabelText is not passed here.
            if (!matchDataLabel(elementSequence.getChildren(), n, "XVALUE", "[X VALUE]", string) && !matchDataLabel(elementSequence.getChildren(), n, "CATEGORYNAME", "[CATEGORY NAME]", string)) {
                return false;
            }
            n += ((n == 0) ? 1 : 2);
        }
        if ((boolean)this.getOption(12)) {
            if (!matchDataLabel(elementSequence.getChildren(), n, "VALUE", "[VALUE]", string)) {
                return false;
            }
            n += ((n == 0) ? 1 : 2);
        }
        if ((boolean)this.getOption(7)) {
            if (!matchDataLabel(elementSequence.getChildren(), n, "BUBBLESIZE", "[BUBBLESIZE]", string)) {
                return false;
            }
            n += ((n == 0) ? 1 : 2);
        }
        if ((boolean)this.getOption(10)) {
            if (!matchDataLabel(elementSequence.getChildren(), n, "PERCENTAGE", "[PERCENTAGE]", string)) {
                return false;
            }
            n += ((n == 0) ? 1 : 2);
        }
        return elementSequence.getChildren().size() == n;
    }
    
    /**
     * Past position 0, expects a separator run with text s3 at n and the field at n + 1. A missing
     * child, a null castTo result or formatting on either run fails the match.
     */
    private static boolean matchDataLabel(final ArrayList<Node2> list, int n, final String s, final String s2, final String s3) {
        if (list.size() <= n) {
            return false;
        }
        if (n > 0) {
            final TextContainer textContainer = MapUtil.castTo(list.get(n), TextContainer.class);
            if (textContainer == null || hasUnsupportedContent(textContainer) || !StringFormatter.sameText(textContainer.getText(), s3)) {
                return false;
            }
            ++n;
            if (list.size() <= n) {
                return false;
            }
        }
        final TextElement2 textElement2 = MapUtil.castTo(list.get(n), TextElement2.class);
        return textElement2 != null && StringFormatter.sameText(textElement2.getName(), s) && StringFormatter.sameText(textElement2.getText(), s2) && !hasUnsupportedContent(textElement2);
    }
    
    /**
     * Any layout data, any extension, a true clearKeys result for keys 2 and 10, or a font size
     * not close to 0 counts as formatting, which stops a run matching the plain label.
     */
    private static boolean hasUnsupportedContent(final Node2 node2) {
        final FormattingProperties formatting = node2.getFormatting();
        return (formatting.getLayoutData() != null && formatting.getLayoutData().getCount() > 0) || (formatting.getExtensions() != null && formatting.getExtensions().getCount() > 0) || formatting.clearKeys(new int[] { 2, 10 }) || !NumberUtil.areClose(formatting.getFontSize(), 0.0);
    }
    
    /**
     * Flag 14 is not consulted here.
     */
    private boolean isPercentOnlyLabel() {
        return (boolean)this.getOption(8) && (boolean)this.getOption(10) && !(boolean)this.getOption(7) && !(boolean)this.getOption(11) && !(boolean)this.getOption(12);
    }
    
    final int getCount() {
        return this.properties.getCount();
    }
    
    /**
     * Returns true as soon as one source differs. Keys 3, 16 and 19 are always passed to
     * differsFrom with a null baseline; 15, 17 and 18 are added only when their local object is
     * empty. The text at 16 and the extensions at 19 get their own checks below.
     */
    final boolean hasChanges() {
        final EdgeList list = new EdgeList();
        list.add(3);
        list.add(16);
        list.add(19);
        final ShapeAppearanceImpl shapeProperties7 = (ShapeAppearanceImpl)this.getLocalOption(18);
        if (shapeProperties7 != null && shapeProperties7.isEmpty()) {
            list.add(18);
        }
        final ShapeAppearanceImpl shapeProperties7_1 = (ShapeAppearanceImpl)this.getLocalOption(15);
        if (shapeProperties7_1 != null && shapeProperties7_1.isEmpty()) {
            list.add(15);
        }
        final StyleContainer styleContainer = (StyleContainer)this.getLocalOption(17);
        if (styleContainer != null && styleContainer.isEmpty()) {
            list.add(17);
        }
        if (this.properties.differsFrom(list.toArray(), null)) {
            return true;
        }
        // A local text counts as a change when flag 14 is off, when it differs from the parent's
        // own text, or when it is not the plain generated form.
        final TextElement textElement = (TextElement)this.getLocalOption(16);
        if (textElement != null) {
            if (!(boolean)this.getOption(14)) {
                return true;
            }
            final Object localValue = this.properties.getParent().getStyle().getLocalValue(16);
            if (localValue != null && !textElement.equals(localValue)) {
                return true;
            }
            if (!this.matchesSimpleLabel(textElement)) {
                return true;
            }
        }
        // The two override layers are compared only on the keys in compareKeys.
        final PropertyCollection4 inherited = this.properties.getInherited();
        final PropertyCollection4 inherited2 = this.properties.getParent().getStyle().getInherited();
        if (inherited != null && inherited.differsFrom(DataLabelOptions.compareKeys, inherited2)) {
            return true;
        }
        // Any extension key other than the two GUID keys written by this class counts as a change.
        final ExtensionList extensionList = (ExtensionList)this.getLocalOption(19);
        if (extensionList != null) {
            for (final String s : (Iterable<String>)extensionList.keys()) {
                if (!StringUtils.areEqual(s, "{CE6537A1-D6FC-4f65-9D91-7224C49458BB}") && !StringUtils.areEqual(s, "{C3380CC4-5D6E-409C-BE32-E72D297353CC}")) {
                    return true;
                }
            }
        }
        return false;
    }
    
    private static DataLabelOptions createFullDefaults() {
        final DataLabelOptions dataLabelOptions = createBaseDefaults();
        dataLabelOptions.setOption(7, (boolean)true);
        dataLabelOptions.setOption(8, (boolean)true);
        dataLabelOptions.setOption(9, (boolean)true);
        dataLabelOptions.setOption(10, (boolean)true);
        dataLabelOptions.setOption(11, (boolean)true);
        dataLabelOptions.setOption(12, (boolean)true);
        return dataLabelOptions;
    }
    
    /**
     * Used for chart type 16 through selectDefaults.
     */
    private static DataLabelOptions createMinimalDefaults() {
        final DataLabelOptions dataLabelOptions = createBaseDefaults();
        dataLabelOptions.setOption(12, (boolean)true);
        return dataLabelOptions;
    }
    
    /**
     * Sets keys 1 to 20 explicitly: "," at 6, false for the flags, 0 at 2 and 3, null for the
     * object keys. Setting 19 to null skips the relink in setOption.
     */
    private static DataLabelOptions createBaseDefaults() {
        final DataLabelOptions dataLabelOptions = new DataLabelOptions();
        dataLabelOptions.setOption(1, (boolean)false);
        dataLabelOptions.setOption(2, 0);
        dataLabelOptions.setOption(3, 0);
        dataLabelOptions.setOption(4, null);
        dataLabelOptions.setOption(5, null);
        dataLabelOptions.setOption(6, ",");
        dataLabelOptions.setOption(7, (boolean)false);
        dataLabelOptions.setOption(8, (boolean)false);
        dataLabelOptions.setOption(9, (boolean)false);
        dataLabelOptions.setOption(10, (boolean)false);
        dataLabelOptions.setOption(11, (boolean)false);
        dataLabelOptions.setOption(12, (boolean)false);
        dataLabelOptions.setOption(13, (boolean)false);
        dataLabelOptions.setOption(14, (boolean)false);
        dataLabelOptions.setOption(15, null);
        dataLabelOptions.setOption(16, null);
        dataLabelOptions.setOption(17, null);
        dataLabelOptions.setOption(18, null);
        dataLabelOptions.setOption(20, (boolean)false);
        dataLabelOptions.setOption(19, null);
        return dataLabelOptions;
    }
    
    /**
     * The class implements Cloneable, so the catch only satisfies the checked exception; the clone
     * shares the properties reference until deepCopy replaces it.
     */
    private Object shallowCopy() {
        try {
            return this.clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
    
    static {
        // Order matters: emptyDefaults is built while its field is still null, and the full and
        // minimal sets then take it as their parent.
        DataLabelOptions.compareKeys = new int[] { 20 };
        DataLabelOptions.emptyDefaults = createBaseDefaults();
        DataLabelOptions.fullDefaults = createFullDefaults();
        DataLabelOptions.minimalDefaults = createMinimalDefaults();
    }
    
    static final class ParentPropertyLink implements StyleNode, Cloneable
    {
        private DataLabelOptions owner;
        
        ParentPropertyLink(final DataLabelOptions owner) {
            this.owner = owner;
        }
        
        /**
         * Returns the owner's live collection, or null when the link has no owner, as for the
         * empty defaults.
         */
        @Override
        public final PropertyCollection4 getStyle() {
            if (this.owner != null) {
                return this.owner.properties;
            }
            return null;
        }
        
        /**
         * Each call returns a new link whose owner is a deep copy of this owner rather than the
         * owner itself; a null owner stays null.
         */
        @Override
        public final StyleNode getParent() {
            final ParentPropertyLink parentPropertyLink = (ParentPropertyLink)this.shallowCopy();
            if (this.owner != null) {
                parentPropertyLink.owner = this.owner.deepCopy();
            }
            return parentPropertyLink;
        }
        
        /**
         * Object.clone copies the owner reference, which getParent then replaces.
         */
        private Object shallowCopy() {
            try {
                return this.clone();
            }
            catch (CloneNotSupportedException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }
}
