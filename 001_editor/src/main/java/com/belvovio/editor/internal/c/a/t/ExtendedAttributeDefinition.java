package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FieldIdConverter;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.Iterator;

/**
 * This class provides information about an extended attribute field of a project.
 */
public class ExtendedAttributeDefinition {
    private String alias;
    private boolean appendNewValues;
    private boolean autoRollDown;
    private int calculationType;
    private boolean enabled;
    private String defaultValue;
    private String defaultGuid;
    private int flagBits;
    private int fieldNumber;
    private String fieldName;
    private String guid;
    private boolean lookupFlag;
    private String lookupUid;
    private int maxMultiValues;
    private String phoneticsAlias;
    private boolean restrictValues;
    private String secondaryGuid;
    private String secondaryPid;
    private boolean userDef;
    private com.belvovio.editor.internal.presentation.Collections.Generic.List<Value> valueItems;
    private int valuelistSortOrder;
    private int cfType;
    private int elementType;
    private String fieldId;
    private FormulaExpression formulaExpression;
    private Project parentProject;
    private RollupData rollupData;
    private int rollupType;

    /**
     * Creates a new extended attribute definition with default settings.
     */
    ExtendedAttributeDefinition() {
        maxMultiValues = -1;
        restrictValues = true;
        valueItems = new com.belvovio.editor.internal.presentation.Collections.Generic.List<Value>();
        enabled = true;
    }

    /**
     * Adds a value to the list of acceptable values for this instance.
     *
     * @param value The new value.
     */
    public final void addLookupValue(Value value) {
        if (getCalculationType() == 1 &&
                getValueItems() != null) {
            getValueItems().addItem(value);
            value.getOutlineValue().setType(TypeMapper.toOutlineType(getCfType()));
        } else
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException(
                    StringFormatter.concat(new String[]{}));
    }

    /**
     * Gets a value indicating whether this instance is enabled.
     *
     * @return <b>true</b> if this instance is enabled; otherwise, <b>false</b>.
     */
    final boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets a value indicating whether this instance is enabled.
     *
     * @param value <b>true</b> if this instance is enabled; otherwise, <b>false</b>.
     */
    final void setEnabled(boolean value) {
        enabled = value;
    }

    // Builds a GUID whose bytes 12 to 15 hold the field number, most significant byte first.
    private static com.belvovio.editor.internal.c.a.t.private_.ms.System.GuidValue toGuid(int fieldNumber) {
        byte[] bytes = {};
        bytes[12] = (byte) ((fieldNumber & 0xff000000L) >> 24);
        bytes[13] = (byte) ((fieldNumber & 0xff0000) >> 16);
        bytes[14] = (byte) ((fieldNumber & 0xff00) >> 8);
        bytes[15] = (byte) (fieldNumber & 0xff);
        return new com.belvovio.editor.internal.c.a.t.private_.ms.System.GuidValue(bytes);
    }

    static ExtendedAttributeDefinition createDefinition(Project project, int fieldId) {
        ExtendedAttributeDefinition definition = new ExtendedAttributeDefinition();
        definition.setParentProject(project);
        definition.setFieldId(com.belvovio.editor.internal.c.a.t.private_.ms.System.FieldIdConverter.format(fieldId,
                com.belvovio.editor.internal.c.a.t.private_.globalization.Culture.getDefault()));
        project.getExtendedAttributes().add(definition);
        return definition;
    }

    /**
     * Creates a new {@link ExtendedAttribute} instance for this definition.
     *
     * @return The new value instance for this definition.
     */
    public final ExtendedAttribute createExtendedAttribute() {
        ExtendedAttribute attribute = new ExtendedAttribute();
        attribute.setFieldId(getFieldId());
        attribute.setAttributeDefinition(this);
        return attribute;
    }

    /**
     * Creates and returns a new {@link ExtendedAttribute} instance for this definition.
     *
     * @param value The value of the {@link ExtendedAttribute#getTextValue()} property for the new extended attribute.
     * @return The new value instance for this definition.
     */
    public final ExtendedAttribute createExtendedAttribute(String value) {
        if (getCfType() != 8) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException(
                    StringDecoder.decode(new byte[]{}));
        }

