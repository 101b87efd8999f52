package models

/**
 * One bullet slot of the gun screen; active while the bullet is still loaded.
 */
class BulletModel {
    private var active = false

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun isActive() = active
}
