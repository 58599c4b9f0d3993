/*
 * Tests the XML model layer using AllNodeTypes. It covers a full write and read through XMLWriter
 * and XMLReader, error counting, list reordering and number parsing, and reading a time of day in
 * DateUtil.
 */
package ch.bellevo.launcher.expovit

import ch.bellevo.launcher.expovit.model.config.conf.options.ProxyType
import ch.bellevo.launcher.expovit.model.infra.LoggingContext
import ch.bellevo.launcher.expovit.model.infra.NodeFactory
import ch.bellevo.launcher.expovit.model.infra.XMLReader
import ch.bellevo.launcher.expovit.model.infra.XMLWriter
import ch.bellevo.launcher.expovit.model.infra.node.INode
import ch.bellevo.launcher.expovit.model.infra.node.IntegralNode
import ch.bellevo.launcher.expovit.service.validate.ErrorMarker
import ch.bellevo.launcher.expovit.util.DateUtil
import java.io.File
import java.util.Date
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class XmlRoundTripTest {

    @Test
    fun `every node type is read back as it was written`(@TempDir dir: File) {
        // The text holds XML markup characters, a CDATA end marker and non-ASCII letters, so
        // escaping and encoding are exercised in the string, binary, file and nested values.
        val text = "a<b & \"c\" ]]> ä€"
        // NodeFactory.create returns a model whose node fields already exist, so they can be set
        // directly here.
        val written = NodeFactory.create(AllNodeTypes::class.java).apply {
            string.value = text
            integral.value = -1234567890123L
            decimal.setValue(-12345.67)
            bool.setValue(true)
            date.value = DateUtil.getDate("2021-03-04")
            dateTime.value = DateUtil.getDateTime("2021.03.04_05:06:07")
            // plainDate gets the same instant, so dates inside and outside nodes are checked
            // against equal input.
            timestamp.setValue(Date(1614830767089L), true)
            edecDate.setValue("2021-03-04", true)
            enumNode.value = ProxyType.systemProxy
            binary.stringValue = text
            file.value = File("dir", text)
            nested.text.value = text
            nested.isEnabled = false
            // The list is switched on and gets one disabled and one enabled entry, so both flag
            // states must survive for each element.
            list.isEnabled = true
            for (enabled in listOf(false, true)) {
                list.add(NodeFactory.create(AllNodeTypes.Entry::class.java).also { it.text.value = "$text $enabled"; it.isEnabled = enabled })
            }
            primitiveBoolean = true
            primitiveInt = -7
            // 1 shl 40 and -(1 shl 50) lie beyond the Int range, and 1/3 and -2.5e-300 need full
            // double precision and exponent range.
            primitiveLong = 1L shl 40
            primitiveDouble = 1.0 / 3
            boxedBoolean = false
            boxedInt = 42
            boxedLong = -(1L shl 50)
            boxedDouble = -2.5e-300
            plainString = text
            plainDate = Date(1614830767089L)
            plainEnum = ProxyType.systemProxy
        }
        val xml = File(dir, "all.xml")
        XMLWriter().write(xml, written, true)
        val read = XMLReader().read(xml.inputStream(), AllNodeTypes::class.java)

        // isEqual compares the two nodes; on failure the message shows the node's path and both
        // values.
        fun <T : INode<T>> same(w: T, r: T) = assertTrue(w.isEqual(r)) { "${r.path}: wrote $w, read $r" }
        with(written) {
            same(string, read.string)
            same(integral, read.integral)
            same(decimal, read.decimal)
            same(bool, read.bool)
            same(date, read.date)
            same(dateTime, read.dateTime)
            same(timestamp, read.timestamp)
            same(edecDate, read.edecDate)
            same(enumNode, read.enumNode)
            same(file, read.file)
            same(nested, read.nested)
            // zip pairs entries by position, so their order must be kept; the number of entries is
            // checked at the end through the list of enabled flags.
            list.zip(read.list).forEach { (w, r) -> same(w, r) }
            // The binary node is compared byte by byte rather than with isEqual.
            assertArrayEquals(binary.byteArray, read.binary.byteArray)
            val plain = { m: AllNodeTypes -> listOf(m.primitiveBoolean, m.primitiveInt, m.primitiveLong, m.primitiveDouble,
                m.boxedBoolean, m.boxedInt, m.boxedLong, m.boxedDouble, m.plainString, m.plainDate, m.plainEnum) }
            assertEquals(plain(this), plain(read))
        }
        assertFalse(read.nested.isEnabled)
        assertTrue(read.list.isEnabled)
        assertEquals(listOf(false, true), read.list.map { it.isEnabled })
    }

    @Test
    fun `error counts, list moves and number parsing keep the model whole`() {
        val model = NodeFactory.create(AllNodeTypes::class.java)
        model.string.setError(ErrorMarker("child", model.string, "child error"))
        model.setError(ErrorMarker("own", model, "own error"))
        // One error on a child and one on the model itself give 2, so errorInfo counts the model's
        // own errors together with those of its children.
        assertEquals(2, model.errorInfo.errorCount)
        model.removeError()
        model.string.removeError()
        assertEquals(0, model.errorInfo.errorCount)

        val entries = List(3) { NodeFactory.create(AllNodeTypes.Entry::class.java) }
        entries.forEach(model.list::add)
        // The last entry cannot move down and the first cannot move up, so the order 0, 1, 2 must
        // stay as it was.
        model.list.moveDown(entries[2])
        model.list.moveUp(entries[0])
        assertEquals(entries, model.list.toList())

        val number = IntegralNode()
        number.parseValue(LoggingContext(), "1234")
        assertEquals(1234L, number.value)
    }

    @Test
    fun `a time of day is read on the 24-hour clock in Zurich time`() {
        // Formatting with HH must give back 12:30:00, so parsing and formatting agree on the hour
        // and the time zone.
        val noon = DateUtil.getDate("2021-03-04", "12:30:00")
        assertEquals("2021-03-04 12:30:00", DateUtil.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(noon))
    }
}
