package com.belvovio.editor.internal.c.a.s.internal.blocks;

import com.belvovio.editor.internal.c.a.s.internal.borders.BorderEdge;
import com.belvovio.editor.internal.c.a.s.internal.borders.CommonBordersAndPadding;
import com.belvovio.editor.internal.c.a.s.internal.borders.FontKey;
import com.belvovio.editor.internal.c.a.s.internal.borders.FontNamePair;
import com.belvovio.editor.internal.c.a.s.internal.borders.ListInfo;
import com.belvovio.editor.internal.c.a.s.internal.borders.ObjectParams;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.graphics.model.Block;
import com.belvovio.editor.internal.layout.values.ExtendedSizeProperties;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoNode;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;
import com.belvovio.editor.internal.c.a.s.internal.xml.SourceLocation;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents a page number element.
 */
public class PageNumber extends FoElement implements ObjectParams {
    /**
     * Created eagerly so getContents never returns null. applyGroup copies the resolved value into
     * this same instance rather than replacing it.
     */
    private Color2 contents = new Color2();
    private Block handler;
    /**
     * These stay null or zero until applyGroup fills them from the style group.
     */
    private int align;
    private int kind;
    private FontNamePair flowInfo;
    private FontKey borderInfo;
    private CommonBordersAndPadding areaInfo;
    private ExtendedSizeProperties widthValue;
    private ListInfo listInfo;
    private ExtendedSizeProperties height;
    private BorderEdge spaceInfo;

    /**
     * Creates a new instance of this node.
     * @param length The underlying node.
     */
    public PageNumber(FoNode length) {
        super(length);
    }

    /**
     * Called when the end of the node is reached. Registers the node in the context.
     */
    @Override
    public void endElement() {
        super.endElement();
        // Registration happens after the base end handling, and finish removes it again.
        getContext().register(this);
    }

    /**
     * Removes the node from the context.
     */
    @Override
    public void finish() {
        getContext().unregister(this);
    }

    @Override
    public void processChild(SourceLocation location, String length, String c) {
        // Every child in the XSL-FO namespace is written out, with no allowed-child check. Other
        // namespaces are ignored.
        if (StringHelper.areEqual("http://www.w3.org/1999/XSL/Format", length)) {
            writeChild(location, length, c);
        }
    }

    /**
     * Gets the flow information object.
     */
    @Override
    public final FontNamePair getFlowInfo() {
        return flowInfo;
    }

    /**
     * Gets the border information object.
     */
    public final FontKey getBorderInfo() {
        return borderInfo;
    }

    /**
     * Gets the contents of the page number.
     */
    public final Color2 getContents() {
        return contents;
    }

    /**
     * Gets the area information.
     */
    public final CommonBordersAndPadding getAreaInfo() {
        return areaInfo;
    }

    /**
     * Gets the list information.
     */
    public final ListInfo getListInfo() {
        return listInfo;
    }

    /**
     * Gets the width value.
     */
    public final ExtendedSizeProperties getWidthValue() {
        return widthValue;
    }

    /**
     * Gets the kind value.
     */
    public final int getKind() {
        return kind;
    }

    /**
     * Gets the height value.
     */
    public final ExtendedSizeProperties getHeight() {
        return height;
    }

    /**
     * Gets the alignment value.
     */
    public final int getAlign() {
        return align;
    }

    /**
     * Gets the space information.
     */
    public final BorderEdge getSpaceInfo() {
        return spaceInfo;
    }

    @Override
    public void setHandler(Block length) {
        handler = length;
    }

    /**
     * Gets the used block handler.
     */
    public final Block getHandler() {
        return handler;
    }

    @Override
    public String getLocalName() {
        return "page-number";
    }

    @Override
    public int getOrder() {
        return 50;
    }

    @Override
    public boolean supports(int countColumns) {
        // Support is reported as absent for every column count.
        return false;
    }

    @Override
    public void applyGroup(StyledNode group) {
        // Base group handling runs first, before this element's own properties are read.
        super.applyGroup(group);
        flowInfo = FontNamePair.fromContext(group);
        areaInfo = group.asStyleView();
        borderInfo = group.asBorderView();
        // Each property uses lookupValueOrDefault, and its result is dereferenced directly.
        widthValue = group.lookupValueOrDefault(3).getSize();
        kind = group.lookupValueOrDefault(4).getKind();
        height = group.lookupValueOrDefault(15).getSize();
        align = group.lookupValueOrDefault(88).getKind();
        spaceInfo = group.lookupValueOrDefault(144).getBorderEdge();
        listInfo = group.asColorView();
        // The value is resolved against this element's context and copied into the existing
        // contents object, so references already taken from getContents see the update.
        group.lookupValueOrDefault(72).resolve(getElementContext()).copyTo(contents);
    }
}
