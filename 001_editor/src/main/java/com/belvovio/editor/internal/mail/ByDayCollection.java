package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.Collections.ObjectModel.Collection;

/**
 Represents a collection of days.
 */
public class ByDayCollection extends Collection<ByDay> {
    /**
     Initializes a new instance of the {@link ByDayCollection} class.
     */
    ByDayCollection() {
    }

    private ByDayCollection orEmpty(ByDayCollection days) {
        return days == null ? new ByDayCollection() : days;
    }

    /**
     Initializes a new instance of the {@link ByDayCollection} class using the specified collection.

     @param interval The collection to copy items from.
     */
    ByDayCollection(ByDayCollection interval) {
        for (ByDay day : orEmpty(interval)) {
            get_Items().addItem(day);
        }
    }

    /**
     Adds a ByDay object to the collection.

     @param item The item to add.
     @return The index of the added item.
     */
    public final int addDay(ByDay item) {
        get_Items().addItem(item);
        return get_Items().indexOfItem(item);
    }

    /**
     Checks whether a matching day is present in the collection.

     @param day The day to find equal.
     @param monthLength The length used to resolve negative occurrences.
     @return True if day is present in the collection, otherwise False.
     */
    final boolean containsDay(ByDay day, int monthLength) {
        for (int i = 0; i < size(); i++) {
            ByDay item = (ByDay) get_Items().get_Item(i);
            if (item.getDayOfWeek() == day.getDayOfWeek() && (item.isAllOccurrences() || RecurrenceCalculator.resolveNegativeIndex(item.getOccurrence(), monthLength) == RecurrenceCalculator.resolveNegativeIndex(day.getOccurrence(), monthLength))) {
                return true;
            }
        }

        return false;
    }

    public boolean equalsDays(ByDayCollection other) {
        if (ObjectExtensions.referenceEquals(null, other)) {
            return false;
        }

        if (ObjectExtensions.referenceEquals(this, other)) {
            return true;
        }

        if (size() != other.size()) {
            return false;
        }

        ByDayCollection listCopy = new ByDayCollection(other);

        for (int x = 0; x < size(); x++) {
            boolean foundMatch = false;

            for (int y = 0; y < listCopy.size(); y++) {
                if (get_Item(x).equalsDay(listCopy.get_Item(y))) {
                    foundMatch = true;
                    listCopy.removeAt(y);
                    break;
                }
            }

            if (!foundMatch) {
                return false;
            }
        }

        return true;
    }

    /**
     Determines the equality of ByDay collections.

     @param obj The collection to compare with the current collection.

     @return <b>true</b> if the specified collection is equal to the current collection, see also {@link Object#equals(Object)}; otherwise, <b>false</b>.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectExtensions.referenceEquals(this, obj)) {
            return true;
        }

        if (ObjectExtensions.getTypeInfo(obj) != TypeHelper.typeOf(ByDayCollection.class)) {
            return false;
        }

        return equalsDays((ByDayCollection) obj);
    }

    /**
     Returns a hash code for this instance.

     @return A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash table.
     */
    @Override
    public int hashCode() {
        return 0;
    }
}
