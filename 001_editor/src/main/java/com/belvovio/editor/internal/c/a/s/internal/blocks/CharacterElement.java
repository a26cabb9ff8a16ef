/*
 * Represents a single-character element. applyGroup first lets the superclass apply its
 * properties, then copies the character, formatting views and property values out of a StyledNode.
 * The character reaches text visitors through CharacterCursor, a one-shot cursor that
 * createCharacter builds anew on each call and that can read, replace or remove the owning
 * element's character. When the element ends it registers itself with the context, and child
 * elements are forwarded only when they belong to the XSL Formatting Objects namespace. The Block
 * given to setVisitor is stored for getRenderer.
 */
package com.belvovio.editor.internal.c.a.s.internal.blocks;

import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.internal.borders.BorderEdge;
import com.belvovio.editor.internal.c.a.s.internal.borders.CommonBordersAndPadding;
import com.belvovio.editor.internal.c.a.s.internal.borders.CssValue;
import com.belvovio.editor.internal.c.a.s.internal.borders.FontKey;
import com.belvovio.editor.internal.c.a.s.internal.borders.LayoutSpacing;
import com.belvovio.editor.internal.c.a.s.internal.borders.ListInfo;
import com.belvovio.editor.internal.c.a.s.internal.borders.ParagraphFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.markup.CharacterValue;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoNode;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;
import com.belvovio.editor.internal.graphics.model.Block;
import com.belvovio.editor.internal.c.a.s.internal.text.TextVisitor;
import com.belvovio.editor.internal.layout.values.ExtendedSizeProperties;
import com.belvovio.editor.internal.xml.XmlLocation;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CharacterElement extends FoElement {

    public CharacterElement(FoNode node) {
        super(node);
    }

    private CommonBordersAndPadding blockFormat;
    private FontKey runFormat;
    private ParagraphFormat paraFormat;
    private ExtendedSizeProperties fontInfo;
    private int fontSize;
    private ExtendedSizeProperties textColor;
    private char character;
    /**
     * Created once per element and passed to copyTo in applyGroup, so getChildNodes always returns
     * this same instance.
     */
    private Color2 childNodes = new Color2();
    private int letterSpacing;
    private LayoutSpacing leftSpacing;
    private LayoutSpacing lineSpacing;
    private CssValue baseStyle;

    private BorderEdge tabStops;
    private ListInfo owner;
    private CssValue spacingMode;

    @Override
    public void applyGroup(StyledNode styledNode) {
        // Runs the superclass step before this element reads its own values.
        super.applyGroup(styledNode);

        this.blockFormat = styledNode.asStyleView();
        this.runFormat = styledNode.asBorderView();
        this.paraFormat = styledNode.asListView();
        this.fontInfo = styledNode.lookupValue(3).getDimension();
        this.fontSize = styledNode.lookupValue(4).getKind();
        this.textColor = styledNode.lookupValue(15).getDimension();
        // Unlike the other fields, the character can be changed later through a cursor's setValue.
        this.character = styledNode.lookupValue(69).getSymbol();

        // The value for id 72 is bound to this element's context before its contents are copied
        // into childNodes.
        styledNode.lookupValue(72).setText(this.getElementContext()).copyTo(childNodes);

        this.letterSpacing = styledNode.lookupValue(88).getKind();
        this.leftSpacing = styledNode.lookupValue(132).getRange();
        this.lineSpacing = styledNode.lookupValue(133).getRange();
        this.baseStyle = styledNode.lookupValue(141);

        this.tabStops = styledNode.lookupValue(144).getSettings();
        this.owner = styledNode.asColorView();
        this.spacingMode = styledNode.lookupValue(265);
    }

    @Override
    public void endElement() {
        super.endElement();
        // Registration happens only after the superclass has finished ending the element.
        getContext().register(this);
    }

    @Override
    public void processChild(XmlLocation xmlLocation, String namespaceUri,
                             String localName) {
        // Children in any other namespace are ignored without calling writeChild.
        if (StringHelper.areEqual("http://www.w3.org/1999/XSL/Format", namespaceUri)) {
            this.writeChild(xmlLocation, namespaceUri, localName);
        }
    }

    @Override
    public CharacterValue createCharacter() {
        return new CharacterCursor(this);
    }

    /**
     * A cursor over exactly one character, where hasNext stays true until the first charValue
     * call. Example: on a new cursor hasNext is true; charValue returns the element's character
     * and clears pending; hasNext is then false, and a second charValue throws.
     */
    private static class CharacterCursor extends CharacterValue {

        private boolean pending = true;
        private CharacterElement owner;

        public CharacterCursor(CharacterElement owner) {
            this.owner = owner;
        }

        @Override
        public boolean hasNext() {
            return pending;
        }

        @Override
        public char charValue() {
            if (pending) {
                pending = false;
                return owner.character;
            }
            // Reached on any read after the first.
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("The character element not found");
        }

        @Override
        public void remove() {
            // Removes the owning element itself from its parent, not just its character.
            owner.parent.removeChild(owner);
        }

        @Override
        public void setValue(char ch) {
            // Writes straight into the element, so getCharacter and any later cursor see the new
            // value.
            owner.character = ch;
        }

    }

    public final CommonBordersAndPadding getBlockFormat() {
        return blockFormat;
    }

    public final FontKey getRunFormat() {
        return runFormat;
    }

    public final ParagraphFormat getParaFormat() {
        return paraFormat;
    }

    public final char getCharacter() {
        return character;
    }

    public final Color2 getChildNodes() {
        return childNodes;
    }

    public final ExtendedSizeProperties getFontInfo() {
        return fontInfo;
    }

    public final int getFontSize() {
        return fontSize;
    }

    public final ExtendedSizeProperties getTextColor() {
        return textColor;
    }

    public final int getLetterSpacing() {
        return letterSpacing;
    }

    public final CssValue getBaseStyle() {
        return baseStyle;
    }

    public final ListInfo getOwner() {
        return owner;
    }

    @Override
    public String getLocalName() {
        return "character";
    }

    @Override
    public int getOrder() {
        return 10;
    }

    @Override
    public boolean accepts(int id) {
        return false;
    }

    private Block renderer;

    @Override
    public void setVisitor(Block renderer) {
        this.renderer = renderer;

    }

    public final Block getRenderer() {
        return renderer;
    }

    /**
     * Implements visit behavior for node.
     */

    @Override
    protected Stack<TextVisitor> visitNode(Stack<TextVisitor> nodesStack,
                                           TextVisitor visitor) {
        if (visitor != null) {
            // A fresh cursor is built for each visit, so each visitor can read the character once
            // regardless of earlier visits.
            visitor.visit(this.createCharacter(), this);
        }
        return nodesStack;
    }

}
