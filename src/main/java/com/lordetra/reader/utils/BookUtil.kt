/*
 * Reads a chapter file into a char array and steps a cursor through it one character at a time.
 * openBook must come first: it stores the BookInfo, loads its novelSavePath into cacheMap under
 * chapterId and sets bookLen. next then moves position and reads through content. When the cached
 * array has been collected, content reloads the chapter from its file under cachedPath.
 */
package com.lordetra.reader.utils

import android.os.Environment
import android.util.LongSparseArray
import com.lordetra.reader.ReaderApplication
import com.lordetra.reader.bean.Cache
import com.lordetra.reader.bean.ReadInfoBean
import com.lordetra.reader.db.BookInfo
import es.dmoral.toasty.Toasty
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import java.util.HashMap

class BookUtil {
    private var bookPath = ""
    private var chapterName = ""
    private var bookInfo: BookInfo? = null
    /**
     * Index of the next char to read in the current chapter array; next clamps it to bookLen at
     * the end.
     */
    var position: Long = 0L
    // 已经读完的章节
    val readFinishChapters = LongSparseArray<HashMap<String, String>>()
    /**
     * Char count of the text last read by getFileContent, after NUL and tab characters are
     * removed.
     */
    var bookLen = 0L
        private set


    /**
     * Maps chapter id to cached text held only weakly, so the garbage collector may clear it and
     * content then rereads the file.
     */
    private val cacheMap = HashMap<String, Cache>()

    init {
        val cacheF = File(cachedPath)
        if (!cacheF.exists())
            cacheF.mkdirs()
    }

    @Synchronized
    fun openBook(book: BookInfo) {
        bookInfo = book
        bookPath = bookInfo!!.novelSavePath
        chapterName = bookInfo!!.chapterName
        cacheBook(File(bookPath))
    }

    fun cleanCacheFile() {
        val cacheF = File(cachedPath)
        if (!cacheF.exists()) {
            cacheF.mkdir()
        } else {
            val files = cacheF.listFiles()
            for (f in files) {
                f.delete()
            }
        }
    }

    /**
     * Returns the next char code, -1 at the end, or -1000 when current() reports a negative
     * position; with back true the cursor is restored, so the call only peeks. Example: bookLen 10
     * and position 9 give position 10, which is clamped and returns -1.
     */
    fun next(back: Boolean): Int {
        position++
        var curr = -1
        if (position >= bookLen) {
            position = bookLen
        } else {
            curr = current().toInt()
            if (curr == 43) {
                position = bookLen
                curr = -1
            } else if (curr == 45)
                curr = -1000
            else if (back)
                position--
        }
        return curr

    }

    private val content: CharArray
        get() {
            return when {
                // Before any book is opened a one-char placeholder array is returned.
                cacheMap.isEmpty() -> CharArray(1)
                bookInfo == null -> CharArray(1)
                else -> {
                    var temp: CharArray?

                    val cache = cacheMap[bookInfo!!.chapterId]
                    temp = cache?.data?.get()
                    // The weak reference was cleared or the chapter was never cached, so it is
                    // read again from its cache file, which also resets bookLen.
                    if (temp == null) {
                        val cacheFile = File(getFilePathByChapterId(bookInfo!!.chapterId))

                        temp = getFileContent(cacheFile)

                        val cac = Cache()
                        cac.size = temp.size
                        cac.data = WeakReference(temp)
                        cacheMap[bookInfo!!.chapterId] = cac
                    }
                    temp
                }
            }

        }

    private fun current(): Char {
        val charArray = content
        return when {
            position > charArray.lastIndex -> 43.toChar() // '+'
            position < 0 -> 45.toChar() // '-'
            else -> charArray[position.toInt()]
        }
    }


    private fun cacheBook(book: File) {
        // With more than three entries the whole map is dropped, not only the oldest.
        if (cacheMap.size > 3)
            cacheMap.clear()

        val char = getFileContent(book)
        bookLen = char.size.toLong()
        val cached = Cache()
        cached.size = char.size
        cached.data = WeakReference(char)
        cacheMap[bookInfo!!.chapterId] = cached
    }

    fun getFilePathByChapterId(chapterId: String): String {
        val base = File(cachedPath).canonicalFile
        val target = File(base, "$chapterId.txt").canonicalFile
        // Canonical paths resolve ".." and links, so an id such as "../x" that leaves the cache
        // directory is rejected with IllegalArgumentException.
        if (!target.path.startsWith(base.path + File.separator))
            throw IllegalArgumentException("invalid chapter id: $chapterId")
        return cachedPath + chapterId + ".txt"
    }

    fun isChapterExist(chapterId: String): Boolean {
        return File(getFilePathByChapterId(chapterId)).exists()
    }

    private fun getFileContent(file: File): CharArray {
        var resultCharArray = CharArray(0)
        try {
            val buffer = CharArray(cachedSize)
            InputStreamReader(FileInputStream(file), "utf-8").use { reader ->

                bookLen = 0
                var count = 0
                // Reads up to cachedSize (30000) chars per pass and strips NUL and tab characters
                // before appending; bookLen counts only the kept chars.
                while (reader.read(buffer).also { count = it } != -1) {
                    val str = String(buffer, 0, count)
                    val out = str.replace("\u0000", "").replace("\t", "")
                    resultCharArray += out.toCharArray()
                    bookLen += out.length.toLong()
                }
            }
            return resultCharArray
        } catch (e: Exception) {
            // read failure: notify the user and return what was read so far
        }
        // Reached only when reading threw: shows a toast if an application context exists and
        // returns the chars gathered so far.
        ReaderApplication.mContext?.let { Toasty.normal(it, "章节内容获取失败").show() }
        return resultCharArray
    }

    fun saveNetNovel(info: ReadInfoBean.ReadInfoInner) :String {
        val savePath = getFilePathByChapterId(info.ChapterId)
        FileUtils.writeFile(info.Title, info.Content, savePath, false)
        return savePath
    }

    companion object {
        private val cachedSize = 30000
        val cachedPath = Environment.getExternalStorageDirectory().toString() + "/yt/cache/"
    }
}
