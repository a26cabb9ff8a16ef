/*
 * Holds a fixed list of named XHTML character entities, each paired with a decimal numeric
 * character reference, and exposes it through one shared instance. toDeclarations walks the list
 * and joins each entry's declaration text. match reads a name from the text after a given position
 * and walks a character trie to find the entry that name spells. The trie's root level is built on
 * the first match call, and each deeper level is built only when a node is first visited, so match
 * changes the table's state. StringCursor supplies characters to that walk, and TrieNode.build
 * groups entries by the character at one position of their names.
 */
package com.belvovio.editor.internal.core.runtime.shared.internal.entities;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/// <summary>
/// XHTML Entities table.
/// </summary>
public class EntityTable implements IGenericEnumerable<EntityDeclaration> {
    /// <summary>
    /// The association table
    /// </summary>
    private final IGenericList<EntityDeclaration> entities = buildEntities();
    /// <summary>
    /// The trie
    /// </summary>
    private Dictionary<Character, TrieNode> trie;
    /// <summary>
    /// Singleton instance of the XHTML entities table.
    /// </summary>
    public static final EntityTable INSTANCE = new EntityTable();

    /// <summary>
    /// Prevents a default instance of the <see cref="EntityTable"/> class from being created.
    /// </summary>
    private EntityTable() {
    }

    /// <summary>
    /// Builds table of the XHTML entities.
    /// </summary>
    /// <returns>The built up table.</returns>

