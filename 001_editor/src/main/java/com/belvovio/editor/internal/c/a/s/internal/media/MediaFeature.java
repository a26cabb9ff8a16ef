/*
 * Builds media-feature conditions from a feature name, with or without a value token, and renders
 * them back as text. Each of the two static factories normalizes the name with
 * StringHelper.normalize, looks it up in a fixed list of 25 names, and switches on the result to
 * choose a condition subclass. Names not found yield null. Matching is left to the subclasses,
 * since this abstract class implements only describe.
 */
package com.belvovio.editor.internal.c.a.s.internal.media;

import com.belvovio.editor.internal.conditions2.AspectRatioAnyCondition;
import com.belvovio.editor.internal.conditions2.AspectRatioCondition;
import com.belvovio.editor.internal.conditions2.BooleanFlagCondition;
import com.belvovio.editor.internal.conditions2.EqualityCondition;
import com.belvovio.editor.internal.conditions2.EqualsAnyCondition;
import com.belvovio.editor.internal.conditions2.EqualsParentCondition;
import com.belvovio.editor.internal.conditions2.EqualsTypeCondition;
import com.belvovio.editor.internal.conditions2.FloatEqualsCondition;
import com.belvovio.editor.internal.conditions2.FloatGreaterOrEqualCondition;
import com.belvovio.editor.internal.conditions2.FloatLessOrEqualCondition;
import com.belvovio.editor.internal.conditions2.GreaterOrEqualAnyCondition;
import com.belvovio.editor.internal.conditions2.GreaterOrEqualNestedCondition;
import com.belvovio.editor.internal.conditions2.GreaterOrEqualParentCondition;
import com.belvovio.editor.internal.conditions2.GreaterOrEqualTypeCondition;
import com.belvovio.editor.internal.conditions2.IndexCondition;
import com.belvovio.editor.internal.conditions2.IndexMatchCondition;
import com.belvovio.editor.internal.conditions2.LessOrEqualAnyCondition;
import com.belvovio.editor.internal.conditions2.LessOrEqualNestedCondition;
import com.belvovio.editor.internal.conditions2.LessOrEqualOrdinalCondition;
import com.belvovio.editor.internal.conditions2.LessOrEqualParentCondition;
import com.belvovio.editor.internal.conditions2.LessOrEqualTypeCondition;
import com.belvovio.editor.internal.conditions2.OrdinalCondition;
import com.belvovio.editor.internal.conditions2.OrdinalGreaterOrEqualCondition;
import com.belvovio.editor.internal.conditions2.OrdinalOrEqualCondition;
import com.belvovio.editor.internal.conditions2.PositionCondition;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

abstract public class MediaFeature extends MediaConditionBase {
    /**
     * The name given to the constructor; both factories pass the caller's spelling, not the
     * normalized form.
     */
    private String featureName;
    /**
     * Null when the name-only constructor is used, and describe then leaves out the value part.
     */
    private Token featureValue;

    protected MediaFeature(String featureName) {
        this.featureName = featureName;
    }

    /**
     * Chains to the name-only constructor so that both constructors set the name the same way.
     */
    protected MediaFeature(String featureName, Token featureValue) {
        this(featureName);
        this.featureValue = featureValue;
    }

    /**
     * Both factories switch on the index that NameIndex.indexOf returns from this list: 0 for
     * "color" through 24 for "scan". Inserting or reordering a name therefore shifts every later
     * case; e.g. "min-width" sits at 5.
     */
    private static final NameIndex featureNames = new NameIndex(
            "color",
            "color-index",
            "monochrome",
            "grid",
            "width",
            "min-width",
            "max-width",
            "height",
            "min-height",
            "max-height",
            "device-width",
            "min-device-width",
            "max-device-width",
            "device-height",
            "min-device-height",
            "max-device-height",
            "orientation",
            "aspect-ratio",
            "device-aspect-ratio",
            "min-color",
            "max-color",
            "resolution",
            "min-resolution",
            "max-resolution",
            "scan"
    );

