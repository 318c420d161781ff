/*
 * Collects app usage statistics in memory and uploads them in one batch: a session record for the
 * app launch, plus one record per key for recommendation clicks, ad clicks and book previews.
 * Callers get or create a record through getPointStatisticsMap and change its fields.
 * commitStatistics copies every record into a list on an IO coroutine and posts the list as JSON.
 * If the server answers with Code 0, it calls clearStatistics, which empties the maps and restarts
 * the session clock. All three steps hold the object's own lock, so reads and writes from
 * different threads do not interleave.
 */
package com.lordetra.reader.utils

import android.util.LongSparseArray
import com.google.gson.Gson
import com.lordetra.reader.bean.MessageBean
import com.lordetra.reader.bean.YtStatisticsBean
import com.lordetra.reader.net.RequestSuccessCallBack
import com.lordetra.reader.net.ServerURL
import com.lordetra.reader.net.toExecute
import com.zhouyou.http.EasyHttp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object StatisticsHelper {


    private const val TYPE_USER = "user"//项目用户启动统计

    const val TYPE_RECOMMEND = "recommend"//书籍推荐位点击统计

    const val TYPE_AD = "ad"//广告点击
    const val TYPE_BOOK = "book"//书籍详情预览
    /**
     * Session record. clearStatistics sets its start_time, and commitStatistics fills end_time and
     * boot_use_times just before upload.
     */
    var user: YtStatisticsBean = YtStatisticsBean(TYPE_USER)
    /** Java-style accessor of [user]. */
    @JvmName("userOf")
    fun getUser() = user

    /**
     * Each map keys records by book id or ad id, so repeated events for the same id update one
     * record.
     */
    private var recommendHashMap = LongSparseArray<YtStatisticsBean>()
    private var adHashMap = LongSparseArray<YtStatisticsBean>()
    private var bookHashMap = LongSparseArray<YtStatisticsBean>()

   /**
    * 0 means no book is open. When it is nonzero, clearStatistics creates a new book record for
    * this id with a fresh start_time, so the open book is still timed after a reset.
    */
   var currentReadBookId = 0L

    /**
     *将统计内容提交到服务器
     */
    fun commitStatistics() {
        GlobalScope.launch(Dispatchers.IO) {
            var allStatistics = ArrayList<YtStatisticsBean>()
            // The maps are filled on the main thread, under the same lock.
            synchronized(this@StatisticsHelper) {
                user.end_time = System.currentTimeMillis()
                // Duration in milliseconds, for example a start_time of 1000 and an end of 61000
                // give 60000.
                user.boot_use_times = user.end_time - user.start_time
                allStatistics.add(user)
                for (j in 0 until recommendHashMap.size() ) {
                    allStatistics.add(recommendHashMap.valueAt(j))
                }
                for (z in 0 until adHashMap.size() ) {
                    allStatistics.add(adHashMap.valueAt(z))
                }
                for (z in 0 until bookHashMap.size() ) {
                    allStatistics.add(bookHashMap.valueAt(z))
                }
            }

            // The whole list goes as one JSON array in the "key" form parameter.
            val request = EasyHttp.post(ServerURL.STATISTICS)
                    .params("key", Gson().toJson(allStatistics))
            request.toExecute(object : RequestSuccessCallBack<String>(null, false) {
                override fun onSuccess(result: String?) {
                    try {
                        val resultObject = Gson().fromJson(result, MessageBean::class.java)
                        // Data is cleared only when Code is 0. Any other code, or a parse failure
                        // caught below, keeps the data for the next commit.
                        if (resultObject.Code == 0)
                            clearStatistics()
                    } catch (e: Exception) {

                    }

                }
            })
        }
    }

    /**
     * 获取对应统计点统计类，并返回
     * @param type String 统计类型 对应统计类中的TYPE
     * @param key Long 统计key 具体参照统计类中的key 例:统计类为点击统计，key即为广告位id ，统计类为审批统计，Key就为书籍id
     * @return YtStatisticsBean? 返回对应的统计类信息，如果找不到，前会空
     */
    @Synchronized
    fun getPointStatisticsMap(type: String, key: Long = 0): YtStatisticsBean? {
        // Example: the first call with (TYPE_AD, 7) creates a record with adId 7 and stores it;
        // later calls return that same object. An unknown type creates nothing and returns null.
        var temp: YtStatisticsBean?
        when (type) {
            TYPE_RECOMMEND -> {
                temp = recommendHashMap.get(key)
                if (temp == null) {
                    temp = YtStatisticsBean(type)
                    temp.book_id = key
                    recommendHashMap.put(key, temp)
                }
                return temp
            }
            TYPE_AD -> {
                temp = adHashMap.get(key)
                if (temp == null) {
                    temp = YtStatisticsBean(type)
                    temp.adId = key
                    adHashMap.put(key, temp)
                }
                return temp
            }
            TYPE_BOOK -> {
                temp = bookHashMap.get(key)
                if (temp == null) {
                    temp = YtStatisticsBean(type)
                    temp.book_id = key
                    bookHashMap.put(key, temp)
                }
                return temp
            }
            else -> {
            }
        }
        return null
    }

    /**
     * 在提交统计数据后，应该将以前的统计数据置零。
     */
    @Synchronized
    fun clearStatistics() {
        user = YtStatisticsBean(TYPE_USER)
        user.start_time = System.currentTimeMillis()
        recommendHashMap.clear()
        adHashMap.clear()
        bookHashMap.clear()
        if(currentReadBookId!=0L){
            // TYPE_BOOK always returns a record here, so the !! does not throw.
            getPointStatisticsMap(TYPE_BOOK,currentReadBookId)!!.start_time=System.currentTimeMillis()
        }
    }


}
