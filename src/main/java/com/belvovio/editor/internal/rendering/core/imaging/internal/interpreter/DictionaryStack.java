package com.belvovio.editor.internal.rendering.core.imaging.internal.interpreter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.DictionaryObject;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;

import java.util.Iterator;

/**
 * The dictionary stack.
 */
public class DictionaryStack extends Stack<DictionaryObject> {
    /**
     * Lookups return the first dictionary, in the stack's iteration order, that holds the key.
     */
    private DictionaryObject systemDict;
    private DictionaryObject globalDict;
    private DictionaryObject userDict;
    private DictionaryObject errorDict;

    /**
     * Gets the system dictionary.
     *
     * @return The system dictionary.
     */
    public final DictionaryObject getSystemDict() {
        return systemDict;
    }

    /**
     * Sets the system dictionary.
     *
     * @param systemDict The system dictionary.
     */
    public final void setSystemDict(DictionaryObject systemDict) {
        // Setting the system dictionary also seeds the encodings into it, so the value must be
        // non-null.
        this.systemDict = systemDict;
        initEncodings();
    }

    /**
     * The initialize the encodings.
     */
    private void initEncodings() {
        // Entries already present are kept; only missing encodings are added, so repeated calls do
        // not overwrite them.
        if (!systemDict.containsKey("StandardEncoding")) {
            ArrayObject standardEncoding = new ArrayObject(256);
            // Each index 0..255 maps to the char with the same code, e.g. 65 to 'A'. Both
            // encodings are built the same way.
            for (int i = 0; i < 256; i++) {
                char c = (char) i;
                standardEncoding.set(i, c);
            }

            systemDict.putChecked("StandardEncoding", standardEncoding);
        }

        if (!systemDict.containsKey("ISOLatin1Encoding")) {
            ArrayObject isoLatin1Encoding = new ArrayObject(256);
            for (int i = 0; i < 256; i++) {
                char c = (char) i;
                isoLatin1Encoding.set(i, c);
            }

            systemDict.putChecked("ISOLatin1Encoding", isoLatin1Encoding);
        }
    }

    /**
     * Gets the global dictionary.
     *
     * @return The global dictionary.
     */
    public final DictionaryObject getGlobalDict() {
        return globalDict;
    }

    /**
     * Sets the global dictionary.
     *
     * @param globalDict The global dictionary.
     */
    public final void setGlobalDict(DictionaryObject globalDict) {
        this.globalDict = globalDict;
    }

    /**
     * Gets the user dictionary.
     *
     * @return The user dictionary.
     */
    public final DictionaryObject getUserDict() {
        return userDict;
    }

    /**
     * Sets the user dictionary.
     *
     * @param userDict The user dictionary.
     */
    public final void setUserDict(DictionaryObject userDict) {
        this.userDict = userDict;
        // Every call stores a fresh, empty FontDirectory in the new user dictionary, which must be
        // non-null.
        this.userDict.put("FontDirectory", new DictionaryObject());
    }

    /**
     * Gets the error dictionary.
     *
     * @return The error dictionary.
     */
    public final DictionaryObject getErrorDict() {
        return errorDict;
    }

    /**
     * Sets the error dictionary.
     *
     * @param errorDict The error dictionary.
     */
    public final void setErrorDict(DictionaryObject errorDict) {
        this.errorDict = errorDict;
    }

    /**
     * Tries to get the value of the key from the first dictionary containing it.
     *
     * @param key      The key.
     * @param valueOut The found value.
     * @return True if the value is found, otherwise false.
     */
    public final boolean tryGet(Object key, Object[] valueOut) {
        // valueOut must have at least one element; lookups write into it.
        if (key == null) {
            throw new ArgumentNullException("key");
        }

        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            DictionaryObject dictionaryObject = (DictionaryObject) iterator.next();
            // The first dictionary holding the key wins; later ones are not consulted.
            if (dictionaryObject.tryGet(key, valueOut)) {
                return true;
            }
        }
        // On a miss the slot is reset to null, whatever the failed lookups left there.
        valueOut[0] = null;
        return false;
    }

    /**
     * Tries to find the dictionary containing the resource key.
     *
     * @param key           The resource key.
     * @param dictionaryOut The dictionary.
     * @return True if a dictionary is found, otherwise false.
     */
    public final boolean tryFindDictionary(Object key, DictionaryObject[] dictionaryOut) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }

        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            DictionaryObject dictionaryObject = (DictionaryObject) iterator.next();
            if (dictionaryObject.containsKey(key)) {
                dictionaryOut[0] = dictionaryObject;
                return true;
            }
        }
        // On a miss the out slot is cleared rather than left stale.
        dictionaryOut[0] = null;
        return false;
    }

    /**
     * Defines the key value.
     *
     * @param key   The key value.
     * @param value The value.
     */
    public final void define(Object key, Object value) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }

        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            DictionaryObject dictionaryObject = (DictionaryObject) iterator.next();
            // An existing binding is updated in place, in whichever dictionary holds it, even
            // systemdict. Only a new key goes to the top dictionary.
            if (dictionaryObject.containsKey(key)) {
                dictionaryObject.put(key, value);
                return;
            }
        }
        peek().putChecked(key, value);
    }
}
