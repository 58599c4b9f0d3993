/*
 * Declares a data model with one field per node kind and per plain Java type, which
 * XmlRoundTripTest fills, writes and reads back. Annotations configure the node fields: digit
 * limits for the integral and decimal nodes, the enum class and default for enumNode, the element
 * class for list, and a default of enabled for nested. Entry has a single text node and serves
 * both as the list's element type and as the type of nested. The plain fields check that values
 * held outside nodes also survive the round trip.
 */
package ch.bellevo.launcher.expovit;

import ch.bellevo.launcher.expovit.model.config.conf.options.ProxyType;
import ch.bellevo.launcher.expovit.model.infra.annotation.decimalSpec;
import ch.bellevo.launcher.expovit.model.infra.annotation.defaultValue;
import ch.bellevo.launcher.expovit.model.infra.annotation.enumType;
import ch.bellevo.launcher.expovit.model.infra.annotation.integralSpec;
import ch.bellevo.launcher.expovit.model.infra.annotation.listType;
import ch.bellevo.launcher.expovit.model.infra.node.BinaryNode;
import ch.bellevo.launcher.expovit.model.infra.node.BooleanNode;
import ch.bellevo.launcher.expovit.model.infra.node.DateNode;
import ch.bellevo.launcher.expovit.model.infra.node.DateTimeNode;
import ch.bellevo.launcher.expovit.model.infra.node.DecimalNode;
import ch.bellevo.launcher.expovit.model.infra.node.EdecDateNode;
import ch.bellevo.launcher.expovit.model.infra.node.EnumNode;
import ch.bellevo.launcher.expovit.model.infra.node.FileNode;
import ch.bellevo.launcher.expovit.model.infra.node.IntegralNode;
import ch.bellevo.launcher.expovit.model.infra.node.ListEntry;
import ch.bellevo.launcher.expovit.model.infra.node.StringNode;
import ch.bellevo.launcher.expovit.model.infra.node.TimestampNode;
import ch.bellevo.launcher.expovit.model.infra.node.list.ListNode;
import ch.bellevo.launcher.expovit.model.masterdata.DataNode;
import ch.bellevo.launcher.expovit.service.masterdata.IDataFile;

import java.util.Date;

/**
 * One field of every type NodeTypes registers, for XmlRoundTripTest.
 */
public final class AllNodeTypes extends DataNode<AllNodeTypes> {

    public StringNode string;
    /**
     * 15 digits leave room for -1234567890123, the 13-digit value the round trip writes.
     */
    @integralSpec(digits = 15)
    public IntegralNode integral;
    /**
     * -12345.67 has 7 digits in total, 2 of them after the point, so it fits within 10 total and 2
     * fraction digits.
     */
    @decimalSpec(totalDigits = 10, fractionDigits = 2)
    public DecimalNode decimal;
    public BooleanNode bool;
    public DateNode date;
    public DateTimeNode dateTime;
    public TimestampNode timestamp;
    public EdecDateNode edecDate;
    /**
     * The default userProxy differs from the systemProxy the test writes, so a reader that fell
     * back to the default would fail the comparison.
     */
    @defaultValue("userProxy")
    @enumType(ProxyType.class)
    public EnumNode<ProxyType> enumNode;
    public BinaryNode binary;
    public FileNode file;
    @listType(Entry.class)
    public ListNode<Entry> list;
    /**
     * Enabled by default, so that reading it back disabled shows the flag is read.
     */
    @defaultValue("enabled")
    public Entry nested;

    /**
     * These fields have no node wrapper; the test gathers all eleven into one list and compares
     * them in one step.
     */
    public boolean primitiveBoolean;
    public int primitiveInt;
    public long primitiveLong;
    public double primitiveDouble;
    public Boolean boxedBoolean;
    public Integer boxedInt;
    public Long boxedLong;
    public Double boxedDouble;
    public String plainString;
    public Date plainDate;
    public ProxyType plainEnum;

    /**
     * Entries carry an enabled flag, which the test sets per element and expects back in the same
     * order.
     */
    public static final class Entry extends ListEntry<Entry> {
        public StringNode text;
    }

    /**
     * Neither XMLWriter nor XMLReader asks for it.
     */
    @Override
    public IDataFile<AllNodeTypes> getDataFileType() {
        return null;
    }

    @Override
    public int getSchemaVersion() {
        // The model reports schema version 1.
        return 1;
    }
}
