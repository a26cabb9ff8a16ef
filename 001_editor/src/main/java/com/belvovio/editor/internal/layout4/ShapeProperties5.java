/*
 * Holds one extension entry keyed by a URI: a qualified name, optional formatting, frame and text
 * objects, flags, alternative text and a list of byte arrays. getOrCreate finds or adds an entry
 * in an ExtensionList, createFromBytes wraps raw content in a TextBody under a fixed URI, and
 * deepCopy duplicates an entry. toPrefixedName rewrites the stored qualified name for one of two
 * namespace forms.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.ItemList;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.XmlReader2;

final class ShapeProperties5 implements Cloneable {
    private String uri;
    private String qualifiedName;
    private ShapeElement2 fillFormat;
    private ShapeAppearanceImpl lineFormat;
    private boolean locked;
    private LineFormat2 shadowFormat;
    private NamedObjectInfo textFrame;
    private FrameSize paragraphFormat;
    private DataLabelOptions geometry;
    private TextContent2 effects;
    /**
     * Starts non-null, so getBlendMode returns Guid2.EMPTY until a setter replaces it.
     */
    private Guid2 blendMode = Guid2.EMPTY;
    private String altText;
    private boolean visible;
    private TextBody textBody;
    /**
     * Created with the object and handed out directly by getBinaryData, so callers change this
     * list in place.
     */
    private ItemList<byte[]> binaryData = new ItemList<byte[]>();

    ShapeProperties5(String uri, String qualifiedName) {
        this.uri = uri;
        this.qualifiedName = qualifiedName;
    }

    final ShapeProperties5 deepCopy() {
        // Object.clone copies fields by reference; the steps below replace each nested object that
        // is set with a copy of its own.
        ShapeProperties5 clone = (ShapeProperties5) memberwiseClone();
        if (textFrame != null)
            clone.textFrame = textFrame.copy();
        if (fillFormat != null)
            clone.fillFormat = fillFormat.copy();
        if (shadowFormat != null)
            clone.shadowFormat = shadowFormat.clonePropertiesTo();
        if (paragraphFormat != null)
            clone.paragraphFormat = paragraphFormat.copy();
        if (geometry != null)
            clone.geometry = geometry.deepCopy();
        if (effects != null)
            clone.effects = effects.copy();
        // lineFormat and the binaryData list are not replaced, so the clone and this entry share
        // them; effects is copied only if getEffects has already created it.
        if (textBody != null)
            clone.textBody = textBody.copy();
        return clone;
    }

    static ShapeProperties5 getOrCreate(ExtensionList<ShapeProperties5> extensions, String uri) {
        ShapeProperties5 props;
        // Example: the first call for a URI stores a new entry with a null qualified name; a
        // second call with the same URI returns that same entry.
        if ((props = extensions.get(uri)) == null) {
            props = new ShapeProperties5(uri, null);
            extensions.set(uri, props);
        }
        return props;
    }

    static ShapeProperties5 createFromBytes(byte[] content, DocumentBase document) {
        TextBody textBody = new TextBody();
        textBody.setDocument(document);
        textBody.setContent(content);

        // The entry is returned without being added to any ExtensionList.
        ShapeProperties5 wrapper = new ShapeProperties5("{96DAC541-7B7A-43D3-8B79-37D633B846F1}", null);
        wrapper.textBody = textBody;
        return wrapper;
    }

    // Keeps the stored name when its namespace already matches the requested form.
    final String toPrefixedName(int arg) {
        // The stored qualified name is parsed to get its namespace URI.
        XmlReader2 reader = new XmlReader2(qualifiedName, null);
        // Only 2 selects the whole-name form; any other value selects the other form.
        boolean wholeName = arg == 2;
        boolean inputIsOrdinaryNamespace = !StringFormatter.areEqual(reader.getNamespaceURI(),
                NamespaceRegistry.toSchemaNamespace(reader.getNamespaceURI()));
        boolean inputIsPurlNamespace = !StringFormatter.areEqual(reader.getNamespaceURI(),
                NamespaceRegistry.toPurlNamespace(reader.getNamespaceURI()));

        // Example: with arg 2 and a namespace that differs from its schema form but equals its
        // purl form, the flags are true and false, so the stored name is returned; the same name
        // with arg 1 is reformatted by CaseConverter(false), as is any name whose two flags are
        // equal.
        return inputIsOrdinaryNamespace != inputIsPurlNamespace && inputIsOrdinaryNamespace == wholeName
                ? qualifiedName
                : reader.format(new CaseConverter(wholeName), null);
    }

    final String getQualifiedName() {
        return qualifiedName;
    }

    final void setQualifiedName(String qualifiedName) {
        this.qualifiedName = qualifiedName;
    }

    final String getUri() {
        return uri;
    }

    final ShapeElement2 getFillFormat() {
        return fillFormat;
    }

    final void setFillFormat(ShapeElement2 fillFormat) {
        this.fillFormat = fillFormat;
    }

    final ShapeAppearanceImpl getLineFormat() {
        return lineFormat;
    }

    final void setLineFormat(ShapeAppearanceImpl lineFormat) {
        this.lineFormat = lineFormat;
    }

    final LineFormat2 getShadowFormat() {
        return shadowFormat;
    }

    final void setShadowFormat(LineFormat2 shadowFormat) {
        this.shadowFormat = shadowFormat;
    }

    final NamedObjectInfo getTextFrame() {
        return textFrame;
    }

    final void setTextFrame(NamedObjectInfo textFrame) {
        this.textFrame = textFrame;
    }

    final boolean isLocked() {
        return locked;
    }

    final void setLocked(boolean locked) {
        this.locked = locked;
    }

    final FrameSize getParagraphFormat() {
        return paragraphFormat;
    }

    final void setParagraphFormat(FrameSize paragraphFormat) {
        this.paragraphFormat = paragraphFormat;
    }

    final DataLabelOptions getGeometry() {
        return geometry;
    }

    final void setGeometry(DataLabelOptions geometry) {
        this.geometry = geometry;
    }

    final TextContent2 getEffects() {
        // Created on first request, so this getter never returns null, and it sets the field that
        // deepCopy checks.
        if (effects == null) {
            effects = new TextContent2();
        }
        return effects;
    }

    final Guid2 getBlendMode() {
        return blendMode;
    }

    final void setBlendMode(Guid2 blendMode) {
        this.blendMode = blendMode;
    }

    final String getAltText() {
        return altText;
    }

    final void setAltText(String altText) {
        this.altText = altText;
    }

    final TextBody getTextBody() {
        return this.textBody;
    }

    final void setTextBody(TextBody textBody) {
        this.textBody = textBody;
    }

    final ItemList<byte[]> getBinaryData() {
        return binaryData;
    }

    final boolean isVisible() {
        return visible;
    }

    final void setVisible(boolean visible) {
        this.visible = visible;
    }

    private Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
