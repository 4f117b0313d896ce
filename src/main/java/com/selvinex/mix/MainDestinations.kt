/*
 * Route strings for the navigation graph, plus the names of the arguments passed between routes.
 * MainActivity starts the graph at HOME. Every value here is distinct, and a route resolves only
 * if the graph registers the same string.
 */
package com.selvinex.mix

/**
 * Contains the possible destinations and their argument keys.
 */
object MainDestinations {
    const val HOME = "home"
    const val CUTOUT = "cutout"
    const val CUTOUT_BACKGROUND = "cutout_background"
    const val STYLE = "style"
    const val CARTOON = "cartoon"
    const val COMMUNITY = "community"
    const val PUZZLE_PICKER = "puzzle_picker"
    const val PUZZLE_PROCESS = "puzzle_process"
    const val COMMUNITY_PREVIEW = "community_preview"
    const val ABOUT_US = "about_us"
    const val FEED_BACK = "feed_back"
    const val REGISTER = "register"
    const val LOGIN = "login"
    const val MINE = "mine"
    const val FORGET = "forget"
    const val PRIVACY_ROTE = "privacy"
    const val PAY = "pay"

    /**
     * These are argument names, not routes, so the sending and reading screens must use the same
     * constant.
     */
    const val CUTOUT_FOREGROUND_KEY = "cutout_foreground_key"
    const val CUTOUT_BACKGROUND_KEY = "cutout_background_key"

    const val PUZZLE_PICTURES_KEY = "puzzle_picture_key"
    const val PUZZLE_TYPE_KEY = "puzzle_type_key"
    const val PUZZLE_THEME_ID_KEY = "puzzle_theme_id_key"
    const val COMMUNITY_VIS_INDEX_KEY = "community_vis_index_key"
    const val PICTURE_KEY = "picture_key"
    const val FILE_PATH_KEY = "file_uri_key"

    const val PRIVACY_KEY = "privacy_key"
}
