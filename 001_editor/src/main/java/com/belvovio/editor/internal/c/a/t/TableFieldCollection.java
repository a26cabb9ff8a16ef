package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 *  Contains the table fields. 
*/
public class TableFieldCollection implements java.util.List<TableField> {
    private final com.belvovio.editor.internal.presentation.Collections.Generic.List<TableField> fields;

    private final Table table;

    /**
     *  Initializes a new instance of the {@link TableFieldCollection} class.
     *  
     *  @param table The table the fields belong to.
    */
    TableFieldCollection(Table table) {
        this.table = table;

        this.fields = new com.belvovio.editor.internal.presentation.Collections.Generic.List<TableField>();
    }
    
    /**
     *  Adds the specified table field to the collection.
     *  
     *  @param tableField The table field to be added.
     *  @exception ArgumentNullException tableField is null.
    */
    @Override
    public boolean add(TableField tableField){
        if (tableField == null) {
            throw new ArgumentNullException(StringDecoder.a(new byte[] {}));
        }
        return this.fields.add(tableField);
    }

    @Override
    public final void add(int index, TableField element){
        if (element == null) {
            throw new ArgumentNullException(StringDecoder.a(new byte[] {}));
        }
        this.fields.add(index, element);
    }
    
    @Override
    public boolean addAll(Collection<? extends TableField> c) {
        return this.fields.addAll(c);
    }
    
    @Override
    public boolean addAll(int index, Collection<? extends TableField> c) {
        return this.fields.addAll(index, c);
    }

    /**
     *  Removes all items from the collection.
    */
    @Override
    public void clear() {
        this.fields.clear();
      }
    
    /**
     *  Checks whether the collection contains the specified table field.
     *  
     *  @param o The table field to search for.
     *  @return True if the collection contains the specified table field; otherwise false.
    */
    @Override
    public boolean contains(Object o) {
        return this.fields.contains(o);
    }
    
    @Override
    public boolean containsAll(Collection<?> c) {
        return this.fields.containsAll(c);
    }

    TableField findByFieldId(int fieldId) {
        for (TableField tableField : this.fields) {
            if (tableField.getField() == fieldId) {
                return tableField;
            }
        }

        return null;
    }

    /**
     *  Returns a table field with the specified index.
     *  
     *  @param index The index of the table field to get.
     *  @return A table field with the specified index.
     *  @exception ArgumentOutOfRangeException index is outside the valid range.
    */
    @Override
    public TableField get(int index) {
        return this.fields.get(index);
    }

    /**
     *  Gets the parent project.
     *  
     *  @return The parent project.
    */
    public Project getParentProject() {
        return table.getParentProject();
    }

    /**
     *  Returns a zero-based index of a table field in the collection.
     *  
     *  @param tableField The table field to return an index of.
     *  @return The zero-based index of a table field in the collection.
    */
    public int indexOf(TableField tableField) {
        return this.fields.indexOf(tableField);
    }
    
    @Override
    public int indexOf(Object o) {
        return this.fields.indexOf(o);
    }
    
    @Override
    public boolean isEmpty() {
        return this.fields.isEmpty();
    }

    /**
     *  Returns an enumerator that iterates through the collection.
     *  
     *  @return An enumerator that iterates through the collection.
    */
    @Override
    public Iterator<TableField> iterator() {
        return this.fields.iterator();
    }
    
    @Override
    public int lastIndexOf(Object o) {
        return this.fields.lastIndexOf(o);
    }

    @Override
    public ListIterator<TableField> listIterator() {
        return this.fields.listIterator();
    }

    @Override
    public ListIterator<TableField> listIterator(int index) {
        return this.fields.listIterator(index);
    }

    /**
     *  Removes a specific table field from the collection.
     *  
     *  @param o The table field to remove.
    */
    @Override
    public boolean remove(Object o) {
        return this.fields.remove(o);
    }
    
    @Override
    public TableField remove(int index) {
        return this.fields.remove(index);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        return this.fields.removeAll(c);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        return this.fields.retainAll(c);
    }
    
    /**
     *  Replaces an item at the specified index.
     *  
     *  @param index A zero-based index of an item to change.
     *  @param tableField The new table field to place at the specified index.
    */
    @Override
    public TableField set(int index, TableField tableField) {
        return this.fields.set(index, tableField);
    }

    /**
     *  Gets a number of elements contained in this collection.
     *  
     *  @return A number of elements contained in this collection.
    */
    @Override
    public int size() {
        return this.fields.size();
    }

    @Override
    public List<TableField> subList(int fromIndex, int toIndex) {
        return this.fields.subList(fromIndex, toIndex);
    }

    @Override
    public Object[] toArray() {
        return this.fields.toArray();
    }
    
    @Override
    public <T> T[] toArray(T[] a) {
        return this.fields.toArray(a);
    }
}
