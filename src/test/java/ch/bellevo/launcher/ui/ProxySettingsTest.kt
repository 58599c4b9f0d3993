/*
 * Tests the proxy settings dialog's model together with the services. It covers the defaults when
 * no file exists, saving and reading back, port normalisation, and how saving installs or removes
 * the JVM-wide ProxySelector and Authenticator. save edits the model's copy of the settings and
 * fires saveAction with a button inside a JDialog as the event source. ownProxyWithAuthentication
 * fills in a user proxy with credentials and a heap size. jvmDefaultSelector is taken when the
 * test instance is created, before any save in that test.
 */
package ch.bellevo.launcher.ui

import ch.bellevo.launcher.expovit.model.config.conf.ProxyConfiguration
import ch.bellevo.launcher.expovit.model.config.conf.options.ProxyType
import ch.bellevo.launcher.expovit.service.Services
import ch.bellevo.launcher.expovit.service.backend.jobs.JobUtil
import ch.bellevo.launcher.expovit.service.config.IConfigService
import ch.bellevo.launcher.expovit.service.masterdata.DataFiles
import ch.bellevo.launcher.expovit.service.masterdata.IDataService
import java.awt.event.ActionEvent
import java.net.Authenticator
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.URI
import javax.swing.JButton
import javax.swing.JDialog
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ProxySettingsTest {

    private val jvmDefaultSelector = ProxySelector.getDefault()

    private val configService get() = Services.get(IConfigService::class.java)

    /**
     * Changes the dialog's copy of the settings, then presses Save in a dialog.
     */
    private fun save(change: (ProxyConfiguration) -> Unit): ProxyConfiguration {
        val pm = ProxySettingsDialogPm()
        change(pm.proxyConfig)
        val button = JButton()
        // The button is the action's event source, and adding it to a JDialog gives that source a
        // parent window.
        JDialog().add(button)
        pm.saveAction.actionPerformed(ActionEvent(button, ActionEvent.ACTION_PERFORMED, null))
        // The edited copy is returned so it can be compared with what is read back.
        return pm.proxyConfig
    }

    private fun ownProxyWithAuthentication(configuration: ProxyConfiguration) {
        val proxyHost = configuration.proxyInfo.proxyHost
        proxyHost.isEnabled = true
        proxyHost.setProxyType(ProxyType.userProxy)
        proxyHost.httpHost.value = "proxy.test"
        proxyHost.httpPort.value = "3128"
        val proxyAuth = configuration.proxyInfo.proxyAuth
        proxyAuth.isEnabled = true
        proxyAuth.user.value = "alice"
        proxyAuth.password.value = "secret"
        // The heap setting lives in the same data file, so one save and read covers it as well.
        configuration.vmInfo.maxHeap.value = "4000m"
    }

    @Test
    fun `no file gives the defaults, and saved settings are read back equal`() {
        // With the stored file deleted, readSync must return the defaults checked below: disabled,
        // user proxy and port 8080.
        JobUtil.getMasterDataPath(DataFiles.proxySettings, true).delete()
        val defaults = Services.get(IDataService::class.java).readSync(DataFiles.proxySettings).proxyInfo.proxyHost
        assertFalse(defaults.isEnabled)
        assertEquals(ProxyType.userProxy, defaults.proxyType)
        assertEquals("8080", defaults.httpPort.value)

        val saved = save(::ownProxyWithAuthentication)

        val read = Services.get(IDataService::class.java).readSync(DataFiles.proxySettings)
        assertTrue(read.isEqual(saved))
        assertEquals("4000m", read.vmInfo.maxHeap.value)
    }

    @Test
    fun `the port keeps its digits, and is 8080 when empty, 0 or above 65535`() {
        val port = ProxySettingsDialogPm().proxyConfig.proxyInfo.proxyHost.httpPort
        // 3128 is kept as typed; empty, 0 and 70000 lie outside 1 to 65535 and give 8080; 80a80
        // also ends up as 8080.
        for ((typed, stored) in listOf("80a80" to "8080", "3128" to "3128", "" to "8080", "0" to "8080", "70000" to "8080")) {
            port.value = typed
            assertEquals(stored, port.value, typed)
        }
    }

    @Test
    fun `saving an own proxy applies it at once, and switching the proxy off restores the JVM's selector`() {
        save(::ownProxyWithAuthentication)

        // After saving, every URI goes through the HTTP proxy at proxy.test port 3128, with the
        // address left unresolved.
        assertEquals(listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("proxy.test", 3128))),
            ProxySelector.getDefault().select(URI("https://download.test/run.jnlp")))
        // Saving also installs an Authenticator that answers requests for proxy.test port 3128
        // with the saved user and password.
        val credentials = Authenticator.requestPasswordAuthentication("proxy.test", null, 3128, "http", "", "basic")
        assertEquals("alice", credentials.userName)
        assertEquals("secret", String(credentials.password))

        save {
            it.proxyInfo.proxyHost.isEnabled = false
            it.proxyInfo.proxyAuth.isEnabled = false
        }
        // Switching both settings off puts the JVM's own selector back, and no authenticator
        // answers any more, so the request returns null.
        assertSame(jvmDefaultSelector, ProxySelector.getDefault())
        assertNull(Authenticator.requestPasswordAuthentication("proxy.test", null, 3128, "http", "", "basic"))
    }

    @Test
    fun `choosing the system proxy is what the launch passes on`() {
        save {
            it.proxyInfo.proxyHost.isEnabled = true
            it.proxyInfo.proxyHost.setProxyType(ProxyType.systemProxy)
        }

        // Choosing the system proxy only sets a flag in the config service for the launch; the
        // JVM's selector stays as it was.
        assertTrue(configService.proxyConfiguration.proxyInfo.proxyHost.isSystemProxySet)
        assertSame(jvmDefaultSelector, ProxySelector.getDefault())
    }
}
