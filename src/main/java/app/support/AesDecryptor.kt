/*
 * encrypt and decrypt undo each other: text goes to UTF-8 bytes, through the cipher, then to
 * Base64 without line breaks, and back. SignConverterFactory uses encrypt for every sign-server
 * request body.
 */
package app.support

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * The AES cipher the app shares with its servers: payloads travel as Base64 text of the
 * AES/ECB/PKCS5Padding bytes under KEY.
 */
object AesDecryptor {

    const val KEY = "mV7q2LsX9pRt4WzK"

    /**
     * A new Cipher is built per call, because Cipher instances keep state and can't be shared
     * across threads.
     */
    private fun cipher(mode: Int): Cipher = Cipher.getInstance("AES/ECB/PKCS5Padding").apply {
        init(mode, SecretKeySpec(KEY.toByteArray(Charsets.UTF_8), "AES"))
    }

    fun encrypt(text: String): String =
        Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)

    /**
     * Malformed Base64, or a payload of the wrong length or padding, throws instead of returning.
     */
    fun decrypt(text: String): String =
        String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)), Charsets.UTF_8)
}
