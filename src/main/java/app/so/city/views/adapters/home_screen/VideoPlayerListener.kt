/*
 * Mirrors ExoPlayer events onto one video card in the home feed, toggling its thumbnail, play
 * button, volume and loading spinner. The adapter owns the playback state: this listener reads
 * last_video_position and simpleExoPlayer from it and keeps its shared stateIdle flag in step,
 * which VideoScrollListener checks before starting a card. On the idle state it arms a thumbnail
 * click that gathers the card's feed item fields and hands them to openRelatedVideoActivity.
 */
package app.so.city.views.adapters.home_screen

import androidx.recyclerview.widget.RecyclerView
import app.so.city.utils.gone
import app.so.city.utils.invisible
import app.so.city.utils.visible

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player

class VideoPlayerListener(
    private val adapter: HomeScreenFeedAdapter,
    private val holder: HomeScreenFeedAdapter.VideoViewHolder
) : Player.EventListener {
    override fun onPlayerError(error: ExoPlaybackException?) {
        super.onPlayerError(error)
        // Exceptions from stopVideo are swallowed so a failing stop cannot escape the player
        // callback; the second argument is false here, unlike the scroll-driven stops.
        try {
            adapter.stopVideo(holder, false)
        } catch (e: Exception) {
        }
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {

            Player.STATE_BUFFERING ->
                //buffering video
            {
                // Clearing stateIdle makes VideoScrollListener stop the last card's player before
                // starting a different card.
                adapter.stateIdle = false
                holder.video_load_progress.visible()
            }
            Player.STATE_READY -> {
                //video playing
                if (holder.adapterPosition == adapter.last_video_position) {
                    holder.video_play.gone()
                    holder.video_thumbnail.invisible()
                }
                holder.video_load_progress.gone()
            }
            Player.STATE_ENDED ->
                //video ended
            {
                // Rewinding the shared player to 0 on end means the next play starts from the
                // beginning, while stateIdle stays false.
                adapter.simpleExoPlayer?.seekTo(0)
                adapter.stateIdle = false
            }

            Player.STATE_IDLE -> {
                // With stateIdle true, VideoScrollListener starts the next card directly without
                // stopping the last player first.
                adapter.stateIdle = true
                holder.video_thumbnail.visible()
                holder.video_play.visible()
                holder.video_volume.gone()
                holder.video_load_progress.gone()
                // setOnClickListener replaces any earlier handler, so repeated idle events leave
                // one click handler on the thumbnail.
                holder.video_thumbnail.setOnClickListener {
                    // NO_POSITION means the holder no longer maps to an adapter item, so the click
                    // is ignored instead of looking up position -1.
                    if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    // Each field is fetched again by position and stays nullable; if getItem
                    // returns null, every value passed on is null.
                    val url = adapter.getItem(holder.adapterPosition)?.videoUrl
                    val id = adapter.getItem(holder.adapterPosition)?.feedEntity?.entityId
                    val createdBy = adapter.getItem(holder.adapterPosition)?.createdBy
                    val heading = adapter.getItem(holder.adapterPosition)?.title
                    val description = adapter.getItem(holder.adapterPosition)?.description
                    val aspectRatio = adapter.getItem(holder.adapterPosition)?.aspectRatio
                    val imageSlug = adapter.getItem(holder.adapterPosition)?.imageSlug
                    val publishDate = adapter.getItem(holder.adapterPosition)?.publishDate
                    val interest = adapter.getItem(holder.adapterPosition)?.interests
                    val city = adapter.getItem(holder.adapterPosition)?.city
                    val feedId = adapter.getItem(holder.adapterPosition)?._id

                    adapter.openRelatedVideoActivity(
                        url,
                        id,
                        createdBy,
                        heading,
                        description,
                        aspectRatio,
                        imageSlug,
                        publishDate,
                        interest,
                        city,
                        feedId
                    )
                }

            }
        }
    }
}
