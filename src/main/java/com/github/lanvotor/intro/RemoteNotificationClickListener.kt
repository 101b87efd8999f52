/*
 * Logs a remote_notification_click analytics event each time the alarm scheduler reports a click.
 */
package com.github.lanvotor.intro

import alarm.AlarmScheduler
import analytics.EventTracker
import appcontext.AppContextHolder

class RemoteNotificationClickListener : AlarmScheduler.ClickListener {
    override fun onClick() {
        EventTracker.from(AppContextHolder.context).logEvent("remote_notification_click", null)
    }

}
