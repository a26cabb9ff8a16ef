package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags.Tag;

/**
 * Builds the transform of one profile by kind (ColorTransform.create): 0 the RGB matrix/TRC
 * transform, 1 and 2 the table-based pipeline over the profile's A2B/B2A tag (three- and
 * four-channel device spaces), 6 the gray TRC transform. Kinds 0 and 6 ignore the tags; kinds 3 to
 * 5 and any other code are not supported. Follows the twin colortransform.ColorTransformFactory.
 */
final class TransformFactory {
    private TransformFactory() {
    }

    static ColorTransform build(int kind, Tag formTag, Tag matrixToPcsTag) {
        switch (kind) {
            case 0:
                return new MatrixTrcTransform();
            case 1:
            case 2:
                return new TransformPipeline(formTag, matrixToPcsTag);
            case 6:
                return new GrayTrcTransform();
            default:
                throw new NotSupportedException(StringUtils.format("Not supported transformation type: {0}", new Object[]{kind}));
        }
    }
}
