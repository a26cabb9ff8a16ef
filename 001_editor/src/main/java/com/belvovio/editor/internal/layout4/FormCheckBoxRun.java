/*
 * Models a form-field run whose text is a check mark chosen by the field's type. For one type,
 * applyFormType sets a fixed box character, and layoutCheckBox sets its font size. For another
 * type, the mark is the field's result when that is non-blank and the options report support;
 * other types leave the mark unchanged. Several overrides derive from the mark or from the field's
 * check-box size and checked state. layoutCheckBox and findFieldStart both search backwards from
 * this run using a copy of the context tree's cursor.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class FormCheckBoxRun extends ValueReader
{
    private FormField formField;
    /**
     * Starts empty, so the run has no mark until applyFormType runs.
     */
    private String checkMark = "";
    /**
     * Cached classification of the mark's first character; 0 means not yet computed.
     */
    private int charCode;

    FormCheckBoxRun(FormField formField)
    {
        super(0);
        this.formField = formField;
    }

    @Override
    final boolean hasContent()
    {
        // True when the mark is blank, the opposite of the test in getCode.
        if (!StringHelper.isNotBlank(checkMark))
        {
            return true;
        }

        return false;
    }

    @Override
    final int getCode()
    {
        if (StringHelper.isNotBlank(checkMark))
        {
            return 9217;
        }

        return 0;
    }

    @Override
    final int getKind()
    {
        return 1;
    }

    @Override
    final void applyFormType(int formType) throws Exception
    {
        FormField field = this.formField;
        switch (field.getType())
        {
            case 71:
                checkMark = "\u2610";
                layoutCheckBox();
                break;
            case 83:
                checkMark = (StringHelper.isNotBlank(field.getResult()) && getOptions().isSupported())
                ? field.getResult() : "";
                break;
        }
    }

    private void layoutCheckBox() throws Exception
    {
        FormField field = this.formField;
        field.getType();
        RunFormat runFormat = RunFormat.copyFormat(getRunFormat());
        // Without an exact size, the mark takes the font sizes of the nearest earlier run that is
        // a FORMCHECKBOX text portion or this field's run. If neither is found, run ends as the
        // first node reached, or as this run when nothing comes before it.
        if (!field.isCheckBoxExactSize())
        {
            ListCursor cursor;
            (cursor = getContext().getTree().copy()).requireMember(this);
            CharacterInfo run = (CharacterInfo) cursor.getCurrent();
            while (cursor.movePrevious())
            {
                boolean isFormField = (run = (CharacterInfo) cursor.getCurrent()) instanceof TextPortion
                        && StringFormatter.equalsWith(run.getText(), "FORMCHECKBOX", StringComparison2.ORDINAL_IGNORE_CASE);
                boolean isField = run instanceof ContainerNode4 && run == getFieldRun();
                if (isFormField || isField)
                {
                    break;
                }

            }

            runFormat.setSize(run.getRunFormat().getSize());
            runFormat.setComplexSize(run.getRunFormat().getComplexSize());
        }
        else
        {
            // An exact size is converted to twips and used for both the normal and the complex
            // size.
            runFormat.setSize(MapUtil.toTwips(field.getCheckBoxSize()));
            runFormat.setComplexSize(MapUtil.toTwips(field.getCheckBoxSize()));
        }

        applyFormat(RunFormat.getCanonicalFormat(runFormat));
    }

    @Override
    final int getStyleFlags()
    {
        // Only an exactly empty mark gives 0; a whitespace-only mark gives 1024, though getCode
        // returns 0 for it.
        if ("".equals(checkMark))
        {
            return 0;
        }

        return 1024;
    }

    @Override
    final String getText()
    {
        return this.checkMark;
    }

    @Override
    final int getLength()
    {
        return 1;
    }

    @Override
    final CharacterInfo copy() throws Exception
    {
        FormCheckBoxRun copy = new FormCheckBoxRun(formField);
        copyTo(copy);
        return copy;
    }

    @Override
    final int readValue()
    {
        return formField.getCheckBoxSizeValue();
    }

    @Override
    final boolean hasMore()
    {
        // True only when the size value is 1 and the box is checked.
        if (formField.getCheckBoxSizeValue() == 1 && formField.getChecked())
        {
            return true;
        }

        return false;
    }

    final FormField getFormField()
    {
        return formField;
    }

    /**
     * Returns the nearest earlier kind-2 container whose field character is this field's start, or
     * null if the walk reaches the beginning.
     */
    final ContainerNode4 findFieldStart()
    {
        FieldStart fieldStart = formField.getField().getStart();
        ListCursor listCursor;
        (listCursor = getContext().getTree().copy()).requireMember(this);

        while (listCursor.movePrevious())
        {
            ContainerNode4 node;
            if ((node = MapUtil.cast(listCursor.getCurrent(), ContainerNode4.class)) != null && node.getKind() == 2
                    && node.getFieldChar() == fieldStart)
            {
                return node;
            }
        }

        return null;
    }

    @Override
    final int getCharCode()
    {
        // A classification of 0 is not cached, so it is worked out again on each call.
        if (charCode == 0 && StringHelper.isNotBlank(checkMark))
        {
            charCode = NodeTypeChecker.classify(checkMark.charAt(0));
        }

        return this.charCode;
    }

    @Override
    final int getWidth() throws Exception
    {
        FormField field = this.formField;
        if (field.getType() == 71)
        {
            return getRunFormat().getTextLayout().getTextWidth();
        }

        return super.getWidth();
    }

    @Override
    final boolean isLayoutValid() throws Exception
    {
        // If the base check fails, validity is taken from the field-start node instead.
        if (!super.isLayoutValid())
        {
            return findFieldStart().isLayoutValid();
        }

        return true;
    }
}
