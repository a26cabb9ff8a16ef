package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.c.a.ms.System.Collections.ObjectModel.Collection;

import java.util.Date;

public class DateCollection extends Collection<DateTime> {
    DateCollection() {
    }

    private DateCollection orNew(DateCollection dateCollection) {
        return (dateCollection == null) ? new DateCollection() : dateCollection;
    }

    // Copy constructor
    DateCollection(DateCollection from) {
        for (DateTime dt : orNew(from)) {
            get_Items().addItem(dt.copy());
        }
    }

    DateTime getDateTime(int index) {
        return super.get_Item(index);
    }

    public void addRange(Collection values) {
        for (Object obj : values) {
            if (obj instanceof Date) {
                get_Items().addItem(DateTime.fromDate((Date) obj));
            } else {
                get_Items().addItem(((DateTime) obj).copy());
            }
        }
    }

    public void sort() {
        ArrayList.adapter((java.util.List<?>) get_Items()).sort();
    }


    public boolean sameItems(DateCollection target) {
        if (ObjectExtensions.referenceEquals(null, target)) {
            return false;
        }
        if (ObjectExtensions.referenceEquals(this, target)) {
            return true;
        }
        if (size() != target.size()) {
            return false;
        }

        // work on a copy so that matched items can be removed
        DateCollection other = new DateCollection(target);

        for (int i = 0; i < size(); i++) {
            boolean found = false;
            for (int j = 0; j < other.size(); j++) {
                if (get_Item(i).equals(other.get_Item(j).copy())) {
                    found = true;
                    other.removeAt(j);
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object obj) {
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectExtensions.referenceEquals(this, obj)) {
            return true;
        }

        if (ObjectExtensions.getTypeInfo(obj) != TypeHelper.typeOf(DateCollection.class)) {
            return false;
        }

        return sameItems((DateCollection) obj);
    }

    public int hashCode() {
        return 0;
    }
}
