/*
 * Holds separate horizontal and vertical spacing amounts as floats.
 */
package io.github.ellera.matriz

class Spacing(val horizontal: Float, val vertical: Float) {
    /**
     * Uses the same amount for both directions.
     */
    constructor(amount: Float) : this(amount, amount)
    companion object {
        val Zero = Spacing(0f, 0f)
    }
}
