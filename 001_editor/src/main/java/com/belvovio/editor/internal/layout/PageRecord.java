/*
 * Holds eighteen typed tag objects for a vertex entity and passes itself to a NodeVisitor in
 * acceptForward. Each tag is built in the constructor and exposed through a getter and setter
 * pair. No method reads or combines the fields. The class only stores them, so how the header,
 * row, table and size tags relate is left to its callers.
 */
package com.belvovio.editor.internal.layout;

import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.cad.entities.DwgVertexEntity;

public class PageRecord extends DwgVertexEntity {
    /**
     * Every field starts with a fresh tag and is replaced only through its setter. Getters return
     * the stored object, so edits made to it show up in this record.
     */
    private IntTag header;
    private StringTag headerCount;
    private BoolTag body;
    private BoolTag footer;
    private BoolTag sidebar;
    private BoolTag caption;
    private StringTag row;
    private StringTag rowCount;
    private IntTag table;
    private BoolTag tableCaption;
    private IntTag summary;
    private ShortTag dimension;
    private IntTag rowHeader;
    private IntTag columnHeader;
    private ShortTag width;
    private ShortTag height;
    private ShortTag offsetX;
    private ShortTag offsetY;

    public PageRecord() {
        // The mode is applied before any tag is created. The constructor then fills all eighteen
        // fields, so none is null on a new record.
        setMode(67);
        this.header = new IntTag(90);
        // The count-named tags headerCount and rowCount are StringTag built with the same argument
        // as row, rather than IntTag like header. Callers therefore read them through the string
        // tag's interface.
        this.headerCount = new StringTag(1);
        this.body = new BoolTag(290);
        this.footer = new BoolTag(290);
        this.sidebar = new BoolTag(290);
        this.caption = new BoolTag(290);
        this.row = new StringTag(1);
        this.rowCount = new StringTag(1);
        this.table = new IntTag(90);
        this.tableCaption = new BoolTag(290);
        this.summary = new IntTag(90);
        // The dimension, width and height tags are ShortTag built with one argument, while offsetX
        // and offsetY are ShortTag built with a different one. Two tags of one class can therefore
        // differ in this record.
        this.dimension = new ShortTag(70);
        this.rowHeader = new IntTag(90);
        this.columnHeader = new IntTag(90);
        this.width = new ShortTag(70);
        this.height = new ShortTag(70);
        this.offsetX = new ShortTag(40);
        this.offsetY = new ShortTag(40);
    }

    /**
     * The getter and setter pairs below all follow one pattern: no check, no copy, and null
     * accepted by the setter.
     */
    public final IntTag getHeader() {
        return this.header;
    }

    public final void setHeader(IntTag value) {
        this.header = value;
    }

    public final StringTag getHeaderCount() {
        return this.headerCount;
    }

    public final void setHeaderCount(StringTag value) {
        this.headerCount = value;
    }

    public final BoolTag getBody() {
        return this.body;
    }

    public final void setBody(BoolTag value) {
        this.body = value;
    }

    public final BoolTag getFooter() {
        return this.footer;
    }

    public final void setFooter(BoolTag value) {
        this.footer = value;
    }

    public final BoolTag getSidebar() {
        return this.sidebar;
    }

    public final void setSidebar(BoolTag value) {
        this.sidebar = value;
    }

    public final BoolTag getCaption() {
        return this.caption;
    }

    public final void setCaption(BoolTag value) {
        this.caption = value;
    }

    public final StringTag getRow() {
        return this.row;
    }

    public final void setRow(StringTag value) {
        this.row = value;
    }

    public final StringTag getRowCount() {
        return this.rowCount;
    }

    public final void setRowCount(StringTag value) {
        this.rowCount = value;
    }

    public final IntTag getTable() {
        return this.table;
    }

    public final void setTable(IntTag value) {
        this.table = value;
    }

    public final BoolTag getTableCaption() {
        return this.tableCaption;
    }

    public final void setTableCaption(BoolTag value) {
        this.tableCaption = value;
    }

    public final IntTag getSummary() {
        return this.summary;
    }

    public final void setSummary(IntTag value) {
        this.summary = value;
    }

    public final ShortTag getDimension() {
        return this.dimension;
    }

    public final void setDimension(ShortTag value) {
        this.dimension = value;
    }

    public final IntTag getRowHeader() {
        return this.rowHeader;
    }

    public final void setRowHeader(IntTag value) {
        this.rowHeader = value;
    }

    public final IntTag getColumnHeader() {
        return this.columnHeader;
    }

    public final void setColumnHeader(IntTag value) {
        this.columnHeader = value;
    }

    public final ShortTag getWidth() {
        return this.width;
    }

    public final void setWidth(ShortTag value) {
        this.width = value;
    }

    public final ShortTag getHeight() {
        return this.height;
    }

    public final void setHeight(ShortTag value) {
        this.height = value;
    }

    public final ShortTag getOffsetX() {
        return this.offsetX;
    }

    public final void setOffsetX(ShortTag value) {
        this.offsetX = value;
    }

    public final ShortTag getOffsetY() {
        return this.offsetY;
    }

    public final void setOffsetY(ShortTag value) {
        // Setting offsetY alone leaves offsetX as it was, because this class never keeps the two
        // tags in step.
        this.offsetY = value;
    }

    @Override
    public void acceptForward(NodeVisitor visitor) {
        // Calling visit with this selects the overload for PageRecord at compile time, giving the
        // visitor the concrete type.
        visitor.visit(this);
    }
}
