package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.core.model.project.private_.runtime.TypeResolver;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.core.model.project.private_.ms.System.Guid;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.core.model.project.private_.ms.System.Text.MessageBuilder;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Represents a single outline code.
 */
public class OutlineCodeDefinition {
    /**
     * Gets or sets the alias.
     *
     * @return The alias.
     */
    private String alias;

    public final String getAlias() {
        return alias;
    }

    public final void setAlias(String value) {
        alias = value;
    }

    /**
     * Gets a value indicating whether all levels are required.
     *
     * @return <c>true</c> if all levels are required; otherwise, <c>false</c>.
     */
    private boolean allLevelsRequired;

    public final boolean getAllLevelsRequired() {
        return allLevelsRequired;
    }

    public final void setAllLevelsRequired(boolean value) {
        allLevelsRequired = value;
    }

    /**
     * Gets a value indicating whether this instance is an enterprise outline code.
     *
     * @return
     * <c>true</c> if this instance is an enterprise; otherwise, <c>false</c>.
     */
    private boolean enterprise;

    public final boolean getEnterprise() {
        return enterprise;
    }

    public final void setEnterprise(boolean value) {
        enterprise = value;
    }

    /**
     * Gets or sets the enterprise outline code alias.
     *
     * @return The enterprise outline code alias.
     */
    private int enterpriseOutlineCodeAlias;

    public final int getEnterpriseOutlineCodeAlias() {
        return enterpriseOutlineCodeAlias;
    }

    public final void setEnterpriseOutlineCodeAlias(int value) {
        enterpriseOutlineCodeAlias = value;
    }

    /**
     * Gets or sets the ID of the outline code.
     *
     * @return The ID of the outline code.
     */
    private String fieldId;

    public final String getFieldId() {
        return fieldId;
    }

    public final void setFieldId(String value) {
        fieldId = value;
    }

    /**
     * Gets or sets the name of the outline code.
     *
     * @return The name of the outline code.
     */
    private String fieldName;

    public final String getFieldName() {
        return fieldName;
    }

    public final void setFieldName(String value) {
        fieldName = value;
    }

    /**
     * Gets or sets the GUID of the outline code.
     *
     * @return The GUID of the outline code.
     */
    private String guid;

    public final String getGuid() {
        return guid;
    }

    public final void setGuid(String value) {
        guid = value;
    }

    /**
     * Gets a value indicating whether leaf values only.
     *
     * @return <c>true</c> if leaf values only; otherwise, <c>false</c>.
     */
    private boolean leafOnly;

    public final boolean getLeafOnly() {
        return leafOnly;
    }

    public final void setLeafOnly(boolean value) {
        leafOnly = value;
    }

    /**
     * Gets or sets the outline code mask collection.
     *
     * @return The outline code mask collection.
     */
    private OutlineMaskCollection masks;

    public final OutlineMaskCollection getMasks() {
        return masks;
    }

    final void setMasks(OutlineMaskCollection value) {
        masks = value;
    }

    private NullableBool showIndentState = new NullableBool(false, false);

    final NullableBool getShowIndentState() {
        return showIndentState;
    }

    final void setShowIndentState(NullableBool value) {
        value.CloneTo(showIndentState);
    }

    /**
     * Gets a value indicating whether only table values are allowed.
     *
     * @return <c>true</c> if only table values are allowed; otherwise, <c>false</c>.
     */
    private boolean onlyTableValuesAllowed;

    public final boolean getOnlyTableValuesAllowed() {
        return onlyTableValuesAllowed;
    }

    public final void setOnlyTableValuesAllowed(boolean value) {
        onlyTableValuesAllowed = value;
    }

    private static OutlineCodeDefinition findByLookupUid(Project project, ExtendedAttributeDefinition attribute) {
        if (attribute.getLookupUid() == null) {
            return null;
        }

        if (project.getOutlineCodes() == null || project.getOutlineCodes().size() == 0) {
            return null;
        }

        return ListFinder.find(OutlineCodeDefinition.class,
                project.getOutlineCodes(),
                new LookupMatcher(new Guid(attribute.getLookupUid())));
    }

