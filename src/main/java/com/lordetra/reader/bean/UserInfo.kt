/*
 * Holds a user's login token and profile details (avatar, mobile number, nickname and social
 * account IDs), each defaulting to an empty string, and is Serializable.
 */
package com.lordetra.reader.bean

import com.tellerel.syruplibrary.base.BaseBean

import java.io.Serializable

class UserInfo : BaseBean(), Serializable {
    var Authorization: String = ""//令牌
    var Avatar: String = ""//头像
    var Mobile: String = ""//手机号
    var NickName: String = ""//昵称
    var QQ: String = ""//Q号
    var WeChat: String = ""//微信号
    var WeiBo: String = ""//微博号

}
