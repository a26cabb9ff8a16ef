/*
 * Turns a clip description, a list of type-coded entries, into a drawing region, optionally mapped
 * through a transform. Entries are scanned in order, and the first one with a recognised code
 * decides the result: an empty region, an infinite region, a region built from a path parsed from
 * a content stream, or a rectangle region. Entries with unrecognised codes are skipped. A list
 * with no recognised entry yields a default-constructed region, while an empty list yields null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.pdf.model.ContentStreamRef;
import com.belvovio.editor.internal.pdf.model.IndexedValue;
import com.belvovio.editor.internal.pdf.model.MatrixHolder;
import com.belvovio.editor.internal.pdf.model.ValueArray;

/**
 * Converts a clip region to a drawing region.
 */
public final class RegionConverter2 {
    private RegionConverter2() {
    }

    /**
     * A null region throws ArgumentNullException, while a null transform is treated the same as an
     * identity one.
     */
    public static Region2 convertRegion(ValueArray region, Matrix2 transform) {
        if (region == null) {
            throw new ArgumentNullException("region");
        }


        IndexedValue[] clipValues = region.getValues();
        // An empty list returns null rather than an empty region, so callers must tell "no clip"
        // apart from "clip to nothing".
        if (clipValues.length == 0) {
            return null;
        }

        // Region type codes: 268435456 rectangle, 268435457 path, 268435458 empty, 268435459 infinite.
        Region2 result;
        RectangleF2 unsafeBounds;
        // The two branches differ only in whether the path points or the rectangle bounds are
        // passed through the transform before the region is built.
        if (transform == null || transform.isIdentity()) {
            for (int i = 0; i < clipValues.length; i++) {
                switch (clipValues[i].getIndex()) {
                    case 268435458:
                        result = new Region2();
                        result.makeEmpty();
                        return result;
                    case 268435459:
                        result = new Region2();
                        result.makeInfinite();

                        return result;
                    case 268435457:
                        ContentStreamRef pathPdfContent =
                                (ContentStreamRef) clipValues[i].getValue();
                        PathShape pathData =
                                PathConverter.createPath(pathPdfContent.getStream());

                        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter.toRegion(pathData);
                    case 268435456:
                        MatrixHolder rectangleShape =
                                (MatrixHolder) clipValues[i].getValue();
                        return new Region2(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter.toRectangleF(rectangleShape.getMatrix()));
                    default:
                        break;
                }
            }
        } else {
            PathShape pathData;
            for (int i = 0; i < clipValues.length; i++) {
                switch (clipValues[i].getIndex()) {
                    case 268435458:
                        result = new Region2();
                        result.makeEmpty();
                        return result;
                    case 268435459:
                        result = new Region2();
                        result.makeInfinite();
                        return result;
                    case 268435457:
                        ContentStreamRef pathPdfContent =
                                (ContentStreamRef) clipValues[i].getValue();
                        pathData =
                                PathConverter.createPath(pathPdfContent.getStream());
                        // The path is transformed in place before conversion, so the region
                        // follows the transformed outline itself.
                        pathData.applyTransform(transform);

                        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter.toRegion(pathData);
                    case 268435456:
                        MatrixHolder rectangleShape =
                                (MatrixHolder) clipValues[i].getValue();
                        unsafeBounds = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter.toRectangleF(rectangleShape.getMatrix());
                        // Only the rectangle bounds are mapped, and the region is built from
                        // whatever RectangleF2 the matrix returns.
                        unsafeBounds = transform.transform(unsafeBounds);
                        return new Region2(unsafeBounds);
                    default:
                        break;
                }
            }
        }


        // Reached only when no entry had a recognised code. For example, two entries whose codes
        // are none of the four listed both fall through to the switch default.
        return new Region2();
    }
}
