/*
 * Builds a tree of key, value and data nodes and answers two questions about it: where a key first
 * occurs, and what font encodings the tree describes. findValue searches the tree depth-first in
 * child order. buildFontMap walks down to the Font entry, reads the Encoding, ToUnicode and
 * Subtype children of each font, and maps the font name to an EncodingDifferences. Two static
 * helpers work on raw bytes instead of the tree: extractNames collects '/' names, and
 * parseDictionaries turns "<<" ... ">>" runs into string dictionaries. The recursive helpers
 * receive one-element arrays and write their results into them.
 */
package com.belvovio.editor.internal.pdf.groupprocessor;

import com.belvovio.editor.internal.c.a.pd.groupprocessor.cmap.ToUnicodeReader;
import com.belvovio.editor.internal.c.a.pd.groupprocessor.internal.PdfDocElementsInBytes;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

final class ObjectNode {
    /**
     * The switch in collectFonts depends on the index of each entry, so this order must match the
     * flag values assigned there.
     */
    private static final KeywordTable SUBTYPES =
            new KeywordTable("/Type0", "/Type1", "/Type3", "/TrueType");

    /**
     * Initial capacity of each child list.
     */
    private static final int CHILD_CAPACITY = 12;

    /**
     * Set by addChild; the root keeps null.
     */
    ObjectNode parent;
    com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<ObjectNode> children = new GenericList<ObjectNode>(CHILD_CAPACITY);

    /**
     * Name bytes compared by findValue and collectFonts; value holds the raw entry bytes and data
     * holds a decoded object, read as a byte array for ToUnicode entries.
     */
    byte[] key;
    byte[] value;
    Object data;

    public ObjectNode() {
    }

    /**
     * Links the child in both directions; a child added to two parents keeps only the last one as
     * parent.
     */
    public void addChild(ObjectNode child) {
        child.parent = this;
        this.children.addItem(child);
    }

    /**
     * Returns the value of the first descendant whose key matches, or null when none does; the
     * root's own key is never compared.
     */
    public byte[] findValue(byte[] key) {
        //to avoid out and ref
        byte[][] result = new byte[][]{null};

        findValueIn(this, key, result);

        return result[0];
    }

    /**
     * Pre-order: each child's key is checked before its own subtree is searched, and the next
     * sibling is tried only after that whole subtree fails.
     */
    private boolean findValueIn(ObjectNode node, byte[] key, byte[][] result) {
        for (int i = 0; i < node.children.size(); i++) {
            if (PdfArrayInBuffer.isEqual(node.children.get_Item(i).key, key)) {
                result[0] = node.children.get_Item(i).value;
                return true;
            }

            if (findValueIn(node.children.get_Item(i), key, result)) {
                return true;
            }
        }

        // Clears any partial result, so a failed search leaves null for the caller.
        result[0] = null;
        return false;
    }

    /**
     * Returns a map from font name to encoding for the first Font entry found in each branch of
     * the tree.
     */
    public PdfNameDictionary buildFontMap(Dictionary<IntPair, ByteRange> offsets) {
        //to avoid out and ref
        PdfNameDictionary fontMap = new PdfNameDictionary();
        PdfNameDictionary[] fonts = new PdfNameDictionary[]{fontMap};

        collectFonts(this, fonts, offsets);

        return fonts[0];
    }

    /**
     * The offsets map is passed down unchanged on every recursive call.
     */
    private void collectFonts(ObjectNode node, PdfNameDictionary[] fonts, Dictionary<IntPair, ByteRange> offsets) {
        // The children of a Font node are the individual fonts, keyed by their resource names; the
        // subtree below is not searched for further Font nodes.
        if (PdfArrayInBuffer.isEqual(node.key, PdfDocElementsInBytes.getFont())) {
            for (int i = 0; i < node.children.size(); i++) {
                ObjectNode fontNode = node.children.get_Item(i);

                // A fresh encoding for each font, filled from the font's own child entries.
                EncodingDifferences encoding = new EncodingDifferences();

                for (int i1 = 0; i1 < fontNode.children.size(); i1++) {
                    ObjectNode child = fontNode.children.get_Item(i1);

                    if (PdfArrayInBuffer.isEqual(child.key, PdfDocElementsInBytes.getEncoding())) {
                        // A null value means Encoding is a dictionary, so BaseEncoding and
                        // Differences are read from its children; otherwise the value is the
                        // encoding name itself.
                        if (child.value == null) {
                            for (int i2 = 0; i2 < child.children.size(); i2++) {
                                ObjectNode entry = child.children.get_Item(i2);
                                if (PdfArrayInBuffer.isEqual(entry.key, PdfDocElementsInBytes.getBaseEncoding())) {
                                    encoding.baseEncoding = TextEncoding.getInstance().getString(entry.value);
                                } else if (PdfArrayInBuffer.isEqual(entry.key, PdfDocElementsInBytes.getDifferences())) {
                                    // The Differences bytes are handed to a scanner that
                                    // EncodingDifferences parses.
                                    encoding.parseDifferences(new PdfByteScanner(entry.value, null));
                                }
                            }
                        } else {
                            encoding.baseEncoding = TextEncoding.getInstance().getString(child.value);
                        }
                    } else if (PdfArrayInBuffer.isEqual(child.key, PdfDocElementsInBytes.getToUnicode())) {
                        // The ToUnicode stream content is taken from data, not value, and is
                        // passed to ToUnicodeReader.
                        byte[] bytes = TypeHelper.asType(child.data, byte[].class);

                        encoding.toUnicodeReader = new ToUnicodeReader(bytes, false);
                    } else if (PdfArrayInBuffer.isEqual(child.key, PdfDocElementsInBytes.getSubtype())) {
                        String subtype = TextEncoding.getInstance().getString(child.value);

                        // Flags 1 to 4 follow the order of SUBTYPES; an index outside 0 to 3
                        // throws SystemException and aborts the whole map.
                        switch (SUBTYPES.indexOf(subtype)) {
                            case 0:
                                encoding.flags = 1;
                                break;
                            case 1:
                                encoding.flags = 2;
                                break;
                            case 2:
                                encoding.flags = 3;
                                break;
                            case 3:
                                encoding.flags = 4;
                                break;
                            default:
                                throw new SystemException();
                        }
                    }
                }

                String fontKey = TextEncoding.getInstance().getString(fontNode.key);
                // When a font name appears twice, the first encoding is kept.
                if (!fonts[0].containsKey(fontKey)) {
                    fonts[0].addItem(fontKey, encoding);
                }
            }
        } else {
            // Not a Font node, so its children are searched instead.
            for (int i = 0; i < node.children.size(); i++) {
                ObjectNode nodeChild = node.children.get_Item(i);
                collectFonts(nodeChild, fonts, offsets);
            }
        }
    }

