/*
 * Pure functions of radius, shadow size and the overlap flag; CardBackground calls both to inset
 * its shape.
 */
package cardview

/**
 * The insets a card's shadow needs around its content: the shadow itself (half as much again above
 * and below as beside) and, when corner overlap is prevented, what the rounded corner cuts off.
 */
object CardGeometry {

    /** How far a corner of radius 1 reaches in along the diagonal: 1 - cos 45°. */
    private val CORNER_INSET = 1 - Math.cos(Math.toRadians(45.0))

    /**
     * Vertical shadow is 1.5 times the horizontal: shadowSize 4 gives 6 above and below.
     */
    private const val SHADOW_MULTIPLIER = 1.5f

    @JvmStatic
    fun calculateHorizontalPadding(cornerRadius: Float, shadowSize: Float, preventCornerOverlap: Boolean): Float =
        if (preventCornerOverlap) (shadowSize + CORNER_INSET * cornerRadius).toFloat() else shadowSize

    @JvmStatic
    fun calculateVerticalPadding(cornerRadius: Float, shadowSize: Float, preventCornerOverlap: Boolean): Float =
        if (preventCornerOverlap) (shadowSize * SHADOW_MULTIPLIER + CORNER_INSET * cornerRadius).toFloat()
        else shadowSize * SHADOW_MULTIPLIER
}
