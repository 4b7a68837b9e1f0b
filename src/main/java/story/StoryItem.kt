package story

/**
 * One slide of the paywall's story carousel: its title, text and picture.
 */
data class StoryItem(val titleRes: Int, val descRes: Int, val drawableRes: Int)
