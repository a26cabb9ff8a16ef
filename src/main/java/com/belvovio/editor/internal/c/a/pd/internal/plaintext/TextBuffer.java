/*
 * Collects typed text pieces in order and joins them into one string on request; TextVisitor fills
 * it during a tree walk.
 */
package com.belvovio.editor.internal.c.a.pd.internal.plaintext;

import java.util.ArrayList;
import java.util.List;

class TextBuffer {
    private enum ItemKind {
        text,
        listPoint,
        space,
        dot,
        newline
    }

    /**
     * Items in the order they were added. Nothing removes them, so repeated getText calls give the
     * same result.
     */
    private List<Item> items = new ArrayList<Item>();


    String getText() {
        return buildText();
    }

    /**
     * Text items get a trailing space, and list points get a leading line break plus a trailing
     * space; the other kinds append their stored value as is. For example, text "Hi" followed by
     * list point "2" yields "Hi \n2 ".
     */
    private String buildText() {
        StringBuilder sb = new StringBuilder();
        for (Item item : items) {
            String text = item.value;

            switch (item.kind) {
                case space:
                    break;
                case text:
                    text += " ";
                    break;
                case dot:
                    break;
                case listPoint:
                    text = "\n" + text + " ";
                    break;
                case newline:
                    break;
                default:
                    break;
            }

            sb.append(text);
        }
        return sb.toString();
    }

    private void printItems() {
        for (Item item : items) {
            String prefix = "";
            switch (item.kind) {
                case dot:
                    prefix += "D";
                    break;
                case text:
                    prefix += "T";
                    break;
                case space:
                    prefix += "S";
                    break;
                case listPoint:
                    prefix += "P";
                    break;
                case newline:
                    prefix += "N";
                    break;
                default:
                    prefix += " ";
                    break;
            }

            prefix += ": ";
            String text = prefix + "'" + item.value + "'";

            System.out.println(text);
        }
    }

    void addListPoint(String text) {
        addItem(ItemKind.listPoint, text);
    }

    void addDot() {
        addItem(ItemKind.dot, ".");
    }

    void addSpace() {
        addItem(ItemKind.space, " ");
    }

    void addText(String text) {
        addItem(ItemKind.text, text);
    }

    void addNewline() {
        addItem(ItemKind.newline, "\n");
    }

    /**
     * Every value is trimmed before it is stored, so "  Hi " becomes "Hi" and items never hold
     * leading or trailing whitespace.
     */
    private void addItem(ItemKind kind, String value) {
        //trim spaces
        String text = value.trim();
        items.add(new Item(kind, text));
    }

    /**
     * Pairs an item kind with its trimmed value.
     */
    private class Item {
        ItemKind kind;
        String value;

        public Item(ItemKind kind, String value) {
            this.kind = kind;
            this.value = value;
        }
    }

}
