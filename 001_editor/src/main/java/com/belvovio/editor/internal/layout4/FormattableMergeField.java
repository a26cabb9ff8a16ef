package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;

/**
 Interface of the merge field that allows applying formatting to the inserted text.
 */
interface FormattableMergeField {
    /**
     Returns the document to which this format belongs.
     */
    Document iFormattableMergeField_FetchDocument();

    /**
     Formats overridden value of the merge field.
     */
    String getPlaceholderValue(TextTransform3 options, FieldMarker curField) throws Exception;

    /**
     Returns merge format name.
     */
    String getMergeFormat() throws Exception;

    /**
     Retrieves the map between placeholders and their fieldNames.
     */
    ExtensionList<String> getPlaceholdersToFieldsMap();

    /**
     Retrieves list of field names.
     */
    String[] getFieldNames() throws Exception;

}
