package com.belvovio.editor.internal.imaging.internal.fields;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

/**
 * AcDbField object.
 */
public class FieldEntity extends CadObject {
    /**
     * The count properties below (parameter, object, value and record counts) are separate objects
     * from the lists they count. Replacing or editing a list never updates its count, so callers
     * keep the two in step themselves.
     */
    private StringTag primaryKey;
    private StringTag name;
    private StringTag fieldExpression;
    private IntProperty flags41;
    private ObjectList<StringTag> parameters;
    private IntProperty parameterCount;
    private ObjectList<StringTag> sourceObjects;
    private IntProperty objectCount;
    private StringTag dataPresentation;
    private StringTag displayText;
    private IntProperty recordCount;
    private ObjectList<FieldDataReader> fieldValues;
    private IntProperty dataLength;
    private IntProperty valueCount;
    private IntProperty evaluationStatus;
    private IntProperty evaluationError;
    private IntProperty evaluationOptions;
    private StringTag formatString;

    /**
     * Starts with one of each tag and empty lists, so every getter returns a non-null value until
     * a setter replaces it.
     */
    public FieldEntity() {
        this.setObjectType(47);
        this.primaryKey = new StringTag(1);
        // Name, expression, the two counts, data presentation, display text and record count come
        // from DxfValueFactory with this object and the "AcDbField" marker. The other tags are
        // built directly with only their group code.
        this.name = (StringTag)DxfValueFactory.create(2, this, "AcDbField");
        this.fieldExpression = (StringTag)DxfValueFactory.create(3, this, "AcDbField");
        this.flags41 = new IntProperty(90);
        this.dataLength = new IntProperty(91);
        this.valueCount = new IntProperty(92);
        this.evaluationStatus = new IntProperty(94);
        this.evaluationError = new IntProperty(95);
        this.evaluationOptions = new IntProperty(96);
        this.formatString = new StringTag(300);
        // Each list starts empty. A count read from a file does not pre-size it.
        this.parameters = new ObjectList<>();
        this.parameterCount = (IntProperty)DxfValueFactory.create(97, this, "AcDbField");
        this.sourceObjects = new ObjectList<>();
        this.objectCount = (IntProperty)DxfValueFactory.create(93, this, "AcDbField");
        this.dataPresentation = (StringTag)DxfValueFactory.create(301, this, "AcDbField");
        this.displayText = (StringTag)DxfValueFactory.create(9, this, "AcDbField");
        this.recordCount = (IntProperty)DxfValueFactory.create(98, this, "AcDbField");
        this.fieldValues = new ObjectList<>();
    }

    /**
     * Returns the format string {@link StringTag}.
     */
    public final StringTag getFormatString() {
        // Returns the held reference, so changes made through it show up on this object.
        return this.formatString;
    }



    /**
     * Sets the format string {@link StringTag}.
     */
    public final void setFormatString(StringTag value) {
        // Stores the reference as given, with no null check or copy. The same holds for every
        // setter in this class.
        this.formatString = value;
    }



    /**
     * Returns {@link IntProperty} Set of options that affects the field evaluation.
     */
    public final IntProperty getEvaluationOptions() {
        return this.evaluationOptions;
    }




    /**
     * Sets {@link IntProperty} Set of options that affects the field evaluation.
     */
    public final void setEvaluationOptions(IntProperty value) {
        this.evaluationOptions = value;
    }




    /**
     * Returns {@link IntProperty} evaluation error code.
     */
    public final IntProperty getEvaluationError() {
        return this.evaluationError;
    }




    /**
     * Sets {@link IntProperty} evaluation error code.
     */
    public final void setEvaluationError(IntProperty value) {
        this.evaluationError = value;
    }




    /**
     * Returns {@link IntProperty} Field evaluation status.
     */
    public final IntProperty getEvaluationStatus() {
        return this.evaluationStatus;
    }




    /**
     * Sets {@link IntProperty} Field evaluation status.
     */
    public final void setEvaluationStatus(IntProperty value) {
        this.evaluationStatus = value;
    }




    /**
     * Returns {@link IntProperty} The count of the {@link #getFieldValues()} to follow.
     */
    public final IntProperty getValueCount() {
        return this.valueCount;
    }




    /**
     * Sets {@link IntProperty} The count of the {@link #getFieldValues()} to follow.
     */
    public final void setValueCount(IntProperty value) {
        this.valueCount = value;
    }




