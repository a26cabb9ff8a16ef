/*
 * Base for transform parameter sets, with a parse factory that picks the subclass from the
 * transform method name and an abstract writer back to a dictionary. parse returns DocMdpParams
 * for DocMDP, FieldMdpParams for FieldMDP and null for any other name, and
 * SignatureReference.fromDictionary treats that null as a failed reference. Each subclass writes
 * its own entries through toDictionary, given a document context and an optional fields array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.signature;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;

public abstract class TransformParams {
    public static TransformParams parse(PdfName transformMethodName, PdfDictionary transformParamsDict) {
        // A null here makes SignatureReference.fromDictionary reject the whole reference, so
        // missing input is handled the same as invalid input.
        if (transformParamsDict == null || transformMethodName == null) {
            return null;
        }

        String transformMethod = transformMethodName.toString();

        // Every DocMDP entry is optional: a missing P leaves permissions null, and a missing V
        // keeps the 1.2 default.
        if (StringUtil.equals(transformMethod, "DocMDP")) {
            DocMdpParams params = new DocMdpParams();

            if (transformParamsDict.containsKey("Type")) {
                params.setType(transformParamsDict.get("Type").asName());
            }
            if (transformParamsDict.containsKey("P")) {
                params.setPermissions(transformParamsDict.get("P").asNumber());
            }
            if (transformParamsDict.containsKey("V")) {
                params.setVersion(transformParamsDict.get("V").asName());
            }

            return params;
        }

        if (StringUtil.equals(transformMethod, "FieldMDP")) {
            FieldMdpParams params = new FieldMdpParams();

            if (transformParamsDict.containsKey("Type")) {
                params.setType(transformParamsDict.get("Type").asName());
            }
            // Action is required; for Exclude or Include, Fields must also be present. Action
            // Include with no Fields returns null, while All with no Fields parses.
            if (transformParamsDict.containsKey("Action")) {
                params.setAction(transformParamsDict.get("Action").asName());

                String action = params.getAction().toString();

                if (StringUtil.equals(action, "Exclude") || StringUtil.equals(action, "Include")) {
                    if (!transformParamsDict.containsKey("Fields")) {
                        return null; // REQUIRED
                    }
                }

                if (transformParamsDict.containsKey("Fields")) {
                    params.setFields(transformParamsDict.get("Fields").asArray());
                }
            } else {
                return null; // REQUIRED
            }

            if (transformParamsDict.containsKey("V")) {
                params.setVersion(transformParamsDict.get("V").asName());
            }

            return params;
        }

        return null;
    }

    /**
     * Only FieldMdpParams uses the fields argument, writing it for Include and Exclude;
     * DocMdpParams ignores it.
     */
    public abstract PdfDictionary toDictionary(DocumentContext ctx, PdfArray2 fields);
}
