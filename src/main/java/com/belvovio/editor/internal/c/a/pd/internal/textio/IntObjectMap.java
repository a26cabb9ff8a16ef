/*
 * Maps int keys to objects with two parallel arrays kept sorted by key. Lookups are binary
 * searches over the first count slots, and inserts and removals shift the tail by one slot.
 * keys[i] and values[i] form one entry; keys below count are unique and ascending, and slots from
 * count onward are spare. Capacity doubles when full, and clear or setCapacity(0) fall back to 16
 * slots.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textio;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;

public class IntObjectMap implements Cloneable
{
    private int[ ] keys;
    private Object[ ] values;
    /**
     * Number of live entries; slots at or beyond this index hold no entry.
     */
    private int count;

    private static final int DEFAULT_CAPACITY = 16;

    public IntObjectMap( )
    {

        keys = new int[ DEFAULT_CAPACITY ];
        values = new Object[ DEFAULT_CAPACITY ];
    }

    public IntObjectMap( int capacity )
    {

        // A capacity of 0 is allowed; the first insert then grows both arrays to 16 slots.
        if ( capacity < 0 )
            throw new ArgumentOutOfRangeException2( "initialCapacity" );
        keys = new int[ capacity ];
        values = new Object[ capacity ];
    }

    public void add( int key , Object value )
    {

        // A negative search result is the complement of the insertion point, so ~index is where
        // the key keeps the order; a hit means the key already exists, which add rejects and put
        // overwrites.
        int index = ArrayHelper2.binarySearch( keys , 0 , count , key );
        if ( index >= 0 )
            throw new ArgumentException2( "duplicate" );
        insertAt( ~index , key , value );
    }

    public int getCapacity( )
    {

        return keys.length;
    }

    public void setCapacity( int value )
    {

        if ( value != keys.length )
        {
            // Shrinking below the entry count would drop entries, so it is refused.
            if ( value < count )
                throw new ArgumentOutOfRangeException2( "value" );

            if ( value > 0 )
            {
                int[ ] newKeys = new int[ value ];
                Object[ ] newValues = new Object[ value ];
                if ( count > 0 )
                {
                    Array2.copyElements( Array2.wrap( keys ) , 0 , Array2.wrap( newKeys ) , 0 , count );
                    Array2.copyElements( Array2.wrap( ( Object ) values ) , 0 , Array2.wrap( ( Object ) newValues ) , 0 , count );
                }
                keys = newKeys;
                values = newValues;
            }
            else
            {
                // A value of 0 can only get here when the map is empty, and it yields 16 slots
                // rather than empty arrays, so trimToSize on an empty map leaves 16.
                keys = new int[ DEFAULT_CAPACITY ];
                values = new Object[ DEFAULT_CAPACITY ];
            }
        }
    }

    public int size( )
    {

        return count;
    }

    public void clear( )
    {

        count = 0;
        // Replaces both arrays rather than clearing slots, which drops old references and resets
        // capacity to 16.
        keys = new int[ DEFAULT_CAPACITY ];
        values = new Object[ DEFAULT_CAPACITY ];
    }

    public IntObjectMap cloneEmpty( )
    {

        IntObjectMap clone = (IntObjectMap) cloneObject( );
        clone.count = 0;
        // Object.clone makes a shallow copy that would share both arrays with this map, so fresh
        // arrays of the same length replace them.
        clone.keys = new int[ this.keys.length ];
        clone.values = new Object[ this.values.length ];
        return clone;
    }

    public boolean containsKey( int key )
    {

        return this.indexOfKey( key ) >= 0;
    }

    public boolean hasKey( int key )
    {

        return this.indexOfKey( key ) >= 0;
    }

    public boolean containsValue( Object value )
    {

        return this.indexOfValue( value ) >= 0;
    }

    private void ensureCapacity( int min )
    {

        // Doubles the capacity, or uses 16 when it is 0, but never goes below min; a full 16-slot
        // map grows to 32.
        int newCapacity = ( keys.length == 0 ? DEFAULT_CAPACITY : keys.length * 2 );
        if ( newCapacity<min )
            newCapacity = min;
        setCapacity( newCapacity );
    }

    public Object valueAt( int index )
    {

        if ( index < 0 || index >= count )
            throw new ArgumentOutOfRangeException2( "index" );
        return values [ index ];
    }

    public int keyAt( int index )
    {

        if ( index < 0 || index >= count )
            throw new ArgumentOutOfRangeException2( "index" );
        return keys [ index ];
    }

    /**
     * Returns null both for a missing key and for a key mapped to null; containsKey tells them
     * apart.
     */
    public Object get( int key )
    {

        int index = this.indexOfKey( key );
        if ( index >= 0 )
        {
            return values [ index ];
        }
        return null;
    }

    public void put( int key , Object value )
    {

        int index = ArrayHelper2.binarySearch( keys , 0 , count , key );
        if ( index >= 0 )
        {
            values [ index ] = value;
            return;
        }
        insertAt( ~index , key , value );
    }

    public int indexOfKey( int key )
    {

        int index = ArrayHelper2.binarySearch( keys , 0 , count , key );
        return index >= 0 ? index : -1;
    }

    public int indexOfValue( Object value )
    {

        // Linear scan limited to live entries, so spare slots are never matched.
        return Array2.indexOfRange( values , value , 0 , count );
    }

    private void insertAt( int index , int key , Object value )
    {

        // Grows only when every slot is in use.
        if ( count == keys.length )
            this.ensureCapacity( count + 1 );
        if ( index < count )
        {
            // Shifts the tail right by one to free index: for keys [2,5,9] and key 7 the index is
            // 2, so 9 moves to slot 3 and 7 goes into slot 2.
            Array2.copyElements( Array2.wrap( keys ) , index , Array2.wrap( keys ) , index + 1 , count - index );
            Array2.copyElements( Array2.wrap( ( Object ) values ) , index , Array2.wrap( ( Object ) values ) , index + 1 , count - index );
        }
        keys [ index ] = key;
        values [ index ] = value;
        count++;
    }

    public void removeAt( int index )
    {

        if ( index < 0 || index >= count )
            throw new ArgumentOutOfRangeException2( "index" );
        count--;
        if ( index < count )
        {
            Array2.copyElements( Array2.wrap( keys ) , index + 1 , Array2.wrap( keys ) , index , count - index );
            Array2.copyElements( Array2.wrap( ( Object ) values ) , index + 1 , Array2.wrap( ( Object ) values ) , index , count - index );
        }
        // After the tail moves left, the old last slot is cleared so it holds no stale reference.
        keys [ count ] = 0;
        values [ count ] = null;
    }

    public void remove( int value )
    {

        int index = this.indexOfKey( value );
        if ( index >= 0 )
            this.removeAt( index );
    }

    public void setValueAt( int index , Object value )
    {

        if ( index < 0 || index >= count )
            throw new ArgumentOutOfRangeException2( "index" );
        values [ index ] = value;
    }

    public void trimToSize( )
    {

        setCapacity( count );
    }

    protected Object cloneObject( )
    {

        // The class is Cloneable, so the checked exception is not expected and is rethrown
        // unchecked.
        try
        {
            return this.clone( );
        }
        catch ( CloneNotSupportedException exc )
        {
            throw new IllegalStateException( exc );
        }
    }
}
