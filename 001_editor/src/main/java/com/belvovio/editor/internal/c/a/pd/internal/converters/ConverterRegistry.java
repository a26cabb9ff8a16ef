/*
 * Keeps one process-wide table from a target type key to the converter that writes values of that
 * type as text. The static initializer builds a fixed list of converters and registers each one
 * under the key its own getTargetType reports, and lookup reads that table by key. Because
 * register keeps the first entry for a key, the order of the static block decides which converter
 * wins when two report the same type. register is private and only the static block calls it, so
 * the table is complete once class initialization ends and does not change afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converters;

import com.belvovio.editor.internal.c.a.pd.internal.services.TypeKey;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.IntegerListWriter;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.LookupTable;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.MarkupRule;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.NumberListWriter;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.PathArcAbsWriter;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.PathLinetoAbsWriter;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.PathLinetoRelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.PathMovetoAbsWriter;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.PathMovetoRelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.ResizableList;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot1;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot3;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot8;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot10;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot11;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot12;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot13;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot14;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot15;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot16;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot17;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot18;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot19;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot20;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot21;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot22;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot23;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot24;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot26;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot27;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot28;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot30;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot31;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot32;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot33;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot34;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot35;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot36;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot37;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot38;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot39;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot41;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot42;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot44;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot45;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot46;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot49;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot50;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot51;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot52;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot53;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot54;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot55;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot56;
import com.belvovio.editor.internal.c.a.pd.internal.svgwriter.cachedSlot57;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class ConverterRegistry {

    /**
     * Shared by every caller of lookup; it is filled during class initialization, which the JVM
     * finishes before any static method of this class can run.
     */
    private static final Dictionary2<TypeKey, ValueConverter> registry = new Dictionary2<TypeKey, ValueConverter>();

    // The first converter registered for a type wins.
    private static void register(ValueConverter converter) {
        // getTargetType is called twice per registration; for subclasses of ValueConverterBase
        // each call repeats the reflection on the generic superclass. A duplicate key is silently
        // skipped: if two converters in the static block report the same type, only the earlier
        // one is stored and the later instance is discarded.
        if (!registry.containsKey(converter.getTargetType())) {
            registry.addItem(converter.getTargetType(), converter);
        }
    }

    /**
     * No default is supplied here; a key that was never registered is passed to get_Item as is, so
     * the caller gets whatever the dictionary does for a missing key.
     */
    public static ValueConverter lookup(TypeKey type) {
        return registry.get_Item(type);
    }

    static {
        // Registration order matters only for converters that report the same target type, since
        // the first one registered for a key is the one lookup returns.
        register(new cachedSlot10());
        register(new cachedSlot16());
        register(new cachedSlot14());
        register(new ResizableList());
        register(new cachedSlot12());
        register(new cachedSlot20());
        register(new cachedSlot21());
        register(new cachedSlot15());
        register(new cachedSlot13());
        register(new cachedSlot18());
        register(new cachedSlot22());
        register(new cachedSlot17());
        register(new cachedSlot19());
        register(new NumberListWriter());
        register(new IntegerListWriter());
        register(new cachedSlot1());
        register(new Disposable());
        register(new LookupTable());
        register(new cachedSlot57());
        register(new cachedSlot3());
        register(new cachedSlot52());
        register(new cachedSlot51());
        register(new cachedSlot24());
        register(new cachedSlot8());
        register(new cachedSlot53());
        register(new MarkupRule());
        register(new cachedSlot27());
        register(new cachedSlot23());
        register(new cachedSlot50());
        register(new cachedSlot55());
        register(new cachedSlot46());
        register(new cachedSlot54());
        register(new cachedSlot28());
        register(new cachedSlot56());
        register(new cachedSlot49());
        // Each converter in this block is a single instance that every lookup for its key returns,
        // so any state it holds is shared by all callers.
        register(new PathMovetoAbsWriter());
        register(new PathMovetoRelWriter());
        register(new cachedSlot44());
        register(new cachedSlot45());
        register(new PathLinetoAbsWriter());
        register(new PathLinetoRelWriter());
        register(new cachedSlot41());
        register(new cachedSlot42());
        register(new cachedSlot38());
        register(new cachedSlot39());
        register(new cachedSlot36());
        register(new cachedSlot37());
        register(new cachedSlot34());
        register(new cachedSlot35());
        register(new cachedSlot32());
        register(new cachedSlot33());
        register(new cachedSlot31());
        register(new PathArcAbsWriter());
        register(new cachedSlot30());
        register(new cachedSlot26());
        register(new cachedSlot11());
    }
}
