package com.belvovio.editor.internal.tex.parser;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents the TrieNode class.
 */
public class TrieNode {

    /**
     * Each node's prefix is the full string from the root down to that node, e.g. the node reached
     * by 'a' then 'b' holds "ab".
     */
    private final String prefix;
    private final Map<Character, TrieNode> children = new HashMap<>();

    /**
     * Initializes a new instance of the TrieNode class.
     */
    public TrieNode() {
        this("");
    }

    /**
     * Initializes a new instance of the TrieNode class.
     *
     * @param prefix The prefix.
     */
    public TrieNode(String prefix) {
        this.prefix = prefix;
    }

    /**
     * Gets the node prefix.
     *
     * @return The prefix.
     */
    public String getPrefix() {
        return prefix;
    }

    /**
     * Gets the node children.
     *
     * @return The children.
     */
    public Map<Character, TrieNode> getChildren() {
        return children;
    }

    /**
     * Add words.
     *
     * @param words The words.
     */
    public void addWords(Collection<String> words) {
        // Replaces any earlier words rather than adding to them; a duplicate word leaves the tree
        // unchanged.
        children.clear();
        for (String word : words) {
            TrieNode trie = this;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < word.length(); i++) {
                char c = word.charAt(i);
                sb.append(c);
                if (!trie.getChildren().containsKey(c)) {
                    // The assignment inside put both stores the new child and descends into it, so
                    // "ab" and "ac" share the node "a".
                    trie.getChildren().put(c, trie = new TrieNode(sb.toString()));
                } else {
                    trie = trie.getChildren().get(c);
                }
            }
        }
    }

    /**
     * Matches the prefix.
     *
     * @param value Value.
     */
    public String matchPrefix(String value) {
        TrieNode trie = this;
        StringBuilder result = new StringBuilder();
        int index = 0;
        // Follows the longest path present; an empty value, or a first character with no child,
        // gives "". Nodes carry no end-of-word mark, so the result may be only the start of an
        // added word.
        while (index < value.length() && trie.getChildren().containsKey(value.charAt(index))) {
            trie = trie.getChildren().get(value.charAt(index));
            result.append(value.charAt(index));
            index++;
        }

        // A match of more than one character that stops inside a run of letters
        // is rejected and only "\" is returned.
        String matchedPrefix = result.toString();
        int prefixLength = matchedPrefix.length();
        // Example: with "\it" added, "\item" walks to "\it"; the next character 'e' is a letter,
        // so "\" is returned even if "\" itself was never added.
        if (prefixLength > 1
                && (Character.isLetter(matchedPrefix.charAt(prefixLength - 1))
                && prefixLength < value.length()
                && Character.isLetter(value.charAt(prefixLength)))) {
            matchedPrefix = "\\";
        }
        return matchedPrefix;
    }
}
