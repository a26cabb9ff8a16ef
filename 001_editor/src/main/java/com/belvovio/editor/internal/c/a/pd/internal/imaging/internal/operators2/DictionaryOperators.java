/*
 * Implements the PostScript dictionary operators as Runnables over the shared operand stack and
 * the dictionary stack, which getTextState returns. Most operators read keys with popValue, and >>
 * reaches the same text form through toKey, so a name and a string with the same text address one
 * entry. forall turns text keys back into names before handing them to its procedure. load and get
 * look keys up with tryGet and a one-element array as an out parameter, while where uses a second
 * array form that gets back the dictionary holding the key.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.DictionaryStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.NullObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsName;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsString;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;

import java.util.Map;

/**
 * Dictionary operators. Keys are held as Java strings when they are names or strings (the
 * operand stack's popValue form), which is how the interpreter looks names up. The dictionary
 * stack keeps systemdict, globaldict and userdict at its bottom; end and cleardictstack never pop
 * those three.
 */
public class DictionaryOperators extends OperatorBase {
    /**
     * Counted from the bottom of the stack. end and cleardictstack compare the stack size against
     * it, so a stack of exactly three has nothing they may pop.
     */
    private static final int PERMANENT_DICTIONARIES = 3;

    public DictionaryOperators() {
        super(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators.StringOperators());
    }

    /**
     * int dict dict: the capacity is only advisory here; the dictionary grows as needed.
     */
    public final Runnable dict() {
        return new Runnable() {
            @Override
            public void run() {
                // The requested capacity is popped and discarded so the stack stays balanced.
                getOperandStack().popInt();
                getOperandStack().push(new PsDictionary());
            }
        };
    }

    /**
     * - &lt;&lt; mark
     */
    public final Runnable startDictionary() {
        return new Runnable() {
            @Override
            public void run() {
                // The mark is a NullObject; >> gathers everything above it with popUntilMark.
                getOperandStack().push(new NullObject());
            }
        };
    }

    /**
     * mark key1 value1 ... keyn valuen &gt;&gt; dict
     */
    public final Runnable endDictionary() {
        return new Runnable() {
            @Override
            public void run() {
                // items holds the keys and values above the mark, read as alternating pairs. For
                // example, << /a 1 /b >> leaves three items and fails the even-count check.
                Object[] items = getOperandStack().popUntilMark();
                if (items.length % 2 != 0) {
                    throw new ApplicationException("rangecheck: odd number of operands for >>");
                }

                PsDictionary dictionary = new PsDictionary();
                for (int i = 0; i < items.length; i += 2) {
                    // Keys go through toKey, so names and strings become the same text keys that
                    // popValue produces elsewhere; /a and (a) both store under a.
                    dictionary.set(toKey(items[i]), items[i + 1]);
                }

                getOperandStack().push(dictionary);
            }
        };
    }

    /**
     * dict length int
     */
    public final Runnable length() {
        return new Runnable() {
            @Override
            public void run() {
                // The operand must be a PsDictionary, or the cast throws.
                getOperandStack().push(((PsDictionary) getOperandStack().pop()).size());
            }
        };
    }

