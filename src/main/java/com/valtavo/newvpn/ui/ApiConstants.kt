package com.valtavo.newvpn.ui

import app.auth.ApiConfig

/** Extras and pages of the settings screen's web pages (device linking), served by the backend. */
object ApiConstants {
    const val KEY_TOOL_BAR_TITLE = "toolbar_title"
    const val KEY_PAGE_URL = "page_url"
    const val LINK_DEVICES_TOOLBAR_TITLE = "Link devices"
    const val LINKED_DEVICES_TITLE = "Linked devices"
    val LINK_DEVICES: String get() = ApiConfig.baseUrl + "v4/devices/link"
    val LINKED_DEVICES: String get() = ApiConfig.baseUrl + "v4/devices/linked"
}
