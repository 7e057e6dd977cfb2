/*
 * Built once per card. The constructor reads the card's colour, radius and maximum elevation into
 * a new CardBackground, seeds its padding from the card's current padding, and installs it as the
 * card's background. setShadowPadding later rewrites that padding and installs the background
 * again so the card picks it up.
 */
package cardview

import android.graphics.drawable.Drawable
import androidx.cardview.widget.CardView

/**
 * The CardDelegate of a real [CardView]: a [CardBackground] of the card's colour, radius and
 * maximum elevation takes the place of the card's background.
 */
class CardViewDelegate(override val cardView: CardView) : CardDelegate {

    /**
     * Values are read once, so later changes to the card's colour, radius or elevation do not
     * reach this background.
     */
    private val background = CardBackground(
        cardView.cardBackgroundColor.defaultColor, cardView.radius, cardView.maxCardElevation)

    override val cardBackground: Drawable get() = background

    init {
        background.padding.set(cardView.paddingLeft, cardView.paddingTop, cardView.paddingRight, cardView.paddingBottom)
        cardView.background = background
    }

    /**
     * CardView ignores setPadding, so the shadow padding, plus the content padding as CardView adds
     * it, goes to the background, whose padding a view takes on whenever the background is set.
     */
    override fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        background.padding.set(left + cardView.contentPaddingLeft, top + cardView.contentPaddingTop,
            right + cardView.contentPaddingRight, bottom + cardView.contentPaddingBottom)
        // Setting the same drawable again would not count as a change, hence null first.
        cardView.background = null
        cardView.background = background
    }
}
