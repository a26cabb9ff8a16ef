/*
 * Keeps the interpreter's dictionary stack along with direct references to the system, global,
 * user and error dictionaries, which are set apart from what is pushed. Lookups walk the stacked
 * dictionaries in iteration order and stop at the first one that holds the key. Writes update that
 * binding, or go to the dictionary returned by peek when no dictionary has the key.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsDictionary;

public class DictionaryStack extends Stack<PsDictionary>
{
    public final PsDictionary getSystemDict() {
        return systemDict;
    }
    
    private PsDictionary systemDict;
    public final void setSystemDict(PsDictionary value) {
        systemDict = value;
    }
    
    public final PsDictionary getGlobalDict() {
        return globalDict;
    }
    
    private PsDictionary globalDict;
    public final void setGlobalDict(PsDictionary value) {
        globalDict = value;
    }
    
    public final PsDictionary getUserDict() {
        return userDict;
    }
    
    private PsDictionary userDict;
    public final void setUserDict(PsDictionary value) {
        userDict = value;
    }
    
    public final PsDictionary getErrorDict() {
        return errorDict;
    }
    
    private PsDictionary errorDict;
    public final void setErrorDict(PsDictionary value) {
        errorDict = value;
    }
    
    /**
     * Fills result[0] from the first dictionary that has the key, or clears it to null on a miss.
     * Passing an Object[] holder selects this overload over the next one.
     */
    public final boolean tryGet(Object key, Object[] result)
    {
        if (key == null)
        {
            throw new ArgumentNullException("key");
        }
        
        for (PsDictionary dict : this)
        {
            if (dict.tryGet(key, result))
            {
                return true;
            }
        }
        
        result[0] = null;
        return false;
    }
    
    /**
     * Yields the first dictionary that contains the key, rather than the key's value. result[0] is
     * null when no dictionary contains it.
     */
    public final boolean tryGet(Object key, PsDictionary[] result)
    {
        if (key == null)
        {
            throw new ArgumentNullException("key");
        }
        
        for (PsDictionary dict : this)
        {
            if (dict.containsKey(key))
            {
                result[0] = dict;
                return true;
            }
        }
        
        result[0] = null;
        return false;
    }
    
    public final void put(Object key, Object value)
    {
        if (key == null)
        {
            throw new ArgumentNullException("key");
        }
        
        for (PsDictionary dict : this)
        {
            if (dict.containsKey(key))
            {
                dict.put(key, value);
                return;
            }
        }
        
        // No stacked dictionary has the key, so it is added only to the top one and never to a
        // lower one.
        this.peek().set(key, value);
    }
}