    private static IGenericList<EntityDeclaration> buildEntities() {
        // The order of entries matters to the trie. TrieNode.build stops grouping a node's entries
        // as soon as it meets one whose name ends at that node, so entries listed after it that
        // share the same prefix add no child there.
        List<EntityDeclaration> list = new List<EntityDeclaration>();

        list.addItem(new EntityDeclaration("nbsp", "&#160;"));
        list.addItem(new EntityDeclaration("iexcl", "&#161;"));
        list.addItem(new EntityDeclaration("cent", "&#162;"));
        list.addItem(new EntityDeclaration("pound", "&#163;"));
        list.addItem(new EntityDeclaration("curren", "&#164;"));
        list.addItem(new EntityDeclaration("yen", "&#165;"));
        list.addItem(new EntityDeclaration("brvbar", "&#166;"));
        list.addItem(new EntityDeclaration("sect", "&#167;"));
        list.addItem(new EntityDeclaration("uml", "&#168;"));
        list.addItem(new EntityDeclaration("copy", "&#169;"));
        list.addItem(new EntityDeclaration("ordf", "&#170;"));
        list.addItem(new EntityDeclaration("laquo", "&#171;"));
        list.addItem(new EntityDeclaration("not", "&#172;"));
        list.addItem(new EntityDeclaration("shy", "&#173;"));
        list.addItem(new EntityDeclaration("reg", "&#174;"));
        list.addItem(new EntityDeclaration("macr", "&#175;"));
        list.addItem(new EntityDeclaration("deg", "&#176;"));
        list.addItem(new EntityDeclaration("plusmn", "&#177;"));
        list.addItem(new EntityDeclaration("sup2", "&#178;"));
        list.addItem(new EntityDeclaration("sup3", "&#179;"));
        list.addItem(new EntityDeclaration("acute", "&#180;"));
        list.addItem(new EntityDeclaration("micro", "&#181;"));
        list.addItem(new EntityDeclaration("para", "&#182;"));
        list.addItem(new EntityDeclaration("middot", "&#183;"));
        list.addItem(new EntityDeclaration("cedil", "&#184;"));
        list.addItem(new EntityDeclaration("sup1", "&#185;"));
        list.addItem(new EntityDeclaration("ordm", "&#186;"));
        list.addItem(new EntityDeclaration("raquo", "&#187;"));
        list.addItem(new EntityDeclaration("frac14", "&#188;"));
        list.addItem(new EntityDeclaration("frac12", "&#189;"));
        list.addItem(new EntityDeclaration("frac34", "&#190;"));
        list.addItem(new EntityDeclaration("iquest", "&#191;"));
        list.addItem(new EntityDeclaration("Agrave", "&#192;"));
        list.addItem(new EntityDeclaration("Aacute", "&#193;"));
        list.addItem(new EntityDeclaration("Acirc", "&#194;"));
        list.addItem(new EntityDeclaration("Atilde", "&#195;"));
        list.addItem(new EntityDeclaration("Auml", "&#196;"));
        list.addItem(new EntityDeclaration("Aring", "&#197;"));
        list.addItem(new EntityDeclaration("AElig", "&#198;"));
        list.addItem(new EntityDeclaration("Ccedil", "&#199;"));
        list.addItem(new EntityDeclaration("Egrave", "&#200;"));
        list.addItem(new EntityDeclaration("Eacute", "&#201;"));
        list.addItem(new EntityDeclaration("Ecirc", "&#202;"));
        list.addItem(new EntityDeclaration("Euml", "&#203;"));
        list.addItem(new EntityDeclaration("Igrave", "&#204;"));
        list.addItem(new EntityDeclaration("Iacute", "&#205;"));
        list.addItem(new EntityDeclaration("Icirc", "&#206;"));
        list.addItem(new EntityDeclaration("Iuml", "&#207;"));
        list.addItem(new EntityDeclaration("ETH", "&#208;"));
        list.addItem(new EntityDeclaration("Ntilde", "&#209;"));
        list.addItem(new EntityDeclaration("Ograve", "&#210;"));
        list.addItem(new EntityDeclaration("Oacute", "&#211;"));
        list.addItem(new EntityDeclaration("Ocirc", "&#212;"));
        list.addItem(new EntityDeclaration("Otilde", "&#213;"));
        list.addItem(new EntityDeclaration("Ouml", "&#214;"));
        list.addItem(new EntityDeclaration("times", "&#215;"));
        list.addItem(new EntityDeclaration("Oslash", "&#216;"));
        list.addItem(new EntityDeclaration("Ugrave", "&#217;"));
        list.addItem(new EntityDeclaration("Uacute", "&#218;"));
        list.addItem(new EntityDeclaration("Ucirc", "&#219;"));
        list.addItem(new EntityDeclaration("Uuml", "&#220;"));
        list.addItem(new EntityDeclaration("Yacute", "&#221;"));
        list.addItem(new EntityDeclaration("THORN", "&#222;"));
        list.addItem(new EntityDeclaration("szlig", "&#223;"));
        list.addItem(new EntityDeclaration("agrave", "&#224;"));
        list.addItem(new EntityDeclaration("aacute", "&#225;"));
        list.addItem(new EntityDeclaration("acirc", "&#226;"));
        list.addItem(new EntityDeclaration("atilde", "&#227;"));
        list.addItem(new EntityDeclaration("auml", "&#228;"));
        list.addItem(new EntityDeclaration("aring", "&#229;"));
        list.addItem(new EntityDeclaration("aelig", "&#230;"));
        list.addItem(new EntityDeclaration("ccedil", "&#231;"));
        list.addItem(new EntityDeclaration("egrave", "&#232;"));
        list.addItem(new EntityDeclaration("eacute", "&#233;"));
        list.addItem(new EntityDeclaration("ecirc", "&#234;"));
        list.addItem(new EntityDeclaration("euml", "&#235;"));
        list.addItem(new EntityDeclaration("igrave", "&#236;"));
        list.addItem(new EntityDeclaration("iacute", "&#237;"));
        list.addItem(new EntityDeclaration("icirc", "&#238;"));
        list.addItem(new EntityDeclaration("iuml", "&#239;"));
        list.addItem(new EntityDeclaration("eth", "&#240;"));
        list.addItem(new EntityDeclaration("ntilde", "&#241;"));
        list.addItem(new EntityDeclaration("ograve", "&#242;"));
        list.addItem(new EntityDeclaration("oacute", "&#243;"));
        list.addItem(new EntityDeclaration("ocirc", "&#244;"));
        list.addItem(new EntityDeclaration("otilde", "&#245;"));
        list.addItem(new EntityDeclaration("ouml", "&#246;"));
        list.addItem(new EntityDeclaration("divide", "&#247;"));
        list.addItem(new EntityDeclaration("oslash", "&#248;"));
        list.addItem(new EntityDeclaration("ugrave", "&#249;"));
        list.addItem(new EntityDeclaration("uacute", "&#250;"));
        list.addItem(new EntityDeclaration("ucirc", "&#251;"));
        list.addItem(new EntityDeclaration("uuml", "&#252;"));
        list.addItem(new EntityDeclaration("yacute", "&#253;"));
        list.addItem(new EntityDeclaration("thorn", "&#254;"));
        list.addItem(new EntityDeclaration("yuml", "&#255;"));
        list.addItem(new EntityDeclaration("fnof", "&#402;"));
        list.addItem(new EntityDeclaration("Alpha", "&#913;"));
        list.addItem(new EntityDeclaration("Beta", "&#914;"));
        list.addItem(new EntityDeclaration("Gamma", "&#915;"));
        list.addItem(new EntityDeclaration("Delta", "&#916;"));
        list.addItem(new EntityDeclaration("Epsilon", "&#917;"));
        list.addItem(new EntityDeclaration("Zeta", "&#918;"));
        list.addItem(new EntityDeclaration("Eta", "&#919;"));
        list.addItem(new EntityDeclaration("Theta", "&#920;"));
        list.addItem(new EntityDeclaration("Iota", "&#921;"));
        list.addItem(new EntityDeclaration("Kappa", "&#922;"));
        list.addItem(new EntityDeclaration("Lambda", "&#923;"));
        list.addItem(new EntityDeclaration("Mu", "&#924;"));
        list.addItem(new EntityDeclaration("Nu", "&#925;"));
        list.addItem(new EntityDeclaration("Xi", "&#926;"));
        list.addItem(new EntityDeclaration("Omicron", "&#927;"));
        list.addItem(new EntityDeclaration("Pi", "&#928;"));
        list.addItem(new EntityDeclaration("Rho", "&#929;"));
        list.addItem(new EntityDeclaration("Sigma", "&#931;"));
        list.addItem(new EntityDeclaration("Tau", "&#932;"));
        list.addItem(new EntityDeclaration("Upsilon", "&#933;"));
        list.addItem(new EntityDeclaration("Phi", "&#934;"));
        list.addItem(new EntityDeclaration("Chi", "&#935;"));
        list.addItem(new EntityDeclaration("Psi", "&#936;"));
        list.addItem(new EntityDeclaration("Omega", "&#937;"));
        list.addItem(new EntityDeclaration("alpha", "&#945;"));
        list.addItem(new EntityDeclaration("beta", "&#946;"));
        list.addItem(new EntityDeclaration("gamma", "&#947;"));
        list.addItem(new EntityDeclaration("delta", "&#948;"));
        list.addItem(new EntityDeclaration("epsilon", "&#949;"));
        list.addItem(new EntityDeclaration("zeta", "&#950;"));
        list.addItem(new EntityDeclaration("eta", "&#951;"));
        list.addItem(new EntityDeclaration("theta", "&#952;"));
        list.addItem(new EntityDeclaration("iota", "&#953;"));
        list.addItem(new EntityDeclaration("kappa", "&#954;"));
        list.addItem(new EntityDeclaration("lambda", "&#955;"));
        list.addItem(new EntityDeclaration("mu", "&#956;"));
        list.addItem(new EntityDeclaration("nu", "&#957;"));
        list.addItem(new EntityDeclaration("xi", "&#958;"));
        list.addItem(new EntityDeclaration("omicron", "&#959;"));
        list.addItem(new EntityDeclaration("pi", "&#960;"));
        list.addItem(new EntityDeclaration("rho", "&#961;"));
        list.addItem(new EntityDeclaration("sigmaf", "&#962;"));
        list.addItem(new EntityDeclaration("sigma", "&#963;"));
        list.addItem(new EntityDeclaration("tau", "&#964;"));
        list.addItem(new EntityDeclaration("upsilon", "&#965;"));
        list.addItem(new EntityDeclaration("phi", "&#966;"));
        list.addItem(new EntityDeclaration("chi", "&#967;"));
        list.addItem(new EntityDeclaration("psi", "&#968;"));
        list.addItem(new EntityDeclaration("omega", "&#969;"));
        list.addItem(new EntityDeclaration("thetasym", "&#977;"));
        list.addItem(new EntityDeclaration("upsih", "&#978;"));
        list.addItem(new EntityDeclaration("piv", "&#982;"));
        list.addItem(new EntityDeclaration("bull", "&#8226;"));
        list.addItem(new EntityDeclaration("hellip", "&#8230;"));
        list.addItem(new EntityDeclaration("prime", "&#8242;"));
        list.addItem(new EntityDeclaration("Prime", "&#8243;"));
        list.addItem(new EntityDeclaration("oline", "&#8254;"));
        list.addItem(new EntityDeclaration("frasl", "&#8260;"));
        list.addItem(new EntityDeclaration("weierp", "&#8472;"));
        list.addItem(new EntityDeclaration("image", "&#8465;"));
        list.addItem(new EntityDeclaration("real", "&#8476;"));
        list.addItem(new EntityDeclaration("trade", "&#8482;"));
        list.addItem(new EntityDeclaration("alefsym", "&#8501;"));
        list.addItem(new EntityDeclaration("larr", "&#8592;"));
        list.addItem(new EntityDeclaration("uarr", "&#8593;"));
        list.addItem(new EntityDeclaration("rarr", "&#8594;"));
        list.addItem(new EntityDeclaration("darr", "&#8595;"));
        list.addItem(new EntityDeclaration("harr", "&#8596;"));
        list.addItem(new EntityDeclaration("crarr", "&#8629;"));
        list.addItem(new EntityDeclaration("lArr", "&#8656;"));
        list.addItem(new EntityDeclaration("uArr", "&#8657;"));
        list.addItem(new EntityDeclaration("rArr", "&#8658;"));
        list.addItem(new EntityDeclaration("dArr", "&#8659;"));
        list.addItem(new EntityDeclaration("hArr", "&#8660;"));
        list.addItem(new EntityDeclaration("forall", "&#8704;"));
        list.addItem(new EntityDeclaration("part", "&#8706;"));
        list.addItem(new EntityDeclaration("exist", "&#8707;"));
        list.addItem(new EntityDeclaration("empty", "&#8709;"));
        list.addItem(new EntityDeclaration("nabla", "&#8711;"));
        list.addItem(new EntityDeclaration("isin", "&#8712;"));
        list.addItem(new EntityDeclaration("notin", "&#8713;"));
        list.addItem(new EntityDeclaration("ni", "&#8715;"));
        list.addItem(new EntityDeclaration("prod", "&#8719;"));
        list.addItem(new EntityDeclaration("sum", "&#8721;"));
        list.addItem(new EntityDeclaration("minus", "&#8722;"));
        list.addItem(new EntityDeclaration("lowast", "&#8727;"));
        list.addItem(new EntityDeclaration("radic", "&#8730;"));
        list.addItem(new EntityDeclaration("prop", "&#8733;"));
        list.addItem(new EntityDeclaration("infin", "&#8734;"));
        list.addItem(new EntityDeclaration("ang", "&#8736;"));
        list.addItem(new EntityDeclaration("and", "&#8743;"));
        list.addItem(new EntityDeclaration("or", "&#8744;"));
        list.addItem(new EntityDeclaration("cap", "&#8745;"));
        list.addItem(new EntityDeclaration("cup", "&#8746;"));
        list.addItem(new EntityDeclaration("int", "&#8747;"));
        list.addItem(new EntityDeclaration("there4", "&#8756;"));
        list.addItem(new EntityDeclaration("sim", "&#8764;"));
        list.addItem(new EntityDeclaration("cong", "&#8773;"));
        list.addItem(new EntityDeclaration("asymp", "&#8776;"));
        list.addItem(new EntityDeclaration("ne", "&#8800;"));
        list.addItem(new EntityDeclaration("equiv", "&#8801;"));
        list.addItem(new EntityDeclaration("le", "&#8804;"));
        list.addItem(new EntityDeclaration("ge", "&#8805;"));
        list.addItem(new EntityDeclaration("sub", "&#8834;"));
        list.addItem(new EntityDeclaration("sup", "&#8835;"));
        list.addItem(new EntityDeclaration("nsub", "&#8836;"));
        list.addItem(new EntityDeclaration("sube", "&#8838;"));
        list.addItem(new EntityDeclaration("supe", "&#8839;"));
        list.addItem(new EntityDeclaration("oplus", "&#8853;"));
        list.addItem(new EntityDeclaration("otimes", "&#8855;"));
        list.addItem(new EntityDeclaration("perp", "&#8869;"));
        list.addItem(new EntityDeclaration("sdot", "&#8901;"));
        list.addItem(new EntityDeclaration("lceil", "&#8968;"));
        list.addItem(new EntityDeclaration("rceil", "&#8969;"));
        list.addItem(new EntityDeclaration("lfloor", "&#8970;"));
        list.addItem(new EntityDeclaration("rfloor", "&#8971;"));
        list.addItem(new EntityDeclaration("lang", "&#9001;"));
        list.addItem(new EntityDeclaration("rang", "&#9002;"));
        list.addItem(new EntityDeclaration("loz", "&#9674;"));
        list.addItem(new EntityDeclaration("spades", "&#9824;"));
        list.addItem(new EntityDeclaration("clubs", "&#9827;"));
        list.addItem(new EntityDeclaration("hearts", "&#9829;"));
        list.addItem(new EntityDeclaration("diams", "&#9830;"));
        list.addItem(new EntityDeclaration("quot", "&#34;"));
        list.addItem(new EntityDeclaration("amp", "&#38;"));
        list.addItem(new EntityDeclaration("lt", "&#60;"));
        list.addItem(new EntityDeclaration("gt", "&#62;"));
        list.addItem(new EntityDeclaration("OElig", "&#338;"));
        list.addItem(new EntityDeclaration("oelig", "&#339;"));
        list.addItem(new EntityDeclaration("Scaron", "&#352;"));
        list.addItem(new EntityDeclaration("scaron", "&#353;"));
        list.addItem(new EntityDeclaration("Yuml", "&#376;"));
        list.addItem(new EntityDeclaration("circ", "&#710;"));
        list.addItem(new EntityDeclaration("tilde", "&#732;"));
        list.addItem(new EntityDeclaration("ensp", "&#8194;"));
        list.addItem(new EntityDeclaration("emsp", "&#8195;"));
        list.addItem(new EntityDeclaration("thinsp", "&#8201;"));
        list.addItem(new EntityDeclaration("zwnj", "&#8204;"));
        list.addItem(new EntityDeclaration("zwj", "&#8205;"));
        list.addItem(new EntityDeclaration("lrm", "&#8206;"));
        list.addItem(new EntityDeclaration("rlm", "&#8207;"));
        list.addItem(new EntityDeclaration("ndash", "&#8211;"));
        list.addItem(new EntityDeclaration("mdash", "&#8212;"));
        list.addItem(new EntityDeclaration("lsquo", "&#8216;"));
        list.addItem(new EntityDeclaration("rsquo", "&#8217;"));
        list.addItem(new EntityDeclaration("sbquo", "&#8218;"));
        list.addItem(new EntityDeclaration("ldquo", "&#8220;"));
        list.addItem(new EntityDeclaration("rdquo", "&#8221;"));
        list.addItem(new EntityDeclaration("bdquo", "&#8222;"));
        list.addItem(new EntityDeclaration("dagger", "&#8224;"));
        list.addItem(new EntityDeclaration("Dagger", "&#8225;"));
        list.addItem(new EntityDeclaration("permil", "&#8240;"));
        list.addItem(new EntityDeclaration("lsaquo", "&#8249;"));
        list.addItem(new EntityDeclaration("rsaquo", "&#8250;"));
        list.addItem(new EntityDeclaration("euro", "&#8364;"));

        // This list is the table's only entity store. Enumeration reads it directly, and match
        // derives the trie from it later.
        return list;
    }

