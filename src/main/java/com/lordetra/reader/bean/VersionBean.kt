/*
 * Describes an app version with its code, name, download link, update type, note and creation
 * time, all kept as strings that default to empty.
 */
package com.lordetra.reader.bean

import com.tellerel.syruplibrary.base.BaseBean

class VersionBean : BaseBean() {
    var Version: String = ""//版本号Code
    var VersionId: String = ""//版本号Name
    var VersionUrl: String = ""//更新链接
    var VersionType: String = ""//更新类型（0非强制更新,1强制更新）
    var VersionNote: String = ""//备注（建议更新）
    var VersionTime: String = ""//创建时间
}