    // Only the first four features may appear without a value; other names give null.
    public static MediaFeature createFeature(String mediaFeatureName) {
        // Only the lookup uses the normalized name; each condition still receives the raw name.
        switch (featureNames.indexOf(StringHelper.normalize(mediaFeatureName))) {
            case 0:
                return new OrdinalCondition(mediaFeatureName);
            case 1:
                return new OrdinalOrEqualCondition(mediaFeatureName);
            case 2:
                return new PositionCondition(mediaFeatureName);
            case 3:
                return new BooleanFlagCondition(mediaFeatureName);
            default:
                // Callers must check for null, which also covers a listed name such as "width"
                // that has no value-less form here.
                return null;
        }
    }

    /**
     * Accepts all 25 names, and each case passes both the caller's raw name and the token.
     */
    public static MediaFeature createFeatureWithValue(String mediaFeatureName, Token token) {
        switch (featureNames.indexOf(StringHelper.normalize(mediaFeatureName))) {
            case 0:
                // Cases 0 to 3 repeat createFeature's classes with the token added, so the two
                // switches must be edited together.
                return new OrdinalCondition(mediaFeatureName, token);
            case 1:
                return new OrdinalOrEqualCondition(mediaFeatureName, token);
            case 2:
                return new PositionCondition(mediaFeatureName, token);
            case 3:
                return new BooleanFlagCondition(mediaFeatureName, token);
            case 4:
                // Example trace: "width" is at 4 and yields EqualityCondition; "min-width" at 5
                // yields LessOrEqualNestedCondition; "max-width" at 6 yields
                // GreaterOrEqualNestedCondition.
                return new EqualityCondition(mediaFeatureName, token);
            case 5:
                return new LessOrEqualNestedCondition(mediaFeatureName, token);
            case 6:
                return new GreaterOrEqualNestedCondition(mediaFeatureName, token);
            case 7:
                return new EqualsParentCondition(mediaFeatureName, token);
            case 8:
                return new LessOrEqualParentCondition(mediaFeatureName, token);
            case 9:
                return new GreaterOrEqualParentCondition(mediaFeatureName, token);
            case 10:
                return new EqualsAnyCondition(mediaFeatureName, token);
            case 11:
                return new LessOrEqualAnyCondition(mediaFeatureName, token);
            case 12:
                return new GreaterOrEqualTypeCondition(mediaFeatureName, token);
            case 13:
                return new EqualsTypeCondition(mediaFeatureName, token);
            case 14:
                return new LessOrEqualTypeCondition(mediaFeatureName, token);
            case 15:
                return new GreaterOrEqualAnyCondition(mediaFeatureName, token);
            case 16:
                // "orientation" at 16 maps to IndexCondition, and "scan" at 24 maps to
                // IndexMatchCondition.
                return new IndexCondition(mediaFeatureName, token);
            case 17:
                return new AspectRatioAnyCondition(mediaFeatureName, token);
            case 18:
                return new AspectRatioCondition(mediaFeatureName, token);
            case 19:
                return new OrdinalGreaterOrEqualCondition(mediaFeatureName, token);
            case 20:
                return new LessOrEqualOrdinalCondition(mediaFeatureName, token);
            case 21:
                return new FloatEqualsCondition(mediaFeatureName, token);
            case 22:
                return new FloatGreaterOrEqualCondition(mediaFeatureName, token);
            case 23:
                return new FloatLessOrEqualCondition(mediaFeatureName, token);
            case 24:
                return new IndexMatchCondition(mediaFeatureName, token);
            default:
                // Any name missing from the list ends here with null.
                return null;
        }
    }

    @Override
    public String describe() {
        TextBuilder2 sb = new TextBuilder2();
        sb.append("(");
        sb.append(featureName);
        if (featureValue != null) {
            // The token's own describe supplies the text placed after the colon.
            sb.appendFormat(": {0}", new Object[]{featureValue.describe()});
        }
        sb.append(")");
        // E.g. name "width" with a token describing itself as "600px" gives "(width: 600px)"; name
        // "grid" with no token gives "(grid)".
        return sb.toString();
    }

}
