/*
 * Starts or stops a card's video as the feed scrolls, based on how much of the card is on screen.
 * Once scrolling settles it waits withDelay(500), asks the adapter for the card's visible height
 * percentage, then plays above 70 and stops below 30, leaving the player unchanged in between.
 * During a scroll, any single vertical step larger than 70 stops the video at once. It shares
 * stateIdle and last_video_position with VideoPlayerListener through the adapter, and exceptions
 * from play and stop are swallowed.
 */
package app.so.city.views.adapters.home_screen

import androidx.recyclerview.widget.RecyclerView

import app.so.city.utils.gone
import app.so.city.utils.visible
import app.so.city.utils.withDelay

class VideoScrollListener(
    private val adapter: HomeScreenFeedAdapter,
    private val holder: HomeScreenFeedAdapter.VideoViewHolder
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

            // The holder's position is read inside the delayed block, so it reflects where the
            // card sits after the wait, not when scrolling stopped.
            withDelay(500) {
                val visibleHeight =
                    adapter.getVisibleHeightPercentage(recyclerView.layoutManager?.findViewByPosition(holder.adapterPosition))
                // A null percentage skips both the play and the stop branches.
                if (visibleHeight != null) {
                    // Example: at 80 percent a card that is not playing starts; at 50 percent,
                    // between the thresholds, nothing changes; at 20 percent a playing card stops.
                    if (visibleHeight > 70) {

                        val isPlaying = adapter.getItem(holder.adapterPosition)?.isPlaying
                        if (isPlaying == false) {
                            // When a different card was last started and the player is not idle,
                            // that card's player is shut down before this one starts; otherwise
                            // playVideo runs directly.
                            if ((adapter.last_video_position != holder.adapterPosition) && !adapter.stateIdle) {
                                // This holder's cover and play button are shown until playback
                                // reaches READY, where VideoPlayerListener hides them again.
                                holder.video_thumbnail.visible()
                                holder.video_play.visible()
                                holder.video_load_progress.gone()
                                // The old item's player is paused, stopped and its reference
                                // cleared in that order, so that item no longer holds a player.
                                adapter.getItem(adapter.last_video_position)?.player?.setPlayWhenReady(
                                    false
                                )
                                adapter.getItem(adapter.last_video_position)?.player?.stop()
                                adapter.getItem(adapter.last_video_position)?.player = null
                                adapter.pausePlayer(holder)

                                try {
                                    adapter.playVideo(
                                        holder,
                                        holder.adapterPosition
                                    )
                                } catch (e: Exception) {
                                }

                            } else {
                                try {
                                    adapter.playVideo(
                                        holder,
                                        holder.adapterPosition
                                    )
                                } catch (e: Exception) {
                                }

                            }
                        }

                    } else if (visibleHeight < 30) {
                        // Below 30 percent only an item marked as playing is stopped, passing true
                        // as the second argument.
                        val isPlaying = adapter.getItem(holder.adapterPosition)?.isPlaying
                        if (isPlaying == true) {
                            try {
                                adapter.stopVideo(
                                    holder,
                                    true
                                )
                            } catch (e: Exception) {
                            }
                        }
                    }
                }

            }
        }

    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        super.onScrolled(recyclerView, dx, dy)
        // dy is the pixel change since the previous callback, so only fast scrolling trips this:
        // dy 80 or -80 stops the video, dy 40 does not.
        if (dy > 70 || dy < -70) {
            try {
                adapter.stopVideo(holder, true)
            } catch (e: Exception) {
            }
        }
    }
}
