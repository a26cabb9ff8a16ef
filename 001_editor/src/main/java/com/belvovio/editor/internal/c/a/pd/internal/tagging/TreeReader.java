/*
 * Flattens PDF number trees and name trees into dictionaries keyed by Integer or String, passing
 * each leaf value through an ItemConverter. Each reader accepts either an EngineImageRef, which it
 * wraps in a tree-node object and walks through getKids and getEntries, or a raw dictionary
 * holding Kids or a leaf Nums/Names array. The number and name paths mirror each other: one method
 * walks wrapped nodes, one recurses through raw Kids arrays, and one reads flat key/value pairs. A
 * single dictionary is shared by the whole recursion and filled in tree order. ItemConverter can
 * also run a conversion asynchronously through AsyncRunner.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tagging;

import com.belvovio.editor.internal.c.a.pd.internal.dictionary.NameTreeEntry;
import com.belvovio.editor.internal.c.a.pd.internal.dictionary.NameTreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.dictionary.NumberNameTreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.dictionary.StringNameTreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncWorkItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObjectUtils;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;

import java.util.Iterator;

public class TreeReader<T> {
    /**
     * A reference is tried first. A dictionary with Kids is walked as an intermediate node even if
     * it also has Nums, and a root that matches none of these cases yields an empty dictionary.
     */
    public static <T> ObjectDictionary<Integer, T> readNumberTree(PdfObject root, ItemConverter<T> converter) {
        ObjectDictionary<Integer, T> dict = new ObjectDictionary<>();
        EngineImageRef start = TypeHelper.tryCast(root, EngineImageRef.class);
        PdfDictionary node = TypeHelper.tryCast(root, PdfDictionary.class);
        if (start != null) {
            collectNumberNodes(dict, new NumberNameTreeNode(start), converter);
        } else if (node != null && node.getObject("Kids") != null) {
            collectNumberKids(dict, node.getObject("Kids").asArray(), converter);
        } else if (node != null && node.getObject("Nums") != null) {
            readNumsArray(dict, node.getObject("Nums").asArray(), converter);
        }
        return dict;
    }

    /**
     * Kids take precedence over entries. When a wrapped node has neither, the method falls back to
     * the Kids array of its underlying dictionary, and otherwise adds nothing.
     */
    private static <T> void collectNumberNodes(ObjectDictionary<Integer, T> dict, NameTreeNode node, ItemConverter<T> converter) {
        if (node != null) {
            if (node.getKids() != null) {
                for (NameTreeNode n : node.getKids()) {
                    collectNumberNodes(dict, n, converter);
                }
            } else if (node.getEntries() != null) {
                for (NameTreeEntry entry : node.getEntries()) {
                    // Each entry key is read as a number and narrowed to an int, and the value is
                    // converted synchronously.
                    dict.addItem(Integer.valueOf(entry.getKey().asNumber().intValue()), converter.convert(entry.getValue()));
                }
            } else {
                PdfDictionary nodeDict = node.getDictionary();
                PdfArray2 kids = (nodeDict == null || nodeDict.getObject("Kids") == null) ? null : nodeDict.getObject("Kids").asArray();
                if (kids != null) {
                    collectNumberKids(dict, kids, converter);
                }
            }
        }
    }

    /**
     * Within each kid, Nums is preferred over Kids, so a kid holding both is read as a leaf. Kids
     * that are not dictionaries are skipped.
     */
    private static <T> void collectNumberKids(ObjectDictionary<Integer, T> dict, PdfArray2 kids, ItemConverter<T> converter) {
        if (kids != null) {
            Iterator<PdfObject> it = kids.iterator();
            while (it.hasNext()) {
                PdfDictionary kid = it.next().asDictionary();
                if (kid != null) {
                    if (kid.getObject("Nums") != null) {
                        readNumsArray(dict, kid.getObject("Nums").asArray(), converter);
                    } else if (kid.getObject("Kids") != null) {
                        collectNumberKids(dict, kid.getObject("Kids").asArray(), converter);
                    }
                }
            }
        }
    }

    private static <T> void readNumsArray(ObjectDictionary<Integer, T> dict, PdfArray2 nums, ItemConverter<T> converter) {
        // Arrays with an odd length are ignored entirely. A size of 4 reads the pairs (0,1) and
        // (2,3), a size of 5 reads nothing, and an empty array leaves the loop unrun.
        if (nums != null && nums.size() % 2 != 1) {
            int i = 0;
            while (i < nums.size() - 1) {
                GlyphProperty key = nums.getItem(i).asNumber();
                PdfObject value = nums.getItem(i + 1);
                // A pair whose key is not a number is skipped, but i still advances by 2, so the
                // following pairs stay aligned.
                if (key != null && value != null) {
                    dict.addItem(Integer.valueOf(key.asNumber().intValue()), converter.convert(value));
                }
                i += 2;
            }
        }
    }

    /**
     * Wraps the per-value conversion. It can run synchronously through convert, or through
     * schedule and awaitResult on AsyncRunner.
     */
    public static abstract class ItemConverter<T> extends MulticastDelegate2 {
        /**
         * The synchronous conversion that subclasses supply. Every tree reader calls it once per
         * stored value.
         */
        public abstract T convert(PdfObject pdfObject);

        /**
         * Starts a work item on AsyncRunner that converts item and stores the value with
         * pushResult. The callback and state are handed to the work item unchanged.
         */
        public final AsyncResult2 schedule(final PdfObject item, AsyncCallback2 callback, Object state) {
            return AsyncRunner.start(new AsyncWorkItem(this, callback, state) {
                @Override
                public void execute() {
                    ItemConverter.this.pushResult(ItemConverter.this.convert(item));
                }
            });
        }

        /**
         * AsyncRunner.finish is called with the handle returned by schedule before the stored
         * value is read back with peekResult and cast to T.
         */
        public final T awaitResult(AsyncResult2 result) {
            AsyncRunner.finish(this, result);
            return (T) peekResult();
        }
    }

    /**
     * Mirrors readNumberTree for string keys: a reference first, then Kids, then a leaf Names
     * array, and otherwise an empty dictionary.
     */
    public static <T> ObjectDictionary<String, T> readNameTree(PdfObject root, ItemConverter<T> converter) {
        ObjectDictionary<String, T> dict = new ObjectDictionary<>();
        EngineImageRef start = TypeHelper.tryCast(root, EngineImageRef.class);
        PdfDictionary node = TypeHelper.tryCast(root, PdfDictionary.class);
        if (start != null) {
            collectNameNodes(dict, new StringNameTreeNode(start), converter);
        } else if (node != null && node.getObject("Kids") != null) {
            collectNameKids(dict, node.getObject("Kids").asArray(), converter);
        } else if (node != null && node.getObject("Names") != null) {
            readNamesArray(dict, node.getObject("Names").asArray(), converter);
        }
        return dict;
    }

    private static <T> void collectNameNodes(ObjectDictionary<String, T> dict, NameTreeNode node, ItemConverter<T> converter) {
        if (node != null) {
            if (node.getKids() != null) {
                for (NameTreeNode n : node.getKids()) {
                    collectNameNodes(dict, n, converter);
                }
            } else if (node.getEntries() != null) {
                for (NameTreeEntry entry : node.getEntries()) {
                    // Keys are converted to text with PdfObjectUtils.getText instead of being read
                    // as numbers.
                    dict.addItem(PdfObjectUtils.getText(entry.getKey()), converter.convert(entry.getValue()));
                }
            } else {
                PdfDictionary nodeDict = node.getDictionary();
                PdfArray2 kids = (nodeDict == null || nodeDict.getObject("Kids") == null) ? null : nodeDict.getObject("Kids").asArray();
                if (kids != null) {
                    collectNameKids(dict, kids, converter);
                }
            }
        }
    }

    private static <T> void collectNameKids(ObjectDictionary<String, T> dict, PdfArray2 kids, ItemConverter<T> converter) {
        if (kids != null) {
            Iterator<PdfObject> it = kids.iterator();
            while (it.hasNext()) {
                PdfDictionary kid = it.next().asDictionary();
                if (kid != null) {
                    if (kid.getObject("Names") != null) {
                        readNamesArray(dict, kid.getObject("Names").asArray(), converter);
                    } else if (kid.getObject("Kids") != null) {
                        collectNameKids(dict, kid.getObject("Kids").asArray(), converter);
                    }
                }
            }
        }
    }

    private static <T> void readNamesArray(ObjectDictionary<String, T> dict, PdfArray2 names, ItemConverter<T> converter) {
        // The same pairing rule as readNumsArray applies, so an odd-length Names array contributes
        // nothing.
        if (names != null && names.size() % 2 != 1) {
            int i = 0;
            while (i < names.size() - 1) {
                String key = PdfObjectUtils.getText(names.getItem(i));
                PdfObject value = names.getItem(i + 1);
                // A pair is skipped when getText yields null for the key, and the index still
                // moves on by 2.
                if (key != null && value != null) {
                    dict.addItem(key, converter.convert(value));
                }
                i += 2;
            }
        }
    }
}
