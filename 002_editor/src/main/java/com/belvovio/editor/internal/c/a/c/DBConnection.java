package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Represents a database connection. See <see
 * cref="ExternalConnectionCollection"/>.
 */
public class DBConnection extends ExternalConnection {
    String command;
    String serverCommand;
    int commandType = 2;
    String connectionString;

    @Override
    public int getClassType() {
        return 0;
    }

    /**
     * Initializes a new instance of the <see cref="DBConnection"/> class.
     * 
     * @param p
     *            The p.
     */
    DBConnection(ExternalConnectionCollection p) {
        super(p);
    }

    /**
     * Returns the connection string.
     * 
     * @type string
     */
    @Override
    public String getConnectionString() {
        return connectionString;
    }

    /**
     * Sets the connection string.
     * 
     * @param value
     *            Connection string
     * @type string
     */
    @Override
    public void setConnectionString(String value) {
        connectionString = value;
    }

    /**
     * Returns the connection info.
     * 
     * @return The connection info.
     */
    public String getConnectionInfo() {
        // Same field as getConnectionString; both accessors read and write connectionString.
        return connectionString;
    }

    /**
     * Sets the connection info.
     * 
     * @param value
     *            Connection string
     */
    public void setConnectionInfo(String value) {
        connectionString = value;
    }

    /**
     * Returns the query formula (power query).
     * 
     * @readonly
     * @type PowerQueryFormula
     * @return The power query formula.
     * @throws Exception
     */
    @Override
    public PowerQueryFormula getPowerQueryFormula() throws Exception {
        PowerQueryFormula formula = super.getPowerQueryFormula();
        if (formula != null) {
            return formula;
        } else {
            // Falls back to a lookup by connection string when the base class has no formula.
            return super.findPowerQueryFormula(connectionString);
        }
    }

    /**
     * Gets the type of the command.
     * 
     * @type int
     * @return The type of the command.
     */
    @Override
    public int getCommandType() {
        return commandType;
    }

    /**
     * Sets the type of the command.
     * 
     * @param value
     *            Command type.
     */
    @Override
    public void setCommandType(int value) {
        commandType = value;
    }

    /**
     * Returns the SQL command.
     * 
     * @return The SQL command.
     */
    @Override
    public String getCommand() {
        return command;
    }

    /**
     * Sets the SQL command.
     * 
     * @param value
     *            SQL command.
     */
    @Override
    public void setCommand(String value) {
        command = value;
    }

    /**
     * Returns the server command.
     * 
     * @type string
     */
    public String getSeverCommand() {
        // Same field as getSecondCommand and setSecondCommand.
        return serverCommand;
    }

    /**
     * Sets the server command.
     * 
     * @param value
     *            Server command
     * @type string
     */
    public void setSeverCommand(String value) {
        serverCommand = value;
    }

    /**
     * secondCommand
     * 
     * @type string
     */
    @Override
    public String getSecondCommand() {
        return serverCommand;
    }

    /**
     * secondCommand
     * 
     * @type string
     */
    @Override
    public void setSecondCommand(String value) {
        serverCommand = value;
    }

    /**
     * Copies from.
     * 
     * @param src
     *            The source.
     * @param options
     *            The options.
     */
    @Override
    void copyFrom(ExternalConnection src, CopyOptions options) {
        super.copyFrom(src, options);
        // Throws ClassCastException when src is not a DBConnection.
        DBConnection connMysql = (DBConnection) src;
        this.command = connMysql.command;
        this.serverCommand = connMysql.serverCommand;
        this.commandType = connMysql.getCommandType();
        this.connectionString = connMysql.getConnectionInfo();

        if (!options.isSkipReferences() && !options.isSkipStyles()) {
            // Positions are searched in a lower-cased copy and applied to the original, so
            // matching ignores case while the original casing is kept.
            String str = connectionString != null ? connectionString
                    .toLowerCase() : null;

            if (str != null
                    && str.indexOf("provider=microsoft.mashup") != -1) {
                String ext = ";extended properties=";

                int n = str.indexOf(ext);
                // Cuts everything after ";extended properties=", keeping the key. Example:
                // "Provider=Microsoft.Mashup;Extended Properties=x" ends with "Extended
                // Properties=".
                if (n > 0) {
                    connectionString = connectionString.substring(0,
                            0 + (n + ext.length()));
                }

                // Removes the embedded mashup data source entry through its closing ';'. Example:
                // "a;data source=$embeddedmashup(x);b" becomes "a;b".
                n = str.indexOf("data source=$embeddedmashup(");
                if (n > 0) {
                    int m = str.indexOf(';', n);
                    connectionString = connectionString.substring(0, 0 + n)
                            + connectionString.substring(m + 1);
                }
            }
        }
    }

    /**
     * Matches the specified conn.
     * 
     * @param conn
     *            The conn.
     * @return true if the specified conn matches; otherwise, false.
     */
    @Override
    boolean matches(ExternalConnection conn) {
        if (super.matches(conn) == false) {
            return false;
        }

        DBConnection dbconn = (DBConnection) conn;
        // Besides the base match, command, server command, command type and connection string must
        // all be equal; two nulls count as equal.
        if (StringUtil.equalsNullSafe(command, dbconn.command)
                && StringUtil.equalsNullSafe(serverCommand,
                        dbconn.serverCommand)
                && commandType == dbconn.getCommandType()
                && StringUtil.equalsNullSafe(connectionString,
                        dbconn.getConnectionInfo()))
            return true;

        return false;
    }
}
