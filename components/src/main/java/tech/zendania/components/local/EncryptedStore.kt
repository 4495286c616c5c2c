package tech.zendania.components.local

import java.io.File
import java.security.SecureRandom
import java.util.Base64
import java.util.Properties
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Keeps each value under its key in [file], encrypted with AES/GCM under [secretKey] and a fresh
 * IV per value, so another instance on the same file and key reads what this one wrote.
 */
class EncryptedStore(private val file: File, private val secretKey: SecretKey) {
    private val random = SecureRandom()

    @Synchronized
    fun edit(key: String, value: String) {
        val iv = ByteArray(IV_SIZE).also(random::nextBytes)
        val values = load()
        values.setProperty(key, Base64.getEncoder().encodeToString(iv + cipher(Cipher.ENCRYPT_MODE, iv).doFinal(value.toByteArray())))
        file.outputStream().use { values.store(it, null) }
    }

    @Synchronized
    fun read(key: String): String? {
        val stored = Base64.getDecoder().decode(load().getProperty(key) ?: return null)
        return String(cipher(Cipher.DECRYPT_MODE, stored.copyOf(IV_SIZE)).doFinal(stored, IV_SIZE, stored.size - IV_SIZE))
    }

    private fun load() = Properties().apply { if (file.exists()) file.inputStream().use { load(it) } }

    private fun cipher(mode: Int, iv: ByteArray) =
        Cipher.getInstance("AES/GCM/NoPadding").apply { init(mode, secretKey, GCMParameterSpec(128, iv)) }

    companion object {
        private const val IV_SIZE = 12
    }
}
