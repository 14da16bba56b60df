package com.example.my2000.cipher

import android.net.Uri
import com.example.my2000.HelperTools.FileCipherEncryptedDataSource
import com.example.my2000.HelperTools.FileCipherInputStream
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DataSpec
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class CipherTest {
    private val key = SecretKeySpec(ByteArray(16) { (it * 3 + 1).toByte() }, "AES")
    private val plain = ByteArray(5000) { (it * 7 + it / 256).toByte() }

    private fun cipher(mode: Int, iv: ByteArray) = Cipher.getInstance("AES/CTR/NoPadding").apply { init(mode, key, IvParameterSpec(iv)) }

    private fun encrypted(iv: ByteArray) = File(RuntimeEnvironment.getApplication().filesDir, "episode.enc")
        .apply { writeBytes(cipher(Cipher.ENCRYPT_MODE, iv).doFinal(plain)) }

    private fun read(position: Long, iv: ByteArray, length: Long = C.LENGTH_UNSET.toLong()): ByteArray {
        val source = FileCipherEncryptedDataSource(key.encoded, iv)
        source.open(DataSpec(Uri.fromFile(encrypted(iv)), position, length))
        val out = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        while (true) {
            val n = source.read(buffer, 0, buffer.size)
            if (n == C.RESULT_END_OF_INPUT) break
            out.write(buffer, 0, n)
        }
        source.close()
        return out.toByteArray()
    }

    // The data source reads an AES/CTR file back as its plain bytes, from the start and from a seek position.
    @Test
    fun dataSourceDecrypts() {
        val iv = ByteArray(16) { (0x40 + it).toByte() }
        assertArrayEquals(plain, read(0, iv))
        assertArrayEquals(plain.copyOfRange(1700, plain.size), read(1700, iv))
        // A known length shorter than the file, read with a larger buffer, ends at that length.
        assertArrayEquals(plain.copyOfRange(1700, 1800), read(1700, iv, 100))
    }

    // Rule: forceIvSkip inside a block, for a short counter (leading zeros) and one that carries past 128 bits.
    @Test
    fun forceIvSkipCounterForms() {
        for (iv in listOf(ByteArray(16).also { it[15] = 5 }, ByteArray(16) { -1 })) {
            val stream = FileCipherInputStream(FileInputStream(encrypted(iv)), cipher(Cipher.DECRYPT_MODE, iv), key, IvParameterSpec(iv))
            stream.forceIvSkip(37)
            assertArrayEquals(plain.copyOfRange(37, plain.size), stream.readBytes())
            stream.close()
        }
    }
}
