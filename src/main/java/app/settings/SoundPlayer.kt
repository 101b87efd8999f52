package app.settings

import android.content.Context
import android.media.MediaPlayer

/**
 * One utility object to handle everything sound related.
 */
object SoundPlayer {

    private fun releasePlayer(mp: MediaPlayer) {
        // Reset before release; the player must not be used after this.
        mp.reset()
        mp.release()
    }

    fun playSound(context: Context, soundId: Int) {
        // Each call creates a new player, so overlapping calls play at once.
        val player: MediaPlayer = MediaPlayer.create(context, soundId)
        // When the sound finishes playing, immediately release the media player resources.
        player.setOnCompletionListener { mp -> releasePlayer(mp) }
        player.start()
    }
}