    /// <summary>
    /// Returns an enumerator that iterates through the collection.
    /// </summary>
    /// <returns>
    /// A <see cref="T:System.Collections.Generic.IEnumerator`1" /> that can be used to iterate through the collection.
    /// </returns>
    @Override
    public final IGenericEnumerator<EntityDeclaration> iterator() {
        // Iterates the entity list in the order buildEntities added the entries. This enumeration
        // is what toDeclarations and the IGenericEnumerable contract expose.
        return this.entities.iterator();
    }

    /// <summary>
    /// Concatenates the declarations of all entities of the table.
    /// </summary>
    /// <returns>The string report on entities declaration.</returns>
    public final String toDeclarations() {
        // Declarations are appended with nothing between them, so the result is every entry's
        // declaration joined in list order.
        TextBuilder2 builder = new TextBuilder2();
        Iterator iterator = this.iterator();
        try {
            while (iterator.hasNext()) {
                EntityDeclaration entry = (EntityDeclaration) iterator.next();
                builder.append(entry.getDeclaration());
            }
        } finally {
            // The list's enumerator is disposed when it implements IDisposable. This happens even
            // if getDeclaration or append throws part way through.
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return builder.toString();
    }

    /// <summary>
    /// Matches the entity name in the current context.
    /// </summary>
    /// <param name="text">The indexed text.</param>
    /// <param name="index">The index to start at.</param>
    /// <param name="entity">The found association or <c>null</c>.</param>
    /// <returns><c>true</c> if a named entity matches or a numeric entity starts; otherwise <c>false</c>.</returns>
    public final boolean match(String text, int index, EntityDeclaration[] entity) {

        // The root level is built only on the first call and kept in the trie field of the shared
        // instance. Each deeper level is built later, node by node, as the walk reaches it.
        if (this.trie == null) {
            boolean[] generatedArg;
            boolean isTerminal = false;
            generatedArg = new boolean[]{isTerminal};

            // Depth 0 groups every entry by the first character of its name. The caller's entity
            // array is reused as build's output slot, so it may hold a value after this call. The
            // terminal flag comes back false because no name in the table is empty.
            this.trie = TrieNode.build(this.entities, 0, generatedArg, entity);
            isTerminal = generatedArg[0];
        }

        // Clears whatever build or an earlier call left in the out slot. As a result, every false
        // result and the numeric '#' case leave entity[0] null.
        entity[0] = null;

        // index is the position just before the name, such as the '&'. The cursor's first hasNext
        // moves to index + 1, so the character at index itself is never examined. For example,
        // text "&lt;" with index 0 reads 'l', then 't'.
        StringCursor cursor = (new StringCursor(text, index));
        // Nothing follows index, for example when the '&' is the last character of the text.
        if (!cursor.hasNext())
            return false;

        // The first name character selects a root child. A '#' there instead reports a numeric
        // reference: the method returns true with entity[0] still null, and it reads none of the
        // digits.
        if (!this.trie.containsKey((char) cursor.currentChar())) {
            // Numeric entity
            if ((char) cursor.currentChar() == '#')
                return true;

            return false;
        }

        // The cursor must advance to the second character before the node can compare it with its
        // children. For example, text "&l" at index 0 reads 'l', fails to advance, and returns
        // false.
        TrieNode node = this.trie.get_Item((char) cursor.currentChar());
        if (!cursor.hasNext())
            return false;

        // For text "&amp;x" at index 0, the walk reads 'a', 'm', 'p' and reaches the node whose
        // name is complete. It returns the amp entry without examining ';'. The cursor is left on
        // the last character of the matched name.
        return node.match(cursor, entity);
    }

    /**
     * Steps through a string one character at a time, starting just after start. hasNext both
     * tests for a next character and advances to it, while currentChar and next read the character
     * under the cursor without moving it.
     */
    private static class StringCursor implements IGenericEnumerator {
        private String text;

        /**
         * The position reset returns to. No read uses it in match before the first hasNext.
         */
        private int start;

        /**
         * Position of the current character. Only hasNext moves it, and only forward by one.
         */
        private int index;


        public StringCursor(String text, int start) {
            this.text = text;
            this.start = start;
            this.index = start;
        }

        @Override
        public final boolean hasNext() {
            // Advances only when another character exists, so index never passes text.length() -
            // 1, and a failed call leaves the cursor where it was. For text "&lt" with start 0,
            // calls move to 1, then to 2, then return false.
            if (this.index + 1 < this.text.length()) {
                this.index++;
                return true;
            }

            return false;
        }


        @Override
        public final void reset() {
            // Returns to start, so the next hasNext rereads from start + 1.
            this.index = this.start;
        }

        public final Character currentChar() {
            // The char is boxed to Character here, and callers cast it back before comparing. If
            // the cursor is read before hasNext and start lies outside the text, charAt throws
            // StringIndexOutOfBoundsException.
            return this.text.charAt(this.index);
        }

        /**
         * The cursor holds no resource, so disposing does nothing.
         */
        @Override
        public final void dispose() {
        }

        /**
         * The cursor only reads the string, so removal is rejected.
         */
        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        /**
         * Unlike a usual iterator, next does not advance, because hasNext has already moved the
         * cursor.
         */
        @Override
        public Object next() {
            return currentChar();
        }
    }

    /// <summary>
    /// Special trie with indicated terminal nodes.
    /// </summary>
    private static class TrieNode {

        /**
         * The name character this node stands for, at position depth of every entry it holds.
         */
        private char ch;


        /**
         * Index of ch within the names. expand reads position depth + 1 to build the children.
         */
        private int depth;


        /**
         * The entry whose name ends exactly at this node, set by expand, and null otherwise.
         */
        private EntityDeclaration entity;


        /**
         * Entries whose names share this node's prefix through position depth. build fills it
         * through add before the node is expanded.
         */
        private IGenericList<EntityDeclaration> entries;


        /**
         * Set once expand has run. next, terminal and entity are valid only while this is true.
         */
        private boolean expanded;


        /**
         * Children keyed by the character at position depth + 1. It stays null until expand runs.
         */
        private Dictionary<Character, TrieNode> next;


        /**
         * True when an entry's name ends at this node, and then match stops here.
         */
        private boolean terminal;


        /**
         * The node starts unexpanded with an empty entry list, and build adds the entries that
         * share its prefix.
         */
        public TrieNode(char ch, int depth) {
            this.ch = ch;
            this.depth = depth;
            this.entries = (new List<EntityDeclaration>());
        }

        /**
         * Useful only before expand, because expand reads entries once and ignores later
         * additions.
         */
        public final void add(EntityDeclaration entry) {
            this.entries.addItem(entry);
        }

        /**
         * Forces expansion, because whether a name ends here is known only after build has looked
         * one position past this node's character.
         */
        public final boolean isTerminal() {
            if (!this.expanded)
                this.expand();

            return this.terminal;
        }

        /**
         * Called with the cursor on the character that should select a child of this node. The
         * checks run in order: this node complete, child exists, child complete, then advance and
         * recurse. A complete node ends the walk with its entry, so no longer name is tried beyond
         * it.
         */
        public final boolean match(StringCursor cursor, EntityDeclaration[] entity) {
            if (!this.expanded)
                this.expand();

            // A complete node matches without consuming the cursor's current character.
            if (this.terminal) {
                entity[0] = this.entity;
                return true;
            }

            // Cleared before the child lookup, so each false return below leaves entity[0] null.
            entity[0] = null;
            // The current character continues no name below this node. For example, in text "&lx"
            // the 'l' node has no 'x' child.
            if (!this.next.containsKey((char) cursor.currentChar())) {
                return false;
            }

            TrieNode node = this.next.get_Item((char) cursor.currentChar());
            // The child is checked before the cursor advances, which leaves the cursor on the last
            // character of the matched name.
            if (node.isTerminal()) {
                entity[0] = node.entity;
                return true;
            }

            // The text ended before any name was complete. For example, text "&am" stops after 'm'
            // and returns false.
            if (!cursor.hasNext())
                return false;

            // The child is known to be incomplete here, and the cursor now sits on the character
            // that selects one of its children.
            return node.match(cursor, entity);
        }

        /**
         * Builds the children from entries at position depth + 1 and copies build's out values
         * into terminal and entity. One-element arrays carry those values back because Java passes
         * arguments by value. The guard lets this run once per node.
         */
        private void expand() {
            if (!this.expanded) {
                boolean[] generatedArg;
                boolean isTerminal = this.terminal;
                generatedArg = new boolean[]{isTerminal};

                EntityDeclaration[] generatedArg2;
                EntityDeclaration entity = this.entity;
                generatedArg2 = new EntityDeclaration[]{entity};

                // For example, a node holding only "lt" at depth 1 builds at depth 2, finds the
                // name has ended, and becomes terminal with the lt entry and an empty child map.
                this.next = build(this.entries, this.depth + 1, generatedArg, generatedArg2);
                this.terminal = generatedArg[0];
                this.entity = generatedArg2[0];
                // Set last, so if build throws, the node stays unexpanded, its fields are
                // unchanged, and the next visit builds again.
                this.expanded = true;
            }
        }

        /**
         * Groups entries by the character at position depth of their names, making one child node
         * per distinct character, each holding its entries in list order. The out arrays receive
         * whether an entry's name has length depth or less, and that entry. The returned children
         * are not yet expanded.
         */
        public static Dictionary<Character, TrieNode> build(IGenericList<EntityDeclaration> entries, int depth, boolean[] isTerminal, EntityDeclaration[] node) {
            Dictionary<Character, TrieNode> result = new Dictionary<Character, TrieNode>();

            Iterator iterator = entries.iterator();
            try {
                while (iterator.hasNext()) {
                    EntityDeclaration entry = (EntityDeclaration) iterator.next();
                    // An entry whose name ends at this depth makes the node terminal
                    if (depth >= entry.getName().length()) {
                        // Returns at once, so entries after this one in the list are not grouped,
                        // and the result holds only the children added so far.
                        isTerminal[0] = true;
                        node[0] = entry;
                        return result;
                    }

                    // Always in range here, because the check above returned for any name of
                    // length depth or less.
                    char ch = entry.getName().charAt(depth);
                    TrieNode n;
                    // The first entry with a given character creates its child and later ones join
                    // it, so each key is added to the dictionary once.
                    if (!result.containsKey(ch)) {
                        n = new TrieNode(ch, depth);
                        result.addItem(ch, n);
                    } else
                        n = result.get_Item(ch);

                    // Appended in list order, so the child's own build sees the entries in the
                    // table's order.
                    n.add(entry);
                }
            } finally {
                // Disposes the enumerator on every exit, including the early return for a complete
                // name.
                if (TypeHelper.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            // Reached only when no entry ends at this depth. An empty entry list gives an empty
            // map and a false flag.
            isTerminal[0] = false;
            node[0] = null;
            return result;
        }
    }
}
