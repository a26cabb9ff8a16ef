/*
 * Turns lists of enabled and disabled feature tags into FeatureInfo records for shaping. A static
 * initializer builds one on record and one off record for each tag from FontFeature.getValues().
 * collectFeatures then settles each requested tag to on or off, can add defaults for a script, and
 * returns the prebuilt records.
 */
package com.belvovio.editor.internal.shaping.harfbuzz;

import com.belvovio.editor.internal.layout4.FontFeature;
import com.belvovio.editor.internal.support.internal.MapUtil;

import java.util.HashMap;
import java.util.Map;

final class FontFeatureTable {
    private static int featureCount;

    private static HashMap<Integer, FeatureInfo> disabledFeatures = new HashMap<Integer, FeatureInfo>();

    private static HashMap<Integer, FeatureInfo> enabledFeatures = new HashMap<Integer, FeatureInfo>();

    static {

        initFeatures();
    }

    private static void initFeatures() {
        int[] values;
        // featureCount is used only to size the working map in collectFeatures.
        featureCount = (values = (int[]) FontFeature.getValues()).length;
        int length = values.length;
        for (int i = 0; i < length; i++) {
            int tag = values[i];
            FeatureInfo disabledFeature = new FeatureInfo();
            disabledFeature.Start = 0;
            disabledFeature.End = -1;
            disabledFeature.Tag = tag;
            disabledFeature.Value = 0;
            FeatureInfo enabledFeature = new FeatureInfo();
            enabledFeature.Start = 0;
            enabledFeature.End = -1;
            enabledFeature.Tag = tag;
            // The two records for a tag differ only in Value; both have Start 0 and End -1.
            enabledFeature.Value = 1;
            MapUtil.put(disabledFeatures, tag, disabledFeature);
            MapUtil.put(enabledFeatures, tag, enabledFeature);
        }
    }

    static FeatureInfo[] collectFeatures(int[] enableTags, int[] disableTags, boolean defaults, int script) {
        HashMap<Integer, Boolean> features = new HashMap<Integer, Boolean>(featureCount);
        int[] enabled = enableTags;
        int enabledLength = enableTags.length;
        for (int k = 0; k < enabledLength; k++) {
            int tag = enabled[k];
            MapUtil.put(features, tag, true);
        }
        int[] disabled = disableTags;
        int disabledLength = disableTags.length;
        // Disabled tags are applied after enabled ones, so a tag that appears in both arrays ends
        // up off.
        for (int k = 0; k < disabledLength; k++) {
            int i = disabled[k];
            MapUtil.put(features, i, false);
        }
        if (defaults) {
            addDefaultFeatures(features, script);
        }
        // The result follows HashMap iteration order, not the input order. Its elements are the
        // shared prebuilt records, so changing one changes every later result. A tag that is not
        // in FontFeature.getValues() gives a null element.
        FeatureInfo[] result = new FeatureInfo[features.size()];
        int j = 0;
        for (Map.Entry<Integer, Boolean> entry : features.entrySet()) {
            if (entry.getValue()) {
                result[j] = enabledFeatures.get(entry.getKey());
            } else {
                result[j] = disabledFeatures.get(entry.getKey());
            }
            j++;
        }
        return result;
    }

    /**
     * Defaults are added only for tags the caller left unset. Example: with script 1098015074 only
     * 1667460464 is added, as on. With 1265134962, 1801810542 is also added, as off.
     */
    private static void addDefaultFeatures(HashMap<Integer, Boolean> features, int script) {
        boolean clearSeparately = (script == 1098015074);
        boolean diacriticSeparately = (script == 1265134962);
        if (!features.containsKey(Integer.valueOf(1667460464))) {
            MapUtil.put(features, 1667460464, true);
        }

        if (!clearSeparately && !features.containsKey(Integer.valueOf(1801810542))) {
            MapUtil.put(features, 1801810542, false);
        }

        if (!clearSeparately && !diacriticSeparately && !features.containsKey(Integer.valueOf(1818847073))) {
            MapUtil.put(features, 1818847073, false);
        }

    }
}
