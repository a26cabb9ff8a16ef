/*
 * Adapts a mail merge data source root to ValueResolver2. create returns null for a null root, so
 * callers must handle a missing resolver. resolve looks up the named table on the root and wraps
 * it with MailMergeDataSourceWrapper.
 */
package com.belvovio.editor.internal.layout4;

final class MailMergeDataSourceAdapter implements ValueResolver2 {
    
    private IMailMergeDataSourceRoot dataSourceRoot;

    private MailMergeDataSourceAdapter(IMailMergeDataSourceRoot dataSourceRoot) {
        
        this.dataSourceRoot = dataSourceRoot;
    }

    // Returns null when there is no data source root
    static ValueResolver2 create(IMailMergeDataSourceRoot dataSourceRoot) {
        
        boolean isMissing = dataSourceRoot == null;
        if (isMissing) {
            
            return null;
        }
        
        return new MailMergeDataSourceAdapter(dataSourceRoot);
    }

    @Override
    public final MergeTableSource resolve(String tableName) throws Exception {
        
        IMailMergeDataSourceRoot root = this.dataSourceRoot;
        // Whatever the root returns for the name, including for an unknown table, is passed to
        // wrap unchanged.
        IMailMergeDataSource dataTable = root.getDataSource(tableName);
        return MailMergeDataSourceWrapper.wrap(dataTable);
    }
}
