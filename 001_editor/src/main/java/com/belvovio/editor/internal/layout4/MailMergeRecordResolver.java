package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.Ref;
import com.belvovio.editor.internal.support.internal.CharClassifier;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * The field resolver for mail merge data source.
 */
final class MailMergeRecordResolver {
    /**
     * The only source whose results are cached. Any other source passed to resolveField is
     * resolved without the cache.
     */
    private MergeDataSource dataSource;
    /**
     * Holds a resolved type per field, with -1 meaning not yet resolved. It is null when the
     * source has 0 or 1 fields.
     */
    private int[] fieldCache;

    /**
     * Initializes a new instance.
     *
     * @param mailMerge The MailMerge object which defines mail merge settings.
     * @param source    The data source to perform field resolving.
     */
    MailMergeRecordResolver(MailMerge mailMerge, MergeDataSource source) throws Exception {
        mailMerge.getDocument().getFieldOptions().isBidiTextSupportedOnUpdate();
        source.hasMoreRows();

        int count = source.getFieldCount();
        // A negative field count makes the source invalid and raises IllegalStateException.
        if (count < 0)
            throwInvalidDataSource();

        this.dataSource = source;
        // A field only looks at fields before it, so the last field needs no slot. For example, 5
        // fields give slots 0 to 3.
        this.fieldCache = count > 1 ? new int[count - 1] : null;
        resetCache();
    }

    private static void throwInvalidDataSource() {
        throw new IllegalStateException("Implementation of IMailMergeDataSourceCore is not valid.");
    }

    /**
     * Resets the cache.
     */
    final void resetCache() {
        if (fieldCache == null)
            return;

        for (int i = 0; i < fieldCache.length; i++)
            fieldCache[i] = -1;
    }

    /**
     * Resolves field with the specified name in the specified data source.
     */
    final int resolveField(MergeDataSource source, String fieldName, boolean remove) throws Exception {
        source.hasMoreRows();
        // When remove is false, no lookup is done and -1 is returned.
        if (!remove)
            return -1;

        int index = source.getFieldIndex(fieldName);
        if (!StyleResolver2.applyFill(source, index))
            throwInvalidDataSource();

        return resolveIndex(source, index);
    }

    /**
     * Resolves the type from the fields preceding the specified position.
     */
    private int resolveIndex(MergeDataSource source, int pos) throws Exception {
        // Walks backward from the field before pos until one field yields a type. When pos is 0,
        // nothing is read and the result is 0.
        int type = -1;
        int i = pos;
        while (type == -1 && i != 0) {
            i--;

            if (source == dataSource) {
                type = this.fieldCache[i];

                // A cached type ends the search, because continue re-tests the loop condition,
                // which is now false.
                if (type != -1)
                    continue;
            }

            boolean enableDynamicSource = false;

            final Ref<Object> output = new Ref<Object>(null);
            if (!source.getFieldValue(i, output))
                enableDynamicSource = true;

            final Object value = output.get();

            // The check runs after the value is read. Failing to read any preceding value makes
            // the source invalid.
            if (enableDynamicSource)
                throwInvalidDataSource();

            type = trailingCharClass(value);
        }

        // Default to 0 when no preceding field determines the type.
        if (type == -1)
            type = 0;

        // Every slot from the deciding field up to pos - 1 gets the type. For example, pos 4
        // decided by field 1 fills slots 1, 2 and 3, so later lookups there stop at once.
        if (source == dataSource && fieldCache != null) {
            for (int j = i; j < pos; j++)
                fieldCache[j] = type;
        }

        return type;
    }

    /**
     * Returns the class of the last character in the value that determines it, or -1 if there is none.
     */
    private static int trailingCharClass(Object value) {
        // A field value can be empty in which case we return the default.
        if (value == null || MapUtil.isNullValue(value))
            return -1;

        String text = value.toString();
        // Scans from the end of the text and skips classes other than 0, 1, 2 and 10. Classes 1
        // and 2 give 1; classes 0 and 10 give 0.
        for (int i = text.length() - 1; i >= 0; i--) {
            switch (CharClassifier.classify(text.charAt(i))) {
                case 1:
                case 2: {
                    return 1;
                }
                case 0:
                case 10:
                    return 0;
            }
        }

        // Return the default value if such value cannot be determined.
        return -1;
    }
}
