package com.belvovio.editor.internal.html.forms;

/**
 * Form submission. Only the value type of the form data set entries stands here, as
 * FormUrlEncoder reads it.
 */
public class FormSubmitter
{
    /**
     * The value of a form data set entry: a string, and for a file field also the chosen file's
     * name (application/x-www-form-urlencoded sends only the name).
     */
    public static class FieldValue
    {
        private final String value;
        private final String fileName;

        public FieldValue(String value, String fileName)
        {
            this.value = value;
            this.fileName = fileName;
        }

        public String getValue()
        {
            return value;
        }

        public String getFileName()
        {
            return fileName;
        }
    }
}
