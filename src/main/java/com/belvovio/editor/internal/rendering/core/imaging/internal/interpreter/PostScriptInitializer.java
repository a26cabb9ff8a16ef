/*
 * Sets up an interpreter's dictionary stack in a fixed order. It creates fresh global, user and
 * error dictionaries, fills the supplied system dictionary with entries that point at them, then
 * pushes the system, global and user dictionaries. Each step reads what the one before stored on
 * the stack, so the order matters.
 */
package com.belvovio.editor.internal.rendering.core.imaging.internal.interpreter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.DictionaryObject;

/**
 * The PostScript initializer.
 */
public final class PostScriptInitializer {
    private PostScriptInitializer() {

    }

    /**
     * Initializes the interpreter.
     *
     * @param dictionaryStack  The dictionary stack.
     * @param systemDictionary The system dictionary.
     */
    public static void initialize(DictionaryStack dictionaryStack, DictionaryObject systemDictionary) {
        if (dictionaryStack == null) {
            throw new ArgumentNullException("dictionaryStack");
        }

        if (systemDictionary == null) {
            throw new ArgumentNullException("operatorMap");
        }

        // Must run before populateSystemDict, whose getGlobalDict, getUserDict and getErrorDict
        // calls read the dictionaries created here.
        createDictionaries(dictionaryStack);
        populateSystemDict(dictionaryStack, systemDictionary);
        pushStandardDicts(dictionaryStack);
    }

    /**
     * Create dictionaries.
     *
     * @param dictionaryStack The dictionary stack.
     */
    private static void createDictionaries(DictionaryStack dictionaryStack) {
        // Each call replaces these three with new, empty dictionaries, so a repeated
        // initialization does not keep earlier definitions.
        dictionaryStack.setGlobalDict(new DictionaryObject());
        dictionaryStack.setUserDict(new DictionaryObject());
        dictionaryStack.setErrorDict(new DictionaryObject());
        dictionaryStack.getErrorDict().put("handleerror", new ArrayObject());
    }

    /**
     * Populates the system dictionary.
     *
     * @param dictionaryStack  The dictionary stack.
     * @param systemDictionary The system dictionary.
     */
    private static void populateSystemDict(DictionaryStack dictionaryStack, DictionaryObject systemDictionary) {
        DictionaryObject fontDirectory = new DictionaryObject();
        // Stored before it is read back below, so the systemdict entry is the supplied dictionary
        // itself, referring to its own instance.
        dictionaryStack.setSystemDict(systemDictionary);

        systemDictionary.put("systemdict", dictionaryStack.getSystemDict());
        systemDictionary.put("globaldict", dictionaryStack.getGlobalDict());
        systemDictionary.put("userdict", dictionaryStack.getUserDict());
        systemDictionary.put("errordict", dictionaryStack.getErrorDict());
        systemDictionary.put("$error", new DictionaryObject());
        systemDictionary.put("HalftoneType", 1);
        systemDictionary.put("Frequency", 1);
        systemDictionary.put("languagelevel", 3);
        // Both font-directory names share one dictionary instance, so a font added under either
        // name is seen through the other.
        systemDictionary.put("GlobalFontDirectory", fontDirectory);
        systemDictionary.put("SharedFontDirectory", fontDirectory);
    }

    /**
     * Push the standard dictionaries.
     *
     * @param dictionaryStack The dictionary stack.
     */
    private static void pushStandardDicts(DictionaryStack dictionaryStack) {
        // Pushed in this order, so userdict goes on last, above globaldict and systemdict.
        dictionaryStack.push(dictionaryStack.getSystemDict());
        dictionaryStack.push(dictionaryStack.getGlobalDict());
        dictionaryStack.push(dictionaryStack.getUserDict());
    }
}
