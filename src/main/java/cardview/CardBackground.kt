/*
 * A Drawable that fills one rounded rectangle with an anti-aliased paint. updateBounds lays out
 * the rectangle, shrinking it by CardGeometry's shadow insets when useCompatPadding is on, and
 * draw paints it with the current radius. The padding it reports is the stored padding field, not
 * a value derived from the shape.
 */
package cardview

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A card's background: a rounded rectangle of one colour, drawn inside the shadow's insets when
 * compat padding is on. [shadowSize] is the card's maximum elevation.
 */
class CardBackground(color: Int, var cornerRadius: Float, val shadowSize: Float) : Drawable() {

    /**
     * Read only in updateBounds, so a change takes effect at the next bounds change or
     * updateBounds call.
     */
    var useCompatPadding = false
    var preventCornerOverlap = true

    /** The padding this background gives its card, set by the card's CardDelegate. */
    val padding = Rect()

    /**
     * color here is the constructor parameter, not Paint's own property, so the paint takes the
     * given colour.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val shape = RectF()

    /** Lays the shape out in [bounds], or in the current bounds when null. */
    fun updateBounds(bounds: Rect?) {
        shape.set(bounds ?: getBounds())
        if (useCompatPadding) {
            // Insets apply to each side. With radius 8, shadow 4 and overlap prevented, the shape
            // shrinks by about 6.34 left and right and 8.34 top and bottom.
            shape.inset(CardGeometry.calculateHorizontalPadding(cornerRadius, shadowSize, preventCornerOverlap),
                CardGeometry.calculateVerticalPadding(cornerRadius, shadowSize, preventCornerOverlap))
        }
    }

    override fun onBoundsChange(bounds: Rect) = updateBounds(bounds)

    override fun draw(canvas: Canvas) = canvas.drawRoundRect(shape, cornerRadius, cornerRadius, paint)

    /**
     * Copies the stored padding out and always returns true, so a view adopts this padding
     * whenever the drawable becomes its background.
     */
    override fun getPadding(padding: Rect): Boolean {
        padding.set(this.padding)
        return true
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * TRANSLUCENT because the area outside the rounded corners is left undrawn.
     */
    @Deprecated("Deprecated in Drawable")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