    /**
     * Returns the names in the order they appear in the bytes.
     */
    public static String[] extractNames(byte[] bytes) {
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<String> list = new GenericList<String>();

        int count = bytes.length;
        for (int i = 0; i < count; i++) {
            if (TypeHelper.castToInt(bytes[i], 6) == '/') {
                //save position
                int pos = i;

                while (true) {
                    i++;
                    // A name runs from its slash to the next delimiter byte or to the end of the
                    // array.
                    if (i >= count || PdfTextUtils.isDelimiter(bytes[i])) {
                        break;
                    }
                }

                list.addItem(PdfTextUtils.bytesToString(bytes, pos, i));
                // Steps back so the loop's increment lands on the delimiter, which is then
                // examined like any other byte.
                i--;
            }
        }

        return list.toArray(new String[]{});
    }

    /**
     * Keys and values alternate: the first name read becomes the pending key, and the next name,
     * digit run or null becomes its value.
     */
    public static com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary<String, String>[] parseDictionaries(byte[] bytes) {
        GenericList<Dictionary<String, String>>
                result = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Dictionary<String, String>>();

        Dictionary<String, String> dict = null;
        String key = null;

        for (int i = 0; i < bytes.length; i++) {
            if (TypeHelper.castToInt(bytes[i], 6) == '<' &&
                    TypeHelper.castToInt(bytes[i + 1], 6) == '<') {
                // Each "<<" starts a new dictionary that later entries go into.
                dict = new com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary<String, String>();
            } else if (TypeHelper.castToInt(bytes[i], 6) == '>' &&
                    TypeHelper.castToInt(bytes[i + 1], 6) == '>') {
                // The dictionary is added to the result only when ">>" is reached.
                result.addItem(dict);
            } else if (TypeHelper.castToInt(bytes[i], 6) == '/') {
                String value = PdfTextUtils.readToken(bytes, i);
                // Example: in "<</Type/Font>>" the first name is held as the key and the second is
                // stored as its value.
                if (key != null) {
                    dict.addItem(key, value);
                    key = null;
                } else {
                    key = value;
                }

                // Moves past the token text so its bytes are not scanned again.
                i += value.length();
            } else if (PdfTextUtils.isDigit(bytes[i])) {
                PdfByteScanner scanner = new PdfByteScanner(bytes, null);

                //to avoid out and ref
                IntPair pair = new IntPair();
                int offset = 0;
                IntPair[] pairs = new IntPair[]{pair};
                int[] matchEnd = new int[]{0};

                // Asks the scanner whether the bytes starting here form an object reference; when
                // they do, no entry is added and scanning goes on with the next byte.
                boolean isObject = scanner.tryToExtractObjectKeyOnTheRightSideInMemory(i, pairs, matchEnd);

                pairs[0].copyTo(pair);
                offset = matchEnd[0];
                if (!isObject) {
                    int pos = i;

                    // Consumes the run of digits, which is then stored as a plain number string
                    // for the pending key.
                    while (PdfTextUtils.isDigit(bytes[i])) {
                        i++;
                    }

                    dict.addItem(key, PdfTextUtils.bytesToString(bytes, pos, i));
                    key = null;
                }
            } else if (TypeHelper.castToInt(bytes[i], 6) == '-' ||
                    TypeHelper.castToInt(bytes[i], 6) == '+' ||
                    TypeHelper.castToInt(bytes[i], 6) == '.') {
                //just skip it
            } else if (TypeHelper.castToInt(bytes[i], 6) == 'n' &&
                    TypeHelper.castToInt(bytes[i + 1], 6) == 'u' &&
                    TypeHelper.castToInt(bytes[i + 2], 6) == 'l' &&
                    TypeHelper.castToInt(bytes[i + 3], 6) == 'l') {
                // A null with a pending key becomes a null value; a null without a key adds a null
                // dictionary to the result.
                if (key != null) {
                    dict.addItem(key, null);
                    key = null;
                } else {
                    result.addItem(null);
                }

                i += 4;
            }
        }

        Dictionary<String, String> emptyDict = new com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary<String, String>();
        // Copies the collected dictionaries into an array, passing a one-element array that holds
        // an empty dictionary as the target.
        return result.toArray(new Dictionary[]{emptyDict});
    }
}
