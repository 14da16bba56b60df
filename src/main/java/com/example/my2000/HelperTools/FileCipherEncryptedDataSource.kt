/*
 * Serves an AES/CTR-encrypted local file to ExoPlayer as plain bytes, decrypting as it reads. open
 * stores the DataSpec, builds a FileCipherInputStream on the file at its URI path, and jumps to
 * the requested position with forceIvSkip. It then records how many bytes may still be read. read
 * takes decrypted bytes from that stream without going past that count, and close releases both
 * streams. open must come before read, since read relies on the cipher stream that open creates.
 */
package com.example.my2000.HelperTools

import android.net.Uri
import android.util.Log
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class FileCipherEncryptedDataSource(private val key: ByteArray, private val iv: ByteArray?) : DataSource {

    private var dataSpec: DataSpec? = null
    private var cipherInputStream: FileCipherInputStream? = null
    private var encryptedFileStream: FileInputStream? = null
    private var isOpen = false
    /**
     * Holds the bytesRead result of the latest read call only.
     */
    private var bytesRead = 0
    /**
     * Counts the bytes still allowed to be read; C.LENGTH_UNSET means read until the stream ends,
     * and 0 makes read report end of input.
     */
    private var bytesToRead: Long = 0

    override fun addTransferListener(transferListener: TransferListener) {
    }

    @Throws(IOException::class)
    override fun open(dataSpec: DataSpec): Long {
        var result: Long
        // Stored first because setupCipherInputStream finds the file path through getUri, which
        // reads this field.
        this.dataSpec = dataSpec
        if (this.isOpen) {
            return this.bytesToRead
        }

        try {
            setupCipherInputStream()

            // Imposta lo skip del flusso in base alla posizione richiesta
            this.cipherInputStream?.forceIvSkip(dataSpec.position)

            if (dataSpec.length != C.LENGTH_UNSET.toLong()) {
                this.bytesToRead = dataSpec.length
                return this.bytesToRead
            } else if (this.bytesToRead == Int.MAX_VALUE.toLong()) {
                this.bytesToRead = C.LENGTH_UNSET.toLong()
                return C.LENGTH_UNSET.toLong()
            } else {
                // Per i dati criptati, consideriamo la lunghezza di disponibilità tramite available()
                this.bytesToRead = this.cipherInputStream!!.available().toLong()
                result = this.bytesToRead
            }
        } catch (e: IOException) {
            throw IOException(e)
        }
        this.isOpen = true

        return result
    }

    @Throws(FileNotFoundException::class)
    private fun setupCipherInputStream() {
        // A missing DataSpec or URI gives a null path here, which ends in the RuntimeException
        // below.
        val path = this.uri?.path

        if (path != null) {
            val encryptedFile = File(path)
            encryptedFileStream = encryptedFile.inputStream()

            // Crea una chiave segreta utilizzando il formato AES
            val secretKey = SecretKeySpec(this.key, "AES")
            val ivParameterSpec = IvParameterSpec(this.iv)

            // Inizializza il Cipher in modalità decriptazione
            val cipher = Cipher.getInstance("AES/CTR/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec)

            // Crea il flusso di input decriptato
            cipherInputStream = FileCipherInputStream(encryptedFileStream!!, cipher, secretKey, ivParameterSpec)

        } else {
            throw RuntimeException("Path can NOT be empty!")
        }
    }

    @Throws(IOException::class)
    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        if (this.bytesToRead == 0L) {
            return C.RESULT_END_OF_INPUT
        } else {
            try {
                // Leggi i dati decriptati dal flusso, senza superare i byte ancora richiesti
                val length = if (this.bytesToRead == C.LENGTH_UNSET.toLong()) readLength else minOf(readLength.toLong(), this.bytesToRead).toInt()
                this.bytesRead = this.cipherInputStream!!.read(buffer, offset, length)
            } catch (e: IOException) {
                throw IOException(e)
            }

            // A negative result means the stream has ended; if a known length was still expected,
            // the early end is raised as an IOException wrapping EOFException.
            if (bytesRead < 0) {
                if (this.bytesToRead != C.LENGTH_UNSET.toLong()) {
                    throw IOException(EOFException())
                } else {
                    return C.RESULT_END_OF_INPUT
                }
            }

            if (this.bytesToRead != C.LENGTH_UNSET.toLong()) {
                this.bytesToRead -= bytesRead
            }

            Log.d("FileCipherDataSource", "Read $bytesRead bytes. Remaining: $bytesToRead bytes.")
            return bytesRead
        }
    }

    override fun getUri(): Uri? {
        return this.dataSpec?.uri
    }

    @Throws(IOException::class)
    override fun close() {
        try {
            // Closes the file stream first and then the cipher stream that reads from it.
            this.encryptedFileStream?.close()
            this.cipherInputStream?.close()
        } catch (e: IOException) {
            throw IOException(e)
        } finally {
            if (this.isOpen) {
                this.isOpen = false
            }
        }
    }
}
