/*
 * Builds the starting dictionary state for a PostScript-style interpreter in three steps. It
 * creates empty global, user and error dictionaries, installs the supplied operator map as the
 * system dictionary with name bindings to the others, and then pushes system, global and user onto
 * the stack. The steps must run in this order: the bindings read the dictionaries created first,
 * and the pushes read the system dictionary set second.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsDictionary;

public final class DictionarySetup
{
    private DictionarySetup() {}
    
    public static void setup(DictionaryStack dictionaryStack, PsDictionary operatorMap)
    {
        if (dictionaryStack == null)
        {
            throw new ArgumentNullException("dictionaryStack");
        }
        if (operatorMap == null)
        {
            throw new ArgumentNullException("operatorMap");
        }
        
        initDictionaries(dictionaryStack);
        registerSystemNames(dictionaryStack, operatorMap);
        pushDictionaries(dictionaryStack);
    }
    
    private static void initDictionaries(DictionaryStack dictionaryStack)
    {
        dictionaryStack.setGlobalDict(new PsDictionary());
        dictionaryStack.setUserDict(new PsDictionary());
        dictionaryStack.setErrorDict(new PsDictionary());
        // The error dictionary gets a handleerror entry bound to an empty array. Since it is never
        // pushed, it is reachable only through the errordict name or its getter.
        dictionaryStack.getErrorDict().put("handleerror", new PsArray());
    }
    
    private static void registerSystemNames(DictionaryStack dictionaryStack, PsDictionary operatorMap)
    {
        PsDictionary otherDirectory = new PsDictionary();
        dictionaryStack.setSystemDict(operatorMap);
        // The system dictionary is bound to itself under this key, so it holds an entry that
        // refers to itself.
        operatorMap.put("com.belvovio.editor.internal.c.a.pd.internal.systemdict", dictionaryStack.getSystemDict());
        operatorMap.put("globaldict", dictionaryStack.getGlobalDict());
        operatorMap.put("userdict", dictionaryStack.getUserDict());
        operatorMap.put("errordict", dictionaryStack.getErrorDict());
        operatorMap.put("$error", new PsDictionary());
        operatorMap.put("HalftoneType", 1);
        operatorMap.put("Frequency", 1);
        operatorMap.put("languagelevel", 3);
        // Both font directory names share one dictionary instance, so an entry added under either
        // name is seen through the other.
        operatorMap.put("GlobalFontDirectory", otherDirectory);
        operatorMap.put("SharedFontDirectory", otherDirectory);
    }
    
    private static void pushDictionaries(DictionaryStack dictionaryStack)
    {
        dictionaryStack.push(dictionaryStack.getSystemDict());
        dictionaryStack.push(dictionaryStack.getGlobalDict());
        // The user dictionary is pushed last so it ends up on top, which is where
        // DictionaryStack.put stores new keys.
        dictionaryStack.push(dictionaryStack.getUserDict());
    }
}
