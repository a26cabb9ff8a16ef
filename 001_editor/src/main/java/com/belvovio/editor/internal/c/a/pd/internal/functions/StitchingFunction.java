/*
 * Evaluates a stitching function, which splits a one-dimensional Domain into subdomains at the
 * Bounds values and hands each input to the subfunction of its subdomain. The constructor requires
 * Domain to hold exactly two numbers and, when there is more than one subfunction, Domain0 not to
 * exceed Bounds0. For each input, evaluate picks the subdomain, builds that subfunction through
 * PdfObjectFactory, maps the input linearly onto the subfunction's Encode pair, and collects what
 * the subfunction returns.
 */
package com.belvovio.editor.internal.c.a.pd.internal.functions;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ICollectionView;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.Array2;

/**
 * PDF stitching function.
 */
public class StitchingFunction extends PdfFunction {
    /**
     * Cached Bounds and Encode arrays; each stays null while its dictionary entry is absent.
     */
    private double[] bounds;
    private double[] encode;

    public StitchingFunction(EngineImageRef imageRef){
        super(imageRef);
        if (this.getDomain().length != 2) {
            throw new ArgumentException2("Domain shall be of size 2 (that is, m = 1), and Domain0 shall be strictly less than Domain1 unless k = 1.");
        }
        int fcnt = imageRef.asDictionary().get("Functions").asArray().size();
        double domain0 = this.getDomain()[0];
        // Only the lower end of the ordering is checked here; with a single subfunction, Bounds is
        // not read at all.
        if (fcnt > 1 && domain0 > this.getBounds()[0]) {
            throw new ArgumentException2("Should be: Domain0 < Bounds0 < Bounds1...Boundsk-2 < Domain1");
        }
    }

    /**
     * The 1-input subfunctions that are stitched together.
     */
    public PdfArray2 getFunctions() {
        return this.getDictionary().get("Functions").asArray();
    }
    /**
     * An array of k - 1 numbers in the domain of the function
     * that partition it into k subdomains that correspond to the subfunctions.
     */
    public double[] getBounds() {
        if (bounds == null && this.getDictionary().containsKey("Bounds")) {
            PdfArray2 array = this.getDictionary().get("Bounds").asArray();
            bounds = new double[array.size()];
            int i = 0;
            for (PdfObject obj : array) {
                bounds[i++] = obj.asNumber().toDouble();
            }
        }
        return bounds;
    }

    public double[] getEncode() {
        if (encode == null && this.getDictionary().containsKey("Encode")) {
            PdfArray2 array = this.getDictionary().get("Encode").asArray();
            encode = new double[array.size()];
            int i = 0;
            for (PdfObject obj : array) {
                encode[i++] = obj.asNumber().toDouble();
            }
        }
        return encode;
    }

    @Override
    public int getFunctionType() {
        return FunctionType.STITCHING;
    }

    @Override
    public double[] evaluate(double[] parameters) {

        // The walls are Domain0, then each bound, then Domain1, giving k + 1 edges for k
        // subfunctions. With Domain [0, 1] and Bounds [0.5] they are [0, 0.5, 1].
        double[] walls = new double[getDomain().length + getBounds().length];
        walls[0] = getDomain()[0];
        for (int i = 0; i < getBounds().length; i++) walls[i + 1] = getBounds()[i];
        walls[walls.length - 1] = getDomain()[1];
        double[] buff = parameters;


        ListBuilder res = new ListBuilder();

        for (double a : buff) {
            int fni = 0;
            int last = this.getFunctions().size() - 1;

            // Picks the first subdomain whose upper wall lies above the input. An input at or past
            // the last bound falls to the last subfunction, and inputs are not clipped to Domain.
            // Example: a = 0.75 with walls [0, 0.5, 1] gives fni = 1.
            for (fni = 0; fni < last; fni++) {
                if (a < walls[fni + 1]) {
                    break;
                }
            }

            EngineImageRef eref = this.getFunctions().getItem(fni).asReference();

            // An inline subfunction dictionary has no reference, so a reference is created from
            // the item to give createFunction something to build from.
            if (eref == null) {
                eref = PdfObjectFactory.createObjectFromReference(
                        getFunctions().getItem(fni).getDocumentContext(),
                        getFunctions().getItem(fni).getDocumentContext().getObjectRegistry().getDefaults(), 0,
                        getFunctions().getItem(fni));
            }

            IFunction fn = PdfObjectFactory.createFunction(eref);

            // interpolate input
            double b = PdfFunction.interpolate(a, walls[fni], walls[fni + 1], getEncode()[2 * fni], getEncode()[2 * fni + 1]);
            // Continuing the example with Encode [0, 1, 0, 1], interpolate(0.75, 0.5, 1, 0, 1) = 0
            // + 0.25 × (1 / 0.5) = 0.5, which is the single input passed to the subfunction.
            double[] buff2 = fn.evaluate(new double[]{b});

            res.add((ICollectionView) Array2.wrap(buff2));
        }

        double[] ress = new double[res.size()];
        for (int i = 0; i < res.size(); i++) {
            ress[i] = (Double) res.get(i);
        }

        return ress;
    }
}
