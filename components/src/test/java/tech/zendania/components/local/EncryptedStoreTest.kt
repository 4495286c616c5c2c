/*
 * Writes through one EncryptedStore and reads back through a second on the same temp file and key.
 * It checks that a missing key gives null and that the plain value never appears in the file text.
 */
package tech.zendania.components.local

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.io.File
import javax.crypto.KeyGenerator

class EncryptedStoreTest {
    private val file = File.createTempFile("store", ".properties")
    private val key = KeyGenerator.getInstance("AES").generateKey()

    @Test
    fun `a new instance on the same file and key reads what an earlier one wrote`() {
        EncryptedStore(file, key).edit("TRANSACTION_ID_KEY", "t-42")
        val reopened = EncryptedStore(file, key)
        assertEquals("t-42", reopened.read("TRANSACTION_ID_KEY"))
        assertNull(reopened.read("SESSION_ID_KEY"))
        assertFalse(file.readText().contains("t-42"))
    }
}
