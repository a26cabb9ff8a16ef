/*
 * Produces the text for one date field, such as a run of 'M' or 'd' characters, by building a
 * short field code and passing it to the date value with a culture format. formatField finds a
 * culture through findCultureInfo, prepares its format through getCultureInfo, and falls back to
 * the subclass's formatDefault when no format is available. Subclasses decide which fields they
 * accept, create their own culture info, and may add to the field code through appendField. The
 * hasDay flag lives on the instance, so earlier calls change how later month fields are formatted.
 */
package com.belvovio.editor.internal.layout4;

abstract class DateFieldFormatter {
    protected DateFieldFormatter(com.belvovio.editor.internal.support.internal.FormatProvider provider) {
        this.provider = provider;
        providerClass = provider.getClass();
    }

    /**
     * Builds the field code from fieldChar repeated count times, for example 'M' with count 3
     * gives "MMM". It formats that code with the culture format and returns the text; when there
     * is no culture or format, it uses formatDefault instead.
     */
    final String formatField(com.belvovio.editor.internal.support.internal.DateValue dateValue, char fieldChar, int count, String fieldCode, int fieldTypes) {
        // Uppercase Y, D and S are treated like their lowercase forms, so the culture lookup and
        // the field code only ever see the lowercase letters.
        if (fieldChar == 'Y' || fieldChar == 'D' || fieldChar == 'S')
            fieldChar = Character.toLowerCase(fieldChar);

        com.belvovio.editor.internal.support.internal.CultureInfo2 cultureInfo = findCultureInfo(fieldChar, count);
        com.belvovio.editor.internal.support.internal.CultureInfo3 format = getCultureInfo(cultureInfo);

        if (format == null)
            return formatDefault(dateValue, fieldChar, count);

        // Once any call has formatted a 'd' field, hasDay stays true for every later call on this
        // instance.
        hasDay = hasDay || fieldChar == 'd';

        StringBuilder fieldCodeBuilder = new StringBuilder(count + 1);

        if (count == 1) {
            // A single-character pattern gets a leading % character
            fieldCodeBuilder.append('%');
        }

        com.belvovio.editor.internal.support.internal.MapUtil.appendRepeated(fieldCodeBuilder, fieldChar, count);

        // Hook for subclasses, called after the repeated field characters and before any "dd"
        // suffix is added; the base version leaves the builder unchanged.
        appendField(dateValue, fieldCodeBuilder, fieldChar, count, cultureInfo, fieldCode, fieldTypes);

        // This is true only for the locale ids listed in isDateTimeField, only after a day field
        // has been seen, and only for month fields.
        boolean replaceMonth = isDateTimeField(cultureInfo) && hasDay && fieldChar == 'M';

        // Format the month together with a day, then cut the day off again
        if (replaceMonth)
            com.belvovio.editor.internal.support.internal.MapUtil.appendText(fieldCodeBuilder, "dd");

        String result = dateValue.format(fieldCodeBuilder.toString(), format);

        // Drops the two characters that the added "dd" produced, so "MMMdd" output ending in "07"
        // comes back without "07". This relies on the day printing as exactly two characters.
        if (replaceMonth)
            result = result.substring(0, result.length() - 2);

        return result;
    }

    protected void appendField(com.belvovio.editor.internal.support.internal.DateValue dateValue, StringBuilder fieldCodeBuilder, char fieldChar, int count, com.belvovio.editor.internal.support.internal.CultureInfo2 cultureInfo, String fieldCode, int fieldTypes) {
    }

    protected abstract boolean accepts(char fieldChar, int count);

    protected abstract String formatDefault(com.belvovio.editor.internal.support.internal.DateValue dateValue, char fieldChar, int count);

    protected abstract com.belvovio.editor.internal.support.internal.CultureInfo2 createCultureInfo();

    protected final com.belvovio.editor.internal.support.internal.FormatProvider getProvider() {
        return provider;
    }

    /**
     * Returns the culture's format as it is when its current provider has the same class as this
     * formatter's provider. Otherwise it copies the format and sets this provider on the copy
     * rather than on the format the culture info returned.
     */
    private com.belvovio.editor.internal.support.internal.CultureInfo3 getCultureInfo(com.belvovio.editor.internal.support.internal.CultureInfo2 cultureInfo) {
        if (cultureInfo == null)
            return null;

        com.belvovio.editor.internal.support.internal.CultureInfo3 format = cultureInfo.getFormat();
        Object providerObject = (Object)format.getCurrentProvider();

        if (providerObject.getClass() != providerClass) {
            format = format.copy();
            format.setProvider(provider);
        }

        return format;
    }

    private boolean hasProvider(com.belvovio.editor.internal.support.internal.CultureInfo2 info) {
        for (com.belvovio.editor.internal.support.internal.FormatProvider provider : info.getProviders())
            if (provider.getClass() == providerClass)
                return true;

        return false;
    }

    /**
     * Reuses the current culture info when it already lists a provider of this formatter's exact
     * class. Otherwise it creates a new one only if the subclass accepts the field; a null result
     * makes formatField fall back to formatDefault.
     */
    private com.belvovio.editor.internal.support.internal.CultureInfo2 findCultureInfo(char fieldChar, int count) {
        com.belvovio.editor.internal.support.internal.CultureInfo2 info = com.belvovio.editor.internal.support.internal.ColumnPartRef.getCurrent();

        if (hasProvider(info))
            return info;

        return (accepts(fieldChar, count) ? createCultureInfo() : null);
    }

    private static boolean isDateTimeField(com.belvovio.editor.internal.support.internal.CultureInfo2 cultureInfo) {
        switch (cultureInfo.getLocaleId()) {
            case 1029:
            case 1032:
            case 1045:
            case 1049:
            case 1051:
            case 1058:
            case 1059:
            case 1063:
            case 2073:
                return true;
            default:
                return false;
        }
    }

    private com.belvovio.editor.internal.support.internal.FormatProvider provider;
    private boolean hasDay;
    /**
     * Matched with == on Class objects, so a subclass of the provider's class does not count as
     * the same provider.
     */
    private Class providerClass;
}
