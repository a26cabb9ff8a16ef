package com.belvovio.editor.internal.layout4;

/**
 * This field is used exclusively by the Mail Merge feature.
 */
public class FieldData extends Field {
    // Use the Data field to cause Word to wait for the merge process to load data into a document.
}
