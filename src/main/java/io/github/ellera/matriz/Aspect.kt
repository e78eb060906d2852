/*
 * Chooses how cells are shaped: stretched to fill, or a positive width-to-height ratio.
 */
package io.github.ellera.matriz

sealed class Aspect {
    object Fill : Aspect()
    class CellsRatio(val ratio: Float) : Aspect() {

        init {
            require(ratio > 0)
        }

        companion object {
            val One: CellsRatio = CellsRatio(1f)
        }
    }
}
