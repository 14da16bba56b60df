package com.example.my2000.HelperTools

import java.io.FileInputStream
import java.math.BigInteger
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * CipherInputStream over an AES/CTR-encrypted file that can jump to any byte offset by recomputing
 * the counter.
 */
class FileCipherInputStream(
    private val upstream: FileInputStream,
    private var cipher: Cipher,
    private val secretKeySpec: SecretKeySpec,
    private val ivParameterSpec: IvParameterSpec? = null
) : CipherInputStream(upstream, cipher) {

    // Forza lo skip di un certo numero di byte nella decriptazione del file cifrato
    fun forceIvSkip(bytesToSkip: Long): Long {
        val skipped = upstream.skip(bytesToSkip) // Salta effettivamente i byte nel flusso

        try {
            val bytesIntoBlock = (bytesToSkip % cipher.blockSize).toInt()
            // Example with 16-byte blocks: skipping 100 bytes gives blockToSkip 6 and a remainder
            // of 4, which is held in bytesIntoBlock.
            val blockToSkip = (bytesToSkip - bytesIntoBlock) / cipher.blockSize // Calcola il numero di blocchi da saltare

            // Ricalcola l'IV per la posizione desiderata
            val newIVBigInteger = BigInteger(1, ivParameterSpec!!.iv).add(BigInteger.valueOf(blockToSkip))
            // toByteArray may return 17 bytes (a leading sign byte) or fewer than 16. The branches
            // keep the low 16 bytes or left-pad with zeros, so the counter stays one block long.
            val newIVByteArray = newIVBigInteger.toByteArray()
            val newIvParameterSpec = when {
                newIVByteArray.size < cipher.blockSize -> {
                    val output = ByteArray(cipher.blockSize)
                    System.arraycopy(newIVByteArray, 0, output, cipher.blockSize - newIVByteArray.size, newIVByteArray.size)
                    IvParameterSpec(output)
                }
                else -> IvParameterSpec(newIVByteArray, newIVByteArray.size - cipher.blockSize, cipher.blockSize)
            }

            // Reinizializza il Cipher con il nuovo IV
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, newIvParameterSpec)

            // Se c'è un resto nel blocco cifrato, lo decodifica
            val outputNotUsed = ByteArray(bytesIntoBlock)
            // Feeds the leftover bytes through the cipher to advance the keystream inside the
            // current block; the output is discarded.
            cipher.update(outputNotUsed, 0, bytesIntoBlock, outputNotUsed)
            return skipped
        } catch (e: Exception) {
            e.printStackTrace()
            return 0L
        }
    }

    // Ritorna il numero di byte disponibili nel flusso sottostante
    override fun available(): Int {
        // Reports the encrypted file's remaining bytes, which in CTR equals the plaintext still to
        // come.
        return upstream.available()
    }
}
