/*
 * Imports an RTF embedded-object group into a Shape. It creates a shape or reuses one supplied by
 * the caller, records the object keywords on the shape's OLE format, and decodes the object data
 * into an embedding or link source. It then emits the shape either directly or wrapped in a field.
 * The hooks branch on the current group type: 106 creates the shape and later drops OLE data when
 * none arrived, 107 and 108 carry the program id and the data, and 109 opens and then closes the
 * output. The border style set by the result keywords picks the same branch in writeOleObject and
 * finishOleObject, so the two must stay in step.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.CompoundFile;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.OleStorage;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class OleShapeWriter extends MarkupElementHandler implements
	DocumentSource2 {

    /**
     * The shape every hook works on; with the first constructor it stays null until createShape2
     * runs for group 106.
     */
    private Shape shape;

    /**
     * True when this handler builds and inserts its own shape; when false, insertion and pending
     * flushes for picture-style results are skipped.
     */
    private boolean createsShape;

    /**
     * Set from writeOleObject until finishOleObject; while set, hasOleFormat answers true without
     * looking at the shape.
     */
    private boolean isWritingObject;

    /**
     * Tokens this filter accepts are kept from the base handler in onElementClose.
     */
    private MathObjectHandler objectFilter;

    /**
     * onElementClose switches on the position of a keyword in this table, so inserting or
     * reordering entries shifts every case number there.
     */
    private static final KeywordTable objectKeywords = new KeywordTable(
	    "\\objocx",
	    "\\objlink",
	    "\\objautlink",
	    "\\objw",
	    "\\objh",
	    "\\rsltbmp",
	    "\\rslttxt",
	    "\\rslthtml",
	    "\\rsltrtf",
	    "\\rsltpict",
	    "\\objsetsize",
	    "\\objalign",
	    "\\objtransy",
	    "\\objcropt",
	    "\\objcropb",
	    "\\objcropl",
	    "\\objcropr",
	    "\\objscalex",
	    "\\objscaley",
	    "\\rsltmerge");

    OleShapeWriter(RtfImportContext context) {
	super(context);
	createsShape = true;
	objectFilter = new MathObjectHandler(context, this);
    }

    OleShapeWriter(RtfImportContext context, Shape shape) {
	super(context);
	this.shape = shape;
	createsShape = false;
	objectFilter = new MathObjectHandler(context, this);
    }

    @Override
    final void visitElement(TextToken token) throws Exception {
	switch (getOptions().getType()) {
	case 106:
	    createShape2();
	    break;

	case 109:
	    writeOleObject();
	    break;

	default:
	    super.visitElement(token);
	    break;
	}
    }

    @Override
    final void onEnterNode() throws Exception {
	switch (getOptions().getType()) {
	case 106:
	    checkEmptyObject();
	    break;

	case 109:
	    finishOleObject();
	    break;

	default:
	    super.onEnterNode();
	    break;
	}
    }

    /**
     * A shape created here starts with wrap type 0; any shape that is not a text container,
     * including one passed in, gets shape type -2.
     */
    private void createShape2() {
	if (createsShape) {
	    shape = new Shape(getDocument());
	    shape.setWrapType(0);
	}

	if (!shape.isTextContainer()) {
	    shape.setShapeType(-2);
	}
    }

    private void writeOleObject() throws Exception {
	isWritingObject = true;

	// A link that lacks attribute 4118 is forced to border style 3, so it always takes the field
	// branch below.
	if (shape.getOleFormat().isLink()
		&& !shape.getAttributes().contains(4118)) {
	    shape.getOleFormat().setBorderStyle(3);
	}

	// Styles 0 and 1 insert the shape itself, and only when it was created here; styles 2 to 4
	// open a field, write its code as a run and add a separator holding the embedding; any other
	// value throws.
	switch (shape.getOleFormat().getBorderStyle()) {
	case 0:
	case 1:
	    if (createsShape) {
		getStyleContext().insertShape(shape);
	    }
	    break;

	case 2:
	case 3:
	case 4:
	    getStyleContext().beginField();

	    // Double quotes are removed from the generated field code, and a single space is appended
	    // after it.
	    String url = LinkField.buildFieldCode(shape.getOleFormat())
		    .replace("\"", "");
	    String command = StringFormatter.format("{0} ", url);
	    getStyleContext().insertNode(
		    new Run(getDocument(), command, getRootContext()
			    .openPrimary()));

	    getStyleContext().insertFieldSeparator(
		    (OleEmbedding) shape.getOleFormat().getOleHolder());
	    break;

	default:
	    throw linkTypeError(shape.getOleFormat().getBorderStyle());
	}
    }

    private void finishOleObject() throws Exception {
	isWritingObject = false;

	// Mirrors writeOleObject: a field opened there is closed here, and for direct styles pending
	// content is flushed only when the current container is a ShapeBase.
	switch (shape.getOleFormat().getBorderStyle()) {
	case 0:
	case 1:
	    if (createsShape && getStyleContext().getContainer() instanceof ShapeBase) {
		getStyleContext().flushPending();
	    }
	    break;

	case 2:
	case 3:
	case 4:
	    getStyleContext().endField();
	    break;

	default:
	    throw linkTypeError(shape.getOleFormat().getBorderStyle());
	}
    }

    /**
     * Only values 2 and 5 get their own name in the message; every other value is reported as
     * Default.
     */
    private static IllegalStateException linkTypeError(int value) {
	String linkType = "Default";

	switch (value) {
	case 2:
	    linkType = "Html";
	    break;

	case 5:
	    linkType = "Unicode";
	    break;

	default:
	    break;
	}

	return new IllegalStateException(StringFormatter.format(
		"Unexpected OleLinkType value {0}.", linkType));
    }

    /**
     * An object that is neither a link nor holding embedded data is demoted to a plain shape.
     */
    private void checkEmptyObject() throws Exception {
	if (!shape.getOleFormat().isLink()
		&& shape.getOleFormat().getOleHolder() == null) {
	    convertToPlainShape();
	}
    }

    /**
     * Sets shape type 75 and removes eight OLE-related attributes.
     */
    private void convertToPlainShape() {
	shape.setShapeType(75);
	shape.getAttributes().remove(4116);
	shape.getAttributes().remove(4119);
	shape.getAttributes().remove(826);
	shape.getAttributes().remove(4118);
	shape.getAttributes().remove(4112);
	shape.getAttributes().remove(4114);
	shape.getAttributes().remove(4115);
	shape.getAttributes().remove(267);
    }

    @Override
    final void onElementClose(TextToken token) throws Exception {
	// indexOf gives the keyword's position in objectKeywords; names outside the table fall to the
	// default branch.
	switch (objectKeywords.indexOf(token.getName())) {
	case 0: // \objocx
	    shape.setShapeType(201);
	    break;

	case 1: // \objlink
	    // The one-space source name is only a placeholder; applyOleData may replace it with the
	    // real source from the object data.
	    shape.getOleFormat().setSourceFullName(" ");
	    break;

	case 2: // \objautlink
	    shape.getOleFormat().setSourceFullName(" ");
	    shape.getOleFormat().setAutoUpdate(true);
	    break;

	case 3: // \objw
	    // The value is in twips, and dividing by 20.0 gives points, so 1440 becomes 72.0.
	    int width2 = token.parseInt();

	    shape.setWidthOnly(width2 / 20.0);
	    break;

	case 4: // \objh
	    int height2 = token.parseInt();

	    shape.setHeightOnly(height2 / 20.0);
	    break;

	case 5: // \rsltbmp
	    // Each result keyword only records a border style here; writeOleObject and finishOleObject
	    // act on it later.
	    shape.getOleFormat().setBorderStyle(1);
	    break;

	case 6: // \rslttxt
	    shape.getOleFormat().setBorderStyle(4);
	    break;

	case 7: // \rslthtml
	    shape.getOleFormat().setBorderStyle(2);
	    break;

	case 8: // \rsltrtf
	    shape.getOleFormat().setBorderStyle(3);
	    break;

	case 9: // \rsltpict
	    shape.getOleFormat().setBorderStyle(0);
	    break;

	// Indices 10 to 19, \objsetsize through \rsltmerge, are reported as unsupported and otherwise
	// ignored.
	case 10:
	case 11:
	case 12:
	case 13:
	case 14:
	case 15:
	case 16:
	case 17:
	case 18:
	case 19:
	    context.reportUnsupported(token.getName());
	    break;

	default:
	    // Any other token reaches the base handler only while an OLE format exists and the math
	    // filter has not accepted it.
	    if (hasOleFormat() && !isFilteredAttribute(token)) {
		super.onElementClose(token);
	    }
	}
    }

    private boolean isFilteredAttribute(TextToken token) throws Exception {
	return objectFilter.accepts(token);
    }

    private boolean hasOleFormat() {
	if (isWritingObject) {
	    return true;
	}

	if (shape.getOleFormat() == null) {
	    return false;
	}

	return true;
    }

    @Override
    final void onElementOpen(TextToken token) throws Exception {
	// Group 107 stores the token text as the program id, 108 decodes the object data, and 262 to
	// 264 are reported by group name.
	switch (getOptions().getType()) {
	case 107:
	    shape.getOleFormat().setProgId(token.getText());
	    break;

	case 108:
	    applyOleData(token);
	    break;

	case 262:
	case 263:
	case 264:
	    context.reportUnsupported(getOptions().getName());
	    break;

	default:
	    if (hasOleFormat()) {
		flushEmbeddedLink();
		super.onElementOpen(token);
	    }
	}
    }

    private void flushEmbeddedLink() {
	// A flush happens only inside group 109, for border style 0, on a shape this handler created.
	if ((getOptions().getType() == 109)
		&& (shape.getOleFormat().getBorderStyle() == 0)
		&& createsShape) {
	    getStyleContext().flushPending();
	}
    }

    private void applyOleData(TextToken token) throws Exception {
	// The data is parsed with the default code page; a null result means the data is ignored
	// without error.
	byte[] data = token.getTextBytes();
	BinaryReader2 reader = new BinaryReader2(new ByteStream2(data),
		CodePage.getDefault());
	OleObjectBase objectDef = OleObjectBase.create(reader);

	if (objectDef == null) {
	    return;
	}

	// The parsed program id replaces the current one only when the shape already has a non-empty
	// id.
	if (!StringUtils.isNullOrEmpty(shape.getOleFormat().getProgId())) {
	    shape.getOleFormat().setProgId(objectDef.getProgId());
	}

	// Type 2 yields only a link source name and item; every other type is cast to EmbeddedObject,
	// and its bytes become the embedded storage.
	if (objectDef.getObjectType() == 2) {
	    OleObjectData dataDef = (OleObjectData) objectDef;

	    shape.getOleFormat().setSourceFullName(dataDef.getSourceFullName());
	    shape.getOleFormat().setSourceItem(dataDef.getSourceItem());
	} else {
	    EmbeddedObject embedDef = (EmbeddedObject) objectDef;
	    byte[] embeddedData = embedDef.getData();
	    OleStorage embeddedFile;

	    // Bytes recognised as a compound file when checked from offset 4 are opened directly;
	    // anything else is turned into storage by the extension registry, keyed by program id.
	    if (CompoundFile.isCompoundFile(embeddedData, 4)) {
		CompoundFile compoundFile = new CompoundFile(new ByteStream2(
			embeddedData));
		embeddedFile = compoundFile.getRootStorage();

	    } else {
		embeddedFile = ExtensionRegistry.readStorage(shape
			.getOleFormat().getProgId(), embeddedData);
	    }

	    shape.getOleFormat().setEmbedding(
		    new OleEmbedding(context.getOutput(), embeddedFile));

	    // For a link, link info found in the storage overrides the source name and item.
	    if (shape.getOleFormat().isLink()) {
		LinkInfoRecord linkInfo = LinkInfoRecord.read(embeddedFile);

		if (linkInfo != null) {
		    shape.getOleFormat().setSourceFullName(linkInfo.getAddress());
		    shape.getOleFormat().setSourceItem(linkInfo.getLabel());
		}
	    }
	}
    }

    @Override
    final ElementHandler getChildHandler(TypedName token) throws Exception {
	// Picture groups get their own handler on the same shape; 107, 109 and 262 to 264 reuse this
	// handler and its state, and 108 is accepted only inside a 106 group.
	switch (token.getType()) {
	case 103:
	    return new ShapePictureHandler(context, shape);

	case 107:
	case 109:
	case 262:
	case 263:
	case 264:
	    return this;

	case 108:
	    if (getOptions().getType() == 106) {
		return this;
	    }
	    return null;

	default:
	    return super.getChildHandler(token);
	}
    }

    @Override
    public final RunProperties openPrimary() {
	return shape.getRunProperties();
    }

    @Override
    public final ParagraphFormat3 openSecondary() {
	return null;
    }
}
