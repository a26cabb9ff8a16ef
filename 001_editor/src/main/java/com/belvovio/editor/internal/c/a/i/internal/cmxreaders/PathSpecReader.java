/*
 * Parses a path record into a CmxPathSpec and adds it to the document. A flag value of 0 or more
 * links the spec to a procedure already stored in the shared objects. The point list is read by
 * the base class's readPathPoints, which gets 0x5 for a whole record and 0x9 for tag 2.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxreaders;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxProcedure;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxPathSpec;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.cmxrecordbase.CmxReader;

/// Custom reader.
public class PathSpecReader extends com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cmxstyles.CmxStyleReader implements CmxReader<CmxPathSpec> {
    /// Reads path.
    @Override
    public final void read(CmxReaderContext context, CmxPathSpec spec) {
        // The flag doubles as a procedure index: 3 selects procedure 3, while -1 or less leaves
        // the spec without a procedure.
        int flags = readFlagValue(context);
        if (flags > -1) {
            spec.setHasProcedure(true);
            spec.setProcedure((CmxProcedure) context.getObjects().getProcedures().get(flags));
        }
        // A whole record always has its points after the flag value, so the points are read only
        // after the procedure check.
        spec.setPoints(readPathPoints(context, 0x5));
    }

    /// Reads path attribute.
    @Override
    public final void readAttribute(CmxReaderContext context, CmxPathSpec spec, byte value, int uid) {
        if (value == 1) {
            int flags = readFlagValue(context);
            if (flags > -1) {
                spec.setHasProcedure(true);
                spec.setProcedure((CmxProcedure) context.getObjects().getProcedures().get(flags));
            }
        } else if (value == 2) {
            // Tag 2 carries points alone and passes 0x9, unlike the 0x5 of the whole-record path.
            spec.setPoints(readPathPoints(context, 0x9));
        }
    }

    /// Writes path.
    @Override
    public final void write(CmxReaderContext context, CmxPathSpec spec, int uid) {
        context.getDocument().add(spec);
    }
}
