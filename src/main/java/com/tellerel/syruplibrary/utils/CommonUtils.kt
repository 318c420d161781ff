/*
 * Gathers app-level helpers behind one lazily created singleton: an MD5 hex digest, starting an
 * APK install or a phone call through intents, and reading the app's label, version name and
 * version code from the PackageManager. The methods share no state. The package lookups fall back
 * to null, "1.0" or 1 when no context is given or the lookup fails.
 */
package com.tellerel.syruplibrary.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.support.v4.content.FileProvider

import com.tellerel.syruplibrary.base.BaseActivity
import com.lordetra.syruplibrary.R

import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class CommonUtils {
    companion object {
        /**
         * Built on first access under a lock, so concurrent first callers all get the same object.
         */
        val instance : CommonUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CommonUtils()
        }
        /** Java-style accessor of [instance]. */
        @JvmName("instanceOf")
        fun getInstance() = instance
    }

    private constructor()

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun MD5(plainText: String): String {
        val md5 = MessageDigest.getInstance("md5")
        // Kotlin's toByteArray encodes as UTF-8 by default, so the same text gives the same digest
        // on any device.
        val digest = md5.digest(plainText.toByteArray())
        // Each byte becomes two lowercase hex digits, e.g. 0x0A gives "0a" and -1 gives "ff", so
        // the 16-byte digest becomes a 32-character string.
        return digest.joinToString(separator = "") { String.format("%02x", it) }
    }

    fun installAPK(context: BaseActivity<*>, authority: String, path: String) {
        val file = File(path)
        // A missing file ends the call here with a toast, before any intent is built.
        if (!file.exists()) {
            context.showToast(context.getString(R.string.file_not_exists))
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //authority 的值要和manifest中的provider里的authorities属性值一致。FileProvider.getUriForFile(第三个参数) 是manifest中provider元素的 meta-data元素的resource值指向的file文件
            val contentUri = FileProvider.getUriForFile(
                context.applicationContext,
                authority,
                file
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
        } else {
            if (file.exists()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
            } else {
                context.showToast(context.getString(R.string.install_fail))
            }
        }
        // Both SDK branches reach this call.
        context.startActivity(intent)
    }

    fun actionCall(context: Context, phone: String) {
        // The number is appended after tel: without encoding; ACTION_CALL places the call directly
        // and needs the CALL_PHONE permission granted.
        var intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone))
        intent.action = Intent.ACTION_CALL
        context.startActivity(intent);
    }

    fun getAppName(context: Context): String? {
        var name: String? = null
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            val labelRes = packageInfo.applicationInfo.labelRes
            // A label given as plain text in the manifest has no resource id.
            name = if (labelRes != 0) context.resources.getString(labelRes) else packageInfo.applicationInfo.nonLocalizedLabel?.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Null when the package lookup throws NameNotFoundException or the app has no label.
        return name
    }

    /**
     * 获取应用版本名称
     */
    fun getVersion(context: Context?): String {
        // Stays empty only until the try finishes; a missing package, a null context or any other
        // exception leaves "1.0".
        var version = ""
        try {
            if (context != null) {
                val packageManager = context.packageManager;
                val packInfo = packageManager.getPackageInfo(context.packageName, 0);
                version = packInfo.versionName;
            } else {
                // Throwing here routes the null-context case into the same "1.0" fallback as a
                // failed lookup.
                throw NullPointerException();
            }
        } catch (e: Exception) {
            version = "1.0"
        }
        return version;
    }

    /**
     * 获取版本号
     */
    fun getVersionCode(context: Context?): Int {
        // Returned unchanged as 1 when the context is null or the lookup throws, because the catch
        // swallows every Exception.
        var versionCode = 1;
        try {
            if (context != null) {
                var packageManager = context.packageManager;
                var packInfo = packageManager.getPackageInfo(context.packageName, 0);
                versionCode = packInfo.versionCode;
            } else {
                throw NullPointerException();
            }
        } catch (e: Exception) {
        }
        return versionCode;
    }
}