    /**
     * Returns the data length {@link IntProperty}.
     */
    public final IntProperty getDataLength() {
        return this.dataLength;
    }



    /**
     * Sets the data length {@link IntProperty}.
     */
    public final void setDataLength(IntProperty value) {
        this.dataLength = value;
    }



    /**
     * Holds the parsed value entries in the order they were added. The count returned by
     * getValueCount() is a separate property and is not derived from this list.
     */
    public final ObjectList<FieldDataReader> getFieldValues() {
        return this.fieldValues;
    }



    /**
     * Replaces the list reference. getValueCount() keeps its previous value.
     */
    public final void setFieldValues(ObjectList<FieldDataReader> value) {
        this.fieldValues = value;
    }




    /**
     * Returns {@link IntProperty} Number of the records following.
     */
    public final IntProperty getRecordCount() {
        return this.recordCount;
    }






    public final void setRecordCount(IntProperty value) {
        this.recordCount = value;
    }




    /**
     * Returns the display text {@link StringTag}.
     */
    public final StringTag getDisplayText() {
        return this.displayText;
    }




    /**
     * Sets the display text {@link StringTag}.
     */
    public final void setDisplayText(StringTag value) {
        this.displayText = value;
    }




    /**
     * Returns {@link StringTag} Data presentation string.
     */
    public final StringTag getDataPresentation() {
        return this.dataPresentation;
    }




    /**
     * Sets {@link StringTag} Data presentation string.
     */
    public final void setDataPresentation(StringTag value) {
        this.dataPresentation = value;
    }




    /**
     * Returns {@link IntProperty} The count of the {@link #getSourceObjects()} to follow.
     */
    public final IntProperty getObjectCount() {
        return this.objectCount;
    }




    /**
     * Sets {@link IntProperty} The count of the {@link #getSourceObjects()} to follow.
     */
    public final void setObjectCount(IntProperty value) {
        this.objectCount = value;
    }




    /**
     * Returns list of {@link StringTag} Source object IDs.
     */
    public final ObjectList<StringTag> getSourceObjects() {
        return this.sourceObjects;
    }




    /**
     * Sets list of {@link StringTag} Source object IDs.
     */
    public final void setSourceObjects(ObjectList<StringTag> value) {
        // Replacing this list leaves getObjectCount() unchanged.
        this.sourceObjects = value;
    }




    /**
     * Returns {@link IntProperty} The count of the {@link #getParameters()} to follow.
     */
    public final IntProperty getParameterCount() {
        return this.parameterCount;
    }



    /**
     * Sets {@link IntProperty} The count of the {@link #getParameters()} to follow.
     */
    public final void setParameterCount(IntProperty value) {
        this.parameterCount = value;
    }




    /**
     * Returns list of {@link StringTag} Parameters that are necessary to evaluate the field expression.
     */
    public final ObjectList<StringTag> getParameters() {
        return this.parameters;
    }



    /**
     * Sets list of {@link StringTag} Parameters that are necessary to evaluate the field expression.
     */
    public final void setParameters(ObjectList<StringTag> value) {
        // Replacing this list leaves getParameterCount() unchanged.
        this.parameters = value;
    }




    /**
     * Returns {@link StringTag} Primary Key.
     */
    public final StringTag getPrimaryKey() {
        return this.primaryKey;
    }




    /**
     * Sets {@link StringTag} Primary Key.
     */
    public final void setPrimaryKey(StringTag value) {
        this.primaryKey = value;
    }




    /**
     * Returns {@link StringTag} Field name.
     */
    public final StringTag getName() {
        return this.name;
    }




    /**
     * Sets {@link StringTag} Field name.
     */
    public final void setName(StringTag value) {
        this.name = value;
    }




    /**
     * Returns {@link StringTag} Field expression.
     */
    public final StringTag getFieldExpression() {
        return this.fieldExpression;
    }




    /**
     * Sets {@link StringTag} Field expression.
     */
    public final void setFieldExpression(StringTag value) {
        this.fieldExpression = value;
    }




    /**
     * Returns {@link IntProperty} evaluator identifiers count (the count to follow).
     */
    public final IntProperty getFlags40() {
        return this.flags41;
    }




    /**
     * Sets {@link IntProperty} evaluator identifiers count (the count to follow).
     */
    public final void setFlags(IntProperty value) {
        this.flags41 = value;
    }

    /**
     * Double dispatch: the visitor's overload for this class handles it.
     */
    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }
}
