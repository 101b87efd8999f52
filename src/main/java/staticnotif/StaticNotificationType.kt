package staticnotif

/** A posted static-notification button: its click id and the event logged for it. */
class StaticNotificationType(val id: Int, val eventName: String?)
