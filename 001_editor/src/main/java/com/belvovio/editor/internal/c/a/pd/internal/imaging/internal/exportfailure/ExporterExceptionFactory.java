/*
 * Builds InvalidOperationException2 objects whose messages name the CAD formats and versions an
 * exporter accepts. Both public methods take a bit-flag mask of CadFormat values and pass it to
 * describeSupportedVersions, which turns every matching flag into a "Format: versions" entry and
 * chains the entries with " or ". The factory only creates the exceptions and leaves throwing them
 * to the caller.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.exportfailure;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfVersions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dwg.DwgVersions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cad.CadFormat;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ifcschema.IfcSchemas;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

import java.util.Iterator;

public class ExporterExceptionFactory {
    /**
     * The first placeholder is filled with the CadFormat name looked up for the whole mask value,
     * and the second with the joined list of accepted versions.
     */
    public final InvalidOperationException2 createVersionException(int supportedVersions) {
        String supported = describeSupportedVersions(supportedVersions);
        String message = StringUtils.format("The {0} version isn't valid. Only {1} are currently supported.",
                new Object[]{EnumBase.getName(CadFormat.class, supportedVersions), supported});

        return new InvalidOperationException2(message);
    }

    public final InvalidOperationException2 createIncompatibleException(int supportedVersions) {
        String supported = describeSupportedVersions(supportedVersions);
        String message = StringUtils.format("File is incompatible with exporter, please try to convert it to {0}",
                new Object[]{supported});

        return new InvalidOperationException2(message);
    }



    /**
     * Walks every CadFormat value and keeps those sharing a bit with the mask. For example, a mask
     * of 3 matches flags 1 and 2, which produces "name1: dxf list or name2: dwg list", with the
     * final " or " cut off after the loop.
     */
    private static String describeSupportedVersions(int supportedVersions) {
        TextBuilder2 sb = new TextBuilder2();
        Iterator iterator = EnumBase.getValues(TypeHelper.asEnumType(CadFormat.class)).iterator();
        try {
            while (iterator.hasNext()) {
                int index = TypeHelper.toInt(iterator.next(), 11);
                // This is a bit test, not an equality test. With a mask of 18 (16 | 2), flag 2
                // gives 2 > 0 and is kept, while flag 1 gives 0 and is skipped.
                if ((index & supportedVersions) > 0) {
                    String versions;
                    switch (index) {
                        case 1:
                            versions = DxfVersions.joinVersionNames();
                            break;
                        case 2:
                            versions = DwgVersions.joinVersionNames();
                            break;
                        case 4:
                            versions = "V7";
                            break;
                        case 16:
                            versions = IfcSchemas.joinVersionNames();
                            break;
                        default:
                            // Any flag present in both the enum and the mask other than 1, 2, 4 or
                            // 16 ends the whole description with this exception.
                            throw new NotImplementedException();
                    }

                    // Every entry ends with " or " so that entries can be appended without
                    // checking whether one follows.
                    sb.appendFormat("{0}: {1} or ",
                            new Object[]{EnumBase.getName(CadFormat.class, index),
                            versions});
                }
            }
        } finally {
            // release the iterator when it holds resources
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // drop the trailing " or "
        sb.setLength(sb.length() - 4);
        return sb.toString();
    }
}
