/*
 * Names cached proxy files after the URL's path plus ".mp4", so "/a/b" becomes "/a/b.mp4".
 */
package com.galrafen.you.libs.widget

import android.net.Uri
import videoproxy.ProxyServer

class SeduxPgyer : ProxyServer.FileNameGenerator {
    override fun generate(qiniuUrl: String): String {
        val uri = Uri.parse(qiniuUrl)
        val path = uri.path
        return "$path.mp4"
    }
}
