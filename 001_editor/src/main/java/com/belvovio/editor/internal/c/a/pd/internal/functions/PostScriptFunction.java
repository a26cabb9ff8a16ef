/*
 * Evaluates a PostScript calculator function. The constructor reads the whole function stream into
 * a string. The first evaluate call compiles that string into commands, and every call runs them
 * on a fresh stack seeded with the inputs. The values left by the program become the outputs, each
 * clipped to its Range pair when Range exists.
 */
package com.belvovio.editor.internal.c.a.pd.internal.functions;

import com.belvovio.editor.internal.c.a.pd.internal.io.StreamHandle;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsCommand;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsFunctionParser;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsObject;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsStack;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class PostScriptFunction extends PdfFunction {

    private String postScriptCode = StringUtil.EMPTY;
    /**
     * Compiled program; null until the first evaluate, after which later calls reuse it.
     */
    private PsCommand[] compiledFunctions = null;


    public PostScriptFunction(EngineImageRef objRef) {
        super(objRef);

        loadCode();
    }

    private void loadCode() {
        // Reading happens in the constructor, so the stream must be readable when the function
        // object is built.
        StreamHandle source = getStreamSource().openStream();

        try {
            long length = source.getStream().getLength();
            byte[] bytes = new byte[(int) length];
            source.getStream().read(bytes, 0, (int) length);
            source.getStream().seek(0L, 0);
            postScriptCode = NumberFormatter.bytesToString(bytes);
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    @Override
    public int getFunctionType() {
        return FunctionType.POSTSCRIPT;
    }

    @Override
    public double[] evaluate(double[] parameters) {
        if (parameters == null) {
            throw new ArgumentNullException2("parameters");
        }

        // parse expression when evaluated first time
        if (compiledFunctions == null) {
            compiledFunctions = PsFunctionParser.parse(postScriptCode);
        }

        PsStack stack = new PsStack();
        // Inputs are pushed in order, so the last parameter ends up on top of the stack.
        for (double param : parameters) {
            stack.push(PsObject.valueOf(param));
        }

        PsObject[] retVal = PsFunctionParser.execute(compiledFunctions, stack);
        double[] result = new double[retVal.length];

        // Result index i is also the Range index; entries that are neither real nor int stay at
        // 0.0.
        for (int i = 0; i < retVal.length; i++) {
            if (retVal[i].isReal()) {
                result[i] = clipToRange(PsObject.asReal(retVal[i]), i);
            } else if (retVal[i].isInt()) {
                result[i] = clipToRange(PsObject.asInt(retVal[i]), i);
            }
        }

        return result;
    }
}
