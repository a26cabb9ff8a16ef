/*
 * Object of type 62 holding a list of integer-keyed BlockEntry pairs plus four numeric settings,
 * each setting kept in a property object built by DxfValueFactory with this object and the
 * AcDbRasterVariables subclass name. The getters and setters unwrap or rewrite the wrapped values,
 * so callers see plain int and short values rather than the property objects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.generic.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class DwgRasterVariables extends CadObject {
    /**
     * Not final, unlike the properties below: setEntries replaces the whole list, and getEntries
     * returns the live list, not a copy.
     */
    private GenericList<DictionaryEntry2<Integer, BlockEntry>> entries;
    private final IntProperty version;
    private final ShortProperty frameDisplay;
    private final ShortProperty quality;
    private final ShortProperty units;

    public DwgRasterVariables() {
        setObjectType(62);
        entries = new GenericList<DictionaryEntry2<Integer, BlockEntry>>();
        // Codes are 90 for the int version, then 70, 71 and 72 for the three short settings; each
        // cast succeeds only if the factory returns that type for that code.
        version = (IntProperty) DxfValueFactory.create(90, this, "AcDbRasterVariables");
        frameDisplay = (ShortProperty) DxfValueFactory.create(70, this, "AcDbRasterVariables");
        quality = (ShortProperty) DxfValueFactory.create(71, this, "AcDbRasterVariables");
        units = (ShortProperty) DxfValueFactory.create(72, this, "AcDbRasterVariables");
    }

    public final GenericList<DictionaryEntry2<Integer, BlockEntry>> getEntries() {
        return entries;
    }

    public final void setEntries(GenericList<DictionaryEntry2<Integer, BlockEntry>> value) {
        entries = value;
    }

    public final int getVersion() {
        return version.getValue();
    }

    public final void setVersion(int value) {
        version.setValue(value);
    }

    public final short getFrameDisplay() {
        return frameDisplay.getValue();
    }

    public final void setFrameDisplay(short value) {
        frameDisplay.setValue(value);
    }

    public final short getQuality() {
        return quality.getValue();
    }

    public final void setQuality(short value) {
        quality.setValue(value);
    }

    public final short getUnits() {
        return units.getValue();
    }

    public final void setUnits(short value) {
        units.setValue(value);
    }
}