        ExtendedAttribute attribute = new ExtendedAttribute();
        attribute.setFieldId(getFieldId());
        attribute.setAttributeDefinition(this);
        attribute.setTextValue(value);
        return attribute;
    }

    /**
     * Creates a new ExtendedAttribute instance for this definition.
     *
     * @param value The value of the {@link ExtendedAttribute#getNumberValue()} property for the new extended
     *              attribute.
     * @return The new value instance for this definition.
     */
    public final ExtendedAttribute createExtendedAttribute(java.math.BigDecimal value) {
        return createNumericAttribute(com.belvovio.editor.internal.c.a.t.private_.ms.System.NumberValue.fromBigDecimal(value));
    }

    /**
     * Creates a new ExtendedAttribute instance for this definition.
     *
     * @param value The value of the {@link ExtendedAttribute#getDateValue()} property for the new extended attribute.
     * @return The new value instance for this definition.
     */
    public final ExtendedAttribute createExtendedAttribute(java.util.Date value) {
        return createDateAttribute(com.belvovio.editor.internal.c.a.t.private_.ms.System.DateValue.fromDate(value));
    }

    /**
     * Creates a new ExtendedAttribute instance for this definition.
     *
     * @param value The value of the {@link ExtendedAttribute#getDurationValue()} property for the new extended
     *              attribute.
     * @return The new value instance for this definition.
     */
    public final ExtendedAttribute createExtendedAttribute(Duration value) {
        if (getCfType() != 3) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException(
                    StringDecoder.decode(new byte[]{}));
        }

        ExtendedAttribute attribute = new ExtendedAttribute();
        attribute.setFieldId(getFieldId());
        attribute.setAttributeDefinition(this);
        attribute.setDurationValue(value.Clone());
        return attribute;
    }

    /**
     * Creates a new {@link ExtendedAttribute} instance for this definition.
     *
     * @param value The value of the {@link ExtendedAttribute#getFlagValue()} property for the new extended attribute.
     * @return The new value instance for this definition.
     */
    public final ExtendedAttribute createExtendedAttribute(boolean value) {
        if (getCfType() != 5) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException(
                    StringDecoder.decode(new byte[]{}));
        }

        ExtendedAttribute attribute = new ExtendedAttribute();
        attribute.setFieldId(getFieldId());
        attribute.setAttributeDefinition(this);
        attribute.setFlagValue(value);
        return attribute;
    }

    /**
     * Creates a new ExtendedAttribute instance for this definition.
     *
     * @param lookupValue The lookup value associated with the new {@link ExtendedAttribute} instance.
     * @return The new value instance for this definition.
     */
    public final ExtendedAttribute createExtendedAttribute(Value lookupValue) {
        if (lookupValue.getOutlineValue() == null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException(
                    StringDecoder.decode(new byte[]{}));
        }
        if (!getValueItems().containsItem(lookupValue)) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException(
                    StringDecoder.decode(new byte[]{}));
        }

        return createExtendedAttribute(lookupValue.getOutlineValue());
    }

    /**
     * Creates and returns a new {@link ExtendedAttribute} instance for this definition.
     *
     * @param outlineValue Contains information required for the value.
     * @return A new ExtendedAttribute instance.
     */
    final ExtendedAttribute createExtendedAttribute(OutlineValue outlineValue) {
        ExtendedAttribute extendedAttribute = new ExtendedAttribute();
        extendedAttribute.setAttributeDefinition(this);

        OutlineWriter writer = new OutlineWriter();
        writer.write(extendedAttribute, outlineValue, null);

        extendedAttribute.setFieldId(getFieldId());
        extendedAttribute.setAttributeDefinition(this);
        return extendedAttribute;
    }

    ExtendedAttribute createNumericAttribute(com.belvovio.editor.internal.c.a.t.private_.ms.System.NumberValue value) {
        if (getCfType() != 6 &&
                getCfType() != 1) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException(
                    StringDecoder.decode(new byte[]{}));
        }

        ExtendedAttribute attribute = new ExtendedAttribute();
        attribute.setFieldId(getFieldId());
        attribute.setAttributeDefinition(this);
        attribute.setNumericValue(value.getRawValue());
        return attribute;
    }

    ExtendedAttribute createDateAttribute(com.belvovio.editor.internal.c.a.t.private_.ms.System.DateValue value) {
        if (getCfType() != 2 &&
                getCfType() != 7 &&
                getCfType() != 4) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException(
                    StringDecoder.decode(new byte[]{}));
        }

        ExtendedAttribute attribute = new ExtendedAttribute();
        attribute.setFieldId(getFieldId());
        attribute.setAttributeDefinition(this);
        attribute.setDateTimeValue(value.getRawValue());
        return attribute;
    }

    private static ExtendedAttributeDefinition createLookupDefinition(int cfType, String alias) {
        ExtendedAttributeDefinition definition = new ExtendedAttributeDefinition();
        definition.setCalculationType(1);
        definition.setLookupUid(GuidFormatter.format(com.belvovio.editor.internal.c.a.t.private_.ms.System.GuidValue.newGuid().getValue()));
        definition.setValueList(new com.belvovio.editor.internal.presentation.Collections.Generic.List<Value>());
        definition.setRestrictValues(true);
        definition.setCfType(cfType);
        definition.setAlias(alias);
        return definition;
    }

    /**
     * Creates a resource lookup field, based on the field number.
     *
     * @param fieldId The resource field for which to create the lookup table.
     * @param alias   The name of the lookup table.
     * @return A new lookup {@link ExtendedAttributeDefinition} instance.
     */
    public static ExtendedAttributeDefinition createLookupResourceDefinition(int fieldId, String alias) {
        Integer type = FieldIdMapper.getResourceFieldType(fieldId);
        if (type == null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException(
                    StringFormatter.concat(new String[]{}));
        }
        return createLookupResourceDefinition(type, fieldId, alias);
    }

    /**
     * Creates a resource lookup field, based on the field type.
     *
     * @param fieldType The type of the resource field.
     * @param fieldId   The field ID.
     * @param alias     The name of the lookup table.
     * @return A new lookup {@link ExtendedAttributeDefinition} instance.
     */
    public static ExtendedAttributeDefinition createLookupResourceDefinition(int fieldType, int fieldId, String alias) {
        ExtendedAttributeDefinition definition = createLookupDefinition(fieldType, alias);
        definition.setFieldId(com.belvovio.editor.internal.c.a.t.private_.ms.System.FieldIdFactory.create(ExtendedAttributeResource.class,
                fieldId, StringDecoder.decode(new byte[]{})));
        return definition;
    }

    /**
     * Creates a task lookup field, based on the field number.
     *
     * @param fieldId The task field for which to create the lookup table.
     * @param alias   The name of the lookup table.
     * @return A new lookup {@link ExtendedAttributeDefinition} instance.
     */
    public static ExtendedAttributeDefinition createLookupTaskDefinition(int fieldId, String alias) {
        Integer type = FieldIdMapper.getTaskFieldType(fieldId);
        if (type == null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException(
                    StringFormatter.concat(new String[]{}));
        }
        return createLookupTaskDefinition(type, fieldId, alias);
    }

    /**
     * Creates a task lookup field, based on the field type.
     *
     * @param fieldType The type of the task field.
     * @param fieldId   The field ID.
     * @param alias     The name of the lookup table.
     * @return A new lookup {@link ExtendedAttributeDefinition} instance.
     */
    public static ExtendedAttributeDefinition createLookupTaskDefinition(int fieldType, int fieldId, String alias) {
        ExtendedAttributeDefinition definition = createLookupDefinition(fieldType, alias);
        definition.setFieldId(com.belvovio.editor.internal.c.a.t.private_.ms.System.FieldIdFactory.create(ExtendedAttributeTask.class,
                fieldId, StringDecoder.decode(new byte[]{})));
        return definition;
    }

    /**
     * Creates a resource field, based on the field type.
     *
     * @param fieldType The type of the resource field.
     * @param fieldId   The field ID.
     * @param alias     The alias of the field.
     * @return A new {@link ExtendedAttributeDefinition} instance.
     */
    public static ExtendedAttributeDefinition createResourceDefinition(int fieldType, int fieldId, String alias) {
        ExtendedAttributeDefinition definition = new ExtendedAttributeDefinition();
        definition.setCfType(fieldType);
        definition.setFieldId(com.belvovio.editor.internal.c.a.t.private_.ms.System.FieldIdFactory.create(ExtendedAttributeResource.class,
                fieldId, StringDecoder.decode(new byte[]{})));
        definition.setAlias(alias);
        return definition;
    }

    /**
     * Creates a resource field, based on the field number.
     *
     * @param fieldId The resource field for which to create the definition.
     * @param alias   The alias of the field.
     * @return A new {@link ExtendedAttributeDefinition} instance.
     */
    public static ExtendedAttributeDefinition createResourceDefinition(int fieldId, String alias) {
        Integer type = FieldIdMapper.getResourceFieldType(fieldId);
        if (type == null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException(
                    StringFormatter.concat(new String[]{}));
        }

        return createResourceDefinition(type, fieldId, alias);
    }

    private void registerRollup() {
        if (rollupType != 0 &&
                getElementType() == 1 &&
                parentProject != null) {
            RollupRegistry.registerRollup(parentProject, this);
        }
    }

    /**
     * Creates a custom task field, based on the field type.
     *
     * @param fieldType The type of the task field.
     * @param fieldId   The field ID.
     * @param alias     The alias of the field.
     * @return A new {@link ExtendedAttributeDefinition} instance.
     */
    public static ExtendedAttributeDefinition createTaskDefinition(int fieldType, int fieldId, String alias) {
        ExtendedAttributeDefinition definition = new ExtendedAttributeDefinition();
        definition.setCalculationType(0);
        definition.setCfType(fieldType);
        definition.setFieldId(com.belvovio.editor.internal.c.a.t.private_.ms.System.FieldIdFactory.create(ExtendedAttributeTask.class,
                fieldId, StringDecoder.decode(new byte[]{})));
        definition.setAlias(alias);
        return definition;
    }

    /**
     * Creates a custom task field, based on the field number.
     *
     * @param fieldId The task field for which to create the definition.
     * @param alias   The alias of the field.
     * @return A new {@link ExtendedAttributeDefinition} instance.
     */
    public static ExtendedAttributeDefinition createTaskDefinition(int fieldId, String alias) {
        Integer type = FieldIdMapper.getTaskFieldType(fieldId);
        if (type == null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException(
                    StringFormatter.concat(new String[]{}));
        }

        return createTaskDefinition(type, fieldId, alias);
    }

    @Override
    public boolean equals(Object other) {
        ExtendedAttributeDefinition attributeDefinition =
                com.belvovio.editor.internal.c.a.t.private_.runtime.TypeResolver.tryCast(other,
                        ExtendedAttributeDefinition.class);
        return attributeDefinition != null &&
                com.belvovio.editor.internal.c.a.t.private_.ms.System.FieldIdConverter.areEqual(getFieldNumber(),
                        attributeDefinition.getFieldNumber());
    }

    /**
     * Gets an AttributeDefinition's alias.
     *
     * @return An AttributeDefinition's alias.
     */

    public final String getAlias() {
        return alias;
    }

    /**
     * Sets an AttributeDefinition's alias.
     *
     * @param value An AttributeDefinition's alias.
     */

    public final void setAlias(String value) {
        alias = value;
    }

    /**
     * Gets a value indicating whether new values can be added to the list of acceptable values.
     *
     * @return true if new values can be added to the list of acceptable values; otherwise, false.
     */

    public final boolean getAppendNewValues() {
        return appendNewValues;
    }

    /**
     * Sets a value indicating whether new values can be added to the list of acceptable values.
     *
     * @param value true if new values can be added to the list of acceptable values; otherwise, false.
     */

    public final void setAppendNewValues(boolean value) {
        appendNewValues = value;
    }

    /**
     * Gets a value indicating whether rolldown is enabled.
     *
     * @return true if rolldown is enabled; otherwise, false.
     */

    public final boolean getAutoRollDown() {
        return autoRollDown;
    }

    /**
     * Sets a value indicating whether rolldown is enabled.
     *
     * @param value true if rolldown is enabled; otherwise, false.
     */

    public final void setAutoRollDown(boolean value) {
        autoRollDown = value;
    }

    /**
     * Gets the calculation type of the field.
     *
     * @return The field calculation type.
     */

    public final int getCalculationType() {
        return calculationType;
    }

    /**
     * Sets the calculation type of the field.
     *
     * @param value The field calculation type.
     */

    public final void setCalculationType(int value) {
        calculationType = value;
    }

    /**
     * Obtains the type of extended attributes that can be mapped to the field specified by fieldId.
     *
     * @return The type of extended attributes that can be mapped to the field specified by fieldId.
     */

    public final int getCfType() {
        if (cfType == 0) {
            cfType = FieldTypeResolver.getInstance().resolve(getParentProject(),
                    getFieldNumber());
        }

        return cfType;
    }

    /**
     * Sets the type of extended attributes that can be mapped to the field specified by fieldId.
     */
    final void setCfType(int value) {
        cfType = value;
    }

    /**
     * Gets the default value for this attribute definition instance.
     *
     * @return A string representing the default value.
     */
    public final String getDefault() {
        return defaultValue;
    }

    /**
     * Sets the default value for this attribute definition instance.
     *
     * @param value The default value string.
     */
    public final void setDefault(String value) {
        defaultValue = value;
    }

    /**
     * Gets the formula or value ID to use as default.
     *
     * @return The GUID specifying the default formula or value.
     */

    public final String getDefaultGuid() {
        return defaultGuid;
    }

    /**
     * Sets the formula or value ID to use as default.
     *
     * @param value The GUID specifying the default formula or value.
     */

    public final void setDefaultGuid(String value) {
        defaultGuid = value;
    }

    /**
     * Gets the element type of this definition, derived from the field number when not set.
     */
    public final int getElementType() {
        if (elementType != 0) {
            return elementType;
        }

        int number = getFieldNumber();
        if (FieldIdMapper.isTaskField(number)) {
            elementType = 1;
        } else if (FieldIdMapper.isResourceField(number)) {
            elementType = 2;
        } else if (FieldIdMapper.isAssignmentField(number)) {
            elementType = 4;
        } else if (FieldIdMapper.isDependencyField(number)) {
            elementType = 3;
        }

        return elementType;
    }

    public final void setElementType(int value) {
        elementType = value;
    }

    /**
     * Gets the flag bits of this attribute definition.
     *
     * @return An integer value holding the flag bits.
     */
    final int getFlagBits() {
        return flagBits;
    }

    /**
     * Sets the flag bits of this attribute definition.
     *
     * @param value An integer value holding the flag bits.
     */
    final void setFlagBits(int value) {
        flagBits = value;
    }

    /**
     * Gets/sets an ID that identifies the field to be mapped to this extended attribute.
     */

    public final String getFieldId() {
        return fieldId;
    }

    public final void setFieldId(String value) {
        fieldId = value;

        if (com.belvovio.editor.internal.support.internal.StringFormatter.isNullOrEmpty(fieldId)) {
            throw new TasksException(StringDecoder.decode(new byte[]{}));
        }
        setFieldNumber(com.belvovio.editor.internal.c.a.t.private_.ms.System.FieldIdConverter.parse(fieldId));
        setGuid(GuidFormatter.format(toGuid(getFieldNumber()).getValue()));
        setCfType(FieldDataTypeResolver.getInstance().resolve(getFieldNumber()));
        if (com.belvovio.editor.internal.support.internal.StringFormatter.isNullOrEmpty(getFieldName())) {
            setFieldName(FieldNameResolver.getInstance().getName(getFieldNumber()));
        }

        cfType = FieldTypeResolver.getInstance().resolve(getParentProject(),
                getFieldNumber());
        int number = SecondaryPidResolver.getInstance().getSecondaryPid(getFieldNumber());
        setSecondaryPid(number >= 0
                ? com.belvovio.editor.internal.c.a.t.private_.ms.System.FieldIdConverter.toText(
                number)
                : null);
    }

    final int getFieldNumber() {
        return fieldNumber;
    }

    private void setFieldNumber(int value) {
        fieldNumber = value;
    }

    /**
     * Gets the name of the mapped MSP field.
     *
     * @return A string that represents the name of the mapped MSP field.
     */

    public final String getFieldName() {
        return fieldName;
    }

    /**
     * Sets the name of the mapped MSP field.
     *
     * @param field A string that represents the name of the mapped MSP field.
     */
    final void setFieldName(String field) {
        fieldName = field;
    }

    final FormulaExpression getFormulaExpression() {
        return formulaExpression;
    }

    /**
     * Sets a formula to be evaluated for this attribute definition.
     *
     * @param value The formula text, or null to remove the formula.
     */

    public final void setFormula(String value) {
        if (value != null) {
            formulaExpression = new FormulaExpression(parentProject, FieldIdConverter.parse(fieldId),
                    value);
            if (parentProject != null && parentProject.getCalculationSettings().isCalculationEnabled()) {
                FormulaEvaluator evaluator = new DefaultEvaluator();
                evaluator.evaluate(formulaExpression);
                formulaExpression.setEvaluationResult(evaluator.getResult());
            }

            setLookupUid(null);
            setCalculationType(3);
            if (parentProject != null)
                RollupRegistry.registerFormula(parentProject, this);
        } else
            formulaExpression = null;
    }

    final void setFormulaExpression(FormulaExpression value) {
        formulaExpression = value;
    }

    /**
     * Gets the formula of this attribute definition.
     *
     * @return The formula text, or null if no formula is set.
     */

    public final String getFormula() {
        return formulaExpression != null ? formulaExpression.toString() : null;
    }

    /**
     * Gets an ID that identifies this extended attribute.
     */

    public final String getGuid() {
        return guid;
    }

    /**
     * Sets an ID that identifies this extended attribute.
     */

    public final void setGuid(String value) {
        guid = value;
    }

    /**
     * Gets an ID that identifies the collection of outline values available for this extended attribute.
     */

    public final String getLookupUid() {
        return lookupUid;
    }

    /**
     * Sets an ID that identifies the collection of outline values available for this extended attribute.
     */
    final void setLookupUid(String value) {
        lookupUid = value;
    }

    /**
     * Gets or sets the upper limit number of outline codes that can be associated with this extended attribute.
     */

    public final int getMaxMultiValues() {
        return maxMultiValues;
    }

    /**
     * Gets or sets the upper limit number of outline codes that can be associated with this extended attribute.
     */

    public final void setMaxMultiValues(int value) {
        maxMultiValues = value;
    }

    final com.belvovio.editor.internal.presentation.Collections.Generic.List<OutlineValue> getOutlineValues() {
        com.belvovio.editor.internal.presentation.Collections.Generic.List<OutlineValue> list =
                new com.belvovio.editor.internal.presentation.Collections.Generic.List<OutlineValue>(getValueItems().size());
        Iterator<Value> iterator = getValueItems().iterator();
        try {
            while (iterator.hasNext()) {
                Value value = iterator.next();
                if (value.getOutlineValue() != null)
                    list.addItem(value.getOutlineValue());
            }
        } finally {
            // The iterator may hold resources that have to be released.
            if (com.belvovio.editor.internal.c.a.t.private_.runtime.TypeResolver.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return list;
    }

    /**
     * Gets the {@link Project} associated with this {@link ExtendedAttributeDefinition} instance.
     */

    public final Project getParentProject() {
        return parentProject;
    }

    /**
     * Sets the {@link Project} associated with this {@link ExtendedAttributeDefinition} instance.
     */

    final void setParentProject(Project value) {
        parentProject = value;

        if (formulaExpression != null)
            formulaExpression.setProject(parentProject);

        if (getRollupType() != 0)
            registerRollup();
    }

    /**
     * Gets the phonetic alias of this attribute definition.
     *
     * @return The phonetic alias of this attribute definition.
     */

    public final String getPhoneticsAlias() {
        return phoneticsAlias;
    }

    /**
     * Sets the phonetic alias of this attribute definition.
     *
     * @param value The phonetic alias of this attribute definition.
     */

    public final void setPhoneticsAlias(String value) {
        phoneticsAlias = value;
    }

    public final boolean getRestrictValues() {
        return restrictValues;
    }

    public final void setRestrictValues(boolean value) {
        restrictValues = value;
    }

    final RollupData getRollupData() {
        if (getRollupType() == 0)
            return null;

        if (rollupData == null) {
            RollupData data = RollupFactory.create(this);
            rollupData = data;
            return data;
        }

        return rollupData;
    }

    public final int getRollupType() {
        return rollupType;
    }

    public final void setRollupType(int value) {
        int origType = rollupType;
        rollupType = value;
        if (rollupType != origType)
            invalidateRollup();
    }

    /**
     * Gets the secondary GUID of this attribute definition.
     */

    public final String getSecondaryGuid() {
        return secondaryGuid;
    }

    /**
     * Sets the secondary GUID of this attribute definition.
     */

    public final void setSecondaryGuid(String value) {
        secondaryGuid = value;
    }

    public final String getSecondaryPid() {
        return secondaryPid;
    }

    /**
     * Sets the secondary field ID of this attribute definition.
     */

    public final void setSecondaryPid(String value) {
        secondaryPid = value;
    }

    /**
     * Gets a value indicating whether this extended attribute is user defined.
     */

    public final boolean getUserDef() {
        return userDef;
    }

    /**
     * Sets a value indicating whether this extended attribute is user defined.
     */

    public final void setUserDef(boolean value) {
        userDef = value;
    }

    public final java.util.List<Value> getValueList() {
        return com.belvovio.editor.internal.presentation.Collections.Generic.List.toJavaList(getValueItems());
    }

    final void setValueList(com.belvovio.editor.internal.presentation.Collections.Generic.List<Value> value) {
        valueItems = value;
    }

    com.belvovio.editor.internal.presentation.Collections.Generic.List<Value> getValueItems() {
        return valueItems;
    }

    public final int getValuelistSortOrder() {
        return valuelistSortOrder;
    }

    public final void setValuelistSortOrder(int value) {
        valuelistSortOrder = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override

    public int hashCode() {
        return getFieldNumber();
    }

    final boolean getLookupFlag() {
        return lookupFlag;
    }

    final void setLookupFlag(boolean value) {
        lookupFlag = value;
    }

    final boolean isLookup() {
        if (getCfType() == 5)
            return false;

        if (!com.belvovio.editor.internal.support.internal.StringFormatter.isNullOrEmpty(getLookupUid()))
            return true;

        return getValueItems() != null && getValueItems().size() > 0;
    }

    final boolean matchesName(String name) {
        if (getAlias() != null && com.belvovio.editor.internal.support.internal.StringFormatter.equalsText(com.belvovio.editor.internal.support.internal.StringFormatter.normalize(getAlias()), name))
            return true;
        return getFieldName() != null && com.belvovio.editor.internal.support.internal.StringFormatter.equalsText(com.belvovio.editor.internal.support.internal.StringFormatter.normalize(getFieldName()), name);
    }

    final boolean isNumericType() {
        return (getCfType() == 1 || getCfType() == 6);
    }

    // True when the field number lies in one of the two fixed field number ranges.
    final boolean isRollupField() {
        boolean res = getFieldNumber() >= 188744096 && getFieldNumber() <=
                188744114;
        boolean res1 = getFieldNumber() >= 205521174 && getFieldNumber() <=
                205521192;
        return res || res1;
    }

    public final void removeLookupValue(Value value) {
        if (getCalculationType() == 1 &&
                getValueItems() != null)
            getValueItems().removeItem(value);
        else
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException(
                    StringDecoder.decode(new byte[]{}));
    }

    private void invalidateRollup() {
        rollupData = null;
        registerRollup();
    }

    // Writes the calculation and rollup flags into the first two bytes and -1 at offset 4.
    final void writeTo(byte[] buf) {
        buf[0] = (byte) ((buf[0] & 0xff) | (FlagsEncoder.encode(getCalculationType(),
                getRollupType() != 0) & 0xff));
        buf[1] = RollupEncoder.encode(getRollupType());
        ByteWriter.writeInt(-1, buf, 4);
    }

    public int compareTo(ExtendedAttributeDefinition other) {
        int val = Integer.valueOf(getFieldNumber()).compareTo(Integer.valueOf(other.getFieldNumber()));

        return val;
    }

    final String getFormulaText() {
        return getFormula();
    }

}
