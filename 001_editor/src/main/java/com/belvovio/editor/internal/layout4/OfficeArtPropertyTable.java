/*
 * Holds shape properties keyed by id and reads and writes them in a binary form. Reading takes two
 * passes: first count fixed entries, each a 2-byte id word and a 4-byte value or size, then the
 * extra data of every stored property whose isEnabled is true, in the map's index order. Writing
 * mirrors this, with all fixed entries first and then the extra data, and returns the number of
 * bytes written.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AngleMap;
import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class OfficeArtPropertyTable
{
    private AngleMap<Handler> properties;
    
    OfficeArtPropertyTable() {
        super();
        this.properties = new AngleMap<Handler>();
    }
    
    final void add(final Handler property) {
        this.properties.put(property.getId(), property);
    }
    
    final void addIntProperty(final int propId, final int value) {
        this.add(new SizedRecord(propId, value));
    }
    
    final void addStringProperty(final int propId, final String value) {
        this.add(new StringAttribute(propId, value));
    }
    
    final void clear() {
        this.properties.clear();
    }
    
    /**
     * Looks up by position in the map, not by property id.
     */
    final Handler get(final int index) {
        return this.properties.getByIndex(index);
    }
    
    final void readAll(final BinaryReader2 reader, final int count, final IWarningCallback warningCallback) throws Exception {
        for (int i = 0; i < count; ++i) {
            // The low 14 bits hold the property id, the high bit marks complex data.
            final int idAndSimpleFlag = reader.readShort() & 0xFFFF;
            // For example, the word 0x8385 gives id 0x0385 with the complex bit set. Bit 0x4000 is
            // not read here, although write sets it.
            final int id = idAndSimpleFlag & 0x3FFF;
            final boolean complex = (idAndSimpleFlag & 0x8000) != 0x0;
            final int valueOrSize = reader.readInt();
            Handler property;
            if (complex) {
                // Masking off the low 6 bits groups ids into blocks of 64; for example, 454 masks
                // to 448, so ids 448–511 and 1344–1663 go to createOfficeArtProperty.
                switch (id & 0xFFFFFFC0) {
                    case 448:
                    case 1344:
                    case 1408:
                    case 1472:
                    case 1536:
                    case 1600: {
                        property = createOfficeArtProperty(id, valueOrSize, warningCallback);
                        break;
                    }
                    default: {
                        property = createPropertyByCode(id, valueOrSize, warningCallback);
                        break;
                    }
                }
            }
            else {
                // A simple entry keeps its 4-byte value directly.
                property = new SizedRecord(id, valueOrSize);
            }
            // The first entry for an id wins; a later entry with the same id is dropped with a
            // warning.
            if (this.properties.containsKey(property.getId())) {
                WarningHelper.warn(warningCallback, 10, "OfficeArt property with duplicated Id {0} was read, ignored.", new Object[] { id });
            }
            else {
                this.add(property);
            }
        }
        // The second pass runs only after every fixed entry has been read, so extra data is
        // expected after the whole fixed table.
        for (int i = 0; i < this.properties.getCount(); ++i) {
            final Handler property = this.properties.getByIndex(i);
            if (property.isEnabled()) {
                ((ShapeLeveledItem)property).applyStyle(reader);
            }
        }
    }
    
    private static Handler createOfficeArtProperty(final int propId, final int valueOrSize, final IWarningCallback warningCallback) {
        // The switch key is the id plus its block base minus 448. For id 454 that is 454 + 0 =
        // 454, giving a StringAttribute; for id 1350 it is 1350 + 896 = 2246, which falls to the
        // default.
        switch (propId + ((propId & 0xFFFFFFC0) - 448)) {
            case 454: {
                return new StringAttribute(propId, valueOrSize);
            }
            case 463: {
                return new OfficeArtBooleanProperty(propId, valueOrSize);
            }
            default: {
                WarningHelper.warn(warningCallback, 10, "Unknown OfficeArt property found 0x{0:x4}, ignored.", new Object[] { propId });
                return new BinaryBlock(propId, valueOrSize);
            }
        }
    }
    
    private static Handler createPropertyByCode(final int propId, final int valueOrSize, final IWarningCallback warningCallback) {
        // Ids not listed here get a BinaryBlock that holds the raw value, and readAll stores it
        // like any other property.
        switch (propId) {
            case 899:
            case 1284:
            case 1288: {
                return new OfficeArtBooleanProperty(propId, valueOrSize);
            }
            case 192:
            case 197:
            case 261:
            case 272:
            case 391:
            case 896:
            case 897:
            case 909:
            case 910:
            case 919:
            case 922:
            case 1921:
            case 1922:
            case 1923:
            case 1924:
            case 1925:
            case 1926:
            case 1927:
            case 1928: {
                return new StringAttribute(propId, valueOrSize);
            }
            case 780: {
                return new BinaryObject(propId, valueOrSize);
            }
            case 898: {
                return new HyperlinkProperty(propId, valueOrSize);
            }
            case 1792: {
                return new EmbeddedObjectRecord(propId, valueOrSize);
            }
            case 341:
            case 342:
            case 343:
            case 325:
            case 326: {
                return new OfficeArtBooleanProperty(propId, valueOrSize);
            }
            case 337:
            case 338:
            case 407: {
                return new OfficeArtBooleanProperty(propId, valueOrSize);
            }
            default: {
                WarningHelper.warn(warningCallback, 10, "Unknown OfficeArt property found 0x{0:x4}, ignored.", new Object[] { propId });
                return new BinaryBlock(propId, valueOrSize);
            }
        }
    }
    
    final int write(final BinaryWriter writer) throws Exception {
        // Start position, so the result counts only the bytes written by this call.
        final int bytesWritten = (int)writer.getBaseStream().getPosition();
        for (int i = 0; i < this.properties.getCount(); ++i) {
            final Handler property = this.properties.getByIndex(i);
            // Flags are ORed onto the id: 0x4000 for isComplexId ids and 0x8000 for enabled
            // properties. For example, enabled id 454 (0x1C6) is written as 0xC1C6.
            int idAndComplexFlag = property.getId();
            if (isComplexId(property.getId())) {
                idAndComplexFlag |= 0x4000;
            }
            if (property.isEnabled()) {
                idAndComplexFlag |= 0x8000;
            }
            writer.writeShort((short)idAndComplexFlag);
            // Enabled properties write their level in the 4-byte slot; the rest write their
            // priority.
            writer.writeInt(property.isEnabled() ? ((ShapeLeveledItem)property).getLevel() : property.getPriority());
        }
        // Complex data follows the fixed-size entries.
        for (int i = 0; i < this.properties.getCount(); ++i) {
            final Handler property = this.properties.getByIndex(i);
            if (property.isEnabled()) {
                ((ShapeLeveledItem)property).writeContent(writer);
            }
        }
        return (int)writer.getBaseStream().getPosition() - bytesWritten;
    }
    
    private static boolean isComplexId(final int id) {
        switch (id) {
            case 390:
            case 391:
            case 453:
            case 454:
            case 260:
            case 261: {
                return true;
            }
            default: {
                return false;
            }
        }
    }
    
    final int getCount() {
        return this.properties.getCount();
    }
    
    final Handler getDefaultProperty(final int shapeBaseInheritValue) {
        // Always looks up id 262; the argument does not change the result.
        return this.properties.get(262);
    }
}
