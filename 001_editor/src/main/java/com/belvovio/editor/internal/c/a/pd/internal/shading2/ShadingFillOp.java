/*
 * Handles the sh operator, which paints a named shading. When color spaces are enabled, apply
 * copies the operands into an array and writes shading-pattern entries into the dictionary taken
 * from the named object. It builds a color space from the operands and a reader for code 512. It
 * then asks the painter for a shading over the renderer bounds and paints it through a cache.
 * Running out of memory while painting is logged, then either skipped or rethrown according to
 * MemoryExtender's setting.
 */
package com.belvovio.editor.internal.c.a.pd.internal.shading2;

import com.belvovio.editor.internal.c.a.pd.MemoryExtender;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.Shading2;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.ShadingCache;
import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObjectOwner;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.operators.ShFill;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ShadingFillOp extends OperatorBase {
    /**
     * Used only to log an out-of-memory failure while painting.
     */
    private static final Logger logger = DebugUtil.createLogger(ShadingFillOp.class.getName());

    public ShadingFillOp() {
        super("sh", false);
    }

    public ShadingFillOp(String name) {
        super("sh", false);
        // The shading name is wrapped as a PdfName and becomes the only operand.
        addProperty(new NamedProperty("name", new PdfName(name)));
    }

    @Override
    protected boolean matchesOperandCount() {
        // Exactly one operand, the shading name, is allowed.
        return operandCount() == 1;
    }

    @Override
    protected void apply(PageRenderer processor) {
        // When color spaces are disabled, sh paints nothing.
        if (processor.getColorSpaces().isEnabled()) {
            // The reader for code 512 is passed to both the color-space factory and the painter,
            // which keeps them consistent.
            BitReader colorSpaceFromGL = PdfObjectFactory.createBitReader(512);
            PdfArray2 operandsFromGL = PdfObjectFactory.createArray((PdfObjectOwner) processor.getResources());

            for (int i = 0; i < operandCount(); i++) {
                PdfObject operand = (PdfObject) getProperty(i).getValue();
                operandsFromGL.add(operand);
            }

            // Wrap the named shading into a shading pattern dictionary
            PdfDictionary shadingPatternDict = processor.getResources().getObjects().getNamedObject(operandsFromGL.getItem(0).toString()).asDictionary();
            // The named object is looked up again and stored under Shading. Together with Type
            // Pattern and PatternType 2, this gives the dictionary the form of a shading pattern.
            shadingPatternDict.put("Shading", processor.getResources().getObjects().getNamedObject(operandsFromGL.getItem(0).toString()));
            shadingPatternDict.put("Type", new PdfName("Pattern"));
            shadingPatternDict.put("PatternType", new GlyphProperty(2.0));
            // The color space is built from the operand array with the code-512 reader.
            ColorSpace2 somCS = PdfObjectFactory.createColorSpace(processor.getResources(), operandsFromGL, colorSpaceFromGL);

            long memoryStartForShadingCache = 0L;

            // The shading covers the renderer's whole bounds; the result is cast to Shading2 so
            // that a cache can be created.
            Shading2 shading = (Shading2) processor.getPainter().createShading(processor.getRenderer().getBounds(), somCS, colorSpaceFromGL);

            ShadingCache cache = shading.createCache(processor.getRenderer(), false);
            try {
                long memoryStart = 0L;
                // All painting goes through the cache, which must be disposed whatever the
                // outcome.
                processor.getRenderer().paintShading(cache);
            } catch (OutOfMemoryError e) {
                // The error is logged at INFO level, and the cache is released before deciding
                // whether to continue.
                logger.log(Level.INFO, "Exception occur", e);
                cache.dispose();
                // With heavy-content skipping on, the shading is dropped and later operators still
                // run; otherwise the error propagates.
                if (MemoryExtender.isSkipHeavyContentEnabled()) {
                    return;
                }
                throw e;
            } finally {
                // The finally block disposes the cache on every path, including after a normal
                // paint.
                cache.dispose();
            }
        }
    }

    @Override
    public Operator createOperator(int offset) {
        return new ShFill(offset, this);
    }
}
