/*
 * Describes one PDF graphics-state dictionary that holds stroke and fill opacity. `write` emits it
 * as its own numbered object. Its resource type is not 0, so the base constructor gives it a
 * resource name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

class GraphicsStateResource extends PdfResource {
    /**
     * Both alphas start at 1.0, so any alpha left unset is written as 1.0.
     */
    private float strokeAlpha = 1.0f;
    private float fillAlpha = 1.0f;


    GraphicsStateResource(ContentContext context) {
        super(context);
    }


    @Override
    public void write(PdfObjectWriter  writer) {
        writer.beginObject(this);

        writer.beginDictionary();

        writer.writeNameAndValue("/Type", "/ExtGState");
        // Under PDF/A, both entries are written as the literal 1.0 and the values from the setters
        // are ignored. Outside PDF/A, the stored floats are written.
        if (this.context.isPdfA()) {
            writer.writeNameAndValue("/CA", "1.0");
            writer.writeNameAndValue("/ca", "1.0");
        }
        else {
            writer.writeFloatEntry("/CA", this.strokeAlpha);
            writer.writeFloatEntry("/ca", this.fillAlpha);
        }

        writer.endDictionary();

        writer.endObject();
    }

    /**
     * Equality looks only at the two alphas. Two instances with different object ids and names
     * still compare equal when their alphas match.
     */
    private boolean equalsState(GraphicsStateResource other) {
        return other != null &&
                this.strokeAlpha == other.strokeAlpha &&
                this.fillAlpha == other.fillAlpha;
    }


    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GraphicsStateResource == false)
            return false;

        return this.equalsState((GraphicsStateResource) obj);
    }

    @Override
    public int hashCode() {
        // The hash XORs the bit patterns of the two alphas. Swapping stroke and fill therefore
        // gives the same hash; equals still tells such pairs apart.
        return Float.floatToIntBits(this.fillAlpha) ^
                Float.floatToIntBits(this.strokeAlpha);
    }


    @Override
    int getResourceType() {
        // Returning a non-zero type makes `hasResourceName` true in the base constructor, so a
        // name is generated at construction.
        return 3;
    }

    void setStrokeAlpha(float strokeAlpha) {
        this.strokeAlpha = strokeAlpha;
    }

    void setFillAlpha(float fillAlpha) {
        this.fillAlpha = fillAlpha;
    }
}
