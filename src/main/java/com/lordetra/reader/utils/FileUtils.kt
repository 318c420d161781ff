package com.lordetra.reader.utils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object FileUtils {

    /**
     * For example "/a/b.txt" gives "b". When there is no "/" or no "." after the last "/", the
     * result is an empty string.
     */
    fun getFileName(pathandname: String): String {
        val start = pathandname.lastIndexOf("/")
        val end = pathandname.lastIndexOf(".")

        return if (start != -1 && end > start)
            pathandname.substring(start + 1, end)
        else ""
    }

    fun getSuffixFile(filePath: String, suffix: String): List<File>? {
        val files = ArrayList<File>()
        val f = File(filePath)
        return getSuffixFile(files, f, suffix)
    }

    /**
     * Walks subdirectories recursively and skips hidden entries. Matches are gathered into files,
     * and null is returned only when f does not exist. A file or an unreadable directory adds nothing.
     */
    fun getSuffixFile(files: MutableList<File>, f: File, suffix: String): List<File>? {
        if (!f.exists()) return null
        val subFiles = f.listFiles() ?: return files
        for (subFile in subFiles) {
            if (!subFile.isHidden)
                if (subFile.isDirectory)
                    getSuffixFile(files, subFile, suffix)
                else if (subFile.name.endsWith(suffix))
                    files.add(subFile)
        }
        return files
    }

    /**
     * Returns false both when the file already exists and when creation throws.
     */
    fun createFile(path: String, fileName: String): Boolean {
        val file = File(path + File.separator + fileName)
        return if (!file.exists()) try {
            file.createNewFile()
        } catch (e: IOException) {

            e.printStackTrace()
            false
        } else false
    }


    /*
     * 写入
     */
    @Synchronized
    fun writeFile(chapterName:String,text: String, filePath: String, isAppend: Boolean) {
        try {
            val f1 = File(filePath)
            val dir = f1.parentFile
            if (!dir.exists())
                dir.mkdirs()

            if (!f1.exists()) {
                f1.createNewFile()
            }
            val f = FileOutputStream(filePath, isAppend)
            var text = text
            // Each written chapter starts with a "##" line.
            text = "##\n$text"
            val b = text.toByteArray()
            f.use { it.write(b) }
        } catch (e: IOException) {
            // Write errors are printed, not rethrown, so callers cannot tell whether the write
            // succeeded.
            e.printStackTrace()
        }

    }

}
