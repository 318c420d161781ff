/*
 * Static helpers over Android SharedPreferences that store and read typed values, either in a
 * default private file named by FILE_NAME or in a file named by the caller. Writers choose the
 * editor method from the runtime type of the value, and readers choose the getter from the runtime
 * type of the default, so a value must be read back with a default of the type it was written as.
 * Writes go through apply(), which updates the in-memory values at once and saves them to disk in
 * the background. The remove, clear, contains and getAll helpers work only on the default file.
 */
package com.tellerel.syruplibrary.utils

import android.content.Context
import java.util.HashMap

/**
 * The private constructor stops the class from being instantiated, so everything is reached
 * through the companion.
 */
class SharedPreferenceHelper private constructor(){
    companion object {
        private const val FILE_NAME = "config"
        const val USER_INFO = "UINF"

        /**
         * 添加单个元素
         * @param context 上下文信息
         * @param key 存储的key
         * @param content 存储的值
         */
        fun put(context: Context?, key: String, content: Any){
            // A null context skips the write silently: no error is raised and nothing is stored.
            context?.let {
                val sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                val editor = sp.edit()
                // Types other than String, Int, Boolean, Float and Long are stored as their
                // toString() text. For example, a Double 1.5 is saved as the string "1.5", so it
                // must be read back with a String default.
                when (content) {
                    is String -> {
                        editor.putString(key, content)
                    }
                    is Int -> {
                        editor.putInt(key, content)
                    }
                    is Boolean -> {
                        editor.putBoolean(key, content)
                    }
                    is Float -> {
                        editor.putFloat(key, content)
                    }
                    is Long -> {
                        editor.putLong(key, content)
                    }
                    else -> editor.putString(key, content.toString())
                }
                editor.apply()
            }
        }

        /**
         * 添加单个元素
         * @param context 上下文信息
         * @param fileName 新建的文件名字
         * @param key 存储的key
         * @param content 存储的值
         */
        fun put(context: Context?, fileName:String,key: String, content: Any){
            context?.let {
                // This follows the same type dispatch as the single-file put, but writes to the
                // caller-named file, which SharedPreferences creates on the first write if it does
                // not exist.
                val sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                val editor = sp.edit()
                when (content) {
                    is String -> {
                        editor.putString(key, content)
                    }
                    is Int -> {
                        editor.putInt(key, content)
                    }
                    is Boolean -> {
                        editor.putBoolean(key, content)
                    }
                    is Float -> {
                        editor.putFloat(key, content)
                    }
                    is Long -> {
                        editor.putLong(key, content)
                    }
                    else -> editor.putString(key, content.toString())
                }
                editor.apply()
            }
        }

        /**
         * 添加多个元素
         * @param context 上下文信息
         * @param fileName 文件名
         * @param hashMap 值
         */
        fun putMore(context: Context?,fileName: String, hashMap: HashMap<String,Any>){
            context?.let {
                val sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                // All entries share one editor and one apply(), so the whole map is written
                // together; an empty map changes nothing.
                val editor = sp.edit()
                for (i in hashMap){
                    val key = i.key
                    val value = i.value
                    when (value){
                        is String -> editor.putString(key,value)
                        is Int -> editor.putInt(key,value)
                        is Boolean -> editor.putBoolean(key,value)
                        is Float -> editor.putFloat(key,value)
                        is Long -> editor.putLong(key,value)
                        else -> editor.putString(i.key,i.value.toString())
                    }
                }
                editor.apply()
            }
        }

        /**
         * 获取文件下的键值
         * @param context 上下文
         * @param key key值
         * @param defaultObject 默认值
         */
        operator fun get(context: Context, key: String, defaultObject: Any): Any? {
            val sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
            // If the key holds a type other than that of defaultObject, the SharedPreferences
            // getter throws ClassCastException. After put(ctx, "n", 5), get(ctx, "n", 0) returns
            // 5, but get(ctx, "n", "x") throws. A missing key returns defaultObject, and a default
            // of any other type returns null without reading.
            return when (defaultObject) {
                is String -> {
                    sp.getString(key, defaultObject)
                }
                is Int -> {
                    sp.getInt(key, defaultObject)
                }
                is Boolean -> {
                    sp.getBoolean(key, defaultObject)
                }
                is Float -> {
                    sp.getFloat(key, defaultObject)
                }
                is Long -> {
                    sp.getLong(key, defaultObject)
                }
                else -> null
            }
        }

        /**
         * 获取文件下的键值
         * @param context 上下文
         * @param fileName 文件名
         * @param key key值
         * @param defaultObject 默认值
         */
        operator fun get(context: Context, fileName: String,key: String, defaultObject: Any): Any? {
            val sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
            // This is the same type-driven lookup as the default-file get, but it reads from
            // fileName.
            return when (defaultObject) {
                is String -> {
                    sp.getString(key, defaultObject)
                }
                is Int -> {
                    sp.getInt(key, defaultObject)
                }
                is Boolean -> {
                    sp.getBoolean(key, defaultObject)
                }
                is Float -> {
                    sp.getFloat(key, defaultObject)
                }
                is Long -> {
                    sp.getLong(key, defaultObject)
                }
                else -> null
            }
        }


        /**
         * 移除sp的键值
         * @param context 上下文
         * @param key 键值
         */
        fun remove(context: Context, key: String) {
            val sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
            val editor = sp.edit()
            // The key is removed only from the default file; values written under another fileName
            // are left untouched.
            editor.remove(key).apply()
        }

        /**
         * 清空sp文件
         */
        fun clear(context: Context) {
            val sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
            val editor = sp.edit()
            // Every key in the default file is cleared, but files written through the fileName
            // overloads keep their values.
            editor.clear().apply()
        }

        /**
         * 查询sp是否有某个key
         * @param key 需要查询的key
         */
        fun contains(context: Context, key: String): Boolean {
            val sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
            return sp.contains(key)
        }

        /**
         * 返回所有键值对
         */
        fun getAll(context: Context): Map<String, *> {
            val sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
            // The map holds every key from the default file, with each value typed as it was
            // stored.
            return sp.all
        }

    }
}
