/*
 * Holds one paragraph's formatting cells (indents, spacing, alignment, bullet settings and flags)
 * plus its IX index and Del flag, and mirrors itself into a tree through an inner ParaNode. Every
 * cell starts in a sentinel state, so isDefault can tell an untouched paragraph from one with
 * values. The node reports that result and names itself with the IX. Copies are made by a shallow
 * Object.clone followed by DeepCloneHelper.cloneFields.
 */
package com.belvovio.editor.internal.c.a.d;

import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Paragraph formatting properties
 */
public class Para implements DeepCloneable, Cloneable {
    public Para() {
        // Creates the node with no parent; ParaCollection.add attaches it to the collection's
        // parent node later.
        this(null);
    }
    Para(TreeNode parentNode) {

        // Field initialisers have already run here, so the cells exist; ParaNode only reads the
        // constant type name from this half-built object.
        node = new ParaNode(this, parentNode);
    }

    /**
     * Integer.MIN_VALUE marks an unset index; isDefault requires it and ParaNode.getName prints it
     * in brackets.
     */
    private int ix = Integer.MIN_VALUE;
    public int getIX() {
        return ix;
    }
    public void setIX(int value) {
        ix = value;
    }

    /**
     * Zero is the only Del value isDefault accepts.
     */
    private int del = 0;
    public int getDel() {
        return del;
    }
    public void setDel(int value) {
        del = value;
    }

    /**
     * Every numeric cell starts from the same extreme argument pair, -Double.MAX_VALUE and
     * Integer.MIN_VALUE.
     */
    private DoubleValue indFirst = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    public DoubleValue getIndFirst() {
        return this.indFirst;
    }
    public void setIndFirst(DoubleValue value) {
        this.indFirst = value;
    }

    private DoubleValue indLeft = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    public DoubleValue getIndLeft() {
        return this.indLeft;
    }
    public void setIndLeft(DoubleValue value) {
        this.indLeft = value;
    }

    private DoubleValue indRight = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    public DoubleValue getIndRight() {
        return this.indRight;
    }
    public void setIndRight(DoubleValue value) {
        this.indRight = value;
    }

    private DoubleValue spLine = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    public DoubleValue getSpLine() {
        return this.spLine;
    }
    public void setSpLine(DoubleValue value) {
        this.spLine = value;
    }

    private DoubleValue spBefore = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    public DoubleValue getSpBefore() {
        return this.spBefore;
    }
    public void setSpBefore(DoubleValue value) {
        this.spBefore = value;
    }

    private DoubleValue spAfter = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    public DoubleValue getSpAfter() {
        return this.spAfter;
    }
    public void setSpAfter(DoubleValue value) {
        this.spAfter = value;
    }

    private HorzAlign horzAlign = new HorzAlign(Integer.MIN_VALUE);
    public HorzAlign getHorzAlign() {
        return this.horzAlign;
    }
    public void setHorzAlign(HorzAlign value) {
        this.horzAlign = value;
    }

    private Bullet bullet = new Bullet(Integer.MIN_VALUE);
    public Bullet getBullet() {
        return this.bullet;
    }
    public void setBullet(Bullet value) {
        this.bullet = value;
    }

    /**
     * Starts from an empty string; isDefault checks this cell with isUndefined rather than
     * isDefault.
     */
    private Str2Value bulletStr = new Str2Value("");
    public Str2Value getBulletStr() {
        return this.bulletStr;
    }
    public void setBulletStr(Str2Value value) {
        this.bulletStr = value;
    }

    private IntValue bulletFont = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    public IntValue getBulletFont() {
        return this.bulletFont;
    }
    public void setBulletFont(IntValue value) {
        this.bulletFont = value;
    }

    private LocalizeFont localizeBulletFont = new LocalizeFont(Integer.MIN_VALUE);
    public LocalizeFont getLocalizeBulletFont() {
        return this.localizeBulletFont;
    }
    public void setLocalizeBulletFont(LocalizeFont value) {
        this.localizeBulletFont = value;
    }

    private DoubleValue bulletFontSize = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    public DoubleValue getBulletFontSize() {
        return this.bulletFontSize;
    }
    public void setBulletFontSize(DoubleValue value) {
        this.bulletFontSize = value;
    }

    private DoubleValue textPosAfterBullet = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    public DoubleValue getTextPosAfterBullet() {
        return this.textPosAfterBullet;
    }
    public void setTextPosAfterBullet(DoubleValue value) {
        this.textPosAfterBullet = value;
    }

    private BoolValue flags = new BoolValue(0, Integer.MIN_VALUE);
    public BoolValue getFlags() {
        return this.flags;
    }
    public void setFlags(BoolValue value) {
        this.flags = value;
    }

    private int marker = 0;
    int getMarker() {
        return marker;
    }
    void setMarker(int value) {
        marker = value;
    }

    TreeNode getNode() {
        return node;
    }

    /**
     * Set once in the constructor and copied by reference in cloneShallow, so a shallow copy
     * shares the node with its source.
     */
    private TreeNode node;

    @Override
    public Object deepClone() throws Exception {
        // Object.clone copies every field reference, so until cloneFields processes the copy it
        // shares all cells and the node with this paragraph.
        Object result = cloneShallow();
        DeepCloneHelper.cloneFields(result);
        return result;
    }

    protected Object cloneShallow() {
        try {
            Object result = super.clone();
            return result;
        } catch (CloneNotSupportedException exc) {
            // Para implements Cloneable, so Object.clone does not throw here; the checked
            // exception is wrapped so callers need not declare it.
            throw new IllegalStateException(exc);
        }
    }

    String getTypeName() {
        return "Para";
    }

    /**
     * True only when Del is 0, IX is unset and every cell reports default or undefined. One set
     * cell, or an IX of 2, makes the whole paragraph non-default.
     */
    boolean isDefault() {
        return (
            del == 0 &&
                ix == Integer.MIN_VALUE &&
                indFirst.isDefault() &&
                indLeft.isDefault() &&
                indRight.isDefault() &&
                spLine.isDefault() &&
                spBefore.isDefault() &&
                spAfter.isDefault() &&
                horzAlign.isDefault() &&
                bullet.isDefault() &&
                bulletStr.isUndefined() &&
                bulletFont.isDefault() &&
                localizeBulletFont.isUndefined() &&
                bulletFontSize.isDefault() &&
                textPosAfterBullet.isDefault() &&
                flags.isDefault()
        );
    }
    class ParaNode extends TreeNode {

        private Para para;
        ParaNode(Para obj, TreeNode parentNode) {
            super(obj.getTypeName(), parentNode);
            para = obj;
        }

        @Override
        boolean isDefault() {
            // Delegates so the tree sees the same default test as the paragraph.
            return para.isDefault();
        }

        @Override
        protected String getName() {
            // Appends the IX in brackets, so a paragraph with IX 2 gets "[2]" added after the base
            // name.
            return super.getName() + StringHelper.format("[{0}]", new Object[]{Integer.valueOf(para.getIX())});
        }

    }
}
