/*
 * Turns the value stored under a dictionary key into a number tree or string-keyed name tree node.
 * The existing referenced tree is reused when it has exactly one kid with a payload. Otherwise
 * whatever tree, Kids array or Nums/Names array is stored there is flattened into a key/value map,
 * and the key is replaced by a new node whose root receives every pair. The read helpers descend
 * Kids recursively and read key/value pair arrays. Reference wrappers opened while reading are
 * collected and released from the image cache after the copy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts8;

import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.dictionary.NameTreeEntry;
import com.belvovio.editor.internal.c.a.pd.internal.dictionary.NameTreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.dictionary.NumberNameTreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.dictionary.StringNameTreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfNameOrNumber;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObjectUtils;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;

public class FontLoader {
    /**
     * Returns the node now stored under key. When the key is absent, the result is a new empty
     * node that has been put into dict.
     */
    public static NumberNameTreeNode loadFont(PdfDictionary dict, String key, DocumentContext context) {
        NumberNameTreeNode node = null;
        // Stays null unless the existing value had to be re-read; while null, the copy loop below
        // adds nothing to the new node.
        ObjectDictionary<Integer, PdfObject> trustedNumbers = null;
        GenericList<EngineImageRef> referencedWrappers = null;
        if (dict.containsKey(key)) {
            EngineImageRef wrapper = dict.get(key).asReference();
            if (wrapper != null) {
                node = new NumberNameTreeNode(wrapper);
            }

            // The existing tree is kept only when the value is a reference whose node has exactly
            // one kid carrying a payload. A direct dictionary, two kids or a kid without payload
            // all fall through to flattening.
            if (node == null || node.getKids() == null || node.getKids().length != 1 || node.getKids()[0].getPayload() == null) {
                node = null;
                referencedWrappers = new GenericList<EngineImageRef>();
                // readNumberTree appends any wrapper it opens to referencedWrappers, so the
                // release loop at the end covers it.
                trustedNumbers = readNumberTree(dict.get(key), referencedWrappers);
            }

        }

        if (node == null) {
            node = new NumberNameTreeNode(context);
            // The new node replaces the old value in dict before any entries are copied, so the
            // key is rebound even when the read produced no pairs.
            dict.put(key, node);
            NameTreeNode rootNode = node.getRootNode();
            if (trustedNumbers != null) {
                for (KeyValuePair2<Integer, PdfObject> kv2 : trustedNumbers) {
                    PdfObject value = kv2.getValue();
                    // A value that is neither direct nor resolved is passed through
                    // resolveReference with the image cache's resource table, and the result is
                    // what gets stored.
                    if (value != null && !value.isDirect() && !value.isResolved()) {
                        value = PdfObjectFactory.resolveReference(context, context.getImageCache().getResourceTable(), 0, value);
                    }

                    // Integer keys are wrapped in GlyphProperty to serve as tree keys.
                    rootNode.addEntry(new GlyphProperty(kv2.getKey()), value);
                }

            }

        }

        // Release runs after the copy loop, so every value has been read and resolved while its
        // wrapper is still held.
        if (referencedWrappers != null) {
            for (EngineImageRef wrapper : referencedWrappers) {
                context.getImageCache().release(wrapper);
            }

        }

        return node;
    }

    /**
     * Same flow as loadFont for a string-keyed tree. Keys are wrapped in PdfString, and values are
     * resolved when they are neither simple nor resolved.
     */
    public static StringNameTreeNode loadCidFont(PdfDictionary dictionary, String key, DocumentContext context) {
        StringNameTreeNode node = null;
        ObjectDictionary<String, PdfObject> trustedNumbers = null;
        GenericList<EngineImageRef> referencedWrappers = null;
        if (dictionary.containsKey(key)) {
            EngineImageRef wrapper = dictionary.get(key).asReference();
            if (wrapper != null) {
                node = new StringNameTreeNode(wrapper);
            }

            if (node == null || node.getKids() == null || node.getKids().length != 1 || node.getKids()[0].getPayload() == null) {
                node = null;
                referencedWrappers = new GenericList<EngineImageRef>();
                trustedNumbers = readNameTree(dictionary.get(key), referencedWrappers);
            }

        }

        if (node == null) {
            node = new StringNameTreeNode(context);
            dictionary.put(key, node);
            NameTreeNode rootNode = node.getRootNode();
            if (trustedNumbers != null) {
                for (KeyValuePair2<String, PdfObject> kv2 : trustedNumbers) {
                    PdfObject value = kv2.getValue();
                    if (value != null && !value.isSimple() && !value.isResolved()) {
                        value = PdfObjectFactory.resolveReference(context, context.getImageCache().getResourceTable(), 0, value);
                    }

                    rootNode.addEntry(new PdfString(context, kv2.getKey()), value);
                }

            }

        }

        if (referencedWrappers != null) {
            for (EngineImageRef wrapper : referencedWrappers) {
                context.getImageCache().release(wrapper);
            }

        }

        return node;
    }

    /**
     * Overload that tracks no wrappers, so the caller gets no list to release.
     */
    static ObjectDictionary<Integer, PdfObject> readNumberTree(PdfObject tree) {
        return readNumberTree(tree, null);
    }

    /**
     * Checks run in order: reference first, then a direct dictionary with Kids, then one with
     * Nums. A dictionary holding both Kids and Nums is read only through Kids, and any other value
     * yields an empty map.
     */
    static ObjectDictionary<Integer, PdfObject> readNumberTree(PdfObject tree, GenericList<EngineImageRef> referencedWrappers) {
        ObjectDictionary<Integer, PdfObject> trustedNumbers = new ObjectDictionary<Integer, PdfObject>();
        EngineImageRef wrapper = tree.asReference();
        PdfDictionary dic = tree.asDictionary();
        if (wrapper != null) {
            if (referencedWrappers != null) {
                referencedWrappers.addItem(wrapper);
            }

            NumberNameTreeNode rootNode = new NumberNameTreeNode(wrapper);
            collectNumbers(trustedNumbers, rootNode);
        } else if (dic != null && dic.get("Kids") != null) {
            collectNumberKids(trustedNumbers, dic.get("Kids").asArray());
        } else if (dic != null && dic.get("Nums") != null) {
            collectNumberPairs(trustedNumbers, dic.get("Nums").asArray());
        }

        return trustedNumbers;
    }

    /**
     * Walks node objects. A node with kids recurses into each kid. A leaf adds each entry under
     * the int value of its number key. A node with neither falls back to the Kids array of its
     * dictionary form.
     */
    private static void collectNumbers(ObjectDictionary<Integer, PdfObject> trustedNumbers, NameTreeNode node) {
        if (node == null) {
            return;
        }

        NameTreeNode[] kids = node.getKids();
        if (kids != null) {
            for (NameTreeNode childNode : kids) {
                collectNumbers(trustedNumbers, childNode);
            }
        } else {
            NameTreeEntry[] entries = node.getEntries();
            if (entries != null) {
                for (NameTreeEntry entry : entries) {
                    trustedNumbers.addItem(entry.getKey().asNumber().intValue(), entry.getValue());
                }
            } else {
                PdfDictionary dic = node.asDictionary();
                PdfArray2 kidNodes = dic != null && dic.get("Kids") != null ? dic.get("Kids").asArray() : null;
                if (kidNodes != null) {
                    collectNumberKids(trustedNumbers, kidNodes);
                }
            }
        }
    }

    /**
     * Within each kid dictionary, Nums is preferred over Kids. Items that are not dictionaries add
     * nothing.
     */
    private static void collectNumberKids(ObjectDictionary<Integer, PdfObject> trustedNumbers, PdfArray2 kidNodes) {
        if (kidNodes == null) {
            return;
        }

        for (PdfObject kidObject : kidNodes) {
            PdfDictionary dic = kidObject.asDictionary();
            if (dic != null) {
                if (dic.get("Nums") != null) {
                    collectNumberPairs(trustedNumbers, dic.get("Nums").asArray());
                } else if (dic.get("Kids") != null) {
                    collectNumberKids(trustedNumbers, dic.get("Kids").asArray());
                }
            }
        }

    }

    private static void collectNumberPairs(ObjectDictionary<Integer, PdfObject> trustedNumbers, PdfArray2 nums) {
        // An odd-length array is dropped whole rather than read partly; a size of 5 adds no pairs,
        // and an empty array adds none either.
        if (nums == null || nums.size() % 2 == 1) {
            return;
        }

        // Steps over key/value pairs; for size 4, i1 takes 0 and 2, reading pairs (0,1) and (2,3).
        for (int i1 = 0; i1 < nums.size() - 1; i1 += 2) {
            PdfNameOrNumber key = nums.getItem(i1).asNumber();
            PdfObject value = nums.getItem(i1 + 1);
            // A pair is skipped when asNumber gives null for the key or the value is null.
            if (key != null && value != null) {
                int intKey = key.getIntValue();
                // A repeated key overwrites the earlier value, so the last pair in array order
                // wins.
                if (trustedNumbers.containsKey(intKey)) {
                    trustedNumbers.setValue(intKey, value);
                } else {
                    trustedNumbers.addItem(intKey, value);
                }
            }
        }

    }

    /**
     * Overload that tracks no wrappers.
     */
    static ObjectDictionary<String, PdfObject> readNameTree(PdfObject tree) {
        return readNameTree(tree, null);
    }

    /**
     * Mirrors readNumberTree with string keys and a Names array; a dictionary with both Kids and
     * Names is read only through Kids.
     */
    static ObjectDictionary<String, PdfObject> readNameTree(PdfObject tree, GenericList<EngineImageRef> referencedWrappers) {
        ObjectDictionary<String, PdfObject> trustedNames = new ObjectDictionary<String, PdfObject>();
        EngineImageRef wrapper = tree.asReference();
        PdfDictionary dic = tree.asDictionary();
        if (wrapper != null) {
            if (referencedWrappers != null) {
                referencedWrappers.addItem(wrapper);
            }

            StringNameTreeNode rootNode = new StringNameTreeNode(wrapper);
            collectNames(trustedNames, rootNode);
        } else if (dic != null && dic.get("Kids") != null) {
            collectNameKids(trustedNames, dic.get("Kids").asArray());
        } else if (dic != null && dic.get("Names") != null) {
            collectNamePairs(trustedNames, dic.get("Names").asArray());
        }

        return trustedNames;
    }

    /**
     * Same walk as collectNumbers, but leaf keys are converted to text with
     * PdfObjectUtils.getText.
     */
    private static void collectNames(ObjectDictionary<String, PdfObject> trustedNames, NameTreeNode node) {
        if (node == null) {
            return;
        }

        if (node.getKids() != null) {
            for (NameTreeNode childNode : node.getKids()) {
                collectNames(trustedNames, childNode);
            }
        } else if (node.getEntries() != null) {
            for (NameTreeEntry entry : node.getEntries()) {
                trustedNames.addItem(PdfObjectUtils.getText(entry.getKey()), entry.getValue());
            }
        } else {
            PdfDictionary dic = node.asDictionary();
            PdfArray2 kidNodes = dic != null && dic.get("Kids") != null ? dic.get("Kids").asArray() : null;
            if (kidNodes != null) {
                collectNameKids(trustedNames, kidNodes);
            }
        }
    }

    /**
     * Within each kid dictionary, Names is preferred over Kids. Items that are not dictionaries
     * add nothing.
     */
    private static void collectNameKids(ObjectDictionary<String, PdfObject> trustedNames, PdfArray2 kidNodes) {
        if (kidNodes == null) {
            return;
        }

        for (PdfObject kidObject : kidNodes) {
            PdfDictionary dic = kidObject.asDictionary();
            if (dic != null) {
                if (dic.get("Names") != null) {
                    collectNamePairs(trustedNames, dic.get("Names").asArray());
                } else if (dic.get("Kids") != null) {
                    collectNameKids(trustedNames, dic.get("Kids").asArray());
                }
            }
        }

    }

    private static void collectNamePairs(ObjectDictionary<String, PdfObject> trustedNames, PdfArray2 names) {
        // An odd-length Names array is dropped whole, as in collectNumberPairs.
        if (names == null || names.size() % 2 == 1) {
            return;
        }

        for (int i1 = 0; i1 < names.size() - 1; i1 += 2) {
            String nameKey = PdfObjectUtils.getText(names.getItem(i1));
            PdfObject value = names.getItem(i1 + 1);
            // Pairs whose key text is null are skipped. A repeated name overwrites the earlier
            // value.
            if (nameKey != null && value != null) {
                if (trustedNames.containsKey(nameKey)) {
                    trustedNames.setValue(nameKey, value);
                } else {
                    trustedNames.addItem(nameKey, value);
                }
            }
        }

    }
}
