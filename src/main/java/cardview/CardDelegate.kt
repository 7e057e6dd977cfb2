/*
 * Gives access to the card and its background drawable, plus a setter for shadow padding, which
 * CardViewDelegate implements.
 */
package cardview

import android.graphics.drawable.Drawable
import androidx.cardview.widget.CardView

/** What a card's background code works through: the card, its background and its shadow padding. */
interface CardDelegate {
    val cardView: CardView
    val cardBackground: Drawable

    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int)
}
