/*
 * Mutable holder for one condition: a field name, a compared value and a TableNexus link. Its
 * getters are package-private, so only code in the condition package reads them back.
 */
package com.fenneto.sqlitelib.condition;

import com.fenneto.sqlitelib.config.TableNexus;

public final class ConditionMsg {

    private String field;

    private Object value;

    /**
     * The two-argument constructor leaves this at DETAILS; only the three-argument constructor or
     * setNexus changes it.
     */
    private TableNexus nexus = TableNexus.DETAILS;

    public ConditionMsg(String field, Object value) {
        this.field = field;
        this.value = value;
    }

    public ConditionMsg(String field, Object value, TableNexus nexus) {
        this.field = field;
        this.value = value;
        this.nexus = nexus;
    }

    /**
     * No public getters, so outside callers can set these values but not read them.
     */
    String getField() {
        return field;
    }

    TableNexus getNexus() {
        return nexus;
    }

    Object getValue() {
        return value;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setNexus(TableNexus nexus) {
        this.nexus = nexus;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "ConditionMsg{" +
                "field='" + field + '\'' +
                ", value='" + value + '\'' +
                ", nexus=" + nexus +
                '}';
    }
}
