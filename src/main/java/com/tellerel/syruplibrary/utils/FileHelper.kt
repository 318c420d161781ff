/*
 * Writes data to disk in three ways: a ByteBuffer that replaces a named file through a file
 * channel, a Bitmap compressed to JPEG, and an InputStream copied into a file from a given offset
 * so an interrupted download can resume. The helpers share no state, and each one creates missing
 * parent directories first. The buffer and stream writers pass IOExceptions on to the caller,
 * while the bitmap writer returns null instead.
 */
package com.tellerel.syruplibrary.utils

import android.graphics.Bitmap

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer

class FileHelper private constructor() {
    companion object {
        @Throws(IOException::class)
        fun NIOSaveFile(byteBuffer: ByteBuffer, filePath: String, fileName: String) {
            val file = File(filePath)
            if (!file.exists()) {
                file.mkdirs()
            }
            val photoFile = File(filePath, fileName)
            // Deleting first drops old bytes that a shorter buffer would otherwise leave beyond
            // its end.
            if (photoFile.exists()) {
                photoFile.delete()
            }
            photoFile.createNewFile()
            val raf = RandomAccessFile(photoFile, "rw")
            val channel = raf.channel
            try {
                // Writes from the buffer's current position up to its limit and advances the
                // position, so a caller reusing the buffer must rewind or flip it.
                channel.write(byteBuffer)
            } finally {
                channel.close()
            }
        }

        fun saveBitmap(savePath: String, name: String, mBitmap: Bitmap): String? {
            val fileName = "$savePath/$name"
            val filePic: File
            try {
                filePic = File(fileName)
                if (!filePic.exists()) {
                    filePic.parentFile.mkdirs()
                    filePic.createNewFile()
                }
                val fos = FileOutputStream(filePic)
                // Quality 100 is the highest JPEG setting, and the output is JPEG whatever
                // extension the name carries.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
                fos.close()
            } catch (e: IOException) {
                e.printStackTrace()
                // A null result tells the caller the write failed; on success the absolute path is
                // returned.
                return null
            }

            return filePic.absolutePath
        }

        /**
         * 使用RandomAccessFile存取文件，适用于断点下载
         * @param filePath 保存的文件路径
         * @param downloadSize 文件开始写入位置
         * @param fis 输入流
         */
        @Throws(IOException::class)
        fun saveFileInStream(filePath: String, downloadSize: Long, fis: InputStream) {
            val saveFile = File(filePath)
            if (!saveFile.parentFile.exists()) {
                saveFile.parentFile.mkdirs()
            }

            // In "rwd" mode each change to the file's content is written to the device
            // synchronously as it is copied.
            val randomAccessFile = RandomAccessFile(saveFile, "rwd")
            //断点续传，续传的开始位置
            randomAccessFile.seek(downloadSize)

            // The stream is copied in 4 KB chunks; e.g. a 10,000-byte stream can arrive as reads
            // of 4096, 4096 and 1808 bytes before read returns -1.
            val buffer = ByteArray(1024 * 4)
            try {
                // use closes the input stream on success and on failure; the file is closed
                // separately in finally.
                fis.use { fis ->
                    var len = fis.read(buffer)
                    while (len != -1) {
                        randomAccessFile.write(buffer, 0, len)
                        len = fis.read(buffer)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // The caller must not take a partly written file for a whole one.
                throw e
            } finally {
                randomAccessFile.close()
            }
        }
    }
}
