/*
 * Holds feature rules keyed by plugin or member name, a base level and an optional list of
 * conditions. Rules go in with addFeature and come out through tryGetFeature. For a restricted
 * rule, isAvailableAt compares the caller's level with the set's level. checkConditions needs at
 * least one condition to pass. mergeFrom lowers the level to the smaller of the two sets and
 * appends the other set's conditions.
 */
package com.belvovio.editor.internal.licensing.metering;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FeatureSet {
    private final HashMap<String, FeatureRule> features = new HashMap<String, FeatureRule>();
    private int level;
    /**
     * Stays null until a condition is added, and checkConditions treats null as no restriction.
     */
    private List<Condition> conditions;

    public final int getLevel() {
        return this.level;
    }

    public FeatureSet(int level) {
        this.level = level;
    }

    public FeatureSet(int level, Condition condition) {
        this.level = level;
        List<Condition> result = new List<Condition>();
        result.addItem(condition);
        conditions = result;
    }

    private FeatureSet() {
    }

    public final FeatureSet addFeature(String name, int level, boolean restricted) {
        FeatureRule rule = new FeatureRule(level, restricted);
        // A duplicate name replaces the earlier rule.
        features.put(name, rule);
        return this;
    }

    public final FeatureSet mergeFrom(FeatureSet other) {
        // For example, merging a level 0 set into a level 1 set leaves level 0.
        this.level = MathUtils.min(other.level, this.level);
        Iterator<Map.Entry<String, FeatureRule>> iterator = other.features.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, FeatureRule> pair = iterator.next();
            // Only names already present here are overwritten with the other set's rule. Names
            // found only in the other set are not added.
            if (features.containsKey(pair.getKey())) {
                features.put(pair.getKey(), pair.getValue());
            }
        }
        if (other.conditions != null) {
            if (conditions == null) {
                conditions = new List<Condition>();
            }
            // Conditions are appended, so merging the same set twice lists its conditions twice.
            conditions.addAll(other.conditions);
        }
        return this;
    }

    public final boolean tryGetFeature(String pluginName, FeatureRule[] featureRule) {
        // A one-element array serves as an out parameter: slot 0 gets the rule, or null when the
        // name is unknown.
        featureRule[0] = features.get(pluginName);
        return featureRule[0] != null;
    }

    public final boolean isAvailableAt(int level, FeatureRule feature) {
        // Unrestricted rules always pass. Restricted ones pass only when the set's level is at
        // most the given level, so a set at level 1 with a caller at level 0 fails.
        return !feature.restricted || this.level <= level;
    }

    public final boolean checkConditions(CheckContext context) {
        // One passing condition is enough, and a null context skips the check entirely.
        if (conditions == null || conditions.isEmpty() || context == null) {
            return true;
        }
        Iterator<Condition> iterator = conditions.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isSatisfied(context)) {
                return true;
            }
        }
        return false;
    }

    public final void addCondition(Condition condition) {
        if (conditions == null) {
            conditions = new List<Condition>();
        }
        conditions.addItem(condition);
    }
}
