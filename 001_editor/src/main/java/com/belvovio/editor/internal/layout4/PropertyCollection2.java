/*
 * Stores TableCellFormat entries keyed by id, keeping the first entry added for each id. An entry
 * can name a parent id through getValue, and getProperties resolves that chain when asked to
 * inherit. copyProperty and copyProperties push the resolved properties into a paragraph format or
 * into table keys 5016 to 5019, which clearRange removes again.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AngleMap;

final class PropertyCollection2
{
    private AngleMap<TableCellFormat> elements;
    
    PropertyCollection2() {
        this.elements = new AngleMap<TableCellFormat>();
    }
    
    /**
     * A duplicate id is ignored, so the first entry added wins; only a stored entry gets this
     * collection set as its owner.
     */
    final void add(final TableCellFormat tableCellFormat) {
        if (this.elements.get(tableCellFormat.getId()) != null) {
            return;
        }
        this.elements.put(tableCellFormat.getId(), tableCellFormat);
        tableCellFormat.setChildren(this);
    }
    
    final void addAll(final PropertyCollection2 propertyCollection2) {
        // Merges by position through add, so ids already here keep their existing entries.
        for (int i = 0; i < propertyCollection2.elements.getCount(); ++i) {
            this.add(propertyCollection2.getAt(i));
        }
    }
    
    final int getOrdinal(final int n) {
        // Gives the key's position in the map, the index getAt uses.
        return this.elements.indexOfKey(n);
    }
    
    final void copyProperty(final ParagraphFormat3 paragraphFormat3, final ParagraphFormat3 paragraphFormat4, final boolean b) {
        final Object styleId;
        // Nothing is copied unless the source has a direct value for key 1585, which is then used
        // as the entry id.
        if ((styleId = paragraphFormat3.getDirectAttr(1585)) != null) {
            paragraphFormat4.putAll(this.getProperties((Integer)styleId, b));
        }
    }
    
    final void copyProperties(final TableProperties tableProperties, final int n, final boolean b) {
        final ParagraphFormat3 paragraphFormat3 = new ParagraphFormat3();
        paragraphFormat3.putAll(this.getProperties(n, b));
        // Keys 1592..1595 map onto table keys 5016..5019
        for (int i = 1592; i <= 1595; ++i) {
            if (paragraphFormat3.get(i) != null) {
                // The offset follows from the key, e.g. 1594 gives 5008 + 8 + 2 = 5018.
                tableProperties.set(5008 + 8 + (i - 1592), paragraphFormat3.get(i));
            }
        }
    }
    
    static void clearRange(final TableProperties tableProperties) {
        // Walks 5019 down to 5016, the four keys copyProperties writes.
        for (int i = 5011 + 8; i >= 5008 + 8; --i) {
            if (tableProperties.containsKey(i)) {
                tableProperties.remove(i);
            }
        }
    }
    
    final PropertyCollection2 copy() {
        final PropertyCollection2 propertyCollection2 = new PropertyCollection2();
        for (int i = 0; i < this.elements.getCount(); ++i) {
            // Each entry's copy is added, so the new collection keeps the same ids and order as
            // this one.
            propertyCollection2.add(this.getAt(i).copy());
        }
        return propertyCollection2;
    }
    
    final TableCellFormat find(final int n) {
        return this.elements.get(n);
    }
    
    final TableCellFormat getAt(final int n) {
        return this.elements.getValueAt(n);
    }
    
    private ParagraphFormat3 getProperties(final int n, final boolean b) {
        final TableCellFormat find;
        // An unknown id, including the end of a parent chain, yields an empty format.
        if ((find = this.find(n)) == null) {
            return new ParagraphFormat3();
        }
        if (b) {
            // Merge the inherited properties first, then apply this entry's own
            final ParagraphFormat3 properties = this.getProperties(find.getValue(), true);
            properties.putAll(find.getBorders());
            return properties;
        }
        // Without inheritance only the entry's own borders are returned.
        return find.getBorders();
    }
    
    final int getCount() {
        return this.elements.getCount();
    }
}
