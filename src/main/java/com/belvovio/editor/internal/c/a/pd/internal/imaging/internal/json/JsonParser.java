/*
 * Parses a small JSON-like text of nested objects and string values, then answers dotted-path
 * queries. tokenize splits the source on unquoted colons, commas and braces and strips quotes from
 * the text between them. parseNodes turns those tokens into a tree of named nodes under root. The
 * first hasPath or getPath call parses the source, and later calls reuse the tree. Paths are
 * resolved from the first top-level node, which the outer brace creates.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.json;

import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;

public class JsonParser {
    public static final String COLON = ":";
    public static final String CLOSE_BRACE = "}";
    public static final String COMMA = ",";
    public static final char QUOTE = '\"';
    public static final String OPEN_BRACE = "{";
    /**
     * Flat token list built by tokenize and consumed by parseNodes through the shared position
     * cursor.
     */
    private final ObjectList<String> tokens = new ObjectList();
    /**
     * Unnamed holder whose children are the top-level nodes; parsing `{"a":"b"}` gives it one
     * unnamed child, and that child holds node a with value b.
     */
    private final JsonNode root = new JsonNode();
    private final String source;
    private int position;
    /**
     * The order here fixes the switch cases in parseNodes: 0 is a colon, 1 an opening brace, 2 a
     * closing brace and 3 a comma.
     */
    public static final KeywordTable SEPARATORS = new KeywordTable(new String[]{COLON, OPEN_BRACE, CLOSE_BRACE, COMMA});

    public JsonParser(String source) {
        this.source = source;
    }

    public final boolean hasPath(String path) {
        if (this.root.getChildren().isEmpty()) {
            this.parse();
        }

        if (this.root.getChildren().isEmpty()) {
            return false;
        } else {
            // Path segments are looked up under this first node, so "a" finds the key a inside the
            // outer braces.
            JsonParser.JsonNode node = (JsonParser.JsonNode) this.root.getChildren().get_Item(0);
            String[] parts = StringUtils.split(path, '.');
            int partCount = parts.length;

            for (int i = 0; i < partCount; ++i) {
                String item = parts[i];
                node = node.findChild(item);
                if (node == null) {
                    return false;
                }
            }

            return true;
        }
    }

    public final String getPath(String path) {
        if (this.root.getChildren().isEmpty()) {
            this.parse();
        }

        // When nothing parses or a segment is missing, the method logs and returns an empty
        // string, not null.
        if (this.root.getChildren().isEmpty()) {
            Diagnostics.log("json objects is empty");
            return StringUtils.EMPTY;
        } else {
            JsonParser.JsonNode node = (JsonParser.JsonNode) this.root.getChildren().get_Item(0);
            String[] parts = StringUtils.split(path, '.');
            int partCount = parts.length;

            for (int i = 0; i < partCount; ++i) {
                String item = parts[i];
                node = node.findChild(item);
                if (node == null) {
                    Diagnostics.log(StringUtils.format("json object {0} not found", new Object[]{item}));
                    return StringUtils.EMPTY;
                }
            }

            // A node created at an opening brace holds an empty value, so a path to an object
            // returns an empty string.
            return node.getValue();
        }
    }

    private void parse() {
        this.tokenize();
        this.root.getChildren().addRange(this.parseNodes());
    }

    /**
     * Reads tokens from position until a closing brace or the end, returning the nodes of one
     * object level. A colon switches to reading a value and a comma back to reading a name.
     */
    private ObjectList<JsonParser.JsonNode> parseNodes() {
        boolean expectName = true;
        String name = StringUtils.EMPTY;
        String value = StringUtils.EMPTY;
        ObjectList<JsonParser.JsonNode> nodes = new ObjectList();

        while (this.position < this.tokens.size()) {
            String token = (String) this.tokens.get_Item(this.position);
            switch (SEPARATORS.indexOf(token)) {
                case 0:
                    expectName = false;
                    break;
                case 1:
                    // value is still empty here, so object nodes carry an empty value; their
                    // children come from the recursive call.
                    JsonParser.JsonNode node = createNode(nodes, name, value);
                    name = StringUtils.EMPTY;
                    value = StringUtils.EMPTY;
                    // Skips the opening brace. The recursive call returns at the closing brace
                    // without advancing, and the step at the end of the loop then consumes it.
                    ++this.position;
                    node.getChildren().addRange(this.parseNodes());
                    break;
                case 2:
                    // Leaves position on the closing brace for the caller to step past.
                    return nodes;
                case 3:
                    expectName = true;
                    break;
                default:
                    if (expectName) {
                        name = token;
                    } else {
                        createNode(nodes, name, token);
                        name = StringUtils.EMPTY;
                        value = StringUtils.EMPTY;
                    }
            }

            ++this.position;
        }

        return nodes;
    }

    private static JsonParser.JsonNode createNode(ObjectList<JsonParser.JsonNode> nodes, String name, String value) {
        JsonParser.JsonNode node = new JsonParser.JsonNode();
        node.setName(name);
        node.setValue(value);
        nodes.addItem(node);
        return node;
    }

    private void tokenize() {
        String[] separators = new String[]{COLON, COMMA, OPEN_BRACE, CLOSE_BRACE};
        // start of the text not yet emitted as a token
        int tokenStart = 0;

        int index;
        String separator;
        // start advances past every separator found, quoted or not, while tokenStart moves only
        // past unquoted ones. A quoted comma therefore stays inside its value: `"a,b"` becomes one
        // token, a,b.
        for (int start = 0; start < this.source.length(); start = index + separator.length()) {
            int[] separatorIndex = new int[]{0};
            index = indexOfAny(this.source, separators, start, separatorIndex);
            if (separatorIndex[0] < 0) {
                break;
            }

            separator = separators[separatorIndex[0]];
            if (index < 0) {
                break;
            }

            if (!isQuoted(this.source, index)) {
                if (index - start > 0) {
                    // The substring runs from tokenStart with length index - tokenStart. All quote
                    // marks are removed after trimming, and an empty result is not stored.
                    String token = StringUtils.replace(StringUtils.trim(StringUtils.substring(this.source, tokenStart, index - tokenStart)), ("" + QUOTE).toString() + "", StringUtils.EMPTY);
                    if (!StringUtils.isNullOrEmpty(token)) {
                        this.tokens.addItem(token);
                    }
                }

                this.tokens.addItem(separator);
                tokenStart = index + separator.length();
            }
        }

    }

    /**
     * A position counts as quoted when an odd number of double quotes appears before it.
     */
    private static boolean isQuoted(String str, int position) {
        if (position < 0) {
            return false;
        } else {
            String token = StringUtils.substring(str, 0, position);
            int count = 0;

            for (int i = 0; i < token.length(); ++i) {
                if (token.charAt(i) == '\"') {
                    ++count;
                }
            }

            return count % 2 != 0;
        }
    }

    /**
     * Returns the first index at or after startIndex where any target begins and writes which
     * target matched into targetIndex; if none match, both results are -1.
     */
    private static int indexOfAny(String source, String[] targets, int startIndex, int[] targetIndex) {
        for (int i = startIndex; i < source.length(); ++i) {
            for (int j = 0; j < targets.length; ++j) {
                String targetString = targets[j];
                if (StringUtils.areEqual(StringUtils.substring(source, i, targetString.length()), targetString)) {
                    targetIndex[0] = j;
                    return i;
                }
            }
        }

        targetIndex[0] = -1;
        return -1;
    }

    private static class JsonNode {
        private final ObjectList<JsonParser.JsonNode> children = new ObjectList();
        private String name;
        private String value;

        public JsonNode() {
        }

        public final String getName() {
            return this.name;
        }

        public final void setName(String value) {
            this.name = value;
        }

        public final String getValue() {
            return this.value;
        }

        public final void setValue(String value) {
            this.value = value;
        }

        public final ObjectList<JsonParser.JsonNode> getChildren() {
            return this.children;
        }

        /**
         * Matches children by exact name and returns null when nothing matches or there are no
         * children.
         */
        public final JsonParser.JsonNode findChild(final String childName) {
            return this.children.isEmpty() ? null : this.children.find(new Predicate<JsonParser.JsonNode>() {
                @Override
                public boolean invoke(JsonParser.JsonNode item) {
                    return StringUtils.areEqual(item.getName(), childName);
                }
            });
        }
    }
}
