/*
 * Keeps the winning declaration for each property name across addRules calls. Winners are ranked
 * by level and importance, and ties are broken by specificity. writeTo copies each winner into a
 * named style list.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;

final class StyleRuleMap {
    private ExtensionList<StateHolder> rules = new ExtensionList<StateHolder>();

    final void addRules(StyleProperties4 props, int level, Specificity listInfo) {
        for (StyleDeclaration rule : props) {
            boolean isSelected = false;
            StateHolder state = rules.get(rule.getName());
            if (state == null) {
                state = new StateHolder();
                // The first rule seen for a name always wins.
                rules.put(rule.getName(), state);
                isSelected = true;
            } else {
                int prevPriority = priorityOf(state.level, state.owner.isImportant());
                int curPriority = priorityOf(level, rule.isImportant());
                if (curPriority > prevPriority) {
                    isSelected = true;
                } else if (curPriority == prevPriority && listInfo.compare(state.listInfo) >= 0) {
                    isSelected = true;
                }
            }

            if (isSelected) {
                state.owner = rule;
                state.level = level;
                state.listInfo = listInfo;
                // The stored count is the priority that props reports for this name, and writeTo
                // later writes it as the output index.
                state.count = props.getPriority(rule.getName());
            }
        }
    }

    final void clear() {
        rules.clear();
    }

    final void writeTo(NamedStyleList output) {
        for (StateHolder state : rules.values()) {
            output.addOrReplace(state.owner);
            String name = state.owner.getName();
            output.setIndex(name, state.count);
            // Winners from level 2 are also marked as used.
            if (state.level == 2) {
                output.markAsUsed(name);
            }
        }
    }

    /**
     * Normal declarations rank 30, 20 and 10 for levels 0, 1 and 2, while important ones rank 40,
     * 50 and 60. So a normal level 0 rule beats a normal level 2 rule, but an important level 2
     * rule beats everything. Unknown levels rank 0.
     */
    private static int priorityOf(int itemType, boolean keep) {
        switch (itemType) {
            case 0:
                return (keep) ? 40 : 30;
            case 1:
                return (keep) ? 50 : 20;
            case 2:
                return (keep) ? 60 : 10;
            default:
                return 0;
        }
    }
}
