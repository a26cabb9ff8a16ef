package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.t.private_.Collections.Generic.SortedList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.t.private_.runtime.TypeResolver;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.List;

/**
 *  Represents a collection of tables. 
*/
public class TableCollection extends AbstractCollection<Table> {

    private Project parentProject;

    /**
     *  Gets the parent Project object.
     *  
     *  @return The parent Project object. 
    */
    public final Project getParentProject() {
        return parentProject;
    }

    /**
     *  Sets the parent Project object.
     *  
     *  @param value The parent Project object. 
    */
    final void setParentProject(Project value) {
        parentProject = value; 
    }

    private final SortedList< Integer, Table> entries;

    /**
     *  Initializes a new instance of the {@link TableCollection} class. 
     *  
     *  @param parentProject The parent Project object.
    */
    TableCollection(Project parentProject) {
        setParentProject(parentProject);
        entries = new SortedList<Integer, Table>();
    }
    
    /**
     *  Adds the specified table to this collection.
     *  
     *  @param table The table to add.
     *  @exception ArgumentNullException table is null.
    */
    @Override
    public final boolean add(Table table)
    {
        if (table == null)
        {
            throw new ArgumentNullException(StringDecoder.a(new byte[] {}));
        }

        if (!entries.containsKey(table.getUid()))
        {
            entries.addItem(Integer.valueOf(table.getUid()), table);
        }
        else
        {
            entries.set_Item(table.getUid(), table);
        }

        table.setParentProject(getParentProject());

        return entries.containsKey(table.getUid());
    }

    /**
     *  Removes all tables from this collection.
     *  
    */
    @Override
    public final void clear() {
        entries.clear();
    }

    /**
     *  Determines whether this collection contains the specified table.
     *  
     *  @param table The item to locate in this collection.
     *  @return true if this collection contains the specified table; otherwise, false.
     *  @exception ArgumentNullException table is null.
    */
    public final boolean contains(Table table) {
        if (table == null) {
            throw new ArgumentNullException(StringDecoder.a(new byte[] {}));
        }
        return entries.containsKey(table.getUid());
    }

    /**
     *  Copies the elements of the {@link ICollection} to an Array.
     *  
     *  @param array The one-dimensional {@link Array} that is the destination of the elements copied from {@link ICollection}. The {@link Array} must have zero-based indexing.
     *  @param arrayIndex The zero-based index in array at which copying begins.
    */
    public final void copyTo(Table[] array, int arrayIndex) {
        snapshot().copyToTArray(array, arrayIndex);
    }

    /**
     *  Finds a table of the given type whose name matches the given one, either directly
     *  or after the same transformation is applied to both names.
    */
    final Table findByNameAndType(String tableName, int tableType) {
        if (tableName == null) {
            tableName = StringDecoder.a(new byte[] {});
        }

        Iterator iterator = entries.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                Table table = (Table) iterator.next();
                if ((StringFormatter.areEqual(table.getName(), tableName) || StringFormatter.areEqual(StringFormatter.replace(table.getName(), 
                        StringDecoder.a(new byte[] {}), StringFormatter.EMPTY),
                    StringFormatter.replace(tableName, StringDecoder.a(new byte[] {}), StringFormatter.EMPTY))) &&
                    tableType == table.getTableType()) {
                    return table;
                }
            }

            return null;
        } finally {
            if (TypeResolver.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     *  Gets the number of tables contained in this collection.
     *  
     *  @return The number of tables contained in this collection.
    */
    @Override
    public final int size() {
        return entries.size();
    }

    /**
     *  Returns the tables of this collection as a list.
     *  
     *  @return List with the tables of this collection.
    */
    public final List<Table> toList() {
        return com.belvovio.editor.internal.presentation.Collections.Generic.List.toJavaList(snapshot());
    }

    /**
     *  Removes the specified table from this collection.
     *  
     *  @param table The table to remove from this collection.
     *  @return true if the specified item was successfully removed from the collection; otherwise,
     *  false. This method also returns false if table is not found in the original collection.
    */
    public final boolean remove(Table table) {
        if (table == null) {
            throw new ArgumentNullException(StringDecoder.a(new byte[] {}));
        }

        return entries.removeItemByKey(table.getUid());
    }
    
    com.belvovio.editor.internal.presentation.Collections.Generic.List<Table> snapshot() {

        com.belvovio.editor.internal.presentation.Collections.Generic.List<Table> snapshot =
                new com.belvovio.editor.internal.presentation.Collections.Generic.List<Table>(entries.size() + 1);
        Iterator iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                snapshot.addItem(((KeyValuePair<Integer, Table>) iterator.next()).getValue());
            }
        } finally {
            if (TypeResolver.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return snapshot;
    }

    /**
     *  Returns an enumerator that iterates through a collection.
     *  
     *  @return An {@link Iterator} object that can be used to iterate through the collection.
    */
    @Override
    public Iterator<Table> iterator() {
        return snapshot().iterator();
    } 
}
