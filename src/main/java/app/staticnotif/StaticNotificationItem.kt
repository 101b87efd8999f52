package app.staticnotif

/** One button of the ongoing notification; reqCode is its request code and the id its click carries. */
class StaticNotificationItem(val text: String, val icon: Int, val reqCode: Int, val type: String)