    /**
     * dict maxlength int: dictionaries grow on demand, so the capacity is the current length.
     */
    public final Runnable maxLength() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(((PsDictionary) getOperandStack().pop()).size());
            }
        };
    }

    /**
     * dict begin -
     */
    public final Runnable begin() {
        return new Runnable() {
            @Override
            public void run() {
                // The popped dictionary becomes the top of the dictionary stack, which def and
                // currentdict use and lookups search first.
                getTextState().push((PsDictionary) getOperandStack().pop());
            }
        };
    }

    /**
     * - end -
     */
    public final Runnable end() {
        return new Runnable() {
            @Override
            public void run() {
                // With only the permanent dictionaries left, end raises dictstackunderflow: four
                // entries pop to three, and three throw.
                if (getTextState().size() <= PERMANENT_DICTIONARIES) {
                    throw new ApplicationException("dictstackunderflow");
                }

                getTextState().pop();
            }
        };
    }

    /**
     * key value def -: binds in the current dictionary.
     */
    public final Runnable def() {
        return new Runnable() {
            @Override
            public void run() {
                // The value is on top and the key beneath; popValue turns a name or string key
                // into its text.
                Object value = getOperandStack().pop();
                Object key = getOperandStack().popValue();
                // peek gives the top dictionary, the one begin pushed last.
                getTextState().peek().set(key, value);
            }
        };
    }

    /**
     * key load value: searches the dictionary stack from the top.
     */
    public final Runnable load() {
        return new Runnable() {
            @Override
            public void run() {
                Object key = getOperandStack().popValue();
                // A one-element array used as an out parameter, which tryGet fills when it finds
                // the key.
                Object[] value = {null};
                if (!getTextState().tryGet(key, value)) {
                    // A missing key becomes an ApplicationException naming the key.
                    throw new ApplicationException(StringUtils.format("undefined: {0}", new Object[]{key}));
                }

                getOperandStack().push(value[0]);
            }
        };
    }

    /**
     * key value store -: replaces the topmost binding, or defines in the current dictionary.
     */
    public final Runnable store() {
        return new Runnable() {
            @Override
            public void run() {
                Object value = getOperandStack().pop();
                Object key = getOperandStack().popValue();
                getTextState().put(key, value);
            }
        };
    }

    /**
     * dict key get any
     */
    public final Runnable get() {
        return new Runnable() {
            @Override
            public void run() {
                // The key is on top and the dictionary beneath; a missing key raises the same
                // undefined error as load.
                Object key = getOperandStack().popValue();
                PsDictionary dictionary = (PsDictionary) getOperandStack().pop();
                Object[] value = {null};
                if (!dictionary.tryGet(key, value)) {
                    throw new ApplicationException(StringUtils.format("undefined: {0}", new Object[]{key}));
                }

                getOperandStack().push(value[0]);
            }
        };
    }

    /**
     * dict key value put -
     */
    public final Runnable put() {
        return new Runnable() {
            @Override
            public void run() {
                // Pops the value, the key and then the dictionary, the reverse of their order in
                // the signature.
                Object value = getOperandStack().pop();
                Object key = getOperandStack().popValue();
                ((PsDictionary) getOperandStack().pop()).set(key, value);
            }
        };
    }

    /**
     * dict key undef -
     */
    public final Runnable undef() {
        return new Runnable() {
            @Override
            public void run() {
                // The key is read in popValue form, so a name and a string with the same text
                // remove the same entry.
                Object key = getOperandStack().popValue();
                ((PsDictionary) getOperandStack().pop()).remove(key);
            }
        };
    }

    /**
     * dict key known bool
     */
    public final Runnable known() {
        return new Runnable() {
            @Override
            public void run() {
                Object key = getOperandStack().popValue();
                getOperandStack().push(((PsDictionary) getOperandStack().pop()).containsKey(key));
            }
        };
    }

    /**
     * key where dict true, or false
     */
    public final Runnable where() {
        return new Runnable() {
            @Override
            public void run() {
                Object key = getOperandStack().popValue();
                // This tryGet form fills the array with the dictionary holding the key rather than
                // with the value.
                PsDictionary[] dictionary = {null};
                if (getTextState().tryGet(key, dictionary)) {
                    // The dictionary is pushed before true so that true ends on top.
                    getOperandStack().push(dictionary[0]);
                    getOperandStack().push(true);
                } else {
                    getOperandStack().push(false);
                }
            }
        };
    }

    /**
     * dict1 dict2 copy dict2
     */
    public final Runnable copy() {
        return new Runnable() {
            @Override
            public void run() {
                // dict2 is on top and receives dict1's entries; it is pushed back as the result.
                PsDictionary target = (PsDictionary) getOperandStack().pop();
                ((PsDictionary) getOperandStack().pop()).copyTo(target);
                getOperandStack().push(target);
            }
        };
    }

    /**
     * dict proc forall -: pushes each key (as a name) and value and runs proc, until exit.
     */
    public final Runnable forAll() {
        return new Runnable() {
            @Override
            public void run() {
                // The procedure is on top and the dictionary beneath.
                final PsArray procedure = (PsArray) getOperandStack().pop();
                PsDictionary dictionary = (PsDictionary) getOperandStack().pop();
                getGraphicsState().getLoops().forEachUntilStop(dictionary, new TaskAction<Map.Entry<Object, Object>>() {
                    @Override
                    public void execute(Map.Entry<Object, Object> entry) {
                        Object key = entry.getKey();
                        // Keys stored as Java strings are pushed back as names, so the procedure
                        // sees PostScript names. Other keys, such as numbers, go through
                        // unchanged.
                        getOperandStack().push(key instanceof String ? new PsName((String) key) : key);
                        getOperandStack().push(entry.getValue());
                        // Runs the procedure once per entry, with the key and value already on the
                        // operand stack.
                        getGraphicsState().execute(procedure);
                    }
                });
            }
        };
    }

    /**
     * - currentdict dict
     */
    public final Runnable currentDict() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(getTextState().peek());
            }
        };
    }

    /**
     * - countdictstack int
     */
    public final Runnable countDictStack() {
        return new Runnable() {
            @Override
            public void run() {
                // The count includes the permanent dictionaries at the bottom.
                getOperandStack().push(getTextState().size());
            }
        };
    }

    /**
     * array dictstack subarray: the dictionaries bottom first.
     */
    public final Runnable dictStack() {
        return new Runnable() {
            @Override
            public void run() {
                PsArray array = (PsArray) getOperandStack().pop();
                DictionaryStack dictionaries = getTextState();
                int count = dictionaries.size();
                // Slots are filled from count - 1 downward, so the first dictionary the iteration
                // yields lands in the last slot; with four dictionaries the slots go 3, 2, 1, 0.
                int i = count - 1;
                for (PsDictionary dictionary : dictionaries) {
                    array.setItem(i--, dictionary);
                }

                // The result covers only the first count slots of the operand array.
                getOperandStack().push(new PsArray(array, 0, count));
            }
        };
    }

    /**
     * - cleardictstack -: pops every dictionary above userdict.
     */
    public final Runnable clearDictStack() {
        return new Runnable() {
            @Override
            public void run() {
                // Pops until only the permanent three remain; on a stack of three or fewer the
                // loop does nothing.
                while (getTextState().size() > PERMANENT_DICTIONARIES) {
                    getTextState().pop();
                }
            }
        };
    }

    /**
     * Names and strings become their text, which is how the interpreter keys its dictionaries.
     */
    private static Object toKey(Object key) {
        // Only >> uses this; the other operators get the same text form from popValue. Keys of
        // other types, such as numbers, stay as they are.
        if (key instanceof PsString) {
            return ((PsString) key).asString();
        }

        return key instanceof PsName ? ((PsName) key).getName() : key;
    }
}
