package com.belvovio.editor.internal.c.a.pd.internal.objects;

/**
 * An indirect object: an object number and generation that stand for the object they point to
 * (written "12 0 R"). It is created in a document context and keeps its target; isReference is
 * true, and its as* views are those of the target, so a reference to a dictionary gives the
 * dictionary through asDictionary. Like an array, it is also the context objects are made in.
 */
public class EngineImageRef implements PdfObject, DocumentContext {
    private final DocumentContext context;
    private final int objectNumber;
    private final int generation;
    private final PdfObject object;

    public EngineImageRef(DocumentContext context, int objectNumber, int generation, PdfObject object) {
        this.context = context;
        this.objectNumber = objectNumber;
        this.generation = generation;
        this.object = object;
    }

    public DocumentContext getContext() {
        return context;
    }

    public int getObjectNumber() {
        return objectNumber;
    }

    public int getGeneration() {
        return generation;
    }

    @Override
    public int getType() {
        return PdfObjectType.OBJECT;
    }

    @Override
    public boolean isSimple() {
        return false;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    /**
     * The target; a reference to a reference is followed to its end.
     */
    @Override
    public PdfObject resolve() {
        return object == null ? null : object.resolve();
    }

    @Override
    public EngineImageRef asReference() {
        return this;
    }

    @Override
    public GlyphProperty asNumber() {
        PdfObject target = resolve();
        return target == null ? null : target.asNumber();
    }

    @Override
    public PdfName asName() {
        PdfObject target = resolve();
        return target == null ? null : target.asName();
    }

    @Override
    public PdfBoolean asBoolean() {
        PdfObject target = resolve();
        return target == null ? null : target.asBoolean();
    }

    @Override
    public PdfDictionary asDictionary() {
        PdfObject target = resolve();
        return target == null ? null : target.asDictionary();
    }

    @Override
    public PdfArray2 asArray() {
        PdfObject target = resolve();
        return target == null ? null : target.asArray();
    }

    @Override
    public PageObject toPdfString() {
        PdfObject target = resolve();
        return target == null ? null : target.toPdfString();
    }

    @Override
    public ContentStream asStream() {
        PdfObject target = resolve();
        return target == null ? null : target.asStream();
    }

    @Override
    public String toString() {
        return objectNumber + " " + generation + " R";
    }
}