    static void mergeDefinition(Project project, ExtendedAttributeDefinition attribute) {
        OutlineCodeDefinition definition = findByLookupUid(project, attribute);
        if (definition == null) {
            return;
        }

        if (StringFormatter.isNullOrEmpty(attribute.getLookupUid())) {
            throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
        }

        if (!StringFormatter.isNullOrEmpty(attribute.getAlias())) {
            definition.setAlias(attribute.getAlias());
        }

        if (StringFormatter.isNullOrEmpty(definition.getFieldId())) {
            definition.setFieldId(attribute.getFieldId());
        }

        if (StringFormatter.isNullOrEmpty(definition.getFieldName())) {
            definition.setFieldName(attribute.getFieldName());
        }

        attribute.setRestrictValues(definition.getOnlyTableValuesAllowed());
    }

    /**
     * Sets the type of all outline code values and re-reads them from their text.
     *
     * @param project   The project.
     * @param attribute An attribute.
     */
    static void normalizeValues(Project project, ExtendedAttributeDefinition attribute) {
        OutlineCodeDefinition definition = findByLookupUid(project, attribute);
        if (definition == null) {
            return;
        }

        Iterator<OutlineValue> iterator = definition.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                OutlineValue value = iterator.next();
                value.setType(3);

                try {
                    value.readValueFrom(ValueParser.parse(value.getValue()).getValue());
                } catch (ArgumentNullException argNull) {
                    value.setValue(StringFormatter.EMPTY);
                } catch (FormatException ex) {
                }
            }
        } finally {
            if (TypeResolver.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    static class FieldIdComparer implements Comparator<OutlineCodeDefinition> {
        @Override
        public int compare(OutlineCodeDefinition x, OutlineCodeDefinition y) {
            return this.compareByFieldId(x, y);
        }

        public final int compareByFieldId(OutlineCodeDefinition x, OutlineCodeDefinition y) {
            if (x == null && y == null) {
                return 0;
            }

            if (x == null) {
                return -1;
            }

            if (y == null) {
                return 1;
            }

            return StringFormatter.compare(x.getFieldId(),
                    y.getFieldId(),
                    (short) 4);
        }
    }

    public OutlineCodeDefinition() {
        setMasks(new OutlineMaskCollection());
        setOnlyTableValuesAllowed(true);
        setGuid(GuidFormatter.format(Guid.create().toBytes()));
    }

    /**
     * Gets the string representation of a value with the given ID.
     *
     * @param valueId The value Id.
     * @return The value text joined with the mask separators, or {@code null}.
     */
    final String buildValueText(int valueId) {
        OutlineValue value = getValues().findByValueId(valueId);
        if (value == null) {
            return null;
        }

        if (value.getParentValueId() <= 0) {
            return value.getValue();
        }

        Stack values = new Stack();
        values.push(value.getValue());

        while (value.getParentValueId() > 0) {
            value = getValues().findByValueId(value.getParentValueId());
            if (value == null) {
                break;
            }

            values.push(value.getValue());
        }

        int level = 0;
        MessageBuilder logicalValue = new MessageBuilder();

        while (values.size() > 0) {
            if (logicalValue.length() > 0) {
                logicalValue.append(level <= getMasks().size()
                        ? getMasks().getItemAt(level - 1).getSeparator()
                        : OutlineMask.defaultSeparator);
            }

            logicalValue.append((String) values.pop());
            level++;
        }

        return logicalValue.toString();
    }

    /**
     * Gets or sets the outline values.
     *
     * @return The outline values.
     */
    private OutlineValueCollection values = new OutlineValueCollection();

    public final OutlineValueCollection getValues() {
        return values;
    }

    final void setValues(OutlineValueCollection value) {
        values = value;
    }

    /**
     * Gets or sets the phoneticAlias for the outline code.
     *
     * @return The phoneticAlias.
     */
    private String phoneticAlias;

    public final String getPhoneticAlias() {
        return phoneticAlias;
    }

    public final void setPhoneticAlias(String value) {
        phoneticAlias = value;
    }

    /**
     * Gets a value indicating whether resources can be substituted
     * for the external values.
     *
     * @return <c>true</c> if resources can be substituted for the external values; otherwise, <c>false</c>.
     */
    private boolean resourceSubstitutionEnabled;

    public final boolean getResourceSubstitutionEnabled() {
        return resourceSubstitutionEnabled;
    }

    public final void setResourceSubstitutionEnabled(boolean value) {
        resourceSubstitutionEnabled = value;
    }

    /**
     * Gets a value indicating whether indentation is shown; {@code false} while undefined.
     *
     * @return <c>true</c> if indentation is shown; otherwise, <c>false</c>.
     */
    public final boolean getShowIndent() {
        return NullableBool.to_Boolean(showIndentState);
    }

    public final void setShowIndent(boolean value) {
        NullableBool.to_NullableBool(value).CloneTo(showIndentState);
    }
}
