/*
 * Stores entity data as lists of tagged values keyed by integer group code, alongside a separate
 * string-to-string map and an owner reference. The nested accessor reads and writes single typed
 * values through that code map. Its getters take the first entry under a code and fall back to a
 * freshly created instance. Its setters create the list on first use and then write the value
 * through a value code. Dates are read from doubles shifted by a 2415019-day offset, and lengths
 * are kept as a count of days.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.shaded.vendor.core.internal.imaging.internal.enums.Units;
import com.belvovio.editor.internal.shaded.vendor.core.internal.imaging.internal.owners.OwnerObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Nullable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public class CadPropertyBag {
    /**
     * Maps each group code to the entries stored under it; the accessor reads and writes only
     * index 0 of a list.
     */
    private final HashDictionary<ObjectList<BlockEntry>> entityData = new HashDictionary<ObjectList<BlockEntry>>();
    private final Dictionary2<String, String> stringProperties = new Dictionary2<String, String>();
    private OwnerObject ownerObject;

    public final HashDictionary<ObjectList<BlockEntry>> getEntityData() {
        return this.entityData;
    }

    public final Dictionary2<String, String> getStringProperties() {
        return this.stringProperties;
    }

    /**
     * Reads the text stored under code 1 and returns the Units constant it names, converted to an
     * int.
     */
    public final int getTextAsInt() {
        ObjectList entries;
        // The text is used only when code 1 holds exactly one entry; a missing code or several
        // entries give 0.
        if (this.entityData.containsKey(1) && (entries = this.entityData.get(1)) != null && entries.size() == 1) {
            StringTag tag = TypeHelper.cast(entries.get_Item(0), StringTag.class);
            // A first entry that is not a StringTag, or whose text is null or empty, also gives 0.
            if (tag == null || StringUtils.isNullOrEmpty(tag.getValue())) {
                return 0;
            }
            try {
                // The text must name a Units constant; if parsing throws, the failure is turned
                // into 0 like the other misses.
                return (int) EnumBase.parse(TypeHelper.typeOf(Units.class), tag.getValue());
            } catch (RuntimeException e) {
                return 0;
            }
        }
        return 0;
    }

    public final OwnerObject getOwner() {
        return this.ownerObject;
    }

    public final void setOwner(OwnerObject ownerObject) {
        this.ownerObject = ownerObject;
    }

    /**
     * Created once with this bag, so every caller shares one accessor that works directly on this
     * bag's entity data.
     */
    private final TypedPropertyAccessor propertyAccessor = new TypedPropertyAccessor(this);

    public final TypedPropertyAccessor getPropertyAccessor() {
        return this.propertyAccessor;
    }

    /**
     * Typed view over the owning bag's entity data in which each property maps to one fixed group
     * code, for example the linetype name to 6 and the length to 141.
     */
    public static class TypedPropertyAccessor implements PropertyValues {
        private final CadPropertyBag owner;

        public TypedPropertyAccessor(CadPropertyBag owner) {
            this.owner = owner;
        }

        /**
         * Treats the stored double as days, so 1.5 becomes one day and twelve hours.
         */
        private static TimeSpan2 toTimeSpan(double value) {
            return TimeSpan2.fromDays(value);
        }

        private static double toDays(TimeSpan2 timeSpan) {
            return timeSpan.getTotalDays();
        }

        private static DateTimeValue fromJulianDate(double julianDate) {
            // Subtracts the 2415019-day offset before conversion, so a stored 2415020.0 is passed
            // to fromJulian as 1.0.
            return DateTimeValue.fromJulian(julianDate - 2415019.0d);
        }

        private static double toJulianDate(DateTimeValue dateTimeValue) {
            return dateTimeValue.getTicks() + 2415019.0d;
        }

        private static DateTimeValue toDateTimeValue(double julianDate) {
            int wholePart = TypeHelper.toInt(ExtendedMath.truncate(julianDate));
            int timePart = TypeHelper.toInt((julianDate - ((double) wholePart)) * 1.0E8d);
            int year = wholePart / 10000;
            int day = (wholePart - year) / 100;
            return new DateTimeValue(year, day, (wholePart - year) - day, timePart / 100000, (timePart - (timePart / 100000)) / 10000, ((timePart - (timePart / 100000)) - ((timePart - (timePart / 100000)) / 10000)) / 100, (((timePart - (timePart / 100000)) - ((timePart - (timePart / 100000)) / 10000)) - (((timePart - (timePart / 100000)) - ((timePart - (timePart / 100000)) / 10000)) / 100)) * 10, 1L);
        }

        /**
         * Returns the first entry under the code when it has the requested type and reports itself
         * valid. A missing code, an entry of another type or an invalid entry each yields a new
         * instance built from the class, so callers get a default rather than the stored value.
         */
        private <T extends BlockEntry> T getProperty(Class<T> type, int code) {
            // Single-slot array serving as the out parameter that tryGetValue fills.
            ObjectList[] found = {null};
            boolean exists = this.owner.entityData.tryGetValue(code, found);
            ObjectList entries = found[0];
            if (exists) {
                BlockEntry value = TypeHelper.cast(entries.get_Item(0), type);
                if (value != null && value.isValid()) {
                    return (T) value;
                }
            }
            return (T) TypeHelper.createInstance(type);
        }

        private String getString(int code) {
            StringTag tag = getProperty(StringTag.class, code);
            return tag != null ? tag.getValue() : null;
        }

        /**
         * Reads the code's double through getProperty, applies the offset in fromJulianDate and
         * wraps the resulting date.
         */
        private Nullable<DateTimeValue> getDateTime(int code) {
            DoubleProperty property = getProperty(DoubleProperty.class, code);
            if (property != null) {
                return new Nullable<>(fromJulianDate(property.getValue().doubleValue()).copy());
            }
            return new Nullable<>();
        }

        /**
         * The date ends up as a double under the given code, written through setDouble with value
         * code 40.
         */
        private void setDateTime(int code, DateTimeValue dateTimeValue) {
            setDouble(code, toJulianDate(dateTimeValue));
        }

        /**
         * Writes value into the first entry under code. valueCode goes both to the factory and to
         * setCodedValue; setString passes 1 and setDouble passes 40.
         */
        private <T extends BlockEntry> void setProperty(Class<T> type, int code, int valueCode, Object value) {
            ObjectList[] found = {null};
            boolean exists = this.owner.entityData.tryGetValue(code, found);
            ObjectList entries = found[0];
            BlockEntry property;
            if (exists) {
                property = TypeHelper.cast(entries.get_Item(0), type);
                if (property == null) {
                    property = DxfValueFactory.createWithValue(valueCode, 1, "");
                }
            } else {
                // First write for this code: an empty list is registered under the code, and a new
                // entry made for valueCode is added to it before the value is set.
                ObjectList<BlockEntry> newEntries = new ObjectList<>();
                this.owner.entityData.add(code, newEntries);
                property = DxfValueFactory.createWithValue(valueCode, 1, "");
                newEntries.addItem(property);
            }
            // Runs last in every branch, once an entry for valueCode is in hand.
            property.setCodedValue(valueCode, value);
        }

        private void setString(int code, String value) {
            setProperty(StringTag.class, code, 1, value);
        }

        private void setDouble(int code, double value) {
            setProperty(DoubleProperty.class, code, 40, Double.valueOf(value));
        }

        @Override
        public final String getLinetypeName() {
            // Reads group code 6 through getProperty, so a missing code gives whatever a freshly
            // created StringTag holds.
            return getString(6);
        }

        public final void setLinetypeName(String linetypeName) {
            setString(6, linetypeName);
        }

        @Override
        public final String getTextStyleName() {
            return getString(7);
        }

        public final void setTextStyleName(String textStyleName) {
            setString(7, textStyleName);
        }

        @Override
        public final String getDescription() {
            return getString(3);
        }

        public final void setDescription(String description) {
            setString(3, description);
        }

        @Override
        public final String getShadowName() {
            return getString(4);
        }

        public final void setShadowName(String shadowName) {
            setString(4, shadowName);
        }

        @Override
        public final String getThicknessText() {
            return getString(39);
        }

        public final void setThicknessText(String thicknessText) {
            setString(39, thicknessText);
        }

        @Override
        public final String getLabel() {
            return getString(16);
        }

        public final void setLabel(String label) {
            setString(16, label);
        }

        @Override
        public final String getFlagText() {
            return getString(280);
        }

        public final void setFlagText(String flagText) {
            setString(280, flagText);
        }

        @Override
        public final String getTransparencyText() {
            return getString(223);
        }

        public final void setTransparencyText(String transparencyText) {
            setString(223, transparencyText);
        }

        @Override
        public final TimeSpan2 getLength() {
            // Code 141 holds the length in days; for example, 0.25 reads back as six hours.
            DoubleProperty property = getProperty(DoubleProperty.class, 141);
            // A null lookup gives a zero-tick span instead of null.
            return property != null ? toTimeSpan(property.getValue().doubleValue()) : new TimeSpan2(0L);
        }

        public final void setLength(TimeSpan2 length) {
            setDouble(141, toDays(length.copy()));
        }

        @Override
        public final DateTimeValue getStartPoint() {
            // Reads code 137; when no date comes back, the shared DateTimeValue.EMPTY is returned
            // in place of null.
            Nullable<DateTimeValue> optional = getDateTime(137).copyValue();
            return optional.hasValue() ? (DateTimeValue) optional.getValue() : DateTimeValue.EMPTY;
        }

        public final void setStartPoint(DateTimeValue startPoint) {
            setDateTime(137, startPoint.copy());
        }

        @Override
        public final DateTimeValue getEndPoint() {
            // Reads code 139, with the same EMPTY fallback as the start point.
            Nullable<DateTimeValue> optional = getDateTime(139).copyValue();
            return optional.hasValue() ? (DateTimeValue) optional.getValue() : DateTimeValue.EMPTY;
        }

        public final void setEndPoint(DateTimeValue endPoint) {
            setDateTime(139, endPoint.copy());
        }

        /**
         * Codes 138 and 140 back the optional start and end; unlike getStartPoint, these return
         * the wrapper itself so callers can test hasValue.
         */
        public final Nullable<DateTimeValue> getOptionalStartPoint() {
            return getDateTime(138);
        }

        public final void setOptionalStartPoint(Nullable<DateTimeValue> optionalStartPoint) {
            // A wrapper holding no value writes nothing and leaves any date already stored under
            // code 138 in place.
            if (optionalStartPoint.getValue() != null) {
                setDateTime(138, optionalStartPoint.getValue().copy());
            }
        }

        public final Nullable<DateTimeValue> getOptionalEndPoint() {
            return getDateTime(140);
        }

        public final void setOptionalEndPoint(Nullable<DateTimeValue> optionalEndPoint) {
            // As with the optional start, an empty wrapper leaves code 140 untouched.
            if (optionalEndPoint.getValue() != null) {
                setDateTime(140, optionalEndPoint.getValue().copy());
            }
        }
    }
}
