package utils

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

/**
 * Switches the flash of the first camera that has one, through the camera's torch mode.
 */
class Torch private constructor(private val cameraManager: CameraManager, private val cameraId: String) {
    fun turnOn() = cameraManager.setTorchMode(cameraId, true)

    fun turnOff() = cameraManager.setTorchMode(cameraId, false)

    companion object {
        /**
         * Null where there is no context or the device has no camera with a flash.
         */
        fun create(context: Context?): Torch? {
            val manager = context?.getSystemService(Context.CAMERA_SERVICE) as CameraManager? ?: return null
            val cameraId = manager.cameraIdList.firstOrNull {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
            } ?: return null
            return Torch(manager, cameraId)
        }
    }
}
